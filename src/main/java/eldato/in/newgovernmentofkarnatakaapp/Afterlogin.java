/*
 * Registers the device's phone number. A code found in SMSBReceiver.txt is stored in the shared
 * preferences, and the entered number is checked against the survey server on a background thread.
 * On a "valid" reply the number and the code are saved. The preferences file is the same one Page1
 * opens, and Page1 reads key_value1 back as the mobile number. onCreate first shows
 * registration_page and switches to activity_afterlogin once a code_value is available.
 */
package eldato.in.newgovernmentofkarnatakaapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class Afterlogin extends Activity {
    Button get_code;
    EditText phoneField;
    /**
     * Number captured when the button is clicked; it is saved only if the server answers valid.
     */
    String ph_num;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    /**
     * Reply body written by doInBackground and read by onPostExecute after it. It stays null until
     * a request succeeds, and it keeps the previous reply if a later request fails.
     */
    String res;

    /**
     * Copied from SMSBReceiver.txt in onCreate; it is null when the receiver has stored nothing.
     */
    String code;
    ProgressDialog progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.registration_page);
        pref = getSharedPreferences("com.example.newgovernmentofkarnatakaapp",MODE_PRIVATE);
        editor = pref.edit();
        get_code = (Button) findViewById(R.id.verify_button);
        phoneField = (EditText)  findViewById(R.id.phone_number);

        if(SMSBReceiver.txt!=null)
        {
            code=SMSBReceiver.txt;
            // commit writes synchronously, so the getString check below already sees this code.
            editor.putString("code_value",code);
            editor.commit();
        }

        get_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ph_num = phoneField.getText().toString();
                new Async().execute(phoneField.getText().toString());
            }
        });

       // The just-read code is the fallback, so the layout switches when either a stored
       // code_value or a code from SMSBReceiver exists.
       if(pref.getString("code_value",code)!=null){
            setContentView(R.layout.activity_afterlogin);
        }


    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.afterlogin, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.about) {
            startActivity(new Intent(this, Page5.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    //Function to save data in the sharedpreference
    public void save_data_into_Sharepref(String save_dataValue,String code){
        SharedPreferences.Editor editor=pref.edit();
        if(code!=null)
            editor.putString("code_value", code);
        editor.putString("key_value1",save_dataValue);
        editor.commit();
    }

    /**
     * Joins the lines without separators, so a body of "valid" plus a newline becomes "valid",
     * which is exactly what onPostExecute compares. On an IOException the stream is closed and the
     * text read so far is returned.
     */
    private static String read(InputStream instream) {
        //convert ip stream to string
        StringBuilder sb = null;
        try {
            sb = new StringBuilder();
            BufferedReader r = new BufferedReader(new InputStreamReader(instream));
            for (String line = r.readLine(); line != null; line = r.readLine()) {
                sb.append(line);
            }
            instream.close();
        }
        catch(IOException e)
        {Log.i("IOException in read",""+ e);
            try { instream.close(); } catch (IOException e1) { }
        }
        return sb.toString();
    }

    class Async extends AsyncTask<String, Void, Void> {
        @Override
        protected void onPreExecute(){
            super.onPreExecute();
            progress=new ProgressDialog(Afterlogin.this);
            progress.setCanceledOnTouchOutside(true);
            progress.setMessage("Working");
            progress.show();
        }
        @Override
        protected Void doInBackground(String... params) {

            // Runs off the UI thread. On a protocol or I/O error the trace is printed and res is
            // left unchanged.
            HttpClient httpClient = new DefaultHttpClient();
            // Asks the survey server set under "server" whether params[0] is an employee's number.
            HttpGet request = new HttpGet(
                    pref.getString("server", "http://203.0.113.10") + "/RESTsurveysubmit/PhoneCheck/" + Uri.encode(params[0]));
            request.addHeader("Accept", "text/plain");
            try {
                HttpResponse response = httpClient.execute(request);
                HttpEntity entity1 = response.getEntity();
                InputStream instream = entity1.getContent();
                String jaxrsmessage = read(instream);
                res=jaxrsmessage;
            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            return null;
        }

        // The reply is handled here, on the UI thread, where the dialog can be shown.
        @Override
        protected void onPostExecute(Void result) {
            progress.dismiss();
            // The match is exact and case-sensitive: "valid" saves, "Invalid" shows the dialog,
            // and any other reply, including null, only closes the progress dialog.
            if ("valid".equals(res))
                save_data_into_Sharepref(ph_num, code);
            if ("Invalid".equals(res)) {
                final CharSequence[] option = {"Your Phone Number does not Exist in New Okhala Industrial Development Authority (NOIDA) employee database. If your a NOIDA employee kindly contact System Manager NOIDA", "Cancel"};
                AlertDialog.Builder builder = new AlertDialog.Builder(Afterlogin.this);
                builder.setTitle("Phone Number not found");
                builder.setItems(option, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        option[which].equals("cancel");
                    }
                });
                builder.show();

            }
        }



    }
}
