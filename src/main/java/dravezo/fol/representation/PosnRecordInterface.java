package dravezo.fol.representation;

/**
 * Where a parsed formula or term stands in its text: rows and columns count from 1, and the end
 * is the row and column of its last character.
 */
public interface PosnRecordInterface
{
	public int getBeginRow();
	public int getBeginCol();
	public int getEndRow();
	public int getEndCol();
}
