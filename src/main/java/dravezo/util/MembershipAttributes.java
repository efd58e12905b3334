package dravezo.util;

public class MembershipAttributes
implements Cloneable
{
	public boolean unique = false; // no duplicates
	public boolean ignoreCase = false; // ignore case for equality test
	public boolean trim = false; // trim space for equality test
	public boolean sorted = false; // keep sorted for equality test

	public MembershipAttributes()
	{
	}
	/**
	 * A shallow copy is enough because every field is a boolean. The catch cannot run, since the
	 * class implements Cloneable.
	 */
	public Object clone()
	{
			try {
						return super.clone();
			}
			catch (CloneNotSupportedException eNoCloning) {
						throw new InternalError(eNoCloning.getMessage());
			}
	}

}
