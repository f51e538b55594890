/*
 * Collects a land record (district, taluk, town, ward, survey number, total and transaction areas)
 * and passes it to LastPage. Separate acre and gunta fields for each area drive TextWatchers that
 * recompute square feet and square metres on every edit. The save button reads those computed
 * labels back rather than the raw inputs. Picking a district loads its taluks from a numbered
 * properties asset into the taluk spinner. The mobile number comes from the key_value1 preference
 * that Afterlogin saves.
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
import java.util.Iterator;
import java.util.Properties;
import java.util.Set;

public class Page1 extends Activity {

    TextView  mob_no,sqftt, sqm, sqmTrans, sqftTrans,sms_num,survey;
    TextView Tareainp, TTareainp, Tareasq, TTareasq;
    EditText town_sp,guntaT,village_sp,  acre, gunta, acreT;
    Spinner taluk_sp;
    Spinner  district_sp;

    /**
     * Same preferences file that Afterlogin writes the registered number into.
     */
    SharedPreferences pref1;
    ArrayAdapter<String>  district_ad;
    ArrayAdapter<String>  taluk_ad;
    ArrayAdapter<String>  town_ad;
    ArrayAdapter<String>  village_ad;
    Button saveButton;
    String totalAreaText;
    String transactionAreaText;
    String SsqmAT1, SsqmTA1, Ssqm1;
    String Staluk1, Stown1, Sward1, Stransaction1,Ssms;

    String STareainp, STTareainp, STTareasq;
    String acrS, gunS, acrST, gunST;
    /**
     * Position of the last district chosen. It stays 0 (Select) until a real district is picked,
     * and only the district listener sets it and Sdistrict1.
     */
    int districtIndex;
    String Sdistrict1;

    /**
     * Position 0 is a placeholder, and positions 1 to 30 open the assets R_T1 to R_T30. The order
     * of this array must therefore match the asset numbering.
     */
    String[] district = {"Select", "BAGALKOTE", "BANGALORE", "BANGALORE RURAL", "BELGAUM", "BELLARY", "BIDAR", "BIJAPUR", "CHAMARAJA NAGARA", "CHIKMAGALUR", "CHITRADURGA", "DAKSHINA KANNADA", "DAVANAGERE", "DHARWAR", "GADAG", "GULBARGA", "HASSAN", "HAVERI", "KODAGU", "KOLAR", "KOPPAL", "MANDYA", "MYSORE", "RAICHUR", "SHIMOGA", "TUMKUR", "UDUPI", "UTTARA KANNADA", "CHIKKABALLAPURA", "RAMANAGARA", "Yadgir"};
    /**
     * Reused for every district choice; it is cleared before each load.
     */
    ArrayList<String> taluks = new ArrayList();
    ArrayList<String> town = new ArrayList();
    ArrayList<String> Village = new ArrayList();

    String[] nul = new String[]{};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_page1);
        pref1=getSharedPreferences("com.example.newgovernmentofkarnatakaapp",MODE_PRIVATE);
        // Null when no number has been saved yet, in which case the mobile label shows nothing.
        String number1=pref1.getString("key_value1",null);

        saveButton = (Button) findViewById(R.id.save);

        acre = (EditText) findViewById(R.id.editText5);
        gunta = (EditText) findViewById(R.id.editText6);
        sqftt = (TextView) findViewById(R.id.sqftt);
        acreT = (EditText) findViewById(R.id.atrans);
        sqftTrans = (TextView) findViewById(R.id.TA1);
        survey = (EditText) findViewById(R.id.editText1);
        town_sp = (EditText)findViewById(R.id.spinner2);
        village_sp = (EditText)findViewById(R.id.spinner4);

        sqm = (TextView) findViewById(R.id.sqm);
        sqmTrans = (TextView) findViewById(R.id.sqmTrans);
        sms_num = (TextView) findViewById(R.id.smsrcv);
        mob_no = (TextView) findViewById(R.id.mob_no1);
        guntaT = (EditText) findViewById(R.id.gtrans);
        mob_no.setText(number1);


        acre.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Prefixing "0" makes an empty field parse as 0 and leaves other numbers unchanged
            // ("2" becomes "02", which is 2.0). An acre is 43560 sq ft or 4047 sq m, and a gunta
            // is 1/40 acre. So acre 2 and gunta 10 give 87120 + 10890 = 98010.0 sq ft and 8094 +
            // 1011.75 = 9105.75 sq m.
            @Override
            public void afterTextChanged(Editable s) {
                acre.getText().toString();

                gunta.getText().toString();
                String acr = 0 + acre.getText().toString();

                Float ac = Float.parseFloat(acr);
                String gunt = 0 + gunta.getText().toString();
                Float gu = Float.parseFloat(gunt);

                // The product is computed in float and only then widened, so fractional results
                // carry float rounding into the displayed text.
                Double sqft = (double) (ac * 43560 + (gu * 43560) / 40);

                Double sqmt = (double) (ac * 4047 + (gu * 4047) / 40);
                sqftt.setText(sqft + "");
                sqm.setText(sqmt + "");

            }
        });

        // Same conversion as the acre watcher, so editing either field refreshes the total-area
        // labels from both current values.
        gunta.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String acr = 0 + acre.getText().toString();

                Float ac = Float.parseFloat(acr);
                String gunt = 0 + gunta.getText().toString();
                Float gu = Float.parseFloat(gunt);

                Double sqft = (double) (ac * 43560 + (gu * 43560) / 40);

                Double sqmt = (double) (ac * 4047 + (gu * 4047) / 40);
                sqftt.setText(sqft + "");
                sqm.setText(sqmt + "");


            }
        });


        // Mirror of the total-area watchers for the transaction area; it writes to sqmTrans and
        // sqftTrans instead.
        acreT.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                acreT.getText().toString();
                guntaT.getText().toString();
                String acrT = 0 + acreT.getText().toString();

                Float acT = Float.parseFloat(acrT);
                String guntT = 0 + guntaT.getText().toString();
                Float guT = Float.parseFloat(guntT);

                Double sqft = (double) (acT * 43560 + (guT * 43560) / 40);

                Double sqmt = (double) (acT * 4047 + (guT * 4047) / 40);
                sqmTrans.setText(sqmt + "");
                sqftTrans.setText(sqft + "");


            }
        });

        // Same transaction-area conversion, run when the gunta part changes.
        guntaT.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                acreT.getText().toString();
                guntaT.getText().toString();
                String acrT = 0 + acreT.getText().toString();

                Float acT = Float.parseFloat(acrT);
                String guntT = 0 + guntaT.getText().toString();
                Float guT = Float.parseFloat(guntT);

                Double sqft = (double) (acT * 43560 + (guT * 43560) / 40);
                Double sqmt = (double) (acT * 4047 + (guT * 4047) / 40);
                sqmTrans.setText(sqmt + "");
                sqftTrans.setText(sqft + "");

            }
        });


        // The Up arrow is handled in onOptionsItemSelected, where it finishes this activity.
        getActionBar().setDisplayHomeAsUpEnabled(true);

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Areas are read from the computed square-foot labels, so the comparison below is
                // in square feet. An empty label counts as 0 in the comparison but still fails the
                // all-fields check.
                totalAreaText = sqftt.getText().toString();
                transactionAreaText = sqftTrans.getText().toString();

                SsqmAT1 = sqm.getText().toString();
                Log.i("squaremeter", SsqmAT1);

                SsqmTA1 = sqmTrans.getText().toString();
                Log.i("squaremeterT", SsqmTA1);

                Ssms = sms_num.getText().toString();

                Float ta1 = totalAreaText.length() == 0 ? 0f : Float.parseFloat(totalAreaText);
                Float tr1 = transactionAreaText.length() == 0 ? 0f : Float.parseFloat(transactionAreaText);

                Sward1 = village_sp.getText().toString();
                Stown1 = town_sp.getText().toString();
                // taluk_sp is assigned further down in onCreate, but this code only runs on a
                // click, after that assignment. With no taluks loaded the taluk is empty and
                // saving is refused.
                Staluk1 = taluk_sp.getSelectedItem() == null ? "" : taluk_sp.getSelectedItem().toString();


                String sr = survey.getText().toString();
                // Transaction area may equal the total but not exceed it. For example, total
                // 98010.0 with transaction 100000.0 shows the alert and nothing is sent.
                if (ta1 < tr1) {
                    AlertDialog.Builder alert = new AlertDialog.Builder(Page1.this);
                    alert.setMessage("transaction area is greater than total area ");
                    alert.show();
                } else {

                    // Sdistrict1 stays null until a district other than Select is chosen, and
                    // counting it as length 0 then forces the Enter all fields toast.
                    int districtLength = Sdistrict1 == null ? 0 : Sdistrict1.length();
                    int townLength = Stown1.length();
                    int talukLength= Staluk1.length();
                    int wardLength = Sward1.length();
                    int totalAreaLength = totalAreaText.length();
                    int transactionAreaLength = transactionAreaText.length();
                    int surveyLength = survey.length();
                    int smsLength =sms_num.length();

                    if (districtLength==0||townLength==0||talukLength==0||wardLength==0||totalAreaLength==0||transactionAreaLength==0||surveyLength==0||smsLength==0)
                    {
                        Toast.makeText(getApplicationContext(),"Enter all fields ",Toast.LENGTH_LONG).show();
                    }
                    else
                    {

                        // The extras carry the district both by index and as Sdistrict1, which
                        // hold the same name after a selection. Ssqmarea carries the transaction
                        // square metres and SsqmTarea the total square metres.
                        Intent i12 = new Intent(getApplicationContext(), LastPage.class);
                        Toast.makeText(getApplicationContext(), "" + district[districtIndex], Toast.LENGTH_SHORT).show();
                        i12.putExtra("dis", district[districtIndex]);
                        i12.putExtra("dis1", Sdistrict1);
                        i12.putExtra("town1", Stown1);
                        i12.putExtra("taluk1", Staluk1);
                        i12.putExtra("Tarea1", totalAreaText);
                        i12.putExtra("TTarea1", transactionAreaText);
                        i12.putExtra("srno",sr);
                        i12.putExtra("ward1", Sward1);
                        i12.putExtra("mobile",number1);
                        i12.putExtra("Ssqmarea",SsqmTA1);
                        i12.putExtra("SsqmTarea",SsqmAT1);
                        i12.putExtra("smsnum",Ssms);

                        startActivity(i12);




                    }
                }

            }
        });
        district_sp = (Spinner) findViewById(R.id.spinner1);
        taluk_sp = (Spinner) findViewById(R.id.spinner3);

        district_ad = new ArrayAdapter(getApplicationContext() ,R.layout.spinner_item, district);
        district_sp.setAdapter(district_ad);
        district_sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Choosing Select leaves the taluk spinner as it was.
                if (position == 0) {
                    return;
                } else
                {
                    taluks.clear();
                    Properties pro = new Properties();
                    districtIndex = district_sp.getSelectedItemPosition();
                    Sdistrict1 = district_sp.getSelectedItem().toString();
                    Log.i("page1", Sdistrict1);

                    try {
                        // taluks of the selected district are read from the asset R_T<position>.properties
                        Resources res = getApplicationContext().getResources();
                        AssetManager assetManager = res.getAssets();
                        // Position n opens R_Tn.properties. AssetManager.open throws when the
                        // asset is absent, and the catch below turns that into a toast.
                        InputStream fin = assetManager.open("R_T" + position + ".properties");
                        if(fin==null)
                            Log.i("Lag","logiosjioj");
                        pro.load(fin);
                        fin.close();
                        // Only the number of keys is used. Values are fetched as tod0, tod1 and so
                        // on in index order, so a file with three keys yields tod0, tod1 and tod2,
                        // and its keys are expected to be exactly those names.
                        Set<Object> st = pro.keySet();
                        Iterator<Object> it = st.iterator();
                        int i = 0;
                        while (it.hasNext()) {
                            Log.i("kkn", pro.getProperty("tod" + i));
                            String s = (String) it.next();
                            taluks.add(i, pro.getProperty("tod" + i));
                            Toast.makeText(getApplicationContext(), "" + taluks.get(i), Toast.LENGTH_SHORT).show();
                            Log.i("content", taluks.get(i));
                            i++;
                        }

                    } catch (FileNotFoundException e) {
                        Toast.makeText(getApplicationContext(),""+e,Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(),""+e,Toast.LENGTH_SHORT).show();
                    }
                    // The adapter is rebuilt even after a failed load, so the spinner then shows
                    // an empty list rather than the previous district's taluks.
                    taluk_ad = new ArrayAdapter(getApplicationContext(), R.layout.spinner_item, taluks);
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
        getMenuInflater().inflate(R.menu.page1, menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every case except default reports the item as handled, including dot, which does nothing
        // else.
        boolean handled = true;
        switch (item.getItemId()) {
            case R.id.dot:
                break;


            case R.id.about:
                Intent intent = new Intent(Page1.this, Page5.class);
                startActivity(intent);
                break;

            // The Up arrow enabled in onCreate simply finishes this activity.
            case android.R.id.home:

                finish();
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    @Override
    public void onBackPressed()
    {
        // Back sends the whole task to the background and also finishes this activity, instead of
        // only popping this screen.
        moveTaskToBack(true);
        finish();
    }
}
