package api;

import app.image.ImageRequest;

/**
 * Hears each task of a request start and end; the end of a failed task is named "exception".
 */
public interface TaskListener {

    void onTaskStart(String taskName, ImageRequest request);

    void onTaskEnd(String taskName, ImageRequest request);
}
