/*
 * An AppCompatTextView that switches its typeface to the Lato Regular font from the app's assets
 * when it is created.
 */
package com.raltafen.foodchow.rms.CustomViews.Textviews;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class RegularTextview extends AppCompatTextView {
    public RegularTextview(Context context) {
        super(context);
        init();
    }

    public RegularTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RegularTextview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Every constructor calls this, so inflated and code-built instances look alike. The asset is
     * read again for each new view.
     */
    public void init() {
        Typeface tf = Typeface.createFromAsset(getContext().getAssets(),
                "font/lato_regular.ttf");
        setTypeface(tf);

    }
}
