/*
 * Drives the fourth form under Robolectric from a filled-in state to its review screen and on to
 * the survey server. It checks the area conversions, the review's summary, the stored record, and
 * the refusals for bad input or no location. Every test starts from the form that fill leaves.
 * location is the system service that Form3Test.fix and the GPS switch act on, and page is read
 * inside the until lambdas.
 */
package eldato.in.newgovernmentofkarnatakaapp;

import static eldato.in.newgovernmentofkarnatakaapp.Screen.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.sun.net.httpserver.HttpServer;

import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Form4Test {
    LocationManager location = (LocationManager) RuntimeEnvironment.getApplication()
            .getSystemService(Context.LOCATION_SERVICE);
    Page4 page;
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void fill() {
        // The mob_num extra comes back as mobile4 on the review, so both must change together.
        page = start(Page4.class, new Intent().putExtra("mob_num", "9876543210"));
        // The review expects these positions to give MYSORE/MYSORE/YELWAL/YELWAL with codes
        // 1522/152204/15220405/1522040501. pick idles the main looper after each selection, so
        // each change is handled before the next pick.
        pick(page, R.id.spinner1, 22);
        pick(page, R.id.spinner2, 4);
        pick(page, R.id.spinner3, 5);
        pick(page, R.id.autotext4, 0);
        type(page, R.id.property4, "PID 77");
        type(page, R.id.SurveyNo4, "88/1");
        type(page, R.id.length2, "300");
        type(page, R.id.width2, "290");
        type(page, R.id.editText8, "87120");
        type(page, R.id.sqmTrans, "4000");
    }

    @Test
    public void convertsSquareMetresAndFeetAndReviewsWithThePlaceCodesAndPosition() throws Exception {
        // These coordinates come back as 12.3/76.6 on the review and thanks screens.
        Form3Test.fix(location, 12.3, 76.6);
        // The expectations work out as 87120 × 0.092903 ≈ 8093.71, 4000 × 10.7639 ≈ 43055.64,
        // 87120 / 43560 = 2 and 43055.64 / 1089 ≈ 39.53.
        assertEquals("2 ", text(page, R.id.editText5));
        assertEquals("0.0", text(page, R.id.editText6));
        assertEquals(8093.71, Double.parseDouble(text(page, R.id.sqm)), 0.01);
        assertEquals(43055.64, Double.parseDouble(text(page, R.id.editText11)), 0.01);
        assertEquals("0 ", text(page, R.id.atrans));
        assertEquals(39.53, Double.parseDouble(text(page, R.id.gtrans)), 0.01);

        tap(page, R.id.save);
        LastPage3 review = (LastPage3) open(next(page));
        assertEquals("9876543210", text(review, R.id.mobile4));
        assertEquals("MYSORE/MYSORE/YELWAL/YELWAL", text(review, R.id.tvlast4));
        assertEquals("1522/152204/15220405/1522040501", text(review, R.id.textView11));
        assertEquals("PID 77", text(review, R.id.propertyid4));
        assertEquals("88/1", text(review, R.id.surveyid4));
        assertEquals("300/290", text(review, R.id.lw2));
        // The square-foot and square-metre figures are read back from the page, so the check
        // follows the page's own rounding instead of a fixed decimal string.
        assertEquals("87120/" + text(page, R.id.editText11), text(review, R.id.allarea4));
        assertEquals(text(page, R.id.sqm) + "/4000", text(review, R.id.areasqm));
        assertEquals("12.3/76.6", text(review, R.id.location3));
    }

    @Test
    public void reviewSavesToTheServerAndThanks() throws Exception {
        // Started before saving because surveyServer writes the server URL and the applicant name
        // Ravi Kumar into the shared preferences.
        HttpServer server = surveyServer(folder.getRoot().toPath());
        Form3Test.fix(location, 12.3, 76.6);
        type(page, R.id.property4, "PID #77");
        tap(page, R.id.save);
        LastPage3 review = (LastPage3) open(next(page));
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo connected = network.getActiveNetworkInfo();
        // A null active network makes saving report no connection. The original is kept so it can
        // be restored for the later attempts.
        shadowOf(network).setActiveNetworkInfo(null);
        tap(review, R.id.save);
        assertEquals("Unable to connect from network.Please check your network connection?", alert());

        shadowOf(network).setActiveNetworkInfo(connected);
        // With the server stopped, the submit shows the retry toast, starts no screen and writes
        // no record, so the later serial is still 1.
        server.stop(0);
        tap(review, R.id.save);
        assertTrue(until(() -> ShadowToast.showedToast("Unable to submit. Please try again.")));
        assertNull(shadowOf(review).getNextStartedActivity());

        // The new server takes a fresh free port and rewrites the server preference before the
        // retry.
        server = surveyServer(folder.getRoot().toPath());
        tap(review, R.id.save);
        Thankspage thanks = (Thankspage) open(next(review));
        assertEquals("1", text(thanks, R.id.ack_id));
        assertEquals("12.3/76.6", text(thanks, R.id.lat_long));
        // The line carries the saved applicant name and the property id with spaces shown as
        // underscores, as in Ravi_Kumar and PID_#77.
        assertEquals(Arrays.asList("Ravi_Kumar,9876543210,MYSORE,1522,MYSORE,152204,NULL,NULL,YELWAL,1522040501,"
                + "YELWAL,15220405,88/1,NULL,PID_#77,12.3,76.6,300,290," + text(page, R.id.editText11) + ",4000,"
                + "NULL,NULL,87120," + text(page, R.id.sqm) + ",NULL,NULL,NULL,NULL,NULL,NULL"),
                Files.readAllLines(folder.getRoot().toPath().resolve("submissions.txt")));
        server.stop(0);
    }

    @Test
    public void refusesATransactionAboveTheTotalAnEmptyFieldAndNoFix() throws Exception {
        Form3Test.fix(location, 12.3, 76.6);
        // 9000 is above the 8093.71 m² total derived from 87120, so saving is refused with an
        // alert.
        type(page, R.id.sqmTrans, "9000");
        tap(page, R.id.save);
        assertEquals("transaction area is greater than total area ", alert());

        type(page, R.id.sqmTrans, "4000");
        type(page, R.id.property4, "");
        tap(page, R.id.save);
        assertTrue(until(() -> ShadowToast.showedToast("Enter all fields ")));
        assertFalse(page.progress.isShowing());

        type(page, R.id.property4, "PID 77");
        // With GPS off, saving asks to go to settings and no next screen starts.
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        tap(page, R.id.save);
        assertEquals("Enable Location Provider! Go to settings menu?", alert());
        assertNull(shadowOf(page).getNextStartedActivity());

        // Another taluk leaves no village picked.
        Form3Test.fix(location, 12.3, 76.6);
        pick(page, R.id.spinner2, 3);
        tap(page, R.id.save);
        assertTrue(until(() -> !page.progress.isShowing()));
        assertNull(shadowOf(page).getNextStartedActivity());
    }
}
