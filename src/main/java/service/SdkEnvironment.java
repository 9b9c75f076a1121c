package service;

import resource.ResourceManifest;

import android.content.Context;
import android.os.Handler;

import app.request.DownloadRequest;
import app.request.GetRequest;
import request.RequestConfig;

/**
 * Host and SDK information for the SDK: app id, versions, config, context, handler and resource
 * manifest.
 */
public interface SdkEnvironment {

    String getAppId();

    int getPlatformType();

    /**
     * 宿主所在的版本信息.
     */
    int getAppVersionCode();

    /**
     * 集合当前 SDK 所在的版本信息.
     */
    int getSdkVersionCode();

    /**
     * 配置信息.
     */
    RequestConfig getConfig();

    /**
     * 当前集合使用的 context.
     */
    Context getContext();

    int getFlags();

    GetRequest getGetRequest();

    /**
     * A new request that downloads into a file, one per download.
     */
    DownloadRequest getDownloadRequest();

    ResourceManifest getResourceManifest();

    Handler getHandler();

    void release();
}
