package app.template;

import app.request.DownloadRequest;

import ad.network.NetResponse;

import resource.ResourceManifest;

import service.ServiceRegistry;

import executor.NamedTask;
import executor.RenderScheduler;

import notifier.TemplateNotifier;

import android.util.Pair;

import com.bytedance.sdk.component.utils.e;
import com.bytedance.sdk.component.utils.m;
import com.bytedance.sdk.component.utils.r;
import com.bytedance.sdk.component.utils.z;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public class TemplateManager {

    // Lazily-initialised singleton instance
    public static volatile TemplateManager instance;

    // Directory that resolves (and caches) the canonical template storage path
    public static File templateDir;

    // State flags default to "disabled / idle" until initialize() completes
    public AtomicBoolean loadDisabled = new AtomicBoolean(true);
    public AtomicBoolean loading = new AtomicBoolean(false);
    public boolean usable = false;
    public AtomicBoolean initDone = new AtomicBoolean(false);

    // Tracks how many pending load requests were queued while a download
    // was already in progress (used for retry-on-stale logic)
    public AtomicInteger retryCount = new AtomicInteger(0);
    // Wall-clock time (ms) of the last completed load attempt
    public AtomicLong lastLoadTime = new AtomicLong();

    /**
     * Calls {@link #initialize()}, which schedules the template setup task.
     */
    public TemplateManager() {
        initialize();
    }

    /**
     * Returns the singleton instance of TemplateManager using double-checked locking.
     * The first call constructs the instance (and runs {@link #initialize()});
     * subsequent calls return the cached instance directly.
     */
    public static TemplateManager getInstance() {
        if (instance == null) {
            synchronized (TemplateManager.class) {
                if (instance == null) {
                    instance = new TemplateManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the root directory where all downloaded template files are stored.
     * The directory structure is:
     * <pre>
     *   [cacheDir]/tt_tmpl_pkg/template/
     * </pre>
     * The result is cached in the static field {@link #templateDir} after the first
     * successful call; subsequent calls return the cached value without I/O.
     *
     * @return the template root {@link File}, or {@code null} if the directory
     *         could not be created (error is logged internally)
     */
    public static File getTemplateDir() {
        if (templateDir == null) {
            try {
                // Get the application cache directory from the utility layer
                File cacheDir = TemplateUtil.getCacheDirectory();
                // Nest the "template" folder inside the "tt_tmpl_pkg" folder
                File pkgDir = new File(new File(cacheDir, "tt_tmpl_pkg"), "template");
                pkgDir.mkdirs();   // Create the full directory tree if it doesn't exist yet
                templateDir = pkgDir;
            } catch (Throwable th) {
                m.b("TemplateManager", "getTemplateDir error", th);
            }
        }
        return templateDir;
    }

    /**
     * Marks initialization as complete and clears the loading and usable flags.
     */
    public void reset() {
        // Mark initialisation as done
        this.initDone.set(true);
        // Clear the usable flag — templates are considered stale/unavailable
        this.usable = false;
        // Clear the in-progress loading flag so a new load can start cleanly
        this.loading.set(false);
    }

    /**
     * Downloads a template ZIP archive from the given URL, saves it to the
     * template directory, and extracts its contents.
     *
     * <p>Flow:
     * <ol>
     *   <li>Derive a filename from the URL via {@code e.a(String)}.</li>
     *   <li>Delegate to the download infrastructure to fetch the ZIP file.</li>
     *   <li>Delete the downloaded ZIP once extraction succeeds.</li>
     * </ol>
     *
     * @param url the remote URL of the ZIP archive to download
     * @return {@code true} if the download and extraction both succeeded;
     *         {@code false} if the file was missing or an exception occurred
     */
    public final boolean downloadTemplate(String url) {
        // Convert the URL to a filesystem-safe filename hash
        String filename = e.a(url);
        // Keep the ZIP alongside the extracted files so both live in the same directory
        File zipFile = new File(getTemplateDir().getAbsoluteFile(), filename + ".zip");
        // Obtain a network request builder from the service registry
        DownloadRequest request = ServiceRegistry.getInstance().getEnvironment().getDownloadRequest();
        // Set the URL to download from
        request.setUrl(url);
        // Tell the builder where to save the downloaded file
        request.setFileTarget(zipFile.getParent(), zipFile.getName());
        // Execute the request and get the response
        NetResponse response = request.execute();
        // Guard: a response, its success AND the file's existence must hold before extracting
        if (response != null && response.isSuccess() && response.getCacheFile() != null && response.getCacheFile().exists()) {
            File downloaded = response.getCacheFile();
            try {
                // Extract all entries in the ZIP to the same directory as the archive
                z.a(downloaded.getAbsolutePath(), zipFile.getParent());
                // Remove the ZIP once its contents have been extracted
                if (downloaded.exists()) {
                    downloaded.delete();
                }
                return true;
            } catch (Exception ex) {
                ex.printStackTrace();
                return false;
            }
        }
        return false;   // Download failed — return failure without cleaning up
    }

    /**
     * Downloads every entry of the remote manifest that is missing from the
     * local manifest or whose MD5 differs from the locally stored entry, and
     * returns the local entries that the remote manifest no longer lists.
     *
     * <p>Logic per remote entry:
     * <ul>
     *   <li>If the entry is not in the local set → add to the download list.</li>
     *   <li>If the entry IS in the local set but its stored MD5 differs
     *       from the remote value → add to the download list.</li>
     *   <li>Otherwise the local copy is up-to-date and is skipped.</li>
     * </ul>
     *
     * @param remoteManifest manifest parsed from the latest remote data
     * @param localManifest  manifest of the current local cache;
     *                       may be {@code null} or empty if no local cache exists yet
     * @return the local entries no longer referenced by {@code remoteManifest},
     *         or {@code null} if a download failed
     */
    public final List<ResourceManifest.ResourceEntry> collectTemplatesToLoad(ResourceManifest remoteManifest, ResourceManifest localManifest) {
        List<ResourceManifest.ResourceEntry> result = new ArrayList<>();          // Final result list returned to caller
        List<ResourceManifest.ResourceEntry> toDownload = new ArrayList<>();      // Events that definitely need to be fetched
        List<ResourceManifest.ResourceEntry> attempted = new ArrayList<>();  // Entries attempted so far (cleaned up on failure)
        if (localManifest == null || localManifest.getResources().isEmpty()) {
            // No local cache at all — download everything from the remote manifest
            toDownload.addAll(remoteManifest.getResources());
            m.a("TemplateManager", "loadTemplate update1");
        } else if (remoteManifest.getResources().isEmpty()) {
            // Remote manifest lists nothing — every local entry is obsolete
            result.addAll(localManifest.getResources());
            m.a("TemplateManager", "loadTemplate update2");
        } else {
            // Both remote and local have data — diff them entry by entry
            for (ResourceManifest.ResourceEntry remoteEntry : remoteManifest.getResources()) {
                if (!localManifest.getResources().contains(remoteEntry)) {
                    // Remote has an entry the local cache doesn't — needs download
                    toDownload.add(remoteEntry);
                } else {
                    // Retrieve the cached local copy of this entry
                    ResourceManifest.ResourceEntry localEntry = TemplateStorage.findEntry(remoteEntry.getUrl());
                    if (localEntry != null && remoteEntry.getMd5() != null && !remoteEntry.getMd5().equals(localEntry.getMd5())) {
                        // MD5 mismatch — the stored entry is outdated, re-download
                        toDownload.add(remoteEntry);
                    }
                }
            }
            // Collect local-only entries that the remote manifest no longer references
            for (ResourceManifest.ResourceEntry localEntry : localManifest.getResources()) {
                if (!remoteManifest.getResources().contains(localEntry)) {
                    result.add(localEntry);
                }
            }
            m.a("TemplateManager", "loadTemplate update3");
        }

        // Download each entry that was identified above
        for (ResourceManifest.ResourceEntry entry : toDownload) {
            String url = entry.getUrl();
            // Generate a safe filename from the URL (same hash as downloadTemplate uses)
            String filename = e.a(url);

            File targetFile = new File(getTemplateDir(), filename);
            // Temporary partial-download file
            File partialFile = new File(targetFile + ".tmp");

            // Remove any existing copy of the target file so it is replaced cleanly
            if (targetFile.exists()) {
                try {
                    targetFile.delete();
                } catch (Throwable th) {
                    // Ignore deletion failures
                }

            }
            // Remove any leftover .tmp file from a previous interrupted download
            if (partialFile.exists()) {
                try {
                    partialFile.delete();
                } catch (Throwable th) {
                    // Ignore deletion failures
                }

            }

            // Build and execute the download request
            DownloadRequest request = ServiceRegistry.getInstance().getEnvironment().getDownloadRequest();
            request.setUrl(url);
            // Save directly into the template root directory using the derived filename
            request.setFileTarget(getTemplateDir().getAbsolutePath(), filename);
            NetResponse response = request.execute();
            // Record that we attempted this entry (used by the error-cleanup path below)
            attempted.add(entry);
            // Treat a null or unsuccessful response, or a missing cache file, as a failure
            if (response == null || !response.isSuccess() || response.getCacheFile() == null || !response.getCacheFile().exists()) {
                try {
                    int errorCode;
                    String errorMsg;
                    if (response == null) {
                        // Network layer returned no response object at all
                        errorCode = -1;
                        errorMsg = "response is null";
                    } else if (response.getCacheFile() == null || !response.getCacheFile().exists()) {
                        // Response received but the file was not saved to disk
                        errorCode = -2;
                        errorMsg = "file is null";
                    } else {
                        // File exists but download reported failure — use the response status code
                        errorCode = response.getStatusCode();
                        errorMsg = response.getMessage();
                    }
                    this.reportErrorMessage(errorCode, errorMsg);
                } catch (Throwable th) {
                    m.b("TemplateManager", th);
                }

                // Clear loading flag so subsequent load calls are not blocked
                this.loading.set(false);
                // Remove any partial files for the failed entry and all entries
                // downloaded so far in this batch to prevent corrupt cache
                removeStaleFiles(attempted);
                m.a("TemplateManager", "loadTemplate error5");
                return null;  // Signal failure to the caller
            }
            m.a("TemplateManager", "loadTemplate success");
        }
        // Local entries that are no longer referenced by the remote manifest
        return result;
    }

    /**
     * Deletes all files and .tmp artifacts for a collection of resource entries,
     * ignoring deletion errors.
     *
     * @param entries list of entries whose cached files should be removed;
     *                if {@code null} or empty this is a no-op
     */
    public final void removeStaleFiles(List<ResourceManifest.ResourceEntry> entries) {
        if (entries != null && !entries.isEmpty()) {
            for (ResourceManifest.ResourceEntry entry : entries) {
                // Derive the same filename used during the download for this entry
                String filename = e.a(entry.getUrl());
                File targetFile = new File(getTemplateDir(), filename);
                // Partial-download temporary file
                File partialFile = new File(targetFile + ".tmp");
                if (targetFile.exists()) {
                    try {
                        targetFile.delete();  // Remove the cached resource file
                    } catch (Throwable th) {
                        // Swallow deletion errors
                    }
                }
                if (partialFile.exists()) {
                    try {
                        partialFile.delete();  // Remove any lingering .tmp partial download
                    } catch (Throwable th) {
                        // Swallow deletion errors — safe to ignore
                    }
                }
            }
        }
    }

    /**
     * Computes and stores the current usability state of the template package.
     * A package is "usable" when it has been fully downloaded and verified:
     * either its ZIP archive files are present on disk, OR all individual
     * template resource files are present and their MD5 checksums match.
     */
    public final void checkTemplateUsable() {
        m.a("TemplateManager", "check template usable1");
        // Read the locally-cached manifest from persistent storage
        ResourceManifest localManifest = TemplateStorage.getManifest();
        // A null or invalid manifest means no templates have been downloaded yet
        if (localManifest == null || !localManifest.isValid()) {
            m.a("TemplateManager", "check template usable2");
            return;   // usable keeps its previous value
        }
        // A package is usable if either:
        //   a) every file listed in its archive map is present, or
        //   b) every resource entry in the manifest has a valid cached file with an MD5 match
        boolean isUsable = areTemplateFilesPresent(localManifest.getResourcesArchive()) ||
                           areTemplatesValid(localManifest.getResources());
        if (!isUsable) {
            // Package is incomplete — clear the stored template data
            TemplateStorage.clear();
        }
        m.a("TemplateManager", "check template usable4: " + isUsable);
        this.usable = isUsable;
    }

    /**
     * Reports an error code (without a message string) to the registered status
     * callback, if one has been set by the host application.
     *
     * @param errorCode the numeric error identifier to pass to the callback
     */
    public final void reportErrorCode(int errorCode) {
        if (ServiceRegistry.getInstance().getStatusCallback() != null) {
            ServiceRegistry.getInstance().getStatusCallback().onStatus(errorCode);
        }
    }

    /**
     * Reports an error with both a code and a human-readable message to the
     * registered status callback, if one has been set by the host application.
     *
     * @param errorCode the numeric error identifier to pass to the callback
     * @param message   a descriptive error message (e.g. from {@code NetResponse.getMessage()})
     */
    public final void reportErrorMessage(int errorCode, String message) {
        if (ServiceRegistry.getInstance().getStatusCallback() != null) {
            ServiceRegistry.getInstance().getStatusCallback().onError(errorCode, message);
        }
    }

    /**
     * Fetches the template manifest from the remote server and downloads any
     * templates that are missing or out-of-date compared to the local cache.
     *
     * <p>High-level flow:
     * <ol>
     *   <li>Bail out immediately if loading is disabled or another load is
     *       already in progress (incrementing the retry counter in the latter case).</li>
     *   <li>Fetch the remote manifest; bail out with error code 109 if it is
     *       missing or invalid.</li>
     *   <li>If the remote version is not newer than the local version, skip
     *       the download entirely.</li>
     *   <li>Attempt to download the full package ZIP; fall back to individual
     *       file diffs via {@link #collectTemplatesToLoad} if that fails or is absent.</li>
     *   <li>On success, persist the new manifest and clean up stale files.</li>
     *   <li>Re-evaluate usability and, if a retry was queued and the cache is
     *       older than 10 minutes, trigger another load cycle.</li>
     * </ol>
     *
     * @param forceReload {@code true} to record that a retry should be attempted
     *                    (the count is read back by {@link #retryLoadIfStale()});
     *                    {@code false} for a normal, non-retry request
     */
    public void loadTemplate(final boolean forceReload) {
        // Guard: do not load if the TemplateManager has been explicitly disabled
        if (this.loadDisabled.get()) {
            m.a("TemplateManager", "loadTemplate error1");
            return;
        }
        try {
            // Marks that a load is now in progress, unless one already is
            if (!this.loading.compareAndSet(false, true)) {
                // A download is already running — bump the retry counter
                // so that retryLoadIfStale() knows there was a queued request
                if (forceReload) {
                    this.retryCount.getAndIncrement();
                }
                m.a("TemplateManager", "loadTemplate error2: " + forceReload);
                return;
            } else {
                // Fetch the remote manifest describing what templates should be present
                ResourceManifest remoteManifest = ServiceRegistry.getInstance().getEnvironment().getResourceManifest();
                // Read the currently cached local manifest (may be null on first run)
                ResourceManifest localManifest = TemplateStorage.getManifest();
                // Remote manifest is required for determining what to download
                if (remoteManifest != null && remoteManifest.isValid()) {
                    // Ask the storage whether the remote version is newer than local
                    boolean needsUpdate = TemplateStorage.isNewerVersion(remoteManifest.getVersion());
                    if (!needsUpdate) {
                        // Already up-to-date — no download needed
                        this.loading.set(false);
                        this.lastLoadTime.set(System.currentTimeMillis());
                        m.a("TemplateManager", "loadTemplate error4");
                        return;
                    }
                    // Notify on the environment's handler that a new template version is being loaded
                    if (needsUpdate && ServiceRegistry.getInstance().getEnvironment() != null) {
                        ServiceRegistry.getInstance().getEnvironment().getHandler().post(new Runnable() {

                            @Override
                            public void run() {
                                TemplateNotifier.getInstance().onUpdateStarted();
                            }
                        });
                    }
                    List removedEntries = null;
                    // Flag to track whether the full-package download path succeeded
                    boolean packageDownloaded = false;
                    // Prefer the bulk ZIP download when the archive URL is provided.
                    if (remoteManifest.getResourcesArchive() != null && !android.text.TextUtils.isEmpty(remoteManifest.getResourcesArchive().getUrl())) {
                        packageDownloaded = downloadTemplate(remoteManifest.getResourcesArchive().getUrl());
                    }

                    // If the full-package path failed or was unavailable, fall back to
                    // diffing individual file entries between remote and local manifests
                    if (!packageDownloaded) {
                        // null == fail ; not null == success
                        removedEntries = collectTemplatesToLoad(remoteManifest, localManifest);
                        if (removedEntries != null) {
                            packageDownloaded = true;
                        } else {
                            packageDownloaded = false;
                        }
                    }
                    // Persist the new manifest if everything required is present
                    if (packageDownloaded && (areTemplatesValid(remoteManifest.getResources()) || areTemplateFilesPresent(remoteManifest.getResourcesArchive()))) {
                        // Store the remote manifest as the new local manifest
                        TemplateStorage.saveManifest(remoteManifest);
                        // Finish updating the stored template data
                        TemplateStorage.markUpdated();
                        // Remove files that existed locally but are not in the new manifest
                        removeOldFiles(removedEntries);

                    }
                    // Log the version that was just applied (for diagnostics)
                    m.a("TemplateManager", "loadTemplate update success: " + remoteManifest.getVersion());
                    // Recalculate usability now that the cache may have changed
                    checkTemplateUsable();
                    // Clear the in-progress flag so future load requests are not blocked
                    this.loading.set(false);
                    // If extra load requests were queued while we were busy, check
                    // whether the cache is stale enough to warrant another load cycle
                    retryLoadIfStale();
                    this.lastLoadTime.set(System.currentTimeMillis());
                } else {
                    // Remote manifest was absent or invalid — report an error and bail out
                    this.loading.set(false);
                    this.reportErrorCode(109); // error code for a missing or invalid manifest
                    m.a("TemplateManager", "loadTemplate error3");
                    return;
                }
            }
        } catch (Throwable th) {
            // Log unexpected exceptions and let later loads start
            this.loading.set(false);
            m.a("TemplateManager", "loadTemplate error: ", th);
        }
    }

    /**
     * Returns the current cached {@link ResourceManifest} from local storage.
     * The manifest describes all templates that have been downloaded and their
     * metadata (version, archive info, individual resource list).
     *
     * @return the locally-stored {@link ResourceManifest}, or {@code null} if
     *         no manifest has been persisted yet
     */
    public ResourceManifest getTemplateInfo() {
        return TemplateStorage.getManifest();
    }

    public final boolean areTemplateFilesPresent(ResourceManifest.ArchiveInfo archiveInfo) {
        if (archiveInfo == null) {
            return false;
        }
        List<Pair<String, String>> map = archiveInfo.getMap();
        if (map != null && map.size() > 0) {
            for (Pair<String, String> pair : map) {
                File file = new File(getTemplateDir(), pair.first);
                if (!file.exists() || !file.isFile()) {
                    return false;
                }
            }
        }
        return true;
    }

    public final boolean areTemplatesValid(List<ResourceManifest.ResourceEntry> list) {
        if (list != null) {
            if (list.size() > 0) {
                for (ResourceManifest.ResourceEntry next : list) {
                    String url = next.getUrl();
                    String filename = e.a(url);

                    File file = new File(getTemplateDir(), filename);
                    String md5 = e.a(file);
                    if (!file.exists()) {
                        return false;
                    } else if (!file.isFile()) {
                        return false;
                    } else if (next.getMd5() == null || !next.getMd5().equals(md5)) {
                        return false;
                    }
                }
                return true;
            }
        }
        return false;
    }

    public final void removeOldFiles(List<ResourceManifest.ResourceEntry> list) {
        if (list != null && !list.isEmpty()) {
            for (ResourceManifest.ResourceEntry next : list) {
                String filename = e.a(next.getUrl());
                File file = new File(getTemplateDir(), filename);
                File file2 = new File(file + ".tmp");
                if (file.exists()) {
                    try {
                        file.delete();
                    } catch (Throwable ignored) {
                    }
                }
                if (file2.exists()) {
                    try {
                        file2.delete();
                    } catch (Throwable ignored) {
                    }
                }
            }
        }
    }

    /**
     * Starts another load when retries were queued and the last load is
     * more than 10 minutes old.
     */
    public final void retryLoadIfStale() {
        if (this.retryCount.getAndSet(0) > 0 && System.currentTimeMillis() - this.lastLoadTime.get() > 600000L) {
            reloadTemplate();
        }
    }

    public final void initialize() {
        // Submit the setup work as a task named "init"
        RenderScheduler.submit(new NamedTask("init") {

            @Override
            public void run() {
                // Load the stored template data
                TemplateStorage.load();
                // Enable loading (manager defaults to disabled on construction)
                TemplateManager.this.loadDisabled.set(false);
                // Evaluate whether the cached manifest describes a usable package
                TemplateManager.this.checkTemplateUsable();
                // Kick off the actual remote fetch + diff cycle
                TemplateManager.this.reloadTemplate();
                // When r.c accepts the environment's context, call the
                // environment's release() on its handler
                if (ServiceRegistry.getInstance().getEnvironment() != null && r.c(ServiceRegistry.getInstance().getEnvironment().getContext())) {
                    ServiceRegistry.getInstance().getEnvironment().getHandler().post(new Runnable() {

                        @Override
                        public void run() {
                            if (ServiceRegistry.getInstance().getEnvironment() != null) {
                                ServiceRegistry.getInstance().getEnvironment().release();
                            }
                        }
                    });
                }
            }
        });
    }

    /*
     * Sets the init-done flag.
     */
    public void setInitialized(boolean initialized) {
        this.initDone.set(initialized);
    }

    /**
     * Starts a template load that does not count as a retry.
     */
    public void reloadTemplate() {
        loadTemplate(false);
    }

    public boolean isUsable() {
        return usable;
    }

    public void reinitialize() {
        initialize();
    }
}
