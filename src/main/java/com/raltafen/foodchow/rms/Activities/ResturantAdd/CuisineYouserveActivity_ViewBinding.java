/*
 * Connects CuisineYouserveActivity's annotated fields and click methods to views in its layout,
 * and undoes that connection in unbind. Back and Save and Continue each get a click listener, and
 * their views are kept so unbind can detach them.
 */
package com.raltafen.foodchow.rms.Activities.ResturantAdd;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltafen.foodchow.rms.R;

public class CuisineYouserveActivity_ViewBinding implements Unbinder {
    private CuisineYouserveActivity target;

    private View viewSource;
    private View viewSource1;

    public CuisineYouserveActivity_ViewBinding(CuisineYouserveActivity target) {
        // With no explicit root, views are looked up from the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public CuisineYouserveActivity_ViewBinding(final CuisineYouserveActivity target, View source) {
        this.target = target;

        View view;
        // The description text is used in the error raised when the ivBack view is missing from
        // the layout.
        view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'ivBackClick'");
        target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
        viewSource = view;
        // DebouncingOnClickListener drops a click that arrives while an earlier click is still
        // being handled, so a double tap calls ivBackClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ivBackClick();
            }
        });
        target.tvSkip = Utils.findRequiredViewAsType(source, R.id.tvSkip, "field 'tvSkip'", TextView.class);
        target.rvCuisine = Utils.findRequiredViewAsType(source, R.id.rvCuisine, "field 'rvCuisine'", RecyclerView.class);
        target.crMain = Utils.findRequiredViewAsType(source, R.id.crMain, "field 'crMain'", CoordinatorLayout.class);
        // tvSaveAndContinue only carries a click method and has no field, so its view is kept just
        // in viewSource1.
        view = Utils.findRequiredView(source, R.id.tvSaveAndContinue, "method 'tvSaveAndContinueClick'");
        viewSource1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tvSaveAndContinueClick();
            }
        });
    }

    @Override
    public void unbind() {
        CuisineYouserveActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.tvSkip = null;
        target.rvCuisine = null;
        target.crMain = null;

        // Removing the listeners stops clicks from reaching a target whose bindings are cleared.
        viewSource.setOnClickListener(null);
        viewSource = null;
        viewSource1.setOnClickListener(null);
        viewSource1 = null;
    }
}
