/*
 * Lets the user ask the server to change their stored gender, confirming the change with a
 * security answer and the current password. onCreate loads a banner and an interstitial ad, reads
 * gender and contact number from the "UserData" preferences, fills the number field and preselects
 * the matching radio button. Submit takes the new gender from the radio buttons, checks the text
 * inputs, and picks the endpoint by the gender stored before the change. It then sends a Volley
 * GET behind a dialog that cannot be cancelled. On "success", parseJsonFeed saves the new gender
 * under "gender", so the next visit preselects it and uses the matching endpoint.
 */
package com.fennevik.mats.mats;

import android.app.ProgressDialog;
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
import android.widget.RadioButton;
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

/**
 * The form views live in static fields, and onCreate binds them again each time the screen is
 * created, so they point at the latest layout.
 */
public class changeGenderActivity extends AppCompatActivity {
    private static TextView login;
    private static EditText fullName;
    private static EditText dob;
    private static EditText mobileNumber;
    private static EditText location;
    private static CheckBox terms_conditions;
    private static Button signUpButton;
    private static Button dobButton;
    private static EditText secans;
    private static EditText newAge;
    private static EditText password;
    private static EditText confirmPassword;
    private static View view;

    ImageView img;
    private Uri mCropImageUri;
    DatePicker picker;
    ImageButton imageButton;
    LinearLayout lldob;
    /**
     * gender is the value read from preferences and picks the endpoint; it is not changed by the
     * radio buttons.
     */
    String gender,fathersno,pwd,Secans;
    /**
     * Set by Submit from the radio buttons and read by parseJsonFeed on success. It keeps its
     * value between clicks and stays null until the first click.
     */
    String newGender;
    private String URL_FEED;

    Spinner spHeight, spEdu;
    TextView btnBack,btnSubmit;
    RadioButton rdbmale,rdbfemale;

