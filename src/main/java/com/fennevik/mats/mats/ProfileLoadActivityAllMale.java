/*
 * Lists profiles from the GetAllMaleShort feed as non-clickable rows, taking every photo from
 * Displayimageservlet2 whatever the user's gender field holds.
 */
package com.fennevik.mats.mats;

import org.json.JSONException;
import org.json.JSONObject;

public class ProfileLoadActivityAllMale extends ProfileLoadActivityEP {

    @Override
    protected String feedUrl() {
        return HOST + "GetAllMaleShort";
    }

    @Override
    protected String photoUrl(JSONObject user) throws JSONException {
        return HOST + "Displayimageservlet2?idm=" + user.getString("idm");
    }
}
