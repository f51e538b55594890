/*
 * Checks phone-number registration against the stub survey server, and the storing of an incoming
 * SMS. A listed number is saved under key_value1, while an unlisted one gets a not-found alert and
 * leaves the saved number alone. An SMS_RECEIVED broadcast stores its text under code_value, and
 * the registration screen then shows verified in place of the verify button.
 */
package eldato.in.newgovernmentofkarnatakaapp;

import static eldato.in.newgovernmentofkarnatakaapp.Screen.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import java.math.BigInteger;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {
    Context context = RuntimeEnvironment.getApplication();
    SharedPreferences pref = context.getSharedPreferences("com.example.newgovernmentofkarnatakaapp", Context.MODE_PRIVATE);

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * SMSBReceiver.txt is static, so a received message would carry over into later tests unless
     * it is cleared.
     */
    @After
    public void forgetSms() {
        SMSBReceiver.txt = null;
    }

    @Test
    public void aListedNumberIsSavedAndAnUnlistedOneIsTold() throws Exception {
        // PhoneCheck answers valid only for numbers that are lines of stubs/employees.txt.
        HttpServer server = surveyServer(folder.getRoot().toPath());
        Afterlogin page = start(Afterlogin.class, new Intent());
        type(page, R.id.phone_number, "9480012345");
        tap(page, R.id.verify_button);
        assertTrue(until(() -> "9480012345".equals(pref.getString("key_value1", null))));

        type(page, R.id.phone_number, "90000 00000");
        tap(page, R.id.verify_button);
        // Waits until the Please wait dialog gives way to the result dialog, whose first item
        // holds the message.
        assertTrue(until(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog)));
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems()[0].toString()
                .startsWith("Your Phone Number does not Exist"));
        assertEquals("9480012345", pref.getString("key_value1", null));
        server.stop(0);
    }

    @Test
    public void storesTheSmsCodeAndShowsVerified() throws Exception {
        // An SMS-DELIVER PDU in GSM 7-bit from +31641600986 reading "How are you?"
        byte[] pdu = new BigInteger("07911326040000F0040B911346610089F60000208062917314080CC8F71D14969741F977FD07", 16)
                .toByteArray();
        context.sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED")
                .putExtra("pdus", new Object[]{pdu}).putExtra("format", "3gpp"));
        // Runs the main looper so the broadcast is delivered before the screen starts.
        idle();

        Afterlogin page = start(Afterlogin.class, new Intent());
        assertEquals("How are you?", pref.getString("code_value", null));
        assertNull(page.findViewById(R.id.verify_button));
        ArrayList<View> shown = new ArrayList<View>();
        page.getWindow().getDecorView().findViewsWithText(shown, "verified", View.FIND_VIEWS_WITH_TEXT);
        // findViewsWithText matches case-insensitive containment, so only one view may contain the
        // word.
        assertEquals(1, shown.size());
    }
}
