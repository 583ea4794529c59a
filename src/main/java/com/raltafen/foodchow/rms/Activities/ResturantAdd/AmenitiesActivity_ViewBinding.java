/*
 * Binds AmenitiesActivity's views and click handlers. The constructor finds each required view
 * under the source view, casts it into the activity's field, and sends clicks on back, skip and
 * save-and-continue to the matching activity methods. unbind reverses this by clearing the fields
 * and removing the listeners, and it can run only once.
 */
package com.raltafen.foodchow.rms.Activities.ResturantAdd;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltafen.foodchow.rms.CustomViews.Textviews.RegularTextview;
import com.raltafen.foodchow.rms.R;

public class AmenitiesActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which also marks the binding as already cleared.
     */
    private AmenitiesActivity target;

    /**
     * The clickable views are kept so unbind can remove their listeners.
     */
    private View ivBackView;
    private View tvSkipView;
    private View tvSaveAndContinueView;

    public AmenitiesActivity_ViewBinding(AmenitiesActivity target) {
        // Uses the window's decor view as the root, so the layout must already be set, which is
        // why setContentView precedes ButterKnife.bind.
        this(target, target.getWindow().getDecorView());
    }

    public AmenitiesActivity_ViewBinding(final AmenitiesActivity target, View source) {
        this.target = target;

        View view;
        // Throws with this description if the id is absent, naming both the field and the click
        // method.
        view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'ivBackClick'");
        target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
        ivBackView = view;
        // The debouncing listener suppresses rapid repeat clicks, so a double tap does not run
        // ivBackClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ivBackClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.tvSkip, "field 'tvSkip' and method 'tvSkipClick'");
        target.tvSkip = Utils.castView(view, R.id.tvSkip, "field 'tvSkip'", RegularTextview.class);
        tvSkipView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tvSkipClick();
            }
        });
        // Views without a click handler are found and cast in one call.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.rvaminities = Utils.findRequiredViewAsType(source, R.id.rvaminities, "field 'rvaminities'", RecyclerView.class);
        target.llMain = Utils.findRequiredViewAsType(source, R.id.llMain, "field 'llMain'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tvSaveAndContinue, "field 'tvSaveAndContinue' and method 'tvSaveAndContinueClick'");
        target.tvSaveAndContinue = Utils.castView(view, R.id.tvSaveAndContinue, "field 'tvSaveAndContinue'", TextView.class);
        tvSaveAndContinueView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tvSaveAndContinueClick();
            }
        });
        target.crMain = Utils.findRequiredViewAsType(source, R.id.crMain, "field 'crMain'", CoordinatorLayout.class);
    }

    @Override
    public void unbind() {
        AmenitiesActivity target = this.target;
        // A second unbind fails here instead of hitting null fields.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.ivBack = null;
        target.tvSkip = null;
        target.toolbar = null;
        target.rvaminities = null;
        target.llMain = null;
        target.tvSaveAndContinue = null;
        target.crMain = null;

        // Removing the listeners keeps the views from referencing the activity after unbind.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        tvSkipView.setOnClickListener(null);
        tvSkipView = null;
        tvSaveAndContinueView.setOnClickListener(null);
        tvSaveAndContinueView = null;
    }
}
