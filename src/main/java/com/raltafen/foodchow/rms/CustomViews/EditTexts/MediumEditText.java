/*
 * Edit text field that loads the Lato medium font from the app's assets in each constructor and
 * applies it with the bold style flag.
 */
package com.raltafen.foodchow.rms.CustomViews.EditTexts;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class MediumEditText extends AppCompatEditText {
    public MediumEditText(Context context) {
        super(context);
        init();
    }

    public MediumEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MediumEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Called last in each constructor, so the asset typeface overrides whatever typeface the
     * inflated XML attributes chose.
     */
    public void init() {
        Typeface tf = Typeface.createFromAsset(getContext().getAssets(),
                "font/lato_medium.ttf");
        setTypeface(tf ,Typeface.BOLD);

    }
}
