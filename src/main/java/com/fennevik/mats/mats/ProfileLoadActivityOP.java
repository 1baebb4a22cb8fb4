/*
 * Shows a list of short profiles fetched as JSON from one fixed feed URL, with a banner ad above
 * it. onCreate wires the list view to FeedListAdapterEP over the feedItems list, then either
 * parses a copy of the feed found in the Volley cache or shows a progress dialog and queues a GET
 * request. Both paths end in parseJsonFeed, which appends one FeedItem per array entry and
 * notifies the adapter. The refresh button empties the cache and the list and repeats the request;
 * its listener hides the button, and only that request's error callback shows it again. The pdg
 * field is shared between the request in flight and its callbacks.
 */
package com.fennevik.mats.mats;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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
import com.fennevik.mats.adapter.FeedListAdapterEP;
import com.fennevik.mats.app.AppController;
import com.fennevik.mats.data.FeedItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Activity for the fixed feed; feedItems is the same list instance the adapter reads, so each
 * change to it needs a notifyDataSetChanged call on the main thread to reach the screen.
 */
public class ProfileLoadActivityOP extends AppCompatActivity {

    /**
     * Banner view; it is set visible in onAdLoaded and until then keeps the visibility the layout
     * gives it.
     */
    private  AdView mAdView;
    // Log tag
    private static final String TAG = ProfileLoadActivityOP.class.getSimpleName();

    Button buttonRefresh;
    // Profiles json url
    private String URL_FEED;
    /**
     * Filled by parseJsonFeed, which only appends; the refresh listener is the only place that
     * empties it.
     */
    private List<FeedItem> feedItems;
    private  FeedListAdapterEP listAdapter;
    private ListView listView;
    String gender;

    /**
     * Dialog for the most recent network load; the refresh listener replaces it, and the callbacks
     * dismiss whichever dialog the field holds when they run.
     */
    ProgressDialog pdg = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // FLAG_SECURE stops screenshots and keeps the window content off non-secure displays such
        // as screen recordings and the recent-apps preview.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);

        setContentView(R.layout.activity_profile_load_main);

        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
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
        // Loading is asynchronous; the listener above decides when the banner appears.
        mAdView.loadAd(adRequest);

        listView = (ListView) findViewById(R.id.list);
        buttonRefresh = (Button) findViewById(R.id.buttonRefresh);



        feedItems = new ArrayList<FeedItem>();

        // The adapter holds this list by reference, so later adds and clears show up after a
        // notify without setting a new adapter.
        listAdapter = new FeedListAdapterEP(ProfileLoadActivityOP.this, feedItems);
        listView.setAdapter(listAdapter);

        // Fixed endpoint; the same string is the cache key looked up below and the URL of both
        // requests.
        URL_FEED = "http://profiles.example/Nikaah_Service/GetAllDemoShort4";

        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle("Profiles");
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#4bb6ef")));
        // A transparent drawable as the icon leaves an empty icon slot in the action bar.
        actionBar.setIcon(new ColorDrawable(getResources().getColor(android.R.color.transparent)));

        // Refresh: hide the button, drop the cached responses and the rows on screen, then fetch
        // again behind a dialog that cannot be cancelled.
        buttonRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // making fresh volley request and getting json
                buttonRefresh.setVisibility(View.GONE);
                Cache cache = AppController.getInstance().getRequestQueue().getCache();
                cache.get(URL_FEED);
                // clear() empties the whole request-queue cache, not just the URL_FEED entry.
                cache.clear();
                // Emptied before the fetch because parseJsonFeed appends; without this a refresh
                // would show every profile twice.
                feedItems.clear();
                listAdapter.notifyDataSetChanged();

                pdg = new ProgressDialog(ProfileLoadActivityOP.this);
                pdg.setMessage("Loading...");
                pdg.show();
                // Not cancelable, so the back key cannot close the dialog; only the success or
                // error callback does.
                pdg.setCancelable(false);

