/*
 * Resolves template resource URLs to files in the template directory and serves them as WebView
 * responses, and reads and writes cached template entries by id. openHtmlResponse first looks the
 * URL up in the archive map, then in the manifest resource list, where the cached file's content
 * must match the recorded md5. Loading an entry by id updates its timestamp and schedules a
 * database save under updateLock. Most calls go through TemplateManager.getInstance(), whose first
 * call builds the manager and submits its init task.
 */
package app.template;

import resource.ResourceManifest;
import resource.ExtendedContentBuilder;
import resource.ContentBuilder;

import app.ad.util.InterceptorProvider;

import executor.NamedTask;
import executor.RenderScheduler;

import android.text.TextUtils;
import android.util.Pair;
import android.webkit.WebResourceResponse;

import com.bytedance.sdk.component.utils.e;
import com.bytedance.sdk.component.utils.g;
import com.bytedance.sdk.component.utils.m;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

public class TemplateLoader {
    /**
     * Shared monitor that keeps the scheduled database saves of template entries from running at
     * the same time.
     */
    public static Object updateLock = new Object();

    /**
     * Null json, a missing "template_Plugin" key or a value whose string form is empty all give
     * false.
     */
    public static boolean hasTemplatePlugin(JSONObject json) {
        if (json != null)
        {
            Object plugin = json.opt("template_Plugin");
            return plugin != null && !TextUtils.isEmpty(plugin.toString());
        }

        return false;
    }

    /**
     * The search stops at the first entry with an equal URL, so a failed check there returns null
     * even if a later entry matches; an unusable package also returns null.
     */
    public static File findValidatedFile(String url) {
        boolean usable = isTemplateUsable();
        File file = null;
        if (usable) {
            for (ResourceManifest.ResourceEntry entry : getTemplateInfo().getResources()) {
                if (entry.getUrl() != null && entry.getUrl().equals(url)) {
                    File candidate = new File(TemplateManager.getTemplateDir(), e.a(entry.getUrl()));
                    String md5 = e.a(candidate);
                    // Only hand out the cached file when its MD5 matches the manifest
                    if (entry.getMd5() != null && entry.getMd5().equals(md5)) {
                        file = candidate;
                    }
                    return file;
                }
            }
        }

        return file;
    }

    public static ResourceManifest getTemplateInfo() {
        return TemplateManager.getInstance().getTemplateInfo();
    }

    public static void storeTemplateItem(ContentBuilder builder) {
        TemplateDiffManager.getInstance().saveTemplate(builder, builder.rit);
    }

    public static void initManager() {
        TemplateManager.getInstance();
    }

    /**
     * Archive-mapped files take precedence over manifest entries; a failure to open the file is
     * logged and gives null.
     */
    public static WebResourceResponse openHtmlResponse(String url, InterceptorProvider.ResourceType resourceType, String extra) {
        File file = findTemplateFile(url);
        if (file == null) {
            file = findValidatedFile(url);
        }

        if (file != null) {
            try {
                // The charset is always utf-8 whatever the resource type, and the stream is passed
                // to the response without being closed here.
                return new WebResourceResponse(resourceType.getMimeType(), "utf-8", new FileInputStream(file));
            } catch (Throwable th) {
                m.b("TTDynamic", "get html WebResourceResponse error", th);
            }
        }

        return null;
    }

    /**
     * Returns null when there is no archive info or no pair's second element equals url.
     */
    public static File findTemplateFile(String url) {
        ResourceManifest.ArchiveInfo archiveInfo = getTemplateInfo().getResourcesArchive();
        File file = null;
        if (archiveInfo == null) {
            return null;
        }
        List<Pair<String, String>> map = archiveInfo.getMap();
        if (map != null && map.size() > 0) {
            // Each pair maps a file name inside the archive to the URL it serves
            for (Pair<String, String> pair : map) {
                if (pair.second != null && pair.second.equals(url)) {
                    File dir = TemplateManager.getTemplateDir();
                    File candidate = new File(dir, pair.first);
                    // A mapped name such as "../x" that resolves outside the template directory
                    // returns null at once instead of continuing the search.
                    return isInsideDir(dir, candidate) ? candidate : null;
                }
            }
        }
        return file;
    }

    /**
     * Adding the trailing separator stops a sibling such as ".../template2/a" from passing as
     * inside ".../template"; a null dir is compared against new File("") and any IOException
     * counts as outside.
     */
    private static boolean isInsideDir(File dir, File file) {
        try {
            String base = (dir != null ? dir : new File("")).getCanonicalPath();
            String path = file.getCanonicalPath();
            return path.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException ex) {
            return false;
        }
    }

    /**
     * Passes the parent of the template directory to g.a, or the directory itself when it has no
     * parent; every Throwable is swallowed.
     */
    public static void clearTemplateDir() {
        try {
            TemplateStorage.clear();
            File dir = TemplateManager.getTemplateDir();
            if (dir != null && dir.exists()) {
                if (dir.getParentFile() != null) {
                    g.a(dir.getParentFile());
                } else {
                    g.a(dir);
                }
            }

        } catch (Throwable th) {
        }
    }

    public static void scheduleTemplateUpdate(final ExtendedContentBuilder template) {
        RenderScheduler.schedule(new NamedTask("updateTmplTime") {
            @Override
            public void run() {
                synchronized(TemplateLoader.updateLock) {
                    TemplateDbHelper.getInstance().saveTemplate(template);
                }
            }
        }, 10);
    }

    public static String getCreateTableSql() {
        return TemplateDbHelper.createTableSql();
    }

    public static boolean isTemplateUsable() {
        return TemplateManager.getInstance().isUsable();
    }

    public static Set<String> getCachedKeys(String key) {
        return TemplateDiffManager.getInstance().getTemplateIds(key);
    }

    /**
     * A null or empty id gives null, while findCachedEntry returns the same entry without touching
     * its timestamp or saving it.
     */
    public static ExtendedContentBuilder loadTemplateEntry(String templateId) {
        if (TextUtils.isEmpty(templateId)) {
            return null;
        }
        ExtendedContentBuilder template = TemplateDiffManager.getInstance().getTemplate(templateId);
        if (template != null) {
            template.setTimestamp(System.currentTimeMillis());
            scheduleTemplateUpdate(template);
        }
        return template;
    }

    public static ExtendedContentBuilder findCachedEntry(String templateId) {
        return TemplateDiffManager.getInstance().getTemplate(templateId);
    }

    public static String getManifestIdentifier() {
        if (getTemplateInfo() == null) {
            return null;
        }
        return getTemplateInfo().getName();
    }

}
