/*
 * Registers a new member. checkValidation checks the form's fields in a fixed order, turns the
 * cropped photo into a Base64 JPEG, and hands every value to RegTask, which posts them as a
 * URL-encoded form off the main thread. onClick routes the three tappable views to the image
 * chooser, the birth date dialog or checkValidation. A photo travels from the chooser through
 * onActivityResult, an optional storage permission request and the crop activity, then back into
 * onActivityResult, which places it in img. The values given to RegTask must follow the order of
 * KEYS, and a "success" answer opens MainActivity and closes this screen.
 */
package com.fennevik.mats.mats;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * The activity is its own click and date-set listener, so onClick tells taps apart by view id and
 * onDateSet receives the date picked in the dialog opened from the birth date field.
 */
public class SignUpActivity extends AppCompatActivity implements View.OnClickListener,
        DatePickerDialog.OnDateSetListener {

    // the education list of UpdateFragment
    static final String[] EDUCATION = {"Select Education", "Less than 10th", "Upto 10th", "Upto 11th", "Upto 12th",
            "Aalim/Aalima", "Hafiz/Hafiza", "Mufti(Scholar of Islam)", "Hafiz and Qari", "Daaiya course",
            "Management MBA", "Management BBA", "Engineering BTech and BArch, BE", "MTech, ME", "Computer Application BCA",
            "Computer Application MCA", "Designing Fashion Interior Web", "Mass communication Journalism BJMC",
            "Bachelors in Hotel Management", "Bachelors in Dental Surgeon", "Bachelor of Medicine and Bachelor of Surgery",
            "BHMS", "BAMS", "Bachelors of Commerce",
            "Chartered Accountant", "Bachelors of Science", "Bachelors of Arts",
            "MSc", "MCom", "MA", "Arts Psychology and Sociology", "Law BALLB or LLB",
            "Education Teaching BEd", "Education Teaching MEd", "D Pharmacy", "B Pharmacy", "M Pharmacy", "Tourism and Travel Management",
            "Fine Arts BFA", "Nursing BSc and MSc in Nursing", "Other"};

    // the form's parameter names, in the order of the values sent
    static final String[] KEYS = {"name", "age", "gender", "height", "education", "mi", "fname", "mname", "gname",
            "ori", "curr", "bro", "sis", "area", "village", "taluka", "district", "state", "fathersno",
            "userid", "pwd", "secans", "dob", "image"};

    private EditText fullName, dob, age, mi, fname, mname, gname, ori, curr, bro, sis, area, village,
            taluka, district, state, fathersno, userid, password, confirmPassword, secans;
    private RadioButton rdbmale, rdbfemale;
    private Spinner spHeight, spEdu;
    private CheckBox terms_conditions;
    private ImageView img;
    private Button imageButton, signUpButton;
    private AdView mAdView;
    /**
     * Holds the picked image's Uri only while a storage permission request is pending, so
     * onRequestPermissionsResult can start the crop with it; it stays null until the first such
     * request.
     */
    private Uri mCropImageUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
        getSupportActionBar().setTitle("New Registration");
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#4bb6ef")));

        mAdView = (AdView) findViewById(R.id.adView);
        // The ad view is made visible only when an ad arrives; if loading fails, this listener
        // never changes its visibility.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                mAdView.setVisibility(View.VISIBLE);
            }
        });
        mAdView.loadAd(new AdRequest.Builder().build());

        img = (ImageView) findViewById(R.id.quick_start_cropped_image2);
        imageButton = (Button) findViewById(R.id.selectImageBtn);
        fullName = (EditText) findViewById(R.id.fullName);
        rdbmale = (RadioButton) findViewById(R.id.radioButtonmale);
        rdbfemale = (RadioButton) findViewById(R.id.radioButtonfemale);
        dob = (EditText) findViewById(R.id.userdob);
        age = (EditText) findViewById(R.id.userAge);
        spHeight = (Spinner) findViewById(R.id.spinnerUserHeight);
        spEdu = (Spinner) findViewById(R.id.spinnerEducation);
        mi = (EditText) findViewById(R.id.userIncome);
        fname = (EditText) findViewById(R.id.userFathersName);
        mname = (EditText) findViewById(R.id.userMothersName);
        gname = (EditText) findViewById(R.id.userGrandFathersName);
        ori = (EditText) findViewById(R.id.userOriginalPlace);
        curr = (EditText) findViewById(R.id.userCurrentPlace);
        bro = (EditText) findViewById(R.id.userBrothers);
        sis = (EditText) findViewById(R.id.userSisters);
        area = (EditText) findViewById(R.id.userArea);
        village = (EditText) findViewById(R.id.userVillage);
        taluka = (EditText) findViewById(R.id.userTaluka);
        district = (EditText) findViewById(R.id.userDistrict);
        state = (EditText) findViewById(R.id.userState);
        fathersno = (EditText) findViewById(R.id.userContactNumber);
        userid = (EditText) findViewById(R.id.userid);
        password = (EditText) findViewById(R.id.password);
        confirmPassword = (EditText) findViewById(R.id.confirmPassword);
        secans = (EditText) findViewById(R.id.usersecans);
        terms_conditions = (CheckBox) findViewById(R.id.terms_conditions);
        signUpButton = (Button) findViewById(R.id.signUpBtn);

        // checkValidation rejects position 0 of both spinners, so the first entry of each list
        // acts as a prompt and is never sent.
        ArrayAdapter<String> heights = new ArrayAdapter<String>(this, R.layout.spinner_style11, HomeActivity.HEIGHTS);
        heights.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spHeight.setAdapter(heights);
        ArrayAdapter<String> education = new ArrayAdapter<String>(this, R.layout.spinner_style3, EDUCATION);
        education.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spEdu.setAdapter(education);

        imageButton.setOnClickListener(this);
        dob.setOnClickListener(this);
        signUpButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.selectImageBtn:
                CropImage.startPickImageActivity(this);
                break;
            case R.id.userdob:
                // Opens on 1 January 1995; DatePickerDialog months are zero-based, so 0 is
                // January.
                new DatePickerDialog(this, this, 1995, 0, 1).show();
                break;
            case R.id.signUpBtn:
                checkValidation();
                break;
        }
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // Months arrive zero-based, hence the +1: picking 5 March 1995 gives month 2 and the text
        // "5/3/1995", with no zero padding, which is later sent as dob.
        dob.setText(dayOfMonth + "/" + (month + 1) + "/" + year);
    }

    private void checkValidation() {
        // fields and messages are parallel, 21 entries each: the message at index i belongs to the
        // field at index i, so adding or reordering a field needs the same change in both arrays.
        EditText[] fields = {fullName, dob, age, mi, fname, mname, gname, ori, curr, bro, sis, area, village,
                taluka, district, state, fathersno, userid, password, confirmPassword, secans};
        String[] messages = {"Please Enter Your Full Name", "Please Select Your Date Of Birth", "Please Enter Your Age",
                "Please Enter Your Monthly Income. Ladies if not working Enter 'Nil' or 'HouseWorker'",
                "Please Enter Fathers Name", "Please Enter Mothers Name", "Please Enter GrandFathers Name",
                "Please Enter Original Residential Place", "Please Enter Current Residential Place",
                "Please Enter Your Number Of Brothers", "Please Enter Your Number Of Sisters",
                "Please Enter Area/Near Landmark of your address", "Please Enter Your Village/Town",
                "Please Enter Taluka/Tahsil", "Please Enter Your District", "Please Enter State in your Address",
                "Please Enter Fathers No.", "Please Enter User Id", "Please Enter Password",
                "Please Confirm Your Password", "Please Enter Security Questions Answer"};

        // Stops at the first field that is empty after trimming, so a field of spaces counts as
        // empty and only one message shows per tap.
        for (int i = 0; i < fields.length; i++) {
            if (text(fields[i]).equals("")) {
                message(messages[i]);
                return;
            }
        }
        // The remaining checks also run one at a time in this order, each with its own message;
        // only when all pass is anything sent.
        if (spHeight.getSelectedItemPosition() == 0) {
            message("Please Select Your Height");
        } else if (spEdu.getSelectedItemPosition() == 0) {
            message("Please Enter Your Educational Qualification");
        } else if (!rdbmale.isChecked() && !rdbfemale.isChecked()) {
            message("Please Select Your Gender");
        } else if (!text(password).equals(text(confirmPassword))) {
            message("Password and Confirm Password do not match");
        } else if (!terms_conditions.isChecked()) {
            message("Please Accept Terms and Conditions");
        } else if (img.getDrawable() == null) {
            message("Please Upload Your Image");
        } else {
            Bitmap bm = ((BitmapDrawable) img.getDrawable()).getBitmap();
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // JPEG at quality 100 of an image cropped to 1000x1000, so the Base64 text can be
            // large; Base64.DEFAULT also breaks its output into lines, which RegTask URL-encodes
            // with the rest.
            bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            String image = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);

            // params[0] is the URL and the 24 values after it line up with KEYS one for one, since
            // RegTask pairs params[i + 1] with KEYS[i]. Gender is "Male" when that button is
            // checked and otherwise "Female", which the gender check above makes the female
            // button.
            new RegTask().execute("http://api.example/Nikaah_Service/newRegisterServlet",
                    text(fullName), text(age), rdbmale.isChecked() ? "Male" : "Female",
                    spHeight.getSelectedItem().toString(), spEdu.getSelectedItem().toString(),
                    text(mi), text(fname), text(mname), text(gname), text(ori), text(curr), text(bro), text(sis),
                    text(area), text(village), text(taluka), text(district), text(state), text(fathersno),
                    text(userid), text(password), text(secans), text(dob), image);
        }
    }

    private static String text(EditText e) {
        return e.getText().toString().trim();
    }

    private void message(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // handle result of pick image chooser
        if (requestCode == CropImage.PICK_IMAGE_CHOOSER_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // CropImage works out whether the chooser returned a camera capture or a picked file
            // and gives the Uri in either case.
            Uri imageUri = CropImage.getPickImageResultUri(this, data);

            // When reading the Uri needs storage permission, the crop waits for
            // onRequestPermissionsResult, which resumes with mCropImageUri.
            if (CropImage.isReadExternalStoragePermissionsRequired(this, imageUri)) {
                // request permissions and handle the result in onRequestPermissionsResult()
                mCropImageUri = imageUri;
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 0);
            } else {
                startCropImageActivity(imageUri);
            }
        }

        // handle result of CropImageActivity
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            // The result is used only when the crop ended with RESULT_OK; a cancelled crop leaves
            // any earlier photo in place.
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == Activity.RESULT_OK) {
                img.setImageURI(result.getUri());
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The request code is not checked. The crop starts only if a Uri is waiting and the first
        // permission was granted; an empty grantResults, as from an interrupted request, or a
        // refusal shows the cancel message.
        if (mCropImageUri != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startCropImageActivity(mCropImageUri);
        } else {
            Toast.makeText(this, "Cancelling, required permissions are not granted", Toast.LENGTH_LONG).show();
        }
    }

    private void startCropImageActivity(Uri imageUri) {
        // An aspect ratio of 3 to 3 keeps the crop square, and RESIZE_EXACT makes the output
        // exactly 1000 by 1000 pixels whatever area was cropped.
        CropImage.activity(imageUri)
                .setGuidelines(CropImageView.Guidelines.ON)
                .setMultiTouchEnabled(true)
                .setAspectRatio(3, 3)
                .setRequestedSize(1000, 1000, CropImageView.RequestSizeOptions.RESIZE_EXACT)
                .start(this);
    }

    /**
     * Inner rather than static, so it can use the activity for its dialog, toasts and the next
     * screen; its result is the response body, or "" when the request does not succeed.
     */
    class RegTask extends AsyncTask<String, Void, String> {
        ProgressDialog pdg = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pdg = new ProgressDialog(SignUpActivity.this);
            pdg.setMessage("Registering your profile...");
            pdg.show();
            // Not cancellable, so the user cannot dismiss the wait while the request runs;
            // onPostExecute closes it before looking at the answer.
            pdg.setCancelable(false);
        }

        @Override
        protected String doInBackground(String... params) {
            // Stays "" unless the server answers 200 and the body is read.
            String result = "";
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(params[0]).openConnection();
                conn.setRequestMethod("POST");

                StringBuilder postData = new StringBuilder();
                // Builds name=...&age=... with each value URL-encoded in UTF-8; for example "Sara
                // Ali" becomes name=Sara+Ali, and the photo's "+", "/" and line breaks become %2B,
                // %2F and %0A.
                for (int i = 0; i < KEYS.length; i++) {
                    if (i > 0) postData.append("&");
                    postData.append(KEYS[i]).append("=").append(URLEncoder.encode(params[i + 1], "UTF-8"));
                }

                conn.setDoInput(true);
                conn.setDoOutput(true);
                // After URL encoding the body is plain ASCII, so the PrintStream's default charset
                // does not change it.
                PrintStream ps = new PrintStream(conn.getOutputStream());
                ps.print(postData.toString());
                ps.close();

                if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    BufferedReader buffer = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                    String line;
                    while ((line = buffer.readLine()) != null) {
                        // readLine drops line breaks, so a multi-line body is joined without
                        // separators.
                        result += line;
                    }
                    buffer.close();
                }
                conn.disconnect();
            } catch (Exception e) {
                // Any failure is only logged, and the empty result then reaches onPostExecute.
                Log.e("Registration Error: ", e.toString());
            }
            return result;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            pdg.dismiss();
            try {
                // An empty or non-JSON answer, or one without "result", throws here; the catch
                // below prints it and the form stays open with no message.
                String reg_status = new JSONObject(s).getString("result");
                // Compared ignoring case; on success MainActivity opens and finish removes this
                // form from the back stack.
                if (reg_status.equalsIgnoreCase("success")) {
                    Toast toast = Toast.makeText(SignUpActivity.this, "Registration Successful, Please Login", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.show();
                    startActivity(new Intent(SignUpActivity.this, MainActivity.class));
                    finish();
                } else if (reg_status.equalsIgnoreCase("fail")) {
                    Toast toast = Toast.makeText(SignUpActivity.this, "Registration Failed, this User Id is already taken", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
