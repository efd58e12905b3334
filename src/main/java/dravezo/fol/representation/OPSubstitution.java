package dravezo.fol.representation;

import java.util.Vector;

/**
 * The pairs of bound variables met while two formulas are compared or unified: the variable of
 * each quantifier on one side is paired with the one of the matching quantifier on the other.
 * The innermost pair comes last.
 */
public class OPSubstitution
{
	private Vector<OPVariable> _fLeft = new Vector<OPVariable>();
	private Vector<OPVariable> _fRight = new Vector<OPVariable>();

	public void pair(OPVariable left, OPVariable right)
	{
		_fLeft.addElement(left);
		_fRight.addElement(right);
	}

	/** Drops the innermost pair. */
	public void unpair()
	{
		_fLeft.removeElementAt(_fLeft.size() - 1);
		_fRight.removeElementAt(_fRight.size() - 1);
	}

	/** The innermost pair holding v on the given side, or -1. */
	public int indexOf(OPVariable v, boolean left)
	{
		Vector<OPVariable> side = left ? _fLeft : _fRight;
		for (int i = side.size() - 1; i >= 0; i--)
			if (side.elementAt(i) == v)
				return i;
		return -1;
	}
}
