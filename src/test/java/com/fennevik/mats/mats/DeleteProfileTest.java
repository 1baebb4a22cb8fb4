/*
 * Follows a member deleting their own profile. The member confirms in an alert naming them; the
 * first attempt runs while the server refuses and must leave the member on the home screen. A
 * second attempt succeeds and returns to MainActivity. Logging in again with the same credentials
 * then leads through two alerts, the second of which gives the recorded reason. The dialog helper
 * waits for an alert by its title, because both login alerts appear only after server replies.
 */
package com.fennevik.mats.mats;

import android.app.AlertDialog;
import android.content.DialogInterface;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class DeleteProfileTest extends AppTest {

    private static AlertDialog dialog(String title) {
        // A one-element array carries the dialog out of the lambda, which can only capture
        // effectively final variables.
        AlertDialog[] d = new AlertDialog[1];
        waitFor(() -> (d[0] = ShadowAlertDialog.getLatestAlertDialog()) != null
                && title.equals(shadowOf(d[0]).getTitle().toString()));
        return d[0];
    }

    @Test
    public void deletedProfileCannotLogInAndTheReasonIsFound() throws Exception {
        Map<String, String> p = register("amir", "Amir Khan", "Male");
        HomeActivity home = login(p);
        click(home, R.id.btnDelete);
        waitFor(() -> home.findViewById(R.id.deleteBtn) != null);
        click(home, R.id.deleteBtn);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Amir Khan, Are you sure you want to delete your profile?", shadowOf(ask).getMessage().toString());
        refused(() -> { // a delete that fails is told, and the member stays at home
            ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            waitFor(() -> "Profile Delete Unsuccessful, Retry".equals(ShadowToast.getTextOfLatestToast()));
        });
        // No activity may have been started by the refused delete.
        assertNull(shadowOf(home).getNextStartedActivity());
        // The same confirm flow runs again, now with the server answering.
        click(home, R.id.deleteBtn);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        MainActivity main = next(home, MainActivity.class);
        assertEquals("Profile, Amir Khan deleted", ShadowToast.getTextOfLatestToast());
        type(main, R.id.login_cno, "amir");
        type(main, R.id.login_password, p.get("pwd"));
        click(main, R.id.radioButtonmale);
        click(main, R.id.loginBtn);
        // Confirming the not-registered alert brings up the second alert, whose message carries
        // the reason for the deletion, Self_Deleted.
        dialog("You Are not Registered with us").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("Reason - Self_Deleted", shadowOf(dialog("Your Profile is Deleted by volunteer")).getMessage().toString());
    }
}
