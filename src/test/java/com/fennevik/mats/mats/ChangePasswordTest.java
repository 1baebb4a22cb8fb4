/*
 * Exercises the change-password form that HomeActivity shows. openChange logs a member in and
 * waits for the form. fill types the security answer, the current password and the new password,
 * then presses the button. One test follows a successful change through to a fresh login with the
 * new password. The other walks the validation and rejection messages in turn and then checks that
 * the old password still works.
 */
package com.fennevik.mats.mats;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static android.content.Context.MODE_PRIVATE;
import static org.junit.Assert.assertEquals;

public class ChangePasswordTest extends AppTest {

    private static HomeActivity openChange(Map<String, String> p) {
        HomeActivity home = login(p);
        click(home, R.id.btnChangePwd);
        // The change button exists only once the form has been shown, so its presence is the
        // signal that the form is ready.
        waitFor(() -> home.findViewById(R.id.changePasswordBtn) != null);
        return home;
    }

    private static void fill(HomeActivity home, String secans, String current, String newpwd) {
        type(home, R.id.usersecans, secans);
        type(home, R.id.usercurrentpwd, current);
        type(home, R.id.usernewpwd, newpwd);
        click(home, R.id.changePasswordBtn);
    }

    @Test
    public void newPasswordLogsIn() throws Exception {
        Map<String, String> p = register("sara", "Sara Ali", "Female");
        HomeActivity home = openChange(p);
        // These tests take "blue" as the security answer and "pw" plus the user id as the current
        // password. The new password contains a space to show that it is sent and stored intact.
        fill(home, "blue", "pwsara", "n3w pass");
        MainActivity main = next(home, MainActivity.class);
        assertEquals("Your Password Changed Successfully", ShadowToast.getTextOfLatestToast());
        type(main, R.id.login_cno, "sara");
        type(main, R.id.login_password, "n3w pass");
        click(main, R.id.radioButtonfemale);
        click(main, R.id.loginBtn);
        HomeActivity again = next(main, HomeActivity.class);
        // After the new login, the pwd value kept in the UserData preferences must be the new
        // password.
        assertEquals("n3w pass", again.getSharedPreferences("UserData", MODE_PRIVATE).getString("pwd", null));
    }

    @Test
    public void checksEmptyFieldsWrongPasswordAndWrongAnswer() throws Exception {
        Map<String, String> p = register("amir", "Amir Khan", "Male");
        HomeActivity home = openChange(p);
        // The three checks rejected on the device come in this order: an empty answer, an empty
        // new password, then a current password that differs from the one in use. Each shows its
        // toast at once.
        fill(home, "", "pwamir", "newpw");
        assertEquals("Please Enter Security Qusetions Answer", ShadowToast.getTextOfLatestToast());
        fill(home, "blue", "pwamir", "");
        assertEquals("Please Enter New Password", ShadowToast.getTextOfLatestToast());
        fill(home, "blue", "wrong", "newpw");
        assertEquals("You Entered Wrong Current Password", ShadowToast.getTextOfLatestToast());
        fill(home, "red", "pwamir", "newpw");
        // A wrong security answer is only found by the server. Its result arrives later, which is
        // why this toast is awaited rather than asserted.
        waitFor(() -> "Please Checked Internet Connection".equals(ShadowToast.getTextOfLatestToast()));
        // None of the four attempts may have changed anything: the server still accepts pwamir for
        // amir.
        assertEquals("success", new org.json.JSONObject(post("LoginServletMALE", Map.of("userid", "amir", "pwd", "pwamir"))).getString("result"));
    }
}
