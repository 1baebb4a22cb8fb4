/*
 * Starts the test server on the port taken from the http.proxyPort system property, opens the
 * front page and waits until its state and education counts are visible. It then prints the text
 * of every visible view, draws the window into a bitmap and writes it as a PNG to
 * target/front.png. The NATIVE graphics mode on the class is what lets the draw call render real
 * pixels into the bitmap.
 */
package com.fennevik.mats.mats;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import server.NikaahServer;

// The start command (README): not part of the test run.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FrontStart {

    @Test
    public void start() throws Exception {
        NikaahServer.start(Integer.getInteger("http.proxyPort"));
        FrontActivity front = Robolectric.buildActivity(FrontActivity.class).setup().get();
        final TextView states = front.findViewById(R.id.state);
        final TextView education = front.findViewById(R.id.optv);
        AppTest.waitFor(() -> states.getVisibility() == View.VISIBLE && education.getVisibility() == View.VISIBLE);
        View root = front.getWindow().getDecorView();
        print(root);
        // The bitmap is sized to the decor view as laid out, so the whole window is captured.
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        try (FileOutputStream out = new FileOutputStream("target/front.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved to target/front.png");
    }

    /**
     * Walks the view tree depth first and prints each non-empty text, buttons included, since they
     * are TextViews. A view that is not visible is skipped together with all of its children.
     */
    private static void print(View v) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println(((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                print(((ViewGroup) v).getChildAt(i));
            }
        }
    }
}
