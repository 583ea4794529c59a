/*
 * Text view that, however it is created, displays the Lato medium font asset with the bold style
 * flag.
 */
package com.raltafen.foodchow.rms.CustomViews.Textviews;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class MediumTextview extends AppCompatTextView {
    public MediumTextview(Context context) {
        super(context);
        init();
    }

    public MediumTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MediumTextview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Invoked after the superclass constructor has read its attributes, so this font takes
     * precedence over any font named in XML.
     */
    public void init() {
        Typeface tf = Typeface.createFromAsset(getContext().getAssets(),
                "font/lato_medium.ttf");
        setTypeface(tf ,Typeface.BOLD);

    }
}
