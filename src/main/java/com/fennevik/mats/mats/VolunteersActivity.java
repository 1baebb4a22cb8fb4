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

        String[] educations = {"Less than 10th","Upto 10th","Upto 11th","Upto 12th",
                "Aalim/Aalima","Hafiz/Hafiza","Mufti(Scholar of Islam)","Hafiz and Qari","Daaiya course",
                "Management MBA","Management BBA","Engineering BTech and BArch, BE","MTech, ME","Computer Application BCA",
                "Computer Application MCA" ,"Designing Fashion Interior Web","Mass communication Journalism BJMC",
                "Bachelors in Hotel Management", "Bachelors in Dental Surgeon","Bachelor of Medicine and Bachelor of Surgery",
                "BHMS", "BAMS","Bachelors of Commerce",
                "Chartered Accountant","Bachelors of Science","Bachelors of Arts",
                "MSc", "MCom", "MA" , "Arts Psychology and Sociology", "Law BALLB or LLB",
                "Education Teaching BEd" , "Education Teaching MEd" , "D Pharmacy", "B Pharmacy", "M Pharmacy","Tourism and Travel Management",
                "Fine Arts BFA","Nursing BSc and MSc in Nursing","Other" };
        String[] heights = {"< 4","4.1", "4.2", "4.3", "4.4", "4.5", "4.6", "4.7", "4.8", "4.9","4.10","4.11","5","5.1", "5.2", "5.3", "5.4", "5.5", "5.6", "5.7", "5.8", "5.9","5.10","5.11","6","6.1", "6.2", "6.3", "6.4", "6.5","> 6.5"};
        fill(spEducation, educations);
        fill(spHeight, heights);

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
        if (checked == -1) {
            Toast.makeText(this, "Please Select Gender", Toast.LENGTH_LONG).show();
            return;
        }
        getSharedPreferences("UserDataV", MODE_PRIVATE).edit()
                .putString("gender", checked == R.id.radioMale ? "Male" : "Female").commit();
        getSharedPreferences(prefs, MODE_PRIVATE).edit()
                .putString(key, spinner.getSelectedItem().toString()).commit();
        startActivity(new Intent(this, screen));
    }
}
