/*
 * FeedListAdapter rows whose tap stores the row's details in UserDataProfile and opens
 * ProfileActivity2; nothing else changes.
 */
package com.fennevik.mats.adapter;

import android.app.Activity;

import com.fennevik.mats.data.FeedItem;
import com.fennevik.mats.mats.ProfileActivity2;

import java.util.List;

public class FeedListAdapter2 extends FeedListAdapter {

    public FeedListAdapter2(Activity activity, List<FeedItem> feedItems) {
        super(activity, feedItems, ProfileActivity2.class);
    }
}
