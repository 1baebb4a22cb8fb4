/*
 * Shows one member's full profile and lets the signed-in user register interest in it. onCreate
 * reads the chosen profile's name, age, education, district and state from the "UserDataProfile"
 * preferences and starts LoadProfileTask, which posts them to a service endpoint picked by the
 * signed-in user's gender. On success the task copies the returned fields into the
 * "UserDataSingle" preferences and then calls LoadElements, which reads them back into the views.
 * The button starts RegTask, which posts the viewed profile's fields next to the user's own and
 * closes the screen on success.
 */
package com.fennevik.mats.mats;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.telephony.SmsManager;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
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
 * The inner task classes are not static, so they read and write this activity's fields and call
 * its methods directly.
 */
public class ProfileActivity extends AppCompatActivity {
    CircleImageView profile_image;
    ImageView imgBig;
    /**
     * Of these, only district and state are assigned, in onCreate, where they receive the viewed
     * profile's location; they are sent with both the profile query and the interest request.
     */
    String dob,height,gender,mi,fname,mname,gname,ori,curr,bro,sis,area,village,taluka,district,state;
    /**
     * Copies of the viewed profile's five fields, taken at click time; RegTask receives them at
     * positions 1 to 5.
     */
    String namel,educationl,agel,districtl,statel;
    /**
     * The signed-in user's own five fields, read from "UserData" on every click; RegTask receives
     * them at positions 6 to 10.
     */
    String namelb,educationlb,agelb,districtlb,statelb;
    /**
     * Set to "N" before each interest request and sent as the last form value.
     */
    String perfectmatch;
    TextView userName,userEducation,userDob,userHeight,userAge,usermi,userFathersName,userMothersName,userGrandFathersName,userOriginalPlace,userCurrentPlace;
    TextView userBrothers,userSisters,userArea,userVillage,userTaluka,userContactNumber,userState,userDistrict,userGender;
    Button buttonShowInterest;

    ImageLoader imageLoader = AppController.getInstance().getImageLoader();
    /**
     * name, age and education hold the viewed profile's values from "UserDataProfile"; they serve
     * both as the query keys and as the displayed text.
     */
    String  name,age,education,img;
    byte[] decodedString;
    Bitmap decodeByte ;
    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    private static final int MY_PERMISSIONS_REQUEST_SEND_SMS =1 ;
    /**
     * Banner view; only onAdLoaded changes its visibility, so after a failed load it keeps the
     * visibility the layout gives it.
     */
    private AdView mAdView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE blocks screenshots and screen recording of this profile and blanks it in the
        // recent-apps view.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_profile);
        setTheme(R.style.redtheme);
        // setStatusBarColor exists only from API 21, so older devices keep the default bar color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }

        mAdView = (AdView) findViewById(R.id.adView);


        AdRequest adRequest = new AdRequest.Builder().build();

