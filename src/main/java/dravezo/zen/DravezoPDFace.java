/*
 * Declares a readable and writable boolean author-mode flag.
 */
package dravezo.zen;

public interface DravezoPDFace  {
    public boolean getAuthorMode() ;
    public void setAuthorMode(boolean authorMode) ;    
}
