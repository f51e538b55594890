/*
 * Shows the form-2 values that Page2 passes as extras, with the mobile read from pref1, and on
 * Save submits them through ReviewPage.submit. Like form 1, it sends no position.
 */
package eldato.in.newgovernmentofkarnatakaapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;

/**
 * Review of form 2 (Page2): a site in square feet. Page2 passes no mobile number, so the one saved
 * at registration is shown, as Page1 does.
 */
public class LastPage1 extends ReviewPage {
	String str_dis, str_taluk, str_town, str_ward, str_length, str_width, str_mobile;
	String str_Tarea, str_TTarea, str_sqm, str_sqmT, str_sms;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_last_page1);
		Intent i = getIntent();
		str_dis = i.getStringExtra("dis2");
		str_taluk = i.getStringExtra("taluk2");
		str_town = i.getStringExtra("town2");
		str_ward = i.getStringExtra("ward2");
		str_length = i.getStringExtra("length12");
		str_width = i.getStringExtra("width12");
		// pref1 is set only in ReviewPage.onCreate, so this read must follow super.onCreate; it
		// gives null when registration stored no number.
		str_mobile = pref1.getString("key_value1", null);
		str_Tarea = i.getStringExtra("Tarea2");
		str_TTarea = i.getStringExtra("TTarea2");
		str_sqm = i.getStringExtra("Ssqmarea");
		str_sqmT = i.getStringExtra("SsqmTarea");
		str_sms = i.getStringExtra("smsnum");

		show(R.id.mobile2, str_mobile);
		// Unlike form 1's single place line, the ward gets its own line below.
		show(R.id.tvlast2, str_dis + "/" + str_taluk + "/" + str_town);
		show(R.id.ward2, str_ward);
		// The site dimensions read length/width, e.g. "60/40" in the form-2 test.
		show(R.id.lw2, str_length + "/" + str_width);
		show(R.id.allarea, str_Tarea + "/" + str_TTarea);
		show(R.id.areasqm, str_sqmT + "/" + str_sqm);
		show(R.id.textView6, str_sms);

		findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Length and width go in slots 17 and 18; survey slot 12 stays null because this
				// form has no survey number.
				submit(new String[] { name, str_mobile, str_dis, null, str_taluk, null, str_town, str_ward,
						null, null, null, null, null, null, null, null,
						null, str_length, str_width, str_TTarea, str_sqm, null, null, str_Tarea,
						str_sqmT, null, null, null, null, null, null });
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.last_page1, menu);
		return true;
	}
}
