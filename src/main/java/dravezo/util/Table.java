package dravezo.util;

import java.io.PrintStream;
import java.io.PrintWriter;
import java.util.Vector;

/**
* The Table class implements a Hashtable-like container that
* allows multiple values for a single key, and multiple entries
* for equal keys.
* The keys can be compared with some flexibilities.
* Thread-safe.
*/

public class Table implements TableOperations, Cloneable
{
  /**
   * Compile-time constant; while false, any code guarded by it is dropped from the class.
   */
  public static final boolean
    DEBUG = false;

  /**
   * _fKeyAtts decides how indexOfKey matches keys. _fValueAtts starts as a clone of it, so the two
   * sets can be changed independently.
   */
  protected MembershipAttributes
    _fKeyAtts,
    _fValueAtts;

  /**
   * Each element is an Object[2] {key, Vector of values}; GetKey and GetKeyValues depend on this
   * layout. Entries keep insertion order, and equal keys may occupy several entries.
   */
  protected Vector
    _fTable;


  //
  // Class methods.
  //

  /** Utility class method that compares strings according to
  * the given membership attributes.
  * @param memAtts membership semantics class attributes
  * @param key the key string to compare.
  * @param keyAt the table entry's key string to compare against.
  * @return true if the strings are semantically equal.
  */
  public static boolean
  StringEquals(MembershipAttributes memAtts,
               String key, String keyAt)
  {
    // With trim set, surrounding whitespace is ignored on both sides, so " Foo" matches "foo" when
    // ignoreCase is also set. Both strings must be non-null.
    return memAtts.trim
      ? JavaUtilities.StringEquals(
          memAtts.ignoreCase, key.trim(), keyAt.trim())
      : JavaUtilities.StringEquals(
          memAtts.ignoreCase, key, keyAt);
  }

  /** Utility class method that compares key objects according to
  * the given membership attributes.
  * @param memAtts membership semantics class attributes
  * @param key the key object to compare.
  * @param keyAt the table entry's key object to compare against.
  * @return true if the objects are semantically equal.
  */
  public static boolean
  AreObjectsEqual(MembershipAttributes memAtts, Object key, Object keyAt)
  {
    // Strings are special keys that have some specialty attributes:
    if (key instanceof String && keyAt instanceof String)
    {
      // Only a String against a String gets the trim and ignoreCase rules. A String against any
      // other type falls through to equals. A null key matches nothing, not even a null entry key.
      String keyStr = (String)key, keyAtStr = (String)keyAt;

      return (memAtts.trim
               ? JavaUtilities.StringEquals(
                   memAtts.ignoreCase, keyStr.trim(), keyAtStr.trim())
               : JavaUtilities.StringEquals(
                   memAtts.ignoreCase, keyStr, keyAtStr)
             );
    }
    else
      return (null != key) ? key.equals(keyAt) : false;
  }

  /** GetKey is a class method utility function that returns the Key
  * of a table entry.
  * @param entry table entry, never null.
  * @return the Key object of the entry.
  */
  public static Object
  GetKey(Object entry)
    { return ((Object[])entry)[0]; }


  /** GetKeyValues is a class method utility function that returns
  * all the values associated to the key of a table entry.
  * @param entry table entry
  * @return the Vector of values of the entry.
  */
  public static Vector
  GetKeyValues(Object entry)
    { return (Vector)(((Object[])entry)[1]); }


  //
  // Constructors:
  //

  /** Creates a new Table with optional initial capacity and
  * capacity increment.
  */
  public Table(Integer initialCapacity, Integer capacityIncrement)
  {
    super();

    // A null initialCapacity uses Vector's defaults. capacityIncrement is honoured only when
    // initialCapacity is also given.
    if (null != initialCapacity)
    {
      if (null != capacityIncrement)
        _fTable = new Vector(initialCapacity.intValue(),
                             capacityIncrement.intValue());
      else
        _fTable = new Vector(initialCapacity.intValue());
    }
    else
      _fTable = new Vector();

    // Default key matching is case-insensitive and trimmed, with duplicates allowed. unique and
    // sorted are set here but never read by this class.
    _fKeyAtts = new MembershipAttributes();
    _fKeyAtts.ignoreCase = true;
    _fKeyAtts.unique = false;
    _fKeyAtts.trim = true;
    _fKeyAtts.sorted = false;

    _fValueAtts = (MembershipAttributes)_fKeyAtts.clone();
  }


