/*
 * Stand-in for the EasyImage image picker's DefaultCallback (not served by any registry): what the
 * caller is told after a pick.
 */
package pl.aprilapps.easyimage;

import java.io.File;

/**
 * Unlike EasyImage's DefaultCallback, this stub has no onCanceled, so a cancelled pick reaches no
 * callback.
 */
public abstract class DefaultCallback {

    /** The picked picture, copied to a file of the app's own. */
    public abstract void onImagePicked(File imageFile, EasyImage.ImageSource source, int type);

    public abstract void onImagePickerError(Exception e, EasyImage.ImageSource source, int type);
}
