/*
 * Runs the app's landing screen. On creation it binds the layout, starts the banner and rewarded
 * video ads, checks the notice feed's version and queues seven independent Volley GET requests;
 * each response fills one hidden counter view and then makes it visible. The village, taluka,
 * district and state responses also leave sorted distinct name arrays in fields, which the show...
 * methods later list in dialogs, so those dialogs reflect whatever has arrived by the time of a
 * tap. The admin and volunteer login dialogs send credentials as query parameters, and
 * parseJsonFeed or parseJsonFeed2 saves the returned user data before opening the role's activity.
 */
package com.fennevik.mats.mats;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Cache;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.fennevik.mats.Fragment.NetworkDialogVolunteers;
import com.fennevik.mats.app.AppController;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds view references and the results of the startup requests as plain fields. Volley listeners
 * and AsyncTask onPostExecute both run on the main thread, so these fields are read and written
 * without synchronization.
 */
public class FrontActivity extends AppCompatActivity {
    private static int RESULT_LOAD_IMAGE = 1 ;
    LinearLayout epll,mpll,buttvillage,butttaluka,buttdistrict,buttstate,ball,llmpro,llfpro,opll,lldob,llenterbio;
    TextView eptv,mptv,batv,optv,mpro,fpro,tvvillages,tvfemaleprofiles,tvmaleprofiles,tvtaluka,tvdistrict,tvstate;
    /**
     * Endpoints for the seven startup counters: 1 and 2 feed numberOfMales and numberOfFemales, 3
     * to 6 feed the village, taluka, district and state lists, and 7 feeds
     * numberOfEducationDetails.
     */
    String URL_FEED1 = "http://matrimony-service.example/Nikaah_Service/GetAllDistinctMale";
    String URL_FEED2 = "http://matrimony-service.example/Nikaah_Service/GetAllDistinctFemale";
    String URL_FEED3 = "http://matrimony-service.example/Nikaah_Service/GetAllDistinctVillages";
    String URL_FEED4 = "http://matrimony-service.example/Nikaah_Service/GetAllDistinctTaluka";
    String URL_FEED5 = "http://matrimony-service.example/Nikaah_Service/GetAllDistinctDistrict";
    String URL_FEED6 = "http://matrimony-service.example/Nikaah_Service/GetAllDistinctState";
    String URL_FEED7 = "http://matrimony-service.example/Nikaah_Service/GetAllDetailEducation";
    /**
     * Assigned in onCreate before any lifecycle forwarding can happen, and then driven by
     * onResume, onPause and onDestroy below.
     */
    private RewardedVideoAd mRewardedVideoAd;

    /**
     * Banner whose listener sets it visible once an ad has loaded; the other banner callbacks
     * change nothing.
     */
    private AdView mAdView;
    Bitmap bmp, orientedBitmap;
    byte[] image;
    String bytearrayinstring;
    ByteArrayOutputStream outputStream;
    Spinner spHeight,spEdu,height;
    DatePicker picker;




    Button btnVillages,btnTaluka,btnDistrict,btnStates,AdminLogin,VolunteersLogin,btnFemales,btnMales,buttonLogin,mdhindi,mdenglish,
            buttonNewUser,buttonVList,buttonAdmin,buttonVolunteers,buttonContact,buttonUpdates,buttonMatsDemo,buttonForgotPassword;
    RadioButton rdbmale,rdbfemale;
    TextView txtVillages,txtMales,txtFemales,txtTalukas,txtDistricts,txtStates;
    /**
     * Progress dialog shared by both login dialogs. Each login click that misses the cache puts a
     * new instance here, and the response or error listener dismisses whichever instance the field
     * holds at that moment.
     */
    ProgressDialog pdg = null;
    private static TextView login;
    /**
     * talukaNames, districtNames and stateNames start as empty arrays, so their dialogs show a
     * count of 0 and no items until the matching response has arrived.
     */
    String[] villageNames,talukaNames = new String[0],districtNames = new String[0],stateNames = new String[0];
    /**
     * Per-category education counts taken from the education feed. length is written only by
     * numberOfVillages and read only by showVillages for its title.
     */
    int ap,bap,cp,ep,isp,lp,mp,op,pp,sp,tp,length;
    ImageButton imageButton;
    ImageView img;

    private static FragmentManager fragmentManager;
    private static View view;
    private static EditText userid;
    private static EditText fullName,gname,fname,mname,cpwd,
            mobileNumber,location,village,taluka,district,state,bro,sis,mi,ori,
            secans, confirmPassword,password,pwd;
    private static Button  signUpButton, dobButton;
    private static CheckBox terms_conditions;
    private static EditText dob,age,education,curr;
    private static EditText area;


