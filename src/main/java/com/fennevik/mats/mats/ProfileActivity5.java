/*
 * Shows one other member's full profile and lets the signed-in user send a match flag for it.
 * onCreate reads the viewed profile's name, age, education, district and state from the
 * "UserDataProfile" preferences. It picks one of two lookup endpoints from the signed-in user's
 * gender in "UserData" and starts LoadProfileTask. That task posts the five keys as a form, caches
 * each returned record's fields in "UserDataSingle", then calls LoadElements, which fills the text
 * views and decodes the photo from that cache. The interest button sends both users' keys plus a
 * "Y" flag through LikeBackTask, which closes the screen when the server replies "success".
 */
package com.fennevik.mats.mats;

import android.app.ProgressDialog;
import android.content.Context;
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
import android.view.Gravity;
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

/**
 * Screen for a single viewed profile; both network tasks are inner classes so they can reach its
 * views and fields and use it as the context for dialogs, toasts and preferences.
 */
public class ProfileActivity5 extends AppCompatActivity {
    CircleImageView profile_image;
    /**
     * Text views bound in onCreate and written only by LoadElements, after the profile lookup has
     * finished.
     */
    TextView userName,userDob,userHeight, userDistrict, userState, userEducation, userAge, userGender, usermi,userFathersName,userMothersName,userGrandFathersName,userOriginalPlace,userCurrentPlace,userBrothers,userSisters,userArea,userVillage,userTaluka,userContactNumber;
    /**
     * name, age, education, district and state hold the viewed profile's keys from
     * "UserDataProfile"; they are sent as the lookup parameters, shown directly on screen, and
     * sent again as the liked-back side of the match request.
     */
    String name, education, district, state, img, age, dob, height,gender,mi,fname,mname,gname,ori,curr,bro,sis,area,village,taluka,cno;
    /**
     * Request code compared in onRequestPermissionsResult; only this value is handled there.
     */
    private static final int MY_PERMISSIONS_REQUEST_SEND_SMS = 1;
    UsersSingle singleUser;
    private AdView mAdView;

    /**
     * The "l" fields hold the signed-in user's keys and the "lb" fields hold copies of the viewed
     * profile's keys; all are reassigned on every tap of the interest button.
     */
    String namel,educationl,agel,districtl,statel,namelb,educationlb,agelb,districtlb,statelb,perfectmatch;

    ImageLoader imageLoader = AppController.getInstance().getImageLoader();

    byte[] decodedBytes;
    Bitmap decodedBitmap;
    /**
     * Large image view; LoadElements gives it the same decoded bitmap as profile_image.
     */
    ImageView imgBig ;
    Button buttonShowInterest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE stops screenshots and screen recording of this window and blanks it in the
        // recent-apps list.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_profile5);
        setTheme(R.style.redtheme);
        // Window.setStatusBarColor only exists from API 21 (Lollipop), so older devices skip the
        // call and keep the theme's status bar colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }

        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        // The banner becomes visible only from onAdLoaded; a failed load leaves the view's
        // visibility as set by the layout, and the other callbacks add nothing of their own.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                mAdView.setVisibility(View.VISIBLE);
                // Code to be executed when an ad finishes loading.
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Code to be executed when an ad request fails.
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdLeftApplication() {
                // Code to be executed when the user has left the app.
            }