  /** Creates a new Table. (Calls the master constructor
   * with null parameters.)
  */
  public
  Table()
    { this(null, null); }

  /** Creates a new Table. (Calls the master constructor
   * with null capacityIncrement parameter.)
  */
  public
  Table(int initialCapacity)
    { this(new Integer(initialCapacity), null); }

  /** Creates a new Table. (Calls the master constructor
   * with both parameters.)
  */
  public
  Table(int initialCapacity, int capacityIncrement)
    { this(new Integer(initialCapacity), new Integer(capacityIncrement)); }


  /** clone makes a copy of the Table object: the membership attributes
  * and the entry arrays are copied, the keys and value lists are shared.
  * @return a clone of the table object.
  */
  public synchronized Object
  clone()
  {
    try
    {
      // super.clone copies fields by reference, so without the next steps both tables would share
      // attributes and the entry Vector.
      Table clonedTable = (Table)super.clone();

      clonedTable._fKeyAtts
        = (MembershipAttributes) _fKeyAtts.clone();
      clonedTable._fValueAtts
        = (MembershipAttributes) _fValueAtts.clone();

      // Vector.clone copies only element references, so each entry array stays shared until the
      // loop below replaces it.
      clonedTable._fTable = (Vector)_fTable.clone();

      // Each slot gets a fresh Object[] holding the same key and the same values Vector. A value
      // added to an existing entry through either table shows in both. Inserting or removing whole
      // entries does not.
      for (int e = _fTable.size() - 1; 0 <= e; e--)
      {
        Object[]
          ent = (Object[])_fTable.elementAt(e),
          clonedEnt = new Object[ent.length];

        if (0 < ent.length) System.arraycopy(ent, 0, clonedEnt, 0, ent.length);

        clonedTable._fTable.removeElementAt(e);
        clonedTable._fTable.insertElementAt(clonedEnt, e);
      }

      return clonedTable;
    }
    catch (CloneNotSupportedException eNoCloning)
    {
      // This will never happen, since we are cloneable.
      throw new InternalError(eNoCloning.getMessage());
    }
  }


  /** indexOfKey is an utility function that returns the position of
  * an element that has an equal key, as defined by the receiver's
  * _fKeyAtts attribute.
  * @param key the key object to look for.
  * @param first integer index of the first size() index to begin looking
  * for a match.  first == -1, last == 0 implies that order is reversed.
  * However, the two parameters are absolute, not relative...
  * @param last integer index of the last size() index to end looking
  * for a match.  -1 for no other size limit but the actual container's.
  * @param delta integer increment step for iterating over the slots.
  * If last is greater than first, delta is set to 1 unless it is greater
  * than zero.  Otherwise it is set to -1 unless it is negative.
  * @return an index in the table, possibly -1 if nothing is found.
  */
  public synchronized int
  indexOfKey(Object key, int first, int last, int delta)
  {
    // A negative first or last means the last entry. Example: size 5, first=-1, last=0 scans
    // 4,3,2,1,0.
    if ( 0 > first)
      first = _fTable.size() - 1;

    if ( 0 > last)
      last = _fTable.size() - 1;

    // high is clipped to the last valid index. On an empty table high is -1 and no scan happens.
    int
      e,
      low = Math.min(first, last),
      high = Math.min(Math.max(first, last), _fTable.size() - 1);

    if (0 <= low && low <= high)
    {
      e = first;

      // Do all the accounting for the stepping here:
      if (last > first)
      { // normal case, delta might have a value (like 1, 2... don't care).
        // Direction comes from first versus last, not from delta. A delta pointing the wrong way
        // becomes 1 or -1, while a larger step in the right direction is kept. Example: first=0,
        // last=6, delta=2 checks 0,2,4,6.
        if (0 >= delta) delta = 1;
      }
      else if (0 <= delta) delta = -1;

      // The scan stops once e leaves [low, high], so a step above 1 may stop before reaching last
      // itself.
      while (low <= e && e <= high)
      {
        if (AreObjectsEqual(_fKeyAtts, key, GetKey(_fTable.elementAt(e))))
          return e;

        e += delta;
      }
    }
    return -1;
  }


  /** Convenience method if we are interested in looking for objects
  * starting from the beginning of the table.
  * @param key value to look for in the table.
  * @return first index in the table that has that value
  */
  public int
  firstIndexOfKey(Object key)
    { return indexOfKey(key, 0, -1, 0); }

