/*
 * Checks how ExceptionInterpreter classifies exceptions: by class and message for real socket
 * failures on the loopback address, and by message rules on exceptions built by hand. It also
 * checks toHiddenString, which shows spaces, tabs, line ends, bars and backslashes as visible
 * escapes.
 */
package dravezo.util;

import static org.junit.Assert.*;

import java.io.IOException;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;

import org.junit.Test;

public class ExceptionInterpreterTest {

  /** Exceptions the runtime really throws, on loopback, are classified. */
  @Test public void classifiesRuntimeExceptions() throws Exception {
    InetAddress lo = InetAddress.getLoopbackAddress();
    // Port 0 lets the system pick a free port; closing the server leaves nothing listening there,
    // so the connect is refused.
    ServerSocket ss = new ServerSocket(0, 1, lo);
    int port = ss.getLocalPort();
    ss.close();
    try { new Socket(lo, port).close(); fail(); }
    catch (ConnectException e) {
      assertTrue(e.getMessage(), ExceptionInterpreter.IsConnectException_ConnectionRefused(e));
      assertFalse(ExceptionInterpreter.IsIOException_TimedOut(e));
    }
    // A socket closed before it connects throws SocketException on getInputStream.
    Socket s = new Socket();
    s.close();
    try { s.getInputStream(); fail(); }
    catch (SocketException e) { assertTrue(ExceptionInterpreter.IsSocketException_SocketClosed(e)); }
  }

  @Test public void messageAndClassRules() {
    // The leading space is accepted, but the same text in a plain IOException is not, so the class
    // counts as well as the message.
    assertTrue(ExceptionInterpreter.IsSocketException_SocketClosed(new SocketException(" Socket closed")));
    assertFalse(ExceptionInterpreter.IsSocketException_SocketClosed(new IOException("socket closed")));
    assertTrue(ExceptionInterpreter.IsIOException_TimedOut(new SocketTimeoutException()));
    assertTrue(ExceptionInterpreter.IsIOException_TimedOut(new IOException("Connect timed out")));
    assertTrue(ExceptionInterpreter.IsConnectException_ConnectionTimedOut(new ConnectException("Connection timed out")));
    assertTrue(ExceptionInterpreter.IsIOException_ReadTimedOut(new SocketTimeoutException("Read timed out")));
    assertFalse(ExceptionInterpreter.IsIOException_ReadTimedOut(new IOException("x read timed out")));
    assertTrue(ExceptionInterpreter.IsMalformedURLException_UnknownProtocol(new java.net.MalformedURLException("unknown protocol: foo")));
    // A null exception gives false, and so does an exception with no message, even for an empty
    // text.
    assertFalse(ExceptionInterpreter.IsExceptionMessageStartsWith(null, IOException.class, ""));
    assertFalse(ExceptionInterpreter.IsExceptionMessageContains(new IOException(), IOException.class, ""));
    // Trims the outer spaces and lower-cases the rest.
    assertEquals("connection refused", ExceptionInterpreter.CanonicalizeMessage("  Connection Refused "));
  }

  @Test public void toHiddenString() {
    // A leading space becomes \_, a tab becomes \t, and the trailing space is shown followed by a
    // bar.
    assertEquals("\\_a\\tb |", ExceptionInterpreter.toHiddenString(" a\tb "));
    // A bar, a backslash, CR and LF each become a two-character escape.
    assertEquals("x\\|\\\\\\r\\n", ExceptionInterpreter.toHiddenString("x|\\\r\n"));
    assertEquals("", ExceptionInterpreter.toHiddenString(""));
    assertNull(ExceptionInterpreter.toHiddenString((Object)null));
    assertEquals("m", ExceptionInterpreter.Report("m"));
  }
}
