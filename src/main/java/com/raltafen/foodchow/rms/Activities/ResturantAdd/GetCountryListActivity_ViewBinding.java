/*
 * Connects GetCountryListActivity's four annotated view fields to views in its layout, and sets
 * them back to null in unbind. No click listeners are bound here.
 */
package com.raltafen.foodchow.rms.Activities.ResturantAdd;

import android.view.View;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltafen.foodchow.rms.CustomViews.EditTexts.RegularEditText;
import com.raltafen.foodchow.rms.R;

public class GetCountryListActivity_ViewBinding implements Unbinder {
    private GetCountryListActivity target;

    public GetCountryListActivity_ViewBinding(GetCountryListActivity target) {
        // With no explicit root, views are looked up from the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public GetCountryListActivity_ViewBinding(GetCountryListActivity target, View source) {
        this.target = target;

        // Each lookup fails if the id is missing from the layout, naming the field in the error.
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", RegularEditText.class);
        target.rvCountry = Utils.findRequiredViewAsType(source, R.id.rvCountry, "field 'rvCountry'", RecyclerView.class);
        target.llMain = Utils.findRequiredViewAsType(source, R.id.llMain, "field 'llMain'", LinearLayout.class);
        target.crMain = Utils.findRequiredViewAsType(source, R.id.crMain, "field 'crMain'", CoordinatorLayout.class);
    }

    @Override
    public void unbind() {
        GetCountryListActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etSearch = null;
        target.rvCountry = null;
        target.llMain = null;
        target.crMain = null;
    }
}
