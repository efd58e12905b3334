package dravezo.util;

import static org.junit.Assert.*;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ExecMailHandlerTest {

  @Rule public TemporaryFolder _fTmp = new TemporaryFolder();

  /** The body goes to the command's standard input; subject, cc and recipient fill its slots. */
  @Test public void sendsThroughCommand() throws Exception {
    File out = _fTmp.newFile();
    MailerTest.CatRuntime r = new MailerTest.CatRuntime(out);
    ExecMailHandler h = new ExecMailHandler(r, "mailer");
    assertTrue(h.mailIt("body", MailPropertiesFactory.TANotificationProperties("ta@test.example"), "subj", "to@test.example", "cc@test.example"));
    assertArrayEquals(new String[] { "mailer", "-s", "subj", "-c", "cc@test.example", "to@test.example" }, r._fCommand);
    assertEquals("body", MailerTest.read(out));
    assertTrue(h.mailIt("b2", null, "s", "t@test.example", null, null));
    assertArrayEquals(new String[] { "mailer", "-s", "s", "t@test.example" }, r._fCommand);
    assertEquals("b2", MailerTest.read(out));
    String[] handed = r._fHanded; // a call still running keeps its own command
    assertTrue(h.mailIt("b3", null, "s3", "u@test.example", null));
    assertEquals("t@test.example", handed[3]);
  }

  /** A mailer that exits with a failure status has not sent the mail. */
  @Test public void failureStatusIsNotSent() throws Exception {
    MailerTest.CatRuntime r = new MailerTest.CatRuntime(_fTmp.newFile(), "sh", "-c", "cat; exit 3");
    assertFalse(new ExecMailHandler(r, "mailer").mailIt("b", null, "s", "t@test.example", null));
  }

  /** A failure while waiting destroys the process and reaches the caller. */
  @Test public void failureDestroysProcess() throws Exception {
    final Process[] started = new Process[1];
    MailerTest.CatRuntime r = new MailerTest.CatRuntime(_fTmp.newFile(), "sleep", "20") {
      public Process beginRuntimeExecProcess(String[] command) throws IOException { return started[0] = super.beginRuntimeExecProcess(command); }
      public int endRuntimeExecProcess(Process p) throws InterruptedException { throw new InterruptedException("stop"); }
    };
    try { new ExecMailHandler(r, "mailer").mailIt("b", null, "s", "t@test.example", null); fail(); }
    catch (InterruptedException e) { assertEquals("stop", e.getMessage()); }
    assertTrue(started[0].waitFor(5, TimeUnit.SECONDS));
  }
}
