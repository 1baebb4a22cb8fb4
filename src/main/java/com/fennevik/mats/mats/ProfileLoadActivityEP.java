/*
 * Fills a list of profiles from a JSON feed, with a banner ad, in a window that blocks
 * screenshots. Three hooks let subclasses change the feed URL, the photo URL per user and the
 * adapter, and onCreate reads them once. A body already in the shared Volley cache is parsed
 * directly; otherwise loadFeed fetches it behind a progress dialog, and a failed fetch reveals a
 * Refresh button that clears the cache and fetches again.
 */
package com.fennevik.mats.mats;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;

import com.android.volley.Cache;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.fennevik.mats.adapter.FeedListAdapter;
import com.fennevik.mats.adapter.FeedListAdapterEP;
import com.fennevik.mats.app.AppController;
import com.fennevik.mats.data.FeedItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Profile list of one education group before login; subclasses change the hooks below.
public class ProfileLoadActivityEP extends AppCompatActivity {

    private static final String TAG = ProfileLoadActivityEP.class.getSimpleName();
    /**
     * Shared with subclasses to build both the feed URLs and the photo URLs.
     */
    static final String HOST = "http://profiles.example/Nikaah_Service/";

    private ListView listView;
    private FeedListAdapter listAdapter;
    private List<FeedItem> feedItems;

    private String URL_FEED;

    ProgressDialog pdg = null;
    Button buttonRefresh;
    private AdView mAdView;

    protected String feedUrl() {
        return HOST + "GetAllDemoShort1";
    }

    /**
     * Gender, compared without regard to case, picks the photo servlet; for example gender "male"
     * and idm "17" give HOST + "Displayimageservlet2?idm=17", and any other gender gives
     * Displayimageservlet3.
     */
    protected String photoUrl(JSONObject user) throws JSONException {
        String servlet = user.getString("gender").equalsIgnoreCase("Male") ? "Displayimageservlet2" : "Displayimageservlet3";
        return HOST + servlet + "?idm=" + user.getString("idm");
    }

    /**
     * By default the rows open nothing on tap; subclasses return an adapter that opens a profile
     * screen.
     */
    protected FeedListAdapter adapter(List<FeedItem> items) {
        return new FeedListAdapterEP(this, items);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the window out of screenshots and off non-secure displays; it is set
        // before setContentView so it applies from the first frame.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_profile_load_main);

        mAdView = (AdView) findViewById(R.id.adView);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                mAdView.setVisibility(View.VISIBLE);
            }
        });
        mAdView.loadAd(new AdRequest.Builder().build());

        listView = (ListView) findViewById(R.id.list);
        buttonRefresh = (Button) findViewById(R.id.buttonRefresh);
        feedItems = new ArrayList<FeedItem>();
        // The adapter holds this same list object, so later adds to and clears of feedItems reach
        // the ListView after notifyDataSetChanged.
        listAdapter = adapter(feedItems);
        listView.setAdapter(listAdapter);

        // Read once here; the cache lookup and every fetch use this value.
        URL_FEED = feedUrl();

        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle("Profiles");
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#4bb6ef")));
        actionBar.setIcon(new ColorDrawable(getResources().getColor(android.R.color.transparent)));

        buttonRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buttonRefresh.setVisibility(View.GONE);
                // Clears the whole shared request cache, not only this feed's entry, so other
                // screens also fetch again.
                AppController.getInstance().getRequestQueue().getCache().clear();
                feedItems.clear();
                listAdapter.notifyDataSetChanged();
                loadFeed();
            }
        });

        // Volley keys a GET by its URL, so this finds a body stored by an earlier fetch of the
        // same feed; a cached body that fails to parse leaves the list empty and starts no fetch.
        Cache.Entry entry = AppController.getInstance().getRequestQueue().getCache().get(URL_FEED);
        if (entry != null) {
            try {
                parseJsonFeed(new JSONObject(new String(entry.data, "UTF-8")));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            loadFeed();
        }
    }

    private void loadFeed() {
        pdg = new ProgressDialog(this);
        pdg.setMessage("Loading...");
        pdg.setCancelable(false);
        pdg.show();

        JsonObjectRequest jsonRequest = new JsonObjectRequest(URL_FEED, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                VolleyLog.d(TAG, "Response: " + response.toString());
                pdg.dismiss();
                parseJsonFeed(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d(TAG, "Error: " + error.getMessage());
                pdg.dismiss();
                buttonRefresh.setVisibility(View.VISIBLE);
            }
        });
        // A 30000 ms timeout with 0 retries and backoff multiplier 1 means one attempt of up to 30
        // seconds, then the error path.
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1f));
        AppController.getInstance().addToRequestQueue(jsonRequest);
    }

    private void parseJsonFeed(JSONObject response) {
        try {
            // A result other than success, compared without regard to case, adds nothing; a
            // missing field in any user throws and ends the loop at that user, and the users added
            // before it stay.
            if (response.getString("result").equalsIgnoreCase("success")) {
                JSONArray data = response.getJSONArray("data");
                for (int i = 0; i < data.length(); i++) {
                    JSONObject user = data.getJSONObject(i);
                    FeedItem item = new FeedItem();
                    item.setName(user.getString("name"));
                    item.setAge(user.getString("age"));
                    item.setEducation(user.getString("education"));
                    item.setDistrict(user.getString("district"));
                    item.setState(user.getString("state"));
                    // photoUrl may return null, as the deleted-profiles screen does, leaving the
                    // row without a photo URL.
                    item.setImage(photoUrl(user));
                    feedItems.add(item);
                }
                listAdapter.notifyDataSetChanged();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.exit) {
            // The exit menu item closes only this activity.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
