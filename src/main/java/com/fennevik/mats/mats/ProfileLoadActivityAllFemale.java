/*
 * Lists profiles from the GetAllFeMaleShort feed as non-clickable rows, taking every photo from
 * Displayimageservlet3 whatever the user's gender field holds.
 */
package com.fennevik.mats.mats;

import org.json.JSONException;
import org.json.JSONObject;

public class ProfileLoadActivityAllFemale extends ProfileLoadActivityEP {

    @Override
    protected String feedUrl() {
        return HOST + "GetAllFeMaleShort";
    }

    @Override
    protected String photoUrl(JSONObject user) throws JSONException {
        return HOST + "Displayimageservlet3?idm=" + user.getString("idm");
    }
}
