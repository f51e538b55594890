/*
 * Collects a land record on one screen: district, taluk, hobli and village are picked from
 * cascading spinners, and the total and transaction areas are typed as acres and guntas and shown
 * again in square feet and square metres. Each spinner choice loads the next level's names and
 * codes from an asset properties file named after the chosen name. Names and codes are kept in
 * parallel lists, so one position gives both a name and its code. The save button checks for a
 * network and then runs Async, whose onPostExecute reads a GPS fix and validates the form. When
 * all fields are filled and the transaction area does not exceed the total, it starts LastPage2
 * with every value as an intent extra and finishes this activity. The listeners store the chosen
 * names, codes and coordinates in fields that Async reads later, so the spinners must be used
 * before saving.
 */
package eldato.in.newgovernmentofkarnatakaapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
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
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Properties;
import java.util.Set;

public class Page3 extends Activity {

	String restr_village_code, restr_gp_code, restr_taluk_code, restr_district_code;
	String restr_village, restr_gp, restr_taluk, restr_district;
	/**
	 * Survey number and the square-foot totals (ta3 for the total area, tr3 for the transaction
	 * area), read from the form when saving.
	 */
	String Surveyno3, tr3, ta3;
	/**
	 * Codes of the current choices, set by the spinner listeners from the parallel code lists and
	 * sent to LastPage2.
	 */
	String gp_codestr, vil_codestr, ta_codestr, dis_codeStr;
	EditText sms_num;
	EditText TTareasq3, Tareasq3;
	EditText Survey3, acre, gunta, acreT, guntaT;
	TextView tvAddress, sqftTrans, sqftt, sqm, sqmTrans;

	Button location, saveButton;
	double latitude, longitude;
	String lat, lng;
	String str_numsms;
	String Ssms, SsqmTA1, SsqmAT1;
	String Stransaction3, STareainp3, STTareainp3, STTareasq3;
	String Sdistrict3, Svillage3, Staluk3, Sgp3, Shobli3, Stown3;
	String acrS, acrST, gunS, gunST;

	/**
	 * Each code list starts with the placeholder "taluk". Loading inserts code i at index i, so
	 * the placeholder ends up after the last code and code i matches name i of the paired name
	 * list.
	 */
	ArrayList<String> taluk_code = new ArrayList<String>();// codes for taluks
	ArrayList<String> gp_code = new ArrayList<String>();// codes for hoblis
	ArrayList<String> vil_code = new ArrayList<String>();// codes for villages
	ArrayList<String> taluks = new ArrayList<String>();// raw data for taluks
	ArrayList<String> gp = new ArrayList<String>();
	ArrayList<String> town = new ArrayList<String>();
	ArrayList<String> Village = new ArrayList<String>();

	Spinner district_sp, taluk_sp, gp_sp, village_sp, town_sp;
	ArrayAdapter<String> taluk_ad, gp_ad, village_ad, town_ad,
			district_ad;

	/**
	 * Parallel to district: entry i is the code of district i. Index 0, the "Select" prompt, has
	 * an empty code that is never read, because the district listener skips position 0.
	 */
	String[] dis_code = { "", "1501", "1502", "1503", "1504", "1505", "1506",
			"1507", "1508", "1509", "1510", "1511", "1512", "1513", "1514",
			"1515", "1516", "1517", "1518", "1519", "1520", "1521", "1522",
			"1523", "1524", "1525", "1526", "1527", "1528", "1529", "1530" };
	/**
	 * The displayed names double as asset file prefixes: picking BAGALKOTE opens
	 * "BAGALKOTEd.properties".
	 */
	String[] district = { "Select", "BAGALKOTE", "BANGALORE", "BANGALORE RURAL",
			"BELGAUM", "BELLARY", "BIDAR", "BIJAPUR", "CHAMARAJA NAGARA",
			"CHIKMAGALUR", "CHITRADURGA", "DAKSHINA KANNADA", "DAVANAGERE",
			"DHARWAR", "GADAG", "GULBARGA", "HASSAN", "HAVERI", "KODAGU",
			"KOLAR", "KOPPAL", "MANDYA", "MYSORE", "RAICHUR", "SHIMOGA",
			"TUMKUR", "UDUPI", "UTTARA KANNADA", "CHIKKABALLAPURA",
			"RAMANAGARA", "YADGIR" };

