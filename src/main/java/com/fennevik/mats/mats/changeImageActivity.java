/*
 * Lets the user pick and crop a new profile photo, then posts it as Base64 JPEG text to an
 * endpoint picked by gender, together with the contact number, security answer and password. The
 * image button opens the CropImage chooser; onActivityResult either starts cropping or, when
 * storage permission is needed, keeps the uri in mCropImageUri and asks for it, and
 * onRequestPermissionsResult resumes the crop. The cropped result is shown in img, which
 * onSubmitImageClick encodes, validates and hands to ChangeImageTask. That task posts a form body
 * on a background thread and, back on the UI thread, parses the reply and on success stores the
 * Base64 image in the "UserData" preferences.
 */
package com.fennevik.mats.mats;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.fennevik.mats.app.AppController;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * Fields carry state between onCreate, the picker and crop callbacks, the submit handler and
 * ChangeImageTask.
 */
public class changeImageActivity extends AppCompatActivity {

    TextView btnBack,btnSubmit;
    String fathersno,Secans,pwd,gender;
    /**
     * bytearrayinstring holds the Base64 image built by the last submit click; onPostExecute saves
     * this field, not the task's own copy.
     */
    String URL_FEED,bytearrayinstring;
    ImageButton imageButton;
    ImageView img;
    InterstitialAd mInterstitialAd;
    /**
     * Keeps the picked image uri across the permission request so onRequestPermissionsResult can
     * crop it.
     */
    private Uri mCropImageUri;
    DatePicker picker;
    Spinner spHeight,spEdu;
    byte[] image;
    LinearLayout lldob;



