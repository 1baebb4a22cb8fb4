package com.fennevik.mats.mats;

import org.junit.Test;

import java.util.Map;

import static org.junit.Assert.assertEquals;

public class LoginTest extends AppTest {

    @Test
    public void memberLogsInAndProfileIsSaved() throws Exception {
        Map<String, String> amir = register("amir", "Amir Khan", "Male");
        HomeActivity home = login(amir);
        assertEquals("Amir Khan", home.getSharedPreferences("UserData", 0).getString("name", null));
        assertEquals("Male", home.getSharedPreferences("UserData", 0).getString("gender", null));
    }
}
