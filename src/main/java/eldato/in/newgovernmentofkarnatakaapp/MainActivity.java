package eldato.in.newgovernmentofkarnatakaapp;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

/**
 * Launcher: takes the applicant's name and opens registration and the four forms.
 */
public class MainActivity extends Activity {
    SharedPreferences pref;
    EditText applicantName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The file Afterlogin writes; LastPage2 reads the name from it as "applicant_name".
        pref = getSharedPreferences("com.example.newgovernmentofkarnatakaapp", MODE_PRIVATE);
        applicantName = (EditText) findViewById(R.id.applicant_name);
        applicantName.setText(pref.getString("applicant_name", ""));

        open(R.id.relativeLayout1, Afterlogin.class);
        open(R.id.relativeLayout2, Page1.class);
        open(R.id.relativeLayout3, Page2.class);
        open(R.id.relativeLayout4, Page3.class);
        open(R.id.relativeLayout5, Page4.class);
    }

    // A tap saves the name and starts the screen. Page3 and Page4 read the number saved at
    // registration from "mob_num" and pass it on as "mobile".
    private void open(int id, final Class<?> screen) {
        findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pref.edit().putString("applicant_name", applicantName.getText().toString()).commit();
                Intent intent = new Intent(MainActivity.this, screen);
                intent.putExtra("mob_num", pref.getString("key_value1", null));
                startActivity(intent);
            }
        });
    }
}
