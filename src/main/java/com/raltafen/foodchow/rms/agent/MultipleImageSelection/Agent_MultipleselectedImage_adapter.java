package com.raltafen.foodchow.rms.agent.MultipleImageSelection;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.raltafen.foodchow.rms.Interfaces.onEditSelectedImage;
import com.raltafen.foodchow.rms.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Grid of the image files picked for upload. Tapping an image asks the listener to crop it
 * (onEditMyImage); ticking its box marks the path for deletion and reports the marked paths
 * (onDeleteMultipleImage).
 */
public class Agent_MultipleselectedImage_adapter extends BaseAdapter {
    private Context context;
    private ArrayList selectedImages;
    private onEditSelectedImage listener;
    private LayoutInflater inflater;
    private ArrayList del_list = new ArrayList();

    public Agent_MultipleselectedImage_adapter(Context context, ArrayList selectedImages, onEditSelectedImage listener) {
        this.context = context;
        this.selectedImages = selectedImages;
        this.listener = listener;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return selectedImages == null ? 0 : selectedImages.size();
    }

    @Override
    public Object getItem(int position) {
        return selectedImages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.restaurant_detail_view_all_menu_inflate, parent, false);
        }
        CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.checkBox1);
        ImageView imageView = (ImageView) convertView.findViewById(R.id.img_view_all);
        final Object path = selectedImages.get(position);
        Glide.with(context).load(new File(path.toString())).into(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onEditMyImage(position);
            }
        });
        // A recycled row keeps its old listener until it is replaced, so it is cleared before the
        // box is set to this row's state.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(del_list.contains(path));
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    del_list.add(path);
                } else {
                    del_list.remove(path);
                }
                listener.onDeleteMultipleImage(del_list);
            }
        });
        return convertView;
    }
}
