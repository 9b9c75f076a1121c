/*
 * Supplies a cubic path interpolator built from two control points, and the cache directory of the
 * registry environment's context.
 */
package app.template;

import service.ServiceRegistry;

import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;

import java.io.File;

public class TemplateUtil {
    public static Interpolator createInterpolator(float controlX1, float controlY1, float controlX2, float controlY2) {
        return new PathInterpolator(controlX1, controlY1, controlX2, controlY2);
    }

    public static File getCacheDirectory() {
        return ServiceRegistry.getInstance().getEnvironment().getContext().getCacheDir();
    }
}
