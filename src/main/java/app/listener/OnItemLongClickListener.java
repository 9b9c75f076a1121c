/*
 * Redeclares the adapter library's whole-item long-press callback; it gets adapter, view and
 * position and returns a boolean to the library.
 */
package app.listener;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * 适用于RecyclerView的itemView长按事件
 */
public interface OnItemLongClickListener extends com.chad.library.adapter.base.listener.OnItemLongClickListener {
    boolean onItemLongClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position);
}
