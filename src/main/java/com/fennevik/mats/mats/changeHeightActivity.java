/*
 * Lets the user pick a new height from a fixed list and sends it to a web service as a GET query,
 * together with the contact number, a security answer and the current password. onCreate loads a
 * banner ad and an interstitial, fills the spinner, and reads gender and the contact number from
 * the "UserData" preferences. The submit handler checks the inputs in order, picks an endpoint by
 * gender, and queues a Volley JsonObjectRequest on the AppController queue. Its response goes to
 * parseJsonFeed, which on "success" writes the submitted height back into the same preferences and
 * closes the screen. The height field links the two: parseJsonFeed saves whatever the click
 * handler last put there.
 */
package com.fennevik.mats.mats;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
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

import com.android.volley.AuthFailureError;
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
import com.google.android.gms.ads.InterstitialAd;
import com.fennevik.mats.app.AppController;

import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * State is kept in fields because the click listeners and parseJsonFeed read it after onCreate has
 * returned.
 */
public class changeHeightActivity extends AppCompatActivity {

    Spinner spHeight,spEdu;
    TextView btnBack,btnSubmit;
    /**
     * height, fathersno, Secans and pwd are overwritten from the widgets on each submit click;
     * gender and fathersno first come from preferences in onCreate.
     */
    String height,fathersno,Secans,pwd,gender;
    /**
     * Rebuilt on every valid submit, so it always holds the query for the latest request.
     */
    private String URL_FEED;
    ImageButton imageButton;
    ImageView img;
    InterstitialAd mInterstitialAd;
    private Uri mCropImageUri;
    DatePicker picker;
    private AdView mAdView;
    LinearLayout lldob;



