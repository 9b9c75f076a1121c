/*
 * Manages an on-disk ad video cache split into four category folders under one root directory.
 * Each folder getter builds its path from rootDir on first use, creates the folder and caches the
 * string, so setRootDir has to run first. clearCache pairs each folder's listing with its
 * configured keep count. It gathers the files still used by active requests and registered
 * players, then trims every full folder to its newest files while skipping those in use. isCached
 * and getCacheSize answer per-ad questions from the model's save path and material hash.
 */
package app.video.cache;

import cache.CacheEntry;
import cache.VideoCache;

import config.CacheConfig;

import player.AdPlayer;
import player.PlayerRegistry;

import request.AdRequest;

import storage.CacheFiles;

import android.os.Build;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import ad.model.AdModel;
import util.Logger2;

public class VideoCacheManager implements VideoCache {
    //缓存目录
    public String rewardDirName = "video_reward_full";//激励全屏
    public String brandDirName = "video_brand";//品牌广告
    public String splashDirName = "video_splash";//开屏广告
    public String defaultDirName = "video_default";//默认

    /**
     * Read only when a folder path is first built, so a later change does not move folders already
     * resolved.
     */
    public String rootDir = null;//缓存根目录

    public String rewardDir = null;
    public String brandDir = null;
    public String splashDir = null;
    public String defaultDir = null;


    @Override
    public void setRootDir(String dir) {
        rootDir = dir;
    }

    @Override
    public String getRewardDir() {
        // Built and created only on the first call; later calls return the cached path unchanged.
        if (rewardDir == null) {
            rewardDir = rootDir + File.separator + rewardDirName;
            File rewardDirFile = new File(rewardDir);
            if (!rewardDirFile.exists()) rewardDirFile.mkdirs();
        }
        return rewardDir;
    }

    public String getBrandDir() {
        if (brandDir == null) {
            brandDir = rootDir + File.separator + brandDirName;
            File brandDirFile = new File(brandDir);
            if (!brandDirFile.exists()) brandDirFile.mkdirs();
        }
        return brandDir;
    }

    /**
     * Keeps the count newest files and deletes the rest whose absolute path is not in
     * protectedPaths. A negative count, or no more files than count, deletes nothing. Sorting goes
     * through Arrays.asList, so the caller's array is reordered in place.
     */
    public static void deleteOldFiles(File[] localFiles, int count, Set<String> protectedPaths) {
        if (count < 0) {
            return;
        }
        try {

            if (localFiles != null && localFiles.length > count) {

                List<File> files = Arrays.asList(localFiles);

                // 按修改时间从新到旧排序
                Collections.sort(files, new Comparator<File>() {
                    @Override
                    public int compare(File f1, File f2) {
                        // Returning only the sign, rather than casting the long difference to int,
                        // avoids overflow; placing f2 first puts newer files first.
                        long diff = f2.lastModified() - f1.lastModified();
                        if (diff == 0) return 0;
                        else if (diff < 0) return -1;
                        else return 1;
                    }
                });
                // Indices below count hold the newest files and survive; with count 3 and 8 files,
                // indices 3 to 7 are candidates.
                for (int i = count; i < files.size(); i++) {
                    File file = files.get(i);
                    if (protectedPaths != null && !protectedPaths.contains(file.getAbsolutePath())) {//跳过仍被广告引用的文件
                        files.get(i).delete();
                    }
                }
            }
        } catch (Throwable e) {
            // A failure ends the loop, so files after the failing one are left in place.
            e.printStackTrace();
        }
    }

