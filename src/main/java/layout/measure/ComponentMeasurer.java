/*
 * Measures the width and height of a tree of layout units inside a parent box, and keeps results
 * in three maps keyed by unit id, by group member ids, or by id plus bounds. measureWithCache is
 * the entry point. A unit with child groups goes through measureComponent, which stacks its groups
 * vertically and measures each through measureGroup and measureFlexGroup, where widths in a row
 * are shared out with FlexDistributor and heights are then matched. Leaf units go through
 * resolveSize, which reaches text measurement through measureBounded and TextSizeCalculator for
 * auto sizes. When a distributed size differs from a measured one, the entries are removed with
 * uncacheGroup or uncacheComponent so the next measureWithCache call recomputes with the new
 * bounds.
 */
package layout.measure;

import dynamiclayout.DynamicLayoutUnit;
import dynamiclayout.ElementStyle;
import dynamiclayout.FlexCalculator;

import app.ad.render.RenderConfig;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Cached sizes outlive single calls, so one instance returns stale results for the same ids until
 * clearCaches runs or the entries are uncached.
 */
public class ComponentMeasurer {
    /**
     * Keyed by unit id alone, not by bounds, so a stored size comes back whatever parent size is
     * passed later; an entry of 0 by 0 is treated as absent.
     */
    public Map<String, UnitSize> componentCache = new HashMap<>();
    /**
     * Keyed by buildGroupKey, so the same units in another order form a separate entry.
     */
    public Map<String, UnitSize> groupCache = new HashMap<>();
    /**
     * Keyed by id plus width and height; uncacheComponent and uncacheGroup never touch it, only
     * clearCaches does.
     */
    public Map<String, UnitSize> measureCache = new HashMap<>();

    /**
     * These four display fields and renderConfig are passed unchanged to
     * TextSizeCalculator.measure on every text measurement.
     */
    public double density;
    public int viewportType;
    public double pixelRatio;
    public String language;
    public RenderConfig renderConfig;

    public ComponentMeasurer(double density, int viewportType, double pixelRatio, String language, RenderConfig renderConfig) {
        this.density = density;
        this.viewportType = viewportType;
        this.pixelRatio = pixelRatio;
        this.language = language;
        this.renderConfig = renderConfig;
    }

    /**
     * Returns null for a null unit; otherwise a cached non-zero size wins even if it was measured
     * against other parent bounds, which is why callers uncache before re-measuring at new bounds.
     */
    public UnitSize measureWithCache(DynamicLayoutUnit unit, float parentWidth, float parentHeight) {
        if (unit == null) {
            return null;
        }
        UnitSize cached = getCachedComponent(unit);
        // A zero size is cached below but never trusted here, so zero-sized units are measured
        // again on every call.
        if (cached != null && (cached.width != 0.0f || cached.height != 0.0f)) {
            return cached;
        }
        UnitSize measured = measureComponent(unit, parentWidth, parentHeight);
        cacheComponent(unit, measured);
        return measured;
    }

    public final void cacheComponent(DynamicLayoutUnit node, UnitSize size) {
        String key = getComponentKey(node);
        this.componentCache.put(key, size);
    }

    /**
     * The key is the bare unit id, so two units sharing an id share one component entry.
     */
    public final String getComponentKey(DynamicLayoutUnit node) {
        return node.getUnitId();
    }

    public void clearCaches() {
        this.measureCache.clear();
        this.componentCache.clear();
        this.groupCache.clear();
    }

