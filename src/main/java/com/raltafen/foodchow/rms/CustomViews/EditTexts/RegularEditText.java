/*
 * An AppCompatEditText that sets its typeface to the Lato Regular font from the app's assets when
 * it is created.
 */
package com.raltafen.foodchow.rms.CustomViews.EditTexts;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class RegularEditText extends AppCompatEditText {

    public RegularEditText(Context context) {
        super(context);
        init();
    }

    public RegularEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RegularEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Called from each constructor, so the font applies whether the view is built in code or
     * inflated from XML. Each instance loads the font file anew.
     */
    public void init() {
        Typeface tf = Typeface.createFromAsset(getContext().getAssets(),
                "font/lato_regular.ttf");
        setTypeface(tf);

    }

}
