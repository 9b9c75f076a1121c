package dynamiclayout;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * One brick of a dynamic layout, read from JSON: id, type, text content and style. A brick
 * without a "style" object has the default style.
 */
public class FlexCalculator {

  /**
   * Code of each brick type; type code 7, a video, may stretch with a flex width and a scale
   * height.
   */
  public static final Map<String, Integer> typeCodes = new HashMap<>();

  static {
    String[] types = {"text", "image", "button", "logo", "dislike", "close", "video", "carousel", "creative-playable-bait"};
    for (int i = 0; i < types.length; i++) {
      typeCodes.put(types[i], i + 1);
    }
  }

  public String id;
  public String type;
  public String content;
  public ElementStyle style;

  public FlexCalculator(JSONObject json) {
    id = json.optString("id");
    type = json.optString("type");
    content = json.optString("content");
    JSONObject styleJson = json.optJSONObject("style");
    style = new ElementStyle(styleJson == null ? new JSONObject() : styleJson);
  }

  public String getId() {
    return id;
  }

  public String getType() {
    return type;
  }

  public String getContent() {
    return content;
  }

  public ElementStyle getStyle() {
    return style;
  }

  @Override
  public String toString() {
    return "FlexCalculator{id='" + id + "', type='" + type + "', content='" + content + "'}";
  }
}
