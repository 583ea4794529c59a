package com.raltafen.foodchow.rms.Animation;

/**
 * The sign-up and offer screens' name for the grid spacing decoration; it is the one in
 * util.Views.
 */
public class GridSpacingItemDecoration extends com.raltafen.foodchow.rms.util.Views.GridSpacingItemDecoration {

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        super(spanCount, spacing, includeEdge);
    }
}
