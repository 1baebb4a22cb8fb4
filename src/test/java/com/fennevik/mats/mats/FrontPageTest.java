package com.fennevik.mats.mats;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

public class FrontPageTest extends AppTest {

    @Test
    public void countsComeFromTheServer() throws Exception {
        register("m1", "Amir Khan", "Male", "education", "MTech, ME", "village", "Wadgaon");
        register("f1", "Sara Ali", "Female", "education", "BHMS", "village", "Nandgaon", "state", "ANDHRA PRADESH");
        register("f2", "Zoya Shaikh", "Female", "education", "Other");
        FrontActivity front = Robolectric.buildActivity(FrontActivity.class).setup().get();
        TextView optv = front.findViewById(R.id.optv);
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
}
