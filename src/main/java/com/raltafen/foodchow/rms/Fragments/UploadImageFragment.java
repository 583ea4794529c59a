/*
 * The drawer's upload image page. It shows the title given to its constructor and a button that
 * opens RestaurantPhotos, where the shop's photos are handled.
 */
package com.raltafen.foodchow.rms.Fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.raltafen.foodchow.rms.Activities.RestaurantPhotos;
import com.raltafen.foodchow.rms.R;

/**
 * The drawer's "Upload Image" page: its title and the way into the shop's photos
 * (RestaurantPhotos: menu, place and food photos, upload, arrange, delete).
 */
public class UploadImageFragment extends Fragment {
    Context context;
    /**
     * The title is passed in the constructor, so the empty constructor leaves it unset.
     */
    String str;

    public UploadImageFragment() {
        // Required empty public constructor
    }

    @SuppressLint("ValidFragment")
    public UploadImageFragment(Context mContext, String title) {
        context = mContext;
        str = title;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_upload_image, container, false);
        ((TextView) v.findViewById(R.id.tv_upload_image_title)).setText(str);
        Button btn_manage_photos = (Button) v.findViewById(R.id.btn_manage_photos);
        btn_manage_photos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The intent is built from getActivity(), not from the context field, so the
                // button works however the fragment was created.
                startActivity(new Intent(getActivity(), RestaurantPhotos.class));
            }
        });
        return v;
    }
}
