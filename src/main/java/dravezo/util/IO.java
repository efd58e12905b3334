/*
 * Static logging and resource-closing helpers. Three PrintWriters for errors, log and debug are
 * installed either directly by initialize or by openLogFiles. openLogFiles builds three file names
 * from one stub and opens each one through an optional registered opener, or else through the
 * default appending opener. The info, warning, debug and error methods all go through writeIt,
 * which stamps every line with the shared date format and can fall back to a console stream when
 * the matching writer is null. rotateLogFiles closes, optionally renames, and reopens the same
 * three files, so openLogFiles must have run before any rotation.
 */
package dravezo.util;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.ServerSocket;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;

public class IO
{
	public static final String	RCSID = "$Id: IO.java 8724 2008-02-05 23:59:30Z jdoe $";
	/**
	 * The pattern gives a two-digit year, the day of the year, then hour, minute and second.
	 * SimpleDateFormat is not thread-safe, and every use of this field sits in a static
	 * synchronized method, so all uses share the class lock.
	 */
	private static SimpleDateFormat	_DateFormat = new SimpleDateFormat("yy.DDD.HH.mm.ss");
	/**
	 * Set by SetOpenLogWriter once it has checked that a candidate method is public and static;
	 * while it is null, _openWriter uses OpenLogWriter.
	 */
	private static Method		_fOpenLogWriterMethod = null;
	public static File		LogDir = null;
	/**
	 * The three names are set together by openLogFiles(File, String) and reused by openLogFiles()
	 * when rotation reopens the files.
	 */
	private static String		_fLogFileName = null;
	private static File		LogFile = null;
	private static String		_fErrorLogFileName = null;
	private static File		ErrFile = null;
	private static String		_fDebugLogFileName = null;
	/**
	 * Measured in bytes, because rotateLogFiles() compares it with File.length().
	 */
	public final static int LOGFILE_LENGTH_LIMIT = 1000000;
	private static File		DebugFile = null;

	/**
	 * When a writer is null, the level helpers write to their console stream instead; closeWriters
	 * needs all three writers to be set.
	 */
	protected static PrintWriter _fErrWriter = null;
	protected static PrintWriter _fLogWriter = null;
	protected static PrintWriter _fDebugWriter = null;

	/**
	 * Installs writers only and leaves the File fields alone, while rotation reads those fields,
	 * which only openLogFiles sets.
	 */
	public static void initialize(PrintWriter errors, PrintWriter log, PrintWriter debug) {
		_fErrWriter = errors;
		_fLogWriter = log;
		_fDebugWriter = debug;
	}
	
	public static void warning(String msg) { writeIt(_fErrWriter, System.err, "Warning: ", msg); }

	/**
	 * Passes false, so the message goes to both the log writer and ps; info(String) uses
	 * System.out only when there is no log writer.
	 */
	public static void info(PrintStream ps, String msg) {writeIt(_fLogWriter, ps, "", msg, false); }

	public static void info(String msg) { writeIt(_fLogWriter, System.out, "", msg); }

	/**
	 * Logs key=value; a missing key prints as key=null through string concatenation.
	 */
	public static void info(Properties propsList, Object propKey) { info(propKey + "=" + propsList.get(propKey)); }

	public static void debug(String msg) { writeIt(_fDebugWriter, System.err, "DEBUG: ", msg); }

	public static void error(String msg) { writeIt(_fErrWriter, System.err, "ERROR: ", msg); }

	/**
	 * With pw null, only ps is written; with pw set and psOnlyIfPwNull true, only pw; with pw set
	 * and false, both. A null ps is always skipped.
	 */
	public static void writeIt(PrintWriter pw, PrintStream ps, String prefix,
						String msg, boolean psOnlyIfPwNull) {
		if (null != pw) writeIt(pw, prefix, msg);
		if (null != ps && (!psOnlyIfPwNull || null == pw)) writeIt(ps, prefix, msg);
	}
	
	public static void writeIt(PrintWriter pw, PrintStream ps, String prefix,
								String msg) {
		writeIt(pw, ps, prefix, msg, /* psOnlyIfPwNull = */true);
	}

	public static void writeIt(PrintWriter pw, PrintStream ps, String msg) {
		writeIt(pw, ps, "", msg);
	}

	public static void writeIt(PrintWriter pw,  String message) { writeIt(pw, "", message); }

	//=================================================
	synchronized public static void writeIt(PrintWriter pw, String prefix,String message) {
		String	date = _DateFormat.format(new java.util.Date());
		pw.println("[" + date + "] " + prefix + message);
		pw.flush();
	}

