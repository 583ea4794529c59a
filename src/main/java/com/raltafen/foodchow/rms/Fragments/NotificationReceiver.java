/*
 * Fragment that inflates fragment_notification_receiver and returns it with no other setup; the
 * first constructor only stores the context it is given.
 */
package com.raltafen.foodchow.rms.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.raltafen.foodchow.rms.R;

public class NotificationReceiver extends Fragment {
    Context context;

    public NotificationReceiver(Context context) {
        this.context = context;
    }

    /**
     * Public no-argument constructor the fragment manager uses when it recreates the fragment;
     * context stays null.
     */
    public NotificationReceiver() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_notification_receiver, container, false);
        return v;
    }
}
