/*
 * Redeclares the adapter library's grid span lookup, which answers an item's span from the layout
 * manager, view type and position.
 */
package app.listener;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

public interface SpanSizeLookup extends com.chad.library.adapter.base.listener.GridSpanSizeLookup {
    int getSpanSize(@NonNull GridLayoutManager gridLayoutManager, int viewType, int position);
}
