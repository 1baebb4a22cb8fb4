/*
 * FeedListAdapter rows whose tap stores the row's details in UserDataProfile and opens
 * ProfileActivity5; nothing else changes.
 */
package com.fennevik.mats.adapter;

import android.app.Activity;

import com.fennevik.mats.data.FeedItem;
import com.fennevik.mats.mats.ProfileActivity5;

import java.util.List;

public class FeedListAdapter5 extends FeedListAdapter {

    public FeedListAdapter5(Activity activity, List<FeedItem> feedItems) {
        super(activity, feedItems, ProfileActivity5.class);
    }
}