    /**
     * These are static, so every instance of this activity shares them; of these, only
     * mobileNumber, password and secans are assigned, each in onCreate.
     */
    private static View view;
    private static EditText fullName;
    private static EditText mobileNumber;
    private static EditText location;
    private static EditText password;
    private static EditText confirmPassword;
    private static EditText secans;
    private static EditText dob;
    private static EditText newAge;
    private static CheckBox terms_conditions;
    private static TextView login;
    private static Button signUpButton;
    private static Button dobButton;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_height);

        setTheme(R.style.redtheme);
        // setStatusBarColor exists only from API 21, hence the version guard.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }

        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();

        // onAdLoaded is the only callback with a body, so the banner is switched to VISIBLE only
        // after an ad has loaded.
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
                // Code to be executed when an ad opens an overlay that
                // covers the screen.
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
        //Interstitial Ads Start
        mInterstitialAd = new InterstitialAd(changeHeightActivity.this);
        mInterstitialAd.setAdUnitId(getString(R.string.i1));
        AdRequest adRequestI = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequestI);

        // The listener shows the interstitial the moment it finishes loading, so it can appear
        // over this form at any point while it is open.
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

        mobileNumber=(EditText)this.findViewById(R.id.userContactNumber);
        password=(EditText)this.findViewById(R.id.usercurrentpwd);
        secans=(EditText)this.findViewById(R.id.usersecans);
        btnBack=(TextView)this.findViewById(R.id.BackBtn);
        btnSubmit=(TextView)this.findViewById(R.id.submitBtn);
        spHeight=(Spinner)this.findViewById(R.id.spinnerUserHeight);

        // Entry 0 is a placeholder and the spinner starts on it, so an untouched spinner fails the
        // first check in the submit handler; any other entry is sent and stored as the exact
        // string shown, e.g. "5.10".
        String[] values = {"Enter New Height","< 4","4.1", "4.2", "4.3", "4.4", "4.5", "4.6", "4.7", "4.8", "4.9","4.10","4.11","5","5.1", "5.2", "5.3", "5.4", "5.5", "5.6", "5.7", "5.8", "5.9","5.10","5.11","6","6.1", "6.2", "6.3", "6.4", "6.5","> 6.5"};
        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.spinner_style11, values);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spHeight.setAdapter(adapter);

        // Both keys default to null when absent; with no stored gender, the equalsIgnoreCase call
        // in the submit handler throws, the outer catch only prints the stack trace, and nothing
        // is sent.
        SharedPreferences prefs1 = getSharedPreferences("UserData", Context.MODE_PRIVATE);
        gender = prefs1.getString("gender", null);
        fathersno = prefs1.getString("fathersno", null);

        // The stored number is only a prefill; whatever the field holds at submit time is what
        // gets sent.
        mobileNumber.setText(fathersno);

        //go back
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // overridePendingTransition has to run right after finish to replace the default
                // exit animation.
                overridePendingTransition(R.anim.left_enter, R.anim.right_out);
            }
        });
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {

                    //height chosen in the spinner
                    height = spHeight.getSelectedItem().toString();
                    fathersno = mobileNumber.getText().toString();
                    Secans = secans.getText().toString();
                    pwd = password.getText().toString();
                    Log.i("cno ->",fathersno);

                    // Checks run in order and only the first failure is reported: with the
                    // placeholder selected and an empty password, only "Please Select Height"
                    // appears; the contact number itself is not checked.
                    if(height.equalsIgnoreCase("") || height.equalsIgnoreCase("Enter New Height")){
                        Snackbar.make(v, "Please Select Height", Snackbar.LENGTH_LONG)
                                .setAction("Action", null).show();
                    }else
                    if(Secans.equalsIgnoreCase(""))
                    {
                        Snackbar.make(v, "Please Enter Security Answer", Snackbar.LENGTH_LONG)
                                .setAction("Action", null).show();

                    }else
                    if(pwd.equalsIgnoreCase(""))
                    {
                        Snackbar.make(v, "Please Enter Password", Snackbar.LENGTH_LONG)
                                .setAction("Action", null).show();

                    } else {

                        // Only a case-insensitive "Male" selects the first endpoint; every other
                        // stored value goes to the female one.
                        if(gender.equalsIgnoreCase("Male")){

                            // Each value is URL-encoded as UTF-8 so spaces, '&' or '<' cannot
                            // break the query: the entry "< 4" is sent as "%3C+4".
                            URL_FEED = "http://api.example/Nikaah_Service/ChangeOfHeight?height="
                                    + URLEncoder.encode(height, "UTF-8") + "&fathersno="
                                    + URLEncoder.encode(fathersno, "UTF-8") + "&secans=" + URLEncoder.encode(Secans, "UTF-8")+"&pwd="+URLEncoder.encode(pwd, "UTF-8");

                        }else{

                            URL_FEED = "http://api.example/Nikaah_Service/ChangeOfHeightFemale?height="
                                    + URLEncoder.encode(height, "UTF-8") + "&fathersno="
                                    + URLEncoder.encode(fathersno, "UTF-8") + "&secans=" + URLEncoder.encode(Secans, "UTF-8")+"&pwd="+URLEncoder.encode(pwd, "UTF-8");

                        }


                        // The dialog is shown before the request is queued and made
                        // non-cancelable; both the response listener and the error listener
                        // dismiss it.
                        final ProgressDialog pdg = new ProgressDialog(changeHeightActivity.this);
                        pdg.setMessage("Please Wait");
                        pdg.show();
                        pdg.setCancelable(false);

                        // GET with a null body; Volley parses the reply as a JSONObject and
                        // delivers it on the main thread, so parseJsonFeed can touch the UI.
                        JsonObjectRequest jsonReq = new JsonObjectRequest(Request.Method.GET,
                                URL_FEED, null, new Response.Listener<JSONObject>() {

                            @Override
                            public void onResponse(JSONObject response) {
                                Log.e("REsponseee", response.toString());
                                if (response != null) {
                                    pdg.dismiss();
                                    parseJsonFeed(response);
                                }


                            }

                        }, new Response.ErrorListener() {

                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // The error path dismisses the dialog and only logs, so the user
                                // gets no message and the form stays open for another attempt.
                                pdg.dismiss();
                                Log.e("Volley ", "Error "
                                        + error.getMessage());
                                Log.e("Error Stacktrace ",
                                        "Error ->" + error.getStackTrace());
                                Log.i("RM", "error", error);
                                NetworkResponse response1 = error.networkResponse;
                                if (error instanceof ServerError
                                        && response1 != null) {
                                    try {
                                        Log.d("Server Error", "server error");
                                    } catch (Exception e1) {
                                        e1.printStackTrace();
                                    }
                                }

                                // Any error body is turned into text using the platform default
                                // charset, for logging only.
                                if (response1 != null && response1.data != null) {
                                    String errorString = new String(
                                            response1.data);
                                    Log.d("Error", " " + errorString);
                                }
                                // NoConnectionError is a subclass of NetworkError in Volley, so it
                                // is tested ahead of the NetworkError branch and logged under the
                                // timeout tag.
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

                        // Each attempt gets a 30-second timeout; retry rethrows the error
                        // unconditionally, so Volley stops after the first failure whatever
                        // getCurrentRetryCount returns.
                        jsonReq.setRetryPolicy(new RetryPolicy() {

                            @Override
                            public int getCurrentTimeout() {
                                return 30000;
                            }

                            @Override
                            public int getCurrentRetryCount() {
                                return 30000;
                            }

                            @Override
                            public void retry(VolleyError error)
                                    throws VolleyError {
                                throw error;

                            }
                        });
                        // Adding the request to the queue returns immediately; the outcome arrives
                        // later in one of the two listeners.
                        AppController.getInstance().addToRequestQueue(jsonReq);
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }


            }
        });

    }


    /**
     * Reads the "result" key: "success" shows a toast, closes the screen, clears the Volley cache
     * and saves the height; "fail" shows a toast and closes; any other value does nothing; a
     * missing key throws JSONException, which shows the network toast and closes.
     */
    private void parseJsonFeed(JSONObject response) {
        try {

            String str = response.getString("result");
            Log.d("Result ", str);
            if (str.equalsIgnoreCase("success")) {

                Toast toast = Toast.makeText(changeHeightActivity.this, "Change Of Height Successful", Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast.show();
                // finish only schedules the close, so the cache clear and preference write below
                // still run.
                finish();
                overridePendingTransition(R.anim.left_enter, R.anim.right_out);
                // Clearing the cache forces later requests on the shared queue to fetch fresh data
                // rather than replay stored responses.
                AppController.getInstance().getRequestQueue().getCache().clear();

                SharedPreferences prefs2 = getSharedPreferences("UserData", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor2 = prefs2.edit();

                // Saves the field set at submit time; commit writes synchronously before
                // returning.
                editor2.putString("height", height);

                editor2.commit();

            } else if (str.equalsIgnoreCase("fail")) {

                Toast toast = Toast.makeText(changeHeightActivity.this, "Change Of Height Unsuccessful, Retry", Toast.LENGTH_LONG);
                toast.show();
                finish();

            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(changeHeightActivity.this, "Something went wrong, Check Network Connection", Toast.LENGTH_LONG).show();
            finish();
        }


    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }




}
