package com.fennevik.mats.mats;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.ImageDecoder;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowImageDecoder;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import com.theartofdev.edmodo.cropper.CropImageActivity;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;
import javax.imageio.ImageIO;

import com.sun.net.httpserver.HttpServer;

import server.NikaahServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

// Runs the app's screens under Robolectric against the stand-in server in this JVM.
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppTest.FileImageDecoder.class)
public abstract class AppTest {

    // ImageView.setImageURI(file Uri), how the screens show a cropped photo, reaches SDK 35's
    // ImageDecoder.nCreate(FileDescriptor, ...), which Robolectric's legacy graphics lack: read the file as a stream.
    @Implements(value = ImageDecoder.class, isInAndroidSdk = false)
    public static class FileImageDecoder extends ShadowImageDecoder {
        @Implementation
        protected static ImageDecoder nCreate(FileDescriptor fd, long length, boolean animated, ImageDecoder.Source source)
                throws IOException {
            return nCreate(new FileInputStream(fd), new byte[0], animated, source);
        }
    }

    @BeforeClass
    public static void startServer() {
        NikaahServer.start(Integer.getInteger("http.proxyPort"));
    }

    @Before
    public void resetServer() {
        NikaahServer.reset();
    }

    // Runs the main looper until the condition holds (network answers arrive on other threads).
    static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    // Runs the job with the app's HTTP sent to a server that refuses every request (403), then to the stand-in again.
    static void refused(Runnable job) throws IOException {
        refused(null, job);
    }

    // The same, refusing only the requests to this servlet and passing the others on to the stand-in.
    static void refused(String servlet, Runnable job) throws IOException {
        Proxy standIn = new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", Integer.getInteger("http.proxyPort")));
        HttpServer refusing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        refusing.createContext("/", ex -> {
            if (servlet == null || ex.getRequestURI().getPath().endsWith("/" + servlet)) {
                byte[] refusal = "Forbidden".getBytes();
                ex.sendResponseHeaders(403, refusal.length);
                ex.getResponseBody().write(refusal);
            } else {
                HttpURLConnection conn = (HttpURLConnection) ex.getRequestURI().toURL().openConnection(standIn);
                conn.setRequestMethod(ex.getRequestMethod());
                byte[] body = ex.getRequestBody().readAllBytes();
                if (body.length > 0) {
                    conn.setDoOutput(true);
                    conn.getOutputStream().write(body);
                }
                byte[] answer = conn.getInputStream().readAllBytes();
                ex.sendResponseHeaders(conn.getResponseCode(), answer.length);
                ex.getResponseBody().write(answer);
            }
            ex.close();
        });
        refusing.start();
        String port = System.getProperty("http.proxyPort");
        System.setProperty("http.proxyPort", String.valueOf(refusing.getAddress().getPort()));
        try {
            job.run();
        } finally {
            System.setProperty("http.proxyPort", port);
            refusing.stop(0);
        }
    }

    // Waits for the screen's loading dialog to close; a list's refresh then shows no rows of the list it emptied,
    // closes its own dialog and shows its button again.
    static void closesItsDialogs(Activity screen) {
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        View refresh = screen.findViewById(R.id.buttonRefresh);
        if (refresh != null && refresh.getVisibility() == View.VISIBLE) {
            refresh.performClick();
            assertEquals(0, ((ListView) screen.findViewById(R.id.list)).getCount());
            waitFor(() -> !ShadowDialog.getLatestDialog().isShowing() && refresh.getVisibility() == View.VISIBLE);
        }
    }

    // Waits for the activity to start another screen and opens it.
    static <T extends Activity> T next(Activity from, Class<T> screen) {
        final Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(screen.getName(), started[0].getComponent().getClassName());
        return Robolectric.buildActivity(screen, started[0]).setup().get();
    }

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    static void click(Activity screen, int id) {
        View view = screen.findViewById(id);
        view.performClick();
    }

