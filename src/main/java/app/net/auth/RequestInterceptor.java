package app.net.auth;

import java.io.IOException;

import client.DeviceUtil;

public interface RequestInterceptor {

	/**
	 * Adds headers to the given object and may fail with IOException.
	 */
	void applyHeaders(DeviceUtil deviceUtil) throws IOException;
}
