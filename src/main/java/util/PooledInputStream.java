/*
 * Wraps an InputStream in an object taken from a shared static queue: callers obtain one, read
 * through it, then release it for reuse. Read and skip never throw; they store the IOException and
 * return -1 (or 0 for skip), so callers check getException afterwards. release clears both fields
 * before queuing the wrapper, and the queue is only touched while its own monitor is held.
 */
package util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Queue;

public class PooledInputStream extends InputStream {
	private InputStream input;
	private IOException exception;

	private static final Queue POOL = QueueUtils.createQueue(0);

	PooledInputStream() {
	}

	/* package */void setInput(InputStream input) {
		this.input = input;
	}

	public static PooledInputStream obtain(InputStream input) {
		PooledInputStream p;

		synchronized (POOL) {
			// poll returns null when the queue is empty, and a new wrapper is created below in
			// that case.
			p = (PooledInputStream) POOL.poll();
		}

		if (p == null) {
			p = new PooledInputStream();
		}

		p.setInput(input);
		return p;
	}
	
	@Override
	public void close() throws IOException {
		// Closing the wrapped stream does not return the wrapper to the pool; release does that
		// separately.
		input.close();
	}
	
	@Override
	public synchronized void reset() throws IOException {
		input.reset();
	}
	
	@Override
	public void mark(int readLimit) {
		input.mark(readLimit);
	}
	
	@Override
	public boolean markSupported() {
		return input.markSupported();
	}

	public void release() {
		// After release, any call through a kept reference throws NullPointerException, because
		// input is null.
		exception = null;
		input = null;

		synchronized (POOL) {
			POOL.offer(this);
		}
	}
	
	@Override
	public int read() {
		int result = -1;

		try {
			result = input.read();
		} catch (IOException e) {
			// A failed read returns -1 just like end of stream, so only getException tells the two
			// cases apart.
			exception = e;
		}

		return result;
	}
	
	@Override
	public int read(byte[] buffer) {
		int result = -1;

		try {
			result = input.read(buffer);
		} catch (IOException e) {
			exception = e;
		}

		return result;
	}
	
	@Override
	public int read(byte[] buffer, int byteOffset, int byteCount) {
		int result = -1;

		try {
			result = input.read(buffer, byteOffset, byteCount);
		} catch (IOException e) {
			exception = e;
		}

		return result;
	}
	
	@Override
	public long skip(long byteCount) {
		long result = 0;
		
		try {
			result = input.skip(byteCount);
		} catch (IOException e) {
			exception = e;
		}

		return result;
	}
	
	@Override
	public int available() throws IOException {
		return input.available();
	}

	public IOException getException() {
		return exception;
	}
}
