/*
 * Static helpers for dispatching work between the main looper and RenderScheduler, quietly closing
 * files and sockets, and counting CPUs. Most of the code handles HTTP headers. It reads the total
 * size from Content-Length or Content-Range, checks that a response is usable video data, and
 * records a response's metadata as a DbEntry keyed by url and track. It also builds raw HTTP/1.1
 * response header blocks and Range request values. Header text is written as "Name: value" lines
 * ending in CRLF, and each response block built here ends with Connection: close and an empty
 * line.
 */
package app.util;

import app.download.DownloadConfig;
import app.download.DownloadInfo;

import app.http.HttpRequest;
import app.http.HttpResponse;

import app.database.DbEntry;
import app.database.DownloadDatabase;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.Closeable;
import java.io.File;
import java.io.FilenameFilter;
import java.io.RandomAccessFile;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import executor.NamedTask;
import executor.RenderScheduler;

import org.json.JSONObject;

/**
 * 一些对http操作的工具类。
 */
public final class HttpUtils {

    /**
     * 主线程使用
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static final Charset utf8 = Charset.forName("UTF-8");

    /**
     * 在主线程执行，当前为主线程时直接执行<br/>
     *
     * @param task 任务
     */
    public static void runOnUiThread(Runnable task) {
        // Null is ignored. On the main thread the task runs before this returns; otherwise it is
        // queued to the main looper and runs later.
        if (task != null) {
            if (isMainThread()) {
                task.run();
            } else {
                mainHandler.post(task);
            }
        }
    }

    /**
     * 当前为主线程时交给RenderScheduler执行，否则在当前线程直接执行<br/>
     *
     * @param task 任务
     */
    public static void runTask(NamedTask task) {
        // The reverse of runOnUiThread: a call from the main thread moves the task to
        // RenderScheduler, while on any other thread it runs inline and blocks the caller.
        if (task != null) {
            if (isMainThread()) {
                RenderScheduler.execute(task);
            } else {
                task.run();
            }
        }
    }

    public static boolean isMainThread() {
        return Thread.currentThread() == Looper.getMainLooper().getThread();
    }

    /**
     * Exceptions from close are swallowed, so this can sit in a finally block without hiding an
     * earlier error.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * 同步刷新文件并关闭。
     * 注意，不会抛出异常
     * ↖(^ω^)↗
     *
     * @param file 文件
     */
    public static void syncAndClose(RandomAccessFile file) {
        if (file != null) {
            try {
                // Forces written bytes to the device before closing. If the sync throws, the file
                // is still closed in finally.
                file.getFD().sync();
            } catch (Throwable ignored) {
            } finally {
                closeQuietly(file);
            }
        }
    }

    public static void closeServerSocket(ServerSocket socket) {
        if (socket != null) {
            try {
                socket.close();
            } catch (Throwable ignored) {
            }
        }
    }

    public static void closeSocket(Socket socket) {
        if (socket != null) {
            try {
                socket.close();
            } catch (Throwable ignored) {
            }
        }
    }

    public static int cpuCount() {
        // From JELLY_BEAN_MR1 on, the runtime's processor count is used, floored at 1.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return Math.max(Runtime.getRuntime().availableProcessors(), 1);
        }
        // Matches names that are "cpu" followed only by digits, such as cpu0, so entries like
        // cpufreq or cpuidle are excluded.
        class CpuFilter implements FilenameFilter {
            /**
             * cpu目录
             */
            Pattern pattern = Pattern.compile("^cpu[0-9]+$");