            @Override
            public void onAdClosed() {
                // Code to be executed when the user is about to return
                // to the app after tapping on an ad.
            }
        });
        mAdView.loadAd(adRequest);


        // Views are bound before any task starts, because LoadElements and the button handler use
        // them once the requests return.
        profile_image = (CircleImageView) findViewById(R.id.profile_image);
        imgBig = (ImageView) findViewById(R.id.imgBig);
        buttonShowInterest= (Button) findViewById(R.id.buttonShowInterest);

        userName = (TextView) findViewById(R.id.userName);
        userEducation = (TextView) findViewById(R.id.userEducation);
        userDob = (TextView) findViewById(R.id.userDob);
        userHeight = (TextView) findViewById(R.id.userHeight);
        userAge = (TextView) findViewById(R.id.userAge);
        userGender=(TextView)findViewById(R.id.userGender);
        usermi=(TextView)findViewById(R.id.usermi);
        userFathersName=(TextView)findViewById(R.id.userFathersName);
        userMothersName=(TextView)findViewById(R.id.userMothersName);
        userGrandFathersName=(TextView)findViewById(R.id.userGrandFathersName);
        userOriginalPlace=(TextView)findViewById(R.id.userOriginalPlace); userCurrentPlace=(TextView)findViewById(R.id.userCurrentPlace);    userBrothers=(TextView)findViewById(R.id.userBrothers);
        userSisters=(TextView)findViewById(R.id.userSisters);
        userArea=(TextView)findViewById(R.id.userArea);
        userVillage=(TextView)findViewById(R.id.userVillage);     userTaluka=(TextView)findViewById(R.id.userTaluka);
        userDistrict = (TextView) findViewById(R.id.userDistrict);
        userState = (TextView) findViewById(R.id.userState);
        userContactNumber=(TextView)findViewById(R.id.userContactNumber);

        // The viewed profile's keys default to "" when missing, so the lookup still runs but posts
        // empty values.
        SharedPreferences shared = getSharedPreferences("UserDataProfile", MODE_PRIVATE);
        name = (shared.getString("name", ""));
        age = (shared.getString("age", ""));
        education = (shared.getString("education", ""));
        district = (shared.getString("district", ""));
        state= (shared.getString("state", ""));

        SharedPreferences sh2 = getSharedPreferences("UserData", MODE_PRIVATE);
        // The lookup endpoint depends on this value: "Female" in any letter case selects the first
        // endpoint, any other value selects the second; a gender must already be stored in
        // "UserData", since the check calls a method on it.
        String gender = sh2.getString("gender", null);

        if(gender.equalsIgnoreCase("Female")){
            // Argument order must match doInBackground: param[0] is the URL, then name, age,
            // education, district, state as param[1] to param[5].
            new LoadProfileTask().execute("http://service.example/Nikaah_Service/newGetSingleUser", name, age, education, district,state );
        }else{
            new LoadProfileTask().execute("http://service.example/Nikaah_Service/newGetSingleUserFe", name, age, education, district,state );
        }
        SharedPreferences sp = getSharedPreferences("UserData", Context.MODE_PRIVATE);

        sp.getString("fathersno", null);
        sp.getString("name", null);

        sp.getString("district", null);
        // Each tap rebuilds the match request from current values, so repeated taps send repeated
        // requests.
        buttonShowInterest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                SharedPreferences sh1 = getSharedPreferences("UserData", MODE_PRIVATE);

                // The signed-in user's keys are read at tap time from "UserData"; a missing key
                // comes back as null.
                namel = sh1.getString("name", null);
                agel = sh1.getString("age", null);
                educationl = sh1.getString("education", null);
                districtl = sh1.getString("district", null);
                statel = sh1.getString("state", null);

                // Copied from the fields filled in onCreate, so the liked-back side is always the
                // profile this screen was opened for.
                namelb = name;
                agelb = age;
                educationlb = education;
                districtlb = district;
                statelb = state;

                // "Y" is sent as the last form field, perfectmatch.
                perfectmatch = "Y";


                // Order here is name, education, age, district, state for each side, not the name,
                // age order used by the lookup; LikeBackTask reads param[2] as education and
                // param[3] as age, so the two must change together.
                new LikeBackTask().execute("http://service.example/Nikaah_Service/UpdatePerfectMatchServlet",namel,educationl,agel,districtl,statel,namelb,educationlb,agelb,districtlb,statelb,perfectmatch );

            }
        });
    }

    /**
     * Posts the lookup form off the main thread, then caches and displays the reply on the main
     * thread.
     */
    class LoadProfileTask extends AsyncTask<String, Void, String> {
        ProgressDialog pdg = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is not cancelable, so the user waits until onPostExecute dismisses it.
            pdg = new ProgressDialog(ProfileActivity5.this);
            pdg.setMessage("Loading Profile");
            pdg.show();
            pdg.setCancelable(false);
        }

        @Override
        protected String doInBackground(String... param) {

            // Stays "" on any exception or non-200 response; onPostExecute then fails to parse it,
            // and that failure is only printed, so no toast appears.
            String data = "";
            HttpURLConnection httpURLConnection = null;
            try {
                httpURLConnection = (HttpURLConnection) new URL(param[0]).openConnection();
                httpURLConnection.setRequestMethod("POST");

                // Creates the output string
                StringBuilder postData = new StringBuilder();
                // Builds an application/x-www-form-urlencoded body; for example, a district of
                // "New Town" is encoded as "district=New+Town", because URLEncoder turns spaces
                // into '+'.
                postData.append(URLEncoder.encode("name", "UTF-8"));
                postData.append("=");
                postData.append(URLEncoder.encode(param[1], "UTF-8"));
                postData.append("&");
                postData.append(URLEncoder.encode("age", "UTF-8"));
                postData.append("=");
                postData.append(URLEncoder.encode(param[2], "UTF-8"));
                postData.append("&");
                postData.append(URLEncoder.encode("education", "UTF-8"));
                postData.append("=");
                postData.append(URLEncoder.encode(param[3], "UTF-8"));
                postData.append("&");
                postData.append(URLEncoder.encode("district", "UTF-8"));
                postData.append("=");
                postData.append(URLEncoder.encode(param[4], "UTF-8"));
                postData.append("&");
                postData.append(URLEncoder.encode("state", "UTF-8"));
                postData.append("=");
                postData.append(URLEncoder.encode(param[5], "UTF-8"));
                Log.e("URL: ", new String(postData));
                // Output
                httpURLConnection.setDoInput(true);
                // setDoOutput(true) must come before getOutputStream, which otherwise refuses to
                // open a request body and throws.
                httpURLConnection.setDoOutput(true);
                OutputStream os = httpURLConnection.getOutputStream();
                PrintStream ps = new PrintStream(os);

                ps.print(postData.toString());
                ps.flush();
                // Closing the print stream closes the connection's output stream and ends the
                // request body, so the response code can be read next.
                ps.close();

                // Then Connect
                httpURLConnection.connect();

                // If response is success
                if (httpURLConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    InputStream inputStream = httpURLConnection.getInputStream();
                    InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                    BufferedReader bufferedReader = new BufferedReader(inputStreamReader);

                    String line = "";
                    // readLine drops line breaks, so a multi-line reply is joined into one string;
                    // JSON parsing still works because whitespace between tokens is not needed.
                    while ((line = bufferedReader.readLine()) != null) {
                        data += line;
                    }

                    // Close the streams
                    bufferedReader.close();
                    httpURLConnection.disconnect();
                }

            } catch (Exception e) {
                Log.e(" ProfileSingle Error: ", e.toString());
            }
            return data;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The dialog is dismissed before parsing, so it closes even when the reply cannot be
            // parsed.
            pdg.dismiss();
            Log.e("result: ", result);
            try {
                // Expects an object whose "result" is "success" and whose "data" array holds the
                // profile records.
                JSONObject jo = new JSONObject(result);
                String status = jo.getString("result");
                if (status.equalsIgnoreCase("success")) {
                    JSONArray data = jo.getJSONArray("data");
                    // Every record writes the same keys, so with several records the last one
                    // wins; a missing field makes getString throw, which skips LoadElements and
                    // the failure toast.
                    for (int i = 0; i < data.length(); i++) {

                        JSONObject c = data.getJSONObject(i);

                        SharedPreferences sh = getSharedPreferences("UserDataSingle", MODE_PRIVATE);
                        SharedPreferences.Editor editor = sh.edit();

                        editor.putString("dob", c.getString("dob"));
                        editor.putString("height", c.getString("height"));
                        editor.putString("gender", c.getString("gender"));
                        editor.putString("mi", c.getString("mi"));
                        editor.putString("fname", c.getString("fname"));
                        editor.putString("mname", c.getString("mname"));
                        editor.putString("gname", c.getString("gname"));
                        editor.putString("ori", c.getString("ori"));
                        editor.putString("curr", c.getString("curr"));
                        editor.putString("bro", c.getString("bro"));
                        editor.putString("sis", c.getString("sis"));
                        editor.putString("area", c.getString("area"));
                        editor.putString("village", c.getString("village"));
                        editor.putString("taluka", c.getString("taluka"));
                        editor.putString("fathersno", c.getString("fathersno"));
                        editor.putString("image", c.getString("image"));
                        // commit writes synchronously, so LoadElements, called right after the
                        // loop, reads these values.
                        editor.commit();

                        String imageS=c.getString("image");
                        Log.i("Our Image",imageS);

                    }
                    // Runs even when "data" is empty, in which case the views show whatever
                    // "UserDataSingle" already held.
                    LoadElements();

                } else {
                    // Shown only when the server answers with a status other than "success"; parse
                    // errors never reach this branch.
                    Toast.makeText(ProfileActivity5.this, "Failed to Load Profile, Retry", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }



    /**
     * Handles the permission dialog's answer for the SMS request code and shows a toast for the
     * granted and the refused case.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[],
                                           int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_SEND_SMS: {
                // grantResults can be empty when the request is interrupted, so its length is
                // checked before reading the first entry.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    SmsManager smsManager = SmsManager.getDefault();

                    Toast.makeText(getApplicationContext(),
                            "SMS sent.",
                            Toast.LENGTH_LONG).show();
                    return;
                } else {
                    Toast.makeText(getApplicationContext(),
                            "SMS faild, please try again.",
                            Toast.LENGTH_LONG).show();
                    return;
                }
            }


        }

    }
    /**
     * Reads the cached record from "UserDataSingle" and the viewed profile's keys from fields to
     * fill the screen.
     */
    public void LoadElements() {
        try {

            // Any getString here returns null for a missing key, and string concatenation turns
            // that into the text "null", e.g. "Height : null".
            SharedPreferences sh1 = getSharedPreferences("UserDataSingle", MODE_PRIVATE);

            // Name, education, district, state and age come from the fields set in onCreate, not
            // from the server reply.
            userName.setText(name);
            userDob.setText("Date Of Birth : " + sh1.getString("dob", null));
            userEducation.setText("Education : " + education);
            userDistrict.setText("District - " + district);
            userState.setText("State - " + state);

            userAge.setText("Age : " + age);
            userHeight.setText("Height : " + sh1.getString("height", null));
            userGender.setText("Gender - "+sh1.getString("gender", null));
            usermi.setText("Monthly Income - "+sh1.getString("mi", null));
            userFathersName.setText("Fathers Name - "+sh1.getString("fname", null));
            userMothersName.setText("Mothers Name - "+sh1.getString("mname", null));
            userGrandFathersName.setText("Grand Fathers Name - "+sh1.getString("gname", null));
            userOriginalPlace.setText("Original residential Place - "+sh1.getString("ori", null));
            userCurrentPlace.setText("Current residential Place - "+sh1.getString("curr", null));
            userBrothers.setText("Number Of Brothers - "+sh1.getString("bro", null));
            userSisters.setText("Number Of Sisters - "+sh1.getString("sis", null));
            userArea.setText("Area - "+sh1.getString("area", null));
            userVillage.setText("Village - "+sh1.getString("village", null));
            userTaluka.setText("Taluka - "+sh1.getString("taluka", null));
            // The contact number shown is the stored "fathersno" value from the reply.
            userContactNumber.setText("Contact Number - "+sh1.getString("fathersno", null));

            // The image is the last step, so if anything here throws, the text views above are
            // already filled; the catch only prints the error.
            String encodedImage=sh1.getString("image", null);
            Log.i("imageString...",encodedImage);
            // The stored image is a Base64 string; decoding it gives the raw bytes of an encoded
            // bitmap.
            byte[] imageBytes = Base64.decode(encodedImage, Base64.DEFAULT);
            // decodeByteArray returns null when the bytes are not a supported image, which leaves
            // both image views without a picture.
            Bitmap decodedImage = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
            imgBig.setImageBitmap(decodedImage);
            profile_image.setImageBitmap(decodedImage);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Posts the match request with both users' keys and shows the outcome; it follows the same
     * request pattern as LoadProfileTask.
     */
    class LikeBackTask extends AsyncTask<String, Void, String> {
        ProgressDialog pdg = null;


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Non-cancelable dialog, dismissed in onPostExecute, blocks further taps while the
            // request runs.
            pdg = new ProgressDialog(ProfileActivity5.this);
            pdg.setMessage("Liking Back profile...");
            pdg.show();
            pdg.setCancelable(false);
        }

        @Override
        protected String doInBackground(String... param) {

            String data = "";
            HttpURLConnection httpURLConnection = null;
            try {
                httpURLConnection = (HttpURLConnection) new URL(param[0]).openConnection();
                httpURLConnection.setRequestMethod("POST");

                // Creates the output string
                StringBuilder   postData = new StringBuilder();

                // Field names map in order to param[1] through param[11]: the signed-in user's
                // name, education, age, district and state, then the viewed profile's five in the
                // same order, then perfectmatch.
                postData.append(URLEncoder.encode("namel", "UTF-8"));
                postData.append("=");
                postData.append(URLEncoder.encode(param[1], "UTF-8"));
                postData.append("&");
                postData.append(URLEncoder.encode("educationl", "UTF-8"));
                postData.append("=");
                postData.append(URLEncoder.encode(param[2], "UTF-8"));
                postData.append("&");
                postData.append(URLEncoder.encode("agel", "UTF-8"));
                postData.append("=");
                postData.append(URLEncoder.encode(param[3], "UTF-8"));
                postData.append("&");
                postData.append(URLEncoder.encode("districtl", "UTF-8"));
                postData.append("=");
                postData.append(URLEncoder.encode(param[4], "UTF-8"));
                postData.append("&");
                postData.append(URLEncoder.encode("statel", "UTF-8"));
                postData.append("=");
                postData.append(URLEncoder.encode(param[5], "UTF-8"));
                // The separator goes before each following pair only, so the body neither starts
                // nor ends with '&'.
                postData.append("&");

                postData.append(URLEncoder.encode("namelb", "UTF-8"));
                postData.append("=");
                postData.append(URLEncoder.encode(param[6], "UTF-8"));
                postData.append("&");
                postData.append(URLEncoder.encode("educationlb", "UTF-8"));
                postData.append("=");
                postData.append(URLEncoder.encode(param[7], "UTF-8"));
                postData.append("&");
                postData.append(URLEncoder.encode("agelb", "UTF-8"));
                postData.append("=");
                postData.append(URLEncoder.encode(param[8], "UTF-8"));
                postData.append("&");
                postData.append(URLEncoder.encode("districtlb", "UTF-8"));
                postData.append("=");
                postData.append(URLEncoder.encode(param[9], "UTF-8"));
                postData.append("&");
                postData.append(URLEncoder.encode("statelb", "UTF-8"));
                postData.append("=");
                postData.append(URLEncoder.encode(param[10], "UTF-8"));
                postData.append("&");
                postData.append(URLEncoder.encode("perfectmatch", "UTF-8"));
                postData.append("=");
                postData.append(URLEncoder.encode(param[11], "UTF-8"));
                Log.e("URL: ", new String(postData));

                // Output
                httpURLConnection.setDoInput(true);
                // Output must be enabled before the stream is requested, as in the lookup task.
                httpURLConnection.setDoOutput(true);
                OutputStream os = httpURLConnection.getOutputStream();
                PrintStream ps = new PrintStream(os);

                ps.print(postData.toString());
                ps.flush();
                // Closing ends the body; the response code below then reports the server's answer.
                ps.close();

                // Then Connect
                httpURLConnection.connect();

                // If response is success
                if (httpURLConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {

                    InputStream inputStream = httpURLConnection.getInputStream();
                    InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                    BufferedReader bufferedReader = new BufferedReader(inputStreamReader);

                    String line = "";
                    while ((line = bufferedReader.readLine()) != null) {
                        data += line;
                    }

                    // Close the streams
                    bufferedReader.close();
                    httpURLConnection.disconnect();
                }

            } catch (Exception e) {
                Log.e("Registration Error: ", e.toString());
            }
            // Returns "" on any failure, which onPostExecute cannot parse, so nothing is shown to
            // the user.
            return data;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Dismissed first so the dialog disappears on every outcome, including an unparsable
            // reply.
            pdg.dismiss();
            Log.e("result: ", result);

            try {
                JSONObject jo = new JSONObject(result);
                String status = jo.getString("result");
                // "success" shows a centred toast and closes the screen; "fail" shows a centred
                // toast and keeps the screen open; any other status shows nothing.
                if (status.equalsIgnoreCase("success")) {
                    final Toast toastlike =   Toast.makeText(ProfileActivity5.this, "Profile Liked Back", Toast.LENGTH_LONG);
                    toastlike.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toastlike.show();
                    // finish() runs after show(), and the toast stays visible after the activity
                    // closes.
                    ProfileActivity5.this.finish();
                }
                else if (status.equalsIgnoreCase("fail")) {
                    final Toast toastlock =   Toast.makeText(ProfileActivity5.this, "Like Back Failed ... !!!", Toast.LENGTH_LONG);
                    toastlock.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toastlock.show();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
