package notifier;

import com.bytedance.sdk.component.utils.m;

/**
 * Announces on the environment's handler that a newer template package is being loaded.
 */
public class TemplateNotifier {

    private static final TemplateNotifier INSTANCE = new TemplateNotifier();

    public static TemplateNotifier getInstance() {
        return INSTANCE;
    }

    public void onUpdateStarted() {
        m.a("TemplateNotifier", "template update started");
    }
}
