/*
 * Parses a JSON manifest of name, version, entry file, resource list and optional resource archive
 * into this object, and writes it back to JSON. fromJsonString and fromJson yield null rather than
 * a manifest whose name, version or main is empty, and toJsonString yields null for such a
 * manifest or on any exception, so callers treat null as no usable manifest. The resource list is
 * kept non-null by setResources and getResources.
 */
package resource;

import android.text.TextUtils;
import android.util.Pair;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ResourceManifest {

    public String name;

    public String version;

    /**
     * 入口文件.
     * */
    public String main;

    /**
     * 资源文件的数组.
     * */
    public List<ResourceEntry> resources;

    /**
     * 资源包.
     * */
    public ArchiveInfo resourcesArchive;

    /**
     * Null input, text that does not parse as a JSON object, or any exception from fromJson gives
     * null.
     */
    public static ResourceManifest fromJsonString(String json) {
        if (json == null) return null;

        try {
            return fromJson(new JSONObject(json));
        } catch (Exception e) {
            return null;
        }
    }

    public static ResourceManifest fromJson(JSONObject obj) {
        if (obj == null) {
            return null;
        }
        ResourceManifest manifest = new ResourceManifest();

        // optString yields an empty string for a missing key, which makes isValid fail at the end.
        manifest.setName(obj.optString("name"));
        manifest.setVersion(obj.optString("version"));
        manifest.setMain(obj.optString("main"));

        JSONArray arr = obj.optJSONArray("resources");
        List<ResourceEntry> resources = new ArrayList<>();
        ResourceEntry resourceEntry;
        // Each array element becomes one entry in array order; a missing level reads as 0, and a
        // missing or empty array leaves an empty list.
        if (arr != null && arr.length() > 0) {
            int i = 0, len = arr.length();
            for (; i < len; i ++) {
                JSONObject resObj = arr.optJSONObject(i);
                resourceEntry = new ResourceEntry();
                resourceEntry.setUrl(resObj.optString("url"));
                resourceEntry.setMd5(resObj.optString("md5"));
                resourceEntry.setLevel(resObj.optInt("level"));
                resources.add(resourceEntry);
            }
        }
        manifest.setResources(resources);

        // The archive is optional: an absent or non-object value leaves resourcesArchive null,
        // while an archive without a map object keeps a null map.
        if (obj.has("resources_archive")) {
            JSONObject archive = obj.optJSONObject("resources_archive");
            if (archive != null) {
                ArchiveInfo info = new ArchiveInfo();
                info.setUrl(archive.optString("url"));
                info.setMd5(archive.optString("md5"));

                JSONObject map = archive.optJSONObject("map");

                if (map != null) {
                    Iterator<String> iterator = map.keys();
                    String key;
                    String val;
                    List<Pair<String, String>> resMap = new ArrayList<>();
                    // Each key of the map object becomes one key-value pair, in the order
                    // JSONObject.keys returns them.
                    while (iterator.hasNext()) {
                        key = iterator.next();
                        val = map.optString(key);
                        resMap.add(new Pair<>(key, val));
                    }
                    info.setMap(resMap);
                }
                manifest.setResourcesArchive(info);
            }
        }

        // Parsing finishes first, then an invalid manifest is dropped as a whole.
        return manifest.isValid() ? manifest : null;
    }

    public String getVersion() {
        return version;
    }

    public ArchiveInfo getResourcesArchive() {
        return resourcesArchive;
    }

    /**
     * Creates the list on first read, so the result is never null.
     */
    public List<ResourceEntry> getResources() {
        if (resources == null) {
            resources = new ArrayList<>();
        }
        return resources;
    }

    public String getName() {
        return name;
    }

    public String getMain() {
        return main;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setMain(String main) {
        this.main = main;
    }

    public void setResources(List<ResourceEntry> resources) {
        if (resources == null) {
            this.resources = new ArrayList<>();
        } else {
            this.resources = resources;
        }
    }

    /**
     * Writes the same keys fromJson reads, with level written even when it is 0; any exception
     * while building the object makes the whole result null.
     */
    public String toJsonString() {
        if (!isValid())
            return null;
        try {
            JSONObject obj = new JSONObject();
            obj.putOpt("name", this.name);
            obj.putOpt("version", this.version);
            obj.putOpt("main", this.main);

            JSONArray arr = new JSONArray();
            JSONObject entry;
            if (getResources() != null) {
                for (ResourceEntry item : getResources()) {
                    entry = new JSONObject();
                    entry.putOpt("url", item.getUrl());
                    entry.putOpt("md5", item.getMd5());
                    entry.putOpt("level", item.getLevel());
                    arr.put(entry);
                }
            }
            obj.putOpt("resources", arr);

            ArchiveInfo archive = this.getResourcesArchive();
            if (archive != null) {
                entry = new JSONObject();
                // The archive is written with put rather than putOpt, and its map is written even
                // when no pairs are set, as an empty object.
                entry.put("url", archive.getUrl());
                entry.put("md5", archive.md5);

                JSONObject map = new JSONObject();
                List<Pair<String, String>> infoMap = archive.getMap();
                if (infoMap != null) {
                    for (Pair<String, String> pair : infoMap) {
                        map.put(pair.first, pair.second);
                    }
                }
                entry.put("map", map);
                obj.putOpt("resources_archive", entry);
            }
            return obj.toString();
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * One downloadable resource: its url, md5 and integer level.
     */
    public static class ResourceEntry {
        public String url;
        public String md5;
        public int level;

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public void setMd5(String md5) {
            this.md5 = md5;
        }

        public String getMd5() {
            return this.md5;
        }

        public String getUrl() {
            return this.url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        /**
         * Two entries are equal when this url is non-null and matches the other's; with a null url
         * an entry is not equal to anything, not even itself.
         */
        @Override
        public boolean equals(Object obj) {
            if (obj instanceof ResourceEntry) {
                return this.url != null && this.url.equals(((ResourceEntry) obj).getUrl());
            }
            return super.equals(obj);
        }
    }

    /**
     * The resource archive's url and md5 plus its map as ordered key-value pairs.
     */
    public static class ArchiveInfo {
        public String url;
        public String md5;
        public List<Pair<String, String>> map;

        public List<Pair<String, String>> getMap() {
            return map;
        }

        public void setMd5(String md5) {
            this.md5 = md5;
        }

        public void setMap(List<Pair<String, String>> map) {
            this.map = map;
        }

        public String getUrl() {
            return this.url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Valid only when main, version and name are all non-empty; resources and archive are not
     * checked.
     */
    public boolean isValid() {
        if (TextUtils.isEmpty(getMain())
                || TextUtils.isEmpty(getVersion())
                || TextUtils.isEmpty(getName())) {
            return false;
        } else {
            return true;
        }
    }

    public void setResourcesArchive(ArchiveInfo resourcesArchive) {
        this.resourcesArchive = resourcesArchive;
    }
}
