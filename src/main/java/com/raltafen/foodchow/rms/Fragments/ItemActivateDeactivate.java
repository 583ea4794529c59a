/*
 * Lets the shop switch each menu item on or off. getItems loads the item list into items and binds
 * ItemAdapter. Each row's switch calls changeStatus, which sends "1" or "0" for that item.
 * changeStatus writes the new item_status into the row's JSONObject only when the server answers
 * with response_code "1". It then redraws the list in every case, so a refused or failed change
 * shows the stored status again.
 */
package com.raltafen.foodchow.rms.Fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.raltafen.foodchow.rms.AppPref;
import com.raltafen.foodchow.rms.MyServices;
import com.raltafen.foodchow.rms.R;
import com.raltafen.foodchow.rms.util.Debugger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Drawer "Item Activate/Deactivate": the shop's menu items (MyServices.getItemsList), each with a
 * switch that turns it on ("1") or off ("0") through MyServices.itemActivateDeactivate.
 */
public class ItemActivateDeactivate extends Fragment {
    Context context;
    AppPref appPref;
    ListView lvItems;
    TextView txtnoData;
    /**
     * Shared by the adapter and changeStatus. The rows bind these same JSONObjects, so a status
     * written in changeStatus appears on the next redraw.
     */
    ArrayList<JSONObject> items = new ArrayList<>();
    /**
     * Static and lazily created in getQueue, so all instances share one queue.
     */
    static RequestQueue requestQueue;

    public ItemActivateDeactivate() {
        // Required empty public constructor
    }

    @SuppressLint("ValidFragment")
    public ItemActivateDeactivate(Context context) {
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_item_activate_deactivate, container, false);
        appPref = new AppPref(getActivity());
        if (context == null) {
            context = getActivity();
        }
        lvItems = (ListView) v.findViewById(R.id.lvItems);
        txtnoData = (TextView) v.findViewById(R.id.txtnoData);
        getItems();
        return v;
    }

    public void getItems() {
        // MyServices builds the list URL from the context and the shop id stored at login.
        String url = MyServices.getItemsList(context, appPref.getShopId());
        Debugger.debugE("URL : " + url);
        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Debugger.debugE("Response" + response);
                // Cleared only on a reply, so on a network error the previous list stays on
                // screen.
                items.clear();
                try {
                    JSONObject object = new JSONObject(response);
                    // Any code other than "1" leaves the list empty and shows the no-data text.
                    if (object.getString("response_code").equals("1")) {
                        // "data" is read as a string and then parsed. This accepts both an
                        // embedded array and an array sent as a JSON string.
                        JSONArray data = new JSONArray(object.getString("data"));
                        for (int i = 0; i < data.length(); i++) {
                            items.add(data.getJSONObject(i));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The adapter is set even when empty, so changeStatus's cast of
                // lvItems.getAdapter() finds an ItemAdapter once the list has loaded.
                txtnoData.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
                lvItems.setAdapter(new ItemAdapter());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The list is not rebuilt here; the screen keeps whatever it showed before.
                Toast.makeText(context, "Please Check Your Internet Connection and Try again!!", Toast.LENGTH_LONG).show();
            }
        });
        getQueue().add(request);
    }

    /**
     * Uses the application context, so the static queue refers to no activity.
     */
    private RequestQueue getQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return requestQueue;
    }

    /**
     * Sends the new status; the row keeps it only once the server has accepted it.
     */
    public void changeStatus(final JSONObject item, final String status) {
        try {
            // If the item has no item_id, the JSONException below is caught, nothing is sent, and
            // the switch keeps the position the user gave it.
            String url = MyServices.itemActivateDeactivate(context, item.getString("item_id"), status);
            Debugger.debugE("URL : " + url);
            StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Debugger.debugE("Response" + response);
                    try {
                        JSONObject object = new JSONObject(response);
                        // The new status is kept only on success. Example: turning an item off
                        // sends "0"; if the server refuses, item_status stays "1" and the redraw
                        // below turns the switch back on.
                        if (object.getString("response_code").equals("1")) {
                            item.put("item_status", status);
                        }
                        // The server's own message is shown for success and refusal alike.
                        Toast.makeText(context, object.getString("message"), Toast.LENGTH_SHORT).show();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    ((BaseAdapter) lvItems.getAdapter()).notifyDataSetChanged();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // With no reply, item_status is left as it was, so the redraw puts the switch
                    // back where it was before the tap.
                    Toast.makeText(context, "Please Check Your Internet Connection and Try again!!", Toast.LENGTH_LONG).show();
                    ((BaseAdapter) lvItems.getAdapter()).notifyDataSetChanged();
                }
            });
            getQueue().add(request);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * An inner class, so it reads the fragment's items list and context directly.
     */
    class ItemAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused, so every field and the switch state below must be set
            // again for the row's current item.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_activate_deactivate, parent, false);
            }
            final JSONObject item = items.get(position);
            TextView tvItemName = (TextView) convertView.findViewById(R.id.tvItemName);
            TextView tvItemCategory = (TextView) convertView.findViewById(R.id.tvItemCategory);
            Switch switchItemStatus = (Switch) convertView.findViewById(R.id.switchItemStatus);
            tvItemName.setText(item.optString("item_name"));
            tvItemCategory.setText(item.optString("category_name"));
            // Cleared first so that setting a recycled row's state sends no request.
            switchItemStatus.setOnCheckedChangeListener(null);
            // The switch is on only for the exact status "1"; a missing status reads as "" and
            // shows off.
            switchItemStatus.setChecked(item.optString("item_status").equals("1"));
            switchItemStatus.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // item is the row's object captured at bind time, so a tap sends the status
                    // for the item this row shows now.
                    changeStatus(item, isChecked ? "1" : "0");
                }
            });
            return convertView;
        }
    }
}
