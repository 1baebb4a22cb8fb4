/*
 * Full-screen translucent dialog listing profile settings. Five text fields act as buttons, each
 * opening an activity for one attribute (image, name, age, height or gender) with a slide
 * transition, while the back button dismisses the dialog. A banner ad is requested when the view
 * is built and is made visible only once it has loaded. onCreate sets the frameless style before
 * the dialog exists, and onActivityCreated sets the window animation once the dialog has a window.
 */
package com.fennevik.mats.Fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.fennevik.mats.mats.R;
import com.fennevik.mats.mats.changeAgeActivity;
import com.fennevik.mats.mats.changeGenderActivity;
import com.fennevik.mats.mats.changeHeightActivity;
import com.fennevik.mats.mats.changeImageActivity;
import com.fennevik.mats.mats.changeNameActivity;

public class NetworkDialog extends DialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle must be called before the dialog is created, which is why it sits in onCreate
        // rather than later callbacks.
        setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // By this point the dialog and its window exist, so the enter and exit animation can be
        // set on the window attributes.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_view_custom_settings, container, false);
        final Button btn = (Button) view.findViewById(R.id.BackBtn);

        // These EditTexts are used only as tappable rows; each gets a click listener below that
        // starts an edit activity.
        EditText changeImage = (EditText) view.findViewById(R.id.changeIamge);
        EditText changeName = (EditText) view.findViewById(R.id.changeName);
        EditText changeAge = (EditText) view.findViewById(R.id.changeAge);
        EditText changeHeight = (EditText) view.findViewById(R.id.changeHeight);
        EditText changeGender = (EditText) view.findViewById(R.id.changeGender);

        btn.setClickable(true);

        // The banner is set to VISIBLE only in onAdLoaded, so a failed load leaves it with
        // whatever visibility the layout gives it.
        final AdView mAdView = (AdView) view.findViewById(R.id.adView);
        AdRequest request = new AdRequest.Builder()
                .build();

        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {

                mAdView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int i) {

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

        // Loading starts after the listener is attached, so the onAdLoaded callback is not missed.
        mAdView.loadAd(request);

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only closes the dialog; the hosting activity stays as it was.
                dismiss();
            }
        });

        changeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity is captured so the transition can be applied right after
                // startActivity, which overridePendingTransition needs in order to affect that
                // launch.
                final Activity activity = getActivity();
                Intent mainIntent = new Intent(getActivity(), changeImageActivity.class);
                startActivity(mainIntent);
                activity.overridePendingTransition(R.anim.right_enter, R.anim.left_out);
            }
        });

        // Same pattern as the image row: opens the age editor with the right-enter and left-out
        // slide.
        changeAge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Activity activity = getActivity();
                Intent in = new Intent(getActivity(), changeAgeActivity.class);
                startActivity(in);
                activity.overridePendingTransition(R.anim.right_enter, R.anim.left_out);
            }
        });

        // Opens the gender editor using the same slide transition.
        changeGender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Activity activity = getActivity();
                Intent in1 = new Intent(getActivity(), changeGenderActivity.class);
                startActivity(in1);
                activity.overridePendingTransition(R.anim.right_enter, R.anim.left_out);
            }
        });

        // Opens the height editor using the same slide transition.
        changeHeight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Activity activity = getActivity();
                Intent in1 = new Intent(getActivity(), changeHeightActivity.class);
                startActivity(in1);
                activity.overridePendingTransition(R.anim.right_enter, R.anim.left_out);
            }
        });

        // Opens the name editor; the dialog stays open underneath, so it is shown again when the
        // user returns.
        changeName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Activity activity = getActivity();
                Intent in1 = new Intent(getActivity(), changeNameActivity.class);
                startActivity(in1);
                activity.overridePendingTransition(R.anim.right_enter, R.anim.left_out);
            }
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
    }


}
