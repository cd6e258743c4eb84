/*
 * A button assembled in code on a LinearLayout: a title TextView, optionally a secondary text
 * below it or an icon beside it, over a background built from three colors for the normal, pressed
 * and disabled states. The XML constructor reads the GeneratorButton attributes and picks one
 * layout, vertical with secondary text or horizontal with an icon. The plain constructor adds no
 * children; those are created lazily by the setters and getters. Text colors and background both
 * use state lists, so enabling or pressing changes their look without further calls.
 */
package com.valsalia.sale.view.buttons;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valsalia.sale.R;
import com.valsalia.sale.utils.AppUtils;

public class GeneratorButton extends LinearLayout {

    private TextView titleView;
    private TextView secondaryView;
    private ImageView imageView;
    /**
     * When true, setEnabled also applies AppUtils enabled styling to the whole button.
     */
    private boolean applyEnabledStyle;

    public GeneratorButton(Context context) {
        super(context);

        setClickable(true);
        setGravity(Gravity.CENTER);
    }

    public GeneratorButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Skipped in the layout editor, where the preview gets a bare layout.
        if (!isInEditMode()) {

            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.GeneratorButton);
            applyEnabledStyle = a.getBoolean(18, false);
            boolean enabled = a.getBoolean(4, true);
            boolean disableRadius = a.getBoolean(3, false);
            boolean applyShadow = a.getBoolean(12, true);

            int bkgNormalColor = a.getColor(1, getResources().getColor(R.color.primary_color_button));
            int bkgPressedColor = a.getColor(2, getResources().getColor(R.color.primary_color_button_pressed));
            int bkgDisabledColor = a.getColor(0, getResources().getColor(R.color.grey_light));

            String titleStr = a.getString(13);
            float sizeText = a.getDimension(17, getResources().getDimension(R.dimen.text_medium));

            boolean allCaps = a.getBoolean(14, false);
            int colorNormalTextTitle = a.getColor(15, getResources().getColor(R.color.white));
            int colorPressedTextTitle = a.getColor(16, getResources().getColor(R.color.grey_medium));
            // This always creates the title, since setText adds it when it is missing.
            setTextAndSize(titleStr, sizeText);

            setAllCaps(allCaps);
            // The pressed slot gets the normal color, and the color read as pressed fills the
            // disabled slot, so a disabled title shows that color.
            applyTextColors(getTvObject(), colorNormalTextTitle, colorNormalTextTitle, colorPressedTextTitle);

            // Secondary text and icon are exclusive here: when secondary text is given, no icon is
            // added.
            if (a.getString(10) != null) {
                String secondaryText = a.getString(10);
                float sizeTextSecond = a.getDimension(11, getResources().getDimension(R.dimen.text_medium));

                setSecondTextAndSize(secondaryText, sizeTextSecond);
                applyTextColors(getTvSecondObject(), colorNormalTextTitle, colorNormalTextTitle, colorPressedTextTitle);

                setOrientation(VERTICAL);
            } else {
                Drawable icon = a.getDrawable(5);
                // The -2 defaults equal ViewGroup.LayoutParams.WRAP_CONTENT, so an unset size
                // wraps the drawable.
                float iconWidth = a.getDimension(6, -2);
                float iconHeight = a.getDimension(9, -2);

                int margin = a.getDimensionPixelSize(7, (int) (getResources().getDimension(R.dimen.common_padding_medium)));
                // The default 0 is View.VISIBLE.
                int visibility = a.getInt(8, 0);

                addImageWithMargin(icon, (int) iconWidth, (int) iconHeight, margin,visibility);

                setOrientation(HORIZONTAL);
            }

            // The eight values are the four corners as x/y radius pairs for
            // GradientDrawable.setCornerRadii, set either all to 2 px or all to 0.
            float[] radius;
            if (disableRadius) {
                radius = new float[]{0, 0, 0, 0, 0, 0, 0, 0};
            } else {
                radius = new float[]{2f, 2f, 2f, 2f, 2f, 2f, 2f, 2f};
            }
            applyBackground(bkgNormalColor, bkgPressedColor, bkgDisabledColor, radius, applyShadow);

