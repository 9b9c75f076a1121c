/*
 * Measures trees of layout units built from JSON and checks the sizes ComponentMeasurer gives each
 * unit. unit() builds a unit and its rows recursively and records every unit by id, so after
 * measureWithCache on the root, frame(id) reads the size cached for any descendant. The cases
 * cover padding, flex weights, shrinking and wrapping text, a carousel, a flex row in an
 * auto-height column, a width-to-height ratio and a brick with no style. Expected sizes rely on
 * Robolectric's one-unit-per-character text width.
 */
package layout.measure;

import static org.junit.Assert.assertEquals;

import dynamiclayout.DynamicLayoutUnit;
import dynamiclayout.FlexCalculator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// Robolectric's default graphics measure each character of a text as 1 unit wide.
@RunWith(RobolectricTestRunner.class)
public class ComponentMeasurerTest {

    /**
     * Every unit built by unit() is kept here by id so frame can find its cached size; a repeated
     * id overwrites the earlier unit.
     */
    private final Map<String, DynamicLayoutUnit> units = new HashMap<>();
    private final ComponentMeasurer measurer = new ComponentMeasurer(1, 0, 1, "en", null);

    /** Builds a unit from {id, type, content, style, width, height, rows: [[unit, ...], ...]}. */
    private DynamicLayoutUnit unit(JSONObject json) throws JSONException {
        DynamicLayoutUnit unit = new DynamicLayoutUnit();
        unit.setUnitId(json.getString("id"));
        // The whole JSON object, including type, content and style, goes to FlexCalculator as the
        // unit's root brick.
        unit.setRootBrick(new FlexCalculator(json));
        // optDouble falls back to 0 when a width or height is absent.
        unit.setWidth((float) json.optDouble("width", 0));
        unit.setHeight((float) json.optDouble("height", 0));
        JSONArray rows = json.optJSONArray("rows");
        // Each JSON row becomes one child group, and all groups are also flattened, in order, into
        // the unit's child list.
        if (rows != null) {
            List<List<DynamicLayoutUnit>> groups = new ArrayList<>();
            List<DynamicLayoutUnit> children = new ArrayList<>();
            for (int i = 0; i < rows.length(); i++) {
                List<DynamicLayoutUnit> group = new ArrayList<>();
                for (int j = 0; j < rows.getJSONArray(i).length(); j++) {
                    DynamicLayoutUnit child = unit(rows.getJSONArray(i).getJSONObject(j));
                    // Children point back to the unit being built before they are grouped.
                    child.setParentUnit(unit);
                    group.add(child);
                }
                groups.add(group);
                children.addAll(group);
            }
            unit.setChildUnitGroups(groups);
            unit.setChildrenBrickUnits(children);
        }
        units.put(unit.getUnitId(), unit);
        return unit;
    }

    private String frame(String id) {
        // Reads the size stored during the last measurement, so frame is only meaningful after
        // measureWithCache has run on the tree.
        ComponentMeasurer.UnitSize size = measurer.getCachedComponent(units.get(id));
        // Float concatenation gives text such as "20.0x20.0".
        return size.width + "x" + size.height;
    }

    /**
     * The JSON uses unquoted keys and values, which org.json's parser accepts; the floats print as
     * "20.0" and the like.
     */
    private static String box(String id, String widthMode, float width, String heightMode, float height) {
        return "{id:" + id + ",type:image,width:" + width + ",height:" + height + ",style:{background:'#fff',widthMode:"
                + widthMode + ",heightMode:" + heightMode + "}}";
    }

    private static String text(String id, String content) {
        // Text units have no explicit size and get their size from their content at font size 10.
        return "{id:" + id + ",type:text,content:'" + content + "',style:{fontSize:10}}";
    }

