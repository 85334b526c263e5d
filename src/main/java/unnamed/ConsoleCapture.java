package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/**
 * Thread that collects console messages in an in-memory buffer.
 *
 * <p>Redirecting the console is not supported, so running the thread only records a note
 * saying so. Failures are written to the same buffer.</p>
 */
public final class ConsoleCapture extends Thread {
	/** Backing store containing the collected output. */
	private ByteArrayOutputStream m_buffer = new ByteArrayOutputStream();
	/** Writer wrapping {@link #m_buffer} for convenient text access. */
	private PrintStream m_printer = new PrintStream(m_buffer);
	private boolean done = true;

	/**
	 * Returns the collected output.
	 *
	 * @return accumulated output as string
	 */
	public final String getOutput() {
		return m_buffer.toString();
	}

	/**
	 * Appends the specified line to the buffer.
	 *
	 * @param line message to append without trailing line break
	 */
	private synchronized void writeLine(String line) {
		m_printer.println(line);
	}

	/**
	 * Appends a line built from the context and the exception message to the buffer.
	 *
	 * @param context short description of the failure
	 * @param e occurred exception
	 */
	private void logError(String context, Exception e) {
		writeLine(context + " : " + e.getMessage());
	}

	public final void run() {
		try {
			writeLine("no redirect possible");
			return;
		} catch (Exception e) {
			logError("console stream not opened", e);
			return;
		}
	}
}
