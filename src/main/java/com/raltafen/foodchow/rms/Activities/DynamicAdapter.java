/*
 * Feeds a draggable image grid from a list of UploadImage records, showing each one as a thumbnail
 * with a delete icon. getView builds the image URL, loads the thumbnail with Picasso and tags the
 * delete icon with the record's gallery id. Tapping the icon opens a Yes/No dialog, and Yes calls
 * invokeWS, which sends a GET delete request through a shared Volley queue. On a success code the
 * record is removed through the base adapter's remove and from the items list, and a
 * PartnersAddImages host is told whether any images remain.
 */
package com.raltafen.foodchow.rms.Activities;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.squareup.picasso.Picasso;
import com.raltafen.foodchow.rms.Constant_Strings;
import com.raltafen.foodchow.rms.Common_Functions;
import com.raltafen.foodchow.rms.R;
import com.raltafen.foodchow.rms.util.Debugger;

import java.util.ArrayList;

import org.askerov.dynamicgrid.BaseDynamicGridAdapter;
import org.askerov.dynamicgrid.objects.UploadImage;
import org.json.JSONException;
import org.json.JSONObject;

class DynamicAdapter extends BaseDynamicGridAdapter {

    Activity context;
    /**
     * The list given to the constructor, kept so that deletes can remove from it too and its size
     * can be reported to the host.
     */
    ArrayList<UploadImage> items;
    /**
     * Static, so every adapter instance in the process shares one queue.
     */
    private static RequestQueue requestQueue;

    public DynamicAdapter(Activity context, ArrayList<UploadImage> items, int columnCount) {
        super(context, items, columnCount);
        this.context = context;
        this.items = items;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CountryListViewHolder cell;
        // A new cell is inflated only when no recycled view is offered; a recycled view carries
        // its holder in its tag, so findViewById runs once per cell.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_grid, null);
            cell = new CountryListViewHolder(convertView);
            convertView.setTag(cell);
        } else {
            cell = (CountryListViewHolder) convertView.getTag();
        }
        try {
            String imagepath;
            // Upload type 0 means the stored name is relative. The base path is chosen by image
            // type (1 gives the menu path, anything else the gallery path), then the shop id, a
            // slash and the file name are appended; for shop 12 and a.jpg that is base +
            // "12/a.jpg". Any other upload type uses the image name as the full path.
            if (getItem(position).getUpload_type() == 0) {
                imagepath = (getItem(position).getImage_type() == 1 ? getContext().getString(R.string.MenuPath) : getContext().getString(R.string.galleryPath)) + getItem(position).getShop_id() + "/" + getItem(position).getImage_name();
            } else {
                imagepath = getItem(position).getImage_name();
            }
            Debugger.debugE("Path : " + imagepath);
            // The thumbnail URL is derived from the full path with the constant thumbnail width
            // and height, and the logo is shown while Picasso loads it.
            String thumbimg = Common_Functions.getThumbImagePath(imagepath, Constant_Strings.THUMBNAIL_IMG_WIDTH, Constant_Strings.THUMBNAIL_IMG_HEIGHT);

            Picasso.with(getContext()).load(thumbimg).placeholder(R.drawable.foodchowlogo).into(cell.image);
            // The gallery id travels in the tag, and the listener is set again on every bind, so a
            // recycled cell acts on the item it currently shows; the bound position is captured
            // for the later removal.
            cell.img_delete.setTag(getItem(position).getGallery_id());
            cell.img_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogConfirm(v.getTag().toString(), position);
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return convertView;
    }

    private class CountryListViewHolder {
        private ImageView image, img_delete;

        private CountryListViewHolder(View view) {
            image = (ImageView) view.findViewById(R.id.image);
            img_delete = (ImageView) view.findViewById(R.id.img_delete);
        }
    }

    /**
     * Builds a full-width confirmation dialog with a transparent background. Because it is not
     * cancelable, back does not close it, so it closes only through Yes or No.
     */
    private void dialogConfirm(final String galleryId, final int position) {
        try {
            final Dialog dialog = new Dialog(getContext());
            Window window = dialog.getWindow();
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.popup_ok);
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.copyFrom(window.getAttributes()); // Copy current window params so we change only what we need
            lp.width = ActionBar.LayoutParams.MATCH_PARENT;
            lp.height = ActionBar.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            window.setBackgroundDrawableResource(android.R.color.transparent);
            dialog.setTitle(getContext().getString(R.string.app_name));

            TextView dialog_msg = (TextView) dialog.findViewById(R.id.tvMsg);
            dialog_msg.setText("Are you sure you want to delete this photo?");

            Button btn_popup_ok = (Button) dialog.findViewById(R.id.btn_popup_ok);
            btn_popup_ok.setText("Yes");
            Button btn_popup_cancel = (Button) dialog.findViewById(R.id.btn_popup_cancel);
            btn_popup_cancel.setText("No");
            btn_popup_cancel.setVisibility(View.VISIBLE);

            btn_popup_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            btn_popup_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Yes closes the dialog first, then starts the delete with the id and position
                    // captured when the icon was tapped.
                    dialog.dismiss();
                    invokeWS(galleryId, position);

                }
            });
            dialog.setCancelable(false);
            dialog.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Shows a progress dialog that cannot be cancelled, then sends the delete as a GET with
     * galleryId as a query parameter. The dialog is dismissed after a parsed reply, on a JSON
     * error or on a Volley error.
     */
    protected void invokeWS(String galleryId, final int position) {
        try {
            final ProgressDialog pDialog = new ProgressDialog(getContext());
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.setMessage("Please Wait...");
            pDialog.show();
            String url = getContext().getString(R.string.webservice_dotnet) + getContext().getString(R.string.DltImg) + "?galleryId=" + galleryId;
            Debugger.debugE("URL : " + url);
            StringRequest sRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Debugger.debugE("Response : " + response);
                    try {
                        JSONObject mainObj = new JSONObject(response);
                        // Code "0" shows the server message. Code "1" shows it too, falling back
                        // to a default text when it is empty, and removes the item. Any other code
                        // changes nothing but still closes the dialog. A body that is not JSON, or
                        // one without response_code, throws JSONException, which is handled below.
                        if (mainObj.getString("response_code").equals("0")) {
                            String strMsg = mainObj.optString("message");
                            Common_Functions.showToast(getContext(), strMsg, Toast.LENGTH_SHORT);
                        } else if (mainObj.getString("response_code").equals("1")) {
                            String strMsg = mainObj.optString("message");
                            strMsg = TextUtils.isEmpty(strMsg) ? "Image has been deleted successfully" : strMsg;
                            Common_Functions.showToast(getContext(), strMsg, Toast.LENGTH_SHORT);
                            // The item is looked up in the adapter's current order, then removed
                            // from both lists.
                            UploadImage item = getItem(position);
                            remove(item);
                            items.remove(item);
                        }
                        pDialog.dismiss();

                        // Whatever the code was, a host that is a PartnersAddImages is told
                        // whether items still holds any image.
                        if (context != null) {
                            if (items != null) {
                                if (context instanceof PartnersAddImages) {
                                    ((PartnersAddImages) context).updateArrangTxtVisibility(items.size() > 0);
                                }
                            }
                        }
                    } catch (JSONException e) {
                        pDialog.dismiss();
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    pDialog.dismiss();
                }
            });
            // One request queue, on the application context, is built on the first delete and
            // shared by every later delete.
            if (requestQueue == null) {
                // Built from the application context, so the static queue does not keep the
                // activity alive.
                requestQueue = Volley.newRequestQueue(getContext().getApplicationContext());
            }
            requestQueue.add(sRequest);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
