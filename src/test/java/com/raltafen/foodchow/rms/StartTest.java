/*
 * Three tests of the first screens, each building its activities with Robolectric. The slider test
 * checks the pager's page count and first caption. The sign-up test follows the click into
 * MainActivity, checks which fragment fills the body, and then relaunches the launcher within the
 * same test to see it forward at once. The drawer test lays out the list so its rows exist and
 * compares each title in order.
 */
package com.raltafen.foodchow.rms;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.raltafen.foodchow.rms.Activities.MainActivity;
import com.raltafen.foodchow.rms.Activities.MainFirstScreen;
import com.raltafen.foodchow.rms.Fragments.RestaurantLoginFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start: the first-run slider, "sign up" to the login screen, and the drawer before login.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherShowsTheSlider() {
        Activity launcher = Robolectric.buildActivity(MainFirstScreen.class).setup().get();
        ViewPager pager = launcher.findViewById(R.id.pager);
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals("Manage Your Restaurant From Anywhere", ((TextView) launcher.findViewById(R.id.txt)).getText().toString());
    }

    @Test
    public void signUpOpensTheLoginScreenAndASecondStartSkipsTheSlider() {
        Activity launcher = Robolectric.buildActivity(MainFirstScreen.class).setup().get();
        // The click only records an Intent; MainActivity is built by hand from it below.
        launcher.findViewById(R.id.ll_signup).performClick();
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        AppCompatActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // The fragment commit is posted, so findFragmentById would see nothing before the looper
        // runs it.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container_body) instanceof RestaurantLoginFragment);

        Activity again = Robolectric.buildActivity(MainFirstScreen.class).setup().get();
        // Something recorded during the first launch makes this second launch finish right away
        // and start MainActivity instead of showing the slider.
        assertTrue(again.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void drawerListsThePreLoginEntries() {
        // Built without an Intent, so the drawer shows its entries as they are before any login.
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = main.findViewById(R.id.drawerList);
        String[] expected = {"Home", "Restaurant Login", "Contact Us", "Business Opportunities", "Share App Link", "Watch Our Video"};
        assertEquals(expected.length, list.getAdapter().getItemCount());
        // A RecyclerView creates no view holders until it is measured and laid out; 0 is an
        // UNSPECIFIED measure spec.
        list.measure(0, 0);
        // 2000 pixels of height leave room for all six rows, because
        // findViewHolderForAdapterPosition returns null for a row that was not laid out.
        list.layout(0, 0, 1000, 2000);
        for (int i = 0; i < expected.length; i++) {
            TextView title = list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.title);
            assertEquals(expected[i], title.getText().toString());
        }
    }
}
