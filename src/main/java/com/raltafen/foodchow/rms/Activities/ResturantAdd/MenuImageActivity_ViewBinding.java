/*
 * Wires MenuImageActivity's views and click handlers: the constructor looks up each bound view
 * under the given root, casts it into the activity's fields and attaches click listeners that call
 * the matching activity methods. Clickable views are also kept in fields here so that unbind can
 * detach their listeners and null out both sets of references. Binding has to happen before any
 * code uses the fields, which is why the activity binds right after setContentView.
 */
package com.raltafen.foodchow.rms.Activities.ResturantAdd;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltafen.foodchow.rms.CustomViews.Textviews.RegularTextview;
import com.raltafen.foodchow.rms.R;

public class MenuImageActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled; unbind sets it to null to mark the binding as cleared.
     */
    private MenuImageActivity target;

    /**
     * Kept only so unbind can remove the listeners later; views without click handlers need no
     * such field.
     */
    private View ivBackView;
    private View tvSkipView;
    private View llAddImagesView;
    private View tvSaveAndContinueView;
    private View llCameraView;
    private View llGalleryView;

    /**
     * Uses the window's decor view as the root, so any view in the activity's layout can be found.
     */
    public MenuImageActivity_ViewBinding(MenuImageActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MenuImageActivity_ViewBinding(final MenuImageActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from the layout, naming the field and
        // method from this description string.
        view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'ivBackClick'");
        target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
        ivBackView = view;
        // DebouncingOnClickListener ignores a quick second tap, so a double tap can't trigger the
        // same handler twice in a row.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.ivBackClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.tvSkip, "field 'tvSkip' and method 'tvSkipClick'");
        target.tvSkip = Utils.castView(view, R.id.tvSkip, "field 'tvSkip'", RegularTextview.class);
        tvSkipView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.tvSkipClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.llAddImages, "field 'llAddImages' and method 'setLlAddImagesClick'");
        target.llAddImages = Utils.castView(view, R.id.llAddImages, "field 'llAddImages'", LinearLayout.class);
        llAddImagesView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setLlAddImagesClick();
            }
        });
        // Views without handlers are looked up and cast in one step.
        target.ivResturant = Utils.findRequiredViewAsType(source, R.id.ivResturant, "field 'ivResturant'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tvSaveAndContinue, "field 'tvSaveAndContinue' and method 'onViewClicked'");
        target.tvSaveAndContinue = Utils.castView(view, R.id.tvSaveAndContinue, "field 'tvSaveAndContinue'", TextView.class);
        tvSaveAndContinueView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.llCamera, "field 'llCamera' and method 'llCameraClick'");
        target.llCamera = Utils.castView(view, R.id.llCamera, "field 'llCamera'", LinearLayout.class);
        llCameraView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.llCameraClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.llGallery, "field 'llGallery' and method 'addGallery'");
        target.llGallery = Utils.castView(view, R.id.llGallery, "field 'llGallery'", LinearLayout.class);
        llGalleryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.addGallery();
            }
        });
        target.llBottomBar = Utils.findRequiredViewAsType(source, R.id.llBottomBar, "field 'llBottomBar'", LinearLayout.class);
        target.crMain = Utils.findRequiredViewAsType(source, R.id.crMain, "field 'crMain'", CoordinatorLayout.class);
        target.llMenuSelect = Utils.findRequiredViewAsType(source, R.id.llMenuSelect, "field 'llMenuSelect'", LinearLayout.class);
        target.rvMenuItem = Utils.findRequiredViewAsType(source, R.id.rvMenuItem, "field 'rvMenuItem'", RecyclerView.class);
    }

    /**
     * A second call throws IllegalStateException, because target is already null after the first.
     */
    @Override
    public void unbind() {
        MenuImageActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.tvSkip = null;
        target.llAddImages = null;
        target.ivResturant = null;
        target.tvSaveAndContinue = null;
        target.llCamera = null;
        target.llGallery = null;
        target.llBottomBar = null;
        target.crMain = null;
        target.llMenuSelect = null;
        target.rvMenuItem = null;

        // Clearing the listeners stops the views from holding the activity through the anonymous
        // listener classes.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        tvSkipView.setOnClickListener(null);
        tvSkipView = null;
        llAddImagesView.setOnClickListener(null);
        llAddImagesView = null;
        tvSaveAndContinueView.setOnClickListener(null);
        tvSaveAndContinueView = null;
        llCameraView.setOnClickListener(null);
        llCameraView = null;
        llGalleryView.setOnClickListener(null);
        llGalleryView = null;
    }
}
