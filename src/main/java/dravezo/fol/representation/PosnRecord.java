/*
 * Holds the four coordinates the parser computed for a formula or term, fixed at construction and
 * returned unchanged by the getters, in the sense PosnRecordInterface gives them.
 */
package dravezo.fol.representation;

/**
 * The position record the parser gives each formula and term.
 */
public class PosnRecord implements PosnRecordInterface
{
	private int _fBeginRow, _fBeginCol, _fEndRow, _fEndCol;

	public PosnRecord(int beginRow, int beginCol, int endRow, int endCol)
	{
		_fBeginRow = beginRow;
		_fBeginCol = beginCol;
		_fEndRow = endRow;
		_fEndCol = endCol;
	}

	public int getBeginRow() { return _fBeginRow; }
	public int getBeginCol() { return _fBeginCol; }
	public int getEndRow() { return _fEndRow; }
	public int getEndCol() { return _fEndCol; }
}
