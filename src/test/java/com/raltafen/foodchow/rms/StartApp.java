/*
 * The start test walks two screens in order: it builds the launcher, clicks its sign-up entry,
 * reads the Intent that click recorded, builds the activity that Intent names, and hands each
 * activity to show. show prints every visible non-empty text under the window's decor view, depth
 * first, and then draws that view into an ARGB bitmap saved as a PNG.
 */
package com.raltafen.foodchow.rms;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raltafen.foodchow.rms.Activities.MainFirstScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app under Robolectric, its host here, with the web-service stand-in running:
 * launches the manifest's launcher, prints the texts on screen and writes a PNG of each screen
 * under target/. Run it with {@code mvn test -Dtest=StartApp}; plain {@code mvn test} leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Called before any activity is built, because building runs onCreate and the screens may
        // reach the web service from there.
        StandInServer.ensureStarted();
        Activity launcher = Robolectric.buildActivity(MainFirstScreen.class).setup().get();
        show(launcher, "1-launcher");
        launcher.findViewById(R.id.ll_signup).performClick();
        // Robolectric records started activities instead of launching them; if the click starts
        // nothing this is null and the next line throws.
        Intent next = shadowOf(launcher).getNextStartedActivity();
        // The class is resolved from the Intent's component, so whichever activity the launcher
        // picks is built, and it receives that Intent with its extras.
        Activity main = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        // Runs tasks posted to the main looper, such as pending fragment transactions, so the
        // picture shows the finished screen.
        shadowOf(Looper.getMainLooper()).idle();
        show(main, "2-after-sign-up");
    }

    private static void show(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + name + ": " + activity.getClass().getSimpleName());
        printTexts(root);
        // createBitmap throws on a zero width or height, so this relies on setup having laid out
        // the decor view.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The standin.out system property overrides the output directory; the default "target" is
        // relative to the working directory, and FileOutputStream does not create a missing
        // directory.
        File png = new File(System.getProperty("standin.out", "target"), "screen-" + name + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   picture: " + png.getAbsolutePath());
    }

    private static void printTexts(View view) {
        // Returning here skips the whole subtree, so children of a hidden group are never printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Subclasses such as Button and EditText pass this check too; empty texts are skipped.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
