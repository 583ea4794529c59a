/*
 * Fills a drag-and-drop image grid with one cell per UploadImage, reusing cell views through a
 * holder kept in each view's tag. Images of upload type 0 are stored on the server, so their URL
 * is built from a path string resource, the shop id and the file name. Other upload types carry a
 * full URL in the name. Picasso loads each image with a placeholder chosen by image type, and the
 * selection box is hidden.
 */
package com.raltafen.foodchow.rms.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.raltafen.foodchow.rms.AppPref;
import com.raltafen.foodchow.rms.R;

import java.util.ArrayList;

import org.askerov.dynamicgrid.BaseDynamicGridAdapter;
import org.askerov.dynamicgrid.objects.UploadImage;

public class ImageDragAndDropAdapter extends BaseDynamicGridAdapter{
    public ImageDragAndDropAdapter(Context context, ArrayList<UploadImage> items, int columnCount) {
        super(context, items, columnCount);
    }
    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        CountryListViewHolder countryListViewHolder;

        // Only a fresh view is inflated and given a holder, since a recycled one already carries
        // its holder in the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.instagram_all_images_inflater, null);

            countryListViewHolder = new CountryListViewHolder(convertView);
            convertView.setTag(countryListViewHolder);
        } else {
            countryListViewHolder = (CountryListViewHolder) convertView.getTag();
        }

        try
        {
            String imageUrl = "";

            if(getItem(position).getUpload_type() == 0)
            {
                String menupath = "";
                if(getItem(position).getImage_type() == 1)
                {
                     menupath = getContext().getString(R.string.MenuPath);
                }else {
                     menupath = getContext().getString(R.string.galleryPath);
                }
                AppPref appPref = new AppPref(getContext());
                String shopId = appPref.getShopId();
                // For example, image type 1, shop id "12" and name "a.jpg" give the MenuPath text
                // followed by "12/a.jpg". Image type 2, or any other type, uses galleryPath in the
                // same way.
                imageUrl = menupath + shopId +"/"+getItem(position).getImage_name();
            }else
            {
                imageUrl = getItem(position).getImage_name();
            }



                // Types 1 and 2 get the menu placeholder, and every other type gets the food one.
                if(getItem(position).getImage_type() == 1)
                {
                    Picasso.with(getContext()).load(imageUrl)
                            .placeholder(R.drawable.placeholder_menu)
                            .into(countryListViewHolder.image);
                }else if(getItem(position).getImage_type() == 2)
                {
                    Picasso.with(getContext()).load(imageUrl)
                            .placeholder(R.drawable.placeholder_menu)
                            .into(countryListViewHolder.image);
                }else {
                    Picasso.with(getContext()).load(imageUrl)
                            .placeholder(R.drawable.placeholder_food)
                            .into(countryListViewHolder.image);
                }

            countryListViewHolder.cb_select.setVisibility(View.GONE);

        }
        catch(Exception e) {
            // Any failure while building the URL or starting the load is printed, and the cell is
            // still returned as it stands.
            e.printStackTrace();
        }
        return convertView;
    }


    private class CountryListViewHolder {

        private ImageView image;
        private CheckBox cb_select;
        private CountryListViewHolder(View convertView) {
            image = (ImageView) convertView.findViewById(R.id.ivImage);
            cb_select = (CheckBox) convertView.findViewById(R.id.cb_select);
        }
    }
}
