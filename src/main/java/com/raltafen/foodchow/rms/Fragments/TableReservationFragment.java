/*
 * Hosts two reservation pages in a ViewPager: page 0 is NewReservationFragment and page 1 is
 * ReservationReportFragment, both created by MyPagerAdapter with this fragment's context.
 * Selecting a page sends a local broadcast whose action depends on the page, and each scroll-state
 * change flashes the progress dialog. MyPagerAdapter also keeps a count that it shows in the first
 * page's title.
 */
package com.raltafen.foodchow.rms.Fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.raltafen.foodchow.rms.R;

public class TableReservationFragment extends Fragment {
    ViewPager vpPager;
    ProgressDialog pd;
    FragmentPagerAdapter adapterViewPager;
    Context context;

    public TableReservationFragment() {
    }

    /**
     * Stores the context used by the dialog, the broadcasts and both pages; a system re-creation
     * goes through the empty constructor, and onCreate then falls back to the activity.
     */
    public TableReservationFragment(Context context) {
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);
        if (context == null) context = getActivity();
        pd = new ProgressDialog(context);
        pd.setCancelable(false);
        pd.setMessage("Please Wait..");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_table_reservation, container, false);
        vpPager = view.findViewById(R.id.table_reservation_vpPager);
        // The pages belong to this fragment's child manager, so they go and come back with it.
        adapterViewPager = new MyPagerAdapter(getChildFragmentManager(), context, vpPager);
        vpPager.setAdapter(adapterViewPager);
        vpPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Position 0 sends "approve_decline_estatus_response" and position 1 sends
                // "approve_deliver_estatus_response". Neither intent carries extras, and each
                // reaches only receivers registered with LocalBroadcastManager in this process.
                switch (position) {
                    case 0:
                        Intent intent = new Intent("approve_decline_estatus_response");
                        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                        break;
                    case 1:
                        Intent intent2 = new Intent("approve_deliver_estatus_response");
                        LocalBroadcastManager.getInstance(context).sendBroadcast(intent2);
                        break;

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // The dialog is shown on every state change and dismissed on IDLE or DRAGGING, so
                // it stays up only while SETTLING, until the next change.
                pd.show();
                switch (state) {
                    case ViewPager.SCROLL_STATE_IDLE:
                        pd.dismiss();
                        break;
                    case ViewPager.SCROLL_STATE_DRAGGING:
                        pd.dismiss();
                        break;

                }
            }
        });

        return view;
    }

    public static class MyPagerAdapter extends FragmentPagerAdapter {
        private static int NUM_ITEMS = 2;
        Context context;
        int newReservation;

        int DeliveredOrders;
        int pendingOrders;

        public MyPagerAdapter(FragmentManager fragmentManager, Context context, ViewPager viewPager) {
            // FragmentPagerAdapter calls getItem only for a page that has no fragment in this
            // manager yet, so each page is built once per manager and reused after that.
            super(fragmentManager);
            this.context = context;
        }

        public void updateTitleData(int count, int new_count) {
            // Only count 0 updates the stored number: updateTitleData(0, 3) makes page 0's title
            // "New Reservation (3)". Any other count only calls notifyDataSetChanged.
            switch (count) {
                case 0:
                    this.newReservation = new_count;
                    break;
            }
            notifyDataSetChanged();
        }

        // Returns the fragment to display for that page
        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    // Each page gets this adapter, which it can use to call updateTitleData.
                    return new NewReservationFragment(context, MyPagerAdapter.this);
                case 1:
                    return new ReservationReportFragment(context, MyPagerAdapter.this);
                // getCount keeps positions to 0 and 1, so this branch is not reached by the
                // ViewPager.
                default:
                    return null;
            }
        }

        // Returns total number of pages
        @Override
        public int getCount() {
            return NUM_ITEMS;
        }

        // Returns the page title for the top indicator
        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    // A count of zero or below shows the plain title.
                    if (newReservation > 0)
                        return "New Reservation" + " (" + newReservation + ")";
                    else
                        return "New Reservation";
                case 1:
                    return "Reservation Report";
                default:
                    return "Page";
            }
        }
    }
}
