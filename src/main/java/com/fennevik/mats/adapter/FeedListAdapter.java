/*
 * Binds profile entries to feed_item rows showing name, age, education, district, state and a
 * photo loaded from the network. Each row reads its entry through the item(position) hook, which a
 * subclass can override to derive a FeedItem from another element type. When a profile screen
 * class is given, a tap stores the row's fields in the UserDataProfile preferences and then starts
 * that screen; with null the rows get no click handler.
 */
package com.fennevik.mats.adapter;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.fennevik.mats.app.AppController;
import com.fennevik.mats.data.FeedItem;
import com.fennevik.mats.mats.ProfileActivity;
import com.fennevik.mats.mats.R;

import java.util.List;

// The rows of the profile lists; a tap opens the profile screen of the row (none for null).
public class FeedListAdapter extends BaseAdapter {
    final Activity activity;
    /**
     * Typed as List<?> so a subclass can hold elements that are not FeedItem and convert them in
     * item().
     */
    final List<?> feedItems;
    private final Class<?> profileScreen;

    public FeedListAdapter(Activity activity, List<FeedItem> feedItems) {
        this(activity, feedItems, ProfileActivity.class);
    }

    /**
     * Package-private, so only subclasses in this package choose the target screen or pass null.
     */
    FeedListAdapter(Activity activity, List<?> feedItems, Class<?> profileScreen) {
        this.activity = activity;
        this.feedItems = feedItems;
        this.profileScreen = profileScreen;
    }

    /**
     * The default hook only casts, so an element that is not a FeedItem throws ClassCastException
     * unless a subclass overrides this.
     */
    FeedItem item(int position) {
        return (FeedItem) feedItems.get(position);
    }

    @Override
    public int getCount() {
        return feedItems.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the raw element, which for FeedListAdapter6 is a pair rather than the FeedItem
        // the row shows.
        return feedItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.feed_item, parent, false);
        }
        // Going through item() lets subclasses supply a derived entry; its age then shows as "Age
        // : 27" for the age "27".
        final FeedItem item = item(position);
        ((TextView) convertView.findViewById(R.id.name)).setText(item.getName());
        ((TextView) convertView.findViewById(R.id.age)).setText("Age : " + item.getAge());
        ((TextView) convertView.findViewById(R.id.education)).setText(item.getEducation());
        ((TextView) convertView.findViewById(R.id.district)).setText(item.getDistrict());
        ((TextView) convertView.findViewById(R.id.state)).setText(item.getState());
        ((NetworkImageView) convertView.findViewById(R.id.profilePic))
                .setImageUrl(item.getImage(), AppController.getInstance().getImageLoader());
        if (profileScreen != null) {
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SharedPreferences.Editor editor = activity.getSharedPreferences("UserDataProfile", Activity.MODE_PRIVATE).edit();
                    editor.putString("name", item.getName());
                    editor.putString("age", item.getAge());
                    editor.putString("education", item.getEducation());
                    editor.putString("district", item.getDistrict());
                    editor.putString("state", item.getState());
                    // commit() writes synchronously, so the values are stored before the next
                    // screen starts; the image URL is not stored.
                    editor.commit();
                    activity.startActivity(new Intent(activity, profileScreen));
                }
            });
        }
        return convertView;
    }
}
