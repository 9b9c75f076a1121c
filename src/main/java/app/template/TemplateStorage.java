/*
 * Keeps one static manifest shared by all callers. load reads it from disk and saveManifest
 * replaces it only in memory, so it reaches disk only when markUpdated writes it. clear drops both
 * copies. Readers copy the field into a local first, so each works on a single manifest.
 */
package app.template;

import resource.ResourceManifest;

import android.text.TextUtils;

import com.bytedance.sdk.component.utils.m;

import java.io.File;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

/**
 * The local template package's manifest: held in memory, and written to "manifest.json" beside the
 * template directory when an update is marked done.
 */
public class TemplateStorage {

    /**
     * volatile, so a manifest set on one thread is seen by readers on other threads.
     */
    private static volatile ResourceManifest manifest;

    private static File file() {
        return new File(TemplateManager.getTemplateDir().getParentFile(), "manifest.json");
    }

    public static void load() {
        File file = file();
        if (!file.isFile()) {
            return;
        }
        try (BufferedSource source = Okio.buffer(Okio.source(file))) {
            manifest = ResourceManifest.fromJsonString(source.readUtf8());
        } catch (Throwable th) {
            m.b("TemplateStorage", "load error", th);
        }
    }

    public static ResourceManifest getManifest() {
        return manifest;
    }

    public static void saveManifest(ResourceManifest newManifest) {
        manifest = newManifest;
    }

    public static void markUpdated() {
        // Nothing is written when no manifest is held or it yields no JSON.
        String json = manifest == null ? null : manifest.toJsonString();
        if (json == null) {
            return;
        }
        try (BufferedSink sink = Okio.buffer(Okio.sink(file()))) {
            sink.writeUtf8(json);
        } catch (Throwable th) {
            m.b("TemplateStorage", "save error", th);
        }
    }

    public static void clear() {
        manifest = null;
        file().delete();
    }

    /**
     * True when the version is newer than the local manifest's, comparing dot-separated numbers, or
     * when there is no local manifest. An empty version is never newer.
     */
    public static boolean isNewerVersion(String version) {
        ResourceManifest local = manifest;
        if (TextUtils.isEmpty(version)) {
            return false;
        } else if (local == null) {
            return true;
        }
        String[] remote = version.split("\\.");
        String[] current = local.getVersion().split("\\.");
        // Missing parts count as 0. For example, 1.2.10 against 1.2.9 first differs at the third
        // part, and 10 > 9 gives true. 1.2 against 1.2.0 never differs and gives false.
        for (int i = 0; i < Math.max(remote.length, current.length); i++) {
            long a = i < remote.length ? parse(remote[i]) : 0;
            long b = i < current.length ? parse(current[i]) : 0;
            if (a != b) {
                return a > b;
            }
        }
        return false;
    }

    private static long parse(String part) {
        try {
            return Long.parseLong(part.trim());
        } catch (NumberFormatException ex) {
            // A part that is not a number counts as 0, so 1.x compares equal to 1.0.
            return 0;
        }
    }

    public static ResourceManifest.ResourceEntry findEntry(String url) {
        ResourceManifest local = manifest;
        if (local != null) {
            for (ResourceManifest.ResourceEntry entry : local.getResources()) {
                // A null url matches no entry, and the first entry whose url is equal wins.
                if (url != null && url.equals(entry.getUrl())) {
                    return entry;
                }
            }
        }
        return null;
    }
}
