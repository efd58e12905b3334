package dravezo.fol.representation;

/**
 * One replica of a quantifier block: the schematic terms made for the block, and the place in it
 * of the schematic that replaced the recording variable.
 */
public class ReplicaRecord
{
	private OPTermList _fSchematics;
	private int _fIndex;

	public ReplicaRecord(OPTermList schematics, int index)
	{
		_fSchematics = schematics;
		_fIndex = index;
	}

	public OPSchematic getSchematic() { return (OPSchematic) _fSchematics.termAt(_fIndex); }
}
