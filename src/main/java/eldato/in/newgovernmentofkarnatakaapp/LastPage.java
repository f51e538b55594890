/*
 * Shows the form-1 values that Page1 passes as extras. On Save it hands them to ReviewPage.submit
 * in that method's 31-slot order. The form carries no position, so Thankspage shows none.
 */
package eldato.in.newgovernmentofkarnatakaapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;

/**
 * Review of form 1 (Page1): land in acres and guntas.
 */
public class LastPage extends ReviewPage {
	String str_dis, str_taluk, str_town, str_ward, str_survey, str_mobile;
	String str_Tarea, str_TTarea, str_sqm, str_sqmT, str_sms;

	/**
	 * super.onCreate must come first: it loads pref1 and the applicant name that the Save array
	 * puts in slot 0.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_last_page);
		Intent i = getIntent();
		// "dis1" carries the same name as "dis".
		str_dis = i.getStringExtra("dis");
		str_taluk = i.getStringExtra("taluk1");
		str_town = i.getStringExtra("town1");
		str_ward = i.getStringExtra("ward1");
		str_survey = i.getStringExtra("srno");
		str_mobile = i.getStringExtra("mobile");
		str_Tarea = i.getStringExtra("Tarea1");
		str_TTarea = i.getStringExtra("TTarea1");
		str_sqm = i.getStringExtra("Ssqmarea");
		str_sqmT = i.getStringExtra("SsqmTarea");
		str_sms = i.getStringExtra("smsnum");

		show(R.id.mobile1, str_mobile);
		// The place reads district/taluk/town/ward; an absent extra prints as "null".
		show(R.id.tvLast, str_dis + "/" + str_taluk + "/" + str_town + "/" + str_ward);
		show(R.id.Survey_No1, str_survey);
		show(R.id.allarea, str_Tarea + "/" + str_TTarea);
		// Total square metres come first, then the transaction's, as the form-1 test expects, so
		// "SsqmTarea" carries the total.
		show(R.id.areasqm, str_sqmT + "/" + str_sqm);
		show(R.id.textView6, str_sms);

		findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The survey number goes in slot 12, and slots 15 and 16 stay null, so Thankspage
				// gets no position and leaves its lat/long line unset.
				submit(new String[] { name, str_mobile, str_dis, null, str_taluk, null, str_town, str_ward,
						null, null, null, null, str_survey, null, null, null,
						null, null, null, str_TTarea, str_sqm, null, null, str_Tarea,
						str_sqmT, null, null, null, null, null, null });
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.last_page, menu);
		return true;
	}
}
