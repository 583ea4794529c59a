/*
 * Lets a partner add photos to a shop's gallery and rearrange them. onCreate reads shop_id,
 * image_type and is_edit_mode from the launching intent. setViews wires the listeners and, in edit
 * mode, GetImages loads the existing gallery through Volley into original_list_item, which backs
 * the DynamicGridView adapter. A captured or picked image reaches onActivityResult, which
 * watermarks, JPEG-compresses and Base64-encodes it into imagesSelectedFinal and imgStr and then
 * starts AsyncUploadImage; the gallery entries in the reply are added to both the list and the
 * adapter. Leaving arrange mode compares the adapter order with original_list_item and posts the
 * differences as JSON through AsyncUploadChangedImages.
 */
package com.raltafen.foodchow.rms.Activities;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.raltafen.foodchow.rms.AppPref;
import com.raltafen.foodchow.rms.Common_Functions;
import com.raltafen.foodchow.rms.R;
import com.raltafen.foodchow.rms.util.Debugger;
import com.raltafen.foodchow.rms.util.JSONParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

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

public class PartnersAddImages extends AppCompatActivity {

    private TextView tv_title, tv_done_switching,tv_download_scanapp;
    private ImageView img_back;
    static final int OPEN_MEDIA_PICKER = 1;
    private ImageView img_selected_image;
    private Button btn_upload_image;
    /**
     * Every encoded image followed by a comma, so the buffer always ends in a comma once an image
     * is added. onActivityResult empties it for each new selection, and AsyncUploadImage drops the
     * last character before sending it.
     */
    public StringBuffer imgStr = new StringBuffer();
    /**
     * response is written by AsyncUploadChangedImages.doInBackground and read by its onPostExecute
     * on the UI thread, so it carries the raw reply between the two threads.
     */
    private String image_str = "", shop_id = "", image_type = "", response = "";
    private DynamicGridView gridView;
    private DynamicAdapter objDynamicAdapter;
    /**
     * Non-null while an image upload runs. Callers start a new task only when this is null, and
     * onPostExecute sets it back to null, so at most one upload runs at a time.
     */
    private AsyncUploadImage objAsyncUploadImage = null;
    private AsyncUploadChangedImages objAsyncUploadChangedImages;
    /**
     * The gallery in the order last confirmed by the server. setAdapter passes this same list to
     * the adapter, and isPositionChanged compares the adapter's current order with it index by
     * index.
     */
    private ArrayList<UploadImage> original_list_item = new ArrayList<>();
    /**
     * Filled by isPositionChanged with one entry per moved slot and sent by
     * AsyncUploadChangedImages. Callers clear it before each comparison because isPositionChanged
     * only appends.
     */
    private ArrayList<UploadImage> switched_item_list = new ArrayList<>();
    private static final int PICK_FROM_FILE = 1001;
    private static final int REQUEST_CODE = 123;
    /**
     * Set to 1 when the arrange button starts a reorder upload and to 0 on the back paths. After a
     * successful reorder, 0 closes the screen and any other value keeps it open and resets the
     * baseline order.
     */
    private int from = 0;
    private String is_edit_mode = "";
    /**
     * is_loading_data stays true while a GetImages request is pending, and stopLoadingData becomes
     * true once a load-more request gets a non-success code; the scroll listener checks both.
     * is_drag_and_drop_mode follows the arrange button's two states.
     */
    private boolean is_loading_data = true, stopLoadingData = false, is_drag_and_drop_mode = false;
    /**
     * The gallery_id of the last item in the most recent GetImages reply, kept as the cursor for a
     * later page.
     */
    private String last_id = "";
    /**
     * Static, so every instance of this screen shares one queue for the life of the process.
     */
    private static RequestQueue requestQueue;
    private ArrayList<String> mResults = new ArrayList<>();

