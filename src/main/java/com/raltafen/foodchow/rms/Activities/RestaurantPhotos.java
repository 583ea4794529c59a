/*
 * Loads a shop's gallery images from a web service into a grid and lets the user switch between
 * three image types with tab buttons, page in more images on scroll, delete checked or all images,
 * and reorder them by dragging. GetImages fills original_list_item through Volley. That list is
 * the one both grid adapters are built on: the delete adapter in normal and delete mode, and the
 * drag adapter in arrange mode. setEditModeViews swaps the toolbar controls and mode flags between
 * those states. Saving an arrangement compares the drag adapter's order with original_list_item,
 * collects the changed slots into switched_item_list and posts them from AsyncUploadChangedImages.
 * Deletes pass a confirm dialog to DeleteImages, whose success prunes the shared list.
 */
package com.raltafen.foodchow.rms.Activities;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.raltafen.foodchow.rms.Adapters.ImageDragAndDropAdapter;
import com.raltafen.foodchow.rms.Adapters.ImageDragAndDropAdapterDelete;
import com.raltafen.foodchow.rms.Constant_Strings;
import com.raltafen.foodchow.rms.AppPref;
import com.raltafen.foodchow.rms.Common_Functions;
import com.raltafen.foodchow.rms.R;
import com.raltafen.foodchow.rms.util.Debugger;

