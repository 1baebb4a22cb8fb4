// Stand-in for the image cropper library's CropImageView (the library is not available here):
// the app uses only its two option types, so this is a plain holder of them.
package com.theartofdev.edmodo.cropper;

public final class CropImageView {
    private CropImageView() {}

    /** Crop-frame guide lines; there is no crop screen here, so they change nothing. */
    public enum Guidelines { OFF, ON }

    /** How the cropped image is sized to the requested width and height. */
    public enum RequestSizeOptions {
        /** Keep the crop's own size. */
        NONE,
        /** Shrink, keeping the aspect ratio, only if larger than the requested box. */
        RESIZE_INSIDE,
        /** Shrink or enlarge, keeping the aspect ratio, to fit the requested box. */
        RESIZE_FIT,
        /** Exactly the requested width and height. */
        RESIZE_EXACT
    }
}
