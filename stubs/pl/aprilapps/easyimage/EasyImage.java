/*
 * Stand-in for the EasyImage image picker (pl.aprilapps:easyimage, not served by any registry):
 * asks the system for a picture and hands it back as a copy in the app's cache directory.
 */
package pl.aprilapps.easyimage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class EasyImage {
    /** Request code of a gallery pick; the low byte carries the caller's type. */
    private static final int REQ_PICK_PICTURE_FROM_GALLERY = 0x3400;

    /**
     * This stub has only GALLERY; EasyImage's ImageSource also has camera and documents sources.
     */
    public enum ImageSource {
        GALLERY
    }

    /**
     * Lets the user pick a picture; the answer comes to the activity's onActivityResult, which hands
     * it to handleActivityResult. type (0..255) comes back with the picture.
     */
    public static void openGallery(Activity activity, int type) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT)
                .setType("image/*")
                .addCategory(Intent.CATEGORY_OPENABLE);
        activity.startActivityForResult(intent, REQ_PICK_PICTURE_FROM_GALLERY | (type & 0xff));
    }

    /**
     * Copies the picked picture to the cache and reports the file, or reports why it failed. Other
     * results, and a pick the user cancelled, are left alone.
     */
    public static void handleActivityResult(int requestCode, int resultCode, Intent data, Activity activity, DefaultCallback callback) {
        if ((requestCode & ~0xff) != REQ_PICK_PICTURE_FROM_GALLERY || resultCode != Activity.RESULT_OK) {
            // A cancelled pick returns here silently, whereas EasyImage proper reports it through
            // the callback's onCanceled.
            return;
        }
        int type = requestCode & 0xff;
        try {
            if (data == null || data.getData() == null) {
                throw new FileNotFoundException("no picture picked");
            }
            callback.onImagePicked(copyToCache(activity, data.getData()), ImageSource.GALLERY, type);
        } catch (IOException | SecurityException e) {
            callback.onImagePickerError(e, ImageSource.GALLERY, type);
        }
    }

    private static File copyToCache(Context context, Uri uri) throws IOException {
        File dir = new File(context.getCacheDir(), "EasyImage");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(context.getContentResolver().getType(uri));
        File file = File.createTempFile("picked", "." + (extension == null ? "jpg" : extension), dir);
        InputStream in = context.getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new FileNotFoundException(uri.toString());
        }
        try (InputStream input = in; OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = input.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
        return file;
    }
}
