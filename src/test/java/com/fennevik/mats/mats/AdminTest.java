package com.fennevik.mats.mats;

import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AdminTest extends AppTest {

    // A1: the admin opens a deleted profile from the list, sees why and by whom, restores it; the member logs in again.
    @Test
    public void adminRestoresADeletedProfileAndTheMemberLogsIn() throws Exception {
        Map<String, String> sara = register("sara", "Sara Ali", "Female");
        Map<String, String> deletion = new HashMap<>(sara);
        deletion.put("reason", "Fake_Profile");
        deletion.put("dby", "Volunteer One");
        assertTrue(post("newDeleteProfileServletVolunteer", deletion).contains("success"));
        AdminSupportDeskActivity desk = Robolectric.buildActivity(AdminSupportDeskActivity.class).setup().get();
        ListView list = desk.findViewById(R.id.list);
        waitFor(() -> list.getCount() == 1);
        list.getAdapter().getView(0, null, list).performClick();
        ProfileActivity3 profile = next(desk, ProfileActivity3.class);
        TextView reason = profile.findViewById(R.id.userContactReason);
        waitFor(() -> reason.getText().toString().equals("Reason - Fake_Profile"));
        assertEquals("Deleted by - Volunteer One", ((TextView) profile.findViewById(R.id.userContactDby)).getText().toString());
        assertEquals("Sara Ali", ((TextView) profile.findViewById(R.id.userName)).getText().toString());
        click(profile, R.id.buttonShowInterest);
        waitFor(() -> "\nRegister Successfully\n".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Sara Ali", login(sara).getSharedPreferences("UserData", 0).getString("name", null));
    }

    // A2: AdminActivity started directly: a count and a list from the server, both kept for the next start; both logins.
    @Test
    public void adminScreenCountsListsAndLogsIn() throws Exception {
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
        AdminActivity again = Robolectric.buildActivity(AdminActivity.class).setup().get();
        assertEquals("MALE PROFILE- 1 STATES - 2", text(again, R.id.imageView11) + " " + text(again, R.id.imageView66));

        click(admin, R.id.buttonProfile7);
        signIn(ShadowAlertDialog.getLatestAlertDialog(), "admin", "admin123");
        next(admin, AdminSupportDeskActivity.class);
        click(admin, R.id.buttonProfile8);
        signIn(ShadowAlertDialog.getLatestAlertDialog(), "volunteer2", "vol456");
        next(admin, VolunteersActivity.class);
        assertEquals("Volunteer Two", admin.getSharedPreferences("UserDataVolunteer", 0).getString("name", null));
    }

    private static String text(AdminActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void signIn(AlertDialog dialog, String userid, String pwd) {
        ((EditText) dialog.findViewById(R.id.editText)).setText(userid);
        ((EditText) dialog.findViewById(R.id.editText2)).setText(pwd);
        dialog.findViewById(R.id.loginButton).performClick();
    }
}
