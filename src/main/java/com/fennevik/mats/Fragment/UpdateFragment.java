/*
 * Shows the signed-in user's stored profile in an editable form, lets the user change it, and
 * sends the changes to a server. onCreateView inflates the layout; initViews then finds every
 * widget, fills it from the "UserData" shared preferences and decodes the stored photo;
 * setListeners routes every tappable widget to the single onClick switch. Education, income, state
 * and district are picked in dialogs that hold a spinner, and the date of birth comes from an
 * inline DatePicker. When the update button is pressed, the form is checked field by field.
 * UpdateTask or UpdateTaskFemale, chosen by the stored gender, then posts the values in the
 * background and, on a "success" reply, writes them back into the same preferences.
 */
package com.fennevik.mats.Fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.android.gms.ads.InterstitialAd;
import com.fennevik.mats.app.AppController;
import com.fennevik.mats.mats.R;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * The fragment is itself the click listener for every tappable widget, so all taps reach the one
 * onClick method and are told apart only by view id. The nested task classes are inner
 * (non-static) classes, so they can call getActivity() and read this fragment's widget fields from
 * their callbacks.
 */
public class UpdateFragment extends Fragment implements View.OnClickListener {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Filled in onCreate from the arguments Bundle; they stay null when the fragment is built with
     * the plain constructor and no arguments are set.
     */
    private String mParam1;
    private String mParam2;

    /**
     * Set in onAttach by casting the host activity, and cleared in onDetach, so onButtonPressed
     * only calls through while the fragment is attached.
     */
    private OnFragmentInteractionListener mListener;

    /**
     * These widget references are static, so they belong to the class rather than to one fragment
     * instance; each onCreateView call overwrites them with the widgets of the layout it has just
     * inflated, and every later click handler and task callback reads whatever was stored last.
     */
    private static Spinner abc;
    private static EditText back;
    private static EditText userage,userheight,usercurrentplace,useroriginalplace;
    private static EditText userfathersname,usermothersname,usergfathersname,userbrothers,
            usersisters,userarea,uservillage,fullname,
            usergender,usertaluka,usercontactno,userdob;
    private static Button spEdu,button_update,userincome,userdistrict,userstate;
    private static ImageView userImage;
    private static Button button_dob;
    private static EditText et_dob;
    private static DatePicker picker;
    private static LinearLayout lldob;
    /**
     * Root of the inflated layout, assigned in onCreateView before initViews runs; every
     * findViewById in initViews searches this view, so it must be set first.
     */
    private static View view;
    /**
     * Most of these are filled from the form widgets when the update button is pressed. gender,
     * userid and pwd are instead loaded from preferences in initViews, so they keep the stored
     * values for as long as the fragment lives.
     */
    String name,age,gender,feet,inches,mi,education,fname,curr,mname,gname,ori,bro,sis,area,village,
            taluka,district,state,fathersno,dob,imagee,userid,pwd,secans,status;

    /**
     * The framework recreates fragments through this no-argument constructor, so any start-up
     * values have to travel in the arguments Bundle that newInstance sets rather than through
     * constructor parameters.
     */
    public UpdateFragment() {
        // Required empty public constructor
    }


