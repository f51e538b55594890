package eldato.in.newgovernmentofkarnatakaapp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Last screen of a submission: the acknowledgement number the server gave ("serial") and, for
 * the forms that have one, the position sent ("strlat1", "strlng1").
 */
public class Thankspage extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_thankspage);
		Intent i = getIntent();
		((TextView) findViewById(R.id.ack_id)).setText(i.getStringExtra("serial"));
		if (i.getStringExtra("strlat1") != null)
			((TextView) findViewById(R.id.lat_long)).setText(i.getStringExtra("strlat1") + "/"
					+ i.getStringExtra("strlng1"));
	}
}