	public static void writeIt(PrintStream ps,  String message) { writeIt(ps, "", message); }

	public static synchronized void writeIt(PrintStream ps, String prefix, String message) {
		String	date = _DateFormat.format(new java.util.Date());
		ps.println("[" + date + "] " + prefix + message);
		ps.flush();
	} 

	/**
	 * All three writers must be non-null, as after a successful openLogFiles or an initialize call
	 * with three writers.
	 */
	public static void closeWriters() throws IOException {
		_fErrWriter.close();
		_fLogWriter.close();
		_fDebugWriter.close();
	}

	public static PrintWriter getErrWriter() { return _fErrWriter; }

	/**
	 * For example, stub "server" gives server.log, server.errors and server.debug in logdir. A
	 * null logdir, or a null or empty stub, prints a message and returns false.
	 */
	public static boolean openLogFiles(File logdir, String stub) 
	{
		boolean ok = false;
		if (null != logdir) {
			// LogDir is updated even when the stub is then rejected.
			LogDir = logdir;
			if (null != stub && stub.length() > 0) {
				_fLogFileName = stub + ".log";
				_fErrorLogFileName = stub + ".errors";
				_fDebugLogFileName = stub + ".debug";
				ok = openLogFiles();
			} else System.err.println("Log file stub is invalid \"" + stub + "\"");
		} else System.err.println("Log dir is null");
		return ok;
	}
	
	/**
	 * Opens log, then debug, then errors, and stops at the first failure, closing the writers it
	 * opened. The writers are installed only when all three open. The File fields are set as each step is reached, even if
	 * a later step fails.
	 */
	public static boolean openLogFiles()
	{		
		PrintWriter LogWriter = _openWriter(LogDir, _fLogFileName);
		LogFile = new File(LogDir, _fLogFileName);
		if (null != LogWriter) {

			PrintWriter DebugLogWriter = _openWriter(LogDir, _fDebugLogFileName);
			DebugFile = new File(LogDir, _fDebugLogFileName);
			
			if (null != DebugLogWriter) {

				PrintWriter ErrLogWriter = _openWriter(LogDir, _fErrorLogFileName);
				ErrFile = new File(LogDir, _fErrorLogFileName);
				if (null != ErrLogWriter) {
					// The argument order is errors, log, debug, matching initialize.
					initialize(ErrLogWriter, LogWriter, DebugLogWriter);
					return true;
				}
				DebugLogWriter.close();
			}
			LogWriter.close();
		} 
		return false;
	}

	private static	PrintWriter _openWriter(File logDir, String fileName) {
		PrintWriter	pw = null;
		
		// Calls the registered opener with a null receiver, which is why SetOpenLogWriter accepts
		// only static methods; any exception it throws is printed.
		if (null != _fOpenLogWriterMethod) {
			try {
				Object[] args = { logDir, fileName };
				pw = (PrintWriter)_fOpenLogWriterMethod.invoke(null, args);
			} catch (Exception e) { e.printStackTrace(System.err); }
		}

		// Falls back to the default opener when no method is registered, or when the registered
		// one threw or returned null.
		return (null != pw ? pw : OpenLogWriter(logDir, fileName));
	}

	public static	PrintWriter OpenLogWriter(File logDir, String fileName)
	{
		String	path = logDir + File.separator + fileName;
		try {
			// Opens in append mode, so reopening after closeAndReopenLogs keeps the earlier lines.
			FileOutputStream	stream = new FileOutputStream(path, true);
			PrintWriter			result = new PrintWriter(stream);
			result.flush();
			return result;
		} catch (IOException ex) {
			// A missing directory or an unwritable file raises FileNotFoundException, which is an
			// IOException, so the caller gets null.
			System.err.println("Error opening log file " + fileName);
			return null;
		}
	}
	
	public static boolean SetOpenLogWriter(Class logOpenWriterClass)
	{
		boolean gotSet = false;
		if (null != logOpenWriterClass) {
			try {
				// getMethod finds only public methods with exactly the parameters File and String;
				// if there is none, NoSuchMethodException is caught below and false is returned.
				Method logOpenWriterMethod =
							logOpenWriterClass.getMethod("OpenLogWriter", new Class[] { File.class, String.class });
				if (null != logOpenWriterMethod) {
					Class	returnType = logOpenWriterMethod.getReturnType();
					int		mods = logOpenWriterMethod.getModifiers();
					// The method is accepted only if it returns a PrintWriter or a subtype, and is
					// both static and public.
					gotSet = (PrintWriter.class.isAssignableFrom(returnType) &&
								Modifier.isStatic(mods) && Modifier.isPublic(mods));
					if (gotSet) _fOpenLogWriterMethod = logOpenWriterMethod;
				}
			} catch (Exception e) { e.printStackTrace(System.err); }
		}
		return gotSet;
	}

