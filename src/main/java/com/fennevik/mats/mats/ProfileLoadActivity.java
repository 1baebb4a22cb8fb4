/*
 * Lists opposite-gender profiles for the signed-in user in a list backed by FeedListAdapter, with
 * a banner ad above it. onCreate reads gender from the "UserData" preferences and uses it to pick
 * the female or male profile feed URL. It then either parses a cached Volley response for that URL
 * or requests it over the network, and a refresh button clears the cache and the list and requests
 * again. Every path ends in parseJsonFeed, which appends one FeedItem per returned profile to the
 * shared feedItems list and notifies the adapter. Image URLs are keyed by each profile's idm
 * value.
 */
package com.fennevik.mats.mats;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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
import com.android.volley.Cache.Entry;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request.Method;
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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProfileLoadActivity extends AppCompatActivity {

    private static final String TAG = ProfileLoadActivity.class.getSimpleName();
    private ListView listView;
    private FeedListAdapter listAdapter;
    /**
     * Backing list shared with listAdapter; it is changed in place and followed by
     * notifyDataSetChanged, so the adapter must keep this same instance.
     */
    private List<FeedItem> feedItems;
    /**
     * Chosen once from gender in onCreate; it is also the cache key checked for the initial load.
     */
    private String URL_FEED;
    Button buttonRefresh;
    /**
     * Replaced each time a load starts; callbacks dismiss whichever dialog the field holds when
     * they run.
     */
    ProgressDialog pdg = null;
    String gender;
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps this window's content out of screenshots and off non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);

        setContentView(R.layout.activity_profile_load_main);
        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        // The ad view is made visible only after an ad loads; the other callbacks leave it as the
        // layout set it.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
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



        listView = (ListView) findViewById(R.id.list);
        buttonRefresh = (Button) findViewById(R.id.buttonRefresh);
        feedItems = new ArrayList<FeedItem>();

        listAdapter = new FeedListAdapter(this, feedItems);
        listView.setAdapter(listAdapter);
        SharedPreferences shared = getSharedPreferences("UserData", MODE_PRIVATE);
        // gender must already be stored; a null here makes the equalsIgnoreCase call below throw
        // and onCreate fail.
        gender = shared.getString("gender", null);

        // "Male" in any case loads the female feed, and any other value loads the male feed.
        if (gender.equalsIgnoreCase("Male")) {
            URL_FEED = "http://nikaah.example/Nikaah_Service/GetAllFeMaleShort";
        } else {
            URL_FEED = "http://nikaah.example/Nikaah_Service/GetAllMaleShort";
        }


        getSupportActionBar().setTitle("Profiles");
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#4bb6ef")));
        getSupportActionBar().setIcon(new ColorDrawable(getResources().getColor(android.R.color.transparent)));

        // Refresh discards cached responses and the current list, then fetches again; the button
        // stays hidden while loading and reappears only on error.
        buttonRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buttonRefresh.setVisibility(View.GONE);
                Cache cache = AppController.getInstance().getRequestQueue().getCache();
                cache.get(URL_FEED);
                // clear() empties the whole shared Volley cache, not just this URL, so the next
                // onCreate also goes to the network.
                cache.clear();
                // Clearing first matters because parseJsonFeed only appends; otherwise the new
                // results would follow the old ones.
                feedItems.clear();
                listAdapter.notifyDataSetChanged();
                pdg = new ProgressDialog(ProfileLoadActivity.this);
                pdg.setMessage("Loading...");
                pdg.show();
                // Not cancelable, so the dialog stays up until a response or error callback
                // dismisses it.
                pdg.setCancelable(false);

                // Creating volley request obj
                JsonObjectRequest feedReq = new JsonObjectRequest(Method.GET,
                        URL_FEED, null,
                        new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject response) {
                                VolleyLog.d(TAG, "Response: " + response.toString());
                                Log.e("REsponseee", response.toString());

                                if (response != null) {
                                    // The dialog is dismissed before parsing; a parse failure is
                                    // swallowed inside parseJsonFeed, leaving the list unchanged
                                    // with no message.
                                    pdg.dismiss();
                                    parseJsonFeed(response);
                                }
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pdg.dismiss();
                        // Restoring the button is the only way the user can try again after a
                        // failed refresh.
                        buttonRefresh.setVisibility(View.VISIBLE);
                        VolleyLog.d(TAG, "Error: " + error.getMessage());
                        Log.e("Volley ", "Error " + error.getMessage());
                        Log.e("Error Stacktrace ", "Error ->" + error.getStackTrace());
                        Log.i("RM", "error", error);
                        // networkResponse is present only when the server answered; its body is
                        // logged as text for diagnosis.
                        NetworkResponse response = error.networkResponse;
                        if (error instanceof ServerError && response != null) {
                            try {
                                Log.d("Server Error", "server error");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        if (response != null) {
                            if (response.data != null) {
                                String res = new String(response.data);
                                Log.d("Error", " " + res);
                            }
                        }
                        // These branches only log the kind of error; the screen reacts the same
                        // way to all of them.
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
                // Each attempt waits up to 30000 ms (30 s), and retry rethrows the error, so
                // Volley gives up after the first failure.
                feedReq.setRetryPolicy(new RetryPolicy() {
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
                AppController.getInstance().addToRequestQueue(feedReq);
            }
        });

        // A cached response under URL_FEED is parsed directly, with no network call and no expiry
        // check, so the list keeps showing the last successful fetch until a refresh clears the
        // cache.
        final Entry entry = AppController.getInstance().getRequestQueue().getCache().get(URL_FEED);
        if (entry != null) {
            Log.d("URL ENtry", " Done");
            try {
                // The cached body is decoded as UTF-8 JSON; a decode or JSON error is only printed
                // and leaves the list empty.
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
        } else {
            // With nothing cached, the same request as on refresh is sent, using the same dialog,
            // timeout and retry rules.
            pdg = new ProgressDialog(ProfileLoadActivity.this);

            pdg.setMessage("Loading...");
            pdg.show();
            pdg.setCancelable(false);

            // Creating volley request obj
            JsonObjectRequest feedReq = new JsonObjectRequest(Method.GET,
                    URL_FEED, null,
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
                    // Unlike the refresh handler, this one leaves the refresh button's visibility
                    // as it was.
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
                    if (response != null) {
                        if (response.data != null) {
                            String res = new String(response.data);
                            Log.d("Error", " " + res);
                        }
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
            feedReq.setRetryPolicy(new RetryPolicy() {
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
            AppController.getInstance().addToRequestQueue(feedReq);
        }
    }

    /**
     * Appends one FeedItem per entry of the "data" array when "result" equals "success" (any
     * case), then notifies the adapter once; any other result leaves the list unchanged. Each
     * entry needs name, age, education, district, state and idm, because getString throws on a
     * missing key. That exception is caught below, and items already added stay in feedItems
     * without a notify.
     */
    private void parseJsonFeed(JSONObject response) {

        try {
            String result = response.getString("result");
            Log.d("Result ", result);
            if (result.equalsIgnoreCase("success")) {
                JSONArray feedArray = response.getJSONArray("data");

                for (int i = 0; i < feedArray.length(); i++) {
                    JSONObject feedObj = (JSONObject) feedArray.get(i);

                    FeedItem item = new FeedItem();
                    item.setName(feedObj.getString("name"));
                    item.setAge(feedObj.getString("age"));
                    item.setEducation(feedObj.getString("education"));
                    item.setDistrict(feedObj.getString("district"));
                    item.setState(feedObj.getString("state"));
                    // idm is appended to the image URL as it stands, without encoding, so for
                    // example idm 42 gives ...Displayimageservlet3?idm=42.
                    String idm = feedObj.getString("idm");

                    // The image servlet follows the same gender choice as the feed URL in
                    // onCreate: "Male" in any case uses Displayimageservlet3, and anything else
                    // uses Displayimageservlet2.
                    if (gender.equalsIgnoreCase("Male")) {
                        item.setImage("http://nikaah.example/Nikaah_Service/Displayimageservlet3?idm=" + idm);
                    }

                    else {
                        item.setImage("http://nikaah.example/Nikaah_Service/Displayimageservlet2?idm=" + idm);
                    }
                    // add the feed
                    feedItems.add(item);
                    Log.d(" in FeedItems", "");
                }

                // notify data changes to list adapater
                listAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returning true makes the inflated menu appear.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // The exit item closes only this activity, returning to whatever is beneath it on the
            // back stack.
            case R.id.exit:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
