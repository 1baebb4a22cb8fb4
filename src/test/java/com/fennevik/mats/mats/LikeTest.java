/*
 * Covers the screens built on likes between members. The @Before method registers three members
 * and records two likes by posting to pmRegisterServlet directly, in the form ProfileActivity
 * sends. like returns that form so that tests can post it again to UpdatePerfectMatchServlet and
 * turn a like into a perfect match. Tests log Amir in, open one of the like lists, and use tapLast
 * to check the listed names and open the last one's profile. Refused server calls, whole or per
 * servlet, check that the lists and details cope with missing replies.
 */
package com.fennevik.mats.mats;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// Amir Khan liked Sara Ali; Zoya Shaikh liked Amir Khan (names and places with spaces go into the URLs).
public class LikeTest extends AppTest {

    /**
     * The three member maps come from register. The two like maps are the exact forms posted, kept
     * so that they can be sent again as matches.
     */
    private Map<String, String> amir, sara, zoya, amirLikedSara, zoyaLikedAmir;

    @Before
    public void likes() throws Exception {
        amir = register("amir", "Amir Khan", "Male");
        sara = register("sara", "Sara Ali", "Female", "state", "ANDHRA PRADESH");
        zoya = register("zoya", "Zoya Shaikh", "Female", "district", "NAVI MUMBAI");
        // like takes the liked member first, so this records Amir liking Sara, and the next line
        // records Zoya liking Amir.
        amirLikedSara = like(sara, amir);
        zoyaLikedAmir = like(amir, zoya);
    }

    @Test
    public void profilesYouLikedOpenTheirDetails() {
        HomeActivity home = login(amir);
        click(home, R.id.btnYouLiked);
        ProfileActivity4 profile = tapLast(next(home, ProfileYouLikedLoadActivity.class), ProfileActivity4.class, "Sara Ali");
        waitFor(() -> ("Contact Number - " + sara.get("fathersno")).equals(text(profile, R.id.userContactNumber)));
        assertEquals("State - ANDHRA PRADESH", text(profile, R.id.userState));
    }

    @Test
    public void whoLikedYouCanBeLikedBack() throws Exception {
        HomeActivity home = login(amir);
        click(home, R.id.btnLikedYou);
        ProfileActivity5 profile = tapLast(next(home, ProfileLikedYouLoadActivity.class), ProfileActivity5.class, "Zoya Shaikh");
        waitFor(() -> ("Contact Number - " + zoya.get("fathersno")).equals(text(profile, R.id.userContactNumber)));
        click(profile, R.id.buttonShowInterest);
        waitFor(profile::isFinishing);
        assertEquals("Profile Liked Back", ShadowToast.getTextOfLatestToast());
        // After the like back, the server's second perfect-match query for Amir lists Zoya in the
        // namelb field.
        String matches = post("GetAllPerfectMatchServlet2", Map.of("namel", "Amir Khan", "perfectmatch", "Y"));
        assertEquals("Zoya Shaikh", new JSONObject(matches).getJSONArray("data").getJSONObject(0).getString("namelb"));
    }

    @Test
    public void perfectMatchShowsDetailsAndCallsOrTexts() throws Exception {
        // Re-posting both like forms marks both pairs as matches. Amir's list then holds Sara,
        // whom he liked, before Zoya, who liked him, and the last row, Zoya, is opened.
        post("UpdatePerfectMatchServlet", amirLikedSara);
        post("UpdatePerfectMatchServlet", zoyaLikedAmir);
        HomeActivity home = login(amir);
        click(home, R.id.btnPerfectMatch);
        ProfilePerfectMatchLoadActivity matches = next(home, ProfilePerfectMatchLoadActivity.class);
        ProfileActivity6 profile = tapLast(matches, ProfileActivity6.class, "Sara Ali", "Zoya Shaikh");
        waitFor(() -> ("Contact Number - " + zoya.get("fathersno")).equals(text(profile, R.id.userContactNumber)));
        assertEquals("District - NAVI MUMBAI", text(profile, R.id.userDistrict));
        // The contact details stay hidden until txtUrl2 is clicked.
        click(profile, R.id.txtUrl2);
        assertEquals(View.VISIBLE, profile.findViewById(R.id.llcontactdetails).getVisibility());
        // buttonShowInterest1 dials the shown member's number. buttonShowInterest then starts an
        // SMS to the same number whose body ends with the logged-in member's name.
        click(profile, R.id.buttonShowInterest1);
        Intent call = shadowOf(profile).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:" + zoya.get("fathersno"), call.getDataString());
        click(profile, R.id.buttonShowInterest);
        Intent sms = shadowOf(profile).getNextStartedActivity();
        assertEquals("sms:" + zoya.get("fathersno"), sms.getDataString());
        assertTrue(sms.getStringExtra("sms_body").endsWith("-Amir Khan"));

        refused("newGetSingleUserFe", () -> { // Sara's details fail to come: she is not called at Zoya's number
            ListView rows = matches.findViewById(R.id.list);
            rows.getAdapter().getView(0, null, rows).performClick();
            ProfileActivity6 sara = next(matches, ProfileActivity6.class);
            // The loading dialog closing marks the end of the failed detail request, so the call
            // button is pressed only after that.
            waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
            click(sara, R.id.buttonShowInterest1);
            assertFalse(shadowOf(sara).getNextStartedActivity().getDataString().endsWith(zoya.get("fathersno")));
        });
    }

