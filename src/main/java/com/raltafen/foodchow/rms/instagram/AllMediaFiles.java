/*
 * Pages through the signed-in Instagram user's recent media, shows the images in a selectable
 * grid, and posts the chosen thumbnail and large URL pairs to the shop's image upload endpoint
 * under a chosen category. onCreate builds the first page URL and starts AsyncGetInstaImage. Each
 * finished page is appended to imageList, the grid is refreshed, and the next page is fetched
 * while a next_url remains. The upload button needs a connection and at least one checked image;
 * it opens showChangeTypeDialog, whose OK starts AsyncUploadImage. On success that task sets the
 * activity result and offers to upload more or finish.
 */
package com.raltafen.foodchow.rms.instagram;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.raltafen.foodchow.rms.AppPref;
import com.raltafen.foodchow.rms.Common_Functions;
import com.raltafen.foodchow.rms.Models.Image;
import com.raltafen.foodchow.rms.R;
import com.raltafen.foodchow.rms.util.JSONParser;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 
 * This Class is used to show Instagram Images and List
 * 
 */
public class AllMediaFiles extends Activity {

	// ###### Handler MESSAGES

	private int WHAT_FINALIZE = 0;
	private static int WHAT_ERROR = 1;

	private MyGridListAdapter objMyGridListAdapter;

	private ProgressDialog pd;

	private Context context;

	private ArrayList<Image> imageList;

	private LinearLayout ll_grid, ll_no_data_found;

	private GridView gvAllImages;

	// Instagram Integration Start
	// ###### Local variables
	private InstagramSession mSession;

	/**
	 * Keys read from each Instagram media JSON object while building Image entries in
	 * AsyncGetInstaImage.
	 */
	private String TAG_CAROUSEL_MEDIA = "carousel_media";

	private String TAG_DATA = "data";

	private String TAG_IMAGES = "images";

	private String TAG_THUMBNAIL = "thumbnail";

	private String TAG_STANDARD_RESOLUTION = "standard_resolution";

	private String TAG_URL = "url";

	/**
	 * Category sent as "imageflag" with an upload, taken from the "image_type" intent extra; the
	 * dialog maps "1", "2" and "3" to the menu, place and food radio buttons.
	 */
	private String image_type = "";

	private CheckBox cb_insta_select_all;

	private Button btn_upload_insta_images;

	/**
	 * URL of the next page to fetch; each fetch overwrites it from the response's pagination, and
	 * an empty value means paging stops.
	 */
	private String insta_next_url = "";

	/**
	 * True until a second page is scheduled; while true the fetch shows a progress dialog and the
	 * grid adapter is created rather than just notified.
	 */
	private boolean is_insta_get_image_first_time = true;

	/**
	 * Non-null while an upload task is running; onPostExecute resets it, so the button cannot
	 * start a second concurrent upload.
	 */
	private AsyncUploadImage objAsyncUploadImage = null;

