/*
 * Shows a grid of gallery images plus one trailing "add image" tile, which is why the item count
 * is the list size plus one. A tap on that tile reports code 110022. An image cell shows either a
 * local URI or a remote picture loaded by Glide from a URL built from the shop id and the image
 * name. Its remove icon reports the cell's position with code -1. addAll replaces the list and
 * refreshes; getList returns that same instance.
 */
package com.raltafen.foodchow.rms.Adapters.ResturantAdd;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.raltafen.foodchow.rms.AppPref;
import com.raltafen.foodchow.rms.Interfaces.OnItemClickListner;
import com.raltafen.foodchow.rms.Models.ImageResponse;
import com.raltafen.foodchow.rms.R;

import java.util.ArrayList;
import java.util.List;

public class ItemImageAdapter extends RecyclerView.Adapter<ItemImageAdapter.MenuItemHolder> {
    private Activity activity;
    /**
     * Holds only real images; the add tile has no entry here.
     */
    private List<ImageResponse.Datum> list = new ArrayList<>();
    private OnItemClickListner onItemClickListner;
    private AppPref appPreference;

    public ItemImageAdapter(Activity activity, OnItemClickListner listner) {
        this.activity = activity;

        onItemClickListner = listner;
        appPreference = new AppPref(activity);
    }

    public void addAll(List<ImageResponse.Datum> list) {
        this.list = list;
        notifyDataSetChanged();
    }
    public List<ImageResponse.Datum> getList() {
        return list;
    }
    /**
     * Does not notify the view, so old cells stay on screen until the next refresh.
     */
    public void newList() {
        this.list = new ArrayList<>();
    }

    @NonNull
    @Override
    public MenuItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MenuItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_menu, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MenuItemHolder holder, final int position) {


        // The extra cell after the last image is the "add image" tile
        if (position == list.size()) {
            holder.ivRemove.setVisibility(View.GONE);
            holder.ivAdd.setVisibility(View.VISIBLE);
            holder.ivImages.setVisibility(View.GONE);
            holder.progress.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClickListner.onItemClick(position, 110022);
                }
            });
        } else {
            holder.ivAdd.setVisibility(View.GONE);
            // Clears a click listener the holder may still carry from when it was used as the add
            // tile.
            holder.itemView.setOnClickListener(null);
            holder.ivImages.setVisibility(View.VISIBLE);

            // An imageName containing "local" marks a picture that is not yet uploaded, read from
            // its URI instead of the server.
            if (list.get(position).imageName.contains("local")) {

                // Cancels any Glide request still running for this view, so a late remote load
                // cannot overwrite the local image.
                Glide.with(activity).clear(holder.ivImages);
                holder.ivImages.setImageURI(list.get(position).getImageURL());
                holder.progress.setVisibility(View.GONE);
            } else {
                // Stays visible until one of the two callbacks below hides it.
                holder.progress.setVisibility(View.VISIBLE);
                Glide.with(activity).load("https://www.restaurant-images.example/GalleryImages/" + appPreference.getShopId() + "/" + list.get(position).imageName).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        holder.progress.setVisibility(View.GONE);
                        // Returning false lets Glide still update the target as usual; the
                        // callback only hides the progress bar.
                        return false;

                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        holder.progress.setVisibility(View.GONE);
                        return false;
                    }
                }).into(holder.ivImages);
            }

            holder.ivRemove.setVisibility(View.VISIBLE);
        }
        // Also set on the add tile, where ivRemove is GONE and cannot be tapped.
        holder.ivRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports the position captured at bind time, which the listener can use to find
                // the image in getList.
                onItemClickListner.onItemClick(position, -1);
            }
        });


    }

    @Override
    public int getItemCount() {
        // The extra cell is the add tile, so an empty list still shows one cell.
        return (list.size() + 1);
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }


    public class MenuItemHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.ivImages)
        ImageView ivImages;

        @BindView(R.id.ivRemove)
        ImageView ivRemove;

        @BindView(R.id.ivAdd)
        ImageView ivAdd;

        @BindView(R.id.progress)
        ProgressBar progress;

        public MenuItemHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
