/*
 * Tests the public front page, FrontActivity, before any member logs in. Counts, place lists and
 * the six education and gender lists are fed by members registered through AppTest. The helper
 * front waits until the counts have been filled, and rows opens one list and checks each row's
 * name and photo link. The remaining tests cover the notice, contact and video buttons, the admin
 * and volunteer logins, the volunteer list dialog and behaviour while the server refuses.
 * Visibility of the count views is used throughout as the sign that the server's data has arrived.
 */
package com.fennevik.mats.mats;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fennevik.mats.data.FeedItem;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.stream.IntStream;

import static android.content.Context.MODE_PRIVATE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FrontPageTest extends AppTest {

    @Test
    public void countsComeFromTheServer() throws Exception {
        // Worked counts: one male and two females. Villages: Wadgaon and Nandgaon. States: ANDHRA
        // PRADESH and the state the other two share. Education: "MTech, ME" counts under eptv,
        // BHMS under mptv and Other under optv, one each.
        register("m1", "Amir Khan", "Male", "education", "MTech, ME", "village", "Wadgaon");
        register("f1", "Sara Ali", "Female", "education", "BHMS", "village", "Nandgaon", "state", "ANDHRA PRADESH");
        register("f2", "Zoya Shaikh", "Female", "education", "Other");
        FrontActivity front = Robolectric.buildActivity(FrontActivity.class).setup().get();
        TextView optv = front.findViewById(R.id.optv);
        // The test waits for these views to become visible, because the test treats visibility as
        // the arrival of the counts.
        waitFor(() -> optv.getVisibility() == View.VISIBLE && ((TextView) front.findViewById(R.id.state)).getVisibility() == View.VISIBLE
                && ((TextView) front.findViewById(R.id.fpro)).getVisibility() == View.VISIBLE);
        assertEquals("1", ((TextView) front.findViewById(R.id.mpro)).getText().toString());
        assertEquals("2", ((TextView) front.findViewById(R.id.fpro)).getText().toString());
        assertEquals("2", ((TextView) front.findViewById(R.id.villages)).getText().toString());
        assertEquals("2", ((TextView) front.findViewById(R.id.state)).getText().toString());
        assertEquals("1", ((TextView) front.findViewById(R.id.eptv)).getText().toString());
        assertEquals("1", ((TextView) front.findViewById(R.id.mptv)).getText().toString());
        assertEquals("1", optv.getText().toString());
    }

    // Each place count opens a dialog naming the places.
    @Test
    public void tappingAPlaceCountListsThePlaces() throws Exception {
        register("m1", "Amir Khan", "Male", "village", "Wadgaon", "taluka", "Haveli", "district", "PUNE");
        register("f1", "Sara Ali", "Female", "village", "Nandgaon", "taluka", "Khed", "district", "NASHIK", "state", "ANDHRA PRADESH");
        FrontActivity front = front();
        // The three arrays run in parallel: index i ties a count button to the word in its dialog
        // title and to its expected place names. For example, i = 1 is buttTalukaList, "taluka
        // (tehsil)", and {Haveli, Khed}.
        int[] counts = {R.id.buttSeeList, R.id.buttTalukaList, R.id.buttDistrictList, R.id.buttStatesList};
        String[] kinds = {"villages", "taluka (tehsil)", "district", "states"};
        String[][] names = {{"Nandgaon", "Wadgaon"}, {"Haveli", "Khed"}, {"NASHIK", "PUNE"}, {"ANDHRA PRADESH", "MAHARASHTRA"}};
        for (int i = 0; i < counts.length; i++) {
            click(front, counts[i]);
            AlertDialog list = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("Total 2 " + kinds[i] + " taken part in MATS MATRIMONY", shadowOf(list).getTitle().toString());
            CharSequence[] items = shadowOf(list).getItems();
            // The items are sorted before comparing, so the order the server sends is not checked.
            Arrays.sort(items);
            assertEquals(Arrays.asList(names[i]), Arrays.asList(items));
        }
    }

    // The six lists before login hold the right profiles, with photos from the gender's servlet; rows open nothing.
    @Test
    public void profileListsBeforeLoginHoldTheirGroups() throws Exception {
        // Expected grouping: "MTech, ME" goes to epll. B Pharmacy and BHMS go to mpll. MA goes to
        // ball. "Upto 12th" goes to opll. Within each list, rows follow idm, which follows
        // registration order across both genders: m1=1, f1=2, m2=3, f2=4, f3=5.
        register("m1", "Amir", "Male", "education", "MTech, ME");
        register("f1", "Sara", "Female", "education", "BHMS");
        register("m2", "Imran", "Male", "education", "B Pharmacy");
        register("f2", "Zoya", "Female", "education", "MA");
        register("f3", "Hina", "Female", "education", "Upto 12th");
        FrontActivity front = front();
        rows(front, R.id.epll, ProfileLoadActivityEP.class, "Amir 2?idm=1");
        rows(front, R.id.mpll, ProfileLoadActivityMP.class, "Imran 2?idm=3", "Sara 3?idm=2");
        rows(front, R.id.ball, ProfileLoadActivityBP.class, "Zoya 3?idm=4");
        rows(front, R.id.opll, ProfileLoadActivityOP.class, "Hina 3?idm=5");
        rows(front, R.id.llmaleprofiles, ProfileLoadActivityAllMale.class, "Amir 2?idm=1", "Imran 2?idm=3");
        rows(front, R.id.llfemaleprofiles, ProfileLoadActivityAllFemale.class, "Sara 3?idm=2", "Zoya 3?idm=4", "Hina 3?idm=5");
    }

    @Test
    public void updatesShowsTheNoticeAndVersion() {
        FrontActivity front = Robolectric.buildActivity(FrontActivity.class).setup().get();
        click(front, R.id.buttonUpdates);
        AlertDialog[] dialog = new AlertDialog[1];
        waitFor(() -> (dialog[0] = ShadowAlertDialog.getLatestAlertDialog()) != null
                && "MATS NOTICE".equals(String.valueOf(shadowOf(dialog[0]).getTitle())));
        String notice = shadowOf(dialog[0]).getMessage().toString();
        // The notice must open with "Welcome." and end with the app version line, 2.2.
        assertTrue(notice, notice.startsWith("Welcome.") && notice.endsWith("\n\nYour App is Updated And your Version is - 2.2"));
    }

    @Test
    public void contactMailsTheAdminAndDemosPlayVideos() {
        FrontActivity front = Robolectric.buildActivity(FrontActivity.class).setup().get();
        click(front, R.id.buttonContact);
        // The contact button starts a chooser that wraps a send intent addressed to the admin with
        // a fixed subject.
        Intent chooser = shadowOf(front).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("[contact@service-desk.example]", Arrays.toString(mail.getStringArrayExtra(Intent.EXTRA_EMAIL)));
        assertEquals("Contacting Admin regarding MATS MATRIMONY", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        // The two demo buttons each start a view intent for their own video link.
        click(front, R.id.buttonNewUserk);
        Intent video = shadowOf(front).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, video.getAction());
        assertEquals("https://youtu.be/LFC5TTTKBwk", video.getDataString());
        click(front, R.id.buttonLogink);
        assertEquals("https://youtu.be/csYHGexpE40", shadowOf(front).getNextStartedActivity().getDataString());
    }

    @Test
    public void adminLogsInAndAnUnknownAccountIsRefused() {
        FrontActivity front = Robolectric.buildActivity(FrontActivity.class).setup().get();
        click(front, R.id.buttonAdmin);
        AlertDialog login = ShadowAlertDialog.getLatestAlertDialog();
        refusedBy(front, login, "admin", "wrong");
        refusedBy(front, login, "demo_user", "PASSWORD_PLACEHOLDER"); // no account is built into the app
        // After the two refusals, the same dialog is used to sign in with the admin's credentials.
        signIn(login, "admin", "admin123");
        next(front, AdminSupportDeskActivity.class);
        // A successful admin login stores the admin's display name in the UserDataAdmin
        // preferences.
        assertEquals("Site Admin", front.getSharedPreferences("UserDataAdmin", MODE_PRIVATE).getString("name", null));
    }

    @Test
    public void volunteerLogsIn() {
        FrontActivity front = Robolectric.buildActivity(FrontActivity.class).setup().get();
        click(front, R.id.buttonVolunteers);
        AlertDialog login = ShadowAlertDialog.getLatestAlertDialog();
        refusedBy(front, login, "demo_user", "PASSWORD_PLACEHOLDER");
        signIn(login, "volunteer1", "vol123");
        next(front, VolunteersActivity.class);
        assertEquals("Volunteer One", front.getSharedPreferences("UserDataVolunteer", MODE_PRIVATE).getString("name", null));
    }

    @Test
    public void volunteerListShowsNamesAndIdsUntilBack() {
        FrontActivity front = Robolectric.buildActivity(FrontActivity.class).setup().get();
        click(front, R.id.buttonVList);
        // The volunteer list appears in a DialogFragment tagged "ProgressDialog". The test waits
        // for the fragment to be added, then for its list to be filled.
        waitFor(() -> front.getSupportFragmentManager().findFragmentByTag("ProgressDialog") != null);
        DialogFragment dialog = (DialogFragment) front.getSupportFragmentManager().findFragmentByTag("ProgressDialog");
        ListView list = dialog.getDialog().findViewById(R.id.listVolunteers);
        waitFor(() -> list.getCount() == 2);
        // Each entry reads "name - id", in the order the server lists the volunteers.
        assertEquals("Volunteer One - volunteer1", list.getItemAtPosition(0));
        assertEquals("Volunteer Two - volunteer2", list.getItemAtPosition(1));
        dialog.getDialog().findViewById(R.id.BackBtn).performClick();
        // Back must dismiss the dialog, so the fragment tag is eventually no longer found.
        waitFor(() -> front.getSupportFragmentManager().findFragmentByTag("ProgressDialog") == null);
    }

    // With the server refusing: the place counts open empty lists, and the lists and the admin login close their loading.
    @Test
    public void aRefusingServerLeavesTheFrontPageUsable() throws Exception {
        register("f1", "Hina", "Female", "education", "Upto 12th");
        FrontActivity before = Robolectric.buildActivity(FrontActivity.class).setup().get();
        click(before, R.id.opll);
        // The list is first filled with the server up, so that closesItsDialogs below checks the
        // refresh of a screen already showing data.
        ProfileLoadActivityOP shown = next(before, ProfileLoadActivityOP.class);
        waitFor(() -> ((ListView) shown.findViewById(R.id.list)).getCount() == 1);
        refused(() -> {
            closesItsDialogs(shown);
            FrontActivity front = Robolectric.buildActivity(FrontActivity.class).setup().get();
            int[] counts = {R.id.buttTalukaList, R.id.buttDistrictList, R.id.buttStatesList};
            for (int count : counts) {
                click(front, count);
                // With the server refusing, each of these place dialogs still opens, with a count
                // of zero in its title.
                assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString().startsWith("Total 0 "));
            }
            click(front, R.id.epll);
            closesItsDialogs(next(front, ProfileLoadActivityEP.class));
            click(front, R.id.mpll);
            closesItsDialogs(next(front, ProfileLoadActivityMP.class));
            click(front, R.id.opll);
            closesItsDialogs(next(front, ProfileLoadActivityOP.class));
            click(front, R.id.buttonAdmin);
            signIn(ShadowAlertDialog.getLatestAlertDialog(), "admin", "admin123");
            // The admin login sent while the server refuses must still dismiss the latest dialog.
            waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        });
    }

    // The front page once all its place and education counts have arrived.
    private static FrontActivity front() {
        FrontActivity front = Robolectric.buildActivity(FrontActivity.class).setup().get();
        // These five views become visible only after their counts arrive, and
        // tappingAPlaceCountListsThePlaces relies on all of them being filled before it clicks.
        waitFor(() -> IntStream.of(R.id.villages, R.id.taluka, R.id.district, R.id.state, R.id.optv)
                .allMatch(id -> front.findViewById(id).getVisibility() == View.VISIBLE));
        return front;
    }

    // Opens a list from the front page and checks each row: "name servlet-suffix?idm=n"; a tap opens nothing.
    private static void rows(Activity front, int button, Class<? extends Activity> screen, String... rows) {
        click(front, button);
        // The list screen started by the button is taken, and its list view is checked.
        ListView list = next(front, screen).findViewById(R.id.list);
        waitFor(() -> list.getCount() == rows.length);
        for (int i = 0; i < rows.length; i++) {
            View row = list.getAdapter().getView(i, null, list);
            String photo = ((FeedItem) list.getAdapter().getItem(i)).getImage();
            assertEquals(rows[i], ((TextView) row.findViewById(R.id.name)).getText() + " "
                    + photo.substring(photo.indexOf("Displayimageservlet") + 19));
            // View.performClick returns false when no click listener is set, so a false result
            // shows that the rows before login react to nothing.
            assertFalse(row.performClick());
        }
    }
}