    /**
     * Sizes a unit that may have children, starting from limits set by its width and height modes,
     * then measuring the child groups and shrinking or compressing to fit; the result is never
     * larger than the parent.
     */
    public UnitSize measureComponent(DynamicLayoutUnit node, float parentWidth, float parentHeight) {
        UnitSize base = new UnitSize();
        // A non-positive parent dimension gives 0 by 0, which measureWithCache stores but will not
        // reuse.
        if (parentHeight <= 0.0f || parentWidth <= 0.0f) {
            base.width = 0.0f;
            base.height = 0.0f;
            return base;
        }
        // Leaf units are sized from their own style and text.
        if (node.hasNoChildren()) {
            return resolveSize(node, parentWidth, parentHeight);
        }
        float targetWidth = node.getWidth();
        float targetHeight = node.getHeight();
        float horizontalPadding = node.getHorizontalSpace();
        float verticalPadding = node.getVerticalSpace();
        ElementStyle style = node.getRootBrick().getStyle();
        String widthMode = style.getWidthMode();
        String heightMode = style.getHeightMode();
        // Flex and auto widths start from the whole parent width; any other mode is capped by the
        // unit's width, e.g. width 300 in parent 200 gives 200.
        float innerWidthLimit = TextUtils.equals(widthMode, "flex") || TextUtils.equals(widthMode, "auto") ? parentWidth : Math.min(targetWidth, parentWidth);
        float contentWidthLimit = innerWidthLimit - horizontalPadding;
        float innerHeightLimit;
        if (TextUtils.equals(heightMode, "scale")) {
            // Scale mode uses targetHeight as a width-to-height ratio: content width 200, ratio 2
            // and padding 10 give 110; with parent 80 the width becomes round(70 * 2) = 140 and
            // the height 80.
            float heightByRatio = (float) Math.round(contentWidthLimit / targetHeight) + verticalPadding;
            if (heightByRatio > parentHeight) {
                contentWidthLimit = Math.round((parentHeight - verticalPadding) * targetHeight);
                heightByRatio = parentHeight;
            }
            innerHeightLimit = heightByRatio;
        } else if (TextUtils.equals(heightMode, "auto")) {
            innerHeightLimit = parentHeight;
        } else {
            // Flex height takes the whole parent height; any other mode is capped by the unit's
            // own height.
            innerHeightLimit = TextUtils.equals(heightMode, "flex") ? parentHeight : Math.min(targetHeight, parentHeight);
        }
        float availableHeight = innerHeightLimit - verticalPadding;

        // Each group is measured against the full content box; the groups are stacked, not laid
        // side by side.
        List<List<DynamicLayoutUnit>> groups = node.getChildUnitGroups();
        float flexGroupCount = 0.0f;
        float maxWidthFromGroups = 0.0f;
        float totalHeightFromGroups = 0.0f;
        for (List<DynamicLayoutUnit> group : groups) {
            UnitSize groupSize = measureGroup(group, contentWidthLimit, availableHeight);
            // Groups whose width is flex somewhere in the tree do not set the widest group, since
            // their width follows whatever they are given.
            if (hasFlexInTree(group)) {
                flexGroupCount += 1.0f;
            } else {
                maxWidthFromGroups = Math.max(maxWidthFromGroups, groupSize.width);
            }
            // A carousel shows one group at a time, so its height is the tallest group; other
            // containers add the group heights.
            if (node.getRootBrick().getType().equals("carousel")) {
                totalHeightFromGroups = Math.max(totalHeightFromGroups, groupSize.height);
            } else {
                totalHeightFromGroups += groupSize.height;
            }
        }
        // Auto width shrinks to the widest non-flex group, and each group is uncached and
        // re-measured at that width; when every group is flex, including the case of no groups, it
        // keeps the parent width.
        if (TextUtils.equals(widthMode, "auto")) {
            if (flexGroupCount == groups.size()) {
                contentWidthLimit = parentWidth;
            } else {
                for (List<DynamicLayoutUnit> group : groups) {
                    uncacheGroup(group);
                    measureGroup(group, maxWidthFromGroups, availableHeight);
                }
                contentWidthLimit = maxWidthFromGroups;
            }
        }
        // Auto height shrinks to the content when it fits; otherwise the groups are compressed and
        // the height stays at the limit.
        if (TextUtils.equals(heightMode, "auto")) {
            if (totalHeightFromGroups <= availableHeight) {
                availableHeight = totalHeightFromGroups;
            } else {
                shrinkGroups(groups, contentWidthLimit, availableHeight);
            }
        } else if ((TextUtils.equals(heightMode, "fixed") || TextUtils.equals(heightMode, "flex")) && availableHeight < totalHeightFromGroups) {
            shrinkGroups(groups, contentWidthLimit, availableHeight);
        }

        float resultHeight = availableHeight + verticalPadding;
        // Padding is added back and each side is capped by the parent, e.g. content 195 plus
        // padding 10 in parent 200 gives 200.
        base.width = Math.min(contentWidthLimit + horizontalPadding, parentWidth);
        base.height = Math.min(resultHeight, parentHeight);
        return base;
    }

