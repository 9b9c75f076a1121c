/*
 * Holds one node of a layout tree: its computed position and size, remaining space, child units as
 * a flat list and as groups, a parent link, and an id-keyed attribute map. Size queries read the
 * paddings, margins and border from the style of the attached FlexCalculator, so setRootBrick must
 * be called before buildCacheKey, the total and space getters, or the style tests. Layout code
 * fills the geometry through the setters, and parseAttributes loads the attribute map from JSON.
 */
package dynamiclayout;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 动态布局单元.
 */
public class DynamicLayoutUnit {

  public float x;
  public float y;
  public float width;
  public float height;
  public float marginTop;
  /**
   * Direct children; null and empty both count as no children in hasNoChildren.
   */
  public List<DynamicLayoutUnit> childrenBrickUnits;
  public DynamicLayoutUnit parentUnit;
  public float remainWidth;
  public float remainHeight;
  public String type;
  public String unitId;

  public FlexCalculator rootBrick;

  /**
   * 按 id 存放的属性值.
   */
  public Map<Integer, String> attributes = new HashMap<>();

  /**
   * Children split into groups; removeEmptyChildGroups drops null and empty groups from it.
   */
  public List<List<DynamicLayoutUnit>> childUnitGroups;

  public String getType() {
    return type;
  }

  /**
   * Joins the brick id, the unit id, the style cache key if a style exists, and the given width
   * with colons; brick id a, unit u1, style key k and width 320 give a:u1:k:320, and without a
   * style a:u1:320.
   */
  public String buildCacheKey(int width) {
    return new StringBuilder().append(rootBrick.getId())
        .append(":")
        .append(unitId)
        .append(rootBrick.getStyle() != null ?
            ":" + rootBrick.getStyle().getCacheKey() : "")
        .append(":")
        .append(width)
        .toString();
  }

  /**
   * Builds a new list of only the non-null, non-empty groups and swaps it in, so a caller holding
   * the old list keeps the unfiltered one; a null or empty group list is left as is.
   */
  public void removeEmptyChildGroups() {
    if (childUnitGroups != null && childUnitGroups.size() > 0) {
      List<List<DynamicLayoutUnit>> groups = new ArrayList<>();
      for (List<DynamicLayoutUnit> group : childUnitGroups) {
        if (group != null && group.size() > 0) {
          groups.add(group);
        }
      }
      childUnitGroups = groups;
    }
  }

  public void setRootBrick(FlexCalculator flex) {
    rootBrick = flex;
  }

  public void setRemainWidth(float remainWidth) {
    this.remainWidth = remainWidth;
  }

  /**
   * True if any of the style's top, right, bottom or left offsets is below zero; unlike
   * buildCacheKey it assumes the style is not null.
   */
  public boolean hasNegativeSpace() {
    return this.rootBrick.getStyle().getTop() < 0 ||
        this.rootBrick.getStyle().getRight() < 0 ||
        this.rootBrick.getStyle().getBottom() < 0 ||
        this.rootBrick.getStyle().getLeft() < 0;
  }
  /**
   * 把传入的属性放在这里.
   * @param attributes 属性项
   */
  public void parseAttributes(JSONArray attributes) {
    // Each array element supplies an integer id and a string value, and a missing id is stored
    // under 0; a later element with the same id overwrites the earlier one, and any exception is
    // swallowed, keeping the entries stored before it.
    try {
      if (attributes == null || attributes.length() == 0) {
        return;
      }
      for (int i = 0; i < attributes.length(); i++) {
        JSONObject object = attributes.optJSONObject(i);
        this.attributes.put(object.optInt("id"), object.optString("value"));
      }
    } catch (Throwable ignore) {
    }
  }

  public float getRemainHeight() {
    return remainHeight;
  }

  /**
   * Adds left and right padding, both margins and the border on each side; padding 4 and 4,
   * margins 2 and 2, border 1 give 8 + 4 + 2 = 14. The width field is not part of the sum.
   */
  public float getTotalWidth() {
      ElementStyle style = rootBrick.getStyle();
     return getHorizontalSpace() + style.getMarginLeft() + style.getMarginRight() + style.getBorderWidth() * 2;
  }

  public float getTotalHeight() {
    ElementStyle style = rootBrick.getStyle();
    return getVerticalSpace() + style.getMarginTop() + style.getMarginBottom() + style.getBorderWidth() * 2;
  }

  public void setRemainHeight(float remainHeight) {
    this.remainHeight = remainHeight;
  }

  public float getX() {
    return x;
  }

  public void setX(float x) {
    this.x = x;
  }

  public float getMarginTop() {
    return marginTop;
  }

  public boolean hasNoChildren() {
    return childrenBrickUnits == null || childrenBrickUnits.size() <= 0;
  }

  public FlexCalculator getRootBrick() {
    return rootBrick;
  }

  public List<List<DynamicLayoutUnit>> getChildUnitGroups() {
    return childUnitGroups;
  }

  /**
   * 当前实体的直接子实体.
   */
  public List<DynamicLayoutUnit> getChildrenBrickUnits() {
    return childrenBrickUnits;
  }

  public void setUnitId(String id) {
    this.unitId = id;
  }

  public void setWidth(float width) {
    this.width = width;
  }

  public void setType(String type) {
    this.type = type;
  }

  /**
   * 布局方式是否为 flex.
   */
  public boolean isFlexLayout() {
    return TextUtils.equals(rootBrick.getStyle().getDisplay(), "flex");
  }

  /**
   * An auto-width unit sizes to its content, so it may give up width when a row overflows; fixed
   * and flex widths keep theirs.
   */
  public boolean isShrinkable() {
    return TextUtils.equals(rootBrick.getStyle().getWidthMode(), "auto");
  }

  public void setParentUnit(DynamicLayoutUnit parent) {
    this.parentUnit = parent;
  }

  public String getUnitId() {
    return unitId;
  }

  public float getHeight() {
    return height;
  }

  public int getVerticalSpace() {
    ElementStyle style = rootBrick.getStyle();
    return style.getPaddingTop() + style.getPaddingBottom();
  }

  public int getHorizontalSpace() {
    ElementStyle style = rootBrick.getStyle();
    return style.getPaddingLeft() + style.getPaddingRight();
  }

  public void setY(float y) {
    this.y = y;
  }

  public DynamicLayoutUnit getParentUnit() {
    return parentUnit;
  }

  public float getWidth() {
    return width;
  }

  public void setChildUnitGroups(
      List<List<DynamicLayoutUnit>> childUnitGroups) {
    this.childUnitGroups = childUnitGroups;
  }

  public float getY() {
    return y;
  }

  public void setChildrenBrickUnits(List<DynamicLayoutUnit> childrenUnits) {
    this.childrenBrickUnits = childrenUnits;
  }

  public void setMarginTop(float marginTop) {
    this.marginTop = marginTop;
  }

  public void setHeight(float height) {
    this.height = height;
  }

  public Map<Integer, String> getAttributes() {
    return attributes;
  }

  /**
   * 获取布局模式.
   */
  public String getLayoutType() {
    return rootBrick.getStyle().getLayoutType();
  }

  @Override
  public String toString() {
    return "DynamicLayoutUnit{" +
        "id='" + unitId + '\'' +
        ", x=" + x +
        ", y=" + y +
        ", width=" + width +
        ", height=" + height +
        ", remainWidth=" + remainWidth +
        ", rootBrick=" + rootBrick +
        ", childrenBrickUnits=" + childrenBrickUnits +
        '}';
  }

  public void applyStyleName(String name) {
    this.rootBrick.getStyle().setStyleName(name);
  }
}
