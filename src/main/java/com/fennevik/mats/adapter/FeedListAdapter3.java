/*
 * FeedListAdapter rows whose tap stores the row's details in UserDataProfile and opens
 * ProfileActivity3; nothing else changes.
 */
package com.fennevik.mats.adapter;

import android.app.Activity;

import com.fennevik.mats.data.FeedItem;
import com.fennevik.mats.mats.ProfileActivity3;

import java.util.List;

public class FeedListAdapter3 extends FeedListAdapter {

    public FeedListAdapter3(Activity activity, List<FeedItem> feedItems) {
        super(activity, feedItems, ProfileActivity3.class);
    }
}
