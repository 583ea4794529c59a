/*
 * Lets the user build a grid of item images for a restaurant setup step. At start, images already
 * stored on the server are fetched into menuItemList, and more can be added from the camera or
 * gallery as Datum entries tagged "local" that carry a content Uri. menuItemList is the shared
 * list handed to the adapter after each change, while deletions and uploads work on the adapter's
 * getList. Save and continue converts each local image to Base64 on a background task and posts
 * all of them with the shop id in one form request; a success message opens AmbianceImageActivity,
 * and skip opens it directly. The "openHours" extra received at start is passed on to that next
 * screen.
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

public class ItemImageActivity extends BaseActivity implements OnItemClickListner {

    /**
     * onActivityResult matches the gallery chooser's result on this code; the camera uses the
     * literal 1234 instead.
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
     * Where the camera app is asked to write its photo. It is set just before the camera launches
     * and read back when result 1234 arrives, so it is also saved across recreation.
     */
    private Uri mImageCaptureUri;
    private ItemImageAdapter ItemImageAdapter;
    private String imageEncoded;
    private ArrayList<String> imagesEncodedList;
    /**
     * Holds server images from getImages and locally picked ones, in the order they were added.
     */
    private List<ImageResponse.Datum> menuItemList = new ArrayList<>();
    private AppPref appPreference;
    /**
     * The "openHours" extra from the starting intent. It is forwarded through String.valueOf, so a
     * missing extra reaches the next screen as the text "null".
     */
    String opn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_item_image);
        ButterKnife.bind(this);
        appPreference = new AppPref(this);
        setToolBarName("Item Images");
        opn=getIntent().getStringExtra("openHours");
        setAdapter();
        // The server fetch starts before the saved camera Uri is restored. The two do not depend
        // on each other, because the Uri is only read when a camera result arrives.
        getImages();
        if (savedInstanceState != null) {
            mImageCaptureUri = savedInstanceState.getParcelable("mImageCaptureUri");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the pending camera file Uri if the activity is destroyed while the camera app is
        // in front, so onActivityResult can still add the photo.
        outState.putParcelable("mImageCaptureUri", mImageCaptureUri);
    }

    public void setAdapter() {
        ItemImageAdapter = new ItemImageAdapter(this, this);
        // Three columns. The spacing decoration below uses the same count of 3, so the gaps line
        // up with the grid.
        GridLayoutManager mLayoutManager = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        rvItems.setLayoutManager(mLayoutManager);
        rvItems.setNestedScrollingEnabled(false);
        rvItems.setHasFixedSize(true);
        rvItems.setItemViewCacheSize(20);
        // Item change animations in the grid run for 700 ms.
        rvItems.getItemAnimator().setChangeDuration(700);
        rvItems.addItemDecoration(new GridSpacingItemDecoration(3, dpToPx(3), false));
        rvItems.setAdapter(ItemImageAdapter);
    }

    @OnClick(R.id.llAddImages)
    public void setLlAddImagesClick() {

            // Opens the camera/gallery bar and hides save while a source is being chosen. Save
            // comes back once an image result is handled.
            llBottomBar.setVisibility(View.VISIBLE);
            tvSaveAndContinue.setVisibility(View.GONE);
            Animation bottomUp = AnimationUtils.loadAnimation(getApplicationContext(),
                    R.anim.slide_up);
            llBottomBar.startAnimation(bottomUp);

    }

    @OnClick(R.id.llCamera)
    public void llCameraClick() {
        final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Each shot gets a fresh name built from the current time in milliseconds, such as
        // tmp_avatar_<millis>.jpg, so earlier photos are not overwritten.
        mImageCaptureUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(),
                "tmp_avatar_" + String.valueOf(System.currentTimeMillis()) + ".jpg"));
        if (Build.VERSION.SDK_INT < 24) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
        } else {
            File newFile = new File(mImageCaptureUri.getPath());
            Uri contentUri = FileProvider.getUriForFile(getApplicationContext(),
                    getApplicationContext().getPackageName() + ".provider", newFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);

        }
        try {
            intent.putExtra("return-data", true);
            // If no camera app handles the intent, the ActivityNotFoundException is only logged
            // and nothing else happens.
            startActivityForResult(intent, 1234);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.llGallery)
    public void addGallery() {
                pickFromGallery();
    }

    private void pickFromGallery() {

        Intent gallery = new Intent(Intent.ACTION_PICK);
        gallery.setType("image/*");
        String[] mimeTypes = {"image/jpeg", "image/png"};
        gallery.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
        gallery.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        // ACTION_GET_CONTENT replaces the ACTION_PICK set at construction. The type and extras
        // stay, so several JPEG or PNG images can be chosen at once.
        gallery.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(gallery, "Select Picture"), GALLERY_REQUEST_CODE);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            // Three outcomes: a gallery result (101), a camera result (1234), or anything else,
            // such as a cancel, which shows a toast.
            if (requestCode == GALLERY_REQUEST_CODE && resultCode == RESULT_OK && data != null) {

                String[] filePathColumn = {MediaStore.Images.Media.DATA};

                imagesEncodedList = new ArrayList<>();
                // A single pick arrives in getData. A multi-pick arrives in getClipData instead,
                // with getData null.
                if (data.getData() != null) {

                    Uri mImageUri = data.getData();

                    // Get the cursor
                    Cursor cursor = getContentResolver().query(mImageUri,
                            filePathColumn, null, null, null);
                    try {
                        // Move to first row
                        cursor.moveToFirst();

                        // When the provider offers the DATA column, its path lands in
                        // imageEncoded. The grid item itself is kept by its content Uri, not by
                        // this path.
                        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                        if (columnIndex >= 0) {
                            imageEncoded = cursor.getString(columnIndex);
                        }
                    } finally {
                        cursor.close();
                    }

                    ImageResponse.Datum datum = new ImageResponse().getInstance();
                    // The "local" tag makes onItemClick and setbitmap treat the entry as not yet
                    // on the server.
                    datum.imageName = "local";
                    datum.setImageURL(mImageUri);
                    menuItemList.add(datum);
                } else {
                    if (data.getClipData() != null) {
                        ClipData mClipData = data.getClipData();
                        for (int i = 0; i < mClipData.getItemCount(); i++) {

                            ClipData.Item item = mClipData.getItemAt(i);
                            Uri uri = item.getUri();
                            ImageResponse.Datum datum = new ImageResponse().getInstance();
                            datum.imageName = "local";
                            datum.setImageURL(uri);
                            // The item is added before its cursor query. If a later query throws,
                            // the earlier items stay in menuItemList, and the catch below
                            // refreshes the adapter with them.
                            menuItemList.add(datum);
                            // Get the cursor
                            Cursor cursor = getContentResolver().query(uri, filePathColumn, null, null, null);
                            try {
                                // Move to first row
                                cursor.moveToFirst();
                                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                                if (columnIndex >= 0) {
                                    imageEncoded = cursor.getString(columnIndex);
                                }
                                // The path is added even when the column is missing; in that case
                                // the previous value of imageEncoded is added again.
                                imagesEncodedList.add(imageEncoded);
                            } finally {
                                cursor.close();
                            }

                        }

                    }
                }

                // Replaces the empty-state panel with the grid and brings back save.
                llMenuSelect.setVisibility(View.GONE);
                tvSaveAndContinue.setVisibility(View.VISIBLE);
                rvItems.setVisibility(View.VISIBLE);
                ItemImageAdapter.addAll(menuItemList);

            } else if (requestCode == 1234 && resultCode == RESULT_OK) {
                String[] filePathColumn = {MediaStore.Images.Media.DATA};
                ImageResponse.Datum datum = new ImageResponse().getInstance();
                datum.imageName = "local";
                // The camera wrote to the file Uri chosen in llCameraClick, so that Uri becomes
                // the new local entry without any cursor query.
                datum.setImageURL(mImageCaptureUri);
                menuItemList.add(datum);
                llMenuSelect.setVisibility(View.GONE);
                tvSaveAndContinue.setVisibility(View.VISIBLE);
                rvItems.setVisibility(View.VISIBLE);
                ItemImageAdapter.addAll(menuItemList);
            } else {
                Toast.makeText(this, "You haven't picked Image",
                        Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            ItemImageAdapter.addAll(menuItemList);
            Toast.makeText(this, "Something went wrong", Toast.LENGTH_LONG)
                    .show();
        }

        // Runs on every outcome, including cancel and failure, so the source bar always closes
        // after a result.
        llBottomBar.setVisibility(View.GONE);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open source bar and leaves the screen only when the bar is already
        // hidden.
        if(llBottomBar.getVisibility() == View.VISIBLE) {
            llBottomBar.setVisibility(View.GONE);
        }else { super.onBackPressed(); }
    }

    @Override
    public void onItemClick(final int position, final int intentId) {
        // 110022: add image, -1: delete image
        if (intentId == 110022) {
            llBottomBar.setVisibility(View.VISIBLE);
            tvSaveAndContinue.setVisibility(View.VISIBLE);
        } else if (intentId == -1) {
            // Local images are only dropped from the grid, while server images also trigger a
            // delete request by galleryId. In both cases the row is removed at once, without
            // waiting for the server's answer.
            if (ItemImageAdapter.getList().get(position).imageName.contains("local")) {
                ItemImageAdapter.getList().remove(position);
                ItemImageAdapter.notifyDataSetChanged();
            } else {
                deleteImage(ItemImageAdapter.getList().get(position).galleryId);
                ItemImageAdapter.getList().remove(position);
                ItemImageAdapter.notifyDataSetChanged();
            }
        }
    }

    @OnClick(R.id.tvSaveAndContinue)
    public void onViewClicked() {
         // Each tap starts a new task, and onPreExecute shows the progress dialog.
         new UploadImageAsyncClass().execute();
    }

    private class UploadImageAsyncClass extends AsyncTask<Void, Integer, String> {


        @Override
        protected String doInBackground(final Void... params) {

            // This runs on a worker thread, so the empty-list toast and the progress dismissal are
            // posted to the UI thread.
            if (ItemImageAdapter.getList().size() == 0) {
                runOnUiThread(() -> {
                    Toast.makeText(ItemImageActivity.this, "Select Menu Image  for your resturant", Toast.LENGTH_LONG).show();
                    dismissProgress();
                });
              } else {
                // setbitmap decodes every local image here, off the main thread. uploadImage then
                // only enqueues the request, so the task returns before any response arrives and
                // the Retrofit callbacks dismiss the progress.
                uploadImage(setbitmap());
              }

            return null;
        }

        @Override
        protected void onPreExecute() {
            // On the empty-list path doInBackground dismisses this progress.
            showProgress("");
        }

        /**
         * Nothing is done here because the upload result is handled in the Retrofit callbacks of
         * uploadImage.
         */
        @Override
        protected void onPostExecute(final String url) {

        }
    }

    /**
     * Builds the upload's form fields from the adapter's list. Only entries tagged local are
     * decoded; server images are skipped, and a Uri that fails to load is logged and left out.
     * Keys are numbered by successful decodes, so for items local, server, local the result is
     * photo_0 and photo_1 with no gap. An empty map means there is nothing new to send.
     */
    public Map<String, String> setbitmap() {
        Map<String, String> params = new HashMap<>();
        List<ImageResponse.Datum> imgList = ItemImageAdapter.getList();
        List<String> imageList = new ArrayList<>();
        for (int i = 0; i < imgList.size(); i++) {
            if (imgList.get(i).imageName.contains("local")) {
                Bitmap bitmap = null;
                try {
                    bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), imgList.get(i).getImageURL());
                } catch (IOException e) {
                    Log.e("Exception = ", e.getMessage());
                }
                if (bitmap != null) {
                    imageList.add(getBase64(bitmap));
                }
            }
        }
        for (int i = 0; i < imageList.size(); i++) {
            params.put("photo_" + i, imageList.get(i));
        }
        return params;

    }

    @OnClick(R.id.ivBack)
    public void ivBackClick() {
        // This calls the superclass back handling directly, so unlike the system back key it
        // leaves even while the source bar is open.
        super.onBackPressed();
    }

    /**
     * Loads the images already saved for this shop and appends them to menuItemList, passing the
     * query values "3" and "0" as they stand. The progress is dismissed on every path: success,
     * empty body, parse error and network failure.
     */
    public void getImages() {
        showProgress("");
        final RetrofitService service = RetrofitClient.createService(RetrofitService.class);
        final Call<ResponseBody> call = service.getImages("https://www.restaurant-backend.example/api/RMS/GetImagesByShopWD",appPreference.getShopId(), "3", "0");
        Log.e("menu image =", "URL: " + call.request().url().toString());
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(final Call<ResponseBody> call, final Response<ResponseBody> response) {
                if (response.body() != null) {
                    try {
                        String strData = response.body().string();
                        // Unwraps JSON the server sends inside strings. For example, "[{\"a\":1}]"
                        // loses its outer quotes to become [{\"a\":1}], quoted objects are handled
                        // the same way, and removing every backslash then gives [{"a":1}], which
                        // Gson can parse.
                        strData=strData.replace("\"[","[").replace("]\"","]").replace("\\\"{","{").replace("}\\\"","}").replaceAll("\\\\","");
                        Gson gson = new GsonBuilder().serializeNulls().create();
                        Log.e("log ", "onResponse: " + strData);
                        ImageResponse registerResponse = gson.fromJson(strData, new TypeToken<ImageResponse>() {
                        }.getType());
                        // The grid and save are shown only when at least one image came back;
                        // otherwise the empty panel stays.
                        if (registerResponse.data != null && registerResponse.data.size() > 0) {
                            menuItemList.addAll(registerResponse.data);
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
            public void onFailure(final Call<ResponseBody> call, final Throwable t) {
                dismissProgress();

            }
        });
    }

    /**
     * Asks the server to delete one stored image by galleryId and shows the message from the
     * server's response as a toast.
     */
    public void deleteImage(String galleryId) {
        showProgress("");
        final RetrofitService service = RetrofitClient.createService(RetrofitService.class);
        final Call<ResponseBody> call = service.deleteImage("https://www.restaurant-backend.example/api/RMS/DeleteRestaurantImagesByIdRMS",galleryId);
        Log.e("menu image =", "URL: " + call.request().url().toString());
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(final Call<ResponseBody> call, final Response<ResponseBody> response) {
                if (response.body() != null) {
                    try {
                        String strData = response.body().string();
                        Gson gson = new GsonBuilder().serializeNulls().create();
                        Log.e("log ", "onResponse: " + strData);
                        CommonResponse registerResponse = gson.fromJson(strData, new TypeToken<CommonResponse>() {
                        }.getType());
                        Toast.makeText(getApplicationContext(), registerResponse.message, Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        Log.e("Exception = ", e.getMessage());
                    }
                }
                dismissProgress();
            }

            @Override
            public void onFailure(final Call<ResponseBody> call, final Throwable t) {
                dismissProgress();

            }
        });
    }

    /**
     * When there are photos, this posts the fixed fields plus the photo_N entries in one request,
     * with photo_count equal to the number of photos. When there are none, for example when every
     * image came from the server, it skips the request and goes straight to the next screen.
     */
    public void uploadImage(Map<String, String> params) {
        if (params.size()>0) {
        final RetrofitService service = RetrofitClient.createService(RetrofitService.class);
        Map<String, String> queryMap = new HashMap<>();
        queryMap.put("user_type_id", "1");
        queryMap.put("device_type", "1");
        queryMap.put("shop_id", appPreference.getShopId());
        queryMap.put("imageflag", "3");
        queryMap.put("caption", "");
        queryMap.put("photo_count", "" + params.size());
        queryMap.put("user_type", "1");
        queryMap.put("partner_id", "0");
        // The photo entries are added last; their photo_ prefix keeps them apart from the fixed
        // keys.
        queryMap.putAll(params);
        final Call<ResponseBody> call = service.uploadImage("https://www.restaurant-backend.example/rms_phpservices/upload_restaurant_photos-multiple-android.php", queryMap);
        Log.e("menu image =", "URL: " + call.request().url().toString() + ".... params = " + queryMap.toString());
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(final Call<ResponseBody> call, final Response<ResponseBody> response) {
                if (response.body() != null) {
                    try {
                        String strData = response.body().string();
                        Gson gson = new GsonBuilder().serializeNulls().create();
                        Log.e("log ", "onResponse: " + strData);
                        ImageResponse registerResponse = gson.fromJson(strData, new TypeToken<ImageResponse>() {
                        }.getType());
                        // Success means the message contains "success" in any letter case. Any
                        // other message only closes the progress and stays on this screen. A parse
                        // error or a missing message lands in the catch and has the same effect.
                        if (registerResponse.message.toLowerCase().contains("success")) {
                            // Records screen 6 in preferences before leaving, the same as the skip
                            // and empty-upload paths.
                            new AppPreference(getApplicationContext()).setScreen(6);
                            Intent intent = new Intent(ItemImageActivity.this, AmbianceImageActivity.class);
                            intent.putExtra("openHours",String.valueOf(opn));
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
            public void onFailure(final Call<ResponseBody> call, final Throwable t) {
                dismissProgress();

            }
        });
        }
        else {
            new AppPreference(getApplicationContext()).setScreen(6);
            Intent intent = new Intent(ItemImageActivity.this, AmbianceImageActivity.class);
            intent.putExtra("openHours",String.valueOf(opn));
            startActivity(intent);
            dismissProgress();
        }
    }

    @OnClick(R.id.tvSkip)
    public void tvSkipClick() {
        // Moves on without uploading, so images picked here but not saved are not sent.
        new AppPreference(getApplicationContext()).setScreen(6);
        Intent intent = new Intent(ItemImageActivity.this, AmbianceImageActivity.class);
        intent.putExtra("openHours",String.valueOf(opn));
        startActivity(intent);
    }
}
