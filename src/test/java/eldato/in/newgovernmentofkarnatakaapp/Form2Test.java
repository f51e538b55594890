/*
 * Robolectric tests of form 2. They fill Page2 with a site in square feet and check the acre,
 * gunta and square-metre figures it derives and the conversion back from square metres. They also
 * check the LastPage1 review, and that an over-large transaction or an empty field is refused.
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
public class Form2Test {
    Page2 page;

    @Before
    public void fill() {
        // LastPage1 reads the mobile from this preference, not from an extra.
        RuntimeEnvironment.getApplication().getSharedPreferences("com.example.newgovernmentofkarnatakaapp",
                Context.MODE_PRIVATE).edit().putString("key_value1", "9876543210").commit();
        page = start(Page2.class, new Intent());
        pick(page, R.id.spinner1, 2);
        pick(page, R.id.spinner3, 3);
        type(page, R.id.spinner2, "Jayanagar");
        type(page, R.id.wardno, "167");
        // A 60 by 40 site; TA2 holds 65340 sq ft in total and AT2 2400 sq ft in the transaction.
        type(page, R.id.length2, "60");
        type(page, R.id.width2, "40");
        type(page, R.id.smsrcv, "4321");
        type(page, R.id.TA2, "65340");
        type(page, R.id.AT2, "2400");
    }

    @Test
    public void convertsSquareFeetAndMetresAndReviews() throws Exception {
        // 65340 sq ft is 1 acre (43560) plus 21780, that is 20 guntas of 1089; the acre fields
        // carry a trailing space. Square metres match 10.7642 sq ft each: 65340 / 10.7642 ≈
        // 6070.12 and 2400 / 10.7642 ≈ 222.96. 2400 sq ft is under an acre, so atrans reads 0.
        assertEquals("1 ", text(page, R.id.acreT2));
        assertEquals("20.0", text(page, R.id.guntaT2));
        assertEquals(6070.12, Double.parseDouble(text(page, R.id.sqm)), 0.01);
        assertEquals(222.96, Double.parseDouble(text(page, R.id.sqmTrans)), 0.01);
        assertEquals("0 ", text(page, R.id.atrans));
        // Typing square metres converts back: 100 × 10.7642 = 1076.42 sq ft in AT2.
        type(page, R.id.sqmTrans, "100");
        assertEquals(1076.42, Double.parseDouble(text(page, R.id.AT2)), 0.001);

        tap(page, R.id.save);
        LastPage1 review = (LastPage1) open(shadowOf(page).getNextStartedActivity());
        assertEquals("9876543210", text(review, R.id.mobile2));
        assertEquals("BANGALORE/BANGALORE SOUTH/Jayanagar", text(review, R.id.tvlast2));
        assertEquals("167", text(review, R.id.ward2));
        assertEquals("60/40", text(review, R.id.lw2));
        assertEquals("65340/" + text(page, R.id.AT2), text(review, R.id.allarea));
        // Total square metres first, then the 100 typed in.
        assertEquals(text(page, R.id.sqm) + "/100", text(review, R.id.areasqm));
        assertEquals("4321", text(review, R.id.textView6));
    }

    @Test
    public void refusesATransactionAboveTheTotalAndAnEmptyField() {
        // 70000 sq ft exceeds the 65340 total, so an alert refuses it. 2400 is then restored so
        // that only the empty width is wrong.
        type(page, R.id.AT2, "70000");
        tap(page, R.id.save);
        assertEquals("transaction area is greater than total area ",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        type(page, R.id.AT2, "2400");
        type(page, R.id.width2, "");
        tap(page, R.id.save);
        assertTrue(ShadowToast.showedToast("Enter all fields "));
        assertNull(shadowOf(page).getNextStartedActivity());
    }
}
