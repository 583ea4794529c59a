/*
 * Acts as the entry screen: returning users go straight to MainActivity, while first-time users
 * see a four-page intro slider that turns every six seconds. The first-screen flag in AppPref
 * decides the branch; the sign-up button writes that flag and opens MainActivity, and the help
 * text opens GetStarted. The slider position lives in static fields read by a Runnable, which a
 * Timer thread hands to the main thread through a Handler. onDestroy cancels that Timer.
 */
package com.raltafen.foodchow.rms.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.raltafen.foodchow.rms.AppPref;
import com.raltafen.foodchow.rms.Fragments.HomeSliderFragment;
import com.raltafen.foodchow.rms.Fragments.RevenueSliderFragment;
import com.raltafen.foodchow.rms.Fragments.CustomerSliderFragment;
import com.raltafen.foodchow.rms.Fragments.HomeSliderFragment2;
import com.raltafen.foodchow.rms.R;

import java.util.Timer;
import java.util.TimerTask;

public class MainFirstScreen extends AppCompatActivity {

    /**
     * Static, so the pager and page counter are shared across instances and read directly by the
     * timer's Runnable.
     */
    private static ViewPager mPager;
    /**
     * Index of the next page to show; the Runnable shows it and then increments it.
     */
    private static int currentPage = 0;
    private static int NUM_PAGES = 0;
    LinearLayout btnsignup;
    private Timer swipeTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Once "sign up" has stored the flag, the slider is skipped.
        if (new AppPref(this).getFirstScreen().equals("true")) {
            // Calling finish after starting MainActivity removes this screen from the back stack,
            // and the return skips all view setup, leaving swipeTimer null for onDestroy to check.
            startActivity(new Intent(this, MainActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.fragment_home);

        /*Initialize ViewPager*/
        mPager = findViewById(R.id.pager);
        btnsignup=findViewById(R.id.ll_signup);
        PagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager());
        mPager.setAdapter(adapter);
        TabLayout tabLayout =findViewById(R.id.tabDots);
        // The tabs are built from the adapter's pages, one dot per page; true makes them refresh
        // if the adapter's content changes.
        tabLayout.setupWithViewPager(mPager, true);
        btnsignup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppPref appPref = new AppPref(MainFirstScreen.this);
                appPref.setFirstScreen("true");
                Intent i = new Intent(MainFirstScreen.this, MainActivity.class);
                // CLEAR_TOP reuses a MainActivity already in the task by finishing the activities
                // above it; otherwise a new one starts on top.
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
            }
        });

        TextView needhelp=findViewById(R.id.id_needhelp);

        needhelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(MainFirstScreen.this, GetStarted.class);
                startActivity(i);
            }
        });
        init();

    }

    // Advances the slider to the next page every six seconds, wrapping around
    private void init()
    {

        // Must match MyPagerAdapter.getCount: with 4, successive ticks show pages 0, 1, 2, 3, then
        // the Runnable sees currentPage == 4, resets it and shows page 0 again.
        NUM_PAGES =4;
            // Created on the main thread in onCreate, so posted Runnables run there, where the
            // ViewPager may be changed.
            final Handler handler = new Handler();
        final Runnable Update = new Runnable()
        {
            public void run()
            {
                if (currentPage == NUM_PAGES)
                {
                    currentPage = 0;
                }
                // Post-increment shows the current value and leaves the next index for the
                // following tick; the first tick shows page 0, the page already on screen at
                // start.
                mPager.setCurrentItem(currentPage++, true);
            }
        };
        swipeTimer = new Timer();
        // First run after 6000 ms, then every 6000 ms, on the Timer's own background thread.
        swipeTimer.schedule(new TimerTask()
        {
            @Override
            public void run()
            {
                handler.post(Update);
            }
        }, 6000, 6000);
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            stopBackgroundMusciService();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void stopBackgroundMusciService() {
    }

    @Override
    protected void onDestroy() {
        // The null check covers the early-return path in onCreate, where init never ran; cancel
        // stops further page changes from being posted after the activity is gone.
        if (swipeTimer != null) {
            swipeTimer.cancel();
        }
        super.onDestroy();
    }
    /**
     * Supplies the four slider pages; FragmentPagerAdapter keeps created fragments in the
     * FragmentManager and calls getItem only for positions that have none yet.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }
        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return HomeSliderFragment.newInstance("FirstFragment, Instance 1");
                case 1:
                    return RevenueSliderFragment.newInstance("SecondFragment, Instance 2");
                case 2:
                    return CustomerSliderFragment.newInstance("ThirdFragment, Instance 3");
                // Position 3, the last page, falls through to default.
                default:
                    return HomeSliderFragment2.newInstance("FourthFragment, Default");
            }
        }
        @Override
        public int getCount() {
            // Must agree with NUM_PAGES in init so the auto-advance wraps right after the last
            // page.
            return 4;
        }
    }
}
