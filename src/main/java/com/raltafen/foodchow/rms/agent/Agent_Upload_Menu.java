package com.raltafen.foodchow.rms.agent;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import com.raltafen.foodchow.rms.R;

/**
 * The agent's menu upload start: picks one or more menu images from the gallery, copies them into
 * the app's cache as files (Upload_MultpleImage works on file paths) and opens Upload_MultpleImage
 * with their paths in "img_list". Upload_MultpleImage comes back here after a successful upload.
 */
public class Agent_Upload_Menu extends AppCompatActivity {
    private static final int PICK_IMAGES = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.agent_upload_menu);
        Button btnSelectMenu = (Button) findViewById(R.id.btnSelectMenu);
        btnSelectMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                startActivityForResult(Intent.createChooser(intent, "Select Menu Images"), PICK_IMAGES);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PICK_IMAGES || resultCode != RESULT_OK || data == null) {
            return;
        }
        ArrayList<Uri> uris = new ArrayList<>();
        if (data.getClipData() != null) {
            for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                uris.add(data.getClipData().getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        ArrayList<String> paths = new ArrayList<>();
        File folder = new File(getCacheDir(), "menu_upload");
        folder.mkdirs();
        for (int i = 0; i < uris.size(); i++) {
            File file = new File(folder, "Menu-" + System.currentTimeMillis() + "-" + i + ".jpg");
            try (InputStream in = getContentResolver().openInputStream(uris.get(i));
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
                paths.add(file.getAbsolutePath());
            } catch (Exception e) {
                e.printStackTrace();
                file.delete();
            }
        }
        if (paths.size() < uris.size()) {
            Toast.makeText(this, "Some images could not be read and were skipped", Toast.LENGTH_LONG).show();
        }
        if (!paths.isEmpty()) {
            Intent intent = new Intent(this, Upload_MultpleImage.class);
            intent.putStringArrayListExtra("img_list", paths);
            startActivity(intent);
        }
    }
}
