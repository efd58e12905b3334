/*
 * Abstract mail-sending contract. Four abstract mailIt overloads take the body as an InputStream
 * plus a growing set of optional cc, reply-to and sender addresses. Three concrete overloads turn
 * a String body into a stream and call the seven-argument form. MsgKey names the keys a property
 * table may hold, and MsgType lists the values stored under TYPE, as built by
 * MailPropertiesFactory.
 */
package dravezo.util;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

import javax.mail.MessagingException;

public abstract class MailHandler
{
	public static String RCSID = "$Id: MailHandler.java 12343 2010-10-29 17:17:35Z jdoe $";
	
	/**
	 * JMailHandler uses each constant's name as the suffix of an X-GG- header.
	 */
	public static enum MsgKey
	{TYPE, EMAIL, SUBMISSIONID};
	
	public static enum MsgType
	{STUDENT_GRADE_REPORT, INSTRUCTOR_GRADE_REPORT, STRANDED_SUBMISSION, INSTRUCTOR_PASSWORD_RETRIEVAL, STUDENT_PASSWORD_RETRIEVAL, TA_NOTIFICATION};

	public abstract boolean mailIt(InputStream stream,  Hashtable<MsgKey, Object> mailProperties, String subject, String to)
						throws InterruptedException, MessagingException, IOException;

	public abstract boolean mailIt(InputStream stream,  Hashtable<MsgKey, Object> mailProperties, String subject, String to, String cc)
						throws InterruptedException, MessagingException, IOException;
	
	public abstract boolean mailIt(InputStream stream,  Hashtable<MsgKey, Object> mailProperties, String subject, String to, String cc, String replyTo)
			throws InterruptedException, MessagingException, IOException;
	
	public abstract boolean mailIt(InputStream stream,  Hashtable<MsgKey, Object> mailProperties, String subject, String to, String cc, String replyTo, String from)
			throws InterruptedException, MessagingException, IOException;
	
	public boolean mailIt(String message, Hashtable<MsgKey, Object> mailProperties, String subject, String to, String cc)
																			throws InterruptedException,
													                        MessagingException, 
													                        IOException {
		// getBytes uses the platform default charset; replyTo and from are passed as null.
		return mailIt(new ByteArrayInputStream(message.getBytes()), mailProperties, subject, to, cc, null,null);
	}

	public boolean mailIt(String message, Hashtable<MsgKey, Object> mailProperties, String subject, String to, String cc, String replyTo)
    																			throws InterruptedException,
									                        							MessagingException, 
									                        							IOException {
		// Same conversion as above, with only the sender left null.
		return mailIt(new ByteArrayInputStream(message.getBytes()), mailProperties, subject, to, cc, replyTo,null);
	}

	public boolean mailIt(String message, Hashtable<MsgKey, Object> mailProperties, String subject, String to, String cc, String replyTo, String from)
			throws InterruptedException,
			MessagingException, 
			IOException {
		return mailIt(new ByteArrayInputStream(message.getBytes()), mailProperties, subject, to, cc, replyTo,from);
	}
}
