/*
 * Parses a brick's style JSON once, in the constructor, into public mutable fields. Each key is
 * read with its own fallback, so an empty object still gives a full style, and the getters only
 * return those fields. styleName is the one field not read from JSON: it stays null until
 * setStyleName, and getCacheKey returns it.
 */
package dynamiclayout;

import org.json.JSONObject;

/**
 * The style of one brick, read from its "style" JSON object. Width and height modes are "fixed",
 * "auto", "flex" or "scale"; sizes are in the layout's own units.
 */
public class ElementStyle {

  /**
   * This is also the cache key, so two styles given the same name share a key whatever their other
   * fields hold.
   */
  public String styleName;
  public String display;
  public String layoutType;
  public String widthMode;
  public String heightMode;
  public String textAlign;
  public float top;
  public float right;
  public float bottom;
  public float left;
  public float marginTop;
  public float marginRight;
  public float marginBottom;
  public float marginLeft;
  public float borderWidth;
  /**
   * Paddings, letterSpacing, fontWeight, maxLines and positionType are read with optInt. A
   * fractional value is cut toward zero, for example 2.7 becomes 2, and a missing one is 0 unless
   * a fallback is given.
   */
  public int paddingTop;
  public int paddingRight;
  public int paddingBottom;
  public int paddingLeft;
  public float fontSize;
  public int letterSpacing;
  public double lineHeight;
  public int fontWeight;
  public boolean bold;
  public boolean italic;
  public int maxLines;
  public int positionType;
  /**
   * Holds whatever opt returns, which is null when the key is absent, so a reader must check its
   * type before using it.
   */
  public Object background;

  /**
   * Missing modes are "auto"; a missing font size is 14 and a missing line height 1.2 times the
   * font size. maxLines 0 means no limit.
   */
  public ElementStyle(JSONObject json) {
    // Unlike the modes and textAlign, these two have no default and stay null when the key is
    // absent.
    display = json.optString("display", null);
    layoutType = json.optString("layoutType", null);
    widthMode = json.optString("widthMode", "auto");
    heightMode = json.optString("heightMode", "auto");
    textAlign = json.optString("textAlign", "left");
    // A missing or non-numeric value gives 0, and the cast to float can lose precision for large
    // or long decimal values.
    top = (float) json.optDouble("top", 0);
    right = (float) json.optDouble("right", 0);
    bottom = (float) json.optDouble("bottom", 0);
    left = (float) json.optDouble("left", 0);
    marginTop = (float) json.optDouble("marginTop", 0);
    marginRight = (float) json.optDouble("marginRight", 0);
    marginBottom = (float) json.optDouble("marginBottom", 0);
    marginLeft = (float) json.optDouble("marginLeft", 0);
    borderWidth = (float) json.optDouble("borderWidth", 0);
    paddingTop = json.optInt("paddingTop");
    paddingRight = json.optInt("paddingRight");
    paddingBottom = json.optInt("paddingBottom");
    paddingLeft = json.optInt("paddingLeft");
    fontSize = (float) json.optDouble("fontSize", 14);
    letterSpacing = json.optInt("letterSpacing");
    lineHeight = json.optDouble("lineHeight", 1.2);
    fontWeight = json.optInt("fontWeight", 400);
    // A missing key gives false; bold is read apart from fontWeight, and the two are not
    // reconciled here.
    bold = json.optBoolean("bold");
    italic = json.optBoolean("italic");
    maxLines = json.optInt("maxLines");
    positionType = json.optInt("positionType");
    background = json.opt("background");
  }

  public String getCacheKey() {
    return styleName;
  }

  /**
   * Call this before getCacheKey, since the key is null until then.
   */
  public void setStyleName(String styleName) {
    this.styleName = styleName;
  }

  public String getDisplay() {
    return display;
  }

  public String getLayoutType() {
    return layoutType;
  }

  public String getWidthMode() {
    return widthMode;
  }

  public String getHeightMode() {
    return heightMode;
  }

  public String getTextAlign() {
    return textAlign;
  }

  public float getTop() {
    return top;
  }

  public float getRight() {
    return right;
  }

  public float getBottom() {
    return bottom;
  }

  public float getLeft() {
    return left;
  }

  public float getMarginTop() {
    return marginTop;
  }

  public float getMarginRight() {
    return marginRight;
  }

  public float getMarginBottom() {
    return marginBottom;
  }

  public float getMarginLeft() {
    return marginLeft;
  }

  public float getBorderWidth() {
    return borderWidth;
  }

  public int getPaddingTop() {
    return paddingTop;
  }

  public int getPaddingRight() {
    return paddingRight;
  }

  public int getPaddingBottom() {
    return paddingBottom;
  }

  public int getPaddingLeft() {
    return paddingLeft;
  }

  public float getFontSize() {
    return fontSize;
  }

  public int getLetterSpacing() {
    return letterSpacing;
  }

  public double getLineHeight() {
    return lineHeight;
  }

  public int getFontWeight() {
    return fontWeight;
  }

  public boolean isBold() {
    return bold;
  }

  public boolean isItalic() {
    return italic;
  }

  public int getMaxLines() {
    return maxLines;
  }

  public int getPositionType() {
    return positionType;
  }

  public Object getBackground() {
    return background;
  }
}
