/*
 * Decides how incoming template descriptions reach TemplateDbHelper and keeps the number of stored
 * templates bounded. saveTemplate takes a snapshot of the description and hands the work to
 * RenderScheduler; the scheduled task runs storeTemplate. That method writes the given data
 * directly or, when data or md5 is missing, fetches a JSON description from the template url and
 * stores that. Each write is followed by checkAndDeleteTemplates, which trims the rows with the
 * oldest timestamps once the count exceeds the configured limit. A newer version, or an unusable
 * loaded template, marks TemplateManager initialized.
 */
package app.template;

import service.ServiceRegistry;

import resource.ContentBuilder;
import resource.ExtendedContentBuilder;

import android.text.TextUtils;

import com.bytedance.sdk.component.utils.m;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicBoolean;

import executor.NamedTask;
import executor.RenderScheduler;

import app.request.GetRequest;

import ad.network.NetResponse;

import org.json.JSONObject;

public class TemplateDiffManager {
    /**
     * Volatile so that the double-checked locking in getInstance never exposes a partly built
     * instance.
     */
    public static volatile TemplateDiffManager instance;
    /**
     * Reset to false by checkAndDeleteTemplates after it has deleted rows.
     */
    public AtomicBoolean checkInProgress = new AtomicBoolean(false);

    public static TemplateDiffManager getInstance() {
        if (instance == null) {
            synchronized (TemplateDiffManager.class) {
                if (instance == null) {
                    instance = new TemplateDiffManager();
                }
            }
        }
        return instance;
    }

    // 根据模板ID加载模板信息
    public ExtendedContentBuilder getTemplate(String id) {
        if (TextUtils.isEmpty(id)) {
            return null;
        }
        return TemplateDbHelper.getInstance().getTemplate(id);
    }

    // 获取模板ID列表
    public Set<String> getTemplateIds(String rit) {
        if (TextUtils.isEmpty(rit)) {
            return null;
        }
        return TemplateDbHelper.getInstance().getTemplateIdsByRit(rit);
    }

    // 保存模板到数据库
    public void saveTemplate(ContentBuilder tplInfo, String appId) {
        if (tplInfo == null) {
            m.b("TmplDiffManager", "saveTemplate error: tplInfo == null");
            return;
        }

        // The field values are read now and captured by the task, so changes to tplInfo after this
        // call do not alter what gets saved.
        String tmpId = tplInfo.id;
        String url = tplInfo.url;
        String md5 = tplInfo.md5;
        String data = tplInfo.data;
        String version = tplInfo.version;
        String rit = "";
        // rit defaults to the environment's app id, or stays empty when there is no environment; a
        // non-empty appId argument overrides either.
        if (ServiceRegistry.getInstance().getEnvironment() != null) {
            rit = ServiceRegistry.getInstance().getEnvironment().getAppId();
        }

        if (!TextUtils.isEmpty(appId)) {
            rit = appId;
        }
        // An empty id is rejected before scheduling, so nothing is queued for it.
        if (TextUtils.isEmpty(tmpId)) {
            m.b("TmplDiffManager", "saveTemplate error:tmpId is empty");
            return;
        }
        String finalRit = rit;
        // The database and network work runs later on RenderScheduler, so this call returns before
        // anything is stored.
        RenderScheduler.schedule(new NamedTask("saveTemplate") {
            @Override
            public void run() {
                doSaveTemplate(TemplateDiffManager.this, tmpId, url, md5, data, version, finalRit);
            }
        }, 10);
    }

    public static void doSaveTemplate(TemplateDiffManager mManager, String id, String url, String md5, String data, String version, String rit) {
        mManager.storeTemplate(id, url, md5, data, version, rit);
    }

    // 保存模板
    public final synchronized void storeTemplate(String id, String url, String md5, String data, String version, String rit) {
        // An existing template is overwritten only when both data and md5 are given; otherwise the
        // method returns before the version check. A new template with data or md5 missing is
        // fetched from its url instead.
        if (getTemplate(id) != null) {
            if (TextUtils.isEmpty(data) || TextUtils.isEmpty(md5)) {
                return;
            }
            insertTemplate(rit, id, md5, url, data, version);
        } else if (TextUtils.isEmpty(data)) {
            saveTemplateFromJson(url, rit, id);
        } else if (TextUtils.isEmpty(md5)) {
            saveTemplateFromJson(url, rit, id);
        } else {
            insertTemplate(rit, id, md5, url, data, version);
        }
        boolean isNewVersion = TemplateStorage.isNewerVersion(version);
        if (!TemplateLoader.isTemplateUsable() || isNewVersion) {
            TemplateManager.getInstance().setInitialized(true);
        }
    }

    public final void insertTemplate(String rit, String id, String md5, String url, String data, String version) {
        // The timestamp is the current time, so rewriting an id moves it to the newest end of the
        // pruning order used by checkAndDeleteTemplates.
        ExtendedContentBuilder templateData = new ExtendedContentBuilder().setRit(rit).setId(id).setMd5(md5).setUrl(url).setData(data).setVersion(version).setTimestamp(System.currentTimeMillis());
        TemplateDbHelper.getInstance().saveTemplate(templateData);
        checkAndDeleteTemplates();
    }

