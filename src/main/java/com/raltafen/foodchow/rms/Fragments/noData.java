/*
 * Fragment that shows the fragment_nodata layout and nothing else. Its two constructors differ
 * only in whether a context is stored.
 */
package com.raltafen.foodchow.rms.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.raltafen.foodchow.rms.R;

public class noData extends Fragment {
    Context context;
    public noData() {
    }

    public noData(Context context) {
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root= inflater.inflate(R.layout.fragment_nodata, container, false);

        return root;
    }

}
