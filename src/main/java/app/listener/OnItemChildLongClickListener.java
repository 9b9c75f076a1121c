package app.listener;

import android.view.View;

import androidx.annotation.NonNull;

import adapter.ItemClickAdapter;

public interface OnItemChildLongClickListener {
    /**
     * Child-view counterpart of OnItemLongClickListener, taking the same arguments.
     */
    boolean onItemChildLongClick(@NonNull ItemClickAdapter<?, ?> adapter, @NonNull View view, int position);
}
