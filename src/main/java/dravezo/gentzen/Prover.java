package dravezo.gentzen;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * The proof search over Goals: whether the search has been cancelled, and a pause for the
 * debugging trace.
 */
public class Prover
{
	private volatile boolean _fCancelled = false;

	public void cancel() { _fCancelled = true; }

	public boolean cancelled() { return _fCancelled; }

	/**
	 * While Goal._DEBUGGING_ is on, shows the message and waits for a line on standard input;
	 * otherwise does nothing.
	 */
	public static void swaitForInput(String message)
	{
		if (!Goal._DEBUGGING_)
			return;
		System.out.println(message);
		try
		{
			new BufferedReader(new InputStreamReader(System.in)).readLine();
		}
		catch (IOException e)
		{
		}
	}
}
