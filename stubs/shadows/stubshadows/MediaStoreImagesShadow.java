package stubshadows;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for the media store's {@code MediaStore.Images.Media.getBitmap}, not Robolectric's own
 * (which returns a fixed blank bitmap whatever the uri holds): as on a device, it opens the uri's
 * stream and decodes the picture in it (null when it holds none). Registered for every run in
 * src/test/resources/robolectric.properties.
 */
@Implements(MediaStore.Images.Media.class)
public class MediaStoreImagesShadow {

    @Implementation
    protected static Bitmap getBitmap(ContentResolver cr, Uri url) throws IOException {
        try (InputStream in = cr.openInputStream(url)) {
            return BitmapFactory.decodeStream(in);
        }
    }
}
