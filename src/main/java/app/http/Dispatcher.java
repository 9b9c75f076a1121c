package app.http;

import java.util.List;
import java.util.concurrent.ExecutorService;

/**
 * The client's thread pool and the call lists that bound how many calls run at once.
 */
public abstract class Dispatcher {

    public abstract int getMaxRequests();

    public abstract void setMaxRequests(int maxRequests);

    public abstract ExecutorService getExecutorService();

    public abstract List<Call> getRunningCalls();

    public abstract List<Call> getReadyCalls();
}
