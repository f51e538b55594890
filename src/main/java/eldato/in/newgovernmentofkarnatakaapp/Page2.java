/*
 * Gathers property details for one entry: the user picks a district, which loads that district's
 * taluks from an asset properties file into a second spinner, and then types town, ward,
 * dimensions and total and transaction areas. Four text watchers keep square feet and square
 * metres in step for each area and show the square-feet value as whole acres plus guntas. The
 * district listener stores the chosen name in Sdistrict2, which the save button reads later. On
 * save, the transaction area must not exceed the total area and every field must be filled before
 * all values are sent as extras to LastPage1.
 */
package eldato.in.newgovernmentofkarnatakaapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Properties;
import java.util.Set;

public class Page2 extends Activity {
	ArrayAdapter<String> district_ad;
	/**
	 * Each name's index equals the spinner position, and that position selects the taluk asset
	 * file; index 0 is a placeholder that loads nothing.
	 */
	String [] district={
			"Select","BAGALKOTE","BANGALORE","BANGALORE RURAL","BELGAUM","BELLARY","BIDAR","BIJAPUR","CHAMARAJA NAGARA","CHIKMAGALUR","CHITRADURGA",
			"DAKSHINA KANNADA","DAVANAGERE","DHARWAR","GADAG","GULBARGA","HASSAN","HAVERI","KODAGU","KOLAR","KOPPAL","MANDYA",
			"MYSORE","RAICHUR","SHIMOGA","TUMKUR","UDUPI","UTTARA KANNADA","CHIKKABALLAPURA","RAMANAGARA","Yadgir"
	};
	EditText Survey2;
	EditText TTareainp2,TTareasq2,Tareainp2,Tareasq2;
	EditText town_sp;
	EditText length,width;
	EditText sqftt,sqftTrans,sqm,sqmTrans,wardno;
	Spinner district_sp,taluk_sp;
	ArrayAdapter<String> taluk_ad,village_ad,town_ad;
	int dis;
	TextView acre,gunta,acreT,guntaT,sms_num;
	/**
	 * Filled from the views when save is clicked, except Sdistrict2, which only the district
	 * listener sets.
	 */
	String Stransaction2,Sdistrict2,Stown2,Svillage2,Staluk2,Swidth2,Slength2,STTareasq2,STareainp2,STTareainp2,SsqmAT1;
	String SsqmTA1,Swardno,ta,tr,Ssms;
	SharedPreferences pref1;
	ArrayList<String> taluks = new ArrayList<String>();
	ArrayList<String> town = new ArrayList<String>();
	String[] nul = new String[0];
	private Button saveBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_page2);
		pref1 = getSharedPreferences("com.example.newgovernmentofkarnatakaapp", MODE_PRIVATE);
		// Show the Up button in the action bar.
		getActionBar().setDisplayHomeAsUpEnabled(true);
		saveBtn = (Button) findViewById(R.id.save);
		
		 TextView view = (TextView)findViewById(R.id.mobileno2);
		 acre = (TextView) findViewById(R.id.acreT2);
		 gunta = (TextView) findViewById(R.id.guntaT2);
		 sqftt = (EditText) findViewById(R.id.TA2);
		 acreT = (TextView) findViewById(R.id.atrans);
		 sms_num = (TextView)findViewById(R.id.smsrcv);
		Log.i("log1", "hfjj");
		 sqftTrans = (EditText) findViewById(R.id.AT2);
		 guntaT = (TextView) findViewById(R.id.gtrans);
		
		Log.i("log2", "hfjj");
		 wardno = (EditText)findViewById(R.id.wardno);
		 length =(EditText)findViewById(R.id.length2);
		 width =(EditText)findViewById(R.id.width2);
		sqm = (EditText) findViewById(R.id.sqm);
		sqmTrans = (EditText) findViewById(R.id.sqmTrans);
		Log.i("log3", "hfjj");

		sqm.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {

				// The focus check stops the two watchers from feeding each other: setting sqftt
				// here fires its watcher, but sqftt lacks focus, so it does not write back to sqm.
				if (sqm.hasFocus()) {
					
					
					// Prefixing "0" turns an empty field into "0" and therefore 0.0, while "12.5"
					// becomes "012.5", which parses to the same value.
					String squaremeter = "0"+sqm.getText().toString();
					Double squareM = Double.valueOf(squaremeter);
					// 10.7642 square feet per square metre, so 100 sq m gives 1076.42 sq ft.
					Double squareFeetF = squareM*10.7642;
					
					
					sqftt.setText(squareFeetF+"");
				}
			}
		});
        
		sqftt.addTextChangedListener(new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Parsed outside the focus check because the acre and gunta labels must also
				// refresh when the sqm watcher writes this field.
				String squareFeet = "0"+sqftt.getText().toString();
				Double squareFeetF = Double.parseDouble(squareFeet);
				if (sqftt.hasFocus()) {

					Double squaremeter = squareFeetF/10.7642;
					
					
					sqm.setText(squaremeter+"");
				}
				
				 // 43560 square feet make an acre, and the int cast truncates the result, so 65340
				 // sq ft gives 1.5 and then 1.
				 int acers = (int) Double.parseDouble((squareFeetF / 43560)+ "");
				 
				 Double acersG = Double.parseDouble((squareFeetF / 43560)+ "");
				
				 String acersST = (acers)+"";
				
				 Toast.makeText(getApplicationContext(), (acersST.contains(".")) + "", Toast.LENGTH_LONG).show();
				 String[] str = acersST.split(".");
				 Toast.makeText(getApplicationContext(), (str.length) + "", Toast.LENGTH_LONG).show();
				 acre.setText((acers) + " ");
				 // The fractional acre times 40 gives guntas: 1.5 minus 1 is 0.5, and 0.5 times 40
				 // is 20.0.
				 Double guntaD = (acersG - acers);
				 Double guntaTxt = (guntaD*40);
				 gunta.setText(guntaTxt+"");
			}
			
		});