import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.askerov.dynamicgrid.DynamicGridView;
import org.askerov.dynamicgrid.objects.UploadImage;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RestaurantPhotos extends AppCompatActivity {

    /**
     * Request code passed to startActivityForResult for the add-photo screen and matched again in
     * onActivityResult.
     */
    private static int REQUEST_UPLOAD_IMAGE = 1;
    private ImageView img_back, img_no_internet;
    private TextView tv_title, tv_upload_photo, tv_edit_switching, tv_delete_images, tv_cancel_edit_mode, tv_cancel_delete_mode;
    private Button btn_menu_photos, btn_place_photos, btn_food_photos;
    /**
     * response holds the raw body of the reorder upload; it is written in doInBackground and read
     * in onPostExecute. image_type is the selected tab ("1", "2" or "3"), sent as ImageFlag and
     * passed to the add screen.
     */
    private String response = "", image_type = "1";
    private LinearLayout ll_data_found, ll_no_data_found, ll_no_internet;
    private DynamicGridView gridView;
    private ImageDragAndDropAdapter objDynamicAdapter;
    /**
     * Shared by both adapters and by every load, delete and save path; cleared on each tab load
     * and appended to by load-more pages.
     */
    private ArrayList<UploadImage> original_list_item = new ArrayList<>();
    /**
     * Rebuilt by isPositionChanged on every Save tap; holds only the slots whose content changed,
     * and is the payload of the reorder upload.
     */
    private ArrayList<UploadImage> switched_item_list = new ArrayList<>();
    private ProgressDialog progressDialog;
    private ImageDragAndDropAdapterDelete objImageDragAndDropAdapterDelete;
    /**
     * Non-null while a reorder upload runs, so a second OK tap cannot start another task;
     * onPostExecute sets it back to null.
     */
    private AsyncUploadChangedImages objAsyncUploadChangedImages;
    private CheckBox cb_select_all;
    /**
     * is_loading_data starts true so the scroll listener cannot request a second page before the
     * first response arrives. stopLoadingData becomes true when a load-more page returns a
     * non-success code, and it stays true until the next tab load.
     */
    private boolean is_delete_mode = false, is_edit_mode = false, is_loading_data = true,
            stopLoadingData = false;
    /**
     * Gallery id of the last item of the latest page, sent as LastId when the next page is
     * requested; cleared on each tab load.
     */
    private String last_id = "";
    /**
     * Created lazily by getRequestQueue and stopped in onDestroy.
     */
    private RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Init must run before setViews, because setViews dereferences every view Init binds and
        // ends by starting the first load.
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_restaurant_photos);
            Init();
            setViews();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only binds views; every listener is attached later in setViews.
     */
    private void Init() {
        try {
            tv_title = (TextView) findViewById(R.id.tv_header);
            btn_menu_photos = (Button) findViewById(R.id.btn_menu_photos);
            btn_place_photos = (Button) findViewById(R.id.btn_place_photos);
            btn_food_photos = (Button) findViewById(R.id.btn_food_photos);
            img_back = (ImageView) findViewById(R.id.img_back);
            tv_upload_photo = (TextView) findViewById(R.id.tv_upload_photo);

            gridView = (DynamicGridView) findViewById(R.id.gridview);
            tv_edit_switching = (TextView) findViewById(R.id.tv_change_position);
            tv_delete_images = (TextView) findViewById(R.id.tv_delete_images);
            cb_select_all = (CheckBox) findViewById(R.id.cb_insta_select_all);

            ll_data_found = (LinearLayout) findViewById(R.id.ll_data_found);
            ll_no_data_found = (LinearLayout) findViewById(R.id.ll_no_data_found);
            img_no_internet = (ImageView) findViewById(R.id.img_no_internet);

            tv_cancel_edit_mode = (TextView) findViewById(R.id.tv_cancel_edit_mode);
            tv_cancel_delete_mode = (TextView) findViewById(R.id.tv_cancel_delete_mode);
            ll_no_internet = (LinearLayout) findViewById(R.id.ll_no_internet);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void setViews() {
        try {

            tv_title.setText("Photos");
            tv_upload_photo.setVisibility(View.VISIBLE);
            tv_upload_photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The current tab's type goes to the add screen; its result comes back to
                        // onActivityResult under REQUEST_UPLOAD_IMAGE.
                        Intent i = new Intent(getContext(), RestaurantPhotoAdd.class);
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        i.putExtra("image_type", image_type);
                        startActivityForResult(i, REQUEST_UPLOAD_IMAGE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            btn_menu_photos.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Each tab button sets its type and reloads from scratch;
                        // LoadImagesFirstTime highlights the button and resets paging.
                        image_type = "1";
                        LoadImagesFirstTime();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            btn_place_photos.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        image_type = "2";
                        LoadImagesFirstTime();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            btn_food_photos.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        image_type = "3";
                        LoadImagesFirstTime();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            img_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GoBack();
                }
            });

            // Tapping the no-internet image retries the load for the current tab.
            img_no_internet.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        LoadImagesFirstTime();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });


            // Both drag callbacks are empty; the new order is read from the drag adapter only when
            // Save is tapped.
            gridView.setOnDragListener(new DynamicGridView.OnDragListener() {
                @Override
                public void onDragStarted(int position) {

                }

                @Override
                public void onDragPositionsChanged(int oldPosition, int newPosition) {

                }
            });

            gridView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {

                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem,
                                     int visibleItemCount, int totalItemCount) {
                    // Requests the next page once the last item is on screen, that is when first
                    // plus visible equals total (for example 6 + 6 == 12). This is skipped while
                    // the grid is in drag mode, while a request is in flight, and after paging has
                    // been stopped.
                    if (!gridView.isEditMode() && ((firstVisibleItem + visibleItemCount) == totalItemCount)) {
                        if (!is_loading_data && !stopLoadingData) {
                            // Passes the cursor saved from the previous page, and the list size as
                            // the offset string.
                            GetImages(image_type, last_id, String.valueOf(original_list_item.size()), true);
                        }
                    }
                }
            });

            tv_edit_switching.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The same control toggles. Outside arrange mode it enters that mode, but
                        // only with two or more images. Inside arrange mode it acts as Save: it
                        // opens the confirm dialog only when the order changed and the device is
                        // online. With no change nothing happens and the mode stays on.
                        if (is_edit_mode) {
                            if (isPositionChanged()) {
                                if (Common_Functions.isConnectedToInternet(getContext())) {
                                    dialogConfirm(false);
                                } else {
                                    Common_Functions.toastShort(getContext(), "No Internet Connection");
                                }
                            }
                        } else {
                            if (original_list_item.size() > 1) {
                                setEditModeViews(1);
                                setDragAndDropAdapter();
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            tv_cancel_edit_mode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel restores the normal controls, puts the delete adapter (built from
                    // original_list_item) back on the grid, and then ends drag mode if it is
                    // active.
                    setEditModeViews(2);
                    setDeleteAdapter();
                    if (gridView.isEditMode()) gridView.stopEditMode();
                }
            });

            tv_delete_images.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The first tap while online enters delete mode and switches on the adapter's
                    // checkboxes; a later tap opens the delete confirmation. When offline, both
                    // taps only show a toast.
                    if (Common_Functions.isConnectedToInternet(getContext())) {
                        if (is_delete_mode) {
                            dialogConfirm();
                        } else {
                            setEditModeViews(0);
                            objImageDragAndDropAdapterDelete.setDeleteMode(true);
                        }
                    } else {
                        Common_Functions.toastShort(getContext(), "No Internet Connection");
                    }
                }
            });

            tv_cancel_delete_mode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setEditModeViews(2);
                    objImageDragAndDropAdapterDelete.setDeleteMode(false);
                }
            });
            cb_select_all.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    try {

                        // A tag of "1" makes the listener ignore one change and clear the tag, so
                        // code that sets the tag before setChecked can change the box without
                        // touching every item's checked flag.
                        if (buttonView.getTag() != null && buttonView.getTag().equals("1")) {
                            buttonView.setTag(null);
                            return;
                        }
                        if (original_list_item.size() > 0) {

                            // Checking or unchecking sets every loaded item's flag to match, then
                            // redraws the grid.
                            if (isChecked) {
                                for (int i = 0; i < original_list_item.size(); i++) {
                                    original_list_item.get(i).setChecked(true);
                                }
                            } else {
                                for (int i = 0; i < original_list_item.size(); i++) {
                                    original_list_item.get(i).setChecked(false);
                                }
                            }

                            objImageDragAndDropAdapterDelete.notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // The first load uses the default type "1".
            LoadImagesFirstTime();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void LoadImagesFirstTime() {
        try {
            // The selected tab gets the reddecline color and the other two get tabcolor.
            if (image_type.equals("1")) {
                btn_menu_photos.setBackgroundColor(getResources().getColor(R.color.reddecline));
            } else {
                btn_menu_photos.setBackgroundColor(getResources().getColor(R.color.tabcolor));
            }

            if (image_type.equals("2")) {
                btn_place_photos.setBackgroundColor(getResources().getColor(R.color.reddecline));
            } else {
                btn_place_photos.setBackgroundColor(getResources().getColor(R.color.tabcolor));
            }

            if (image_type.equals("3")) {
                btn_food_photos.setBackgroundColor(getResources().getColor(R.color.reddecline));
            } else {
                btn_food_photos.setBackgroundColor(getResources().getColor(R.color.tabcolor));
            }

            // Clearing here lets later page responses simply append; resetting stopLoadingData
            // lets scrolling page again for the new tab.
            original_list_item.clear();
            stopLoadingData = false;
            last_id = "";

            if (Common_Functions.isConnectedToInternet(getContext())) {
                set_NoInternet_DataFound_NoData_Layout(2);
                // The first page is requested with LastId "0"; later pages use the cursor stored
                // in last_id.
                GetImages(image_type, "0", "0", false);
            } else {
                Common_Functions.toastShort(getContext(), "No Internet Connection");
                set_NoInternet_DataFound_NoData_Layout(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Mode 0 enters delete, mode 1 enters arrange, and any other value (2 is used) clears both
     * flags. In that last case the controls are chosen by list size: none with no images, only
     * delete with one image, and both with two or more. For example, a single image shows Delete
     * Mode but hides the arrange control.
     */
    private void setEditModeViews(int mode) {
        try {
            if (mode == 0) {//for delete button
                is_delete_mode = true;
                tv_delete_images.setText("Delete");
                tv_edit_switching.setVisibility(View.GONE);
                tv_cancel_edit_mode.setVisibility(View.GONE);
                cb_select_all.setVisibility(View.VISIBLE);
                tv_delete_images.setVisibility(View.VISIBLE);
                tv_cancel_delete_mode.setVisibility(View.VISIBLE);
            } else if (mode == 1) {//for edit button

                is_edit_mode = true;
                tv_edit_switching.setText("Save");
                tv_delete_images.setVisibility(View.GONE);
                tv_cancel_delete_mode.setVisibility(View.GONE);
                tv_edit_switching.setVisibility(View.VISIBLE);
                tv_cancel_edit_mode.setVisibility(View.VISIBLE);
                cb_select_all.setVisibility(View.GONE);
            } else {
                is_delete_mode = false;
                is_edit_mode = false;
                tv_delete_images.setText("Delete Mode");
                tv_edit_switching.setText(getString(R.string.arrange_photos));
                tv_cancel_edit_mode.setVisibility(View.GONE);
                cb_select_all.setVisibility(View.GONE);
                // Unchecking here goes through the select-all listener, which also clears every
                // item's checked flag unless the tag is "1".
                cb_select_all.setChecked(false);
                tv_cancel_delete_mode.setVisibility(View.GONE);

                if (original_list_item != null && original_list_item.size() > 0) {
                    tv_delete_images.setVisibility(View.VISIBLE);
                    if (original_list_item.size() == 1) {
                        tv_edit_switching.setVisibility(View.GONE);
                    } else {
                        tv_edit_switching.setVisibility(View.VISIBLE);
                    }
                } else {
                    tv_delete_images.setVisibility(View.GONE);
                    tv_edit_switching.setVisibility(View.GONE);
                }
            }

            // Runs for every mode and picks between the data and no-data panels; this also hides
            // the no-internet panel.
            if (original_list_item != null && original_list_item.size() > 0) {
                set_NoInternet_DataFound_NoData_Layout(2);
            } else {
                set_NoInternet_DataFound_NoData_Layout(1);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Builds the drag adapter over the shared list, using the column count resource. Drag mode
     * starts 1000 ms later on the handler of the creating thread. An empty list shows the no-data
     * panel instead.
     */
    private void setDragAndDropAdapter() {
        try {
            if (original_list_item.size() > 0) {
                set_NoInternet_DataFound_NoData_Layout(2);
                objDynamicAdapter = new ImageDragAndDropAdapter(getContext(),
                        original_list_item,
                        getResources().getInteger(R.integer.column_count));
                gridView.setAdapter(objDynamicAdapter);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        gridView.startEditMode(-1);
                    }
                }, 1000);
            } else {
                set_NoInternet_DataFound_NoData_Layout(1);
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }


    /**
     * The delete adapter receives cb_select_all together with the shared list. On an empty list it
     * clears the delete flag and shows the no-data panel, so it is safe to call after every load
     * or delete.
     */
    private void setDeleteAdapter() {

        try {
            if (original_list_item.size() > 0) {
                set_NoInternet_DataFound_NoData_Layout(2);
                objImageDragAndDropAdapterDelete = new ImageDragAndDropAdapterDelete(getContext(),
                        original_list_item,
                        getResources().getInteger(R.integer.column_count),
                        cb_select_all);
                gridView.setAdapter(objImageDragAndDropAdapterDelete);
            } else {
                is_delete_mode = false;
                set_NoInternet_DataFound_NoData_Layout(1);
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 0 shows only the no-internet panel, 1 only the no-data panel, and 2 only the data panel; any
     * other value hides all three.
     */
    private void set_NoInternet_DataFound_NoData_Layout(int layout_position) {
        try {
            if (layout_position == 0) {
                ll_no_internet.setVisibility(View.VISIBLE);
            } else {
                ll_no_internet.setVisibility(View.GONE);
            }

            if (layout_position == 1) {
                ll_no_data_found.setVisibility(View.VISIBLE);
            } else {
                ll_no_data_found.setVisibility(View.GONE);
            }

            if (layout_position == 2) {
                ll_data_found.setVisibility(View.VISIBLE);
            } else {
                ll_data_found.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void GoBack() {
        try {
            closeActivity();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Compares each slot of the drag adapter with the same slot of original_list_item by gallery
     * id and image name. For each slot that differs, it records the slot's original gallery id
     * together with the name, large url and upload type of the image now in that slot. Example:
     * [A(10), B(11)] dragged to [B, A] gives {10, B's name} and {11, A's name}, so ids stay tied
     * to positions while images move.
     */
    private boolean isPositionChanged() {
        boolean is_position_changed = false;
        try {
            switched_item_list.clear();
            for (int i = 0; i < objDynamicAdapter.getItems().size(); i++) {
                if ((original_list_item.get(i).getGallery_id() != objDynamicAdapter.getItems().get(i).getGallery_id()) ||
                        !(original_list_item.get(i).getImage_name().equals(objDynamicAdapter.getItems().get(i).getImage_name()))) {

                    is_position_changed = true;
                    UploadImage objUploadImage = new UploadImage();
                    objUploadImage.setGallery_id(original_list_item.get(i).getGallery_id());
                    objUploadImage.setImage_name(objDynamicAdapter.getItems().get(i).getImage_name());
                    objUploadImage.setImage_large_url(objDynamicAdapter.getItems().get(i).getImage_large_url());
                    objUploadImage.setUpload_type(objDynamicAdapter.getItems().get(i).getUpload_type());
                    switched_item_list.add(objUploadImage);
                    is_position_changed = true;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return is_position_changed;
    }


    /**
     * Replaces the progressDialog field each time; dismissDialog closes the most recent one, and
     * GetImages pairs the two only for first-page loads.
     */
    public void showDialog() {
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage("Please Wait...");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }


    public void dismissDialog() {
        progressDialog.dismiss();
    }


    /**
     * Confirms saving an arrangement. When is_from_back is true, Cancel closes the activity;
     * otherwise it just dismisses the dialog. OK dismisses first, then starts the upload only if
     * online and no upload is already running.
     */
    private void dialogConfirm(final boolean is_from_back) {

        try {
            final Dialog dialog = new Dialog(getContext());
            Window window = dialog.getWindow();
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.popup_ok);

            // Copies the window's current attributes, then widens the dialog to full width with
            // wrapped height.
            WindowManager.LayoutParams wlp = new WindowManager.LayoutParams();
            wlp.copyFrom(window.getAttributes());
            wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
            wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(wlp);

            window.setBackgroundDrawableResource(android.R.color.transparent);
            dialog.setTitle(getString(R.string.app_name));

            TextView tv_message = dialog.findViewById(R.id.tvMsg);
            tv_message.setText("You have changed position of Images. Want to update?");
            Button btn_ok = dialog.findViewById(R.id.btn_popup_ok);
            Button btn_cancel = dialog.findViewById(R.id.btn_popup_cancel);


            btn_cancel.setVisibility(View.VISIBLE);
            btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (is_from_back) {
                        closeActivity();
                    } else {
                        dialog.dismiss();
                    }

                }
            });
            btn_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (Common_Functions.isConnectedToInternet(getContext())) {
                        if (objAsyncUploadChangedImages == null) {
                            objAsyncUploadChangedImages = new AsyncUploadChangedImages();
                            objAsyncUploadChangedImages.execute();
                        }
                    } else {
                        Common_Functions.toastShort(getContext(), "No Internet Connection");
                    }

                }
            });
            dialog.setCancelable(false);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the delete target before showing the dialog. Select-all sends the shop id; otherwise
     * it sends the comma-joined ids of checked items, for example items 5 and 9 checked give
     * "5,9". Select-all wins over individual checks. With neither, the dialog shows a prompt with
     * only OK, and OK does nothing.
     */
    private void dialogConfirm() {
        try {

            String gallery_id = "", shop_id = "";
            if (cb_select_all.isChecked()) {
                shop_id = new AppPref(getContext()).getShopId();
            } else {
                for (int i = 0; i < original_list_item.size(); i++) {
                    if (original_list_item.get(i).isChecked()) {
                        if (gallery_id.length() > 0) {
                            gallery_id = gallery_id + "," + original_list_item.get(i).getGallery_id();
                        } else {
                            gallery_id = String.valueOf(original_list_item.get(i).getGallery_id());
                        }
                    }
                }
            }

            final Dialog dialog = new Dialog(getContext());
            Window window = dialog.getWindow();
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.popup_ok);

            WindowManager.LayoutParams wlp = new WindowManager.LayoutParams();
            wlp.copyFrom(window.getAttributes());
            wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
            wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(wlp);

            window.setBackgroundDrawableResource(android.R.color.transparent);
            dialog.setTitle(getContext().getString(R.string.app_name));

            TextView tv_message = dialog.findViewById(R.id.tvMsg);
            Button btn_ok = dialog.findViewById(R.id.btn_popup_ok);
            Button btn_cancel = dialog.findViewById(R.id.btn_popup_cancel);

            btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            btn_cancel.setText("Cancel");

            btn_cancel.setVisibility(View.VISIBLE);
            if (shop_id.length() > 0 || gallery_id.length() > 0) {
                tv_message.setText("Are you sure you want to delete Photos?");
                btn_cancel.setVisibility(View.VISIBLE);
            } else {
                tv_message.setText("Select Image to Delete");
                btn_cancel.setVisibility(View.GONE);
            }
            // Final copies so the OK listener can read the values computed above.
            final String finalShop_id = shop_id;
            final String finalGallery_id = gallery_id;
            btn_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (finalShop_id.length() > 0 || finalGallery_id.length() > 0) {
                        if (Common_Functions.isConnectedToInternet(getContext())) {
                            DeleteImages(finalShop_id, finalGallery_id);
                        } else {
                            Common_Functions.toastShort(getContext(), "No Internet Connection");
                        }
                    }

                }
            });
            dialog.setCancelable(true);
            dialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A non-empty shop_id means everything was deleted, so the list is cleared. Otherwise each id
     * in the comma list is removed from the list. A piece that is not a number throws
     * NumberFormatException, which is caught here and leaves the grid unrefreshed. Finally the
     * grid is refreshed, or the delete adapter is rebuilt, which shows the no-data panel when the
     * list is empty.
     */
    private void AfterDeletingImageSetData(String gallery_id, String shop_id) {
        try {
            if (shop_id.length() > 0) {
                original_list_item.clear();
            } else {
                String[] arr = gallery_id.split(",");
                for (int i = 0; i < arr.length; i++) {
                    for (int j = 0; j < original_list_item.size(); j++) {
                        if (original_list_item.get(j).getGallery_id() == Integer.parseInt(arr[i])) {
                            original_list_item.remove(j);
                        }
                    }
                }
            }

            if (original_list_item.size() > 0) {
                objImageDragAndDropAdapterDelete.notifyDataSetChanged();
            } else {
                setDeleteAdapter();
            }


        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Picks the URL form from the checkbox state at send time: the select-all form sends shopId
     * with the current image type, and the other form sends galleryId with empty shopId and
     * imageflag. Response code "0" shows the server's message, "1" prunes the local list, and any
     * other code only closes the progress dialog. Network errors close the dialog silently.
     */
    protected void DeleteImages(final String shop_id, final String gallery_id) {
        try {
            final ProgressDialog pDialog = new ProgressDialog(getContext());
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.setMessage("Please Wait...");
            pDialog.show();
            String URL = "";
            if (cb_select_all.isChecked()) {
                URL = getContext().getString(R.string.webservice_dotnet) + getContext().getString(R.string.DeleteImages) + "shopId=" + shop_id + "&galleryId=&imageflag=" + image_type;
            } else {
                URL = getContext().getString(R.string.webservice_dotnet) + getContext().getString(R.string.DeleteImages) + "galleryId=" + gallery_id + "&shopId=&imageflag=";
            }

            Debugger.debugE("URL : " + URL);
            StringRequest strReq = new StringRequest(Request.Method.GET, URL,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Debugger.debugE("Response : " + response);
                            try {
                                JSONObject jObject = new JSONObject(response);
                                if (jObject.getString("response_code").equals("0")) {
                                    Common_Functions.showOkDialogCancelableFalse(jObject.getString("message"), (Activity) getContext());
                                } else if (jObject.getString("response_code").equals("1")) {
                                    AfterDeletingImageSetData(gallery_id, shop_id);
                                }
                                pDialog.dismiss();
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
            // Adding request to request queue
            getRequestQueue().add(strReq);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Only a first-page load shows the blocking progress dialog; load-more pages run silently. The
     * URL carries the shop id from AppPref, the image flag and the paging cursor.
     */
    public void GetImages(String image_flag, String last_id, String offset, final boolean is_load_more) {
        try {

            if (!is_load_more) {
                showDialog();
            }
            is_loading_data = true;

            String shop_id = new AppPref(getContext()).getShopId();
            String URL = getString(R.string.webservice_dotnet) + getString(R.string.GetImagesByShopWD) + "ShopId=" + shop_id + "&ImageFlag=" + image_flag + "&LastId=" + last_id;

            Debugger.debugE("URL : " + URL);
            StringRequest strReq = new StringRequest(Request.Method.GET, URL,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Debugger.debugE("Response : " + response);
                            try {
                                JSONObject jObject = new JSONObject(response);
                                if (jObject.getString("response_code").equals("1")) {
                                    // Each entry's gallery_id is parsed as an int. The large url
                                    // is kept only when the entry's image_type is "1"; otherwise
                                    // it is empty. Every item gets the current tab's type, and an
                                    // empty image_type gives upload type 0.
                                    JSONArray jArrayMain = new JSONArray(jObject.getString("data"));
                                    for (int i = 0; i < jArrayMain.length(); i++) {
                                        JSONObject jObject1 = jArrayMain.getJSONObject(i);
                                        UploadImage objUploadImage = new UploadImage();
                                        objUploadImage.setGallery_id(Integer.parseInt(jObject1.getString("gallery_id")));
                                        objUploadImage.setImage_name(jObject1.getString("gallery_image"));
                                        if (jObject1.getString("image_type").equals("1")) {
                                            objUploadImage.setImage_large_url(jObject1.getString("gallery_image_large"));
                                        } else {
                                            objUploadImage.setImage_large_url("");
                                        }
                                        objUploadImage.setImage_type(Integer.parseInt(image_type));
                                        if (jObject1.getString("image_type").length() > 0) {
                                            objUploadImage.setUpload_type(Integer.parseInt(jObject1.getString("image_type")));
                                        } else {
                                            objUploadImage.setUpload_type(0);
                                        }
                                        original_list_item.add(objUploadImage);
                                        if (i == jArrayMain.length() - 1) {
                                            // The field is named explicitly because the last_id
                                            // parameter shadows it; the last entry of the page
                                            // becomes the next cursor.
                                            RestaurantPhotos.this.last_id = jObject1.getString("gallery_id");
                                        }
                                    }
                                } else {
                                    // A non-success code on a load-more page stops further paging;
                                    // on a first page it simply leaves the list empty.
                                    if (is_load_more) {
                                        stopLoadingData = true;
                                    }
                                }
                                // A first page rebuilds the delete adapter, which handles the
                                // empty case; later pages only notify, because the adapter reads
                                // the same shared list.
                                if (!is_load_more) {
                                    dismissDialog();
                                    setDeleteAdapter();
                                } else {
                                    objImageDragAndDropAdapterDelete.notifyDataSetChanged();
                                }

                                is_loading_data = false;

                            } catch (JSONException e) {
                                is_loading_data = false;
                                e.printStackTrace();
                                if (!is_load_more) {
                                    dismissDialog();
                                }
                            }
                            // Runs after every response, including load-more pages and parse
                            // failures. It resets both mode flags, unchecks select-all and re-fits
                            // the controls to the list size.
                            setEditModeViews(2);

                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // On a network error the paging cursor is unchanged, so the next scroll to the
                    // end retries the same page.
                    if (!is_load_more) {
                        dismissDialog();
                    }
                    is_loading_data = false;
                    Common_Functions.toastShort(getContext(), error.toString());

                }
            });
            // Adding request to request queue
            getRequestQueue().add(strReq);
        } catch (Exception e) {
            // Closes the progress dialog if building or queuing the request throws.
            dismissDialog();
            e.printStackTrace();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // After an upload, the list reloads for the type the add screen returns, so the
            // selected tab can change to match the new image.
            if (requestCode == REQUEST_UPLOAD_IMAGE
                    && resultCode == Activity.RESULT_OK
                    && data != null) {
                image_type = data.getStringExtra("upload_image_type");
                LoadImagesFirstTime();
            }

            // A zoom result returns deleted ids, which are removed locally through the same path
            // as a delete.
            if (requestCode == Constant_Strings.REQUEST_CODE_ZOOM_IMAGE && resultCode == Activity.RESULT_OK
                    && data != null) {
                String gallery_ids = data.getStringExtra("gallery_id");
                AfterDeletingImageSetData(gallery_ids, "");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onBackPressed() {
        GoBack();
    }

    @Override
    protected void onDestroy() {
        // Stops the queue and clears the field, so getRequestQueue would build a new one if asked.
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroy();
    }

    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getContext());
        }
        return requestQueue;
    }

    /**
     * Posts the changed slots on a background thread. The body travels back through the activity's
     * response field rather than the task's return value, which is always null.
     */
    private class AsyncUploadChangedImages extends AsyncTask<String, String, String> {

        JSONObject json = null;
        ProgressDialog pDialog = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Clears the shared body so onPostExecute cannot read a body left over from an earlier
            // save.
            RestaurantPhotos.this.response = "";
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Please Wait...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.show();
        }


        @Override
        protected String doInBackground(String... aurl) {
            try {
                // Builds {"images":[{gallery_id, image_name, image_large_name, image_type}, ...]}
                // from switched_item_list and posts it as JSON through the Apache client. Any
                // failure leaves response empty.
                String URL = getString(R.string.webservice_dotnet) + getString(R.string.UpdatePhotoShopByPartner);
                HttpClient client = new DefaultHttpClient();
                HttpPost postRequest = new HttpPost(URL);
                JSONObject jsonGroup = new JSONObject();

                try {
                    JSONArray jArrayInformProviders = new JSONArray();
                    for (int i = 0; i < switched_item_list.size(); i++) {
                        JSONObject objprovider = new JSONObject();
                        objprovider.put("gallery_id", switched_item_list.get(i).getGallery_id());
                        objprovider.put("image_name", switched_item_list.get(i).getImage_name());
                        objprovider.put("image_large_name", switched_item_list.get(i).getImage_large_url());
                        objprovider.put("image_type", switched_item_list.get(i).getUpload_type());

                        jArrayInformProviders.put(objprovider);
                    }
                    jsonGroup.put("images", jArrayInformProviders);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    String jsonString = jsonGroup.toString();
                    Debugger.debugE("URL : " + URL + "?" + jsonString);
                    postRequest.setEntity(new StringEntity(jsonString, "UTF8"));
                    postRequest.setHeader("Content-type", "application/json");
                    HttpResponse response = client.execute(postRequest);
                    RestaurantPhotos.this.response = EntityUtils.toString(response.getEntity());
                    Debugger.debugE("Response : " + RestaurantPhotos.this.response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                // An empty, null or literal "null" body shows the retry message. Code "1" adopts
                // the drag adapter's order as the new list, leaves arrange mode and rebuilds the
                // delete adapter. Code "0" shows the server's message and stays in arrange mode.
                if (response == null || response.equals("null") || response.toString().trim().length() <= 0) {
                    Common_Functions.showOkDialogCancelableFalse("Problem in Uploading Image. Please Try again", getActivity());
                } else {
                    try {
                        json = new JSONObject(response);
                        if (json.getString("response_code").equals("1")) {
                            original_list_item.clear();
                            original_list_item.addAll(objDynamicAdapter.getItems());
                            setEditModeViews(2);
                            setDeleteAdapter();
                            Common_Functions.showOkDialogCancelableFalse(json.getString("message"), getActivity());
                        } else if (json.getString("response_code").equals("0")) {
                            Common_Functions.showOkDialogCancelableFalse(json.getString("message"), getActivity());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Runs on every outcome, so the progress dialog always closes and the next Save can
            // start a new task.
            pDialog.dismiss();
            objAsyncUploadChangedImages = null;
        }
    }

    /**
     * Shared by the back button, the back arrow and the cancel path of the save dialog.
     */
    private void closeActivity() {
        finish();
    }

    /**
     * Returns the activity itself, for the dialog helpers called from the task.
     */
    private Activity getActivity() {
        return this;
    }

    /**
     * Returns the activity itself as the Context for dialogs, toasts, Volley and preferences.
     */
    private Context getContext() {
        return this;
    }

}
