/*
 * Drives the admin screens under Robolectric against the HTTP server AppTest starts and resets
 * before each test, so counts depend only on the profiles a test registers. Profiles are set up by
 * posting to the registration servlet and removed through the volunteer delete servlet. The tests
 * then follow the deleted list into ProfileActivity3 and its restore button, AdminActivity's
 * counts and login dialogs, and the wait dialogs when AppTest.refused makes the server answer 403.
 */
package com.fennevik.mats.mats;

import android.app.AlertDialog;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import static android.content.Context.MODE_PRIVATE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AdminTest extends AppTest {

    // The admin opens a deleted profile from the list, sees why and by whom, restores it; the member logs in again.
    @Test
    public void adminRestoresADeletedProfileAndTheMemberLogsIn() throws Exception {
        Map<String, String> sara = delete(register("sara", "Sara Ali", "Female"));
        AdminSupportDeskActivity desk = Robolectric.buildActivity(AdminSupportDeskActivity.class).setup().get();
        ListView list = desk.findViewById(R.id.list);
        // The list fills from the network off the main thread; waitFor keeps running the main
        // looper until the single deleted row shows up.
        waitFor(() -> list.getCount() == 1);
        list.getAdapter().getView(0, null, list).performClick();
        ProfileActivity3 profile = next(desk, ProfileActivity3.class);
        TextView reason = profile.findViewById(R.id.userContactReason);
        waitFor(() -> reason.getText().toString().equals("Reason - Fake_Profile"));
        assertEquals("Deleted by - Volunteer One", ((TextView) profile.findViewById(R.id.userContactDby)).getText().toString());
        assertEquals("Sara Ali", ((TextView) profile.findViewById(R.id.userName)).getText().toString());
        assertEquals("Password - " + sara.get("pwd"), ((TextView) profile.findViewById(R.id.userpwd)).getText().toString());
        // The password is shown on screen but must not be written to the UserDataSingle
        // preferences.
        assertFalse(profile.getSharedPreferences("UserDataSingle", MODE_PRIVATE).contains("pwd"));
        click(profile, R.id.buttonShowInterest);
        // The toast text, with its surrounding newlines, is the restore's success signal; logging
        // in with the original user id and password then shows the account works again.
        waitFor(() -> "\nRegister Successfully\n".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Sara Ali", login(sara).getSharedPreferences("UserData", MODE_PRIVATE).getString("name", null));
    }

    // A deleted profile whose details fail to load is not restored with those of the profile seen before.
    @Test
    public void aProfileThatFailsToLoadIsNotRestoredWithAnothersDetails() throws Exception {
        delete(register("sara", "Sara Ali", "Female"));
        delete(register("zoya", "Zoya Shaikh", "Female"));
        AdminSupportDeskActivity desk = Robolectric.buildActivity(AdminSupportDeskActivity.class).setup().get();
        ListView list = desk.findViewById(R.id.list);
        // The test relies on sara's row at index 0 and zoya's at index 1.
        waitFor(() -> list.getCount() == 2);
        list.getAdapter().getView(1, null, list).performClick();
        ProfileActivity3 zoya = next(desk, ProfileActivity3.class);
        // Loading zoya first leaves her details in the screens already seen, which the next step
        // must not reuse.
        waitFor(() -> ((TextView) zoya.findViewById(R.id.userid)).getText().toString().equals("Userid - zoya"));
        // Only the details request for deleted profiles is refused with 403 while every other
        // request passes through. Sara's screen therefore opens and its wait closes without
        // details, and restoring must fail with "Restoration Error".
        refused("newGetSingleUserDeleted", () -> {
            list.getAdapter().getView(0, null, list).performClick();
            ProfileActivity3 sara = next(desk, ProfileActivity3.class);
            waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
            click(sara, R.id.buttonShowInterest);
            waitFor(() -> "Restoration Error".equals(ShadowToast.getTextOfLatestToast()));
        });
        // Both profiles are still listed as deleted afterwards, so the failed restore changed
        // nothing on the server.
        assertEquals(2, new JSONObject(post("GetAllDeletedShort", Map.of())).getJSONArray("data").length());
    }

    // AdminActivity started directly: a count and a list from the server, both kept for the next start; both logins.
    @Test
    public void adminScreenCountsListsAndLogsIn() throws Exception {
        // Only amir's state is overridden; sara keeps the default MAHARASHTRA, which gives one
        // male profile and two states.
        register("amir", "Amir Khan", "Male", "state", "KARNATAKA");
        register("sara", "Sara Ali", "Female");
        AdminActivity admin = Robolectric.buildActivity(AdminActivity.class).setup().get();
        click(admin, R.id.buttonProfile1);
        waitFor(() -> text(admin, R.id.imageView11).equals("MALE PROFILE- 1"));
        assertEquals("MATS MATRIMONY has -\n\n\n1\nMALE PROFILES.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        click(admin, R.id.buttonProfile6);
        waitFor(() -> text(admin, R.id.imageView66).equals("STATES - 2"));
        AlertDialog states = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Total 2 states taken part in MATS MATRIMONY", shadowOf(states).getTitle().toString());
        assertEquals("[KARNATAKA, MAHARASHTRA]", Arrays.toString(shadowOf(states).getItems()));
        // A second AdminActivity, started with no clicks, already shows both figures, proving they
        // are stored between starts.
        AdminActivity again = Robolectric.buildActivity(AdminActivity.class).setup().get();
        assertEquals("MALE PROFILE- 1 STATES - 2", text(again, R.id.imageView11) + " " + text(again, R.id.imageView66));

        click(admin, R.id.buttonProfile7);
        AlertDialog login = ShadowAlertDialog.getLatestAlertDialog();
        refusedBy(admin, login, "Kabir", "ADMIN_PASSWORD_PLACEHOLDER"); // no account is built into the app
        // The admin account opens the support desk; the volunteer account further down opens
        // VolunteersActivity and keeps the volunteer's name under "UserDataVolunteer".
        signIn(login, "admin", "admin123");
        next(admin, AdminSupportDeskActivity.class);
        click(admin, R.id.buttonProfile8);
        login = ShadowAlertDialog.getLatestAlertDialog();
        refusedBy(admin, login, "Kabir", "ADMIN_PASSWORD_PLACEHOLDER");
        signIn(login, "volunteer2", "vol456");
        next(admin, VolunteersActivity.class);
        assertEquals("Volunteer Two", admin.getSharedPreferences("UserDataVolunteer", MODE_PRIVATE).getString("name", null));
    }

    // With the server refusing, a count closes its wait dialog.
    @Test
    public void aCountClosesItsWaitWhenTheServerRefuses() throws Exception {
        AdminActivity admin = Robolectric.buildActivity(AdminActivity.class).setup().get();
        // With no servlet given, every request is refused; the test passes once the count's wait
        // dialog closes within waitFor's 20-second limit.
        refused(() -> {
            click(admin, R.id.buttonProfile1);
            waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        });
    }

    // Deleted by a volunteer as a fake.
    private static Map<String, String> delete(Map<String, String> profile) throws Exception {
        // Works on a copy so the returned map stays the registration form, without reason and dby,
        // ready for login.
        Map<String, String> deletion = new HashMap<>(profile);
        deletion.put("reason", "Fake_Profile");
        deletion.put("dby", "Volunteer One");
        assertTrue(post("newDeleteProfileServletVolunteer", deletion).contains("success"));
        return profile;
    }

    private static String text(AdminActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
