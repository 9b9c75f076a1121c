/*
 * Reads lines from a byte stream through one fixed buffer, splitting on LF, dropping a CR just
 * before it, and decoding with the given charset. When the newline is already buffered, readLine
 * returns the line directly. Otherwise it copies the partial line into a growing output stream and
 * refills until a newline appears. pos and end bound the unread bytes, with end -1 meaning end of
 * stream. readLine and close both lock on the input stream.
 */
package textio;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

/**
 * LineReader 按行读取字节流，并用指定的字符集解码每一行。
 * 
 * 目前只用到一个缓存区，一行跨越缓存区时先把已读部分复制到临时输出流再续读。
 */
public class LineReader implements Closeable {
	public final InputStream in;
	public final Charset charset;
	public byte[] buf;
	public int pos;
	public int end;

	public LineReader(InputStream in, Charset charset) {
		this(in, 8192, charset);
	}

	public LineReader(InputStream in, int capacity, Charset charset) {
		if (in == null || charset == null) {
			throw new NullPointerException();
		}

		if (capacity <= 0) {
			throw new IllegalArgumentException("capacity <= 0");
		}

		if (!charset.equals(Charsets.SUPPORTED)) {
			throw new IllegalArgumentException("Unsupported encoding");
		}

		this.in = in;
		this.charset = charset;
		this.buf = new byte[capacity];
	}

	/**
	 * 是否已读到文件尾
	 */
	public boolean isEof() {
		return end == -1;
	}

	public String readLine() throws IOException {
		synchronized (in) {
			// 如果缓存区已释放（已关闭）则抛出异常
			if (buf == null) {
				throw new IOException("LineReader is closed");
			}
			
			// An empty window triggers a refill, which throws EOFException once the stream is
			// exhausted.
			if (pos >= end) {
				fillBuffer();
			}
			
			// search for newline
			for (int i = pos; i != end; ++i) {
				if (buf[i] != '\n') {
					continue;
				}
				// For CR LF endings the CR is excluded; the i != pos check keeps an empty line
				// from reading the byte before pos.
				int lineEnd = (i != pos && buf[i - 1] == '\r') ? i - 1 : i;
				String res = new String(buf, pos, lineEnd - pos, charset.name());
				pos = i + 1;
				return res;
			}

			// no luck, we have to allocate a new read buffer
			ByteArrayOutputStream out = new ByteArrayOutputStream(
					(end - pos) + 80) {
				@Override
				public String toString() {
					// Strips any trailing CR, including one that ended the previous chunk when CR
					// and LF straddle a refill.
					int length = (count > 0 && buf[count - 1] == '\r') ? count - 1
							: count;
					try {
						return new String(buf, 0, length, charset.name());
					} catch (UnsupportedEncodingException e) {
						throw new AssertionError(e); // Since we control the
														// charset
														// this will never
														// happen.
					}
				}
			};

			for (;;) {
				out.write(buf, pos, end - pos);
				// Mark unfilled
				end = -1;
				fillBuffer();
				// search for newline
				for (int i = pos; i != end; ++i) {
					if (buf[i] != '\n') {
						continue;
					}
					// When the LF is the first byte of the refilled chunk there is nothing new to
					// append.
					if (i != pos) {
						out.write(buf, pos, i - pos);
					}
					pos = i + 1;
					return out.toString();
				}
			}
		}
	}

	/**
	 * 读取一块数据进缓存区。
	 */
	public final void fillBuffer() throws IOException {
		// 尝试填满整个缓存区
		int readCount = in.read(buf, 0, buf.length);
		// At end of stream end becomes -1 and EOFException propagates out of readLine.
		if (readCount == -1) {
			end = -1;
			throw new EOFException();
		}
		pos = 0;
		end = readCount;
	}

	@Override
	public void close() throws IOException {
		synchronized (in) {
			// A null buf marks the reader closed, so a second close does nothing and later
			// readLine calls throw.
			if (buf != null) {
				buf = null;
				in.close();
			}
		}
	}
}
