/*
 * Shows the signed-in user's name, contact number and profile picture from the "UserData" shared
 * preferences. After a Yes/No confirmation, it posts the stored profile values to a remote delete
 * service on a background task. onCreateView inflates the layout into a static view field, fills
 * it through initViews, wires the button and loads an interstitial ad that is shown as soon as it
 * has loaded. The values sent are the ones read in initViews, not whatever is typed into the two
 * text fields afterwards. DeleteTask's onPostExecute accepts only a JSON "result" of success, in
 * any case, and then opens MainActivity; every other outcome shows a retry toast.
 */
package com.fennevik.mats.Fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.fennevik.mats.mats.MainActivity;
import com.fennevik.mats.mats.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONObject;

public class DeleteFragment extends Fragment implements View.OnClickListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Static, so it holds the layout most recently inflated by any instance; initViews finds every
     * widget through it.
     */
    private static View view;
    InterstitialAd mInterstitialAd;
    EditText name, fathersno;
    ImageView imgBig;
    Button delete_button;
    CircleImageView img;
    /**
     * Loaded once in initViews from shared preferences and passed, in a fixed order, as
     * DeleteTask's parameters.
     */
    String userid, pwd, gender, dob, age, cno, fullname;
    private String mParam1, mParam2;
    private OnFragmentInteractionListener mListener;

    public DeleteFragment() {
        // nothing to do
    }

    public static DeleteFragment newInstance(String param1, String param2) {
        DeleteFragment fragment = new DeleteFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null when the bare constructor is used without newInstance; the params
        // then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_delete, container,
                false);

        // Must follow the inflate, because initViews reads widgets through the static view field
        // it sets.
        initViews();
        setListeners();

        // A new interstitial is requested each time the view is created, and the listener below
        // shows it the moment loading finishes.
        mInterstitialAd = new InterstitialAd(getActivity());
        mInterstitialAd.setAdUnitId(getString(R.string.i1));
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);

        mInterstitialAd.setAdListener(new AdListener() {
            public void onAdLoaded() {
                // isLoaded() is checked again before show(), so show() runs only on a loaded ad.
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }
            }
        });

        return view;
    }

    private void initViews() {

        img = (CircleImageView) view.findViewById(R.id.profile_image);
        name = (EditText) view.findViewById(R.id.fullName);
        fathersno = (EditText) view.findViewById(R.id.userContactNumber);
        delete_button = (Button) view.findViewById(R.id.deleteBtn);
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("UserData", Activity.MODE_PRIVATE);
        // The visible fields and the fullname and cno values come from the same keys, but only the
        // latter pair are sent, so edits to the text fields are ignored.
        name.setText(sharedPreferences.getString("name", null));
        fathersno.setText(sharedPreferences.getString("fathersno", null));
        fullname = sharedPreferences.getString("name", null);
        age = sharedPreferences.getString("age", null);
        gender = sharedPreferences.getString("gender", null);
        cno = sharedPreferences.getString("fathersno", null);
        userid = sharedPreferences.getString("userid", null);
        pwd = sharedPreferences.getString("pwd", null);
        dob = sharedPreferences.getString("dob", null);


        // The profile picture is stored as Base64 text, decoded to bytes and then to a bitmap. If
        // the bytes are not a valid image, decodeByteArray returns null and the view shows no
        // picture.
        String imgProfile = sharedPreferences.getString("image", null);
        byte[] decodedString = Base64.decode(imgProfile, Base64.DEFAULT);
        Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
        img.setImageBitmap(decodedByte);

    }

    private void setListeners() {

        delete_button.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        // Only the delete button has this listener; the id check guards against other views.
        if (view.getId() == R.id.deleteBtn) {

            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            // The stored name is put in front of the question, for example "Sara, Are you sure you
            // want to delete your profile?".
            builder.setMessage(fullname + ", Are you sure you want to delete your profile?");
            // Not cancelable, so the dialog closes only through Yes or No.
            builder.setCancelable(false);
            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    // The dialog is closed before the task starts, so its progress dialog is not
                    // stacked on top of the confirmation.
                    dialog.cancel();
                    DeleteTask deleteTask = new DeleteTask();
                    // Order must match doInBackground: endpoint, name, age, gender, fathersno,
                    // userid, pwd, dob at indexes 0 to 7.
                    deleteTask.execute("http://matrimony.example/Nikaah_Service" +
                                    "/newDeleteProfileServlet",
                            fullname,
                            age,
                            gender,
                            cno,
                            userid,
                            pwd,
                            dob

                    );
                }
            });
            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                }
            });

            AlertDialog alert11 = builder.create();
            alert11.show();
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
            // Fails fast with a readable message if the host activity lacks the interface; the
            // host is also notified immediately on attach.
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
        // Cleared so that onButtonPressed becomes a no-op after detach.
        mListener = null;

    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteractionHome(Uri uri);

        void openHome(View v);
    }

    /**
     * Non-static inner class, so the callbacks can use getActivity(), fullname and startActivity
     * from the fragment.
     */
    class DeleteTask extends AsyncTask<String, Void, String> {

        ProgressDialog pdg = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pdg = new ProgressDialog(getActivity());
            pdg.setMessage("Deleting your profile ...");
            pdg.show();
            // Not cancelable, so the progress dialog stays up until onPostExecute dismisses it.
            pdg.setCancelable(false);

        }

        @Override
        protected String doInBackground(String... params) {

            URL url;
            String urlmatch = params[0];
            String name = params[1];
            String age = params[2];
            String gender = params[3];
            String fathersno = params[4];
            String userid = params[5];
            String pwd = params[6];
            String dob = params[7];


            // Stays empty if anything throws or the server answers with anything other than 200.
            String result = "";
            try {
                url = new URL(urlmatch);

				/* Creating Connection For Url to Connect With */

                HttpURLConnection urlConnection = (HttpURLConnection) url
                        .openConnection();
                urlConnection.setRequestMethod("POST");

				/* Writing And Save DATA To The Url Link */

                StringBuilder postData = new StringBuilder();

                // Builds the form-encoded body
                // name=…&age=…&gender=…&fathersno=…&userid=…&pwd=…&dob=…. A null value, such as a
                // missing stored dob, makes URLEncoder.encode throw before any request is made,
                // leaving result empty.
                postData.append(URLEncoder.encode("name", "UTF-8"));
                postData.append("=");

                postData.append(URLEncoder.encode(params[1], "UTF-8"));
                postData.append("&");

                postData.append(URLEncoder.encode("age", "UTF-8"));
                postData.append("=");

                postData.append(URLEncoder.encode(params[2], "UTF-8"));
                postData.append("&");

                postData.append(URLEncoder.encode("gender", "UTF-8"));
                postData.append("=");

                postData.append(URLEncoder.encode(params[3], "UTF-8"));
                postData.append("&");

                postData.append(URLEncoder.encode("fathersno", "UTF-8"));
                postData.append("=");

                postData.append(URLEncoder.encode(params[4], "UTF-8"));
                postData.append("&");

                postData.append(URLEncoder.encode("userid", "UTF-8"));
                postData.append("=");

                postData.append(URLEncoder.encode(params[5], "UTF-8"));

                postData.append("&");

                postData.append(URLEncoder.encode("pwd", "UTF-8"));
                postData.append("=");

                postData.append(URLEncoder.encode(params[6], "UTF-8"));

                postData.append("&");

                postData.append(URLEncoder.encode("dob", "UTF-8"));
                postData.append("=");

                postData.append(URLEncoder.encode(params[7], "UTF-8"));


                Log.e("URL: ", urlmatch);

				/*
				 * Set's The Do Input and Do Output Flag To True For
				 * Connecting
				 */
                urlConnection.setDoInput(true);
                // Output must be enabled before getOutputStream(), or HttpURLConnection will not
                // accept a request body.
                urlConnection.setDoOutput(true);

				/* Getting The Output String for the Connection */

                OutputStream os = urlConnection.getOutputStream();
                PrintStream ps = new PrintStream(os);
                ps.print(postData.toString());
                ps.flush();
                ps.close();

                // Already connected by getOutputStream(), so this call adds nothing.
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
                        // readLine drops line breaks, so a multi-line JSON reply is concatenated
                        // into one parseable string.
                        result = result + inputLine;

                    }
					/* Closing The Connection */
                    reader.close();
                    urlConnection.disconnect();
                }
            } catch (Exception e) {
				/* Making Logs Of Exception */
                Log.e("Delete Profile Error: ", e.toString());
            }

            return result;
        }

        @Override
        protected void onPostExecute(String result1) {
            super.onPostExecute(result1);

            // Dismissed before any result handling, so the spinner always goes away.
            pdg.dismiss();

            Log.e("result: ", result1);

            // Defaults to false, so a parse error, a missing "result" key or an empty reply all
            // count as not deleted.
            boolean deleted = false;
            try {
                // For example, {"result":"Success"} gives true, while "" or {"result":"fail"}
                // leave false.
                deleted = new JSONObject(result1).getString("result").equalsIgnoreCase("success");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The early return keeps the user on this screen with a retry message instead of
            // navigating away.
            if (!deleted) {
                Toast.makeText(getActivity(), "Profile Delete Unsuccessful, Retry", Toast.LENGTH_LONG).show();
                return;
            }

            Toast toast = Toast.makeText(getActivity(), "Profile, " + fullname + " deleted", Toast.LENGTH_LONG);
            // Centered vertically so the confirmation stands out before MainActivity opens.
            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
            toast.show();

            Intent next = new Intent(getActivity(), MainActivity.class);
            startActivity(next);

        }

    }
}
