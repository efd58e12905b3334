/*
 * Static builders for the property tables passed to MailHandler.mailIt. Each returns a new
 * Hashtable with TYPE set to one MsgType and EMAIL set to the given address. The two grade-report
 * builders also store the submission id. main builds one table and prints it along with the X-GG-
 * header lines that JMailHandler would derive from it.
 */
package dravezo.util;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Properties;

/**
 * Factory class for setting mail message properties. 
 */
public class MailPropertiesFactory extends Properties
{
	/**
	 * Properties is Serializable, so this subclass declares a version id.
	 */
	private static final long	serialVersionUID = 1L;
	
	/**
	 * The private constructor allows no instances; every builder is static.
	 */
	private MailPropertiesFactory () {}
	
	/**
	 * For example, ("s@x", 7) gives TYPE=STUDENT_GRADE_REPORT, EMAIL="s@x" and SUBMISSIONID=7,
	 * with 7 autoboxed to an Integer.
	 */
	static public Hashtable<MailHandler.MsgKey, Object> StudentGradeReportProperties(String studEmail, int submissionid)
	{
		Hashtable<MailHandler.MsgKey, Object> p = new Hashtable<MailHandler.MsgKey, Object>();
		p.put(MailHandler.MsgKey.TYPE, MailHandler.MsgType.STUDENT_GRADE_REPORT);
		// Hashtable refuses null values, so a null address throws NullPointerException.
		p.put(MailHandler.MsgKey.EMAIL, studEmail);
		p.put(MailHandler.MsgKey.SUBMISSIONID, submissionid);
		return p;
	}
	
	static public Hashtable<MailHandler.MsgKey, Object> InstructorGradeReportProperties(String instEmail, int submissionid)
	{
		Hashtable<MailHandler.MsgKey, Object> p = new Hashtable<MailHandler.MsgKey, Object>();
		p.put(MailHandler.MsgKey.TYPE, MailHandler.MsgType.INSTRUCTOR_GRADE_REPORT);
		p.put(MailHandler.MsgKey.EMAIL, instEmail);
		p.put(MailHandler.MsgKey.SUBMISSIONID, submissionid);
		return p;
	}
	
	/**
	 * Only TYPE and EMAIL are set; there is no submission id.
	 */
	static public Hashtable<MailHandler.MsgKey, Object> StrandedEmailProperties(String studEmail)
	{
		Hashtable<MailHandler.MsgKey, Object> p = new Hashtable<MailHandler.MsgKey, Object>();
		p.put(MailHandler.MsgKey.TYPE, MailHandler.MsgType.STRANDED_SUBMISSION);
		p.put(MailHandler.MsgKey.EMAIL, studEmail);
		return p;
	}
	
	static public Hashtable<MailHandler.MsgKey, Object> InstructorPasswordRetrieval(String email)
	{
		Hashtable<MailHandler.MsgKey, Object> p = new Hashtable<MailHandler.MsgKey, Object>();
		p.put(MailHandler.MsgKey.TYPE, MailHandler.MsgType.INSTRUCTOR_PASSWORD_RETRIEVAL);
		p.put(MailHandler.MsgKey.EMAIL, email);
		return p;
	}
	
	static public Hashtable<MailHandler.MsgKey, Object> StudentPasswordRetrieval(String email)
	{
		Hashtable<MailHandler.MsgKey, Object> p = new Hashtable<MailHandler.MsgKey, Object>();
		p.put(MailHandler.MsgKey.TYPE, MailHandler.MsgType.STUDENT_PASSWORD_RETRIEVAL);
		p.put(MailHandler.MsgKey.EMAIL, email);
		return p;
	}
	
	static public Hashtable<MailHandler.MsgKey, Object> TANotificationProperties(String tAEmail)
	{
		Hashtable<MailHandler.MsgKey, Object> p = new Hashtable<MailHandler.MsgKey, Object>();
		p.put(MailHandler.MsgKey.TYPE, MailHandler.MsgType.TA_NOTIFICATION);
		p.put(MailHandler.MsgKey.EMAIL, tAEmail);
		return p;
	}

	/**
	 * Prints the table and then one "X-GG-KEY: value" line per entry, in Hashtable order.
	 */
	public static void main(String[] args) {
		Hashtable<MailHandler.MsgKey, Object> mailProperties = StudentGradeReportProperties("student@mail.example", 1);
		System.out.println(mailProperties);
		if(null != mailProperties){
			for (Iterator<MailHandler.MsgKey> keys = mailProperties.keySet().iterator(); keys.hasNext(); ) {
				MailHandler.MsgKey	key = keys.next();
				System.out.println("X-GG-"+key+": "+mailProperties.get(key));
			}
		}
	}
}