    /**
     * Sets up the screen in a fixed order. Views are bound and the counters hidden before any
     * request is queued, so an early response always finds its TextView. Then the ads start, the
     * version check and the seven count requests go out, and the click listeners are attached
     * last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.front_page);
        setTheme(R.style.redtheme);
        // Window.setStatusBarColor exists only from API 21, hence the version guard; older devices
        // keep the theme's status bar colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            Window window = this.getWindow();
            window.setStatusBarColor(this.getResources().getColor(R.color.colorPrimaryDark));
        }
        fragmentManager = getSupportFragmentManager();
        tvvillages = (TextView) findViewById(R.id.villages);
        tvtaluka = (TextView) findViewById(R.id.taluka);
        tvdistrict = (TextView) findViewById(R.id.district);
        tvstate = (TextView) findViewById(R.id.state);
        eptv = (TextView) findViewById(R.id.eptv);
        mptv = (TextView) findViewById(R.id.mptv);
        batv = (TextView) findViewById(R.id.batv);
        optv = (TextView) findViewById(R.id.optv);
        mpro = (TextView) findViewById(R.id.mpro);
        fpro = (TextView) findViewById(R.id.fpro);
        // Counters stay hidden until their own request succeeds, so a failed or non-success
        // response leaves a view hidden instead of showing an empty or stale number.
        eptv.setVisibility(View.GONE);
        mptv.setVisibility(View.GONE);
        batv.setVisibility(View.GONE);
        optv.setVisibility(View.GONE);
        mpro.setVisibility(View.GONE);
        fpro.setVisibility(View.GONE);
        tvvillages.setVisibility(View.GONE);
        tvtaluka.setVisibility(View.GONE);
        tvdistrict.setVisibility(View.GONE);
        tvstate.setVisibility(View.GONE);
        buttvillage = (LinearLayout) findViewById(R.id.buttSeeList);
        butttaluka = (LinearLayout) findViewById(R.id.buttTalukaList);
        buttdistrict = (LinearLayout) findViewById(R.id.buttDistrictList);
        buttstate = (LinearLayout) findViewById(R.id.buttStatesList);
        epll = (LinearLayout) findViewById(R.id.epll);
        mpll = (LinearLayout) findViewById(R.id.mpll);
        ball = (LinearLayout) findViewById(R.id.ball);
        opll = (LinearLayout) findViewById(R.id.opll);
        llmpro = (LinearLayout) findViewById(R.id.llmaleprofiles);
        llfpro = (LinearLayout) findViewById(R.id.llfemaleprofiles);
        llenterbio = (LinearLayout) findViewById(R.id.llenterbio);

        buttonNewUser = (Button) findViewById(R.id.buttonNewUser);
        buttonLogin = (Button) findViewById(R.id.buttonLogin);
        buttonVList = (Button) findViewById(R.id.buttonVList);
        buttonAdmin = (Button) findViewById(R.id.buttonAdmin);
        buttonVolunteers = (Button) findViewById(R.id.buttonVolunteers);
        buttonUpdates = (Button) findViewById(R.id.buttonUpdates);
        buttonContact = (Button) findViewById(R.id.buttonContact);
        buttonMatsDemo = (Button) findViewById(R.id.buttonMatsDemo);
        mdhindi = (Button) findViewById(R.id.buttonNewUserk);
        mdenglish = (Button) findViewById(R.id.buttonLogink);




        // Requests a banner ad with a default AdRequest; the listener below reacts only to a
        // successful load.
        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
        .build();
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Visibility is switched on only here, so a failed load leaves the banner as the
                // layout defines it.
                mAdView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int i) {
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
        mAdView.loadAd(adRequest);

        // Use an activity context to get the rewarded video instance.
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");

        // The rewarded instance is fetched after the ads SDK initialization call, so it belongs to
        // the initialized SDK.
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        // The video is shown as soon as it finishes loading. Every other callback, onRewarded
        // included, is empty, so no reward is recorded or granted here.
        mRewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                showRewardedVideo();
            }

            @Override
            public void onRewardedVideoAdOpened() {

            }

            @Override
            public void onRewardedVideoStarted() {

            }

            @Override
            public void onRewardedVideoAdClosed() {

            }

            @Override
            public void onRewarded(RewardItem rewardItem) {
            }

            @Override
            public void onRewardedVideoAdLeftApplication() {

            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int i) {

            }

            @Override
            public void onRewardedVideoCompleted() {

            }
        });

        // Starts the rewarded load; the actual show normally comes from onRewardedVideoAdLoaded
        // once loading completes.
        loadRewardedVideoAd();

        // Launch-time version check. It stays silent unless the served version differs from 2.2 or
        // the server answers with a fail result.
        new NoticeCheckTask().execute("http://matrimony-service.example/Nikaah_Service/GetAllNoticeboard");

        // The offline dialog only informs the user. The count requests below are still queued
        // either way and, without a network, end in their error listeners.
        checkNet();
        // Each call queues its own request independently. Responses may arrive in any order, and
        // each updates only its own counter view and field.
        numberOfMales();
        numberOfFemales();
        numberOfVillages();
        numberOfTalukas();
        numberOfDistricts();
        numberOfStates();
        numberOfEducationDetails();

        // Each tile below opens an activity through an intent with no extras, so the target
        // activity decides on its own what to load.
        llenterbio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(FrontActivity.this,SignUpActivity.class);
                startActivity(in);
            }
        });

        epll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(FrontActivity.this,ProfileLoadActivityEP.class);
                startActivity(in);
            }
        });

        mpll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(FrontActivity.this,ProfileLoadActivityMP.class);
                startActivity(in);
            }
        });

        ball.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(FrontActivity.this,ProfileLoadActivityBP.class);
                startActivity(in);
            }
        });

        opll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(FrontActivity.this,ProfileLoadActivityOP.class);
                startActivity(in);
            }
        });

        llmpro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(FrontActivity.this,ProfileLoadActivityAllMale.class);
                startActivity(in);
            }
        });

        llfpro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(FrontActivity.this,ProfileLoadActivityAllFemale.class);
                startActivity(in);
            }
        });

        // The login button opens MainActivity; the admin and volunteer logins are handled through
        // dialogs instead.
        buttonLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(FrontActivity.this,MainActivity.class);
                startActivity(in);
            }
        });

        // The volunteer list is shown in a dialog fragment tagged ProgressDialog, which does its
        // own loading.
        buttonVList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NetworkDialogVolunteers progress = new NetworkDialogVolunteers();
                progress.show(getSupportFragmentManager(), "ProgressDialog");
            }
        });

        buttonVolunteers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showVolunteersLoginDialog();
            }
        });

        buttonAdmin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAdminLoginDialog();
            }
        });

        buttonContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showContactus();
            }
        });

        buttonUpdates.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showUpdates();
            }
        });

        buttonNewUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showNewUser();
            }
        });

        // Opens a demo video link with ACTION_VIEW, so the system picks a browser or video app;
        // the two demo buttons differ only in the link they open.
        mdhindi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://youtu.be/LFC5TTTKBwk"));
                startActivity(i);
                Log.i("Video", "Video Playing....");
            }
        });

        mdenglish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://youtu.be/csYHGexpE40"));
                startActivity(i);
                Log.i("Video", "Video Playing....");
            }
        });

        // The four list dialogs read the name arrays filled by the count responses, so what they
        // show depends on which responses have landed before the tap.
        buttvillage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showVillages();
            }
        });

        butttaluka.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTalukas();
            }
        });

        buttdistrict.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDistricts();
            }
        });

        buttstate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showStates();
            }
        });
    }

    /**
     * Public with a single View parameter, the signature an android:onClick layout attribute
     * needs. It starts the cropper library's image chooser, whose result returns through
     * onActivityResult with PICK_IMAGE_CHOOSER_REQUEST_CODE.
     */
    public void onSelectImageClick(View view) {
        CropImage.startPickImageActivity(this);
    }

    /**
     * Handles two request codes in turn. A picker result starts cropping, possibly after a
     * permission round trip, and a crop result puts the cropped image into the preview ImageView;
     * other codes and cancelled picks fall through untouched.
     */
    @Override
    @SuppressLint("NewApi")
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == CropImage.PICK_IMAGE_CHOOSER_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            Uri imageUri = CropImage.getPickImageResultUri(this, data);

