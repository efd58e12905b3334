package dravezo.fold;

/**
 * Strong induction on the natural numbers. Only its kind is known so far: a lemma that uses it
 * uses an induction rule (see FOLLemmaRule).
 */
public abstract class StrongInduction extends OPFOLRule
{
}
