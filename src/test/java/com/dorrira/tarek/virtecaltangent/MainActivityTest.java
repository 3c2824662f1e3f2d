/*
 * Drives the app's screens under Robolectric, starting each one from MainActivity's buttons and
 * checking what it starts, plays and stores. launchMain registers the click sound so that
 * MediaPlayer works. The click helper then presses a start-screen button and takes the Intent it
 * fired, and that Intent builds the next screen. calculate fills Page1's five fields and reads
 * back the Intent Page1 started, while myData and assertBearings read the shared preferences file
 * the calculation writes. Page2 is then built from that Intent to check what it displays.
 */
package com.dorrira.tarek.virtecaltangent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The app's screens and their work, each reached from MainActivity as Robolectric launches it. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Rebuilt before every test by launchMain, so each test starts from a freshly resumed start
     * screen.
     */
    private MainActivity main;

    @Before
    public void launchMain() {
        // What the host's decoder would know of the click sound; without it MediaPlayer.create returns null.
        ShadowMediaPlayer.addMediaInfo(
                DataSource.toDataSource("android.resource://com.dorrira.tarek.virtecaltangent/" + R.raw.ntitled),
                new ShadowMediaPlayer.MediaInfo(80, 0));
        // setup() carries the activity through create, start and resume, so its views and
        // listeners exist before any click.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Clicks a start-screen button, checks the click sound and returns the screen it asked for. */
    private Intent click(int button, Class<?> expected) {
        main.findViewById(button).performClick();
        assertTrue(main.clickSound.isPlaying());
        // Removes the Intent from the shadow's queue, so a later call sees only newer starts, and
        // null if nothing was started.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    private Page1 openPage1() {
        // Building Page1 from the exact Intent the button fired makes it the screen the app asked
        // for.
        return Robolectric.buildActivity(Page1.class, click(R.id.btn_start, Page1.class)).setup().get();
    }

    /** Types the five inputs (null leaves a field empty), clicks calc and returns what it started. */
    private Intent calculate(Page1 page, String es, String ns, String et, String nt, String dp) {
        // The order here must match the parameter order es, ns, et, nt, dp.
        int[] ids = {R.id.es, R.id.ns, R.id.et, R.id.nt, R.id.dp};
        String[] values = {es, ns, et, nt, dp};
        for (int i = 0; i < ids.length; i++) {
            if (values[i] != null) {
                ((TextView) page.findViewById(ids[i])).setText(values[i]);
            }
        }
        page.findViewById(R.id.calc).performClick();
        assertTrue(page.clickSound.isPlaying());
        // Null here means calc refused to go on.
        return shadowOf(page).getNextStartedActivity();
    }

    private static SharedPreferences myData() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("mydata", Context.MODE_PRIVATE);
    }

    private static void assertBearings(String expected) {
        SharedPreferences data = myData();
        StringBuilder actual = new StringBuilder();
        for (String side : new String[] {"M", "R", "L"}) {
            for (int part = 1; part <= 3; part++) {
                // "?" stands in for a missing key, so a part that was not stored shows up in the
                // compared string. Sides run M, R, L, with three parts each.
                actual.append(data.getString("BARING_" + side + part, "?")).append(part < 3 ? " " : "; ");
            }
        }
        assertEquals(expected, actual.toString());
    }

    @Test
    public void startOpensPage1() {
        openPage1();
    }

    @Test
    public void infoOpensPage3WithItsText() {
        Page3 info = Robolectric.buildActivity(Page3.class, click(R.id.btn_inf, Page3.class)).setup().get();
        ViewGroup content = info.findViewById(android.R.id.content);
        // The content frame's first child is the inflated page3 root, and its first child is taken
        // to be the info TextView.
        TextView text = (TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        assertEquals(info.getString(R.string.info_text), text.getText().toString());
    }

    @Test
    public void exitAsksThenFinishesOnlyOnThePositiveButton() {
        main.findViewById(R.id.btn_exit).performClick();
        assertTrue(main.clickSound.isPlaying());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("أغلاق التطبيق", ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());

        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Runs the main thread's queued work so the button click's dismiss has taken effect before
        // the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());

        main.findViewById(R.id.btn_exit).performClick();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.isFinishing());
    }

    @Test
    public void calcStoresInputsAndResultsThenOpensPage2OnlyWhenEveryFieldHoldsANumber() {
        Page1 page = openPage1();
        // First an empty diameter field, then a lone minus sign and a lone dot: none of these
        // parse as a number, so no screen is started.
        assertNull(calculate(page, "0", "0", "3", "4", null));
        assertNull(calculate(page, "0", "0", "-", "4", "."));
        // A refused calculation writes nothing to preferences, not even the inputs that were
        // valid.
        assertTrue(myData().getAll().isEmpty());

        Intent next = calculate(page, "0", "0", "3", "4", "2");
        assertEquals(Page2.class.getName(), next.getComponent().getClassName());
        SharedPreferences data = myData();
        assertEquals("0 0 3 4 2", data.getString("eaststation", "") + " " + data.getString("northstation", "")
                + " " + data.getString("easttarget", "") + " " + data.getString("northtarget", "")
                + " " + data.getString("diametar", ""));
        // Station (0,0) and target (3,4) give a centre bearing of atan2(3, 4) = 36.8699° = 36° 52'
        // 11.6", cut to 11. A radius of 2/2 = 1 at distance 5 gives asin(1/5) = 11.537°, so the
        // right tangent is 48.407° and the left is 25.333°.
        assertBearings("36 52 11; 48 24 24; 25 19 58; ");
        // These match distance 5 less radius 1 = 4.0, and tangent length sqrt(25 - 1) = 4.89898
        // cut to three decimals.
        assertEquals("4.0", data.getString("distanc1", ""));
        assertEquals("4.898", data.getString("distanc2", ""));
    }

    @Test
    public void bearingsWrapIntoOneTurn() {
        Page1 page = openPage1();
        // Centre atan2(-1, 10) = -5.7106° wraps to 354.2894°; tangent angle asin(2 / sqrt(101)) = 11.4790°,
        // so the right tangent 365.7683° wraps to 5.7683° and the left one is 342.8105°.
        calculate(page, "0", "0", "-1", "10", "4");
        assertBearings("354 17 21; 5 46 5; 342 48 37; ");
        // Centre 5.7106°; the left tangent -5.7683° wraps to 354.2317°, the right one is 17.1895°.
        calculate(page, "0", "0", "1", "10", "4");
        assertBearings("5 42 38; 17 11 22; 354 13 54; ");
    }

    @Test
    public void page2ShowsEmptyBeforeAnyCalculationThenTheResults() {
        int[] ids = {R.id.bare_r1, R.id.bare_r2, R.id.bare_r3, R.id.bare_m1, R.id.bare_m2, R.id.bare_m3,
                R.id.bare_l1, R.id.bare_l2, R.id.bare_l3, R.id.dist1, R.id.dist2};
        // Built with no Intent and, within this test, no stored results, so every field shows the
        // placeholder.
        Page2 before = Robolectric.buildActivity(Page2.class).setup().get();
        for (int id : ids) {
            assertEquals("empty", ((TextView) before.findViewById(id)).getText().toString());
        }

        Intent next = calculate(openPage1(), "0", "0", "3", "4", "2");
        Page2 results = Robolectric.buildActivity(Page2.class, next).setup().get();
        StringBuilder shown = new StringBuilder();
        for (int id : ids) {
            shown.append(((TextView) results.findViewById(id)).getText()).append(' ');
        }
        // The r fields show the BARING_R values (48 ...) and the m fields show the BARING_M ones,
        // matching the pairing in assertBearings.
        assertEquals("48 24 24 36 52 11 25 19 58 4.0 4.898 ", shown.toString());
    }
}
