/*
 * Builds the signed-in member's home screen: an ad, a greeting with the stored name, search inputs
 * and ten buttons that all route through one onClick. List buttons open other activities with a
 * slide transition, search buttons first save their criterion to preferences and then open the
 * result screen, and account buttons swap the button area for a fragment in homeContainer.
 * openHome removes that fragment and shows the buttons again.
 */
package com.fennevik.mats.mats;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.fennevik.mats.Fragment.ChangePasswordFragment;
import com.fennevik.mats.Fragment.DeleteFragment;
import com.fennevik.mats.Fragment.NetworkDialog;
import com.fennevik.mats.Fragment.UpdateFragment;

public class HomeActivity extends AppCompatActivity implements View.OnClickListener,
        UpdateFragment.OnFragmentInteractionListener, DeleteFragment.OnFragmentInteractionListener,
        ChangePasswordFragment.OnFragmentInteractionListener {

    // the heights of changeHeightActivity
    static final String[] HEIGHTS = {"Select Height", "< 4", "4.1", "4.2", "4.3", "4.4", "4.5", "4.6", "4.7", "4.8", "4.9", "4.10", "4.11", "5", "5.1", "5.2", "5.3", "5.4", "5.5", "5.6", "5.7", "5.8", "5.9", "5.10", "5.11", "6", "6.1", "6.2", "6.3", "6.4", "6.5", "> 6.5"};

    TextView txtName;
    EditText searchState;
    Spinner spHeight;
    View homeLayout, homeContainer;
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        getSupportActionBar().setTitle("Home");
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#4bb6ef")));

        mAdView = (AdView) findViewById(R.id.adView);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                mAdView.setVisibility(View.VISIBLE);
            }
        });
        mAdView.loadAd(new AdRequest.Builder().build());

        txtName = (TextView) findViewById(R.id.homeName);
        searchState = (EditText) findViewById(R.id.searchState);
        spHeight = (Spinner) findViewById(R.id.spinnerSearchHeight);
        homeLayout = findViewById(R.id.homeLayout);
        homeContainer = findViewById(R.id.homeContainer);

        // Index 0, "Select Height", is a placeholder that onClick rejects; the other 31 entries
        // are real choices.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.spinner_style11, HEIGHTS);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spHeight.setAdapter(adapter);

        // Every id here must exist in activity_home and be handled in onClick's switch; an id
        // missing from the layout makes findViewById return null and the call crash.
        int[] buttons = {R.id.btnProfiles, R.id.btnSearchState, R.id.btnSearchHeight, R.id.btnYouLiked,
                R.id.btnLikedYou, R.id.btnPerfectMatch, R.id.btnUpdate, R.id.btnDelete,
                R.id.btnChangePwd, R.id.btnSettings};
        for (int id : buttons) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every resume, so a name changed while another screen was open shows up on
        // return; a missing value shows empty text.
        txtName.setText(getSharedPreferences("UserData", MODE_PRIVATE).getString("name", null));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnProfiles:
                open(ProfileLoadActivity.class);
                break;
            case R.id.btnSearchState:
                // Because of trim(), input of only spaces counts as empty, and the trimmed value
                // is the one stored.
                String state = searchState.getText().toString().trim();
                if (state.equals("")) {
                    Toast.makeText(this, "Please Enter State", Toast.LENGTH_LONG).show();
                } else {
                    // commit() writes synchronously, so the value is saved before the next
                    // activity starts.
                    getSharedPreferences("SearchState", MODE_PRIVATE).edit().putString("state", state).commit();
                    open(ProfileLoadActivityState.class);
                }
                break;
            case R.id.btnSearchHeight:
                // Position 0 is the placeholder, so a real height must be picked; for example
                // choosing "5.4" stores "5.4" under height in SearchHeight.
                if (spHeight.getSelectedItemPosition() == 0) {
                    Toast.makeText(this, "Please Select Height", Toast.LENGTH_LONG).show();
                } else {
                    getSharedPreferences("SearchHeight", MODE_PRIVATE).edit()
                            .putString("height", spHeight.getSelectedItem().toString()).commit();
                    open(ProfileLoadActivityHeight.class);
                }
                break;
            case R.id.btnYouLiked:
                open(ProfileYouLikedLoadActivity.class);
                break;
            case R.id.btnLikedYou:
                open(ProfileLikedYouLoadActivity.class);
                break;
            case R.id.btnPerfectMatch:
                open(ProfilePerfectMatchLoadActivity.class);
                break;
            case R.id.btnUpdate:
                showFragment(new UpdateFragment());
                break;
            case R.id.btnDelete:
                showFragment(new DeleteFragment());
                break;
            case R.id.btnChangePwd:
                showFragment(new ChangePasswordFragment());
                break;
            case R.id.btnSettings:
                // Shown as a dialog fragment under the tag NetworkDialog rather than through
                // showFragment, so the home buttons stay in place.
                new NetworkDialog().show(getSupportFragmentManager(), "NetworkDialog");
                break;
        }
    }

    private void open(Class<?> screen) {
        startActivity(new Intent(this, screen));
        // Must come directly after startActivity to replace the default transition for that
        // launch.
        overridePendingTransition(R.anim.right_enter, R.anim.left_out);
    }

    // Shows the fragment in place of the home buttons
    private void showFragment(Fragment fragment) {
        // Hiding homeLayout while showing homeContainer keeps only one of the two areas visible;
        // openHome reverses both.
        homeLayout.setVisibility(View.GONE);
        homeContainer.setVisibility(View.VISIBLE);
        getSupportFragmentManager().beginTransaction().replace(R.id.homeContainer, fragment).commit();
    }

    @Override
    public void onFragmentInteractionHome(Uri uri) {
    }

    // Removes the shown fragment and brings back the home buttons
    @Override
    public void openHome(View v) {
        FragmentManager fm = getSupportFragmentManager();
        // Looks up whichever fragment occupies homeContainer; when there is none the views are
        // still reset.
        Fragment fragment = fm.findFragmentById(R.id.homeContainer);
        if (fragment != null) {
            fm.beginTransaction().remove(fragment).commit();
        }
        homeContainer.setVisibility(View.GONE);
        homeLayout.setVisibility(View.VISIBLE);
    }
}
