/*
 * Hosts a three-page swipeable order dashboard. A ViewPager gets a MyPagerAdapter, which creates
 * the new-order, in-progress and delivered fragments. A page-change listener sends a local
 * broadcast naming the page just selected. Each page fragment receives the adapter itself, so it
 * can report a count through updateTitleData; that count is stored per page and shown by
 * getPageTitle. A blocking progress dialog is shown while the pager changes scroll state.
 */
package com.raltafen.foodchow.rms.Fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTabHost;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.raltafen.foodchow.rms.AppPref;
import com.raltafen.foodchow.rms.R;

public class MainDashboardFragment extends Fragment {
    /**
     * Set only by the one-argument constructor; with the no-argument constructor it stays null
     * until onCreateView fills it from the hosting activity.
     */
    Context context;
    private int lastPosition = 0;
    String myloginurl;
    EditText edt_email_login, edt_password_login;
    Button btn_login;
    public static FragmentTabHost mTabHost;
    ProgressDialog pd;
    AppPref appPref;

    ViewPager vpPager;
    FragmentPagerAdapter adapterViewPager;

    public MainDashboardFragment(Context context) {
        this.context = context;
    }

    /**
     * Fragments need a public no-argument constructor so the framework can re-create them; context
     * is then resolved in onCreateView.
     */
    public MainDashboardFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.mainfragment, container, false);
        // Must run before the dialog, AppPref and adapter are built, since all three take this
        // context.
        if (context == null) context = getActivity();

        pd = new ProgressDialog(context);
        pd.setCancelable(false);
        pd.setMessage("Please Wait..");

        appPref = new AppPref(context);


        vpPager = (ViewPager) view.findViewById(R.id.vpPager);

        // The child fragment manager is used because the pages are nested inside this fragment;
        // the adapter does not keep the vpPager argument.
        adapterViewPager = new MainDashboardFragment.MyPagerAdapter(getChildFragmentManager(), context, vpPager);
        vpPager.setAdapter(adapterViewPager);

        vpPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Whoever listens for these local broadcast actions can refresh when its page
                // comes into view; positions outside 0–2 send nothing.
                switch (position) {
                    case 0:
                        Intent newOrdr = new Intent("approve_decline_estatus_response");
                        LocalBroadcastManager.getInstance(context).sendBroadcast(newOrdr);
                        break;
                    case 1:
                        Intent deliver = new Intent("approve_deliver_estatus_response");
                        LocalBroadcastManager.getInstance(context).sendBroadcast(deliver);
                        break;
                    case 2:
                        Intent Delvrd = new Intent("approve_delivered_response_status");
                        LocalBroadcastManager.getInstance(context).sendBroadcast(Delvrd);
                        break;
                }

                lastPosition = position;

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // The dialog is shown on every scroll state change; the idle, dragging and
                // settling states all reach a dismiss before the method returns.
                pd.show();
                switch (state) {
                    case ViewPager.SCROLL_STATE_IDLE:

                        pd.dismiss();
                        pd.dismiss();
                        break;
                    case ViewPager.SCROLL_STATE_DRAGGING:
                        pd.dismiss();
                        break;
                    case ViewPager.SCROLL_STATE_SETTLING:
                        break;
                    default:
                        return;
                }
                pd.dismiss();
            }
        });

        return view;
    }

    public static class MyPagerAdapter extends FragmentPagerAdapter {
        /**
         * Three pages, matching the cases handled in getItem and getPageTitle.
         */
        private static int NUM_ITEMS = 3;
        Context context;
        /**
         * Latest counts reported through updateTitleData and read by getPageTitle; each starts at
         * zero.
         */
        int newOrder;
        int pendingOrders;
        int DeliveredOrders;

        public MyPagerAdapter(FragmentManager fragmentManager, Context context, ViewPager vpPager) {
            super(fragmentManager);
            this.context = context;
        }

        // Returns total number of pages
        @Override
        public int getCount() {
            return NUM_ITEMS;
        }

        // Returns the fragment to display for that page
        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when the fragment manager does not already hold
            // that page's fragment; each page receives this adapter so it can report counts back.
            switch (position) {
                case 0: // new orders
                    return new NewOrdersFragment(context, this);
                case 1: // orders in progress
                    return new PendingDeliveryFragment(context, this);
                case 2: // delivered orders
                    return new DeliveredFragment(context, this);
                default:
                    return null;
            }
        }

        /**
         * Updates the order count shown in the title of a page.
         *
         * @param pos
         * @param Value
         */
        public void updateTitleData(int pos, int Value) {
            // For example, updateTitleData(1, 4) stores 4 in pendingOrders; an unknown pos stores
            // nothing but still triggers the refresh.
            switch (pos) {
                case 0:
                    newOrder = Value;
                    break;
                case 1:
                    pendingOrders = Value;
                    break;
                case 2:
                    DeliveredOrders = Value;
                    break;
            }
            // Makes the pager re-query its titles so the new count appears.
            notifyDataSetChanged();
        }

        // Returns the page title for the top indicator
        @Override
        public CharSequence getPageTitle(int position) {

            // A count of zero or less gives the bare label: pendingOrders 4 gives "In Progress
            // (4)", while 0 gives "In Progress"; any position past 2 falls through to "Page".
            switch (position) {
                case 0:
                    if (newOrder > 0)
                        return "New Order (" + newOrder + ")";
                    return "New Order";
                case 1:
                    if (pendingOrders > 0)
                        return "In Progress (" + pendingOrders + ")";
                    return "In Progress";
                case 2:
                    if (DeliveredOrders > 0)
                        return "Delivered (" + DeliveredOrders + ")";
                    return "Delivered";
            }
            return "Page";
        }

    }
}
