/*
 * Interface an app implements so that TncManager can get the hosts to ask for configuration, the
 * request parameters and an optional location.
 */
package tnc;

import android.content.Context;
import android.location.Address;

import java.util.Map;

/**
 * 应用信息提供器<br>
 * 作用：向<code>TncManager</code>提供配置请求所需的域名和参数<br>
 *
 */
public interface AppInfoProvider {
    String[] getHosts();

    Address getAddress(Context context);

    int getAppId();

    String getPlatform();

    String getChannel();

    int getVersionCode();

    String getCustomInfo();

    void fillParams(Context context, Map<String, ?> params);

    String getParam(Context context, String key, String defaultValue);
}
