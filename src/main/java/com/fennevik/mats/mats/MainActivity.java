/*
 * Hosts the login flow in frameContainer, starting with Login_Fragment and letting Back from the
 * forgot-password fragment return to login instead of leaving the activity.
 */
package com.fennevik.mats.mats;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        getSupportActionBar().setTitle("Login");
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#4bb6ef")));

        // Only on a fresh start; after recreation the fragment manager restores the existing
        // fragment, and replacing it again would discard that state.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.frameContainer, new Login_Fragment(), "Login_Fragment").commit();
        }
    }

    // Replace the shown fragment with Login_Fragment
    protected void replaceLoginFragment() {
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.left_enter, R.anim.right_out)
                .replace(R.id.frameContainer, new Login_Fragment(), "Login_Fragment").commit();
    }

    @Override
    public void onBackPressed() {
        // The lookup is by tag, so the forgot-password fragment must be added under the tag
        // ForgotPassword_Fragment for Back to return to login.
        if (getSupportFragmentManager().findFragmentByTag("ForgotPassword_Fragment") != null) {
            replaceLoginFragment();
        } else {
            super.onBackPressed();
        }
    }
}
