/*
 * Shows a help screen with a toolbar whose navigation icon closes it, a web link added at run
 * time, and a view that opens a store listing page. onCreate does all the work: it inflates the
 * layout, installs the toolbar as the action bar with an up arrow, appends a link TextView to the
 * rel11 container, and wires the two click handlers.
 */
package com.raltafen.foodchow.rms.Activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;

import com.raltafen.foodchow.rms.R;

public class GetStarted extends AppCompatActivity {
    Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.get_started);
        mToolbar=(Toolbar)findViewById(R.id.toolbar);
        mToolbar.setTitle("Get Started");
        setSupportActionBar(mToolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        LinearLayout llbtnHelp = (LinearLayout) findViewById(R.id.rel11);
        // WRAP_CONTENT sizes the added link to its text inside the container.
        LinearLayoutCompat.LayoutParams layoutParams = new LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView Tvlink = new TextView(this);
        // Html.fromHtml turns the anchor into a clickable span; without the LinkMovementMethod set
        // next, the span is shown but taps on it do nothing.
        Tvlink.setText(Html.fromHtml("<a href=\"http://www.restaurant-app.example/AddRestaurant\">www.restaurant-app.example/AddRestaurant</a>"));
        Tvlink.setMovementMethod(LinkMovementMethod.getInstance());
        Tvlink.setLayoutParams(layoutParams);
        llbtnHelp.addView(Tvlink);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();

            }
        });

        TextView Tvlink1 = (TextView) findViewById(R.id.link);
        Tvlink1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try
                {
                    // ACTION_VIEW with a web URI lets any app that handles such links open it; if
                    // none is installed, startActivity throws ActivityNotFoundException, which the
                    // catch below absorbs so the screen stays open.
                    startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(
                            "https://play.google.com/store/apps/details?id=com.example.restaurantapp&hl=en"
                    )));
                }
                catch (ActivityNotFoundException localActivityNotFoundException)
                {

                }


            }
        });

    }
}
