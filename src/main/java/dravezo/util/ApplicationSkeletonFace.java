package dravezo.util;

/**
 * The running application, as the platform event handlers see it.
 */
public interface ApplicationSkeletonFace
{
}
