/*
 * Supplies a pager with one MenuImageFragment per entry of photo_list, and passes the activity,
 * list, shop id and source flag through to each one. The page count equals the list size. The
 * rotate helpers create new fragment instances and call their view lookups on them.
 */
package com.raltafen.foodchow.rms.ZoomImage;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.raltafen.foodchow.rms.Interfaces.OnRotateinterface;

import java.util.ArrayList;

public class MenuImageFragmentZoomAdapter extends FragmentPagerAdapter {


    TouchImageView imgDisplay;
    private LayoutInflater inflater;
    private AnimationDrawable anim;
    private Activity _activity;
    private ArrayList photo_list;
    String shop_id;
    boolean from_main;
    int position;
    private OnRotateinterface onRotateinterface;
    public MenuImageFragmentZoomAdapter(FragmentManager fm) {
        super(fm);

    }

    /**
     * getCount reads photo_list, which only this constructor sets, so the pager needs this
     * constructor rather than the one-argument one.
     */
    public MenuImageFragmentZoomAdapter(FragmentManager fragmentManager, Activity activity, ArrayList photo_list, String shop_id, boolean from_main) {
        super(fragmentManager);
        this._activity = activity;
        this.photo_list = photo_list;
        this.shop_id = shop_id;
        this.from_main= from_main;
        this.onRotateinterface = onRotateinterface;
    }

    @Override
    public int getCount() {
        return photo_list.size();

    }

    @Override
    public Fragment getItem(int position) {
        // For an empty list the count is zero, so the pager requests no items; the size check
        // returns null in that case.
        if (photo_list.size() > 0)
            return MenuImageFragment.newInstance(position, _activity, photo_list, shop_id, from_main);
        else
            return null;
    }

    public void rotate(){
        MenuImageFragment menuImageFragment = new MenuImageFragment();
        for (int i = 0; i < photo_list.size(); i++)
        {
    }
        MenuImageFragment menuImageFragment1 = new MenuImageFragment();


        menuImageFragment1.rotate();

    }

    public void rotateFirst()
    {
        MenuImageFragment menuImageFragment = new MenuImageFragment();
        menuImageFragment.rotateFirst();


    }


}
