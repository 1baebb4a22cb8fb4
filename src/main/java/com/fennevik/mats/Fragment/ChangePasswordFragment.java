/*
 * Lets the signed-in user change their password. It fills the contact-number field from the
 * "UserData" shared preferences and checks the typed current password against the one stored
 * there. It then posts the contact number, security answer, new password and gender to a remote
 * service on a background task. onCreateView inflates the layout into a static view field that
 * initViews and setListeners then read, so both must run after the inflate. The click handler
 * gathers the fields, validates them in order and starts ChangePasswordTask. The task's
 * onPostExecute parses a JSON "result" field and, on success, clears the form and the request
 * cache and opens MainActivity.
 */
package com.fennevik.mats.Fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.android.gms.ads.InterstitialAd;
import com.fennevik.mats.app.AppController;
import com.fennevik.mats.mats.MainActivity;
import com.fennevik.mats.mats.R;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONObject;

public class ChangePasswordFragment extends Fragment implements View.OnClickListener {

    /**
     * Bundle keys under which newInstance stores its two arguments and onCreate reads them back
     * into mParam1 and mParam2.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Static, so it holds the layout most recently inflated by any instance; initViews looks up
     * every widget through it.
     */
    private static View view;
    InterstitialAd mInterstitialAd;
    EditText fathersno, secans, pwd, newpwd;
    Button changepwdbutton;
    /**
     * Password is the stored password loaded by initViews, which onClick compares against; gender
     * is loaded from the same preferences and forwarded to the service unchanged.
     */
    String gender, Password;
    /**
     * Snapshot of the four text fields, retaken on every click before validation.
     */
    String ucno, usan, upwd, unpwd;
    private String mParam1, mParam2;
    private OnFragmentInteractionListener mListener;

    public ChangePasswordFragment() {

    }

    public static ChangePasswordFragment newInstance(String param1, String param2) {
        ChangePasswordFragment fragment = new ChangePasswordFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null when the fragment is built with the bare constructor instead of
        // newInstance, so both params then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_change_pwd, container,
                false);

