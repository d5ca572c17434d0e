/*
 * Reads lines of text from an InputStream through a fixed byte buffer and decodes each line with
 * the single charset the constructor accepts, dropping the trailing \n or \r\n. readLine scans the
 * unread window between start and end for '\n'. If the buffered bytes run out first, it copies
 * them into a growing byte stream and refills the buffer until a '\n' appears. Every read and
 * close holds the input stream's monitor, so calls from several threads never interleave. At end
 * of stream readLine throws EOFException rather than returning null, and after close it throws
 * IOException.
 */
package reader;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

class LineReader implements Closeable {

	/** Buffer used to buffer the underlying InputStream; null once closed. */
	private byte[] buffer;

	/** Position of the next unread byte in {@link #buffer}. */
	private int start;
	/**
	 * Position just past the last valid byte in {@link #buffer}; -1 once the end of the stream is reached.
	 */
	private int end;

	/** The underlying InputStream. */
	private final InputStream input;

	/** The character set used for decoding. */
	private final Charset charset;

	public LineReader(InputStream in, Charset charset) {
		// The default capacity is 8192 bytes; lines longer than the buffer are still read whole
		// through the multi-read path in readLine.
		this(in, 8192, charset);
	}

	@SuppressWarnings("javadoc")
	public LineReader(InputStream in, int capacity, Charset charset) {
		if (in == null || charset == null) {
			// Throwing null raises a NullPointerException, so a null stream or charset fails here.
			throw null;
		}

		if (capacity <= 0) {
			throw new IllegalArgumentException("capacity <= 0"); //$NON-NLS-1$
		}

		// Any charset not equal to Charsets.supported is rejected, so every later decode by
		// charset.name() uses that one charset.
		if (!(charset.equals(Charsets.supported))) {
			throw new IllegalArgumentException("Unsupported encoding"); //$NON-NLS-1$
		}

		input = in;
		this.charset = charset;
		buffer = new byte[capacity];
	}

	@SuppressWarnings("javadoc")
	private void fillBuffer() throws IOException {
		// With a positive length, read blocks until it returns at least one byte or -1, so numRead
		// is never 0 here.
		int numRead = input.read(buffer, 0, buffer.length);
		if (numRead == -1) {
			throw new EOFException();
		}

		// This resets the window to the start of the buffer and overwrites any bytes still unread,
		// so callers must copy those bytes out before calling.
		start = 0;
		end = numRead;
	}

	@SuppressWarnings("javadoc")
	public boolean isEndOfStream() {
		// end is only -1 after fillBuffer fails inside readLine's multi-read loop; an EOFException
		// from the first refill leaves end unchanged, so this keeps returning false in that case.
		return end == -1;
	}

	public void close() throws IOException {
		synchronized (input) {
			// A second close does nothing, because the null buffer marks the reader as already
			// closed.
			if (buffer != null) {
				buffer = null;
				input.close();
			}
		}
	}

	public String readLine() throws IOException {
		synchronized (input) {
			// Are we still open?
			if (buffer == null) {
				throw new IOException("LineReader is closed"); //$NON-NLS-1$
			}

			// Do we need to fill our buffer?
			if (start >= end) {
				// Both fields start at 0, so the first call always fills the buffer.
				fillBuffer();
			}

			int lineEnd;
			for (lineEnd = start; lineEnd != end; ++lineEnd) {
				if (buffer[lineEnd] == '\n') {
					break;
				}
			}

			// We have reached the end of the line
			if (lineEnd != end) {
				// Support both unix and windows line endings
				int cr = (lineEnd != start && buffer[lineEnd - 1] == '\r' ? lineEnd - 1 : lineEnd);
				// For example, with buffered bytes "ab\r\ncd" and start 0, '\n' is at 3, so cr is
				// 2, "ab" is returned and start becomes 4. The lineEnd != start test keeps a '\r'
				// that belongs to the previous line out of this check.
				String str = new String(buffer, start, cr - start, charset.name());
				start = lineEnd + 1;
				return str;
			}

			/*
			 * We have reached the end of the buffer but have not found '\n' yet. Collect the line across several reads.
			 */
			ByteArrayOutputStream out = new ByteArrayOutputStream(end - start + 80) {
				@Override
				public String toString() {
					// Support both unix and windows line endings
					int length = (count > 0 && buf[count - 1] == '\r' ? count - 1 : count);

					try {
						return new String(buf, 0, length, charset.name());
					} catch (UnsupportedEncodingException e) {
						// The name comes from an existing Charset instance, so the runtime can
						// decode with it and this catch is not expected to run.
						throw new AssertionError(e);
					}
				}
			};

			for (;;) {
				// Keep the rest of the current buffer, then refill it.
				out.write(buffer, start, end - start);

				// Read a fresh buffer of data
				end = -1;
				// end is set to -1 first, so if this refill throws EOFException, isEndOfStream
				// reports true.
				fillBuffer();

				// Try to find the next '\n'
				for (lineEnd = start; lineEnd != end; ++lineEnd) {
					if (buffer[lineEnd] == '\n') {
						break;
					}
				}

				// We've reached the end of the line; we're done.
				if (lineEnd != end) {
					// When '\n' is the first byte of the new chunk, nothing is written, and a '\r'
					// left from the earlier chunk is removed by toString.
					if (lineEnd != start) {
						out.write(buffer, start, lineEnd - start);
					}
					start = lineEnd + 1;
					return out.toString();
				}
			}
		}
	}
}