    /**
     * Compresses stacked groups into parentHeight: each group becomes a FlexItem, and any group
     * whose distributed height differs is uncached and re-measured at that height, leaving the new
     * sizes in the caches rather than returning them.
     */
    public final void shrinkGroups(List<List<DynamicLayoutUnit>> groups, float parentWidth, float parentHeight) {
        if (groups == null || groups.size() <= 0) {
            return;
        }
        // When no group has flex height, the second pass below also counts flex-width,
        // scale-height units of type code 7 as flex.
        boolean hasFlexDescendant = false;
        for (List<DynamicLayoutUnit> group : groups) {
            boolean found = hasFlexDescendant(group, false);
            if (found) {
                hasFlexDescendant = true;
            }
        }
        List<FlexItem> flexItems = new ArrayList<>();
        for (List<DynamicLayoutUnit> group : groups) {
            FlexItem flexItem = new FlexItem();
            boolean hasFlex = hasFlexDescendant(group, !hasFlexDescendant);
            UnitSize groupSize = measureGroup(group, parentWidth, parentHeight);
            // Groups with flex content enter with size 1 and are not flexible; the others enter
            // with their measured height and are flexible.
            flexItem.size = hasFlex ? 1.0f : groupSize.height;
            flexItem.flexible = !hasFlex;
            flexItems.add(flexItem);
        }
        // The result is indexed by group position, so distribute must return one item per input in
        // the same order.
        List<FlexItem> shrink = FlexDistributor.distribute(parentHeight, flexItems);
        for (int i = 0; i < groups.size(); i++) {
            // Exact float comparison, so only groups whose height actually changed are
            // re-measured.
            if (flexItems.get(i).size != shrink.get(i).size) {
                List<DynamicLayoutUnit> group = groups.get(i);
                uncacheGroup(group);
                measureGroup(group, parentWidth, shrink.get(i).size);
            }
        }
    }

    /**
     * Returns 0 by 0 when the unit has no style; otherwise the text size, capped by both bounds.
     */
    public UnitSize measureBounded(DynamicLayoutUnit node, float parentWidth, float parentHeight) {
        UnitSize size = new UnitSize();
        ElementStyle style = node.getRootBrick().getStyle();
        if (style == null) {
            return size;
        }
        UnitSize measured = measureCached(node, parentWidth, parentHeight);
        size.width = Math.min(measured.width, parentWidth);
        size.height = Math.min(measured.height, parentHeight);
        return size;
    }

    public final UnitSize measureCached(DynamicLayoutUnit node, float parentWidth, float parentHeight) {
        // The key embeds the float text forms, e.g. id_120.0_40.0, so tiny bound differences miss
        // the cache; unlike the other caches, zero sizes are reused here.
        String cacheKey = node.getUnitId() + "_" + parentWidth + "_" + parentHeight;
        if (this.measureCache.containsKey(cacheKey)) {
            return this.measureCache.get(cacheKey);
        }
        UnitSize measured = measureTextComponent(node, parentWidth, parentHeight);
        this.measureCache.put(cacheKey, measured);
        return measured;
    }

    public UnitSize getCachedComponent(DynamicLayoutUnit node) {
        String key = getComponentKey(node);
        return this.componentCache.get(key);
    }