    public final void saveTemplateFromJson(String url, String rit, String id) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // The request runs on the calling thread; null covers no environment, a failed request or
        // a body that does not parse.
        JSONObject jsonObject = loadTemplateJson(url);
        if (jsonObject == null) {
            return;
        }
        String md5 = jsonObject.optString("md5");
        String version = jsonObject.optString("version");
        String dataUrl = jsonObject.optString("data");
        // All three fields are required. The description's data value goes into the data column,
        // and the url stored is the description's own url.
        if (TextUtils.isEmpty(md5) || TextUtils.isEmpty(version) || TextUtils.isEmpty(dataUrl)) {
            return;
        }
        ExtendedContentBuilder templateData = new ExtendedContentBuilder().setRit(rit).setId(id).setMd5(md5).setUrl(url).setData(dataUrl).setVersion(version).setTimestamp(System.currentTimeMillis());
        TemplateDbHelper.getInstance().saveTemplate(templateData);
        checkAndDeleteTemplates();
        if (TemplateStorage.isNewerVersion(version)) {
            templateData.setVersion(version);
            TemplateManager.getInstance().setInitialized(true);
        }
    }

    // 删除模板
    public void deleteTemplates(Set<String> ids) {
        try {
            // Failures are logged and swallowed so that pruning never throws into the save that
            // triggered it.
            TemplateDbHelper.getInstance().deleteTemplates(ids);
        } catch (Throwable e) {
            m.a("TmplDiffManager", e.getMessage());
        }
    }

    public final JSONObject loadTemplateJson(String urlString) {
        // 发送请求
        if (ServiceRegistry.getInstance().getEnvironment() == null) {
            return null;
        }
        // A request object is taken from the environment on each call and given the url before
        // execute.
        GetRequest request = ServiceRegistry.getInstance().getEnvironment().getGetRequest();
        request.setUrl(urlString);
        NetResponse response = request.execute();
        if (response != null) {
            try {
                // The body is parsed as the JSON object. An unsuccessful response or a parse error
                // gives null.
                if (response.isSuccess() && response.getBody() != null) {
                    return new JSONObject(response.getBody());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public final void checkAndDeleteTemplates() {
        if (ServiceRegistry.getInstance().getEnvironment() == null) {
            return;
        }
        float storeThreshold = 0.75f;
        int defaultTplCnt = ServiceRegistry.getInstance().getEnvironment().getFlags();
        // The limit comes from getFlags; zero or a negative value falls back to 100.
        int maxTplCnt = defaultTplCnt > 0 ? defaultTplCnt : 100;
        List<ExtendedContentBuilder> mAllTemplates = TemplateDbHelper.getInstance()
                .getAllTemplates();
        // Nothing is deleted while the count is within the limit; with the limit 100, a table of
        // 100 rows is left alone.
        if (mAllTemplates == null || mAllTemplates.isEmpty() || maxTplCnt >= mAllTemplates.size()) {
            m.a("TmplDiffManager", "end doCheckAndDeleteTask maxTplCnt," +
                    "local size" + maxTplCnt + ", Number of templates currently stored"
                    + (mAllTemplates != null ? mAllTemplates.size() : 0));
            return;
        }
        // TreeMap orders by ascending timestamp, so the oldest come first; templates sharing a
        // timestamp collapse to the last one put, and the others are neither counted nor deleted
        // in this pass.
        TreeMap<Long, ExtendedContentBuilder> tmpMap = new TreeMap<>();
        for (ExtendedContentBuilder extendedContentBuilder : mAllTemplates) {
            tmpMap.put(extendedContentBuilder.getTimestamp(), extendedContentBuilder);
        }
        Set<String> toDeleteIds = new HashSet<>();
        // Deletes enough that about 75% of the limit remains: 120 rows with the limit 100 gives
        // 120 - 75.0 = 45 deletions, leaving 75. The cast truncates, so 12 rows with the limit 10
        // gives 4.5, truncated to 4, leaving 8.
        int delNum = (int) (mAllTemplates.size() - maxTplCnt * storeThreshold);
        int totalNum = 0;
        for (Map.Entry<Long, ExtendedContentBuilder> entry : tmpMap.entrySet()) {
            if (entry != null) {
                // An entry counts toward delNum even when its value is null and is skipped.
                if (totalNum >= delNum) {
                    break;
                }
                totalNum++;
                ExtendedContentBuilder templateData = entry.getValue();
                if (templateData == null) {
                    continue;
                }
                toDeleteIds.add(templateData.getId());
            }
        }

        // Goes through this class's deleteTemplates, so each id is also evicted from the helper's
        // cache.
        deleteTemplates(toDeleteIds);
        checkInProgress.set(false);
    }
}
