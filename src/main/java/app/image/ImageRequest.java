/*
 * Describes one image load and runs it: a Builder collects options, and its into or setCallback
 * call builds a request and dispatches it at once. The constructor wraps the caller's callback in
 * ResultCallback, tags the target view with the key and puts a DefaultTask in the task queue.
 * dispatch gives the engine's executor a loop that polls that queue and runs each task against
 * this request until the queue is empty or the request is canceled; notifyError runs an ErrorTask
 * and empties the queue. ResultCallback sets a Bitmap on the weakly held view only while the
 * view's tag still equals this key, applies any transformation, and delivers results on the main
 * thread when priority is MAIN.
 */
package app.image;

import api.LoadResult;
import api.ProgressListener;
import api.RequestParams;
import api.ImageCallback;
import api.ThreadMode;
import api.RequestBuilder;
import api.Transformation;
import api.ResultType;
import api.TaskListener;

import api.DiskCacheConfig;

import app.diskcache.CacheParams;

import app.imagetask.Task;
import app.imagetask.ErrorTask;
import app.imagetask.DefaultTask;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Queue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;

public class ImageRequest implements RequestParams {
    public ProgressListener progressListener;
    public Bitmap.Config configType;
    public ResultType resultType;
    public LoaderEngine engine;
    public ImageCallback callback;
    public int height;
    public int loadingResId;
    public int errorResId;
    public DiskCacheConfig diskCacheConfig;
    public TaskListener taskListener;
    public ImageView.ScaleType scaleType;
    public ThreadMode priority;
    public int width;
    /**
     * Held weakly so a pending load does not keep the view alive; get() returns null once it is
     * collected or when no view was given.
     */
    public WeakReference<ImageView> targetRef;
    public Transformation bitmapTransform;
    public String url;
    public boolean skipMemory;
    public boolean skipDisk;
    /**
     * Filled from Builder.setPlaceholder and returned by getTag.
     */
    public String target;
    public int retryCount;
    public int retryDelay;
    public ErrorInfo errorInfo;
    public String key;
    /**
     * A thread-safe queue, because tasks are added from the caller's thread and from enqueue while
     * the executor thread polls them.
     */
    public Queue<Task> tasks = new LinkedBlockingQueue<>();
    /**
     * Volatile so the worker loop sees a cancellation set from another thread at its next check.
     */
    public volatile boolean canceled;
    /**
     * Bound to the main looper, so runnables posted from the executor thread run on the UI thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public boolean fadeIn = true;

    public void setFadeIn(boolean fadeIn) {
        this.fadeIn = fadeIn;
    }

    @Override
    public String getKey() {
        return this.key;
    }

    public void setProgressListener(ProgressListener listener) {
        this.progressListener = listener;
    }

    public void setErrorInfo(ErrorInfo errorInfo) {
        this.errorInfo = errorInfo;
    }

    public void setKey(String key) {
        // The key is stored as a view tag so results for a reused view can be matched
        if (this.targetRef != null && this.targetRef.get() != null) {
            (this.targetRef.get()).setTag(1094453505, key);
        }

        // The field is set even when there is no live view to tag.
        this.key = key;
    }

    public boolean enqueue(Task task) {
        // Once canceled, nothing is added and the result is false. A task added after the worker
        // loop has found the queue empty and exited is not run by that loop.
        return this.canceled ? false : this.tasks.add(task);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setLoadingResId(int loadingResId) {
        this.loadingResId = loadingResId;
    }

    public ImageRequest(Builder builder) {
        this.target = builder.target;
        // Always a ResultCallback, even when the builder had no callback; in that case its
        // delegate is null.
        this.callback = new ImageRequest.ResultCallback(builder.callback);
        this.targetRef = new WeakReference<>(builder.targetView);
        this.scaleType = builder.scaleType;
        this.configType = builder.configType;
        this.width = builder.width;
        this.height = builder.height;
        // A missing result type defaults to AUTO, and a missing priority defaults to MAIN, so
        // results reach the main thread by default.
        this.resultType = builder.resultType == null ? ResultType.AUTO : builder.resultType;
        this.priority = builder.priority == null ? ThreadMode.MAIN : builder.priority;
        this.taskListener = builder.taskListener;
        this.diskCacheConfig = this.createDiskCacheConfig(builder);
        // Runs after targetRef is assigned so that setKey can tag the view. A null or empty url
        // leaves both key and url null.
        if (!TextUtils.isEmpty(builder.url)) {
            this.setKey(builder.url);
            this.setUrl(builder.url);
        }

        this.skipDisk = builder.skipDisk;
        this.skipMemory = builder.skipMemory;
        this.engine = builder.engine;
        this.bitmapTransform = builder.transformation;
        this.retryCount = builder.retryCount;
        this.retryDelay = builder.retryDelay;
        // Gives dispatch at least one task to run.
        this.tasks.add(new DefaultTask());
    }

    /**
     * Order of preference: an explicit config, then one made for cacheDirectory, then
     * the shared CacheParams instance.
     */
    public final DiskCacheConfig createDiskCacheConfig(Builder builder) {
        // An empty cacheDirectory counts as absent; for example, "" skips CacheParams.create and
        // falls through to CacheParams.getInstance().
        return builder.diskCacheConfig != null ? builder.diskCacheConfig : (!TextUtils.isEmpty(builder.cacheDirectory) ? CacheParams.create(new File(builder.cacheDirectory)) : CacheParams.getInstance());
    }