    /**
     * True only for an auto-height unit with children whose single group consists entirely of
     * stretchable units, or, with several groups, where some group has flex-height content; this
     * recurses through isStretchable and hasFlexDescendant.
     */
    public final boolean hasStretchableChildren(DynamicLayoutUnit node) {
        if (node.hasNoChildren()) {
            return false;
        }
        ElementStyle rootStyle = node.getRootBrick().getStyle();
        if (!TextUtils.equals(rootStyle.getHeightMode(), "auto")) {
            return false;
        }
        List<List<DynamicLayoutUnit>> groups = node.getChildUnitGroups();
        if (groups == null || groups.size() <= 0) {
            return false;
        }
        // A single group with no units passes the loop and returns true.
        if (groups.size() == 1) {
            for (DynamicLayoutUnit child : groups.get(0)) {
                if (!isStretchable(child)) {
                    return false;
                }
            }
            return true;
        }
        for (List<DynamicLayoutUnit> group : groups) {
            boolean found = hasFlexDescendant(group, true);
            if (found) {
                return true;
            }
        }
        return false;
    }

    /**
     * A unit stretches if its height is flex, or if it is an auto-height container whose children
     * stretch; null gives false.
     */
    public final boolean isStretchable(DynamicLayoutUnit unit) {
        if (unit == null) {
            return false;
        }
        ElementStyle rootStyle = unit.getRootBrick().getStyle();
        String heightAuto = rootStyle.getHeightMode();
        if (TextUtils.equals(heightAuto, "flex")) {
            return true;
        }
        return hasStretchableChildren(unit);
    }

    /**
     * Width-axis check: true if any unit has flex width, or if an auto-width unit has every child
     * group flex in turn, recursively.
     */
    public final boolean hasFlexInTree(List<DynamicLayoutUnit> units) {
        boolean directFlex = false;
        for (DynamicLayoutUnit unit : units) {
            ElementStyle rootStyle = unit.getRootBrick().getStyle();
            String widthAuto = rootStyle.getWidthMode();
            if (TextUtils.equals(widthAuto, "flex")) {
                directFlex = true;
                break;
            }
        }
        if (directFlex) {
            return true;
        }
        boolean result = false;
        for (DynamicLayoutUnit unit : units) {
            ElementStyle rootStyle = unit.getRootBrick().getStyle();
            String widthAuto = rootStyle.getWidthMode();
            if (TextUtils.equals(widthAuto, "auto")) {
                List<List<DynamicLayoutUnit>> groups = unit.getChildUnitGroups();
                // Auto-width units with null groups add nothing; with an empty list the inner loop
                // never returns true either.
                if (groups == null) {
                    continue;
                }
                // An auto-width unit counts only when every one of its child groups has flex
                int childCount = 0;
                boolean allFlex = true;
                for (List<DynamicLayoutUnit> child : groups) {
                    childCount += 1;
                    if (!hasFlexInTree(child)) {
                        allFlex = false;
                        break;
                    }
                    // Reaching the last group means all earlier ones passed, so the whole list
                    // counts as flex.
                    if (childCount == groups.size()) {
                        return true;
                    }
                }
                if (!allFlex) {
                    result = false;
                }
            }
        }
        // The only true result comes from the early returns above, so falling through yields
        // false.
        return result;
    }

    /**
     * Copies the root style's font settings and uses parentWidth as the width limit; parentHeight
     * is not used in text measurement.
     */
    public final UnitSize measureTextComponent(DynamicLayoutUnit node, float parentWidth, float parentHeight) {
        ElementStyle style = node.getRootBrick().getStyle();
        float fontSize = style.getFontSize();
        int letterSpacing = style.getLetterSpacing();
        double lineHeight = style.getLineHeight();
        int fontWeight = style.getFontWeight();
        boolean bold = style.isBold();
        boolean italic = style.isItalic();
        int maxLines = style.getMaxLines();

        TextStyle textStyle = new TextStyle();
        textStyle.fontSize = fontSize;
        textStyle.letterSpacing = letterSpacing;
        textStyle.fontWeight = fontWeight;
        textStyle.lineHeight = lineHeight;
        textStyle.maxWidth = parentWidth;
        String text = node.getRootBrick().getContent();
        return measureTextBlock(text, textStyle, bold, italic, maxLines, node);
    }

