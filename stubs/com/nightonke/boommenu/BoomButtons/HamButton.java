/*
 * Turns the builder's settings into a TextView entry whose background, text colour and left icon
 * switch on the pressed state.
 */
package com.nightonke.boommenu.BoomButtons;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.ViewGroup;

/**
 * Part of the boom menu replacement (the library is not served): a wide entry with an icon and a
 * label, drawn in its normal look and, while pressed, in its highlighted one. No ripple is drawn.
 */
public class HamButton extends BoomButton {

    HamButton(Context context) {
        super(context);
    }

    public static class Builder {
        private int normalImageRes, highlightedImageRes, normalTextRes;
        private int normalTextColor, highlightedTextColor, normalColor, highlightedColor;
        private int textSize, buttonWidth = ViewGroup.LayoutParams.MATCH_PARENT, buttonHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        private Rect imagePadding = new Rect();

        public Builder normalImageRes(int res) {
            normalImageRes = res;
            return this;
        }

        public Builder highlightedImageRes(int res) {
            highlightedImageRes = res;
            return this;
        }

        public Builder normalTextRes(int res) {
            normalTextRes = res;
            return this;
        }

        public Builder normalTextColor(int color) {
            normalTextColor = color;
            return this;
        }

        public Builder highlightedTextColor(int color) {
            highlightedTextColor = color;
            return this;
        }

        public Builder normalColor(int color) {
            normalColor = color;
            return this;
        }

        public Builder highlightedColor(int color) {
            highlightedColor = color;
            return this;
        }

        public Builder textSize(int sp) {
            textSize = sp;
            return this;
        }

        public Builder buttonWidth(int px) {
            buttonWidth = px;
            return this;
        }

        public Builder buttonHeight(int px) {
            buttonHeight = px;
            return this;
        }

        /**
         * The flag is ignored in this stub, whereas the library's builder uses it to turn the
         * ripple on pressed entries on or off.
         */
        public Builder rippleEffect(boolean rippleEffect) {
            return this;
        }

        public Builder imagePadding(Rect padding) {
            imagePadding = padding;
            return this;
        }

        public HamButton build(Context context) {
            HamButton button = new HamButton(context);
            int[] pressed = {android.R.attr.state_pressed};
            StateListDrawable background = new StateListDrawable();
            background.addState(pressed, new ColorDrawable(highlightedColor));
            background.addState(new int[0], new ColorDrawable(normalColor));
            button.setBackground(background);
            button.setTextColor(new ColorStateList(new int[][]{pressed, new int[0]}, new int[]{highlightedTextColor, normalTextColor}));
            button.setText(normalTextRes);
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            StateListDrawable image = new StateListDrawable();
            if (highlightedImageRes != 0) {
                image.addState(pressed, ContextCompat.getDrawable(context, highlightedImageRes));
            }
            Drawable normalImage = ContextCompat.getDrawable(context, normalImageRes);
            image.addState(new int[0], normalImage);
            image.setBounds(0, 0, normalImage.getIntrinsicWidth(), normalImage.getIntrinsicHeight());
            button.setCompoundDrawables(image, null, null, null);
            // Here the rectangle pads the whole entry and its right side also sets the gap to the
            // label, unlike the library, where it pads the image inside its own frame.
            button.setCompoundDrawablePadding(imagePadding.right);
            button.setPadding(imagePadding.left, imagePadding.top, imagePadding.right, imagePadding.bottom);
            button.setLayoutParams(new ViewGroup.LayoutParams(buttonWidth, buttonHeight));
            return button;
        }
    }
}
