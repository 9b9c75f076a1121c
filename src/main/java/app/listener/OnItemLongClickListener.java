package app.listener;

import android.view.View;

import androidx.annotation.NonNull;

import adapter.ItemClickAdapter;

/**
 * 适用于RecyclerView的itemView长按事件
 */
public interface OnItemLongClickListener {
    /**
     * Receives the owning adapter, the pressed view and its position.
     */
    boolean onItemLongClick(@NonNull ItemClickAdapter<?, ?> adapter, @NonNull View view, int position);
}
