/*
 * Collects the location and area details of a land property and passes them to LastPage3. The
 * district, taluk, panchayat and village spinners form a cascade: each selection reads the next
 * level's names and codes from a properties asset and fills the next spinner. Text watchers keep
 * the square-metre and square-foot fields in step and derive acres and guntas from the square
 * feet. Saving needs a network connection and a GPS fix; the form is then checked and every value,
 * the selected codes and the coordinates are sent as extras.
 */
package eldato.in.newgovernmentofkarnatakaapp;

import android.annotation.SuppressLint;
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

public class Page4 extends Activity {
	
	/**
	 * Acre and gunta views are derived from the square-foot fields; the ones ending in T belong to
	 * the transaction area, the others to the total area.
	 */
	TextView sms_num,acre,acreT,gunta,guntaT,mobile;
	String Sacre4,SacreT4,Sgunta4,SguntaT4,SsqmAT1,SsqmTA1,ta4,tr4,Smobile;
	EditText Tareainp4,Tareasq4,property4,survey4,length,width,TTareasq4,TTareainp4, sqm, sqmTrans, sqftt, sqftTrans;
	double latitude,longitude;
	String dis_codeStr,ta_codestr,gp_codestr,vil_codestr;
					   
	String Sdistrict4,Staluk4,Sgp4,Svillage4,Sproperty4,Ssurvey4,Slength4,Swidth4,STareainp4,STTareainp4,STTareasq4;
	String Stransaction4;
	int dis;
	
	String str_numsms;
	String Ssms;
	String sqftS,sqftST;
	String restr_district,restr_district_code,restr_gp,restr_gp_code,restr_taluk,restr_taluk_code,restr_village,restr_village_code;
	
	/**
	 * Parallel to district: the code at a district's spinner position is its code, so position 2,
	 * BANGALORE, gives "1502"; index 0 is empty for the "Select" entry.
	 */
	String[] dis_code={"","1501","1502","1503","1504","1505","1506","1507","1508","1509","1510","1511","1512","1513","1514","1515","1516",
			"1517","1518","1519","1520","1521","1522","1523","1524","1525","1526","1527","1528","1529","1530"};	
	
	
	SharedPreferences pref1;
	
	/**
	 * Position 0 is a prompt that the district listener ignores; the order must match dis_code and
	 * the asset file names built from these strings.
	 */
	String[] district={"Select","BAGALKOTE","BANGALORE","BANGALORE RURAL","BELGAUM","BELLARY","BIDAR","BIJAPUR","CHAMARAJA NAGARA",
			"CHIKMAGALUR","CHITRADURGA","DAKSHINA KANNADA","DAVANAGERE","DHARWAR","GADAG","GULBARGA","HASSAN","HAVERI","KODAGU",
			"KOLAR","KOPPAL","MANDYA","MYSORE","RAICHUR","SHIMOGA","TUMKUR","UDUPI","UTTARA KANNADA","CHIKKABALLAPURA","RAMANAGARA","YADGIR"};
	
	String result;
	AppLocationService appLocationService;
	
	Spinner district_sp;
	ArrayAdapter<String> district_ad;
	Spinner taluk_sp;
	ArrayAdapter<String> taluk_ad, gp_ad, village_ad;
	/**
	 * Each code list runs parallel to the name list of the same level, so a spinner position picks
	 * the name and its code by the same index.
	 */
	ArrayList<String> taluk_code = new ArrayList<String>();
	ArrayList<String> gp_code = new ArrayList<String>();
	ArrayList<String> vil_code = new ArrayList<String>();
	ArrayList<String> taluks = new ArrayList<String>();
	ArrayList<String> gp = new ArrayList<String>();
	ArrayList<String> Village = new ArrayList<String>();
	String[] nul = new String[0];

	
	Spinner gp_sp;
	Spinner village_sp;
	/**
	 * Created in Async.onPreExecute and dismissed in onPostExecute, so it covers only the gap
	 * between the two.
	 */
	public ProgressDialog progress;
	
	
    
