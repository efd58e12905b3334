/*
 * Tests MailPropertiesFactory's builders and its command-line main. Each builder returns a map
 * keyed by MsgKey, with the TYPE entry set to its own MsgType; only the grade-report builders add
 * a SUBMISSIONID.
 */
package dravezo.util;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

import dravezo.util.MailHandler.MsgKey;
import dravezo.util.MailHandler.MsgType;

public class MailPropertiesFactoryTest {

  /** The command-line main prints the headers a grade report would carry. */
  @Test public void mainPrintsHeaders() {
    PrintStream out = System.out;
    ByteArrayOutputStream bs = new ByteArrayOutputStream();
    System.setOut(new PrintStream(bs, true));
    // Standard output is restored in finally, even if main throws.
    try { MailPropertiesFactory.main(new String[0]); } finally { System.setOut(out); }
    String o = bs.toString();
    // main builds a grade report with submission 1 for a sample address and prints each entry as a
    // "X-GG-KEY: value" header line.
    assertTrue(o, o.contains("X-GG-TYPE: STUDENT_GRADE_REPORT") && o.contains("X-GG-SUBMISSIONID: 1")
               && o.contains("X-GG-EMAIL: student@mail.example"));
  }

  /** Only grade reports carry a submission id; each builder sets its own type. */
  @Test public void buildersSetTypeAndSubmission() {
    // The id is stored boxed as an Integer, so it equals the literal 7 here.
    assertEquals(7, MailPropertiesFactory.InstructorGradeReportProperties("i@test.example", 7).get(MsgKey.SUBMISSIONID));
    assertEquals(MsgType.INSTRUCTOR_GRADE_REPORT, MailPropertiesFactory.InstructorGradeReportProperties("i@test.example", 7).get(MsgKey.TYPE));
    // Two entries and no submission id: the type plus one other.
    assertEquals(2, MailPropertiesFactory.StrandedEmailProperties("s@test.example").size());
    assertEquals(MsgType.STUDENT_PASSWORD_RETRIEVAL, MailPropertiesFactory.StudentPasswordRetrieval("s@test.example").get(MsgKey.TYPE));
    assertEquals(MsgType.INSTRUCTOR_PASSWORD_RETRIEVAL, MailPropertiesFactory.InstructorPasswordRetrieval("s@test.example").get(MsgKey.TYPE));
    assertEquals(MsgType.TA_NOTIFICATION, MailPropertiesFactory.TANotificationProperties("t@test.example").get(MsgKey.TYPE));
    // A null address makes the builder throw NullPointerException rather than store a null.
    try { MailPropertiesFactory.StrandedEmailProperties(null); fail(); } catch (NullPointerException e) {}
  }
}
