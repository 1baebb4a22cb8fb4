/*
 * Shows a frameless full-screen dialog whose content comes from the layout() hook, loads a banner
 * ad into it and closes it from the Back button. Subclasses override layout() and add their own
 * views after calling super.onCreateView, so the ad and Back wiring is set up in one place.
 */
package com.fennevik.mats.Fragment;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.fennevik.mats.mats.R;

// Full-screen dialog about the app, with Back and the ad; NetworkDialogVolunteers reuses the frame.
public class NetworkDialogMats extends DialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style has to be set here, before the dialog is built; set after that point it would
        // not apply to the window.
        setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The dialog and its window exist only after onCreateDialog, so the enter and exit
        // animation is attached here rather than in onCreate.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
    }

    int layout() {
        return R.layout.dialog_mats;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(layout(), container, false);

        final AdView mAdView = (AdView) view.findViewById(R.id.adView);
        // The ad view is switched to visible only once an ad has actually loaded.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                mAdView.setVisibility(View.VISIBLE);
            }
        });
        mAdView.loadAd(new AdRequest.Builder().build());

        view.findViewById(R.id.BackBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }
}
