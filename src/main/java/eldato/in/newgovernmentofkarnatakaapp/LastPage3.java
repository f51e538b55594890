/*
 * Shows what Page4 passes as extras: place names with their codes, property and survey numbers,
 * site size, area in square feet, square metres and acres with guntas, and the GPS position. Save
 * submits these through ReviewPage.submit. Slots 15 and 16 carry latitude and longitude, so Async
 * also hands that position to Thankspage once the server answers.
 */
package eldato.in.newgovernmentofkarnatakaapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;

/**
 * Review of form 4 (Page4): a rural property with its GPS position.
 */
public class LastPage3 extends ReviewPage {
	String str_dis, str_taluk, str_gp, str_village, dis_codeStr, ta_codestr, gp_codestr, vil_codestr;
	String str_property, str_survey, str_length, str_width, str_mobile, str_latitude, str_longitude;
	String str_Tarea, str_TTarea, str_sqm, str_sqmT, str_acre, str_gunta, str_acreT, str_guntaT;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_last_page3);
		Intent i = getIntent();
		str_dis = i.getStringExtra("dis4");
		str_taluk = i.getStringExtra("taluk4");
		str_gp = i.getStringExtra("gp4");
		str_village = i.getStringExtra("village4");
		dis_codeStr = i.getStringExtra("dis3_code");
		ta_codestr = i.getStringExtra("taluk3_code");
		gp_codestr = i.getStringExtra("gp3_code");
		vil_codestr = i.getStringExtra("village3_code");
		str_property = i.getStringExtra("prno");
		str_survey = i.getStringExtra("survey4");
		str_length = i.getStringExtra("length12");
		str_width = i.getStringExtra("width12");
		str_mobile = i.getStringExtra("mobile");
		// "loc" holds the same position as text, and only when there was a fix.
		str_latitude = i.getStringExtra("l1");
		str_longitude = i.getStringExtra("l2");
		str_Tarea = i.getStringExtra("Tarea4");
		str_TTarea = i.getStringExtra("TTarea4");
		str_sqm = i.getStringExtra("Ssqmarea");
		str_sqmT = i.getStringExtra("SsqmTarea");
		str_acre = i.getStringExtra("acre4");
		str_gunta = i.getStringExtra("gunta4");
		str_acreT = i.getStringExtra("acreT4");
		str_guntaT = i.getStringExtra("guntaT4");

		show(R.id.mobile4, str_mobile);
		show(R.id.tvlast4, str_dis + "/" + str_taluk + "/" + str_gp + "/" + str_village);
		// The codes appear in the same order as the names on the line above, joined by "/".
		show(R.id.textView11, dis_codeStr + "/" + ta_codestr + "/" + gp_codestr + "/" + vil_codestr);
		show(R.id.propertyid4, str_property);
		show(R.id.surveyid4, str_survey);
		show(R.id.lw2, str_length + "/" + str_width);
		show(R.id.allarea4, str_Tarea + "/" + str_TTarea);
		show(R.id.areasqm, str_sqmT + "/" + str_sqm);
		// No space comes before "acres": with values 2, 20, 1 and 0 this reads "2acres 20 guntas /
		// 1acres 0 guntas".
		show(R.id.textView17, str_acre + "acres " + str_gunta + " guntas / " + str_acreT + "acres "
				+ str_guntaT + " guntas");
		// Without a fix both extras are null, and the line reads "null/null".
		show(R.id.location3, str_latitude + "/" + str_longitude);

		findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The acre and gunta values are shown but not sent. The town and ward slots stay
				// null, and the property number goes in slot 14.
				submit(new String[] { name, str_mobile, str_dis, dis_codeStr, str_taluk, ta_codestr, null, null,
						str_village, vil_codestr, str_gp, gp_codestr, str_survey, null, str_property, str_latitude,
						str_longitude, str_length, str_width, str_TTarea, str_sqm, null, null, str_Tarea,
						str_sqmT, null, null, null, null, null, null });
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.last_page3, menu);
		return true;
	}
}
