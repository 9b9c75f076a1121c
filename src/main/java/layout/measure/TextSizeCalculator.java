package layout.measure;

import dynamiclayout.DynamicLayoutUnit;

import app.ad.render.RenderConfig;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Measures a text brick: words are wrapped greedily to the style's maxWidth, lines are fontSize
 * times lineHeight tall, and letterSpacing is added after each character.
 */
public class TextSizeCalculator {

    /**
     * Empty text or a style that is not JSON gives 0x0. A word wider than maxWidth keeps a line
     * of its own; maxLines above 0 caps the line count.
     */
    public static ComponentMeasurer.UnitSize measure(String text, String brickType, String styleJson, boolean bold, boolean italic, int maxLines, DynamicLayoutUnit unit, double density, int viewportType, double pixelRatio, String language, RenderConfig config) {
        ComponentMeasurer.UnitSize size = new ComponentMeasurer.UnitSize();
        JSONObject style;
        try {
            if (TextUtils.isEmpty(text)) {
                return size;
            }
            style = new JSONObject(styleJson);
        } catch (JSONException e) {
            return size;
        }
        float fontSize = (float) style.optDouble("fontSize");
        float maxWidth = (float) style.optDouble("maxWidth");
        int letterSpacing = style.optInt("letterSpacing");
        int weight = style.optInt("fontWeight");
        TextPaint paint = new TextPaint();
        paint.setTextSize(fontSize);
        paint.setTypeface(Typeface.defaultFromStyle((bold || weight >= 700 ? Typeface.BOLD : 0) | (italic ? Typeface.ITALIC : 0)));
        int lines = 0;
        float width = 0.0f;
        for (String paragraph : text.split("\n", -1)) {
            String line = null;
            for (String word : paragraph.split(" ")) {
                String joined = line == null ? word : line + " " + word;
                if (line == null || lineWidth(paint, joined, letterSpacing) <= maxWidth) {
                    line = joined;
                } else {
                    width = Math.max(width, lineWidth(paint, line, letterSpacing));
                    lines++;
                    line = word;
                }
            }
            width = Math.max(width, lineWidth(paint, line, letterSpacing));
            lines++;
        }
        if (maxLines > 0) {
            lines = Math.min(lines, maxLines);
        }
        size.width = Math.min(width, maxWidth);
        size.height = (float) (lines * fontSize * style.optDouble("lineHeight", 1.0));
        return size;
    }

    private static float lineWidth(TextPaint paint, String line, int letterSpacing) {
        return paint.measureText(line) + letterSpacing * line.length();
    }
}
