package com.ralsavex.huntersopentandard.common.media.takepicture.interfaces;

/**
 * Item drag and swipe events of a RecyclerView, passed on by RecyclerViewItemTouchHelpCallback.
 */
public interface ItemTouchActionListener {

    /**
     * An item is dragged over another; true accepts the move.
     */
    boolean onMove(int fromPosition, int toPosition);

    /**
     * A move accepted by onMove has finished.
     */
    void onMoved(int fromPosition, int toPosition);

    /**
     * The drag or swipe state changed (ItemTouchHelper.ACTION_STATE_*).
     */
    void onSelectedChanged(int actionState);

    void onSwiped(int position);
}
