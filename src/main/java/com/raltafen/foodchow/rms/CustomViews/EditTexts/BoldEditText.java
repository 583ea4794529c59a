/*
 * Edit text field that, through any of its three constructors, shows its text in the Lato bold
 * font from the app's assets with the bold style flag.
 */
package com.raltafen.foodchow.rms.CustomViews.EditTexts;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class BoldEditText extends AppCompatEditText {

    public BoldEditText(Context context) {
        super(context);
        init();
    }

    public BoldEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BoldEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Runs at the end of every constructor, after the superclass has applied any XML attributes,
     * so this typeface replaces one set in a layout.
     */
    public void init() {
        Typeface tf = Typeface.createFromAsset(getContext().getAssets(),
                "font/lato_bold.ttf");
        setTypeface(tf ,Typeface.BOLD);

    }

}
