package dravezo.util;

import java.util.Vector;

/**
  Class supporting thread mutual exclusion blocks with limits on numbers 
  of concurrent mutually exclusive external threads.
 */
public class Synchronizer
{
  protected Vector[] fLockTypes;
  protected Integer[] fLockLimits;
  /**
   * One limit per lock type, where null means no limit. The array is copied, so later changes to
   * the caller's array have no effect.
   */
  public Synchronizer(Integer[] lockLimits) { //One limit per lock type, null for no limit.
    fLockLimits = new Integer[lockLimits.length];
    if(0<lockLimits.length) System.arraycopy(lockLimits, 0, fLockLimits, 0, lockLimits.length);
    fLockTypes = new Vector[fLockLimits.length];
    for(int t=0; t<fLockTypes.length; t++) fLockTypes[t]=new Vector();
  }
  /**
   * By default, type 0 admits one thread at a time and type 1 any number at once.
   */
  public Synchronizer() { this(new Integer[] { new Integer(1), null }); }
  public synchronized boolean blocked(int type) {
    if(fLockTypes[type].contains(Thread.currentThread())) return true;
    boolean blocked = false;
    for(int t=0; !blocked && t<fLockTypes.length; t++) //Block on any ongoing different lock type or too many of the same lock type (unless by eg. same thread).
      blocked |= type!=t && 0<fLockTypes[t].size() || type==t && null!=fLockLimits[t] && fLockLimits[t].intValue()<=fLockTypes[t].size();
    return blocked;
  }
  public synchronized void lock(int type) { //Translate any lock of one type to another lock type and then block until acquired.
    Thread th = Thread.currentThread();
    // Locking the held type again returns at once, so holds do not nest. Switching types releases
    // the old type first, without notifying.
    for(int t=0; t<fLockTypes.length; t++) if(fLockTypes[t].contains(th)) { if(type==t) return; unlock(t,false); break; }
    // Interrupts are swallowed, and the thread keeps waiting.
    while(blocked(type)) try { wait(); } catch(InterruptedException eInterrupted) {}
    fLockTypes[type].addElement(Thread.currentThread());
  }
  public synchronized void unlock(int type) { unlock(type,true); }
  protected synchronized void unlock(int type, boolean doNotify) { fLockTypes[type].removeElement(Thread.currentThread()); if(doNotify) notifyAll(); }
  
}
