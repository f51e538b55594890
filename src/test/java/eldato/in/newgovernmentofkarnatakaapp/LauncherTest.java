/*
 * Checks that each of the launcher's five tiles opens its screen, and that a typed applicant name
 * is saved and restored on the next launch. It also checks that every screen's menu opens the
 * about screen and that, except on registration, home finishes the screen.
 */
package eldato.in.newgovernmentofkarnatakaapp;

import static eldato.in.newgovernmentofkarnatakaapp.Screen.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    SharedPreferences pref = RuntimeEnvironment.getApplication()
            .getSharedPreferences("com.example.newgovernmentofkarnatakaapp", Context.MODE_PRIVATE);

    @Test
    public void opensRegistrationAndEachFormWithTheSavedNameAndNumber() throws Exception {
        // Page3 shows this saved number as mobileno3.
        pref.edit().putString("key_value1", "9876543210").commit();
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        MainActivity main = (MainActivity) open(launch);
        type(main, R.id.applicant_name, "Ravi Kumar");

        // Tiles and screens are paired by index. getNextStartedActivity takes each started intent
        // off the queue, so each pass sees only its own.
        int[] tiles = {R.id.relativeLayout1, R.id.relativeLayout2, R.id.relativeLayout3,
                R.id.relativeLayout4, R.id.relativeLayout5};
        Class<?>[] screens = {Afterlogin.class, Page1.class, Page2.class, Page3.class, Page4.class};
        for (int i = 0; i < tiles.length; i++) {
            tap(main, tiles[i]);
            Intent started = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            Activity screen = open(started);
            if (screen instanceof Page3)
                assertEquals("9876543210", text(screen, R.id.mobileno3));
        }
        // Both the stored preference and a fresh launch must give back the typed name.
        assertEquals("Ravi Kumar", pref.getString("applicant_name", null));
        assertEquals("Ravi Kumar", text(open(launch), R.id.applicant_name));
    }

    @Test
    public void everyMenuOpensAboutAndGoesUp() throws Exception {
        Class<?>[] screens = {Afterlogin.class, Page1.class, Page2.class, Page3.class, Page4.class,
                LastPage.class, LastPage1.class, LastPage3.class};
        for (Class<?> type : screens) {
            // An empty intent, so each screen must start and offer its menu without extras.
            Activity screen = start(type.asSubclass(Activity.class), new Intent());
            assertTrue(type.getName(), shadowOf(screen).clickMenuItem(R.id.about));
            Activity about = open(shadowOf(screen).getNextStartedActivity());
            assertTrue(about instanceof Page5);
            if (screen instanceof Afterlogin)
                continue; // registration opens first and has no up button
            // Selecting the home item stands in for pressing up.
            screen.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
            assertTrue(type.getName(), screen.isFinishing());
        }
    }
}
