/*
 * Shows one user profile in detail. onCreate reads the selected profile's name, age, education,
 * district and state from the "UserDataProfile" preferences, clears "UserDataSingle" and starts
 * LoadProfileTask, which posts those five values to one of two endpoints, chosen by the signed-in
 * user's stored gender. When the JSON reply reports success, the task copies the record's fields
 * into "UserDataSingle" and calls LoadElements, which reads them back, fills the text views and
 * decodes the Base64 photo. "UserDataSingle" is the store shared by the network task, the view
 * binding and the dial and SMS click handlers, which all take the "fathersno" number from it. The
 * SEND_SMS permission request and its result handler stand apart from this flow.
 */
package com.fennevik.mats.mats;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.telephony.SmsManager;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public class ProfileActivity6 extends AppCompatActivity {

    /**
     * name, age, education, district and state are filled from "UserDataProfile" in onCreate. They
     * serve both as the POST parameters and as the values LoadElements shows, while the other
     * details are read straight from preferences.
     */
    String name,age,height,img,gender,dob,education,cno,bro,sis;
    String curr,mi,fname,ori,mname,gname,state,district,area,village,taluka,unusedText;
    TextView userName, userAge, userHeight,userGender,userEducation,userDob,usermi,userFathersName;
    TextView userMothersName,userGrandFathersName,userOriginalPlace,userCurrentPlace,userBrothers;
    TextView userSisters,userArea,userDistrict,userVillage,userTaluka,userState,userContactNumber;
    ImageLoader imageLoader = AppController.getInstance().getImageLoader();
    CircleImageView profile_image;
    ImageView imgBig;

    byte[] decodedString;
    Bitmap decodeByte;

    Button buttonShowInterest,buttonShowInterest1,btn1,btn2,btn3;
    UsersSingle usersSingle;

    /**
     * Contact number of the loaded profile: onPostExecute sets it for each record, and the dial
     * handler overwrites it from "UserDataSingle" just before dialing.
     */
    String callNUmber;
    LinearLayout ll1,ll2,ll3;

    /**
     * Passed to requestPermissions and matched in onRequestPermissionsResult; any other request
     * code falls through the switch and is ignored.
     */
    private static final int MY_PERMISSIONS_REQUEST_SEND_SMS =1 ;

    private AdView mAdView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // FLAG_SECURE keeps this window's content out of screenshots, screen recordings and the
        // recent-apps preview.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);

        setContentView(R.layout.activity_profile6);

        setTheme(R.style.redtheme);
        //setting the coller for the status bar

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setStatusBarColor exists only from API 21 (Lollipop), hence the version check; older
            // devices keep the theme's status bar colour.
            Window window = getWindow();
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }

        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();


        // The ad view is made visible only from onAdLoaded, so a failed load leaves it at the
        // layout's own visibility; the other callbacks add no behaviour.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                //now we safely set the visibility to visible
                mAdView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int error) {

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
        // The listener is attached before loading starts, so it is in place for every callback of
        // this request.
        mAdView.loadAd(adRequest);

        profile_image = (CircleImageView)findViewById(R.id.profile_image);
        imgBig = (ImageView) findViewById(R.id.imgBig);

        buttonShowInterest = (Button)findViewById(R.id.buttonShowInterest);
        buttonShowInterest1 = (Button)findViewById(R.id.buttonShowInterest1);

        btn1 = (Button) findViewById(R.id.txtUrl);
        btn2 = (Button) findViewById(R.id.txtUrl1);
        btn3 = (Button) findViewById(R.id.txtUrl2);

        ll1 = (LinearLayout) findViewById(R.id.llfamilydetails);
        ll2 = (LinearLayout) findViewById(R.id.lladdressdetails);
        ll3 = (LinearLayout) findViewById(R.id.llcontactdetails);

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

        // The profile to show is identified only by these five summary values. Each defaults to an
        // empty string when absent, so the request still sends every key.
        SharedPreferences pref = getSharedPreferences("UserDataProfile",   Context.MODE_PRIVATE);
        name = pref.getString("name","");
        age = pref.getString("age","");
        education = pref.getString("education","");
        district = pref.getString("district","");
        state = pref.getString("state","");

        SharedPreferences pref1 = getSharedPreferences("UserData",   Context.MODE_PRIVATE);
        // Wiping "UserDataSingle" first keeps the details of a previously viewed profile from
        // being shown or dialed. commit writes synchronously, so the clear completes before the
        // task can store new values.
        getSharedPreferences("UserDataSingle", Context.MODE_PRIVATE).edit().clear().commit();

        // The signed-in user's own gender, from "UserData", picks the endpoint; any value other
        // than "Female" (case ignored) takes the second one. Arguments are in the order
        // doInBackground reads them: URL, name, age, education, district, state.
        if(pref1.getString("gender",null).equalsIgnoreCase("Female"))
        {
            new LoadProfileTask().
                    execute("http://matrimony.example/Nikaah_Service/newGetSingleUser",name,age,education,district,state);
        }
        else
        {
            new LoadProfileTask().
                    execute("http://matrimony.example/Nikaah_Service/newGetSingleUserFe",name,age,education,district,state);
        }

        SharedPreferences pref2 = getSharedPreferences("UserData",   Context.MODE_PRIVATE);
        pref2.getString("fathersno",null);
        // The signed-in user's own name, made final so the SMS click handler can sign the message
        // with it.
        final String mainname = pref2.getString("name",null);
        pref2.getString("district",null);

        // Each of the three buttons only reveals its section. Nothing hides a section again, so a
        // second tap has no further effect.
        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ll1.setVisibility(View.VISIBLE);
            }
        });

        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ll2.setVisibility(View.VISIBLE);
            }
        });
        btn3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ll3.setVisibility(View.VISIBLE);
            }
        });

        buttonShowInterest1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The number is read at click time rather than in onCreate, because it is stored
                // only after LoadProfileTask finishes; before then the lookup returns null.
                SharedPreferences pref = getSharedPreferences("UserDataSingle",   Context.MODE_PRIVATE);
                callNUmber = pref.getString("fathersno",null);

                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + callNUmber));
                startActivity(intent);
            }
        });

        buttonShowInterest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try
                {
                    SharedPreferences pref = ProfileActivity6.this.getSharedPreferences("UserDataSingle",   Context.MODE_PRIVATE);
                    String smsNumber = pref.getString("fathersno",null);

                    // The "sms:" view intent hands the message to the messaging app, with the text
                    // prefilled through the "sms_body" extra; nothing is sent from here. The catch
                    // covers startActivity failing, for example when no app handles the intent.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("sms:" + smsNumber));
                    intent.putExtra("sms_body", "We Like each others Profile on Mats Matrimony.\n"+"Can we Meet?\n-"+mainname);
                    startActivity(intent);

                }catch (Exception e)
                {
                    e.printStackTrace();
                }

            }
        });

    }

    /**
     * Asks for SEND_SMS only when it is not yet granted and the system reports that no rationale
     * is needed; when a rationale should be shown, the method returns without asking. The answer
     * arrives in onRequestPermissionsResult.
     */
    protected void sendSMSMessage() {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.SEND_SMS)
                != PackageManager.PERMISSION_GRANTED
                && !ActivityCompat.shouldShowRequestPermissionRationale(this,
                Manifest.permission.SEND_SMS)) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.SEND_SMS},
                    MY_PERMISSIONS_REQUEST_SEND_SMS);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_SEND_SMS: {
                // An empty grantResults array means the request was interrupted, so it is treated
                // like a denial and gets the failure toast.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    SmsManager.getDefault();
                    Toast.makeText(getApplicationContext(), "SMS sent.",
                            Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(getApplicationContext(),
                            "SMS faild, please try again.", Toast.LENGTH_LONG).show();
                    return;
                }
            }
        }
    }

    /**
     * Fills the views: the five summary values come from this activity's fields, and every other
     * line comes from "UserDataSingle" behind its label. A key missing from preferences yields
     * null, which string concatenation renders as text, e.g. "Height : null".
     */
    public void LoadElements() {
        try {
            SharedPreferences pref = getSharedPreferences("UserDataSingle",   Context.MODE_PRIVATE);

            userName.setText(name);
            userDob.setText("Date Of Birth : "+ pref.getString("dob",null));
            userEducation.setText("Education : "+ education);
            userDistrict.setText("District - "+district);
            userState.setText("State - "+state);
            userAge.setText("Age : "+age);

            userHeight.setText("Height : "+ pref.getString("height",null));
            userGender.setText("Gender - "+ pref.getString("gender",null));
            usermi.setText("Monthly Income - "+pref.getString("mi",null));
            userFathersName.setText("Fathers Name - "+ pref.getString("fname",null));
            userMothersName.setText("Mothers Name - "+ pref.getString("mname",null));
            userGrandFathersName.setText("Grand Fathers Name - "+ pref.getString("gname",null));
            userOriginalPlace.setText("Original residential Place - "+ pref.getString("ori",null));
            userCurrentPlace.setText("Current residential Place - "+ pref.getString("curr",null));
            userBrothers.setText("Number Of Brothers - "+ pref.getString("bro",null));
            userSisters.setText("Number Of Sisters - "+ pref.getString("sis",null));
            userArea.setText("Area - "+ pref.getString("area",null));
            userVillage.setText("Village - "+ pref.getString("village",null));
            userTaluka.setText("Taluka - "+ pref.getString("taluka",null));
            userContactNumber.setText("Contact Number - "+ pref.getString("fathersno",null));

            // The photo is stored as Base64 text and is decoded to bytes, then to a bitmap;
            // decodeByteArray returns null when the bytes are not a supported image. The text
            // views are filled first, so an exception here, caught below, still leaves the details
            // on screen.
            String imageString = pref.getString("image",null);
            Log.i("imageString...",imageString);
            byte[] bytes = Base64.decode(imageString, Base64.DEFAULT);
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);

            //the stored image is a Base64 string decoded into a bitmap
            imgBig.setImageBitmap(bitmap);
            profile_image.setImageBitmap(bitmap);
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Runs the profile request off the main thread. onPreExecute shows a progress dialog,
     * doInBackground posts the form and returns the raw body, and onPostExecute, back on the main
     * thread, stores the result and refreshes the views.
     */
    class LoadProfileTask extends AsyncTask<String, Void, String> {
        ProgressDialog progressDialog = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog = new ProgressDialog(ProfileActivity6.this);
            progressDialog.setMessage("Loading Profile");
            progressDialog.show();
            // Because the dialog is not cancelable, Back cannot dismiss it; only onPostExecute
            // closes it.
            progressDialog.setCancelable(false);
        }

        @Override
        protected String doInBackground(String... params) {
            String response = "";

            try {

                URL url = new URL(params[0]);
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod("POST");

                // Builds a form-encoded body from params[1] to params[5]. URLEncoder turns spaces
                // into '+' and escapes reserved characters, e.g. education "B Sc" gives
                // "education=B+Sc&" and state "A&B" gives "state=A%26B".
                StringBuilder postData = new StringBuilder();
                postData.append(URLEncoder.encode("name", "UTF-8"));
                postData.append("=");
                postData.append(URLEncoder.encode(params[1], "UTF-8"));
                postData.append("&");

                postData.append(URLEncoder.encode("age", "UTF-8"));
                postData.append("=");
                postData.append(URLEncoder.encode(params[2], "UTF-8"));
                postData.append("&");

                postData.append(URLEncoder.encode("education", "UTF-8"));
                postData.append("=");
                postData.append(URLEncoder.encode(params[3], "UTF-8"));
                postData.append("&");

                postData.append(URLEncoder.encode("district", "UTF-8"));
                postData.append("=");
                postData.append(URLEncoder.encode(params[4], "UTF-8"));
                postData.append("&");

                postData.append(URLEncoder.encode("state", "UTF-8"));
                postData.append("=");
                postData.append(URLEncoder.encode(params[5], "UTF-8"));

                Log.e("URL: ", new String(postData));

                urlConnection.setDoInput(true);
                urlConnection.setDoOutput(true);

                // doOutput must already be true for getOutputStream to work. Writing the body is
                // what sends the request, and getResponseCode then waits for the reply.
                final OutputStream outputStream = urlConnection.getOutputStream();
                final PrintStream printStream = new PrintStream(outputStream);
                printStream.print(postData.toString());
                printStream.flush();
                printStream.close();
                urlConnection.connect();

                // Only a 200 reply is read. Any other status, or an exception caught below, leaves
                // response as the empty string.
                if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    InputStream in = urlConnection.getInputStream();
                    InputStreamReader isw = new InputStreamReader(in);

                    BufferedReader reader = new BufferedReader(isw);
                    String data = null;

                    // readLine drops line breaks, so a multi-line JSON reply is joined into one
                    // string, which the parser still accepts.
                    while ((data = reader.readLine()) != null) {
// response data
                        response += data;
                    }

                    reader.close();
                    urlConnection.disconnect();
                }
            } catch (Exception e) {
                Log.e(" ProfileSingle Error: ", e.toString());
            }

            return response;
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);

            progressDialog.dismiss();
            Log.e("result: ",response);

            try {

                // An empty or non-JSON response makes this constructor throw, and the catch below
                // handles it without a toast. Only a parsed reply whose "result" is not "success"
                // reaches the failure toast.
                JSONObject jsonObj = new JSONObject(response);
                if (jsonObj.getString("result").equalsIgnoreCase("success"))
                {

                    JSONArray array = jsonObj.getJSONArray("data");
                    // Every record writes the same keys, so with several records the last one's
                    // values remain: two records leave the second record's "fathersno" in both the
                    // preferences and callNUmber. A missing field makes getString throw, which
                    // skips the rest of the loop and LoadElements.
                    for (int i = 0; i < array.length(); i++) {

                        JSONObject object = array.getJSONObject(i);

                        SharedPreferences.Editor editor = ProfileActivity6.this.getSharedPreferences("UserDataSingle",       MODE_PRIVATE).edit();

                        editor.putString("dob", object.getString("dob"));
                        editor.putString("height", object.getString("height"));
                        editor.putString("gender", object.getString("gender"));
                        editor.putString("mi", object.getString("mi"));
                        editor.putString("fname", object.getString("fname"));
                        editor.putString("mname", object.getString("mname"));
                        editor.putString("gname", object.getString("gname"));
                        editor.putString("ori", object.getString("ori"));
                        editor.putString("curr", object.getString("curr"));
                        editor.putString("bro", object.getString("bro"));
                        editor.putString("sis", object.getString("sis"));
                        editor.putString("area", object.getString("area"));
                        editor.putString("village", object.getString("village"));
                        editor.putString("taluka", object.getString("taluka"));
                        editor.putString("fathersno", object.getString("fathersno"));
                        editor.putString("image", object.getString("image"));
                        // commit stores this record synchronously before the loop moves on or
                        // LoadElements reads the keys back.
                        editor.commit();

                        callNUmber = object.getString("fathersno");
                        Log.i("Our Image",object.getString("image"));
                    }

                    // Called once after the loop and only on success, so the views show the last
                    // stored record.
                    LoadElements();

                } else {
                    Toast.makeText(ProfileActivity6.this, "Failed to Load Profile, Retry", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e)
            {
                e.printStackTrace();
            }

        }
    }
}
