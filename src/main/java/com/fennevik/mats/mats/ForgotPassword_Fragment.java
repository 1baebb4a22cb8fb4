/*
 * Collects a user id, security answer, new password and gender, checks them locally and posts them
 * as a form to the ChangePassword service on a background task. A non-cancelable progress dialog
 * covers the screen during the request; on a success result the host is switched back to the login
 * fragment, otherwise a toast reports the mismatch. The host must be MainActivity, since the
 * result handler casts getActivity() to it.
 */
package com.fennevik.mats.mats;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONObject;

public class ForgotPassword_Fragment extends Fragment implements View.OnClickListener {

    private View view;
    private EditText userid, secans, newpwd;
    private RadioButton rdbmale, rdbfemale;
    private Button submit;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_forgot_password, container, false);
        userid = (EditText) view.findViewById(R.id.userid);
        secans = (EditText) view.findViewById(R.id.usersecans);
        newpwd = (EditText) view.findViewById(R.id.usernewpwd);
        rdbmale = (RadioButton) view.findViewById(R.id.radioButtonmale);
        rdbfemale = (RadioButton) view.findViewById(R.id.radioButtonfemale);
        submit = (Button) view.findViewById(R.id.forgot_button);
        submit.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        String uid = userid.getText().toString();
        String usan = secans.getText().toString();
        String unpwd = newpwd.getText().toString();

        // The check is exact, so a field holding only spaces passes; empty fields are reported
        // before the gender choice.
        if (uid.equals("") || usan.equals("") || unpwd.equals("")) {
            new CustomToast().Show_Toast(getActivity(), view, "Please fill all the fields.");
        } else if (!rdbmale.isChecked() && !rdbfemale.isChecked()) {
            new CustomToast().Show_Toast(getActivity(), view, "Please Select I am MALE/FEMALE.");
        } else {
            // The params order is fixed as URL, user id, security answer, new password, gender,
            // because doInBackground reads them by index.
            new ForgotPasswordTask().execute("http://api.example/Nikaah_Service/ChangePassword",
                    uid, usan, unpwd, rdbmale.isChecked() ? "Male" : "Female");
        }
    }

    class ForgotPasswordTask extends AsyncTask<String, Void, String> {

        ProgressDialog pdg = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pdg = new ProgressDialog(getActivity());
            pdg.setMessage("Changing Password...");
            pdg.show();
            pdg.setCancelable(false);
        }

        @Override
        protected String doInBackground(String... params) {
            // Stays empty when the response code is not 200 or any exception occurs, and
            // onPostExecute then fails to parse it and shows no toast.
            String result = "";
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(params[0]).openConnection();
                conn.setRequestMethod("POST");

                StringBuilder postData = new StringBuilder();
                // Each value is URL-encoded as UTF-8; for example the user id "ab 1" is sent as
                // userid=ab+1.
                postData.append("userid=").append(URLEncoder.encode(params[1], "UTF-8"));
                postData.append("&secans=").append(URLEncoder.encode(params[2], "UTF-8"));
                postData.append("&newpwd=").append(URLEncoder.encode(params[3], "UTF-8"));
                postData.append("&gender=").append(URLEncoder.encode(params[4], "UTF-8"));

                conn.setDoInput(true);
                // setDoOutput(true) is required before getOutputStream(), which would otherwise
                // throw.
                conn.setDoOutput(true);
                PrintStream ps = new PrintStream(conn.getOutputStream());
                ps.print(postData.toString());
                ps.close();

                if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                    String line;
                    while ((line = reader.readLine()) != null) {
                        // Line breaks are dropped while joining; the JSON parsing that follows
                        // does not need them.
                        result += line;
                    }
                    reader.close();
                }
                conn.disconnect();
            } catch (Exception e) {
                Log.e("Forgot Password Error: ", e.toString());
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The dialog is dismissed before parsing, so it closes even when the result is empty
            // or malformed.
            pdg.dismiss();
            try {
                // The comparison ignores case, so "SUCCESS" also counts; a body without a result
                // key throws and is only printed.
                if (new JSONObject(result).getString("result").equalsIgnoreCase("success")) {
                    Toast.makeText(getActivity(), "Your Password Changed Successfully", Toast.LENGTH_LONG).show();
                    ((MainActivity) getActivity()).replaceLoginFragment();
                } else {
                    Toast.makeText(getActivity(), "Wrong User Id, Security Answer or Gender", Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
