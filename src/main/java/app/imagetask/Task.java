package app.imagetask;

import app.image.ImageRequest;

/**
 * One step of an image request, run by the request's worker job.
 */
public interface Task {

    String getName();

    void dispatch(ImageRequest request);
}