    /**
     * Static, so every instance of this activity shares them; only mobileNumber, password and
     * secans are assigned, each in onCreate.
     */
    private static View view;
    private static EditText fullName;
    private static EditText mobileNumber;
    private static EditText location;
    private static EditText password;
    private static EditText confirmPassword;
    private static EditText secans;
    private static EditText dob;
    private static CheckBox terms_conditions;
    private static TextView login;
    private static Button signUpButton;
    private static Button dobButton;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_image);

        //Interstitial Ads Start
        mInterstitialAd = new InterstitialAd(changeImageActivity.this);
        mInterstitialAd.setAdUnitId(getString(R.string.i1));
        AdRequest adRequestI = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequestI);

        // Shows the interstitial as soon as it has loaded, on top of this screen.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Show the interstitial as soon as it is loaded
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }
            }
        });
        //Interstitial Ads End

        setTheme(R.style.redtheme);
        // setStatusBarColor needs API 21, hence the version check.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }

        // Both values default to null when the keys are missing; gender decides the upload
        // endpoint later.
        SharedPreferences prefs1 = getSharedPreferences("UserData", Context.MODE_PRIVATE);
        gender = prefs1.getString("gender", null);
        fathersno = prefs1.getString("fathersno", null);

        mobileNumber=(EditText)this.findViewById(R.id.userContactNumber);
        mobileNumber.setText(fathersno);
        password=(EditText)this.findViewById(R.id.usercurrentpwd);
        secans=(EditText)this.findViewById(R.id.usersecans);
        btnBack=(TextView)this.findViewById(R.id.BackBtn);
        btnSubmit=(TextView)this.findViewById(R.id.submitBtn);

        imageButton=(ImageButton)this.findViewById(R.id.quick_start_cropped_image);
        img=(ImageView)this.findViewById(R.id.quick_start_cropped_image2);


        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSelectImageClick(v);
            }
        });

        //go back
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.left_enter, R.anim.right_out);
            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSubmitImageClick(v);

            }
        });

    }


    /**
     * Starts the library's chooser; its result comes back through onActivityResult under
     * PICK_IMAGE_CHOOSER_REQUEST_CODE.
     */
    public void onSelectImageClick(View view) {

        CropImage.startPickImageActivity(this);
    }

    /**
     * Reads the fields and encodes the displayed image first, then checks the text fields in
     * order: contact number, security answer, password; only the first failure is shown.
     */
    public void onSubmitImageClick(View viewSubmit) {

        try {

            fathersno = mobileNumber.getText().toString();
            Secans = secans.getText().toString();
            pwd = password.getText().toString();
            Log.i("cno ->",fathersno);
            // The cast needs img to hold a BitmapDrawable; with no image or another drawable type,
            // the catch shows "Please Upload New Image" and the checks below still run.
            Bitmap bm = ((BitmapDrawable)img.getDrawable()).getBitmap();
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // JPEG at quality 100; Base64.DEFAULT wraps its output with line breaks, which survive
            // because the body is URL-encoded later.
            bm.compress(Bitmap.CompressFormat.JPEG, 100, baos); // bm is the bitmap object
            byte[] byteArrayImage = baos.toByteArray();
            bytearrayinstring = Base64.encodeToString(byteArrayImage, Base64.DEFAULT);
            Log.i("bytearrayinstring...",bytearrayinstring);


        } catch (Exception e) {

            Toast.makeText(changeImageActivity.this, "Please Upload New Image", Toast.LENGTH_SHORT).show();
        }

        if(fathersno.equalsIgnoreCase("")){
            Snackbar.make(viewSubmit, "Please Enter Contact Number", Snackbar.LENGTH_LONG)
                    .setAction("Action", null).show();
        }else
        if(Secans.equalsIgnoreCase(""))
        {
            Snackbar.make(viewSubmit, "Please Enter Security Answer", Snackbar.LENGTH_LONG)
                    .setAction("Action", null).show();

        }else
        if(pwd.equalsIgnoreCase(""))
        {
            Snackbar.make(viewSubmit, "Please Enter Password", Snackbar.LENGTH_LONG)
                    .setAction("Action", null).show();
        }else
        {

            // Only a case-insensitive "Male" picks the first endpoint; anything else uses the
            // female one.
            if(gender.equalsIgnoreCase("Male")){
                // The argument order must match strings[0] to strings[4] as doInBackground reads
                // them: link, image, contact number, answer, password.
                new ChangeImageTask().execute("http://api.example/Nikaah_Service/ChangeOfImage",
                        bytearrayinstring,fathersno,Secans,pwd);
            }else{
                new ChangeImageTask().execute("http://api.example/Nikaah_Service/ChangeOfImageFemale",
                        bytearrayinstring,fathersno,Secans,pwd);
            }

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // handle result of pick image chooser
        if (requestCode == CropImage.PICK_IMAGE_CHOOSER_REQUEST_CODE && resultCode == Activity.RESULT_OK) {


            Uri imageUri = CropImage.getPickImageResultUri(this, data);

            // For API >= 23 we need to check specifically that we have permissions to read external storage.
            if (CropImage.isReadExternalStoragePermissionsRequired(this, imageUri)) {
                // request permissions and handle the result in onRequestPermissionsResult()
                mCropImageUri = imageUri;
                // Request code 0; onRequestPermissionsResult ignores the code and looks only at
                // the first grant result.
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 0);
            } else {
                // no permissions required or already granted, can start crop image activity
                startCropImageActivity(imageUri);
            }
        }

        // handle result of CropImageActivity
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == Activity.RESULT_OK) {
                ((ImageView) findViewById(R.id.quick_start_cropped_image2)).setImageURI(result.getUri());

            }

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Cropping resumes only if a uri was stored and the first permission was granted;
        // otherwise a toast explains the cancel.
        if (mCropImageUri != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startCropImageActivity(mCropImageUri);
        } else {
            Toast.makeText(this, "Cancelling, required permissions are not granted", Toast.LENGTH_LONG).show();
        }
    }

    private void startCropImageActivity(Uri imageUri) {
        // The 3:3 ratio forces a square crop, and RESIZE_EXACT scales it to 1000 by 1000 pixels,
        // so every uploaded bitmap has that size before JPEG compression.
        CropImage.activity(imageUri)
                .setGuidelines(CropImageView.Guidelines.ON)
                .setMultiTouchEnabled(true)
                .setAspectRatio(3,3)
                .setRequestedSize(1000, 1000, CropImageView.RequestSizeOptions.RESIZE_EXACT)
                .start(this);
    }



    /**
     * onPreExecute and onPostExecute run on the UI thread and doInBackground on a worker thread;
     * the inner class uses the activity for dialogs, toasts and preferences.
     */
    class ChangeImageTask extends AsyncTask<String, Void, String> {

        /**
         * Created in onPreExecute and dismissed in onPostExecute, so it stays up for the whole
         * upload.
         */
        ProgressDialog pdg =null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            pdg = new ProgressDialog(changeImageActivity.this);
            pdg.setMessage("Please Wait");
            pdg.show();
            pdg.setCancelable(false);
        }

        @Override
        protected String doInBackground(String... strings) {

            String link = strings[0];
            String bytearrayinstring = strings[1];
            String fno = strings[2];
            String secans = strings[3];
            String pwd = strings[4];

            String msg = "";
            try {

                URL url = new URL(link);

                HttpURLConnection conn = (HttpURLConnection) url
                        .openConnection();
                // The body is "image=...&fathersno=...&secans=...&pwd=..." with each key and value
                // URL-encoded, so Base64 characters keep their meaning: '+' becomes %2B, '/'
                // becomes %2F and '=' becomes %3D.
                conn.setRequestMethod("POST");
                StringBuilder buffer = new StringBuilder();
                buffer.append(URLEncoder.encode("image", "UTF-8"));
                buffer.append("=").append(URLEncoder.encode(strings[1], "UTF-8"));
                buffer.append("&");
                buffer.append(URLEncoder.encode("fathersno", "UTF-8"));
                buffer.append("=").append(URLEncoder.encode(strings[2], "UTF-8"));
                buffer.append("&");
                buffer.append(URLEncoder.encode("secans", "UTF-8"));
                buffer.append("=").append(URLEncoder.encode(strings[3], "UTF-8"));
                buffer.append("&");
                buffer.append(URLEncoder.encode("pwd", "UTF-8"));
                buffer.append("=").append(URLEncoder.encode(strings[4], "UTF-8"));



                Log.e("URL: ", link);

                // setDoOutput must be set before getOutputStream, which opens the connection; the
                // later connect call then has no further effect.
                conn.setDoInput(true);
                conn.setDoOutput(true);

                OutputStream os = conn.getOutputStream();
                // PrintStream writes in the platform default charset, which is harmless here
                // because the encoded body is plain ASCII.
                PrintStream p = new PrintStream(os);
                p.print(buffer.toString());
                p.flush();
                p.close();

                conn.connect();

                // The body is read only for HTTP 200; any other status leaves msg as the empty
                // string.
                if(conn.getResponseCode() == HttpURLConnection.HTTP_OK){

                    InputStream inputStream = conn.getInputStream();
                    InputStreamReader r = new InputStreamReader(inputStream);
                    BufferedReader bufferedReader1 = new BufferedReader(r);
                    String line;
                    // Lines are joined with no separator, which is fine for a single JSON object.
                    while ((line = bufferedReader1.readLine()) != null)
                    {
                        msg += line;
                    }
                    bufferedReader1.close();
                    conn.disconnect();
                }

            } catch (Exception e) {

                Log.e("Change Image Error: ",e.toString());

                // Toasts must be shown on the UI thread, so the failure message is posted through
                // runOnUiThread; msg stays empty.
                changeImageActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast toast = Toast.makeText(changeImageActivity.this,
                                "Something went wrong", Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                        toast.show();

                    }
                });

            }
            // The empty string stands for any failure or non-200 reply; onPostExecute then fails
            // to parse it and the catch only prints a stack trace.
            return msg;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // Dismissed before parsing so the dialog closes even when the reply is unusable.
            pdg.dismiss();

            Log.e("result: ",result);

            try {
                JSONObject jsonObject = new JSONObject(result);
                String str = jsonObject.getString("result");

                // "success" closes the screen and saves the image; "fail" and "Error" each show a
                // toast and leave the form open for another try; any other value does nothing.
                if (str.equalsIgnoreCase("success")) {

                    Toast toast = Toast.makeText(changeImageActivity.this, "\nImage Changed Successfully\n", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.show();
                    finish();
                    overridePendingTransition(R.anim.left_enter, R.anim.right_out);

                    // Clearing the shared Volley cache makes later requests fetch fresh data
                    // instead of cached replies.
                    AppController.getInstance().getRequestQueue().getCache().clear();

                    SharedPreferences prefs2 = getSharedPreferences("UserData", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor2 = prefs2.edit();

                    // Saves the Base64 text built by the submit click that started this task;
                    // commit writes synchronously.
                    editor2.putString("image", bytearrayinstring);

                    editor2.commit();

                } else if (str.equalsIgnoreCase("fail")) {

                    Toast toast = Toast.makeText(changeImageActivity.this, "\nImage Change Fail, You Enter Wrong Credentials\n", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.show();

                } else if (str.equalsIgnoreCase("Error")) {

                    Toast toast = Toast.makeText(changeImageActivity.this, "\nCheck Network and enter data properly\n", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.show();

                }


            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

    }
}
