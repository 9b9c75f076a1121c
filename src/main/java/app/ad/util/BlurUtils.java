/*
 * Blurs a bitmap with RenderScript's intrinsic blur after shrinking it to a fifth of its size, and
 * returns the small blurred copy, or null on any failure.
 */
package app.ad.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import com.bytedance.component.sdk.annotation.RequiresApi;

public class BlurUtils {
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static Bitmap blurBitmap(Context context, Bitmap bitmap, int radius) {
        RenderScript rs = null;
        try {
            // Shrinking to 20% cuts the work and widens the blur relative to the source: 1000x500
            // becomes 200x100, so a radius of 10 spans about 50 source pixels. A side of 2 pixels
            // rounds to 0, which throws and ends in the null return.
            float ratio = 0.2f;
            Bitmap scaled = Bitmap
                    .createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * ratio), Math.round(bitmap.getHeight() * ratio), false);
            // A copy of the scaled bitmap serves as the buffer the blur writes into.
            Bitmap output = Bitmap.createBitmap(scaled);
            rs = RenderScript.create(context);
            if (rs == null) {
                return null;
            }
            ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
            Allocation input = Allocation.createFromBitmap(rs, scaled);
            Allocation outputAllocation = Allocation.createFromBitmap(rs, output);
            // The intrinsic accepts radii above 0 up to 25; other values throw and end in the null
            // return.
            blurScript.setRadius(radius);
            blurScript.setInput(input);
            blurScript.forEach(outputAllocation);
            outputAllocation.copyTo(output);
            // The result keeps the reduced size, not the size of the input.
            return output;
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        } finally {
            // Destroying the context releases the script and allocations made in it.
            if (rs != null) {
                rs.destroy();
            }
        }
    }
}
