/*
 * Registers the Firebase token with the school server when Firebase reports a refresh.
 * onTokenRefresh takes the token saved under "TAG", or asks Firebase when that is empty.
 * sendRegistrationToServer then posts it, with the stored "UNAME", to the host named by "SCODE".
 * The reply comes back through the result field. A "registrationComplete" local broadcast follows
 * whether or not the send threw.
 */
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

    /**
     * Written by sendRegistrationToServer as "Server Success" or "Server Not Success", and read by
     * onTokenRefresh right after that call.
     */
    private String result;
    private String scode;

    //-----------Handling the token Id from google server
    @Override
    public void onTokenRefresh() {

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);

        String regno = preferences.getString("UNAME","");  //Student Regno
        String token = preferences.getString("TAG","");       //Gcm Token
        scode= preferences.getString("SCODE","");

        try{
            if(token.isEmpty()){
                token = FirebaseInstanceId.getInstance().getToken();
             }

            final String shown = "Token : "+token;
            new Handler(Looper.getMainLooper()).post(new Runnable() {   // Toasts need the main thread's looper
                @Override
                public void run() { Toast.makeText(MyInstanceIDListenerService.this,shown,Toast.LENGTH_SHORT).show(); }
            });
            preferences.edit().putString("TAG",token).apply();
            sendRegistrationToServer(token,regno);
            // Only "Server Success" marks the token as sent; an exception anywhere in the try
            // skips these writes, and the catch stores false instead.
            preferences.edit().putBoolean("sentTokenToServer",result.equals("Server Success")).apply();
            preferences.edit().putString("Token",result).apply();

        } catch(Exception e) {
            preferences.edit().putBoolean("sentTokenToServer",false).apply();
        }

        Intent registrationComplete = new Intent("registrationComplete");
        LocalBroadcastManager.getInstance(this).sendBroadcast(registrationComplete);
    }


    //hhhhh-----------Function to send Token Id to the server -------------hhhhh
    private void sendRegistrationToServer(String token, String regno) {

        String data = "";
        try {
            data =  URLEncoder.encode("rno","UTF-8")+"="+ URLEncoder.encode(regno,"UTF-8");
            data += "&" + URLEncoder.encode("gtoken","UTF-8")+"="+ URLEncoder.encode(token,"UTF-8");
           } catch(Exception ignored) { }

        SigninActivity request = new SigninActivity(this, 1,"https://"+scode+"."+QuickstartPreferences.url_name+"cloudtoken.php",data);

        // The empty loop after execute spins on this thread until webresult is no longer the empty
        // string, so the checks below see the reply.
        request.execute(regno, token);
        // Wait until the background request has produced a result
        while(request.webresult.equals("")){}


        DBHelper db=new DBHelper(this);

        // Only the exact reply "OK" counts as acceptance, and only then is setregstatus called for
        // this regno and scode.
        if (request.webresult.equals("OK"))  {        //   If the server accepted the token
            result="Server Success";
            db.setregstatus(regno,scode);
         }
        else {
            result="Server Not Success";
          }
    }  //hhhhh----------hhhhhh


}
