/*
 * Looks up one profile from a web service using five values saved earlier, shows it on screen, and
 * can post the whole profile back to a restore service. onCreate reads name, age, education,
 * district and state from the "UserDataProfile" prefs, clears the "UserDataSingle" prefs and
 * starts LoadProfileTask. When that task gets a "success" result, it writes the returned record
 * into "UserDataSingle" and keeps pwd and secans only in the fields pwd1 and secans1. LoadElements
 * then copies all of these into the views. The button re-reads the same prefs and fields and
 * starts RegTask, so a restore only carries real data after a load has succeeded.
 */
package com.fennevik.mats.mats;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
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
 * The activity holds all the state that its two inner tasks read and write: the view references,
 * the five lookup values, and the copies that make up the restore request.
 */
public class ProfileActivity3 extends Activity {

    private AdView mAdView;

    /**
     * LoadElements fills these views from the "UserDataSingle" prefs, and RegTask resets them once
     * a restore attempt ends.
     */
    TextView userName, userid, userpwd, usersecans, userEducation, userDob, userHeight, userAge, userGender, usermi, userFathersName, userMothersName, userGrandFathersName, userOriginalPlace, userCurrentPlace, userBrothers, userSisters, userArea, userVillage, userTaluka, userDistrict, userState, userContactNumber, userContactReason, userContactDby;

    /**
     * onCreate fills these five from "UserDataProfile". They are the lookup keys for the load, and
     * they are also the values that are shown and sent back, because the returned record is never
     * read for them.
     */
    String name,cno,age,education,ori,curr,district, state,bro,sis,fname,mname,gname,area,village,taluka;
    /**
     * These are the values for the restore request. pwd1 and secans1 are set only from the load
     * response and are never written to prefs, so they exist only while this activity instance is
     * alive.
     */
    String name1,age1,sis1,pwd1,cpwd1,secans1,education1,dob,dob1,gender,gender1,mi,mi1,fname1,mname1,gname1,ori1,curr1,bro1,area1,village1,taluka1, district1,state1,fathersno1,height1,height;
    String img, image1, userid1,imagename1,status1,entrydate1;
    /**
     * Holds the image as Base64 text read from prefs; it is sent as the "image" form field.
     */
    String bytearrayinstring;
    Bitmap decodeByte;
    byte[] decodedString;
    ImageView imgBig;
    ImageLoader imageLoader = AppController.getInstance().getImageLoader();
    CircleImageView profile_image;
    Button buttonShowInterest;
    String dby,rsn;
    UsersSingle usersSingle;
    StringBuilder reason = new StringBuilder();

