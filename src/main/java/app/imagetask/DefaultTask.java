package app.imagetask;

import api.ByteArrayCache;
import api.DiskCache;
import api.Response;
import api.ResultType;

import app.image.ImageRequest;
import app.image.LoadResultImpl;
import app.image.LoaderEngine;
import app.net2.FetchRequestImpl;
import app.util.HttpUtils;

import display.DisplayParams;

import util.StringUtils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Loads a request from the memory cache, else from the byte and disk caches, else through the
 * engine's fetcher, which runs once for all requests in flight with the same id. Fetched bytes go
 * to the disk cache. A RAW request gets the bytes (kept in the byte cache); any other gets them
 * decoded to its size (kept in the memory cache unless it skips memory).
 */
public class DefaultTask implements Task {

    @Override
    public String getName() {
        return "load";
    }

    @Override
    public void dispatch(ImageRequest request) {
        LoaderEngine engine = request.getEngine();
        String key = StringUtils.generateKey(request.getKey());
        boolean raw = request.getResultType() == ResultType.RAW;
        if (!raw && !request.isSkipMemory()) {
            Bitmap bitmap = engine.getMemoryCache(request.getDiskCacheConfig()).get(key);
            if (bitmap != null) {
                finish(request, key, bitmap, null, 0, true);
                return;
            }
        }
        ByteArrayCache bytes = engine.getByteArrayCache(request.getDiskCacheConfig());
        DiskCache disk = engine.getDiskCache(request.getDiskCacheConfig());
        byte[] data = bytes.get(key);
        if (data == null) {
            data = readAll(disk.getStream(key));
        }
        if (data != null) {
            finish(request, key, data, null, 0, true);
            return;
        }

        Map<String, List<ImageRequest>> groups = engine.getRequestGroups();
        String id = request.getRequestId();
        List<ImageRequest> group;
        synchronized (groups) {
            group = groups.get(id);
            if (group != null) {
                // The request in flight delivers to this one too.
                group.add(request);
                return;
            }
            group = new ArrayList<>();
            group.add(request);
            groups.put(id, group);
        }
        Response response;
        try {
            response = (Response) engine.getFetcher().load(new FetchRequestImpl(request.getUrl(), true, false));
            data = (byte[]) response.getData();
            engine.getLogger().onLog("fetched " + request.getUrl() + ": " + response.getStatusCode());
            if (data != null) {
                disk.put(key, data);
            }
        } finally {
            synchronized (groups) {
                groups.remove(id);
            }
        }
        for (ImageRequest waiting : group) {
            if (data == null) {
                waiting.notifyError(response.getStatusCode(), response.getMessage(), null);
            } else {
                finish(waiting, key, data, response.getHeaders(), response.getStatusCode(), false);
            }
        }
    }

    /**
     * Keeps a RAW request's bytes in the byte cache, else decodes them into the memory cache, and
     * hands the result to the request's callback; a canceled request gets nothing.
     */
    static void finish(ImageRequest request, String key, Object data, Map<String, String> headers,
            int statusCode, boolean fromCache) {
        if (request.canceled) {
            return;
        }
        if (data instanceof byte[] && request.getResultType() == ResultType.RAW) {
            request.getEngine().getByteArrayCache(request.getDiskCacheConfig()).put(key, (byte[]) data);
        } else if (data instanceof byte[]) {
            data = decode((byte[]) data, request.getEngine().createDisplayParams(request));
            if (data == null) {
                request.notifyError(2000, "cannot decode " + request.getUrl(), null);
                return;
            }
            if (!request.isSkipMemory()) {
                request.getEngine().getMemoryCache(request.getDiskCacheConfig()).put(key, (Bitmap) data);
            }
        }
        LoadResultImpl<Object> result = new LoadResultImpl<>().populateWithHeaders(request, data, headers, fromCache);
        result.statusCode = statusCode;
        request.getCallback().onSuccess(result);
    }

    /**
     * Halves the image while it stays at least the requested width and height (when both are set).
     */
    static Bitmap decode(byte[] data, DisplayParams params) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = params.config;
        if (params.width > 0 && params.height > 0) {
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, data.length, options);
            options.inJustDecodeBounds = false;
            options.inSampleSize = 1;
            while (options.outWidth / (options.inSampleSize * 2) >= params.width
                    && options.outHeight / (options.inSampleSize * 2) >= params.height) {
                options.inSampleSize *= 2;
            }
        }
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }

    static byte[] readAll(InputStream in) {
        if (in == null) {
            return null;
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            return null;
        } finally {
            HttpUtils.closeQuietly(in);
        }
    }
}
