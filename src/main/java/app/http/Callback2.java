package app.http;

import java.io.IOException;

public interface Callback2 {

    void onResponse(Call2 call, Response2 response) throws IOException;

    void onFailure(Call2 call, IOException e);
}