  /** Convenience method if we are interested in looking for objects
  * starting from the end of the table.
  * @param key value to look for in the table.
  * @return last index in the table that has that value
  */
  public int
  lastIndexOfKey(Object key)
    { return indexOfKey(key, -1, 0, 0); }


  /** getKeyAt is a bounds-safe method to return the Key Object at
  * position e in the Table.
  * @param e the desired index to ask for.
  * @return the Object in the desired slot, null for out of bounds.
  */
  public synchronized Object
  getKeyAt(int e)
  {
    e = JavaUtilities.VectorValidateIndex(_fTable, e, false);
    return (0 <= e) ? GetKey(_fTable.elementAt(e)) : null;
  }

  /** getAllValuesAt is a to return the values list (as a Vector)
  * at position e in the Table.
  * @param e the desired index to ask for.
  * @return the Vector in the desired slot, null for out of bounds.
  */
  public synchronized Vector
  getAllValuesAt(int e)
  {
    e = JavaUtilities.VectorValidateIndex(_fTable, e, false);
    return (0 <= e) ? GetKeyValues(_fTable.elementAt(e)) : null;
  }

  /** getValueAt is a to return the value at position v from the values list
  * at position e in the Table.
  * @param e the desired index to ask for, int watch for -1.
  * @param v the desired index of the value to ask for, int watch for -1.
  * @return the value in the desired slot, null for out of bounds.
  */
  public synchronized Object
  getValueAt(int e, int v)
  {
    Vector
      list = getAllValuesAt(e);

    v = JavaUtilities.VectorValidateIndex(list, v, false);
    // getLastValueOfKeyAt passes v=-1 here to reach the last value.
    return (0 <= v) ? list.elementAt(v) : null;
  }

  /** getLastValueOfKeyAt is a convenience method extracting a single value from the last
  * entry associated to the key at position e in the Table.
  * @param e the desired index of the key.
  * @return the Object or null if the slot is out of bounds or has no values.
  */
  public synchronized Object
  getLastValueOfKeyAt(int e) { return getValueAt(e, -1); }


  /** replaceValueAt is a convenience method replacing a single value
  * in the values list associated to the key at position e at position v,
  * @param e index in the list.
  * @param v index in the values list at position e.
  * @param value the Object to put in the list.
  */
  public synchronized Object
  replaceValueAt(int e, int v, Object value)
  {
    Vector
      list = getAllValuesAt(e);

    if (null != list)
    {
      Object
        old = null;

      int
        sz = list.size();

      // A negative v selects the last value. On an empty list that gives -1, and nothing changes.
      if (0 > v) v = sz - 1;

      // Removing before inserting keeps the position, so the new value takes v's place. With v ==
      // sz nothing is removed and the value is appended. Example: 3 values, v=3 appends and
      // returns null.
      if (0 <= v && sz > v) old = list.elementAt(v); 
      if (null != old) list.removeElementAt(v); 
      if (0 <= v && sz >= v) list.insertElementAt(value, v); 

      return old;
    }
    else
      return null;
  }


  /** getFirstValue extracts the very first value inserted for the
  * first key entry in the table.  Should rarely be used!
  * @param key the object associated (as a key) to the entry that
  * we are to extract.  The first value returned is the very
  * first value associated to the first key entry in the table.
  * @return the Object or null if nothing's there for the key.
  */
  public synchronized Object
  getFirstValue(Object key)
  {
    int e = firstIndexOfKey(key);
    // Entries are created holding one value, and no method here removes a value without putting
    // another in its place. The list is empty only if a caller emptied the Vector returned by
    // getAllValuesAt.
    return (0 > e)
      ? null
      : GetKeyValues(_fTable.elementAt(e)).firstElement();
  }


  /** getLastValue extracts the last associated value relative to
  * the last key entry in the table.
  * @param key the object associated (as a key) to the entry that
  * we are to extract.  The return value is the very
  * last value associated to the last key entry in the table.
  * @return the Object or null if nothing's there for the key.
  */
  public synchronized Object
  getLastValue(Object key)
  {
    int e = lastIndexOfKey(key);
    return (0 > e)
      ? null
      : GetKeyValues(_fTable.elementAt(e)).lastElement();
  }


