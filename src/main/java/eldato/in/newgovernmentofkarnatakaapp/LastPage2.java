/*
 * Final screen of a survey entry: it shows the location, area and survey details passed in by the
 * previous screen, lets the user attach two photos from the camera or gallery, and submits
 * everything. Save starts Async only when both GPS values are above 1.0, both photos have a bitmap
 * and a path, and a network is up. Async sends all fields in one POST and takes a serial number
 * from the XML reply. With a serial, imageUpload posts both photo files keyed by it, while the
 * activity hands off to Thankspage and finishes. The picker results fill bitmap1/path1 and
 * bitmap2/path2, which the save check and the upload task then read.
 */
package eldato.in.newgovernmentofkarnatakaapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ContentBody;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class LastPage2 extends Activity {
	TextView title,jjj;
	TextView tv1,tv2,tv3,tv5;
	TextView gpslocation;
	TextView mob_no;
	Button saveButton;
	/**
	 * Display strings from the launching intent; several get spaces turned into underscores in
	 * onCreate before they become path segments of the submit URL.
	 */
	String str_title,str_village3,str_survey3,str_gp3,str_loc;
    String str_mobile,str_dis3;
    String str_numsms;
    String str_hobli3;
	String str_transaction3,str_taluk3;
	String str_TTarea3;
	String str_STTareainp3,str_STareainp3;
	String str_latitude,str_longitude,str_sqm,str_sqmT;
	SharedPreferences pref1;
	/**
	 * Code values from the intent extras; each is trimmed and sent next to its matching name in
	 * the submit request.
	 */
	String vil_codestr,dis_codeStr,ta_codestr,gp_codestr;
	/**
	 * Applicant name from preferences; it becomes the literal string "null" when the key is
	 * absent, so later replace and Uri.encode calls never get a Java null.
	 */
	String name = null;  
	Bitmap bitmap1,bitmap2;
	/**
	 * Parsed copies of the latitude and longitude strings, used only by the save-button check.
	 */
	float lat1,long1;
	public ProgressDialog progress;
	/**
	 * path1 and path2 are the files uploaded as the two photos; path holds the last gallery path
	 * looked up, and serialNumber holds the id returned by the submit request.
	 */
	String path,path1,path2,serialNumber;
	String str_sms;
	ImageView img1,img2;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The custom theme and the action-bar Up arrow apply only from API 14 on; older devices
		// keep the default look.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH ) 
		 { 
			setTheme(R.style.custommized);}
		setContentView(R.layout.activity_last_page2);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH ) {
   			   getActionBar().setDisplayHomeAsUpEnabled(true);
			 } 
		setContentView(R.layout.activity_last_page2);
		// The same preferences store supplies applicant_name here and the server base URL in both
		// background tasks.
		pref1 = getSharedPreferences("com.example.newgovernmentofkarnatakaapp", Context.MODE_PRIVATE);
		tv1=(TextView)findViewById(R.id.tvlast3);
		tv2=(TextView)findViewById(R.id.allarea3);
		tv3=(TextView)findViewById(R.id.surveyp3);
		tv5=(TextView)findViewById(R.id.areasqm);
		title=(TextView)findViewById(R.id.title3);
		gpslocation =(TextView)findViewById(R.id.location3);
        Intent i=getIntent();
        str_village3=i.getStringExtra("village3");
        str_dis3=i.getStringExtra("dis3");
        str_taluk3=i.getStringExtra("taluk3");
        str_gp3=i.getStringExtra("gp3");
        str_hobli3=i.getStringExtra("hobli3");
        vil_codestr=i.getStringExtra("village3_code");
        dis_codeStr=i.getStringExtra("dis3_code");
        ta_codestr=i.getStringExtra("taluk3_code");
        gp_codestr=i.getStringExtra("gp3_code");
        str_TTarea3=i.getStringExtra("TTarea3");
        str_transaction3=i.getStringExtra("Tarea3");
        str_mobile=i.getStringExtra("mobile");
        
        str_latitude=i.getStringExtra("l1");
        // Float.valueOf throws on a missing or non-numeric l1 extra, so the caller must pass a
        // numeric string; the same holds for l2 below.
        lat1=Float.valueOf(str_latitude);
		Log.i("get_lat1", str_latitude);

        str_longitude=i.getStringExtra("l2");
        long1=Float.valueOf(str_longitude);
		Log.i("get_lng2",str_longitude);
        str_sqm=i.getStringExtra("Ssqmarea");
        str_sqmT=i.getStringExtra("SsqmTarea");
		str_title=title.getText().toString();
		Log.i("sqmT",str_sqmT);
		mob_no=(TextView)findViewById(R.id.mobile3);
		 name = pref1.getString("applicant_name", "null");  
    	mob_no.setText(str_mobile);
		str_survey3=i.getStringExtra("srno3");
		str_sms=i.getStringExtra("smsnum");

        gpslocation.setText(str_latitude+"/"+str_longitude);
		// Spaces become underscores so the values can sit in the URL path, e.g. "New Town" becomes
		// "New_Town". Each of these extras must be non-null, or replace throws.
		str_title=str_title.replace(" ","_");
		str_dis3=str_dis3.replace(" ","_");
		str_village3=str_village3.replace(" ","_");
		str_gp3=str_gp3.replace(" ","_");
		str_taluk3=str_taluk3.replace(" ","_");
		str_transaction3=str_transaction3.replace(" ","_");
		str_sqmT=str_sqmT.replace(" ","_");
		name=name.replace(" ","_");
		str_survey3=str_survey3.replace(" ","_");
		TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		tm.getLine1Number();
		
		Log.i("valuses",str_mobile+str_dis3+str_taluk3+str_gp3+str_village3+str_gp3+str_latitude+str_longitude+str_TTarea3+str_transaction3+str_survey3+null+path1+path2); 
		img1=(ImageView)findViewById(R.id.imageView1);
		img2=(ImageView)findViewById(R.id.imageView2);
		 tv1.setText(str_dis3 + "/" + str_taluk3 + "/" + str_gp3+"/"+str_hobli3+"/"+str_village3);
		 tv2.setText(str_transaction3+"/"+str_TTarea3);
		 tv3.setText(str_survey3);	
		 tv5.setText(str_sqm+"/"+str_sqmT);
		
		 saveButton = (Button) findViewById(R.id.save);
	        saveButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					 // Values of 1.0 or below count as no GPS fix yet, so a coordinate of 0 or any
					 // negative one keeps the user on this screen with the GPS message.
					 if(lat1>1.0&&long1>1.0){
							// Each photo needs a decoded bitmap for this check and a file path,
							// which imageUpload later reads.
							if(bitmap1!=null&&bitmap2!=null&&path1!=null&&path2!=null){
	        	boolean netwrk = isConnected(LastPage2.this);
	        	// Without an active or connecting network only a message is shown; nothing is
	        	// queued for a later try.
	        	if(netwrk ==true)
			        	{
	        		Async asyncexecutiontrack = new Async();
	    		  asyncexecutiontrack.execute();
			        	}
	        	else
	        	{
	           		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(LastPage2.this);
	                alertDialogBuilder.setTitle("Message");
	                alertDialogBuilder.setMessage("Unable to connect from network.Please check your network connection?");
	            	alertDialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() 
	            	{
	                 // The button only closes the dialog.
	                 public void onClick(DialogInterface dialog, int id)
	                 {
	                   
	                 }
	             });
	            	alertDialogBuilder.show();
	        	}}
							else{
								
								Toast.makeText(getApplicationContext(),"Please Click the image", Toast.LENGTH_SHORT).show();
							}}
			        	else
			        	{
			        		Toast.makeText(getApplicationContext(),"Enable GPS or Wait GPS is searching...", Toast.LENGTH_SHORT).show();

			        	}
				}
			});
	        
	        img1.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					 selectimage1();
				}
			});
	        img2.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					 selectimage2();
				}
			});

	}
	 /**
	  * Offers camera or gallery for the first photo: request code 11 marks a camera capture into
	  * temp.jpg and 21 a gallery pick, and both are handled in onActivityResult.
	  */
	 private void selectimage1() {
		 final CharSequence[] options={"Take Photo", "choose from library","cancel"};
			AlertDialog.Builder builder =new AlertDialog.Builder(LastPage2.this);
			builder.setTitle("Add Photo!");
			builder.setItems(options, new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int item) {
					 if(options[item].equals("Take Photo"))
					 {
						 Intent intent =new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		                  // The camera writes straight into this file through EXTRA_OUTPUT, so
		                  // onActivityResult finds it by name rather than through the returned
		                  // intent.
		                  File f=new File(android.os.Environment.getExternalStorageDirectory(),"temp.jpg");
		                  intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(f));
		                  startActivityForResult(intent,11);
					 }
					 // The library option is matched by its position (index 1), while the other
					 // two options are matched by their text.
					 if(item==1){
						 Intent intent =new Intent(Intent.ACTION_PICK,android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		                   startActivityForResult(intent,21);
					 }
					 
					 
					 if(options[item].equals("Cancel"))
					 {
						 dialog.dismiss();
					 }
				}
		
			
			});
			builder.show();
	}
		 @Override
	 protected void onActivityResult(int requestCode, int  resultCode, Intent data)
	 {
		// Dispatches on request code: 11 and 12 read camera output from temp.jpg and temp1.jpg,
		// while 21 and 22 load gallery picks. Any result other than RESULT_OK, such as a cancelled
		// camera, leaves the previous photo and path untouched.
		super.onActivityResult(requestCode, resultCode, data);
			 if(resultCode == RESULT_OK)
			 {
				if(requestCode ==11)
				 {
					 File f =new File(android.os.Environment.getExternalStorageDirectory().toString());
					 // If temp.jpg is not found, f stays the storage directory itself, and
					 // decodeFile below returns null for it.
					 for(File temp:f.listFiles())
					 {
						 if(temp.getName().equals("temp.jpg"))
						 {
							 f=temp;
			                 break;
						 }
				              
					 }
				       try 
					   { 
					       BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
					       bitmap1=BitmapFactory.decodeFile(f.getAbsolutePath(), bitmapOptions);
					       img1.setImageBitmap(bitmap1);
					       String  path = "" + Environment.getExternalStorageDirectory();
					      // The captured file is deleted and rewritten under the same name as a
					      // JPEG at quality 20, which shrinks it before upload. path1 then names
					      // that rewritten file, since f and file hold the same path.
					      f.delete();
					       OutputStream outFile = null;
					       File file = new File(path, "temp.jpg");
					       try {
					    	 
					    	  outFile = new FileOutputStream(file);
							bitmap1.compress(Bitmap.CompressFormat.JPEG, 20, outFile);
							
							 LastPage2.this.path1=f.getAbsolutePath();
							Log.i("pATH1", path1);
							outFile.flush();
			                   outFile.close();
						} catch (FileNotFoundException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						} catch (Exception e) {
							
							e.printStackTrace();
						}
					   } 
					   catch (Exception e) 
					   {
					       e.printStackTrace();
					   }  
				 }  
				if(requestCode ==21)
				 {
					 Uri targetUri = data.getData();
				    
					 
					 // The gallery file's own path is what gets uploaded. The bitmap below only
					 // serves the preview and the save-button check, and compressing it into baos2
					 // leaves the file unchanged.
					 path=getRealPathFromURI(targetUri);
					 
					 Log.i("path", ""+path);
                    try
                    {
                    	  InputStream in1 = getContentResolver().openInputStream(targetUri);
                    	  bitmap1 = BitmapFactory.decodeStream(in1);
                    	  in1.close();
                    	   ByteArrayOutputStream baos2 = new ByteArrayOutputStream();    
						bitmap1.compress(Bitmap.CompressFormat.JPEG, 20, baos2);
						baos2.toByteArray();
						path1=path;
						Log.i("pATH1", ""+path1);
						img1.setImageBitmap(bitmap1);}
                    catch(IOException e)
                    {
                    	e.printStackTrace();
					 }
				          }
				 
				 // Same steps as code 11 for the second photo, using temp1.jpg and bitmap2/path2.
				 // The local path1 here is only the storage directory and shadows the field.
				 if(requestCode ==12)
				 {
					 File f =new File(android.os.Environment.getExternalStorageDirectory().toString());
					 for(File temp:f.listFiles())
					 {
						 if(temp.getName().equals("temp1.jpg"))
						 {
							 f=temp;
			                 break;
						 }
				              
					 }
				       try 
					   { 
					       BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
					       bitmap2=BitmapFactory.decodeFile(f.getAbsolutePath(), bitmapOptions);
                            img2.setImageBitmap(bitmap2);
					       String  path1 = "" + Environment.getExternalStorageDirectory();
					      f.delete();
					       OutputStream outFile = null;
					       File file = new File(path1, "temp1.jpg");
					       try {
					    	 
					    	  outFile = new FileOutputStream(file);
							bitmap2.compress(Bitmap.CompressFormat.JPEG, 20, outFile);
							path2=f.getAbsolutePath();
							Log.i("pATH2", path2);
							outFile.flush();
			                   outFile.close();
						} catch (FileNotFoundException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						} catch (Exception e) {
							
							e.printStackTrace();
						}
					   } 
					   catch (Exception e) 
					   {
					       e.printStackTrace();
					   }  
				 }  
				// Gallery pick for the second photo, mirroring code 21 into bitmap2 and path2.
				if(requestCode ==22)
				 {
					 Uri targetUri = data.getData();
				    
					 
					 path=getRealPathFromURI(targetUri);
					 
					 Log.i("path", ""+path);
                    try
                    {
                    	  InputStream in2 = getContentResolver().openInputStream(targetUri);
                    	  bitmap2 = BitmapFactory.decodeStream(in2);
                    	  in2.close();
                    	   ByteArrayOutputStream baos2 = new ByteArrayOutputStream();    
						bitmap2.compress(Bitmap.CompressFormat.JPEG, 20, baos2);
						baos2.toByteArray();
						path2=path;
						Log.i("pATH2", ""+path2);
						img2.setImageBitmap(bitmap2);}
                    catch(IOException e)
                    {
                    	e.printStackTrace();
					 }
				          }
				 
			 }
			

		 }
		 
		 /**
		  * Looks up the file path behind a MediaStore content URI through its DATA column and
		  * returns null when the provider has no such column. It reads the first row, so the URI
		  * must match at least one row; the cursor is a managed query tied to this activity.
		  */
		 public String getRealPathFromURI(Uri contentUri) {
		        String[] proj = { MediaStore.Images.Media.DATA };
		        Cursor cursor =  managedQuery(contentUri, proj, null, null, null);
		        int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
		        cursor.moveToFirst();
		        return column_index<0?null:cursor.getString(column_index);
		    }
		/**
		 * Same menu as selectimage1 for the second photo, using request codes 12 (camera into
		 * temp1.jpg) and 22 (gallery).
		 */
		protected void selectimage2() {
			 final CharSequence[] options={"Take Photo", "choose from library","cancel"};
				AlertDialog.Builder builder =new AlertDialog.Builder(LastPage2.this);
				builder.setTitle("Add Photo!");
				builder.setItems(options, new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int item1) {
						 if(options[item1].equals("Take Photo"))
						 {
							 Intent intent =new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			                  File f=new File(android.os.Environment.getExternalStorageDirectory(),"temp1.jpg");
			                  intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(f));
			                  startActivityForResult(intent,12);
						 }
						 if(item1==1){
							 Intent intent =new Intent(Intent.ACTION_PICK,android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			                   startActivityForResult(intent,22);
						 }
						 
						 
						 if(options[item1].equals("Cancel"))
						 {
							 dialog.dismiss();
						 }
					}
			
				
				});
				builder.show();
			 
		}
		 /**
		  * Variant of getRealPathFromURI that throws IllegalArgumentException from
		  * getColumnIndexOrThrow, instead of returning null, when the DATA column is absent.
		  */
		 public String getRealPathFromURI1(Uri contentUri) {
		        String[] proj = { MediaStore.Images.Media.DATA };
		        Cursor cursor =  managedQuery(contentUri, proj, null, null, null);
		        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		        cursor.moveToFirst();
		        return cursor.getString(column_index);
		    }
	/**
	 * Submits the survey fields and captures the serial number from the server's reply. It reads
	 * the outer activity's fields directly, so they must be set before execute is called.
	 */
	class Async extends AsyncTask<String, Void, String>
    {
    	String jaxrsmessage;
    	protected void onPreExecute() 
        {
        	super.onPreExecute();
        	// A new dialog is made for each run and cancelled in onPostExecute; touches outside it
        	// do not dismiss it.
        	progress =new ProgressDialog(LastPage2.this);
        	progress.setCanceledOnTouchOutside(false);
    	    progress.setMessage("Please wait");
    	    Log.i("hjgjkgkjg","hi execute excute");

    	    Log.i("hjgjkgkjg","hi execute excute");
    	    Log.i("hjgjkgkjg","hi execute excute");

    	    Log.i("hjgjkgkjg","hi execute excute");
    	    Log.i("hjgjkgkjg","hi execute excute");

    	    Log.i("hjgjkgkjg","hi execute excute");

    	    progress.show();
    
        }
		@Override
		protected String doInBackground(String... params) 
		{
			 try
			 {
				 HttpClient httpClient= new DefaultHttpClient();
				 Log.i("hjgjkgkjg","hi execute excute");
				 
				 Log.i("hjgjkgkjg","hi execute excute");
				 Log.i("hjgjkgkjg","hi execute excute");
				 Log.i("valuses",
						 "http://203.0.113.10/RESTsurveysubmit/SurveySubmit/"+name+","+str_mobile+","+str_dis3+","+dis_codeStr+","+str_taluk3+","+ta_codestr+",NULL,NULL,"+str_village3+","+vil_codestr+","+str_gp3+","+gp_codestr+","+str_survey3+",1,NULL,"+str_latitude+","+str_longitude+",NULL,NULL,"+str_TTarea3+","+str_sqm+",NULL,NULL,"+str_transaction3+","+str_sqmT+","+URLEncoder.encode(path1)+","+URLEncoder.encode(path2)+",NULL,NULL,NULL,NULL"
						  );
		         // All values travel in the URL path as one comma-separated list, with the literal
		         // NULL for unused slots and fixed 1 values in some slots. Only the name and
		         // survey number are percent-encoded. The four codes, both totals and both
		         // square-metre values are trimmed, so those must be non-null. The base URL comes
		         // from the server preference, with a built-in default.
		         HttpPost request = new HttpPost(
		        		 pref1.getString("server", "http://203.0.113.10")+"/RESTsurveysubmit/SurveySubmit/"+Uri.encode(name)+","+str_mobile+","+str_dis3+","+dis_codeStr.trim()+","+str_taluk3+","+ta_codestr.trim()+",NULL,NULL,"+str_village3+","+vil_codestr.trim()+","+str_gp3+","+gp_codestr.trim()+","+Uri.encode(str_survey3)+",1,NULL,"+str_latitude+","+str_longitude+",NULL,NULL,"+str_TTarea3.trim()+","+str_sqm.trim()+",NULL,NULL,"+str_transaction3.trim()+","+str_sqmT.trim()+",1,1,"+"NULL,NULL,NULL,NULL"
		        		);  
		        HttpResponse response = httpClient.execute(request);
		        Log.i("hjgjkgkjg","http://203.0.113.10/restsurveysubmit/SurveySubmit/"+name+","+str_mobile+","+str_dis3+","+str_taluk3+","+"NULL"+","+str_village3+","+str_gp3+",34.8768687,78.656765,"+str_TTarea3+","+str_transaction3+","+str_survey3+",NULL,"+URLEncoder.encode(path1)+","+URLEncoder.encode(path2));
		        System.out.print("its my fault");
		          HttpEntity entity1 = response.getEntity();
		          InputStream instream= entity1.getContent();  
	      		// read joins the body's lines without separators before parsing.
	      		jaxrsmessage = LastPage2.read(instream);
	      			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
	      			factory.setNamespaceAware(true);
	    			XmlPullParser xpp = factory.newPullParser();
	    			xpp.setInput(new StringReader(jaxrsmessage));
	    			int eventType = xpp.getEventType();
	    			// Walks every parse event, and each TEXT event overwrites serialNumber, so the
	    			// last text event wins. For a body such as <r><id>4711</id></r>, the serial
	    			// becomes 4711.
	    			while (eventType != XmlPullParser.END_DOCUMENT)
	    			{
	    				if(eventType == XmlPullParser.START_DOCUMENT)
	    				{
	    					System.out.println("Start document");
	    				} else 
	    					if(eventType == XmlPullParser.START_TAG)
	    					{
	    						System.out.println("Start tag "+xpp.getName());
	    					} 
	    				 else 
	    						 if(eventType == XmlPullParser.END_TAG)
	    							 {
	    							 System.out.println("End tag "+xpp.getName());
	    							 } else 
	    								 if(eventType == XmlPullParser.TEXT)
	    								 {
	    							 System.out.println("Text "+xpp.getText());
	    							 serialNumber=xpp.getText();
	    							 Log.i("ijk", xpp.getText());
	    								 }
	    				 eventType = xpp.next();
	    				}	
	    			
	    			Log.i("ijhkh",jaxrsmessage );
			 }	
			 catch (ClientProtocolException e) {
		       		   
		        Log.i("ijhkh",""+jaxrsmessage );
		       			 e.printStackTrace();
			 }
		       		 catch (IOException e) {
		       		   e.printStackTrace();
			 }
			 catch (XmlPullParserException e) {
				  e.printStackTrace();
				 }
		        // Returns the raw body, or null if the request failed before the body was read;
		        // onPostExecute decides by serialNumber instead.
		        return jaxrsmessage;
		}
		/**
		 * Runs on the UI thread. Without a serial the user stays here to retry. Otherwise the
		 * photo upload starts in the background and Thankspage receives the serial and
		 * coordinates, while this activity finishes and imageUpload keeps running.
		 */
		protected void onPostExecute(String result) 
	    {
			super.onPostExecute(result);
			progress.cancel();
			if(serialNumber==null){
				Toast.makeText(getApplication(),"Unable to submit. Please try again.",Toast.LENGTH_LONG).show();
				return;
			}
			new imageUpload().execute(serialNumber);
			Intent i = new Intent(getApplicationContext(),Thankspage.class);
			i.putExtra("serial", serialNumber);
			i.putExtra("strlat1", str_latitude);
			 i.putExtra("strlng1", str_longitude);
			startActivity(i);
			LastPage2.this.finish();
		} 
		}	
			
	     /**
	      * Reads the whole stream as text in the platform default charset, appending lines with
	      * their line breaks dropped, and closes the stream. On an IOException it returns whatever
	      * was read so far.
	      */
	     private static String read(InputStream instream) 
			{
				StringBuilder sb = null;
				   try 
				     {
				      sb = new StringBuilder();
				      BufferedReader r = new BufferedReader(new InputStreamReader(instream));
				      for (String line = r.readLine(); line != null; line = r.readLine()) { 
				       sb.append(line); 
				       }
				      instream.close();  
				  
				     } 
				     catch (IOException e) {
				      Log.i("IOException in read", ""+e);
				      try { instream.close(); } catch (IOException e1) { }
				     }
				   return sb.toString();
				  }
	     /**
	      * True only when an active network exists and is connected or connecting.
	      */
	     public static boolean isConnected(Context context)
	     {
	         ConnectivityManager manager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE); 
	         NetworkInfo currentNetworkInfo = manager.getActiveNetworkInfo();
	         return currentNetworkInfo != null && (currentNetworkInfo != null && currentNetworkInfo.isConnectedOrConnecting());
	     }

	     /**
	      * Shows a titled message whose Yes button only closes the dialog.
	      */
	     public void showDialog(String Title,String Message)
	     {
	  		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(LastPage2.this);
	          alertDialogBuilder.setTitle(Title);
	          alertDialogBuilder.setMessage(Message);
	      	alertDialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() 
	      	{
	       public void onClick(DialogInterface dialog, int id)
	           {
	             }
	       });
	      	alertDialogBuilder.show();
	  	}
	     
	     
	     
	     
	     /**
	      * Uploads both photo files in one multipart POST to the hdfiles endpoint of the
	      * configured server, naming the parts by serial; for serial 4711 they are 4711_1 and
	      * 4711_2.
	      */
	     class imageUpload extends AsyncTask<String, Void, String>{
	    	    @Override 
	    	    protected String doInBackground(String... params) {
	    	        HttpClient httpClient = new DefaultHttpClient();
	    	        HttpPost postRequest = new HttpPost(pref1.getString("server", "http://203.0.113.10")+"/mobileupload/api/hdfiles");
	    	        MultipartEntity mpEntity = new MultipartEntity();
	    	        
	    	        
	    	        // path1 and path2 must be non-null here, which the save-button check
	    	        // guarantees before the submit runs. A missing file shows up as an IOException
	    	        // during execute, and that exception is only logged.
	    	        File file = new File(path1);
	    	        ContentBody cbFile = new FileBody(file, "image/jpeg");
	    	      
	    	        File file2 = new File(path2);
	    	        ContentBody cbFile2 = new FileBody(file2, "image/jpeg");
	    	        

	    	        mpEntity.addPart(serialNumber+"_1", cbFile);
	    	        mpEntity.addPart(serialNumber+"_2", cbFile2);
	    	      


	    	        postRequest.setEntity(mpEntity);
	    	        HttpResponse response;
	    	        try {
	    	        	Log.i("tags", "tags1");
	    	            response = httpClient.execute(postRequest);
	    	            Log.i("tags", "tags2");
	    	            
	    	            int responseStatus = response.getStatusLine().getStatusCode();
	    	            Log.i("tags", "tags3");

	    	            Log.i("hiiii",responseStatus+"");
	    	            // A 200 body is read and discarded. Other statuses and I/O errors are only
	    	            // logged, and nothing is shown to the user.
	    	            if(responseStatus==200)
	    	            {
	    	                EntityUtils.toString(response.getEntity());
	    	            }
	    	        } catch (UnsupportedEncodingException e) {
	    	            e.printStackTrace();
	    	        } catch (ClientProtocolException e) {
	    	            e.printStackTrace();
	    	        } catch (IOException e) {
	    	            e.printStackTrace();
	    	        }
	    	        // Returns the serial it was given; onPostExecute does nothing further with it.
	    	        return params[0];
	    	    }


	    	    protected void onPostExecute(String result) 
				{
	    			super.onPostExecute(result);
	    		 
				}
	    	}
	 
	     
	     
	 
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.last_page2, menu);
		return true;
	}

	
		
		
	/**
	 * Up/Home closes this screen, the dot item does nothing, and about opens Page5; any other item
	 * goes to the default handling.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		 switch (item.getItemId()) {

		    // Respond to the action bar's Up/Home button
		    case android.R.id.home:
		        finish();
		        break;
			case R.id.dot:
				
				break;
			case R.id.about:
	              Intent i=new Intent(this,Page5.class);
	             startActivity(i);
				break;
			                      
		    
			default:
				return super.onOptionsItemSelected(item);
		}
		 return true;
	}
}
