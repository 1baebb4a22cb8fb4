/*
 * Tests for the settings screens that change image, name, age, height and gender. open logs in,
 * waits for the dialog fragment tagged "NetworkDialog", taps one of its items and returns the
 * activity that starts. submit types the security answer and current password and waits for the
 * screen to finish. record and prefs read back the server row and the UserData preferences.
 * Successful changes are checked in both places. Invalid input must leave the stored value
 * unchanged, and a refused request must leave the screen open.
 */
package com.fennevik.mats.mats;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.Spinner;
import android.widget.TextView;


import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.time.Duration;
import java.util.Base64;
import java.util.Map;
import javax.imageio.ImageIO;

import static android.content.Context.MODE_PRIVATE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class SettingsTest extends AppTest {

    // Logs in and opens one item of the settings dialog.
    private static <T extends Activity> T open(Map<String, String> p, int item, Class<T> screen) {
        HomeActivity home = login(p);
        click(home, R.id.btnSettings);
        // The one-element array lets the lambda keep the fragment it found for use after the wait.
        Fragment[] f = new Fragment[1];
        // The view must exist as well, because the item is looked up inside it.
        waitFor(() -> (f[0] = home.getSupportFragmentManager().findFragmentByTag("NetworkDialog")) != null && f[0].getView() != null);
        f[0].getView().findViewById(item).performClick();
        // next returns the activity the click started, typed as the requested screen class.
        return next(home, screen);
    }

    // Types the security answer and password, submits, and waits for the screen to close.
    private static void submit(Activity screen, String secans, String pwd) {
        type(screen, R.id.usersecans, secans);
        type(screen, R.id.usercurrentpwd, pwd);
        click(screen, R.id.submitBtn);
        // The wrong-answer name test also goes through this helper, so a screen finishes after any
        // server answer, not only after a success. A refused request leaves it open.
        waitFor(screen::isFinishing);
    }

    // The record the server keeps (null if there is none in that table).
    private static JSONObject record(Map<String, String> p, String table) throws Exception {
        JSONObject r = new JSONObject(post("LoginServlet" + table, Map.of("userid", p.get("userid"), "pwd", p.get("pwd"))));
        // A result other than "success" means these credentials have no row in that table, as for
        // the old table after a gender change.
        return r.getString("result").equals("success") ? r.getJSONObject("data") : null;
    }

    // Submits and returns the Snackbar's message, then lets it time out.
    private static String snack(Activity screen) {
        click(screen, R.id.submitBtn);
        TextView[] t = new TextView[1];
        // The Snackbar's text view uses an id from the design support library.
        waitFor(() -> (t[0] = screen.findViewById(android.support.design.R.id.snackbar_text)) != null);
        String text = t[0].getText().toString();
        // Advancing the main looper five seconds lets the Snackbar time out, so the next snack
        // call reads a new message and not this one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        return text;
    }

    private static String prefs(Activity a, String key) {
        return a.getSharedPreferences("UserData", MODE_PRIVATE).getString(key, null);
    }

    @Test
    public void changeImageUploadsTheCroppedPhoto() throws Exception {
        Map<String, String> p = register("amir", "Amir Khan", "Male");
        changeImageActivity screen = open(p, R.id.changeIamge, changeImageActivity.class);
        // The photo is picked and cropped, and its stored form must decode to an image 1000 pixels
        // wide.
        pickPhoto(screen, R.id.quick_start_cropped_image);
        submit(screen, "blue", p.get("pwd"));
        assertEquals("\nImage Changed Successfully\n", ShadowToast.getTextOfLatestToast());
        String image = record(p, "MALE").getString("image");
        // The MIME decoder accepts line breaks inside the Base64 string.
        assertEquals(1000, ImageIO.read(new ByteArrayInputStream(Base64.getMimeDecoder().decode(image))).getWidth());
        // The prefs must hold the very same string that the server stores.
        assertEquals(image, prefs(screen, "image"));
    }

    @Test
    public void changeNameRenamesTheProfile() throws Exception {
        Map<String, String> p = register("amir", "Amir Khan", "Male");
        changeNameActivity screen = open(p, R.id.changeName, changeNameActivity.class);
        type(screen, R.id.usernewname, "Amir Shaikh");
        submit(screen, "blue", p.get("pwd"));
        assertEquals("Change Of Name Successful", ShadowToast.getTextOfLatestToast());
        assertEquals("Amir Shaikh", record(p, "MALE").getString("name"));
        assertEquals("Amir Shaikh", prefs(screen, "name"));
    }

    @Test
    public void changeAgeSetsTheNewAge() throws Exception {
        Map<String, String> p = register("sara", "Sara Ali", "Female");
        changeAgeActivity screen = open(p, R.id.changeAge, changeAgeActivity.class);
        type(screen, R.id.usernewAge, "27");
        submit(screen, "blue", p.get("pwd"));
        assertEquals("Change Of Age Successful", ShadowToast.getTextOfLatestToast());
        assertEquals("27", record(p, "FEMALE").getString("age"));
        assertEquals("27", prefs(screen, "age"));
    }

    @Test
    public void changeHeightSetsTheChosenHeight() throws Exception {
        Map<String, String> p = register("amir", "Amir Khan", "Male");
        changeHeightActivity screen = open(p, R.id.changeHeight, changeHeightActivity.class);
        ((Spinner) screen.findViewById(R.id.spinnerUserHeight)).setSelection(23); // 5.10
        submit(screen, "blue", p.get("pwd"));
        assertEquals("Change Of Height Successful", ShadowToast.getTextOfLatestToast());
        assertEquals("5.10", record(p, "MALE").getString("height"));
        assertEquals("5.10", prefs(screen, "height"));
    }

    @Test
    public void changeGenderMovesTheRecordToTheOtherTable() throws Exception {
        Map<String, String> p = register("amir", "Amir Khan", "Male");
        changeGenderActivity screen = open(p, R.id.changeGender, changeGenderActivity.class);
        click(screen, R.id.radioButtonfemale);
        submit(screen, "blue", p.get("pwd"));
        assertEquals("Change Of Gender Successful", ShadowToast.getTextOfLatestToast());
        // After the change the record is gone from the male table and found in the female one
        // under the same credentials.
        assertNull(record(p, "MALE"));
        assertEquals("Female", record(p, "FEMALE").getString("gender"));
        assertEquals("Female", prefs(screen, "gender"));
    }

    @Test
    public void changeNameChecksItsFieldsAndShowsAWrongAnswer() throws Exception {
        Map<String, String> p = register("amir", "Amir Khan", "Male");
        changeNameActivity screen = open(p, R.id.changeName, changeNameActivity.class);
        // Each empty field is named in order: new name, then security answer, then password.
        assertEquals("Please Enter New Name", snack(screen));
        type(screen, R.id.usernewname, "Amir Shaikh");
        assertEquals("Please Enter Security Answer", snack(screen));
        type(screen, R.id.usersecans, "blue");
        assertEquals("Please Enter Password", snack(screen));
        // With the wrong answer "red", the change is refused and the stored name stays "Amir
        // Khan".
        submit(screen, "red", p.get("pwd"));
        assertEquals("Change Of Name Unsuccessful, Retry", ShadowToast.getTextOfLatestToast());
        assertEquals("Amir Khan", record(p, "MALE").getString("name"));
    }

    // With the server refusing, each change closes its wait dialog and its screen stays open.
    @Test
    public void changesCloseTheirWaitWhenTheServerRefuses() throws Exception {
        Map<String, String> p = register("amir", "Amir Khan", "Male");
        // All four screens are opened, each after a fresh login, and filled while the server still
        // answers. Only the submits run while it refuses.
        changeNameActivity name = open(p, R.id.changeName, changeNameActivity.class);
        type(name, R.id.usernewname, "Amir Shaikh");
        changeAgeActivity age = open(p, R.id.changeAge, changeAgeActivity.class);
        type(age, R.id.usernewAge, "27");
        changeHeightActivity height = open(p, R.id.changeHeight, changeHeightActivity.class);
        ((Spinner) height.findViewById(R.id.spinnerUserHeight)).setSelection(23);
        changeGenderActivity gender = open(p, R.id.changeGender, changeGenderActivity.class);
        click(gender, R.id.radioButtonfemale);
        refused(() -> {
            for (Activity screen : new Activity[] {name, age, height, gender}) {
                type(screen, R.id.usersecans, "blue");
                type(screen, R.id.usercurrentpwd, p.get("pwd"));
                click(screen, R.id.submitBtn);
                // Each submit's wait dialog must close even though its request failed.
                waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
                assertFalse(screen.isFinishing());
            }
        });
    }

    @Test
    public void heightAndImageNeedASelection() throws Exception {
        Map<String, String> p = register("amir", "Amir Khan", "Male");
        changeHeightActivity height = open(p, R.id.changeHeight, changeHeightActivity.class);
        // A height spinner left on its first entry is refused before anything is sent.
        assertEquals("Please Select Height", snack(height));
        changeImageActivity image = open(p, R.id.changeIamge, changeImageActivity.class);
        type(image, R.id.usersecans, "blue");
        type(image, R.id.usercurrentpwd, p.get("pwd"));
        click(image, R.id.submitBtn);
        // The missing-photo toast appears at once. Later the "Something went wrong" toast follows,
        // and the stored image is still the registered one.
        assertEquals("Please Upload New Image", ShadowToast.getTextOfLatestToast());
        waitFor(() -> "Something went wrong".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(p.get("image"), record(p, "MALE").getString("image"));
    }
}
