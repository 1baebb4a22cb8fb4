/*
 * Shows a list of profiles built from two server feeds queried with the user's stored name and a
 * fixed perfectmatch flag of "Y". onCreate clears the shared Volley cache, shows a blocking
 * progress dialog and requests the first feed. parseJsonFeed appends those rows to feedItems
 * without refreshing, then calls loadSecondFeed. loadSecondFeed requests the second feed, and
 * parseJsonFeed2 appends its rows to the same list and notifies the adapter. Both feeds append to
 * one shared list, so first-feed rows come first and the second feed's rows follow.
 */
package com.fennevik.mats.mats;

import android.app.ProgressDialog;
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
import com.fennevik.mats.adapter.FeedListAdapter6;
import com.fennevik.mats.app.AppController;
import com.fennevik.mats.data.FeedItemPM;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProfilePerfectMatchLoadActivity extends AppCompatActivity {
    private static final String TAG = ProfilePerfectMatchLoadActivity.class
            .getSimpleName();
    /**
     * Holds the first feed's address until loadSecondFeed overwrites it with the second one, so
     * any later reader sees whichever was set last.
     */
    private String URL_FEED ;
    Button buttonRefresh;
    /**
     * Of these, this class assigns only namelb (from preferences) and perfectmatch (always "Y");
     * both go into the request URLs.
     */
    String namel,agel,educationl,districtl,statel,namelb,agelb,educationlb,districtlb,statelb,perfectmatch;
    private ListView listView;
    private FeedListAdapter6 listAdapter;
    /**
     * One list object is shared by both parse methods and the adapter, so rows from the second
     * feed are appended after those of the first.
     */
    private List<FeedItemPM> feedItems;
    /**
     * Replaced by a new dialog in loadSecondFeed, so each callback dismisses whichever dialog the
     * field holds at that moment.
     */
    ProgressDialog pdg = null;
    private AdView mAdView;

    @Override

	/*
	 * The onCreate() method creates the list view and displays it.
	 */
    protected void onCreate(Bundle savedInstanceState) {
        // After the super call the window gets FLAG_SECURE, which keeps its content out of
        // screenshots and non-secure displays.
        super.onCreate(savedInstanceState);

        //Secure Flag
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);

        setContentView(R.layout.activity_profile_load_main);

        // admob
        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                  .build();
        // Only a successful load changes anything here: it makes the ad view visible; the other
        // callbacks do nothing.
        mAdView.setAdListener(new AdListener(){

            @Override
            public void onAdLoaded() {
                mAdView.setVisibility(View.VISIBLE);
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

            @Override
            public void onAdFailedToLoad(int errorCode) {
            }

        });
        mAdView.loadAd(adRequest);

        listView = (ListView) findViewById(R.id.list);
        buttonRefresh = (Button) findViewById(R.id.buttonRefresh);

        feedItems = new ArrayList<FeedItemPM>();

        // The adapter wraps the same list instance, so adding items and then calling
        // notifyDataSetChanged updates the view without rebuilding the adapter.
        listAdapter = new FeedListAdapter6(this, feedItems);
        listView.setAdapter(listAdapter);


        //Get data from Shared Prefrence
        SharedPreferences sp=getSharedPreferences("UserData",MODE_PRIVATE);
        // Reads key "name" from the private "UserData" preferences, with null as the default if
        // the key is absent.
        namelb=sp.getString("name",null);
        perfectmatch="Y";

        // Example: a stored name "Ann Lee" gives
        // ...GetAllPerfectMatchServlet?namelb=Ann%20Lee&perfectmatch=Y, because Uri.encode escapes
        // the space.
        URL_FEED = "http://api.example/Nikaah_Service/GetAllPerfectMatchServlet?namelb="+ Uri.encode(namelb) +"&perfectmatch="+ perfectmatch;


        getSupportActionBar().setTitle("Profiles");//Set Action Bar title
        getSupportActionBar().setBackgroundDrawable(new
                ColorDrawable(Color.parseColor("#4bb6ef")));//Set color of action bar
        getSupportActionBar().setIcon(new
                ColorDrawable(getResources().getColor(android.R.color.transparent)));//icon invisible


        // The button is hidden and has no listener in this class, so the screen offers no manual
        // reload.
        buttonRefresh.setVisibility(View.GONE);

        // Clears every entry in the app-wide Volley cache, not only this URL's, so the first
        // request cannot be answered from a stored copy.
        AppController.getInstance().getRequestQueue().getCache().clear();

        pdg = new ProgressDialog(this);
        pdg.setMessage("Loading...");
        pdg.show();
        // A non-cancelable dialog stays up until a response or error callback dismisses it.
        pdg.setCancelable(false);

        JsonObjectRequest feedReq = new JsonObjectRequest(Request.Method.GET, URL_FEED,
                null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                VolleyLog.d(TAG, "Response: " + response.toString());
                Log.e("REsponseee", response.toString());
                if (response != null) {
                    // The dialog is dismissed before parsing, because the parse can lead to
                    // loadSecondFeed, which shows its own dialog.
                    pdg.dismiss();
                    parseJsonFeed(response);
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                pdg.dismiss();
                // A failed first feed still moves on to the second feed, so the screen can show
                // second-feed rows alone.
                loadSecondFeed();
                VolleyLog.d(TAG, "Error: " + error.getMessage());
                Log.e("Volley ", "Error " + error.getMessage());
                Log.e("Error Stacktrace ", "Error ->" + error.getStackTrace());
                Log.i("RM", "error", error);
                // networkResponse is null when no HTTP reply arrived, for example on a timeout. A
                // body, when present, is decoded with the platform charset for logging only.
                NetworkResponse response = error.networkResponse;
                if (error instanceof ServerError && response != null) {
                    try {
                        Log.d("Server Error", "server error");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
                if (response != null && response.data != null) {
                    String errorString = new String(response.data);
                    Log.d("Error", " " + errorString);
                }
                // These branches only log. NoConnectionError is a subclass of NetworkError in
                // Volley, so testing it first makes a lost connection log "TimeoutError" rather
                // than "NetworkError".
                if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    Log.d("*** ", "TimeoutError");

                } else if (error instanceof AuthFailureError) {
                    Log.d("*** ", "AuthFailureError");
                } else if  (error instanceof ServerError) {
                    Log.d("*** ", "ServerError");
                } else if (error instanceof NetworkError) {
                    Log.d("*** ", "NetworkError");
                } else if (error instanceof ParseError) {
                    Log.d("*** ", "ParseError");
                }
            }

        });

        //Set TimeOut
        feedReq.setRetryPolicy(new RetryPolicy() {
            @Override
            public void retry(VolleyError arg0) throws VolleyError {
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
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(feedReq);

    }

    /**
     * Parsing json reponse and passing the data to feed view list adapter
     * */
    private void parseJsonFeed(JSONObject response) {
        try {

            // getString throws if "result" is missing. That exception goes to the catch block,
            // which still calls loadSecondFeed.
            String result=response.getString("result");
            Log.d("Result ",result);
            // The comparison ignores case, so "SUCCESS" also passes. Any other value skips both
            // the row parsing and loadSecondFeed, and the list is not refreshed.
            if(result.equalsIgnoreCase("success"))
            {
                JSONArray feedArray = response.getJSONArray("data");

                for (int i = 0; i < feedArray.length(); i++) {
                    // The cast requires each element to be a JSON object. A failure jumps to the
                    // catch block, and rows added before it stay in the list.
                    JSONObject feedObj = (JSONObject) feedArray.get(i);

                    FeedItemPM item = new FeedItemPM();

                    // Each of the ten keys must be present. A missing key throws JSONException,
                    // which abandons the rest of the array.
                    item.setNamel(feedObj.getString("namel"));
                    item.setAgel(feedObj.getString("agel"));
                    item.setEducationl(feedObj.getString("educationl"));
                    item.setDistrictl(feedObj.getString("districtl"));
                    item.setStatel(feedObj.getString("statel"));
                    item.setNamelb(feedObj.getString("namelb"));
                    item.setAgelb(feedObj.getString("agelb"));
                    item.setEducationlb(feedObj.getString("educationlb"));
                    item.setDistrictlb(feedObj.getString("districtlb"));
                    item.setStatelb(feedObj.getString("statelb"));


                    // There is no notify call here; these rows appear only when parseJsonFeed2 or
                    // the second request's error handler calls notifyDataSetChanged.
                    feedItems.add(item);
                    Log.d(" in FeedItems","");
                }



                // Chains to the second feed only after all rows of the first are in the list, so
                // their order in the list is fixed.
                loadSecondFeed();

            }
        } catch (Exception e) {
            e.printStackTrace();

            // Even a malformed first response continues to the second feed.
            loadSecondFeed();
        }
    }

    public void loadSecondFeed(){


        // The second endpoint takes the same stored name under the parameter name "namel" instead
        // of "namelb".
        URL_FEED = "http://api.example/Nikaah_Service/GetAllPerfectMatchServlet2?namel="+  Uri.encode(namelb) +"&perfectmatch="+ perfectmatch;



        Cache cache = AppController.getInstance().getRequestQueue().getCache();
        // Volley keys cache entries by URL. onCreate has just cleared the cache, so a hit needs an
        // entry stored under this URL after that clear.
        Cache.Entry entry = cache.get(URL_FEED);
        if(entry!=null)
        {
                  /*
                   * Read data from cache
                   * */
            Log.d("URL ENtry"," Done");
            try {
                // The cached bytes are decoded as UTF-8. A parse failure is only printed, which
                // leaves the list unrefreshed.
                String data = new String(entry.data, "UTF-8");
                try {
                    JSONObject jdata=new JSONObject(data);
                    parseJsonFeed2(jdata);
                    Log.d("Object"," PArsing");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else
        {
                  /* data not found in cache,
                   * fetch data from server
                   * */

            pdg = new ProgressDialog(ProfilePerfectMatchLoadActivity.this);
            pdg.setMessage("Loading...");
            pdg.show();
            pdg.setCancelable(false);

            JsonObjectRequest feedReq = new JsonObjectRequest(Request.Method.GET, URL_FEED,
                    null, new Response.Listener<JSONObject>() {

                @Override
                public void onResponse(JSONObject response) {
                    VolleyLog.d(TAG, "Response: " + response.toString());
                    Log.e("REsponseee",response.toString());
                    if (response != null) {
                        pdg.dismiss();
                        // parseJsonFeed2 appends the rows and refreshes the list; it is the last
                        // step of the success chain.
                        parseJsonFeed2(response);
                    }
                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    pdg.dismiss();
                    // Refreshing on failure still shows any rows that parseJsonFeed added from the
                    // first feed.
                    listAdapter.notifyDataSetChanged();
                    VolleyLog.d(TAG, "Error: " + error.getMessage());
                    Log.e("Volley ","Error "+ error.getMessage());
                    Log.e("Error Stacktrace ","Error ->"+ error.getStackTrace());
                    Log.i("RM", "error", error);
                    NetworkResponse response = error.networkResponse;
                    if (error instanceof ServerError && response != null) {
                        try {
                            Log.d("Server Error", "server error");
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                    if (response != null && response.data != null) {
                        String errorString = new String(response.data);
                        Log.d("Error", " " + errorString);
                    }
                    if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                        Log.d("*** ", "TimeoutError");

                    } else if (error instanceof AuthFailureError) {
                        Log.d("*** ", "AuthFailureError");
                    } else if  (error instanceof ServerError) {
                        Log.d("*** ", "ServerError");
                    } else if (error instanceof NetworkError) {
                        Log.d("*** ", "NetworkError");
                    } else if (error instanceof ParseError) {
                        Log.d("*** ", "ParseError");
                    }
                }

            });

            feedReq.setRetryPolicy(new RetryPolicy() {
                @Override
                public void retry(VolleyError arg0) throws VolleyError {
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

            // Adding request to request queue
            AppController.getInstance().addToRequestQueue(feedReq);
        }
    }
    /**
     * Reads the same fields as parseJsonFeed, but ends by refreshing the adapter instead of
     * starting another request.
     */
    private void parseJsonFeed2(JSONObject response) {
        try {

            String result=response.getString("result");
            Log.d("Result ",result);
            // A result other than "success" (compared ignoring case) leaves the list as it was,
            // with no refresh.
            if(result.equalsIgnoreCase("success"))
            {
                JSONArray feedArray = response.getJSONArray("data");

                for (int i = 0; i < feedArray.length(); i++) {
                    JSONObject feedObj = (JSONObject) feedArray.get(i);

                    FeedItemPM item = new FeedItemPM();

                    // A missing key stops the loop here; the catch block below still refreshes the
                    // list with whatever was added.
                    item.setNamel(feedObj.getString("namel"));
                    item.setAgel(feedObj.getString("agel"));
                    item.setEducationl(feedObj.getString("educationl"));
                    item.setDistrictl(feedObj.getString("districtl"));
                    item.setStatel(feedObj.getString("statel"));
                    item.setNamelb(feedObj.getString("namelb"));
                    item.setAgelb(feedObj.getString("agelb"));
                    item.setEducationlb(feedObj.getString("educationlb"));
                    item.setDistrictlb(feedObj.getString("districtlb"));
                    item.setStatelb(feedObj.getString("statelb"));


                    feedItems.add(item);
                    Log.d(" in FeedItems","");
                }

                // notify data changes to list adapater
                listAdapter.notifyDataSetChanged();

            }
        } catch (Exception e) {
            e.printStackTrace();
            // Refreshing even after an exception shows the first feed's rows and any second-feed
            // rows added before the failure.
            listAdapter.notifyDataSetChanged();
        }
    }


    //Add Option Menu

    @SuppressWarnings("deprecation")
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflates the shared menu resource; returning true makes the menu show.
        getMenuInflater().inflate(R.menu.menu, menu);
        return true;
    }

    @SuppressWarnings("deprecation")
    @Override
    public boolean onOptionsItemSelected(MenuItem clickedItem)
    {
        switch(clickedItem.getItemId())
        {
            case R.id.exit:
            {
                // The exit item closes only this activity, and returning true marks the click as
                // handled.
                finish();
                return true;
            }
            default:
            {
                // Every other item goes to the default AppCompatActivity handling.
                return super.onOptionsItemSelected(clickedItem);
            }
        }
    }
}