    private AdView mAdView;
    InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_gender);
        setTheme(R.style.redtheme);

        // setStatusBarColor exists only from API 21, so older devices skip the call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            Window window = getWindow();

            window.setStatusBarColor((getResources().getColor(R.color.colorPrimaryDark)));
        }

        // The banner becomes visible only from onAdLoaded; if the ad fails to load, the view keeps
        // its layout visibility.
        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Show the banner once an ad has loaded.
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

        // The interstitial is shown over the form as soon as it finishes loading, without any user
        // action.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.i1));

        // Create ad request.
        AdRequest adRequest1 = new AdRequest.Builder().build();

        // Begin loading your interstitial.
        mInterstitialAd.loadAd(adRequest1);

        // Show the interstitial as soon as it has loaded.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Guards show() so it runs only when the ad reports that it is ready.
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
        rdbmale=(RadioButton) findViewById(R.id.radioButtonmale);
        rdbfemale=(RadioButton) findViewById(R.id.radioButtonfemale);

        // Both values default to null when the key is missing.
        SharedPreferences dataget = getSharedPreferences("UserData", MODE_PRIVATE);
        gender = dataget.getString("gender", null);
        fathersno = dataget.getString("fathersno", null);

        // Prefills the number, but the user can edit it, and the edited text is what gets sent.
        mobileNumber.setText(fathersno);

        // Any stored value other than "Male", in any letter case, preselects Female.
        if(gender.equalsIgnoreCase("Male")) {

            rdbmale.setChecked(true);
        }
        else {

            rdbfemale.setChecked(true);
        }

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                // Called after finish() so that the slide-out animation replaces the default exit
                // transition.
                overridePendingTransition(R.anim.left_enter, R.anim.right_out);
            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Both checks run one after the other, so if both radios report checked, Female
                // wins. If neither is checked on the first click, newGender stays null, the check
                // below throws, and the catch absorbs it without sending a request.
                if (rdbmale.isChecked()) {

                    newGender = "Male";
                }

                if (rdbfemale.isChecked()) {

                    newGender = "Female";
                }


                try {

                    // All three text inputs are read again on every click, so edits made after a
                    // failed attempt are picked up.
                    fathersno = mobileNumber.getText().toString();
                    Secans = secans.getText().toString();
                    pwd = password.getText().toString();

                    Log.i("cno ->", fathersno);

                    // Checks run in order (gender, security answer, password), and only the first
                    // problem is reported. A value of only spaces counts as filled in.
                    if (newGender.equalsIgnoreCase("")) {
                        Snackbar.make(view, "Please Select Gender", Snackbar.LENGTH_LONG)
                                .setAction("Action", null).show();
                    } else if (Secans.equalsIgnoreCase("")) {
                        Snackbar.make(view, "Please Enter Security Answer", Snackbar.LENGTH_LONG)
                                .setAction("Action", null).show();
                    } else if (pwd.equalsIgnoreCase("")) {
                        Snackbar.make(view, "Please Enter Password", Snackbar.LENGTH_LONG)
                                .setAction("Action", null).show();
                    } else {

                        // The endpoint follows the stored gender: "Male" (any case) uses
                        // ChangeOfGender, anything else uses ChangeOfGenderFemale. newGender is
                        // only ever "Male" or "Female" from the radios and is sent as is, while
                        // the other values are URL-encoded as UTF-8.
                        if(gender.equalsIgnoreCase("Male")) {

                            URL_FEED = "http://matchservice.example/Nikaah_Service/ChangeOfGender?gender=" + newGender + "&fathersno=" + URLEncoder.encode(fathersno, "UTF-8") + "&secans=" + URLEncoder.encode(Secans, "UTF-8") + "&pwd=" + URLEncoder.encode(pwd, "UTF-8");
                        }
                        else {

                            URL_FEED = "http://matchservice.example/Nikaah_Service/ChangeOfGenderFemale?gender=" + newGender + "&fathersno=" + URLEncoder.encode(fathersno, "UTF-8") + "&secans=" + URLEncoder.encode(Secans, "UTF-8") + "&pwd=" + URLEncoder.encode(pwd, "UTF-8");
                        }

                        // The dialog cannot be cancelled, so the screen stays blocked until a
                        // listener dismisses it.
                        final ProgressDialog pdg = new ProgressDialog(changeGenderActivity.this);
                        pdg.setMessage("Please Wait");
                        pdg.show();
                        pdg.setCancelable(false);

                        JsonObjectRequest jsonReq = new JsonObjectRequest(Request.Method.GET,
                                URL_FEED, null, new Response.Listener<JSONObject>() {

                            @Override
                            public void onResponse(JSONObject response) {
                                Log.e("REsponseee", response.toString());

                                // The dialog is dismissed before parsing, because parseJsonFeed
                                // may finish the activity.
                                if (response != null) {
                                    pdg.dismiss();
                                    changeGenderActivity.this.parseJsonFeed(response);

                                }
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // This path only logs the failure; once the dialog is gone, the
                                // user is back on the form with no message.
                                pdg.dismiss();
                                Log.e("Volley ", "Error " + error.getMessage());
                                Log.e("Error Stacktrace ", "Error ->" + error.getStackTrace());

                                Log.i("RM", "error", error);

                                // And
                                // the error information is in here
                                NetworkResponse netResponse = error.networkResponse;
                                if (error instanceof ServerError && netResponse != null) {
                                    try {
                                        // here we got the response from the server!
                                        Log.d("Server Error", "server error");

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                // The raw error body is logged by decoding its bytes with the
                                // platform's default charset.
                                if (netResponse != null) {
                                    if (netResponse.data != null) {


                                        Log.d("Error", " " + new String(netResponse.data));
                                    }


                                }
                                // NoConnectionError is a subclass of NetworkError in Volley, so
                                // this branch catches it first and logs it under the timeout
                                // label.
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

                        // Every attempt gets a 30000 ms socket timeout.
                        jsonReq.setRetryPolicy(new RetryPolicy() {
                            @Override
                            public int getCurrentTimeout() {

                                int MY_SOCKET_TIMEOUT_MS = 30000;
                                return MY_SOCKET_TIMEOUT_MS;
                            }

                            @Override
                            public int getCurrentRetryCount() {

                                int DEFAULT_TIMEOUT_MS = 30000;
                                return DEFAULT_TIMEOUT_MS;
                            }

                            @Override
                            public void retry(VolleyError arg0) throws VolleyError {
                                // Rethrowing ends the request after its first failure, so the
                                // error listener runs without another attempt.
                                throw arg0;

                            }
                        });
                        // Adding request to volley request queue
                        AppController.getInstance().addToRequestQueue(jsonReq);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Reads "result", ignoring letter case. "success" saves newGender and closes the screen,
     * "fail" shows a retry message and closes it, and any other value leaves the form open. A
     * missing key throws, which shows the network message and closes the screen.
     */
    private void parseJsonFeed(JSONObject response) {
        try {


            String result = response.getString("result");
            Log.d("Result ", result);
            if (result.equalsIgnoreCase("success")) {
                Toast toast = Toast.makeText(changeGenderActivity.this, "Change Of Gender Successful", Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast.show();

                // finish() only schedules the screen to close, so the cache clear and the
                // preferences write below still run.
                finish();
                overridePendingTransition(R.anim.left_enter, R.anim.right_out);

                // Clears every cached Volley response so that later requests on this queue go to
                // the server instead of being served from the cache.
                AppController.getInstance().getRequestQueue().getCache().clear();


                SharedPreferences dataget = getSharedPreferences("UserData", MODE_PRIVATE);
                SharedPreferences.Editor editor = dataget.edit();

                // Overwrites the key that onCreate and the endpoint choice read, so after a switch
                // from Male to Female the next visit preselects Female and calls
                // ChangeOfGenderFemale.
                editor.putString("gender", newGender);

                // commit() writes synchronously, so the new gender is saved before this method
                // returns.
                editor.commit();
            } else if (result.equalsIgnoreCase("fail")) {

                Toast.makeText(changeGenderActivity.this, "Change Of Gender Unsuccessful, Retry", Toast.LENGTH_LONG).show();
                finish();
            }

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(changeGenderActivity.this, "Something went wrong, Check Network Connection", Toast.LENGTH_LONG).show();
            finish();
        }
    }

    /**
     * Empty override: results from other activities are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    /**
     * Empty override: permission results are ignored.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {



    }


}
