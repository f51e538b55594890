package eldato.in.newgovernmentofkarnatakaapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.io.StringReader;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * What the review screens of forms 1, 2 and 4 (LastPage, LastPage1, LastPage3) share with
 * LastPage2: the theme, the up button, the about item, and Save, which submits the record to the
 * survey server and opens Thankspage with the serial number it answers.
 */
public abstract class ReviewPage extends Activity {
	SharedPreferences pref1;
	String name;
	public ProgressDialog progress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			setTheme(R.style.custommized);
			getActionBar().setDisplayHomeAsUpEnabled(true);
		}
		pref1 = getSharedPreferences("com.example.newgovernmentofkarnatakaapp", Context.MODE_PRIVATE);
		name = pref1.getString("applicant_name", "null");
	}

	/**
	 * Save: checks the network as LastPage2 does, then submits the values, given in the 31 slots of
	 * LastPage2's SurveySubmit order, null going as NULL, spaces as "_" and other characters
	 * encoded for the path. Slots 16 and 17 hold the position that Thankspage shows.
	 */
	void submit(final String[] fields) {
		if (!LastPage2.isConnected(this)) {
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
			alertDialogBuilder.setTitle("Message");
			alertDialogBuilder.setMessage("Unable to connect from network.Please check your network connection?");
			alertDialogBuilder.setPositiveButton("Yes", null);
			alertDialogBuilder.show();
			return;
		}
		StringBuilder url = new StringBuilder(pref1.getString("server", "http://203.0.113.10")
				+ "/RESTsurveysubmit/SurveySubmit/");
		for (int n = 0; n < fields.length; n++) {
			url.append(n == 0 ? "" : ",").append(fields[n] == null ? "NULL" : Uri.encode(fields[n].trim().replace(" ", "_")));
		}
		new Async(fields[15], fields[16]).execute(url.toString());
	}

	class Async extends AsyncTask<String, Void, String> {
		String latitude, longitude;

		Async(String latitude, String longitude) {
			this.latitude = latitude;
			this.longitude = longitude;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progress = new ProgressDialog(ReviewPage.this);
			progress.setCanceledOnTouchOutside(false);
			progress.setMessage("Please wait");
			progress.show();
		}

		// The serial number is the last text of the XML the server answers.
		@Override
		protected String doInBackground(String... params) {
			String serialNumber = null;
			try {
				HttpResponse response = new DefaultHttpClient().execute(new HttpPost(params[0]));
				XmlPullParser xpp = XmlPullParserFactory.newInstance().newPullParser();
				xpp.setInput(new StringReader(EntityUtils.toString(response.getEntity())));
				for (int eventType = xpp.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = xpp.next()) {
					if (eventType == XmlPullParser.TEXT)
						serialNumber = xpp.getText();
				}
			} catch (IOException e) {
				e.printStackTrace();
			} catch (XmlPullParserException e) {
				e.printStackTrace();
			}
			return serialNumber;
		}

		@Override
		protected void onPostExecute(String serialNumber) {
			super.onPostExecute(serialNumber);
			progress.cancel();
			if (serialNumber == null) {
				Toast.makeText(getApplication(), "Unable to submit. Please try again.", Toast.LENGTH_LONG).show();
				return;
			}
			Intent i = new Intent(getApplicationContext(), Thankspage.class);
			i.putExtra("serial", serialNumber);
			i.putExtra("strlat1", latitude);
			i.putExtra("strlng1", longitude);
			startActivity(i);
			finish();
		}
	}

	void show(int id, String text) {
		((TextView) findViewById(id)).setText(text);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		case R.id.dot:
			break;
		case R.id.about:
			startActivity(new Intent(this, Page5.class));
			break;
		default:
			return super.onOptionsItemSelected(item);
		}
		return true;
	}
}
