/*
 * Robolectric tests of form 3: Page3 with a GPS fix set through fix, its LastPage2 review, photos
 * taken through a test media-store provider, and a submission to the server from surveyServer.
 * Each test starts from the Page3 that fill leaves. The tests check each refusal in turn: no fix,
 * a 0,0 fix, missing photos, no network, no server, an over-large transaction and an empty field.
 * They also check a full submission whose fields and pictures land in the temporary folder.
 */
package eldato.in.newgovernmentofkarnatakaapp;

import static eldato.in.newgovernmentofkarnatakaapp.Screen.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Form3Test {
    Context context = RuntimeEnvironment.getApplication();
    LocationManager location = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    Page3 page;
    /**
     * The survey server's files, submissions.txt and the uploaded photos, are read from this
     * folder.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** Puts the device at a position, as its GPS would. */
    static void fix(LocationManager location, double latitude, double longitude) {
        // The provider is enabled first: while it is off, AppLocationService.getLocation returns
        // null without asking for updates.
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        // The fix becomes the provider's last known location, which getLocation returns.
        shadowOf(location).simulateLocation(fix);
    }

    @Before
    public void fill() {
        // mob_num is the extra MainActivity sets from the registered number; the review shows it
        // as the mobile.
        page = start(Page3.class, new Intent().putExtra("mob_num", "9876543210"));
        // These picks give MYSORE, MYSORE, ILAVALA and HOOTAGALLI on the review, with the place
        // codes checked below.
        pick(page, R.id.spinner1, 22);
        pick(page, R.id.spinner2, 4);
        pick(page, R.id.spinner4, 2);
        pick(page, R.id.autotext3, 1);
        // The space checks that it reaches the review as "_".
        type(page, R.id.Survey3, "12 A");
        type(page, R.id.editText5, "2");
        type(page, R.id.editText6, "20");
        type(page, R.id.atrans, "1");
    }

    @Test
    public void convertsAcresAndGuntasAndReviewsWithThePlaceCodesAndPosition() throws Exception {
        fix(location, 12.31, 76.65);
        // 2×43560 + 20×1089 = 108900 sq ft and 8094 + 20×101.175 = 10117.5 m²; the transaction's
        // single acre is 43560 sq ft and 4047 m².
        assertEquals("108900.0", text(page, R.id.editText11));
        assertEquals("10117.5", text(page, R.id.sqm3));
        assertEquals("43560.0", text(page, R.id.editText8));
        assertEquals("4047.0", text(page, R.id.sqmTrans3));

        tap(page, R.id.save);
        Intent sent = next(page);
        // Each code extends the one above it.
        assertEquals("1522", sent.getStringExtra("dis3_code"));
        assertEquals("152204", sent.getStringExtra("taluk3_code"));
        assertEquals("15220402", sent.getStringExtra("gp3_code"));
        assertEquals("1522040202", sent.getStringExtra("village3_code"));
        LastPage2 review = (LastPage2) open(sent);
        assertEquals("9876543210", text(review, R.id.mobile3));
        assertEquals("MYSORE/MYSORE/ILAVALA/ILAVALA/HOOTAGALLI", text(review, R.id.tvlast3));
        assertEquals("12_A", text(review, R.id.surveyp3));
        assertEquals("108900.0/43560.0", text(review, R.id.allarea3));
        // Here the transaction's square metres come before the total, the reverse of form 1's
        // review.
        assertEquals("4047.0/10117.5", text(review, R.id.areasqm));
        assertEquals("12.31/76.65", text(review, R.id.location3));
    }

    /**
     * Stands in for the device's media store, which the camera intent asks to scan its file target:
     * it answers with the file itself, where the camera then writes. A picture picked from it is
     * the file in its path, but it tells no file path.
     */
    public static class MediaStoreStandIn extends ContentProvider {
        public boolean onCreate() { return true; }
        public Bundle call(String method, String path, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
            return out;
        }
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            // The cursor has one row with every asked column null, so a file path read from it is
            // null.
            MatrixCursor picture = new MatrixCursor(p);
            picture.addRow(new Object[p.length]);
            return picture;
        }
        public ParcelFileDescriptor openFile(Uri u, String mode) throws FileNotFoundException {
            // The picture's bytes are read from the file named by the Uri's path.
            return ParcelFileDescriptor.open(new File(u.getPath()), ParcelFileDescriptor.MODE_READ_ONLY);
        }
        public String getType(Uri u) { return null; }
        public Uri insert(Uri u, ContentValues v) { return null; }
        public int delete(Uri u, String s, String[] a) { return 0; }
        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    /** Taps the picture, takes a photo of one colour with the camera the review asks for, and returns. */
    static void photograph(LastPage2 review, int picture, int colour) throws Exception {
        // Item 0 of the chooser dialog takes the camera; the gallery test picks item 1.
        tap(review, picture);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent camera = shadowOf(review).getNextStartedActivity();
        // A single-colour 64×48 JPEG is written to the file that the camera intent's EXTRA_OUTPUT
        // names.
        Bitmap photo = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        photo.eraseColor(colour);
        Uri target = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (FileOutputStream out = new FileOutputStream(target.getPath())) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The result carries an empty Intent, because the picture is already in the file.
        shadowOf(review).receiveResult(camera, Activity.RESULT_OK, new Intent());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void submitsWithTwoPhotosUploadsThemAndThanks() throws Exception {
        // The server is started before any save, so the review's upload has somewhere to go, and
        // stopped at the end.
        HttpServer server = surveyServer(folder.getRoot().toPath());
        // The provider is registered under the media store's authority, so the review's camera and
        // gallery requests reach MediaStoreStandIn.
        Robolectric.buildContentProvider(MediaStoreStandIn.class).create(MediaStore.AUTHORITY);
        fix(location, 12.31, 76.65);
        // A "#" is added to see it survive into the stored fields, while the space still becomes
        // "_".
        type(page, R.id.Survey3, "12 A#1");
        tap(page, R.id.save);
        LastPage2 review = (LastPage2) open(next(page));
        Environment.getExternalStorageDirectory().mkdirs();
        photograph(review, R.id.imageView1, Color.RED);
        photograph(review, R.id.imageView2, Color.BLUE);

        tap(review, R.id.save);
        Thankspage thanks = (Thankspage) open(next(review));
        // The server answered serial 1, and the position reached Thankspage through slots 15 and
        // 16.
        assertEquals("1", text(thanks, R.id.ack_id));
        assertEquals("12.31/76.65", text(thanks, R.id.lat_long));
        // One line of the 31 fields in submit's slot order, with NULL for nulls: names with their
        // codes, survey number, position in 15 and 16, transaction sq ft and m² in 19 and 20,
        // totals in 23 and 24.
        assertEquals(Arrays.asList("Ravi_Kumar,9876543210,MYSORE,1522,MYSORE,152204,NULL,NULL,HOOTAGALLI,1522040202,"
                + "ILAVALA,15220402,12_A#1,1,NULL,12.31,76.65,NULL,NULL,43560.0,4047.0,NULL,NULL,108900.0,10117.5,"
                + "1,1,NULL,NULL,NULL,NULL"), Files.readAllLines(folder.getRoot().toPath().resolve("submissions.txt")));
        // Both pictures must reach the folder with some content; until keeps checking instead of
        // testing once.
        File first = new File(folder.getRoot(), "1_1"), second = new File(folder.getRoot(), "1_2");
        assertTrue(until(() -> first.length() > 0 && second.length() > 0));
        // JPEG compression shifts colours slightly, hence bounds instead of exact values; a blue
        // pixel shows the second file holds the second photo.
        int pixel = BitmapFactory.decodeFile(second.getPath()).getPixel(5, 5);
        assertTrue(Color.blue(pixel) > 200 && Color.red(pixel) < 50);
        server.stop(0);
    }

    @Test
    public void reviewRefusesWithoutAFixPhotosNetworkOrServer() throws Exception {
        // Page3 goes on only with a fix; the review's own check refuses one at 0,0.
        fix(location, 0, 0);
        tap(page, R.id.save);
        LastPage2 review = (LastPage2) open(next(page));
        tap(review, R.id.save);
        assertEquals("Enable GPS or Wait GPS is searching...", ShadowToast.getTextOfLatestToast());

        // With a real fix, Page3 is saved again and a new review opens; this time Save stops at
        // the missing photos.
        fix(location, 12.31, 76.65);
        tap(page, R.id.save);
        review = (LastPage2) open(next(page));
        tap(review, R.id.save);
        assertEquals("Please Click the image", ShadowToast.getTextOfLatestToast());

        // Pictures from the gallery that have no file path can't be sent.
        Robolectric.buildContentProvider(MediaStoreStandIn.class).create(MediaStore.AUTHORITY);
        // Item 1 picks from the gallery; the result's content Uri names an empty temporary file.
        for (int picture : new int[] {R.id.imageView1, R.id.imageView2}) {
            tap(review, picture);
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
            shadowOf(review).receiveResult(shadowOf(review).getNextStartedActivity(), Activity.RESULT_OK,
                    new Intent().setData(Uri.parse("content://" + MediaStore.AUTHORITY + folder.newFile().getPath())));
        }
        // The toasts are cleared so the next assertion can pass only on a toast from this save.
        ShadowToast.reset();
        tap(review, R.id.save);
        assertEquals("Please Click the image", ShadowToast.getTextOfLatestToast());

        // The pictures and paths are set directly, to get past the photo check and reach the
        // network check.
        review.bitmap1 = review.bitmap2 = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        review.path1 = review.path2 = folder.newFile().getPath();
        ConnectivityManager network = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo connected = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        tap(review, R.id.save);
        assertEquals("Unable to connect from network.Please check your network connection?", alert());
        assertNull(shadowOf(review).getNextStartedActivity());

        // The network is back, but a server started and stopped at once leaves nothing answering.
        // Async then gets no serial, and the failure toast appears after it finishes.
        shadowOf(network).setActiveNetworkInfo(connected);
        surveyServer(folder.getRoot().toPath()).stop(0);
        tap(review, R.id.save);
        assertTrue(until(() -> ShadowToast.showedToast("Unable to submit. Please try again.")));
        assertNull(shadowOf(review).getNextStartedActivity());
    }

    @Test
    public void withoutAFixAsksForLocationAndStays() throws Exception {
        // With GPS off there is no fix, so Page3 shows a location-settings alert instead of
        // opening the review.
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        tap(page, R.id.save);
        assertEquals("Enable Location Provider! Go to settings menu?", alert());
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void refusesATransactionAboveTheTotalAnEmptyFieldAndNoNetwork() throws Exception {
        fix(location, 12.31, 76.65);
        // 3 acres exceed the total of 2 acres 20 guntas. Page3's message differs from Page1's, so
        // only its start is compared.
        type(page, R.id.atrans, "3");
        tap(page, R.id.save);
        assertTrue(alert().startsWith("transaction area is greater than total area."));

        type(page, R.id.atrans, "1");
        // The toast is awaited with until, and Page3's progress dialog must be closed afterwards.
        type(page, R.id.Survey3, "");
        tap(page, R.id.save);
        assertTrue(until(() -> ShadowToast.showedToast("Enter all fields ")));
        assertFalse(page.progress.isShowing());

        // Another taluk leaves no village picked.
        type(page, R.id.Survey3, "12 A");
        pick(page, R.id.spinner2, 3);
        // Save then opens nothing; until first waits for the progress dialog to close.
        tap(page, R.id.save);
        assertTrue(until(() -> !page.progress.isShowing()));
        assertNull(shadowOf(page).getNextStartedActivity());

        ConnectivityManager network = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(network).setActiveNetworkInfo(null);
        tap(page, R.id.save);
        assertEquals("Unable to connect from network.Please check your network connection?", alert());
        assertNull(shadowOf(page).getNextStartedActivity());
    }
}
