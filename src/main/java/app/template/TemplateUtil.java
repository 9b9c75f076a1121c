package app.template;

import service.ServiceRegistry;

import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import java.io.File;

public class TemplateUtil {
    public static Interpolator createInterpolator(float f, float f2, float f3, float f4) {
        return new AccelerateDecelerateInterpolator();
    }

    public static File getCacheDirectory() {
        return ServiceRegistry.getInstance().getEnvironment().e().getCacheDir();
    }
}
