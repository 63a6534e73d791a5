/*
 * Builds the small in-app message banner entirely in code from a PushData payload and an optional
 * image reference. The constructor reads colors, font and border settings into locals with
 * fallback defaults, then assembles a fixed-size content box holding the image area on the left,
 * the body text to its right and a close button at the top right. Taps on the box report the first
 * action's event and link, and the close button reports a dismissal. Both go to the
 * inAppActionListener inherited from BaseRootView, so a listener must be set after construction to
 * receive them.
 */
package com.ralnoro.mkt.mobile.sdk.iam;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralnoro.mkt.mobile.sdk.util.ImageHandler;
import com.ralnoro.mkt.mobile.sdk.util.SLog;

import java.io.InputStream;

public class SmallIAMRootView extends BaseRootView {

    /**
     * Used only as the log tag for warnings from this view.
     */
    private final static String TAG = SmallIAMRootView.class.getSimpleName();

    /**
     * Public tag values let callers find the built views with findViewWithTag without holding
     * references to them.
     */
    public final static Object TAG_ROOT_LAYOUT = SmallIAMRootView.class.getName() + ".TAG_ROOT_LAYOUT";
    public final static Object TAG_BODY = SmallIAMRootView.class.getName() + ".TAG_BODY";
    public final static Object TAG_GRAPHIC = SmallIAMRootView.class.getName() + ".TAG_GRAPHIC";
    public final static Object TAG_CLOSE_BTN = SmallIAMRootView.class.getName() + ".TAG_CLOSE_BTN";

    private RelativeLayout content;

    /**
     * Taken from the first action only, and left null when the payload has no actions, in which
     * case a tap reports null event and link.
     */
    private String link;
    private String event;
    private boolean shouldAnimate = true;

    private PushData pushData;

    private RelativeLayout graphLayout;
    private ImageView imgGraphic;

    private TextView txtBody;

