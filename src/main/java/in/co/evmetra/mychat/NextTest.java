/*
 * Shows the student's next class test as a web page, set up like the timetable screen and reusing
 * the R.layout.mytimetable layout. onCreate attaches the shared Navigation_menu. When a connection
 * is detected, it loads get_nextclasstest.php for the stored "UNAME" from the host chosen by
 * "SCODE", behind a spinner. Without a connection only a toast is shown.
 */
package in.co.evmetra.mychat;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

public class NextTest extends AppCompatActivity {
    private Navigation_menu nmenu;
    private ProgressDialog progressDialog;


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The drawer toggle gets the item first; otherwise android.R.id.home closes the screen,
        // and anything else goes to the superclass.
        if(nmenu.toggle.onOptionsItemSelected(item)){
            return true;
        }if(item.getItemId() == android.R.id.home){
            finish();
            return true;}
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mytimetable);
        View decorView = getWindow().getDecorView();
        View rcView = decorView.getRootView();
        // Needs the content view set above, since the drawer views R.id.nv and R.id.menu_right are
        // looked up in it.
        nmenu = new Navigation_menu(this,rcView);     ///////   For Navigation Menu  .....
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        if (!DetectConnection.checkInternetConnection(this)) {
            Toast.makeText(getApplicationContext(),"Internet Connection Not Available ! \n Can not Fetch Data !",Toast.LENGTH_SHORT).show();
        }  else {

            final WebView webview = (WebView) findViewById(R.id.webView);

            //    Get Class ...
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
            String regno = preferences.getString("UNAME", "");
            String scode = preferences.getString("SCODE", "");

            progressDialog = new ProgressDialog(this,R.style.MyTheme);
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("Please Wait...");
            progressDialog.show();

            // onPageFinished is the only place the dialog is dismissed.
            webview.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    progressDialog.dismiss();
                }
            });


            String purl= "https://"+scode+"."+QuickstartPreferences.url_name+"get_nextclasstest.php?regno="+regno;

            webview.loadUrl(purl);

        }   //////////    End of else .............
    }
}
