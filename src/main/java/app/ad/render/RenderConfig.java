/*
 * Holds the settings for one render, filled once from a mutable Builder: the constructor copies
 * values through the Builder's static readers, and the getters expose them. The controller and
 * optional JSON source travel with the config for the interceptors, and getJson pulls from the
 * source only when needed. Nothing is validated, so unset numbers stay 0, unset references stay
 * null, and only enabled defaults to true. Objects such as the header map and controller are
 * assigned by reference, so they are shared with the Builder.
 */
package app.ad.render;

import java.util.Map;

import org.json.JSONObject;

public class RenderConfig {

    /**
     * Copied as-is; reuse backs both isReuse and isCacheable.
     */
    public boolean visible, reuse, enabled;
    /**
     * WebViewRenderInterceptor reads delay as a timeout in milliseconds and skips the timer when
     * it is negative; getSizeLimit returns cacheSize.
     */
    public int delay, width, height, retryCount, priority, cacheSize, scaleMode, depth, maxAge;
    public long startTime;
    public double scale;
    public String template, theme, title;
    public Map<String, String> headers;
    public JSONObject json;
    /**
     * The interceptors dereference this without a null check, so a config handed to them must
     * carry a controller.
     */
    public PlayerController controller;
    /**
     * Fallback for getJson while json is null.
     */
    public JsonProvider source;

    /**
     * Copies the Builder field by field, so later setter calls on the Builder do not change this
     * config, though a shared header map or controller still reflects changes made to that object.
     */
    public RenderConfig(Builder builder) {
        this.controller = Builder.readController(builder);
        delay = Builder.readDelay(builder);
        Builder.readBaseUrl(builder);
        title = Builder.readTitle(builder);
        Builder.readUrl(builder);
        visible = Builder.isVisible(builder);
        maxAge = Builder.readMaxAge(builder);
        this.startTime = Builder.readStartTime(builder);
        priority = Builder.readPriority(builder);
        Builder.readLayout(builder);
        headers = Builder.readHeaders(builder);
        retryCount = Builder.readRetryCount(builder);
        reuse = Builder.isReuseFlag(builder);
        theme = Builder.readTheme(builder);
        width = Builder.readWidth(builder);
        height = Builder.readHeight(builder);
        cacheSize = Builder.readCacheSize(builder);
        scaleMode = Builder.readScaleMode(builder);
        Builder.readFallback(builder);
        this.scale = Builder.readScale(builder);
        this.depth = Builder.readDepth(builder);
        template = Builder.readTemplate(builder);
        this.json = Builder.readJson(builder);
        enabled = Builder.isEnabled(builder);
        source = Builder.readSource(builder);
    }

    public long getStartTime() {
        return startTime;
    }

    public double getScale() {
        return scale;
    }

    public int getDepth() {
        return depth;
    }

    public PlayerController getController() {
        return controller;
    }