  /** Inserts the Key and value objects in the table at index.  The index
  * is handled the same way as with Vector objects.
  * @param key object to associate to the entry that we are to insert.
  * @param value the object associated to the key
  * @param e the index where the key should be inserted, check for
  * changes in value of the index after the call!  The index is always clipped
  * of course to the proper range.
  * @return the real insertion position for the key to be added.
  */
  public synchronized int
  insertKeyAndValueAt(Object key, Object value, int e)
  {
    // Null key or value is rejected with both in the message. A null key could never be found
    // again, since lookups never match it.
    if (null != key && null != value)
    {
      // Can it have any entries at all ?
      int sz = _fTable.size();
      // e == size means append and is left as is. Any other index goes through validation and may
      // change, so callers must use the returned index.
      if (sz != e) e = JavaUtilities.VectorValidateIndex(_fTable, e, false);
      // On an empty table every requested index becomes 0.
      if (0 >= sz) e = sz; // an empty table always inserts at 0.

      // If validation rejected e, nothing is inserted and the negative index is returned.
      if (0 <= e && e <= sz)
      {
        Vector
          list = new Vector(1); // it will contain the value, after that both key and list will be in a private Object[2] table.

        list.addElement(value);
        // The {key, values} order must match GetKey and GetKeyValues.
        _fTable.insertElementAt(new Object[]{key, list}, e);
      }
      return e;
    }
    else
      throw new NullPointerException(key + "," + value);
  }


  /** Adds the Key and value objects at the end of the table.
  * @param key object to associate to the entry that we are to add.
  * @param value the object associated to the key
  * @return the real insertion position for the key to be added.
  */
  public synchronized int
  addKeyAndValue(Object key, Object value)
    { return insertKeyAndValueAt(key, value, size()); }


  /** Adds the object value at the end of the values Vector associated
  * with the key located at index e in the table.  The method ignores how
  * the key object appears in the table, whether it is in the correct
  * place in any way is not an issue.
  *
  * @param e the index of the key in the table for which our value is being added
  * @param value the object associated to the key, never null.
  * @return the real index for the added key, possibly -1 if the index
  * was bogus.
  */
  public synchronized int
  addValueToKeyAt(int e, Object value)
  {
    e = JavaUtilities.VectorValidateIndex(_fTable, e, true);

    if (0 <= e)
    {
      // The index is checked before the value, so a bad index with a null value returns -1 instead
      // of throwing.
      if (null != value)
        GetKeyValues(_fTable.elementAt(e)).addElement(value);
      else
        throw new NullPointerException(e + "," + value);
    }

    return e;
  }


  /** Adds the object value at the end of the values Vector associated
  * with the last matching key entry in the table.  If the key is not
  * there, a new entry is added for it.
  * @param key the key object value for which association is being added to.
  * @param value the object associated to the key
  * @return the index of the entry where the new value was added.
  */
  public synchronized int
  addValueToKey(Object key, Object value)
  {
    // The value goes to the last matching entry, the same one get reads, so a following get
    // returns it.
    if (null != key && null != value)
    {
      // Look for the object in the table by comparison with KeyAtts.
      int
        last = lastIndexOfKey(key);

      return 0 > last
            ? addKeyAndValue(key, value)
            : addValueToKeyAt(last, value);
    }
    else
      throw new NullPointerException(key + "," + value);
  }


  /** Removes the key-value set object from the table at index.  The index
  * is handled the same way as with Vector objects.
  * @param e the index in the table specifying the key and values
  * to remove.  Ignored if 0 >= _fTable.size().
  * @return the values objects list
  */
  public synchronized Vector
  removeKeyAt(int e)
  {
    e = JavaUtilities.VectorValidateIndex(_fTable, e, true);

    Vector
      values = null;

    // Returns the removed entry's own values Vector, or null when the index was rejected.
    if (0 <= e)
    {
      values = GetKeyValues(_fTable.elementAt(e));
      _fTable.removeElementAt(e);
    }

    return values;
  }


  /** returns a Vector of _fTable indexes for which the key objects
  * are equal.  It is fairly usual for many key objects to be in
  * the table, it is up to the user code then to extract the one
  * it really needs, or to gather all the values together.
  */
  public synchronized Vector
  indexesOfKey( Object key )
  {
    int
      next = -1;

    Vector
      retVector = null;

    // Each search restarts just past the previous hit. Once next+1 passes the end, indexOfKey
    // returns -1. The result is null, not empty, when nothing matches.
    while (0 <= (next = indexOfKey(key, next + 1, -1, 0)))
    {
      if (null == retVector) retVector = new Vector();

      retVector.addElement(new Integer(next));
    }

    return retVector;
  }


