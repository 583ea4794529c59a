/*
 * Each row binds one Image from imageList: Picasso loads its thumbnail, and the row's box mirrors
 * the Image's checked flag. The selection lives in those Image objects, so the caller's list holds
 * the choice, and rows rebuilt on scroll show the right state. The tap handler flips that flag and
 * then brings the select-all box passed to the constructor in line with the list. The adapter sets
 * no listener on that box.
 */
package com.raltafen.foodchow.rms.instagram;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.raltafen.foodchow.rms.Models.Image;
import com.raltafen.foodchow.rms.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Grid of the Instagram account's photos (thumbnails). Tapping a photo checks or unchecks it for
 * upload and keeps the shared select-all box in step: it is ticked once every photo is checked
 * and cleared (with tag "1", so its listener leaves the photos alone) when one is unchecked.
 */
public class MyGridListAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<Image> imageList;
    private CheckBox cb_select_all;
    private LayoutInflater mInflater;

    public MyGridListAdapter(Context context, ArrayList<Image> imageList, CheckBox cb_select_all) {
        this.context = context;
        this.imageList = imageList;
        this.cb_select_all = cb_select_all;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // imageList must not be null; an empty list gives an empty grid.
        return imageList.size();
    }

    @Override
    public Object getItem(int position) {
        return imageList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Holder holder;
        // The holder caches the two views in the row's tag, so a recycled row skips findViewById.
        if (convertView == null) {
            holder = new Holder();
            convertView = mInflater.inflate(R.layout.instagram_all_images_inflater, null);
            holder.image = (ImageView) convertView.findViewById(R.id.ivImage);
            holder.cb_select = (CheckBox) convertView.findViewById(R.id.cb_select);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        try {
            Picasso.with(context).load(imageList.get(position).getThumb_url())
                    .placeholder(R.drawable.foodchowlogo).into(holder.image);
            // Set from the model on every bind, so a recycled row does not keep the tick of the
            // photo it showed before.
            holder.cb_select.setChecked(imageList.get(position).isChecked());
            // A new listener is set on each bind, capturing this row's position and holder in
            // place of the old ones.
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Image image = imageList.get(position);
                    // The model flag changes first, and the row's box is then copied from it.
                    image.setChecked(!image.isChecked());
                    holder.cb_select.setChecked(image.isChecked());
                    if (!image.isChecked()) {
                        // Only a ticked select-all box is cleared and tagged; unchecking a photo
                        // while the box is already clear leaves its tag as it is.
                        if (cb_select_all.isChecked()) {
                            cb_select_all.setTag("1");
                            cb_select_all.setChecked(false);
                        }
                    } else {
                        boolean allCheck = true;
                        // Stops at the first unchecked photo. With three photos, two of them
                        // checked, checking the third leaves allCheck true and ticks the box.
                        for (int i = 0; i < imageList.size(); i++) {
                            if (!imageList.get(i).isChecked()) {
                                allCheck = false;
                                break;
                            }
                        }
                        if (allCheck) {
                            cb_select_all.setChecked(true);
                        }
                    }
                }
            });
        } catch (Exception e) {
            // A failure while loading or binding leaves the row as it was inflated or recycled.
            e.printStackTrace();
        }
        return convertView;
    }

    private class Holder {
        private ImageView image;
        private CheckBox cb_select;
    }
}
