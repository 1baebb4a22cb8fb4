package com.fennevik.mats.adapter;

import android.app.Activity;

import com.fennevik.mats.data.FeedItem;

import java.util.List;

// Rows shown before login: they open nothing.
public class FeedListAdapterEP extends FeedListAdapter {

    public FeedListAdapterEP(Activity activity, List<FeedItem> feedItems) {
        super(activity, feedItems, null);
    }
}
