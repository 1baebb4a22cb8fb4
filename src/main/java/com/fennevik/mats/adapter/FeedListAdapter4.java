/*
 * FeedListAdapter rows whose tap stores the row's details in UserDataProfile and opens
 * ProfileActivity4; nothing else changes.
 */
package com.fennevik.mats.adapter;

import android.app.Activity;

import com.fennevik.mats.data.FeedItem;
import com.fennevik.mats.mats.ProfileActivity4;

import java.util.List;

public class FeedListAdapter4 extends FeedListAdapter {

    public FeedListAdapter4(Activity activity, List<FeedItem> feedItems) {
        super(activity, feedItems, ProfileActivity4.class);
    }
}
