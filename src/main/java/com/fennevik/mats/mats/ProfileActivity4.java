/*
 * Shows one chosen profile on a screen that blocks screenshots. The activity reads the profile's
 * name, age, education, district and state from the UserDataProfile preferences, then posts them
 * to one of two endpoints picked by the viewer's own stored gender. LoadProfileTask runs the HTTP
 * POST off the main thread. Back on the main thread it parses the JSON reply and copies each data
 * entry's fields into the UserDataSingle preferences. LoadElements then fills the text views from
 * those preferences and from the fields kept in onCreate, and decodes the Base64 image into both
 * image views, while a banner ad loads alongside.
 */
package com.fennevik.mats.mats;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.telephony.SmsManager;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.ImageLoader;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.fennevik.mats.app.AppController;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProfileActivity4 extends AppCompatActivity  {

    /**
     * Request code that onRequestPermissionsResult matches to recognise the reply to the SMS
     * permission request.
     */
    private static final int MY_PERMISSIONS_REQUEST_SEND_SMS = 1;
    String profileText;
    CircleImageView profile_image;
    TextView userName,userArea,userEducation,userVillage, userDob, userTaluka, userHeight, userState;
    TextView userDistrict, userContactNumber, userAge, userGender,usermi, userFathersName, userMothersName, userGrandFathersName, userBrothers, userSisters, userOriginalPlace, userCurrentPlace;
    /**
     * name, age, education, district and state are filled in onCreate and shown by LoadElements as
     * they are, not read back from the server reply.
     */
    String name,dob,district,state,age,education,height,gender,mi,fname,mname,gname,ori,curr,bro,sis,area,village,taluka,cno;
    Bitmap decodeByte;
    UsersSingle singleUser;
    String img;
    /**
     * Taken from the app-wide controller when the activity object is built, before onCreate runs.
     */
    ImageLoader imageLoader = AppController.getInstance().getImageLoader();
    ImageView imgBig;
    Button buttonShowInterest;
    private AdView mAdView;
    byte[] decodedString;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE stops screenshots and screen recording of this window and blanks it in the
        // recent-apps preview.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_profile4);
        setTheme(R.style.redtheme);
        // Window.setStatusBarColor only exists from API 21, so older devices keep their default
        // status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }
        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        // Only onAdLoaded does anything: it makes the banner visible once an ad arrives, so a
        // failed load leaves the view as the layout defines it.
        mAdView.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdLoaded() {
                mAdView.setVisibility(View.VISIBLE);
            }
            @Override
            public void onAdClosed() {

            }

            @Override
            public void onAdFailedToLoad(int i) {

            }

            @Override
            public void onAdLeftApplication() {

            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }
        });
        mAdView.loadAd(adRequest);

        profile_image = (CircleImageView) findViewById(R.id.profile_image);
        imgBig = (ImageView) findViewById (R.id.imgBig);
        buttonShowInterest=(Button)findViewById(R.id.buttonShowInterest);
        buttonShowInterest.setText("Click to send Interest Message");
        userName = (TextView) findViewById(R.id.userName);
        userEducation = (TextView) findViewById(R.id.userEducation);
        userDob = (TextView) findViewById(R.id.userDob);
        userHeight = (TextView) findViewById(R.id.userHeight);
        userAge = (TextView) findViewById(R.id.userAge);
        userGender = (TextView) findViewById(R.id.userGender);
        usermi = (TextView) findViewById(R.id.usermi);
        userFathersName = (TextView) findViewById(R.id.userFathersName);
        userMothersName = (TextView) findViewById(R.id.userMothersName);
        userGrandFathersName = (TextView) findViewById(R.id.userGrandFathersName);
        userOriginalPlace = (TextView) findViewById(R.id.userOriginalPlace);
        userCurrentPlace = (TextView) findViewById(R.id.userCurrentPlace);
        userBrothers = (TextView) findViewById(R.id.userBrothers);
        userSisters = (TextView) findViewById(R.id.userSisters);
        userArea = (TextView) findViewById(R.id.userArea);
        userVillage = (TextView) findViewById(R.id.userVillage);
        userTaluka = (TextView) findViewById(R.id.userTaluka);
        userDistrict = (TextView) findViewById(R.id.userDistrict);
        userState = (TextView) findViewById(R.id.userState);
        userContactNumber = (TextView) findViewById(R.id.userContactNumber);

        // Values missing from UserDataProfile come back as empty strings, and they are still
        // posted as empty form fields.
        SharedPreferences pref = getSharedPreferences("UserDataProfile", MODE_PRIVATE);


        name = pref.getString("name","");
        age = pref.getString("age","");
        education = pref.getString("education","");
        district = pref.getString("district","");
        state = pref.getString("state","");
        Log.d("IMP",name+" "+age+" "+education+" "+district+" "+state);

        SharedPreferences pref1 = getSharedPreferences("UserData", MODE_PRIVATE);
        // The viewer's own gender, from the separate UserData preferences, picks which endpoint is
        // queried.
        String gender = pref1.getString("gender",null);
        // A female user is shown male profiles and vice versa
        if (gender.equalsIgnoreCase("Female")) {

            // Argument order matters: doInBackground reads the URL at index 0 and the five profile
            // values at indexes 1 to 5, in this order.
            new LoadProfileTask().execute("http://api.example/Nikaah_Service/newGetSingleUser", name,age,education,district,state);
        }
        else {
            new LoadProfileTask().execute("http://api.example/Nikaah_Service/newGetSingleUserFe", name,age,education,district,state);
        }

        SharedPreferences prefs = getSharedPreferences("UserData", MODE_PRIVATE);
        String mobileNo = prefs.getString("fathersno", null);
        String mName = prefs.getString("name", null);
        String mDistrict = prefs.getString("district", null);

    }

    /**
     * Loads the chosen profile. onPreExecute shows a blocking dialog, doInBackground returns the
     * raw reply text, and onPostExecute turns it into stored fields and then calls LoadElements.
     */
    class LoadProfileTask extends AsyncTask<String, Void, String> {
        ProgressDialog pdg = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // setCancelable(false) keeps the user from dismissing the dialog, so it stays up until
            // onPostExecute closes it.
            pdg = new ProgressDialog(ProfileActivity4.this);
            pdg.setMessage("Loading Profile");

            pdg.show();
            pdg.setCancelable(false);
        }

        @Override
        protected String doInBackground(String... params) {


            // Expects exactly six arguments; fewer would throw ArrayIndexOutOfBoundsException
            // here, outside the try block.
            String url = params[0];
            String name = params[1];
            String age = params[2];
            String education = params[3];
            String district = params[4];
            String state = params[5];

            // Stays empty when the request fails or the status is not 200, and onPostExecute
            // receives that empty string.
            String result = "";
            try {
                URL url1 = new URL(url);
                HttpURLConnection httpURLConnection = (HttpURLConnection) url1.openConnection();
                httpURLConnection.setRequestMethod("POST");

                StringBuilder sb = new StringBuilder();
                // Builds an application/x-www-form-urlencoded body. For example, name "Asha K" and
                // age "25" become "name=Asha+K&age=25&education=..." because URLEncoder turns a
                // space into a plus sign.
                sb.append(URLEncoder.encode("name", "UTF-8")).append("=").append(URLEncoder.encode(params[1], "UTF-8")).append("&").append(URLEncoder.encode("age", "UTF-8")).append("=").append(URLEncoder.encode(params[2], "UTF-8")).append("&").append(URLEncoder.encode("education", "UTF-8")).append("=").append(URLEncoder.encode(params[3], "UTF-8")).append("&").append(URLEncoder.encode("district", "UTF-8")).append("=").append(URLEncoder.encode(params[4], "UTF-8")).append("&").append(URLEncoder.encode("state", "UTF-8")).append("=").append(URLEncoder.encode(params[5], "UTF-8"));
                Log.e("URL: ", new String(sb));
                httpURLConnection.setDoInput(true);
                // setDoOutput(true) must come before getOutputStream, or writing the POST body
                // throws.
                httpURLConnection.setDoOutput(true);


                // Getting the output stream opens the connection, so the later connect() call has
                // no further effect.
                OutputStream os = httpURLConnection.getOutputStream();
                PrintStream ps = new PrintStream(os);
                ps.print(sb.toString());
                ps.flush();
                ps.close();

                httpURLConnection.connect();
                // Only an HTTP 200 reply is read. Any other status skips the body and returns the
                // empty result.
                if (httpURLConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    InputStream is = httpURLConnection.getInputStream();
                    InputStreamReader inputStreamReader = new InputStreamReader(is);
                    BufferedReader br = new BufferedReader(inputStreamReader);
                    String temp = "";


                    // readLine drops line breaks, so a JSON reply spread over several lines is
                    // joined into one string, which still parses.
                    while ((temp = br.readLine()) != null) {
                        result += temp;
                    }
                    br.close();
                    httpURLConnection.disconnect();
                }
            }
            catch (Exception e) {
                Log.e(" ProfileSingle Error: ", e.toString());
            }
            return result;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // The dialog is closed before parsing, so it goes away even if the reply is
            // unreadable.
            pdg.dismiss();
            Log.e("result: ", s);
            try {
                // An empty or non-JSON reply makes this constructor throw, and the catch at the
                // end only prints the stack trace.
                JSONObject jsonObject = new JSONObject(s);
                String result = jsonObject.getString("result");

                if (result.equalsIgnoreCase("success")) {
                    JSONArray jsonArray = jsonObject.getJSONArray("data");

                        // Every entry writes the same keys, so with several entries the last one's
                        // values remain. With an empty array nothing is written, and LoadElements
                        // shows whatever UserDataSingle already held.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject receivedMessage = jsonArray.getJSONObject(i);
                            SharedPreferences prefs = getSharedPreferences("UserDataSingle", MODE_PRIVATE);
                            SharedPreferences.Editor editor = prefs.edit();


                            // getString throws if a key is absent, which leaves the loop before
                            // commit and skips LoadElements.
                            editor.putString("dob",receivedMessage.getString("dob"));
                            editor.putString("height",receivedMessage.getString("height"));
                            editor.putString("gender", receivedMessage.getString("gender"));
                            editor.putString("mi", receivedMessage.getString("mi"));
                            editor.putString("fname", receivedMessage.getString("fname"));
                            editor.putString("mname", receivedMessage.getString("mname"));
                            editor.putString("gname", receivedMessage.getString("gname"));
                            editor.putString("ori", receivedMessage.getString("ori"));
                            editor.putString("curr", receivedMessage.getString("curr"));
                            editor.putString("bro", receivedMessage.getString("bro"));
                            editor.putString("sis", receivedMessage.getString("sis"));
                            editor.putString("area", receivedMessage.getString("area"));
                            editor.putString("village", receivedMessage.getString("village"));
                            editor.putString("taluka", receivedMessage.getString("taluka"));
                            editor.putString("fathersno", receivedMessage.getString("fathersno"));
                            editor.putString("image", receivedMessage.getString("image"));
                            // commit writes to storage synchronously, so the values are in place
                            // when LoadElements reads them just after the loop.
                            editor.commit();
                            Log.i("Our Image", receivedMessage.getString("image"));
                        }
                    LoadElements();
                }
                else {
                    Toast.makeText(ProfileActivity4.this, "Failed to Load Profile, Retry", Toast.LENGTH_SHORT).show();
                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_SEND_SMS: {
                // grantResults can be empty when the permission request is interrupted, so its
                // length is checked before index 0 is read.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    SmsManager smsManager = SmsManager.getDefault();
                    Toast.makeText(getApplicationContext(),"SMS sent.",Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(getApplicationContext(),"SMS faild, please try again.",Toast.LENGTH_LONG).show();
                    return;
                }
                return;
            }
        }
    }

    /**
     * Fills the screen from two sources: the five fields set in onCreate and the entries stored in
     * UserDataSingle by LoadProfileTask. Any stored key that is absent is shown as the text "null"
     * after its label.
     */
    public void LoadElements() {
        try {
            SharedPreferences prefs = getSharedPreferences("UserDataSingle", MODE_PRIVATE);
            userName.setText(name);
            // String concatenation turns a missing preference (null) into the literal "null", e.g.
            // "Date Of Birth : null".
            userDob.setText("Date Of Birth : "+prefs.getString("dob",null));
            userEducation.setText("Education : "+education);
            userDistrict.setText("District - "+district);
            userState.setText("State - "+state);
            userAge.setText("Age : "+age);
            userHeight.setText("Height : "+prefs.getString("height",null));
            userGender.setText("Gender - "+prefs.getString("gender",null));
            usermi.setText("Monthly Income - "+prefs.getString("mi",null));
            userFathersName.setText("Fathers Name - "+prefs.getString("fname",null));
            userMothersName.setText("Mothers Name - "+prefs.getString("mname",null));
            userGrandFathersName.setText("Grand Fathers Name - "+prefs.getString("gname",null));
            userOriginalPlace.setText("Original residential Place - "+prefs.getString("ori",null));
            userCurrentPlace.setText("Current residential Place - "+prefs.getString("curr",null));
            userBrothers.setText("Number Of Brothers - "+prefs.getString("bro",null));
            userSisters.setText("Number Of Sisters - "+prefs.getString("sis",null));
            userArea.setText("Area - "+prefs.getString("area",null));
            userVillage.setText("Village - "+prefs.getString("village",null));
            userTaluka.setText("Taluka - "+prefs.getString("taluka",null));
            userContactNumber.setText("Contact Number - "+prefs.getString("fathersno",null));


            // All the text is set before the image steps. If the image string is missing or is not
            // valid Base64, the exception is caught below and only the pictures stay unset.
            String imageString = prefs.getString("image", null);
            Log.i("imageString...", imageString);
            byte[] decodeByte = Base64.decode(imageString,Base64.DEFAULT);
            // decodeByteArray returns null when the bytes are not a supported image, which clears
            // both image views instead of throwing.
            Bitmap decodedByte = BitmapFactory.decodeByteArray(decodeByte, 0, decodeByte.length);
            imgBig.setImageBitmap(decodedByte);
            // The same bitmap feeds both the large image and the circular avatar.
            profile_image.setImageBitmap(decodedByte);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
