/*
 * Maps each raw adapter position to a data index by adding a shared offset and wrapping modulo the
 * item count. Setting a new offset forces a full rebind, and subclasses call getRealItemPosition
 * when binding to find which item to show.
 */
package com.hk3.i3.Utils;

import androidx.recyclerview.widget.RecyclerView;

/*
This class provides adjustment on position of the items shown on the Fullscreen Carousel RecyclerView.
Be sure to call the method to set the item position offset before view is redrawn (i.e. before onCreateViewHolder or onBindViewHolder is called)

notifyDataSetChanged is used to refresh the view.
 */
public abstract class FullscreenCarouselRecyclerViewAdapter <T extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<T> {
    /**
     * Added to every raw position; at zero, positions map to themselves.
     */
    private int itemPositionOffset = 0;

    /*
    call this method to set the offset to adjust the item positions
     */
    public void setItemPositionOffset(int offset) {
        // An unchanged offset returns early, so no needless full rebind happens.
        if (this.itemPositionOffset == offset) {
            // just skip the call if the item position offset has not changed
            return;
        }
        this.itemPositionOffset = offset;
        this.notifyDataSetChanged();
    }

    /*
    when you want to fetch your data, you need to call this method to adjust the position first
     */
    public int getRealItemPosition(int raw) {
        // Java's % keeps the sign, so negative sums need the double modulo: with 5 items, raw 0
        // and offset -7 give -7 % 5 = -2, then (5 + -2) % 5 = 3.
        if (raw + itemPositionOffset < 0) {
            return (getItemCount() + (raw + itemPositionOffset) % getItemCount()) % getItemCount();
        }
        // Example: raw 4, offset 3, 5 items gives 7 % 5 = 2; getItemCount() must be non-zero,
        // since % by zero throws ArithmeticException.
        return (raw + itemPositionOffset) % getItemCount();
    }
}
