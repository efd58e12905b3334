package dravezo.zen.heterodriver;

import dravezo.zen.DravezoBeanFace;

/**
 * Heterogeneous drivers should implement this interface
 */
public interface HeterogeneousDriver extends DravezoBeanFace
{
}
