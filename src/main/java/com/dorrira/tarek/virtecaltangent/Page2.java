/*
 * Shows the last stored result as soon as it is created: three bearings as degree, minute and
 * second fields, and the two distances. It only reads the preferences file "mydata" that Page1
 * fills and never writes to it. Values are read once in onCreate, so a screen already open does
 * not update if the stored data changes.
 */
package com.dorrira.tarek.virtecaltangent;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.TextView;

public class Page2 extends Activity {
    TextView dist1;
    TextView dist2;
    TextView BAR_R1;
    TextView BAR_R2;
    TextView BAR_R3;
    TextView BAR_M1;
    TextView BAR_M2;
    TextView BAR_M3;
    TextView BAR_L1;
    TextView BAR_L2;
    TextView BAR_L3;
    public static final String myDataFile = "mydata";
    SharedPreferences myData;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page2);
        BAR_R1 = findViewById(R.id.bare_r1);
        BAR_R2 = findViewById(R.id.bare_r2);
        BAR_R3 = findViewById(R.id.bare_r3);
        BAR_M1 = findViewById(R.id.bare_m1);
        BAR_M2 = findViewById(R.id.bare_m2);
        BAR_M3 = findViewById(R.id.bare_m3);
        BAR_L1 = findViewById(R.id.bare_l1);
        BAR_L2 = findViewById(R.id.bare_l2);
        BAR_L3 = findViewById(R.id.bare_l3);
        dist1 = findViewById(R.id.dist1);
        dist2 = findViewById(R.id.dist2);
        // The file name must match the one Page1 writes.
        myData = getSharedPreferences(myDataFile, MODE_PRIVATE);
        // The key names must match those Page1 writes; a missing key, such as before any
        // calculation has been stored, shows the text "empty" instead.
        BAR_R1.setText(myData.getString("BARING_R1", "empty").toString());
        BAR_R2.setText(myData.getString("BARING_R2", "empty").toString());
        BAR_R3.setText(myData.getString("BARING_R3", "empty").toString());
        BAR_M1.setText(myData.getString("BARING_M1", "empty").toString());
        BAR_M2.setText(myData.getString("BARING_M2", "empty").toString());
        BAR_M3.setText(myData.getString("BARING_M3", "empty").toString());
        BAR_L1.setText(myData.getString("BARING_L1", "empty").toString());
        BAR_L2.setText(myData.getString("BARING_L2", "empty").toString());
        BAR_L3.setText(myData.getString("BARING_L3", "empty").toString());
        // The distances are already cut to three decimals by Page1, so they are shown as stored.
        dist1.setText(myData.getString("distanc1", "empty").toString());
        dist2.setText(myData.getString("distanc2", "empty").toString());

    }
}