        // initViews must come after the inflate above, because it finds views through the static
        // view field assigned there.
        initViews();
        setListeners();
        return view;
    }

    private void initViews() {

        fathersno = (EditText) view.findViewById(R.id.userContactNumber);
        secans = (EditText) view.findViewById(R.id.usersecans);
        pwd = (EditText) view.findViewById(R.id.usercurrentpwd);
        newpwd = (EditText) view.findViewById(R.id.usernewpwd);
        changepwdbutton = (Button) view.findViewById(R.id.changePasswordBtn);
        // Missing keys come back as null; setText(null) leaves the contact field empty, and a null
        // Password makes every current-password check fail.
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("UserData", Activity.MODE_PRIVATE);
        fathersno.setText(sharedPreferences.getString("userid", null));
        Password = sharedPreferences.getString("pwd", null);
        gender = sharedPreferences.getString("gender", null);

    }

    private void setListeners() {

        changepwdbutton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only the change-password button has this listener, but the id check keeps other views
        // from triggering a request.
        if (view.getId() == R.id.changePasswordBtn) {
            ucno = fathersno.getText().toString();
            usan = secans.getText().toString();
            upwd = pwd.getText().toString();
            unpwd = newpwd.getText().toString();
            // Checks run in order: empty answer, then empty new password, then current-password
            // match. Only the first failing check shows its toast, and nothing is sent unless all
            // three pass.
            if (usan.equalsIgnoreCase("")) {
                Toast.makeText(getActivity(), "Please Enter Security Qusetions Answer", Toast.LENGTH_LONG).show();
            } else if (unpwd.equalsIgnoreCase("")) {
                Toast.makeText(getActivity(), "Please Enter New Password", Toast.LENGTH_LONG).show();
            } else {
                // Exact, case-sensitive comparison with the stored value. For example, "Abc1"
                // typed against a stored "abc1" is rejected.
                if (upwd.equals(Password)) {
                    ChangePasswordTask changePasswordTask = new ChangePasswordTask();
                    // Argument order is fixed: doInBackground reads index 0 as the endpoint, then
                    // userid, secans, newpwd and gender at indexes 1 to 4. The current password
                    // itself is not sent.
                    changePasswordTask.execute("http://matrimony.example/Nikaah_Service/ChangePassword", ucno, usan, unpwd, gender);
                } else {
                    Toast.makeText(getActivity(), "You Entered Wrong Current Password", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteractionHome(uri);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The cast makes attaching to a host that lacks the interface fail at once with a
            // readable message; the host is also notified immediately on attach.
            mListener = (OnFragmentInteractionListener) activity;
            mListener.onFragmentInteractionHome(Uri.parse("doWhatYouWant"));
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");

        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that onButtonPressed does nothing once the fragment is detached.
        mListener = null;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteractionHome(Uri uri);

        void openHome(View v);
    }

    /**
     * Non-static inner class, so it can reach getActivity() and the fragment's EditText fields
     * from its UI-thread callbacks.
     */
    class ChangePasswordTask extends AsyncTask<String, Void, String> {

        /**
         * Created in onPreExecute and dismissed in onPostExecute, both on the UI thread.
         */
        ProgressDialog pdg = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pdg = new ProgressDialog(getActivity());
            pdg.setMessage("Changing Password...");
            pdg.show();
            // Not cancelable, so the user cannot dismiss the progress dialog while the request is
            // in flight.
            pdg.setCancelable(false);

        }

        @Override
        protected String doInBackground(String... params) {

            URL url;
            String urlmatch = params[0];
            String userid = params[1];
            String secans = params[2];
            String pwd = params[3];
            String gender = params[4];

            // Stays empty if any step throws or the response code is not 200; onPostExecute then
            // fails to parse it and shows no toast.
            String result = "";
            try {
                url = new URL(urlmatch);

				/* Creating Connection For Url to Connect With */

                HttpURLConnection urlConnection = (HttpURLConnection) url
                        .openConnection();
                urlConnection.setRequestMethod("POST");

				/* Writing And Save DATA To The Url Link */

                StringBuilder postData = new StringBuilder();
                // Builds a form-encoded body, userid=…&secans=…&newpwd=…&gender=….
                // URLEncoder.encode throws NullPointerException on a null value, so a missing
                // stored gender aborts before anything is sent.
                postData.append(URLEncoder.encode("userid", "UTF-8"));
                postData.append("=");

                postData.append(URLEncoder.encode(params[1], "UTF-8"));
                postData.append("&");

                postData.append(URLEncoder.encode("secans", "UTF-8"));
                postData.append("=");

                postData.append(URLEncoder.encode(params[2], "UTF-8"));
                postData.append("&");

                postData.append(URLEncoder.encode("newpwd", "UTF-8"));
                postData.append("=");

                postData.append(URLEncoder.encode(params[3], "UTF-8"));
                postData.append("&");

                postData.append(URLEncoder.encode("gender", "UTF-8"));
                postData.append("=");

                postData.append(URLEncoder.encode(params[4], "UTF-8"));

                Log.e("URL: ", urlmatch);

				/*
				 * Set's The Do Input and Do Output Flag To True For
				 * Connecting
				 */
                urlConnection.setDoInput(true);
                // setDoOutput(true) must be set before getOutputStream(), otherwise
                // HttpURLConnection refuses to open a request body.
                urlConnection.setDoOutput(true);

				/* Getting The Output String for the Connection */

                OutputStream os = urlConnection.getOutputStream();
                PrintStream ps = new PrintStream(os);
                ps.print(postData.toString());
                ps.flush();
                ps.close();

                // The connection is already open once getOutputStream() has been called, so this
                // call has no further effect.
                urlConnection.connect();

                // Read the returned content:
				/*
				 * Checking For The Response Code To Be Ok and Make
				 * Connections
				 */

                if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {

					/* Reading Response From The Url Link */
                    InputStream input = urlConnection.getInputStream();
                    InputStreamReader isr = new InputStreamReader(input);
                    BufferedReader reader = new BufferedReader(isr);
                    String inputLine;

                    while ((inputLine = reader.readLine()) != null) {
                        // readLine strips line breaks, so a body split over two lines as
                        // {"result": and "success"} is joined into one JSON string.
                        result = result + inputLine;

                    }
					/* Closing The Connection */
                    reader.close();
                    urlConnection.disconnect();
                }
            } catch (Exception e) {
				/* Making Logs Of Exception */
                Log.e("Change Password Error: ", e.toString());
            }

            return result;
        }

        @Override
        protected void onPostExecute(String result1) {
            super.onPostExecute(result1);

            // Dismissed first, so the spinner goes away whatever the outcome below.
            pdg.dismiss();

            Log.e("result: ", result1);

            try {
                // An empty result or a body without a "result" key throws here, is caught below,
                // and leaves the user with no message.
                JSONObject resp = new JSONObject(result1);
                String status = resp.getString("result");

                // Case-insensitive, so "SUCCESS" or "Success" also count as a completed change.
                if (status.equalsIgnoreCase("success")) {
                    Toast.makeText(getActivity(), "Your Password Changed Successfully", Toast.LENGTH_LONG).show();
                    newpwd.setText("");
                    pwd.setText("");
                    secans.setText("");
                    // Empties the cache of the app-wide request queue, so later requests through
                    // it are not answered from responses stored before the change.
                    AppController.getInstance().getRequestQueue().getCache().clear();
                    Intent gotohome11 = new Intent(getActivity(), MainActivity.class);
                    startActivity(gotohome11);
                } else {
                    // Any other status value gets this toast, whatever the service actually
                    // reported.
                    Toast.makeText(getActivity(), "Please Checked Internet Connection", Toast.LENGTH_SHORT)
                            .show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
}
