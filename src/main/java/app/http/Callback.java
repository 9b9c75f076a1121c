/*
 * Receives a call's outcome: onResponse with its response, or onFailure with the IOException.
 */
package app.http;

import java.io.IOException;

public interface Callback {

    void onResponse(Call call, Response response) throws IOException;

    void onFailure(Call call, IOException e);
}