    /**
     * If the intent carries no extras, getExtras() returns null and the first getString throws.
     * The catch only prints it, so Init and setViews never run and no listeners are attached.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_partners_add_images);
            shop_id = getIntent().getExtras().getString("shop_id");
            image_type = getIntent().getExtras().getString("image_type");
            is_edit_mode = getIntent().getExtras().getString("is_edit_mode");
            Init();
            setViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds the view fields. This must run before setViews, because every listener and helper
     * there uses these fields without checking them for null.
     */
    private void Init() {
        try {
            tv_title = (TextView) findViewById(R.id.tv_header);
            img_selected_image = (ImageView) findViewById(R.id.img_selected_image);
            btn_upload_image = (Button) findViewById(R.id.btn_upload_image);
            gridView = (DynamicGridView) findViewById(R.id.gridview);
            tv_done_switching = (TextView) findViewById(R.id.tv_done_switching);
            img_back = (ImageView) findViewById(R.id.img_back);
            tv_download_scanapp=(TextView)findViewById(R.id.tv_download_scanapp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
        /**
         * Encoded images waiting for upload. onActivityResult replaces the list, the upload button
         * needs it to be non-empty, and AsyncUploadImage sends each entry as its own photo_i
         * parameter.
         */
        ArrayList<String> imagesSelectedFinal = new ArrayList<>();
    private void setViews() {
        try {
            // Called first so the title and placeholder match image_type before any image is
            // loaded.
            setImageView();
            img_selected_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The chosen item is matched by its text, so the strings here and the ones
                    // compared in onClick below must stay identical.
                    final CharSequence[] items = {"Take Photo", "Choose from Library", "Cancel"};
                    TextView title = new TextView(getApplicationContext());
                    title.setText("Add Photo!");
                    title.setBackgroundColor(Color.BLACK);
                    title.setPadding(10, 15, 15, 10);
                    title.setGravity(Gravity.CENTER);
                    title.setTextColor(Color.WHITE);
                    title.setTextSize(22);
                    AlertDialog.Builder builder = new AlertDialog.Builder(PartnersAddImages.this);
                    builder.setCustomTitle(title);
                    builder.setItems(items, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int item) {
                            if (items[item].equals("Take Photo")) {
                                // While the camera permission is denied, this branch only asks for
                                // it and does not start the camera. The user has to tap Take Photo
                                // again after granting it.
                                if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED) {
                                    ActivityCompat.requestPermissions(getContext(), new String[]{Manifest.permission.CAMERA}, REQUEST_CODE);
                                } else {
                                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                    // Request code 0 tells onActivityResult to read the captured
                                    // Bitmap from the result's "data" extra.
                                    startActivityForResult(intent, 0);
                                }
                            } else if (items[item].equals("Choose from Library")) {
                                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                // Several images may be chosen. onActivityResult reads the picked
                                // images from the clip data of the result, or from its data Uri
                                // when a single image is chosen.
                                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                                // Request code 1 tells onActivityResult to read one or more Uris
                                // from the returned intent.
                                startActivityForResult(intent, 1);
                            } else if (items[item].equals("Cancel")) {
                                dialog.dismiss();
                            }
                        }
                    });
                    builder.show();
                }
            });

            btn_upload_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Three checks in order: at least one encoded image, a network connection, and
                    // no upload already running. If one fails, the user gets a toast and nothing
                    // is sent.
                    if (imagesSelectedFinal.size() > 0) {
                        if (Common_Functions.isConnectedToInternet(getContext())) {
                            if (objAsyncUploadImage == null) {
                                objAsyncUploadImage = new AsyncUploadImage();
                                objAsyncUploadImage.execute();
                            }
                        } else {
                            Common_Functions.toastShort(getContext(), "No Internet Connection");
                        }
                    } else {
                        Common_Functions.toastShort(getContext(), "Please select at least one image");
                    }
                }
            });
            // The adapter is bound to original_list_item at once, even when it is still empty, so
            // later loads can fill the same list.
            setAdapter();

            // Both callbacks are empty. The new order is read from the adapter only when arrange
            // mode ends.
            gridView.setOnDragListener(new DynamicGridView.OnDragListener() {
                @Override
                public void onDragStarted(int position) {

                }

                @Override
                public void onDragPositionsChanged(int oldPosition, int newPosition) {

                }
            });

            tv_done_switching.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Marks the reorder as started from this button, so a successful upload
                        // keeps the screen open instead of closing it.
                        from = 1;
                        if (!is_drag_and_drop_mode) {
                            is_drag_and_drop_mode = true;
                            tv_done_switching.setText("DONE");
                            // Edit mode starts only when there are at least two photos. The label
                            // still changes to DONE either way.
                            if (original_list_item.size() > 1) {
                                gridView.startEditMode(-1);
                            }
                        } else {
                            is_drag_and_drop_mode = false;
                            tv_done_switching.setText(getString(R.string.arrange_photos));
                            // Edit mode is stopped before comparing so the adapter order is final.
                            // switched_item_list is cleared because isPositionChanged appends to
                            // it.
                            stopEditMode();
                            switched_item_list.clear();
                            if (isPositionChanged()) {
                                if (objAsyncUploadChangedImages == null) {
                                    objAsyncUploadChangedImages = new AsyncUploadChangedImages();
                                    objAsyncUploadChangedImages.execute();
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            img_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    from = 0;
                    finish();
                }
            });

            tv_download_scanapp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Opens an external page through ACTION_VIEW. If starting it throws, for
                        // example when no app handles the Uri, the catch opens the store's main
                        // page.
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.intsig.camscanner"));
                        startActivity(i);
                    }catch (Exception e) {
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store"));
                        startActivity(i);
                    }
                }
            });

            // Edit mode "1" loads the existing images with cursor "0" as a first load, so the
            // blocking progress dialog is shown.
            if (is_edit_mode.equals("1")) {
                GetImages(shop_id, image_type, "0", "0", false);
                gridView.setOnScrollListener(new AbsListView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(AbsListView absListView, int i) {

                    }

                    @Override
                    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                        // Scroll events are ignored while dragging. The condition below is true
                        // when the last item is visible, no request is pending and the server has
                        // not yet reported the end.
                        if (gridView.isEditMode()) return;
                        if (firstVisibleItem + visibleItemCount == totalItemCount && !is_loading_data && !stopLoadingData) {
                            // loading more images on scroll is not done
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Walks the adapter items by index and compares each gallery id and image name with
     * original_list_item at the same index. Each mismatch adds an entry that keeps the original
     * slot's gallery_id and takes the name, large url and upload type of the image now shown
     * there. Example: original [A(10), B(11)] and adapter [B, A] give entries {10, B's name} and
     * {11, A's name}, and the method returns true. Both lists must have the same length; any
     * exception is caught and the result so far is returned.
     */
    private boolean isPositionChanged() {
        boolean isChanged = false;
        try {
            for (int i = 0; i < objDynamicAdapter.getItems().size(); i++) {
                UploadImage uploadImage = new UploadImage();
                uploadImage.setGallery_id(original_list_item.get(i).getGallery_id());
                uploadImage.setImage_name(objDynamicAdapter.getItems().get(i).getImage_name());
                uploadImage.setImage_large_url(objDynamicAdapter.getItems().get(i).getImage_large_url());
                uploadImage.setUpload_type(objDynamicAdapter.getItems().get(i).getUpload_type());
                if (original_list_item.get(i).getGallery_id() != objDynamicAdapter.getItems().get(i).getGallery_id() || !original_list_item.get(i).getImage_name().equals(objDynamicAdapter.getItems().get(i).getImage_name())) {
                    isChanged = true;
                    switched_item_list.add(uploadImage);
                    isChanged = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isChanged;
    }

    /**
     * Stops editing and rebuilds switched_item_list, then closes the screen. Every branch calls
     * CloseActivity, so the comparison only affects the contents of switched_item_list.
     */
    private void GoBack() {
        try {
            stopEditMode();
            switched_item_list.clear();
            boolean is_changed = isPositionChanged();
            if (original_list_item.size() > 0) {
                if (is_changed) {
                    CloseActivity();
                } else {
                    CloseActivity();
                }
            } else {
                CloseActivity();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The guard makes this safe to call whether or not the grid is being edited.
     */
    private void stopEditMode() {
        try {
            if (gridView.isEditMode()) {
                gridView.stopEditMode();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates a new adapter over original_list_item with the column count from resources. The
     * arrange text is shown only when there is at least one image. Only
     * Resources.NotFoundException is caught here.
     */
    private void setAdapter() {
        try {
            objDynamicAdapter = new DynamicAdapter(getContext(),
                    original_list_item,
                    getResources().getInteger(R.integer.column_count));
            gridView.setAdapter(objDynamicAdapter);
            if (original_list_item.size() > 0) {
                tv_done_switching.setVisibility(View.VISIBLE);
            } else {
                tv_done_switching.setVisibility(View.INVISIBLE);
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * A one-button message dialog. It cannot be cancelled, so OK is the only way out. OK dismisses
     * it and then either starts the reorder upload, if none is running, or closes the screen.
     */
    private void dialogConfirm(String msgStr, final boolean is_position_changed) {
        try {
            final Dialog dialog = new Dialog(getContext());
            Window window = dialog.getWindow();
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.popup_ok);
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            // Copies the current window attributes so that only the width and height change.
            layoutParams.copyFrom(window.getAttributes());
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
            window.setBackgroundDrawableResource(android.R.color.transparent);
            dialog.setTitle(getString(R.string.app_name));
            TextView txtMessage = (TextView) dialog.findViewById(R.id.tvMsg);
            txtMessage.setText(msgStr);
            Button btn_popup_ok = (Button) dialog.findViewById(R.id.btn_popup_ok);
            Button btn_popup_cancel = (Button) dialog.findViewById(R.id.btn_popup_cancel);
            btn_popup_cancel.setVisibility(View.GONE);
            btn_popup_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    if (is_position_changed) {
                        if (objAsyncUploadChangedImages == null) {
                            objAsyncUploadChangedImages = new AsyncUploadChangedImages();
                            objAsyncUploadChangedImages.execute();
                        }
                    } else {
                        CloseActivity();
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
     * Each of the four flag values sets its own title and placeholder drawable. Any other value
     * leaves both as the layout defines them.
     */
    private void setImageView() {
        try {
            if (image_type.equals("5")) {
                tv_title.setText("Restaurant Photos");
                img_selected_image.setImageResource(R.drawable.add_menu);
            } else if (image_type.equals("1")) {
                tv_title.setText("Menu Photos");
                img_selected_image.setImageResource(R.drawable.add_menu);
            } else if (image_type.equals("2")) {
                tv_title.setText("Place Photos");
                img_selected_image.setImageResource(R.drawable.add_place);
            } else if (image_type.equals("3")) {
                tv_title.setText("Food Photos");
                img_selected_image.setImageResource(R.drawable.add_food);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Used after a successful upload to restore the placeholder and hide the upload button.
     * imagesSelectedFinal and imgStr are left as they are, and onActivityResult resets them for
     * the next pick.
     */
    private void setVariablesToDefault() {
        try {
            setImageView();
            btn_upload_image.setVisibility(View.GONE);
            image_str = "";
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * INVISIBLE rather than GONE, so the arrange text keeps its space in the layout while hidden.
     */
    public void updateArrangTxtVisibility(boolean is_visible) {
        if (is_visible) {
            tv_done_switching.setVisibility(View.VISIBLE);
        } else {
            tv_done_switching.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Sends a GET through the shared Volley queue. A reply with response_code "1" is parsed into
     * UploadImage items and appended to original_list_item; a first load then rebuilds the
     * adapter, while a load-more passes the list to adapter.set. Any other code ends a first load
     * or sets stopLoadingData for a load-more. page_id is not part of the URL.
     */
    public void GetImages(final String shop_id, final String image_flag, final String last_loded_id, final String page_id, final boolean is_load_more) {
        // The dialog is always created but only shown on a first load, and every dismiss below is
        // guarded in the same way.
        final ProgressDialog pDialog = new ProgressDialog(getActivity());
        try {
            if (!is_load_more) {
                pDialog.setMessage("Please Wait...");
                pDialog.setIndeterminate(false);
                pDialog.setCancelable(false);
                pDialog.show();
            }
            // Set before the request so the scroll listener will not start another one. The
            // success, parse-error and network-error paths each set it back to false.
            is_loading_data = true;
            // The parameters are concatenated as given. For example, shop "7", flag "2" and cursor
            // "0" append "ShopId=7&ImageFlag=2&LastId=0" to the two resource strings.
            String url = getString(R.string.webservice_dotnet) + getString(R.string.GetImagesByShopWD) + "ShopId=" + shop_id + "&ImageFlag=" + image_flag + "&LastId=" + last_loded_id;
            System.out.println("LastId: " + last_loded_id);
            Debugger.debugE("URL : " + url);
            StringRequest STR = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Debugger.debugE("Response : " + response);
                    try {
                        JSONObject jsonObj = new JSONObject(response);
                        String responseCode = jsonObj.getString("response_code");
                        if (responseCode.equals("1")) {
                            JSONArray jsonArray = new JSONArray(jsonObj.getString("data"));
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                UploadImage uploadImage = new UploadImage();
                                uploadImage.setGallery_id(Integer.parseInt(jsonObject.getString("gallery_id")));
                                uploadImage.setImage_name(jsonObject.getString("gallery_image"));
                                uploadImage.setImage_large_url(jsonObject.getString("gallery_image_large"));
                                uploadImage.setImage_type(Integer.parseInt(image_type));
                                uploadImage.setShop_id(Integer.valueOf(shop_id));
                                // An empty image_type in the reply becomes upload type 0.
                                if (jsonObject.getString("image_type").length() > 0) {
                                    uploadImage.setUpload_type(Integer.parseInt(jsonObject.getString("image_type")));
                                } else {
                                    uploadImage.setUpload_type(0);
                                }
                                // Only the last element's id is kept, and it becomes the cursor
                                // for the next page.
                                if (i == (jsonArray.length() - 1)) {
                                    last_id = jsonObject.getString("gallery_id");
                                }
                                tv_done_switching.setVisibility(View.VISIBLE);
                                original_list_item.add(uploadImage);
                            }
                            // A first load builds a new adapter over the now-filled list. A
                            // load-more hands the grown list to the existing adapter.
                            if (!is_load_more) {
                                setAdapter();
                                pDialog.dismiss();
                            } else {
                                objDynamicAdapter.set(original_list_item);
                            }
                        } else {
                            if (!is_load_more) {
                                pDialog.dismiss();
                            } else {
                                stopLoadingData = true;
                            }
                        }
                        is_loading_data = false;
                    } catch (JSONException e) {
                        is_loading_data = false;
                        if (!is_load_more) {
                            pDialog.dismiss();
                        }
                        e.printStackTrace();
                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (!is_load_more) {
                        pDialog.dismiss();
                    }
                    is_loading_data = false;
                }
            });
            // All calls share one Volley request queue, created on first use.
            if (requestQueue == null) {
                requestQueue = Volley.newRequestQueue(getApplicationContext());
            }
            requestQueue.add(STR);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Finishes immediately, without comparing positions or uploading a new order.
     */
    @Override
    public void onBackPressed() {
        from = 0;
        finish();
    }

    /**
     * Handles a successful camera result (0) or gallery result (1); a cancelled result changes
     * nothing. The selection is rebuilt from scratch and an upload starts right away, so the
     * upload button is not needed after picking.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if ((requestCode == 0 || requestCode == 1) && resultCode == RESULT_OK) {
                imagesSelectedFinal = new ArrayList<>();
                imgStr.setLength(0);
                // Holds the last image's length in whole KiB by integer division, so 2559 bytes
                // give 2.
                long size = 0;

                if (requestCode == 0) {
                    // A camera intent without an output Uri returns a small Bitmap in the "data"
                    // extra, and that Bitmap is what gets encoded here.
                    Bitmap photo = (Bitmap) data.getExtras().get("data");
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    Bitmap watermark = Common_Functions.WaterMark(photo, getString(R.string.watermark));
                    // The watermarked photo as JPEG at quality 50. These compressed bytes are what
                    // gets uploaded.
                    watermark.compress(Bitmap.CompressFormat.JPEG, 50, bytes);
                    byte[] imageBytes = bytes.toByteArray();
                    size = imageBytes.length / 1024;
                    // NO_PADDING drops the trailing '=' but still wraps lines every 76 characters. For
                    // example, 1000 bytes give 333 full groups plus 2 characters, which is 1334
                    // characters before line breaks. A comma never occurs in Base64, so it can
                    // separate images in imgStr.
                    String encoded = Base64.encodeToString(imageBytes, Base64.NO_PADDING);
                    imagesSelectedFinal.add(encoded);
                    imgStr.append(encoded).append(",");
                } else {
                    Bitmap bitmapImage = null;
                    // Clip data is present when several images were picked. Otherwise the single
                    // Uri comes from getData, so count is 1.
                    int count = data.getClipData() != null ? data.getClipData().getItemCount() : 1;
                    for (int i = 0; i < count; i++) {
                        Uri imageUri = data.getClipData() != null ? data.getClipData().getItemAt(i).getUri() : data.getData();
                        try {
                            bitmapImage = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), imageUri);
                        } catch (IOException e) {
                            e.printStackTrace();
                            // An image that cannot be read is skipped, and the rest are still
                            // encoded.
                            continue;
                        }
                        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                        // The same steps as the camera path: watermark, JPEG at quality 50, then
                        // Base64 with NO_PADDING.
                        bitmapImage = Common_Functions.WaterMark(bitmapImage, getString(R.string.watermark));
                        bitmapImage.compress(Bitmap.CompressFormat.JPEG, 50, bytes);
                        byte[] imageBytes = bytes.toByteArray();
                        size = imageBytes.length / 1024;
                        String encoded = Base64.encodeToString(imageBytes, Base64.NO_PADDING);
                        imagesSelectedFinal.add(encoded);
                        imgStr.append(encoded).append(",");
                    }
                }

                // If an upload is already running, this call sends nothing. The new selection
                // stays in imagesSelectedFinal for the upload button.
                if (objAsyncUploadImage == null) {
                    objAsyncUploadImage = new AsyncUploadImage();
                    objAsyncUploadImage.execute();
                }
            }
            super.onActivityResult(requestCode, resultCode, data);
        }catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    /**
     * Shows a blocking dialog, posts the form parameters through JSONParser on a background
     * thread, and then parses the reply on the UI thread. The parsed reply is passed from
     * doInBackground to onPostExecute through the json field.
     */
    private class AsyncUploadImage extends AsyncTask<String, String, String> {


        JSONObject json = null;
        ProgressDialog pDialog = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Please Wait...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... args) {
            try {
                String url = getString(R.string.img_upld);
                Debugger.debugE("URLCHECK : "+url);

                HashMap<String,String>param=new HashMap<>();
                // When AppPref holds a shop id, it is sent as user_type_id together with user_type
                // "4".
                if (new AppPref(getContext()).getShopId() != null) {
                    param.put("user_type_id", new AppPref(getContext()).getShopId());
                    param.put("user_type", "4");
                } else {
                    new AppPref(getContext()).getAgentId();
                }
                param.put("device_type", "1");
                param.put("shop_id", shop_id);
                param.put("caption", "");
                param.put("imageflag", image_type);
                // Each image is also sent under its own key. For example, three images give
                // photo_count "3" and the keys photo_0, photo_1 and photo_2.
                param.put("photo_count", String.valueOf(imagesSelectedFinal.size()));
                for (int i = 0; i < imagesSelectedFinal.size(); i++) {
                    param.put("photo_"+i, imagesSelectedFinal.get(i));
                }
                // All images joined by commas with the trailing comma removed. If imgStr is empty,
                // substring(0, -1) throws, json stays null, and onPostExecute shows the retry
                // message.
                param.put("photo", imgStr.toString().substring(0,imgStr.length()-1));
                // Any exception in this method leaves json null, which onPostExecute reports as an
                // upload problem.
                json = new JSONParser().performPostServiceCall(url, param);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            try {

                JSONObject jsonObject = json;
                if (jsonObject != null) {
                    try {
                        String response_code = json.getString("response_code");
                        if (json.getString("response_code").equals("1")) {
                            JSONArray jsonArray = new JSONArray(json.getString("data"));
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                UploadImage uploadImage = new UploadImage();
                                uploadImage.setGallery_id(Integer.parseInt(jsonObject1.getString("gallery_id")));
                                uploadImage.setImage_name(jsonObject1.getString("image_name"));

                                uploadImage.setImage_type(Integer.parseInt(image_type));
                                uploadImage.setShop_id(Integer.parseInt(shop_id));
                                uploadImage.setUpload_type(0);
                                // When the list already has items, each new entry is inserted at
                                // index 0 of both the list and the adapter, so a reply [X, Y]
                                // added to [A] gives [Y, X, A]. When the list is empty, entries
                                // are appended in reply order.
                                if (original_list_item != null && original_list_item.size() > 0) {
                                    original_list_item.add(0, uploadImage);
                                    objDynamicAdapter.add(0, uploadImage);
                                } else {
                                    original_list_item.add(uploadImage);
                                    objDynamicAdapter.add(uploadImage);
                                }

                            }
                            tv_done_switching.setVisibility(View.VISIBLE);
                            setVariablesToDefault();
                        } else if (json.getString("response_code").equals("0")) {
                            // Code "0" shows the server's message. Any other code is ignored
                            // without a message.
                            Common_Functions.showOkDialogCancelableFalse(json.getString("message"), getActivity());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    Common_Functions.showOkDialogCancelableFalse("Problem in Uploading Image. Please Try again", getActivity());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Dismissed after every branch. Clearing the field allows the next upload to start.
            pDialog.dismiss();

            objAsyncUploadImage = null;
        }

    }

    /**
     * Builds {"images":[...]} from switched_item_list, with gallery_id, image_name,
     * image_large_name and image_type for each entry. It posts this as JSON through Apache
     * HttpClient, stores the raw reply in the response field, and interprets it on the UI thread.
     */
    private class AsyncUploadChangedImages extends AsyncTask<String, String, String> {


        JSONObject json = null;
        ProgressDialog pDialog = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Please Wait...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... param) {
            try {

                // Reset first so that a failed request leaves an empty string, which onPostExecute
                // reports as a problem.
                response = "";
                String url = getString(R.string.webservice_dotnet) + getString(R.string.UpdatePhotoShopByPartner);
                HttpClient httpclient = new DefaultHttpClient();
                HttpPost httpPost = new HttpPost(url);
                JSONObject obj = new JSONObject();

                try {
                    JSONArray jsonArr = new JSONArray();
                    for (int i = 0; i < switched_item_list.size(); i++) {
                        JSONObject m = new JSONObject();
                        m.put("gallery_id", switched_item_list.get(i).getGallery_id());
                        m.put("image_name", switched_item_list.get(i).getImage_name());
                        m.put("image_large_name", switched_item_list.get(i).getImage_large_url());
                        // The key image_type carries the item's upload type, not the screen's
                        // image_type.
                        m.put("image_type", switched_item_list.get(i).getUpload_type());
                        jsonArr.put(m);
                    }
                    obj.put("images", jsonArr);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    String userJSON = obj.toString();
                    StringEntity se = new StringEntity(userJSON, "UTF8");
                    httpPost.setEntity(se);
                    httpPost.setHeader("Content-type", "application/json");
                    HttpResponse httpResponse = httpclient.execute(httpPost);
                    response = EntityUtils.toString(httpResponse.getEntity());
                    Debugger.debugE("Response : " + response);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // The client is created for this one request, so its connection manager is
                    // shut down whether or not the call succeeded.
                    httpclient.getConnectionManager().shutdown();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                pDialog.dismiss();

                // A null reply, the literal text "null" or a blank reply all count as failure.
                if (response != null && !response.equals("null") && response.toString().trim().length() > 0) {
                    try {
                        json = new JSONObject(response);
                        String response_code = json.getString("response_code");
                        if (json.getString("response_code").equals("1")) {
                            // From a back path (from == 0) the screen closes. From the arrange
                            // button, the adapter's current order becomes the new baseline, so the
                            // next comparison starts from it.
                            if (from == 0) {
                                CloseActivity();
                            } else {
                                original_list_item.clear();
                                original_list_item.addAll(objDynamicAdapter.getItems());
                            }
                        } else if (json.getString("response_code").equals("0")) {
                            Common_Functions.showOkDialogCancelableFalse(json.getString("message"), getActivity());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Common_Functions.showOkDialogCancelableFalse("Problem in Uploading Image. Please Try again", getActivity());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            pDialog.dismiss();

            // Clearing the field lets the arrange button or dialogConfirm start another reorder
            // upload.
            objAsyncUploadChangedImages = null;
        }

    }


    /**
     * Ends the screen. Success paths and dialogConfirm call this.
     */
    private void CloseActivity() {
        finish();
    }

    /**
     * Returns this activity so the inner task classes and listeners can pass it where an Activity
     * is needed.
     */
    private Activity getActivity() {
        return PartnersAddImages.this;
    }

    /**
     * Returns the same activity as getActivity. It is used wherever a Context or Activity is
     * required, including permission requests.
     */
    private Activity getContext() {
        return PartnersAddImages.this;
    }
}