    public boolean isReuse() {
        return reuse;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    public int getMaxAge() {
        return maxAge;
    }

    public String getTitle() {
        return title;
    }

    public String getTemplate() {
        return template;
    }

    public int getSizeLimit() {
        return cacheSize;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public boolean isCacheable() {
        return reuse;
    }

    public int getDelay() {
        return delay;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public int getPriority() {
        return priority;
    }

    /**
     * Asks the source only while json is still null. A non-null answer is kept for later calls; a
     * null answer means the source is asked again next time. When the builder already set json,
     * the source is never consulted.
     */
    public JSONObject getJson() {
        if (json == null && source != null) {
            json = source.getJson();
        }
        return json;
    }

    /**
     * Unsynchronized builder with chainable setters. width, height, cacheSize, scaleMode, title
     * and json have no setter here; because they are public they can be assigned directly, and
     * otherwise they reach the config as 0 or null.
     */
    public static class Builder {
        /**
         * Only enabled has an initializer; visible and reuse start false.
         */
        public boolean visible, reuse, enabled = true;
        public int delay, maxAge, width, height, retryCount, priority, cacheSize, depth, scaleMode;
        public long startTime;
        public double scale;
        public String baseUrl, url, template, layout, theme, title, fallback;
        public PlayerController controller;
        public Map<String, String> headers;
        public JSONObject json;
        public JsonProvider source;

        public Builder setScale(double scale) {
            this.scale = scale;
            return this;
        }

        public Builder setPriority(int priority) {
            this.priority = priority;
            return this;
        }

        public Builder setStartTime(long startTime) {
            this.startTime = startTime;
            return this;
        }

        public Builder setSource(JsonProvider source) {
            this.source = source;
            return this;
        }

        public Builder setBaseUrl(String url) {
            this.baseUrl = url;
            return this;
        }

        public Builder setController(PlayerController controller) {
            this.controller = controller;
            return this;
        }

        public Builder setHeaders(Map<String, String> headers) {
            this.headers = headers;
            return this;
        }

        public Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public Builder setRetryCount(int count) {
            this.retryCount = count;
            return this;
        }

        public Builder setReuse(boolean reuse) {
            this.reuse = reuse;
            return this;
        }

        public Builder setTemplate(String template) {
            this.template = template;
            return this;
        }

        public Builder setDepth(int depth) {
            this.depth = depth;
            return this;
        }

        public Builder setVisible(boolean visible) {
            this.visible = visible;
            return this;
        }

        public Builder setTheme(String theme) {
            this.theme = theme;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setDelay(int delay) {
            this.delay = delay;
            return this;
        }

        public Builder setMaxAgeValue(int maxAge) {
            this.maxAge = maxAge;
            return this;
        }

        public Builder setLayout(String layout) {
            this.layout = layout;
            return this;
        }

        /**
         * Each call builds a new config from the current values, so one builder can produce
         * several configs.
         */
        public RenderConfig build() {
            return new RenderConfig(this);
        }

        /**
         * Static readers used by the RenderConfig constructor; each returns one field unchanged.
         */
        public static JSONObject readJson(Builder builder) {
            return builder.json;
        }

        public static JsonProvider readSource(Builder builder) {
            return builder.source;
        }

        public static long readStartTime(Builder builder) {
            return builder.startTime;
        }

        public static int readPriority(Builder builder) {
            return builder.priority;
        }

        public static String readLayout(Builder builder) {
            return builder.layout;
        }

        public static int readRetryCount(Builder builder) {
            return builder.retryCount;
        }

        /**
         * Returns a raw Map, which the constructor assigns to Map<String, String> without a check.
         */
        public static Map readHeaders(Builder builder) {
            return builder.headers;
        }

        public static boolean isReuseFlag(Builder builder) {
            return builder.reuse;
        }

        public static int readWidth(Builder builder) {
            return builder.width;
        }

        public static String readTheme(Builder builder) {
            return builder.theme;
        }

        public static int readHeight(Builder builder) {
            return builder.height;
        }

        public static int readCacheSize(Builder builder) {
            return builder.cacheSize;
        }

        public static String readUrl(Builder builder) {
            return builder.url;
        }

        public static double readScale(Builder builder) {
            return builder.scale;
        }

        public static String readTemplate(Builder builder) {
            return builder.template;
        }

        public static int readScaleMode(Builder builder) {
            return builder.scaleMode;
        }

        public static String readFallback(Builder builder) {
            return builder.fallback;
        }

        public static int readDepth(Builder builder) {
            return builder.depth;
        }

        public static boolean isEnabled(Builder builder) {
            return builder.enabled;
        }

        public static int readDelay(Builder builder) {
            return builder.delay;
        }

        public static PlayerController readController(Builder builder) {
            return builder.controller;
        }

        public static String readBaseUrl(Builder builder) {
            return builder.baseUrl;
        }

        public static String readTitle(Builder builder) {
            return builder.title;
        }

        public static int readMaxAge(Builder builder) {
            return builder.maxAge;
        }

        public static boolean isVisible(Builder builder) {
            return builder.visible;
        }
    }
}
