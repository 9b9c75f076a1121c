/*
 * MockWebServer dispatcher for the download tests. video builds a body with a known pattern, and
 * dispatch answers a plain request with all of it and a ranged one with 206 and the slice.
 */
package app.download;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * Serves one video body, honouring "bytes=start-[end]" ranges as a video host does.
 */
public class RangeDispatcher extends Dispatcher {

    public static byte[] video(int size) {
        byte[] video = new byte[size];
        for (int i = 0; i < size; i++) {
            // Each byte is its index cut to 8 bits, so the values repeat every 256.
            video[i] = (byte) i;
        }
        return video;
    }

    private final byte[] body;

    public RangeDispatcher(byte[] body) {
        this.body = body;
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        MockResponse response = new MockResponse().addHeader("Content-Type", "video/mp4").addHeader("Accept-Ranges", "bytes");
        String range = request.getHeader("Range");
        if (range == null) {
            // With no Range header, the whole body goes out with the default status 200.
            return response.setBody(new Buffer().write(body));
        }
        // A limit of -1 keeps the empty part after a trailing dash, so "bytes=500-" splits into
        // "500" and "".
        String[] bounds = range.substring("bytes=".length()).split("-", -1);
        int start = Integer.parseInt(bounds[0]);
        // An end past the body is cut to the last byte: "bytes=2500-9999" on 3000 bytes gives
        // 2500-2999 and a 500-byte body.
        int end = bounds[1].isEmpty() ? body.length - 1 : Math.min(Integer.parseInt(bounds[1]), body.length - 1);
        return response.setResponseCode(206)
                .addHeader("Content-Range", "bytes " + start + "-" + end + "/" + body.length)
                .setBody(new Buffer().write(body, start, end - start + 1));
    }
}
