/*
 * Shows a shop's images in a RecyclerView, followed by one extra trailing cell for adding an
 * image. Names containing "local" are shown straight from their URI. Any other name is loaded with
 * Glide from a URL built from the stored shop id and the image name, with a progress spinner until
 * the load ends. Taps go back to the screen through OnItemClickListner.onItemClick(position,
 * code). The add cell sends 110022 and a remove tap sends -1.
 */
package com.raltafen.foodchow.rms.Adapters.ResturantAdd;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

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

public class MenuItemAdapter extends RecyclerView.Adapter<MenuItemAdapter.MenuItemHolder> {
    private OnItemClickListner onItemClickListner;
    private Activity activity;
    /**
     * Starts empty, so before addAll the adapter already reports one item: the add cell.
     */
    private List<ImageResponse.Datum> list= new ArrayList<>();
    private AppPref appPreference;


    public MenuItemAdapter(Activity activity, OnItemClickListner onItemClickListner) {
        this.activity = activity;
        this.onItemClickListner = onItemClickListner;
        this.appPreference = new AppPref(activity);
    }

    /**
     * Keeps the caller's list reference rather than a copy. Later changes to that list show up on
     * the next bind.
     */
    public void addAll(List<ImageResponse.Datum> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public List<ImageResponse.Datum> getList() {
        return list;
    }

    /**
     * Swaps in an empty list without notifying the RecyclerView, so the rows on screen stay as
     * they are until a later notify or addAll.
     */
    public void newList() {
        this.list = new ArrayList<>();
    }

    @Override
    public MenuItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_menu, parent, false);

        return new MenuItemHolder(view);
    }

    @Override
    public void onBindViewHolder(final MenuItemHolder holder, int position) {
        // The extra last slot is the "add image" button
        if (position==list.size()){
            holder.ivRemove.setVisibility(View.GONE);
            holder.ivAdd.setVisibility(View.VISIBLE);
            holder.ivImages.setVisibility(View.GONE);
            holder.progress.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClickListner.onItemClick(position,110022);
                }
            });

        }else {
            holder.ivAdd.setVisibility(View.GONE);
            // Holders are recycled. This drops a click listener left over from when this holder
            // showed the add cell.
            holder.itemView.setOnClickListener(null);
            holder.ivImages.setVisibility(View.VISIBLE);
            if (list.get(position).imageName.contains("local")){
                // Cancels any Glide request still pending for this ImageView. Without this, a late
                // remote load could overwrite the local image.
                Glide.with(activity).clear(holder.ivImages);
                holder.ivImages.setImageURI(list.get(position).getImageURL());
                holder.progress.setVisibility(View.GONE);
            }else {
                holder.progress.setVisibility(View.VISIBLE);
                // Both listener callbacks hide the spinner. Returning false lets Glide go on with
                // its normal handling, which sets the drawable or the error result.
                Glide.with(activity).load("https://www.restaurant-images.example/AgentImages/"+appPreference.getShopId()+"/"+list.get(position).imageName).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        holder.progress.setVisibility(View.GONE);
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

        // This listener is set for every position, including the add cell, where ivRemove is
        // hidden. It reports the bind-time position with -1.
        holder.ivRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClickListner.onItemClick(position,-1);
            }
        });
    }


    @Override
    public int getItemCount() {
        // Adds one slot for the add cell. For example, 2 images gives 3 items.
        return list.size()+1;
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

  /**
   * Fields are filled by MenuItemAdapter$MenuItemHolder_ViewBinding through ButterKnife.bind.
   */
  public class MenuItemHolder extends RecyclerView.ViewHolder {
      @BindView(R.id.ivImages)
      ImageView ivImages;
      @BindView(R.id.ivRemove)
      ImageView ivRemove;
      @BindView(R.id.progress)
      ProgressBar progress;
      @BindView(R.id.ivAdd)
      ImageView ivAdd;

      public MenuItemHolder(View itemView) {
          super(itemView);
          ButterKnife.bind(this, itemView);
      }
  }
}
