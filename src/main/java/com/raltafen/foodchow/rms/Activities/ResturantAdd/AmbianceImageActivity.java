/*
 * Runs the shop-image step of a restaurant setup flow. On start it fetches the images already on
 * the server into a three-column grid. The user can then add photos from the gallery (one or
 * several) or the camera, or delete entries. menuItemList collects server entries and local picks,
 * and each change hands the whole list to the adapter. The adapter's list then drives deletion and
 * upload. Local entries are tagged with imageName "local". On save, only those are decoded,
 * base64-encoded and posted. The flow then moves on to SelectWorkingTimeActivity with the
 * openHours extra, as the skip button also does.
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
import com.raltafen.foodchow.rms.Adapters.ResturantAdd.ItemImageAdapter;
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

public class AmbianceImageActivity extends BaseActivity implements OnItemClickListner {
    /**
     * Tells gallery results apart from camera results in onActivityResult; camera results use
     * 1234.
     */
    private static final int GALLERY_REQUEST_CODE = 101;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvSkip)
    RegularTextview tvSkip;
    @BindView(R.id.llAddImages)
    LinearLayout llAddImages;
    @BindView(R.id.ivResturant)
    ImageView ivResturant;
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
    @BindView(R.id.rvItems)
    RecyclerView rvItems;
    /**
     * Read from the launching intent and passed on through String.valueOf. A null extra therefore
     * arrives at the next screen as the text "null".
     */
    String openHours;
    // fields
    private ArrayList<String> imagesEncodedList;
    /**
     * Holds the DATA column value of the most recently queried image and is overwritten for each
     * one. Display and upload use the URI instead.
     */
    private String imageEncoded;
    private ItemImageAdapter ItemImageAdapter;
    /**
     * Grows with server images and every local pick. It is never cleared here, so each addAll call
     * passes everything collected so far.
     */
    private List<ImageResponse.Datum> menuItemList = new ArrayList<>();
    /**
     * File URI the camera writes into. It is kept in a field so the camera result can add it to
     * the grid, and it is saved in instance state.
     */
    private Uri mImageCaptureUri;
    private AppPref appPreference;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setAdapter must run before getImages, because the fetch callback calls
        // ItemImageAdapter.addAll. appPreference must exist before it, because the request needs
        // the shop id.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ambiance_image);
        ButterKnife.bind(this);
        appPreference = new AppPref(this);
        setAdapter();
        openHours = getIntent().getStringExtra("openHours");
        setToolBarName("Ambience Images");
        //set From Api
        getImages();
        // The camera app may run while this activity is destroyed and recreated. Without restoring
        // the URI here, a camera result would add a null URI.
        if (savedInstanceState != null) {
            mImageCaptureUri = savedInstanceState.getParcelable("mImageCaptureUri");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Persists the pending capture target so that the restore in onCreate can find it.
        outState.putParcelable("mImageCaptureUri", mImageCaptureUri);
    }

    // to set Adapter
    public void setAdapter() {
        // The adapter reports add and delete taps back through onItemClick.
        ItemImageAdapter = new ItemImageAdapter(this, this::onItemClick);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        rvItems.setLayoutManager(layoutManager);
        rvItems.setNestedScrollingEnabled(false);
        rvItems.setHasFixedSize(true);
        rvItems.setItemViewCacheSize(20);
        rvItems.getItemAnimator().setChangeDuration(700);
        // The decoration's span count of 3 has to match the layout manager's three columns.
        rvItems.addItemDecoration(new GridSpacingItemDecoration(3, dpToPx(3), false));
        rvItems.setAdapter(ItemImageAdapter);
    }

    @OnClick(R.id.llAddImages)
    public void setLlAddImagesClick() {
        // Opens the camera/gallery bar with a slide-up animation and hides the save button while a
        // source is being chosen.
        llBottomBar.setVisibility(View.VISIBLE);
        tvSaveAndContinue.setVisibility(View.GONE);
        Animation animation = AnimationUtils.loadAnimation(
                getApplicationContext(),
                R.anim.slide_up
        );
        llBottomBar.startAnimation(animation);
    }

    @OnClick(R.id.llGallery)
    public void addGallery() {
        pickFromGallery();
    }

    // user can pick multiple images
    private void pickFromGallery() {

        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        String[] mimeTypes = {"image/jpeg", "image/png"};
        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);

        // With multiple selection allowed, one image comes back in getData and several come back
        // in ClipData. onActivityResult handles both shapes.
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);

        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), GALLERY_REQUEST_CODE);

    }

    @OnClick(R.id.llCamera)
    public void llCameraClick() {
        Intent takePicture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The current millisecond time in the name gives each capture a new file, such as
        // tmp_avatar_<millis>.jpg, under external storage.
        mImageCaptureUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(),
                "tmp_avatar_" + String.valueOf(System.currentTimeMillis()) + ".jpg"));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            File mPhotoFile = new File(mImageCaptureUri.getPath());
            Uri photoURI = FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".provider", mPhotoFile);
            takePicture.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);

        } else {

            takePicture.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
        }

        try {

            takePicture.putExtra("return-data", true);
            // 1234 is the request code that onActivityResult checks for camera results.
            startActivityForResult(takePicture, 1234);
        } catch (ActivityNotFoundException e) {
            // If no app can take a picture, the exception is only printed and the bottom bar stays
            // open.
            e.printStackTrace();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any exception while handling the result ends in a generic toast. The bottom bar is
        // hidden afterwards in every case, including cancellation.
        try {
            // When an Image is picked
            if (requestCode == GALLERY_REQUEST_CODE && resultCode == RESULT_OK
                    && null != data) {
                // Get the Image from data
                String[] filePathColumn = {MediaStore.Images.Media.DATA};
                // Creates an ArrayList to contain the imagesEncoded
                imagesEncodedList = new ArrayList<String>();
                // A single pick arrives in getData. Only when that is null is ClipData read for a
                // multi-selection.
                if (data.getData() != null) {

                    Uri mImageUri = data.getData();

                    // Get the cursor
                    Cursor cursor = getContentResolver().query(mImageUri,
                            filePathColumn, null, null, null);
                    try {
                        // Move to first row
                        cursor.moveToFirst();

                        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                        // getColumnIndex returns -1 when the provider lacks the DATA column. In
                        // that case imageEncoded becomes null instead of the read throwing.
                        imageEncoded = columnIndex >= 0 ? cursor.getString(columnIndex) : null;
                    } finally {
                        cursor.close();
                    }

                    // The "local" tag marks the entry as not yet uploaded. onItemClick and
                    // setbitmap both branch on it.
                    ImageResponse.Datum datum = new ImageResponse().getInstance();
                    datum.imageName = "local";
                    datum.setImageURL(mImageUri);
                    //adding images to list
                    menuItemList.add(datum);
                } else {
                    if (data.getClipData() != null) {
                        ClipData mClipData = data.getClipData();
                        //loop to handle the multiple image selection
                        for (int i = 0; i < mClipData.getItemCount(); i++) {

                            ClipData.Item item = mClipData.getItemAt(i);
                            Uri uri = item.getUri();
                            ImageResponse.Datum datum = new ImageResponse().getInstance();
                            datum.imageName = "local";
                            datum.setImageURL(uri);
                            //adding images to list
                            menuItemList.add(datum);
                            // Get the cursor
                            Cursor cursor = getContentResolver().query(uri, filePathColumn, null, null, null);
                            try {
                                // Move to first row
                                cursor.moveToFirst();

                                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                                imageEncoded = columnIndex >= 0 ? cursor.getString(columnIndex) : null;
                                // Only the multi-select branch fills imagesEncodedList; the
                                // single-pick branch just sets imageEncoded.
                                imagesEncodedList.add(imageEncoded);
                            } finally {
                                cursor.close();
                            }

                        }
                    }
                }
                // After a successful pick, the empty-state view gives way to the grid and the save
                // button.
                llMenuSelect.setVisibility(View.GONE);
                tvSaveAndContinue.setVisibility(View.VISIBLE);
                rvItems.setVisibility(View.VISIBLE);
                // Passes the full accumulated list, meaning server entries plus every local pick
                // so far.
                ItemImageAdapter.addAll(menuItemList);


            } else if (requestCode == 1234 && resultCode == RESULT_OK) {
                String[] filePathColumn = {MediaStore.Images.Media.DATA};
                ImageResponse.Datum datum = new ImageResponse().getInstance();
                datum.imageName = "local";
                // Uses the capture URI set before the camera launched. After recreation this
                // depends on the restore in onCreate.
                datum.setImageURL(mImageCaptureUri);
                //adding images to list
                menuItemList.add(datum);

                llMenuSelect.setVisibility(View.GONE);
                tvSaveAndContinue.setVisibility(View.VISIBLE);
                rvItems.setVisibility(View.VISIBLE);
                ItemImageAdapter.addAll(menuItemList);

            } else {
                // Reached on a cancelled pick or capture, or on any other request code.
                Toast.makeText(this, "You haven't picked Image",
                        Toast.LENGTH_LONG).show();
            }

        } catch (Exception e) {
            Toast.makeText(this, "Something went wrong", Toast.LENGTH_LONG)
                    .show();

        }
        // Closes the picker bar after every result, whether the pick succeeded or not.
        llBottomBar.setVisibility(View.GONE);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open picker bar and leaves the screen only when the bar is already
        // hidden.
        if (llBottomBar.getVisibility() == View.VISIBLE) {
            llBottomBar.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @OnClick(R.id.ivBack)
    public void ivBackClick() {
        // The toolbar arrow skips the bar check above and always leaves the screen.
        super.onBackPressed();
    }

// add and delete clicks from the adapter
    @Override
    public void onItemClick(int position, int viewid) {
        // Adapter id 110022 reopens the picker bar with the save button visible. Id -1 deletes the
        // item at position, and other ids do nothing.
        if (viewid == 110022) {
            llBottomBar.setVisibility(View.VISIBLE);
            tvSaveAndContinue.setVisibility(View.VISIBLE);
        } else {
            if (viewid == -1) {
                // local images are only removed from the list
                if (ItemImageAdapter.getList().get(position).imageName.contains("local")) {
                    ItemImageAdapter.getList().remove(position);
                    ItemImageAdapter.notifyDataSetChanged();
                } else {
                    // Api call to delete Image
                    deleteImage(ItemImageAdapter.getList().get(position).galleryId);
                    ItemImageAdapter.getList().remove(position);
                    ItemImageAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    // call avsynctask
    @OnClick(R.id.tvSaveAndContinue)
    public void onViewClicked() {
        // Runs the upload in an AsyncTask so that bitmap decoding and base64 encoding happen off
        // the UI thread.
        new UploadImageAsyncClass().execute();
    }

    // converting local images to base64 strings
    public Map<String, String> setbitmap() {
        // Only "local" entries are decoded. Keys are numbered by position among the successfully
        // encoded images. For example, [server, local A, local B] yields photo_0=A and photo_1=B.
        Map<String, String> fileMap = new HashMap<>();
        List<ImageResponse.Datum> bitmaps = ItemImageAdapter.getList();
        List<String> images = new ArrayList<>();
        for (int i = 0; i < bitmaps.size(); i++) {
            Bitmap bitmap = null;
            if (bitmaps.get(i).imageName.contains("local")) {
                try {
                    bitmap = MediaStore.Images.Media.getBitmap(
                            getContentResolver(),
                            bitmaps.get(i).getImageURL());
                } catch (IOException e) {
                    // A failed decode is logged, and the image is skipped, so the photo_ keys stay
                    // contiguous.
                    Log.e("Exception = ", e.getMessage());
                }
                if (bitmap != null) {
                    images.add(getBase64(bitmap));
                }
            }
        }
        for (int i = 0; i < images.size(); i++) {
            fileMap.put("photo_" + i, images.get(i));
        }
        return fileMap;
    }

    // Api call
    public void uploadImage(Map<String, String> fileMap) {
        // An empty map means no local image was encoded. The request is skipped and the flow goes
        // straight to the next screen.
        if (fileMap.size() > 0) {
            RetrofitService retrofitService = RetrofitClient.createService(RetrofitService.class);
            Map<String, String> params = new HashMap<String, String>();
            params.put("user_type_id", "1");
            params.put("device_type", "1");
            params.put("shop_id", appPreference.getShopId());
            params.put("imageflag", "4");
            params.put("caption", "");
            // The count is the whole adapter list, server entries included. For example, 2 server
            // images and 1 local image send photo_count 3 with only photo_0.
            params.put("photo_count", "" + ItemImageAdapter.getList().size());
            params.put("user_type", "1");
            params.put("partner_id", "0");
            // The photo_N base64 entries travel in the same form map as the fixed fields.
            params.putAll(fileMap);
            Call<ResponseBody> observable = retrofitService.uploadImage("https://www.restaurant-app.example/rms_phpservices/upload_restaurant_photos-multiple-android.php", params);
            Log.e("menu image =", "URL: " + observable.request().url().toString() + ".... params = " + params.toString());
            observable.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // With no body, the user stays on this screen and only the progress dialog
                    // closes.
                    if (response.body() != null) {
                        try {
                            String responses = response.body().string();
                            Gson gson = new GsonBuilder().serializeNulls().create();
                            Log.e("log ", "onResponse: " + responses);
                            ImageResponse imageResponse = gson.fromJson(responses, new TypeToken<ImageResponse>() {
                            }.getType());
                            // Moves on only when the message contains "success", ignoring case.
                            // Any other message keeps the user here.
                            if (imageResponse.message.toLowerCase().contains("success")) {
                                AppPreference preference = new AppPreference(getApplicationContext());
                                // Records screen 7 in the preference before opening the next step,
                                // just as the empty-map and skip paths do.
                                preference.setScreen(7);
                                Intent intent = new Intent(AmbianceImageActivity.this, SelectWorkingTimeActivity.class);
                                intent.putExtra("openHours", String.valueOf(openHours));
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
                    dismissProgress();
                }
            });
        } else {
            AppPreference preference = new AppPreference(getApplicationContext());
            preference.setScreen(7);
            Intent intent = new Intent(AmbianceImageActivity.this, SelectWorkingTimeActivity.class);
            intent.putExtra("openHours", String.valueOf(openHours));
            startActivity(intent);
            dismissProgress();
        }
    }


    private class UploadImageAsyncClass extends AsyncTask<Void, Integer, String> {

        @Override
        protected String doInBackground(Void... voids) {
            // doInBackground runs on a worker thread, so the toast and dialog call are posted to
            // the UI thread.
            if (ItemImageAdapter.getList().size() == 0) {
                // toasts and the progress dialog need the UI thread
                runOnUiThread(() -> {
                    Toast.makeText(AmbianceImageActivity.this, "Select " + "Menu Image " + " for your resturant", Toast.LENGTH_LONG).show();
                    dismissProgress();
                });
            } else {
                // setbitmap does the heavy decoding here. uploadImage only enqueues the request,
                // so doInBackground returns right after, and the callbacks close the progress
                // dialog.
                uploadImage(setbitmap());
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            showProgress("");
        }

        @Override
        protected void onPostExecute(String s) {
        }
    }

    // To Get Already Update Image
    public void getImages() {
        showProgress("");
        RetrofitService retrofitService = RetrofitClient.createService(RetrofitService.class);
        // Requests the shop's images using the stored shop id and the fixed arguments "4" and "0".
        Call<ResponseBody> observable = retrofitService.getImages("https://www.restaurant-app.example/api/RestaurantRMS/GetImagesByShopWD", appPreference.getShopId(), "4", "0");
        Log.e("menu image =", "URL: " + observable.request().url().toString());
        observable.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.body() != null) {
                    try {
                        String responses = response.body().string();
                        //formatting json string
                        responses = responses.replace("\"[", "[");
                        responses = responses.replace("]\"", "]");
                        responses = responses.replace("\\\"{", "{");
                        responses = responses.replace("}\\\"", "}");
                        responses = responses.replaceAll("\\\\", "");
                        Gson gson = new GsonBuilder().serializeNulls().create();
                        Log.e("log ", "onResponse: " + responses);
                        ImageResponse imageResponse = gson.fromJson(responses, new TypeToken<ImageResponse>() {
                        }.getType());
                        // Only a non-empty data list switches the screen from the empty state to
                        // the grid.
                        if (imageResponse.data != null && imageResponse.data.size() > 0) {
                            // Server entries are kept in menuItemList, so later local picks are
                            // shown alongside them.
                            menuItemList.addAll(imageResponse.data);
                            ItemImageAdapter.addAll(menuItemList);
                            llMenuSelect.setVisibility(View.GONE);
                            rvItems.setVisibility(View.VISIBLE);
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

    // To delete image from server
    public void deleteImage(String imageId) {
        showProgress("");
        RetrofitService retrofitService = RetrofitClient.createService(RetrofitService.class);
        // Called after the caller has already removed the item from the list. The reply only
        // produces a toast of the server's message.
        Call<ResponseBody> observable = retrofitService.deleteImage("https://www.restaurant-app.example/api/RestaurantRMS/DeleteRestaurantImagesByIdRMS", imageId);
        Log.e("menu image =", "URL: " + observable.request().url().toString());
        observable.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.body() != null) {
                    try {
                        String responses = response.body().string();
                        Gson gson = new GsonBuilder().serializeNulls().create();
                        Log.e("log ", "onResponse: " + responses);
                        CommonResponse commonResponse = gson.fromJson(responses, new TypeToken<CommonResponse>() {
                        }.getType());
                        if (commonResponse != null && commonResponse.message != null) {
                            Toast.makeText(getApplicationContext(), commonResponse.message, Toast.LENGTH_LONG).show();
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

    @OnClick(R.id.tvSkip)
    public void tvSkipClick() {
        // Moves on without uploading anything. The step number and openHours are set just as on
        // the upload paths.
        AppPreference preference = new AppPreference(getApplicationContext());
        preference.setScreen(7);
        Intent intent = new Intent(AmbianceImageActivity.this, SelectWorkingTimeActivity.class);
        intent.putExtra("openHours", String.valueOf(openHours));
        startActivity(intent);
    }
}
