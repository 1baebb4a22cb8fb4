/*
 * Runs a login screen. It validates the entered id, password and chosen gender, then builds a
 * login GET URL specific to that gender and answers it either from the Volley cache or with a
 * fresh Volley request. Both paths end in parseJsonFeed, which on "success" copies the returned
 * profile into the "UserData" SharedPreferences and starts HomeActivity, and on "fail" offers a
 * dialog that runs DeletedProfileReasonTask. Other taps open the forgot-password fragment, the
 * sign-up or admin activities, the network dialogs or an email chooser, or run NoticeTask, which
 * compares a server version with 2.2. onCreateView must call initViews before setListeners,
 * because the listeners attach to the views that initViews looks up.
 */
package com.fennevik.mats.mats;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.InputType;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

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
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.fennevik.mats.Fragment.NetworkDialogMats;
import com.fennevik.mats.Fragment.NetworkDialogVolunteers;
import com.fennevik.mats.app.AppController;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class Login_Fragment extends Fragment implements View.OnClickListener {
	/**
	 * These view references are static, so all instances share them and each onCreateView
	 * overwrites them with views from the layout inflated last.
	 */
	private static View view;

	private static EditText emailid, password;
	private static Button loginButton;
	private static TextView forgotPassword, signUp, MATS, MATSVolunteers,
			MATSUpadte, MatsAdmin, MatsContactMail;
	private static CheckBox show_hide_password;
	private static LinearLayout loginLayout;
	private static Animation shakeAnimation;
	private static FragmentManager fragmentManager;
	private static Activity activity;
	private static Intent intent;

	private RadioButton rdbmale, rdbfemale;
	/**
	 * Set only by the two radio buttons in onClick. checkValidation refuses to log in while it is
	 * null, so a newly created fragment needs a gender tap before any login.
	 */
	private String Gender;

	/**
	 * Captured by checkValidation and read again later by the "fail" dialog to build the
	 * deleted-profile URL, so they always hold the credentials of the latest attempt.
	 */
	String getEmailId, getPassword;

	// Volley Json in URL
	private String URL_FEED;

	/**
	 * Created only on the fresh-request path and dismissed in both Volley callbacks.
	 */
	ProgressDialog pdg = null;

	private AdView mAdView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Inflate view
		view = inflater.inflate(R.layout.login_layout, container, false);
		// initViews fills the fields that setListeners then attaches handlers to, so the two calls
		// cannot be swapped.
		initViews();
		setListeners();
		return view;
	}

	// Initiate Views
	private void initViews() {
		// Taken from the host activity and used only to swap ForgotPassword_Fragment into
		// frameContainer.
		fragmentManager = getActivity().getSupportFragmentManager();

		emailid = (EditText) view.findViewById(R.id.login_cno);
		password = (EditText) view.findViewById(R.id.login_password);
		loginButton = (Button) view.findViewById(R.id.loginBtn);
		forgotPassword = (TextView) view.findViewById(R.id.forgot_password);
		signUp = (TextView) view.findViewById(R.id.createAccount);
		show_hide_password = (CheckBox) view
				.findViewById(R.id.show_hide_password);
		loginLayout = (LinearLayout) view.findViewById(R.id.login_layout);

		// Load ShakeAnimation
		shakeAnimation = AnimationUtils.loadAnimation(getActivity(),
				R.anim.shake);

		MATS = (TextView) view.findViewById(R.id.MATS);

		MATSVolunteers = (TextView) view.findViewById(R.id.MATSVolunteers);
		MatsAdmin = (TextView) view.findViewById(R.id.MatsAdmin);
		MatsContactMail = (TextView) view.findViewById(R.id.MATSContactmail);
		MATSUpadte = (TextView) view.findViewById(R.id.MATSupdate);

		rdbmale = (RadioButton) view.findViewById(R.id.radioButtonmale);
		rdbfemale = (RadioButton) view.findViewById(R.id.radioButtonfemale);

		// The five extra links start hidden, and no code in this class shows them again, although
		// setListeners still routes their clicks to onClick.
		MATS.setVisibility(View.GONE);
		MATSVolunteers.setVisibility(View.GONE);
		MatsContactMail.setVisibility(View.GONE);
		MATSUpadte.setVisibility(View.GONE);
		MatsAdmin.setVisibility(View.GONE);

		// The banner becomes visible only from onAdLoaded. The other callbacks do nothing beyond
		// the super call in onAdOpened.
		mAdView = (AdView) view.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				// Code to be executed when an ad finishes loading.
				mAdView.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				// Code to be executed when an ad request fails.
			}

			@Override
			public void onAdOpened() {
				// Code to be executed when an ad opens an overlay that
				// covers the screen.
				super.onAdOpened();
			}

			@Override
			public void onAdLeftApplication() {
				// Code to be executed when the user has left the app.
			}

			@Override
			public void onAdClosed() {
				// Code to be executed when the user is about to return
				// to the app after tapping on an ad.
			}
		});
		// Load the banner ad
		mAdView.loadAd(adRequest);

	}

	// Set Listeners
	private void setListeners() {
		// Every clickable view shares this fragment's onClick, which dispatches on the view id.
		loginButton.setOnClickListener(this);
		forgotPassword.setOnClickListener(this);
		signUp.setOnClickListener(this);
		MATS.setOnClickListener(this);

		MATSVolunteers.setOnClickListener(this);
		MatsAdmin.setOnClickListener(this);

		MatsContactMail.setOnClickListener(this);
		MATSUpadte.setOnClickListener(this);

		rdbmale.setOnClickListener(this);
		rdbfemale.setOnClickListener(this);

		// Set check listener over checkbox for showing and hiding password
		show_hide_password
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton button,
							boolean isChecked) {

						// If it is checked then show password else hide
						// password
						if (isChecked) {

							// Both the input type and the transformation method are switched on
							// each branch, so the keyboard type and the masking change together.
							show_hide_password.setText(R.string.hide_pwd);// change
																			// checkbox
																			// text

							password.setInputType(InputType.TYPE_CLASS_TEXT);
							password.setTransformationMethod(HideReturnsTransformationMethod
									.getInstance());// show password
						} else {
							show_hide_password.setText(R.string.show_pwd);// change
																			// checkbox
																			// text

							password.setInputType(InputType.TYPE_CLASS_TEXT
									| InputType.TYPE_TEXT_VARIATION_PASSWORD);
							password.setTransformationMethod(PasswordTransformationMethod
									.getInstance());// hide password
						}

					}
				});
	}

	@Override
	public void onClick(View v) {

		// Each case matches one view id from the layout, and ids with no case fall through without
		// any action.
		switch (v.getId()) {

		case R.id.loginBtn:
			// Call checkValidation method
			checkValidation();
			break;

		case R.id.forgot_password:

			// Replace forgot password fragment with animation
			fragmentManager
					.beginTransaction()
					.setCustomAnimations(R.anim.right_enter, R.anim.left_out)
					.replace(R.id.frameContainer,
							new ForgotPassword_Fragment(),
							"ForgotPassword_Fragment").commit();
			break;
		case R.id.MATSupdate:
			// The notice request runs through NoticeTask, whose doInBackground keeps the HTTP call
			// off the main thread.
			String NoticeURL = "http://api.example/Nikaah_Service/GetAllNoticeboard";
			new NoticeTask().execute(NoticeURL);
			break;
		case R.id.MATS:
			// Both network dialogs are shown on the fragment's own manager under the same tag,
			// "ProgressDialog".
			NetworkDialogMats newFragment = new NetworkDialogMats();
			newFragment.show(getFragmentManager(), "ProgressDialog");
			break;

		case R.id.MATSVolunteers:
			NetworkDialogVolunteers newFragment1 = new NetworkDialogVolunteers();
			newFragment1.show(getFragmentManager(), "ProgressDialog");
			break;

		case R.id.radioButtonmale:
			// These strings are what checkValidation later compares, ignoring case, to pick the
			// login endpoint.
			Gender = "MALE";
			break;
		case R.id.radioButtonfemale:
			Gender = "FEMALE";
			break;

		case R.id.createAccount:
			// Open sign up screen with animation
			activity = getActivity();
			intent = new Intent(getActivity(), SignUpActivity.class);
			startActivity(intent);
			// overridePendingTransition comes right after startActivity so that the slide
			// animation applies to this launch.
			activity.overridePendingTransition(R.anim.right_enter,
					R.anim.left_out);
			break;

		case R.id.MatsAdmin:
			// Open admin screen with animation
			activity = getActivity();
			intent = new Intent(getActivity(), AdminActivity.class);
			startActivity(intent);
			activity.overridePendingTransition(R.anim.left_enter,
					R.anim.right_out);
			break;
		case R.id.MATSContactmail:
			Intent i = new Intent(Intent.ACTION_SEND);
			// The send intent carries a recipient, a subject and an opening greeting, and
			// createChooser, given an empty title, lets the user pick a mail app.
			i.setType("plain/text");
			i.putExtra(Intent.EXTRA_EMAIL, new String[] { "admin@contact.example" });
			i.putExtra(Intent.EXTRA_SUBJECT,
					"Contacting Admin regarding MATS MATRIMONY");
			i.putExtra(Intent.EXTRA_TEXT, "Assalamualaikum,");
			startActivity(Intent.createChooser(i, ""));
			break;

		}
	}

	// Check Validation before login
	private void checkValidation() {
		// Get email id and password
		getEmailId = emailid.getText().toString();
		getPassword = password.getText().toString();

		// Either field being empty triggers the shake and the toast. The equals("") and
		// length()==0 tests express the same condition.
		if (getEmailId.equals("") || getEmailId.length() == 0
				|| getPassword.equals("") || getPassword.length() == 0) {
			loginLayout.startAnimation(shakeAnimation);
			new CustomToast().Show_Toast(getActivity(), view,
					"Enter both credentials.");
		} else if (Gender == null || Gender.isEmpty() || Gender.equals("null")) {
			// Reached only when both credentials are present. The literal string "null" is
			// rejected along with a null or empty gender.
			loginLayout.startAnimation(shakeAnimation);
			new CustomToast().Show_Toast(getActivity(), view,
					"Please Select I am MALE/FEMALE.");
		} else {

			// "MALE" in any case selects the male endpoint, and any other value, which onClick
			// only ever sets to "FEMALE", selects the female one. Uri.encode escapes the
			// credentials, so "a&b" becomes "a%26b" and cannot split the query.
			if (Gender.equalsIgnoreCase("MALE")) {
				// Volley APi login male
				URL_FEED = "http://api.example/Nikaah_Service/LoginServletMALE?userid="
						+ Uri.encode(getEmailId) + "&pwd=" + Uri.encode(getPassword);
			} else {

				// Volley APi login female
				URL_FEED = "http://api.example/Nikaah_Service/LoginServletFEMALE?userid="
						+ Uri.encode(getEmailId) + "&pwd=" + Uri.encode(getPassword);
			}

			// The regex masks the password before logging, so "...pwd=secret" is logged as
			// "...pwd=***". Matching stops at the next "&", so any later parameters stay readable.
			Log.d("LOgin URL ", URL_FEED.replaceAll("pwd=[^&]*", "pwd=***"));

			// The cache is keyed by the full URL, credentials included. On a hit, the stored bytes
			// are decoded as UTF-8 and parsed with no network call and no progress dialog.
			Cache cache = AppController.getInstance().getRequestQueue()
					.getCache();
			Cache.Entry entry = cache.get(URL_FEED);
			if (entry != null) {
				// fetch the data from cache
				Log.d("URL ENtry", " Done");
				try {
					String data = new String(entry.data, "UTF-8");
					// The inner catch handles bad JSON and the outer one a decoding failure.
					// Either way the exception is only printed and the screen stays as it is.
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
				// making fresh volley request and getting json
				pdg = new ProgressDialog(getActivity());
				pdg.setMessage("Login...");
				pdg.show();
				pdg.setCancelable(false);

				JsonObjectRequest jsonReq = new JsonObjectRequest(
						Request.Method.GET, URL_FEED, null,
						new Response.Listener<JSONObject>() {

							@Override
							public void onResponse(JSONObject response) {

								// The dialog is dismissed before parsing, so it is already gone
								// when parseJsonFeed starts an activity or shows an alert.
								pdg.dismiss();
								Log.e("REsponseee", response.optString("result"));
								if (response != null) {

									parseJsonFeed(response);
								}

							}
						}, new Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError error) {
								// This listener only logs. It logs the message, the raw response
								// body if there is one, and the error type, and it shows nothing
								// to the user.
								pdg.dismiss();

								Log.e("Volley ", "Error " +error.getMessage());
								Log.e("Error Stacktrace ", "Error ->"+ error.getStackTrace());

								Log.i("RM", "error", error);

								NetworkResponse networkresponse = error.networkResponse;

								if (error instanceof ServerError
										&& networkresponse != null) {
									try {

										Log.d("Server Error", "server error");

									} catch (Exception x) {
										x.printStackTrace();
									}
								}
								// The error body is decoded with the platform default charset for
								// logging only.
								if (networkresponse != null
										&& networkresponse.data != null) {
									String responsedata = new String(
											networkresponse.data);
									Log.d("Error", " " + responsedata);

								}
								// network url call fail, not reachable,
								if (error instanceof TimeoutError
										|| error instanceof NoConnectionError) {
									// In Volley, NoConnectionError is a subclass of NetworkError.
									// Testing for it in this first branch logs it as
									// "TimeoutError" and keeps it out of the later NetworkError
									// branch.
									Log.d("*** ", "TimeoutError");
								}

								else if (error instanceof AuthFailureError) {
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
				// Each attempt may take 30000 ms. retry rethrows the error at once, so the first
				// failure goes straight to the error listener without a second attempt.
				jsonReq.setRetryPolicy(new RetryPolicy() {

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
				// The login response is not stored in the Volley cache, so this request adds no
				// entry for the cache lookup above to find.
				jsonReq.setShouldCache(false);
				/* Add your Requests to the RequestQueue to execute */
				AppController.getInstance().addToRequestQueue(jsonReq);

			}

		}
	}

	private void parseJsonFeed(JSONObject response) {
		try {
			// A missing "result" key throws here and lands in the catch at the bottom. Results
			// other than "success" or "fail" fall through both branches with nothing shown.
			String getResult = response.getString("result");
			Log.d("Result ", getResult);

			if (getResult.equalsIgnoreCase("success")) {

				// All profile values go into the private "UserData" preferences file.
				SharedPreferences SPData = getActivity().getSharedPreferences(
						"UserData", Activity.MODE_PRIVATE);

				SharedPreferences.Editor editorUserData = SPData.edit();


				// Every field is read with getString, which throws if its key is missing. A single
				// missing key therefore aborts before anything is committed, leaves the stored
				// values unchanged and keeps HomeActivity from starting.
				JSONObject jsanobj = response.getJSONObject("data");

				String name = jsanobj.getString("name");
				String age = jsanobj.getString("age");
				String gender = jsanobj.getString("gender");
				String height = jsanobj.getString("height");
				String education = jsanobj.getString("education");
				String monthlyincome = jsanobj.getString("mi");
				String fathername = jsanobj.getString("fname");
				String mothername = jsanobj.getString("mname");
				String grandfathername = jsanobj.getString("gname");
				String origin = jsanobj.getString("ori");
				String currlocation = jsanobj.getString("curr");
				String bro = jsanobj.getString("bro");
				String sis = jsanobj.getString("sis");
				String area = jsanobj.getString("area");
				String village = jsanobj.getString("village");
				String taluka = jsanobj.getString("taluka");
				String district = jsanobj.getString("district");
				String state = jsanobj.getString("state");
				String fathersno = jsanobj.getString("fathersno");

				String userid = jsanobj.getString("userid");
				String pwd = jsanobj.getString("pwd");
				String secans = jsanobj.getString("secans");
				String dob = jsanobj.getString("dob");

				String imagename = jsanobj.getString("imagename");
				String imagebase64 = jsanobj.getString("image");

				String status = jsanobj.getString("status");
				String date = jsanobj.getString("entrydate");

				// The preference keys copy the server's JSON keys, such as "mi" and "fname", so
				// readers look them up by those names.
				editorUserData.putString("name", name);
				editorUserData.putString("age", age);
				editorUserData.putString("gender", gender);
				editorUserData.putString("height", height);
				editorUserData.putString("education", education);
				editorUserData.putString("mi", monthlyincome);
				editorUserData.putString("fname", fathername);
				editorUserData.putString("mname", mothername);
				editorUserData.putString("gname", grandfathername);
				editorUserData.putString("ori", origin);
				editorUserData.putString("curr", currlocation);
				editorUserData.putString("bro", bro);
				editorUserData.putString("sis", sis);
				editorUserData.putString("area", area);
				editorUserData.putString("village", village);
				editorUserData.putString("taluka", taluka);
				editorUserData.putString("district", district);
				editorUserData.putString("state", state);
				editorUserData.putString("fathersno", fathersno);
				editorUserData.putString("userid", userid);
				editorUserData.putString("pwd", pwd);
				editorUserData.putString("secans", secans);
				editorUserData.putString("dob", dob);
				editorUserData.putString("imagename", imagename);
				editorUserData.putString("image", imagebase64);
				editorUserData.putString("status", status);
				editorUserData.putString("entrydate", date);

				// Save the changes in SharedPreferences
				editorUserData.commit();

				// commit writes synchronously, so the values are on disk before HomeActivity is
				// started.
				Intent intent = new Intent(getActivity(), HomeActivity.class);
				startActivity(intent);

				// Clearing the fields means the credentials are no longer shown if the user comes
				// back to this screen.
				emailid.setText("");
				password.setText("");

			} else if (getResult.equalsIgnoreCase("fail")) {

				// Shown only for a "fail" result. The button starts a second lookup that reuses
				// the credentials of this attempt.
				AlertDialog.Builder showReason = new AlertDialog.Builder(
						getActivity());

				showReason.setTitle("You Are not Registered with us");

				showReason
						.setMessage("Click below to find out if your profile is deleted by volunteer.");

				showReason.setPositiveButton("Find your profile",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								// Built from the fields saved by checkValidation, with the same
								// encoding as the login URL.
								String webURLVOl = "http://api.example/Nikaah_Service/CheckDeletedProfileReason?userid="
										+ Uri.encode(getEmailId) + "&pwd=" + Uri.encode(getPassword);
								new DeletedProfileReasonTask().execute(webURLVOl);

							}
						});
				showReason.create().show();

			}

		} catch (Exception e) {
			e.printStackTrace();

		}

	}

	/**
	 * onPreExecute shows a dialog on the UI thread, doInBackground fetches the URL, and
	 * onPostExecute dismisses the dialog and turns the JSON into an alert.
	 */
	class NoticeTask extends AsyncTask<String, Void, String> {
		ProgressDialog pdg = null;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			pdg = new ProgressDialog(getActivity());
			pdg.setMessage("Checking...");
			pdg.show();
			pdg.setCancelable(false);

		}

		@Override
		protected String doInBackground(String... params) {

			// The response stays "" when the status is not 200 or when an exception occurs. new
			// JSONObject("") then throws in onPostExecute, the exception is printed, and no alert
			// appears.
			String response = "";
			String url = params[0];
			try {
				URL urlObj = new URL(url);
				HttpURLConnection urlConnection = (HttpURLConnection) urlObj
						.openConnection();

				urlConnection.setRequestMethod("GET");
				urlConnection.connect();

				int responseCode = urlConnection.getResponseCode();

				if (responseCode == HttpURLConnection.HTTP_OK) {
					InputStream inputStream = urlConnection.getInputStream();
					InputStreamReader inputStreamReader = new InputStreamReader(
							inputStream);
					BufferedReader bufferedReader = new BufferedReader(
							inputStreamReader);

					String temp = "";
					// readLine strips the line terminators, so the lines are joined without
					// newlines. The JSON still parses.
					while ((temp = bufferedReader.readLine()) != null) {
						response += temp;
					}

					// The reader and the connection are closed only on the 200 path.
					bufferedReader.close();
					urlConnection.disconnect();

				}
			} catch (Exception e) {
				Log.e("Error: ", e.toString());
			}
			return response;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			pdg.dismiss();

			try {
				JSONObject jsanOb = new JSONObject(result);

				String status = jsanOb.getString("result");

				if (status.equalsIgnoreCase("success")) {

					JSONObject jsanobj = jsanOb.getJSONObject("data");

					String msg = jsanobj.getString("msg");
					String version = jsanobj.getString("version");

					AlertDialog.Builder showReason = new AlertDialog.Builder(
							getActivity());

					showReason.setTitle("MATS NOTICE");

					// The server version is compared with the literal "2.2". For example, "2.2"
					// gives the up-to-date message, while "2.3" gives "Latest Version is - 2.3"
					// followed by the current version, 2.2.
					if (version.equalsIgnoreCase("2.2")) {
						showReason
								.setMessage(msg
										+ "\n"
										+ "\nYour App is Updated And your Version is - "
										+ version);
					} else {
						showReason.setMessage(msg
								+ "\n"
								+ "\n Latest Version is - "
								+ version
								+ "\n"
								+ "\nYour Application's current version is - 2.2");

					}

					showReason.setPositiveButton("Ok",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {

								}
							});

					showReason.create().show();

				} else if (status.equalsIgnoreCase("fail")) {

					// A "fail" status gets a dialog with a title only and an OK button that just
					// closes it.
					AlertDialog.Builder showReason = new AlertDialog.Builder(
							getActivity());

					showReason.setTitle("Check Internet Connection");

					showReason.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {

								}
							});
					showReason.create().show();

				}

			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * Fetches the same way as NoticeTask, but reads a deletion reason from "data" instead of a
	 * notice.
	 */
	class DeletedProfileReasonTask extends AsyncTask<String, Void, String> {
		ProgressDialog pdg = null;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			pdg = new ProgressDialog(getActivity());
			pdg.setMessage("Checking...");
			pdg.show();
			pdg.setCancelable(false);

		}

		@Override
		protected String doInBackground(String... params) {

			// As in NoticeTask, an empty response makes the JSON parse in onPostExecute throw, and
			// no dialog is shown.
			String response = "";
			String url = params[0];
			try {
				URL urlObj = new URL(url);
				HttpURLConnection urlConnection = (HttpURLConnection) urlObj
						.openConnection();

				urlConnection.setRequestMethod("GET");
				urlConnection.connect();

				int responseCode = urlConnection.getResponseCode();

				if (responseCode == HttpURLConnection.HTTP_OK) {
					InputStream inputStream = urlConnection.getInputStream();
					InputStreamReader inputStreamReader = new InputStreamReader(
							inputStream);
					BufferedReader bufferedReader = new BufferedReader(
							inputStreamReader);

					String temp = "";
					while ((temp = bufferedReader.readLine()) != null) {
						response += temp;
					}

					bufferedReader.close();
					urlConnection.disconnect();

				}
			} catch (Exception e) {
				Log.e("Error: ", e.toString());
			}
			return response;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			pdg.dismiss();

			try {
				JSONObject jsanOb = new JSONObject(result);

				String status = jsanOb.getString("result");

				if (status.equalsIgnoreCase("success")) {

					JSONObject jsanobj = jsanOb.getJSONObject("data");

					// The reason text is shown after "Reason - ".
					String deletedreason = jsanobj.getString("reason");

					AlertDialog.Builder showReason = new AlertDialog.Builder(
							getActivity());

					showReason.setTitle("Your Profile is Deleted by volunteer");

					showReason.setMessage("Reason - " + deletedreason);

					showReason.setPositiveButton("Ok",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {

								}
							});
					showReason.create().show();

					// The fields are cleared only once a deletion reason has been found. The
					// "fail" branch below leaves them filled in.
					emailid.setText("");
					password.setText("");

				} else if (status.equalsIgnoreCase("fail")) {

					// Reached when the server has no deletion record, and the dialog tells the
					// user they are not registered.
					AlertDialog.Builder showReason = new AlertDialog.Builder(
							getActivity());

					showReason.setTitle("You Are not Registered with us");

					showReason.setPositiveButton("Ok",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {

								}
							});
					showReason.create().show();

				}

			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

}
