package dravezo.zen.repdriver;

import dravezo.zen.archive.OPRepInfo;

/**
 * The AnnotationRuleDriverOPRepInfo class names the rule driver of the annotation
 * representation ("Text") to the loader.
 */
public class AnnotationRuleDriverOPRepInfo extends OPRepInfo
{
    protected static String[] annotationClassNames = { "dravezo.zen.repdriver.AnnotationRuleDriver" };
    protected static String[] annotationIntNames   = { "ruledrvr" };

    public AnnotationRuleDriverOPRepInfo()
    {
        super(AnnotationRuleDriver.REPRESENTATION_NAME, annotationClassNames, annotationIntNames);
    }
}
