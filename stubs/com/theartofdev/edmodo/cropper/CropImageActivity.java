// Stand-in for the image cropper library's crop activity (the library is not available here). It has no screen:
// it decodes the source image, cuts the largest centred rectangle of the asked aspect ratio, sizes it as asked,
// writes it as a JPEG file in the cache directory and returns that file's Uri (RESULT_CANCELED on any failure).
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import com.theartofdev.edmodo.cropper.CropImageView.RequestSizeOptions;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CropImageActivity extends Activity {
    private static final String TAG = "CropImageActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri result = null;
        try {
            result = crop(getIntent());
        } catch (Exception | OutOfMemoryError e) {
            Log.w(TAG, "crop failed", e);
        }
        if (result != null) setResult(RESULT_OK, new Intent().putExtra(CropImage.EXTRA_RESULT, result));
        else setResult(RESULT_CANCELED);
        finish();
    }

    @SuppressWarnings("deprecation")
    private Uri crop(Intent intent) throws IOException {
        Uri source = intent.getParcelableExtra(CropImage.EXTRA_SOURCE);
        if (source == null) return null;
        int aspectX = intent.getIntExtra(CropImage.EXTRA_ASPECT_X, 0), aspectY = intent.getIntExtra(CropImage.EXTRA_ASPECT_Y, 0);
        int reqWidth = intent.getIntExtra(CropImage.EXTRA_WIDTH, 0), reqHeight = intent.getIntExtra(CropImage.EXTRA_HEIGHT, 0);
        String optionName = intent.getStringExtra(CropImage.EXTRA_SIZE_OPTION);
        RequestSizeOptions option = optionName == null ? RequestSizeOptions.NONE : RequestSizeOptions.valueOf(optionName);
        ContentResolver resolver = getContentResolver();

        // Size of the upright image at full resolution, to pick a decoding sample size that keeps enough pixels.
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        try (InputStream in = resolver.openInputStream(source)) {
            BitmapFactory.decodeStream(in, null, bounds);
        }
        int degrees = rotation(resolver, source);
        boolean turned = degrees == 90 || degrees == 270;
        int fullWidth = turned ? bounds.outHeight : bounds.outWidth, fullHeight = turned ? bounds.outWidth : bounds.outHeight;
        int[] out = null;
        int sample = 1;
        if (fullWidth > 0 && fullHeight > 0) {
            int[] fullCrop = centredCrop(fullWidth, fullHeight, aspectX, aspectY);
            out = outputSize(fullCrop[0], fullCrop[1], reqWidth, reqHeight, option);
            while (fullCrop[0] / (sample * 2) >= out[0] && fullCrop[1] / (sample * 2) >= out[1]) sample *= 2;
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap;
        try (InputStream in = resolver.openInputStream(source)) {
            bitmap = in == null ? null : BitmapFactory.decodeStream(in, null, options);
        }
        if (bitmap == null) return null;
        if (degrees != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        int[] crop = centredCrop(bitmap.getWidth(), bitmap.getHeight(), aspectX, aspectY);
        Bitmap cropped = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - crop[0]) / 2, (bitmap.getHeight() - crop[1]) / 2, crop[0], crop[1]);
        if (out == null) out = outputSize(crop[0], crop[1], reqWidth, reqHeight, option);
        if (cropped.getWidth() != out[0] || cropped.getHeight() != out[1]) {
            cropped = Bitmap.createScaledBitmap(cropped, out[0], out[1], true);
        }

        File file = File.createTempFile("cropped", ".jpg", getCacheDir());
        boolean written;
        try (OutputStream os = new FileOutputStream(file)) {
            written = cropped.compress(Bitmap.CompressFormat.JPEG, 90, os);
        }
        if (!written) {
            file.delete();
            return null;
        }
        return Uri.fromFile(file);
    }

    /** Width and height of the largest rectangle of ratio aspectX:aspectY inside width x height (all of it if no ratio). */
    static int[] centredCrop(int width, int height, int aspectX, int aspectY) {
        if (aspectX <= 0 || aspectY <= 0) return new int[] {width, height};
        if ((long) width * aspectY > (long) height * aspectX) {
            return new int[] {(int) Math.max(1, Math.min(width, Math.round((double) height * aspectX / aspectY))), height};
        }
        return new int[] {width, (int) Math.max(1, Math.min(height, Math.round((double) width * aspectY / aspectX)))};
    }

    /** Output width and height for a crop of width x height under the requested size and option. */
    static int[] outputSize(int width, int height, int reqWidth, int reqHeight, RequestSizeOptions option) {
        if (reqWidth <= 0 || reqHeight <= 0 || option == RequestSizeOptions.NONE) return new int[] {width, height};
        if (option == RequestSizeOptions.RESIZE_EXACT) return new int[] {reqWidth, reqHeight};
        double scale = Math.min((double) reqWidth / width, (double) reqHeight / height);
        if (option == RequestSizeOptions.RESIZE_INSIDE && scale >= 1) return new int[] {width, height};
        return new int[] {(int) Math.max(1, Math.round(width * scale)), (int) Math.max(1, Math.round(height * scale))};
    }

    /** Clockwise rotation that the image's EXIF orientation asks for (0 if none or unreadable). */
    private static int rotation(ContentResolver resolver, Uri source) {
        if (Build.VERSION.SDK_INT < 24) return 0;
        try (InputStream in = resolver.openInputStream(source)) {
            if (in == null) return 0;
            switch (new ExifInterface(in).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90: return 90;
                case ExifInterface.ORIENTATION_ROTATE_180: return 180;
                case ExifInterface.ORIENTATION_ROTATE_270: return 270;
                default: return 0;
            }
        } catch (Exception e) {
            return 0;
        }
    }
}
