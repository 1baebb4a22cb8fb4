/*
 * Lists profiles of the opposite gender in one state, picked from the "state" key in the
 * "SearchState" preferences and the user's "gender" in "UserData". onCreate builds the feed URL
 * from these two values, then either parses a copy of that feed found in the Volley cache or shows
 * a progress dialog and sends a GET request. parseJsonFeed turns the "data" array into FeedItem
 * rows for FeedListAdapter, choosing image URLs from the stored gender. The refresh button clears
 * the cache and the list and fetches again with a 30-second, single-attempt retry policy. onCreate
 * needs a non-null gender preference, because it compares it without a null check.
 */
package com.fennevik.mats.mats;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;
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
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.fennevik.mats.adapter.FeedListAdapter;
import com.fennevik.mats.app.AppController;
import com.fennevik.mats.data.FeedItem;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity for one state's profiles; the feed URL depends on stored preferences, so two launches
 * can query different URLs and cache keys.
 */
public class ProfileLoadActivityState extends AppCompatActivity {

    private  AdView mAdView;
    // Log tag
    private static final String TAG = ProfileLoadActivityState.class.getSimpleName();

    Button buttonRefresh;
    // Profiles json url
    private String URL_FEED;
    private List<FeedItem> feedItems;
    private  FeedListAdapter listAdapter;
    private ListView listView;
    /**
     * Search state from preferences; it is URL-encoded into the feed URL and named in the failure
     * toast.
     */
    private String state;
    /**
     * The viewer's own gender; it selects both the feed endpoint and the image servlet in
     * parseJsonFeed.
     */
    String gender;
    /**
     * Shared by both load paths; the callbacks dismiss whichever dialog is current when they run.
     */
    ProgressDialog pdg = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // FLAG_SECURE stops screenshots and keeps the window off non-secure displays such as
        // screen recordings.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);

        setContentView(R.layout.activity_profile_load_main);

        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adReqV = new AdRequest.Builder().build();
        mAdView.setAdListener(new AdListener(){
            public void onAdClosed() {
            }
            public void onAdFailedToLoad(int errorCode) {
            }
            public void onAdLeftApplication() {
            }
            public void onAdOpened() {
                super.onAdOpened();
            }

            public void onAdLoaded() {
                // Show the ad once it has finished loading
                mAdView.setVisibility(View.VISIBLE);

            }
        });
        mAdView.loadAd(adReqV);

        listView = (ListView) findViewById(R.id.list);
        buttonRefresh = (Button) findViewById(R.id.buttonRefresh);


        feedItems = new ArrayList<FeedItem>();

        // The adapter reads feedItems by reference, so parseJsonFeed only has to append and
        // notify.
        listAdapter = new FeedListAdapter(ProfileLoadActivityState.this, feedItems);
        listView.setAdapter(listAdapter);

        //SharedPrefs
        SharedPreferences prefs = getSharedPreferences("SearchState", Context.MODE_PRIVATE);
        state = prefs.getString("state", null);
        SharedPreferences prefsGender = getSharedPreferences("UserData", Context.MODE_PRIVATE);
        gender = prefsGender.getString("gender", null);
        // Load profiles of the opposite gender in the chosen state
        if(gender.equalsIgnoreCase("Male"))
            URL_FEED = "http://profiles.example/Nikaah_Service/GetAllShortbyStateFemale?state="+Uri.encode(state);
        else
            URL_FEED = "http://profiles.example/Nikaah_Service/GetAllShortbyStateMale?state="+Uri.encode(state);





        // Refresh: hide the button, empty the whole Volley cache and the shown rows, then fetch
        // again behind a dialog that cannot be cancelled.
        buttonRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // making fresh volley request and getting json
                buttonRefresh.setVisibility(View.GONE);
                Cache cache = AppController.getInstance().getRequestQueue().getCache();
                cache.get(URL_FEED);
                cache.clear();
                // Emptied first because parseJsonFeed appends; otherwise the rows would be shown
                // twice.
                feedItems.clear();
                listAdapter.notifyDataSetChanged();

                pdg = new ProgressDialog(ProfileLoadActivityState.this);
                pdg.setMessage("Loading...");
                pdg.show();
                pdg.setCancelable(false);