            // When the chosen URI needs storage permission, the URI is parked in mCropImageUri
            // before the prompt so onRequestPermissionsResult can resume cropping from it; without
            // that field the picked image would be lost across the prompt.
            if (CropImage.isReadExternalStoragePermissionsRequired(this, imageUri)) {

                // request permissions and handle the result in onRequestPermissionsResult()
                mCropImageUri = imageUri;
                // Request code 0 is used, and onRequestPermissionsResult does not look at the
                // code, so any permission result delivered to this activity takes the crop path.
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 0);
            } else {
                // no permissions required or already granted, can start crop image activity
                startCropImageActivity(imageUri);
            }
        }

        // handle result of CropImageActivity
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            // getActivityResult reads the crop outcome from the returned intent; its URI is used
            // only when the result code is RESULT_OK.
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                ((ImageView) findViewById(R.id.quick_start_cropped_image2)).setImageURI(result.getUri());
            }
        }
    }

    /**
     * Resumes the deferred crop only when a URI was parked and the first permission was granted.
     * An empty grantResults array, which occurs when the prompt is interrupted, counts as a
     * refusal and shows the cancel toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        if (mCropImageUri != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startCropImageActivity(mCropImageUri);
        } else {
            Toast.makeText(this, "Cancelling, required permissions are not granted", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * URI waiting for the storage permission. onActivityResult sets it and
     * onRequestPermissionsResult reads it; it is not cleared afterwards.
     */
    private Uri mCropImageUri;

    /**
     * Configures the crop screen with guidelines, multi-touch zoom, a 3:3 square frame and
     * RESIZE_EXACT at 1000 by 1000. A 1500 by 1500 crop from a large photo is therefore returned
     * scaled to exactly 1000 by 1000 pixels.
     */
    private void startCropImageActivity(Uri imageUri) {
        CropImage.activity(imageUri)
                .setGuidelines(CropImageView.Guidelines.ON)
                .setMultiTouchEnabled(true).setAspectRatio(3,3).setRequestedSize(1000,1000, CropImageView.RequestSizeOptions.RESIZE_EXACT)
                .start(this);
    }

    /**
     * Handles the admin login reply. A result of success, in any letter case, copies name, userid,
     * pwd and desg from the data object into the UserDataAdmin preferences and opens the admin
     * activity. A fail result shows a toast, and any other result does nothing.
     */
    private void parseJsonFeed(JSONObject response) {

        try {
            String status = response.getString("result");
            Log.d("Result ", status);

            if (status.equalsIgnoreCase("success")) {
                SharedPreferences pref;
                SharedPreferences.Editor editor;
                // The values are written with commit, which is synchronous, so they are stored
                // before the next activity starts. A missing key in data throws before commit is
                // reached, so nothing partial is saved and no activity opens.
                pref = getSharedPreferences("UserDataAdmin", MODE_PRIVATE);
                editor = pref.edit();
                JSONObject j;
                j = response.getJSONObject("data");
                editor.putString("name", j.getString("name"));
                editor.putString("userid", j.getString("userid"));
                editor.putString("pwd", j.getString("pwd"));
                editor.putString("desg", j.getString("desg"));
                editor.commit();
                Intent intnet = new Intent(FrontActivity.this, AdminSupportDeskActivity.class);
                startActivity(intnet);
            }
            else if (status.equalsIgnoreCase("fail")) {
                Toast t = Toast.makeText(this, "You Are not Registered with us", Toast.LENGTH_LONG);
                // CENTER_VERTICAL with zero offsets places the toast in the vertical middle of the
                // screen.
                t.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                t.show();

            }
        } catch (Exception e) {
            // A missing result key or a malformed data object ends here; the error is only
            // printed, so the user gets no feedback.
            e.printStackTrace();
        }
    }

    /**
     * Same flow as parseJsonFeed, but it stores into UserDataVolunteer and opens
     * VolunteersActivity. The separate preference file means a volunteer login never overwrites
     * saved admin data, and the reverse holds too.
     */
    private void parseJsonFeed2(JSONObject response) {

        try {
            String status = response.getString("result");
            Log.d("Result ", status);

            if (status.equalsIgnoreCase("success")) {
                SharedPreferences pref;
                SharedPreferences.Editor editor;
                pref = getSharedPreferences("UserDataVolunteer", MODE_PRIVATE);
                editor = pref.edit();
                JSONObject j;
                j = response.getJSONObject("data");
                editor.putString("name", j.getString("name"));
                editor.putString("userid", j.getString("userid"));
                editor.putString("pwd", j.getString("pwd"));
                editor.putString("desg", j.getString("desg"));
                editor.commit();
                Intent intnet = new Intent(FrontActivity.this, VolunteersActivity.class);
                startActivity(intnet);
            }
            else if (status.equalsIgnoreCase("fail")) {
                Toast t = Toast.makeText(this, "You Are not Registered with us", Toast.LENGTH_LONG);
                t.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                t.show();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the male profile count. On a success result it walks the data array and writes each
     * element's count into mpro, so the last element stays on screen; data [{count:12},{count:15}]
     * shows 15. An empty array leaves mpro hidden.
     */
    public void numberOfMales()
    {
        JsonObjectRequest jsonObjectRequest1 = new JsonObjectRequest(Request.Method.GET, URL_FEED1, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.e("REsponseee", response.toString());
                // Any non-success result, or a JSON error such as a missing count key, leaves the
                // counter hidden; exceptions are only printed.
                if (response != null)
                {
                    try {
                        String status = response.getString("result");

                        Log.d("Result ", status);

                        if (status.equalsIgnoreCase("success")) {


                            JSONArray arr = response.getJSONArray("data");
                            String[] items = new String[arr.length()];
                            for (int i = 0; i<arr.length(); i++) {
                                JSONObject j = (JSONObject)arr.get(i);

                                items[i] = j.getString("count");
                                mpro.setText(items[i]+"");
                                mpro.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        }, new Response.ErrorListener() {
            // Errors are only logged, and the counter view stays hidden.
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("Volley ", "Error " + error.getMessage());
                Log.e("Error Stacktrace ","Error ->" + error.getStackTrace());
                Log.i("RM", "error", error);
                NetworkResponse response = error.networkResponse;
                if (error instanceof ServerError && response != null) {
                    try {
                        Log.d("Server Error","server error");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (response != null && response.data != null) {
                    Log.d("Error", " " + new String(response.data));
                }
                // The TimeoutError and NoConnectionError test has to come before the NetworkError
                // branch. NoConnectionError is a subclass of NetworkError and would otherwise be
                // logged under the NetworkError tag.
                if (error instanceof TimeoutError || error instanceof NoConnectionError){
                    Log.d("*** ","TimeoutError");
                }else if ( error instanceof AuthFailureError){
                    Log.d("*** ","AuthFailureError");
                }else if ( error instanceof ServerError){
                    Log.d("*** ","ServerError");
                }else if ( error instanceof NetworkError){
                    Log.d("*** ","NetworkError");
                }else if ( error instanceof ParseError){
                    Log.d("*** ","ParseError");
                }
            }
        });

        // Each attempt gets a 30000 ms timeout. retry rethrows the error it is given, so Volley
        // stops after the first failure and calls the error listener instead of trying again.
        jsonObjectRequest1.setRetryPolicy(new RetryPolicy() {
            @Override
            public int getCurrentTimeout() {
                return 30000;
            }
            @Override
            public int getCurrentRetryCount() {
                return 30000;
            }

            @Override
            public void retry(VolleyError error) throws VolleyError {
                throw error;
            }
        });
        // Queued on the application-wide request queue from AppController, which the other count
        // and login requests share.
        AppController.getInstance().addToRequestQueue(jsonObjectRequest1);
    }

    /**
     * Same flow as numberOfMales against URL_FEED2, writing into fpro; again the count of the last
     * data element is what stays shown.
     */
    public void numberOfFemales()
    {

        JsonObjectRequest jsonObjectRequest2 = new JsonObjectRequest(Request.Method.GET, URL_FEED2, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.e("REsponseee", response.toString());
                if (response != null)
                {
                    try {
                        String status = response.getString("result");

                        Log.d("Result ", status);

                        if (status.equalsIgnoreCase("success")) {


                            JSONArray arr = response.getJSONArray("data");
                            String[] items = new String[arr.length()];
                            for (int i = 0; i<arr.length(); i++) {
                                JSONObject j = (JSONObject)arr.get(i);

                                items[i] = j.getString("count");

                                fpro.setText(items[i]+"");
                                fpro.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("Volley ", "Error " + error.getMessage());
                Log.e("Error Stacktrace ","Error ->" + error.getStackTrace());
                Log.i("RM", "error", error);
                NetworkResponse response = error.networkResponse;
                if (error instanceof ServerError && response != null) {
                    try {
                        Log.d("Server Error","server error");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (response != null && response.data != null) {
                    Log.d("Error", " " + new String(response.data));
                }
                if (error instanceof TimeoutError || error instanceof NoConnectionError){
                    Log.d("*** ","TimeoutError");
                }else if ( error instanceof AuthFailureError){
                    Log.d("*** ","AuthFailureError");
                }else if ( error instanceof ServerError){
                    Log.d("*** ","ServerError");
                }else if ( error instanceof NetworkError){
                    Log.d("*** ","NetworkError");
                }else if ( error instanceof ParseError){
                    Log.d("*** ","ParseError");
                }
            }
        });

        jsonObjectRequest2.setRetryPolicy(new RetryPolicy() {
            @Override
            public int getCurrentTimeout() {
                return 30000;
            }
            @Override
            public int getCurrentRetryCount() {
                return 30000;
            }

            @Override
            public void retry(VolleyError error) throws VolleyError {
                throw error;
            }
        });
        AppController.getInstance().addToRequestQueue(jsonObjectRequest2);
    }

    /**
     * Collects the village field of every row, drops duplicates through a HashSet and sorts the
     * rest into villageNames. Its size goes to the length field for showVillages. Rows Kolhar,
     * Akola and Kolhar give [Akola, Kolhar] and a displayed count of 2.
     */
    public void numberOfVillages()
    {

        JsonObjectRequest jsonObjectRequest3 = new JsonObjectRequest(Request.Method.GET, URL_FEED3, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.e("REsponseee", response.toString());
                if (response != null)
                {
                    try {
                        String status = response.getString("result");

                        Log.d("Result ", status);

                        if (status.equalsIgnoreCase("success")) {


                            JSONArray arr = response.getJSONArray("data");
                            String[] items = new String[arr.length()];
                            for (int i = 0; i<arr.length(); i++) {
                                JSONObject j = (JSONObject)arr.get(i);

                                items[i] = j.getString("village");

                            }

                            // A HashSet keeps one copy of each exact string, so names that differ
                            // only in case or spacing count separately. The set has no order,
                            // which is why sorting is done afterwards.
                            HashSet<String> hashSet = new HashSet<String>(Arrays
                                    .asList(items));
                            String[] distinctItems = hashSet.toArray(new String[0]);

                            HashSet<String> hashSet1 = new HashSet<String>(Arrays
                                    .asList(distinctItems));
                            villageNames = hashSet1.toArray(new String[0]);
                            // The size is stored in the length field rather than a local, so
                            // showVillages can read it later; sorting afterwards does not change
                            // it.
                            length = villageNames.length;
                            // Arrays.sort uses String natural order, which compares UTF-16 code
                            // units, so every uppercase initial sorts before any lowercase one;
                            // Zira comes before akola.
                            Arrays.sort(villageNames);
                            tvvillages.setText(length+"");
                            tvvillages.setVisibility(View.VISIBLE);

                        }
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("Volley ", "Error " + error.getMessage());
                Log.e("Error Stacktrace ","Error ->" + error.getStackTrace());
                Log.i("RM", "error", error);
                NetworkResponse response = error.networkResponse;
                if (error instanceof ServerError && response != null) {
                    try {
                        Log.d("Server Error","server error");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (response != null && response.data != null) {
                    Log.d("Error", " " + new String(response.data));
                }
                if (error instanceof TimeoutError || error instanceof NoConnectionError){
                    Log.d("*** ","TimeoutError");
                }else if ( error instanceof AuthFailureError){
                    Log.d("*** ","AuthFailureError");
                }else if ( error instanceof ServerError){
                    Log.d("*** ","ServerError");
                }else if ( error instanceof NetworkError){
                    Log.d("*** ","NetworkError");
                }else if ( error instanceof ParseError){
                    Log.d("*** ","ParseError");
                }
            }
        });

        jsonObjectRequest3.setRetryPolicy(new RetryPolicy() {
            @Override
            public int getCurrentTimeout() {
                return 30000;
            }
            @Override
            public int getCurrentRetryCount() {
                return 30000;
            }

            @Override
            public void retry(VolleyError error) throws VolleyError {
                throw error;
            }
        });
        AppController.getInstance().addToRequestQueue(jsonObjectRequest3);
    }

    /**
     * Same distinct-and-sort steps as numberOfVillages, applied to the taluka field. The result
     * goes into talukaNames, and tvtaluka shows its size.
     */
    public void numberOfTalukas()
    {

        JsonObjectRequest jsonObjectRequest4 = new JsonObjectRequest(Request.Method.GET, URL_FEED4, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.e("REsponseee", response.toString());
                if (response != null)
                {
                    try {
                        String status = response.getString("result");

                        Log.d("Result ", status);

                        if (status.equalsIgnoreCase("success")) {


                            JSONArray arr = response.getJSONArray("data");
                            String[] items = new String[arr.length()];
                            for (int i = 0; i<arr.length(); i++) {
                                JSONObject j = (JSONObject)arr.get(i);

                                items[i] = j.getString("taluka");

                            }

                            HashSet<String> hashSet = new HashSet<String>(Arrays
                                    .asList(items));
                            String[] distinctItems = hashSet.toArray(new String[0]);

                            HashSet<String> hashSet1 = new HashSet<String>(Arrays
                                    .asList(distinctItems));
                            FrontActivity.this.talukaNames = hashSet1.toArray(new String[0]);
                            // This local shadows the field of the same name, so the field keeps
                            // the village count. The text below reads the array length directly.
                            int length = FrontActivity.this.talukaNames.length;
                            Arrays.sort(FrontActivity.this.talukaNames);
                            tvtaluka.setText(FrontActivity.this.talukaNames.length+"");
                            tvtaluka.setVisibility(View.VISIBLE);

                        }
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("Volley ", "Error " + error.getMessage());
                Log.e("Error Stacktrace ","Error ->" + error.getStackTrace());
                Log.i("RM", "error", error);
                NetworkResponse response = error.networkResponse;
                if (error instanceof ServerError && response != null) {
                    try {
                        Log.d("Server Error","server error");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (response != null && response.data != null) {
                    Log.d("Error", " " + new String(response.data));
                }
                if (error instanceof TimeoutError || error instanceof NoConnectionError){
                    Log.d("*** ","TimeoutError");
                }else if ( error instanceof AuthFailureError){
                    Log.d("*** ","AuthFailureError");
                }else if ( error instanceof ServerError){
                    Log.d("*** ","ServerError");
                }else if ( error instanceof NetworkError){
                    Log.d("*** ","NetworkError");
                }else if ( error instanceof ParseError){
                    Log.d("*** ","ParseError");
                }
            }
        });
        jsonObjectRequest4.setRetryPolicy(new RetryPolicy() {
            @Override
            public int getCurrentTimeout() {
                return 30000;
            }
            @Override
            public int getCurrentRetryCount() {
                return 30000;
            }

            @Override
            public void retry(VolleyError error) throws VolleyError {
                throw error;
            }
        });
        AppController.getInstance().addToRequestQueue(jsonObjectRequest4);
    }

    /**
     * Same distinct-and-sort steps applied to the district field. The result is stored in
     * districtNames and its size is shown in tvdistrict.
     */
    public void numberOfDistricts()
    {

        JsonObjectRequest jsonObjectRequest5 = new JsonObjectRequest(Request.Method.GET, URL_FEED5, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.e("REsponseee", response.toString());
                if (response != null)
                {
                    try {
                        String status = response.getString("result");

                        Log.d("Result ", status);

                        if (status.equalsIgnoreCase("success")) {


                            JSONArray arr = response.getJSONArray("data");
                            String[] items = new String[arr.length()];
                            for (int i = 0; i<arr.length(); i++) {
                                JSONObject j = (JSONObject)arr.get(i);

                                items[i] = j.getString("district");

                            }

                            HashSet<String> hashSet = new HashSet<String>(Arrays
                                    .asList(items));
                            String[] distinctItems = hashSet.toArray(new String[0]);

                            HashSet<String> hashSet1 = new HashSet<String>(Arrays
                                    .asList(distinctItems));
                            districtNames = hashSet1.toArray(new String[0]);
                            int length = districtNames.length;
                            Arrays.sort(districtNames);
                            tvdistrict.setText(length+"");
                            tvdistrict.setVisibility(View.VISIBLE);

                        }
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("Volley ", "Error " + error.getMessage());
                Log.e("Error Stacktrace ","Error ->" + error.getStackTrace());
                Log.i("RM", "error", error);
                NetworkResponse response = error.networkResponse;
                if (error instanceof ServerError && response != null) {
                    try {
                        Log.d("Server Error","server error");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (response != null && response.data != null) {
                    Log.d("Error", " " + new String(response.data));
                }
                if (error instanceof TimeoutError || error instanceof NoConnectionError){
                    Log.d("*** ","TimeoutError");
                }else if ( error instanceof AuthFailureError){
                    Log.d("*** ","AuthFailureError");
                }else if ( error instanceof ServerError){
                    Log.d("*** ","ServerError");
                }else if ( error instanceof NetworkError){
                    Log.d("*** ","NetworkError");
                }else if ( error instanceof ParseError){
                    Log.d("*** ","ParseError");
                }
            }
        });

        jsonObjectRequest5.setRetryPolicy(new RetryPolicy() {
            @Override
            public int getCurrentTimeout() {
                return 30000;
            }
            @Override
            public int getCurrentRetryCount() {
                return 30000;
            }

            @Override
            public void retry(VolleyError error) throws VolleyError {
                throw error;
            }
        });
        AppController.getInstance().addToRequestQueue(jsonObjectRequest5);
    }

    /**
     * Same distinct-and-sort steps applied to the state field. The result is stored in stateNames
     * and its size is shown in tvstate.
     */
    public void numberOfStates()
    {

        JsonObjectRequest jsonObjectRequest6 = new JsonObjectRequest(Request.Method.GET, URL_FEED6, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.e("REsponseee", response.toString());
                if (response != null)
                {
                    try {
                        String status = response.getString("result");

                        Log.d("Result ", status);

                        if (status.equalsIgnoreCase("success")) {


                            JSONArray arr = response.getJSONArray("data");
                            String[] items = new String[arr.length()];
                            for (int i = 0; i<arr.length(); i++) {
                                JSONObject j = (JSONObject)arr.get(i);

                                items[i] = j.getString("state");

                            }

                            HashSet<String> hashSet = new HashSet<String>(Arrays
                                    .asList(items));
                            String[] distinctItems = hashSet.toArray(new String[0]);

                            HashSet<String> hashSet1 = new HashSet<String>(Arrays
                                    .asList(distinctItems));
                            stateNames = hashSet1.toArray(new String[0]);
                            int length = stateNames.length;
                            Arrays.sort(stateNames);
                            tvstate.setText(length+"");
                            tvstate.setVisibility(View.VISIBLE);

                        }
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("Volley ", "Error " + error.getMessage());
                Log.e("Error Stacktrace ","Error ->" + error.getStackTrace());
                Log.i("RM", "error", error);
                NetworkResponse response = error.networkResponse;
                if (error instanceof ServerError && response != null) {
                    try {
                        Log.d("Server Error","server error");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (response != null && response.data != null) {
                    Log.d("Error", " " + new String(response.data));
                }
                if (error instanceof TimeoutError || error instanceof NoConnectionError){
                    Log.d("*** ","TimeoutError");
                }else if ( error instanceof AuthFailureError){
                    Log.d("*** ","AuthFailureError");
                }else if ( error instanceof ServerError){
                    Log.d("*** ","ServerError");
                }else if ( error instanceof NetworkError){
                    Log.d("*** ","NetworkError");
                }else if ( error instanceof ParseError){
                    Log.d("*** ","ParseError");
                }
            }
        });

        jsonObjectRequest6.setRetryPolicy(new RetryPolicy() {
            @Override
            public int getCurrentTimeout() {
                return 30000;
            }
            @Override
            public int getCurrentRetryCount() {
                return 30000;
            }

            @Override
            public void retry(VolleyError error) throws VolleyError {
                throw error;
            }
        });
        AppController.getInstance().addToRequestQueue(jsonObjectRequest6);
    }

    /**
     * Reads eleven integer counts per data element and shows four grouped totals. With mp 4 and pp
     * 1, mptv shows 5. With op 2, sp 1, cp 0, ap 3, isp 1, tp 0 and lp 2, optv shows 9. The fields
     * are overwritten per element, so the last element decides what is displayed.
     */
    public void numberOfEducationDetails()
    {

        JsonObjectRequest jsonObjectRequest7 = new JsonObjectRequest(Request.Method.GET, URL_FEED7, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.e("REsponseee", response.toString());
                if (response != null)
                {
                    try {
                        String status = response.getString("result");

                        Log.d("Result ", status);

                        if (status.equalsIgnoreCase("success")) {
                            JSONArray arr = response.getJSONArray("data");
                            for (int i = 0; i<arr.length(); i++) {
                                JSONObject j = (JSONObject) arr.get(i);

                                // getInt throws on a missing or non-numeric key. The catch below
                                // then skips the remaining reads and view updates, while fields
                                // assigned before the failing key keep their new values.
                                ep = j.getInt("ep");
                                mp = j.getInt("mp");
                                bap = j.getInt("bap");
                                pp = j.getInt("pp");
                                isp = j.getInt("isp");
                                tp = j.getInt("tp");
                                sp = j.getInt("sp");
                                cp = j.getInt("cp");
                                lp = j.getInt("lp");
                                ap = j.getInt("ap");
                                op = j.getInt("op");

                                Log.d("Education",ep+" "+bap+" "+mp);

                                eptv.setText(ep + "");
                                eptv.setVisibility(View.VISIBLE);

                                batv.setText(bap + "");
                                batv.setVisibility(View.VISIBLE);

                                mptv.setText((mp + pp) + "");
                                mptv.setVisibility(View.VISIBLE);

                                // optv sums the seven remaining counts, so each of the eleven
                                // values read above feeds exactly one of the four views.
                                optv.setText((op + sp + cp + ap + isp + tp + lp) + "");
                                optv.setVisibility(View.VISIBLE);

                            }
                        }
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("Volley ", "Error " + error.getMessage());
                Log.e("Error Stacktrace ","Error ->" + error.getStackTrace());
                Log.i("RM", "error", error);
                NetworkResponse response = error.networkResponse;
                if (error instanceof ServerError && response != null) {
                    try {
                        Log.d("Server Error","server error");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (response != null && response.data != null) {
                    Log.d("Error", " " + new String(response.data));
                }
                if (error instanceof TimeoutError || error instanceof NoConnectionError){
                    Log.d("*** ","TimeoutError");
                }else if ( error instanceof AuthFailureError){
                    Log.d("*** ","AuthFailureError");
                }else if ( error instanceof ServerError){
                    Log.d("*** ","ServerError");
                }else if ( error instanceof NetworkError){
                    Log.d("*** ","NetworkError");
                }else if ( error instanceof ParseError){
                    Log.d("*** ","ParseError");
                }
            }
        });

        jsonObjectRequest7.setRetryPolicy(new RetryPolicy() {
            @Override
            public int getCurrentTimeout() {
                return 30000;
            }
            @Override
            public int getCurrentRetryCount() {
                return 30000;
            }

            @Override
            public void retry(VolleyError error) throws VolleyError {
                throw error;
            }
        });
        AppController.getInstance().addToRequestQueue(jsonObjectRequest7);
    }

    /**
     * Lists villageNames in a dialog whose title uses the length field. The item click handler is
     * empty, so tapping a name does nothing.
     */
    public void showVillages()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(FrontActivity.this);
        builder.setTitle("Total "+length+" villages taken part in MATS MATRIMONY");
        builder.setItems(villageNames,new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.create().show();
    }

    /**
     * The title uses talukaNames.length itself, so the count in the title always matches the
     * number of listed items.
     */
    public void showTalukas()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(FrontActivity.this);
        builder.setTitle("Total "+talukaNames.length+" taluka (tehsil) taken part in MATS MATRIMONY");
        builder.setItems(talukaNames,new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.create().show();
    }

    /**
     * Lists districtNames, with a title count taken from the same array; taps on items are
     * ignored.
     */
    public void showDistricts()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(FrontActivity.this);
        builder.setTitle("Total "+districtNames.length+" district taken part in MATS MATRIMONY");
        builder.setItems(districtNames,new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.create().show();
    }

    /**
     * Passes stateNames through another HashSet before listing, so the dialog follows the set's
     * iteration order rather than the sort done in numberOfStates. The title count still comes
     * from stateNames.length.
     */
    public void showStates()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(FrontActivity.this);
        builder.setTitle("Total "+stateNames.length+" states taken part in MATS MATRIMONY");
        HashSet<String> hashSet = new HashSet<String>(Arrays
                .asList(stateNames));
        String[] distinctItems = hashSet.toArray(new String[0]);
        builder.setItems(distinctItems,new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.create().show();
    }

    /**
     * Same destination as the enter-bio tile: both start SignUpActivity with no extras.
     */
    public void showNewUser()
    {
        Intent i = new Intent(FrontActivity.this,SignUpActivity.class);
        startActivity(i);
    }

    /**
     * Shows the volunteer login form. The dialog is made non-cancellable, so back presses and
     * outside taps do not close it, and the close button is the way out.
     */
    public void showVolunteersLoginDialog()
    {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(FrontActivity.this);
        LayoutInflater inflater = this.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.custom_layout2, null);
        dialogBuilder.setView(dialogView);

        final EditText userid = (EditText) dialogView.findViewById(R.id.editText);
        final EditText pwd = (EditText) dialogView.findViewById(R.id.editText2);
        final TextView btn = (TextView) dialogView.findViewById(R.id.loginButton);
        final TextView btn1 = (TextView) dialogView.findViewById(R.id.closeButton);

        final AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.show();
        alertDialog.setCancelable(false);

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String userId = userid.getText().toString();
                String pwd1 = pwd.getText().toString();

                // Both values go through Uri.encode so spaces or & cannot break the query string;
                // a password a b&c is sent as a%20b%26c. The desg parameter fixes the role as
                // VOLUNTEER.
                String URL_FEED = "http://matrimony-service.example/Nikaah_Service/LoginServletVolmems?userid=" + Uri.encode(userId) + "&pwd=" + Uri.encode(pwd1) + "&desg=VOLUNTEER";
                // The queue's cache is checked first, keyed by the exact URL. On a hit, the stored
                // bytes are decoded as UTF-8 JSON and handled with no network call or progress
                // dialog.
                Cache cache = AppController.getInstance().getRequestQueue().getCache();
                Cache.Entry entry = cache.get(URL_FEED);
                if (entry != null) {
                    Log.d("URL ENtry", " Done");
                    try {
                        String data = new String(entry.data, "UTF-8");
                        try {
                            parseJsonFeed2(new JSONObject(data));
                            Log.d("Object", " PArsing");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                else {


                    // The progress dialog is non-cancellable and blocks the screen until the
                    // response or error listener dismisses it.
                    pdg = new ProgressDialog(FrontActivity.this);
                    pdg.setMessage("Login...");
                    pdg.show();
                    pdg.setCancelable(false);

                    JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, URL_FEED, null, new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            // Both listeners dismiss the dialog first, so it closes on every
                            // outcome before the reply is handled.
                            pdg.dismiss();
                            if (response != null) {
                                parseJsonFeed2(response);
                            }

                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // A failed login shows the user no message. Only logs are written, and
                            // the form stays open for another try.
                            pdg.dismiss();
                            Log.e("Volley ", "Error " + error.getMessage());
                            Log.e("Error Stacktrace ", "Error ->" + error.getStackTrace());
                            Log.i("RM", "error", error);
                            NetworkResponse response = error.networkResponse;
                            if (error instanceof ServerError && response != null) {
                                try {
                                    Log.d("Server Error", "server error");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            if (response != null && response.data != null) {
                                Log.d("Error", " " + new String(response.data));
                            }
                            if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                                Log.d("*** ", "TimeoutError");
                            } else if (error instanceof AuthFailureError) {
                                Log.d("*** ", "AuthFailureError");
                            } else if (error instanceof ServerError) {
                                Log.d("*** ", "ServerError");
                            } else if (error instanceof NetworkError) {
                                Log.d("*** ", "NetworkError");
                            } else if (error instanceof ParseError) {
                                Log.d("*** ", "ParseError");
                            }
                        }
                    });

                    jsonObjectRequest.setRetryPolicy(new RetryPolicy() {
                        @Override
                        public int getCurrentTimeout() {
                            return 30000;
                        }

                        @Override
                        public int getCurrentRetryCount() {
                            return 30000;
                        }

                        @Override
                        public void retry(VolleyError error) throws VolleyError {
                            throw error;
                        }
                    });
                    // setShouldCache(false) keeps this login reply out of the queue's cache, so
                    // the cache lookup above finds no entry from this request.
                    jsonObjectRequest.setShouldCache(false);
                    AppController.getInstance().addToRequestQueue(jsonObjectRequest);
                }

            }
        });

        // The close button only dismisses the form; it cancels nothing that is already queued.
        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
    }

    /**
     * Same flow as showVolunteersLoginDialog, but with the custom_layout form, desg set to ADMIN
     * and parseJsonFeed as the reply handler.
     */
    public void showAdminLoginDialog()
    {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(FrontActivity.this);
        LayoutInflater inflater = this.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.custom_layout, null);
        dialogBuilder.setView(dialogView);

        final EditText userid = (EditText) dialogView.findViewById(R.id.editText);
        final EditText pwd = (EditText) dialogView.findViewById(R.id.editText2);
        final TextView btn = (TextView) dialogView.findViewById(R.id.loginButton);
        final TextView btn1 = (TextView) dialogView.findViewById(R.id.closeButton);

        final AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.show();
        alertDialog.setCancelable(false);

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String userId = userid.getText().toString();
                String pwd1 = pwd.getText().toString();

                // The only difference from the volunteer URL is desg=ADMIN.
                String URL_FEED = "http://matrimony-service.example/Nikaah_Service/LoginServletVolmems?userid=" + Uri.encode(userId) + "&pwd=" + Uri.encode(pwd1) + "&desg=ADMIN";
                Cache cache = AppController.getInstance().getRequestQueue().getCache();
                Cache.Entry entry = cache.get(URL_FEED);
                if (entry != null) {
                    Log.d("URL ENtry", " Done");
                    try {
                        String data = new String(entry.data, "UTF-8");
                        try {
                            parseJsonFeed(new JSONObject(data));
                            Log.d("Object", " PArsing");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                else {

                    pdg = new ProgressDialog(FrontActivity.this);
                    pdg.setMessage("Login...");
                    pdg.show();
                    pdg.setCancelable(false);

                    JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, URL_FEED, null, new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            pdg.dismiss();
                            if (response != null) {
                                parseJsonFeed(response);
                            }

                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            pdg.dismiss();
                            Log.e("Volley ", "Error " + error.getMessage());
                            Log.e("Error Stacktrace ", "Error ->" + error.getStackTrace());
                            Log.i("RM", "error", error);
                            NetworkResponse response = error.networkResponse;
                            if (error instanceof ServerError && response != null) {
                                try {
                                    Log.d("Server Error", "server error");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            if (response != null && response.data != null) {
                                Log.d("Error", " " + new String(response.data));
                            }
                            if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                                Log.d("*** ", "TimeoutError");
                            } else if (error instanceof AuthFailureError) {
                                Log.d("*** ", "AuthFailureError");
                            } else if (error instanceof ServerError) {
                                Log.d("*** ", "ServerError");
                            } else if (error instanceof NetworkError) {
                                Log.d("*** ", "NetworkError");
                            } else if (error instanceof ParseError) {
                                Log.d("*** ", "ParseError");
                            }
                        }
                    });

                    jsonObjectRequest.setRetryPolicy(new RetryPolicy() {
                        @Override
                        public int getCurrentTimeout() {
                            return 30000;
                        }

                        @Override
                        public int getCurrentRetryCount() {
                            return 30000;
                        }

                        @Override
                        public void retry(VolleyError error) throws VolleyError {
                            throw error;
                        }
                    });
                    jsonObjectRequest.setShouldCache(false);
                    AppController.getInstance().addToRequestQueue(jsonObjectRequest);
                }


            }
        });

        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
    }

    /**
     * Builds an ACTION_SEND intent with one recipient, a subject and a greeting. The user picks
     * the app from a chooser with an empty title, and the type string plain/text decides which
     * apps are offered.
     */
    public void showContactus()
    {

        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setType("plain/text");

        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] { "contact@service-desk.example"
                });
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Contacting Admin regarding MATS MATRIMONY");
        emailIntent.putExtra(Intent.EXTRA_TEXT, "Assalamualaikum,");

        this.startActivity(Intent.createChooser(emailIntent, ""));


    }

    /**
     * Unlike the launch check, NoticeTask shows a progress dialog and always shows the notice on a
     * success result, whether or not the version matches.
     */
    public void showUpdates()
    {
        new NoticeTask().execute("http://matrimony-service.example/Nikaah_Service/GetAllNoticeboard");
    }

    /**
     * Shows a non-cancellable offline notice whose only button dismisses it; nothing else is
     * blocked or retried here.
     */
    public void checkNet()
    {
        if (!isNetworkConnected())
        {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(FrontActivity.this);
            LayoutInflater inflater = this.getLayoutInflater();
            View dialogView = inflater.inflate(R.layout.custom_layout_checknet, null);
            dialogBuilder.setView(dialogView);

            final Button btn = (Button) dialogView.findViewById(R.id.loginButton);

            final AlertDialog alertDialog = dialogBuilder.create();
            alertDialog.show();
            alertDialog.setCancelable(false);

            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                }
            });
        }
    }

    /**
     * Returns false when there is no active network at all, so having neither Wi-Fi nor mobile
     * data counts as offline.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected();
    }

    /**
     * Requests a rewarded ad with the unit ID from the r1 string resource. The immediate
     * showRewardedVideo call acts only if an ad is already loaded; otherwise the loaded callback
     * shows it later.
     */
    private void loadRewardedVideoAd() {
        mRewardedVideoAd.loadAd(getString(R.string.r1),
                new AdRequest.Builder().build());
        showRewardedVideo();
    }

    /**
     * The isLoaded guard makes this do nothing until loading completes, so it can be called both
     * right after the load request and from the loaded callback.
     */
    private void showRewardedVideo() {

        if (mRewardedVideoAd.isLoaded()) {
            mRewardedVideoAd.show();
        }
    }

    /**
     * The rewarded ad instance is told about resume, pause and destroy so it follows the activity;
     * destroy releases it when the activity goes away.
     */
    @Override
    public void onResume() {
        mRewardedVideoAd.resume(this);
        super.onResume();
    }

    @Override
    public void onPause() {
        mRewardedVideoAd.pause(this);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        mRewardedVideoAd.destroy(this);
        super.onDestroy();
    }

    /**
     * Fetches the notice feed off the main thread behind a blocking progress dialog, then shows
     * the message with a version line. A served version equal to 2.2, in any case, counts as
     * current; any other value is reported as the latest version next to the built-in 2.2.
     */
    class NoticeTask extends AsyncTask<String, Void, String> {
        /**
         * A separate progress dialog owned by this task; inside the task it shadows the activity's
         * pdg field.
         */
        ProgressDialog pdg = null;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pdg = new ProgressDialog(FrontActivity.this);
            pdg.setMessage("Checking...");
            pdg.show();
            pdg.setCancelable(false);
        }


        @Override
        protected String doInBackground(String... params) {

            // Only params[0] is read, so execute must be given at least one URL.
            String link = params[0];
            String result = "";
            InputStream is = null;
            try {

                URL url = new URL(link);
                HttpURLConnection con = (HttpURLConnection) url.openConnection();
                con.setRequestMethod("GET");
                con.connect();

                // Only an HTTP 200 reply is read. Any other status, or an exception, leaves result
                // as the empty string.
                if (con.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    is = con.getInputStream();
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(is));
                    String line;
                    // Lines are joined with no separator. That keeps the text valid for JSON,
                    // where line breaks between tokens are only whitespace.
                    while ((line = bufferedReader.readLine()) != null) {
                        result += line;
                    }
                    bufferedReader.close();
                    con.disconnect();
                }
            } catch (Exception e) {
                Log.e("Error: ", e.toString());
            }
            // A string is returned even on failure, so onPostExecute always gets a string and
            // never null.
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The dialog is dismissed before parsing, so a bad reply still closes it. An empty
            // result makes new JSONObject throw, and the catch then ends the task without showing
            // anything.
            pdg.dismiss();
            try {
                JSONObject json = new JSONObject(result);
                String status = json.getString("result");
                if (status.equalsIgnoreCase("success")) {
                    JSONObject j = json.getJSONObject("data");
                    String msg = j.getString("msg") ;
                    String version = j.getString("version") ;

                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(FrontActivity.this);

                    dialogBuilder.setTitle("MATS NOTICE");

                    // A served version of 2.3 produces the message, then Latest Version is - 2.3,
                    // then a line giving the current version as 2.2.
                    if (version.equalsIgnoreCase("2.2")) {
                        dialogBuilder.setMessage(msg+"\n\nYour App is Updated And your Version is - "+version);
                    }
                    else {
                        dialogBuilder.setMessage(msg+"\n\n Latest Version is - "+version+"\n\nYour Application's current version is - 2.2");
                    }
                    dialogBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    AlertDialog b = dialogBuilder.create();
                    b.show();

                }
                else if (status.equalsIgnoreCase("fail")) {
                    // A fail result shows only a title and an OK button, with no message body.
                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(FrontActivity.this);

                    dialogBuilder.setTitle("Check Internet Connection");
                    dialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    AlertDialog b = dialogBuilder.create();
                    b.show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Same download as NoticeTask but without a progress dialog, so the launch check runs unseen.
     * It shows a dialog only when the version differs from 2.2 or the result is fail.
     */
    class NoticeCheckTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }


        @Override
        protected String doInBackground(String... params) {

            String link = params[0];
            String result = "";
            InputStream is = null;
            try {

                URL url = new URL(link);
                HttpURLConnection con = (HttpURLConnection) url.openConnection();
                con.setRequestMethod("GET");
                con.connect();

                if (con.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    is = con.getInputStream();
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(is));
                    String line;
                    while ((line = bufferedReader.readLine()) != null) {
                        result += line;
                    }
                    bufferedReader.close();
                    con.disconnect();
                }
            } catch (Exception e) {
                Log.e("Error: ", e.toString());
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            try {
                JSONObject json = new JSONObject(result);
                String status = json.getString("result");
                if (status.equalsIgnoreCase("success")) {
                    JSONObject j = json.getJSONObject("data");
                    String msg = j.getString("msg") ;
                    String version = j.getString("version") ;

                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(FrontActivity.this);

                    dialogBuilder.setTitle("MATS NOTICE");

                    // A matching version shows nothing. A different one shows a non-cancellable
                    // dialog whose only button opens the store page for this package, and tapping
                    // that button closes the dialog.
                    if (!version.equalsIgnoreCase("2.2")) {
                        dialogBuilder.setMessage(msg+"\nPlease Update Your App through play store");
                        dialogBuilder.setPositiveButton("Update App", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse("market://details?id=com.fennevik.mats.mats"));
                                // startActivity throws when no app handles market links; the
                                // exception is caught and printed, so the app keeps running.
                                try {
                                    startActivity(intent);
                                }catch (Exception e)
                                {
                                    e.printStackTrace();
                                }
                            }
                        });
                        AlertDialog b = dialogBuilder.create();
                        b.show();
                        b.setCancelable(false);
                    }
                }
                else if (status.equalsIgnoreCase("fail")) {
                    // Same title-only dialog as in NoticeTask for a fail result; its OK handler is
                    // empty, so tapping it only closes the dialog.
                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(FrontActivity.this);

                    dialogBuilder.setTitle("Check Internet Connection");
                    dialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    AlertDialog b = dialogBuilder.create();
                    b.show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }
}