                JsonObjectRequest jsonReq = new JsonObjectRequest(Request.Method.GET,
                        URL_FEED, null, new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        VolleyLog.d(TAG, "Response: " + response.toString());
                        Log.e("REsponseee", response.toString());
                        if (response != null) {
                            pdg.dismiss();
                            // Volley delivers listeners on the main thread, so parseJsonFeed can
                            // touch the adapter directly.
                            parseJsonFeed(response);
                        }
                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pdg.dismiss();
                        // The button comes back only on error, so after a successful refresh it
                        // stays hidden.
                        buttonRefresh.setVisibility(View.VISIBLE);
                        VolleyLog.d(TAG, "Error: " + error.getMessage());
                        Log.e("Volley ", "Error " + error.getMessage());
                        Log.e("Error Stacktrace ", "Error ->" + error.getStackTrace());
                        Log.i("RM", "error", error);
                        // networkResponse is null when no HTTP reply arrived, as with a timeout or
                        // no connection, so each use below checks it first.
                        NetworkResponse response = error.networkResponse;
                        if (error instanceof ServerError && response != null) {
                            try {
                                Log.d("Server Error", "server error");

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        if (response != null && response.data != null) {
                            // Body bytes are decoded with the platform default charset, only for
                            // the log.
                            Log.d("Error", " " + new String(response.data));
                        }
                        // Check order matters: in Volley NoConnectionError extends NetworkError,
                        // so it has to be tested before the NetworkError branch to be told apart.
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
                // Each attempt waits up to 30000 ms; retry() rethrows the error, so Volley makes
                // no second attempt and passes the first failure to the error listener.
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
                // Queued on the app-wide queue whose cache is read at the start of onCreate.
                AppController.getInstance().addToRequestQueue(jsonReq);
            }
        });


        // Cache first: a stored entry for URL_FEED is parsed at once, with no dialog and no
        // network request, and its expiry is not checked.
        Cache cache = AppController.getInstance().getRequestQueue().getCache();
        Cache.Entry entry = cache.get(URL_FEED);
        if (entry != null) {
            try {
                Log.d("URL ENtry", " Done");
                // Bytes are read as UTF-8; a decoding or JSON failure is only printed, which
                // leaves the list empty and sends no request.
                String data = new String(entry.data, "UTF-8");
                try {
                    parseJsonFeed(new JSONObject(data));
                    Log.d("Object"," PArsing");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        else{
            // No cached entry: same request as the refresh path, but this error callback does not
            // make the refresh button visible.
            pdg = new ProgressDialog(ProfileLoadActivityOP.this);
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

    }

    /**
     * Parsing json reponse and passing the data to feed view list adapter
     * */
    private void parseJsonFeed(JSONObject response) {
        // Expects {"result": ..., "data": [...]}; a missing key or non-object entry throws, the
        // catch below stops the loop, and rows already added stay in feedItems without the final
        // notify.
        try {
            String result=response.getString("result");
            Log.d("Result ",result);
            // Compared ignoring case, so "SUCCESS" also counts; any other value leaves the list as
            // it was, with no message.
            if(result.equalsIgnoreCase("success")){
                JSONArray dataLst = response.getJSONArray("data");
                for (int i = 0; i < dataLst.length(); i++) {
                    JSONObject feedObj = (JSONObject) dataLst.get(i);
                    FeedItem item = new FeedItem();
                    item.setName(feedObj.getString("name"));
                    item.setAge(feedObj.getString("age"));
                    item.setEducation(feedObj.getString("education"));
                    item.setDistrict(feedObj.getString("district"));
                    item.setState(feedObj.getString("state"));
                    // The image endpoint follows each profile's own gender: "Male" in any case
                    // picks one servlet, and every other value, empty included, picks the other.
                    String genderr=feedObj.getString("gender");
                    String imgId=feedObj.getString("idm");
                    String imgUrl="";
                    if(genderr.equalsIgnoreCase("Male")) {
                        // For example idm "42" gives an image URL ending in "?idm=42".
                        imgUrl = "http://profiles.example/Nikaah_Service/Displayimageservlet2?idm" + "=" + imgId;
                    }
                    else {
                        imgUrl = "http://profiles.example/Nikaah_Service/Displayimageservlet3?idm" + "=" + imgId;
                    }
                    item.setImage(imgUrl);
                    feedItems.add(item);
                    Log.d(" in FeedItems","");
                }
                // A single notify after the loop, so the list redraws once for the whole array.
                listAdapter.notifyDataSetChanged();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu, menu);

        // Returning true makes the inflated menu show.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();
        // The exit item only finishes this activity; the back stack below it stays.
        if (id == R.id.exit) {
            finish();

            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
