/*
 * Robolectric tests that sign in as a shop owner and drive the working-hours and photo screens the
 * way a user would, then check what StandInServer stored. Each test starts the app, walks into a
 * screen through the drawer, and moves between activities with next(), which builds the activity a
 * screen just asked to start, and returnResult(), which hands a finished screen's result back to
 * its caller. Photo screens wait until paging has ended before they are touched. Test pictures are
 * written as single-colour PNGs in the app's files folder. Server rows are read back through
 * find() and compared in grid order.
 */
package com.raltafen.foodchow.rms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TimePicker;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.raltafen.foodchow.rms.Activities.PartnersAddImages;
import com.raltafen.foodchow.rms.Activities.RestaurantPhotoAdd;
import com.raltafen.foodchow.rms.Activities.RestaurantPhotos;
import com.raltafen.foodchow.rms.Activities.ResturantAdd.UpdateWorkingHours;
import com.raltafen.foodchow.rms.Fragments.UploadImageFragment;
import com.raltafen.foodchow.rms.ZoomImage.MenuImageZoomActivity;
import com.raltafen.foodchow.rms.instagram.AllMediaFiles;

import org.askerov.dynamicgrid.objects.UploadImage;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import stubserver.StandInServer;

/**
 * Working hours and photos of a signed-in shop (owner of shop 101, stubs/data/photos.json: menu
 * photos 1, 2, 3 and place photo 4): update hours, upload / arrange / delete photos, Instagram
 * import, zoom. The photo order is saved through Apache's DefaultHttpClient, hence the runner.
 */