                JsonObjectRequest jsonReq = new JsonObjectRequest(Request.Method.GET,
                        URL_FEED, null, new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        VolleyLog.d(TAG, "Response: " + response.toString());
                        Log.e("REsponseee", response.toString());
                        if (response != null) {
                            pdg.dismiss();
                            parseJsonFeed(response);
                        }
                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pdg.dismiss();
                        // The button reappears only after a failed refresh; a successful one
                        // leaves it hidden.
                        buttonRefresh.setVisibility(View.VISIBLE);
                        VolleyLog.d(TAG, "Error: " + error.getMessage());
                        Log.e("Volley ", "Error " + error.getMessage());
                        Log.e("Error Stacktrace ", "Error ->" + error.getStackTrace());
                        Log.i("RM", "error", error);
                        // Null when no HTTP reply arrived, as with a timeout or no connection, so
                        // it is checked before use.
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
                        // NoConnectionError extends NetworkError in Volley, so the order of these
                        // tests decides which label is logged.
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
                // Up to 30000 ms per attempt; retry() rethrows, so a failure goes straight to the
                // error listener with no second try.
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
                AppController.getInstance().addToRequestQueue(jsonReq);
            }
        });

        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle("Profiles");
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#4bb6ef")));
        actionBar.setIcon(new ColorDrawable(getResources().getColor(android.R.color.transparent)));

        // We first check for cached request
        Cache cache = AppController.getInstance().getRequestQueue().getCache();
        // The cache key is the full URL with the state and gender choice, so an entry for another
        // state is never reused here.
        Cache.Entry entry = cache.get(URL_FEED);
        if (entry != null) {
            // fetch the data from cache
            try {
                // A cached entry is parsed with no dialog and no request; a decoding or JSON error
                // is only printed and leaves the list empty.
                String data = new String(entry.data, "UTF-8");
                try {
                    parseJsonFeed(new JSONObject(data));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

        }
        else{
            pdg = new ProgressDialog(ProfileLoadActivityState.this);
            pdg.setMessage("Loading...");
            pdg.show();
            pdg.setCancelable(false);

            // making fresh volley request and getting json
            JsonObjectRequest jsonReq = new JsonObjectRequest(Request.Method.GET,
                    URL_FEED, null, new Response.Listener<JSONObject>() {

                @Override
                public void onResponse(JSONObject response) {
                    VolleyLog.d(TAG, "Response: " + response.toString());
                    if (response != null) {
                        pdg.dismiss();
                        parseJsonFeed(response);
                    }
                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    pdg.dismiss();
                    VolleyLog.d(TAG, "Error: " + error.getMessage());
                }
            });

            // Adding request to volley request queue
            AppController.getInstance().addToRequestQueue(jsonReq);
        }
    }

    /**
     * Parsing json reponse and passing the data to feed view list adapter
     * */
    private void parseJsonFeed(JSONObject response) {
        // Expects {"result": ..., "data": [...]}; only a result equal to "success", ignoring case,
        // adds rows.
        try {
            String result=response.getString("result");
            Log.d("Result ", result);
            if(result.equalsIgnoreCase("success")){
                JSONArray dataLst = response.getJSONArray("data");

                // A bad row throws out of the loop; earlier rows stay in feedItems, but the notify
                // below is skipped.
                for (int i = 0; i < dataLst.length(); i++) {
                    JSONObject feedObj = (JSONObject) dataLst.get(i);

                    FeedItem item = new FeedItem();
                    item.setName(feedObj.getString("name"));
                    item.setAge(feedObj.getString("age"));
                    item.setEducation(feedObj.getString("education"));
                    item.setDistrict(feedObj.getString("district"));
                    item.setState(feedObj.getString("state"));
                    String imgId=feedObj.getString("idm");
                    String imgUrl="";
                    // Chosen from the viewer's stored gender, not each profile's, so every row of
                    // one response uses the same servlet.
                    if(gender.equalsIgnoreCase("Male")) {
                        imgUrl = "http://profiles.example/Nikaah_Service/Displayimageservlet3?idm" + "=" + imgId;
                    }
                    else {
                        imgUrl = "http://profiles.example/Nikaah_Service/Displayimageservlet2?idm" + "=" + imgId;
                    }
                    item.setImage(imgUrl);
                    feedItems.add(item);
                    Log.d(" in FeedItems","");
                }
                // One notify for the whole array keeps the list to a single redraw.
                listAdapter.notifyDataSetChanged();
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Any exception shows this toast, including a malformed row partway through the list;
            // a non-success result shows nothing.
            Toast.makeText(this, "No Profile in State " + state, Toast.LENGTH_LONG).show();
        }

    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();
        if (id == R.id.exit) {
            // Exit only finishes this activity; the activities beneath it stay on the back stack.
            finish();

            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
