/*
 * Lets a volunteer pick a gender and either an education or a height, saves them to shared
 * preferences and opens the list screen for that choice. onCreate fills both spinners from the
 * sign-up lists, and each button hands open the preferences file, key, spinner and screen to use.
 * open needs a gender before it writes anything.
 */
package com.fennevik.mats.mats;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Toast;

import java.util.Arrays;

// The volunteer's search: gender and an education or a height; the lists open ProfileActivity2.
public class VolunteersActivity extends AppCompatActivity {

    RadioGroup radioGender;
    Spinner spEducation, spHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_volunteers);

        radioGender = (RadioGroup) findViewById(R.id.radioGender);
        spEducation = (Spinner) findViewById(R.id.spinnerEducation);
        spHeight = (Spinner) findViewById(R.id.spinnerHeight);

        // the sign-up lists without their "Select ..." prompt
        fill(spEducation, Arrays.copyOfRange(SignUpActivity.EDUCATION, 1, SignUpActivity.EDUCATION.length));
        // Dropping index 0 removes the prompt entry, so every position is a real value and open
        // needs no position-0 check.
        fill(spHeight, Arrays.copyOfRange(HomeActivity.HEIGHTS, 1, HomeActivity.HEIGHTS.length));

        ((Button) findViewById(R.id.buttonEducation)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open("SearchEducation", "education", spEducation, ProfileLoadActivityEducationv.class);
            }
        });
        ((Button) findViewById(R.id.buttonHeight)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open("SearchHeight", "height", spHeight, ProfileLoadActivityHeightv.class);
            }
        });
    }

    private void fill(Spinner spinner, String[] values) {
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.spinner_style11, values);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
    }

    private void open(String prefs, String key, Spinner spinner, Class<?> screen) {
        int checked = radioGender.getCheckedRadioButtonId();
        // With no button checked the id is View.NO_ID, and the method returns before storing or
        // starting anything.
        if (checked == View.NO_ID) {
            Toast.makeText(this, "Please Select Gender", Toast.LENGTH_LONG).show();
            return;
        }
        // Gender always goes to "UserDataV" while the choice goes to the file named by prefs. Any
        // checked id other than radioMale counts as "Female", and commit writes synchronously, so
        // both values are stored before startActivity runs.
        getSharedPreferences("UserDataV", MODE_PRIVATE).edit()
                .putString("gender", checked == R.id.radioMale ? "Male" : "Female").commit();
        getSharedPreferences(prefs, MODE_PRIVATE).edit()
                .putString(key, spinner.getSelectedItem().toString()).commit();
        startActivity(new Intent(this, screen));
    }
}
