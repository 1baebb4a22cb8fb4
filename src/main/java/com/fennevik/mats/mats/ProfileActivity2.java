/*
 * Shows one profile looked up by name, age, education, district and state, and lets a volunteer
 * ask the server to delete it with a chosen reason. onCreate reads the lookup keys from the
 * "UserDataProfile" preferences, picks an endpoint by the gender stored in "UserDataV", and starts
 * LoadProfileTask. That task posts the keys, writes the returned record into the "UserDataSingle"
 * preferences and calls LoadElements, which reads the store back into the fields ending in 1 and
 * into the text views. The delete button opens a reason dialog whose DELETE action starts
 * DeleteTask with those fields, so a delete only carries real data once a load has finished.
 */
package com.fennevik.mats.mats;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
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
 * Activity that holds two sets of profile strings: the unsuffixed lookup keys read in onCreate,
 * and the fields ending in 1, which LoadElements fills and DeleteTask sends.
 */
public class ProfileActivity2 extends Activity{

    ImageLoader imageLoader = AppController.getInstance().getImageLoader();
    CircleImageView profile_image;
    String fname, mname, gname, dob, age, curr, ori, district, state, cno, bro, sis, education, taluka, area, img, mi, height, village, gender;

    /**
     * Snapshot of the loaded profile sent back by DeleteTask; pwd1 and secans1 are set in
     * LoadProfileTask.onPostExecute, the rest in LoadElements, and all stay null until a load
     * succeeds.
     */
    String name1, fname1, mname1, gname1, dob1, age1, curr1, ori1, district1, imagename1, state1, fathersno1, bro1, sis1, education1, taluka1, area1, image1, mi1, height1, village1, gender1, userid1, pwd1, cpwd1, entrydate1, secans1;

    /**
     * name is the lookup key also shown as the title, dby is the volunteer name sent with a
     * delete, rsn is the reason text at the moment DELETE is pressed, and bytearrayinstring is the
     * Base64 image string returned unchanged to the server.
     */
    String name, dby,status1,rsn,bytearrayinstring;

    private AdView mAdView;

    TextView userName, userEducation, userDob, userHeight, userAge, userGender, usermi, userFathersName, userMothersName, userGrandFathersName, userOriginalPlace, userCurrentPlace, userBrothers, userSisters, userArea, userVillage, userTaluka, userDistrict, userState, userContactNumber;

    Button buttonShowInterest;
    ImageView imgBig;

    Bitmap decodeByte;
    String label;

    /**
     * Shared between the checkbox listener, which rebuilds it, and the DELETE button, which reads
     * it; it lives on the activity so both anonymous listeners see the same builder.
     */
    StringBuilder reason = new StringBuilder();

    UsersSingle usersSingle;
    byte[] decodedString;

