/*
 * Lets the user choose one restaurant photo from the camera or the gallery, crop it square with
 * UCrop, and upload it before moving on to MenuImageActivity. On creation it asks the server for
 * the shop's stored images, and if any exist it shows the first one in flImage so the user can
 * continue without picking a new one. Camera and gallery results arrive in onActivityResult, which
 * passes the source Uri to beginCrop. The crop result comes back through the same callback to
 * handleCrop, which decodes it into the bitmap field. Save and Continue uploads that bitmap when
 * it is set; otherwise it continues only if flImage is showing. The "openHours" extra read at
 * start is forwarded as String.valueOf(opn) to each MenuImageActivity launch, so a missing extra
 * arrives there as the text "null".
 */
package com.raltafen.foodchow.rms.Activities.ResturantAdd;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.raltafen.foodchow.rms.APIClient.RetrofitClient;
import com.raltafen.foodchow.rms.AppPref;
import com.raltafen.foodchow.rms.CustomViews.Textviews.RegularTextview;
import com.raltafen.foodchow.rms.Interfaces.RetrofitService;
import com.raltafen.foodchow.rms.Models.ImageResponse;
import com.raltafen.foodchow.rms.R;
import com.raltafen.foodchow.rms.Utils.BaseActivity;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddRestaurantActivity extends BaseActivity {

    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvSkip)
    TextView tvSkip;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.llAddImages)
    LinearLayout llAddImages;
    @BindView(R.id.ivResturant)
    ImageView ivResturant;
    @BindView(R.id.llCamera)
    LinearLayout llCamera;
    @BindView(R.id.llGallery)
    LinearLayout llGallery;
    @BindView(R.id.crMain)
    CoordinatorLayout crMain;
    @BindView(R.id.llBottomBar)
    LinearLayout llBottomBar;
    @BindView(R.id.tvSaveAndContinue)
    TextView tvSaveAndContinue;
    @BindView(R.id.tvName)
    RegularTextview tvName;
    @BindView(R.id.progress)
    ProgressBar progress;
    /**
     * Cropped image decoded in handleCrop. onViewClicked treats a non-null value as a new image
     * ready to upload, and it stays null until a crop has been decoded.
     */
    private Bitmap bitmap;
    @BindView(R.id.flImage)
    FrameLayout flImage;
    /**
     * GALLERY_REQUEST_CODE and CAMERA_REQUEST_CODE route results in onActivityResult.
     * CAMERA_PERMISSION_CODE matches the answer in onRequestPermissionsResult.
     */
    private static final int GALLERY_REQUEST_CODE = 100;
    private static final int CAMERA_REQUEST_CODE = 1234;
    private static final int CAMERA_PERMISSION_CODE = 1212;
    /**
     * File Uri the camera app writes to. It is saved in onSaveInstanceState and restored in
     * onCreate so it survives the activity being recreated while the camera is in front, because
     * onActivityResult reads it for CAMERA_REQUEST_CODE.
     */
    private Uri mImageCaptureUri;

    @BindView(R.id.tvNoPhoto)
    TextView tvNoPhoto;
    private AppPref appPreference;
    String opn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_restaurant);
        ButterKnife.bind(this);
        // Skip starts hidden, and nothing in this class makes it visible again.
        tvSkip.setVisibility(View.GONE);
        appPreference = new AppPref(this);
        setToolBarName("Restaurant Image");
        opn = getIntent().getStringExtra("openHours");
        System.out.println("TESTHOURS: res" + opn);
        // Runs on every creation, including recreation after a capture, and keeps progress showing
        // until its callback dismisses it.
        getImages();
        if (savedInstanceState != null) {
            mImageCaptureUri = savedInstanceState.getParcelable("mImageCaptureUri");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("mImageCaptureUri", mImageCaptureUri);
    }

    /**
     * Slides up the bar holding the camera and gallery options and hides Save and Continue while
     * the user chooses. onActivityResult or a new fetch shows Save and Continue again.
     */
    @OnClick(R.id.llAddImages)
    public void setLlAddImagesClick() {
        llBottomBar.setVisibility(View.VISIBLE);
        tvSaveAndContinue.setVisibility(View.GONE);
        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);
        llBottomBar.startAnimation(animation);
    }

    /**
     * Same as setLlAddImagesClick, so tapping an image already shown lets the user replace it.
     */
    @OnClick(R.id.flImage)
    public void flImageClick() {
        llBottomBar.setVisibility(View.VISIBLE);
        tvSaveAndContinue.setVisibility(View.GONE);
        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);
        llBottomBar.startAnimation(animation);
    }

    @OnClick(R.id.llGallery)
    public void addGallery() {
        pickFromGallery();
    }

    @OnClick(R.id.llCamera)
    public void llCameraClick() {
        // A false result means a permission dialog was just shown; onRequestPermissionsResult
        // repeats this capture setup once the user grants it.
        if (mayRequestPermission()) {
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

            // The millisecond timestamp gives each capture a new name, such as
            // tmp_avatar_<millis>.jpg in the external storage root.
            String timeStamp = String.valueOf(System.currentTimeMillis());
            mImageCaptureUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "tmp_avatar_" + timeStamp + ".jpg"));


            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N)
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
            else { // // Android 7+
                File file = new File(mImageCaptureUri.getPath());
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".provider", file));
            }

            // If no app handles the capture intent, the exception is only logged and nothing
            // visible happens.
            try {
                cameraIntent.putExtra("return-data", true);
                startActivityForResult(cameraIntent, CAMERA_REQUEST_CODE);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns true below API 23, where permissions are granted at install. Otherwise it returns
     * true only when both CAMERA and WRITE_EXTERNAL_STORAGE are granted; if not, it requests both
     * and returns false, and the answer arrives later in onRequestPermissionsResult.
     */
    private boolean mayRequestPermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        if (checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                && checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, CAMERA_PERMISSION_CODE);
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        if (requestCode == CAMERA_PERMISSION_CODE) {
            // Capture starts when the first entry, CAMERA, is granted. An empty result, as when
            // the dialog is dismissed, falls through to the toast.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                String timeStamp = String.valueOf(System.currentTimeMillis());
                mImageCaptureUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "tmp_avatar_" + timeStamp + ".jpg"));

                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N)
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
                else { // // Android 7+
                    File file = new File(mImageCaptureUri.getPath());
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".provider", file));
                }

                try {
                    cameraIntent.putExtra("return-data", true);
                    startActivityForResult(cameraIntent, CAMERA_REQUEST_CODE);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(this, "Allow Permission For Camera Access", Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Fetches the shop's images. When the list has entries it loads the first one into ivResturant
     * through Glide and switches the layout to show the image; otherwise it shows the add prompt.
     * Progress is shown first and dismissed after the response or the failure.
     */
    public void getImages() {
        showProgress("");
        RetrofitService service = RetrofitClient.createService(RetrofitService.class);
        // Sends the shop id from AppPref along with the fixed arguments "5" and "0".
        Call call = service.getImages("https://www.restaurant-app.example/api/RestaurantRMS/GetImagesByShopWD", appPreference.getShopId(), "5", "0");

        // finalCall is used only to log the request URL.
        final Call<ResponseBody> finalCall = call;
        Log.e("menu image =", "URL: " + finalCall.request().url().toString());

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                // A null body, as Retrofit returns for a non-2xx response, skips all view changes
                // but still dismisses progress below.
                if (response.body() != null) {
                    try {
                        // The service wraps JSON in escaped strings; unwrap it before parsing
                        String outputResponse = response.body().string().replace("\"[", "[").replace("]\"", "]").replace("\\\"{", "{").replace("}\\\"", "}")
                                .replaceAll("\\\\", "");

                        // After the unwrapping above, a body such as
                        // {"data":"[{\"imageName\":\"a.jpg\"}]"} becomes
                        // {"data":[{"imageName":"a.jpg"}]}. Every backslash is dropped, including
                        // any inside real string values. serializeNulls affects only
                        // serialization, not this parse.
                        Gson gson = new GsonBuilder().serializeNulls().create();
                        Log.e("log ", "onResponse: " + outputResponse);

                        // If the text is still not valid JSON, Gson throws. The catch below logs
                        // it and leaves the layout unchanged.
                        ImageResponse imageResponse = gson.fromJson(outputResponse, new TypeToken<ImageResponse>() {
                        }.getType());

                        // Only the first entry is shown. Its URL is the gallery base path, then
                        // the shop id, then imageName.
                        if (imageResponse.data != null && imageResponse.data.size() > 0) {
                            Glide.with(AddRestaurantActivity.this)
                                    .load("https://www.restaurant-app.example/GalleryImages/" + appPreference.getShopId() + "/" + imageResponse.data.get(0).imageName)
                                    .listener(new RequestListener<Drawable>() {
                                        // Both callbacks hide progress and return false, so Glide
                                        // still applies the drawable or the error handling to
                                        // ivResturant as usual.
                                        @Override
                                        public boolean onLoadFailed(GlideException e, Object o, Target<Drawable> target, boolean b) {
                                            progress.setVisibility(View.GONE);
                                            return false;
                                        }

                                        @Override
                                        public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
                                            progress.setVisibility(View.GONE);
                                            return false;
                                        }
                                    })
                                    .into(ivResturant);
                        }

                        // flImage counts as showing an image only when one came back. Otherwise
                        // the add prompt stays, and Save and Continue asks for a pick.
                        boolean hasImage = imageResponse.data != null && imageResponse.data.size() > 0;
                        flImage.setVisibility(hasImage ? View.VISIBLE : View.GONE);
                        ivResturant.setVisibility(View.VISIBLE);
                        llAddImages.setVisibility(hasImage ? View.GONE : View.VISIBLE);
                        llBottomBar.setVisibility(View.GONE);
                        tvNoPhoto.setText(appPreference.getResturantName());
                        tvSaveAndContinue.setVisibility(View.VISIBLE);

                    } catch (Exception e) {
                        Log.e("Exception = ", e.getMessage());
                    }
                }
                // Reached after both a handled body and a null body; failures take onFailure
                // instead.
                dismissProgress();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                dismissProgress();
            }
        });
    }

    private void pickFromGallery() {

        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        String[] mimeTypes = {"image/jpeg", "image/png"};
        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
        startActivityForResult(intent, GALLERY_REQUEST_CODE);
    }

    /**
     * A cancelled pick or capture matches no branch and starts no crop. Save and Continue is made
     * visible after any result, including a cancel, which undoes the hide done when the option bar
     * opened.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        Uri imagedata = null;

        if (requestCode == GALLERY_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            imagedata = data.getData();
            beginCrop(imagedata);
        } else if (requestCode == CAMERA_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // The camera result carries no Uri here, so the one stored before launch is used.
            beginCrop(mImageCaptureUri);
        } else if (requestCode == UCrop.REQUEST_CROP) {
            handleCrop(resultCode, data);
        }
        tvSaveAndContinue.setVisibility(View.VISIBLE);
    }

    /**
     * Writes the crop to the single cache file "cropped", overwriting it each time. The crop is
     * fixed at 1:1 and capped at 450 by 450 pixels, and the result returns to onActivityResult
     * with UCrop.REQUEST_CROP.
     */
    private void beginCrop(Uri source) {
        UCrop.of(source, Uri.fromFile(new File(getCacheDir(), "cropped")))
                .withAspectRatio(1, 1)
                .withMaxResultSize(450, 450)
                .withOptions(getCropOptions())
                .start(this);
    }

    /**
     * JPEG quality 70 out of 100, the bottom controls shown, and free-style cropping off so the
     * frame keeps the 1:1 ratio set in beginCrop.
     */
    private UCrop.Options getCropOptions() {
        UCrop.Options options = new UCrop.Options();

        options.setCompressionQuality(70);

        options.setHideBottomControls(false);
        options.setFreeStyleCropEnabled(false);

        return options;
    }

    /**
     * On success it shows the crop and decodes it with MediaStore below API 28 or ImageDecoder
     * from API 28. A decode exception is only logged, and bitmap keeps its earlier value. On
     * RESULT_ERROR it restores the add prompt and toasts the error. A cancel changes nothing.
     */
    private void handleCrop(int resultCode, Intent result) {
        if (resultCode == Activity.RESULT_OK) {
            ivResturant.setVisibility(View.VISIBLE);
            progress.setVisibility(View.GONE);
            // Shows the cropped file at once; setImageBitmap below then replaces it with the
            // decoded copy.
            ivResturant.setImageURI(UCrop.getOutput(result));
            try {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                    bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), UCrop.getOutput(result));
                } else {
                    ImageDecoder.Source source = ImageDecoder.createSource(getContentResolver(), UCrop.getOutput(result));
                    bitmap = ImageDecoder.decodeBitmap(source);
                }

                tvNoPhoto.setText(appPreference.getResturantName());
            } catch (Exception e) {
                Log.e("Exception = ", e.getLocalizedMessage());
            }

            ivResturant.setImageBitmap(bitmap);
            flImage.setVisibility(View.VISIBLE);
            llAddImages.setVisibility(View.GONE);
            llBottomBar.setVisibility(View.GONE);
        } else if (resultCode == UCrop.RESULT_ERROR) {
            flImage.setVisibility(View.GONE);
            llAddImages.setVisibility(View.VISIBLE);
            Toast.makeText(this, UCrop.getError(result).getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Posts the image string as photo_0 with photo_count 1 and the shop id; the other fields are
     * fixed values. The caller has already shown progress, and each path here dismisses it.
     */
    public void uploadImage(String image) {

        RetrofitService service = RetrofitClient.createService(RetrofitService.class);
        String url = "https://www.restaurant-app.example/rms_phpservices/upload_restaurant_photos-multiple-android.php";

        Map<String, String> params = new HashMap<>();
        params.put("user_type_id", "1");
        params.put("device_type", "1");
        params.put("shop_id", appPreference.getShopId());
        params.put("imageflag", "5");
        params.put("caption", "");
        params.put("photo_count", "1");
        params.put("user_type", "1");
        params.put("photo_0", image);

        Call<ResponseBody> call = service.uploadImage(url, params);
        final Call<ResponseBody> finalCall = call;
        Log.e("upload image", "URL: " + finalCall.request().url().toString() + ".... params = " + params.toString());

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                if (response.body() != null) {
                    try {
                        String outputResponse = response.body().string();

                        Gson gson = new GsonBuilder().serializeNulls().create();
                        Log.e("log ", "onResponse: " + outputResponse);
                        dismissProgress();
                        ImageResponse imageResponse = gson.fromJson(outputResponse, new TypeToken<ImageResponse>() {
                        }.getType());
                        // Success means the message contains "success" in any case, so "Image
                        // uploaded Successfully" counts. A null message or any other text shows
                        // the retry toast and stays on this screen.
                        if (imageResponse.message != null && imageResponse.message.toLowerCase().contains("success")) {
                            // Stores 4 through setScreen before opening the next screen; the
                            // stored-image and skip paths also go forward, but only skip stores it
                            // too.
                            appPreference.setScreen(4);
                            Intent i = new Intent(AddRestaurantActivity.this, MenuImageActivity.class);
                            i.putExtra("openHours", String.valueOf(opn));
                            startActivity(i);
                        } else {
                            Toast.makeText(AddRestaurantActivity.this, "Image upload failed, please try again", Toast.LENGTH_SHORT).show();
                        }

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
    }

    /**
     * A new bitmap is uploaded and the flow continues from the upload callback. Without one, a
     * visible flImage continues directly and skips setScreen. Otherwise the user is asked to pick
     * an image.
     */
    @OnClick(R.id.tvSaveAndContinue)
    public void onViewClicked() {
        if (bitmap != null) {
            showProgress("");
            uploadImage(getBase64(bitmap));
        } else {
            if (flImage.getVisibility() == View.VISIBLE) {
                Intent i = new Intent(AddRestaurantActivity.this, MenuImageActivity.class);
                i.putExtra("openHours", String.valueOf(opn));
                startActivity(i);
            } else {
                Toast.makeText(AddRestaurantActivity.this, "Select Image  for your Restaurant", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Calls super.onBackPressed directly, so the toolbar back arrow leaves the screen even while
     * the option bar is open.
     */
    @OnClick(R.id.ivBack)
    public void ivBackClick() {
        super.onBackPressed();
    }

    /**
     * System back first closes the option bar when it is open, and leaves the screen only on a
     * second press.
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
     * Same navigation as a successful upload, without uploading anything.
     */
    @OnClick(R.id.tvSkip)
    public void tvSkipClick() {
        appPreference.setScreen(4);
        Intent i = new Intent(AddRestaurantActivity.this, MenuImageActivity.class);
        i.putExtra("openHours", String.valueOf(opn));
        startActivity(i);
    }
}
