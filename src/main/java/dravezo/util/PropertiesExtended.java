/*
 * Stores each key under the spelling last passed to put. _fKeyTranslator maps the lowercased key
 * to that spelling, and _fKeyOrder lists the spellings in the order they were added. Each lookup
 * lowercases the key, finds the stored spelling and asks Properties with it, so get("NAME") finds
 * a value put as "Name". put removes the old entry without touching the order list, then writes
 * the new spelling into the same slot. The static Add, Copy and Clone helpers copy entries between
 * any two Properties objects.
 */
package dravezo.util;

import java.io.PrintStream;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

// Properties that keep keys in insertion order and look them up
// case-insensitively.
public class PropertiesExtended 
extends Properties 
{
	private static final long serialVersionUID = 1L;
	
  protected Hashtable<Object,Object> _fKeyTranslator = new Hashtable<Object,Object>();
  protected Vector<Object> _fKeyOrder = new Vector<Object>();
  
  public PropertiesExtended() { this(null); }
  public PropertiesExtended(Properties defaults, Properties srcProps) {
    super(defaults);
    if(null!=srcProps)  add(/*clearFirst=*/false,srcProps,true);
    // Copying the defaults into a PropertiesExtended makes default lookups case-insensitive too,
    // because Properties calls defaults.getProperty with the caller's spelling when a key is
    // absent here.
    if(null!=this.defaults) this.defaults = new PropertiesExtended(null,this.defaults); // if multiple cascade defaults, becomes one.
  }
  public PropertiesExtended(Properties defaults) { this(defaults,null); }
  /**
   * When the key was never put here, the caller's spelling is passed on so Properties can still
   * search the defaults.
   */
  public String getProperty(String key, String defaultValue) { Object useKey = actualKey(key); return (null==useKey) ? super.getProperty(key,defaultValue) : super.getProperty((String)useKey, defaultValue); }
  public String getProperty(String key) { Object useKey = actualKey(key); return (null==useKey) ? super.getProperty(key) : super.getProperty((String)useKey); }
  public Object get(Object key) { Object useKey = actualKey(key); return (null==useKey) ? super.get(key) : super.get(useKey); }
  protected synchronized Object remove(Object key,boolean temporary) { Object useKey = key; if(null!=_fKeyTranslator) useKey = _fKeyTranslator.remove(translatedKey(key)); if(!temporary && null!=_fKeyOrder && null!=useKey) _fKeyOrder.removeElement(useKey); return (null==useKey) ? super.remove(key) : super.remove(useKey); }
  public Object remove(Object key) { return remove(key,/*temporary=*/false); }
  public synchronized Object put(Object key, Object value) {
    Object oldKey = actualKey(key);
    Object oldValue = remove(key,/*temporary=*/true);
    if(null!=_fKeyTranslator) _fKeyTranslator.put(translatedKey(key),key);
    // A replaced key keeps its position: after put("Name","a"), put("Age","1"), put("NAME","b"),
    // the order is NAME, Age.
    if(null!=_fKeyOrder) { if(null==oldValue) _fKeyOrder.addElement(key); else _fKeyOrder.setElementAt(key,_fKeyOrder.indexOf(oldKey)); }
    super.put(key,value);
    return oldValue;
  }
  public synchronized void clear() { super.clear(); if(null!=_fKeyTranslator) _fKeyTranslator.clear(); if(null!=_fKeyOrder) _fKeyOrder.removeAllElements(); }
  /**
   * Lists only keys put into this table, in order; keys present only in the defaults are left out.
   */
  public Enumeration<?> propertyNames() { return (null==_fKeyOrder) ? super.propertyNames() : _fKeyOrder.elements(); }
  public void list(PrintStream out) { this.list(out,"-- listing properties --", 40); }
  public void list(PrintWriter out) { this.list(out,"-- listing properties --", 40); }
  /**
   * Long values are cut to maxValCols characters, ellipsis included: with 40, a 50-character value
   * prints its first 37 characters plus "...". Nothing is cut when maxValCols is 3 or less.
   */
  public void list(PrintStream out, String header, int maxValCols) { out.println(header); Enumeration<String> propList=(Enumeration<String>)propertyNames(); String ellipsis="..."; while(propList.hasMoreElements()) { String k = propList.nextElement(); String v = getProperty(k); if(maxValCols<v.length() && maxValCols>ellipsis.length()) v = v.substring(0,maxValCols-ellipsis.length())+"..."; out.println(k+"="+v); } }
  public void list(PrintWriter out, String header, int maxValCols) { out.println(header); Enumeration<String> propList=(Enumeration<String>)propertyNames(); String ellipsis="..."; while(propList.hasMoreElements()) { String k = propList.nextElement(); String v = getProperty(k); if(maxValCols<v.length() && maxValCols>ellipsis.length()) v = v.substring(0,maxValCols-ellipsis.length())+"..."; out.println(k+"="+v); } }
  public Object actualKey(Object key) { return (null==_fKeyTranslator) ? translatedKey(key) : _fKeyTranslator.get(translatedKey(key)); }
  /**
   * Keys are cast to String, so a non-String key given to get, put or remove throws
   * ClassCastException.
   */
  public Object translatedKey(Object key) { return (null==_fKeyTranslator) ? key : ((String)key).toLowerCase(); }
  public Properties add(boolean clearFirst, Properties srcProps, boolean overwrite) { return PropertiesExtended.Add(this,clearFirst,srcProps,overwrite); }
  public Properties add(Properties srcProps, boolean overwrite) { return add(/*clearFirst=*/false,srcProps,overwrite); }
  public Properties copy(Properties srcProps) { return add(/*clearFirst=*/true,srcProps,/*overwrite=*/true); }
    
  public static Properties Add(Properties dstProps, boolean clearFirst, Properties srcProps, boolean overwrite) {
    // Nothing is copied when either table is null or both are the same object. With overwrite
    // false, a key is copied only if dstProps.get returns null for it. For a PropertiesExtended
    // destination that check ignores case.
    if(null!=dstProps && null!=srcProps && dstProps!=srcProps) { if(clearFirst) dstProps.clear(); for(Enumeration<Object> srcKeys=(Enumeration<Object>)srcProps.propertyNames(); srcKeys.hasMoreElements(); ) { Object key = srcKeys.nextElement(); if(overwrite || null==dstProps.get(key)) dstProps.put(key,srcProps.get(key)); } }
    return dstProps;
  }
  public static Properties Add(Properties dstProps, Properties srcProps, boolean overwrite) { return Add(dstProps,/*clearFirst=*/false,srcProps,overwrite); }
  public static Properties Copy(Properties dstProps, Properties srcProps) { return Add(dstProps,/*clearFirst=*/true,srcProps,/*overwrite=*/true); }
  /**
   * A null source is returned as is; otherwise the result is a new PropertiesExtended with no
   * defaults.
   */
  public static Properties Clone(Properties src) { return (null==src) ? src : Add(new PropertiesExtended(),src,/*overwrite=*/true); }

}