    public DiskCacheConfig getDiskCacheConfig() {
        return this.diskCacheConfig;
    }

    @Override
    public String getTag() {
        return this.target;
    }

    @Override
    public int getWidth() {
        return this.width;
    }

    @Override
    public int getHeight() {
        return this.height;
    }

    @Override
    public ImageView.ScaleType getScaleType() {
        return this.scaleType;
    }

    public Bitmap.Config getConfigType() {
        return this.configType;
    }

    public int getLoadingResId() {
        return this.loadingResId;
    }

    public int getErrorResId() {
        return this.errorResId;
    }

    public LoaderEngine getEngine() {
        return this.engine;
    }

    public ErrorInfo getErrorInfo() {
        return this.errorInfo;
    }

    public ProgressListener getProgressListener() {
        return this.progressListener;
    }

    public ImageCallback getCallback() {
        return this.callback;
    }

    public int getRetryCount() {
        return this.retryCount;
    }

    public int getRetryDelay() {
        return this.retryDelay;
    }

    public String getUrl() {
        return this.url;
    }

    /**
     * Key plus the result type's string form. A null key gives a "null" prefix.
     */
    public String getRequestId() {
        // The same key with different result types gives different ids.
        return this.getKey() + this.getResultType();
    }

    public boolean isSkipDisk() {
        return this.skipDisk;
    }

    public ResultType getResultType() {
        return this.resultType;
    }

    public boolean isFadeIn() {
        return this.fadeIn;
    }

    public boolean isSkipMemory() {
        return this.skipMemory;
    }

    /**
     * The ErrorTask runs at once on the calling thread and is not queued; clearing afterwards
     * drops every task still waiting.
     */
    public final void notifyError(int errorCode, String errorMessage, Throwable throwable) {
        ErrorTask errorTask = new ErrorTask(errorCode, errorMessage, throwable);
        errorTask.dispatch(this);
        this.tasks.clear();
    }

