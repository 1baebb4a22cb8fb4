// Stand-in for the image cropper library's CropImageView (the library is not available here):
// the app uses only its two option types, so this is a plain holder of them.
package com.theartofdev.edmodo.cropper;

public final class CropImageView {
    private CropImageView() {}

    /** Crop-frame guide lines; there is no crop screen here, so they change nothing. */
    public enum Guidelines { ON }

    /** How the cropped image is sized: exactly the requested width and height. */
    public enum RequestSizeOptions { RESIZE_EXACT }
}
