/*
 * JavaMail implementation of MailHandler. The shorter mailIt overloads pass null for the missing
 * cc, reply-to and sender, and the seven-argument form builds one MimeMessage from the default
 * session. That form adds each property as an X-GG- header, sets the addresses, reads the whole
 * stream into a plain-text body and sends it with Transport.send. VerifyEmailAddress is a separate
 * static check that normalises an address through JavaUtilities and accepts it only if it also
 * parses as an InternetAddress.
 */
package dravezo.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Properties;

import javax.activation.DataHandler;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

import org.apache.commons.mail.ByteArrayDataSource;

public class JMailHandler extends MailHandler
{
	 public static final String		RCSID = "$Id: JMailHandler.java 13548 2011-07-01 22:07:55Z rroe $";
	 
	/**
	 * @see dravezo.util.MailHandler#mailIt(java.io.InputStream, java.util.Hashtable, java.lang.String, java.lang.String)
	 */
	@Override
	public boolean mailIt(InputStream stream, Hashtable<MsgKey, Object> mailProperties, String subject, String to)
																			throws InterruptedException,
													                        MessagingException, 
													                        IOException {
		return this.mailIt(stream, mailProperties, subject, to, null, null, null);
	}

	/**
	 * @see dravezo.util.MailHandler#mailIt(java.io.InputStream, java.util.Hashtable, java.lang.String, java.lang.String, java.lang.String)
	 */
	@Override
	public boolean mailIt(InputStream stream, Hashtable<MsgKey, Object> mailProperties, String subject, String to, String cc)
			throws InterruptedException, MessagingException, IOException {
		return this.mailIt(stream, mailProperties, subject, to, cc, null, null);
	}
	
	/**
	 * @see dravezo.util.MailHandler#mailIt(java.io.InputStream, java.util.Hashtable, java.lang.String, java.lang.String, java.lang.String, java.lang.String)
	 */
	@Override
	public boolean mailIt(InputStream stream, Hashtable<MsgKey, Object> mailProperties, String subject, String to, String cc, String replyTo)
			throws InterruptedException, MessagingException, IOException {
		return this.mailIt(stream, mailProperties, subject, to, cc, replyTo, null);
	}
	
	/**
	 * @see dravezo.util.MailHandler#mailIt(java.io.InputStream, java.util.Hashtable, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String)
	 */
	@Override
	public boolean mailIt(InputStream stream, Hashtable<MsgKey, Object> mailProperties, String subject, String to, String cc, String replyTo, String from) throws InterruptedException, MessagingException,
			IOException {
		
		// getDefaultInstance returns the process-wide session; the empty Properties matter only if
		// no default session exists yet.
		Session		session = Session.getDefaultInstance(new Properties(), null);
		
		session.setDebug(false);

		MimeMessage msg = new MimeMessage(session);
		msg.setSubject(subject);
			
		//if mail properties are not null, insert as custom mail headers
		if(null != mailProperties){
			// Each entry becomes one header. For example, TYPE mapped to STUDENT_GRADE_REPORT
			// gives "X-GG-TYPE: STUDENT_GRADE_REPORT". Hashtable order is not fixed, so the header
			// order is not fixed either.
			for (Iterator<MsgKey> keys = mailProperties.keySet().iterator(); keys.hasNext(); ) {
				MsgKey	key = keys.next();
				msg.addHeaderLine("X-GG-"+key+": "+mailProperties.get(key));
			}
		}
				
		// When from is null, no From address is set here.
		if (from != null)
			msg.setFrom(new InternetAddress(from));
		
		// The to string is parsed as one address; a malformed one throws AddressException, a
		// MessagingException, before anything is sent.
		InternetAddress	toAddress[] = { new InternetAddress(to) };
		msg.setRecipients(Message.RecipientType.TO, toAddress);
		if (null != cc) {
			InternetAddress	ccAddress = new InternetAddress(cc);
			msg.setRecipient(Message.RecipientType.CC, ccAddress);
		}
		
		if (null != replyTo) {
			InternetAddress	replyToAddress[] = { new InternetAddress(replyTo) };
			msg.setReplyTo(replyToAddress); 
		}
	    // Reads the whole body into memory, then closes the caller's stream, so callers must not
	    // reuse it.
	    StringWriter sw = new StringWriter();
	    Util.copy(stream, sw);
	    sw.close();
	    stream.close();
	    msg.setDataHandler( new DataHandler( new ByteArrayDataSource(sw.toString(), "text/plain")));
	    Transport.send(msg);
	    // Returns true whenever Transport.send returns; failed delivery surfaces as a
	    // MessagingException, not as false.
	    return true;
	}
	
	/**
	 * Local utility function to verify that an email address conforms to the email address format.
	 * @param email
	 * @return the processed email address if it is valid, otherwise null
	 */
	public static String VerifyEmailAddress(String email)
	{
		// The address is first normalised by JavaUtilities; only that processed form is checked
		// and returned.
		email = JavaUtilities.StringEmailProcess(email);
		if (JavaUtilities.StringEmailIsValid(email))
		{
			try
			{
				// Parsing is a second check after the JavaUtilities test; the constructed object
				// is discarded.
				new InternetAddress(email);
			}
			catch (AddressException eBadAddress)
			{
				// An address that passes the first test but fails to parse still yields null.
				email = null;
			}
		}
		else
			email = null;
		return email;
	}

}