    /**
     * Always returns this. Without an engine it reports 1005 and queues nothing. If getExecutor
     * returns null, nothing runs and no callback fires. An exception thrown while submitting is
     * reported as 2000.
     */
    public final RequestParams dispatch() {
        try {
            if (this.engine == null) {
                ImageCallback callback = this.callback;
                if (callback != null) {
                    callback.onFailure(1005, "not init !", null);
                }

                return this;
            }

            // The executor belongs to the engine, so all requests on one engine share its threads.
            ExecutorService executor = this.engine.getExecutor();
            if (executor != null) {
                // Runs the queued tasks in order until the queue is empty or the request is canceled
                executor.submit(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The flag is checked only between tasks, so a running task finishes
                            // before cancellation takes effect.
                            while (!ImageRequest.this.canceled) {
                                Task task = ImageRequest.this.tasks.poll();
                                if (task == null) {
                                    break;
                                }

                                // The task listener hooks surround each task and receive the task's
                                // name.
                                if (ImageRequest.this.taskListener != null) {
                                    ImageRequest.this.taskListener.onTaskStart(task.getName(), ImageRequest.this);
                                }

                                task.dispatch(ImageRequest.this);
                                if (ImageRequest.this.taskListener != null) {
                                    ImageRequest.this.taskListener.onTaskEnd(task.getName(), ImageRequest.this);
                                }
                            }

                            // Also reached when the queue drained but canceled was set after the
                            // last task, so that case reports 1003 as well.
                            if (ImageRequest.this.canceled) {
                                ImageRequest.this.notifyError(1003, "canceled", null);
                            }
                        } catch (Throwable throwable) {
                            // getMessage may be null. The end hook then receives "exception"
                            // rather than the failing task's name, even though onTaskStart already
                            // got the real name.
                            ImageRequest.this.notifyError(2000, throwable.getMessage(), throwable);
                            if (ImageRequest.this.taskListener != null) {
                                ImageRequest.this.taskListener.onTaskEnd("exception", ImageRequest.this);
                            }
                        }

                    }
                });
            }
        } catch (Exception e) {
            // A rejected submit ends the request as a task failure does.
            this.notifyError(2000, e.getMessage(), e);
        }

        return this;
    }

    /**
     * An inner class, so it reads the enclosing request's current key, view, transformation and
     * priority.
     */
    public class ResultCallback implements ImageCallback {
        public ImageCallback delegate;

        public ResultCallback(ImageCallback callback) {
            this.delegate = callback;
        }

        /**
         * A view with no tag, a different tag or a null key gives false. Because a reused view is
         * re-tagged by a newer request's setKey, an older request's result stops matching.
         */
        public final boolean matchesTag(ImageView targetView) {
            if (targetView != null) {
                Object object = targetView.getTag(1094453505);
                return object != null && object.equals(ImageRequest.this.key);
            } else {
                return false;
            }
        }

        @Override
        public void onSuccess(final LoadResult result) {
            // The view is set only if it is still alive, the result type is not RAW, the tag still
            // matches and the data is a Bitmap.
            ImageView targetView = ImageRequest.this.targetRef.get();
            if (targetView != null
                    && ImageRequest.this.resultType != ResultType.RAW
                    && this.matchesTag(targetView)
                    && result.getData() instanceof Bitmap) {
                // Captured before the transformation below, so the view receives the untransformed
                // bitmap while the delegate gets the transformed one.
                final Bitmap bitmap = (Bitmap) result.getData();
                ImageRequest.this.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The view may have been rebound to another request since the check above.
                        if (ResultCallback.this.matchesTag(targetView)) {
                            targetView.setImageBitmap(bitmap);
                        }
                    }
                });
            }

            // Any exception from the transformation is swallowed, and a null result keeps the
            // original data. setData replaces the data in place, so the delegate sees the change.
            try {
                if (ImageRequest.this.bitmapTransform != null && result.getData() instanceof Bitmap) {
                    Bitmap transformed = ImageRequest.this.bitmapTransform.transform((Bitmap) result.getData());
                    if (transformed != null) {
                        result.setData(transformed);
                    }
                }
            } catch (Throwable ignored) {
            }

            if (ImageRequest.this.priority == ThreadMode.MAIN) {
                // Posted to the front of the queue, so this delegate call may run before the
                // view-setting runnable that was posted normally above.
                ImageRequest.this.mainHandler.postAtFrontOfQueue(new Runnable() {
                    @Override
                    public void run() {
                        if (ResultCallback.this.delegate != null) {
                            ResultCallback.this.delegate.onSuccess(result);
                        }

                    }
                });
            } else if (this.delegate != null) {
                // Without MAIN priority, the delegate runs on whatever thread called onSuccess.
                this.delegate.onSuccess(result);
            }

        }

        @Override
        public void onFailure(final int errorCode, final String errorMessage, final Throwable throwable) {
            // Failures under MAIN are posted to the back of the main queue, unlike successes.
            if (ImageRequest.this.priority == ThreadMode.MAIN) {
                ImageRequest.this.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (ResultCallback.this.delegate != null) {
                            ResultCallback.this.delegate.onFailure(errorCode, errorMessage, throwable);
                        }

                    }
                });
            } else if (this.delegate != null) {
                this.delegate.onFailure(errorCode, errorMessage, throwable);
            }

        }
    }

    /**
     * Its fields are copied by the ImageRequest constructor. The engine comes only through the
     * constructor, and a null engine makes dispatch fail with 1005.
     */
    public static class Builder implements RequestBuilder {
        public Transformation transformation;
        public boolean skipDisk;
        public DiskCacheConfig diskCacheConfig;
        public ImageView targetView;
        public ImageView.ScaleType scaleType;
        public Bitmap.Config configType;
        public ResultType resultType;
        public String cacheDirectory;
        public int height;
        public String url;
        public ImageCallback callback;
        public int width;
        public ThreadMode priority;
        public TaskListener taskListener;
        public int retryCount;
        public int retryDelay;
        public String target;
        public LoaderEngine engine;
        public boolean skipMemory;

        @Override
        public RequestBuilder setUrl(String url) {
            this.url = url;
            return this;
        }

        @Override
        public RequestBuilder setFadeIn(boolean fadeIn) {
            // Stored in skipMemory, which ImageRequest reports through isSkipMemory. Its fadeIn
            // field is not touched.
            this.skipMemory = fadeIn;
            return this;
        }

        public RequestBuilder setPlaceholder(String placeholder) {
            this.target = placeholder;
            return this;
        }

        public Builder(LoaderEngine engine) {
            this.engine = engine;
        }

        @Override
        public RequestBuilder setScaleType(ImageView.ScaleType scaleType) {
            this.scaleType = scaleType;
            return this;
        }

        @Override
        public RequestBuilder setConfigType(Bitmap.Config config) {
            this.configType = config;
            return this;
        }

        @Override
        public RequestBuilder setDiskCachePolicy(ResultType resultType) {
            this.resultType = resultType;
            return this;
        }

        /**
         * The value is used as a cache directory path by createDiskCacheConfig.
         */
        @Override
        public RequestBuilder setFallbackKey(String directory) {
            this.cacheDirectory = directory;
            return this;
        }

        @Override
        public RequestBuilder setWidth(int width) {
            this.width = width;
            return this;
        }

        @Override
        public RequestBuilder setHeight(int height) {
            this.height = height;
            return this;
        }

        /**
         * Stores the listener whose hooks wrap each task in the worker loop.
         */
        @Override
        public RequestBuilder setMemoryCache(TaskListener listener) {
            this.taskListener = listener;
            return this;
        }

        @Override
        public RequestParams into(ImageView target) {
            this.targetView = target;
            // Terminal: builds and dispatches at once, so each call starts a separate load.
            return new ImageRequest(this).dispatch();
        }

        @Override
        public RequestParams setCallback(ImageCallback callback) {
            this.callback = callback;
            // Also terminal, so setting a callback and then calling into starts two requests, the
            // first with no view.
            return new ImageRequest(this).dispatch();
        }

        @Override
        public RequestParams setCallbackWithPriority(ImageCallback callback, ThreadMode priority) {
            // Must be assigned before setCallback, because that call builds the request
            // immediately.
            this.priority = priority;
            return this.setCallback(callback);
        }

        @Override
        public RequestBuilder setRetryCount(int retryCount) {
            this.retryCount = retryCount;
            return this;
        }

        @Override
        public RequestBuilder setRetryDelay(int retryDelay) {
            this.retryDelay = retryDelay;
            return this;
        }

        @Override
        public RequestBuilder setTransformation(Transformation transformation) {
            this.transformation = transformation;
            return this;
        }
    }
}
