/*
 * Tests for the registration form, reached through the front page's new-user button or built
 * directly. fill types twenty text fields from paired arrays, sets the date of birth through its
 * picker, and picks height, education and gender, leaving the terms box and the photo to the test.
 * The first test completes the form and logs the new member in, then checks the prefs built from
 * the server record. The second walks the form's checks one failure at a time and ends with the
 * server refusing a user id that is already taken.
 */
package com.fennevik.mats.mats;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.util.Arrays;
import java.util.Base64;
import java.util.Map;
import javax.imageio.ImageIO;

import static android.content.Context.MODE_PRIVATE;
import static org.junit.Assert.assertEquals;

public class SignUpTest extends AppTest {

    // The front page's new-user form registers a member with a picked, cropped photo; the member can log in.
    @Test
    public void newUserRegistersWithAPhotoAndLogsIn() throws Exception {
        FrontActivity front = Robolectric.buildActivity(FrontActivity.class).setup().get();
        click(front, R.id.buttonNewUser);
        SignUpActivity form = next(front, SignUpActivity.class);
        fill(form, "nadia");
        click(form, R.id.terms_conditions);
        pickPhoto(form, R.id.selectImageBtn);
        click(form, R.id.signUpBtn);
        waitFor(() -> "Registration Successful, Please Login".equals(ShadowToast.getTextOfLatestToast()));
        // A successful registration moves on to the login activity.
        next(form, MainActivity.class);
        // These credentials are the ones fill typed: "secret1", with the female radio clicked.
        SharedPreferences me = login(Map.of("userid", "nadia", "pwd", "secret1", "gender", "Female"))
                .getSharedPreferences("UserData", MODE_PRIVATE);
        // One joined string checks five fields at once. The contact number typed, "9800000000",
        // comes back under fathersno.
        assertEquals("Nadia Khan 1/1/1998 5.4 BHMS 9800000000", me.getString("name", "") + " " + me.getString("dob", "")
                + " " + me.getString("height", "") + " " + me.getString("education", "") + " " + me.getString("fathersno", ""));
        BufferedImage photo = ImageIO.read(new ByteArrayInputStream(Base64.getMimeDecoder().decode(me.getString("image", ""))));
        // The crop stores a square image of 1000 by 1000.
        assertEquals("1000x1000", photo.getWidth() + "x" + photo.getHeight());
    }

    // The form's checks, in order, and a taken user id.
    @Test
    public void signUpChecksFieldsPasswordsTermsPhotoAndTakenId() throws Exception {
        register("taken", "Amir Khan", "Male");
        SignUpActivity form = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        // An empty form fails first on the full name.
        click(form, R.id.signUpBtn);
        assertEquals("Please Enter Your Full Name", ShadowToast.getTextOfLatestToast());
        fill(form, "taken");
        // Only the confirmation is changed, so the passwords no longer match.
        type(form, R.id.confirmPassword, "secret2");
        click(form, R.id.signUpBtn);
        assertEquals("Password and Confirm Password do not match", ShadowToast.getTextOfLatestToast());
        type(form, R.id.confirmPassword, "secret1");
        click(form, R.id.signUpBtn);
        assertEquals("Please Accept Terms and Conditions", ShadowToast.getTextOfLatestToast());
        click(form, R.id.terms_conditions);
        click(form, R.id.signUpBtn);
        assertEquals("Please Upload Your Image", ShadowToast.getTextOfLatestToast());
        pickPhoto(form, R.id.selectImageBtn);
        click(form, R.id.signUpBtn);
        // Every check on the form passes here, so the server's refusal of the id "taken",
        // registered above, produces the last toast.
        waitFor(() -> "Registration Failed, this User Id is already taken".equals(ShadowToast.getTextOfLatestToast()));
    }

    // Fills every field (date of birth through its picker), but leaves the terms box and the photo.
    private static void fill(SignUpActivity form, String userid) {
        // ids and values are paired by index, so both arrays must keep the same length and order.
        int[] ids = {R.id.fullName, R.id.userAge, R.id.userIncome, R.id.userFathersName, R.id.userMothersName,
                R.id.userGrandFathersName, R.id.userOriginalPlace, R.id.userCurrentPlace, R.id.userBrothers, R.id.userSisters,
                R.id.userArea, R.id.userVillage, R.id.userTaluka, R.id.userDistrict, R.id.userState, R.id.userContactNumber,
                R.id.userid, R.id.password, R.id.confirmPassword, R.id.usersecans};
        String[] values = {"Nadia Khan", "27", "Nil", "Father", "Mother", "Grandfather", "Pune", "Mumbai", "1", "2",
                "Camp", "Wadgaon", "Haveli", "PUNE", "MAHARASHTRA", "9800000000", userid, "secret1", "secret1", "blue"};
        for (int i = 0; i < ids.length; i++) {
            type(form, ids[i], values[i]);
        }
        click(form, R.id.userdob);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month is zero-based, so 1998, 0, 1 is the first of January and is read back as
        // "1/1/1998".
        picker.updateDate(1998, 0, 1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the work that the picker's positive click posted. Height and education are
        // then selected by finding their labels in the app's own arrays, so the indexes follow
        // those arrays.
        ShadowLooper.idleMainLooper();
        ((Spinner) form.findViewById(R.id.spinnerUserHeight)).setSelection(Arrays.asList(HomeActivity.HEIGHTS).indexOf("5.4"));
        ((Spinner) form.findViewById(R.id.spinnerEducation)).setSelection(Arrays.asList(SignUpActivity.EDUCATION).indexOf("BHMS"));
        click(form, R.id.radioButtonfemale);
    }

}
