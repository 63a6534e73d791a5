/*
 * Paints a red delete strip and a bin icon in the space a row uncovers as it is swiped left.
 * Subclasses supply onSwiped.
 */
package com.hk3.i3.Utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Swipe a row to the left to delete it: a red strip with a bin icon shows behind the row while
 * it moves, and the subclass's onSwiped gets the swiped holder. Rows cannot be dragged.
 */
public abstract class SwipeToDeleteCallback extends ItemTouchHelper.SimpleCallback {
    private Drawable deleteIcon;
    private ColorDrawable background = new ColorDrawable(0xFFE53935);

    public SwipeToDeleteCallback(Context context) {
        // No drag directions and only LEFT for swipe, which is why onMove never has to reorder
        // anything.
        super(0, ItemTouchHelper.LEFT);
        // The drawable may come back null, so onChildDraw draws the strip without an icon in that
        // case.
        deleteIcon = ContextCompat.getDrawable(context, android.R.drawable.ic_menu_delete);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        View itemView = viewHolder.itemView;
        // dX is negative while the row moves left. The strip spans from the row's shifted right
        // edge to its resting edge; for example, with right 1080 and dX -300 it covers x 780 to
        // 1080.
        if (dX < 0) {
            background.setBounds(itemView.getRight() + (int) dX, itemView.getTop(), itemView.getRight(), itemView.getBottom());
            background.draw(c);
            if (deleteIcon != null) {
                // The icon is square, sized by its intrinsic height and capped at the row height.
                // The same margin centres it vertically and insets it from the right edge; for
                // example, a 120 px row and a 48 px icon give a margin of 36.
                int size = Math.min(deleteIcon.getIntrinsicHeight(), itemView.getHeight());
                int margin = (itemView.getHeight() - size) / 2;
                int right = itemView.getRight() - margin;
                deleteIcon.setBounds(right - size, itemView.getTop() + margin, right, itemView.getTop() + margin + size);
                deleteIcon.draw(c);
            }
        }
        // Strip and icon are painted first; super then applies dX to the row itself.
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }
}