    @TargetApi(Build.VERSION_CODES.M)
    public SmallIAMRootView(@NonNull Context context, @NonNull PushData pushData, @Nullable String bmpParcel) {
        super(context, pushData, bmpParcel);

        this.pushData = pushData;

        // Defaults used whenever the payload leaves a style unset or fails to parse; borderColor 0
        // is only drawn when hasBorder becomes true.
        int bodyColor = Color.parseColor("#4e4e4e");
        int backgroundColor = Color.parseColor("#efefef");
        int borderColor = 0;
        int textSize = 12;
        int textStyle = Typeface.NORMAL;
        boolean hasBorder = false;

        if (pushData.actions != null && pushData.actions.length > 0) {
            link = pushData.actions[0].link;
            event = pushData.actions[0].event;
        }

        // Read colors and style from dictionary if present.
        try {
            // Any exception stops parsing at that point: values assigned before it are kept and
            // the rest keep their defaults, and the failure is only logged.
            if (pushData.content.bodyFont != null) {

                if (pushData.content.bodyFont.color != null) {
                    bodyColor = Color.parseColor(pushData.content.bodyFont.color);
                }

                // The size is later applied in sp; a missing (zero) size keeps the default.
                if (pushData.content.bodyFont.size > 0) {
                    textSize = pushData.content.bodyFont.size;
                }

                // Unknown style strings, such as "light", fall through all three checks and keep
                // Typeface.NORMAL.
                textStyle = Typeface.NORMAL;
                if (pushData.content.bodyFont.style.equals("normal")) {
                    textStyle = Typeface.NORMAL;
                } else if (pushData.content.bodyFont.style.equals("bold")) {
                    textStyle = Typeface.BOLD;
                } else if (pushData.content.bodyFont.style.equals("italic")) {
                    textStyle = Typeface.ITALIC;
                }
            }

            if (pushData.content.background != null) {
                // Inside this block, background color, border flag and border color are read in
                // that order, so a bad border color leaves the first two already applied.
                backgroundColor = Color.parseColor(pushData.content.background.color);
                hasBorder = pushData.content.background.border;
                borderColor = Color.parseColor(pushData.content.background.borderColor);
            }
        } catch (Exception e) {
            // Undefined data, ignore
            SLog.w(TAG, "Error parsing push data: " + e.getMessage());
        }

        // The banner sizes to its content and sits centered at the bottom of a RelativeLayout
        // parent.
        RelativeLayout.LayoutParams rootLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rootLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        rootLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        this.setLayoutParams(rootLayoutParams);

        content = new RelativeLayout(getContext());

        // Fixed 360 by 76 box, converted through ImageHandler.pixelsToDip, and the image slot
        // below shares its 76 height.
        LinearLayout.LayoutParams contentLayoutParams = new LinearLayout.LayoutParams(ImageHandler.pixelsToDip(context, 360), ImageHandler.pixelsToDip(context, 76));
        content.setLayoutParams(contentLayoutParams);

        ShapeDrawable bkg = new ShapeDrawable();
        bkg.setShape(new RectShape());
        bkg.getPaint().setColor(backgroundColor);

        if (hasBorder) {
            ShapeDrawable shBorder = new ShapeDrawable();
            shBorder.setShape(new RectShape());
            shBorder.getPaint().setColor(borderColor);
            shBorder.getPaint().setStrokeWidth(4);
            shBorder.getPaint().setStyle(Paint.Style.STROKE);

            // The stroke layer is drawn over the filled rectangle, and the 3 px padding keeps
            // child views from covering the 4 px stroke.
            LayerDrawable layerDrawable = new LayerDrawable(new Drawable[] {bkg, shBorder});

            content.setPadding(3, 3, 3, 3);
            content.setBackground(layerDrawable);
        } else {
            content.setBackground(bkg);
        }
        // The whole box is the tap target for the message action, and the close button added last
        // handles its own taps instead.
        content.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                action();
            }
        });

        //------------------
        // ImageView
        //------------------
        imgGraphic = new ImageView(getContext());
        imgGraphic.setId(BaseRootView.generateViewId());
        imgGraphic.setTag(TAG_GRAPHIC);
        // The image area uses the box background color so empty space around a FIT_CENTER image
        // blends in.
        imgGraphic.setBackgroundColor(backgroundColor);


        RelativeLayout.LayoutParams imgLayoutParams =  new RelativeLayout.LayoutParams(ImageHandler.pixelsToDip(context, 85), ImageHandler.pixelsToDip(context, 76));
        imgLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        imgLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        imgGraphic.setLayoutParams(imgLayoutParams);
        imgGraphic.setPadding(0,0,0,0);
        imgGraphic.setScaleType(ImageView.ScaleType.FIT_CENTER);

        // When no bitmap is returned, the image view stays empty but still reserves its 85 by 76
        // slot.
        Bitmap bitmap = ImageHandler.loadAndScaleImage(getContext(), bmpParcel, 85, 76);
        if (bitmap != null) {
            imgGraphic.setImageBitmap(bitmap);
        }

        // With a graphic border, the image is wrapped in its own layout whose background is the
        // stroked rectangle; setCropToPadding clips the image inside that padding.
        if (pushData.content.graphicBorder != null && pushData.content.graphicBorder.border) {
            imgGraphic.setCropToPadding(true);

            ShapeDrawable imgBkg = new ShapeDrawable();
            imgBkg.setShape(new RectShape());
            if (pushData.content.graphicBorder.borderColor != null) {
                try {
                    imgBkg.getPaint().setColor(Color.parseColor(pushData.content.graphicBorder.borderColor));
                } catch (Exception e) {
                    SLog.w(TAG, "Error parsing graphic border color: " + e.getMessage());
                }
            }
            imgBkg.getPaint().setStrokeWidth(4);
            imgBkg.getPaint().setStyle(Paint.Style.STROKE);
            imgBkg.setPadding(3,3,3,3);

            graphLayout = new RelativeLayout(getContext());
            RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(ImageHandler.pixelsToDip(context, 85), ImageHandler.pixelsToDip(context, 76));
            rl.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            rl.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            graphLayout.setLayoutParams(rl);
            graphLayout.setId(BaseRootView.generateViewId());

            graphLayout.addView(imgGraphic);
            graphLayout.setBackground(imgBkg);
        }

        // RIGHT_OF must name a direct child of content, so the anchor is the wrapper layout when
        // the image was wrapped, otherwise the image view itself.
        int anchorId;
        if (graphLayout != null) {
            content.addView(graphLayout);
            anchorId = graphLayout.getId();
        } else {
            content.addView(imgGraphic);
            anchorId = imgGraphic.getId();
        }


        // Main frame for the message.
        //------------------
        // Middle
        //------------------
        RelativeLayout middle = new RelativeLayout(getContext());
        RelativeLayout.LayoutParams mlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        mlp.addRule(RelativeLayout.RIGHT_OF, anchorId);
        mlp.addRule(RelativeLayout.CENTER_VERTICAL);
        // These 20 px margins separate the text from the image slot on the left and from the right
        // edge.
        mlp.setMargins(20, 0, 20, 0);
        middle.setLayoutParams(mlp);

        //------------------
        // Message
        //------------------
        txtBody = new TextView(getContext());
        txtBody.setId(BaseRootView.generateViewId());
        txtBody.setTag(TAG_BODY);
        // A null body shows empty text rather than failing.
        txtBody.setText( (pushData.content.body == null ? "" : pushData.content.body) );
        // Text size is in sp, so with the default of 12 the body follows the user's font scale.
        txtBody.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        txtBody.setTypeface(txtBody.getTypeface(), textStyle);
        txtBody.setTextColor(bodyColor);
        txtBody.setGravity(Gravity.START);
        // Long bodies are cut to three lines with a trailing ellipsis so they fit the 76-high box.
        txtBody.setMaxLines(3);
        txtBody.setEllipsize(TextUtils.TruncateAt.END);

        RelativeLayout.LayoutParams blp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        blp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        blp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        txtBody.setLayoutParams(blp);
        middle.addView(txtBody);

        content.addView(middle);

        //------------------
        // Close Button
        //------------------
        ImageButton button = new ImageButton(getContext());
        button.setTag(TAG_CLOSE_BTN);
        RelativeLayout.LayoutParams buttonLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        buttonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        buttonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        button.setLayoutParams(buttonLayoutParams);
        button.setBackgroundColor(Color.TRANSPARENT);
        // If the embedded icon cannot be loaded, a null drawable is set and the button keeps no
        // visible image.
        button.setImageDrawable(getEmbeddedGraphic("com/ralnoro/mkt/mobile/sdk/res/ic_mm_close.png"));
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close button only reports a dismissal; it does not trigger the message
                // action.
                if (inAppActionListener != null) {
                    inAppActionListener.onInAppMessageDismiss();
                }
            }
        });
        content.addView(button);

        // The tag is set on the root only after all children are attached.
        addView(content);
        setTag(TAG_ROOT_LAYOUT);
    }


    /**
     * Attempts to load the given resource using the resource path. If the resource cannot be
     * loaded, then null is returned.
     *
     * @param path Path to the embedded drawable.
     * @return If able to load the resource, then a Drawable is returned. Otherwise, null is returned.
     */
    private Drawable getEmbeddedGraphic(@NonNull String path) {
        // Looks the image up on the class loader's path, so it must be packaged as a plain
        // resource in the library, not as an Android drawable.
        InputStream is = this.getClass().getClassLoader().getResourceAsStream(path);
        if (is != null) {
            Bitmap bitmap = BitmapFactory.decodeStream(is);
            return new BitmapDrawable(getResources(), bitmap);
        }

        return null;
    }

    /**
     * Reports the tap together with this view and the stored event and link; nothing happens when
     * no listener is set.
     */
    private void action() {
        if (inAppActionListener != null) {
            inAppActionListener.onInAppMessageAction(this, event, link);
        }
    }

    private void dismiss() {
        if (inAppActionListener != null) {
            inAppActionListener.onInAppMessageDismiss();
        }
    }
}
