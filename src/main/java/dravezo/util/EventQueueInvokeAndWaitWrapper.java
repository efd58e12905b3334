package dravezo.util;

import java.awt.EventQueue;

/**
 * Runs a Runnable on the event dispatch thread and waits for it; the Runnable may leave a result
 * with setReturn for the caller to take with getReturn.
 */
public class EventQueueInvokeAndWaitWrapper
{
	private Object _fReturn;

	public void invokeAndWait(Runnable r) {
		if (EventQueue.isDispatchThread()) {
			r.run();
			return;
		}
		try {
			EventQueue.invokeAndWait(r);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		} catch (java.lang.reflect.InvocationTargetException e) {
			throw new RuntimeException(e.getCause());
		}
	}

	public void setReturn(Object ret) {
		_fReturn = ret;
	}

	public Object getReturn() {
		return _fReturn;
	}
}
