package app.ad.render;

import static org.junit.Assert.assertEquals;

import java.util.Collections;
import java.util.Map;

import org.junit.Test;

public class RenderConfigTest {

    @Test
    public void builderValuesComeBackFromTheConfig() {
        Map<String, String> headers = Collections.singletonMap("k", "v");
        RenderConfig.Builder builder = new RenderConfig.Builder().setDepth(1).setReuse(true).setEnabled(false).setVisible(true)
                .setMaxAgeValue(2).setPriority(3).setRetryCount(4).setDelay(5).setStartTime(6).setScale(7.5)
                .setTheme("theme").setLayout("layout").setTemplate("template").setBaseUrl("base")
                .setUrl("url").setHeaders(headers);
        builder.title = "title";
        RenderConfig config = builder.build();

        assertEquals("1 true false 2 3 4 5 6 7.5 title template", config.getDepth() + " " + config.isReuse() + " "
                + config.isEnabled() + " " + config.getMaxAge() + " " + config.getPriority() + " " + config.getRetryCount() + " "
                + config.getDelay() + " " + config.getStartTime() + " " + config.getScale() + " " + config.getTitle() + " "
                + config.getTemplate());
        assertEquals("theme layout base url true", config.theme + " " + config.layout + " " + config.baseUrl + " "
                + config.url + " " + config.visible);
        assertEquals(headers, config.getHeaders());
    }
}
