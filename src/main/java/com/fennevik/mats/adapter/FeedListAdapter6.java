/*
 * Shows each FeedItemPM pair as one row by choosing one side of it and copying that side into a
 * fresh FeedItem, with ProfileActivity6 as the tap target.
 */
package com.fennevik.mats.adapter;

import android.app.Activity;

import com.fennevik.mats.data.FeedItem;
import com.fennevik.mats.data.FeedItemPM;
import com.fennevik.mats.mats.ProfileActivity6;

import java.util.List;

// Perfect matches: each row shows the other person of the pair, the side that is not the member.
public class FeedListAdapter6 extends FeedListAdapter {

    public FeedListAdapter6(Activity activity, List<FeedItemPM> feedItems) {
        super(activity, feedItems, ProfileActivity6.class);
    }

    @Override
    FeedItem item(int position) {
        FeedItemPM pair = (FeedItemPM) feedItems.get(position);
        // The member's name is read from the UserData preferences; when it is absent, me is null,
        // equals fails and the l side is shown.
        String me = activity.getSharedPreferences("UserData", Activity.MODE_PRIVATE).getString("name", null);
        FeedItem item = new FeedItem();
        // Example: namel "A", namelb "B" and a stored name "A" give a row for B, while a stored
        // name "B" gives a row for A; no image is copied, so the photo URL stays null.
        if (pair.getNamel().equals(me)) {
            item.setName(pair.getNamelb());
            item.setAge(pair.getAgelb());
            item.setEducation(pair.getEducationlb());
            item.setDistrict(pair.getDistrictlb());
            item.setState(pair.getStatelb());
        } else {
            item.setName(pair.getNamel());
            item.setAge(pair.getAgel());
            item.setEducation(pair.getEducationl());
            item.setDistrict(pair.getDistrictl());
            item.setState(pair.getStatel());
        }
        return item;
    }
}
