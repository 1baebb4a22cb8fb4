// Stand-in for the image cropper library's crop activity (the library is not available here). It has no screen:
// it decodes the source image, cuts the largest centred rectangle of the asked aspect ratio, scales it to the
// requested size, writes it as a JPEG file in the cache directory and returns that file's Uri
// (RESULT_CANCELED on any failure).
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CropImageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri result = null;
        try {
            result = crop(getIntent());
        } catch (Exception e) {
            Log.w("CropImageActivity", "crop failed", e);
        }
        if (result != null) setResult(RESULT_OK, new Intent().putExtra(CropImage.EXTRA_RESULT, result));
        else setResult(RESULT_CANCELED);
        finish();
    }

    @SuppressWarnings("deprecation")
    private Uri crop(Intent intent) throws IOException {
        Bitmap bitmap;
        try (InputStream in = getContentResolver().openInputStream((Uri) intent.getParcelableExtra(CropImage.EXTRA_SOURCE))) {
            bitmap = BitmapFactory.decodeStream(in);
        }
        if (bitmap == null) return null;
        int width = bitmap.getWidth(), height = bitmap.getHeight();
        int aspectX = intent.getIntExtra(CropImage.EXTRA_ASPECT_X, 0), aspectY = intent.getIntExtra(CropImage.EXTRA_ASPECT_Y, 0);
        if (aspectX > 0 && aspectY > 0) {
            if ((long) width * aspectY > (long) height * aspectX) width = Math.max(1, height * aspectX / aspectY);
            else height = Math.max(1, width * aspectY / aspectX);
        }
        Bitmap cropped = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - width) / 2, (bitmap.getHeight() - height) / 2, width, height);
        int reqWidth = intent.getIntExtra(CropImage.EXTRA_WIDTH, 0), reqHeight = intent.getIntExtra(CropImage.EXTRA_HEIGHT, 0);
        if (reqWidth > 0 && reqHeight > 0) cropped = Bitmap.createScaledBitmap(cropped, reqWidth, reqHeight, true);

        File file = File.createTempFile("cropped", ".jpg", getCacheDir());
        try (OutputStream os = new FileOutputStream(file)) {
            if (!cropped.compress(Bitmap.CompressFormat.JPEG, 90, os)) return null;
        }
        return Uri.fromFile(file);
    }
}
