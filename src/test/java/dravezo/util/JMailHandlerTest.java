/*
 * Tests JMailHandler against a local GreenMail server: a sent message must carry its properties as
 * X-GG- headers along with the given from, reply-to and subject. It also checks that address
 * verification normalizes good input and rejects bad input with null.
 */
package dravezo.util;

import static org.junit.Assert.*;

import javax.mail.Message;
import javax.mail.internet.MimeMessage;

import org.junit.Test;

import com.icegreen.greenmail.util.GreenMail;

public class JMailHandlerTest {

  /** Sends through JavaMail with the message properties as X-GG- headers. */
  @Test public void sendsWithHeaders() throws Exception {
    GreenMail g = MailerTest.startServer();
    try {
      // The arguments are, in order, body, properties, subject, recipient, cc, reply-to and from,
      // as the assertions below read them back.
      assertTrue(new JMailHandler().mailIt("report", MailPropertiesFactory.StudentGradeReportProperties("s@test.example", 42),
                                           "grades", "to@test.example", null, "reply@test.example", "from@test.example"));
      assertTrue(g.waitForIncomingEmail(5000, 1));
      MimeMessage m = g.getReceivedMessages()[0];
      assertEquals("STUDENT_GRADE_REPORT", m.getHeader("X-GG-TYPE", null));
      assertEquals("42", m.getHeader("X-GG-SUBMISSIONID", null));
      assertEquals("s@test.example", m.getHeader("X-GG-EMAIL", null));
      assertEquals("from@test.example", m.getFrom()[0].toString());
      assertEquals("reply@test.example", m.getReplyTo()[0].toString());
      // A null cc leaves the message with no CC header at all.
      assertNull(m.getRecipients(Message.RecipientType.CC));
      assertEquals("grades", m.getSubject());
      assertEquals("report", ((String)m.getContent()).trim());
    } finally { g.stop(); }
  }

  @Test public void verifyEmailAddress() {
    // Surrounding blanks are trimmed and the address is lower-cased.
    assertEquals("foo@example.com", JMailHandler.VerifyEmailAddress(" Foo@Example.COM "));
    assertNull(JMailHandler.VerifyEmailAddress("foo"));
    // A domain with no dot is rejected.
    assertNull(JMailHandler.VerifyEmailAddress("foo@example"));
    assertNull(JMailHandler.VerifyEmailAddress("a(b@example.com")); // fails InternetAddress
    assertNull(JMailHandler.VerifyEmailAddress(null));
  }
}