    @Override
    public synchronized void clearCache() {
        Logger2.info("Exec clear video cache ");
        Logger2.info(rootDir);
        List<CacheEntry> entries = listCacheEntries();
        // Trimming happens only on API 23 and above; older devices keep every file.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Set<String> protectedPaths = null;
            for (CacheEntry entry : entries) {
                File[] files = entry.getFiles();
                // A folder is trimmed once it holds at least its keep count, and is then cut to
                // two below that count, never below zero. With a keep count of 5 and 5 files,
                // keepCount is 3, so up to two older files are removed.
                if (files != null && files.length >= entry.getKeepCount()) {
                    // The in-use set is built at most once per call, and only if some folder needs
                    // trimming.
                    if (protectedPaths == null) {
                        protectedPaths = collectKeepPaths();
                    }
                    int keepCount = entry.getKeepCount() - 2;
                    if (keepCount < 0) keepCount = 0;
                    deleteOldFiles(entry.getFiles(), keepCount, protectedPaths);
                }
            }
        }
    }

    /**
     * Entries come in reward, splash, brand, default order. listFiles can return null, which both
     * clearCache and deleteOldFiles tolerate.
     */
    public final List<CacheEntry> listCacheEntries() {
        List<CacheEntry> list = new ArrayList<CacheEntry>();
        File[] rewardFiles = new File(getRewardDir()).listFiles();
        list.add(new CacheEntry(rewardFiles, CacheConfig.getKeepRewardVideoCount()));

        File[] splashFiles = new File(getSplashDir()).listFiles();
        list.add(new CacheEntry(splashFiles, CacheConfig.getKeepSplashVideoCount()));

        File[] brandFiles = new File(getBrandDir()).listFiles();
        list.add(new CacheEntry(brandFiles, CacheConfig.getKeepBrandVideoCount()));

        File[] defaultFiles = new File(getDefaultDir()).listFiles();
        list.add(new CacheEntry(defaultFiles, CacheConfig.getKeepDefaultVideoCount()));

        return list;
    }

    /**
     * Adds both the finished cache file and its temporary download file for each ad held by an
     * active request or a registered player. Null entries and null models are skipped.
     */
    public final Set<String> collectKeepPaths() {
        Set<String> set = new HashSet<String>();
        for (AdRequest request : AdRequest.activeRequests.values()) {
            if (request == null || request.getAdModel() == null) continue;
            AdModel model = request.getAdModel();
            File target = CacheFiles.cacheFile(model.getSavePath(), model.getMaterialFileHash());
            File temp = CacheFiles.tempFile(model.getSavePath(), model.getMaterialFileHash());
            set.add(target.getAbsolutePath());
            set.add(temp.getAbsolutePath());
        }
        for (AdPlayer player : PlayerRegistry.players.values()) {
            if (player == null || player.getAdModel() == null) continue;
            AdModel model = player.getAdModel();
            File target = CacheFiles.cacheFile(model.getSavePath(), model.getMaterialFileHash());
            File temp = CacheFiles.tempFile(model.getSavePath(), model.getMaterialFileHash());
            set.add(target.getAbsolutePath());
            set.add(temp.getAbsolutePath());
        }
        return set;
    }


    @Override
    public String getDefaultDir() {
        if (defaultDir == null) {
            defaultDir = rootDir + File.separator + defaultDirName;
            File defaultDirFile = new File(defaultDir);
            if (!defaultDirFile.exists()) defaultDirFile.mkdirs();
        }
        return defaultDir;
    }

    @Override
    public String getSplashDir() {
        if (splashDir == null) {
            splashDir = rootDir + File.separator + splashDirName;
            File splashDirFile = new File(splashDir);
            if (!splashDirFile.exists()) splashDirFile.mkdirs();
        }
        return splashDir;
    }

    @Override
    public long getCacheSize(AdModel model) {
        // Without a save path or a hash there is no file to measure, so the size is zero.
        if (TextUtils.isEmpty(model.getSavePath())
                || TextUtils.isEmpty(model.getMaterialFileHash())) {
            return 0;
        }
        return CacheFiles.fileLength(model.getSavePath(), model.getMaterialFileHash());
    }


    @Override
    public boolean isCached(AdModel mAdModel) {
        if (TextUtils.isEmpty(mAdModel.getSavePath())
                || TextUtils.isEmpty(mAdModel.getMaterialFileHash())) {
            return false;
        }

        // Only existence is checked, so a file of any length named by the hash under the save path
        // counts as cached.
        File cache = new File(mAdModel.getSavePath(), mAdModel.getMaterialFileHash());
        if (!cache.exists()) {
            return false;
        }
        return true;
    }
}
