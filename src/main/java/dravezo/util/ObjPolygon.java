/*
 * Holds one polygon's vertex and texture-coordinate arrays as public fields.
 */
package dravezo.util;

public class ObjPolygon
{
  public float[][] vertices;
  public float[][] texCoords;
};
