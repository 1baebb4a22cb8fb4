/*
 * Tests for the profile update form that opens from the home screen after login. openUpdate logs
 * in and waits for the form, choose works the list dialogs that the education, state and district
 * buttons open, and update clicks and waits for a given toast. record reads the stored row back
 * through the login servlet of the MALE or FEMALE table. A successful update is checked both on
 * the server and in the UserData preferences, and failed ones by the server row staying as it was.
 */
package com.fennevik.mats.mats;

import android.app.AlertDialog;
import android.widget.Spinner;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static android.content.Context.MODE_PRIVATE;
import static org.junit.Assert.assertEquals;

public class ProfileUpdateTest extends AppTest {

    private static HomeActivity openUpdate(Map<String, String> p) {
        HomeActivity home = login(p);
        click(home, R.id.btnUpdate);
        // The form counts as open once its update button is among the activity's views.
        waitFor(() -> home.findViewById(R.id.updateBtn) != null);
        return home;
    }

    // Picks a value in the list dialog that a button of the form opens.
    private static void choose(HomeActivity home, int button, String value) {
        click(home, button);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // Every list dialog is read through the same spinner id and confirmed with btndist,
        // whichever button opened it.
        Spinner list = d.findViewById(R.id.userDistrictdialog);
        for (int i = 0; i < list.getCount(); i++) {
            // There is no break, so a label listed twice ends on its last position, and a label
            // not listed leaves the selection unchanged.
            if (list.getItemAtPosition(i).equals(value)) list.setSelection(i);
        }
        d.findViewById(R.id.btndist).performClick();
    }

    private static void update(HomeActivity home, String toast) {
        click(home, R.id.updateBtn);
        waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static JSONObject record(Map<String, String> p, String table) throws Exception {
        // The table name picks the servlet, for example "LoginServletMALE". The reply's data
        // object is the stored profile.
        return new JSONObject(post("LoginServlet" + table, Map.of("userid", p.get("userid"), "pwd", p.get("pwd")))).getJSONObject("data");
    }

    @Test
    public void updateChangesTheServerRecordAndPrefs() throws Exception {
        Map<String, String> p = register("amir", "Amir Khan", "Male");
        HomeActivity home = openUpdate(p);
        type(home, R.id.userFathersName, "Yusuf Khan");
        choose(home, R.id.spinnerEducation, "MTech, ME");
        choose(home, R.id.userState, "GOA");
        choose(home, R.id.userDistrict, "North Goa");
        update(home, "Profile Updated");
        JSONObject r = record(p, "MALE");
        assertEquals("Yusuf Khan", r.getString("fname"));
        assertEquals("MTech, ME", r.getString("education"));
        assertEquals("GOA", r.getString("state"));
        // The district is picked as "North Goa" but comes back upper-cased.
        assertEquals("NORTH GOA", r.getString("district"));
        // Fields the form did not touch keep their registered values.
        assertEquals("Mumbai", r.getString("curr"));
        assertEquals("MTech, ME", home.getSharedPreferences("UserData", MODE_PRIVATE).getString("education", null));
        assertEquals("Yusuf Khan", home.getSharedPreferences("UserData", MODE_PRIVATE).getString("fname", null));
    }

    @Test
    public void updateChecksEmptyFieldsAndShowsAFailure() throws Exception {
        Map<String, String> p = register("sara", "Sara Ali", "Female");
        HomeActivity home = openUpdate(p);
        // The checks run field by field, so father's name is emptied first and village only after
        // it passes.
        type(home, R.id.userFathersName, "");
        click(home, R.id.updateBtn);
        assertEquals("Please Enter Fathers Name", ShadowToast.getTextOfLatestToast());
        type(home, R.id.userFathersName, "Ali");
        type(home, R.id.userVillage, "");
        click(home, R.id.updateBtn);
        assertEquals("Please Enter Your Village/Town", ShadowToast.getTextOfLatestToast());
        type(home, R.id.userVillage, "Nandgaon");
        // With every field valid, the click reaches the server, and because the server refuses,
        // the failure toast is shown.
        refused(() -> update(home, "Update Failed ... !!!"));
        choose(home, R.id.userState, "Select State"); // the list's first line is no state
        click(home, R.id.updateBtn);
        assertEquals("Please Enter State in your Address", ShadowToast.getTextOfLatestToast());
        choose(home, R.id.userState, "GOA");
        // Changing the password on the server behind the open form is expected to make the next
        // update fail.
        post("ChangePassword", Map.of("userid", "sara", "secans", "blue", "newpwd", "other", "gender", "Female"));
        update(home, "Update Failed ... !!!");
        p.put("pwd", "other");
        // Reading with the new password still gives "Father", not "Ali", so the failed update
        // wrote nothing.
        assertEquals("Father", record(p, "FEMALE").getString("fname"));
    }
}
