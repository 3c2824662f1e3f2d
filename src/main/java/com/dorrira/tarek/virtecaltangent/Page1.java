/*
 * Takes a station point (east, north), a target point and a pile diameter, and computes the
 * bearing from the station to the pile centre and to the two tangent lines that touch the pile's
 * sides. Each bearing is split into whole degrees, minutes and seconds. Two distances are also
 * computed: to the near edge of the pile and along a tangent line. The inputs and results are
 * written as strings to the private preferences file "mydata", then Page2 is opened to read them
 * back by the same keys.
 */
package com.dorrira.tarek.virtecaltangent;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

public class Page1 extends Activity {
    Button btnCalc;
    EditText es1;
    EditText ns1;
    EditText et2;
    EditText nt2;
    EditText dpile;
    MediaPlayer clickSound;

    /**
     * Page2 holds its own copy of this name; both must stay equal for results to reach it.
     */
    public static final String myDataFile = "mydata";
    SharedPreferences.Editor editor;
    SharedPreferences myData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page1);
        btnCalc = findViewById(R.id.calc);
        clickSound = MediaPlayer.create(this, R.raw.ntitled);
        es1 = findViewById(R.id.es);
        ns1 = findViewById(R.id.ns);
        et2 = findViewById(R.id.et);
        nt2 = findViewById(R.id.nt);
        dpile = findViewById(R.id.dp);

        btnCalc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickSound.start();
                // Opened on every click; the editor's changes apply only when commit runs below.
                myData = getSharedPreferences(myDataFile, MODE_PRIVATE);
                editor = myData.edit();

                // Empty fields, and text such as "-" or "." that is not a number, store nothing and
                // stay on this screen.
                if (TextUtils.isEmpty(es1.getText().toString()) || TextUtils.isEmpty(ns1.getText().toString())
                        || TextUtils.isEmpty(et2.getText().toString()) || TextUtils.isEmpty(nt2.getText().toString())
                        || TextUtils.isEmpty(dpile.getText().toString())) {

                } else {
                    double ES1;
                    double NS1;
                    double ET2;
                    double NT2;
                    double DPILE;
                    double BARENG_ST;
                    double BARENG_R;
                    double BARENG_L;
                    double resultdst;
                    double resultang;
                    double DIST1;
                    double DIST2;
                    double angloo_int;
                    double angloo_m;
                    double angloo_r;
                    double angloo_L;
                    int BM_D;
                    int BM_M;
                    int BM_S;
                    int BR_D;
                    int BR_M;
                    int BR_S;
                    int BL_D;
                    int BL_M;
                    int BL_S;
                    double RADIUS;
                    double DIST_1;
                    double DIST_2;
                    try {
                        ES1 = Double.parseDouble(es1.getText().toString());
                        NS1 = Double.parseDouble(ns1.getText().toString());
                        ET2 = Double.parseDouble(et2.getText().toString());
                        NT2 = Double.parseDouble(nt2.getText().toString());
                        DPILE = Double.parseDouble(dpile.getText().toString());
                    } catch (NumberFormatException e) {
                        return;
                    }
                    // Straight-line distance between station and pile centre, e.g. station (0,0),
                    // target (3,4) gives 5.
                    resultdst = Math.sqrt(((Math.pow((ES1 - ET2), 2)) + (Math.pow((NS1 - NT2), 2))));
                    RADIUS = (DPILE / 2);
                    // Angle at the station between the centre line and a tangent to the pile edge.
                    // Example: diameter 2, distance 5 gives asin(1/5) = 11.537°. If the radius
                    // exceeds the distance, or the distance is 0, the result is NaN and nothing is
                    // stored.
                    resultang = Math.toDegrees(Math.asin(RADIUS / resultdst));
                    if (Double.isNaN(resultang)) {
                        return;
                    }
                    // Passing the east difference first makes the angle run clockwise from north,
                    // as a survey bearing does; for (3,4) it is 36.8699°. atan2 gives values from
                    // -180 to 180, so only negatives need the +360 below.
                    BARENG_ST = Math.toDegrees(Math.atan2(ET2 - ES1, NT2 - NS1));
                    if (BARENG_ST < 0) {
                        angloo_int = BARENG_ST + 360;
                    } else {
                        if (BARENG_ST > 360) {
                            angloo_int = BARENG_ST - 360;
                        } else {
                            angloo_int = BARENG_ST;
                        }
                    }
                    angloo_m = angloo_int;
                    // Casting truncates, which for these non-negative angles acts as floor:
                    // 36.8699° gives 36°, then 0.8699×60 = 52.19 gives 52', then 0.19×60 = 11.6
                    // gives 11".
                    BM_D = (int) angloo_m;
                    BM_M = (int) ((angloo_m - BM_D) * 60);
                    BM_S = (int) (((angloo_m - BM_D) * 60 - BM_M) * 60);
                    // Right tangent bearing is the centre bearing plus the half-angle, e.g.
                    // 36.8699 + 11.537 = 48.407°; near north it can pass 360, hence the -360
                    // branch.
                    BARENG_R = (angloo_m + resultang);
                    if (BARENG_R < 0) {
                        angloo_int = BARENG_R + 360;
                    } else {
                        if (BARENG_R > 360) {
                            angloo_int = BARENG_R - 360;
                        } else {
                            angloo_int = BARENG_R;
                        }
                    }
                    angloo_r = angloo_int;
                    BR_D = (int) (angloo_r);
                    BR_M = (int) ((angloo_r - BR_D) * 60);
                    BR_S = (int) (((angloo_r - BR_D) * 60 - BR_M) * 60);
                    // Left tangent bearing is the centre bearing minus the half-angle, e.g.
                    // 25.333°; it can drop below 0 near north, so +360 wraps it back.
                    BARENG_L = (angloo_m - resultang);
                    if (BARENG_L < 0) {
                        angloo_int = BARENG_L + 360;
                    } else {
                        if (BARENG_L > 360) {
                            angloo_int = BARENG_L - 360;
                        } else {
                            angloo_int = BARENG_L;
                        }
                    }
                    angloo_L = angloo_int;
                    BL_D = (int) (angloo_L);
                    BL_M = (int) ((angloo_L - BL_D) * 60);
                    BL_S = (int) (((angloo_L - BL_D) * 60 - BL_M) * 60);
                    // Distance from the station to the nearest point on the pile's edge along the
                    // centre line, e.g. 5 - 1 = 4.
                    DIST1 = resultdst - RADIUS;
                    // Cutting to three decimals by int cast truncates rather than rounds, so
                    // 4.8989 becomes 4.898.
                    DIST_1 = (int) (DIST1 * 1000) / 1000.0;
                    // Tangent length from Pythagoras, since the radius meets the tangent at a
                    // right angle: sqrt(25 - 1) = 4.89898.
                    DIST2 = Math.sqrt((Math.pow(resultdst, 2) - Math.pow(RADIUS, 2)));
                    DIST_2 = (int) (DIST2 * 1000) / 1000.0;
                    // Inputs are stored as the raw text typed, not the parsed numbers.
                    editor.putString("eaststation", es1.getText().toString());
                    editor.putString("northstation", ns1.getText().toString());
                    editor.putString("easttarget", et2.getText().toString());
                    editor.putString("northtarget", nt2.getText().toString());
                    editor.putString("diametar", dpile.getText().toString());

                    // Every result is stored as a string, because Page2 reads each key with
                    // getString.
                    editor.putString("BARING_R1", String.valueOf(BR_D));
                    editor.putString("BARING_R2", String.valueOf(BR_M));
                    editor.putString("BARING_R3", String.valueOf(BR_S));
                    editor.putString("BARING_M1", String.valueOf(BM_D));
                    editor.putString("BARING_M2", String.valueOf(BM_M));
                    editor.putString("BARING_M3", String.valueOf(BM_S));
                    editor.putString("BARING_L1", String.valueOf(BL_D));
                    editor.putString("BARING_L2", String.valueOf(BL_M));
                    editor.putString("BARING_L3", String.valueOf(BL_S));
                    editor.putString("distanc1", String.valueOf(DIST_1));
                    editor.putString("distanc2", String.valueOf(DIST_2));


                    // commit writes synchronously, so the values are on disk before Page2 reads
                    // them.
                    editor.commit();

                    // The fields are reloaded from the values just stored, which hold the same
                    // text, so the screen keeps the last inputs.
                    es1.setText(myData.getString("eaststation", "").toString());
                    ns1.setText(myData.getString("northstation", "").toString());
                    et2.setText(myData.getString("easttarget", "").toString());
                    nt2.setText(myData.getString("northtarget", "").toString());
                    dpile.setText(myData.getString("diametar", "").toString());

                    // Page1 stays on the back stack, so going back returns to these inputs for
                    // another run.
                    startActivity(new Intent(Page1.this, Page2.class));
                }

            }
        });

    }

    @Override
    protected void onDestroy() {
        clickSound.release();
        super.onDestroy();
    }
}