            @Override
            public boolean accept(File dir, String name) {
                return pattern.matcher(name).matches();
            }
        }
        // Stays 1 when the sysfs directory is absent, cannot be listed or throws.
        int count = 1;
        File dir = new File("/sys/devices/system/cpu/");
        try {
            if (dir.exists()) {
                File[] dirs = dir.listFiles(new CpuFilter());
                if (dirs != null) {
                    // Example: entries cpu0 to cpu3 give 4.
                    count = Math.max(dirs.length, 1);
                }
            }
        } catch (Throwable ignored) {
        }
        return count;
    }

    /**
     * 是否为视频数据<br/>
     *
     * @param contentType contentType
     * @return return 结果
     */
    public static boolean isVideoContentType(String contentType) {
        // Null gives false. Any video/ prefix passes, but the two octet-stream types must match
        // exactly, so a value with parameters appended to them is rejected.
        return contentType != null && (contentType.startsWith("video/")
                || "application/octet-stream".equals(contentType) || "binary/octet-stream".equals(contentType));
    }

    /**
     * 获取响应数据的 Content-Length 或者 Content-Range
     *
     * @param response response
     * @return return desc
     */
    public static int getContentLength(HttpResponse response) {
        // Returns -1 for a null response, any status other than 200 or 206, a missing header or a
        // value that is not a plain int.
        if (response == null) {
            return -1;
        }
        if (response.getCode() == 200) {
            String str = response.getHeader("Content-Length", null);
            return parseIntOr(str, -1);
        } else if (response.getCode() == 206) {
            String range = response.getHeader("Content-Range", null);
            if (!TextUtils.isEmpty(range)) {
                int divider = range.lastIndexOf("/");
                // Requires at least one character after the slash, so a trailing slash yields -1.
                if (divider >= 0 && divider < range.length() - 1) {
                    String str = range.substring(divider + 1);
                    return parseIntOr(str, -1);
                }
            }
        }
        return -1;
    }

    /**
     * 解析为int，否则返回0
     *
     * @param str str
     * @return return desc
     */
    public static int parseInt(String str) {
        // A bad value and a real "0" both give 0, so callers cannot tell them apart.
        return parseIntOr(str, 0);
    }

    /**
     * 解析为int，否则返回默认值
     *
     * @param str str
     * @return return desc
     */
    public static int parseIntOr(String str, int defaultValue) {
        if (TextUtils.isEmpty(str)) {
            return defaultValue;
        }
        try {
            // Integer.parseInt does not trim, so " 42", values beyond the int range and non-digits
            // all give the default.
            return Integer.parseInt(str);
        } catch (NumberFormatException ignored) {
        }
        return defaultValue;
    }

    public static String headersToString(Map<String, String> headers) {
        if (headers == null || headers.size() == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        Iterator<Map.Entry<String, String>> it = headers.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, String> entry = it.next();
            // One line per entry, in the map's iteration order. Null or empty maps give an empty
            // string.
            sb.append(entry.getKey()).append(": ").append(entry.getValue()).append("\r\n");
        }
        return sb.toString();
    }

    /**
     * 移除Host、Keep-Alive、Connection、Proxy-Connection这些头
     *
     * @param headers
     */
    public static List<DownloadInfo.Header> removeHopHeaders(List<DownloadInfo.Header> headers) {
        // Null or empty input returns null, not an empty list.
        if (headers == null || headers.size() == 0) {
            return null;
        }
        if (DownloadConfig.debugEnabled) {
            for(int i = 0, j = headers.size(); i < j; i++) {
                DownloadInfo.Header header = headers.get(i);
                if (header != null) {
                    String key = header.name;
                    String value = header.value;
                }
            }
        }
        List<DownloadInfo.Header> toRemove = new ArrayList<>();
        String temp;
        for(DownloadInfo.Header header : headers) {
            temp = header.name;
            // Names are compared exactly and case-sensitively against the four names.
            if ("Host".equals(temp)
                    || "Keep-Alive".equals(temp)
                    || "Connection".equals(temp)
                    || "Proxy-Connection".equals(temp)
                    ) {
                toRemove.add(header);
            }
        }
        // Removes from the list that was passed in and returns that same instance.
        headers.removeAll(toRemove);
        if (DownloadConfig.debugEnabled) {
            String key;
            String value;
            for(int i = 0, j = headers.size(); i < j; i++) {
                DownloadInfo.Header header = headers.get(i);
                if (header != null) {
                    key = header.name;
                    value = header.value;
                }
            }
        }
        return headers;
    }

    public static DbEntry resolveEntry(HttpResponse response, DownloadDatabase database, String url, int track) {
        // An existing record for url and track is returned as is, and the response is not
        // examined.
        DbEntry entry = database.query(url, track);
        if (entry == null) {
            int contentLength = getContentLength(response);
            String contentType = response.getHeader("Content-Type", null);
            // A record is created only for a positive length and a non-empty Content-Type;
            // otherwise null is returned and nothing is stored. For a 206 response, the stored
            // size is the total from Content-Range.
            if (contentLength > 0 && !TextUtils.isEmpty(contentType)) {
                String requestUrl;
                String requestHeaders;
                String responseHeaders;
                HttpRequest request = response.getRequest();
                if (request != null) {
                    requestUrl = request.url;
                    requestHeaders = headersToString(request.headers);
                } else {
                    requestUrl = "";
                    requestHeaders = "";
                }
                responseHeaders = headersListToString(response.getHeaders());
                String extraStr = "";
                // The extra field is JSON holding the request url and both header blocks as CRLF
                // text. If building it fails, an empty string is stored.
                try {
                    JSONObject extra = new JSONObject();
                    extra.put("requestUrl", requestUrl);
                    extra.put("requestHeaders", requestHeaders);
                    extra.put("responseHeaders", responseHeaders);
                    extraStr = extra.toString();
                } catch (Throwable ignored) {
                }
                entry = new DbEntry(url, contentType, contentLength, track, extraStr);
                database.insert(entry);
            }
        }
        return entry;
    }

    public static String headersListToString(List<DownloadInfo.Header> headers) {
        if (headers == null || headers.size() == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        DownloadInfo.Header header;
        for(int i = 0, j = headers.size(); i < j; i++) {
            header = headers.get(i);
            // Null list entries are skipped. A null name or value is appended as the text "null".
            if (header != null) {
                sb.append(header.name).append(": ").append(header.value).append("\r\n");
            }
        }
        return sb.toString();
    }

    /**
     * 构造返回值<br/>
     *
     * @param response response
     * @param start 请求的开始
     * @return return desc
     */
    public static String buildResponseHeaders(HttpResponse response, int start) {
        if (response == null) {
            return null;
        }
        // Returns null for an unsuccessful response, so an error status produces no header block.
        if (!response.isSuccessful()) {
            return null;
        }
        StringBuilder result = new StringBuilder();
        // Example status line: "HTTP/1.1 206 Partial Content", with the protocol upper-cased.
        String protocol = response.getProtocol().toUpperCase();
        result.append(protocol).append(" ").append(response.getCode()).append(" ").append(response.getMessage()).append("\r\n");
        if (DownloadConfig.debugEnabled) {
            new StringBuilder().append(protocol).append(" ").append(response.getCode()).append(" ").append(response.getMessage());
        }
        List<DownloadInfo.Header> headers = response.getHeaders();
        // 移除部分逐跳字段
        headers = removeHopHeaders(headers);
        // Set once a Content-Range header, or Accept-Ranges with the value bytes, is seen. If it
        // stays false, a Content-Range line is added below.
        boolean accept_ranges_found = false;
        if (headers != null) {
            DownloadInfo.Header header;
            for(int i = 0, j = headers.size(); i < j; i++) {
                header = headers.get(i);
                if (header != null) {
                    String key = header.name;
                    String value = header.value;
                    result.append(key).append(": ").append(value).append("\r\n");
                    if (!accept_ranges_found) {
                        if ("Content-Range".equalsIgnoreCase(key)) {
                            accept_ranges_found = true;
                        } else if ("Accept-Ranges".equalsIgnoreCase(key)) {
                            if ("bytes".equalsIgnoreCase(value)) {
                                accept_ranges_found = true;
                            }
                        }
                    }
                }
            }
        }
        // Content-Range 此处单独处理
        if (!accept_ranges_found) {
            // Example: start 0 and length 100 give "bytes 0-99/100". A negative start is clamped
            // to 0, and nothing is added when the length is unknown.
            int contentLength = getContentLength(response);
            if (contentLength > 0) {
                // bytes 0-99/100
                result.append("Content-Range").append(": ").append("bytes ").
                        append(Math.max(start, 0)).append("-").
                        append(contentLength - 1).
                        append("/").append(contentLength).
                        append("\r\n");
            }
        }
        // The empty line after Connection: close ends the header section.
        result.append("Connection").append(": ").append("close").append("\r\n").append("\r\n");
        return result.toString();
    }

    /**
     * entry must be non-null. A start of 0 or less answers 200 with the full Content-Length; a
     * positive start answers 206 for the rest of the file. Example: size 1000 and start 400 give
     * Content-Range "bytes 400-999/1000" and Content-Length 600. Accept-Ranges: bytes is always
     * sent.
     */
    public static String buildResponseHeader(DbEntry entry, int start) {
        StringBuilder sb = new StringBuilder();
        if (start <= 0) {
            sb.append("HTTP/1.1 200 OK").append("\r\n");
        } else {
            sb.append("HTTP/1.1 206 Partial Content").append("\r\n");
        }
        sb.append("Accept-Ranges").append(": ").append("bytes").append("\r\n");
        sb.append("Content-Type").append(": ").append(entry.contentType).append("\r\n");
        if (start <= 0) {
            sb.append("Content-Length").append(": ").append(entry.size).append("\r\n");
        } else {
            sb.append("Content-Range").append(": ").append("bytes").append(" ").append(start).append("-").append(entry.size - 1).append("/").append(entry.size).append("\r\n");
            sb.append("Content-Length").append(": ").append(entry.size - start).append("\r\n");
        }
        sb.append("Connection").append(": ").append("close").append("\r\n").append("\r\n");

        return sb.toString();
    }

    /**
     * Returns null when every check passes, otherwise text naming the first failure. The checks
     * run in order: null response, status, Content-Type, length, then Accept-Ranges if checkRange
     * is set, then the body if checkBody is set.
     */
    public static String checkResponse(HttpResponse response, boolean checkRange, boolean checkBody) {
        if (response == null) {
            return "response null";
        }
        if (!response.isSuccessful()) {
            if (DownloadConfig.debugEnabled) {
                new StringBuilder().append("response code: ").append(response.getCode());
            }
            return "response code: " + response.getCode();
        }
        String contentType = response.getHeader("Content-Type", null);
        if (!isVideoContentType(contentType)) {
            if (DownloadConfig.debugEnabled) {
                new StringBuilder().append("Content-Type: ").append(contentType);
            }
            return "Content-Type: " + contentType;
        }

        int contentLength = getContentLength(response);
        // Uses the same rule as getContentLength, so a 206 response passes on its total size.
        if (contentLength <= 0) {
            if (DownloadConfig.debugEnabled) {
                new StringBuilder().append("Content-Length: ").append(contentLength);
            }
            return "Content-Length: " + contentLength;
        }
        if (checkRange) {
            String acceptRange = response.getHeader("Accept-Ranges", null);
            // A substring test: any value containing "bytes" passes, and a missing header fails.
            if (acceptRange == null || !acceptRange.contains("bytes")) {
                if (DownloadConfig.debugEnabled) {
                    new StringBuilder().append("Accept-Ranges: ").append(acceptRange);
                }
                return "Accept-Ranges: " + acceptRange;
            }
        }
        if (checkBody && response.getBody() == null) {
            return "response body null";
        }
        return null;
    }

    /**
     * 构造Range请求头的值
     *
     * @param start 请求的开始
     * @param end 请求的结束
     * @return return 如果始末均为-1，返回null
     */
    public static String buildRangeHeader(int start, int end) {
        // Example: (0, 499) gives "bytes=0-499", and (0, -1) gives null.
        String range = buildRange(start, end);
        return range == null ? null : "bytes=" + range;
    }

    /**
     * start >= 0 with end > 0 gives "start-end", a positive start alone gives "start-", and a
     * negative start with end > 0 gives "-end". Any other pair, such as (0, -1) or (-1, -1), gives
     * null.
     */
    public static String buildRange(int start, int end) {
        if (start >= 0 && end > 0) {
            return start + "-" + end;
        } else if (start > 0) {
            return start + "-";
        } else if (start < 0 && end > 0) {
            // Example: (-1, 500) gives "-500", which in HTTP asks for the last 500 bytes.
            return "-" + end;
        }
        return null;
    }

    /**
     * 将headers转换为List格式 Map —> List<Header>
     * @param headers
     * @return
     */
    public static List<DownloadInfo.Header> toHeaderList(Map<String, String> headers) {
        // Null or empty maps give null; otherwise the entries are kept in the map's iteration
        // order.
        if(headers == null || headers.isEmpty()) {
            return null;
        }
        List<DownloadInfo.Header> result = null;
        try {
            result = new ArrayList<>();
            Set<Map.Entry<String, String>> entries = headers.entrySet();
            for(Map.Entry<String, String> entry : entries) {
                result.add(new DownloadInfo.Header(entry.getKey(), entry.getValue()));
            }
        } catch (Throwable e) {
            // Any failure while copying returns null rather than a partial list.
            e.printStackTrace();
            return null;
        }
        return result;
    }

    /**
     * 过滤一些不满足规范的url<br/>
     *
     * @param inputs inputs
     * @return return desc
     */
    public static List<String> filterHttpUrls(String... inputs) {
        // Returns null both for no input and when no url passes, never an empty list. Null entries
        // are dropped.
        if (inputs == null || inputs.length == 0) {
            return null;
        }
        List<String> ret = new ArrayList<>(inputs.length);
        for(String url : inputs) {
            if (isHttpUrl(url)) {
                ret.add(url);
            }
        }
        return ret.isEmpty() ? null : ret;
    }

    /**
     * 校验是否为http url<br/>
     *
     * @param url url
     * @return return desc
     */
    public static boolean isHttpUrl(String url) {
        return url != null && (url.startsWith("http://") || url.startsWith("https://"));
    }
}
