/*
 * Checks that HttpHeaders keeps one mutable header map per origin. URLs sharing scheme, host and
 * port get the same map instance, so a header put for one page shows up for another path. A
 * different host starts empty, and a string without a scheme has the empty origin.
 */
package app.nav;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpHeadersTest {

    @Test
    public void keepsHeadersPerOrigin() {
        HttpHeaders headers = HttpHeaders.create();
        Map<String, String> page = headers.getHostHeaders("https://a.example:8443/one?x=1");
        page.put("Referer", "https://a.example/");

        assertSame(page, headers.getHostHeaders("https://a.example:8443/two"));
        assertEquals("https://a.example/", headers.getHostHeaders("https://a.example:8443/").get("Referer"));
        assertTrue(headers.getHostHeaders("https://b.example/one").isEmpty());
        assertEquals("", headers.getOrigin("no-scheme"));
    }
}
