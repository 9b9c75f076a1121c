/*
 * Checks that BasicAuthInterceptor writes an Authorization header of "Basic " followed by Base64
 * of the username, a colon and the credentials. The ä makes the expected value depend on the
 * charset, since ISO-8859-1 encodes it in one byte and UTF-8 in two.
 */
package app.net.auth;

import static org.junit.Assert.assertEquals;

import client.RequestHeaders;

import message.TextHeaderValue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BasicAuthInterceptorTest {

    @Test
    public void addsBasicHeaderFromLatin1Credentials() throws Exception {
        BasicAuthInterceptor interceptor = new BasicAuthInterceptor(new Credentials() {
            @Override
            public String getUsername() {
                return "Aladdin";
            }

            @Override
            public String getCredentials() {
                return "p\u00e4sswort";
            }
        });
        RequestHeaders request = new RequestHeaders();
        interceptor.applyHeaders(request);
        assertEquals("Basic QWxhZGRpbjpw5HNzd29ydA==", ((TextHeaderValue) request.headers.get("Authorization")).value);
    }
}
