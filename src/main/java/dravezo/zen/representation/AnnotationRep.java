/*
 * Names the annotation representation and reports, through the Representation interface, that its
 * content is held as Java strings.
 */
package dravezo.zen.representation;

public class AnnotationRep implements Representation  {
    
    public static final String REPRESENTATION_NAME = "dravezo.annotation";
    
    public String getRepresentationName() {
        return REPRESENTATION_NAME;
    }
    
    public String getRepresentingClassName() {
        return "java.lang.String";
    }
}