    /**
     * Factory that stores the two strings under ARG_PARAM1 and ARG_PARAM2 in an arguments Bundle.
     * Because they travel in the arguments, they are still available in onCreate after the
     * framework recreates the fragment.
     */
    public static UpdateFragment newInstance(String param1, String param2) {
        UpdateFragment fragment = new UpdateFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null when the fragment was created without setArguments, for example
        // straight through the constructor; in that case both parameters stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }


    InterstitialAd mInterstitialAd;
    /**
     * Runs each time the fragment's view is created. The three helpers run in a fixed order,
     * because setListeners attaches handlers to the widget fields that initViews has just looked
     * up.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
       // Inflate the layout for this fragment


        view = inflater.inflate(R.layout.fragment_update, container, false);

        // Must run before setListeners; otherwise the static widget fields would be null, or would
        // still point at widgets from an earlier layout.
        initViews();
        setSpinner();
        setListeners();
        return view;
    }

    // Initialize the views
    private void initViews() {

        // et_dob and userdob (looked up further down) both resolve R.id.userdob, so they are the
        // same EditText. The date-picker handler writes through et_dob, and the update handler
        // reads through userdob.
        et_dob = (EditText)view.findViewById(R.id.userdob);
        button_dob = (Button)view.findViewById(R.id.buttdob);
        lldob = (LinearLayout)view.findViewById(R.id.lldob);
        picker=(DatePicker)view.findViewById(R.id.datePicker);
        spEdu = (Button)view.findViewById(R.id.spinnerEducation);
        userImage = (ImageView)view.findViewById(R.id.quick_start_cropped_image2);
        fullname = (EditText)view.findViewById(R.id.fullName);
        userage = (EditText)view.findViewById(R.id.userAge);
        usergender = (EditText)view.findViewById(R.id.userGender);
        userheight = (EditText)view.findViewById(R.id.userHeight);
        userincome = (Button)view.findViewById(R.id.userIncome);
        userfathersname = (EditText)view.findViewById(R.id.userFathersName);
        usermothersname = (EditText)view.findViewById(R.id.userMothersName);
        usergfathersname = (EditText)view.findViewById(R.id.userGrandFathersName);
        useroriginalplace = (EditText)view.findViewById(R.id.userOriginalPlace);
        usercurrentplace = (EditText)view.findViewById(R.id.userCurrentPlace);
        userbrothers = (EditText)view.findViewById(R.id.userBrothers);
        usersisters = (EditText)view.findViewById(R.id.userSisters);
        userarea = (EditText)view.findViewById(R.id.userArea);
        uservillage = (EditText)view.findViewById(R.id.userVillage);
        usertaluka = (EditText)view.findViewById(R.id.userTaluka);
        userdistrict = (Button)view.findViewById(R.id.userDistrict);
        userstate = (Button)view.findViewById(R.id.userState);
        usercontactno = (EditText)view.findViewById(R.id.userContactNumber);
        userdob = (EditText)view.findViewById(R.id.userdob);
        button_update = (Button)view.findViewById(R.id.updateBtn);

        // Same preferences file and mode that the tasks' onPostExecute writes to after a
        // successful update, so a reopened form shows the values saved last.
        SharedPreferences prefs = getActivity().getSharedPreferences("UserData", getActivity().MODE_PRIVATE);

        // getString returns null for a missing key, and a TextView given null text shows an empty
        // string, so a missing value leaves its field blank. The update check then rejects that
        // blank field until the user fills it in.
        fullname.setText(prefs.getString("name", null));
        userage.setText(prefs.getString("age", null));
        usergender.setText(prefs.getString("gender", null));
        userheight.setText(prefs.getString("height", null));
        userincome.setText(prefs.getString("mi", null));
        spEdu.setText(prefs.getString("education", null));
        userfathersname.setText(prefs.getString("fname", null));
        usermothersname.setText(prefs.getString("mname", null));
        usergfathersname.setText(prefs.getString("gname", null));
        useroriginalplace.setText(prefs.getString("ori", null));
        usercurrentplace.setText(prefs.getString("curr", null));
        userbrothers.setText(prefs.getString("bro", null));
        usersisters.setText(prefs.getString("sis", null));
        userarea.setText(prefs.getString("area", null));
        uservillage.setText(prefs.getString("village", null));
        usertaluka.setText(prefs.getString("taluka", null));
        userdistrict.setText(prefs.getString("district", null));
        userstate.setText(prefs.getString("state", null));
        usercontactno.setText(prefs.getString("fathersno", null));
        userdob.setText(prefs.getString("dob", null));

        // These three use the four-letter text "null" as their default instead of a Java null. A
        // missing value is therefore sent as that text, and a missing gender fails the
        // equalsIgnoreCase("Male") test in onClick, so the female endpoint is used.
        userid = prefs.getString("userid","null");
        pwd = prefs.getString("pwd","null");
        gender = prefs.getString("gender","null");

        // The photo is stored as a Base64 string under "image". It is decoded straight to bytes,
        // so this code expects that key to be present whenever the fragment opens.
        String image2 = prefs.getString("image", null);
        byte[] imageByteArray = Base64.decode(image2, Base64.DEFAULT);



        // BitmapFactory.decodeByteArray returns null when the bytes are not a recognised image,
        // and setImageBitmap(null) then leaves the ImageView showing nothing.
        Bitmap bitmap = BitmapFactory.decodeByteArray(imageByteArray, 0, imageByteArray.length);
        userImage.setImageBitmap(bitmap);
    }
    private void setSpinner(){

    }

    // Set Listeners
    private void setListeners() {
        // Every registration points at this fragment's onClick, which switches on the view id. A
        // widget added here needs a matching case there, or taps on it do nothing.
        et_dob.setOnClickListener(this);
        button_dob.setOnClickListener(this);
        button_update.setOnClickListener(this);
        userincome.setOnClickListener(this);
        spEdu.setOnClickListener(this);
        userstate.setOnClickListener(this);
        userdistrict.setOnClickListener(this);
    }

    /**
     * Single dispatcher for every tap. Four cases open a picker dialog and copy the choice into a
     * button's text, two show or hide the date picker panel, and the update case checks the whole
     * form and starts the network task.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.spinnerEducation:

                // Each picker dialog follows the same pattern: inflate a custom layout, find a
                // Spinner with id userDistrictdialog and a Button with id btndist in it, fill the
                // spinner from a string array, and on the button's click copy the selected item
                // into the widget that was tapped. All four layouts reuse those two ids.
                AlertDialog.Builder mBuilder = new AlertDialog.Builder(getActivity());
                View mView = getLayoutInflater().inflate(R.layout.custom_dialogeducation, null);
                mBuilder.setView(mView);
                final Spinner userdistrictdialog = (Spinner)mView.findViewById(R.id.userDistrictdialog);
                final Button btndistdialog = (Button)mView.findViewById(R.id.btndist);
                final AlertDialog dialog = mBuilder.create();

                // Entry 0 is a prompt, not a real choice. The update check rejects the text
                // "Select Education", so a user who confirms without picking anything gets a toast
                // instead of a request.
                String[] educationlist = {"Select Education","Less than 10th","Upto 10th","Upto 11th","Upto 12th",
                        "Aalim/Aalima","Hafiz/Hafiza","Mufti(Scholar of Islam)","Hafiz and Qari","Daaiya course",
                        "Management MBA","Management BBA","Engineering BTech and BArch, BE","MTech, ME","Computer Application BCA",
                        "Computer Application MCA" ,"Designing Fashion Interior Web","Mass communication Journalism BJMC",
                        "Bachelors in Hotel Management", "Bachelors in Dental Surgeon","Bachelor of Medicine and Bachelor of Surgery",
                        "BHMS", "BAMS","Bachelors of Commerce",
                        "Chartered Accountant","Bachelors of Science","Bachelors of Arts",
                        "MSc", "MCom", "MA" , "Arts Psychology and Sociology", "Law BALLB or LLB",
                        "Education Teaching BEd" , "Education Teaching MEd" , "D Pharmacy", "B Pharmacy", "M Pharmacy","Tourism and Travel Management",
                        "Fine Arts BFA","Nursing BSc and MSc in Nursing","Other" };

                // Raw ArrayAdapter over the string array: spinner_style3 draws the closed spinner,
                // and the platform dropdown layout draws the open list.
                ArrayAdapter dist = new ArrayAdapter(getActivity(),
                        R.layout.spinner_style3 , educationlist);
                dist.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                userdistrictdialog.setAdapter(dist);

                // The button listener is attached after show(), but clicks are only delivered on
                // the main thread after this handler returns, so the listener is always in place
                // before any tap on it.
                dialog.show();

                btndistdialog.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // A spinner starts with position 0 selected, so pressing the button
                        // without changing the spinner writes the prompt "Select Education" into
                        // spEdu. getSelectedItem is never null here because the adapter always has
                        // items.
                        spEdu.setText(userdistrictdialog.getSelectedItem().toString());
                    }
                });

                break;


            // The district list depends on the state currently shown on the userstate button, so
            // the dialog has to be reopened after the state changes to see the matching districts.
            case R.id.userDistrict:

                AlertDialog.Builder mBuilder1 = new AlertDialog.Builder(getActivity());
                View mView1 = getLayoutInflater().inflate(R.layout.custom_dialog_district, null);
                mBuilder1.setView(mView1);
                final Spinner userdistrictdialog1 = (Spinner)mView1.findViewById(R.id.userDistrictdialog);
                final Button btndistdialog1 = (Button)mView1.findViewById(R.id.btndist);
                final AlertDialog dialog1 = mBuilder1.create();

                // One array per state or territory, chosen below by matching the state text. Most
                // start with a prompt entry. The update check compares the district
                // case-insensitively with "Click Here To Select District" and "Select Districts",
                // so Bihar's "Click Here to Select District" is also rejected if it is confirmed
                // unchanged.
                String[] bihardistricts = {"Click Here to Select District" , "Arwal","Aurangabad","Banka", "Begusarai","Bhagalpur",
                        "Bhojpur", "Buxar","Darbhanga","Gaya", "Gopalganj","Jamui",
                        "Jehanabad ", "Kaimur  (Bhabua)","Katihar", "Khagaria","Kishanganj", "Lakhisarai","Madhepura",
                        "Madhubani","Munger", "Muzaffarpur", "Nalanda","Nawada", "Pashchim Champaran","Patna",
                        "Purba Champaran","Purnia", "Rohtas","Saharsa","Samastipur","Saran",
                        "Sheikhpura","Sheohar","Sitamarhi",  "Siwan","Supaul","Vaishali"};


                String[] assamdistrict = {"Select Districts" , "Baksa","Barpeta","Bongaigaon", "Cachar","Chirang",
                        "Darrang", "Dhemaji", "Dhubri", "Dibrugarh", "Dima Hasao", "Goalpara",
                        "Golaghat", "Hailakandi", "Jorhat", "Kamrup", "Kamrup Metropolitan", "Karbi Anglong", "Karimganj",
                        "Kokrajhar", "Lakhimpur", "Morigaon", "Nagaon", "Nalbari", "Sivasagar", "Sonitpur", "Tinsukia", "Udalguri"};

                String[] andamandistricts = {"Click Here To Select District" , "Nicobars","North & Middle Andaman","South Andaman" };

                String[] andhradistrict = {"Click Here To Select District" ,"Select Districts" , "Adilabad", "Anantapur" , "Chittoor" , "East Godavari",
                        "Guntur", "Hyderabad" , "Karimnagar", "Khammam" , "Krishna", "Kurnool",
                        "Mahbubnagar", "Medak", "Nalgonda", "Nizamabad", "Prakasam", "Rangareddy", "Sri Potti Sriramulu Nellore",
                        "Srikakulam", "Visakhapatnam", "Vizianagaram", "Warangal", "West Godavari", "Y.S.R." };

                String[] arunachaldistricts = {"Click Here To Select District" , "Anjaw","Changlang","Dibang Valley", "East Kameng", "East Siang","Kurung Kumey",
                        "Lohit","Lower Dibang Valley","Lower Subansiri","Papum Pare", "Tawang","Tirap",
                        "Upper Siang","Upper Subansiri", "West Kameng", "West Siang"  };

                String[] chandigardistricts = {"Click Here To Select District" , "Chandigarh" };


                String[] chhattisgarhdistricts = {"Click Here To Select District" , "Bastar", "Bijapur", "Bilaspur", "Dakshin Bastar Dantewada","Dhamtari ",
                        "Durg", "Janjgir - Champa", "Jashpur ", "Kabeerdham", "Korba ",
                        "Koriya", "Mahasamund", "Narayanpur","Raigarh", "Raipur",
                        "Rajnandgaon", "Surguja", "Uttar Bastar Kanker"  };
                String[] dadranagardistricts = {"Click Here To Select District" , "Dadra & Nagar Haveli" };
                String[] damandiudistricts = {"Click Here To Select District" , "Daman", "Diu" };
                String[] goadistricts = {"Click Here To Select District" , "North Goa", "South Goa" };
                String[] gujaratdistricts = {"Click Here To Select District" ,"Ahmadabad", "Amreli", "Anand ", "Banas Kantha", "Bharuch",
                        "Bhavnagar", "Dohad ", "Gandhinagar", "Jamnagar", "Junagadh",
                        "Kachchh", "Kheda","Mahesana", "Narmada","Navsari ",
                        "Panch Mahals","Patan ", "Porbandar ","Rajkot", "Sabar Kantha",
                        "Surat", "Surendranagar", "Tapi","The Dangs","Vadodara",
                        "Valsad" };
                String[] haryanadistricts = {"Click Here To Select District" ,"Ambala", "Bhiwani",
                        "Faridabad", "Fatehabad","Gurgaon",
                        "Hisar", "Jhajjar", "Jind",
                        "Kaithal", "Karnal","Kurukshetra",
                        "Mahendragarh","Mewat ", "Palwal ",
                        "Panchkula", "Panipat", "Rewari",
                        "Rohtak", "Sirsa", "Sonipat","Yamunanagar" };

                String[] himachaldistricts = {"Click Here To Select District" ,"Bilaspur", "Chamba", "Hamirpur", "Kangra", "Kinnaur", "Kullu", "Lahul & Spiti",
                        "Mandi", "Shimla", "Sirmaur", "Solan", "Una" };

                String[] jammu_kashmirdistricts = {"Click Here To Select District" ,"Anantnag", "Badgam", "Bandipore", "Baramula","Doda","Ganderbal","Jammu",
                        "Kargil", "Kathua","Kishtwar", "Kulgam", "Kupwara",
                        "Leh (Ladakh)", "Pulwama", "Punch","Rajouri","Ramban","Reasi",
                        "Samba", "Shupiyan", "Srinagar", "Udhampur"};

                String[] jharkhanddistricts = {"Click Here To Select District" ,"Bokaro","Chatra", "Deoghar",
                        "Dhanbad","Dumka", "Garhwa ","Giridih",
                        "Godda", "Gumla","Hazaribagh",
                        "Jamtara", "Khunti", "Kodarma","Latehar",  "Lohardaga",
                        "Pakur", "Palamu", "Pashchimi Singhbhum","Purbi Singhbhum",
                        "Ramgarh", "Ranchi", "Sahibganj","Saraikela-Kharsawan","Simdega"};

                String[] karnatakadistricts = {"Click Here To Select District" ,"Bagalkot ", "Bangalore", "Bangalore Rural", "Belgaum", "Bellary","Bidar",
                        "Bijapur", "Chamarajanagar","Chikkaballapura","Chikmagalur","Chitradurga",
                        "Dakshina Kannada","Davanagere","Dharwad","Gadag", "Gulbarga",
                        "Hassan", "Haveri", "Kodagu", "Kolar","Koppal",
                        "Mandya","Mysore","Raichur",
                        "Ramanagara","Shimoga","Tumkur",
                        "Udupi","Uttara Kannada","Yadgir"};

                String[] keraladistricts = {"Click Here To Select District" ,"Alappuzha", "Ernakulam", "Idukki ",
                        "Kannur", "Kasaragod", "Kollam",
                        "Kottayam", "Kozhikode", "Malappuram",
                        "Palakkad","Pathanamthitta","Thiruvananthapuram",
                        "Thrissur","Wayanad"};

                String[] lakshadweepdistricts = {"Click Here To Select District" ,"Lakshadweep"};

                String[] madhyapradeshdistricts = {"Click Here To Select District" ,"Alirajpur", "Anuppur", "Ashoknagar", "Balaghat", "Barwani ", "Betul", "Bhind", "Bhopal", "Burhanpur", "Chhatarpur",
                        "Chhindwara","Damoh", "Datia", "Dewas",
                        "Dhar","Dindori ", "Guna",
                        "Gwalior","Harda ","Hoshangabad",
                        "Indore","Jabalpur","Jhabua",
                        "Katni ",  "Khandwa (East Nimar)","Khargone (West Nimar)",
                        "Mandla","Mandsaur","Morena" ,
                        "Narsimhapur", "Neemuch ","Panna",
                        "Raisen", "Rajgarh","Ratlam",
                        "Rewa","Sagar","Satna","Sehore",
                        "Seoni","Shahdol", "Shajapur",
                        "Sheopur ","Shivpuri", "Sidhi",
                        "Singrauli", "Tikamgarh","Ujjain",
                        "Umaria", "Vidisha"};

                String[] maharashtradistricts = {"Click Here To Select District" ,"Ahmadnagar", "Akola","Amravati", "Aurangabad", "Bhandara", "Bid",
                        "Buldana", "Chandrapur","Dhule","Gadchiroli","Gondiya",
                        "Hingoli","Jalgaon","Jalna",
                        "Kolhapur", "Latur","Mumbai",
                        "Mumbai Suburban","Nagpur","Nanded",
                        "Nandurbar", "Nashik","Osmanabad",
                        "Parbhani", "Pune","Raigarh",
                        "Ratnagiri","Sangli","Satara",
                        "Sindhudurg", "Solapur","Thane",
                        "Wardha","Washim","Yavatmal"};

                String[] manipurdistricts = {"Click Here To Select District" ,"Bishnupur", "Chandel", "Churachandpur", "Imphal East", "Imphal West", "Senapati", "Tamenglong ", "Thoubal", "Ukhrul"};
                String[] meghalayadistricts = {"Click Here To Select District" ,"East Garo Hills", "East Khasi Hills", "Jaintia Hills", "Ribhoi", "South Garo Hills", "West Garo Hills", "West Khasi Hills"};
                String[] mizorampdistricts = {"Click Here To Select District" ,"Aizawl","Champhai", "Kolasib", "Lawngtlai", "Lunglei","Mamit", "Saiha", "Serchhip"};
                String[] nagalanddistricts = {"Click Here To Select District" ,"Dimapur","Kiphire","Kohima", "Longleng", "Mokokchung","Mon", "Peren", "Phek", "Tuensang", "Wokha","Zunheboto"};
                String[] nctofdelhidistricts = {"Click Here To Select District" ,"Central", "East", "New Delhi", "North", "North East", "North West","South", "South West", "West"};
                String[] odishadistricts = {"Click Here To Select District" ,"Anugul ", "Balangir","Baleshwar","Bargarh", "Baudh", "Bhadrak", "Cuttack", "Debagarh", "Dhenkanal",
                        "Gajapati", "Ganjam","Jagatsinghapur ", "Jajapur ","Jharsuguda", "Kalahandi", "Kandhamal", "Kendrapara ", "Kendujhar",
                        "Khordha ","Koraput","Malkangiri ", "Mayurbhanj",
                        "Nabarangapur ","Nayagarh ","Nuapada",
                        "Puri","Rayagada ",  "Sambalpur", "Subarnapur", "Sundargarh"};
                String[] puducherrydistricts = {"Click Here To Select District" ,"Karaikal","Mahe", "Puducherry", "Yanam" };
                String[] punjabdistricts = {"Amritsar ","Barnala","Bathinda","Faridkot", "Fatehgarh Sahib", "Firozpur",
                        "Gurdaspur","Hoshiarpur","Jalandhar","Kapurthala ",  "Ludhiana",
                        "Mansa","Moga","Muktsar", "Patiala", "Rupnagar","Sahibzada Ajit Singh Nagar",
                        "Sangrur","Shahid Bhagat Singh Nagar ", "Tarn Taran"};
                String[] rajasthandistricts = {"Click Here To Select District" ,"Ajmer", "Alwar", "Banswara","Baran","Barmer",
                        "Bharatpur","Bhilwara","Bikaner","Bundi", "Chittaurgarh", "Churu","Dausa",
                        "Dhaulpur","Dungarpur", "Ganganagar","Hanumangarh", "Jaipur", "Jaisalmer","Jalor","Jhalawar","Jhunjhunun" ,
                        "Jodhpur","Karauli","Kota", "Nagaur", "Pali", "Pratapgarh","Rajsamand",
                        "SawaiMadhopur", "Sikar","Sirohi","Tonk","Udaipur"};
                String[] sikkimdistricts = {"Click Here To Select District" ,"East District", "North  District", "South  District", "West  District"};
                String[] tamilnadudistricts = {"Click Here To Select District" ,"Ariyalur ","Chennai", "Coimbatore", "Cuddalore", "Dharmapuri", "Dindigul","Erode", "Kancheepuram", "Kanniyakumari","Karur ",
                        "Krishnagiri", "Madurai", "Nagapattinam ","Namakkal ", "Perambalur ","Pudukkottai","Ramanathapuram", "Salem","Sivaganga",
                        "Thanjavur", "The Nilgiris", "Theni ","Thiruvallur","Thiruvarur","Thoothukkudi","Tiruchirappalli" ,
                        "Tirunelveli ","Tiruppur", "Tiruvannamalai", "Vellore", "Viluppuram","Virudhunagar" };
                String[] tripuradistricts = {"Click Here To Select District" ,"Dhalai","North Tripura", "South Tripura ","West Tripura "};
                String[] uttarpradeshdistricts = {"Click Here To Select District" ,"Agra", "Aligarh","Allahabad ", "Ambedkar Nagar", "Auraiya", "Azamgarh",
                        "Baghpat","Bahraich", "Ballia",
                        "Balrampur", "Banda", "Bara Banki", "Bareilly",
                        "Basti", "Bijnor", "Budaun",
                        "Bulandshahr ", "Chandauli","Chitrakoot",
                        "Deoria","Etah",  "Etawah","Faizabad","Farrukhabad" ,
                        "Fatehpur","Firozabad", "Gautam Buddha Nagar",
                        "Ghaziabad", "Ghazipur","Gonda","Gorakhpur", "Hamirpur",
                        "Hardoi","Jalaun ","Jaunpur",
                        "Jhansi", "Jyotiba Phule Nagar", "Kannauj", "Kanpur Dehat",
                        "Kanpur Nagar", "Kanshiram Nagar","Kaushambi",
                        "Kheri", "Kushinagar",  "Lalitpur","Lucknow","Mahamaya Nagar", "Mahoba","Mahrajganj",
                        "Mainpuri", "Mathura", "Mau", "Meerut", "Mirzapur", "Moradabad", "Muzaffarnagar",
                        "Pilibhit","Pratapgarh", "Rae Bareli",
                        "Rampur","Saharanpur","Sant Kabir Nagar",
                        "Sant Ravidas Nagar (Bhadohi)","Shahjahanpur", "Shrawasti", "Siddharthnagar",
                        "Sitapur","Sonbhadra","Sultanpur",
                        "Unnao","Varanasi"};


                String[] uttarkhanddistricts = {"Click Here To Select District" ,"Bageshwar", "Chamoli", "Champawat", "Dehradun","Garhwal", "Hardwar",
                        "Nainital", "Pithoragarh","Rudraprayag","Tehri Garhwal",
                        "Udham Singh Nagar", "Uttarkashi"};
                String[] westbengaldistricts = {"Click Here To Select District" ,"Bankura ", "Barddhaman ","Birbhum",
                        "Dakshin Dinajpur", "Darjiling ", "Haora ",
                        "Hugli ", "Jalpaiguri ","Koch Bihar ",
                        "Kolkata","Maldah ", "Murshidabad ","Nadia ",
                        "North Twenty Four Parganas","Paschim Medinipur","Purba Medinipur",
                        "Puruliya","South Twenty Four Parganas","Uttar Dinajpur"};


                // Fallback when the state text matches none of the names below, for example the
                // prompt "Select State" or a blank stored state. The spinner then offers one empty
                // entry, and confirming it sets the district to "", which the update check
                // rejects.
                String[] nodistrict = {""};
                String[] mDistrict;

                // The text either came from preferences in initViews or was copied from the state
                // dialog; the literals tested below match that dialog's entries apart from case.
                String checkstate = userstate.getText().toString();

                // The if/else gives mDistrict a value on every path, which Java needs before the
                // adapter can use it. Each later if can overwrite it, and because the state names
                // differ, at most one of them matches.
                if (checkstate.equalsIgnoreCase("ANDAMAN & NICOBAR ISLANDS")){
                    mDistrict = andamandistricts;
                }else
                    mDistrict = nodistrict;

                if (checkstate.equalsIgnoreCase("ANDHRA PRADESH")){
                    mDistrict = andhradistrict;
                }

                if (checkstate.equalsIgnoreCase("ARUNACHAL PRADESH")){
                    mDistrict = arunachaldistricts;
                }
                if (checkstate.equalsIgnoreCase("ASSAM")){
                    mDistrict = assamdistrict;
                }

                if (checkstate.equalsIgnoreCase("BIHAR")){
                    mDistrict = bihardistricts;
                }
                if (checkstate.equalsIgnoreCase("CHANDIGARH")){
                    mDistrict = chandigardistricts;
                }
                if (checkstate.equalsIgnoreCase("CHHATTISGARH")){
                    mDistrict = chhattisgarhdistricts;
                }
                if (checkstate.equalsIgnoreCase("DADRA & NAGAR HAVELI")){
                    mDistrict = dadranagardistricts;
                }
                if (checkstate.equalsIgnoreCase("DAMAN & DIU")){
                    mDistrict = damandiudistricts;
                }
                if (checkstate.equalsIgnoreCase("GOA")){
                    mDistrict = goadistricts;
                }
                if (checkstate.equalsIgnoreCase("GUJARAT")){
                    mDistrict = gujaratdistricts;
                }
                if (checkstate.equalsIgnoreCase("HARYANA")){
                    mDistrict = haryanadistricts;
                }
                if (checkstate.equalsIgnoreCase("HIMACHAL PRADESH")){
                    mDistrict = himachaldistricts;
                }
                if (checkstate.equalsIgnoreCase("JAMMU & KASHMIR")){
                    mDistrict = jammu_kashmirdistricts;
                }
                if (checkstate.equalsIgnoreCase("JHARKHAND")){
                    mDistrict = jharkhanddistricts;
                }
                if (checkstate.equalsIgnoreCase("KARNATAKA")){
                    mDistrict = karnatakadistricts;
                }
                if (checkstate.equalsIgnoreCase("KERALA")){
                    mDistrict = keraladistricts;
                }
                if (checkstate.equalsIgnoreCase("LAKSHADWEEP")){
                    mDistrict = lakshadweepdistricts;
                }
                if (checkstate.equalsIgnoreCase("MADHYA PRADESH")){
                    mDistrict = madhyapradeshdistricts;
                }
                if (checkstate.equalsIgnoreCase("MAHARASHTRA")){
                    mDistrict = maharashtradistricts;
                }
                if (checkstate.equalsIgnoreCase("MANIPUR")){
                    mDistrict = manipurdistricts;
                }
                if (checkstate.equalsIgnoreCase("MEGHALAYA")){
                    mDistrict = meghalayadistricts;
                }
                if (checkstate.equalsIgnoreCase("MIZORAM")){
                    mDistrict = mizorampdistricts;
                }
                if (checkstate.equalsIgnoreCase("NAGALAND")){
                    mDistrict = nagalanddistricts;
                }
                if (checkstate.equalsIgnoreCase("NCT OF DELHI")){
                    mDistrict = nctofdelhidistricts;
                }
                if (checkstate.equalsIgnoreCase("ODISHA")){
                    mDistrict = odishadistricts;
                }
                if (checkstate.equalsIgnoreCase("PUDUCHERRY")){
                    mDistrict = puducherrydistricts;
                }
                if (checkstate.equalsIgnoreCase("PUNJAB")){
                    mDistrict = punjabdistricts;
                }
                if (checkstate.equalsIgnoreCase("RAJASTHAN")){
                    mDistrict = rajasthandistricts;
                }
                if (checkstate.equalsIgnoreCase("SIKKIM")){
                    mDistrict = sikkimdistricts;
                }
                if (checkstate.equalsIgnoreCase("TAMIL NADU")){
                    mDistrict = tamilnadudistricts;
                }
                if (checkstate.equalsIgnoreCase("TRIPURA")){
                    mDistrict = tripuradistricts;
                }
                if (checkstate.equalsIgnoreCase("UTTAR PRADESH")){
                    mDistrict = uttarpradeshdistricts;
                }
                if (checkstate.equalsIgnoreCase("UTTARAKHAND")){
                    mDistrict = uttarkhanddistricts;
                }
                if (checkstate.equalsIgnoreCase("WEST BENGAL")){
                    mDistrict = westbengaldistricts;
                }




                // Same adapter setup as the other dialogs, but over whichever list was picked from
                // the state; for example, state "goa" in any case gives the three entries of
                // goadistricts.
                ArrayAdapter dist1 = new ArrayAdapter(getActivity(),
                        R.layout.spinner_style21 , mDistrict);
                dist1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                userdistrictdialog1.setAdapter(dist1);

                dialog1.show();

                btndistdialog1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog1.dismiss();
                        // The district is kept only as this button's text; the update handler
                        // later upper-cases it before checking and sending it.
                        userdistrict.setText(userdistrictdialog1.getSelectedItem().toString());
                    }
                });


                break;

            // Income picker: same dialog pattern, with the choice copied into the userincome
            // button's text.
            case R.id.userIncome:

                // Building the custom alert dialog box
                AlertDialog.Builder mBuilder2 = new AlertDialog.Builder(getActivity());
                View mView2 = getLayoutInflater().inflate(R.layout.custom_dialoguserincome, null);
                mBuilder2.setView(mView2);
                final Spinner userincomespinner = (Spinner)mView2.findViewById(R.id.userDistrictdialog);
                final Button btnincome = (Button)mView2.findViewById(R.id.btndist);
                final AlertDialog dialog2 = mBuilder2.create();

                dialog2.dismiss();
                // Entry 0 is a prompt; the update check rejects "Select Monthly Income Upto". The
                // other entries are sent exactly as shown, such as "10,000 to 20,000".
                String[] userincomearray = {"Select Monthly Income Upto" ,"Student","HomeMaker","Unemployed", "Upto 10,000",
                        "10,000 to 20,000", "20,000 to 30,000",
                        "30,000 to 45,000","45,000 to 60,000","60,000 to 80,000",
                        "80,000 to 1 Lac",  "1 Lac and above"};

                ArrayAdapter incomelist = new ArrayAdapter(getActivity(),
                        R.layout.spinner_style31 , userincomearray);
                incomelist.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                userincomespinner.setAdapter(incomelist);

                dialog2.show();

                btnincome.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog2.dismiss();
                        userincome.setText(userincomespinner.getSelectedItem().toString());
                    }
                });

                break;
            // State picker. Choosing a state only changes this button's text. The district already
            // shown stays as it is until the district dialog is reopened, which then builds its
            // list from the new state text.
            case R.id.userState:

                // Building the custom alert dialog box
                AlertDialog.Builder mBuilder3 = new AlertDialog.Builder(getActivity());
                View mView3 = getLayoutInflater().inflate(R.layout.custom_dialog_state, null);
                mBuilder3.setView(mView3);
                final Spinner statedistrictdialog = (Spinner)mView3.findViewById(R.id.userDistrictdialog);
                final Button btnstatedialog = (Button)mView3.findViewById(R.id.btndist);
                final AlertDialog dialog3 = mBuilder3.create();

                // These exact names, ignoring case, are what the district case tests against, so
                // renaming an entry here without changing the matching test leaves that state with
                // the single empty district entry.
                String[] statedistricts = {"Select State" ,"ANDAMAN & NICOBAR ISLANDS","ANDHRA PRADESH",
                        "ARUNACHAL PRADESH", "ASSAM","BIHAR",
                        "CHANDIGARH", "CHHATTISGARH",
                        "DADRA & NAGAR HAVELI","DAMAN & DIU","GOA",
                        "GUJARAT", "HARYANA","HIMACHAL PRADESH",
                        "JAMMU & KASHMIR" , "JHARKHAND" , "KARNATAKA",
                        "KERALA" , "LAKSHADWEEP"  , "MADHYA PRADESH",
                        "MAHARASHTRA" , "MANIPUR" , "MEGHALAYA",
                        "MIZORAM" ,"NAGALAND" , "NCT OF DELHI",
                        "ODISHA" , "PUDUCHERRY" , "PUNJAB",
                        "RAJASTHAN" ,"SIKKIM" , "TAMIL NADU",
                        "TRIPURA" , "UTTAR PRADESH" ,"UTTARAKHAND",
                        "WEST BENGAL"  };

                ArrayAdapter statelist = new ArrayAdapter(getActivity(),
                        R.layout.spinner_style21 , statedistricts);
                statelist.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                statedistrictdialog.setAdapter(statelist);

                dialog3.show();

                btnstatedialog.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog3.dismiss();
                        userstate.setText(statedistrictdialog.getSelectedItem().toString());
                    }
                });

                break;
            // Confirming in the date panel turns the picker's current date into day/month/year
            // text, hides the panel and writes the text into the date field.
            case R.id.buttdob:
                String date = getCurrentDate();
                lldob.setVisibility(View.GONE);
                et_dob.setText(date);
                break;
            // Tapping the date field only shows the picker panel; the field's text is not changed
            // until the confirm button (buttdob) is pressed.
            case R.id.userdob:
                lldob.setVisibility(View.VISIBLE);
                break;
            // Reads every editable value, then checks them in a fixed order. The first failing
            // check shows its toast and nothing is sent; only when every check passes does a
            // background task start.
            case R.id.updateBtn:

                education = spEdu.getText().toString();
                mi = userincome.getText().toString();
                fname = userfathersname.getText().toString();
                mname = usermothersname.getText().toString();
                gname = usergfathersname.getText().toString();
                ori = useroriginalplace.getText().toString();
                curr = usercurrentplace.getText().toString();
                bro = userbrothers.getText().toString();
                sis = usersisters.getText().toString();
                area = userarea.getText().toString();
                village = uservillage.getText().toString();
                taluka = usertaluka.getText().toString();
                // Only the district is upper-cased, so "Patna" is checked and sent as "PATNA". The
                // value saved to preferences on success is taken again from the button and keeps
                // its shown case.
                district = userdistrict.getText().toString().toUpperCase();
                state = userstate.getText().toString();
                fathersno = usercontactno.getText().toString();
                dob = userdob.getText().toString();

                // equalsIgnoreCase("") is simply an emptiness test here; text of only spaces is
                // not empty, so it passes every check.
                if (education.equalsIgnoreCase("") || education.equalsIgnoreCase("Select Education")){
                    Toast.makeText(getActivity(),"Please Enter Your Educational Qualification",Toast.LENGTH_LONG).show();
                }else if (mi.equalsIgnoreCase("") || mi.equalsIgnoreCase("Select Monthly Income Upto")){
                    Toast.makeText(getActivity(),"Please Enter Your Monthly Income. Ladies if not working Enter 'Nil' or 'HouseWorker'",Toast.LENGTH_LONG).show();
                }else if (fname.equalsIgnoreCase("")){
                    Toast.makeText(getActivity(),"Please Enter Fathers Name",Toast.LENGTH_LONG).show();
                }else if (mname.equalsIgnoreCase("")){
                    Toast.makeText(getActivity(),"Please Enter Mothers Name",Toast.LENGTH_LONG).show();
                }else if (gname.equalsIgnoreCase("")){
                    Toast.makeText(getActivity(),"Please Enter GrandFathers Name",Toast.LENGTH_LONG).show();
                }else if (ori.equalsIgnoreCase("")){
                    Toast.makeText(getActivity(),"Please Enter Original Residential Place",Toast.LENGTH_LONG).show();
                }else if (curr.equalsIgnoreCase("")){
                    Toast.makeText(getActivity(),"Please Enter Current Residential Place",Toast.LENGTH_LONG).show();
                }else if (bro.equalsIgnoreCase("")){
                    Toast.makeText(getActivity(),"Please Enter Your Number Of Brothers",Toast.LENGTH_LONG).show();
                }else if (sis.equalsIgnoreCase("")){
                    Toast.makeText(getActivity(),"Please Enter Your Number Of Sisters",Toast.LENGTH_LONG).show();
                }else if (area.equalsIgnoreCase("")){
                    Toast.makeText(getActivity(),"Please Enter Area/Near Landmark of your address",Toast.LENGTH_LONG).show();
                }else if (village.equalsIgnoreCase("")){
                    Toast.makeText(getActivity(),"Please Enter Your Village/Town",Toast.LENGTH_LONG).show();
                }else if (taluka.equalsIgnoreCase("")){
                    Toast.makeText(getActivity(),"Please Enter Taluka/Tahsil",Toast.LENGTH_LONG).show();
                }else if (district.equalsIgnoreCase("") || district.equalsIgnoreCase("Click Here To Select District") || district.equalsIgnoreCase("Select Districts")){
                    Toast.makeText(getActivity(),"Please Enter Your District",Toast.LENGTH_LONG).show();
                }else if (state.equalsIgnoreCase("") || state.equalsIgnoreCase("Select State")){
                    Toast.makeText(getActivity(),"Please Enter State in your Address",Toast.LENGTH_LONG).show();
                }else if (fathersno.equalsIgnoreCase("")){
                    Toast.makeText(getActivity(),"Please Enter Fathers No.",Toast.LENGTH_LONG).show();
                }else if (dob.equalsIgnoreCase("")){
                    Toast.makeText(getActivity(),"Please Select Your Date Of Birth",Toast.LENGTH_LONG).show();
                }else {
                    // The stored gender picks the endpoint and task class. Any value other than
                    // "male" in some case, including the default text "null", takes the female
                    // branch.
                    if (gender.equalsIgnoreCase("Male")){
                        UpdateTask updateTask = new UpdateTask();
                        // Argument order is a contract: index 0 is the address and indices 1 to 18
                        // are the fields, in the order doInBackground reads them. The task reads
                        // params by position, so reordering either side pairs keys with the wrong
                        // values.
                        updateTask.execute("http://api.example/Nikaah_Service/newEditProfileServlet",education,mi,fname,mname,gname,ori,curr,bro,sis,area,village
                                ,taluka,district,state,fathersno,dob,userid,pwd);
                    }else {
                        UpdateTaskFemale updateTask = new UpdateTaskFemale();
                        updateTask.execute("http://api.example/Nikaah_Service/newEditProfileServletfemale",education,mi,fname,mname,gname,ori,curr,bro,sis,area,village
                                ,taluka,district,state,fathersno,dob,userid,pwd);

                    }

                }

                break;
        }
    }
    /**
     * Posts the profile fields as a form body and hands the reply text to onPostExecute. It also
     * clears the request cache on success.
     */
    class UpdateTask extends AsyncTask<String, Void, String>{
        /**
         * Created in onPreExecute on the main thread and dismissed in onPostExecute, so it covers
         * the whole request.
         */
        ProgressDialog pdg = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pdg = new ProgressDialog(getActivity());
            pdg.setMessage("Updating your profile...");
            pdg.show();
            // With the dialog not cancelable, the back key cannot dismiss it, so the user cannot
            // use the form until the request finishes.
            pdg.setCancelable(false);
        }

        @Override
        protected String doInBackground(String... params) {

            String urlLink = params[0];
            String education = params[1];
            String mi = params[2];
            String fname = params[3];
            String mname = params[4];
            String gname = params[5];
            String ori = params[6];
            String curr = params[7];
            String bro = params[8];
            String sis = params[9];
            String area = params[10];
            String village = params[11];
            String taluka = params[12];
            String district = params[13];
            String state = params[14];
            String fathersno = params[15];
            String dob = params[16];
            String userid = params[17];
            String pwd = params[18];
            // Starts as "" and stays that way on any exception or non-200 status. The JSON parse
            // in onPostExecute then fails on it and the failure toast is shown.
            String result = "";
            InputStream isr = null;

            try {
                URL url = new URL(urlLink);
                HttpURLConnection conn=(HttpURLConnection)url.openConnection();
                conn.setRequestMethod("POST");
                // Builds an application/x-www-form-urlencoded body: each name and value goes
                // through URLEncoder with UTF-8 and the pairs are joined with "&". For example,
                // the income "Upto 10,000" is sent as "Upto+10%2C000".
                StringBuilder postData = new StringBuilder();

                // URLEncoder.encode throws on a null value. Every value here is non-null: the form
                // values come from getText().toString(), and userid and pwd default to the text
                // "null".
                postData.append(URLEncoder.encode("education", "UTF-8")).append("=")
                        .append(URLEncoder.encode(params[1], "UTF-8"));
                postData.append("&");

                postData.append(URLEncoder.encode("mi", "UTF-8")).append("=")
                        .append(URLEncoder.encode(params[2], "UTF-8"));
                postData.append("&");

                postData.append(URLEncoder.encode("fname", "UTF-8")).append("=")
                        .append(URLEncoder.encode(params[3], "UTF-8"));
                postData.append("&");

                postData.append(URLEncoder.encode("mname", "UTF-8")).append("=")
                        .append(URLEncoder.encode(params[4], "UTF-8"));
                postData.append("&");

                postData.append(URLEncoder.encode("gname", "UTF-8")).append("=")
                        .append(URLEncoder.encode(params[5], "UTF-8"));
                postData.append("&");

                postData.append(URLEncoder.encode("ori", "UTF-8")).append("=")
                        .append(URLEncoder.encode(params[6], "UTF-8"));
                postData.append("&");

                postData.append(URLEncoder.encode("curr", "UTF-8")).append("=")
                        .append(URLEncoder.encode(params[7], "UTF-8"));
                postData.append("&");

                postData.append(URLEncoder.encode("bro", "UTF-8")).append("=")
                        .append(URLEncoder.encode(params[8], "UTF-8"));
                postData.append("&");

                postData.append(URLEncoder.encode("sis", "UTF-8")).append("=")
                        .append(URLEncoder.encode(params[9], "UTF-8"));
                postData.append("&");

                postData.append(URLEncoder.encode("area", "UTF-8")).append("=")
                        .append(URLEncoder.encode(params[10], "UTF-8"));
                postData.append("&");

                postData.append(URLEncoder.encode("village", "UTF-8")).append("=")
                        .append(URLEncoder.encode(params[11], "UTF-8"));
                postData.append("&");

                postData.append(URLEncoder.encode("taluka", "UTF-8")).append("=")
                        .append(URLEncoder.encode(params[12], "UTF-8"));
                postData.append("&");

                postData.append(URLEncoder.encode("district", "UTF-8")).append("=")
                        .append(URLEncoder.encode(params[13], "UTF-8"));
                postData.append("&");

                postData.append(URLEncoder.encode("state", "UTF-8")).append("=")
                        .append(URLEncoder.encode(params[14], "UTF-8"));
                postData.append("&");

                postData.append(URLEncoder.encode("fathersno", "UTF-8")).append("=")
                        .append(URLEncoder.encode(params[15], "UTF-8"));
                postData.append("&");

                postData.append(URLEncoder.encode("dob", "UTF-8")).append("=")
                        .append(URLEncoder.encode(params[16], "UTF-8"));
                postData.append("&");

                postData.append(URLEncoder.encode("userid", "UTF-8")).append("=")
                        .append(URLEncoder.encode(params[17], "UTF-8"));
                postData.append("&");

                postData.append(URLEncoder.encode("pwd", "UTF-8")).append("=")
                        .append(URLEncoder.encode(params[18], "UTF-8"));


                // The request body holds the password, so only the address is logged
                Log.e("URL: ", urlLink);

                // setDoOutput(true) must be set before getOutputStream, otherwise the connection
                // does not allow a request body to be written.
                conn.setDoInput(true);
                conn.setDoOutput(true);

                // getOutputStream opens the connection itself, so by the time connect() runs below
                // the connection is already open, and that call does nothing further.
                OutputStream os = conn.getOutputStream();
                // PrintStream encodes with the platform default charset. The body is plain ASCII
                // after URL encoding, so the bytes are the same under any common default.
                PrintStream ps = new PrintStream(os);
                ps.print(postData.toString());
                ps.flush();
                ps.close();

                conn.connect();
                // getResponseCode completes the request and reads the status line. Only a 200
                // reply has its body read; any other status leaves result as "".
                int responseCode = conn.getResponseCode();
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    isr = conn.getInputStream();
                    InputStreamReader isr1 = new InputStreamReader(isr);
                    BufferedReader buffer = new BufferedReader(isr1);
                    result = "";
                    String line = null;
                    // readLine strips line endings, so a multi-line reply is joined into one
                    // string without separators. JSON does not need those newlines, so the parse
                    // still works.
                    while ((line = buffer.readLine()) != null) {
                        result = result + line;
                    }
                    buffer.close();
                    conn.disconnect();
                }

            } catch (Exception e) {
                // Any failure (bad address, no network, I/O error) is only logged here. The method
                // then returns result as it stood, normally "".
                Log.e("Registration Error: ", e.toString());
            }
            return result;
        }


        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            pdg.dismiss();
            Log.e("result: ",s);
            try{
                // An empty or non-JSON reply, or one with no "result" key, throws here and lands
                // in the catch below, which shows the failure toast. For example, "" from a failed
                // request ends there.
                JSONObject job= new JSONObject(s);
                String reg_status = job.getString("result");
                if (reg_status.equalsIgnoreCase("success")){
                    Toast toast = Toast.makeText(getActivity(), "Profile Updated", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.show();

                    // Inserting all the New data to Shared Preferences
                    SharedPreferences prefs = getActivity().getSharedPreferences("UserData", getActivity().MODE_PRIVATE);
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("education", spEdu.getText().toString());
                    editor.putString("mi", userincome.getText().toString());
                    editor.putString("fname", userfathersname.getText().toString());
                    editor.putString("mname", usermothersname.getText().toString());
                    editor.putString("gname", usergfathersname.getText().toString());
                    editor.putString("ori", useroriginalplace.getText().toString());
                    editor.putString("curr", usercurrentplace.getText().toString());
                    editor.putString("bro", userbrothers.getText().toString());
                    editor.putString("sis", usersisters.getText().toString());
                    editor.putString("area", userarea.getText().toString());
                    editor.putString("village", uservillage.getText().toString());
                    editor.putString("taluka", usertaluka.getText().toString());
                    editor.putString("district", userdistrict.getText().toString());
                    editor.putString("state", userstate.getText().toString());
                    editor.putString("fathersno", usercontactno.getText().toString());
                    editor.putString("dob", userdob.getText().toString());
                    // Saving this inside prefs
                    editor.commit();

                    // Clears the cache of the request queue held by AppController, so requests
                    // made through that queue after this update do not get cached replies from
                    // before it.
                    AppController.getInstance().getRequestQueue().getCache().clear();
                }else if (reg_status.equalsIgnoreCase("fail")){
                    Toast toast = Toast.makeText(getActivity(), "Update Failed ... !!!", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.show();
                }
            }catch (Exception e){
                e.printStackTrace();
                Toast.makeText(getActivity(), "Update Failed ... !!!", Toast.LENGTH_LONG).show();
            }
        }
    }
    /**
     * Same request and reply handling as UpdateTask, but started by onClick for every gender other
     * than male with the second endpoint. On success it saves the same preference keys and leaves
     * the request cache untouched.
     */
    class UpdateTaskFemale extends AsyncTask<String, Void, String>{
        ProgressDialog pdg = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pdg = new ProgressDialog(getActivity());
            pdg.setMessage("Updating your profile...");
            pdg.show();
            pdg.setCancelable(false);
        }

