/*
 * Stand-in for DynamicGrid's BaseDynamicGridAdapter (org.askerov.dynamicgrid, in the project's
 * modified copy that holds UploadImage items): an adapter over its own copy of the items, so the
 * caller's list keeps the old order while the grid is rearranged. Only the members the project
 * calls, plus reorderItems, which DynamicGridView calls while a cell is dragged.
 */
package org.askerov.dynamicgrid;

import android.content.Context;
import android.widget.BaseAdapter;

import org.askerov.dynamicgrid.objects.UploadImage;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseDynamicGridAdapter extends BaseAdapter {

    private final Context context;
    private final ArrayList<UploadImage> items = new ArrayList<>();

    protected BaseDynamicGridAdapter(Context context, List<UploadImage> items, int columnCount) {
        this.context = context;
        this.items.addAll(items);
    }

    public Context getContext() {
        return context;
    }

    public List<UploadImage> getItems() {
        return items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public UploadImage getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void add(UploadImage item) {
        items.add(item);
        notifyDataSetChanged();
    }

    public void add(int position, UploadImage item) {
        items.add(position, item);
        notifyDataSetChanged();
    }

    public void set(List<UploadImage> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void remove(UploadImage item) {
        items.remove(item);
        notifyDataSetChanged();
    }

    /** Moves the item at originalPosition to newPosition; the items between shift by one. */
    public void reorderItems(int originalPosition, int newPosition) {
        if (newPosition < getCount()) {
            items.add(newPosition, items.remove(originalPosition));
            notifyDataSetChanged();
        }
    }
}
