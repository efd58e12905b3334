package dravezo.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Hashtable;

		/**
		 * Sends mail by running program -s subject [-c cc] to, with the body written to the
		 * process's standard input.
		 */
		public class ExecMailHandler
		extends MailHandler {
			static public final String
					RCSID = "$Id: ExecMailHandler.java 12342 2010-10-29 17:06:50Z jdoe $";
			
			/**
			 * instance of a mailer to run; the mail is presented on stdin
			 */
			private String[] _fPlainMailCommand =
				{ "" , "-s" , "" , "" };
			/**
			 * associated cc command to run, used when the cc parameter is specified
			 * by the caller to mailIt
			 */
			private String[] _fCCMailCommand =
				{ "" , "-s" , "" , "-c", "", "" };
			private ExecRuntime _fExecRuntime =
				null;

			/**
			 * The program fills slot 0 of both command templates.
			 */
			public ExecMailHandler ( ExecRuntime er , String program ) {
				_fExecRuntime =
					er;
				_fPlainMailCommand[0] =
					program;
				_fCCMailCommand[0] =
					program;
			}

			@Override
			public boolean mailIt ( InputStream stream , Hashtable<MailHandler.MsgKey, Object> mailProperties, String subject, String to) throws InterruptedException, IOException {
				return ( mailIt
						 ( stream , mailProperties , subject , to , null , null , null) );
			}

			@Override
			public boolean mailIt ( InputStream stream , Hashtable<MailHandler.MsgKey, Object> mailProperties, String subject, String to , String cc ) throws InterruptedException, IOException {
				return ( mailIt
						 ( stream , mailProperties , subject , to , cc , null , null ) );
			}

			@Override
			public boolean mailIt ( InputStream stream , Hashtable<MailHandler.MsgKey, Object> mailProperties, String subject, String to , String cc, String replyTo ) throws InterruptedException, IOException {
				return ( mailIt
						 ( stream , mailProperties , subject , to , cc , replyTo , null ) );
			}

			@Override
			public boolean mailIt ( InputStream stream , Hashtable<MailHandler.MsgKey, Object> mailProperties,
										   String subject,
										   String to ,
										   String cc ,
										   String replyTo ,
										   String from )
			throws InterruptedException , IOException {
				String [ ]
						command;
				// A non-null cc selects the longer template and goes into slot 4; the subject
				// always goes into slot 2. Each call fills its own copy of the template.
				if ( cc == null )
					command =
							_fPlainMailCommand.clone ( );
				else {
					command =
							_fCCMailCommand.clone ( );
					command[4] =
							cc;
				}
				command[2] =
						subject;
				// The recipient is always last: slot 3 without cc, slot 5 with it.
				command[command.length - 1] =
						to;
				Process pid =
						null;
				try {
					/* mail something */
					pid = _fExecRuntime.beginRuntimeExecProcess
					( command );
					/* send the server the mail contents */
					OutputStream os =
							pid.getOutputStream
							( );
					// Standard input is closed before waiting, because a mailer that reads to end
					// of input would not exit otherwise.
					Util.copy
					( stream , os );
					os.close
					( );
					stream.close
					( );
					int status =
							_fExecRuntime.endRuntimeExecProcess
							( pid );
					/* null the process id so that no destroy call is attempted */
					pid =
							null;
					// True only when the mailer exits with status 0.
					return ( 0 == status );
				} finally {
					/* always close the process and its streams */
					if ( null != pid )
						try {
							// Reached with pid still set only when something failed before the
							// wait. Its output streams are closed, the process is destroyed, and
							// an IOException while closing is dropped.
							pid.getInputStream
							( ).close
							( );
							pid.getErrorStream
							( ).close
							( );
							pid.destroy
							( );
							pid =
									null;
						} catch ( IOException eIO ) {
							/* ignored */
						}
				}
			}

			@Override
			public String toString() {
				return "ExecMailHandler: " + _fPlainMailCommand[0];
			}
}
