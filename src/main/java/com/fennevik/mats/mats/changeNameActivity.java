/*
 * Lets a user change their registered name: onCreate loads a banner ad and an interstitial ad,
 * fills the mobile-number field from the "UserData" preferences, and wires a back button and a
 * submit button. Submit checks the new name, security answer and password, picks the male or
 * female ChangeOfName endpoint from the stored gender, and queues a Volley GET through
 * AppController while a progress dialog blocks the screen. The JSON reply goes to parseJsonFeed,
 * which on "success" saves the new name under "name" in the same preferences and closes the
 * activity. The name field is shared between the click handler and parseJsonFeed, so it must be
 * set before the request is sent.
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
import android.view.Window;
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

import org.json.JSONObject;

import java.net.URLEncoder;

public class changeNameActivity extends AppCompatActivity {
    /**
     * Static view references for the form; only mobileNumber, password, secans and newName are
     * assigned in onCreate, and the others keep their default null.
     */
    private static EditText password, fullName, dob, secans, confirmPassword, mobileNumber, newName, location;
    private static Button signUpButton, dobButton;
    private static CheckBox terms_conditions;
    private static TextView login;
    private static View view;
    TextView btnBack, btnSubmit;
    /**
     * Rebuilt on each valid submit; holds the full query URL, including the URL-encoded form
     * values.
     */
    private String URL_FEED;
    String Secans, pwd;
    /**
     * The submit handler writes name and parseJsonFeed reads it back after a successful reply.
     * fathersno starts as the stored value and is replaced by whatever the number field holds at
     * submit time. gender is read once in onCreate and selects the endpoint.
     */
    String name, fathersno, gender;
    private AdView mAdView;
    DatePicker picker;
    Spinner spEdu, spHeight;
    LinearLayout lldob;
    ImageButton imageButton;
    ImageView img;

    InterstitialAd mInterstitialAd;
    private Uri mCropImageUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_name);
        setTheme(R.style.redtheme);
        // Setting the status bar colour needs API 21 (Lollipop), so older devices skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            Window window = getWindow();
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }
        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        // The banner is made visible only once an ad has loaded; the other callbacks add nothing
        // beyond the default behaviour.
        mAdView.setAdListener(new AdListener() {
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
        mAdView.loadAd(adRequest);
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.i1));
        AdRequest adRequest1 = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest1);
        // Shows the interstitial as soon as it finishes loading, so it appears over the form
        // without any user action.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }
            }
        });
        mobileNumber = (EditText) findViewById(R.id.userContactNumber);
        password = (EditText) findViewById(R.id.usercurrentpwd);
        secans = (EditText) findViewById(R.id.usersecans);
        btnBack = (TextView) findViewById(R.id.BackBtn);
        btnSubmit = (TextView) findViewById(R.id.submitBtn);
        newName = (EditText) findViewById(R.id.usernewname);
        // Both values default to null if absent; a null fathersno leaves the number field empty.
        SharedPreferences spUserData = getSharedPreferences("UserData", Context.MODE_PRIVATE);
        gender = spUserData.getString("gender", null);
        fathersno = spUserData.getString("fathersno", null);
        mobileNumber.setText(fathersno);
        // Closes the screen with a slide animation and sends no request.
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
                // Any exception from reading fields, URL encoding or queuing is only printed, and
                // the user sees no message. The progress dialog is created only after all URL
                // encoding has succeeded.
                try {
                    name = newName.getText().toString();
                    fathersno = mobileNumber.getText().toString();
                    Secans = secans.getText().toString();
                    pwd = password.getText().toString();
                    Log.i("cno ->", fathersno);
                    // Checks run in order and only the first empty field is reported.
                    // equalsIgnoreCase("") works as an emptiness test, so whitespace-only input
                    // passes. The mobile number is not checked, so an empty one is still sent.
                    if (name.equalsIgnoreCase("")) {
                        Snackbar.make(v, "Please Enter New Name", Snackbar.LENGTH_LONG)
                                .setAction("Action", null).show();
                    } else if (Secans.equalsIgnoreCase("")) {
                        Snackbar.make(v, "Please Enter Security Answer", Snackbar.LENGTH_LONG)
                                .setAction("Action", null).show();
                    } else if (pwd.equalsIgnoreCase("")) {
                        Snackbar.make(v, "Please Enter Password", Snackbar.LENGTH_LONG)
                                .setAction("Action", null).show();
                    } else {
                        // Any gender other than "Male" (ignoring case) goes to the female
                        // endpoint. Each value is UTF-8 URL-encoded, so a name "Ali Khan" is sent
                        // as name=Ali+Khan.
                        if (gender.equalsIgnoreCase("Male")) {
                            URL_FEED = "http://matrimony-api.example/Nikaah_Service/ChangeOfName?name=" + URLEncoder.encode(name, "UTF-8") + "&fathersno=" + URLEncoder.encode(fathersno, "UTF-8") + "&secans=" + URLEncoder.encode(Secans, "UTF-8") + "&pwd=" + URLEncoder.encode(pwd, "UTF-8");
                        } else {
                            URL_FEED = "http://matrimony-api.example/Nikaah_Service/ChangeOfNameFemale?name=" + URLEncoder.encode(name, "UTF-8") + "&fathersno=" + URLEncoder.encode(fathersno, "UTF-8") + "&secans=" + URLEncoder.encode(Secans, "UTF-8") + "&pwd=" + URLEncoder.encode(pwd, "UTF-8");
                        }

                        // The dialog cannot be cancelled, so the user cannot leave or resubmit
                        // while the request is pending. Both the success and error listeners
                        // dismiss it.
                        final ProgressDialog pdg = new ProgressDialog(changeNameActivity.this);
                        pdg.setMessage("Please Wait");
                        pdg.show();
                        pdg.setCancelable(false);
                        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                                URL_FEED, null,
                                new com.android.volley.Response.Listener<JSONObject>() {
                                    @Override
                                    public void onResponse(JSONObject response) {
                                        Log.e("REsponseee", response.toString());
                                        if (response != null) {
                                            pdg.dismiss();
                                            parseJsonFeed(response);
                                        }
                                    }
                                },
                                new com.android.volley.Response.ErrorListener() {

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
                                            // The raw body of a failed HTTP response, decoded with
                                            // the platform default charset, is used only for
                                            // logging.
                                            String jsonError = new String(response.data);
                                            Log.d("Error", " " + jsonError);
                                        }

                                        // In Volley, NoConnectionError is a subclass of
                                        // NetworkError. Testing it first makes it log as a
                                        // timeout-style failure instead of falling through to the
                                        // NetworkError branch.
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
                        // Custom policy with a fixed 30-second timeout. retry() rethrows the
                        // error, so Volley never re-sends the request and the first failure goes
                        // straight to the error listener.
                        jsonObjReq.setRetryPolicy(new com.android.volley.RetryPolicy() {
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

                        // AppController owns the shared request queue. Adding the request starts
                        // it asynchronously, and onClick returns at once.
                        AppController.getInstance().

                                addToRequestQueue(jsonObjReq);


                    }
                } catch (
                        Exception e)

                {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Reads the "result" string and matches "success" and "fail" ignoring case; any other value
     * does nothing and leaves the screen open. A missing "result" key makes getString throw
     * JSONException, which lands in the catch and closes the screen with a network message.
     */
    private void parseJsonFeed(JSONObject response) {
        try {
            String Result = response.getString("result");
            Log.d("Result ", Result);
            if (Result.equalsIgnoreCase("success")) {
                Toast toast = Toast.makeText(changeNameActivity.this, "Change Of Name Successful", Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast.show();
                // finish() only schedules the close, so the cache clear and the preference write
                // below still run.
                finish();
                overridePendingTransition(R.anim.left_enter, R.anim.right_out);
                // Clears Volley's response cache so later GET requests fetch fresh data instead of
                // reusing responses cached before the change.
                AppController.getInstance().getRequestQueue().getCache().clear();
                SharedPreferences spUserData = getSharedPreferences("UserData", Context.MODE_PRIVATE);
                SharedPreferences.Editor spUserDataEditor = spUserData.edit();
                // Stores the name captured at submit time; commit() writes synchronously before
                // returning.
                spUserDataEditor.putString("name", name);
                spUserDataEditor.commit();
            } else if (Result.equalsIgnoreCase("fail")) {
                Toast.makeText(changeNameActivity.this, "Change Of Name Unsuccessful, Retry", Toast.LENGTH_LONG).show();
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(changeNameActivity.this, "Something went wrong, Check Network Connection", Toast.LENGTH_LONG).show();
            finish();
        }
    }

    /**
     * Empty, so no result from another activity is handled here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

    }


    /**
     * Empty, so permission results are ignored.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
    }
}
