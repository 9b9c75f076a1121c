package callback;

import java.io.IOException;

import ad.network.NetResponse;
import app.request.BaseRequest;

/**
 * Outcome of an enqueued GetRequest or PostRequest.
 */
public interface HttpCallback {

    void onSuccess(BaseRequest request, NetResponse response);

    void onFail(BaseRequest request, IOException e);
}
