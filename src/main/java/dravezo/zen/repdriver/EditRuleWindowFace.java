package dravezo.zen.repdriver;

/**
 * EditRuleWindowFace is the interface definition for the
 * window that lets the user edit a rule's contents.
 */
public interface EditRuleWindowFace
{
    public void setVisible(boolean vis);
    public void setEditor(RuleEditor editor);
    /**
     * EditMeAction calls setEditor first, then setRule after the bean is started.
     */
    public void setRule(DefinedRule rule);
}
