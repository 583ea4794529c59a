/*
 * Shows a toolbar whose navigation button closes the screen, and a ViewPager with two fragment
 * pages. The pager's static adapter creates each page on request and supplies page titles. It
 * passes the activity it was given to the fragments as their context.
 */
package com.raltafen.foodchow.rms.Activities;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.raltafen.foodchow.rms.Fragments.previousfragment;
import com.raltafen.foodchow.rms.Fragments.todayfragment;
import com.raltafen.foodchow.rms.R;

/**
 * The shop's offer bookings in two pages: today's (todayfragment) and earlier ones
 * (previousfragment, one-argument form).
 */
public class bookings extends AppCompatActivity {
    ViewPager vpPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bookings);

        Toolbar toolbar = this.findViewById(R.id.toolbar);
        toolbar.setTitle("Bookings");
        toolbar.setNavigationIcon(R.drawable.back_icon);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        vpPager = findViewById(R.id.bookings_vpPager);
        vpPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), this));
    }

    public static class MyPagerAdapter extends FragmentPagerAdapter {
        /**
         * This is the page count. getItem and getPageTitle map position 0 to today and every other
         * position to earlier bookings, so both must change along with this number.
         */
        private static int NUM_ITEMS = 2;
        Context context;

        public MyPagerAdapter(FragmentManager fragmentManager, Context context) {
            super(fragmentManager);
            this.context = context;
        }

        /**
         * FragmentPagerAdapter calls this only when it has no fragment yet for a position, and it
         * keeps the fragments it made. Each page's fragment is therefore normally built once per
         * adapter.
         */
        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return new todayfragment(context);
                default:
                    return new previousfragment(context);
            }
        }

        @Override
        public int getCount() {
            return NUM_ITEMS;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return "Today";
                default:
                    return "Previous";
            }
        }
    }
}