sqftTrans.addTextChangedListener(new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Same conversion as the total-area watcher, but it feeds sqmTrans and the acreT
				// and guntaT labels.
				String squareFeet = "0"+sqftTrans.getText().toString();
				Double squareFeetF = Double.parseDouble(squareFeet);
				
				if (sqftTrans.hasFocus()) {

					Double squaremeter = squareFeetF/10.7642;
					
					
					sqmTrans.setText(squaremeter+"");
				}
				
				 int acers = (int) Double.parseDouble((squareFeetF / 43560)+ "");
					
				 Double acersG = Double.parseDouble((squareFeetF / 43560)+ "");
				 
				 String acersST = (acers)+"";
				
				 Toast.makeText(getApplicationContext(), (acersST.contains(".")) + "", Toast.LENGTH_LONG).show();
				 String[] str = acersST.split(".");
				 Toast.makeText(getApplicationContext(), (str.length) + "", Toast.LENGTH_LONG).show();
				 acreT.setText((acers) + " ");
				 Double guntaD = (acersG - acers);
				 Double guntaTxt = (guntaD*40);
				 guntaT.setText(guntaTxt+"");
			}
			
		});
sqmTrans.addTextChangedListener(new TextWatcher() {
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before,
			int count) {
		
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}
	
	@Override
	public void afterTextChanged(Editable s) {

		// Same focus guard as the sqm watcher, so writing sqftTrans does not bounce back into this
		// field.
		if (sqmTrans.hasFocus()) {
					
					
					String squaremeter = "0"+sqmTrans.getText().toString();
					Double squareM = Double.valueOf(squaremeter);
					Double squareFeetF = squareM*10.7642;
					
					
					sqftTrans.setText(squareFeetF+"");
				}
	}
});
		saveBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ta = sqftt.getText().toString();
	            tr =  sqftTrans.getText().toString();
	            // An empty field counts as 0 so the comparison below can still run when an area is
	            // blank.
	            Float ta1 = ta.length() == 0 ? 0f : Float.parseFloat(ta);
	            Float tr1 = tr.length() == 0 ? 0f : Float.parseFloat(tr);
				// The selection is null while the taluk spinner has no adapter or an empty list,
				// as before any district is chosen.
				Staluk2 = taluk_sp.getSelectedItem() == null ? "" : taluk_sp.getSelectedItem().toString();
				Stown2 = town_sp.getText().toString();
				Slength2=length.getText().toString();
				Swidth2=width.getText().toString();
				Swardno = wardno.getText().toString();
				SsqmAT1 = sqm.getText().toString();
				Ssms = sms_num.getText().toString();
				Log.i("squaremeter", SsqmAT1);
				SsqmTA1 = sqmTrans.getText().toString();
				Log.i("squaremeterT", SsqmTA1);
				// A larger transaction area only shows the dialog and stops the save.
				if ( ta1 < tr1) {

					
					AlertDialog.Builder alert = new AlertDialog.Builder(Page2.this);

					alert.setMessage("transaction area is greater than total area ");
					

					alert.show();

				} else{

				 // Sdistrict2 stays null until a district other than Select has been picked.
				 int districtLength=Sdistrict2 == null ? 0 : Sdistrict2.length();
				 int townLength=Stown2.length();
				 int talukLength=Staluk2.length();
				 int wardLength=Swardno.length();
				 int totalAreaLength=ta.length();
				 int transactionAreaLength=tr.length();
				 int lengthLength=Slength2.length();
				 int widthLength=Swidth2.length();
				 int smsLength=sms_num.length();
				 // One empty field is enough to block navigation.
				 if(districtLength==0||townLength==0||talukLength==0||wardLength==0||totalAreaLength==0||transactionAreaLength==0||lengthLength==0||widthLength==0||smsLength==0)
				 {
					 Toast.makeText(getApplicationContext(),"Enter all fields ", Toast.LENGTH_LONG).show(); 
				 }

				 else {
					 Intent ap = new Intent(getApplicationContext(),
								LastPage1.class);
					
						ap.putExtra("dis2", Sdistrict2);

						ap.putExtra("town2", Stown2);

						ap.putExtra("taluk2",Staluk2);

						ap.putExtra("Tarea2",ta);

						Log.i("log1", ta);
						ap.putExtra("TTarea2",tr);
						
						ap.putExtra("length12", Slength2);
						ap.putExtra("width12", Swidth2);

						// The transaction area in square metres goes under "Ssqmarea", and the
						// total area goes under "SsqmTarea".
						ap.putExtra("Ssqmarea", SsqmTA1);
						ap.putExtra("SsqmTarea", SsqmAT1);
						ap.putExtra("smsnum", Ssms);
						ap.putExtra("ward2", Swardno);
						startActivity(ap);

				 } }
			
			}

		});

		// These are assigned after the save listener, which is fine because no click can arrive
		// before onCreate returns.
		district_sp = (Spinner) findViewById(R.id.spinner1);
		Log.i("log4", "hffjj");
		town_sp = (EditText) findViewById(R.id.spinner2);
		Log.i("log5", "hfjjdf");
		taluk_sp = (Spinner)findViewById(R.id.spinner3);
		Log.i("log6", "hfjdj");
		district_ad = new ArrayAdapter<String>(getApplicationContext(),
				R.layout.spinner_item, district);
		district_sp.setAdapter(district_ad);
		district_ad.setDropDownViewResource(R.layout.spinner_item);

		district_sp
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent, View view,
							int position, long id) {
						
							
							// Position 0 is the placeholder, so the taluk list and Sdistrict2 stay
							// unchanged.
							if (position==0)
							{
								
							}
							else{
							Properties pro = new Properties();
							 Sdistrict2 = district_sp.getSelectedItem().toString();
							Log.i("page2", Sdistrict2);
							// Cleared first so taluks from the previous district do not stay in
							// the list.
							taluks.clear();
							try {

								int i = 0;
								Resources res = getApplicationContext()
										.getResources();
								AssetManager assetManager = res.getAssets();
								// taluks of the selected district are read from assets R_T<position>.properties
								InputStream fin = assetManager.open("R_T"+position+".properties");
								Log.i("log1", "fggg");
								if (fin == null) {
									Log.i("Lag", "logiosjioj");
								}
								pro.load(fin);
								fin.close();
								Set<Object> keys = pro.keySet();
								// The loop runs once per key but reads tod0, tod1 and so on by
								// index, so the spinner order follows the numbered keys and not
								// the key set's order.
								for (Object k : keys) {
									Log.i("kkn", pro.getProperty("tod" + i));
									String key = (String) k;

									taluks.add(i, pro.getProperty("tod" + i));
									Toast.makeText(getApplicationContext(),
											"" + taluks.get(i),
											Toast.LENGTH_SHORT).show();
									Log.i("content", taluks.get(i));
									i++;
								}
							} catch (FileNotFoundException e) {

								// On a missing or unreadable file the error is only shown, and the
								// spinner below is rebuilt with whatever was loaded, which may be
								// an empty list.
								Toast.makeText(getApplicationContext(), "" + e,
										Toast.LENGTH_SHORT).show();

								e.printStackTrace();
							} catch (IOException e) {

								e.printStackTrace();
								Toast.makeText(getApplicationContext(), "" + e,
										Toast.LENGTH_SHORT).show();
							}

							// A new adapter is built on every selection so the spinner shows the
							// refreshed list.
							taluk_ad = new ArrayAdapter<String>(
									getApplicationContext(),
									R.layout.spinner_item, taluks);
							taluk_sp.setAdapter(taluk_ad);
							
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					}
				});

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.page2, menu);
		return true;
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		
		// Home closes this screen, about opens Page5, dot is consumed without doing anything, and
		// other items go to the default handling.
		switch (item.getItemId()){
		case android.R.id.home:
			  finish();
			  break ;
			case R.id.about:
			{ 
			  Intent intent = new Intent (this, Page5.class);
				startActivity(intent);
			} 
			break;
		
			case R.id.dot:
			
				break;
			
			default:
			return super.onOptionsItemSelected(item);

			}
		
		return true;
	}
	
	
	 @Override
	 public void onBackPressed() 
	   {
	      // Back sends the whole task to the background and also finishes this activity, instead
	      // of returning to the previous screen.
	      moveTaskToBack(true);
	      finish(); 
	   }

}