        @Override
        protected String doInBackground(String... params) {

            String urlLink = params[0];
            String education = params[1];
            String mi = params[2];
            String fname = params[3];
            String mname = params[4];
            String gname = params[5];
            String ori = params[6];
            String curr = params[7];
            String bro = params[8];
            String sis = params[9];
            String area = params[10];
            String village = params[11];
            String taluka = params[12];
            String district = params[13];
            String state = params[14];
            String fathersno = params[15];
            String dob = params[16];
            String userid = params[17];
            String pwd = params[18];
            // Stays "" on any exception or non-200 status, which onPostExecute then reports as a
            // failed update.
            String result = "";
            InputStream isr = null;

            try {
                URL url = new URL(urlLink);
                HttpURLConnection conn=(HttpURLConnection)url.openConnection();
                conn.setRequestMethod("POST");
                StringBuilder postData = new StringBuilder();

                // Same form encoding as UpdateTask: UTF-8 URL-encoded name=value pairs joined with
                // "&". Every value is non-null for the same reasons.
                postData.append(URLEncoder.encode("education", "UTF-8")).append("=")
                        .append(URLEncoder.encode(params[1], "UTF-8"));
                postData.append("&");

                postData.append(URLEncoder.encode("mi", "UTF-8")).append("=")
                        .append(URLEncoder.encode(params[2], "UTF-8"));
                postData.append("&");

                postData.append(URLEncoder.encode("fname", "UTF-8")).append("=")
                        .append(URLEncoder.encode(params[3], "UTF-8"));
                postData.append("&");

                postData.append(URLEncoder.encode("mname", "UTF-8")).append("=")
                        .append(URLEncoder.encode(params[4], "UTF-8"));
                postData.append("&");

                postData.append(URLEncoder.encode("gname", "UTF-8")).append("=")
                        .append(URLEncoder.encode(params[5], "UTF-8"));
                postData.append("&");

                postData.append(URLEncoder.encode("ori", "UTF-8")).append("=")
                        .append(URLEncoder.encode(params[6], "UTF-8"));
                postData.append("&");

                postData.append(URLEncoder.encode("curr", "UTF-8")).append("=")
                        .append(URLEncoder.encode(params[7], "UTF-8"));
                postData.append("&");

                postData.append(URLEncoder.encode("bro", "UTF-8")).append("=")
                        .append(URLEncoder.encode(params[8], "UTF-8"));
                postData.append("&");

                postData.append(URLEncoder.encode("sis", "UTF-8")).append("=")
                        .append(URLEncoder.encode(params[9], "UTF-8"));
                postData.append("&");

                postData.append(URLEncoder.encode("area", "UTF-8")).append("=")
                        .append(URLEncoder.encode(params[10], "UTF-8"));
                postData.append("&");

                postData.append(URLEncoder.encode("village", "UTF-8")).append("=")
                        .append(URLEncoder.encode(params[11], "UTF-8"));
                postData.append("&");

                postData.append(URLEncoder.encode("taluka", "UTF-8")).append("=")
                        .append(URLEncoder.encode(params[12], "UTF-8"));
                postData.append("&");

                postData.append(URLEncoder.encode("district", "UTF-8")).append("=")
                        .append(URLEncoder.encode(params[13], "UTF-8"));
                postData.append("&");

                postData.append(URLEncoder.encode("state", "UTF-8")).append("=")
                        .append(URLEncoder.encode(params[14], "UTF-8"));
                postData.append("&");

                postData.append(URLEncoder.encode("fathersno", "UTF-8")).append("=")
                        .append(URLEncoder.encode(params[15], "UTF-8"));
                postData.append("&");

                postData.append(URLEncoder.encode("dob", "UTF-8")).append("=")
                        .append(URLEncoder.encode(params[16], "UTF-8"));
                postData.append("&");

                postData.append(URLEncoder.encode("userid", "UTF-8")).append("=")
                        .append(URLEncoder.encode(params[17], "UTF-8"));
                postData.append("&");

                postData.append(URLEncoder.encode("pwd", "UTF-8")).append("=")
                        .append(URLEncoder.encode(params[18], "UTF-8"));


                // The request body holds the password, so only the address is logged
                Log.e("URL: ", urlLink);

                // Output must be enabled before getOutputStream, or writing the form body fails.
                conn.setDoInput(true);
                conn.setDoOutput(true);

                OutputStream os = conn.getOutputStream();
                PrintStream ps = new PrintStream(os);
                ps.print(postData.toString());
                ps.flush();
                ps.close();

                conn.connect();
                // Only a 200 status has its body read; any other code leaves result as "".
                int responseCode = conn.getResponseCode();
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    isr = conn.getInputStream();
                    InputStreamReader isr1 = new InputStreamReader(isr);
                    BufferedReader buffer = new BufferedReader(isr1);
                    result = "";
                    String line = null;
                    while ((line = buffer.readLine()) != null) {
                        result = result + line;
                    }
                    buffer.close();
                    conn.disconnect();
                }

            } catch (Exception e) {
                Log.e("Registration Error: ", e.toString());
            }
            return result;
        }


        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            pdg.dismiss();
            Log.e("result: ",s);
            try{
                JSONObject job= new JSONObject(s);
                String reg_status = job.getString("result");
                if (reg_status.equalsIgnoreCase("success")){
                    Toast toast = Toast.makeText(getActivity(), "Profile Updated", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.show();

                    // Inserting all the New data to Shared Preferences
                    SharedPreferences prefs = getActivity().getSharedPreferences("UserData", getActivity().MODE_PRIVATE);
                    // Saves the widget texts under the keys initViews reads, so the form shows
                    // these values the next time it is opened. commit() writes them synchronously.
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("education", spEdu.getText().toString());
                    editor.putString("mi", userincome.getText().toString());
                    editor.putString("fname", userfathersname.getText().toString());
                    editor.putString("mname", usermothersname.getText().toString());
                    editor.putString("gname", usergfathersname.getText().toString());
                    editor.putString("ori", useroriginalplace.getText().toString());
                    editor.putString("curr", usercurrentplace.getText().toString());
                    editor.putString("bro", userbrothers.getText().toString());
                    editor.putString("sis", usersisters.getText().toString());
                    editor.putString("area", userarea.getText().toString());
                    editor.putString("village", uservillage.getText().toString());
                    editor.putString("taluka", usertaluka.getText().toString());
                    editor.putString("district", userdistrict.getText().toString());
                    editor.putString("state", userstate.getText().toString());
                    editor.putString("fathersno", usercontactno.getText().toString());
                    editor.putString("dob", userdob.getText().toString());
                    // Saving this inside prefs
                    editor.commit();

                }else if (reg_status.equalsIgnoreCase("fail")){
                    Toast toast = Toast.makeText(getActivity(), "Update Failed ... !!!", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.show();
                }

            }catch (Exception e){
                e.printStackTrace();
                Toast.makeText(getActivity(), "Update Failed ... !!!", Toast.LENGTH_LONG).show();
            }
        }
    }
    /**
     * Formats the inline DatePicker's current date (not the device clock) as day/month/year
     * without zero padding. For example, 5 March 1995 becomes "5/3/1995".
     */
    public String getCurrentDate(){
        StringBuilder builder=new StringBuilder();
        builder.append((picker.getDayOfMonth())+"/");
        builder.append((picker.getMonth() + 1)+"/");//month is 0 based
        builder.append(picker.getYear());
        return builder.toString();
    }

    /**
     * Forwards a URI to the host activity when one is attached; after onDetach the listener is
     * null and the call does nothing.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteractionHome(uri);
        }
    }

    /**
     * The host activity must implement OnFragmentInteractionListener. Otherwise the cast fails and
     * a ClassCastException naming the activity is thrown. Once attached, the host is notified at
     * once with a fixed URI parsed from a literal.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mListener = (OnFragmentInteractionListener) activity;
            mListener.onFragmentInteractionHome(Uri.parse("doWhatYouWant"));
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        // Clearing the reference means the fragment no longer calls into an activity it has been
        // removed from; onButtonPressed checks for null.
        super.onDetach();
        mListener = null;
    }
    /**
     * Contract that the host activity must implement. This class calls only
     * onFragmentInteractionHome, from onAttach and onButtonPressed; openHome is part of what the
     * host must provide.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteractionHome(Uri uri);
        void openHome(View view);
    }

}
