package dravezo.fold;

/**
 * Strong induction on the natural numbers. A lemma that uses it uses an induction rule (see
 * FOLLemmaRule).
 */
public abstract class StrongInduction extends OPFOLRule
{
}