	/**
	 * Non-null while a page fetch is running; cleared at the start of onPostExecute so that the
	 * same method can chain the next page.
	 */
	private AsyncGetInstaImage objAsyncGetInstaImage = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.instagram_all_images);

		try {

			mSession = new InstagramSession(getContext());

			imageList = new ArrayList<Image>();

			image_type = getIntent().getStringExtra("image_type");

			gvAllImages = (GridView) findViewById(R.id.gvAllImages);

			ll_no_data_found = (LinearLayout) findViewById(R.id.ll_no_data_found);

			ll_grid = (LinearLayout) findViewById(R.id.ll_grid);

			cb_insta_select_all = (CheckBox) findViewById(R.id.cb_insta_select_all);

			cb_insta_select_all
					.setOnCheckedChangeListener(new OnCheckedChangeListener() {

						@Override
						public void onCheckedChanged(CompoundButton buttonView,
								boolean isChecked) {
							try {

								// tag "1" marks a programmatic change that must not toggle all items
								if (buttonView.getTag() != null
										&& buttonView.getTag().equals("1")) {

									buttonView.setTag(null);
									return;
								}

								// A user toggle copies the new state onto every loaded image, then
								// the adapter redraws the grid.
								if (isChecked) {
									for (int i = 0; i < imageList.size(); i++) {
										imageList.get(i).setChecked(true);
									}

								} else {
									for (int i = 0; i < imageList.size(); i++) {
										imageList.get(i).setChecked(false);
									}
								}

								objMyGridListAdapter.notifyDataSetChanged();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

					});

			btn_upload_insta_images = (Button) findViewById(R.id.btn_upload_insta_images);

			btn_upload_insta_images.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {

					// Upload is offered only with a connection and at least one checked image; the
					// scan stops at the first checked one.
					if (Common_Functions.isConnectedToInternet(getContext())) {

						boolean is_any_list_item_selected = false;

						for (int i = 0; i < imageList.size(); i++) {
							if (imageList.get(i).isChecked()) {
								is_any_list_item_selected = true;
								break;
							}
						}

						if (is_any_list_item_selected) {
							showChangeTypeDialog();
							return;
						} else {
							Common_Functions.toastShort(getContext(),
									"Please select Image to upload");
						}

					} else {
						Common_Functions.toastShort(getContext(),
								"No Internet Connection");
					}

				}
			});


			context = getContext();

			TextView tv_header = (TextView) findViewById(R.id.tv_header);

			tv_header.setText("Select Instagram Photos");

			ImageView img_back = (ImageView) findViewById(R.id.img_back);

			img_back.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					GoBack();
				}
			});

			// Insta Fetch image list from Instagram User Account

			insta_next_url = "https://api.instagram.com/v1/users/self/media/recent?access_token="
					+ mSession.getAccessToken();

			// Starts the first page fetch; later pages are chained from
			// AsyncGetInstaImage.onPostExecute.
			if (objAsyncGetInstaImage == null) {
				objAsyncGetInstaImage = new AsyncGetInstaImage();
				objAsyncGetInstaImage.execute();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * This method handles the backward work
	 **/
	private void GoBack() {
		// Back with checked but not yet uploaded images asks for confirmation; otherwise the
		// activity simply finishes.
		try {

			boolean is_any_list_item_selected = false;

			for (int i = 0; i < imageList.size(); i++) {
				if (imageList.get(i).isChecked()) {
					is_any_list_item_selected = true;
					break;
				}
			}

			if (is_any_list_item_selected) {

				Common_Functions
						.showOkDialog(
								"You have not uploaded selected photos. Are you sure to Go Back?",
								getActivity(), true, true, true);
			}

			else {
				closeActivity();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * This method is used to initialize Instaimage grid adapter
	 **/
	private void setImageGridAdapter(boolean is_reset_values,
			boolean is_setting_adapter_first_time) {
		try {

			// An empty list shows the no-data panel instead of the grid, for example when the
			// first page holds no images or its fetch failed.
			if (imageList.size() > 0) {

				// Called as (true, true) after an upload so every checkbox and the select-all box
				// start unchecked with a fresh adapter; paging calls pass false so selections made
				// on earlier pages survive.
				if (is_reset_values) {
					cb_insta_select_all.setChecked(false);

					for (int i = 0; i < imageList.size(); i++) {
						imageList.get(i).setChecked(false);
					}
				}

				ll_grid.setVisibility(View.VISIBLE);
				ll_no_data_found.setVisibility(View.GONE);

				// The adapter wraps imageList itself, so later pages appended to that list only
				// need notifyDataSetChanged.
				if (is_setting_adapter_first_time) {
					objMyGridListAdapter = new MyGridListAdapter(getContext(),
							imageList, cb_insta_select_all);
					gvAllImages.setAdapter(objMyGridListAdapter);
				} else {
					objMyGridListAdapter.notifyDataSetChanged();
				}

			} else {
				ll_no_data_found.setVisibility(View.VISIBLE);
				ll_grid.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * This method is used to show change Image Type Dialog
	 **/
	private void showChangeTypeDialog() {
		try {

			final Dialog dialog = new Dialog(getContext());

			Window window = dialog.getWindow();

			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

			dialog.setContentView(R.layout.popup_change_image_type);

			// Copies the dialog window's current attributes, then widens it to the full screen
			// width while keeping its height to its content.
			WindowManager.LayoutParams wlp = new WindowManager.LayoutParams();

			wlp.copyFrom(window.getAttributes());

			wlp.width = LayoutParams.MATCH_PARENT;
			wlp.height = LayoutParams.WRAP_CONTENT;

			window.setAttributes(wlp);

			window.setBackgroundDrawableResource(android.R.color.transparent);

			dialog.setCancelable(false);

			Button btn_popup_ok = (Button) dialog
					.findViewById(R.id.btn_popup_ok);

			final RadioButton rb_menu = (RadioButton) dialog
					.findViewById(R.id.rb_menu);

			final RadioButton rb_place = (RadioButton) dialog
					.findViewById(R.id.rb_place);

			final RadioButton rb_food = (RadioButton) dialog
					.findViewById(R.id.rb_food);

			// Preselects the radio button matching the current image_type; any other value leaves
			// all three unchecked.
			if (image_type.equals("1")) {
				rb_menu.setChecked(true);
			} else if (image_type.equals("2")) {
				rb_place.setChecked(true);
			} else if (image_type.equals("3")) {
				rb_food.setChecked(true);
			}

			Button btn_popup_cancel = (Button) dialog
					.findViewById(R.id.btn_popup_cancel);

			btn_popup_cancel.setVisibility(View.VISIBLE);

			btn_popup_cancel.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});

			btn_popup_ok.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					try {

						// The selection dialog is dismissed before the upload starts, so only the
						// upload's progress dialog stays on screen.
						dialog.dismiss();

						// The chosen button overwrites image_type; if none is checked, the
						// previous value is uploaded.
						if (rb_menu.isChecked()) {
							image_type = "1";
						} else if (rb_place.isChecked()) {
							image_type = "2";
						} else if (rb_food.isChecked()) {
							image_type = "3";
						}

						// The null check skips a second upload while one is still in flight.
						if (objAsyncUploadImage == null) {
							objAsyncUploadImage = new AsyncUploadImage();
							objAsyncUploadImage.execute();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

			dialog.show();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * This method is used to show dialog to upload more images
	 **/
	private void dialogToAddMore(String msg) {
		try {

			final Dialog myDialog = new Dialog(getContext());

			Window window = myDialog.getWindow();
			myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			myDialog.setContentView(R.layout.popup_ok);

			WindowManager.LayoutParams wlp = new WindowManager.LayoutParams();

			wlp.copyFrom(window.getAttributes());

			wlp.width = LayoutParams.MATCH_PARENT;
			wlp.height = LayoutParams.WRAP_CONTENT;

			window.setAttributes(wlp);
			window.setBackgroundDrawableResource(android.R.color.transparent);
			myDialog.setTitle("Foodchow RMS");
			TextView tvMsg = (TextView) myDialog.findViewById(R.id.tvMsg);
			tvMsg.setText(msg);

			final Button btn_Ok = (Button) myDialog
					.findViewById(R.id.btn_popup_ok);

			// "Upload More" only closes the dialog, leaving the activity open with the grid reset;
			// "Done" also finishes the activity.
			btn_Ok.setText("Upload More");

			btn_Ok.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					myDialog.dismiss();
				}
			});

			Button btn_Cancel = (Button) myDialog
					.findViewById(R.id.btn_popup_cancel);
			btn_Cancel.setVisibility(View.VISIBLE);
			btn_Cancel.setText("Done");
			btn_Cancel.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					myDialog.dismiss();
					closeActivity();

				}
			});

			myDialog.setCancelable(false);
			myDialog.show();

		} catch (Exception e) {
			try {
				e.printStackTrace();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
	}

	@Override
	public void onBackPressed() {
		GoBack();
	}

	// /////////// Start async Tasks ///////////////

	private class AsyncUploadImage extends AsyncTask<String, String, String> {
		/**
		 * Runs the upload: the UI thread shows a blocking progress dialog, the background thread
		 * posts the selection, and the result is handled back on the UI thread.
		 */
		ProgressDialog pDialog = null;
		private JSONObject json = null;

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

				// Builds a JSON array with one object per checked image, e.g. two checked images
				// give [{thumb_image_url, large_image_url}, {...}], sent as a single form field
				// along with shop_id from AppPref, imageflag and fixed device and upload types.
				String url_image_upload = getString(R.string.image_upload);

				JSONArray image_array = new JSONArray();

				for (int i = 0; i < imageList.size(); i++) {
					if (imageList.get(i).isChecked()) {

						JSONObject image_list_obj = new JSONObject();

						image_list_obj.put("thumb_image_url", imageList.get(i)
								.getThumb_url());

						image_list_obj.put("large_image_url", imageList.get(i)
								.getLarge_url());

						image_array.put(image_list_obj);
					}
				}

				List<NameValuePair> params = new ArrayList<NameValuePair>();

				params.add(new BasicNameValuePair("insta_image_url_list_json",
						image_array.toString()));

				params.add(new BasicNameValuePair("device_type", "1"));

				AppPref mypref = new AppPref(getContext());

				params.add(new BasicNameValuePair("shop_id", mypref.getShopId()));

				params.add(new BasicNameValuePair("imageflag", image_type));

				params.add(new BasicNameValuePair("upload_type", "1"));

				JSONParser jsonParser = new JSONParser();

				// json stays null if the request throws, which onPostExecute reports as a failed
				// upload.
				json = jsonParser.makeHttpRequestReturnJsonObject(
						url_image_upload, "POST", params);

			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(String url) {

			try {
				if (json != null) {

					try {
						// A response_code of "1" is success and "0" shows the server's message;
						// any other code shows nothing.
						if (json.getString("response_code").equals("1")) {

							// The result carries the uploaded category and is set before the "add
							// more" dialog, so it holds even if the user chooses to upload more.
							Intent data = new Intent();
							data.putExtra("upload_image_type", image_type);
							setResult(RESULT_OK, data);

							setImageGridAdapter(true, true);

							dialogToAddMore(json.getString("message"));

						} else {

							if (json.getString("response_code").equals("0")) {

								Common_Functions.showOkDialogCancelableFalse(
										json.getString("message"),
										getActivity());
							}
						}

					} catch (Exception e) {
						e.printStackTrace();
					}

				} else {
					Common_Functions
							.showOkDialogCancelableFalse(
									"Problem in Uploading Image. Please Try again",
									getActivity());
				}

			} catch (Exception e) {
				e.printStackTrace();

			}

			// Runs after every outcome, so the progress dialog is always closed and another upload
			// can start.
			pDialog.dismiss();

			objAsyncUploadImage = null;
		}

	}

	/**
	 * Fetches one page of Instagram media into its own pageList, which the UI thread appends to
	 * imageList once the page has arrived.
	 */
	private class AsyncGetInstaImage extends AsyncTask<String, String, String> {
		ProgressDialog pDialog = null;
		private ArrayList<Image> pageList = new ArrayList<Image>();

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			if (is_insta_get_image_first_time) {
				pDialog = new ProgressDialog(getActivity());
				pDialog.setMessage("Please Wait...");
				pDialog.setIndeterminate(false);
				pDialog.setCancelable(false);
				pDialog.show();
			}

		}

		@Override
		protected String doInBackground(String... args) {

			try {

				JSONObject json = new JSONParser()
						.getJSONFromUrlByGet(insta_next_url);

				JSONObject ObjPaging;

				// getString on an object returns its JSON text, so an empty pagination object "{}"
				// has length 2 and counts as no further page.
				if (json.has("pagination")
						&& json.getString("pagination").length() > 2) {

					ObjPaging = json.getJSONObject("pagination");

					if (ObjPaging.has("next_url")) {
						insta_next_url = ObjPaging.getString("next_url");
					} else {
						insta_next_url = "";
					}

				} else {
					insta_next_url = "";
				}

				// Media ids restart at 0 on every page; for example, an image post followed by a
				// three-image carousel yields ids 0, 1, 2 and 3.
				JSONArray json_array = json.getJSONArray(TAG_DATA);
				int id = 0;

				for (int i = 0; i < json_array.length(); i++) {
					json = json_array.getJSONObject(i);
					// Single image posts add one entry; media that is neither an image nor a
					// carousel is skipped.
					if (json.getString("type").equals("image")) {
						Image image = new Image();
						image.setId(id++);
						JSONObject jimage = json.getJSONObject(TAG_IMAGES);
						image.setThumb_url(jimage.getJSONObject(TAG_THUMBNAIL)
								.getString(TAG_URL));
						image.setLarge_url(jimage.getJSONObject(
								TAG_STANDARD_RESOLUTION).getString(TAG_URL));
						image.setChecked(false);
						pageList.add(image);
					} else if (json.has(TAG_CAROUSEL_MEDIA)) {
						// carousel posts contribute each of their images
						JSONArray jsonArray = json
								.getJSONArray(TAG_CAROUSEL_MEDIA);
						// Reads each child's thumbnail and standard resolution URLs from the same
						// nested keys used for single images.
						for (int j = 0; j < jsonArray.length(); j++) {
							Image image = new Image();
							image.setId(id++);
							JSONObject jimage = jsonArray.getJSONObject(j)
									.getJSONObject(TAG_IMAGES);
							image.setThumb_url(jimage.getJSONObject(
									TAG_THUMBNAIL).getString(TAG_URL));

							image.setLarge_url(jimage.getJSONObject(
									TAG_STANDARD_RESOLUTION).getString(TAG_URL));
							image.setChecked(false);
							pageList.add(image);
						}
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
				// Any failure stops paging; images parsed before the error are still added to the
				// grid.
				insta_next_url = "";
			}
			return null;
		}

		@Override
		protected void onPostExecute(String url) {

			try {

				// Cleared before the chaining check below, so this page's completion can start the
				// next fetch.
				objAsyncGetInstaImage = null;

				imageList.addAll(pageList);

				if (pDialog != null && pDialog.isShowing()) {
					pDialog.dismiss();
				}

				// Only the first page creates the adapter; later pages just notify it of the
				// appended items.
				if (is_insta_get_image_first_time) {
					setImageGridAdapter(false, true);
				} else {
					setImageGridAdapter(false, false);
				}

				// keep loading the next page while Instagram reports one
				if (insta_next_url.length() > 0) {

					// From the second page on, no progress dialog appears and the grid is only
					// refreshed.
					is_insta_get_image_first_time = false;

					// Without a connection, paging stops here and the images already loaded
					// remain.
					if (Common_Functions
							.isConnectedToInternet(getContext()))
					{
						if (objAsyncGetInstaImage == null) {
							objAsyncGetInstaImage = new AsyncGetInstaImage();
							objAsyncGetInstaImage.execute();
						}
					}
		
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * This method is used to close current Class
	 */
	private void closeActivity() {
		// Used both by "Done" and by back without any pending selection.
		finish();
	}

	/**
	 * This method is used to get Activity object
	 */
	private Activity getActivity() {
		// Returns this activity, used as the owner for dialogs.
		return this;
	}

	// common method to get context object
	private Context getContext() {
		// Returns this activity as the Context for views, preferences and connectivity checks.
		return this;
	}
	// Instagram Integration End
}
