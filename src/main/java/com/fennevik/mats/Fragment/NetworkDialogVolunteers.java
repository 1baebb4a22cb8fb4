/*
 * Fills a list with one line per volunteer, fetched as JSON from the server each time the dialog
 * view is built. The frame, ad and Back button come from NetworkDialogMats; overriding layout()
 * makes super.onCreateView inflate the volunteers layout, which must contain listVolunteers.
 */
package com.fennevik.mats.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.fennevik.mats.app.AppController;
import com.fennevik.mats.mats.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// The list of volunteers ("name - userid") in the frame of NetworkDialogMats.
public class NetworkDialogVolunteers extends NetworkDialogMats {

    private static final String TAG = NetworkDialogVolunteers.class.getSimpleName();

    @Override
    int layout() {
        return R.layout.dialog_volunteers;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // ArrayAdapter notifies its list on each add by default, so rows appear while the response
        // is being parsed.
        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(view.getContext(), android.R.layout.simple_list_item_1);
        ((ListView) view.findViewById(R.id.listVolunteers)).setAdapter(adapter);

        // A JsonObjectRequest with no body is sent as a GET, and a new one goes out every time the
        // view is created.
        JsonObjectRequest jsonRequest = new JsonObjectRequest("http://matrimony-service.example/Nikaah_Service/GetAllVolunteers",
                new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // Any result other than success, compared without regard to case, leaves the
                    // list empty.
                    if (response.getString("result").equalsIgnoreCase("success")) {
                        JSONArray data = response.getJSONArray("data");
                        for (int i = 0; i < data.length(); i++) {
                            JSONObject volunteer = data.getJSONObject(i);
                            // For example {"name":"Ann","userid":"42"} becomes the row "Ann - 42";
                            // a volunteer missing either key throws and ends the loop, and the
                            // rows added before it stay.
                            adapter.add(volunteer.getString("name") + " - " + volunteer.getString("userid"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network errors are only logged; the list stays empty and no retry is made.
                VolleyLog.d(TAG, "Error: " + error.getMessage());
            }
        });
        AppController.getInstance().addToRequestQueue(jsonRequest);
        return view;
    }
}
