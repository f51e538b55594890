package eldato.in.newgovernmentofkarnatakaapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.Spinner;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.SurveyServer;

/** Drives the screens as a person does: types, picks, taps, and follows to the next screen. */
class Screen {
    static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Starts the screen that intent names, as the system would. */
    static Activity open(Intent intent) throws ClassNotFoundException {
        return start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    static void type(Activity a, int id, String text) {
        TextView view = (TextView) a.findViewById(id);
        view.requestFocus();
        view.setText(text);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void pick(Activity a, int id, int position) {
        ((Spinner) a.findViewById(id)).setSelection(position);
        idle();
    }

    static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    /** Starts the stand-in survey server with its records in folder and points the app at it. */
    static HttpServer surveyServer(Path folder) throws IOException {
        HttpServer server = SurveyServer.start(0, folder);
        RuntimeEnvironment.getApplication().getSharedPreferences("com.example.newgovernmentofkarnatakaapp",
                Context.MODE_PRIVATE).edit().putString("applicant_name", "Ravi Kumar")
                .putString("server", "http://127.0.0.1:" + server.getAddress().getPort()).commit();
        return server;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets background work run and hand its results to the screens until done holds, for 10 s at most. */
    static boolean until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000; i++) {
            idle();
            if (done.getAsBoolean())
                return true;
            Thread.sleep(10);
        }
        return false;
    }

    /** Waits for the screen to start the next one and returns that intent. */
    static Intent next(final Activity a) throws InterruptedException {
        final Intent[] started = new Intent[1];
        until(() -> (started[0] = shadowOf(a).getNextStartedActivity()) != null);
        return started[0];
    }

    /** Waits for an alert other than "Please wait" and returns its message. */
    static String alert() throws InterruptedException {
        until(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }
}