    // Fills a login dialog of the front page or the admin screen and taps its login.
    static void signIn(AlertDialog dialog, String userid, String pwd) {
        ((EditText) dialog.findViewById(R.id.editText)).setText(userid);
        ((EditText) dialog.findViewById(R.id.editText2)).setText(pwd);
        dialog.findViewById(R.id.loginButton).performClick();
    }

    // Signs in with an account the server does not know: told so, and nothing opens.
    static void refusedBy(Activity screen, AlertDialog login, String userid, String pwd) {
        int shown = ShadowToast.shownToastCount();
        signIn(login, userid, pwd);
        waitFor(() -> ShadowToast.shownToastCount() > shown);
        assertEquals("You Are not Registered with us", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    // Sends a form to the stand-in server as a client would (for setting up data).
    static String post(String servlet, Map<String, String> form) throws Exception {
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> e : form.entrySet()) {
            body.append(body.length() == 0 ? "" : "&").append(e.getKey()).append('=')
                    .append(URLEncoder.encode(e.getValue(), "UTF-8"));
        }
        HttpURLConnection conn = (HttpURLConnection) new URL("http://api.example/Nikaah_Service/" + servlet).openConnection();
        conn.setDoOutput(true);
        try (OutputStream out = conn.getOutputStream()) {
            out.write(body.toString().getBytes("UTF-8"));
        }
        try (InputStream in = conn.getInputStream()) {
            return new String(in.readAllBytes(), "UTF-8");
        }
    }

    // Taps the screen's photo button, picks a 40x20 JPEG in the chooser it starts and runs the crop activity
    // it starts next, handing back its result.
    static void pickPhoto(Activity screen, int button) throws Exception {
        File file = File.createTempFile("picked", ".jpg", screen.getCacheDir());
        ImageIO.write(new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB), "jpg", file);
        click(screen, button);
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        Intent crop = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(CropImageActivity.class.getName(), crop.getComponent().getClassName());
        Activity cropper = Robolectric.buildActivity(CropImageActivity.class, crop).create().get();
        shadowOf(screen).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        shadowOf(screen).clearNextStartedActivities(); // the chooser and crop starts, handled above
    }

    static String photo() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", out);
        return Base64.getEncoder().encodeToString(out.toByteArray());
    }

    // A registered profile: key, value pairs override the defaults.
    static Map<String, String> register(String userid, String name, String gender, String... overrides) throws Exception {
        Map<String, String> p = new LinkedHashMap<>();
        String[] defaults = {"name", name, "age", "25", "gender", gender, "height", "5.6", "education", "MA",
                "mi", "20000", "fname", "Father", "mname", "Mother", "gname", "Grandfather", "ori", "Pune",
                "curr", "Mumbai", "bro", "1", "sis", "1", "area", "Camp", "village", "Wadgaon", "taluka", "Haveli",
                "district", "PUNE", "state", "MAHARASHTRA", "fathersno", "9" + userid.hashCode(), "userid", userid,
                "pwd", "pw" + userid, "secans", "blue", "dob", "1/1/2000"};
        for (int i = 0; i < defaults.length; i += 2) {
            p.put(defaults[i], defaults[i + 1]);
        }
        for (int i = 0; i < overrides.length; i += 2) {
            p.put(overrides[i], overrides[i + 1]);
        }
        p.put("image", photo());
        assertEquals("success", new org.json.JSONObject(post("newRegisterServlet", p)).getString("result"));
        return p;
    }

    // Logs in through the login screen and opens the member's home.
    static HomeActivity login(Map<String, String> profile) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        type(main, R.id.login_cno, profile.get("userid"));
        type(main, R.id.login_password, profile.get("pwd"));
        click(main, profile.get("gender").equalsIgnoreCase("Male") ? R.id.radioButtonmale : R.id.radioButtonfemale);
        click(main, R.id.loginBtn);
        return next(main, HomeActivity.class);
    }
}