    /**
     * The order of steps matters: every view is bound before LoadProfileTask starts, because the
     * task's success path calls LoadElements, which writes to those views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps this window's contents out of screenshots and off non-secure displays;
        // the screen shows fields labelled as a password and a security answer.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_profile3);

        setTheme(R.style.redtheme);

        // setStatusBarColor exists only from API 21 onward, which is why the version check is
        // needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }

        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();

        // The ad view is made visible only once an ad has loaded; if the request fails, the view
        // keeps whatever visibility the layout gives it.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
                mAdView.setVisibility(View.VISIBLE);

            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Code to be executed when an ad request fails.
            }

            @Override
            public void onAdOpened() {
                // Code to be executed when the ad is displayed.
                super.onAdOpened();
            }

            @Override
            public void onAdLeftApplication() {
                // Code to be executed when the user has left the app.
            }

            @Override
            public void onAdClosed() {
                // Code to be executed when when the user is about to return
                // to the app after tapping on an ad.
            }
        });
        mAdView.loadAd(adRequest);


        profile_image = (CircleImageView) findViewById(R.id.profile_image);
        imgBig = (ImageView) findViewById(R.id.imgBig);
        buttonShowInterest = (Button) findViewById(R.id.buttonShowInterest);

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
        userContactReason = (TextView) findViewById(R.id.userContactReason);
        userContactDby = (TextView) findViewById(R.id.userContactDby);
        userid = (TextView) findViewById(R.id.userid);
        userpwd = (TextView) findViewById(R.id.userpwd);
        usersecans = (TextView) findViewById(R.id.usersecans);

        // A key missing from "UserDataProfile" reads as the given default, so the load request
        // still carries all five fields rather than failing to build.
        SharedPreferences prefs = this.getSharedPreferences("UserDataProfile", Context.MODE_PRIVATE);
        name= prefs.getString("name", "");
        age = prefs.getString("age", "");
        education = prefs.getString("education", "");
        district = prefs.getString("district", "");
        state = prefs.getString("state", "");

        // Clearing "UserDataSingle" first means a failed or empty load leaves nothing from an
        // earlier profile to show or send. commit() writes synchronously, so the wipe is done
        // before the task is started.
        getSharedPreferences("UserDataSingle", Context.MODE_PRIVATE).edit().clear().commit();
        // The argument order must match the args indexes that doInBackground reads: the URL first,
        // then name, age, education, district and state.
        new LoadProfileTask().execute("http://matrimony.example/Nikaah_Service/newGetSingleUserDeleted",name,age,education,district,state);


        buttonShowInterest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Repeats the copy that LoadElements does, but at tap time. Name, age, education,
                // district and state come from the activity fields; everything else comes from the
                // prefs that the load filled.
                SharedPreferences prefs = getSharedPreferences("UserDataSingle", Context.MODE_PRIVATE);
                name1 = name;
                age1 = age;
                gender1 = prefs.getString("gender", null);
                height1 = prefs.getString("height", null);
                education1 = education;
                mi1 = prefs.getString("mi", null);
                fname1 = prefs.getString("fname", null);
                mname1 = prefs.getString("mname", null);
                gname1 = prefs.getString("gname", null);
                ori1 = prefs.getString("ori", null);
                curr1 = prefs.getString("curr", null);
                bro1 = prefs.getString("bro", null);
                sis1 = prefs.getString("sis", null);
                area1 = prefs.getString("area", null);
                village1 = prefs.getString("village", null);
                taluka1 = prefs.getString("taluka", null);
                district1 = district;
                state1 = state;
                fathersno1 = prefs.getString("fathersno", null);

                userid1 = prefs.getString("userid", null);
                dob1 = prefs.getString("dob", null);
                imagename1 = prefs.getString("imagename", null);
                status1 = prefs.getString("status", null);
                entrydate1 = prefs.getString("entrydate", null);

                bytearrayinstring = prefs.getString("image", null);

                // There are twenty-eight arguments, and their positions must line up with
                // params[0] to params[27] in RegTask.doInBackground. If no load has succeeded, the
                // prefs values and pwd1/secans1 are null. URLEncoder.encode then throws a
                // NullPointerException, which the task catches and reports as "Restoration Error".
                new RegTask().execute("http://matrimony.example/Nikaah_Service/newRegisterServletRestore",name1,age1,gender1,height1,education1,mi1,fname1,mname1,gname1,ori1,curr1,bro1,sis1,area1,village1,taluka1,district1,state1,fathersno1,userid1,pwd1,secans1,dob1,imagename1,bytearrayinstring,status1,entrydate1);

            }
        });
    }

    /**
     * Called only from LoadProfileTask's success path, after the prefs have been committed. It
     * copies the values into the request fields and then fills each view. Because prefs are read
     * with a null default, a missing key appears as the text "null" after its label.
     */
    public void LoadElements() {
        try {
            SharedPreferences prefs = getSharedPreferences("UserDataSingle", Context.MODE_PRIVATE);
            name1 = name;
            age1 = age;
            gender1 = prefs.getString("gender", null);
            height1 = prefs.getString("height", null);
            education1 = education;
            mi1 = prefs.getString("mi", null);
            fname1 = prefs.getString("fname", null);
            mname1 = prefs.getString("mname", null);
            gname1 = prefs.getString("gname", null);
            ori1 = prefs.getString("ori", null);
            curr1 = prefs.getString("curr", null);
            bro1 = prefs.getString("bro", null);
            sis1 = prefs.getString("sis", null);
            area1 = prefs.getString("area", null);
            village1 = prefs.getString("village", null);
            taluka1 = prefs.getString("taluka", null);
            district1 = district;
            state1 = state;
            fathersno1 = prefs.getString("fathersno", null);

            userid1 = prefs.getString("userid", null);
            dob1 = prefs.getString("dob", null);
            imagename1 = prefs.getString("imagename", null);
            status1 = prefs.getString("status", null);
            entrydate1 = prefs.getString("entrydate", null);
            bytearrayinstring = prefs.getString("image", null);

            // The text views are set before any image work, so they stay filled even if the image
            // steps below throw.
            userName.setText(name);
            userDob.setText("Date Of Birth : " + prefs.getString("dob", null));
            userEducation.setText("Education : " + education);
            userDistrict.setText("District - " + district);
            userState.setText("State - " + state);
            userAge.setText("Age : " + age);
            userHeight.setText("Height : " + prefs.getString("height", null));
            userGender.setText("Gender - " + prefs.getString("gender", null));
            usermi.setText("Monthly Income - " + prefs.getString("mi", null));
            userFathersName.setText("Fathers Name - " + prefs.getString("fname", null));
            userMothersName.setText("Mothers Name - " + prefs.getString("mname", null));
            userGrandFathersName.setText("Grand Fathers Name - " + prefs.getString("gname", null));
            userOriginalPlace.setText("Original residential Place - " + prefs.getString("ori", null));
            userCurrentPlace.setText("Current residential Place - " + prefs.getString("curr", null));
            userBrothers.setText("Number Of Brothers - " + prefs.getString("bro", null));
            userSisters.setText("Number Of Sisters - " + prefs.getString("sis", null));
            userArea.setText("Area - " + prefs.getString("area", null));
            userVillage.setText("Village - " + prefs.getString("village", null));
            userTaluka.setText("Taluka - " + prefs.getString("taluka", null));
            userContactNumber.setText("Contact Number - " + prefs.getString("fathersno", null));
            userContactReason.setText("Reason - " + prefs.getString("reason", null));
            userContactDby.setText("Deleted by - " + prefs.getString("dby", null));
            userid.setText("Userid - " +  prefs.getString("userid", null));
            // pwd1 and secans1 come from the load response held in fields, not from prefs.
            userpwd.setText("Password - " +  pwd1);
            usersecans.setText("Secans - " +  secans1);

            // The image is stored as Base64 text. A null or malformed string makes one of the next
            // calls throw; the catch then leaves both image views as they were.
            String imageString = prefs.getString("image", null);
            Log.i("imageString...", imageString);
            byte[] decodedString = Base64.decode(imageString, Base64.DEFAULT);
            // decodeByteArray returns null when the bytes are not a supported image format, and
            // passing null below clears both image views instead of throwing.
            Bitmap decodeByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);

            // The same Bitmap instance is shown in both the large view and the circular view.
            imgBig.setImageBitmap(decodeByte);
            profile_image.setImageBitmap(decodeByte);
        } catch (Exception ex) {
            // A failure anywhere in this method is only printed; no message reaches the user.
            ex.printStackTrace();
        }
    }

