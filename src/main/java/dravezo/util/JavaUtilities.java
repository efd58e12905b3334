package dravezo.util;

import java.util.Vector;

/**
 * Small class-method helpers for strings, vectors and email addresses.
 */
public class JavaUtilities
{
  /** Compares two strings, ignoring case when asked. Both must be non-null. */
  public static boolean
  StringEquals(boolean ignoreCase, String s1, String s2)
    { return ignoreCase ? s1.equalsIgnoreCase(s2) : s1.equals(s2); }

  /** Appends every element of src to dst, making dst when it is null.
  * @return dst, or the new Vector.
  */
  public static Vector
  VectorAppend(Vector dst, Vector src)
  {
    if (null == dst) dst = new Vector();
    if (null != src) dst.addAll(src);
    return dst;
  }

  /** @return the size of v, 0 for null. */
  public static int
  VectorSize(Vector v)
    { return (null == v) ? 0 : v.size(); }

  /** Checks an index into v.
  * @param exact when false, a negative index counts from the end (-1 is the last element).
  * @return the index to use, or -1 when it is out of bounds or v is null.
  */
  public static int
  VectorValidateIndex(Vector v, int e, boolean exact)
  {
    int sz = VectorSize(v);
    if (0 > e && !exact) e += sz;
    return (0 <= e && e < sz) ? e : -1;
  }

  /** @return the address trimmed and lower-cased, null for null. */
  public static String
  StringEmailProcess(String email)
    { return (null == email) ? null : email.trim().toLowerCase(); }

  /** @return true for one '@' with a name before it and a dotted domain after it. */
  public static boolean
  StringEmailIsValid(String email)
    { return null != email && email.matches("[^@\\s]+@[^@\\s.]+(\\.[^@\\s.]+)+"); }
}
