/*
 * The navigation drawer. onCreateView builds an empty list, and the host then fills it with
 * changeNavigationDrawerBeforeLogin or changeNavigationDrawer, which read a string array of
 * titles. setUp ties the drawer to the DrawerLayout and toolbar. RecyclerTouchListener turns a
 * single tap into a row position, which is passed to the host's FragmentDrawerListener before the
 * drawer closes. Before any tap, both setDrawerListener and setUp must have been called, because
 * the click handler uses the listener, mDrawerLayout and containerView.
 */
package com.raltafen.foodchow.rms.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raltafen.foodchow.rms.Adapters.NavigationDrawerAdapter;
import com.raltafen.foodchow.rms.AppPref;
import com.raltafen.foodchow.rms.Models.NavDrawerItem;
import com.raltafen.foodchow.rms.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The navigation drawer: the header and the list of entries. Before login it lists the
 * pre-login entries; after login the list with or without the restaurant's own drivers. A tap
 * on an entry is handed to the host by its position.
 */
public class FragmentDrawer extends Fragment {

    private RecyclerView recyclerView;
    private ActionBarDrawerToggle mDrawerToggle;
    private DrawerLayout mDrawerLayout;
    private NavigationDrawerAdapter adapter;
    private View containerView;
    /**
     * The host's callback; it receives the tapped view and its adapter position, which the host
     * maps to a screen.
     */
    private FragmentDrawerListener drawerListener;

    public void setDrawerListener(FragmentDrawerListener listener) {
        this.drawerListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
        recyclerView = (RecyclerView) layout.findViewById(R.id.drawerList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // A touch listener, rather than click handlers inside NavigationDrawerAdapter, reports
        // taps on any row.
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), new ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // The host is told first, then the drawer closes. containerView, set in setUp, is
                // the view the drawer slides.
                drawerListener.onDrawerItemSelected(view, position);
                mDrawerLayout.closeDrawer(containerView);
            }
        }));
        return layout;
    }

    public void changeNavigationDrawer() {
        // After login, the own-drivers preference picks between the two label arrays, so the menu
        // entries shift with that setting.
        int labels = new AppPref(getActivity()).isRestaurantOwnDriver() ? R.array.nav_drawer_labels_own_drivers : R.array.nav_drawer_labels;
        showEntries(labels);
    }

    public void changeNavigationDrawerBeforeLogin() {
        showEntries(R.array.nav_drawer_labels_before_login);
    }

    private void showEntries(int labels) {
        List<NavDrawerItem> data = new ArrayList<>();
        // Each title in the array becomes one entry with the same app icon, in array order. A
        // row's position is its index in the array, which is the number the host receives.
        for (String title : getResources().getStringArray(labels)) {
            data.add(new NavDrawerItem(title, R.drawable.appicon));
        }
        // Each change builds a new adapter, so the previous entries are fully replaced. This needs
        // recyclerView, so it may only run after onCreateView.
        adapter = new NavigationDrawerAdapter(getActivity(), data);
        recyclerView.setAdapter(adapter);
    }

    /**
     * fragmentId is the id of the drawer's container view in the activity layout; closeDrawer
     * later closes that view.
     */
    public void setUp(int fragmentId, DrawerLayout drawerLayout, final Toolbar toolbar) {
        containerView = getActivity().findViewById(fragmentId);
        mDrawerLayout = drawerLayout;
        mDrawerToggle = new ActionBarDrawerToggle(getActivity(), drawerLayout, toolbar, R.string.app_name, R.string.app_name);
        mDrawerLayout.addDrawerListener(mDrawerToggle);
        // syncState is posted so that it runs after the DrawerLayout has settled its open or
        // closed state, and the toolbar icon then matches it.
        mDrawerLayout.post(new Runnable() {
            @Override
            public void run() {
                mDrawerToggle.syncState();
            }
        });
    }

    public interface ClickListener {
        void onClick(View view, int position);
    }

    /**
     * Turns a single tap on a row into a click with the row's position.
     */
    static class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {

        private final GestureDetector gestureDetector;
        private final ClickListener clickListener;

        RecyclerTouchListener(Context context, ClickListener clickListener) {
            this.clickListener = clickListener;
            // onSingleTapUp returning true makes the detector report true only for the finger-up
            // event of a single tap. Scrolls and long presses do not count as clicks.
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    return true;
                }
            });
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            View child = rv.findChildViewUnder(e.getX(), e.getY());
            // The touch must land on a row, a listener must be set, and the gesture must be a
            // single tap; only then does a click go out.
            if (child != null && clickListener != null && gestureDetector.onTouchEvent(e)) {
                clickListener.onClick(child, rv.getChildAdapterPosition(child));
            }
            // Returning false never takes the gesture from the RecyclerView, so scrolling and the
            // rows' own touch handling still work.
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    }

    public interface FragmentDrawerListener {
        void onDrawerItemSelected(View view, int position);
    }
}
