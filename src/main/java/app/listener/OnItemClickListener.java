package app.listener;

import android.view.View;

import androidx.annotation.NonNull;

import adapter.ItemClickAdapter;

/**
 * 适用于RecyclerView的itemView点击事件
 */
public interface OnItemClickListener {
    /**
     * Receives the owning adapter, the clicked item view and its position.
     */
    void onItemClick(@NonNull ItemClickAdapter<?, ?> adapter, @NonNull View view, int position);
}
