/*
 * Builds the whole large message in the constructor. It fills the background from the content's
 * colours, then builds a vertical column holding the graphic, the optional title and body, and one
 * button per action. A close glyph is pinned over the top-right corner. Colours and fonts from
 * PushData are optional: the color and style helpers fall back to fixed defaults when a value is
 * missing, unparseable or not positive. Clicks go to the inherited inAppActionListener, which
 * stays null until the host sets it.
 */
package com.ralnoro.mkt.mobile.sdk.iam;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnoro.mkt.mobile.sdk.util.ImageHandler;
import com.ralnoro.mkt.mobile.sdk.util.SLog;

/**
 * Large in-app message: fills the box its parent gives it with the graphic, the title, the body and
 * one button per action, and a close button at the top right. A button reports its action's event
 * and link; close reports a dismiss.
 */
public class LargeIAMRootView extends BaseRootView {

    private static final String TAG = LargeIAMRootView.class.getSimpleName();

    public LargeIAMRootView(Context context, PushData pushData, String bmpParcel) {
        super(context, pushData, bmpParcel);

        PushData.Content content = pushData.content;
        // The background is white unless content.background gives a colour. A 4-pixel stroke is
        // added only when border is true, and it is dark grey when borderColor is missing or bad.
        GradientDrawable background = new GradientDrawable();
        background.setColor(color(content.background == null ? null : content.background.color, Color.WHITE));
        if (content.background != null && content.background.border) {
            background.setStroke(4, color(content.background.borderColor, Color.DKGRAY));
        }
        setBackground(background);

        // The value returned for 12 pads the column. Halved, it also serves as the button margin
        // and the close glyph's vertical padding.
        int padding = ImageHandler.pixelsToDip(context, 12);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setPadding(padding, padding, padding, padding);
        // The column fills this view. The close glyph is added to this RelativeLayout afterwards,
        // so it draws on top of the column.
        addView(column, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // The graphic takes the height that the texts and buttons leave.
        ImageView graphic = new ImageView(context);
        graphic.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The graphic is requested at 320 x 240. A null bitmap leaves the ImageView empty, but it
        // still takes its weighted share of the height.
        Bitmap bitmap = ImageHandler.loadAndScaleImage(context, bmpParcel, 320, 240);
        if (bitmap != null) {
            graphic.setImageBitmap(bitmap);
        }
        // Height 0 with weight 1 is the LinearLayout form for a stretching child; the graphic is
        // the column's only weighted child.
        column.addView(graphic, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));

        // Title and body are added only when present. The title defaults to 18 sp bold and the
        // body to 14 sp normal unless their font says otherwise.
        if (content.title != null) {
            column.addView(text(context, content.title, content.titleFont, 18, Typeface.BOLD));
        }
        if (content.body != null) {
            column.addView(text(context, content.body, content.bodyFont, 14, Typeface.NORMAL));
        }

        if (pushData.actions != null) {
            // Buttons follow the order of pushData.actions, below the texts. action is final so
            // the click listener can capture it.
            for (final PushData.Action action : pushData.actions) {
                Button button = new Button(context);
                // Keeps the label's case as sent instead of the platform's default all-caps button
                // text.
                button.setAllCaps(false);
                button.setText(action.label);
                style(button, action.font, 16, Typeface.NORMAL);
                GradientDrawable shape = new GradientDrawable();
                shape.setColor(color(action.background == null ? null : action.background.color, Color.LTGRAY));
                if (action.background != null && action.background.border) {
                    shape.setStroke(2, color(action.background.borderColor, Color.DKGRAY));
                }
                // cornerRadius goes through pixelsToDip like the padding. A radius of 0 gives
                // square corners.
                shape.setCornerRadius(ImageHandler.pixelsToDip(context, action.cornerRadius));
                button.setBackground(shape);
                button.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (inAppActionListener != null) {
                            // The action's event is passed as actionId and its link as
                            // actionValue.
                            inAppActionListener.onInAppMessageAction(LargeIAMRootView.this, action.event, action.link);
                        }
                    }
                });
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                // Each button sits half a padding below the view above it.
                params.topMargin = padding / 2;
                column.addView(button, params);
            }
        }

        // The close control is a plain TextView with a click listener, so it needs no drawable
        // resource.
        TextView close = new TextView(context);
        close.setText("\u2715");
        close.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        close.setTextColor(Color.DKGRAY);
        close.setPadding(padding, padding / 2, padding, padding / 2);
        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (inAppActionListener != null) {
                    inAppActionListener.onInAppMessageDismiss();
                }
            }
        });
        RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Both rules pin the glyph to this view's top-right corner, over the column.
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        addView(close, closeParams);
    }

    private static TextView text(Context context, String text, PushData.MsgFont font, int defaultSize, int defaultStyle) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER_HORIZONTAL);
        style(view, font, defaultSize, defaultStyle);
        return view;
    }

    /**
     * Applies the message's font (colour, size in sp, normal/bold/italic) where it gives one.
     */
    private static void style(TextView view, PushData.MsgFont font, int defaultSize, int defaultStyle) {
        // A size of 0 or less counts as unset. Example: font.size 22 gives 22 sp, while a null
        // font or size 0 on the title gives the default 18 sp.
        int size = font != null && font.size > 0 ? font.size : defaultSize;
        int style = defaultStyle;
        // Only the exact lowercase words bold, italic and normal change the style. Any other
        // value, such as Bold, keeps the default that was passed in.
        if (font != null && "bold".equals(font.style)) {
            style = Typeface.BOLD;
        } else if (font != null && "italic".equals(font.style)) {
            style = Typeface.ITALIC;
        } else if (font != null && "normal".equals(font.style)) {
            style = Typeface.NORMAL;
        }
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        // The typeface family is always the default one; only the style varies.
        view.setTypeface(Typeface.DEFAULT, style);
        // The text colour falls back to a fixed grey when the font gives no colour or a bad one.
        view.setTextColor(color(font == null ? null : font.color, Color.parseColor("#4e4e4e")));
    }

    /**
     * Returns the default for null. Color.parseColor accepts forms such as #RRGGBB and #AARRGGBB.
     * A bad string logs a warning instead of failing the whole view.
     */
    private static int color(String value, int defaultColor) {
        if (value == null) {
            return defaultColor;
        }
        try {
            return Color.parseColor(value);
        } catch (IllegalArgumentException e) {
            SLog.w(TAG, "Unparseable colour " + value);
            return defaultColor;
        }
    }
}