    /**
     * The numeric style goes as a JSON string, while bold, italic, line count and display fields
     * go as separate arguments.
     */
    public final UnitSize measureTextBlock(String text, TextStyle style, boolean bold, boolean italic, int maxLines, DynamicLayoutUnit unit) {
        JSONObject styleJson = TextStyle.toJson(style);
        return TextSizeCalculator.measure(text, unit.getRootBrick().getType(), styleJson.toString(), bold, italic, maxLines, unit, this.density, this.viewportType, this.pixelRatio, this.language, this.renderConfig);
    }

    /**
     * Height-axis counterpart of hasFlexInTree: true if a unit has flex height, or, with
     * checkStretch, is flex-width and scale-height of type code 7, or has stretchable children.
     */
    public final boolean hasFlexDescendant(List<DynamicLayoutUnit> units, boolean checkStretch) {
        boolean direct = false;
        for (DynamicLayoutUnit unit : units) {
            ElementStyle rootStyle = unit.getRootBrick().getStyle();
            String heightMode = rootStyle.getHeightMode();
            if (TextUtils.equals(heightMode, "flex")) {
                direct = true;
                break;
            }
            if (checkStretch && TextUtils.equals(rootStyle.getWidthMode(), "flex") && TextUtils.equals(rootStyle.getHeightMode(), "scale")) {
                String brickType = unit.getRootBrick().getType();
                int typeCode = FlexCalculator.typeCodes.get(brickType);
                if (typeCode == 7) {
                    direct = true;
                    break;
                }
            }
            if (TextUtils.equals(heightMode, "flex")) {
                direct = true;
                break;
            }
        }
        if (direct) {
            return true;
        }
        // Only after no unit matches directly are the subtrees checked through
        // hasStretchableChildren.
        for (DynamicLayoutUnit unit : units) {
            if (hasStretchableChildren(unit)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Numeric text settings sent to TextSizeCalculator; maxWidth carries the width bound from
     * measureTextComponent.
     */
    public static class TextStyle {
        public float fontSize;
        public int letterSpacing;
        public int fontWeight;
        public double lineHeight;
        public float maxWidth;

        public static JSONObject toJson(TextStyle style) {
            JSONObject data = new JSONObject();
            try {
                data.put("fontSize", style.fontSize);
                data.put("letterSpacing", style.letterSpacing);
                data.put("lineHeight", style.lineHeight);
                data.put("maxWidth", style.maxWidth);
                data.put("fontWeight", style.fontWeight);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return data;
        }
    }

    /**
     * Input and output entry for FlexDistributor; flexBasis is set only by measureFlexGroup.
     */
    public static class FlexItem implements Cloneable {
        public float flexBasis;
        public boolean flexible;
        public float size;

        @Override
        public Object clone() {
            FlexItem obj = null;
            try {
                // The class implements Cloneable, so super.clone makes a field copy of the three
                // primitives without throwing.
                obj = (FlexItem) super.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
            return obj;
        }
    }

    /**
     * Same rule as measureWithCache: a cached non-zero group size is reused whatever bounds are
     * passed now.
     */
    public final UnitSize measureGroup(List<DynamicLayoutUnit> units, float parentWidth, float parentHeight) {
        UnitSize size = getCachedGroup(units);
        if (size != null && (size.width != 0.0f || size.height != 0.0f)) {
            return size;
        }
        UnitSize measured = measureFlexGroup(units, parentWidth, parentHeight);
        cacheGroup(units, measured);
        return measured;
    }

    public UnitSize getCachedGroup(List<DynamicLayoutUnit> units) {
        String key = buildGroupKey(units);
        return this.groupCache.get(key);
    }

    public final void cacheGroup(List<DynamicLayoutUnit> units, UnitSize size) {
        String key = buildGroupKey(units);
        this.groupCache.put(key, size);
    }

    /**
     * Joins the member ids with dashes in list order, e.g. a, b, c gives a-b-c.
     */
    public final String buildGroupKey(List<DynamicLayoutUnit> units) {
        StringBuilder key = new StringBuilder();
        for (int i = 0; i < units.size(); i++) {
            String id = units.get(i).getUnitId();
            if (i < units.size() - 1) {
                key.append(id);
                key.append("-");
            } else {
                key.append(id);
            }
        }
        return key.toString();
    }

    /**
     * Lays a group out as a row: absolutely placed units are measured but ignored, the remaining
     * widths are shared out across parentWidth, and heights are then matched to the row height.
     */
    public final UnitSize measureFlexGroup(List<DynamicLayoutUnit> units, float parentWidth, float parentHeight) {
        UnitSize size = new UnitSize();
        List<DynamicLayoutUnit> animatedUnits = new ArrayList<>();
        List<DynamicLayoutUnit> normalUnits = new ArrayList<>();
        for (DynamicLayoutUnit u : units) {
            ElementStyle st = u.getRootBrick().getStyle();
            // Position types 1 and 2 are measured against the full parent but add nothing to the
            // row's width or height.
            if (st.getPositionType() == 1 || st.getPositionType() == 2) {
                animatedUnits.add(u);
            }
            if (st.getPositionType() != 1 && st.getPositionType() != 2) {
                normalUnits.add(u);
            }
        }
        for (DynamicLayoutUnit u : animatedUnits) {
            measureWithCache(u, parentWidth, parentHeight);
        }
        // A group with only positioned units returns 0 by 0, which measureGroup will not reuse.
        if (normalUnits.size() <= 0) {
            return size;
        }
        List<Float> naturalWidths = new ArrayList<>();
        for (DynamicLayoutUnit u : normalUnits) {
            // Natural widths are measured at the full parent width.
            UnitSize natural = measureWithCache(u, parentWidth, parentHeight);
            naturalWidths.add(natural.width);
        }
        List<FlexItem> items = new ArrayList<>();
        for (int i = 0; i < normalUnits.size(); i++) {
            DynamicLayoutUnit u = normalUnits.get(i);
            String widthAuto = u.getRootBrick().getStyle().getWidthMode();
            float ownWidth = u.getWidth();
            boolean isDynamic = TextUtils.equals(widthAuto, "flex");
            if (TextUtils.equals(widthAuto, "auto")) {
                List<List<DynamicLayoutUnit>> childGroups = u.getChildUnitGroups();
                if (childGroups != null && childGroups.size() > 0) {
                    boolean groupHasFlex = false;
                    for (List<DynamicLayoutUnit> grp : childGroups) {
                        if (hasFlexInTree(grp)) {
                            groupHasFlex = true;
                            break;
                        }
                    }
                    isDynamic = isDynamic || groupHasFlex;
                }
            }
            FlexItem item = new FlexItem();
            // A dynamic unit enters with its own width and its natural width as flexBasis and is
            // not flexible; other units enter with their natural width and are flexible.
            item.size = isDynamic ? ownWidth : naturalWidths.get(i);
            item.flexible = !isDynamic;
            item.flexBasis = isDynamic ? naturalWidths.get(i) : 0.0f;
            items.add(item);
        }
        // Fixed items are shrunk first if they overflow, then FlexDistributor shares the width;
        // the code reads its result by unit position.
        shrinkFlexItems(items, parentWidth, normalUnits);
        List<FlexItem> distributed = FlexDistributor.distribute(parentWidth, items);
        float totalWidth = 0.0f;
        for (int i = 0; i < normalUnits.size(); i++) {
            totalWidth += distributed.get(i).size;
            // A unit whose width changed is uncached so the height pass below measures it again at
            // the new width.
            if (naturalWidths.get(i) != distributed.get(i).size) {
                uncacheComponent(normalUnits.get(i));
            }
        }
        // Becomes true only when the last unit is reached without any unit failing isStretchable.
        boolean allStretchable = false;
        int count = 0;
        for (DynamicLayoutUnit u : normalUnits) {
            count++;
            if (!isStretchable(u)) {
                allStretchable = false;
                break;
            }
            if (count == normalUnits.size()) {
                allStretchable = true;
            }
        }
        // If every unit stretches, the row takes parentHeight; otherwise it starts at 0 and grows
        // to the tallest non-stretchable unit.
        float minHeight = parentHeight;
        if (!allStretchable) {
            minHeight = 0.0f;
        }
        List<UnitSize> heights = new ArrayList<>();
        for (int i = 0; i < normalUnits.size(); i++) {
            DynamicLayoutUnit u = normalUnits.get(i);
            // Units not uncached above return their cached size from the natural-width pass.
            UnitSize h = measureWithCache(u, distributed.get(i).size, parentHeight);
            if (!isStretchable(u)) {
                minHeight = Math.max(minHeight, h.height);
            }
            heights.add(h);
        }
        List<Float> heightValues = new ArrayList<>();
        for (UnitSize h : heights) {
            heightValues.add(h.height);
        }
        // Stretchable units whose height differs from the row height are re-measured at that
        // height; the results land in componentCache.
        if (!allStretchable) {
            for (int i = 0; i < normalUnits.size(); i++) {
                DynamicLayoutUnit u = normalUnits.get(i);
                if (isStretchable(u) && heightValues.get(i) != minHeight) {
                    uncacheComponent(u);
                    measureWithCache(u, distributed.get(i).size, minHeight);
                }
            }
        }
        size.width = totalWidth;
        size.height = minHeight;
        return size;
    }

    // Spreads the overflow evenly over the shrinkable items, rounded up to three decimals
    public final void shrinkFlexItems(List<FlexItem> items, float available, List<DynamicLayoutUnit> units) {
        float sum = 0.0f;
        for (FlexItem item : items) {
            if (item.flexible) {
                sum += item.size;
            }
        }
        // Only flexible items count, so dynamic items never trigger or absorb shrinking.
        if (sum <= available) {
            return;
        }
        // Items and units are read by the same index, so both lists must have matching order and
        // length.
        int count = 0;
        for (int i = 0; i < units.size(); i++) {
            if (items.get(i).flexible && units.get(i).isShrinkable()) {
                count++;
            }
        }
        if (count <= 0) {
            return;
        }
        // Overflow 10 over 3 items gives ceil(3333.33) / 1000 = 3.334 each, removing 10.002 in
        // total.
        float adjust = (float) (Math.ceil(((sum - available) / count) * 1000.0f) / 1000.0d);
        for (int i = 0; i < units.size(); i++) {
            FlexItem item = items.get(i);
            if (item.flexible && units.get(i).isShrinkable()) {
                item.size -= adjust;
            }
        }
    }

    /**
     * Removes the group entry and, through uncacheComponent, every member and its whole subtree;
     * measureCache is kept.
     */
    public final void uncacheGroup(List<DynamicLayoutUnit> units) {
        if (units == null || units.size() <= 0) {
            return;
        }
        String key = buildGroupKey(units);
        this.groupCache.remove(key);
        for (DynamicLayoutUnit unit : units) {
            uncacheComponent(unit);
        }
    }

    /**
     * Clears the unit's entry and then every nested group, so later measurements of the subtree
     * start fresh.
     */
    public final void uncacheComponent(DynamicLayoutUnit node) {
        String key = getComponentKey(node);
        this.componentCache.remove(key);
        List<List<DynamicLayoutUnit>> groups = node.getChildUnitGroups();
        if (groups == null || groups.size() <= 0) {
            return;
        }
        for (List<DynamicLayoutUnit> group : groups) {
            uncacheGroup(group);
        }
    }

    /**
     * Mutable, and caches hand out the stored instance itself, so a caller changing a returned
     * size changes the cached value.
     */
    public static class UnitSize {
        public float width;
        public float height;

        @Override
        public String toString() {
            return "UnitSize{width=" + width + ", height=" + height + "}";
        }

        public UnitSize() {
        }

        public UnitSize(float width, float height) {
            this.width = width;
            this.height = height;
        }
    }

    /**
     * Sizes a leaf from its width and height modes, measuring text only when a mode is auto.
     */
    public UnitSize resolveSize(DynamicLayoutUnit unit, float parentWidth, float parentHeight) {
        // TextUtils.isEmpty treats null and empty content alike; such a unit with no background
        // takes no space.
        if (TextUtils.isEmpty(unit.getRootBrick().getContent()) && unit.getRootBrick().getStyle().getBackground() == null) {
            return new UnitSize(0.0f, 0.0f);
        }
        if (TextUtils.equals(unit.getRootBrick().getType(), "creative-playable-bait")) {
            return new UnitSize(0.0f, 0.0f);
        }
        float widthVal = unit.getWidth();
        float heightVal = unit.getHeight();
        ElementStyle style = unit.getRootBrick().getStyle();
        String widthAuto = style.getWidthMode();
        String heightAuto = style.getHeightMode();
        float horizontalPadding = unit.getHorizontalSpace();
        float verticalPadding = unit.getVerticalSpace();

        float targetWidth = parentWidth;
        // Fixed width is capped by the parent; auto height then measures the text at that width
        // minus padding.
        if (TextUtils.equals(widthAuto, "fixed")) {
            targetWidth = Math.min(widthVal, parentWidth);
            if (TextUtils.equals(heightAuto, "auto")) {
                UnitSize measured = measureBounded(unit, targetWidth - horizontalPadding, parentHeight - verticalPadding);
                heightVal = measured.height + verticalPadding;
            }
        } else if (TextUtils.equals(widthAuto, "auto")) {
            UnitSize measured = measureBounded(unit, parentWidth - horizontalPadding, parentHeight - verticalPadding);
            targetWidth = measured.width + horizontalPadding;
            if (TextUtils.equals(heightAuto, "auto")) {
                heightVal = measured.height + verticalPadding;
            }
        } else if (TextUtils.equals(widthAuto, "flex")) {
            if (TextUtils.equals(heightAuto, "auto")) {
                UnitSize measured = measureBounded(unit, targetWidth - horizontalPadding, parentHeight - verticalPadding);
                heightVal = measured.height + verticalPadding;
            }
        } else {
            // Any other width mode uses the unit's own width, not capped by the parent.
            targetWidth = widthVal;
        }

        float targetHeight = parentHeight;
        if (TextUtils.equals(heightAuto, "scale")) {
            // Scale height subtracts the horizontal padding from the width, divides by heightVal as
            // a ratio and adds the vertical padding. Width 210, padding 10 and 5, ratio 2 give
            // 105. Against parent 80, width becomes 10 + round(75 * 2) = 160.
            float contentWidth = targetWidth - horizontalPadding;
            targetHeight = Math.round(contentWidth / heightVal) + verticalPadding;
            if (targetHeight > parentHeight) {
                targetHeight = parentHeight;
                targetWidth = horizontalPadding + Math.round((targetHeight - verticalPadding) * heightVal);
            }
        } else if (TextUtils.equals(heightAuto, "fixed")) {
            // Fixed height adds vertical padding to the unit's height before capping by the
            // parent.
            targetHeight = Math.min(heightVal + verticalPadding, parentHeight);
        } else if (TextUtils.equals(heightAuto, "flex")) {
            targetHeight = parentHeight;
        } else {
            // Auto height lands here with the measured height when the width mode was fixed, auto
            // or flex; otherwise the unit's own height, uncapped.
            targetHeight = heightVal;
        }
        UnitSize result = new UnitSize();
        result.width = targetWidth;
        result.height = targetHeight;
        return result;
    }
}
