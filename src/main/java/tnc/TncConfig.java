/*
 * Plain holder of switches, host filter and map tables, timeout, error and update-timing values,
 * with public fields and fixed defaults; only toString adds behaviour.
 */
package tnc;

import java.util.Map;

public class TncConfig {
    /* 开关 */
    public boolean localEnable = false;
    public boolean probeEnable = true;

    /* 对于HOST的过滤参数 */
    public Map<String, Integer> hostFilter = null;

    public Map<String, String> hostMap = null;

    public int connectTimeout = 10;
    public int readTimeout = 1;
    public int writeTimeout = 1;

    public int errorThreshold = 10;
    public int errorWindow = 1;
    public int errorRetry = 1;

    public int updateInterval = 900;
    public int updateRandom = 120;

    public String httpBlacklist = null;

    @Override
    public String toString() {
        // Each map is reported by its size, 0 when it is null, and each group of three numbers is
        // joined with "#" in field order, so the defaults print as "reqTo: 10#1#1".
        return " localEnable: " + localEnable
                + " probeEnable: " + probeEnable
                + " hostFilter: " + (hostFilter != null ? hostFilter.size() : 0)
                + " hostMap: " + (hostMap != null ? hostMap.size() : 0)
                + " reqTo: " + connectTimeout + "#" + readTimeout + "#" + writeTimeout
                + " reqErr: " + errorThreshold + "#" + errorWindow + "#" + errorRetry
                + " updateInterval: " + updateInterval
                + " updateRandom: " + updateRandom
                + " httpBlack: " + httpBlacklist;
    }
}
