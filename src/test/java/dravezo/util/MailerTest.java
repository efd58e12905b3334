/*
 * Tests Mailer's two ways of sending, and shares two helpers with the other mail tests. With the
 * "java" program, mail goes through JavaMail to a GreenMail server that startServer places on the
 * port of the JVM's default mail session. Any other program name runs through an ExecRuntime, here
 * a CatRuntime that records the command and pipes the body through cat into a file. Mailer's
 * program and runtime are static, so each test resets them afterwards.
 */
package dravezo.util;

import static org.junit.Assert.*;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Properties;

import javax.mail.Message;
import javax.mail.Session;
import javax.mail.internet.MimeMessage;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

public class MailerTest {

  @Rule public TemporaryFolder _fTmp = new TemporaryFolder();

  /**
   * Puts Mailer back on JavaMail with no custom runtime, since both settings are static and would
   * otherwise leak into later tests.
   */
  @After public void javaMail() { Mailer.setMailProgram("java"); Mailer.setExecRuntime(null); }

  /**
   * Starts GreenMail on loopback at the port of the JVM's default mail session, which the mailers
   * use; the first call fixes that session on a free port.
   */
  static GreenMail startServer() throws IOException {
    // Port 0 asks the system for any free port; the socket is closed before GreenMail binds that
    // port.
    ServerSocket free = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
    Properties p = new Properties();
    p.setProperty("mail.smtp.host", "127.0.0.1");
    p.setProperty("mail.smtp.port", "" + free.getLocalPort());
    p.setProperty("mail.smtp.localhost", "localhost");
    p.setProperty("mail.from", "box@test.example");
    free.close();
    // getDefaultInstance builds the session only on its first call and returns that same session
    // later, ignoring p, so the port is read back from s rather than from free.
    Session s = Session.getDefaultInstance(p, null);
    GreenMail g = new GreenMail(new ServerSetup(Integer.parseInt(s.getProperty("mail.smtp.port")), "127.0.0.1", "smtp"));
    g.start();
    return g;
  }

  /** Records the command it is handed and runs cat into a file instead. */
  static class CatRuntime implements ExecRuntime {
    /**
     * _fCommand is a copy taken at hand-over, while _fHanded is the caller's own array, so a later
     * change made by the caller shows up only in _fHanded.
     */
    String[] _fCommand, _fHanded;
    final File _fOut;
    final String[] _fRun;
    /**
     * With no command given, cat is run, which copies the body written to its standard input into
     * the output file.
     */
    CatRuntime(File out, String... run) { _fOut = out; _fRun = 0 < run.length ? run : new String[] { "cat" }; }
    public Process beginRuntimeExecProcess(String[] command) throws IOException {
      _fCommand = command.clone();
      _fHanded = command;
      // The process's standard output goes to _fOut, so the file ends up holding whatever the
      // mailer wrote to standard input.
      return new ProcessBuilder(_fRun).redirectOutput(_fOut).start();
    }
    /**
     * The exit status is passed back, so a nonzero status such as the 3 from "exit 3" reaches the
     * mailer.
     */
    public int endRuntimeExecProcess(Process p) throws InterruptedException { return p.waitFor(); }
  }

  static String read(File f) throws IOException { return new String(Files.readAllBytes(f.toPath())); }

  @Test public void sendsThroughJavaMail() throws Exception {
    GreenMail g = startServer();
    try {
      assertTrue(Mailer.mailIt("hello", "subj", "to@test.example", "cc@test.example"));
      // GreenMail stores a copy for each recipient, so one mail with a cc counts as two received
      // messages.
      assertTrue(g.waitForIncomingEmail(5000, 2)); // one copy for to, one for cc
      MimeMessage m = g.getReceivedMessages()[0];
      assertEquals("subj", m.getSubject());
      assertEquals("hello", ((String)m.getContent()).trim());
      assertEquals("cc@test.example", m.getRecipients(Message.RecipientType.CC)[0].toString());
      // With a cc given, replies go to the recipient.
      assertEquals("to@test.example", m.getReplyTo()[0].toString());
      // Under "archivetest" only the subject matching the error-report form is delivered; the
      // other mail still returns true.
      Mailer.setMailProgram("archivetest"); // sends only error reports
      assertTrue(Mailer.mailIt("x", "other", "to@test.example", null));
      assertTrue(Mailer.mailIt("x", "GradeGrinder Error 1", "to@test.example", null));
      assertTrue(g.waitForIncomingEmail(5000, 3));
      // Three messages in all: the two copies from before plus the single report, so the "other"
      // mail was not delivered.
      assertEquals(3, g.getReceivedMessages().length);
      int reports = 0;
      for (MimeMessage r : g.getReceivedMessages())
        if ("GradeGrinder Error 1".equals(r.getSubject())) {
          reports++;
          assertEquals(Mailer.LPLBUGS_ADDRESS, r.getReplyTo()[0].toString()); // no cc: replies go to the reports address
        }
      assertEquals(1, reports);
    } finally { g.stop(); }
  }

  @Test public void sendsThroughExternalCommand() throws Exception {
    File out = _fTmp.newFile();
    CatRuntime r = new CatRuntime(out);
    Mailer.setExecRuntime(r);
    Mailer.setMailProgram("mailer");
    assertTrue(Mailer.mailIt("body text", "subj", "to@test.example", "cc@test.example"));
    assertArrayEquals(new String[] { "mailer", "-s", "subj", "-c", "cc@test.example", "to@test.example" }, r._fCommand);
    assertEquals("body text", read(out));
    assertTrue(Mailer.mailIt("b", "s", "t@test.example", null));
    assertArrayEquals(new String[] { "mailer", "-s", "s", "t@test.example" }, r._fCommand);
    // handed is the array the second call passed; checking its recipient slot after the third call
    // shows that the third call built a fresh array.
    String[] handed = r._fHanded; // a call still running keeps its own command
    assertTrue(Mailer.mailIt("c", "s2", "u@test.example", null));
    assertEquals("t@test.example", handed[3]);
    // A mailer that exits with status 3 makes mailIt return false.
    Mailer.setExecRuntime(new CatRuntime(out, "sh", "-c", "cat; exit 3"));
    assertFalse(Mailer.mailIt("d", "s", "t@test.example", null));
  }
}
