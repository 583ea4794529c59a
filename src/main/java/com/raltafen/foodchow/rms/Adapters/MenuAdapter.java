/*
 * Shows a grid of photos loaded with Glide, each with a checkbox that marks the photo for
 * deletion. Checking or unchecking a box adds or removes the row's gallery id and photo URL in two
 * deletion lists, then passes both lists to the onEditSelectedImage listener. Tapping a photo
 * opens the zoom screen with the full photo and gallery-id lists and the tapped index. photo_list
 * and galleryid_list are read by the same position, so they must stay index-aligned.
 */
package com.raltafen.foodchow.rms.Adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import com.raltafen.foodchow.rms.ZoomImage.MenuImageZoomActivity;

import java.util.ArrayList;

public class MenuAdapter extends BaseAdapter {
    private Context context;
    private ArrayList photo_list = new ArrayList();
    private ArrayList galleryid_list = new ArrayList();
    private LayoutInflater inflater = null;
    private ArrayList del_list = new ArrayList();
    private ArrayList del_photo_list = new ArrayList();
    private ArrayList del_grly_list = new ArrayList();
    /**
     * Public and static, so the calling activity can match this request code in its result
     * callback.
     */
    public static int AGENT_REQUEST_CODE = 1;
    String shop_id;

    /**
     * This constructor leaves galleryid_list empty and sets no listener.
     */
    public MenuAdapter(Context con, ArrayList photo_list, String shopId) {
        this.context = con;
        this.photo_list = photo_list;
        this.shop_id = shopId;
        this.inflater = (LayoutInflater) con
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public MenuAdapter(Context con, ArrayList photo_list, ArrayList galleryid_list, String shopId, onEditSelectedImage listener) {
        this.context = con;
        this.photo_list = photo_list;
        this.galleryid_list = galleryid_list;
        this.shop_id = shopId;
        this.listener = listener;
        this.inflater = (LayoutInflater) con
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // A null photo list shows as an empty grid rather than failing.
        return photo_list == null ? 0 : photo_list.size();
    }

    @Override
    public Object getItem(int position) {
        return photo_list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            holder = new Holder();
            convertView = inflater.inflate(R.layout.restaurant_detail_view_all_menu_inflate, null);

            holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkBox1);
            holder.img_photo = (ImageView) convertView.findViewById((R.id.img_view_all));
            convertView.setTag(holder);

        } else
            holder = (Holder) convertView.getTag();

        try {
            // Each element is turned into text with toString before loading, so entries are
            // treated as URL or path strings.
            Glide.with(context)
                    .load(photo_list.get(position).toString())
                    .into(holder.img_photo);
        } catch (Exception e) {
            e.printStackTrace();
        }

        holder.img_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(context, MenuImageZoomActivity.class);
                it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // The raw lists are passed as they are, so their elements are expected to be
                // Strings.
                it.putStringArrayListExtra("img_list", photo_list);
                it.putStringArrayListExtra("gallery_list", galleryid_list);
                it.putExtra("shop_id", shop_id);
                it.putExtra("img_position", String.valueOf(position));
                ((Activity) context).startActivityForResult(it, AGENT_REQUEST_CODE);
            }
        });

        // The old listener is detached first. Otherwise restoring the state of a recycled checkbox
        // would fire the previous row's listener and change the deletion lists.
        holder.checkBox.setOnCheckedChangeListener(null);
        // The checked state comes from whether this photo's value is in the deletion list. Two
        // equal URLs therefore both show as checked.
        holder.checkBox.setChecked(del_photo_list.contains(photo_list.get(position)));

        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // remove drops the first equal element. The setChecked call here uses the state
                // the box already has, so it does not fire the listener again.
                if (!isChecked) {
                    holder.checkBox.setChecked(false);
                    del_list.remove(galleryid_list.get(position));
                    del_photo_list.remove(photo_list.get(position));

                    // The listener receives the adapter's own lists, so it sees later changes to
                    // them.
                    listener.onDeleteMultipleImage((ArrayList) del_list, (ArrayList) del_photo_list);

                } else {
                    holder.checkBox.setChecked(true);
                    // Ids and photos are appended together in tap order, so del_list and
                    // del_photo_list stay paired by index.
                    del_list.add(galleryid_list.get(position));
                    del_photo_list.add(photo_list.get(position));

                    listener.onDeleteMultipleImage((ArrayList) del_list, (ArrayList) del_photo_list);

                }

            }
        });
        return convertView;
    }

    private class Holder {
        private ImageView img_photo;
        private CheckBox checkBox;
    }

    onEditSelectedImage listener;

}
