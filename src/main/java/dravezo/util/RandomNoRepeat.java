package dravezo.util;

import java.util.BitSet;
import java.util.Random;

/**
  Class used for random selection from a pool of integers 0..size-1 where
  no value is picked again until the pool is reset.
 */
public class RandomNoRepeat
{
	/**
	  The actual random number generator we use.
	 */
	public Random _fRand;

	/**
	 * A set bit marks a value already picked since the last reset.
	 */
	private BitSet _fPool;
	private int _fSize;
	private int _fAvail;
	/**
	 * Every unpicked value lies in [_fFirst, _fLast). nextBetter narrows this span to shorten its
	 * scan.
	 */
	private int _fFirst, _fLast;

	/**
	  Creates a new picker over size items using the given source of random
	  numbers.
	 */
	public RandomNoRepeat(int size, Random newRandom) { this(size); setRandom(newRandom); }
	/**
	 * BitSet rejects a negative size, so size must be at least 0. With 0, every pick returns -1.
	 */
	public RandomNoRepeat(int size) { _fSize = size; reset(); }

	/**
	  Returns the number of items left before the RandomNoRepeat instance will need
	  to be reset.
	 */
	public int available() { return _fAvail; }
	
	/**
	  Returns the number of items the RandomNoRepeat instance considers when making
	  selections.
	 */
	public int size() { return _fSize; }

	/**
	  Returns the source of random numbers used by this instance.
	 */
	public Random getRandom() { if(_fRand==null) _fRand = new Random(); return _fRand; }
	
	/**
	  Sets the source of random numbers to be used by this instance.
	 */
	public void setRandom(Random newRandom) { _fRand = newRandom; }

	/**
	  Resets the RandomNoRepeat instance.
	 */
	public synchronized void reset() {
		_fAvail = _fSize;
		_fPool = new BitSet(_fAvail);
		_fFirst = 0;
		_fLast = _fAvail;
	}

	/**
	  Returns a randomly chosen value not yet picked since the last reset,
	  or -1 when none remain.
	 */
	public synchronized int nextSimpleButSlow() {
		if (0 < _fAvail) {
			// rand is a position among the unpicked values, from 0 to available-1, each as likely.
			// With 4 left, nextInt(4) gives 0 to 3.
			for (int rand = getRandom().nextInt(_fAvail), b = _fFirst; b < _fLast; b++) {
				if (!_fPool.get(b)) {
					if (0 == rand--) {
						_fPool.set(b);
						_fAvail--;
						return b;
					}
				}
			}
		}

		return -1;
	}
	
	/**
	 * Same as nextBetter(), which also narrows the searched range to the
	 * span of values still unpicked.
	 */
	public int next() { return nextBetter(); }
	public synchronized int nextBetter() {
		if (0 < _fAvail) {
			// r counts the unpicked values seen so far. Until one is seen, _fFirst moves past
			// picked values.
			for (int rand = getRandom().nextInt(_fAvail), r = 0, b = _fFirst; b < _fLast; b++) {
				if (_fPool.get(b)) {
					if (0 == r)
						_fFirst = b + 1;
				}
				else if (r++ == rand) {
					_fPool.set(b);
					// When the last value is taken, the bounds are left alone. reset restores
					// them.
					if (0 < --_fAvail) {
						// If nothing unpicked remains below b, the lower bound moves above b and
						// past any picked values.
						for (rand = b - 1; rand >= _fFirst && _fPool.get(rand); rand--);
						if (rand < _fFirst) {
							_fFirst = b + 1;
							while (_fFirst < _fLast && _fPool.get(_fFirst))
								_fFirst++;
						}
						// If nothing unpicked remains above b, the upper bound drops to b and then
						// below any trailing picked values.
						for (rand = b + 1; rand < _fLast && _fPool.get(rand); rand++);
						if (rand >= _fLast) {
							_fLast = b;
							while (_fFirst < _fLast && _fPool.get(_fLast - 1))
								_fLast--;
						}
					}

					return b;
				}
			}
		}
		return -1;
	}
}
