/*
 * Keeps one app's remote configuration current by fetching it from the app's host list and passing
 * the returned data object to that app's config handler. refreshForApp or refresh decide whether a
 * fetch is due. doRefresh moves the work onto a shared two-thread pool, where executeRefresh
 * starts requestConfigFromHost at index 0, and each failed host hands off to the next. The outcome
 * is posted to handler as message 101 or 102, and a, the callback given to that handler, clears
 * the requesting and refreshing flags. Timestamps, these flags and the saved last_refresh_time
 * preference are the shared state; when mainProcess is false, only the hourly refreshIfStale
 * reload runs.
 */
package tnc;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Address;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.bytedance.sdk.component.utils.r;
import com.bytedance.sdk.component.utils.y;

import ad.network.AdNetwork;
import ad.network.NetResponse;
import callback.HttpCallback;
import app.request.BaseRequest;
import app.request.GetRequest;
import util.Logger2;
import app.util.NetworkUtils;
import thread.HandlerFactory;

import java.io.IOException;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class TncManager implements y.a {
   /**
    * Gates refreshForApp only; while it is false, that entry point does nothing.
    */
   public static boolean sEnabled;
   public static ThreadPoolExecutor sExecutor;
   public final Context mContext;
   public AdNetwork httpClient;
   /**
    * When set, every config request carries force=1.
    */
   public volatile boolean forceRefresh = false;
   /**
    * Stays true until the first refreshIfDue call, which zeroes both timestamps so that first
    * check is always due.
    */
   public boolean firstRun = true;
   /**
    * Set for the whole host chain and cleared only in a; while it is true, refreshIfDue skips.
    */
   public boolean requesting = false;
   public long lastRefreshTime = 0L;
   /**
    * Set on each pooled attempt that finds a network, even one that then loses the compareAndSet;
    * it spaces retries by two minutes.
    */
   public long lastAttemptTime = 0L;
   /**
    * compareAndSet in doRefresh lets only one request chain run at a time; it is reset in a or
    * when tryFirstHost throws.
    */
   public AtomicBoolean refreshing;
   /**
    * Makes loadLastRefreshTime run once; until then refreshIfDue may retry inside the two-minute
    * window.
    */
   public volatile boolean loaded;
   public final boolean mainProcess;
   public final y handler;
   public int appId;

   public TncManager(Context context, int appId) {
      this.refreshing = new AtomicBoolean(false);
      this.loaded = false;
      this.handler = HandlerFactory.getInstance().createHandler(this, "tt-net");
      this.mContext = context;
      this.mainProcess = r.c(context);
      this.appId = appId;
   }

   public static void setEnabled(boolean enabled) {
      sEnabled = enabled;
   }

   public static void setExecutor(ThreadPoolExecutor executor) {
      sExecutor = executor;
   }

   /**
    * Lazily builds a shared pool with two threads and an unbounded queue; allowCoreThreadTimeOut
    * lets even core threads exit after 20 idle seconds. A pool set earlier through setExecutor is
    * used as is.
    */
   public static ThreadPoolExecutor getExecutor() {
      if (sExecutor == null) {
         synchronized(TncManager.class) {
            if (sExecutor == null) {
               sExecutor = new ThreadPoolExecutor(2, 2, 20L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
               sExecutor.allowCoreThreadTimeOut(true);
            }
         }
      }

      return sExecutor;
   }

   public static void refreshForApp(Context context, int appId) {
      if (sEnabled) {
         TncManager manager = TncServiceLocator.getInstance().getTncManager(appId, context);
         if (manager != null) {
            // The check that also sets mainProcess picks the short 6-minute interval; otherwise
            // refreshNow uses the 12-hour one.
            if (r.c(context)) {
               manager.refresh(true);
            } else {
               manager.refreshNow();
            }

         }
      }
   }

   /**
    * Wraps a non-empty host between the https scheme and the fixed /get_domains/v4/ path; an empty
    * host yields null.
    */
   public final String buildHostUrl(String host) {
      if (TextUtils.isEmpty(host)) {
         return null;
      } else {
         StringBuilder builder = new StringBuilder();
         builder.append("https://").append(host).append("/get_domains/v4/");
         return builder.toString();
      }
   }

   /**
    * Failover chain: any bad response, parse error, non-"success" message or failed apply retries
    * with hostIndex + 1, so with two hosts the path is 0, 1, then 2, which fails the length check
    * and posts 102. Only a successful applyConfig posts 101.
    */
   public final void requestConfigFromHost(final int hostIndex) {
      String[] hosts = this.getHosts();
      if (hosts != null && hosts.length > hostIndex) {
         String host = hosts[hostIndex];
         if (!TextUtils.isEmpty(host)) {
            try {
               String url = this.buildHostUrl(host);
               if (TextUtils.isEmpty(url)) {
                  this.sendMessage(102);
                  return;
               }

               GetRequest request = this.getHttpClient().newGetRequest();
               request.setUrl(url);
               this.addCommonParams(request);
               request.enqueue(new HttpCallback() {
                  @Override
                  public void onSuccess(BaseRequest call, NetResponse response) {
                     // A null or unsuccessful response falls through to the next-host call below.
                     if (response != null && response.isSuccess()) {
                        JSONObject json = null;
                        String message = null;
                        try {
                           json = new JSONObject(response.getBody());
                        } catch (Exception e) {
                        }

                        if (json == null) {
                           TncManager.this.requestConfigFromHost(hostIndex + 1);
                           return;
                        }

                        try {
                           message = json.getString("message");
                        } catch (Exception e) {
                        }

                        if (!"success".equals(message)) {
                           TncManager.this.requestConfigFromHost(hostIndex + 1);
                           return;
                        }

                        try {
                           if (TncManager.this.applyConfig(json)) {
                              TncManager.this.sendMessage(101);
                           } else {
                              TncManager.this.requestConfigFromHost(hostIndex + 1);
                           }
                        } catch (Exception e) {
                           TncManager.this.requestConfigFromHost(hostIndex + 1);
                        }
                        return;
                     }

                     TncManager.this.requestConfigFromHost(hostIndex + 1);
                  }

                  @Override
                  public void onFail(BaseRequest call, IOException error) {
                     TncManager.this.requestConfigFromHost(hostIndex + 1);
                  }
               });
            } catch (Throwable e) {
               Logger2.debug("AppConfig", "try app config exception: " + e);
               this.sendMessage(102);
            }

            return;
         }
      }

      this.sendMessage(102);
   }

   /**
    * Query parameters are added only from what is present: location needs both latitude and
    * longitude, and the provider fields need a provider.
    */
   public final void addCommonParams(GetRequest request) {
      if (request != null) {
         Address address = null;
         if (TncServiceLocator.getInstance().getAppConfig(this.appId).getAppInfoProvider() != null) {
            address = TncServiceLocator.getInstance().getAppConfig(this.appId).getAppInfoProvider().getAddress(this.mContext);
         }

         if (address != null && address.hasLatitude() && address.hasLongitude()) {
            request.addQueryParam("latitude", "" + address.getLatitude());
            request.addQueryParam("longitude", "" + address.getLongitude());
            String locality = address.getLocality();
            if (!TextUtils.isEmpty(locality)) {
               // The locality is encoded before it is added because it can hold spaces or
               // non-ASCII text.
               request.addQueryParam("city", Uri.encode(locality));
            }
         }

         if (this.forceRefresh) {
            request.addQueryParam("force", "1");
         }

         // Before Lollipop the single CPU_ABI is sent; later, the first entry of SUPPORTED_ABIS.
         // Any failure here is swallowed, so the request still goes out without abi.
         try {
            String abi;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
               abi = Build.CPU_ABI;
            } else {
               abi = Build.SUPPORTED_ABIS[0];
            }

            request.addQueryParam("abi", abi);
         } catch (Throwable e) {
            e.printStackTrace();
         }

         if (TncServiceLocator.getInstance().getAppConfig(this.appId).getAppInfoProvider() != null) {
            request.addQueryParam("aid", TncServiceLocator.getInstance().getAppConfig(this.appId).getAppInfoProvider().getAppId() + "");
            request.addQueryParam("device_platform", TncServiceLocator.getInstance().getAppConfig(this.appId).getAppInfoProvider().getPlatform());
            request.addQueryParam("channel", TncServiceLocator.getInstance().getAppConfig(this.appId).getAppInfoProvider().getChannel());
            request.addQueryParam("version_code", TncServiceLocator.getInstance().getAppConfig(this.appId).getAppInfoProvider().getVersionCode() + "");
            request.addQueryParam("custom_info_1", TncServiceLocator.getInstance().getAppConfig(this.appId).getAppInfoProvider().getCustomInfo());
         }

      }
   }

   /**
    * Always returns true at once; the work runs on the pool. Without a network the task does
    * nothing, so no message is posted and the flags stay as they were.
    */
   public boolean doRefresh() {
      Logger2.debug("TNCManager", "doRefresh: updating state " + this.refreshing.get());
      getExecutor().execute(new Runnable() {
         @Override
         public void run() {
            boolean available = NetworkUtils.isNetworkAvailable(TncManager.this.mContext);
            if (available) {
               TncManager.this.lastAttemptTime = System.currentTimeMillis();
               if (!TncManager.this.refreshing.compareAndSet(false, true)) {
                  Logger2.debug("TNCManager", "doRefresh, already running");
                  return;
               }

               // Always passes true, since this line is reached only after the network check.
               TncManager.this.executeRefresh(available);
            }

         }
      });
      return true;
   }

   /**
    * A String is parsed and must carry message "success"; a JSONObject is taken as already checked
    * by the caller. Empty text or any other type returns false. A missing "data" object throws
    * from getJSONObject, and requestConfigFromHost treats that as a host failure.
    */
   public final boolean applyConfig(Object config) throws Exception {
      JSONObject json = null;
      if (config instanceof String) {
         String text = (String)config;
         if (!TextUtils.isEmpty(text)) {
            json = new JSONObject(text);
            if (!"success".equals(json.getString("message"))) {
               return false;
            }
         }
      } else if (config instanceof JSONObject) {
         json = (JSONObject)config;
      }

      if (json == null) {
         return false;
      } else {
         JSONObject data = json.getJSONObject("data");
         // Saves the success time that loadLastRefreshTime reads back after a restart.
         synchronized(this) {
            SharedPreferences.Editor editor = this.mContext.getSharedPreferences("ss_app_config", Context.MODE_PRIVATE).edit();
            editor.putLong("last_refresh_time", System.currentTimeMillis());
            editor.apply();
         }

         if (TncServiceLocator.getInstance().getAppConfig(this.appId).getConfigHandler() != null) {
            TncServiceLocator.getInstance().getAppConfig(this.appId).getConfigHandler().handleConfigUpdate(data);
         }

         return true;
      }
   }

   public final void sendMessage(int what) {
      if (this.handler != null) {
         this.handler.sendEmptyMessage(what);
      }

   }

   /**
    * With mainProcess set, the interval check runs. Otherwise a hourly reload is scheduled only
    * while lastRefreshTime is still 0, and a pool rejection is ignored.
    */
   public synchronized void refresh(boolean shortInterval) {
      if (this.mainProcess) {
         this.refreshIfDue(shortInterval);
      } else if (this.lastRefreshTime <= 0L) {
         try {
            getExecutor().execute(new Runnable() {
               @Override
               public void run() {
                  TncManager.this.refreshIfStale();
               }
            });
            return;
         } catch (Throwable e) {
            return;
         }
      }

   }

   /**
    * Example with shortInterval: a refresh 7 minutes ago exceeds 360000 ms (6 minutes), so it is
    * due; if the last attempt was 1 minute ago, under 120000 ms, it refreshes only while loaded is
    * false.
    */
   public final void refreshIfDue(boolean shortInterval) {
      if (!this.requesting) {
         if (this.firstRun) {
            this.firstRun = false;
            this.lastRefreshTime = 0L;
            this.lastAttemptTime = 0L;
         }

         long interval;
         if (shortInterval) {
            interval = 360000L;
         } else {
            interval = 43200000L;
         }

         long now = System.currentTimeMillis();
         if (now - this.lastRefreshTime > interval) {
            if (now - this.lastAttemptTime > 120000L) {
               this.doRefresh();
            } else if (!this.loaded) {
               this.doRefresh();
               return;
            }
         }

      }
   }

   public String[] getHosts() {
      String[] hosts;
      if (TncServiceLocator.getInstance().getAppConfig(this.appId).getAppInfoProvider() != null) {
         hosts = TncServiceLocator.getInstance().getAppConfig(this.appId).getAppInfoProvider().getHosts();
      } else {
         hosts = null;
      }

      // Never returns null; a missing provider or a null or empty list gives an empty array.
      return hosts != null && hosts.length > 0 ? hosts : new String[0];
   }

   public final boolean tryFirstHost() {
      String[] hosts = this.getHosts();
      if (hosts != null && hosts.length != 0) {
         this.requestConfigFromHost(0);
      } else {
         this.sendMessage(102);
      }

      return false;
   }

   /**
    * Runs once per instance. A saved time later than now is clamped to now, since a future value
    * would make now - lastRefreshTime negative and hold off every interval check.
    */
   public synchronized void loadLastRefreshTime() {
      if (!this.loaded) {
         this.loaded = true;
         long savedTime = this.mContext.getSharedPreferences("ss_app_config", Context.MODE_PRIVATE).getLong("last_refresh_time", 0L);
         long now = System.currentTimeMillis();
         if (savedTime > now) {
            savedTime = now;
         }

         this.lastRefreshTime = savedTime;

         try {
            if (TncServiceLocator.getInstance().getAppConfig(this.appId).getConfigHandler() != null) {
               TncServiceLocator.getInstance().getAppConfig(this.appId).getConfigHandler().loadLocalConfig();
            }
         } catch (Exception e) {
         }
      }

   }

   public void executeRefresh(boolean networkAvailable) {
      Logger2.debug("TNCManager", "doRefresh, actual request");
      this.loadLastRefreshTime();
      // Set before the chain starts so that refreshIfDue calls made during it are skipped until a
      // clears it.
      this.requesting = true;
      if (!networkAvailable) {
         this.handler.sendEmptyMessage(102);
      } else {
         try {
            this.tryFirstHost();
         } catch (Exception e) {
            // Resetting here lets a later doRefresh start a new chain.
            this.refreshing.set(false);
            return;
         }
      }

   }

   /**
    * Built lazily on first use with 10-second connect, write and read timeouts, then reused for
    * every host in the chain.
    */
   public final AdNetwork getHttpClient() {
      if (this.httpClient == null) {
         this.httpClient = (new AdNetwork.Builder()).setConnectTimeout(10L, TimeUnit.SECONDS).setWriteTimeout(10L, TimeUnit.SECONDS).setReadTimeout(10L, TimeUnit.SECONDS).build();
      }

      return this.httpClient;
   }

   /**
    * Updates lastRefreshTime before reloadConfig, so further calls within the hour do nothing even
    * when the reload throws.
    */
   public synchronized void refreshIfStale() {
      long now = System.currentTimeMillis();
      if (now - this.lastRefreshTime > 3600000L) {
         this.lastRefreshTime = System.currentTimeMillis();

         try {
            if (TncServiceLocator.getInstance().getAppConfig(this.appId).getConfigHandler() != null) {
               TncServiceLocator.getInstance().getAppConfig(this.appId).getConfigHandler().reloadConfig();
            }
         } catch (Exception e) {
         }
      }

   }

   public void refreshNow() {
      this.refresh(false);
   }

   /**
    * Does nothing on the main looper. On other threads it loads the saved time when mainProcess is
    * set, and otherwise runs the hourly reload, swallowing any error.
    */
   public void refreshInBackground() {
      if (Looper.myLooper() != Looper.getMainLooper()) {
         try {
            if (this.mainProcess) {
               this.loadLastRefreshTime();
            } else {
               this.refreshIfStale();
            }
         } catch (Throwable e) {
         }

      }
   }

   @Override
   public void a(Message message) {
      // Both outcomes clear requesting and refreshing, and only 101 records a new refresh time.
      // While firstRun is still set, a follow-up refresh(false) is issued. Other message codes are
      // ignored.
      switch(message.what) {
      case 101:
         this.requesting = false;
         this.lastRefreshTime = System.currentTimeMillis();
         Logger2.debug("TNCManager", "doRefresh, succ");
         if (this.firstRun) {
            this.refreshNow();
         }

         this.refreshing.set(false);
         break;
      case 102:
         this.requesting = false;
         if (this.firstRun) {
            this.refreshNow();
         }

         Logger2.debug("TNCManager", "doRefresh, error");
         this.refreshing.set(false);
      }

   }
}
