// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator, served by no registry the build uses):
// a filled rounded box behind the selected title, as wide as its text plus the horizontal padding.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

public class WrapPagerIndicator extends View implements IPagerIndicator {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int horizontalPadding;
    private View title;

    public WrapPagerIndicator(Context context) {
        super(context);
    }

    public void setFillColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void setHorizontalPadding(int padding) {
        horizontalPadding = padding;
        invalidate();
    }

    /**
     * Unlike MagicIndicator's WrapPagerIndicator, which slides between titles as pages scroll
     * using position data, this stub jumps straight to the selected title's view and redraws.
     */
    @Override
    public void onPageSelected(View title) {
        this.title = title;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (title == null || title.getWidth() == 0) {
            return;
        }
        float width = title instanceof TextView
                ? ((TextView) title).getPaint().measureText(((TextView) title).getText().toString())
                : title.getWidth();
        float centre = (title.getLeft() + title.getRight()) / 2f;
        float half = Math.min(width / 2f + horizontalPadding, title.getWidth() / 2f);
        rect.set(centre - half, title.getTop(), centre + half, title.getBottom());
        canvas.drawRoundRect(rect, rect.height() / 2f, rect.height() / 2f, paint);
    }
}