        // Only onAdLoaded acts; the other callbacks leave the banner as it is.
        mAdView.setAdListener(new AdListener(){

            @Override
            public void onAdLoaded() {
                mAdView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {

            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdClosed() {

            }
        });

        // Loading is asynchronous; the listener callbacks arrive later on the main thread.
        mAdView.loadAd(adRequest);

        profile_image=(CircleImageView)findViewById(R.id.profile_image);
        imgBig=(ImageView)findViewById(R.id.imgBig);
        buttonShowInterest=(Button)findViewById(R.id.buttonShowInterest);

        userName=(TextView)findViewById(R.id.userName);
        userEducation=(TextView)findViewById(R.id.userEducation);
        userDob=(TextView)findViewById(R.id.userDob);
        userHeight=(TextView)findViewById(R.id.userHeight);
        userAge=(TextView)findViewById(R.id.userAge);
        userGender=(TextView)findViewById(R.id.userGender);

        usermi=(TextView)findViewById(R.id.usermi);
        userFathersName=(TextView)findViewById(R.id.userFathersName);
        userMothersName=(TextView)findViewById(R.id.userMothersName);
        userGrandFathersName=(TextView)findViewById(R.id.userGrandFathersName);
        userOriginalPlace=(TextView)findViewById(R.id.userOriginalPlace);
        userCurrentPlace=(TextView)findViewById(R.id.userCurrentPlace);
        userBrothers=(TextView)findViewById(R.id.userBrothers);
        userSisters=(TextView)findViewById(R.id.userSisters);
        userArea=(TextView)findViewById(R.id.userArea);
        userVillage=(TextView)findViewById(R.id.userVillage);
        userTaluka=(TextView)findViewById(R.id.userTaluka);
        userDistrict=(TextView)findViewById(R.id.userDistrict);
        userState=(TextView)findViewById(R.id.userState);
        userContactNumber=(TextView)findViewById(R.id.userContactNumber);

        // Missing keys fall back to empty strings, so the profile query always has five values
        // that URLEncoder can encode.
        SharedPreferences spf=getSharedPreferences("UserDataProfile",MODE_PRIVATE);
        name=spf.getString("name","");
        age=spf.getString("age", "");
        education=spf.getString("education","");
        district=spf.getString("district","");
        state=spf.getString("state","");
        SharedPreferences spf2=getSharedPreferences("UserData",MODE_PRIVATE);
        String gender1=spf2.getString("gender",null);
        // The signed-in user's own gender picks the endpoint: "Female", in any letter case,
        // queries the first one and every other value queries the one ending in "Fe". The argument
        // order (URL, name, age, education, district, state) must match the indices
        // LoadProfileTask reads.
        if (gender1.equalsIgnoreCase("Female"))
        {
            new LoadProfileTask().execute("http://matchmaker.example/Nikaah_Service/newGetSingleUser",name,age,education,district,state);
        }
        else {
            new LoadProfileTask().execute("http://matchmaker.example/Nikaah_Service/newGetSingleUserFe",name,age,education,district,state);
        }

        SharedPreferences sharedPreferences2=getSharedPreferences("UserData",MODE_PRIVATE);
        sharedPreferences2.getString("fathersno",null);
        sharedPreferences2.getString("name",null);
        sharedPreferences2.getString("district",null);
        // Each click sends a fresh interest request; RegTask finishes the activity only when the
        // server answers "success".
        buttonShowInterest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {


                    {
                        // The viewed profile's values are copied from the fields onCreate filled
                        // from "UserDataProfile".
                        namel=name;
                        educationl=education;
                        agel=age;
                        districtl=district;
                        statel=state;

                        // Keys missing here come back as null, and URLEncoder.encode then throws
                        // inside RegTask, where the exception is logged and the error toast is
                        // shown.
                        SharedPreferences spf = getSharedPreferences("UserData", MODE_PRIVATE);
                        namelb = spf.getString("name", null);
                        educationlb = spf.getString("education",null);
                        agelb = spf.getString("age",null);
                        districtlb = spf.getString("district",null);
                        statelb = spf.getString("state",null);
                        perfectmatch="N";

                        // Argument order: index 0 is the URL, 1 to 5 the viewed profile, 6 to 10
                        // the signed-in user, 11 the perfectmatch flag; RegTask.doInBackground
                        // reads them by these exact positions.
                        new RegTask().execute("http://matchmaker.example/Nikaah_Service/pmRegisterServlet",namel,educationl,agel,districtl,statel,namelb,educationlb,agelb,districtlb,statelb,perfectmatch);
                    }
                }catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Checks the SEND_SMS permission and requests it only when it is missing and no rationale is
     * due; when the permission is already held, or a rationale is due, it returns without a
     * request.
     */
    protected void sendSMSMessage() {

        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.SEND_SMS)
                != PackageManager.PERMISSION_GRANTED) {
            // Permission is not granted
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.SEND_SMS)) {
                // No rationale is shown and no request is made
            } else
            {
                // No explanation needed; request the permission
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.SEND_SMS},
                        MY_PERMISSIONS_REQUEST_SEND_SMS);

                // The result arrives in onRequestPermissionsResult.
            }
        }
    }

    /**
     * Only the SEND_SMS request code is handled; the first entry of grantResults decides which
     * toast appears.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_SEND_SMS: {

                // An empty grantResults array, as delivered when the request is interrupted, is
                // treated as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    SmsManager smsManager = SmsManager.getDefault();
                    // permission was granted
                    Toast.makeText(getApplicationContext(), "SMS sent.",
                            Toast.LENGTH_LONG).show();
                } else {
                    // permission denied
                    Toast.makeText(getApplicationContext(), "SMS faild, please try again.", Toast.LENGTH_LONG).show();

                }
                return;
            }
        }
    }






    /**
     * Fills every profile view; it must run after LoadProfileTask has committed "UserDataSingle",
     * which is why onPostExecute calls it only after its loop. Name, education, district, state
     * and age come from the activity's fields, the rest from preferences.
     */
    public void LoadElements() {
        try {

            SharedPreferences sharedPreferences=getSharedPreferences("UserDataSingle",MODE_PRIVATE);
            userName.setText(name);

            // A missing key yields null, which string concatenation shows as the text "null", for
            // example "Height : null".
            userDob.setText("Date Of Birth : "+sharedPreferences.getString("dob",null));
            userEducation.setText("Education : "+education);
            userDistrict.setText("District - "+district);
            userState.setText("State - "+state);
            userAge.setText("Age : "+age);
            userHeight.setText("Height : "+sharedPreferences.getString("height",null));
            userGender.setText("Gender - "+sharedPreferences.getString("gender",null));
            usermi.setText("Monthly Income - "+sharedPreferences.getString("mi",null));
            userFathersName.setText("Fathers Name - "+sharedPreferences.getString("fname",null));
            userMothersName.setText("Mothers Name - "+sharedPreferences.getString("mname",null));
            userGrandFathersName.setText("Grand Fathers Name - "+sharedPreferences.getString("gname",null));
            userOriginalPlace.setText("Original residential Place - "+sharedPreferences.getString("ori",null));
            userCurrentPlace.setText("Current residential Place - "+sharedPreferences.getString("curr",null));
            userBrothers.setText("Number Of Brothers - "+sharedPreferences.getString("bro",null));
            userSisters.setText("Number Of Sisters - "+sharedPreferences.getString("sis",null));
            userArea.setText("Area - "+sharedPreferences.getString("area",null));
            userVillage.setText("Village - "+sharedPreferences.getString("village",null));
            userTaluka.setText("Taluka - "+sharedPreferences.getString("taluka",null));
            // The contact line shows the stored "fathersno" value.
            userContactNumber.setText("Contact Number - "+sharedPreferences.getString("fathersno",null));

            // The image is stored as Base64 text; any exception from logging or decoding it is
            // caught below, and the text views already set stay filled.
            final String imageString = sharedPreferences.getString("image",null);
            Log.i("imageString...",imageString);

            byte[] imageBytes = Base64.decode(imageString, Base64.DEFAULT);
            // decodeByteArray returns null for bytes it cannot decode, and setImageBitmap(null)
            // then clears both image views.
            Bitmap decodedImage = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);

            // The same bitmap fills both the circular thumbnail and the large image.
            imgBig.setImageBitmap(decodedImage);
            profile_image.setImageBitmap(decodedImage);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Parameters are URL, name, age, education, district and state. It returns the raw response
     * body, or an empty string when the status is not 200 or the request throws.
     */
    class LoadProfileTask extends AsyncTask<String, Void, String> {

        ProgressDialog pdg = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // The dialog appears before the background work starts and cannot be cancelled, so the
            // user waits for the result.
            pdg = new ProgressDialog(ProfileActivity.this);
            pdg.setMessage("Loading Profile");
            pdg.show();
            pdg.setCancelable(false);

        }

        @Override
        protected String doInBackground(String... arg0) {
            // Stays empty unless a 200 response is read, which onPostExecute then fails to parse.
            String result = "";
            String cn=null;

            try {

                String serverURL = arg0[0];    //from arg
                cn=arg0[1];
                URL url = new URL(serverURL);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("POST");

                // Builds a form-encoded body, for example name "A B", age "25" gives
                // "name=A+B&age=25&education=...&district=...&state=..."; URLEncoder turns spaces
                // into "+".
                StringBuilder postData = new StringBuilder();

                postData.append(URLEncoder.encode("name", "UTF-8"));
                postData.append("=");
                postData.append(URLEncoder.encode(arg0[1], "UTF-8"));

                postData.append("&");
                postData.append(URLEncoder.encode("age", "UTF-8"));
                postData.append("=");
                postData.append(URLEncoder.encode(arg0[2], "UTF-8"));

                postData.append("&");
                postData.append(URLEncoder.encode("education", "UTF-8"));
                postData.append("=");
                postData.append(URLEncoder.encode(arg0[3], "UTF-8"));

                postData.append("&");
                postData.append(URLEncoder.encode("district", "UTF-8"));
                postData.append("=");
                postData.append(URLEncoder.encode(arg0[4], "UTF-8"));

                postData.append("&");
                postData.append(URLEncoder.encode("state", "UTF-8"));
                postData.append("=");
                postData.append(URLEncoder.encode(arg0[5], "UTF-8"));

                Log.e("URL: ", postData.toString());

                // setDoOutput must be set before getOutputStream; getOutputStream opens the
                // connection itself, so the request is already under way when connect() is
                // reached.
                conn.setDoInput(true);
                conn.setDoOutput(true);
                OutputStream os = conn.getOutputStream();
                PrintStream ps = new PrintStream(os);
                ps.print(postData.toString());
                ps.flush();
                ps.close();
                conn.connect();

                // getResponseCode blocks until the server answers; only a 200 body is read.
                int responseCode = conn.getResponseCode();

                if (responseCode == HttpURLConnection.HTTP_OK) {
                    String responseDataString = "";

                    InputStream inputStream = conn.getInputStream();
                    InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                    BufferedReader bufferedReader = new BufferedReader(inputStreamReader);

                    // readLine drops line terminators, so a multi-line JSON reply is joined into
                    // one line.
                    while ((responseDataString = bufferedReader.readLine()) != null) {
                        result += responseDataString;
                    }
                    bufferedReader.close();

                    conn.disconnect();
                }

            } catch (Exception e) {
                // Whatever was read before the exception is still returned.
                Log.e(" ProfileSingle Error: ", e.toString());

            }
            return result;
        }


        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            pdg.dismiss();
            Log.e("result: ", result);

            try {
                // The expected shape is {"result":"success","data":[{...}]}; an empty result
                // throws a JSONException, caught below, so no toast appears in that case.
                JSONObject jsonObject = new JSONObject(result);

                String r = jsonObject.getString("result");

                // Any value other than "success", in any letter case, shows the retry toast and
                // leaves the views empty.
                if (r.equalsIgnoreCase("success")) {
                    JSONArray jsonArray = jsonObject.getJSONArray("data");

                    // Every record writes the same keys, so with several records the last one
                    // wins; an empty array writes nothing, and LoadElements then shows whatever
                    // the file already holds.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);

                        SharedPreferences sharedPreferencess=getSharedPreferences("UserDataSingle",MODE_PRIVATE);
                        SharedPreferences.Editor spe=sharedPreferencess.edit();

                        // getString throws when a key is absent, which skips the commit for that
                        // record and also the LoadElements call.
                        spe.putString("dob",object.getString("dob"));
                        spe.putString("height",object.getString("height"));
                        spe.putString("gender",object.getString("gender"));
                        spe.putString("mi",object.getString("mi"));
                        spe.putString("fname",object.getString("fname"));
                        spe.putString("mname",object.getString("mname"));
                        spe.putString("gname",object.getString("gname"));
                        spe.putString("ori",object.getString("ori"));
                        spe.putString("curr",object.getString("curr"));
                        spe.putString("bro",object.getString("bro"));
                        spe.putString("sis",object.getString("sis"));
                        spe.putString("area",object.getString("area"));
                        spe.putString("village",object.getString("village"));
                        spe.putString("taluka",object.getString("taluka"));
                        spe.putString("fathersno",object.getString("fathersno"));
                        spe.putString("image",object.getString("image"));

                        // commit writes synchronously, so LoadElements can read the values right
                        // after the loop.
                        spe.commit();

                        Log.i("Our Image",object.getString("image"));
                    }

                    LoadElements();
                }
                else{
                    Toast.makeText(ProfileActivity.this,"Failed to Load Profile, Retry", Toast.LENGTH_SHORT).show();
                }


            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    //     this class is for send the data to the server to register the interest

    class RegTask extends AsyncTask<String, Void, String> {

        /**
         * Same dialog pattern as LoadProfileTask; RegTask posts the twelve values given in the
         * click handler and returns the response body.
         */
        ProgressDialog pdg = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            pdg = new ProgressDialog(ProfileActivity.this);
            pdg.setMessage("Please Wait");
            pdg.show();
            pdg.setCancelable(false);
        }

        @Override
        protected String doInBackground(String... arg0) {

            // Returned as an empty string when the status is not 200 or an exception occurs.
            String result="";
            String serverURL = arg0[0];    //from arg

            try {

                URL url = new URL(serverURL);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("POST");

                // Form keys follow the argument positions, for example
                // "namel=...&...&statel=...&namelb=...&...&statelb=...&perfectmatch=N".
                StringBuilder postData = new StringBuilder();

                postData.append(URLEncoder.encode("namel", "UTF-8"));
                postData.append("=");
                postData.append(URLEncoder.encode(arg0[1], "UTF-8"));

                postData.append("&");
                postData.append(URLEncoder.encode("educationl", "UTF-8"));
                postData.append("=");
                postData.append(URLEncoder.encode(arg0[2], "UTF-8"));

                postData.append("&");
                postData.append(URLEncoder.encode("agel", "UTF-8"));
                postData.append("=");
                postData.append(URLEncoder.encode(arg0[3], "UTF-8"));

                postData.append("&");
                postData.append(URLEncoder.encode("districtl", "UTF-8"));
                postData.append("=");
                postData.append(URLEncoder.encode(arg0[4], "UTF-8"));

                postData.append("&");
                postData.append(URLEncoder.encode("statel", "UTF-8"));
                postData.append("=");
                postData.append(URLEncoder.encode(arg0[5], "UTF-8"));
                postData.append("&");
                postData.append(URLEncoder.encode("namelb", "UTF-8"));
                postData.append("=");
                postData.append(URLEncoder.encode(arg0[6], "UTF-8"));

                postData.append("&");
                postData.append(URLEncoder.encode("educationlb", "UTF-8"));
                postData.append("=");
                postData.append(URLEncoder.encode(arg0[7], "UTF-8"));

                postData.append("&");
                postData.append(URLEncoder.encode("agelb", "UTF-8"));
                postData.append("=");
                postData.append(URLEncoder.encode(arg0[8], "UTF-8"));

                postData.append("&");
                postData.append(URLEncoder.encode("districtlb", "UTF-8"));
                postData.append("=");
                postData.append(URLEncoder.encode(arg0[9], "UTF-8"));

                postData.append("&");
                postData.append(URLEncoder.encode("statelb", "UTF-8"));
                postData.append("=");
                postData.append(URLEncoder.encode(arg0[10], "UTF-8"));
                postData.append("&");
                postData.append(URLEncoder.encode("perfectmatch", "UTF-8"));
                postData.append("=");
                postData.append(URLEncoder.encode(arg0[11], "UTF-8"));

                Log.e("URL: ", postData.toString());

                conn.setDoInput(true);
                conn.setDoOutput(true);
                OutputStream os = conn.getOutputStream();
                PrintStream ps = new PrintStream(os);
                ps.print(postData.toString());
                ps.flush();
                ps.close();
                conn.connect();


                int responseCode = conn.getResponseCode();

                // A 200 response returns from inside this branch; every other status falls through
                // to the final return of an empty string.
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    String responseDataString = "";

                    InputStream inputStream = conn.getInputStream();
                    InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                    BufferedReader bufferedReader = new BufferedReader(inputStreamReader);

                    while ((responseDataString = bufferedReader.readLine()) != null) {
                        result += responseDataString;
                    }
                    bufferedReader.close();

                    conn.disconnect();


                    //return the string result

                    return result;
                }

            } catch (Exception e) {

                Log.e("Registration Error: ",e.toString());
                // doInBackground runs off the UI thread, so the toast is posted through
                // runOnUiThread; onPostExecute still runs afterwards with the empty result and its
                // parse exception is only printed.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast toast = Toast.makeText(ProfileActivity.this,"Like Profile Activity Error", Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                        toast.show();
                    }
                });
            }


            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // Dismissed before parsing, so the dialog closes on every outcome.
            pdg.dismiss();
            Log.e("result: ", result);

            try {
                JSONObject jsonObject = new JSONObject(result);

                String r = jsonObject.getString("result");

                // Three answers are recognized regardless of case: "success", "fail" and "Error".
                // Only "success" finishes the activity; any other value shows nothing.
                if (r.equalsIgnoreCase("success")) {
                    Toast toast = Toast.makeText(ProfileActivity.this,"\nLike Activity Successful\n", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.show();

                    // Closing the activity returns to the previous screen once the interest is
                    // recorded.
                    finish();

                } else if (r.equalsIgnoreCase("fail")) {
                    Toast toast = Toast.makeText(ProfileActivity.this,"\nLike Activity Fail\n", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.show();
                }

                else if (r.equalsIgnoreCase("Error")) {
                    Toast toast = Toast.makeText(ProfileActivity.this,"\nCheck Network and Retry\n" , Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.show();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
}