/**
 * Posts the five lookup values and, on a "success" result, stores the returned record in
 * "UserDataSingle" before showing it. doInBackground runs off the main thread; onPreExecute and
 * onPostExecute run on it.
 */
class LoadProfileTask extends AsyncTask<String, Void, String> {

    ProgressDialog pdg = null;

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        pdg = new ProgressDialog(ProfileActivity3.this);
        pdg.setMessage("Loading Profile");
        pdg.show();
        // Because the dialog cannot be cancelled, it stays up until onPostExecute dismisses it,
        // whatever the outcome.
        pdg.setCancelable(false);
    }

    @Override
    protected String doInBackground(String... args) {

        String link = args[0];
        String name = args[1];
        String age = args[2];
        String education = args[3];
        String district = args[4];
        String state = args[5];

        // text stays empty unless the server answers with HTTP 200, so a network error or any
        // other status reaches onPostExecute as an empty string.
        String text = "";
        HttpURLConnection conn = null;

        String data = "";

        try {

            URL url = new URL(link);
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("POST");

            // Builds a form-encoded body, with each key and value encoded as UTF-8. For example,
            // name "A B" and age "25" start the body as "name=A+B&age=25", and characters such as
            // "&" or "=" inside a value are escaped.
            data += URLEncoder.encode("name", "UTF-8") + "=" + URLEncoder.encode(args[1], "UTF-8");
            data += "&" + URLEncoder.encode("age", "UTF-8") + "=" + URLEncoder.encode(args[2], "UTF-8");
            data += "&" + URLEncoder.encode("education", "UTF-8") + "=" + URLEncoder.encode(args[3], "UTF-8");
            data += "&" + URLEncoder.encode("district", "UTF-8") + "=" + URLEncoder.encode(args[4], "UTF-8");
            data += "&" + URLEncoder.encode("state", "UTF-8") + "=" + URLEncoder.encode(args[5], "UTF-8");

            // This logs the full request body, including every lookup value.
            Log.e("URL: ", data);

            // setDoOutput(true) must come before getOutputStream. getOutputStream opens the
            // connection itself, so the later connect() has no further effect.
            conn.setDoInput(true);
            conn.setDoOutput(true);

            OutputStream out = conn.getOutputStream();
            PrintStream print = new PrintStream(out);
            print.print(data);
            print.flush();
            print.close();
            conn.connect();

            // Only a 200 reply is read. The reader close and disconnect below run only on this
            // path.
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {

                InputStream in = conn.getInputStream();
                InputStreamReader tmp = new InputStreamReader(in);
                BufferedReader reader = new BufferedReader(tmp);

                String str;

                // readLine drops line breaks, so a multi-line reply is joined with no separators.
                // That does not change how the JSON parses, because line breaks between JSON
                // tokens are only whitespace.
                while ((str = reader.readLine()) != null) {

                    text += str;

                }
                reader.close();
                conn.disconnect();
            }
        } catch (Exception ex) {
            // The exception is only logged, and the empty text is returned.
            Log.e(" ProDelSingle Error: ", ex.toString());
        }
        return text;
    }

    /**
     * An empty or non-JSON reply, or one without "result", makes the parse throw. The catch prints
     * it and shows no toast, so only a parsed result other than "success" gets the "Failed"
     * message.
     */
    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        // The dialog is dismissed before parsing, so it closes whatever the reply contains.
        pdg.dismiss();

        try {

            JSONObject object=new JSONObject(s);
            String jsonResult = object.getString("result");



            // The comparison ignores case, so "SUCCESS" also counts as success.
            if (jsonResult.equalsIgnoreCase("success")) {
                JSONArray jsonArray = object.getJSONArray("data");

                // Every record is written to the same keys, so when there are several records the
                // last one wins. With an empty array nothing is written, and LoadElements runs on
                // the cleared prefs.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject obj = jsonArray.getJSONObject(i);

                    // Each record gets its own editor and commit. If a record lacks any listed
                    // key, getString throws a JSONException, that record's edits are never
                    // committed, and LoadElements is skipped.
                    SharedPreferences.Editor editor = getSharedPreferences("UserDataSingle", MODE_PRIVATE).edit();

                    editor.putString("dob", obj.getString("dob"));
                    editor.putString("height", obj.getString("height"));
                    editor.putString("gender", obj.getString("gender"));
                    editor.putString("mi", obj.getString("mi"));
                    editor.putString("fname", obj.getString("fname"));
                    editor.putString("mname", obj.getString("mname"));
                    editor.putString("gname", obj.getString("gname"));
                    editor.putString("ori", obj.getString("ori"));
                    editor.putString("curr", obj.getString("curr"));
                    editor.putString("bro", obj.getString("bro"));
                    editor.putString("sis", obj.getString("sis"));
                    editor.putString("area", obj.getString("area"));
                    editor.putString("village", obj.getString("village"));
                    editor.putString("taluka", obj.getString("taluka"));
                    editor.putString("fathersno", obj.getString("fathersno"));
                    editor.putString("image", obj.getString("image"));

                    editor.putString("userid", obj.getString("userid"));
                    // pwd and secans go into activity fields rather than prefs; LoadElements and
                    // the restore button read them from there.
                    pwd1 = obj.getString("pwd");
                    secans1 = obj.getString("secans");
                    editor.putString("imagename", obj.getString("imagename"));
                    editor.putString("status", obj.getString("status"));
                    editor.putString("entrydate", obj.getString("entrydate"));

                    // reason and dby are only displayed; they are not part of the restore request.
                    editor.putString("reason", obj.getString("reason"));
                    editor.putString("dby", obj.getString("dby"));

                    editor.commit();

                    Log.i("Our Image", obj.getString("image"));
                }
                // LoadElements runs after the loop, so it sees every committed value.
                LoadElements();

            } else {
                // Shown only when the reply parsed and its result is anything other than
                // "success".
                Toast.makeText(ProfileActivity3.this, "Failed to Load Profile, Retry", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

    /**
     * Sends the full profile to the restore service and reports the server's result as a centered
     * toast. Once the request ends, the views are reset whatever the result was.
     */
    class RegTask extends AsyncTask<String, Void, String> {

        ProgressDialog pdg = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pdg = new ProgressDialog(ProfileActivity3.this);
            pdg.setMessage("Restoration in Process ...");
            pdg.show();
            // As in the load task, the dialog cannot be cancelled and stays up until
            // onPostExecute.
            pdg.setCancelable(false);
        }

        @Override
        protected String doInBackground(String... params) {

            // The body below reads params by index, so the order of the execute call in onCreate
            // is the only contract between the two.
            String link = params[0];
            String name1 = params[1];
            String age1 = params[2];
            String gender1 = params[3];
            String height1 = params[4];
            String education1 = params[5];
            String mi1 = params[6];
            String fname1 = params[7];
            String mname1 = params[8];
            String gname1 = params[9];
            String ori1 = params[10];
            String curr1 = params[11];
            String bro1 = params[12];
            String sis1 = params[13];
            String area1 = params[14];
            String village1 = params[15];
            String taluka1 = params[16];
            String district1 = params[17];
            String state1 = params[18];
            String fathersno1 = params[19];
            String userid1 = params[20];
            String pwd1 = params[21];
            String secans1 = params[22];
            String dob1 = params[23];
            String imagename1 = params[24];
            String bytearrayinstring = params[25];
            String status1 = params[26];
            String entrydate1 = params[27];

            String text = "";
            HttpURLConnection conn = null;

            String data = "";

            // A null in any params slot makes URLEncoder.encode throw before anything is sent, and
            // control jumps to the catch.
            try {

                URL url = new URL(link);
                conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("POST");

                data += URLEncoder.encode("name", "UTF-8") + "=" + URLEncoder.encode(params[1], "UTF-8");
                data += "&" + URLEncoder.encode("age", "UTF-8") + "=" + URLEncoder.encode(params[2], "UTF-8");
                data += "&" + URLEncoder.encode("gender", "UTF-8") + "=" + URLEncoder.encode(params[3], "UTF-8");
                data += "&" + URLEncoder.encode("height", "UTF-8") + "=" + URLEncoder.encode(params[4], "UTF-8");
                data += "&" + URLEncoder.encode("education", "UTF-8") + "=" + URLEncoder.encode(params[5], "UTF-8");
                data += "&" + URLEncoder.encode("mi", "UTF-8") + "=" + URLEncoder.encode(params[6], "UTF-8");
                data += "&" + URLEncoder.encode("fname", "UTF-8") + "=" + URLEncoder.encode(params[7], "UTF-8");
                data += "&" + URLEncoder.encode("mname", "UTF-8") + "=" + URLEncoder.encode(params[8], "UTF-8");
                data += "&" + URLEncoder.encode("gname", "UTF-8") + "=" + URLEncoder.encode(params[9], "UTF-8");
                data += "&" + URLEncoder.encode("ori", "UTF-8") + "=" + URLEncoder.encode(params[10], "UTF-8");
                data += "&" + URLEncoder.encode("curr", "UTF-8") + "=" + URLEncoder.encode(params[11], "UTF-8");
                data += "&" + URLEncoder.encode("bro", "UTF-8") + "=" + URLEncoder.encode(params[12], "UTF-8");
                data += "&" + URLEncoder.encode("sis", "UTF-8") + "=" + URLEncoder.encode(params[13], "UTF-8");
                data += "&" + URLEncoder.encode("area", "UTF-8") + "=" + URLEncoder.encode(params[14], "UTF-8");
                data += "&" + URLEncoder.encode("village", "UTF-8") + "=" + URLEncoder.encode(params[15], "UTF-8");
                data += "&" + URLEncoder.encode("taluka", "UTF-8") + "=" + URLEncoder.encode(params[16], "UTF-8");
                data += "&" + URLEncoder.encode("district", "UTF-8") + "=" + URLEncoder.encode(params[17], "UTF-8");
                data += "&" + URLEncoder.encode("state", "UTF-8") + "=" + URLEncoder.encode(params[18], "UTF-8");
                data += "&" + URLEncoder.encode("fathersno", "UTF-8") + "=" + URLEncoder.encode(params[19], "UTF-8");
                data += "&" + URLEncoder.encode("userid", "UTF-8") + "=" + URLEncoder.encode(params[20], "UTF-8");
                // pwd and secans come from params[21] and params[22], which hold the values the
                // load task kept in fields.
                data += "&" + URLEncoder.encode("pwd", "UTF-8") + "=" + URLEncoder.encode(params[21], "UTF-8");
                data += "&" + URLEncoder.encode("secans", "UTF-8") + "=" + URLEncoder.encode(params[22], "UTF-8");
                data += "&" + URLEncoder.encode("dob", "UTF-8") + "=" + URLEncoder.encode(params[23], "UTF-8");
                data += "&" + URLEncoder.encode("imagename", "UTF-8") + "=" + URLEncoder.encode(params[24], "UTF-8");
                // The Base64 image is URL-encoded again, so any "+", "/" or "=" in it is sent as a
                // percent escape.
                data += "&" + URLEncoder.encode("image", "UTF-8") + "=" + URLEncoder.encode(params[25], "UTF-8");
                data += "&" + URLEncoder.encode("status", "UTF-8") + "=" + URLEncoder.encode(params[26], "UTF-8");
                data += "&" + URLEncoder.encode("entrydate", "UTF-8") + "=" + URLEncoder.encode(params[27], "UTF-8");

                conn.setDoInput(true);
                conn.setDoOutput(true);

                // Opening the output stream connects implicitly, and the call to connect() after
                // that is ignored.
                OutputStream out = conn.getOutputStream();
                PrintStream print = new PrintStream(out);
                print.print(data);
                print.flush();
                print.close();
                conn.connect();

                // Any status other than 200 leaves text empty, which onPostExecute cannot parse,
                // so no toast follows.
                if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {

                    InputStream in = conn.getInputStream();
                    InputStreamReader tmp = new InputStreamReader(in);
                    BufferedReader reader = new BufferedReader(tmp);

                    String str;
                    text = "";

                    while ((str = reader.readLine()) != null) {

                        text += str;

                    }
                    reader.close();
                    conn.disconnect();
                }
            } catch (Exception ex) {
                // Any failure lands here, including a null value reaching URLEncoder.encode. text
                // stays empty, and onPostExecute then fails to parse it.
                Log.e("Registration Error: ", ex.toString());
                // doInBackground runs on a worker thread, so the toast is posted to the main
                // thread through runOnUiThread.
                runOnUiThread(new Runnable() {
                    public void run() {

                        Toast st = Toast.makeText(ProfileActivity3.this, "Restoration Error", Toast.LENGTH_LONG);
                        st.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                        st.show();

                    }
                });
            }

            return text;
        }

        /**
         * Each of the three result values maps to its own toast. Any other value, or a reply that
         * does not parse, shows nothing here.
         */
        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            pdg.dismiss();
            // s is never null, because doInBackground always returns its initialised text.
            Log.e("result: ", s);

            try {

                JSONObject object = new JSONObject(s);
                String jsonResult = object.getString("result");

                // The comparisons ignore case, so "FAIL" or "error" select the same branches.
                if (jsonResult.equalsIgnoreCase("success")) {

                    Toast st = Toast.makeText(ProfileActivity3.this, "\nRegister Successfully\n", Toast.LENGTH_LONG);
                    st.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    st.show();

                } else if (jsonResult.equalsIgnoreCase("fail")) {
                    Toast st = Toast.makeText(ProfileActivity3.this, "\nRestoration Fail\n", Toast.LENGTH_LONG);
                    st.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    st.show();

                }  else if (jsonResult.equalsIgnoreCase("Error")) {
                    Toast st = Toast.makeText(ProfileActivity3.this, "\nCheck Network and enter data properly\n", Toast.LENGTH_LONG);
                    st.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    st.show();
                }
            } catch (Exception e) {
                // A parse failure is only printed; the view reset below still runs.
                e.printStackTrace();
            }

            // This runs after the try, so the views are reset on success, failure and parse errors
            // alike. Only the views change: the prefs and request fields keep their values, so
            // another tap sends the same data again.
            userName.setText("");
            userDob.setText("Date Of Birth : ");
            userEducation.setText("Education : ");
            userDistrict.setText("District - ");
            userState.setText("State - ");
            userAge.setText("Age : ");
            userHeight.setText("Height : ");
            userGender.setText("Gender - ");
            usermi.setText("Monthly Income - ");
            userFathersName.setText("Fathers Name - ");
            userMothersName.setText("Mothers Name - ");
            userGrandFathersName.setText("Grand Fathers Name - ");
            userOriginalPlace.setText("Original residential Place - ");
            userCurrentPlace.setText("Current residential Place - ");
            userBrothers.setText("Number Of Brothers - ");
            userSisters.setText("Number Of Sisters - ");
            userArea.setText("Area - ");
            userVillage.setText("Village - ");
            userTaluka.setText("Taluka - ");
            userContactNumber.setText("Contact Number - ");
            userContactReason.setText("Reason - ");
            userContactDby.setText("Deleted by - ");
            // Passing null to setImageBitmap removes the shown image from both views.
            imgBig.setImageBitmap(null);
            profile_image.setImageBitmap(null);
        }
    }
}
