package eldato.in.newgovernmentofkarnatakaapp;

import android.app.Activity;
import android.os.Bundle;

/**
 * About screen, opened from every screen's menu.
 */
public class Page5 extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_page5);
	}
}
