package dravezo.zen.accessory;

import dravezo.zen.DravezoBeanFace;

/**
 * Marker type that adds nothing to DravezoBeanFace.
 */
public interface OPAccessory extends DravezoBeanFace { 

}
