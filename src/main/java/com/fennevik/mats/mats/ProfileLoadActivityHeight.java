/*
 * Lists profiles filtered by a height value saved in preferences, fetched as JSON from a web
 * service picked according to the user's stored gender. onCreate builds URL_FEED once. It then
 * parses a cached response for that URL from the shared Volley queue if one exists; otherwise it
 * shows a blocking progress dialog and requests the feed. Every response reaches parseJsonFeed,
 * which appends FeedItems to feedItems, the list the adapter displays. Tapping refresh wipes the
 * whole Volley cache and the list, then refetches without retries.
 */
package com.fennevik.mats.mats;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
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
import com.android.volley.Cache.Entry;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request.Method;
import com.android.volley.Response;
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

public class ProfileLoadActivityHeight extends AppCompatActivity{

    private AdView mAdView;
    private static final String TAG = ProfileLoadActivityHeight.class
            .getSimpleName();
    /**
     * Set once in onCreate; used as the request URL and as the cache key checked before any
     * request is sent.
     */
    private String URL_FEED;
    private ListView listView;
    private FeedListAdapter listAdapter;
    /**
     * The adapter reads this same list, so it is only cleared or appended to, and each change is
     * followed by notifyDataSetChanged.
     */
    private List<FeedItem> feedItems;
    /**
     * Replaced on each load, so the listeners always dismiss the most recently shown dialog.
     */
    ProgressDialog pdg = null;
    private String height;
    String gender;
    Button buttonRefresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE blocks screenshots of this window and its display on non-secure screens.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        setContentView(R.layout.activity_profile_load_main);

        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // The banner is made visible only once an ad has loaded.
                mAdView.setVisibility(AdView.VISIBLE);
            }

            public void onAdOpened() {
                super.onAdOpened();
            }

            public void onAdLeftApplication() {

            }

            public void onAdClosed() {
            }

            public void onAdFailedToLoad(int errorCode) {
            }
        });
        mAdView.loadAd(adRequest);

        listView = (ListView) findViewById(R.id.list);
        buttonRefresh = (Button) findViewById(R.id.buttonRefresh);
        feedItems = new ArrayList<FeedItem>();
        listAdapter = new FeedListAdapter(this, feedItems);
        listView.setAdapter(listAdapter);
        SharedPreferences sk = getSharedPreferences(
                "SearchHeight", Context.MODE_PRIVATE);
        // Height filter saved under "height" in the "SearchHeight" preferences file.
        height = sk.getString("height", null);

        SharedPreferences prefs2 = getSharedPreferences("UserData",
                Context.MODE_PRIVATE);
        // Read from "UserData"; equalsIgnoreCase is called on it directly below, so this
        // preference has to be set before this screen starts.
        gender = prefs2.getString("gender", null);

        // Male users are shown female profiles and vice versa
        if (gender.equalsIgnoreCase("Male")) {
            // Matched ignoring case; any value other than "Male" falls through to the Male
            // endpoint. Uri.encode percent-encodes the height, so characters such as spaces or
            // quotes are safe in the query.
            URL_FEED = "http://profiles.example/Nikaah_Service/GetAllShortbyHeightFemale?height="
                    + Uri.encode(height);
        } else {
            URL_FEED = "http://profiles.example/Nikaah_Service/GetAllShortbyHeightMale?height="
                    + Uri.encode(height);
        }

        buttonRefresh.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Hidden during the request; only the error listener shows it again.
                buttonRefresh.setVisibility(View.GONE);
                Cache cache = AppController.getInstance().getRequestQueue()
                        .getCache();
                cache.get(URL_FEED);
                // Empties the entire Volley cache, so cached responses for other URLs are dropped
                // as well and must be fetched again.
                cache.clear();
                // Cleared first because parseJsonFeed appends; skipping this would duplicate every
                // profile after a refresh.
                feedItems.clear();
                listAdapter.notifyDataSetChanged();

                pdg = new ProgressDialog(ProfileLoadActivityHeight.this);
                pdg.setMessage("Loading...");
                pdg.show();
                // Cannot be cancelled by the user; only the listeners close it.
                pdg.setCancelable(false);

                JsonObjectRequest jsonReq = new JsonObjectRequest(
                        Method.GET, URL_FEED, null,
                        new Response.Listener<JSONObject>() {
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
                        // Dismissed before anything else so the screen never stays blocked after a
                        // failure.
                        pdg.dismiss();
                        buttonRefresh.setVisibility(View.VISIBLE);
                        VolleyLog.d(TAG, "Error: " + error.getMessage());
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

                        // Logs the error body, if any, decoded with the default charset.
                        if (response != null && response.data != null) {
                            Log.d("Error", " " + new String(response.data));
                        }

                        // NoConnectionError extends NetworkError in Volley, so it has to be tested
                        // before the NetworkError branch; timeouts and lost connections share one
                        // log label.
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
                } 
				);
                // Rethrowing in retry ends the request after its first failure, and each attempt
                // is allowed up to 30000 ms.
                jsonReq.setRetryPolicy(new com.android.volley.RetryPolicy() {

                    @Override
                    public void retry(VolleyError arg0)
                            throws VolleyError {
                        throw arg0;
                    }

                    @Override
                    public int getCurrentTimeout() {
                        return 30000;
                    }

                    @Override
                    public int getCurrentRetryCount() {
                        return 30000;
                    }
                });
                AppController.getInstance().addToRequestQueue(jsonReq);
            }

        });

        getSupportActionBar().setTitle("Profiles");
        getSupportActionBar().setBackgroundDrawable(
                new ColorDrawable(Color.parseColor("#4bb6ef")));
        getSupportActionBar().setIcon(
                new ColorDrawable(getResources().getColor(
                        android.R.color.transparent)));

        // A cache hit fills the list without a network call or dialog; fresh data arrives only
        // after a refresh.
        Entry entry = AppController.getInstance().getRequestQueue().getCache()
                .get(URL_FEED);

        if (entry != null) {
            try {
                String jsonResponse = null;

                // Cached entries hold raw bytes, so they are decoded as UTF-8 and parsed into a
                // JSONObject again.
                jsonResponse = new String(entry.data, "UTF-8");
                try {

                    JSONObject json = new JSONObject(jsonResponse);
                    parseJsonFeed(json);

                } catch (JSONException e) {

                    // A malformed cached body is only logged; no request follows and the list
                    // stays empty.
                    e.printStackTrace();
                }

            } catch (UnsupportedEncodingException e) {

                e.printStackTrace();
            }
        } else {
            // Cache miss: the non-cancelable dialog blocks the screen until a listener dismisses
            // it.
            pdg = new ProgressDialog(this);
            pdg.setMessage("Loading...");
            pdg.show();
            pdg.setCancelable(false);

            JsonObjectRequest jsonReq = new JsonObjectRequest(
                    Method.GET, URL_FEED, null,
                    new Response.Listener<JSONObject>() {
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
                    // This error path only dismisses the dialog and logs; the refresh button is
                    // not shown again here.
                    pdg.dismiss();
                    VolleyLog.d(TAG, "Error: " + error.getMessage());
                }
            } 
			);

            // Sent with the default retry policy Volley gives each request, since none is set.
            AppController.getInstance().addToRequestQueue(jsonReq);
        }
    }

    /**
     * Succeeds only if "result" equals "success" ignoring case; then each object in "data" must
     * provide name, age, education, district, state and idm strings. A different result value
     * changes nothing and shows no message. Any exception, such as a missing key, is caught and
     * shown as a long toast quoting the height searched. Items added before the failing element
     * remain in feedItems.
     */
    private void parseJsonFeed(JSONObject response) {

        try {
            String resultf = response.getString("result");
            Log.d("Result ", resultf);
            if (resultf.equalsIgnoreCase("success")) {
                String idm;
                JSONArray jsonArr = response.getJSONArray("data");

                for (int i = 0; i < jsonArr.length(); i++) {
                    JSONObject feedObj = (JSONObject) jsonArr.get(i);

                    FeedItem item = new FeedItem();

                    item.setName(feedObj.getString("name"));
                    item.setAge(feedObj.getString("age"));
                    item.setEducation(feedObj.getString("education"));
                    item.setDistrict(feedObj.getString("district"));
                    item.setState(feedObj.getString("state"));
                    // idm only builds the photo URL; the servlet follows the same gender test as
                    // URL_FEED, so "Male" pairs with Displayimageservlet3.
                    idm = feedObj.getString("idm");
                    if (gender.equalsIgnoreCase("Male")) {

                        item.setImage("http://profiles.example/Nikaah_Service/Displayimageservlet3?idm=" + idm);
                    } else {
                        item.setImage("http://profiles.example/Nikaah_Service/Displayimageservlet2?idm=" + idm);
                    }

                    // add the post in the arrayList
                    feedItems.add(item);
                    Log.d(" in FeedItems", "");
                }

                // notify data changes to list adapter
                listAdapter.notifyDataSetChanged();
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Shown for any parse failure, including a missing "result" key.
            Toast.makeText(ProfileLoadActivityHeight.this, "No Profile having Height Greater than " + height, Toast.LENGTH_LONG).show();
            return;
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true makes the inflated menu show.
        getMenuInflater().inflate(R.menu.menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Only the exit item is handled here; it finishes this activity, and every other item goes
        // to the superclass.
        if (id == R.id.exit) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);

    }

}
