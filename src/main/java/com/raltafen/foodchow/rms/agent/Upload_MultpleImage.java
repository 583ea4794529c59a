/*
 * Shows a grid of image paths handed over by the launching screen, lets the user crop or remove
 * entries, and uploads each remaining image to a web service. The grid adapter reports edit and
 * delete choices back through the onEditSelectedImage callbacks. An edit goes to a crop screen
 * whose result replaces one path, and a delete removes the paths held in aldel. The upload button
 * runs AsyncUploadPhoto, which compresses each file, posts it through saveChangesForAgent and
 * counts "1" replies in the shared counter field before showing a success or failure dialog.
 * Helper methods write bitmaps as JPEG files under external storage.
 */
package com.raltafen.foodchow.rms.agent;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.raltafen.foodchow.rms.AppPref;
import com.raltafen.foodchow.rms.Interfaces.onEditSelectedImage;
import com.raltafen.foodchow.rms.R;
import com.raltafen.foodchow.rms.agent.MultipleImageSelection.Agent_MultipleselectedImage_adapter;

import id.zelory.compressor.Compressor;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.apache.commons.io.FilenameUtils;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.InputStreamEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * The activity passes itself to the grid adapter as the onEditSelectedImage listener, so the
 * adapter's edit and delete events land in onEditMyImage and onDeleteMultipleImage here.
 */