	public static void rotateLogFiles() throws IOException {
		// Rotates only once some file passes 1,000,000 bytes, writing a closing line first and
		// renaming the old files.
		rotateLogFiles(LOGFILE_LENGTH_LIMIT, /*finalizeMessage = */true, /* rename = */ true);
	}

	public static void closeAndReopenLogs() throws IOException {
		// File.length() is never negative, so a limit of -1 always passes the size test: the files
		// are closed and reopened under the same names with no rename.
		rotateLogFiles(-1, /*finalizeMessage = */false, /* rename = */ false);
	}
	
	//=========================================================================================
	public static synchronized void  rotateLogFiles(int limit, boolean finalizeMessage, boolean rename) 
																								throws IOException {
		// Needs LogFile, ErrFile and DebugFile, which openLogFiles sets. If any one file is over
		// the limit, all three are rotated.
		if (LogFile.length() > limit || ErrFile.length() > limit || DebugFile.length() > limit) {
			// info, warning and debug go to the log, error and debug writers, so each file ends
			// with the closing line.
			if (finalizeMessage) {
				String msg = "Closing log files.";
				info(msg);
				warning(msg);
				debug(msg);
			}
			closeWriters();
			if (rename) {
				// For example, server.log becomes server.log.<stamp> in LogDir, with the stamp in
				// the shared yy.DDD.HH.mm.ss pattern.
				String	suffix = "." + _DateFormat.format(new java.util.Date());
				LogFile.renameTo(new File(LogDir, LogFile.getName() + suffix));
				ErrFile.renameTo(new File(LogDir, ErrFile.getName() + suffix));
				DebugFile.renameTo(new File(LogDir, DebugFile.getName() + suffix));
			}
			// Reopens under the original names; after a rename these are new, empty files.
			openLogFiles();
		}
	}

	//=========================================================================================
	public static synchronized String date() { return _DateFormat.format(new Date()); }

	//=========================================================================================
	public static OutputStream close(OutputStream os) {
		// Returns null after a successful close and the same object if close threw, so a caller
		// can write x = IO.close(x) and keep the handle only on failure.
		if (null != os) {
			try { os.close(); os = null; } catch (IOException e) { e.printStackTrace(System.err); }
		}
		return os;
	}
	
	//=========================================================================================
	public static DataOutputStream close(DataOutputStream os) {
		// The result is either null or os itself, so the cast back always holds.
		return (DataOutputStream)close((OutputStream)os);
	}

	//=========================================================================================
	public static InputStream close(InputStream is) {
		if (null != is) {
			try { is.close(); is = null; } catch (IOException e) { e.printStackTrace(System.err); }
		}
		return is;
	}
	
	//=========================================================================================
	public static BufferedInputStream close(BufferedInputStream is) {
		// Same pattern as above: the result is null or the argument, so the cast holds.
		return (BufferedInputStream)close((InputStream)is);
	}
	
	//=========================================================================================
	public static DataInputStream close(DataInputStream is) {
		return (DataInputStream)close((InputStream)is);
	}
	
	//=========================================================================================
	public static Writer close(Writer w) {
		if (null != w) {
			try { w.close(); w = null; } catch (IOException e) { e.printStackTrace(System.err); }
		}
		return w;
	}
	
	//=========================================================================================
	public static PrintWriter close(PrintWriter w) {
		// Delegates to the Writer form; the cast holds because only null or w comes back.
		return (PrintWriter)close((Writer)w);
	}
	
	public static Reader close(Reader r) {
		if (null != r) {
			try { r.close(); r = null; } catch (IOException e) { e.printStackTrace(System.err); }
		}
		return r;
	}
	
	//=========================================================================================
	public static BufferedReader close(BufferedReader r) {
		// Delegates to the Reader form; the cast holds because only null or r comes back.
		return (BufferedReader)close((Reader)r);
	}
	
	//=========================================================================================
	public static Socket close(Socket s) {
		if (null != s) {
			try { s.close(); s = null; } catch (IOException e) { e.printStackTrace(System.err); }
		}
		return s;
	}
	
	//=========================================================================================
	public static ServerSocket close(ServerSocket ss) {
		if (null != ss) {
			try { ss.close(); ss = null; } catch (IOException e) { e.printStackTrace(System.err); }
		}
		return ss;
	}
}
