/*
 * Drives an admin dashboard screen. On creation it shows saved totals for male and female
 * profiles, villages, talukas, districts and states, read from SharedPreferences. Six buttons each
 * send a Volley GET to a JSON feed, refresh the matching label, show the result in a dialog, and
 * write the new total back under the same preference file and key that onCreate reads. Two more
 * buttons open login dialogs that send the typed id and password as query parameters and hand the
 * reply to parseJsonFeed or parseJsonFeed2, which save the returned profile and open the admin or
 * volunteer screen. The single pdg field holds the progress dialog of the latest request, and
 * every Volley callback dismisses whatever dialog that field holds when it runs. A separate image
 * path runs onSelectImageClick, then onActivityResult, optionally onRequestPermissionsResult, then
 * startCropImageActivity, and back to onActivityResult to show the cropped square.
 */
package com.fennevik.mats.mats;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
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
import com.fennevik.mats.app.AppController;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdminActivity extends AppCompatActivity {
    private static EditText village,taluka,district,state,password,pwd,mname,gname,curr,secans,ori;
    private static EditText fullName, userid, fname, cpwd, confirmPassword,education;
    private static EditText age, mobileNumber,location,area,bro,sis,mi,dob;
    private static TextView login;
    private static Button signUpButton, dobButton;
    private static CheckBox terms_conditions;
    private static View view;
    private static int RESULT_LOAD_IMAGE = 1;
    ImageView img;
    LinearLayout lldob;
    private AdView mAdView;
    /**
     * Holds the picked image while a storage permission request is pending, so that
     * onRequestPermissionsResult can resume cropping with it. It stays null until a pick first
     * needs that permission.
     */
    private Uri mCropImageUri;

    Bitmap bmp, orientedBitmap;

    Spinner spEdu,spHeight,height;
    RadioButton rdbmale, rdbfemale;
    DatePicker picker;

    ImageButton imageButton;
    byte[] image;

    ByteArrayOutputStream outputStream;
    String bytearrayinstring;

    Button btnMales,btnFemales,btnVillages,btnTaluka,btnDistrict,btnStates;
    Button AdminLogin,VolunteersLogin;
    /**
     * Feeds 1 and 2 reply with a data array whose objects carry a count value, which the male and
     * female handlers read and show as is.
     */
    String URL_FEED1 = "http://service.example/Nikaah_Service/GetAllDistinctMale";
    String URL_FEED2 = "http://service.example/Nikaah_Service/GetAllDistinctFemale";
    /**
     * Feeds 3 to 6 reply with one object per row naming a village, taluka, district or state.
     * Their handlers remove duplicates before counting, so the total shown is the number of
     * distinct names, not the number of rows.
     */
    String URL_FEED3 = "http://service.example/Nikaah_Service/GetAllDistinctVillages";
    String URL_FEED4 = "http://service.example/Nikaah_Service/GetAllDistinctTaluka";
    String URL_FEED5 = "http://service.example/Nikaah_Service/GetAllDistinctDistrict";
    String URL_FEED6 = "http://service.example/Nikaah_Service/GetAllDistinctState";
    /**
     * Shared by all six stats requests and both login requests. Each click replaces it with a
     * fresh dialog, and each success or error callback dismisses whatever it holds when the
     * callback runs. It is null until the first click.
     */
    ProgressDialog pdg = null;
    /**
     * Labels for the six totals. onCreate fills them from preferences, and each stats handler
     * rewrites the matching one when its feed answers with success.
     */
    TextView txtMales,txtFemales,txtVillages,txtTalukas,txtDistricts,txtStates;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.admin_layout);setTheme(R.style.redtheme);

        // setStatusBarColor exists only from API 21 (Lollipop), so older devices keep the default
        // status bar color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));

        }

        // Buttons 1 to 6 fetch the six totals and write them into text views imageView11 to
        // imageView66 in the same order. Button 7 opens the admin login and button 8 the volunteer
        // login.
        VolunteersLogin = (Button)findViewById(R.id.buttonProfile8);
        AdminLogin = (Button)findViewById(R.id.buttonProfile7);
        btnMales = (Button)findViewById(R.id.buttonProfile1);
        btnFemales = (Button)findViewById(R.id.buttonProfile2);
        btnVillages = (Button)findViewById(R.id.buttonProfile3);
        btnTaluka = (Button)findViewById(R.id.buttonProfile4);
        btnDistrict = (Button)findViewById(R.id.buttonProfile5);
        btnStates = (Button)findViewById(R.id.buttonProfile6);
        txtMales = (TextView)findViewById(R.id.imageView11);
        txtFemales = (TextView)findViewById(R.id.imageView22);
        txtVillages = (TextView)findViewById(R.id.imageView33);
        txtTalukas = (TextView)findViewById(R.id.imageView44);
        txtDistricts= (TextView)findViewById(R.id.imageView55);
        txtStates = (TextView)findViewById(R.id.imageView66);

        // The listener is attached before loadAd is called, so it is already in place when the
        // first load result arrives.
        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded(){
                // show the banner once an ad has loaded
                mAdView.setVisibility(View.VISIBLE);
            }
            // A failed load does nothing here, so the banner keeps whatever visibility it had
            // before.
            @Override
            public void onAdFailedToLoad(int errorCode){

            }
            @Override
            public void onAdOpened(){
                super.onAdOpened();
            }
            @Override
            public void onAdLeftApplication(){
            }
            @Override
            public void onAdClosed(){
            }
        });
        mAdView.loadAd(adRequest);

        // The male and female totals are stored as strings under their own keys, so a null read
        // means no count has been saved yet. Example: after a fetch saved "120", the label reads
        // MALE PROFILE- 120.
        SharedPreferences sp = getSharedPreferences("MaleProfiles",MODE_PRIVATE);
        String nm = sp.getString("noMales", null);
        if(nm==null) {
        txtMales.setText("MALE PROFILE");
        }else{
            txtMales.setText("MALE PROFILE- "+nm);
        }

        // Reads file FeMaleProfiles and key nofeMales, the exact spelling the female handler
        // writes. A change to either spelling must be made in both places, or the saved count will
        // never be found.
        SharedPreferences sp2 = getSharedPreferences("FeMaleProfiles",MODE_PRIVATE);
        String nm2 = sp2.getString("nofeMales", null);
        if(nm2==null) {
            txtFemales.setText("FEMALE PROFILE");
        }else{
            txtFemales.setText("FEMALE PROFILE- "+nm2);
        }

        // The other four totals are ints stored under the key length, each in its own file. Since
        // 0 is both the default and a possible stored count, a saved total of zero also shows the
        // bare heading.
        SharedPreferences sp3 = getSharedPreferences("Villages",MODE_PRIVATE);
        int nm3 = sp3.getInt("length",0);
        if(nm3==0) {
            txtVillages.setText("VILLAGES");
        }else{
            txtVillages.setText("VILLAGES - "+nm3);
        }

        SharedPreferences sp4 = getSharedPreferences("Taluka",MODE_PRIVATE);
        int nm4 = sp4.getInt("length",0);
        if(nm4==0) {
            txtTalukas.setText("TALUKA");
        }else{
            txtTalukas.setText("TALUKA - "+nm4);
        }

        SharedPreferences sp5 = getSharedPreferences("District",MODE_PRIVATE);
        int nm5 = sp5.getInt("length",0);
        if(nm5==0) {
            txtDistricts.setText("DISTRICT");
        }else{
            // When a count exists the label reads DISTRICTS, while the empty case shows DISTRICT.
            // The states label below follows the same pattern.
            txtDistricts.setText("DISTRICTS - "+nm5);
        }

        SharedPreferences sp6 = getSharedPreferences("State",MODE_PRIVATE);
        int nm6 = sp6.getInt("length",0);
        if(nm6==0) {
            txtStates.setText("STATE");
        }else{
            txtStates.setText("STATES - "+nm6);
        }

        // Shows a progress dialog that cannot be cancelled, then queues a GET for the male total.
        // The reply arrives on the main thread in one of the two listeners below, after this
        // onClick has already returned.
        btnMales.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pdg = new ProgressDialog(AdminActivity.this);
                pdg.setMessage("Please Wait...");
                pdg.show();pdg.setCancelable(false);

                // GET with a null body. JsonObjectRequest parses the reply into a JSONObject
                // before calling onResponse, so a reply that is not JSON reaches the error
                // listener as a ParseError instead.
                JsonObjectRequest volReq = new JsonObjectRequest(Request.Method.GET,URL_FEED1, null, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("REsponseee", response.toString());
                        // The progress dialog is dismissed before parsing starts, so it closes
                        // even if the parsing below then throws.
                        pdg.dismiss();
                        try {
                            // Nothing visible happens unless result equals success, ignoring case;
                            // any other value leaves the label and preferences as they were. A
                            // missing result or data key throws a JSONException, which the catch
                            // below only prints.
                            if(null!=response) {//Getting Json Object from response
                                String result = response.getString("result");
                                Log.d("Result ", result);
                                if (result.equalsIgnoreCase("success")) {
                                    JSONArray mRequestsJson = response.getJSONArray("data");
                                    // Each element of data is handled on its own: it gets its own
                                    // dialog, label update and saved value. With several elements
                                    // the dialogs stack and the last count wins. With an empty
                                    // array nothing is shown or saved.
                                    String[] conArr1 = new String[mRequestsJson.length()];
                                    for (int i=0;i<mRequestsJson.length();i++) {

                                        // getString turns a number into text, so both
                                        // {"count":"120"} and {"count":120} give "120". The value
                                        // is shown and stored without being checked as a number.
                                        conArr1[i] = mRequestsJson.getJSONObject(i).getString("count");


                                        AlertDialog.Builder builder = new AlertDialog.Builder(AdminActivity.this);
                                        builder.setMessage("MATS MATRIMONY has -"+"\n\n\n"+conArr1[i]+"\nMALE PROFILES.");
                                        builder.setCancelable(false);
                                        // The label is updated before the dialog is shown, so it
                                        // already holds the new count while the dialog is open.
                                        txtMales.setText("MALE PROFILE- " + conArr1[i]);
                                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                dialog.cancel();
                                            }
                                        });


                                        AlertDialog alert11 = builder.create();
                                        alert11.show();

                                        // Uses the same file and key that onCreate reads, so the
                                        // next launch starts with this count. commit writes to
                                        // storage synchronously on the main thread before the loop
                                        // moves on.
                                        SharedPreferences sp = getSharedPreferences("MaleProfiles", MODE_PRIVATE);
                                        SharedPreferences.Editor editor = sp.edit();
                                        editor.putString("noMales", conArr1[i]);
                                        editor.commit();
                                    }

                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("Volley ", "Error " + error.getMessage());
                        Log.e("Error Stacktrace ", "Error ->" + error.getStackTrace());
                        Log.i("RM", "error", error);
                        pdg.dismiss();
                        // networkResponse is null when no HTTP reply arrived, for example on a
                        // timeout or with no connection, which is why both uses below check it
                        // first.
                        NetworkResponse response = error.networkResponse;
                        if(error instanceof ServerError && response!=null) {
                            try {

                                Log.d("Server Error", "server error");

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }if(response != null && response.data != null){
                            // The error body is decoded with the platform default charset, which
                            // is UTF-8 on Android.
                            Log.d("Error"," "+new String(response.data));

                        }
                        // The checks run in order and only the first match is logged.
                        // NoConnectionError extends NetworkError in Volley, so it is caught by
                        // this first branch and logged as TimeoutError before the NetworkError
                        // branch is reached.
                        if(error instanceof TimeoutError || error instanceof NoConnectionError) {
                            Log.d("*** ","TimeoutError");
                        } else if(error instanceof AuthFailureError) {
                            Log.d("*** ","AuthFailureError");
                        } else if(error instanceof ServerError) {
                            Log.d("*** ","ServerError");
                        } else if(error instanceof NetworkError) {
                            Log.d("*** ","NetworkError");
                        } else if(error instanceof ParseError) {
                            Log.d("*** ","ParseError");
                        }

                    }
                });

                // The policy gives each attempt a 30000 ms socket timeout. retry rethrows the
                // error at once, so the first failure of any kind goes straight to the error
                // listener with no second attempt.
                volReq.setRetryPolicy(new RetryPolicy() {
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
                // AppController supplies the shared request queue. The request runs on Volley's
                // worker threads, and its listeners are called back on the main thread later.
                AppController.getInstance().addToRequestQueue(volReq);
            }
        });// end onclick

        // Same flow as the male button, but against URL_FEED2. It saves the count as a string
        // under nofeMales in FeMaleProfiles, the exact names onCreate reads back.
        btnFemales.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pdg = new ProgressDialog(AdminActivity.this);
                pdg.setMessage("Please Wait...");
                pdg.show();pdg.setCancelable(false);

                JsonObjectRequest volReq = new JsonObjectRequest(Request.Method.GET,URL_FEED2, null, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("REsponseee", response.toString());
                        pdg.dismiss();
                        try {
                            if (null != response) {//Getting Json Object from response
                                String result = response.getString("result");
                                Log.d("Result ", result);
                                if (result.equalsIgnoreCase("success")) {
                                    JSONArray mRequestsJson = response.getJSONArray("data");
                                    String[] conArr1 = new String[mRequestsJson.length()];
                                    // As with males, every data element opens its own dialog and
                                    // overwrites the label and saved count, so only the count from
                                    // the last element is kept.
                                    for (int i = 0; i < mRequestsJson.length(); i++) {
                                        conArr1[i] = mRequestsJson.getJSONObject(i).getString("count");


                                        AlertDialog.Builder builder = new AlertDialog.Builder(AdminActivity.this);
                                        builder.setMessage("MATS MATRIMONY has -"+"\n\n\n"+conArr1[i]+"\nFEMALE PROFILES.");
                                        builder.setCancelable(false);
                                        txtFemales.setText("FEMALE PROFILE- " + conArr1[i]);
                                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                dialog.cancel();
                                            }
                                        });


                                        AlertDialog alert11 = builder.create();
                                        alert11.show();

                                        // This pair must keep matching the read in onCreate, which
                                        // uses the same file and key.
                                        SharedPreferences sp = getSharedPreferences("FeMaleProfiles", MODE_PRIVATE);
                                        SharedPreferences.Editor editor = sp.edit();
                                        editor.putString("nofeMales", conArr1[i]);
                                        editor.commit();
                                    }

                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("Volley ", "Error " + error.getMessage());
                        Log.e("Error Stacktrace ", "Error ->" + error.getStackTrace());
                        Log.i("RM", "error", error);
                        pdg.dismiss();
                        NetworkResponse response = error.networkResponse;
                        if(error instanceof ServerError && response!=null) {
                            try {
                                Log.d("Server Error", "server error");

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }if(response != null && response.data != null){
                            Log.d("Error"," "+new String(response.data));

                        }
                        if(error instanceof TimeoutError || error instanceof NoConnectionError) {
                            Log.d("*** ","TimeoutError");
                        } else if(error instanceof AuthFailureError) {
                            Log.d("*** ","AuthFailureError");
                        } else if(error instanceof ServerError) {
                            Log.d("*** ","ServerError");
                        } else if(error instanceof NetworkError) {
                            Log.d("*** ","NetworkError");
                        } else if(error instanceof ParseError) {
                            Log.d("*** ","ParseError");
                        }
                    }
                });

                volReq.setRetryPolicy(new RetryPolicy() {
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
                AppController.getInstance().addToRequestQueue(volReq);
            }
        });// end onclick

        // Fetches village rows, reduces them to distinct names, and lists them in sorted order in
        // a dialog whose title gives the distinct count.
        btnVillages.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pdg = new ProgressDialog(AdminActivity.this);
                pdg.setMessage("Please Wait...");
                pdg.show();pdg.setCancelable(false);

                JsonObjectRequest volReq = new JsonObjectRequest(Request.Method.GET,URL_FEED3, null, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("REsponseee", response.toString());
                        pdg.dismiss();
                        try {
                            if (null != response) {//Getting Json Object from response
                                String result = response.getString("result");
                                Log.d("Result ", result);
                                if (result.equalsIgnoreCase("success")) {
                                    JSONArray mRequestsJson = response.getJSONArray("data");
                                    String[] conArr1 = new String[mRequestsJson.length()];
                                    for (int i = 0; i < mRequestsJson.length(); i++) {
                                        // Unlike the count feeds, this loop only collects the
                                        // names. The dialog, label update and save happen once,
                                        // after the loop.
                                        conArr1[i] = mRequestsJson.getJSONObject(i).getString("village");
                                   }
                                    // Duplicates collapse here: rows B, A, B give the set {A, B},
                                    // so len is 2, not the 3 rows returned. Matching is exact, so
                                    // names that differ only in case or spacing are counted
                                    // separately.
                                    HashSet<String> hs = new HashSet<String>();
                                    hs.addAll(Arrays.asList(conArr1));
                                    String []out = hs.toArray(new String[0]);
                                   // len is taken before sorting, which does not change the count.
                                   // Sorting uses String natural order, which is case-sensitive,
                                   // so names starting with uppercase letters come before
                                   // lowercase ones. An empty data array gives len 0, the title
                                   // Total 0 and an empty list.
                                   int len = out.length;Arrays.sort(out);
                                    AlertDialog.Builder builder = new AlertDialog.Builder(AdminActivity.this);
                                    builder.setTitle("Total "+len+" villages taken part in MATS MATRIMONY");

                                    // Tapping an item closes the list and does nothing else, since
                                    // the listener body is empty.
                                    builder.setItems(out, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            // The 'which' argument contains the index position
                                            // of the selected item

                                        }
                                    });
                                    builder.create().show();

                                    // Saving 0 here after an empty feed makes the next onCreate
                                    // show the bare VILLAGES heading, because 0 is also the
                                    // default when nothing is saved.
                                    txtVillages.setText("VILLAGES - "+len);
                                    SharedPreferences sp = getSharedPreferences("Villages", MODE_PRIVATE);
                                    SharedPreferences.Editor editor = sp.edit();
                                    editor.putInt("length", len);
                                    editor.commit();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("Volley ", "Error " + error.getMessage());
                        Log.e("Error Stacktrace ", "Error ->" + error.getStackTrace());
                        Log.i("RM", "error", error);
                        pdg.dismiss();
                        NetworkResponse response = error.networkResponse;
                        if(error instanceof ServerError && response!=null) {
                            try {
                                Log.d("Server Error", "server error");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }if(response != null && response.data != null){
                            Log.d("Error"," "+new String(response.data));

                        }
                        if(error instanceof TimeoutError || error instanceof NoConnectionError) {
                            Log.d("*** ","TimeoutError");
                        } else if(error instanceof AuthFailureError) {
                            Log.d("*** ","AuthFailureError");
                        } else if(error instanceof ServerError) {
                            Log.d("*** ","ServerError");
                        } else if(error instanceof NetworkError) {
                            Log.d("*** ","NetworkError");
                        } else if(error instanceof ParseError) {
                            Log.d("*** ","ParseError");
                        }
                    }
                });

                volReq.setRetryPolicy(new RetryPolicy() {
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
                AppController.getInstance().addToRequestQueue(volReq);
            }
        });


        // Same distinct-and-sort flow as the villages button. It reads the taluka key from
        // URL_FEED4 and saves the distinct count under Taluka/length.
        btnTaluka.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pdg = new ProgressDialog(AdminActivity.this);
                pdg.setMessage("Please Wait...");
                pdg.show();pdg.setCancelable(false);

                JsonObjectRequest volReq = new JsonObjectRequest(Request.Method.GET,URL_FEED4, null, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("REsponseee", response.toString());
                        pdg.dismiss();
                        try {
                            if (null != response) {//Getting Json Object from response
                                String result = response.getString("result");
                                Log.d("Result ", result);
                                if (result.equalsIgnoreCase("success")) {
                                    JSONArray mRequestsJson = response.getJSONArray("data");
                                    String[] conArr1 = new String[mRequestsJson.length()];
                                    for (int i = 0; i < mRequestsJson.length(); i++) {
                                        conArr1[i] = mRequestsJson.getJSONObject(i).getString("taluka");
                                    }
                                    // A taluka repeated across many rows counts once. Example:
                                    // rows X, X, Y, X give len 2.
                                    HashSet<String> hs = new HashSet<String>();
                                    hs.addAll(Arrays.asList(conArr1));
                                    String []out = hs.toArray(new String[0]);
                                   int len = out.length;
                                    Arrays.sort(out);
                                    AlertDialog.Builder builder = new AlertDialog.Builder(AdminActivity.this);
                                    builder.setTitle("Total "+len+" taluka (tehsil) taken part in MATS MATRIMONY");

                                    builder.setItems(out, new DialogInterface.OnClickListener()

                                    {
                                        public void onClick(DialogInterface dialog, int which)
                                        {
                                            // The 'which' argument contains the index position
                                            // of the selected item
                                        }
                                    });

                                    builder.create().show();

                                    // Both the label and the saved value use the distinct count,
                                    // not the raw row count from mRequestsJson.
                                    txtTalukas.setText("TALUKA - "+len);
                                    SharedPreferences sp = getSharedPreferences("Taluka", MODE_PRIVATE);
                                    SharedPreferences.Editor editor = sp.edit();
                                    editor.putInt("length", len);
                                    editor.commit();

                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("Volley ", "Error " + error.getMessage());
                        Log.e("Error Stacktrace ", "Error ->" + error.getStackTrace());
                        Log.i("RM", "error", error);
                        pdg.dismiss();
                        NetworkResponse response = error.networkResponse;
                        if(error instanceof ServerError && response!=null) {
                            try {
                                Log.d("Server Error", "server error");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }if(response != null && response.data != null){
                            Log.d("Error"," "+new String(response.data));

                        }
                        if(error instanceof TimeoutError || error instanceof NoConnectionError) {
                            Log.d("*** ","TimeoutError");
                        } else if(error instanceof AuthFailureError) {
                            Log.d("*** ","AuthFailureError");
                        } else if(error instanceof ServerError) {
                            Log.d("*** ","ServerError");
                        } else if(error instanceof NetworkError) {
                            Log.d("*** ","NetworkError");
                        } else if(error instanceof ParseError) {
                            Log.d("*** ","ParseError");
                        }
                    }
                });

                volReq.setRetryPolicy(new RetryPolicy() {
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
                AppController.getInstance().addToRequestQueue(volReq);
            }
        });


        // Same flow as the villages button, reading the district key from URL_FEED5 and saving
        // under District/length.
        btnDistrict.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pdg = new ProgressDialog(AdminActivity.this);
                pdg.setMessage("Please Wait...");
                pdg.show();pdg.setCancelable(false);

                JsonObjectRequest volReq = new JsonObjectRequest(Request.Method.GET,URL_FEED5, null, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("REsponseee", response.toString());
                        pdg.dismiss();
                        try {
                            if (null != response) {//Getting Json Object from response
                                String result = response.getString("result");
                                Log.d("Result ", result);

                                    if (result.equalsIgnoreCase("success")) {
                                        JSONArray mRequestsJson = response.getJSONArray("data");
                                        String[] conArr1 = new String[mRequestsJson.length()];
                                        for (int i = 0; i < mRequestsJson.length(); i++) {
                                            conArr1[i] = mRequestsJson.getJSONObject(i).getString("district");
                                        }

                                        // Example: three rows for the same district and one for
                                        // another give len 2 and a two-item list.
                                        HashSet<String> hs = new HashSet<String>();
                                        hs.addAll(Arrays.asList(conArr1));
                                        String []out = hs.toArray(new String[0]);
                                        int len = out.length;
                                        Arrays.sort(out);
                                        AlertDialog.Builder builder = new AlertDialog.Builder(AdminActivity.this);
                                        builder.setTitle("Total "+len+" district taken part in MATS MATRIMONY");

                                        builder.setItems(out, new DialogInterface.OnClickListener()

                                        {
                                            public void onClick(DialogInterface dialog, int which)
                                            {
                                                // The 'which' argument contains the index position
                                                // of the selected item
                                            }
                                        });

                                        builder.create().show();

                                        // This label uses the prefix DISTRICTS, matching what
                                        // onCreate shows when a count is saved.
                                        txtDistricts.setText("DISTRICTS - "+len);
                                        SharedPreferences sp = getSharedPreferences("District", MODE_PRIVATE);
                                        SharedPreferences.Editor editor = sp.edit();
                                        editor.putInt("length", len);
                                        editor.commit();

                                    }
                                }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("Volley ", "Error " + error.getMessage());
                        Log.e("Error Stacktrace ", "Error ->" + error.getStackTrace());
                        Log.i("RM", "error", error);
                        pdg.dismiss();
                        NetworkResponse response = error.networkResponse;
                        if(error instanceof ServerError && response!=null) {
                            try {
                                Log.d("Server Error", "server error");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }if(response != null && response.data != null){
                            Log.d("Error"," "+new String(response.data));
                        }
                        if(error instanceof TimeoutError || error instanceof NoConnectionError) {
                            Log.d("*** ","TimeoutError");
                        } else if(error instanceof AuthFailureError) {
                            Log.d("*** ","AuthFailureError");
                        } else if(error instanceof ServerError) {
                            Log.d("*** ","ServerError");
                        } else if(error instanceof NetworkError) {
                            Log.d("*** ","NetworkError");
                        } else if(error instanceof ParseError) {
                            Log.d("*** ","ParseError");
                        }
                    }
                });

                volReq.setRetryPolicy(new RetryPolicy() {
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
                AppController.getInstance().addToRequestQueue(volReq);
            }
        });

        // Same flow as the villages button, reading the state key from URL_FEED6 and saving under
        // State/length.
        btnStates.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pdg = new ProgressDialog(AdminActivity.this);
                pdg.setMessage("Please Wait...");
                pdg.show();pdg.setCancelable(false);

                JsonObjectRequest volReq = new JsonObjectRequest(Request.Method.GET,URL_FEED6, null, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("REsponseee", response.toString());
                        pdg.dismiss();
                        try {
                            if (null != response) {//Getting Json Object from response
                                String result = response.getString("result");
                                Log.d("Result ", result);
                                if (result.equalsIgnoreCase("success")) {
                                    JSONArray mRequestsJson = response.getJSONArray("data");
                                    String[] conArr1 = new String[mRequestsJson.length()];
                                    for (int i = 0; i < mRequestsJson.length(); i++) {
                                        conArr1[i] = mRequestsJson.getJSONObject(i).getString("state");
                                    }
                                    // As in the other list handlers, the set removes repeated
                                    // state names before len is taken, so len counts distinct
                                    // states.
                                    HashSet<String> hs = new HashSet<String>();
                                    hs.addAll(Arrays.asList(conArr1));
                                    String []out = hs.toArray(new String[0]);
                                    int len = out.length;
                                    Arrays.sort(out);
                                    AlertDialog.Builder builder = new AlertDialog.Builder(AdminActivity.this);
                                    builder.setTitle("Total "+len+" states taken part in MATS MATRIMONY");

                                    builder.setItems(out, new DialogInterface.OnClickListener(){
                                        public void onClick(DialogInterface dialog, int which)
                                                {
                                                    // The 'which' argument contains the index position
                                                    // of the selected item
                                                }
                                            });

                                    builder.create().show();

                                    // The saved int is what onCreate turns into STATES - n on the
                                    // next launch, or into the bare STATE heading when it is 0.
                                    txtStates.setText("STATES - "+len);
                                    SharedPreferences sp = getSharedPreferences("State", MODE_PRIVATE);
                                    SharedPreferences.Editor editor = sp.edit();
                                    editor.putInt("length", len);
                                    editor.commit();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("Volley ", "Error " + error.getMessage());
                        Log.e("Error Stacktrace ", "Error ->" + error.getStackTrace());
                        Log.i("RM", "error", error);
                        pdg.dismiss();
                        NetworkResponse response = error.networkResponse;
                        if(error instanceof ServerError && response!=null) {
                            try {
                                Log.d("Server Error", "server error");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }if(response != null && response.data != null){
                            Log.d("Error"," "+new String(response.data));
                        }
                        if(error instanceof TimeoutError || error instanceof NoConnectionError) {
                            Log.d("*** ","TimeoutError");
                        } else if(error instanceof AuthFailureError) {
                            Log.d("*** ","AuthFailureError");
                        } else if(error instanceof ServerError) {
                            Log.d("*** ","ServerError");
                        } else if(error instanceof NetworkError) {
                            Log.d("*** ","NetworkError");
                        } else if(error instanceof ParseError) {
                            Log.d("*** ","ParseError");
                        }
                    }
                });

                volReq.setRetryPolicy(new RetryPolicy() {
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
                AppController.getInstance().addToRequestQueue(volReq);
            }
        });

        // Opens a login dialog built from custom_layout that cannot be cancelled. It closes only
        // through closeButton, and it stays open even after a successful login starts the next
        // screen.
        AdminLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(AdminActivity.this);

                // Get the layout inflater
                LayoutInflater inflater = getLayoutInflater();

                View dialogView = inflater.inflate(R.layout.custom_layout, null);
                builder.setView(dialogView);

                // editText holds the user id and editText2 the password. Both are read only when
                // loginButton is tapped, so edits made up to that moment are used.
                final EditText editText = (EditText) dialogView.findViewById(R.id.editText);
                final EditText editText2 = (EditText) dialogView.findViewById(R.id.editText2);

                TextView loginButton = (TextView) dialogView.findViewById(R.id.loginButton);
                TextView closeButton = (TextView) dialogView.findViewById(R.id.closeButton);

                // The dialog is created before the button listeners are set, because closeButton's
                // listener captures this final reference.
                final AlertDialog dialog = builder.create();

                dialog.show();dialog.setCancelable(false);

                loginButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        String userId = String.valueOf(editText.getText());
                       String userPwd = String.valueOf(editText2.getText());

                        // Both fields are percent-encoded, so characters such as & or spaces
                        // cannot break the query; for example a b&c becomes a%20b%26c. desg=ADMIN
                        // is the only part of the URL that differs from the volunteer login.
                        String STRING_REQUEST = "http://service.example/Nikaah_Service/LoginServletVolmems?"+"userid="+Uri.encode(userId)+"&pwd="+Uri.encode(userPwd)+"&desg=ADMIN";
                        // Volley's cache keys GET requests by their URL, so this looks up an
                        // earlier reply for exactly these credentials. If one is found, it is
                        // parsed directly, with no network call and no progress dialog.
                        Cache cache = AppController.getInstance().getRequestQueue().getCache();
                        Cache.Entry entry = cache.get(STRING_REQUEST);
                        if (entry != null) {
                            Log.d("URL ENtry"," Done");
                            try {
                                // Cache entries hold raw bytes, so they are decoded as UTF-8
                                // before the JSONObject is built. The outer catch covers the
                                // decoding, and the inner one covers a body that is not valid
                                // JSON.
                                String data = new String(entry.data, "UTF-8");
                                try {
                                    parseJsonFeed(new JSONObject(data));Log.d("Object"," PArsing");
                                    } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else {
                              // Making fresh volley request and getting json
                            pdg = new ProgressDialog(AdminActivity.this);
                            pdg.setMessage("Login...");
                            pdg.show();pdg.setCancelable(false);

                            JsonObjectRequest jsonReq = new JsonObjectRequest(Request.Method.GET,STRING_REQUEST, null, new Response.Listener<JSONObject>() {
                                @Override
                                public void onResponse(JSONObject response) {
                                    // Dismissed before parseJsonFeed runs, so the progress dialog
                                    // is gone before any toast appears or a new screen starts.
                                    pdg.dismiss();
                                    Log.e("REsponseee", "login response received");
                                    if (null != response) {//Getting Json Object from response
                                        parseJsonFeed(response);

                                    }
                                }
                            }, new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    // On a network or server failure the user sees only the
                                    // progress dialog close; the login dialog stays open so the
                                    // user can try again.
                                    pdg.dismiss();
                                    Log.e("Volley ", "Error " + error.getMessage());
                                    Log.e("Error Stacktrace ", "Error ->" + error.getStackTrace());
                                    Log.i("RM", "error", error);

                                    NetworkResponse response = error.networkResponse;
                                    if(error instanceof ServerError && response!=null) {
                                        try {
                                            Log.d("Server Error", "server error");
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }if(response != null && response.data != null){
                                        Log.d("Error"," "+new String(response.data));
                                    }
                                    if(error instanceof TimeoutError || error instanceof NoConnectionError) {
                                        Log.d("*** ","TimeoutError");
                                    } else if(error instanceof AuthFailureError) {
                                        Log.d("*** ","AuthFailureError");
                                    } else if(error instanceof ServerError) {
                                        Log.d("*** ","ServerError");
                                    } else if(error instanceof NetworkError) {
                                        Log.d("*** ","NetworkError");
                                    } else if(error instanceof ParseError) {
                                        Log.d("*** ","ParseError");
                                    }
                                }
                            });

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
                                public void retry(VolleyError error) throws VolleyError {
                                    throw error;

                                }
                            });
                            // Caching is turned off for this request, so its reply is not stored
                            // for the cache lookup above.
                            jsonReq.setShouldCache(false);
                            AppController.getInstance().addToRequestQueue(jsonReq);

                        }// end else
                    }
                });
                closeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

            }
        });// admin login button

        // Mirrors the admin login, using custom_layout2, desg=VOLUNTEER and parseJsonFeed2. A
        // successful login therefore opens the volunteer screen and saves to its own preference
        // file.
        VolunteersLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(AdminActivity.this);

                // Get the layout inflater
                LayoutInflater inflater = getLayoutInflater();

                View dialogView = inflater.inflate(R.layout.custom_layout2, null);
                builder.setView(dialogView);

                final EditText editText = (EditText) dialogView.findViewById(R.id.editText);
                final EditText editText2 = (EditText) dialogView.findViewById(R.id.editText2);

                TextView loginButton = (TextView) dialogView.findViewById(R.id.loginButton);
                TextView closeButton = (TextView) dialogView.findViewById(R.id.closeButton);

                final AlertDialog dialog = builder.create();

                dialog.show();dialog.setCancelable(false);

                loginButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        String userId = String.valueOf(editText.getText());
                        String userPwd = String.valueOf(editText2.getText());

                        // Because desg is part of the URL, the same id and password give a
                        // different cache key here than in the admin path, so the two lookups
                        // never return each other's entries.
                        String STRING_REQUEST = "http://service.example/Nikaah_Service/LoginServletVolmems?"+"userid="+Uri.encode(userId)+"&pwd="+Uri.encode(userPwd)+"&desg=VOLUNTEER";
                        Cache cache = AppController.getInstance().getRequestQueue().getCache();
                        Cache.Entry entry = cache.get(STRING_REQUEST);
                        if (entry != null) {
                            Log.d("URL ENtry"," Done");
                            try {
                                String data = new String(entry.data, "UTF-8");
                                try {
                                    parseJsonFeed2(new JSONObject(data));Log.d("Object"," PArsing");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else {
                            // Making fresh volley request and getting json
                            pdg = new ProgressDialog(AdminActivity.this);
                            pdg.setMessage("Login...");
                            pdg.show();pdg.setCancelable(false);

                            JsonObjectRequest jsonReq = new JsonObjectRequest(Request.Method.GET,STRING_REQUEST, null, new Response.Listener<JSONObject>() {
                                @Override
                                public void onResponse(JSONObject response) {
                                    pdg.dismiss();
                                    Log.e("REsponseee", "login response received");
                                    if (null != response) {//Getting Json Object from response
                                        parseJsonFeed2(response);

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
                                    if(error instanceof ServerError && response!=null) {
                                        try {
                                            Log.d("Server Error", "server error");
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }if(response != null && response.data != null){
                                        Log.d("Error"," "+new String(response.data));
                                    }
                                    if(error instanceof TimeoutError || error instanceof NoConnectionError) {
                                        Log.d("*** ","TimeoutError");
                                    } else if(error instanceof AuthFailureError) {
                                        Log.d("*** ","AuthFailureError");
                                    } else if(error instanceof ServerError) {
                                        Log.d("*** ","ServerError");
                                    } else if(error instanceof NetworkError) {
                                        Log.d("*** ","NetworkError");
                                    } else if(error instanceof ParseError) {
                                        Log.d("*** ","ParseError");
                                    }
                                }
                            });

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
                                public void retry(VolleyError error) throws VolleyError {
                                    throw error;

                                }
                            });
                            // As on the admin path, this reply is not written to the cache, so it
                            // cannot satisfy the lookup made before the request.
                            jsonReq.setShouldCache(false);
                            AppController.getInstance().addToRequestQueue(jsonReq);

                        }
                    }
                });
                closeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

            }
        });// volunteers login button
    }// end on create









    /**
     * Public with a single View argument, the signature an android:onClick attribute requires. It
     * opens the library's image chooser, whose result returns to onActivityResult with
     * PICK_IMAGE_CHOOSER_REQUEST_CODE.
     */
    public void onSelectImageClick(View view) {
        CropImage.startPickImageActivity(this);
    }
    /**
     * Silences lint's API-level warning for requestPermissions, an API 23 Activity method called
     * below.
     */
    @SuppressLint("NewApi")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles two stages: a picked image either starts cropping or triggers a permission
        // request, and a finished crop shows its output. The two request codes are checked
        // independently, so one call handles at most one of them.
        if (requestCode == CropImage.PICK_IMAGE_CHOOSER_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            Uri imageUri = CropImage.getPickImageResultUri(this, data);

            // For API >= 23 we need to check specifically that we have permissions to read external storage,
            // but we don't know if we need to for the URI so the simplest is to try open the stream and see if we get error.
            boolean requirePermissions = false;
            if (CropImage.isReadExternalStoragePermissionsRequired(this, imageUri)) {

                // request permissions and handle the result in onRequestPermissionsResult()
                requirePermissions = true;
                // Saved before asking, so the permission callback can resume with the same image.
                mCropImageUri = imageUri;
                // Request code 0 is passed here, and onRequestPermissionsResult does not check the
                // request code.
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 0);
            }

            if (!requirePermissions) {
                startCropImageActivity(imageUri);
            }
        }

        // handle result of CropImageActivity
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            // The crop result is read before the result code is checked. A cancelled crop leaves
            // the image view unchanged.
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                ((ImageView) findViewById(R.id.quick_start_cropped_image2)).setImageURI(result.getUri());
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Any permission result starts the crop if a URI is saved and the first entry was granted.
        // A denial, an empty result array or a null mCropImageUri shows the cancel toast instead.
        if (mCropImageUri != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startCropImageActivity(mCropImageUri);
        } else {
            Toast.makeText(this, "Cancelling, required permissions are not granted", Toast.LENGTH_LONG).show();
        }
    }
    private void startCropImageActivity(Uri imageUri) {

        // An aspect ratio of 3:3 gives a square crop box, and RESIZE_EXACT scales the output to
        // exactly 1000 by 1000 pixels whatever area was selected. The crop activity reports back
        // to onActivityResult with CROP_IMAGE_ACTIVITY_REQUEST_CODE.
        CropImage.activity(imageUri)
                .setGuidelines(CropImageView.Guidelines.ON)
                .setMultiTouchEnabled(true)
                .setAspectRatio(3,3)
                .setRequestedSize(1000, 1000, CropImageView.RequestSizeOptions.RESIZE_EXACT)
                .start(this);
    }// end crop

    /**
     * Used by both the cached and the fresh admin login paths. On success it copies name, userid,
     * pwd and desg from data into UserDataAdmin and opens AdminSupportDeskActivity. On fail it
     * shows a toast centered on screen, and any other result does nothing visible.
     */
    private void parseJsonFeed(JSONObject response) {// handles the admin login response
        try {
            String result = response.getString("result");
            Log.d("Result ", result);
            if (result.equalsIgnoreCase("success")) {
                SharedPreferences sp = getSharedPreferences("UserDataAdmin", MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                // If data or any of the four keys is missing, getString throws before commit, so
                // no partial profile is saved and no screen opens; the catch only prints the
                // trace.
                JSONObject profile = response.getJSONObject("data");
                editor.putString("name", profile.getString("name"));
                editor.putString("userid", profile.getString("userid"));
                editor.putString("pwd", profile.getString("pwd"));
                editor.putString("desg", profile.getString("desg"));
                // commit runs before startActivity, so the next screen can read these values as
                // soon as it starts.
                editor.commit();

                Intent c = new Intent(AdminActivity.this,AdminSupportDeskActivity.class);
                startActivity(c);

            }else if (result.equalsIgnoreCase("fail")) {
                // This toast is the only failure message a user sees at login; network errors are
                // only logged by the request's error listener.
                Toast toast = Toast.makeText(this, "You Are not Registered with us", Toast.LENGTH_LONG);

                toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast.show();

            }
        }catch(Exception ex){
            ex.printStackTrace();
        }

    }

    /**
     * Same steps as parseJsonFeed, except that the profile goes to UserDataVolunteer and success
     * opens VolunteersActivity. Admin and volunteer sessions therefore keep separate saved
     * profiles.
     */
    private void parseJsonFeed2(JSONObject response) {// handles the volunteer login response
        try {
            String result = response.getString("result");
            Log.d("Result ", result);
            if (result.equalsIgnoreCase("success")) {
                SharedPreferences sp = getSharedPreferences("UserDataVolunteer", MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                // A missing data object or any missing key here throws before commit, leaving
                // UserDataVolunteer as it was and no screen opened.
                JSONObject profile = response.getJSONObject("data");
                editor.putString("name", profile.getString("name"));
                editor.putString("userid", profile.getString("userid"));
                editor.putString("pwd", profile.getString("pwd"));
                editor.putString("desg", profile.getString("desg"));
                editor.commit();

                // Started only after the profile is committed. This activity stays on the back
                // stack with its login dialog still open.
                Intent c = new Intent(AdminActivity.this,VolunteersActivity.class);
                startActivity(c);

            }else if (result.equalsIgnoreCase("fail")) {
                // Only the result value fail shows this toast; a result that is neither success
                // nor fail is ignored.
                Toast toast = Toast.makeText(this, "You Are not Registered with us", Toast.LENGTH_LONG);

                toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast.show();

            }
        }catch(Exception ex){
            ex.printStackTrace();
        }

    }

}// end class
