/*
 * Text view that loads the Lato semibold font from the app's assets whenever it is constructed and
 * applies it with the bold style flag.
 */
package com.raltafen.foodchow.rms.CustomViews.Textviews;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class SemiBoldTextview extends AppCompatTextView {
    public SemiBoldTextview(Context context) {
        super(context);
        init();
    }

    public SemiBoldTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SemiBoldTextview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Runs last in every constructor, after XML attributes are applied, so this asset font
     * replaces any typeface given in a layout.
     */
    public void init() {
        Typeface tf = Typeface.createFromAsset(getContext().getAssets(),
                "font/lato_semibold.ttf");
        setTypeface(tf ,Typeface.BOLD);
    }
}
