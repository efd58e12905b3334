package dravezo.util;

/** TableOperations is an interface that sets contract basics of
* what table-like objects like databases and tables are supposed
* to be doing.
*/

public interface TableOperations
{


  //
  // Hashtable-like methods:
  //

  /** Removes the entry at key.
  * @param key the object to be used as a key specifying all info to remove.
  * @return previous value of the match.
  */
  public Object
  remove(Object key);


  /** Returns the value in the map that matches key.
  * @param key the object to be used as a key to look for.
  * @return value of the match.
  */
  public Object
  get(Object key);


  /** Puts a new key/value pair in the container.
  * @throws NullPointerException if some component of the new object is null.
  * @param key object to register as key into the table.
  * @param value object to register as a value into the table.
  * @return the previous value for the key, if any.
  */
  public Object
  put(Object key, Object value);


  /** Makes the container empty.
  */
  public void
  clear();


  /** Size, total number of entries in the map.
  */
  public int
  size();


} // end TableOperations
