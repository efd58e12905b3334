package dravezo.util;

import java.io.IOException;

		/**
		 * ExecRuntime defines a common interface for executing processes based on defined
		 * command string and writing data to these processes
		 * via standard input and starting reading via standard out.
		 * The interface mimics behavior of the Java API Runtime class.
		 */
		public interface ExecRuntime {
			/**
			 * create the process specified and return immediately.
			 * @param command command string (execute + its options) 
			 * @return Process associated with the command string
			 * @throws IOException
			 */			
			public Process beginRuntimeExecProcess ( String [ ] command ) throws IOException ;
			/**
			 * wait for process completes
			 * @param waitedPid Process for which the method is supposed to wait to complete
			 * @return the result of the process
			 * @throws InterruptedException
			 */
			public int endRuntimeExecProcess ( Process waitedPid ) throws InterruptedException ;
}
