package dravezo.util;

import java.util.Vector;

/**
 * Something that carries the timestamps of the files it was made from.
 */
public interface Timestamped
{
	public Vector<Vector<Long>> getTimestamps();
}
