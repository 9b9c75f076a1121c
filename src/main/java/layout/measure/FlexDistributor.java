package layout.measure;

import java.util.ArrayList;
import java.util.List;

/**
 * Shares a length among flex items. A flexible item already has its size and keeps it; every
 * other item is a flex item whose size is its grow weight.
 */
public class FlexDistributor {

    /**
     * Returns new items in the same order: flexible items unchanged, flex items sharing what the
     * flexible ones leave of available in proportion to their weights (evenly when no weight is
     * positive), each capped at its flex basis when that is positive. Nothing is left to share
     * when the flexible items overflow.
     */
    public static List<ComponentMeasurer.FlexItem> distribute(float available, List<ComponentMeasurer.FlexItem> items) {
        float fixed = 0.0f;
        float weights = 0.0f;
        int flexCount = 0;
        for (ComponentMeasurer.FlexItem item : items) {
            if (item.flexible) {
                fixed += item.size;
            } else {
                weights += Math.max(item.size, 0.0f);
                flexCount++;
            }
        }
        float free = Math.max(available - fixed, 0.0f);
        List<ComponentMeasurer.FlexItem> result = new ArrayList<>();
        for (ComponentMeasurer.FlexItem item : items) {
            ComponentMeasurer.FlexItem copy = (ComponentMeasurer.FlexItem) item.clone();
            if (!item.flexible) {
                copy.size = weights > 0.0f ? free * Math.max(item.size, 0.0f) / weights : free / flexCount;
                if (item.flexBasis > 0.0f) {
                    copy.size = Math.min(copy.size, item.flexBasis);
                }
            }
            result.add(copy);
        }
        return result;
    }
}
