/*
 * Lets a restaurant owner build a set of menu images by combining images already on the server
 * with new ones from the camera or gallery, then uploads the new ones and moves on to
 * ItemImageActivity. On creation the grid adapter is set up and getImages loads the server images.
 * Camera and gallery results are added as Datum entries whose imageName is "local", while server
 * entries keep their galleryId. menuItemList is the shared list that each source appends to and
 * that is pushed into MenuItemAdapter, whose own list is what deletion and upload read. Save and
 * continue runs UploadImageAsyncClass, which converts the local images with getBase64 and posts
 * them with shop parameters; success, an empty payload or Skip each record screen 5 and forward
 * the openHours extra.
 */
package com.raltafen.foodchow.rms.Activities.ResturantAdd;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.raltafen.foodchow.rms.APIClient.AppPreference;
import com.raltafen.foodchow.rms.APIClient.RetrofitClient;
import com.raltafen.foodchow.rms.Adapters.ResturantAdd.MenuItemAdapter;
import com.raltafen.foodchow.rms.Animation.GridSpacingItemDecoration;
import com.raltafen.foodchow.rms.AppPref;
import com.raltafen.foodchow.rms.CustomViews.Textviews.RegularTextview;
import com.raltafen.foodchow.rms.Interfaces.OnItemClickListner;
import com.raltafen.foodchow.rms.Interfaces.RetrofitService;
import com.raltafen.foodchow.rms.Models.CommonResponse;
import com.raltafen.foodchow.rms.Models.ImageResponse;
import com.raltafen.foodchow.rms.R;
import com.raltafen.foodchow.rms.Utils.BaseActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MenuImageActivity extends BaseActivity implements OnItemClickListner {


    /**
     * Request code for the gallery chooser; the camera uses 1234, and onActivityResult tells the
     * two results apart by these values.
     */
    private static final int GALLERY_REQUEST_CODE = 101;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.ivResturant)
    ImageView ivResturant;
    @BindView(R.id.llAddImages)
    LinearLayout llAddImages;
    @BindView(R.id.tvSaveAndContinue)
    TextView tvSaveAndContinue;
    @BindView(R.id.llCamera)
    LinearLayout llCamera;
    @BindView(R.id.llGallery)
    LinearLayout llGallery;
    @BindView(R.id.llBottomBar)
    LinearLayout llBottomBar;
    @BindView(R.id.crMain)
    CoordinatorLayout crMain;
    @BindView(R.id.llMenuSelect)
    LinearLayout llMenuSelect;

    @BindView(R.id.rvMenuItem)
    RecyclerView rvMenuItem;

    private MenuItemAdapter menuItemAdapter;

    @BindView(R.id.tvSkip)
    RegularTextview tvSkip;

    /**
     * Collects images from the server load, the camera and the gallery in arrival order and is
     * handed whole to the adapter after each addition; removals happen on the adapter's list
     * instead.
     */
    private List<ImageResponse.Datum> menuItemList = new ArrayList<>();
    /**
     * Last file path read from the MediaStore DATA column of a picked image; it keeps its previous
     * value when that column is absent.
     */
    private String imageEncoded;
    /**
     * Recreated on each gallery result and filled with one path per item of a multiple selection.
     */
    private ArrayList<String> imagesEncodedList;
    /**
     * File URI the camera is asked to write to; it is saved across recreation so the capture
     * result can still locate the photo.
     */
    private Uri mImageCaptureUri;
    private AppPref appPreference;
    /**
     * openHours extra from the previous screen, passed on unchanged to ItemImageActivity.
     */
    String opn;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_image);
        // Binding must come before setAdapter, which reads rvMenuItem.
        ButterKnife.bind(this);
        appPreference = new AppPref(this);
        // The adapter must exist before getImages runs, because its callback adds server images to
        // it.
        setAdapter();

        opn = getIntent().getStringExtra("openHours");
        System.out.println("TESTHOURS: Menu" + opn);
        getImages();
        setToolBarName("Menu Images");
        // Restores the camera URI if the activity was recreated while the camera app was in front.
        if (savedInstanceState != null) {
            mImageCaptureUri = savedInstanceState.getParcelable("mImageCaptureUri");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Without this, a recreated activity would receive the capture result with a null URI and
        // add an entry with no image.
        outState.putParcelable("mImageCaptureUri", mImageCaptureUri);
    }


    /**
     * Sets up a three-column vertical grid with 3 dp spacing; the activity is both context and
     * click listener, so taps and delete requests come back through onItemClick.
     */
    public void setAdapter() {
        menuItemAdapter = new MenuItemAdapter(this, this::onItemClick);
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        rvMenuItem.setLayoutManager(layoutManager);
        rvMenuItem.setNestedScrollingEnabled(false);
        rvMenuItem.setHasFixedSize(true);
        // Keeps up to 20 off-screen item views ready instead of rebinding them.
        rvMenuItem.setItemViewCacheSize(20);
        rvMenuItem.getItemAnimator().setChangeDuration(700);
        rvMenuItem.addItemDecoration(new GridSpacingItemDecoration(3, dpToPx(3), false));
        rvMenuItem.setAdapter(menuItemAdapter);
    }


    /**
     * Opens the camera/gallery bottom bar with a slide-up animation and hides Save and continue
     * while it is open; onActivityResult or the back button closes the bar again.
     */
    @OnClick(R.id.llAddImages)
    public void setLlAddImagesClick() {
        llBottomBar.setVisibility(View.VISIBLE);
        tvSaveAndContinue.setVisibility(View.GONE);
        Animation slideUp = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.slide_up);
        llBottomBar.startAnimation(slideUp);

    }

    @OnClick(R.id.llCamera)
    public void llCameraClick() {
        final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The output file sits in external storage and is named after the current time in
        // milliseconds, as tmp_avatar_<millis>.jpg, so each capture gets a new file.
        mImageCaptureUri = Uri.fromFile(new File(Environment
                .getExternalStorageDirectory(), "tmp_avatar_"
                + String.valueOf(System.currentTimeMillis()) + ".jpg"));

        // Below Android 7.0 the raw file URI is passed; from 7.0 on, file URIs can't be handed to
        // another app, so the same file is wrapped in a FileProvider content URI with authority
        // "<package>.provider", which has to match a provider declared for the app.
        // mImageCaptureUri stays the file URI in both cases.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
        } else {
            File file = new File(mImageCaptureUri.getPath());
            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                    FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".provider", file));
        }
        try {
            intent.putExtra("return-data", true);
            // 1234 is the request code that onActivityResult matches for captures.
            startActivityForResult(intent, 1234);

        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }

    }

    @OnClick(R.id.llGallery)
    public void addGallery() {
        pickFromGallery();
    }

    /**
     * Requests JPEG or PNG images with multiple selection allowed; setting ACTION_GET_CONTENT last
     * replaces ACTION_PICK, and the chooser lets the user pick the source app.
     */
    private void pickFromGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/jpeg", "image/png"});
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), GALLERY_REQUEST_CODE);
    }

    /**
     * Routes gallery and camera results into menuItemList, refreshes the adapter and reveals the
     * grid. A cancelled or unmatched result shows "You haven't picked Image", and any exception
     * along the way shows "Something went wrong".
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            if (requestCode == GALLERY_REQUEST_CODE && resultCode == RESULT_OK && null != data) {
                String[] filePathColumn = {MediaStore.Images.Media.DATA};
                imagesEncodedList = new ArrayList<String>();
                // A single pick arrives through getData; several picks leave getData null and
                // arrive as ClipData, so both branches are needed.
                if (data.getData() != null) {

                    Uri mImageUri = data.getData();
                    // The query only fills imageEncoded with the file path; the list entry itself
                    // stores the content URI.
                    Cursor cursor = getContentResolver().query(mImageUri,
                            filePathColumn, null, null, null);
                    try {
                        // Move to first row
                        cursor.moveToFirst();

                        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                        if (columnIndex >= 0) {
                            imageEncoded = cursor.getString(columnIndex);
                        }
                    } finally {
                        cursor.close();
                    }
                    // "local" marks an entry that exists only on the device: setbitmap uploads
                    // only these, and onItemClick removes them without a server call.
                    ImageResponse.Datum imageData = new ImageResponse().getInstance();
                    imageData.imageName = "local";
                    imageData.setImageURL(mImageUri);
                    menuItemList.add(imageData);

                } else {
                    if (data.getClipData() != null) {
                        ClipData mClipData = data.getClipData();
                        // Each selected item becomes its own local entry; for example, three
                        // selected images add three entries and three paths.
                        for (int i = 0; i < mClipData.getItemCount(); i++) {

                            ClipData.Item item = mClipData.getItemAt(i);
                            Uri uri = item.getUri();
                            ImageResponse.Datum imageData = new ImageResponse().getInstance();
                            imageData.imageName = "local";
                            imageData.setImageURL(uri);
                            menuItemList.add(imageData);
                            Cursor cursor = getContentResolver().query(uri, filePathColumn, null, null, null);
                            try {
                                cursor.moveToFirst();

                                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                                if (columnIndex >= 0) {
                                    imageEncoded = cursor.getString(columnIndex);
                                }
                                imagesEncodedList.add(imageEncoded);
                            } finally {
                                cursor.close();
                            }
                        }
                    }
                }
                // Once an image exists, the empty-state panel gives way to the grid and the Save
                // and continue button.
                llMenuSelect.setVisibility(View.GONE);
                tvSaveAndContinue.setVisibility(View.VISIBLE);
                rvMenuItem.setVisibility(View.VISIBLE);
                menuItemAdapter.addAll(menuItemList);

            } else if (requestCode == 1234 && resultCode == RESULT_OK) {
                ImageResponse.Datum imageData = new ImageResponse().getInstance();
                imageData.imageName = "local";
                imageData.setImageURL(mImageCaptureUri);
                menuItemList.add(imageData);
                llMenuSelect.setVisibility(View.GONE);
                tvSaveAndContinue.setVisibility(View.VISIBLE);
                rvMenuItem.setVisibility(View.VISIBLE);
                menuItemAdapter.addAll(menuItemList);

            } else {
                Toast.makeText(this, "You haven't picked Image", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            Toast.makeText(this, "Something went wrong", Toast.LENGTH_LONG).show();
        }
        // The bar is hidden whatever the outcome, so it never stays open after returning from the
        // picker or camera.
        llBottomBar.setVisibility(View.GONE);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The first back press only closes an open bottom bar; the next one leaves the screen.
     */
    @Override
    public void onBackPressed() {
        if (llBottomBar.getVisibility() == View.VISIBLE) {
            llBottomBar.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * View code 110022 reopens the bottom bar together with Save and continue; -1 removes the item
     * at pos.
     */
    @Override
    public void onItemClick(int pos, int view) {
        if (view == 110022) {
            llBottomBar.setVisibility(View.VISIBLE);
            tvSaveAndContinue.setVisibility(View.VISIBLE);
        } else if (view == -1) {
            // Local images are only removed from the list; uploaded ones are also deleted on the server
            if (menuItemAdapter.getList().get(pos).imageName.contains("local")) {
                menuItemAdapter.getList().remove(pos);
                menuItemAdapter.notifyDataSetChanged();
            } else {
                // The galleryId is read before remove(pos) shifts later items down, and the entry
                // is removed at once without waiting for the server's answer.
                deleteImage(menuItemAdapter.getList().get(pos).galleryId);
                menuItemAdapter.getList().remove(pos);
                menuItemAdapter.notifyDataSetChanged();
            }
        }
    }


    /**
     * Calls super.onBackPressed directly, so the back arrow leaves the screen even while the
     * bottom bar is open.
     */
    @OnClick(R.id.ivBack)
    public void ivBackClick() {
        super.onBackPressed();
    }

    @OnClick(R.id.tvSaveAndContinue)
    public void onViewClicked() {
        // The AsyncTask moves the bitmap decoding and encoding in setbitmap off the UI thread.
        new UploadImageAsyncClass().execute();
    }

    /**
     * Builds the upload payload from the adapter's list, skipping server entries; each local image
     * is decoded from its URI and converted with getBase64. Keys are numbered only over successful
     * decodes: with three local images where the second fails to load, the map holds photo_0 and
     * photo_1. An empty map means there is nothing to upload.
     */
    public Map<String, String> setbitmap() {

        Map<String, String> photos = new HashMap<>();
        List<ImageResponse.Datum> imageList = menuItemAdapter.getList();

        List<String> bitmapList = new ArrayList<>();
        for (int i = 0; i < imageList.size(); i++) {
            if (imageList.get(i).imageName.contains("local")) {
                Bitmap bitmap = null;
                try {
                    bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), imageList.get(i).getImageURL());
                } catch (IOException e) {
                    Log.e("Exception = ", e.getMessage());
                }
                if (bitmap != null)
                    bitmapList.add(getBase64(bitmap));
            }
        }


        for (int i = 0; i < bitmapList.size(); i++) {
            photos.put("photo_" + i, bitmapList.get(i));
        }
        return photos;
    }

    private class UploadImageAsyncClass extends AsyncTask<Void, Integer, String> {

        /**
         * With an empty list nothing is sent and the progress shown in onPreExecute is closed
         * here; otherwise uploadImage enqueues the request, and its callbacks close the progress.
         * The return value is unused.
         */
        @Override
        protected String doInBackground(Void... voids) {
            if (menuItemAdapter.getList().size() == 0) {
                // Toasts and the progress dialog must be handled on the UI thread
                runOnUiThread(() -> {
                    dismissProgress();
                    Toast.makeText(MenuImageActivity.this, "Select Menu Image  for your resturant", Toast.LENGTH_LONG).show();
                });
            } else {
                Map<String, String> file = setbitmap();
                uploadImage(file);
            }
            return null;
        }


        @Override
        protected void onPreExecute() {
            String title = "";
            showProgress(title);
        }

        /**
         * Left empty because completion is handled in the Retrofit callbacks, not here.
         */
        @Override
        protected void onPostExecute(String result) {

        }
    }

    /**
     * Loads the shop's stored images using the shop id and the fixed arguments "1" and "0"; the
     * progress is closed on success and on failure.
     */
    public void getImages() {
        String title = "";
        showProgress(title);

        Call<ResponseBody> call = RetrofitClient.createService(RetrofitService.class).getImages("https://rms.example/api/RestaurantRMS/GetImagesByShopWD", appPreference.getShopId(), "1", "0");
        Log.e("menu image =", "URL: " + call.request().url().toString());
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                if (response.body() != null) {
                    try {
                        // The server returns nested JSON as escaped strings; unwrap it before parsing
                        String result = response.body().string();
                        // For example, {"data":"[{\"id\":1}]"} loses the quotes around the array
                        // and then every backslash, becoming {"data":[{"id":1}]}.
                        result = result.replace("\"[", "[");
                        result = result.replace("]\"", "]");
                        result = result.replace("\\\"{", "{");
                        result = result.replace("}\\\"", "}");
                        result = result.replaceAll("\\\\", "");
                        Gson gson = new GsonBuilder().serializeNulls().create();
                        Log.e("log ", "onResponse: " + result);
                        ImageResponse imageResponse = gson.fromJson(result, new TypeToken<ImageResponse>() {
                        }.getType());

                        // Only a non-empty result switches the screen to the grid; otherwise the
                        // empty-state panel stays, and parse errors are logged without changing
                        // the screen.
                        if (imageResponse.data != null && imageResponse.data.size() > 0) {
                            menuItemList.addAll(imageResponse.data);
                            menuItemAdapter.addAll(menuItemList);
                            llMenuSelect.setVisibility(View.GONE);
                            rvMenuItem.setVisibility(View.VISIBLE);
                            tvSaveAndContinue.setVisibility(View.VISIBLE);

                        }

                    } catch (Exception e) {
                        Log.e("Exception = ", e.getMessage());
                    }
                }

                dismissProgress();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                dismissProgress();
            }
        });
    }


    /**
     * Sends galleryId to the delete endpoint and shows the server's message as a toast; on failure
     * only the progress is closed, and onItemClick has already updated the list either way.
     */
    public void deleteImage(String galleryId) {
        String title = "";
        showProgress(title);

        Call<ResponseBody> call = RetrofitClient.createService(RetrofitService.class).deleteImage("https://rms.example/api/RestaurantRMS/DeleteRestaurantImagesByIdRMS", galleryId);
        Log.e("menu image =", "URL: " + call.request().url().toString());
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                if (response.body() != null) {
                    try {
                        String result = response.body().string();
                        Gson gson = new GsonBuilder().serializeNulls().create();
                        Log.e("log ", "onResponse: " + result);
                        CommonResponse imageResponse = gson.fromJson(result, new TypeToken<CommonResponse>() {
                        }.getType());
                        Toast.makeText(getApplicationContext(), imageResponse.message, Toast.LENGTH_LONG).show();

                    } catch (Exception e) {
                        Log.e("Exception = ", e.getMessage());
                    }
                }

                dismissProgress();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                dismissProgress();
            }
        });


    }


    /**
     * With at least one photo, posts the fixed parameters, the shop id and the photo_N entries as
     * one form map; photo_count is the size of the whole adapter list, server entries included.
     */
    public void uploadImage(Map<String, String> photos) {

        if (photos.size() > 0) {


            RetrofitService retrofitService = RetrofitClient.createService(RetrofitService.class);


            Map<String, String> params = new HashMap<String, String>();

            params.put("user_type_id", "1");
            params.put("device_type", "1");
            params.put("shop_id", appPreference.getShopId());
            params.put("imageflag", "1");
            params.put("caption", "");
            params.put("photo_count", "" + menuItemAdapter.getList().size());
            params.put("user_type", "1");
            params.put("partner_id", "0");
            params.putAll(photos);

            Call<ResponseBody> call = retrofitService.uploadImage("https://rms.example/rms_phpservices/upload_restaurant_photos-multiple-android.php", params);
            Log.e("menu image =", "URL: " + call.request().url().toString() + ".... params = " + params.toString());
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                    if (response.body() != null) {
                        try {

                            String result = response.body().string();
                            Gson gson = new GsonBuilder().serializeNulls().create();
                            Log.e("log ", "onResponse: " + result);
                            ImageResponse imageResponse = gson.fromJson(result, new TypeToken<ImageResponse>() {
                            }.getType());
                            // Navigation happens only when the message contains "success" in any
                            // letter case; otherwise the user stays here with the progress closed.
                            if (imageResponse.message.toLowerCase().contains("success")) {
                                // Same hand-off as the empty-payload branch and Skip: record
                                // screen 5, then open ItemImageActivity with the openHours value.
                                new AppPreference(getApplicationContext()).setScreen(5);
                                Intent intent = new Intent(MenuImageActivity.this, ItemImageActivity.class);
                                intent.putExtra("openHours", String.valueOf(opn));
                                startActivity(intent);
                            }
                            dismissProgress();

                        } catch (Exception e) {
                            Log.e("Exception = ", e.getMessage());
                            dismissProgress();
                        }
                    } else {
                        dismissProgress();
                    }

                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    Log.e("Failure:- ", t.getLocalizedMessage());
                    dismissProgress();
                }
            });
        } else {
            // No local image was encoded, for example when every entry came from the server, so
            // the app moves on without a request.
            new AppPreference(getApplicationContext()).setScreen(5);
            Intent intent = new Intent(MenuImageActivity.this, ItemImageActivity.class);
            intent.putExtra("openHours", String.valueOf(opn));
            startActivity(intent);
            dismissProgress();

        }
    }

    @OnClick(R.id.tvSkip)
    public void tvSkipClick() {
        new AppPreference(getApplicationContext()).setScreen(5);
        Intent intent = new Intent(MenuImageActivity.this, ItemImageActivity.class);
        intent.putExtra("openHours", String.valueOf(opn));
        startActivity(intent);
    }
}