public class Upload_MultpleImage extends AppCompatActivity implements onEditSelectedImage {
    GridView gld;
    /**
     * Holds image file paths as strings; onCreate replaces this empty list with the "img_list"
     * extra, and the upload, crop and delete code all read and change this same list.
     */
    ArrayList selectedImages = new ArrayList();
    /**
     * Paths the adapter has marked for deletion, set by onDeleteMultipleImage; it is replaced with
     * a fresh empty list after each confirmed delete.
     */
    ArrayList aldel = new ArrayList();
    Button btnupload;
    /**
     * menu_Size is the list size seen during the last upload run and counter is the number of "1"
     * replies in that run; onPostExecute compares the two.
     */
    int menu_Size,counter = 0;
    /**
     * These fields are overwritten per image during upload, so they only hold the values for the
     * most recent image handled.
     */
    String path, sid, agent_id, fileNameWithoutExtension;
    String filename, fileExtension;
    private File mediaFile;
    private File file;
    private File file1;
    private Agent_MultipleselectedImage_adapter adapter;
    ImageView btnback2;
    ProgressDialog pDialog;
    AppPref appPref;
    private AnimationDrawable anim;
    AlertDialog show;
    Toolbar mToolbar;
    /**
     * Grid index of the image sent to the crop screen, kept so onActivityResult knows which path
     * to replace.
     */
    private int myPosition;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.agent_multiple_menu_upload);
        mToolbar = findViewById(R.id.toolbar);
        mToolbar.setTitle("Upload Menu");
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        appPref = new AppPref(this);
        Intent intent = getIntent();
        // The grid shows exactly this list, and if the extra is absent the list is null.
        selectedImages = intent.getStringArrayListExtra("img_list");
        gld = (GridView) findViewById(R.id.listView);
        btnupload = (Button) findViewById(R.id.btnupload);
        // Reads the shop id and an agent id from two shared-preference files; a missing key yields
        // null rather than an exception.
        try {
            sid = getApplicationContext().getSharedPreferences("shop_id", MODE_PRIVATE).getString("id", null);
            agent_id = getApplicationContext().getSharedPreferences("Agent", MODE_PRIVATE).getString("Agent_id", null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        adapter = new Agent_MultipleselectedImage_adapter(getApplicationContext(), selectedImages, this);
        gld.setAdapter(adapter);
        // The id from AppPref replaces the agent id read from shared preferences above, so this
        // value is the one used in upload URLs.
        agent_id = appPref.getAgentId();
        gld.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });

        btnupload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = cm.getActiveNetworkInfo();
                // The upload only starts when an active network reports itself connected;
                // otherwise only a toast is shown and the list stays unchanged.
                if (networkInfo != null && networkInfo.isConnected()) {
                    new AsyncUploadPhoto().execute();
                } else {
                    Toast.makeText(Upload_MultpleImage.this, "No Internet Connection!!", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_delete, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.main_action_delete:
                // With nothing marked, the delete action only shows a hint, and only when the grid
                // still has images; with an empty grid it does nothing.
                if (aldel.size() > 0) {

                    final Dialog dialog = new Dialog(Upload_MultpleImage.this);
                    Window window = dialog.getWindow();
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.popup_ok_order);
                    WindowManager.LayoutParams wlp = new WindowManager.LayoutParams();
                    wlp.copyFrom(window.getAttributes());
                    wlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    wlp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    window.setAttributes(wlp);
                    window.setBackgroundDrawableResource(android.R.color.transparent);
                    dialog.setTitle("Foodchow RMS");
                    TextView msg_text = (TextView) dialog.findViewById(R.id.tvMsg);
                    msg_text.setText("Are you sure that you want to Delete Selected Menu Image(s)??");
                    final Button btn_popup_ok = (Button) dialog.findViewById(R.id.btn_popup_ok);
                    Button btn_popup_cancel = (Button) dialog.findViewById(R.id.btn_popup_cancel);
                    btn_popup_cancel.setVisibility(View.VISIBLE);
                    btn_popup_ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                            // Each marked path is removed once if it is still present. finish()
                            // here does not stop the loop, so setlist still runs after the last
                            // image is removed.
                            for (int k = 0; k < aldel.size(); k++) {
                                if (selectedImages.contains(aldel.get(k))) {
                                    selectedImages.remove(aldel.get(k));
                                    if (selectedImages.size() == 0) {
                                        finish();
                                    }
                                }
                            }
                            setlist();
                            // Clearing the marked paths keeps a later delete from acting on images
                            // that are already gone.
                            aldel = new ArrayList();
                        }
                    });
                    btn_popup_cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                    dialog.setCancelable(false);
                    dialog.show();
                } else if (selectedImages.size() > 0) {
                    Toast.makeText(this, "Please Select image(s) to delete menu!!", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                return super.onOptionsItemSelected(menuItem);
        }
        return true;
    }

    /**
     * Rebuilds the adapter over the current list instead of notifying the old one, and reports
     * success; the only caller shown is the confirmed delete.
     */
    public void setlist() {
        adapter = new Agent_MultipleselectedImage_adapter(Upload_MultpleImage.this, selectedImages, Upload_MultpleImage.this);
        gld.setAdapter(adapter);
        Toast.makeText(Upload_MultpleImage.this, "Menu Image(s) Deleted Successfully!!", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2 matches onEditMyImage, and result code 2 is what this method treats as a
        // finished crop; any other result leaves the list as it was.
        if (requestCode == 2 && resultCode == 2) {
            Bitmap bitmap = MyConstants.mBitmap;
            // The cropped bitmap is written to a new file under cropped_images. If saving returns
            // null, the old path stays at myPosition and the grid is only refreshed.
            String tempPath = saveImage(bitmap);
            if (tempPath != null) {
                selectedImages.remove(myPosition);
                selectedImages.add(myPosition, tempPath);
            }
            adapter.notifyDataSetChanged();
            gld.setAdapter(adapter);
        }
    }

    /**
     * Joins URL-encoded key=value pairs with "&" in the map's iteration order, for example {a=1,
     * b=x y} gives "a=1&b=x+y". An empty map gives "".
     */
    private String getQuery(HashMap<String, String> hashMap) throws UnsupportedEncodingException {
        StringBuilder result = new StringBuilder();
        boolean first = true;
        try {
            for (Map.Entry<String, String> pair : hashMap.entrySet()) {
                if (first) {
                    first = false;
                } else {
                    result.append("&");
                }

                result.append(URLEncoder.encode(pair.getKey(), "UTF-8"));
                result.append("=");
                result.append(URLEncoder.encode(pair.getValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return result.toString();
    }

    @Override
    public void onDeleteMultipleImage(ArrayList arrayList, ArrayList array_list_con_dealname) {

    }

    // Async for uploading images
    public class AsyncUploadPhoto extends AsyncTask<Void, Void, Void> {
        /**
         * Holds the raw reply of the most recent image posted; onPostExecute parses it to pick the
         * dialog.
         */
        String response = "";
        private String response_code;
        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before the background loop and shows a modal progress dialog
            // that the user cannot cancel.
            super.onPreExecute();
            try {
                pDialog = new ProgressDialog(Upload_MultpleImage.this);
                pDialog.setIndeterminate(false);
                pDialog.setCancelable(false);
                pDialog.setMessage("Please Wait...");
                pDialog.show();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                // counter is reset for each run, but menu_Size is only set inside the loop. With
                // an empty list it keeps its earlier value and response stays "", so onPostExecute
                // fails to parse it and shows no dialog.
                counter = 0;
                for (int i = 0; i < selectedImages.size(); i++) {
                    menu_Size=selectedImages.size();
                    try {

                    path = selectedImages.get(i).toString();
                    filename = path.substring(path.lastIndexOf("/") + 1);
                    long size = (new File(selectedImages.get(i).toString())).length();
                    long sizeInMb = size / 1024 / 1024;
                    mediaFile = new File(selectedImages.get(i).toString());
                    // The compressed copy is what gets sent, while the name used in the URL comes
                    // from the original path.
                    mediaFile = Compressor.getDefault(Upload_MultpleImage.this).compressToFile(mediaFile);

                    response=saveChangesForAgent(mediaFile.getAbsolutePath(),filename);
                    // An exception skips only the current image, including a JSON parse error on an
                    // empty response. Only replies with response_code "1" add to counter.
                    JSONObject jsonObject = new JSONObject(response);
                    response_code = jsonObject.getString("response_code");
                    if(response_code.equals("1"))
                    {
                        counter ++;
                    }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            try {

                // response holds only the reply for the last image sent; the success branch also
                // needs a "1" reply for every image.
                pDialog.dismiss();
                // Example: three images with replies "1", "0", "1" leave counter at 2 against
                // menu_Size 3. The last reply is "1", but the count does not match, so the failure
                // dialog is shown.
                JSONObject jsonObject = new JSONObject(response);
                response_code = jsonObject.getString("response_code");
                if (response_code.equals("1") && menu_Size == counter) {
                    pDialog.dismiss();
                    String message = jsonObject.getString("message");
                    // show keeps the built dialog so the Ok listener can dismiss it.
                    final AlertDialog.Builder builder = new AlertDialog.Builder(Upload_MultpleImage.this, 5);
                    builder.setCancelable(false);
                    builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            show.dismiss();
                            Intent intent = new Intent(Upload_MultpleImage.this, Agent_Upload_Menu.class);
                            // FLAG_ACTIVITY_CLEAR_TOP returns to an existing Agent_Upload_Menu in
                            // the back stack and drops the screens above it, including this one.
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        }
                    });
                    LinearLayout linearLayout = new LinearLayout(getApplicationContext());
                    TextView textView = new TextView(getApplicationContext());
                    textView.setText(message);
                    textView.setTextColor(Color.BLACK);
                    textView.setTextSize(18);
                    textView.setGravity(Gravity.CENTER);
                    linearLayout.setGravity(Gravity.CENTER);
                    linearLayout.setOrientation(LinearLayout.VERTICAL);
                    linearLayout.setPadding(15, 15, 15, 15);
                    linearLayout.addView(textView);
                    LinearLayout linearLayout1 = new LinearLayout(getApplicationContext());
                    linearLayout1.setOrientation(LinearLayout.HORIZONTAL);
                    builder.setView(linearLayout);
                    // The success dialog is shown only when the number of "1" replies equals the
                    // list size; a mismatch takes the failure branch.
                    if (menu_Size==counter) {
                        show = builder.show();
                    }
                } else {
                    // anim is never assigned in this class, so the null check keeps this stop call
                    // from throwing.
                    if (anim != null) {
                        anim.stop();
                    }
                    pDialog.dismiss();
                    String message = "Problem while uploading menu!!";
                    final AlertDialog.Builder builder = new AlertDialog.Builder(Upload_MultpleImage.this, 5);
                    builder.setCancelable(false);
                    builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            show.dismiss();
                            // On failure, Ok closes this screen without returning to the upload
                            // menu.
                            finish();
                        }
                    });
                    LinearLayout linearLayout = new LinearLayout(getApplicationContext());
                    TextView textView = new TextView(getApplicationContext());
                    textView.setText(message);
                    textView.setTextColor(Color.BLACK);
                    textView.setTextSize(18);
                    textView.setGravity(Gravity.CENTER);
                    linearLayout.setGravity(Gravity.CENTER);
                    linearLayout.setOrientation(LinearLayout.VERTICAL);
                    linearLayout.setPadding(15, 15, 15, 15);
                    linearLayout.addView(textView);
                    LinearLayout linearLayout1 = new LinearLayout(getApplicationContext());
                    linearLayout1.setOrientation(LinearLayout.HORIZONTAL);
                    builder.setView(linearLayout);
                    show = builder.show();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Posts one image file as a chunked raw body to a URL built from the file name, agent id and
     * shop id. It returns the reply body as text, or "" when the request throws.
     */
    public String saveChangesForAgent(String mImagePath, String filename) {
        String response = "";
        try {
            File mImage = new File(mImagePath.toString());
            String filename_new = "";
            // The name fields are only set when the file exists; otherwise they keep the previous
            // image's values, or stay null on the first call, which throws and returns "".
            if (mImage.exists()) {
                filename_new = filename.toString();
                String name = filename_new;
                fileNameWithoutExtension = FilenameUtils.removeExtension(name);
                // The extension is the text after the last dot, so "menu.card.png" gives "png". A
                // name without a dot gives the whole name.
                fileExtension = name.substring(name.lastIndexOf(".") + 1);
            }

            String filename_old = agent_id;
            // String.valueOf turns a null shop id into the text "null" inside the URL.
            String ShopName = String.valueOf(sid);
            String nameWithUnderscores = URLEncoder.encode(fileNameWithoutExtension.replaceAll(" ", "_"), "UTF-8");
            // Example: for "My Menu.png" the name segment is "My_Menu" and the extension "png", so
            // the URL is the WCF_AddPhoto base followed by
            // "My_Menu/<agent>/My_Menu/1/<shop>/Menu/png/a".
            filename_old = getString(R.string.WCF_AddPhoto) + nameWithUnderscores + "/" + filename_old + "/" + nameWithUnderscores + "/1/" + ShopName + "/Menu/" + fileExtension + "/a";
            File file = new File(mImagePath.toString());

            try {
                HttpClient httpClient = new DefaultHttpClient();
                HttpPost httpPost = new HttpPost(filename_old);
                // A length of -1 marks the size as unknown, and chunked transfer lets the file
                // stream without a Content-Length header.
                InputStreamEntity reqEntity = new InputStreamEntity(
                        new FileInputStream(file), -1);
                reqEntity.setChunked(true);
                httpPost.setEntity(reqEntity);
                try {
                    // If execute or reading the body throws, response stays "" and that empty
                    // string is returned.
                    HttpResponse httpResponse = httpClient.execute(httpPost);
                    response = EntityUtils.toString(httpResponse.getEntity());
                    int status_code = httpResponse.getStatusLine().getStatusCode();
                }
                catch (Exception e) {
                    e.printStackTrace();
                }

                return response;
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "";
    }

    @Override
    public void onEditMyImage(int myPosition) {
        this.myPosition = myPosition;
        Intent i = new Intent(Upload_MultpleImage.this, CropMainActivity.class);
        i.putExtra("MYIMAGEURI", selectedImages.get(myPosition).toString());
        startActivityForResult(i, 2);
    }

    @Override
    public void onDeleteMultipleImage(ArrayList aldel) {
        this.aldel = aldel;
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Decodes the file, re-encodes it as PNG in memory (Android ignores the quality value for
     * PNG), decodes that again and saves it as a JPEG. It returns the path of
     * foodchow_images/tempFile.jpg, which each call overwrites.
     */
    public String getLowQualityString(String path,String fileName,int qualityPercentage) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        // decodeFile returns null for a missing or unreadable file, and the compress call on the
        // next lines then throws.
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);

        ByteArrayOutputStream baos = null;
        baos = new ByteArrayOutputStream();
        baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG,qualityPercentage, baos);

        InputStream inputStream = new ByteArrayInputStream(baos.toByteArray());
        Bitmap decodeStream = BitmapFactory.decodeStream(inputStream);
        // The image is always stored under the fixed name "tempFile"
        saveImage(decodeStream, "tempFile");
        File sdCard = Environment.getExternalStorageDirectory();

        File f = new File(sdCard+"/foodchow_images/tempFile.jpg");
        String absolutePath = f.getAbsolutePath();
        return absolutePath;
    }

    /**
     * Writes the bitmap as quality-100 JPEG into foodchow_images under external storage, creating
     * the folder if needed. Errors are only printed, so the caller cannot tell if the write
     * failed.
     */
    private void saveImage(Bitmap bitmapImage, String fileName) {
        String extr = Environment.getExternalStorageDirectory().toString();
        File mFolder = new File(extr + "/foodchow_images");
        mFolder.mkdirs();

        String name = fileName +".jpg";

        File imageFile = new File(mFolder, name);
        // An earlier file with the same name is deleted so the new image replaces it.
        if (imageFile.exists())
            imageFile.delete();
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(imageFile);
            bitmapImage.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Saves the bitmap as a JPEG under cropped_images and returns its absolute path. It returns
     * null when compress reports failure or writing throws.
     */
    private  String saveImage(Bitmap bitmapImage)
    {
        String extr = Environment.getExternalStorageDirectory().toString();
        File mFolder = new File(extr + "/cropped_images");
        mFolder.mkdirs();

        // The name uses a random number from 0 to 9999, for example "Image-42.jpg", so two crops
        // can get the same name, and the later one replaces the earlier file.
        String s = "Image-" + new Random().nextInt(10000) + ".jpg";

        File f = new File(mFolder, s);
        if (f.exists())
            f.delete();
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(f);
            if (!bitmapImage.compress(Bitmap.CompressFormat.JPEG, 100, fos)) {
                return null;
            }
            fos.flush();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // The stream is closed whether or not the write succeeded.
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return f.getAbsolutePath();

    }
}
