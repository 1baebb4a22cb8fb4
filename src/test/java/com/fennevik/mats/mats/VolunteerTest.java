/*
 * Tests for the volunteer side: searching profiles by education or by height, opening one and
 * deleting it with reasons, and what the deleted member then sees at login. volunteer writes a
 * volunteer name to the UserDataVolunteer preferences and builds the search screen. choose selects
 * a spinner entry by its label, and names waits for a list screen's row count and joins the names
 * shown. reasons opens the delete dialog and taps its items, and dialog waits for the latest alert
 * with a given title.
 */
package com.fennevik.mats.mats;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static android.content.Context.MODE_PRIVATE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class VolunteerTest extends AppTest {

    // A volunteer finds a profile by gender and education and deletes it as a duplicate; the member's login says why.
    @Test
    public void volunteerDeletesADuplicateAndTheMemberLearnsWhy() throws Exception {
        // The extra name and value pairs set register fields, here education, so both members
        // match the BHMS search.
        Map<String, String> sara = register("sara", "Sara Ali", "Female", "education", "BHMS");
        register("amir", "Amir Khan", "Male", "education", "BHMS");
        VolunteersActivity search = volunteer();
        click(search, R.id.radioFemale);
        choose(search, R.id.spinnerEducation, "BHMS");
        click(search, R.id.buttonEducation);
        ProfileLoadActivityEducationv found = next(search, ProfileLoadActivityEducationv.class);
        // Only Sara is listed. Amir is also BHMS, but he is male.
        assertEquals("[Sara Ali]", names(found, 1));
        ListView list = found.findViewById(R.id.list);
        // Clicking a row view built by the adapter opens that profile.
        list.getAdapter().getView(0, null, list).performClick();
        ProfileActivity2 profile = next(found, ProfileActivity2.class);
        // The profile has loaded once the contact line shows the registered number.
        waitFor(() -> ((TextView) profile.findViewById(R.id.userContactNumber)).getText().toString()
                .equals("Contact Number - " + sara.get("fathersno")));
        // The single-profile prefs must not contain the member's password.
        assertFalse(profile.getSharedPreferences("UserDataSingle", MODE_PRIVATE).contains("pwd"));
        refused(() -> { // a delete that fails is told, and the profile stays on screen
            // Item 1 is ticked and confirmed, and the delete fails because the server refuses.
            reasons(profile, 1).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            waitFor(() -> "Profile Delete Unsuccessful, Retry".equals(ShadowToast.getTextOfLatestToast()));
        });
        assertEquals("Sara Ali", ((TextView) profile.findViewById(R.id.userName)).getText().toString());
        // Tapping item 0 twice ticks and then unticks it, so only item 1 goes with the delete. The
        // login below shows it as "Duplicate_Profile".
        reasons(profile, 0, 0, 1).getButton(DialogInterface.BUTTON_POSITIVE).performClick(); // ticked, unticked, ticked
        waitFor(() -> "Profile, Sara Ali deleted, Click on refresh data button".equals(ShadowToast.getTextOfLatestToast()));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        type(main, R.id.login_cno, "sara");
        type(main, R.id.login_password, sara.get("pwd"));
        click(main, R.id.radioButtonfemale);
        click(main, R.id.loginBtn);
        dialog("You Are not Registered with us").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The message comes from the second dialog, which the positive button of the first one
        // opens.
        assertEquals("Reason -  Duplicate_Profile", shadowOf(dialog("Your Profile is Deleted by volunteer")).getMessage().toString());
    }

    // The height search lists taller profiles of the chosen gender only; no gender chosen is refused.
    @Test
    public void heightSearchNeedsAGenderAndListsThatGender() throws Exception {
        register("amir", "Amir Khan", "Male", "height", "5.10");
        register("imran", "Imran Shaikh", "Male", "height", "4.2");
        register("sara", "Sara Ali", "Female", "height", "6");
        VolunteersActivity search = volunteer();
        // With no gender chosen, the search is refused at once.
        click(search, R.id.buttonHeight);
        assertEquals("Please Select Gender", ShadowToast.getTextOfLatestToast());
        click(search, R.id.radioMale);
        choose(search, R.id.spinnerHeight, "< 4");
        click(search, R.id.buttonHeight);
        // Both men, at 5.10 and 4.2, are above "< 4". Sara, at 6, is left out only by gender.
        assertEquals("[Amir Khan, Imran Shaikh]", names(next(search, ProfileLoadActivityHeightv.class), 2));
    }

    // With the server refusing, the volunteer's lists close their loading dialog, and a refresh its own.
    @Test
    public void volunteerListsCloseTheirLoadingWhenTheServerRefuses() throws Exception {
        VolunteersActivity search = volunteer();
        click(search, R.id.radioFemale);
        choose(search, R.id.spinnerEducation, "BHMS");
        choose(search, R.id.spinnerHeight, "< 4");
        refused(() -> {
            click(search, R.id.buttonEducation);
            closesItsDialogs(next(search, ProfileLoadActivityEducationv.class));
            click(search, R.id.buttonHeight);
            closesItsDialogs(next(search, ProfileLoadActivityHeightv.class));
        });
    }

    // Opens the dialog of reasons and taps these items.
    private static AlertDialog reasons(ProfileActivity2 profile, int... taps) {
        click(profile, R.id.buttonShowInterest);
        AlertDialog reasons = ShadowAlertDialog.getLatestAlertDialog();
        for (int item : taps) {
            shadowOf(reasons).clickOnItem(item);
        }
        return reasons;
    }

    // The volunteer's screen as the volunteer login leaves it.
    private static VolunteersActivity volunteer() {
        // The volunteer name is written before the activity is built, so the screen finds it when
        // it starts.
        RuntimeEnvironment.getApplication().getSharedPreferences("UserDataVolunteer", MODE_PRIVATE).edit()
                .putString("name", "Volunteer One").commit();
        return Robolectric.buildActivity(VolunteersActivity.class).setup().get();
    }

    private static void choose(Activity screen, int spinner, String value) {
        Spinner s = screen.findViewById(spinner);
        for (int i = 0; i < s.getCount(); i++) {
            // Calling equals on the given value avoids a call on a null item. There is no break,
            // so a repeated label ends on its last index.
            if (value.equals(s.getItemAtPosition(i))) {
                s.setSelection(i);
            }
        }
    }

    // The names shown in a list screen once it holds the expected number of rows.
    private static String names(Activity screen, int count) {
        ListView list = screen.findViewById(R.id.list);
        // Waiting for the exact count keeps rows that are still loading from being read.
        waitFor(() -> list.getCount() == count);
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < count; i++) {
            // The names are joined with ", ", for example "[Amir Khan, Imran Shaikh]".
            names.append(i == 0 ? "" : ", ")
                    .append(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.name)).getText());
        }
        return "[" + names + "]";
    }

    private static AlertDialog dialog(String title) {
        AlertDialog[] dialog = new AlertDialog[1];
        // The title goes through String.valueOf, so a dialog without a title gives "null" and the
        // wait goes on.
        waitFor(() -> (dialog[0] = ShadowAlertDialog.getLatestAlertDialog()) != null
                && title.equals(String.valueOf(shadowOf(dialog[0]).getTitle())));
        return dialog[0];
    }
}