            // Called after the children exist so that they receive the enabled state too.
            setEnabled(enabled);
            setClickable(true);
            setGravity(Gravity.CENTER);
            a.recycle();

        }
    }

    public void addTitleWithLayout() {
        // Full size with weight 1, so the title takes whatever space its siblings leave.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1);

        titleView = new TextView(getContext());
        titleView.setGravity(Gravity.CENTER);
        titleView.setLayoutParams(layoutParams);
        applyTextColors(titleView, getResources().getColor(R.color.white), getResources().getColor(R.color.white), getResources().getColor(R.color.grey_medium));
        // Any earlier title stays in the layout; the field then points only to the new one.
        addView(titleView);
    }

    public void addTitle() {
        titleView = new TextView(getContext());
        titleView.setGravity(Gravity.CENTER);
        applyTextColors(titleView, getResources().getColor(R.color.white), getResources().getColor(R.color.white), getResources().getColor(R.color.grey_medium));
        addView(titleView);
    }


    public void setText(String text) {
        if (titleView == null) {
            addTitle();
        }
        titleView.setText(text);
    }

    public void setTextAndSize(String text, float textSize) {
        setText(text);
        setTextSize(textSize);

    }

    /**
     * Needs a title created first, by setText, addTitle or getTvObject; unlike the other setters,
     * this one doesn't check for it.
     */
    public void setTextSize(float textSize) {
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }

    public void setAllCaps(boolean allCaps) {
        if (titleView != null) {
            titleView.setAllCaps(allCaps);
        }
    }

    public void setTextViewVisibility(int visibility) {
        if (titleView != null) {
            titleView.setVisibility(visibility);
        }
    }


    public TextView getTvObject() {
        if (titleView == null) {
            addTitle();
        }
        return titleView;
    }

    public void addSecondaryText() {
        secondaryView = new TextView(getContext());
        secondaryView.setGravity(Gravity.CENTER);
        applyTextColors(secondaryView, getResources().getColor(R.color.white), getResources().getColor(R.color.white), getResources().getColor(R.color.grey_medium));
        addView(secondaryView);
        // Adding secondary text always makes the layout vertical, stacking the text under the
        // title.
        setOrientation(LinearLayout.VERTICAL);
    }

    public void setTextSecond(String textSecond) {
        if (secondaryView == null) {
            addSecondaryText();
        }
        secondaryView.setText(textSecond);
    }

    public void setSecondTextAndSize(String textSecond, float sizeTextSecond) {
        setTextSecond(textSecond);
        setTextSizeSecond(sizeTextSecond);
    }

    public void setTextSizeSecond(float sizeTextSecond) {
        // Ignored until secondary text exists.
        if (secondaryView != null) {
            secondaryView.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizeTextSecond);
        }
    }

    public void setTextViewSecondVisibility(int visibility) {
        if (secondaryView != null) {
            secondaryView.setVisibility(visibility);
        }
    }

    public TextView getTvSecondObject() {
        if (secondaryView == null) {
            addSecondaryText();
        }
        return secondaryView;
    }

    /**
     * A single color replaces the state lists set by applyTextColors, so enabling and pressing no
     * longer change it.
     */
    public void setTextColor(int color) {
        if (titleView != null){
            titleView.setTextColor(color);
        }
        if (secondaryView != null){
            secondaryView.setTextColor(color);
        }
    }

    public void applyTextColors(TextView textView, int colorNormal, int colorPressed, int colorDisabled) {
        // Specs are matched in order and the first fit wins. Enabled and not pressed gives normal;
        // then any pressed state gives pressed, even when disabled; then not enabled gives
        // disabled.
        ColorStateList csl = new ColorStateList(new int[][]{new int[]{android.R.attr.state_enabled, -android.R.attr.state_pressed},
                new int[]{android.R.attr.state_pressed},
                new int[]{-android.R.attr.state_enabled},},
                new int[]{colorNormal, colorPressed,
                        colorDisabled});
        textView.setTextColor(csl);
    }

    public void addApplyIcon() {
        Drawable icon = getResources().getDrawable(R.drawable.ic_apply_white);
        addImage(icon, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    }

    public void addImage(Drawable icon, int iconWidth, int iconHeight) {
        // Only the first call adds a view and uses the icon and size; later calls just set the
        // orientation to horizontal again.
        if (imageView == null) {

            imageView = new ImageView(getContext());
            imageView.setImageDrawable(icon);
            //set Layout For Image
            FrameLayout.LayoutParams mImageLayout = new FrameLayout.LayoutParams(
                    iconWidth,
                    iconHeight,
                    Gravity.CENTER);
            // The given width and height carry over into LinearLayout params, and the medium
            // padding is then set as the left margin.
            LayoutParams imageLayoutParams = new LayoutParams(mImageLayout);
            imageLayoutParams.setMargins((int) (getResources().getDimension(R.dimen.common_padding_medium)), 0, 0, 0);
            addView(imageView, imageLayoutParams);
        }
        setOrientation(LinearLayout.HORIZONTAL);
    }

    public void addImageWithMargin(Drawable icon, int iconWidth, int iconHeight, Integer margin,int visibility) {
        if (imageView == null) {
            imageView = new ImageView(getContext());
            imageView.setImageDrawable(icon);

            FrameLayout.LayoutParams mImageLayout = new FrameLayout.LayoutParams(
                    iconWidth,
                    iconHeight,
                    Gravity.CENTER);
            LayoutParams imageLayoutParams = new LayoutParams(mImageLayout);

            imageLayoutParams.setMargins(margin, 0, 0, 0);

            imageView.setVisibility(visibility);
            addView(imageView, imageLayoutParams);
        }
        setOrientation(LinearLayout.HORIZONTAL);
    }

    public void setImage(int iconSrc) {
        if (imageView == null) {
            // Without an icon, the apply icon is added first and then replaced by the given
            // drawable.
            addApplyIcon();
        }
        imageView.setImageDrawable(getResources().getDrawable(iconSrc));
    }


    public void setImageViewVisibility(int visibility) {
        if (imageView != null) {
            imageView.setVisibility(visibility);
        }
    }

    public ImageView getImageViewObject() {
        if (imageView == null) {
            addApplyIcon();
        }
        return imageView;
    }


    public void applyBackground(int colorNormal, int colorPressed, int colorDisabled, float[] radius, boolean withShadows) {
        Drawable normal;
        Drawable pressed;

        Drawable bkgNormal = new GradientDrawable();
        ((GradientDrawable) bkgNormal).setColor(colorNormal);
        Drawable bkgPressed = new GradientDrawable();
        ((GradientDrawable) bkgPressed).setColor(colorPressed);
        Drawable bkgDisabled = new GradientDrawable();
        ((GradientDrawable) bkgDisabled).setColor(colorDisabled);

        if (radius != null) {
            ((GradientDrawable) bkgNormal).setCornerRadii(radius);
            ((GradientDrawable) bkgPressed).setCornerRadii(radius);
            ((GradientDrawable) bkgDisabled).setCornerRadii(radius);
        }

        // The shadow drawable lies under the colored shape; the disabled state never gets it.
        if (withShadows) {
            normal = new LayerDrawable(new Drawable[]{getResources().getDrawable(R.drawable.shadows_for_generator_button), bkgNormal});
            pressed = new LayerDrawable(new Drawable[]{getResources().getDrawable(R.drawable.shadows_for_generator_button), bkgPressed});
        } else {
            normal = bkgNormal;
            pressed = bkgPressed;
        }

        StateListDrawable yourStateListDrawable = new StateListDrawable();
        // Uses the same first-match order as applyTextColors, so a pressed button shows the
        // pressed drawable.
        yourStateListDrawable.addState(new int[]{android.R.attr.state_enabled, -android.R.attr.state_pressed}, normal);
        yourStateListDrawable.addState(new int[]{android.R.attr.state_pressed}, pressed);
        yourStateListDrawable.addState(new int[]{-android.R.attr.state_enabled},
                bkgDisabled);
        this.setBackgroundDrawable(yourStateListDrawable);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        if (titleView != null) {
            titleView.setEnabled(enabled);
        }
        if (secondaryView != null) {
            secondaryView.setEnabled(enabled);
        }

        // Any enabled value passed in reaches the children above, but AppUtils styling is applied
        // only when the XML flag asked for it.
        if (applyEnabledStyle){
            AppUtils.setViewEnabledStyle(this, enabled);
        }
    }

    @Override
    public void setAlpha(float alpha) {
        // super is not called, so the background keeps its opacity and only the children fade.
        if (titleView != null) {
            titleView.setAlpha(alpha);
        }
        if (secondaryView != null) {
            secondaryView.setAlpha(alpha);
        }
        if (imageView != null) {
            imageView.setAlpha(alpha);
        }
    }

    public void setAlphaAndEnabled(boolean enabled) {
        setEnabled(enabled);
        // Applies the AppUtils styling whatever applyEnabledStyle says.
        AppUtils.setViewEnabledStyle(this, enabled);
    }
}
