/*
 * Receives a DynamicLayoutUnit through its single method, onLayoutUnit.
 */
package listener;

import dynamiclayout.DynamicLayoutUnit;

/**
 * 动态布局的回调.
 */
public interface LayoutUnitCallback {

  void onLayoutUnit(DynamicLayoutUnit unit);
}
