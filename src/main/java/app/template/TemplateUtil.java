package app.template;

import service.ServiceRegistry;

import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;

import java.io.File;

public class TemplateUtil {
    public static Interpolator createInterpolator(float f, float f2, float f3, float f4) {
        return new PathInterpolator(f, f2, f3, f4);
    }

    public static File getCacheDirectory() {
        return ServiceRegistry.getInstance().getEnvironment().getContext().getCacheDir();
    }
}
