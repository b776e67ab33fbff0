// Stand-in for BaseRecyclerViewAdapterHelper's BaseItemDraggableAdapter (v2 API): a BaseQuickAdapter whose
// rows can be reordered by a long-press drag through an androidx ItemTouchHelper and ItemDragAndSwipeCallback.
package com.chad.library.adapter.base;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class BaseItemDraggableAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {
    private boolean mItemDragEnabled;

    public BaseItemDraggableAdapter(int layoutResId, @Nullable List<T> data) {
        super(layoutResId, data);
    }

    /** Lets rows be dragged (long press) with the helper already attached to the RecyclerView. */
    public void enableDragItem(@NonNull ItemTouchHelper itemTouchHelper) {
        mItemDragEnabled = true;
    }

    public boolean isItemDraggable() {
        return mItemDragEnabled;
    }

    /** Moves the dragged row's item to the target's place in getData() and tells the RecyclerView. */
    public void onItemDragMoving(RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        int from = source.getBindingAdapterPosition();
        int to = target.getBindingAdapterPosition();
        if (from < 0 || to < 0 || from >= mData.size() || to >= mData.size() || from == to) return;
        mData.add(to, mData.remove(from));
        notifyItemMoved(from, to);
    }
}
