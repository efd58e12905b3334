/*
 * Static mail sender that picks a route from sMailProgram. The value "java", or null, sends
 * through JavaMail. "archivetest" sends only error-subject messages through JavaMail and reports
 * success for the rest without sending. Any other value is run as an external command that gets
 * the body on standard input. The command templates, the lazily created session and the
 * ExecRuntime are shared static state. setMailProgram keeps the program slot of the templates in
 * step, and setExecRuntime must be called before the external route is used.
 */
package dravezo.util;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringWriter;
import java.util.Properties;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

public class Mailer
{
	public static final String		RCSID = "$Id: Mailer.java 8724 2008-02-05 23:59:30Z jdoe $";
	public static final String		LPLBUGS_ADDRESS = "reports@support.example";
	
	/**
	 * Changing this field directly leaves the templates' program slot unchanged; setMailProgram
	 * updates both.
	 */
	public static String sMailProgram = "java";
	/**
	 * Layouts are {program, "-s", subject, to} and {program, "-s", subject, "-c", cc, to}. The
	 * empty slots are filled in a copy per call, and the last element is always the recipient.
	 */
	public static String sPlainMailCommand[] = { Mailer.sMailProgram, "-s", "", "", };
	public static String sCCMailCommand[] = { Mailer.sMailProgram, "-s", "", "-c", "", "", };

	private static Session sSession = null;
	private static Transport sTransport = null;
	private static ExecRuntime sExecRuntime = null;

	/**
	 * Used only by _execMailIt to start the process and wait for it.
	 */
	public static void	setExecRuntime(ExecRuntime er) { sExecRuntime = er; }

	/**
	 * Writes the templates in place, so later clones in _execMailIt pick up the new program.
	 */
	synchronized public static void setMailProgram(String mailer)
	{
		sMailProgram = mailer;
		sPlainMailCommand[0] = sMailProgram;
		sCCMailCommand[0] = sMailProgram;
	}
	
	//=========================================================================================	
	public static boolean mailIt(String content, String subject, String to, String cc)
																			throws InterruptedException,
													                        MessagingException, 
													                        IOException {
		// Converts with the platform default charset.
		ByteArrayInputStream	bais = new ByteArrayInputStream(content.getBytes());
		return mailIt(bais, subject, to, cc);
	}
	
	//=========================================================================================
	public static boolean mailIt(InputStream stream, String subject, String to, String cc)
																			throws InterruptedException,
													                        MessagingException, 
													                        IOException {
		if (null != sMailProgram && !"java".equals(sMailProgram)) {
			if ("archivetest".equals(sMailProgram)) {
				// Only subjects with the fixed error prefix are mailed; every other message is
				// dropped while reporting success.
				if (subject.startsWith("GradeGrinder Error")) return _javaMailIt(stream, subject, to, cc);
				else return true;
			} else return _execMailIt(stream, subject, to, cc);
		} else return _javaMailIt(stream, subject, to, cc);
	}

	//=========================================================================================
	private static boolean _execMailIt(InputStream stream, String subject, String to, String cc)
																			throws InterruptedException,
													                        									IOException {
		String command[];
		// Each call fills its own copy of the shared array, with cc in slot 4 and subject in slot 2.
		if (cc == null)	command = sPlainMailCommand.clone();
		else
		{
			command = sCCMailCommand.clone();
			command[4] = cc;
		}
		command[2] = subject;
		// For example, to "a@x" with no cc gives {program, "-s", subject, "a@x"}.
		command[command.length - 1] = to;
		Process pid = null;
		int status = -1;
		
		try
		{
			pid = sExecRuntime.beginRuntimeExecProcess(command);
			OutputStream os = pid.getOutputStream();
			Util.copy(stream, os);
			// Closing the process's standard input marks the end of the body for the mail program.
			os.close();
			stream.close();
			// Setting pid to null after a normal end makes the finally block skip its cleanup.
			status = sExecRuntime.endRuntimeExecProcess(pid);
			pid = null;
		}
		finally
		{
			// Reached only if something threw before the exit status was read: the pipes are
			// closed and the process destroyed, and the exception still propagates.
			if (null != pid)
			{
				try
				{
					pid.getInputStream().close();
					pid.getErrorStream().close();
					pid.destroy();
					pid = null;
				}
				catch (IOException eIO)
				{}
			}
		}
		// Sent only when the mail program exits with status 0.
		return 0 == status;
	}
	
	//=========================================================================================
	private	static boolean _javaMailIt(InputStream stream, String subject, String to, String cc)
																			throws MessagingException, 
													                        IOException {
		// The session is created on the first JavaMail send and reused after that.
		if (null == sSession) {
			sSession = Session.getDefaultInstance(new Properties(), null);
			sSession.setDebug(false);
			sTransport = sSession.getTransport("smtp");
		}

		Message msg = new MimeMessage(sSession);

		msg.setSubject(subject);
		InternetAddress	toAddress[] = { new InternetAddress(to) };
		msg.setRecipients(Message.RecipientType.TO, toAddress);
		if (null != cc) {
			InternetAddress	ccAddress = new InternetAddress(cc);
			msg.setRecipient(Message.RecipientType.CC, ccAddress);
			// With a cc, replies go to the to address; without one, they go to the fixed support
			// address.
			msg.setReplyTo(toAddress); 
		} else {
			InternetAddress	lplbugs[] = { new InternetAddress(LPLBUGS_ADDRESS) };
			msg.setReplyTo(lplbugs);
		}
		StringWriter sw = new StringWriter();
		Util.copy(stream, sw);
		sw.close();
		// The caller's stream is closed after its whole content has been read into memory.
		stream.close();
		
		// The body is declared as UTF-8 plain text.
		msg.setContent(sw.toString(), "text/plain; charset=UTF-8");
		Transport.send(msg);
		// Returns true whenever Transport.send returns; delivery failures come back as a
		// MessagingException.
		return true;
	}
}
