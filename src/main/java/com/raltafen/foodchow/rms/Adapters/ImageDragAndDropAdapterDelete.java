/*
 * Binds a list of UploadImage items to grid cells, each showing one image and a selection checkbox
 * that is visible only in delete mode. The image URL is built from the item's upload type and
 * image type, and Picasso loads it. A tap in delete mode toggles the item's checked flag and keeps
 * an outside select-all checkbox in step. A tap at other times collects the URLs and gallery ids
 * of every item and opens the zoom screen for a result. setDeleteMode flips the single flag that
 * every row reads, then rebinds all rows.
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
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.raltafen.foodchow.rms.Constant_Strings;
import com.raltafen.foodchow.rms.AppPref;
import com.raltafen.foodchow.rms.R;
import com.raltafen.foodchow.rms.ZoomImage.MenuImageZoomActivity;

import java.util.ArrayList;

import org.askerov.dynamicgrid.objects.UploadImage;

public class ImageDragAndDropAdapterDelete extends BaseAdapter {
    private Context context;
    private LayoutInflater mInflater;
    private boolean is_delete_mode_on = false;
    private CheckBox cb_select_all;
    private ArrayList<UploadImage> items;

    /**
     * Stores the caller's list, not a copy, so checked flags changed here are the ones the owner
     * of the list reads back. cb_select_all is the screen's select-all box, which row taps update.
     * columnCount is accepted but not stored.
     */
    public ImageDragAndDropAdapterDelete(Context context, ArrayList<UploadImage> items, int columnCount, final CheckBox cb_select_all) {
        this.context = context;
        this.items = items;
        this.cb_select_all = cb_select_all;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids shift whenever items are inserted or removed.
        return i;
    }

    public void setDeleteMode(boolean delete_mode) {
        this.is_delete_mode_on = delete_mode;
        // A full rebind is needed because each row sets its checkbox visibility only while it is
        // being bound.
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Holder holder;
        // Views are recycled; the holder avoids repeating findViewById when a row is reused.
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
            String url = "";
            // Upload type 0 means a stored image: the URL is a path resource plus shop id plus
            // file name, for example MenuPath + shopId + "/" + name when image type is 1, and
            // galleryPath otherwise. Any other upload type uses image_name as the whole URL.
            if (items.get(position).getUpload_type() == 0) {
                if (items.get(position).getImage_type() == 1)
                    url = context.getString(R.string.MenuPath) + new AppPref(context).getShopId() + "/" + items.get(position).getImage_name();
                else
                    url = context.getString(R.string.galleryPath) + new AppPref(context).getShopId() + "/" + items.get(position).getImage_name();
            } else {
                url = items.get(position).getImage_name();
            }
            // Image types 1 and 2 both get the menu placeholder, and every other type gets the
            // food placeholder. The branch only chooses what shows while the image loads.
            if (items.get(position).getImage_type() == 1) {
                Picasso.with(context).load(url).placeholder(com.raltafen.foodchow.rms.R.drawable.placeholder_menu).into(holder.image);
            } else if (items.get(position).getImage_type() == 2) {
                Picasso.with(context).load(url).placeholder(com.raltafen.foodchow.rms.R.drawable.placeholder_menu).into(holder.image);
            } else {
                Picasso.with(context).load(url).placeholder(com.raltafen.foodchow.rms.R.drawable.placeholder_food).into(holder.image);
            }
            // Visibility is set on every bind so a recycled cell never keeps the mode it had on
            // its last bind.
            if (is_delete_mode_on)
                holder.cb_select.setVisibility(View.VISIBLE);
            else
                holder.cb_select.setVisibility(View.GONE);
            // The checked state is also reset on every bind, because a recycled checkbox still
            // holds the previous row's state.
            if (items.get(position).isChecked()) {
                holder.cb_select.setChecked(true);
            } else {
                holder.cb_select.setChecked(false);
            }
            // The listener is replaced on each bind, capturing this row's position and holder.
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        if (is_delete_mode_on) {
                            // Unchecking any item means not all items are selected, so select-all
                            // is cleared. Its tag is set to "1" before setChecked fires that box's
                            // change.
                            if (items.get(position).isChecked()) {
                                items.get(position).setChecked(false);
                                holder.cb_select.setChecked(false);
                                cb_select_all.setTag("1");
                                cb_select_all.setChecked(false);
                            } else {
                                items.get(position).setChecked(true);
                                holder.cb_select.setChecked(true);
                                // Select-all is checked only when every item is checked. For
                                // example, with 3 items of which 2 are already checked, tapping
                                // the third makes allCheck true. This path leaves the tag
                                // unchanged.
                                boolean allCheck = true;
                                for (int i = 0; i < items.size(); i++) {
                                    if (!items.get(i).isChecked()) {
                                        allCheck = false;
                                        break;
                                    }
                                }
                                if (allCheck) {
                                    cb_select_all.setChecked(true);
                                }
                            }
                        } else {
                            // Lists are built for all items, not only the tapped one, so the zoom
                            // screen can page through them. Both lists stay index-aligned with
                            // items.
                            ArrayList<String> all_menu_images_zoom = new ArrayList<>();
                            ArrayList all_gallery_ids = new ArrayList<>();
                            for (int i = 0; i < items.size(); i++) {
                                String url = "";
                                if (items.get(i).getUpload_type() == 0) {
                                    if (items.get(i).getImage_type() == 1)
                                        url = context.getString(R.string.MenuPath) + new AppPref(context).getShopId() + "/" + items.get(i).getImage_name();
                                    else
                                        url = context.getString(R.string.galleryPath) + new AppPref(context).getShopId() + "/" + items.get(i).getImage_name();
                                } else {
                                    // Non-stored images use the large URL here, while the grid
                                    // cell uses image_name.
                                    url = items.get(i).getImage_large_url();
                                }
                                all_menu_images_zoom.add(url);
                                all_gallery_ids.add(String.valueOf(items.get(i).getGallery_id()));
                            }
                            // The context must be an Activity, because the call that starts the
                            // screen casts it to one to get the result back.
                            Intent it = new Intent(context, MenuImageZoomActivity.class);
                            it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            it.putStringArrayListExtra("img_list", all_menu_images_zoom);
                            it.putStringArrayListExtra("gallery_list", all_gallery_ids);
                            it.putExtra("shop_id", new AppPref(context).getShopId());
                            // The tapped index is sent as a String and points into img_list.
                            it.putExtra("img_position", String.valueOf(position));
                            ((Activity) context).startActivityForResult(it, Constant_Strings.REQUEST_CODE_ZOOM_IMAGE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    private class Holder {
        private ImageView image;
        private CheckBox cb_select;
    }
}