@RunWith(ApacheHttpTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotosTest {

    /**
     * Checks that editing one day's opening time saves the whole week: Monday's close time and
     * every other day stay as seeded.
     */
    @Test
    public void changingMondaysOpeningTimeSavesTheWeek() {
        // Each test starts its own app and signs in, so no screen or server state is carried over
        // from another test.
        AppDriver app = AppDriver.start().loginAsOwner();
        app.tapDrawer("Update Working Hours");
        UpdateWorkingHours hours = next(UpdateWorkingHours.class);
        RecyclerView days = hours.findViewById(R.id.rvWorkingTime);
        // The list fills after a server reply, so the test polls until all seven day rows are
        // bound before touching position 0.
        AppDriver.idleUntil("the week loaded", () -> days.getAdapter().getItemCount() == 7);
        // A signed-in owner editing hours gets no skip link, unlike a first-time setup.
        assertEquals(View.GONE, hours.findViewById(R.id.tvSkip).getVisibility());

        // Adapter position 0 is Monday, as the assertions on "Mon" below confirm; its holder
        // exists only because the week has already loaded.
        days.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvOpenTime).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        TimePicker timer = picker.findViewById(R.id.timer);
        timer.setHour(9);
        timer.setMinute(30);
        // Select writes 9:30 into the row, and Done then sends every row, so the open time is
        // stored as "09:30 AM" in 12-hour text.
        picker.findViewById(R.id.Select).performClick();
        hours.findViewById(R.id.tvDone).performClick();

        // The screen finishes only after the save has answered, so waiting on isFinishing orders
        // the server reads after the write.
        AppDriver.idleUntil("hours saved", hours::isFinishing);
        Map<String, Object> monday = day("Mon");
        assertEquals("09:30 AM", monday.get("open_time1"));
        assertEquals("03:00 PM", monday.get("close_time1"));
        assertEquals("11:00 AM", day("Tue").get("open_time1"));
        // Sunday was open all day, and stays so
        assertEquals("12:00 AM", day("Sun").get("open_time1"));
        assertEquals("11:59 PM", day("Sun").get("close_time1"));
    }

    /**
     * Uploads three gallery pictures in one multi-select pick as food photos, and checks the bytes
     * served back and the photo listed on the photos screen.
     */
    @Test
    public void uploadedPhotosAreListed() throws Exception {
        AppDriver app = AppDriver.start().loginAsOwner();
        RestaurantPhotos photos = openPhotos(app);
        // Shop 101 starts with three menu photos, so the grid holds three cells before any upload.
        assertEquals(3, grid(photos).getCount());

        photos.findViewById(R.id.tv_upload_photo).performClick();
        RestaurantPhotoAdd add = next(RestaurantPhotoAdd.class);
        // The food choice is what makes these uploads land with image_type "3" on the server.
        add.findViewById(R.id.rb_food).performClick();
        add.findViewById(R.id.btn_add_from_device).performClick();
        PartnersAddImages partners = next(PartnersAddImages.class);

        partners.findViewById(R.id.img_selected_image).performClick();
        AlertDialog choose = (AlertDialog) ShadowDialog.getLatestDialog();
        // Position 1 of the choice dialog is the library entry; the view argument is null because
        // only the position and id are read.
        choose.getListView().performItemClick(null, 1, 1); // "Choose from Library"
        Intent pick = nextRequest();
        // three pictures of the device's gallery: colour, width, height
        int[][] pictures = {{Color.BLUE, 64, 40}, {Color.YELLOW, 50, 50}, {Color.MAGENTA, 36, 60}};
        // The first picture goes in the ClipData's first item and the other two are added after
        // it, so the screen sees a multi-select result.
        ClipData picked = ClipData.newRawUri("photos", Uri.fromFile(picture(partners, pictures[0])));
        picked.addItem(new ClipData.Item(Uri.fromFile(picture(partners, pictures[1]))));
        picked.addItem(new ClipData.Item(Uri.fromFile(picture(partners, pictures[2]))));
        Intent result = new Intent();
        result.setClipData(picked);
        shadowOf(partners).receiveResult(pick, Activity.RESULT_OK, result);
        // Each picture is uploaded on its own, so the partner grid reaches three only after the
        // last reply.
        AppDriver.idleUntil("three photos uploaded", () -> grid(partners).getCount() == 3);
        List<Map<String, Object>> food = StandInServer.find("gallery", "image_type", "3");
        assertEquals(3, food.size());
        for (int i = 0; i < 3; i++) {
            // the stand-in serves back each picture as uploaded: its size, and its colour at the centre (JPEG: within a few steps)
            byte[] served = (byte[]) StandInServer.file("/GalleryImages/101/" + food.get(i).get("gallery_image")).get("bytes");
            Bitmap bitmap = BitmapFactory.decodeByteArray(served, 0, served.length);
            assertEquals(pictures[i][1], bitmap.getWidth());
            assertEquals(pictures[i][2], bitmap.getHeight());
            int pixel = bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
            for (int shift = 0; shift <= 16; shift += 8) {
                // Shifts 0, 8 and 16 pick the blue, green and red bytes, since >> binds tighter
                // than &; for Color.BLUE (0xFF0000FF) that expects 255, 0, 0, each allowed to be 8
                // off.
                assertEquals(pictures[i][0] >> shift & 0xFF, pixel >> shift & 0xFF, 8);
            }
            // with the shop's watermark: light text along the bottom, where each picture has a channel at 0
            int lightest = 0;
            for (int x = 0; x < bitmap.getWidth(); x++) {
                // The row five pixels above the bottom edge is scanned across its full width.
                int p = bitmap.getPixel(x, bitmap.getHeight() - 5);
                // Min of the three channels is near 0 on every plain background: blue and magenta
                // have green at 0, and yellow has blue at 0. A high min therefore means a pixel
                // light in all channels, which can only come from the text.
                lightest = Math.max(lightest, Math.min(Color.red(p), Math.min(Color.green(p), Color.blue(p))));
            }
            assertTrue(lightest > 80);
        }

        // Backing out of the partner screen finishes it, and the results are then chained back
        // through the add screen to the photos screen.
        partners.onBackPressed();
        returnResult(partners, add);
        returnResult(add, photos);
        // the adapter's list, which the reload empties first; the grid's own count keeps the old 3
        AppDriver.idleUntil("food photos listed", () -> grid(photos).getAdapter().getCount() == 3);
        UploadImage first = (UploadImage) grid(photos).getAdapter().getItem(0);
        assertEquals(3, first.getImage_type());
        // Upload type 0 marks a device upload; the Instagram test expects 1 for an imported photo.
        assertEquals(0, first.getUpload_type());
        assertNotNull(StandInServer.file("/GalleryImages/101/" + first.getImage_name()));
    }

    /**
     * Uploads two pictures one pick at a time, swaps them by dragging, and deletes the new first
     * cell, checking that the photo removed is the one that moved there.
     */
    @Test
    public void aPicturePickedAloneUploadsAndDeletingAfterArrangingRemovesThatPicture() throws Exception {
        AppDriver app = AppDriver.start().loginAsOwner();
        RestaurantPhotos photos = openPhotos(app);
        photos.findViewById(R.id.tv_upload_photo).performClick();
        RestaurantPhotoAdd add = next(RestaurantPhotoAdd.class);
        add.findViewById(R.id.rb_food).performClick();
        add.findViewById(R.id.btn_add_from_device).performClick();
        PartnersAddImages partners = next(PartnersAddImages.class);

        // two pictures, each picked alone: the gallery's result holds only its data Uri
        int[][] pictures = {{Color.BLUE, 64, 40}, {Color.YELLOW, 50, 50}};
        for (int i = 0; i < 2; i++) {
            partners.findViewById(R.id.img_selected_image).performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1); // "Choose from Library"
            // A single pick arrives as the result intent's data Uri with no ClipData, which is the
            // other branch of the result handling.
            shadowOf(partners).receiveResult(nextRequest(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture(partners, pictures[i]))));
            // The count is copied into a final local so the wait lambda can capture it; the loop
            // index i cannot be captured.
            int uploaded = i + 1;
            AppDriver.idleUntil(uploaded + " uploaded", () -> grid(partners).getCount() == uploaded);
        }
        assertEquals(2, StandInServer.find("gallery", "image_type", "3").size());

        // arrange: drag the first cell onto the second, then delete the (new) first cell
        ListAdapter cells = grid(partners).getAdapter();
        // Both items are kept before the drag, so the photos can be identified by gallery id after
        // their positions change.
        UploadImage wasFirst = (UploadImage) cells.getItem(0), wasSecond = (UploadImage) cells.getItem(1);
        // Done-switching is tapped before the drag, putting the grid into the state where a drag
        // moves cells.
        partners.findViewById(R.id.tv_done_switching).performClick();
        drag(grid(partners), 0, 1);
        // Dragging cell 0 onto cell 1 swaps two items, so the old second item is now at position 0
        // of the same adapter.
        assertEquals(wasSecond.getGallery_id(), ((UploadImage) cells.getItem(0)).getGallery_id());
        cell(grid(partners), 0).findViewById(R.id.img_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_popup_ok).performClick();
        // The adapter is polled rather than the grid, because the deletion is confirmed by a
        // dialog and then answered by the server.
        AppDriver.idleUntil("photo deleted", () -> cells.getCount() == 1);
        assertEquals(wasFirst.getGallery_id(), ((UploadImage) cells.getItem(0)).getGallery_id());
        List<Map<String, Object>> food = StandInServer.find("gallery", "image_type", "3");
        assertEquals(1, food.size());
        // Both ids go through String.valueOf, so a server value kept as a number or as text
        // compares the same.
        assertEquals(String.valueOf(wasFirst.getGallery_id()), String.valueOf(food.get(0).get("gallery_id")));
    }

    /**
     * Rearranges the seeded menu photos, saves the order, then deletes one photo, checking the
     * server's order after each step.
     */
    @Test
    public void arrangingAndDeletingPhotosChangesTheShopsGallery() {
        AppDriver app = AppDriver.start().loginAsOwner();
        RestaurantPhotos photos = openPhotos(app);

        // drag the first photo onto the third place and save
        photos.findViewById(R.id.tv_change_position).performClick();
        // The first tap only switches the grid into edit mode, and dragging before that would not
        // move anything.
        AppDriver.idleUntil("arrange mode", () -> ((org.askerov.dynamicgrid.DynamicGridView) grid(photos)).isEditMode());
        // Moving cell 0 to place 2 shifts the others up: 1, 2, 3 becomes 2, 3, 1, as the assertion
        // after saving expects.
        drag(grid(photos), 0, 2);
        // A second tap on the same control asks to save, and the OK dialog confirms it.
        photos.findViewById(R.id.tv_change_position).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_popup_ok).performClick();
        AppDriver.idleUntil("order saved", () -> "Photos arranged successfully".equals(AppDriver.dialogMessage()));
        assertEquals(List.of("101_1_2.png", "101_1_3.png", "101_1_1.png"), menuPhotos());

        // delete the (new) second photo
        ShadowDialog.getLatestDialog().dismiss();
        // The first tap enters selection mode, the cell tap selects 101_1_3.png (now second), and
        // the second tap asks to delete it.
        photos.findViewById(R.id.tv_delete_images).performClick();
        cell(grid(photos), 1).findViewById(R.id.ivImage).performClick();
        photos.findViewById(R.id.tv_delete_images).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_popup_ok).performClick();
        AppDriver.idleUntil("photo deleted", () -> grid(photos).getCount() == 2);
        assertEquals(List.of("101_1_2.png", "101_1_1.png"), menuPhotos());
    }

    /**
     * With selection mode on and no cell selected, the second delete tap shows only a prompt, and
     * confirming it sends no delete.
     */
    @Test
    public void deletingWithNothingSelectedOnlyAsks() {
        AppDriver app = AppDriver.start().loginAsOwner();
        RestaurantPhotos photos = openPhotos(app);
        photos.findViewById(R.id.tv_delete_images).performClick();
        photos.findViewById(R.id.tv_delete_images).performClick();
        assertEquals("Select Image to Delete", AppDriver.dialogMessage());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_popup_ok).performClick();
        AppDriver.idle();
        // All three seeded menu photos are still on the server.
        assertEquals(3, menuPhotos().size());
    }

    /**
     * Imports one photo from the Instagram media grid and checks that it is listed after the three
     * seeded photos, with its remote URLs as names.
     */
    @Test
    public void aPhotoImportedFromInstagramIsListed() {
        AppDriver app = AppDriver.start().loginAsOwner();
        RestaurantPhotos photos = openPhotos(app);
        photos.findViewById(R.id.tv_upload_photo).performClick();
        RestaurantPhotoAdd add = next(RestaurantPhotoAdd.class);
        add.findViewById(R.id.btn_add_from_instagram).performClick();
        AllMediaFiles instagram = next(AllMediaFiles.class);
        GridView media = instagram.findViewById(R.id.gvAllImages);
        // the seeded account this device is signed in to: two posts and a carousel of two photos
        AppDriver.idleUntil("Instagram photos shown", () -> media.getAdapter() != null && media.getCount() == 4);

        // Cell 1 is selected, which is the second of the four items.
        cell(media, 1).findViewById(R.id.ivImage).performClick();
        instagram.findViewById(R.id.btn_upload_insta_images).performClick();
        // OK on this dialog chooses menu photos as the destination.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_popup_ok).performClick(); // as menu photos
        AppDriver.idleUntil("imported", () -> "1 photo(s) uploaded successfully".equals(AppDriver.dialogMessage()));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_popup_cancel).performClick(); // Done

        returnResult(instagram, add);
        returnResult(add, photos);
        // The grid grows from three to four, and the new item is last.
        AppDriver.idleUntil("imported photo listed", () -> grid(photos).getCount() == 4);
        UploadImage imported = (UploadImage) grid(photos).getAdapter().getItem(3);
        // Upload type 1 marks an imported photo, whose thumbnail and large image stay remote URLs
        // and are not files on the server.
        assertEquals(1, imported.getUpload_type());
        assertEquals("https://img.example/instagram/thali_2_thumb.png", imported.getImage_name());
        assertEquals("https://img.example/instagram/thali_2.png", imported.getImage_large_url());
    }

    /**
     * Opens the second photo in the zoom pager, zooms it by double tap, deletes it there, and
     * checks the grid and the server after returning.
     */
    @Test
    public void aPhotoOpensZoomedAndCanBeDeletedThere() {
        AppDriver app = AppDriver.start().loginAsOwner();
        RestaurantPhotos photos = openPhotos(app);
        cell(grid(photos), 1).findViewById(R.id.ivImage).performClick();
        MenuImageZoomActivity zoom = next(MenuImageZoomActivity.class);
        ViewPager pager = zoom.findViewById(R.id.pager_zoom);
        // The pager opens on the tapped position, so it shows page 1.
        assertEquals(1, pager.getCurrentItem());
        // The page fragment and its image load asynchronously, so the test waits until the image
        // view has a drawable.
        AppDriver.idleUntil("photo shown", () -> shownImage(zoom, pager) != null && shownImage(zoom, pager).getDrawable() != null);
        ImageView image = shownImage(zoom, pager);
        doubleTap(image);
        // A double tap switches the view to matrix scaling, which is how the zoomed state is seen
        // here.
        assertEquals(ImageView.ScaleType.MATRIX, image.getScaleType());

        zoom.findViewById(R.id.tv_delete_photo).performClick();
        returnResult(zoom, photos);
        // Photo 101_1_2.png is gone, leaving the first and third in their old order.
        assertEquals(2, grid(photos).getCount());
        assertEquals(List.of("101_1_1.png", "101_1_3.png"), menuPhotos());
    }

    // ------------------------------------------------------------------ helpers

    /** Drawer "Upload Image" → its page → the photos screen, with the menu photos loaded. */
    private RestaurantPhotos openPhotos(AppDriver app) {
        // The drawer entry shows UploadImageFragment inside the main activity; manage-photos then
        // starts RestaurantPhotos as a separate activity.
        app.tapDrawer("Upload Image");
        assertTrue(app.screen() instanceof UploadImageFragment);
        app.screen().requireView().findViewById(R.id.btn_manage_photos).performClick();
        RestaurantPhotos photos = next(RestaurantPhotos.class);
        // All photos fit on the screen, so it asks for a further page at once; its (empty) answer
        // ends the paging and puts the toolbar back to normal, as the user waits for it to do.
        AppDriver.idleUntil("photos listed", () -> grid(photos).getAdapter() != null && pagingEnded(photos));
        return photos;
    }

    /**
     * Reads the private stopLoadingData flag that the photos screen sets once a page comes back
     * empty; a missing or renamed field fails the test through AssertionError.
     */
    private static boolean pagingEnded(RestaurantPhotos photos) {
        try {
            java.lang.reflect.Field stop = RestaurantPhotos.class.getDeclaredField("stopLoadingData");
            stop.setAccessible(true);
            return stop.getBoolean(photos);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Every photo screen here has its grid under the same id, so one lookup serves the photos,
     * partner and Instagram screens alike.
     */
    private static GridView grid(Activity activity) {
        return activity.findViewById(R.id.gridview);
    }

    /** The laid-out cell of a grid position. */
    private static View cell(GridView grid, int position) {
        // Waits until the grid has laid out at least position + 1 children.
        AppDriver.idleUntil("cell " + position + " laid out", () -> grid.getChildCount() > position);
        // Children are indexed from the first visible position, so with nothing scrolled away
        // position 1 is child 1.
        return grid.getChildAt(position - grid.getFirstVisiblePosition());
    }

    /**
     * Sends down, move and up events 100 ms apart, starting at the centre of the from cell and
     * ending at the centre of the to cell. The y stays at the from cell's row centre throughout,
     * and only x travels. Idling afterwards lets the grid finish its reorder.
     */
    private static void drag(GridView grid, int from, int to) {
        View a = cell(grid, from), b = cell(grid, to);
        long t = SystemClock.uptimeMillis();
        float y = a.getTop() + a.getHeight() / 2f;
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, a.getLeft() + a.getWidth() / 2f, y, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, b.getLeft() + b.getWidth() / 2f, y, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, b.getLeft() + b.getWidth() / 2f, y, 0));
        AppDriver.idle();
    }

    /**
     * Sends two 20 ms taps at the view's centre, 100 ms apart, so a gesture detector on the view
     * reads them as one double tap.
     */
    private static void doubleTap(View view) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        for (long at : new long[]{t, t + 100}) {
            view.dispatchTouchEvent(MotionEvent.obtain(at, at, MotionEvent.ACTION_DOWN, x, y, 0));
            view.dispatchTouchEvent(MotionEvent.obtain(at, at + 20, MotionEvent.ACTION_UP, x, y, 0));
        }
        AppDriver.idle();
    }

    /** The zoomable image of the page the pager shows (FragmentPagerAdapter's page tag). */
    private static ImageView shownImage(MenuImageZoomActivity zoom, ViewPager pager) {
        // FragmentPagerAdapter tags each page "android:switcher:<pager id>:<item id>", and here
        // the item id is the current position.
        Fragment page = zoom.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.pager_zoom + ":" + pager.getCurrentItem());
        // Returns null until the page and its view exist, so callers can poll it.
        return page == null || page.getView() == null ? null : page.getView().findViewById(R.id.img_zoom_image);
    }

    /** The stand-in's menu photos of shop 101, in grid order (sort_order once arranged, else id). */
    private static List<String> menuPhotos() {
        // Rows whose image_type reads "1" are kept whether the server stores it as a number or as
        // text.
        List<Map<String, Object>> menu = new ArrayList<>();
        for (Map<String, Object> g : StandInServer.find("gallery", "shop_id", 101)) {
            if ("1".equals(String.valueOf(g.get("image_type")))) menu.add(g);
        }
        // Sorts by sort_order where a row has one, else by gallery_id. After arranging, the rows
        // with sort orders 1, 2, 3 come out as 101_1_2, 101_1_3, 101_1_1.
        menu.sort(Comparator.comparingInt(g -> Integer.parseInt(String.valueOf(g.getOrDefault("sort_order", g.get("gallery_id"))))));
        List<String> names = new ArrayList<>();
        for (Map<String, Object> g : menu) names.add(String.valueOf(g.get("gallery_image")));
        return names;
    }

    /**
     * Returns the first timing row of shop 101 with that day name; no such row fails the test.
     */
    private static Map<String, Object> day(String day) {
        for (Map<String, Object> row : StandInServer.find("timings", "shop_id", 101)) {
            if (day.equals(row.get("days_name"))) return row;
        }
        throw new AssertionError("no " + day);
    }

    /** A PNG of one colour ({colour, width, height}) in the device's gallery. */
    private static File picture(Activity activity, int[] picture) throws Exception {
        // The bitmap is width by height and filled with one ARGB colour; the PNG is lossless, so
        // only the upload can change its pixels.
        Bitmap bitmap = Bitmap.createBitmap(picture[1], picture[2], Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(picture[0]);
        // The file name holds the colour's int value, so each picture in a test needs a different
        // colour or it overwrites the earlier file.
        File file = new File(activity.getFilesDir(), "pick_" + picture[0] + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * Polls until some activity has been started, then takes that intent off the application's
     * queue, so each call returns the next request.
     */
    private static Intent nextRequest() {
        AppDriver.idleUntil("a screen started", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Fails unless the next started intent targets the expected class, then builds that activity
     * from the same intent so it sees the caller's extras.
     */
    private static <T extends Activity> T next(Class<T> screen) {
        Intent intent = nextRequest();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        AppDriver.idle();
        return activity;
    }

    /**
     * Waits for the callee to finish, then delivers its result code and data to the caller, with
     * the callee's launch intent as the request to match.
     */
    private static void returnResult(Activity callee, Activity caller) {
        AppDriver.idleUntil(callee.getLocalClassName() + " finished", callee::isFinishing);
        shadowOf(caller).receiveResult(callee.getIntent(), shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
        AppDriver.idle();
    }
}