    @Test
    public void sizesRowsColumnsPaddingFlexAndTextOfAParsedTree() throws JSONException {
        // A 60-wide column padded by 5 (its top margin is no padding) holds three rows: a logo
        // and a title; two flex boxes of weights 1 and 4 sharing 50; a fixed box and a text that
        // overflow 50, so the text shrinks by 6 and wraps onto a second line.
        DynamicLayoutUnit root = unit(new JSONObject("{id:root,type:vessel,width:60,style:{widthMode:fixed,"
                + "paddingLeft:5,paddingRight:5,paddingTop:5,paddingBottom:5,marginTop:3},rows:["
                + "[" + box("logo", "fixed", 20, "fixed", 20) + "," + text("title", "Hello world") + "],"
                + "[" + box("a", "flex", 1, "fixed", 10) + "," + box("b", "flex", 4, "fixed", 10) + "],"
                + "[" + box("c", "fixed", 35, "fixed", 10) + "," + text("d", "Hello brave new world") + "]]}"));

        ComponentMeasurer.UnitSize size = measurer.measureWithCache(root, 100, 1000);

        // Height 64 = padding 5 + row 20 (logo) + row 10 (flex boxes) + row 24 (two text lines) +
        // padding 5; the top margin adds nothing.
        assertEquals("60.0x64.0", size.width + "x" + size.height);
        assertEquals("20.0x20.0", frame("logo"));
        // "Hello world" is 11 characters, so 11 wide, and one line at font size 10 is 12 high.
        assertEquals("11.0x12.0", frame("title"));
        assertEquals("10.0x10.0", frame("a"));
        // The weights 1 and 4 split the 50 inside the padding into 10 and 40.
        assertEquals("40.0x10.0", frame("b"));
        assertEquals("35.0x10.0", frame("c"));
        // The 21 characters of text beside the 35-wide box would need 56 of the 50 available, so
        // the text shrinks by 6 to 15 and wraps onto two 12-high lines.
        assertEquals("15.0x24.0", frame("d"));
    }

    @Test
    public void aCarouselIsAsTallAsItsTallestGroup() throws JSONException {
        DynamicLayoutUnit root = unit(new JSONObject("{id:root,type:carousel,width:50,style:{widthMode:fixed},rows:["
                + "[" + box("first", "fixed", 50, "fixed", 30) + "],[" + box("second", "fixed", 50, "fixed", 20) + "]]}"));

        // The groups are 30 and 20 tall, and the carousel takes the larger one.
        assertEquals(30.0f, measurer.measureWithCache(root, 100, 1000).height, 0);
    }

    @Test
    public void anAutoHeightColumnShrinksItsFlexRowIntoItsPaddedBox() throws JSONException {
        // Rows of 5 and 90 fit the parent's 100 but not the 90 left inside the padding.
        DynamicLayoutUnit root = unit(new JSONObject("{id:root,type:vessel,width:50,style:{widthMode:fixed,"
                + "paddingTop:5,paddingBottom:5},rows:[[" + box("top", "fixed", 50, "fixed", 5) + "],["
                + box("fill", "fixed", 50, "flex", 0) + "]]}"));

        // The auto-height column fills the available 100, and 90 of it is left inside the top and
        // bottom padding.
        assertEquals(100.0f, measurer.measureWithCache(root, 100, 100).height, 0);
        // After the 5-high top row, the flex row gets 90 − 5 = 85.
        assertEquals("50.0x85.0", frame("fill"));
    }

    @Test
    public void aScaledLeafTakesItsRatioInsideItsPadding() throws JSONException {
        DynamicLayoutUnit leaf = unit(new JSONObject("{id:cover,type:image,width:100,height:2,"
                + "style:{background:'#fff',widthMode:fixed,heightMode:scale,paddingLeft:10,paddingTop:2}}"));

        ComponentMeasurer.UnitSize size = measurer.measureWithCache(leaf, 300, 1000);

        // (100 - 10) / 2 + 2, and against a parent 40 tall: 10 + (40 - 2) * 2.
        assertEquals(47.0f, size.height, 0);
        // Cleared so the second measurement is not answered from what the first one stored.
        measurer.clearCaches();
        // This time the available height of 40 limits the leaf, so its width is derived from that
        // height and the ratio.
        assertEquals(86.0f, measurer.measureWithCache(leaf, 300, 40).width, 0);
    }

    @Test
    public void aBrickWithoutAStyleMeasuresAsNothing() throws JSONException {
        ComponentMeasurer.UnitSize size = measurer.measureWithCache(unit(new JSONObject("{id:bare,type:image}")), 100, 100);

        // With no style object, the brick measures 0 by 0 whatever space is offered.
        assertEquals("0.0x0.0", size.width + "x" + size.height);
    }
}
