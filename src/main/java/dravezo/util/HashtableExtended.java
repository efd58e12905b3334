/*
 * A Hashtable whose entry for each key is an Object array, so one key can hold a list of values.
 * keyValue lower-cases and trims String keys, as the flags say, before each get, remove and store,
 * and values are compared through the flag-driven Equals. With unique keys, the default, put
 * replaces the lone value; with unique keys off, put appends, and unique values makes re-adding an
 * existing value change nothing. insertValueAt, putValueAt, removeValue and _removeValueAt
 * synchronize on the table, the lock Hashtable's own methods also take.
 */
package dravezo.util;

import java.util.Hashtable;

public
class HashtableExtended
extends Hashtable {
  /**
   * Flags act only on later calls; keys already stored keep the form they were normalized to.
   */
  protected boolean _fCaseSensitiveKeys =
      true;
  protected boolean _fTrimmedKeys =
      false;
  protected boolean _fUniqueKeys =
      true;
  protected boolean _fUniqueValues =
      true;
  protected boolean _fCaseSensitiveValues =
      true;
  protected boolean _fTrimmedValues =
      false;
  /**
   * When off, removing the last value leaves an empty array stored under the key.
   */
  protected boolean _fAutoRemoveKeys =
      true;

  public HashtableExtended ( int initialCapacity , float loadFactor ) {
    super ( initialCapacity , loadFactor );
  }

  public HashtableExtended ( int initialCapacity ) {
    super ( initialCapacity );
  }

  public HashtableExtended ( ) {
    super ( );
  }

		public boolean getCaseSensitiveKeys ( ) {
			return ( _fCaseSensitiveKeys );
		}

		public void setCaseSensitiveKeys ( boolean newVal ) {
			_fCaseSensitiveKeys = newVal;
		}

		public boolean getCaseSensitiveValues ( ) {
			return ( _fCaseSensitiveValues );
		}

		public void setCaseSensitiveValues ( boolean newVal ) {
			_fCaseSensitiveValues = newVal;
		}

		public boolean getTrimmedKeys ( ) {
			return ( _fTrimmedKeys );
		}

		public void setTrimmedKeys ( boolean newVal ) {
			_fTrimmedKeys = newVal;
		}

		public boolean getTrimmedValues ( ) {
			return ( _fTrimmedValues );
		}

		public void setTrimmedValues ( boolean newVal ) {
			_fTrimmedValues = newVal;
		}

		public boolean getAutoRemoveKeys ( ) {
			return ( _fAutoRemoveKeys );
		}

		public void setAutoRemoveKeys ( boolean newValue ) {
			_fAutoRemoveKeys = newValue;
		}

		public boolean getUniqueKeys ( ) {
			return ( _fUniqueKeys );
		}

		public void setUniqueKeys ( boolean newValue ) {
			_fUniqueKeys = newValue;
		}

		public boolean getUniqueValues ( ) {
			return ( _fUniqueValues );
		}

		public void setUniqueValues ( boolean newValue ) {
			_fUniqueValues = newValue;
		}

		/**
		 * Strings get the flag-driven comparison only when compared ignoring case or trimmed.
		 * Otherwise values match by identity or equals, and two nulls count as equal.
		 */
		static public boolean Equals ( Object first , Object second , boolean caseSensitiveStrings , boolean trimmedStrings ) {
			// With case-insensitive, trimmed comparison " Abc" equals "abc ".
			if ( ( ! caseSensitiveStrings || trimmedStrings ) &&
				 first instanceof String &&
				 second instanceof String ) {
				String s1 = ( String ) first, s2 = ( String ) second;
				if ( trimmedStrings ) {
					s1 = s1.trim
						( );
					s2 =
							s2.trim
							( );
				}
				return ( ! caseSensitiveStrings ? s1.equalsIgnoreCase
				( s2 ) : s1.equals
				( s2 ) );
			} else
				return ( first == second || ( null != first && first.equals
				( second ) ) );
		}

		public boolean keysEqual ( Object first , Object second ) {
			return ( Equals
					 ( first , second , _fCaseSensitiveKeys , _fTrimmedKeys ) );
		}

		public boolean valuesEqual ( Object first , Object second ) {
			return ( Equals
					 ( first , second , _fCaseSensitiveValues , _fTrimmedValues ) );
		}

		/**
		 * Lower-cases before trimming; keys that are not Strings are used as given.
		 */
		public Object keyValue ( Object key ) {
			if ( key instanceof String ) {
				String str = ( String ) key;
				if ( ! _fCaseSensitiveKeys )
					str =
							str.toLowerCase
							( );
				if ( _fTrimmedKeys )
					str =
							str.trim
							( );
				return ( str );
			} else
				return ( key );
		}

		/**
		 * Returns the whole stored array, not one value; getValueAt reads a single element.
		 */
		public Object get ( Object key ) {
			return ( super.get
			( keyValue
			( key ) ) );
		}

		public Object [ ] getAllValues ( Object key ) {
			return ( ( Object [ ] ) get
			( key ) );
		}

  public Object remove ( Object key ) {
    return ( super.remove
	     ( keyValue
	       ( key ) ) );
  }

		/**
		 * end is computed before off is clamped, so off -2 with len 3 searches only index 0, while
		 * off 1 with len 10 on three elements checks indexes 1 and 2; -1 means a null array or no
		 * match.
		 */
		static public int IndexOf ( Object [ ] objArray , int off , int len , Object obj , boolean caseSensitiveStrings , boolean trimmedStrings ) {
			if ( null != objArray )
				synchronized ( objArray ) {
					int end =
							off +
							len;
					if ( 0 > off )
						off =
								0;
					if ( end >= objArray.length )
						end =
								objArray.length;
					for ( ; off < end; ++off )
						if ( Equals
								 ( objArray [ off ] , obj , caseSensitiveStrings ,
								   trimmedStrings ) )
							return ( off );
					return ( -1 );
				}
			else
				return ( -1 );
		}

		public int indexOfValue ( Object [ ] objArray , int off , int len , Object obj ) {
			return ( IndexOf
					 ( objArray , off , len , obj , _fCaseSensitiveValues , _fTrimmedValues ) );
		}

  /**
   * Replaces the value at n and returns the replaced one; with no values yet, n of 0 or -1 inserts
   * and returns null, and any other out-of-range n changes nothing.
   */
  public synchronized Object putValueAt ( Object key , Object newValue , int n ) {
    if ( null ==
	 newValue )
      throw new NullPointerException
	( );
    Object [ ]
	allValues =
	getAllValues
	( key );
    Object oldValue =
      null;
    if ( null ==
	 allValues ) {
      if ( 0 ==
	   n ||
	   -1 ==
	   n )
	insertValueAt
	  ( key , newValue , n );
    } else if ( 0 <=
		n &&
		n <
		allValues.length ) {
      oldValue =
	allValues [ n ];
      // Under unique values, a newValue already present elsewhere drops slot n instead: [a, b]
      // with putValueAt(k, b, 0) becomes [b] and a is returned.
      if ( _fUniqueValues &&
	   ! valuesEqual
	   ( oldValue , newValue ) &&
	   0 <= indexOfValue
	   ( allValues , 0 , allValues.length , newValue ) )
	_removeValueAt
	  ( key , allValues , n );
      else
	allValues [ n ] =
	  newValue;
    }
    return ( oldValue );
  }

  // returns the value that was replaced, or null if newValue was inserted
  public synchronized Object insertValueAt ( Object key , Object newValue , int n ) {
    if ( null ==
	 newValue )
      throw new NullPointerException
	( );
    Object [ ]
	allValues =
	getAllValues
	( key );
    Object oldValue =
      null;
    if ( null ==
	 allValues ) {
      if ( 0 ==
	   n ||
	   -1 ==
	   n )
	super.put
	  ( keyValue
	    ( key ) , new Object [ ] { newValue } );
    } else {
      // -1 picks the front under unique keys, so the lone value is replaced, and the end
      // otherwise, so put appends.
      if ( -1 ==
	   n )
	n =
	  _fUniqueKeys ? 0
	  : allValues.length;
      // Unique keys accept only position 0; otherwise 0 through the current length is accepted,
      // and other positions change nothing and return null.
      if ( 0 <=
	   n &&
	   ( ( ! _fUniqueKeys &&
	       n <=
	       allValues.length ) ||
	     ( _fUniqueKeys &&
	       n <=
	       0 ) ) ) {
	if ( _fUniqueKeys ) {
	  // replace the first value with newValue
	  if ( n <
	       allValues.length ) {
	    oldValue =
	      allValues [ n ];
	    allValues [ n ] =
	      newValue;
	  }
	} else {
	  int i =
	    indexOfValue
	    ( allValues , 0 , allValues.length , newValue );
	  // With unique keys off, [a, b] plus put(k, a) returns a and, since oldValue is then
	  // non-null, leaves the array as it was.
	  if ( _fUniqueValues &&
	       0 <= i )
	    oldValue =
	      allValues [ i ];
	}
	// Inserting c at 1 into [a, b] gives [a, c, b]; under unique keys this growth happens only
	// when the stored array is empty.
	if ( null ==
	     oldValue ) {
	  // resize the array to include the new element
	  Object [ ]
	      values =
	      new Object [ allValues.length + 1 ];
	  // copy the first half to the new array
	  if ( 0 < n )
	    System.arraycopy
	      ( allValues , 0 , values , 0 , n );
	  // copy the second half to the new array
	  if ( n < allValues.length )
	    System.arraycopy
	      ( allValues , n , values , n + 1 , allValues.length - n );
	  // insert the new value
	  values [ n ] =
	    newValue;
	  // put the new array in the hashtable
	  super.put
	    ( keyValue
	      ( key ) , values );
	}
      }
    }
    return ( oldValue );
  }

  /**
   * Under unique keys put(k, a) then put(k, b) stores [b] and returns a; with unique keys off it
   * stores [a, b] and returns null.
   */
  public Object put ( Object key , Object value ) {
    return ( insertValueAt
	     ( key , value , -1 ) );
  }

  protected synchronized Object _removeValueAt ( Object key , Object [ ] currentValue , int n ) {
    Object value =
      null;
    if ( null !=
	 currentValue ) {
      // -1 selects the last value; an index outside the array removes nothing and returns null.
      if ( -1 ==
	   n )
	n =
	  currentValue.length -
	  1;
      if ( 0 <=
	   n &&
	   currentValue.length >
	   n ) {
	value =
	  currentValue [ n ];
	// A one-element array goes together with its key; otherwise a shortened copy, possibly empty,
	// replaces the stored array.
	if ( _fAutoRemoveKeys &&
	     1 >=
	     currentValue.length )
	  remove
	    ( key );
	else {
	  Object [ ]
	      newValue =
	      new Object [ currentValue.length -
	      1 ];
	  // copy the first part
	  if ( 0 <
	       n )
	    System.arraycopy
	      ( currentValue , 0 , newValue , 0 , n );
	  // copy the second part over the removed value
	  if ( newValue.length >
	       n )
	    System.arraycopy
	      ( currentValue , n +
	      1 , newValue , n , newValue.length - n );
	  // store the shortened array itself, not as a new element
	  super.put
	    ( keyValue
	      ( key ) , newValue );
	}
      }
    }
    return ( value );
  }

  /**
   * Removes every value equal under the value flags and returns the last one removed, or null when
   * none matched.
   */
  public synchronized Object removeValue ( Object key , Object value ) {
    Object [ ]
	currentValue =
	getAllValues
	( key );
    Object valueRemoved =
      null;
    if ( null !=
	 currentValue ) {
      // The null test ends the loop once auto-removal has deleted the key.
      for ( int i =
	    0;
	    null != currentValue &&
	    i <
	    currentValue.length;
	    i++ ) {
	if ( valuesEqual
	     ( value , currentValue [ i ] ) ) {
	  // i-- rechecks the same index, which now holds the value that followed the removed one.
	  valueRemoved =
	    _removeValueAt
	    ( key , currentValue , i-- );
	  // later matches are looked for in the shortened array
	  currentValue =
	    getAllValues
	    ( key );
	}
      }
    }
    return ( valueRemoved );
  }

  public Object removeLastValue ( Object key ) {
    return ( _removeValueAt
	     ( key , getAllValues
	       ( key ) , -1 ) );
  }

  public Object removeFirstValue ( Object key ) {
    return ( _removeValueAt
	     ( key , getAllValues
	       ( key ) , 0 ) );
  }

  /**
   * -1 reads the last value; a missing key or an out-of-range n gives null.
   */
  public synchronized Object getValueAt ( Object key , int n ) {
    Object [ ]
	currentValue =
	getAllValues
	( key );
    if ( null !=
	 currentValue ) {
      if ( -1 ==
	   n )
	n =
	  currentValue.length -
	  1;
      if ( 0 <=
	   n &&
	   currentValue.length >
	   n )
	return ( currentValue [ n ] );
    }
    return ( null );
  }

  public Object getLastValue ( Object key ) {
    return ( getValueAt
	     ( key , -1 ) );
  }

  public Object getFirstValue ( Object key ) {
    return ( getValueAt
	     ( key , 0 ) );
  }
}