    /**
     * Wires the views, reads the lookup keys and starts the profile load at once; the delete
     * dialog is only built when the button is pressed.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the window out of screenshots and shows it blank in the recent-apps
        // list, since it shows personal details and a photo.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_profile2);
        setTheme(R.style.redtheme);
        // Window.setStatusBarColor exists only from API 21, so older devices keep the theme's
        // status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }

        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        // The ad view becomes visible only once an ad has loaded; the failure and other callbacks
        // change nothing, so a failed ad stays in whatever visibility the layout gives it.
        mAdView.setAdListener(new AdListener() {

            public void onAdLoaded() {
                mAdView.setVisibility(View.VISIBLE);
            }

            public void onAdFailedToLoad(int errorCode) {

            }

            public void onAdLeftApplication() {

            }

            public void onAdOpened() {
                super.onAdOpened();
            }

            public void onAdClosed() {
            }
        });
        mAdView.loadAd(adRequest);

        profile_image=(CircleImageView)findViewById(R.id.profile_image);
        imgBig=(ImageView)findViewById(R.id.imgBig);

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

        // Missing keys come back as empty strings, and those empty values are still posted as the
        // lookup parameters.
        SharedPreferences sharedPreferences = getSharedPreferences("UserDataProfile", MODE_PRIVATE);
        name = sharedPreferences.getString("name", "");
        age = sharedPreferences.getString("age", "");
        education = sharedPreferences.getString("education", "");
        district = sharedPreferences.getString("district", "");
        state = sharedPreferences.getString("state", "");

        SharedPreferences sharedPreferences1 = getSharedPreferences("UserDataVolunteer", MODE_PRIVATE);
        // Default is null, so if no volunteer name is stored, dby stays null and the delete
        // request later cannot be encoded.
        dby = sharedPreferences1.getString("name", null);

        SharedPreferences sharedPreferences2 = getSharedPreferences("UserDataV", MODE_PRIVATE);
        String gender = sharedPreferences2.getString("gender", null);
        // Only "Male", in any letter case, selects the first endpoint; every other stored value
        // selects the second.
        if (gender.equalsIgnoreCase("Male")) {
            // Argument order is fixed: index 0 is the URL and 1 to 5 are name, age, education,
            // district and state, as doInBackground reads them.
            new LoadProfileTask().execute("http://profiles.example/Service/newGetSingleUser", name, age, education, district, state);
        } else {
            new LoadProfileTask().execute("http://profiles.example/Service/newGetSingleUserFe", name, age, education, district, state);
        }

        buttonShowInterest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Each press builds a new dialog with all boxes unticked, so the reason is
                    // cleared to match that state.
                    reason.setLength(0);
                    AlertDialog.Builder builder = new AlertDialog.Builder(ProfileActivity2.this);
                    builder.setTitle("You want to delete this profile because");
                    final String[] modes = {"Improper Image", "Duplicate Profile", "Fake Profile"};
                    // Holds the tick state of the three options by index; the multi-choice list
                    // also starts from it.
                    final boolean[] check = {false, false, false};
                    builder.setMultiChoiceItems(modes, check, new DialogInterface.OnMultiChoiceClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int whichButton, boolean isChecked) {
                            check[whichButton] = isChecked;
                            // The reason is rebuilt from all three flags on every toggle, so
                            // unticking removes its word and the order never depends on click
                            // order; ticking Fake Profile and then Improper Image gives "
                            // Improper_Image Fake_Profile", with a leading space.
                            reason.setLength(0);
                            if (check[0]) {
                                reason.append(" Improper_Image");
                            }
                            if (check[1]) {
                                reason.append(" Duplicate_Profile");
                            }
                            if (check[2]) {
                                reason.append(" Fake_Profile");
                            }
                        }
                    });

                    builder.setPositiveButton("DELETE", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, final int whichButton) {
                            DeleteTask deleteTask = new DeleteTask();
                            // Each token starts with a space, so rsn is empty only when no box is
                            // ticked.
                            rsn = "" + reason;
                            // With no reason the toast is shown and no request is sent; the
                            // builder's buttons still close the dialog after the click, so the
                            // user opens it again to choose.
                            if (rsn.equalsIgnoreCase("")) {
                                Toast.makeText(ProfileActivity2.this, "Please Select reason to delete the profile", Toast.LENGTH_SHORT).show();
                            } else {
                                // The positions of these 30 arguments must match the arg indexes
                                // in DeleteTask.doInBackground, from 0 for the URL to 28 for the
                                // reason and 29 for dby.
                                deleteTask.execute("http://profiles.example/Service/newDeleteProfileServletVolunteer", name1, age1, gender1, height1, education1, mi1, fname1, mname1, gname1, ori1, curr1, bro1, sis1, area1, village1, taluka1, district1, state1, fathersno1, userid1, pwd1, secans1, dob1, imagename1,bytearrayinstring,status1,entrydate1,rsn,dby);
                                dialog.dismiss();
                            }
                        }
                    });
                    builder.setNegativeButton("Cancel", null);
                    AlertDialog dialog = builder.create();
                    dialog.show();
                    // With cancelable off, Back and taps outside do not close the dialog; only
                    // Cancel or DELETE do.
                    dialog.setCancelable(false);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
    }

    /**
     * Copies the lookup keys and the "UserDataSingle" entries into the fields DeleteTask sends,
     * then fills every text view and both image views. It runs only after LoadProfileTask has
     * committed the fetched record, and it shows whatever values are in that store at the time.
     */
    public void LoadElements(){
        try {
            SharedPreferences sharedPreferences = getSharedPreferences("UserDataSingle", MODE_PRIVATE);

            // Name, age, education, district and state come from the lookup keys, not from the
            // fetched record, so the delete request repeats exactly what was searched for.
            name1 = name;
            age1 = age;
            gender1 = sharedPreferences.getString("gender", null);
            height1 = sharedPreferences.getString("height", null);

            education1 = education;

            mi1 = sharedPreferences.getString("mi", null);
            fname1 = sharedPreferences.getString("fname", null);
            mname1 = sharedPreferences.getString("mname", null);
            gname1 = sharedPreferences.getString("gname", null);
            ori1 = sharedPreferences.getString("ori", null);
            curr1 = sharedPreferences.getString("curr", null);
            bro1 = sharedPreferences.getString("bro", null);
            sis1 = sharedPreferences.getString("sis", null);
            area1 = sharedPreferences.getString("area", null);
            village1 = sharedPreferences.getString("village", null);
            taluka1 = sharedPreferences.getString("taluka", null);
            district1 = district;
            state1 = state;
            fathersno1 = sharedPreferences.getString("fathersno", null);
            userid1 = sharedPreferences.getString("userid", null);
            dob1 = sharedPreferences.getString("dob", null);
            imagename1 = sharedPreferences.getString("imagename", null);
            status1=sharedPreferences.getString("status",null);
            entrydate1=sharedPreferences.getString("entrydate",null);
            // The Base64 text is kept as received so DeleteTask can post it back without
            // re-encoding the bitmap.
            bytearrayinstring= sharedPreferences.getString("image", null);

            userName.setText(name);
            userDob.setText("Date Of Birth : " + sharedPreferences.getString("dob", null));
            userEducation.setText("Education : " + education);
            userDistrict.setText("District - " + district);
            userState.setText("State - " + state);
            userAge.setText("Age : " + age);
            userHeight.setText("Height : " + sharedPreferences.getString("height", null));
            userGender.setText("Gender - " + sharedPreferences.getString("gender", null));
            usermi.setText("Monthly Income - " + sharedPreferences.getString("mi", null));
            userFathersName.setText("Fathers Name - " + sharedPreferences.getString("fname", null));
            userMothersName.setText("Mothers Name - " + sharedPreferences.getString("mname", null));
            userGrandFathersName.setText("Grand Fathers Name - " + sharedPreferences.getString("gname", null));
            userOriginalPlace.setText("Original residential Place - " + sharedPreferences.getString("ori", null));
            userCurrentPlace.setText("Current residential Place - " + sharedPreferences.getString("curr", null));
            userBrothers.setText("Number Of Brothers - " + sharedPreferences.getString("bro", null));
            userSisters.setText("Number Of Sisters - " + sharedPreferences.getString("sis", null));
            userArea.setText("Area - " + sharedPreferences.getString("area", null));
            userVillage.setText("Village - " + sharedPreferences.getString("village", null));
            userTaluka.setText("Taluka - " + sharedPreferences.getString("taluka", null));
            userContactNumber.setText("Contact Number - " + sharedPreferences.getString("fathersno", null));

            String imageString = sharedPreferences.getString("image", null);
            Log.i("imageString...", imageString);
            // Base64.DEFAULT accepts the standard alphabet with line breaks; if the bytes are not
            // a readable image, decodeByteArray returns null and both image views show no picture.
            byte[] totalDecodedByte = Base64.decode(imageString, Base64.DEFAULT);
            Bitmap imgBitmap = BitmapFactory.decodeByteArray(totalDecodedByte, 0, totalDecodedByte.length);
            imgBig.setImageBitmap(imgBitmap);
            profile_image.setImageBitmap(imgBitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    //for fetching logged user or profile to be delete
    class LoadProfileTask extends AsyncTask<String, Void, String> {
        /**
         * Created on the UI thread in onPreExecute and dismissed in onPostExecute, so it covers
         * the whole request.
         */
        ProgressDialog pdg = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pdg = new ProgressDialog(ProfileActivity2.this);
            pdg.setMessage("Loading Profile");
            pdg.show();
            pdg.setCancelable(false);
        }

        @Override
        protected String doInBackground(String... arg) {
            // arg must hold six strings in the order passed from onCreate: URL, name, age,
            // education, district, state.
            String url = arg[0];
            String name = arg[1];
            String age = arg[2];
            String education = arg[3];
            String district = arg[4];
            String state = arg[5];
            // Stays empty on a non-200 response or any exception, which makes the JSON parse in
            // onPostExecute throw and leaves the screen unchanged without a toast.
            String result = "";

            try {
                URL u = new URL(url);
                HttpURLConnection c = (HttpURLConnection) u.openConnection();
                c.setRequestMethod("POST");
                StringBuilder s = new StringBuilder();
                // Builds an application/x-www-form-urlencoded body; URLEncoder turns a space into
                // '+', so a name "A B" is sent as name=A+B. A null value makes encode throw, which
                // ends the request through the catch.
                s.append(URLEncoder.encode("name", "UTF-8") + "=" + URLEncoder.encode(arg[1], "UTF-8"));
                s.append("&");
                s.append(URLEncoder.encode("age", "UTF-8") + "=" + URLEncoder.encode(arg[2], "UTF-8"));
                s.append("&");
                s.append(URLEncoder.encode("education", "UTF-8") + "=" + URLEncoder.encode(arg[3], "UTF-8"));
                s.append("&");
                s.append(URLEncoder.encode("district", "UTF-8") + "=" + URLEncoder.encode(arg[4], "UTF-8"));
                s.append("&");
                s.append(URLEncoder.encode("state", "UTF-8") + "=" + URLEncoder.encode(arg[5], "UTF-8"));

                Log.e("URL: ", s.toString());

                // setDoOutput must be set before getOutputStream, or the connection will not
                // accept a request body.
                c.setDoInput(true);
                c.setDoOutput(true);
                OutputStream os = c.getOutputStream();
                PrintStream stream = new PrintStream(os);
                stream.print(s.toString());
                stream.flush();
                stream.close();
                c.connect();

                // Only HTTP 200 is read; any other status leaves result empty, with the same
                // effect as a network failure.
                int response = c.getResponseCode();
                if (response == HttpURLConnection.HTTP_OK) {
                    InputStream in = c.getInputStream();
                    InputStreamReader inputStream = new InputStreamReader(in);
                    BufferedReader bufferedReader = new BufferedReader(inputStream);
                    String inputLine = "";
                    // readLine drops line endings, so the lines are joined with no separator,
                    // which leaves a JSON reply intact.
                    while (true) {
                        inputLine = bufferedReader.readLine();
                        if (inputLine == null)
                            break;
                        result = result + inputLine;
                    }
                    bufferedReader.close();
                    c.disconnect();
                }
            } catch (Exception e) {
                Log.e(" ProfileSingle Error: ", e.toString());
            }
            return result;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // The progress dialog is dismissed before parsing so it closes whether or not the
            // reply is usable.
            pdg.dismiss();
            // the response carries the password and security answer, so only its size is logged
            Log.e("result: ", "length " + s.length());
            try {
                JSONObject jsonObject = new JSONObject(s);
                // getString throws if "result" is missing, which ends in the catch below; the
                // check is case-insensitive, so "SUCCESS" also passes.
                String result = jsonObject.getString("result");

                if (result.equalsIgnoreCase("success")) {

                    JSONArray jsonArray = jsonObject.getJSONArray("data");

                    // Every record is written to the same keys, so with several records the last
                    // one wins; with an empty array nothing is written.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject record = jsonArray.getJSONObject(i);

                        SharedPreferences sharedPreferences1 = getSharedPreferences("UserDataSingle", MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPreferences1.edit();
                        editor.putString("dob", record.getString("dob"));
                        editor.putString("height", record.getString("height"));
                        editor.putString("gender", record.getString("gender"));
                        editor.putString("mi", record.getString("mi"));
                        editor.putString("fname", record.getString("fname"));
                        editor.putString("mname", record.getString("mname"));
                        editor.putString("gname", record.getString("gname"));
                        editor.putString("ori", record.getString("ori"));
                        editor.putString("curr", record.getString("curr"));
                        editor.putString("bro", record.getString("bro"));
                        editor.putString("sis", record.getString("sis"));
                        editor.putString("area", record.getString("area"));
                        editor.putString("village", record.getString("village"));
                        editor.putString("taluka", record.getString("taluka"));
                        editor.putString("fathersno", record.getString("fathersno"));
                        editor.putString("image", record.getString("image"));
                        editor.putString("userid", record.getString("userid"));
                        // The password and security answer are kept only in fields, not in the
                        // preferences store, so they last for this activity instance only.
                        pwd1 = record.getString("pwd");
                        secans1 = record.getString("secans");
                        editor.putString("imagename", record.getString("imagename"));
                        editor.putString("status", record.getString("status"));
                        editor.putString("entrydate", record.getString("entrydate"));
                        // commit writes synchronously, so LoadElements, called right after, reads
                        // the values just stored.
                        editor.commit();
                        Log.i("Our Image",record.getString("image"));
                    }
                    // Runs even when the data array was empty, in which case the views show
                    // whatever an earlier load left in "UserDataSingle".
                    LoadElements();

                } else {
                    Toast.makeText(ProfileActivity2.this, "Failed to Load Profile, Retry", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //for deleting the user profile
    class DeleteTask extends AsyncTask<String, Void, String> {
        /**
         * Same lifecycle as in LoadProfileTask: shown before the request and dismissed once a
         * reply or an empty result arrives.
         */
        ProgressDialog pdg = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pdg = new ProgressDialog(ProfileActivity2.this);
            pdg.setMessage("Deleting profile ...");
            pdg.show();
            pdg.setCancelable(false);
        }

        @Override
        protected String doInBackground(String... arg) {

            // Index map for the 30 arguments from the DELETE button; moving one call argument
            // without moving its index here sends a value under the wrong form key.
            String url = arg[0];
            String name = arg[1];
            String age = arg[2];
            String gender = arg[3];
            String height = arg[4];
            String education = arg[5];
            String mi = arg[6];
            String fname = arg[7];
            String mname = arg[8];
            String gname = arg[9];
            String ori = arg[10];
            String curr = arg[11];
            String bro = arg[12];
            String sis = arg[13];
            String area = arg[14];
            String village = arg[15];
            String taluka = arg[16];
            String district = arg[17];
            String state = arg[18];
            String fathersno = arg[19];
            String userid = arg[20];
            String pwd = arg[21];
            String secans = arg[22];
            String dob = arg[23];
            String imagename = arg[24];
            String image=arg[25];
            String status=arg[26];
            String entrydate=arg[27];
            String reason=arg[28];
            String dby=arg[29];

            // Empty unless the server answers 200, which onPostExecute reads as a failed delete.
            String result = "";

            try {
                URL u = new URL(url);
                HttpURLConnection c = (HttpURLConnection) u.openConnection();
                c.setRequestMethod("POST");
                StringBuilder s = new StringBuilder();
                // Every field, the password and security answer included, is form-encoded in the
                // same name=value&name=value layout; any null argument throws here and no request
                // is sent.
                s.append(URLEncoder.encode("name", "UTF-8") + "=" + URLEncoder.encode(arg[1], "UTF-8"));
                s.append("&");
                s.append(URLEncoder.encode("age", "UTF-8") + "=" + URLEncoder.encode(arg[2], "UTF-8"));
                s.append("&");
                s.append(URLEncoder.encode("gender", "UTF-8") + "=" + URLEncoder.encode(arg[3], "UTF-8"));
                s.append("&");
                s.append(URLEncoder.encode("height", "UTF-8") + "=" + URLEncoder.encode(arg[4], "UTF-8"));
                s.append("&");
                s.append(URLEncoder.encode("education", "UTF-8") + "=" + URLEncoder.encode(arg[5], "UTF-8"));
                s.append("&");
                s.append(URLEncoder.encode("mi", "UTF-8") + "=" + URLEncoder.encode(arg[6], "UTF-8"));
                s.append("&");
                s.append(URLEncoder.encode("fname", "UTF-8") + "=" + URLEncoder.encode(arg[7], "UTF-8"));
                s.append("&");
                s.append(URLEncoder.encode("mname", "UTF-8") + "=" + URLEncoder.encode(arg[8], "UTF-8"));
                s.append("&");
                s.append(URLEncoder.encode("gname", "UTF-8") + "=" + URLEncoder.encode(arg[9], "UTF-8"));
                s.append("&");
                s.append(URLEncoder.encode("ori", "UTF-8") + "=" + URLEncoder.encode(arg[10], "UTF-8"));
                s.append("&");
                s.append(URLEncoder.encode("curr", "UTF-8") + "=" + URLEncoder.encode(arg[11], "UTF-8"));
                s.append("&");
                s.append(URLEncoder.encode("bro", "UTF-8") + "=" + URLEncoder.encode(arg[12], "UTF-8"));
                s.append("&");
                s.append(URLEncoder.encode("sis", "UTF-8") + "=" + URLEncoder.encode(arg[13], "UTF-8"));
                s.append("&");
                s.append(URLEncoder.encode("area", "UTF-8") + "=" + URLEncoder.encode(arg[14], "UTF-8"));
                s.append("&");
                s.append(URLEncoder.encode("village", "UTF-8") + "=" + URLEncoder.encode(arg[15], "UTF-8"));
                s.append("&");
                s.append(URLEncoder.encode("taluka", "UTF-8") + "=" + URLEncoder.encode(arg[16], "UTF-8"));
                s.append("&");
                s.append(URLEncoder.encode("district", "UTF-8") + "=" + URLEncoder.encode(arg[17], "UTF-8"));
                s.append("&");
                s.append(URLEncoder.encode("state", "UTF-8") + "=" + URLEncoder.encode(arg[18], "UTF-8"));
                s.append("&");
                s.append(URLEncoder.encode("fathersno", "UTF-8") + "=" + URLEncoder.encode(arg[19], "UTF-8"));
                s.append("&");
                s.append(URLEncoder.encode("userid", "UTF-8") + "=" + URLEncoder.encode(arg[20], "UTF-8"));
                s.append("&");
                s.append(URLEncoder.encode("pwd", "UTF-8") + "=" + URLEncoder.encode(arg[21], "UTF-8"));
                s.append("&");
                s.append(URLEncoder.encode("secans", "UTF-8") + "=" + URLEncoder.encode(arg[22], "UTF-8"));
                s.append("&");
                s.append(URLEncoder.encode("dob", "UTF-8") + "=" + URLEncoder.encode(arg[23], "UTF-8"));
                s.append("&");
                s.append(URLEncoder.encode("imagename", "UTF-8") + "=" + URLEncoder.encode(arg[24], "UTF-8"));
                s.append("&");
                s.append(URLEncoder.encode("image", "UTF-8") + "=" + URLEncoder.encode(arg[25], "UTF-8"));
                s.append("&");
                s.append(URLEncoder.encode("status", "UTF-8") + "=" + URLEncoder.encode(arg[26], "UTF-8"));
                s.append("&");
                s.append(URLEncoder.encode("entrydate", "UTF-8") + "=" + URLEncoder.encode(arg[27], "UTF-8"));
                s.append("&");
                s.append(URLEncoder.encode("reason", "UTF-8") + "=" + URLEncoder.encode(arg[28], "UTF-8"));
                s.append("&");
                s.append(URLEncoder.encode("dby", "UTF-8") + "=" + URLEncoder.encode(arg[29], "UTF-8"));

                // the request body carries the password and security answer, so only the url is logged
                Log.e("URL: ", url);
                c.setDoInput(true);
                c.setDoOutput(true);
                OutputStream os = c.getOutputStream();
                PrintStream stream = new PrintStream(os);
                stream.print(s.toString());
                stream.flush();
                stream.close();
                c.connect();

                int response = c.getResponseCode();
                // As in the load task, only status 200 yields a body; other statuses leave result
                // empty.
                if (response == HttpURLConnection.HTTP_OK) {
                    InputStream in = c.getInputStream();
                    InputStreamReader inputStream = new InputStreamReader(in);
                    BufferedReader bufferedReader = new BufferedReader(inputStream);
                    String inputLine = "";
                    while (true) {
                        inputLine = bufferedReader.readLine();
                        if (inputLine == null)
                            break;
                        result = result + inputLine;
                    }
                    bufferedReader.close();
                    c.disconnect();
                }

            } catch (Exception e) {
                Log.e("Delete Profile Error: ", e.toString());
            }
            return result;
        }


        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            pdg.dismiss();
            Log.e("result: ", s);
            // Stays false unless the reply is JSON whose "result" equals "success" in any case; an
            // empty reply makes the JSONObject constructor throw and lands here as false.
            boolean deleted = false;
            try {
                deleted = new JSONObject(s).getString("result").equalsIgnoreCase("success");
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!deleted) {
                Toast.makeText(ProfileActivity2.this, "Profile Delete Unsuccessful, Retry", Toast.LENGTH_LONG).show();
                return;
            }
            // Names the profile from name1, the lookup name copied in LoadElements.
            Toast toast = Toast.makeText(ProfileActivity2.this, "Profile, " + name1 + " deleted, Click on refresh data button", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
            toast.show();

            // Only the on-screen text is reset to the bare labels; the preferences and the fields
            // ending in 1 keep their values, so pressing DELETE again resends the same profile.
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

            String imageString = "";
            Log.i("imageString...", imageString);
            // Decoding an empty string gives a zero-length array, decodeByteArray returns null for
            // it, and passing null clears both image views.
            byte[] totalDecodedByte = Base64.decode(imageString, Base64.DEFAULT);
            Bitmap imgBitmap = BitmapFactory.decodeByteArray(totalDecodedByte, 0, totalDecodedByte.length);
            imgBig.setImageBitmap(imgBitmap);
            profile_image.setImageBitmap(imgBitmap);
        }
    }

}