  /** returns a Vector of objects corresponding to all the values
  * for a key in the table.
  * @param key the object associated (as a key) to the entries that
  * we are to extract.  The return value is a Vector gathering
  * the values of all the matching key entries in the table.
  * @return the Vector or null if nothing's there for the key.
  */
  public synchronized Vector
  getAllValues(Object key)
  {
    int
      next = -1;

    Vector
      retVector = null;

    // Values are gathered in table order, first matching entry first.
    while (0 <= (next = indexOfKey(key, next + 1, -1, 0)))
    {
      if (null == retVector) retVector = new Vector();

      // Gather this entry's values:
      retVector =
        JavaUtilities.VectorAppend(retVector, getAllValuesAt(next));
    }

    return retVector;
  }


  /** list prints a list of all the couples to a stream for testing.
  * @param out the PrintStream object into which the couples must be output.
  */
  public synchronized void
  list(java.io.PrintStream out)
  {
    Object
      key;

    // getKeyAt gives null only past the end. Keys are never null, so the loop visits every entry.
    for (int k = 0; null != (key = getKeyAt(k)); k++)
    {
      Vector
        values = getAllValuesAt(k);

      // First value on the key's line, each further value indented on its own line.
      out.println(key + "=" + values.firstElement());

      int
        sz = values.size();

      for (int v = 1; v < sz; v++)
        out.println(" " + values.elementAt(v));
    }
  }


  /** list prints a list of all the couples to a stream for testing.
  * @param out the PrintWriter object into which the couples must be output.
  */
  public synchronized void
  list(java.io.PrintWriter out)
  {
    Object
      key;

    for (int k = 0; null != (key = getKeyAt(k)); k++)
    {
      Vector
        values = getAllValuesAt(k);

      out.println(key + "=" + values.firstElement());

      int
        sz = values.size();

      for (int v = 1; v < sz; v++)
        out.println(" " + values.elementAt(v));
    }
  }


  //
  // Hashtable-like methods (non-vertical):
  //

  /** Calls removeKeyAt on every entry whose key matches key.
  * @param key the object to be used as a key specifying all info to remove.
  * @return last value of the last entry it removed, the last one possibly
  * overwriting a previous map to the same key.
  */
  public synchronized Object
  remove(Object key)
  {
    // Remove from the first occurrence onward; after each removal the
    // search restarts at the same index:
    int
      next = 0;

    Vector
      values = null;

    // No increment after a removal, because the following entry shifts down into index next.
    while (0 <= (next = indexOfKey(key, next, -1, 0)))
      values = removeKeyAt(next);

    // Only the last removed entry's values are consulted. Values of earlier removed entries are
    // dropped.
    return (0 < JavaUtilities.VectorSize(values)) ? values.lastElement() : null;
  }


  /** Returns the value in the map that matches key: the last value
  * of the last matching key entry.
  * @param key the object to be used as a key to look for.
  * @return last value match, the most recently added in the table.  null if
  * no match.
  */
  public synchronized Object
  get(Object key)
    { return getLastValue(key); }


  /** Puts a new key/value pair in the table.  If the key is already
  * there, the last value of its last entry is replaced.
  * @throws NullPointerException if key or value is null.
  * @param key object to register as key into the table.
  * @param value object to register as a value into the table.
  * @return the replaced value, or null if a new entry was added.
  */
  public synchronized Object
  put(Object key, Object value)
  {
    if (null != key && null != value)
    {
      // Look for the last entry of the key:
      int e = lastIndexOfKey(key);

      // A key already present never gains a new entry. Only the last value of its last entry is
      // overwritten and returned. Example: values [a,b], put c gives [a,c] and returns b.
      if (0 > e)
      {
        addKeyAndValue(key, value);
        return null;
        
      }
      else
      {
        return replaceValueAt(e, -1, value);
      }
    }
    else
      throw new NullPointerException(key + "," + value);
  }


  /** Makes the container empty.
  */
  public synchronized void
  clear() { _fTable.removeAllElements(); }


  /** Size, total number of entries in the map.
  * BAD: assume nothing exists with empty values vector!
  */
  public synchronized int
  size() { return _fTable.size(); }


} // end Table