    // With the server refusing, the lists of likes close their loading dialog, and a refresh its own.
    @Test
    public void likeListsCloseTheirLoadingWhenTheServerRefuses() throws Exception {
        HomeActivity home = login(amir);
        click(home, R.id.btnYouLiked);
        ProfileYouLikedLoadActivity shown = next(home, ProfileYouLikedLoadActivity.class);
        // The list is filled first so that the first closesItsDialogs below checks a refresh of a
        // screen already showing a row.
        waitFor(() -> ((ListView) shown.findViewById(R.id.list)).getCount() == 1);
        refused(() -> {
            closesItsDialogs(shown);
            click(home, R.id.btnYouLiked);
            closesItsDialogs(next(home, ProfileYouLikedLoadActivity.class));
            click(home, R.id.btnLikedYou);
            closesItsDialogs(next(home, ProfileLikedYouLoadActivity.class));
            click(home, R.id.btnPerfectMatch);
            closesItsDialogs(next(home, ProfilePerfectMatchLoadActivity.class));
        });
    }

    // When one of the two lists of matches fails to come, the other still shows.
    @Test
    public void perfectMatchesShowWhenOneOfTheirListsFails() throws Exception {
        post("UpdatePerfectMatchServlet", amirLikedSara);
        post("UpdatePerfectMatchServlet", zoyaLikedAmir);
        HomeActivity home = login(amir);
        // Each pair names the servlet to refuse and the one name that must remain. Refusing
        // GetAllPerfectMatchServlet leaves Zoya, who liked Amir. Refusing
        // GetAllPerfectMatchServlet2 leaves Sara, whom Amir liked.
        String[][] failures = {{"GetAllPerfectMatchServlet", "Zoya Shaikh"}, {"GetAllPerfectMatchServlet2", "Sara Ali"}};
        for (String[] failure : failures) {
            refused(failure[0], () -> {
                click(home, R.id.btnPerfectMatch);
                ListView rows = next(home, ProfilePerfectMatchLoadActivity.class).findViewById(R.id.list);
                // The row count alone is not enough: the loading dialog must also have closed,
                // which shows that the refused request has finished too.
                waitFor(() -> rows.getCount() == 1 && !ShadowDialog.getLatestDialog().isShowing());
                TextView name = rows.getAdapter().getView(0, null, rows).findViewById(R.id.name);
                assertEquals(failure[1], name.getText().toString());
            });
        }
    }

    // The like of the first profile by the second, as ProfileActivity sends it.
    private static Map<String, String> like(Map<String, String> liked, Map<String, String> by) throws Exception {
        Map<String, String> form = new LinkedHashMap<>();
        // Each field is sent twice: with the suffix "l" for the liked member and "lb" for the one
        // who likes. For example, sara liked by amir gives namel=Sara Ali and namelb=Amir Khan.
        // The LinkedHashMap keeps the fields in this order.
        for (String k : new String[] {"name", "education", "age", "district", "state"}) {
            form.put(k + "l", liked.get(k));
            form.put(k + "lb", by.get(k));
        }
        // A new like is not yet a perfect match. UpdatePerfectMatchServlet is what later changes
        // that.
        form.put("perfectmatch", "N");
        post("pmRegisterServlet", form);
        return form;
    }

    // Waits for the list to show just these names, taps the last row and opens the screen it starts.
    private static <T extends Activity> T tapLast(Activity list, Class<T> screen, String... names) {
        ListView rows = list.findViewById(R.id.list);
        // The list must settle at exactly as many rows as names given, and each row's name is then
        // checked in order before the last one is tapped.
        waitFor(() -> rows.getAdapter().getCount() == names.length);
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], ((TextView) rows.getAdapter().getView(i, null, rows).findViewById(R.id.name)).getText().toString());
        }
        rows.getAdapter().getView(names.length - 1, null, rows).performClick();
        return next(list, screen);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