	/**
	 * Offers to open the system location settings; it is shown when no GPS fix is available on
	 * save, and Cancel only closes the dialog.
	 */
	public void showSettingsAlert()
    {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(Page4.this);
  
      // Setting Dialog Title 
      alertDialog.setTitle("SETTINGS"); 
  
     // Setting Dialog Message 
    alertDialog 
        .setMessage("Enable Location Provider! Go to settings menu?"); 
  
    // On pressing Settings button 
   alertDialog.setPositiveButton("Settings", 
        new DialogInterface.OnClickListener() { 
    public void onClick(DialogInterface dialog,int which) { 
       Intent intent = new Intent( 
             Settings.ACTION_LOCATION_SOURCE_SETTINGS); 
     Page4.this.startActivity(intent); 
     } 
    }); 
      // On pressing cancel button 
    alertDialog.setNegativeButton("Cancel", 
      new DialogInterface.OnClickListener() { 
          public void onClick(DialogInterface dialog, int which) { 
              dialog.cancel(); 
        } 
    }); 
  
        // Showing Alert Message
        alertDialog.show();
    }
    

	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		// The theme must be set before setContentView so the layout is inflated with it.
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.ICE_CREAM_SANDWICH)
		setTheme(R.style.custommized);
	
		
		setContentView(R.layout.activity_page4);
	
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.ICE_CREAM_SANDWICH)
		getActionBar().setDisplayHomeAsUpEnabled(true);
		
		// Each code list starts with one placeholder, so a lookup made before any asset is loaded
		// finds an entry at index 0.
		taluk_code.add("taluk");
		vil_code.add("taluk");
		gp_code.add("taluk");

		mobile = (TextView)findViewById(R.id.mobileno4);
			

		appLocationService = new AppLocationService(Page4.this);

		pref1 = getSharedPreferences("eldato.in.newgovernmentofkarnatakaapp", Context.MODE_PRIVATE);
		pref1.getString("key_value1", null);


		acre = (TextView)findViewById(R.id.editText5);
		gunta = (TextView)findViewById(R.id.editText6);
		sqftt = (EditText)findViewById(R.id.editText8);


		acreT = (TextView)findViewById(R.id.atrans);
		
		property4 = (EditText)findViewById(R.id.property4);
		survey4 = (EditText)findViewById(R.id.SurveyNo4);
		length = (EditText)findViewById(R.id.length2);
		width = (EditText)findViewById(R.id.width2);
		sqm = (EditText)findViewById (R.id.sqm);
		
		
		sqmTrans = (EditText)findViewById (R.id.sqmTrans);
		
		
		// The mobile number comes from the starting intent and is shown here and sent on as the
		// "mobile" extra.
		str_numsms= getIntent().getStringExtra("mob_num");
		mobile.setText(str_numsms);

		
		sqftTrans = (EditText)findViewById(R.id.editText11);
		guntaT = (TextView)findViewById(R.id.gtrans);

			
			// Keeps the square metre and square feet fields of the total area in sync
			sqm.addTextChangedListener(new TextWatcher() {
	  			@Override
	  			public void onTextChanged(CharSequence s, int start, int before, int count) {
	  				
	  			}
	  			
	  			@Override
	  			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	  				
	  			}

					@Override
					public void afterTextChanged(Editable s) {
 
					// Only typing by the user converts; when the square-foot watcher writes this
					// field it has no focus, so the two watchers do not feed each other in a loop.
					if (sqm.hasFocus()){
					// A leading "0" turns an empty field into "0" and ".5" into "0.5" so parsing
					// does not fail; "12" becomes "012", which parses to 12.
					String squaremeter = "0" + sqm.getText().toString();
					Double squareM = Double.valueOf (squaremeter);
					
		  			// Dividing by 0.09290304 m² per ft² (written as 10000 / 929.0304), so 100 m²
		  			// gives about 1076.39 ft²; the write fires the square-foot watcher, which then
		  			// updates acres and guntas.
		  			Double squareFeetF = squareM * 10000 / 929.0304;
		  			
		  			
		  			sqftt.setText(squareFeetF.toString());

					}}
				
			});
			
			sqftt.addTextChangedListener(new TextWatcher() {
	  			@Override
	  			public void onTextChanged(CharSequence s, int start, int before, int count) {
	  				
	  			}
	  			
	  			@Override
	  			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	  				
	  			}

					@Override
					public void afterTextChanged(Editable s) {

  			String squareFeet = "0" + sqftt.getText().toString();
  			Double squareFeetF = Double.parseDouble(squareFeet);
  			
  			// Writes back square metres only when the user typed here; 1000 ft² times 0.09290304
  			// gives 92.90304 m².
  			if (sqftt.hasFocus()){
  			Double squaremeter = squareFeetF * 30.48 * 30.48 / 10000;
  			sqm.setText (squaremeter.toString());}
  			
  			
  			// 43560 square feet make one acre, 40 guntas make one acre
  			int acers = (int) Double.parseDouble((squareFeetF/43560) + "");
  			Double acersG = Double.parseDouble((squareFeetF/43560) + "");
  			String acersST= acers + "";
  			Toast.makeText(getApplicationContext(),acersST.contains(".") + "", Toast.LENGTH_LONG).show();
  			String str[] = acersST.split(".");
  			Toast.makeText(getApplicationContext(),str.length + "", Toast.LENGTH_LONG).show();
  			acre.setText(acers + " ");
  			// The fractional acre times 40 gives guntas: 0.5 of an acre becomes 20.0 guntas, so
  			// 65340 ft² shows 1 acre and 20.0 guntas.
  			Double guntaD = (acersG - acers);
  			Double guntaTxt = (guntaD)*40;
  			
  			gunta.setText(guntaTxt.toString());
  			
			
  			}
  		
  	});
			
			// Same conversion as the total-area watcher, applied to the transaction area and
			// writing to acreT, guntaT and sqmTrans.
			sqftTrans.addTextChangedListener(new TextWatcher() {
	  			@Override
	  			public void onTextChanged(CharSequence s, int start, int before, int count) {
	  				
	  			}
	  			
	  			@Override
	  			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	  				
	  			}

				@Override
				public void afterTextChanged(Editable s) {

  			String squareFeet = "0" + sqftTrans.getText().toString();
  			Double squareFeetF = Double.parseDouble(squareFeet);
  			
  			// This runs even when the text was set by the square-metre watcher, so acres and
  			// guntas follow edits made in either unit.
  			if (sqftTrans.hasFocus()){
  			Double squaremeter = squareFeetF * 30.48 * 30.48 / 10000;
  			sqmTrans.setText (squaremeter.toString());
  			}
  			
  			
  			int acers = (int)Double.parseDouble((squareFeetF/43560) + "");
  			Double acersG = Double.parseDouble((squareFeetF/43560) + "");
  			String acersST= acers + "";
  			Toast.makeText(getApplicationContext(),acersST.contains(".") + "", Toast.LENGTH_LONG).show();
  			String str[] = acersST.split(".");
  			Toast.makeText(getApplicationContext(),str.length + "", Toast.LENGTH_LONG).show();
  			acreT.setText(acers + " ");
  			Double guntaD = (acersG - acers);
  			Double guntaTxt = (guntaD)*40;
  			
  			guntaT.setText(guntaTxt.toString());
			
  			}
  		
  	});

			sqmTrans.addTextChangedListener(new TextWatcher() {
	  			@Override
	  			public void onTextChanged(CharSequence s, int start, int before, int count) {
	  				
	  			}
	  			
	  			@Override
	  			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	  				
	  			}

					@Override
					public void afterTextChanged(Editable s) {
 
					// The focus check keeps this from echoing back when the transaction
					// square-foot watcher writes to sqmTrans.
					if (sqmTrans.hasFocus()){
					String squaremeter = "0" + sqmTrans.getText().toString();
					Double squareM = Double.valueOf (squaremeter);
					
		  			Double squareFeetF = squareM * 10000 / 929.0304;
		  			
		  			sqftTrans.setText(squareFeetF.toString());

					}}
				
			});
			
			
			try{
			
			Button saveButton= (Button) findViewById (R.id.save);
			
			
			
			// Saving goes through Async only with a network; otherwise a message dialog is shown
			// and nothing is read or sent.
			saveButton.setOnClickListener(new View.OnClickListener(){

	public void onClick(View v) {
		if(isConnected(Page4.this)){
			
			new Async().execute();}
		else{
			

			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Page4.this);
			alertDialogBuilder.setTitle("Message");
			alertDialogBuilder.setMessage("Unable to connect from network.Please check your network connection?");
			alertDialogBuilder.setPositiveButton("Yes",
					new DialogInterface.OnClickListener() {
						@Override
					     public void onClick(DialogInterface dialog,int id) {

					     }
					  });
			alertDialogBuilder.show();

	}
}});
			
			district_sp=(Spinner)findViewById(R.id.spinner1);
			taluk_sp=(Spinner) findViewById(R.id.spinner2);
			
			district_ad = new ArrayAdapter<String>(getApplicationContext(), R.layout.simple_list1, district);
			
			district_sp.setAdapter(district_ad);

			gp_sp=(Spinner)findViewById(R.id.spinner3);
			village_sp=(Spinner) findViewById(R.id.autotext4);
			
			// Each selection loads the next level's names and codes from a properties asset
			district_sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

				@Override
				public void onItemSelected(AdapterView<?> parent, View view,
						int position, long id) {
					
					
					// The "Select" prompt at position 0 loads nothing, so the lower spinners keep
					// what they showed.
					if(position != 0){

					  taluks.clear();
					  // Reset to the lone placeholder before loading, so codes from a previous
					  // district do not stay behind.
					  taluk_code.clear();
					  taluk_code.add("taluk");
					Properties pro=new Properties();
					
					Sdistrict4=district_sp.getSelectedItem().toString();
					dis_codeStr=dis_code[position];

					try{
						
				            int i=0;
				            Resources res = getApplicationContext().getResources();
				            AssetManager assetManager=res.getAssets();
				            // The asset is named after the district text plus "d.properties", so
				            // the names in district must match the asset files exactly.
				            InputStream fin=assetManager.open(Sdistrict4 + "d.properties");
				            
				            if(fin == null)
				                   Log.i("Lag", "logiosjioj");
				            pro.load(fin);
				            fin.close();
				            Set<Object> st=pro.keySet();
				            Iterator<Object> it=st.iterator();
				            // The key set is used only to count entries; values are read as tod0,
				            // tod1 and so on, so an asset with k keys must hold every one of tod0
				            // to tod(k-1).
				            while (it.hasNext()) {
				                String s=(String)it.next();
				                String tt = pro.getProperty("tod"+i);  
				                String[] str=tt.split(",");
				                taluks.add(i, str[0]);
				                // The code is what remains after removing the name and its comma:
				                // "ABC,123" gives name "ABC" and code "123".
				                String code = tt.replace(str[0]+",", "").trim();
				                // Inserting at i puts each code before the placeholder, which ends
				                // up last, so position i in the spinner maps to code i.
				                taluk_code.add(i, code);
				                
				                Log.i("content", taluks.get(i));
				                i++;

				                
				            }
				           
				        } catch (FileNotFoundException e) {
				        	// A missing asset is shown as a toast; the list stays empty apart from
				        	// the code placeholder and the empty adapter is still set.
				        	Toast.makeText(getApplicationContext(),""+e,Toast.LENGTH_SHORT).show();
				               e.printStackTrace();
				        } catch (IOException e) {
				               e.printStackTrace();
				               Toast.makeText(getApplicationContext(),""+e,Toast.LENGTH_SHORT).show();
				        }
				        // Duplicate names collapse to their first occurrence, and their codes are
				        // dropped with them, so positions keep lining up with their codes.
				        Set<String> hs = new LinkedHashSet<String>();
			            hs.addAll(taluks);
			            for (int n = taluks.size() - 1; n >= 0; n--)
			            	if (taluks.indexOf(taluks.get(n)) < n)
			            		taluk_code.remove(n);
			            taluks.clear();
			            taluks.addAll(hs);
				
			            // A new adapter for the new district; the panchayat and village spinners
			            // are cleared so no choice from another district remains.
			            taluk_ad = new ArrayAdapter<String>(getApplicationContext(), R.layout.simple_list1, taluks);
						taluk_sp.setAdapter(taluk_ad);
						gp_sp.setAdapter(null);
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
						int position, long id) {
					if(position != 0){
					Properties pro=new Properties();
					

					gp.clear();
					gp_code.clear();
					gp_code.add("taluk");
					Staluk4=taluk_sp.getSelectedItem().toString();
					// The code comes from the same position in taluk_code, which matches the
					// spinner only because deduplication removed the codes of dropped names.
					ta_codestr=taluk_code.get(position);
					String name1 = (String) taluk_sp.getSelectedItem();

					
					try{
					
			            int i=0;
			            Resources res = getApplicationContext().getResources();
			            AssetManager assetManager=res.getAssets();
			            // Taluk assets are named after the taluk plus "t.properties", and
			            // panchayat assets below after the panchayat plus ".properties".
			            InputStream fin=assetManager.open(name1 + "t.properties");
			            
			            if(fin == null)
			                   Log.i("Lag", "logiosjioj");
			            pro.load(fin);
			            fin.close();
			            Set<Object> st=pro.keySet();
			            Iterator<Object> it=st.iterator();
			            while (it.hasNext()) {
			                String s=(String)it.next();
			                String tt = pro.getProperty("tod"+i);  
			                String[] str=tt.split(",");
			                gp.add(i, str[0]);
			                String code = tt.replace(str[0]+",", "").trim();
			                gp_code.add(i, code);
			                Log.i("content", gp.get(i));
			                i++;

			                
			            }
			           
			        } catch (FileNotFoundException e) {
			        	Toast.makeText(getApplicationContext(),""+e,Toast.LENGTH_SHORT).show();
			               e.printStackTrace();
			        } catch (IOException e) {
			               e.printStackTrace();
			               Toast.makeText(getApplicationContext(),""+e,Toast.LENGTH_SHORT).show();
			        }
					Set<String> hs = new LinkedHashSet<String>();
		            hs.addAll(gp);
		            for (int n = gp.size() - 1; n >= 0; n--)
		            	if (gp.indexOf(gp.get(n)) < n)
		            		gp_code.remove(n);
		            gp.clear();
		            gp.addAll(hs);

					gp_ad = new ArrayAdapter<String>(getApplicationContext(), R.layout.simple_list1, gp);
					gp_sp.setAdapter(gp_ad);
					// The villages of the earlier panchayat go until a panchayat is picked again.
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
						int position, long id) {
					if(position != 0){
					

					Village.clear();
					vil_code.clear();
					vil_code.add("taluk");
					Properties pro=new Properties();
					Sgp4=gp_sp.getSelectedItem().toString();
					// The panchayat code is taken by position the same way as the taluk code,
					// before the village list is rebuilt.
					gp_codestr=gp_code.get(position);
					String name3 = (String) gp_sp.getSelectedItem();

					
					try{
					
			            int i=0;
			            Resources res = getApplicationContext().getResources();
			            AssetManager assetManager=res.getAssets();
			            InputStream fin=assetManager.open(name3 + ".properties");
			            
			            if(fin == null)
			                   Log.i("Lag", "logiosjioj");
			            pro.load(fin);
			            fin.close();
			            Set<Object> st=pro.keySet();
			            Iterator<Object> it=st.iterator();
			            while (it.hasNext()) {
			                String s=(String)it.next();
			                String tt = pro.getProperty("tod"+i);  
			                String[] str=tt.split(",");
			                Village.add(i, str[0]);
			                String code = tt.replace(str[0]+",", "").trim();
			                vil_code.add(i, code);
			                Log.i("content", Village.get(i));
			                i++;

			                
			            }
			           
			        } catch (FileNotFoundException e) {
			        	Toast.makeText(getApplicationContext(),""+e,Toast.LENGTH_SHORT).show();
			               e.printStackTrace();
			        } catch (IOException e) {
			               e.printStackTrace();
			               Toast.makeText(getApplicationContext(),""+e,Toast.LENGTH_SHORT).show();
			        }
					Set<String> hs = new LinkedHashSet<String>();
		            hs.addAll(Village);
		            for (int n = Village.size() - 1; n >= 0; n--)
		            	if (Village.indexOf(Village.get(n)) < n)
		            		vil_code.remove(n);
		            Village.clear();
		            Village.addAll(hs);
                  
					village_ad = new ArrayAdapter<String>(getApplicationContext(), R.layout.simple_list1, Village);
					village_sp.setAdapter(village_ad);
				}}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {
					
				}
				
			});
			
			village_sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

				@Override
				public void onItemSelected(AdapterView<?> parent, View view,
						int position, long id) {
					// Unlike the levels above, position 0 is not skipped here, so the code at
					// index 0 is stored as the village code too.
					vil_codestr=vil_code.get(position);
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {
					
				}
				
			});
			
		}catch(Exception e){Toast.makeText(getApplicationContext(),""+e,Toast.LENGTH_SHORT).show();
		}

	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.page4, menu);
		return true;
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
        case android.R.id.home:
    		// The action bar's up arrow closes this screen.
    		finish();
            return true;
        
        case R.id.dot:
        
        
            return true;
        case R.id.about:
            Intent intent = new Intent(Page4.this, Page5.class);
    		startActivity(intent);
    		return true;
        default:
            return super.onOptionsItemSelected(item);
        }
    }

	 @Override  
	 public void onBackPressed() {
	  // The task goes to the background and this activity is also finished, so returning to the
	  // app does not show this form again.
	  moveTaskToBack(true);
	  finish();
	  
	 }
	
	public static boolean isConnected(Context context)
	{
		ConnectivityManager connectivityManager=(ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkinfo=connectivityManager.getActiveNetworkInfo();
		
		// True only when an active network exists and is connected or connecting; with no active
		// network the result is false.
		return networkinfo!=null && (networkinfo!=null && networkinfo.isConnectedOrConnecting());
	}
	/**
	 * Builds a titled message dialog whose Yes button only closes it.
	 */
	public void showDialog(String Title,String Message)
	{

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
				Page4.this);
				// set title
				alertDialogBuilder.setTitle(Title);
				// set dialog message
				alertDialogBuilder
					.setMessage(Message)
					.setPositiveButton("Yes",new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,int id) {
							
						}
					  });
				alertDialogBuilder.show();
	}

	/**
	 * Exists to show the progress dialog around the save; doInBackground does no work, so all
	 * reading and checking runs in onPostExecute on the main thread.
	 */
	class Async extends AsyncTask<String, Void, String>
	{
		String jaxrsmessage;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progress = new ProgressDialog(Page4.this);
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
		
			// The GPS provider is asked through AppLocationService; with no fix the settings
			// prompt is shown and the return below stops the save.
			Location gpsLocation = appLocationService
			.getLocation(LocationManager.GPS_PROVIDER);
			Log.i("loc1", "jhkdhgd");
			  
			// Without a GPS fix the settings prompt is shown and the form goes no further.
			if (gpsLocation != null) {
				latitude = gpsLocation.getLatitude();
				Log.i("longitude","longitude");
				longitude = gpsLocation.getLongitude();
				// This assigns the result parameter, which hides the activity's field of the same
				// name; the "loc" extra below reads this same parameter.
				result =
				"Latitute:" + gpsLocation.getLatitude() +
				"Longitude:" + gpsLocation.getLongitude();
				
				 }else{
					 
					 showSettingsAlert();
					 return;
			 }
			ta4=(sqftt.getText().toString());
			// An empty area becomes "0.0" so that Float.parseFloat below does not throw on an
			// empty string.
			if(ta4.length()==0)
			ta4="0.0";
			tr4=sqftTrans.getText().toString();
			if(tr4.length()==0)
				tr4="0.0";
			Float ta1 = Float.parseFloat(ta4);
			Float tr1 = Float.parseFloat(tr4);
			SsqmAT1 = sqm.getText().toString();
			
			Log.i("squaremeter", SsqmAT1);
			Smobile = mobile.getText().toString();
			SsqmTA1 = sqmTrans.getText().toString();
			Sproperty4 = property4.getText().toString();
			Ssurvey4 = survey4.getText().toString();

			Slength4 = length.getText().toString();
			Swidth4 = width.getText().toString();
			Sacre4 = acre.getText().toString();
			
			Sgunta4 = gunta.getText().toString();
			
			SacreT4 = acreT.getText().toString();
			
			SguntaT4 = guntaT.getText().toString();
			
				// A spinner whose adapter was set to null has no selected item, so the names stay
				// null and the check below rejects the save.
				if(village_sp.getSelectedItem() == null){
					Svillage4 = null;
				}else Svillage4 = village_sp.getSelectedItem().toString();
				
				if(gp_sp.getSelectedItem() == null){
					Sgp4 = null;
				}else Sgp4 = gp_sp.getSelectedItem().toString();

				// A transaction area in square feet larger than the total area stops the save with
				// only this alert; equal areas pass.
				if (ta1 < tr1){
					AlertDialog.Builder alert = new AlertDialog.Builder(Page4.this);
					alert.setMessage("transaction area is greater than total area ");
					alert.show();
				}else {



					int totalAreaLength = ta4.length();
					int transactionAreaLength = tr4.length();
					int lengthLength = Slength4.length();
					int widthLength = Swidth4.length();
					int surveyLength = Ssurvey4.length();
					int propertyLength = Sproperty4.length();
					int transactionSqmLength = SsqmTA1.length();
					int totalSqmLength = SsqmAT1.length();


					// District and taluk are null until a non-prompt entry is picked, so these
					// checks also require all four levels to be chosen.
					if (Sdistrict4 == null || surveyLength == 0 || Staluk4 == null || propertyLength == 0 || totalAreaLength == 0 || transactionAreaLength == 0 ||
							lengthLength == 0 || widthLength == 0 || propertyLength == 0 || transactionSqmLength == 0 || totalSqmLength == 0 || Sgp4 == null || Svillage4 == null) {
						Toast.makeText(getApplicationContext(), "Enter all fields ", Toast.LENGTH_LONG).show();
					} else {

						// Names, codes, areas in every unit, acres and guntas, the mobile number
						// and the coordinates travel to LastPage3 as string extras under these
						// keys.
						Intent i2 = new Intent(getApplicationContext(), LastPage3.class);
						i2.putExtra("dis4", Sdistrict4);
						i2.putExtra("dis3_code",dis_codeStr);
						i2.putExtra("village3_code",vil_codestr);
						Log.i("village_code",vil_codestr);
						i2.putExtra("taluk3_code",ta_codestr);
						i2.putExtra("gp3_code",gp_codestr);



						i2.putExtra("gp4", Sgp4);
						i2.putExtra("taluk4", Staluk4);
						i2.putExtra("Tarea4", ta4);
						i2.putExtra("TTarea4", tr4);
						i2.putExtra("length12", Slength4);
						i2.putExtra("width12", Swidth4);
						i2.putExtra("loc", result);
						i2.putExtra("prno", Sproperty4);
						i2.putExtra("survey4", Ssurvey4);
						i2.putExtra("village4", Svillage4);

						i2.putExtra("mobile", str_numsms);

						i2.putExtra("Ssqmarea", SsqmTA1);
						i2.putExtra("SsqmTarea", SsqmAT1);

						i2.putExtra("smsnum", Ssms);
						i2.putExtra("acre4", Sacre4);
						i2.putExtra("gunta4", Sgunta4);
						i2.putExtra("acreT4", SacreT4);
						i2.putExtra("guntaT4", SguntaT4);

						// The coordinates are sent as strings such as "12.97"; they keep the
						// values taken from the GPS fix above.
						String lat = String.valueOf(latitude);

						String lng = String.valueOf(longitude);

						i2.putExtra("l1", lat);
						i2.putExtra("l2", lng);




						startActivity(i2);
						// Finishing here keeps the back button on LastPage3 from returning to this
						// filled-in form.
						finish();
					}
				}


		}

		
	}

	
}