	SharedPreferences pref1;
	/**
	 * Supplies the GPS fix that is read when saving.
	 */
	AppLocationService appLocationService;
	int itemCount, dis, selectionIndex;

	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// The theme is set before setContentView so the inflated views use it; both the theme and
		// the action bar's up arrow are applied only from API 14.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
		setTheme(R.style.custommized);
		}
		setContentView(R.layout.activity_page3);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			getActionBar().setDisplayHomeAsUpEnabled(true);
		}
		// Placeholders for the code lists; the spinner listeners clear them and re-add the
		// placeholder before each load.
		taluk_code.add("taluk");
		vil_code.add("taluk");
		gp_code.add("taluk");

		appLocationService = new AppLocationService(Page3.this);

		pref1 = getSharedPreferences("eldato.in.newgovernmentofkarnatakaapp",
				MODE_PRIVATE);
		String str_sp = pref1.getString("key_value1", null);

		TextView mobile = (TextView) findViewById(R.id.mobileno3);

		saveButton = (Button) findViewById(R.id.save);

		acre = (EditText) findViewById(R.id.editText5);
		gunta = (EditText) findViewById(R.id.editText6);
		sqftt = (TextView) findViewById(R.id.editText11);
		acreT = (EditText) findViewById(R.id.atrans);
		sqftTrans = (TextView) findViewById(R.id.editText8);
		guntaT = (EditText) findViewById(R.id.gtrans);
		Survey3 = (EditText) findViewById(R.id.Survey3);
		sqm = (TextView) findViewById(R.id.sqm3);
		sqmTrans = (TextView) findViewById(R.id.sqmTrans3);

		Intent intent = getIntent();
		// Mobile number passed by the previous screen; it is shown here and forwarded to LastPage2
		// as "mobile".
		str_numsms = intent.getStringExtra("mob_num");

		mobile.setText(str_numsms);

		// The acre and gunta watchers each recompute from both fields, so editing either one
		// refreshes the total area in square feet and square metres.
		acre.addTextChangedListener(new TextWatcher() {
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
				String acr = acre.getText().toString();
				String gunt = gunta.getText().toString();
				// Prefixing "0" lets an empty field parse as 0 and leaves a number such as "1.5"
				// unchanged in value as "01.5".
				String acr1 = ("0" + acre.getText().toString());
				Float ac = Float.parseFloat(acr1);
				String gunt1 = ("0" + gunta.getText().toString());
				Float gu = Float.parseFloat(gunt1);
				// Forty guntas count as one acre. For 2 acres and 10 guntas this gives 2*43560 +
				// 10*43560/40 = 87120 + 10890 = 97010.0 square feet, and 2*4047 + 10*4047/40 =
				// 9105.75 square metres.
				Double sqft = (double) ((ac * 43560) + (gu * 43560) / 40);
				Double sqmt = (double) ((ac * 4047) + (gu * 4047) / 40);
				sqftt.setText(sqft.toString());
				sqm.setText(sqmt.toString());
			}
		});

		// Same computation as the acre watcher, so the result does not depend on which field was
		// typed last.
		gunta.addTextChangedListener(new TextWatcher() {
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
				String acr = acre.getText().toString();
				String gunt = gunta.getText().toString();
				String acr1 = ("0" + acre.getText().toString());
				Float ac = Float.parseFloat(acr1);
				String gunt1 = ("0" + gunta.getText().toString());
				Float gu = Float.parseFloat(gunt1);
				Double sqft = (double) ((ac * 43560) + (gu * 43560) / 40);
				Double sqmt = (double) ((ac * 4047) + (gu * 4047) / 40);
				sqftt.setText(sqft.toString());
				sqm.setText(sqmt.toString());
			}
		});

		// Transaction-area pair: fills sqftTrans and sqmTrans with the same acre and gunta formula
		// used for the total area.
		acreT.addTextChangedListener(new TextWatcher() {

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
				String acrT = acreT.getText().toString();
				String guntT = guntaT.getText().toString();
				String acrT1 = ("0" + acreT.getText().toString());
				Float acT = Float.parseFloat(acrT1);
				String guntT1 = ("0" + guntaT.getText().toString());
				Float guT = Float.parseFloat(guntT1);
				Double sqft = (double) ((acT * 43560) + ((guT * 43560) / 40));
				Double sqmt = (double) ((acT * 4047) + ((guT * 4047) / 40));
				sqmTrans.setText(sqmt.toString());
				sqftTrans.setText(sqft.toString());

			}
		});

		// Mirror of the acreT watcher, for the gunta field of the transaction area.
		guntaT.addTextChangedListener(new TextWatcher() {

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
				String acrT = acreT.getText().toString();
				String guntT = guntaT.getText().toString();
				String acrT1 = ("0" + acreT.getText().toString());
				Float acT = Float.parseFloat(acrT1);
				String guntT1 = ("0" + guntaT.getText().toString());
				Float guT = Float.parseFloat(guntT1);
				Double sqft = (double) ((acT * 43560) + ((guT * 43560) / 40));
				Double sqmt = (double) ((acT * 4047) + ((guT * 4047) / 40));
				sqmTrans.setText(sqmt.toString());
				sqftTrans.setText(sqft.toString());

			}
		});

		// Saving needs an active or connecting network. Without one, only a message dialog is
		// shown and nothing is validated or sent.
		saveButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				boolean interet = isConnected(Page3.this);
				if (interet == true) {
					Async a2 = new Async();
					a2.execute();
				} else {

					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
							Page3.this);

					// set title
					alertDialogBuilder.setTitle("Message");

					// set dialog message
					alertDialogBuilder
							.setMessage(
									"Unable to connect from network.Please check your network connection?")

							.setPositiveButton("Yes",
									new DialogInterface.OnClickListener() {
										// The button only closes the dialog.
										public void onClick(
												DialogInterface dialog, int id) {

										}
									});

					alertDialogBuilder.show();

				}
			}
		});

		district_sp = (Spinner) findViewById(R.id.spinner1);

		taluk_sp = (Spinner) findViewById(R.id.spinner2);

		village_sp = (Spinner) findViewById(R.id.autotext3);

		gp_sp = (Spinner) findViewById(R.id.spinner4);

		// District names come from the fixed arrays; the lower levels get their adapters only when
		// a higher level is chosen.
		district_ad = new ArrayAdapter<String>(getApplicationContext(),
				R.layout.simple_list1, district);

		district_sp.setAdapter(district_ad);
		district_ad.setDropDownViewResource(R.layout.spinner_item);

		district_sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int pos, long id) {
				// Position 0 is the "Select" prompt, which loads nothing and leaves the lists as
				// they were.
				if (pos != 0) {

					taluks.clear();
					taluk_code.clear();
					taluk_code.add("taluk");

					Properties pro = new Properties();
					Sdistrict3 = district_sp.getSelectedItem().toString();
					// dis_code is indexed by the same position as district, so the code matches
					// the picked name.
					dis_codeStr = dis_code[pos];
					// populate taluks and their codes from the district's property file
					try {

						int i = 0;
						Resources res = getApplicationContext().getResources();
						AssetManager assetManager = res.getAssets();
						// A missing asset throws FileNotFoundException, which is caught below and
						// leaves the cleared taluk list empty.
						InputStream fin = assetManager.open(Sdistrict3
								+ "d.properties");
						if (fin == null)
							Log.i("Lag", "logiosjioj");

						Log.i("tags", "kjhcdskjhkdjh");

						pro.load(fin);
						fin.close();
						// The key set only serves to count entries. Values are read by the keys
						// tod0, tod1 and so on in order, so the file needs every key from tod0 up
						// to one less than its entry count.
						Set st = pro.keySet();
						Iterator it = st.iterator();

						while (it.hasNext()) {
							Log.i("kkn", pro.getProperty("tod" + i));

							String s = (String) it.next();// key of the file
							String tt = pro.getProperty("tod" + i);
							// Each value is "name,code". For "ABC, 42" the name is "ABC", and the
							// code, after "ABC," is removed and the rest trimmed, is "42".
							String[] str = tt.split(",");
							taluks.add(i, str[0]);
							String code = tt.replace(str[0] + ",", "");
							code = code.trim();
							taluk_code.add(i, code);
							Log.i("content", taluks.get(i));

							i++;
						}

					} catch (FileNotFoundException e) {

						Toast.makeText(getApplicationContext(), "" + e,
								Toast.LENGTH_SHORT).show();
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
						Toast.makeText(getApplicationContext(), "" + e,
								Toast.LENGTH_SHORT).show();

					}

					// remove duplicate entries while keeping their order

					LinkedHashSet<String> hs = new LinkedHashSet<String>();
					// LinkedHashSet drops repeated names and keeps first-seen order. The codes of the
					// dropped names go too, so that code i stays the code of name i.
					hs.addAll(taluks);
					// Walks from the end so that removing code n leaves the indices of the lower
					// entries still to be checked unchanged. For names [A, B, A] and codes [1, 2,
					// 3, taluk], the code 3 at index 2 is dropped.
					for (int n = taluks.size() - 1; n >= 0; n--)
						if (taluks.indexOf(taluks.get(n)) < n)
							taluk_code.remove(n);
					taluks.clear();
					taluks.addAll(hs);

					// creating ArrayAdapter containing taluks

					taluk_ad = new ArrayAdapter<String>(getApplicationContext(),
							R.layout.simple_list1, taluks);

					// Position 0 of this list holds whatever tod0 names, and the taluk listener
					// ignores that position.
					taluk_sp.setAdapter(taluk_ad);

					// clearing hobli and village spinners
					gp_sp.setAdapter(null);
					// With no adapter, getSelectedItem returns null, so saving reports missing
					// fields until a new hobli and village are chosen.
					village_sp.setAdapter(null);

				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		taluk_sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int pos, long id) {
				// As in the district listener, position 0 loads nothing.
				if (pos != 0) {

					// clearing from previous selected items
					gp.clear();
					gp_code.clear();
					gp_code.add("taluk");

					// creating properties object to load property file based on
					// the selected taluk

					Properties pro = new Properties();
					Staluk3 = taluk_sp.getSelectedItem().toString();
					// taluk_code lines up with the taluk names by position, so this is the code of
					// the chosen taluk.
					ta_codestr = taluk_code.get(pos);
					String name1 = (String) taluk_sp
							.getSelectedItem();

					try {
						int i = 0;
						Resources res = getApplicationContext().getResources();
						AssetManager assetManager = res.getAssets();
						// Hobli lists come from "<taluk name>t.properties", which has the same
						// tod-key layout as the district file.
						InputStream fin = assetManager.open(name1
								+ "t.properties");
						if (fin == null)
							Log.i("Lag", "logiosjioj");

						pro.load(fin);
						fin.close();
						Set st = pro.keySet();
						Iterator it = st.iterator();

						while (it.hasNext()) {
							String s = (String) it.next();// key of the file
							String tt = pro.getProperty("tod" + i);
							String[] str = tt.split(",");
							gp.add(i, str[0]);
							String code = tt.replace(str[0] + ",", "");
							code = code.trim();
							gp_code.add(i, code);
							Log.i("content", gp.get(i));

							i++;
						}

					} catch (FileNotFoundException e) {
						// Unlike the other two levels, a load failure here is only logged; the
						// hobli spinner then gets an empty list.
						Log.i("ecxeption1", "e");
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
						Log.i("ecxeption1", "e");
					}

					// remove duplicate entries while keeping their order

					LinkedHashSet<String> hs = new LinkedHashSet<String>();
					hs.addAll(gp);
					// Same end-first removal as for taluks, which keeps gp_code lined up with the
					// deduplicated names.
					for (int n = gp.size() - 1; n >= 0; n--)
						if (gp.indexOf(gp.get(n)) < n)
							gp_code.remove(n);
					gp.clear();
					gp.addAll(hs);

					gp_ad = new ArrayAdapter<String>(getApplicationContext(),
							R.layout.simple_list1, gp);

					gp_sp.setAdapter(gp_ad);
					gp_ad.setDropDownViewResource(R.layout.spinner_item);
					// The villages of the earlier hobli go until a hobli is picked again.
					village_sp.setAdapter(null);

				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		gp_sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int pos, long id) {
				if (pos != 0) {

					// clearing from previous selected items
					Village.clear();
					vil_code.clear();
					vil_code.add("taluk");

					// creating properties object to load property file based on
					// the selected hobli

					Properties pro = new Properties();
					Shobli3 = gp_sp.getSelectedItem().toString();
					String name3 = (String) gp_sp.getSelectedItem();
					// gp_codestr is set from the chosen position before the village file is
					// loaded.
					gp_codestr = gp_code.get(pos);

					try {
						int i = 0;
						Resources res = getApplicationContext().getResources();
						AssetManager assetManager = res.getAssets();
						// Village lists come from "<hobli name>.properties", with no suffix
						// letter.
						InputStream fin = assetManager.open(name3
								+ ".properties");
						if (fin == null)
							Log.i("Lag", "logiosjioj");

						pro.load(fin);
						fin.close();
						Set st = pro.keySet();
						Iterator it = st.iterator();

						while (it.hasNext()) {
							String s = (String) it.next();// key of the file
							String tt = pro.getProperty("tod" + i);
							String[] str = tt.split(",");
							Village.add(i, str[0]);
							String code = tt.replace(str[0] + ",", "");
							code = code.trim();
							vil_code.add(i, code);
							Log.i("content", Village.get(i));

							i++;
						}

					} catch (FileNotFoundException e) {

						Toast.makeText(getApplicationContext(), "" + e,
								Toast.LENGTH_SHORT).show();
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
						Toast.makeText(getApplicationContext(), "" + e,
								Toast.LENGTH_SHORT).show();

					}

					// remove duplicate entries while keeping their order

					LinkedHashSet<String> hs = new LinkedHashSet<String>();
					hs.addAll(Village);
					// Same alignment rule: the code of each later repeat is dropped before the
					// names are replaced with the set.
					for (int n = Village.size() - 1; n >= 0; n--)
						if (Village.indexOf(Village.get(n)) < n)
							vil_code.remove(n);
					Village.clear();
					Village.addAll(hs);

					village_ad = new ArrayAdapter<String>(
							getApplicationContext(), R.layout.simple_list1,
							Village);

					// Choosing a village sets vil_codestr through the listener below.
					village_sp.setAdapter(village_ad);

				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		village_sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int pos, long id) {

				// Unlike the levels above, every position is accepted, 0 included, because there
				// is no next level to load.
				vil_codestr = vil_code.get(pos);

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

	}

	/**
	 * Offers to open the system location settings; called when saving finds no GPS fix.
	 */
	public void showSettingsAlert() {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(Page3.this);
		// Setting Dialog Title
		alertDialog.setTitle("SETTINGS");
		// Setting Dialog Message
		alertDialog
				.setMessage("Enable Location Provider! Go to settings menu?");
		// On pressing Settings button
		alertDialog.setPositiveButton("Settings",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(
								Settings.ACTION_LOCATION_SOURCE_SETTINGS);
						startActivity(intent);
					}
				});
		// on pressing cancel button
		alertDialog.setNegativeButton("Cancel",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				});
		// Showing Alert Message
		alertDialog.show();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.page3, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The action bar's up arrow and the back key both close this screen. "about" opens Page5,
		// "dot" is consumed with no action, and any other item goes to the default handling.
		switch (item.getItemId()) {

		case android.R.id.home:
			finish();
			break;

		case R.id.about:
			Intent i1 = new Intent(Page3.this, Page5.class);
			startActivity(i1);
			break;
		case R.id.dot:
			break;
		default:
			return super.onOptionsItemSelected(item);
		}

		return true;
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	/**
	 * Shared by onPreExecute and onPostExecute of Async, which show and dismiss it.
	 */
	public ProgressDialog progress;

	/**
	 * The background step does no work and returns null, so the progress dialog only spans the
	 * task's start-up. Reading the location, validation and navigation all run in onPostExecute on
	 * the main thread.
	 */
	class Async extends AsyncTask<String, Void, String> {
		String jaxrsmessage;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progress = new ProgressDialog(Page3.this);
			progress.setCanceledOnTouchOutside(false);

			progress.setMessage("Please wait");
			progress.show();
		}

		@Override
		protected String doInBackground(String... params) {
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			progress.dismiss();

			// Without a GPS fix the user is asked to enable the provider, and the form goes no
			// further.
			Location gpsLocation = appLocationService
					.getLocation(LocationManager.GPS_PROVIDER);
			Log.i("loc1", "jhkdhgd");
			// Coordinates are kept in fields and turned into strings only when the intent is
			// built.
			if (gpsLocation != null) {
				latitude = gpsLocation.getLatitude();
				longitude = gpsLocation.getLongitude();
				String result1 = "Latitute:"
						+ gpsLocation.getLatitude()
						+ "Longitude:"
						+ gpsLocation
								.getLongitude();
			} else {
				showSettingsAlert();// no gps location, ask the user to enable
									// the provider
				return;
			}

			// An empty area text counts as 0.0 so that Float.parseFloat does not fail; the
			// watchers fill these views as soon as an area is typed.
			ta3 = sqftt.getText().toString();
			if (ta3.length() == 0) {
				ta3 = "0.0";
			}
			tr3 = sqftTrans.getText().toString();
			if (tr3.length() == 0) {
				tr3 = "0.0";
			}

			Float ta1 = Float.parseFloat(ta3);
			Float tr1 = Float.parseFloat(tr3);

			SsqmAT1 = sqm.getText().toString();
			Log.i("squaremeter", SsqmAT1);
			SsqmTA1 = sqmTrans.getText().toString();

			Surveyno3 = Survey3.getText().toString();

			if(village_sp.getSelectedItem() == null){
				Svillage3 = null;
				}else {
				Svillage3 = village_sp.getSelectedItem().toString();
				}

				if(gp_sp.getSelectedItem() == null){
				Sgp3 = null;
				}else {
				Sgp3 = gp_sp.getSelectedItem().toString();
				}

			// The comparison is in square feet. A total of 1 acre against a transaction of 41
			// guntas gives 43560 < 44649, so this message is shown and nothing is sent.
			if (ta1 < tr1) {
				AlertDialog.Builder alert = new AlertDialog.Builder(Page3.this);
				alert.setTitle("Message");
				alert.setMessage("transaction area is greater than total area.Either transaction area should be lessthan or equal to total area.  ");
				alert.setPositiveButton("Ok",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int id) {
							}
						});
				alert.show();
			}

			else {
				int totalAreaLength = ta3.length();
				int transactionAreaLength = tr3.length();
				int surveyLength = Surveyno3.length();

				// Sdistrict3 and Staluk3 stay null until a district and a taluk past position 0
				// have been picked. Sgp3 and Svillage3 are null when their spinners have no
				// adapter.
				if (Sdistrict3 == null || Staluk3 == null || Sgp3 == null
						|| Svillage3 == null || totalAreaLength == 0 || transactionAreaLength == 0 || surveyLength == 0) {
					Toast.makeText(getApplicationContext(),
							"Enter all fields ", Toast.LENGTH_LONG).show();
				} else {
					// Each value travels to LastPage2 under its own extra key, and names and their
					// codes are sent in pairs.
					Intent i11 = new Intent(getApplicationContext(),
							LastPage2.class);
					i11.putExtra("dis3", Sdistrict3);
					i11.putExtra("dis3_code", dis_codeStr);
					
					i11.putExtra("village3_code", vil_codestr);
					i11.putExtra("village3", Svillage3);
					i11.putExtra("taluk3", Staluk3);
					i11.putExtra("taluk3_code", ta_codestr);
					Log.i("taluk", "Staluk3");
					i11.putExtra("Tarea3", ta3);
					i11.putExtra("TTarea3", tr3);
					i11.putExtra("gp3", Sgp3);
					i11.putExtra("gp3_code", gp_codestr);
					i11.putExtra("hobli3", Shobli3);
					i11.putExtra("mobile", str_numsms);

					lat = String
							.valueOf(latitude); /*
												 * Double value to String
												 * conversion
												 */
					lng = String
							.valueOf(longitude); /*
												 * Double value to String
												 * conversion
												 */
					i11.putExtra("l1", lat); /* latitude */
					Log.i("lat1", lat);
					i11.putExtra("l2", lng); /* longitude */
					Log.i("lng1", lng);
					i11.putExtra("srno3", Surveyno3);
					i11.putExtra("Ssqmarea", SsqmTA1);
					i11.putExtra("SsqmTarea", SsqmAT1);
					i11.putExtra("smsnum", Ssms);

					// Finishing after the start removes this form from the back stack, so Back
					// from LastPage2 does not return here.
					startActivity(i11);
					Page3.this.finish();
					Log.i("start Activity", "asghh");
				}
			}
		}

	}

	/**
	 * Returns true only when there is an active network that is connected or connecting.
	 * getActiveNetworkInfo returns null when there is none, which gives false.
	 */
	public static boolean isConnected(Context context) {
		ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = connectivity.getActiveNetworkInfo();
		if (activeNetwork != null) // connected to the internet
			return activeNetwork.isConnectedOrConnecting();
		return activeNetwork != null
				&& activeNetwork.isConnectedOrConnecting();

	}

	/**
	 * Shows a titled message whose single "Yes" button only closes it.
	 */
	public void showDialog(String Title, String message) {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Page3.this);

		// set title
		alertDialogBuilder.setTitle(Title);

		// set dialog message
		alertDialogBuilder
				.setMessage(message)

				.setPositiveButton("Yes",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {

							}
						});
		alertDialogBuilder.show();
	}

	String result;
	String[] nul = {};
}
