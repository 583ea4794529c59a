package com.raltafen.foodchow.rms;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.raltafen.foodchow.rms.Activities.ResturantAdd.*;
import com.raltafen.foodchow.rms.Activities.EditRestaurantDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SignupShotsTmp {
    private static void shot(Activity a, String name) throws Exception {
        AppDriver.idle();
        View v = a.getWindow().getDecorView();
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        try (FileOutputStream o = new FileOutputStream("/tmp/shot-" + name + ".png")) { b.compress(Bitmap.CompressFormat.PNG, 100, o); }
    }
    @Test
    public void shots() throws Exception {
        stubserver.StandInServer.ensureStarted();
        shot(Robolectric.buildActivity(LocateRestaurantActivity.class).setup().get(), "locate");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), CreateAccountActivity.class).putExtra("shopId", "101").putExtra("openHours", "null").putExtra("shopName", "Lotus Bistro");
        shot(Robolectric.buildActivity(CreateAccountActivity.class, i).setup().get(), "account");
        shot(Robolectric.buildActivity(SelectWorkingTimeActivity.class, new Intent().putExtra("openHours", "null")).setup().get(), "hours");
        shot(Robolectric.buildActivity(AddRestaurantActivity.class).setup().get(), "photo");
        shot(Robolectric.buildActivity(GoogleMapActivity.class).setup().get(), "map");
    }
}
