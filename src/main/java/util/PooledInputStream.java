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
		exception = null;
		input = null;

		synchronized (POOL) {
			POOL.offer(this);
		}
	}
	
	@Override
	public int read() {
		int bit = -1;

		try {
			bit = input.read();
		} catch (IOException e) {
			exception = e;
		}

		return bit;
	}
	
	@Override
	public int read(byte[] buffer) {
		int bit = -1;

		try {
			bit = input.read(buffer);
		} catch (IOException e) {
			exception = e;
		}

		return bit;
	}
	
	@Override
	public int read(byte[] buffer, int byteOffset, int byteCount) {
		int bit = -1;

		try {
			bit = input.read(buffer, byteOffset, byteCount);
		} catch (IOException e) {
			exception = e;
		}

		return bit;
	}
	
	@Override
	public long skip(long byteCount) {
		long bit = 0;
		
		try {
			bit = input.skip(byteCount);
		} catch (IOException e) {
			exception = e;
		}

		return bit;
	}
	
	@Override
	public int available() throws IOException {
		return input.available();
	}

	public IOException getException() {
		return exception;
	}
}
