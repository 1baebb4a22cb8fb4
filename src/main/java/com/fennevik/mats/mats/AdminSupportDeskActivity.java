package com.fennevik.mats.mats;

import com.fennevik.mats.adapter.FeedListAdapter;
import com.fennevik.mats.adapter.FeedListAdapter3;
import com.fennevik.mats.data.FeedItem;

import java.util.List;

import org.json.JSONObject;

// Deleted profiles; a tap opens ProfileActivity3, which restores the profile. They have no photo.
public class AdminSupportDeskActivity extends ProfileLoadActivityEP {

    @Override
    protected String feedUrl() {
        return HOST + "GetAllDeletedShort";
    }

    @Override
    protected String photoUrl(JSONObject user) {
        return null;
    }

    @Override
    protected FeedListAdapter adapter(List<FeedItem> items) {
        return new FeedListAdapter3(this, items);
    }
}
