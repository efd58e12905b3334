package dravezo.fol;

/**
 * FOL text. Steps keep their text in the parser's ASCII form and show it in Unicode:
 * @ ∀, / ∃, ~ ¬, &amp; ∧, | ∨, $ →, % ↔, ^ ⊥, # ≠, \ ∈, _ ⊆, * ×.
 */
public class FOLString
{
	private static final String ASCII = "@/~&|$%^#\\_*";
	private static final String UNICODE = "\u2200\u2203\u00AC\u2227\u2228\u2192\u2194\u22A5\u2260\u2208\u2286\u00D7";

	private String _fText;

	/** Holds text given in either form. */
	public FOLString(String text)
	{
		_fText = getTextForParser(text);
	}

	public String getTextForParser() { return _fText; }

	public String getTextForDisplay() { return getTextForDisplay(_fText); }

	public String toString() { return _fText; }

	/** The text with each Unicode symbol in its ASCII form. */
	public static String getTextForParser(String text) { return _convert(text, UNICODE, ASCII); }

	/** The text with each ASCII form in its Unicode symbol. */
	public static String getTextForDisplay(String text) { return _convert(text, ASCII, UNICODE); }

	private static String _convert(String text, String from, String to)
	{
		if (null == text)
			return null;
		StringBuffer sb = new StringBuffer(text.length());
		for (int i = 0; i < text.length(); i++)
		{
			int k = from.indexOf(text.charAt(i));
			sb.append((k < 0) ? text.charAt(i) : to.charAt(k));
		}
		return sb.toString();
	}
}
