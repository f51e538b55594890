/*
 * Robolectric tests of form 1. They fill Page1 and check its acre-and-gunta conversions and its
 * LastPage review. They also check that a transaction area above the total, an empty field or an
 * empty form stops Save.
 */
package eldato.in.newgovernmentofkarnatakaapp;

import static eldato.in.newgovernmentofkarnatakaapp.Screen.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Form1Test {
    Page1 page;

    @Before
    public void fill() {
        // Page1 shows the number stored under "key_value1" as the registered mobile, so it must be
        // in place before the screen starts.
        RuntimeEnvironment.getApplication().getSharedPreferences("com.example.newgovernmentofkarnatakaapp",
                Context.MODE_PRIVATE).edit().putString("key_value1", "9876543210").commit();
        page = start(Page1.class, new Intent());
        // Spinner positions 22 and 3 both come out as MYSORE on the review.
        pick(page, R.id.spinner1, 22);
        pick(page, R.id.spinner3, 3);
        type(page, R.id.spinner2, "Mysore");
        type(page, R.id.spinner4, "12");
        type(page, R.id.editText1, "45/2");
        type(page, R.id.smsrcv, "4321");
        // The land is 2 acres 10 guntas, of which 1 acre 20 guntas is in the transaction.
        type(page, R.id.editText5, "2");
        type(page, R.id.editText6, "10");
        type(page, R.id.atrans, "1");
        type(page, R.id.gtrans, "20");
    }

    @Test
    public void convertsAcresAndGuntasAndReviews() throws Exception {
        // The expected values follow 43560 sq ft and 4047 m² to the acre, with 40 guntas to the
        // acre: 2×43560 + 10×1089 = 98010 and 8094 + 10×101.175 = 9105.75. The transaction gives
        // 43560 + 20×1089 = 65340 and 4047 + 2023.5 = 6070.5.
        assertEquals("98010.0", text(page, R.id.sqftt));
        assertEquals("9105.75", text(page, R.id.sqm));
        assertEquals("65340.0", text(page, R.id.TA1));
        assertEquals("6070.5", text(page, R.id.sqmTrans));
        assertEquals("9876543210", text(page, R.id.mob_no1));

        tap(page, R.id.save);
        LastPage review = (LastPage) open(shadowOf(page).getNextStartedActivity());
        assertEquals("9876543210", text(review, R.id.mobile1));
        assertEquals("MYSORE/MYSORE/Mysore/12", text(review, R.id.tvLast));
        assertEquals("45/2", text(review, R.id.Survey_No1));
        assertEquals("98010.0/65340.0", text(review, R.id.allarea));
        assertEquals("9105.75/6070.5", text(review, R.id.areasqm));
        assertEquals("4321", text(review, R.id.textView6));
    }

    @Test
    public void refusesATransactionAboveTheTotalAndAnEmptyField() {
        // 3 acres exceed the total of 2 acres 10 guntas, so an alert refuses it. The valid 1 is
        // then restored so that only the empty survey number is wrong.
        type(page, R.id.atrans, "3");
        tap(page, R.id.save);
        assertEquals("transaction area is greater than total area ",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        type(page, R.id.atrans, "1");
        type(page, R.id.editText1, "");
        tap(page, R.id.save);
        assertTrue(ShadowToast.showedToast("Enter all fields "));
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void refusesAnEmptyForm() {
        // A fresh Page1 with nothing entered gets the same toast and opens nothing.
        Page1 empty = start(Page1.class, new Intent());
        tap(empty, R.id.save);
        assertTrue(ShadowToast.showedToast("Enter all fields "));
        assertNull(shadowOf(empty).getNextStartedActivity());
    }
}
