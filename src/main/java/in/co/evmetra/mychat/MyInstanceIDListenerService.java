package in.co.evmetra.mychat;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.Toast;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

import java.net.URLEncoder;

public class MyInstanceIDListenerService extends FirebaseInstanceIdService {

    private static final String TAG = "MyInstanceIDLS";
    private String rresult;
    private String s_code;

    //-----------Handling the token Id from google server
    @Override
    public void onTokenRefresh() {

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);

        String scoldname = preferences.getString("UNAME","");  //Student Regno
        String gcmkey = preferences.getString("TAG","");       //Gcm Token
        s_code= preferences.getString("SCODE","");

        try{
            if(gcmkey.isEmpty()){
                gcmkey = FirebaseInstanceId.getInstance().getToken();
             }

            final String shown = "Token : "+gcmkey;
            new Handler(Looper.getMainLooper()).post(new Runnable() {   // Toasts need the main thread's looper
                @Override
                public void run() { Toast.makeText(MyInstanceIDListenerService.this,shown,Toast.LENGTH_SHORT).show(); }
            });
            preferences.edit().putString("TAG",gcmkey).apply();
            sendRegistrationToServer(gcmkey,scoldname);
            preferences.edit().putBoolean("sentTokenToServer",rresult.equals("Server Success")).apply();
            preferences.edit().putString("Token",rresult).apply();

        } catch(Exception e) {
            preferences.edit().putBoolean("sentTokenToServer",false).apply();
        }

        Intent registrationComplete = new Intent("registrationComplete");
        LocalBroadcastManager.getInstance(this).sendBroadcast(registrationComplete);
    }


    //hhhhh-----------Function to send Token Id to the server -------------hhhhh
    private void sendRegistrationToServer(String gcmkey, String scoldname) {

        String data;
        data = "";
        try {
            data =  URLEncoder.encode("rno","UTF-8")+"="+ URLEncoder.encode(scoldname,"UTF-8");
            data += "&" + URLEncoder.encode("gtoken","UTF-8")+"="+ URLEncoder.encode(gcmkey,"UTF-8");
           } catch(Exception yyy) { }

        SigninActivity umclass = new SigninActivity(this, 1,"https://"+s_code+"."+QuickstartPreferences.url_name+"cloudtoken.php",data);

        umclass.execute(scoldname, gcmkey);
        // Wait until the background request has produced a result
        while(umclass.webresult.equals("")){}


        DBHelper db=new DBHelper(this);

        if (umclass.webresult.equals("OK"))  {        //   If the server accepted the token
            rresult="Server Success";
            db.setregstatus(scoldname,s_code);
         }
        else {
            rresult="Server Not Success";
          }
    }  //hhhhh----------hhhhhh


}
