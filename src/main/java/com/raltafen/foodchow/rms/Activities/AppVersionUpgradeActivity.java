/*
 * Shows the installed version name and opens the app's store listing when the update button is
 * pressed. The label joins a fixed prefix with the version name from PackageManager. The button's
 * URL is the market_foodchaw string resource followed by the package name, opened with
 * ACTION_VIEW. Exceptions only print stack traces.
 */
package com.raltafen.foodchow.rms.Activities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.raltafen.foodchow.rms.R;

public class AppVersionUpgradeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_version_upgrade_activity);
        setViews();
    }

    private void setViews() {
        // The label and the listener share this try, so an exception while reading the package
        // info leaves the button without a listener.
        try{
            String versionCurrent = "Current Version : "+ this.getPackageManager().getPackageInfo(this.getPackageName(), 0 ).versionName;;
            ((TextView)findViewById(R.id.tv_update_version)).setText(versionCurrent);
            ((Button) findViewById(R.id.btn_app_version_update)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // If no app can open the URL, startActivity throws ActivityNotFoundException,
                    // which is caught here.
                    try {
                        String UrlString = getString(R.string.market_foodchaw) + getPackageName();
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(UrlString));
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            });
        }catch (Exception e){
            e.printStackTrace();
        }

    }
}
