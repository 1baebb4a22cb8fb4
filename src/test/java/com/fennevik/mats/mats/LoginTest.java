/*
 * Robolectric tests that drive the login screen and its forgot-password fragment against the
 * server the members are registered on. Each test registers members, then builds MainActivity or
 * reaches HomeActivity through login, types and clicks, and asserts on toasts, dialogs, started
 * activities and the UserData preferences. Field checks are asserted right after the click, while
 * answers that come back from the server are polled for with waitFor. The private helpers share
 * one pattern: poll until the latest dialog or fragment has changed, then read it, so an assertion
 * never reads what an earlier step left on screen.
 */
package com.fennevik.mats.mats;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.Map;

import static android.content.Context.MODE_PRIVATE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AppTest {

    @Test
    public void memberLogsInAndProfileIsSaved() throws Exception {
        // The returned map holds the credentials that login needs, and later steps read its "pwd"
        // entry instead of repeating a literal.
        Map<String, String> amir = register("amir", "Amir Khan", "Male");
        HomeActivity home = login(amir);
        // After a login, name and gender in UserData must equal what register was given, so the
        // profile has been copied into the prefs.
        assertEquals("Amir Khan", home.getSharedPreferences("UserData", MODE_PRIVATE).getString("name", null));
        assertEquals("Male", home.getSharedPreferences("UserData", MODE_PRIVATE).getString("gender", null));
        // A second member of the other gender checks that the female path also fills both the home
        // screen and the prefs.
        HomeActivity her = login(register("sara", "Sara Ali", "Female"));
        assertEquals("Sara Ali", ((TextView) her.findViewById(R.id.homeName)).getText().toString());
        assertEquals("Female", her.getSharedPreferences("UserData", MODE_PRIVATE).getString("gender", null));
    }

    @Test
    public void loginChecksFieldsAndGenderAndTellsWhyAProfileIsGone() throws Exception {
        Map<String, String> sara = register("sara", "Sara Ali", "Female");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With both fields empty, the first check stops the login before gender is looked at.
        click(main, R.id.loginBtn);
        assertEquals("Enter both credentials.", ShadowToast.getTextOfLatestToast());
        type(main, R.id.login_cno, "sara");
        type(main, R.id.login_password, sara.get("pwd"));
        // With both credentials typed but no gender picked, the gender toast is shown.
        click(main, R.id.loginBtn);
        assertEquals("Please Select I am MALE/FEMALE.", ShadowToast.getTextOfLatestToast());
        click(main, R.id.radioButtonmale); // she is not among the men
        // The lookup among men finds neither a member nor a deleted record, so the dialog that
        // follows repeats the not-registered title. Passing null lets any dialog that is not a
        // progress dialog count.
        assertEquals("You Are not Registered with us", findProfile(main, null));

        Map<String, String> deleted = new LinkedHashMap<>(sara); // as ProfileActivity2 sends it
        // The leading space is kept: the alert below reads "Reason -  Fake_Profile", with two
        // spaces.
        deleted.put("reason", " Fake_Profile");
        deleted.put("dby", "Volunteer One");
        // Posting straight to the volunteer delete servlet removes the profile without going
        // through the volunteer screens.
        post("newDeleteProfileServletVolunteer", deleted);
        type(main, R.id.login_cno, "sara");
        type(main, R.id.login_password, sara.get("pwd"));
        click(main, R.id.radioButtonfemale);
        // The alert left by the first lookup is passed as before, so dialogAfter waits past it and
        // does not return that stale dialog.
        assertEquals("Your Profile is Deleted by volunteer", findProfile(main, ShadowAlertDialog.getLatestAlertDialog()));
        assertEquals("Reason -  Fake_Profile", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    // With the server refusing, the login closes its wait dialog and nothing opens.
    @Test
    public void loginClosesItsWaitWhenTheServerRefuses() throws Exception {
        Map<String, String> sara = register("sara", "Sara Ali", "Female");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        type(main, R.id.login_cno, "sara");
        type(main, R.id.login_password, sara.get("pwd"));
        click(main, R.id.radioButtonfemale);
        // Only the click and the wait run while the server refuses. The assertion afterwards
        // checks that the failed login started no activity.
        refused(() -> {
            click(main, R.id.loginBtn);
            // The latest dialog is the wait dialog the click opened, and the loop ends once it is
            // dismissed.
            waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        });
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void forgotPasswordSetsOneThatLogsIn() throws Exception {
        Map<String, String> sara = register("sara", "Sara Ali", "Female");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.forgot_password);
        View forgot = shown(main, "ForgotPassword_Fragment");
        // "blue" is the security answer these tests give for a registered member. The next test
        // uses "green" to get a wrong answer.
        fill(forgot, "sara", "blue", "new pass");
        forgot.findViewById(R.id.radioButtonfemale).performClick();
        forgot.findViewById(R.id.forgot_button).performClick();
        // A successful change swaps the login fragment back in before the toast is read.
        shown(main, "Login_Fragment");
        assertEquals("Your Password Changed Successfully", ShadowToast.getTextOfLatestToast());
        // Logging in with the new password proves that the server stored it.
        sara.put("pwd", "new pass");
        assertEquals("Sara Ali", login(sara).getSharedPreferences("UserData", MODE_PRIVATE).getString("name", null));
    }

    @Test
    public void forgotPasswordChecksFieldsAndAnswerAndBackReturns() throws Exception {
        register("sara", "Sara Ali", "Female");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.forgot_password);
        View forgot = shown(main, "ForgotPassword_Fragment");
        // The empty form fails before gender or the server are checked.
        forgot.findViewById(R.id.forgot_button).performClick();
        assertEquals("Please fill all the fields.", ShadowToast.getTextOfLatestToast());
        fill(forgot, "sara", "green", "new pass");
        forgot.findViewById(R.id.forgot_button).performClick();
        assertEquals("Please Select I am MALE/FEMALE.", ShadowToast.getTextOfLatestToast());
        forgot.findViewById(R.id.radioButtonfemale).performClick();
        forgot.findViewById(R.id.forgot_button).performClick();
        // A wrong answer is only known once the server replies, so this toast is waited for.
        waitFor(() -> "Wrong User Id, Security Answer or Gender".equals(ShadowToast.getTextOfLatestToast()));
        // Back leaves the forgot-password fragment and shows the login fragment again.
        main.onBackPressed();
        shown(main, "Login_Fragment");
    }

    // Logs in with the typed fields, answers "Find your profile" and gives the title of the answer.
    private static String findProfile(MainActivity main, AlertDialog before) {
        click(main, R.id.loginBtn);
        AlertDialog unknown = dialogAfter(before);
        assertEquals("You Are not Registered with us", shadowOf(unknown).getTitle());
        // The positive button of the not-registered dialog opens a second dialog, whose title says
        // whether a deleted record exists.
        unknown.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return shadowOf(dialogAfter(unknown)).getTitle().toString();
    }

    /**
     * Polls until the latest alert is neither the given one nor a ProgressDialog. ProgressDialog
     * extends AlertDialog, so without that check a login's wait dialog would be returned.
     */
    private static AlertDialog dialogAfter(AlertDialog before) {
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    // The view of the fragment with this tag, once it is shown.
    private static View shown(MainActivity main, String tag) {
        // The fragment transaction may commit later. Requiring isAdded and a view means the
        // returned view can already be searched.
        waitFor(() -> {
            Fragment f = main.getSupportFragmentManager().findFragmentByTag(tag);
            return f != null && f.isAdded() && f.getView() != null;
        });
        return main.getSupportFragmentManager().findFragmentByTag(tag).getView();
    }

    /**
     * Sets only the three text fields of the forgot-password fragment. Callers click the gender
     * radio themselves.
     */
    private static void fill(View forgot, String userid, String secans, String newpwd) {
        ((EditText) forgot.findViewById(R.id.userid)).setText(userid);
        ((EditText) forgot.findViewById(R.id.usersecans)).setText(secans);
        ((EditText) forgot.findViewById(R.id.usernewpwd)).setText(newpwd);
    }
}
