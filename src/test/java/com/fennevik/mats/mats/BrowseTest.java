/*
 * Drives the member-side browsing screens through the app and the test server. Each test registers
 * members through AppTest, logs one of them in to HomeActivity, opens a list activity from a
 * button, and reaches ProfileActivity through tapRow. Assertions read toasts, view texts and, for
 * likes, the server's own answer through post, so the screen and the stored state are checked
 * together. tapRow expects each list to settle at exactly one row before it taps, so every test is
 * built so that only one profile qualifies.
 */
package com.fennevik.mats.mats;

import android.app.Activity;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BrowseTest extends AppTest {

    @Test
    public void memberOpensAProfileOfTheOtherGenderAndLikesIt() throws Exception {
        // Sara is the only female member, and tapRow waits for a list of exactly one row, so
        // Imran, a second male, checks that members of the same gender are left out of Amir's
        // list.
        Map<String, String> amir = register("amir", "Amir Khan", "Male");
        Map<String, String> sara = register("sara", "Sara Ali", "Female");
        register("imran", "Imran Shaikh", "Male");
        HomeActivity home = login(amir);
        click(home, R.id.btnProfiles);
        ProfileLoadActivity list = next(home, ProfileLoadActivity.class);
        ProfileActivity profile = tapRow(list, ProfileActivity.class, "Sara Ali");
        // The contact line is filled in after the profile loads, so the test polls until it shows
        // the fathersno value that register returned for Sara.
        waitFor(() -> ("Contact Number - " + sara.get("fathersno")).equals(text(profile, R.id.userContactNumber)));
        click(profile, R.id.buttonShowInterest);
        // The profile finishing after the click is taken as the sign that the like request has
        // completed, and the toast is read only after that.
        waitFor(profile::isFinishing);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Like Activity Successful"));
        // The server is asked directly who liked Sara, keyed by her name, age, education, district
        // and state, and the first entry must be Amir.
        JSONArray likers = new JSONObject(post("GetAllLikedYouShort", Map.of("namel", "Sara Ali", "agel", "25",
                "educationl", "MA", "districtl", "PUNE", "statel", "MAHARASHTRA"))).getJSONArray("data");
        assertEquals("Amir Khan", likers.getJSONObject(0).getString("name"));

        // The list activity from the first pass is reused. A second like of the same pair must
        // fail, and the profile must stay open.
        ProfileActivity again = tapRow(list, ProfileActivity.class, "Sara Ali"); // a second like is refused
        click(again, R.id.buttonShowInterest);
        waitFor(() -> ShadowToast.getTextOfLatestToast().contains("Like Activity Fail"));
        assertEquals(false, again.isFinishing());
    }

    @Test
    public void searchByStateAndByHeightOpensTheProfile() throws Exception {
        Map<String, String> amir = register("amir", "Amir Khan", "Male");
        // Sara differs from Zoya in state and height, so each search below singles out one
        // profile: ANDHRA PRADESH matches only Sara.
        register("sara", "Sara Ali", "Female", "state", "ANDHRA PRADESH", "height", "5.10");
        register("zoya", "Zoya Shaikh", "Female", "height", "5.9");
        HomeActivity home = login(amir);
        type(home, R.id.searchState, "ANDHRA PRADESH");
        click(home, R.id.btnSearchState);
        ProfileActivity byState = tapRow(next(home, ProfileLoadActivityState.class), ProfileActivity.class, "Sara Ali");
        waitFor(() -> "Height : 5.10".equals(text(byState, R.id.userHeight)));

        ((Spinner) home.findViewById(R.id.spinnerSearchHeight)).setSelection(Arrays.asList(HomeActivity.HEIGHTS).indexOf("5.9"));
        click(home, R.id.btnSearchHeight);
        ProfileActivity byHeight = tapRow(next(home, ProfileLoadActivityHeight.class), ProfileActivity.class, "Sara Ali");
        waitFor(() -> "Height : 5.10".equals(text(byHeight, R.id.userHeight)));
    }

    @Test
    public void searchNeedsAStateAndAHeight() throws Exception {
        HomeActivity home = login(register("amir", "Amir Khan", "Male"));
        click(home, R.id.btnSearchState);
        assertEquals("Please Enter State", ShadowToast.getTextOfLatestToast());
        click(home, R.id.btnSearchHeight);
        assertEquals("Please Select Height", ShadowToast.getTextOfLatestToast());
        // A null next activity shows that neither failed validation launched a list screen.
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    // With the server refusing, the member's lists close their loading dialog, and a refresh its own.
    @Test
    public void memberListsCloseTheirLoadingWhenTheServerRefuses() throws Exception {
        HomeActivity home = login(register("amir", "Amir Khan", "Male"));
        // A state and a height are set first so that both search buttons get past the checks in
        // searchNeedsAStateAndAHeight and actually send a request while the server refuses.
        type(home, R.id.searchState, "GOA");
        ((Spinner) home.findViewById(R.id.spinnerSearchHeight)).setSelection(Arrays.asList(HomeActivity.HEIGHTS).indexOf("5.9"));
        refused(() -> {
            click(home, R.id.btnProfiles);
            closesItsDialogs(next(home, ProfileLoadActivity.class));
            click(home, R.id.btnSearchState);
            closesItsDialogs(next(home, ProfileLoadActivityState.class));
            click(home, R.id.btnSearchHeight);
            closesItsDialogs(next(home, ProfileLoadActivityHeight.class));
        });
    }

    // Waits for the list to show just this name, taps its row and opens the screen it starts.
    private static <T extends Activity> T tapRow(Activity list, Class<T> screen, String name) {
        ListView rows = list.findViewById(R.id.list);
        // The count must reach exactly one. A list with extra rows or with none never meets the
        // condition.
        waitFor(() -> rows.getAdapter().getCount() == 1);
        assertEquals(name, ((TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.name)).getText().toString());
        // A fresh row view is built from the adapter and clicked, because the click handling is on
        // the row view the adapter returns.
        rows.getAdapter().getView(0, null, rows).performClick();
        return next(list, screen);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
