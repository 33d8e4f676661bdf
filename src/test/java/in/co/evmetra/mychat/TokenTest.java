/*
 * Tests that a refreshed token is posted to the local HTTPS school server and that the outcome is
 * recorded. On success the server holds the token under the regno, the preferences note it, and
 * the student's regstatus turns Y; without a regno nothing is stored. The server starts before
 * each test and stops after it, and a local broadcast receiver counts registrationComplete
 * broadcasts.
 */
package in.co.evmetra.mychat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;

import com.google.firebase.iid.FirebaseInstanceId;
import com.sun.net.httpserver.HttpsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import school.SchoolServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

// Token registration against the stand-in school server, which the surefire settings put at demo.localhost on this machine.
@RunWith(RobolectricTestRunner.class)
public class TokenTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    private final SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(ctx);
    private HttpsServer server;
    /**
     * Counts registrationComplete broadcasts; each refresh must send exactly one.
     */
    private int completed;

    @Before
    public void startServer() throws Exception {
        // The port is the digits of url_name; for example, localhost:8443/ gives 8443.
        int port = Integer.parseInt(QuickstartPreferences.url_name.replaceAll("\\D", ""));
        // The JVM's trust store file doubles as the server's key store, so the app's HTTPS client
        // accepts the server's certificate.
        server = SchoolServer.start(port, System.getProperty("javax.net.ssl.trustStore"), "changeit");
        // Local broadcasts are delivered on the main looper, so the count rises only after that
        // looper is idled.
        LocalBroadcastManager.getInstance(ctx).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                completed++;
            }
        }, new IntentFilter("registrationComplete"));
        // A saved student supplies regno R100 and school demo for the registration.
        AppTest.saveStudent();
    }

    @After
    public void stopServer() {
        // stop(0) closes the server at once without waiting for open exchanges.
        server.stop(0);
    }

    // On a worker thread with no looper, as the messaging service calls it.
    private void refreshToken() throws InterruptedException {
        Thread worker = new Thread(Robolectric.setupService(MyInstanceIDListenerService.class)::onTokenRefresh);
        worker.start();
        worker.join();
        // Delivers the broadcast queued by the service, then checks that exactly one arrived.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, completed);
    }

    @Test
    public void tokenIsRegisteredWithTheSchool() throws InterruptedException {
        refreshToken();
        // One token for the whole run, so it can be compared with what was sent.
        String token = FirebaseInstanceId.getInstance().getToken();
        assertTrue(pref.getBoolean("sentTokenToServer", false));
        assertEquals("Token : " + token, ShadowToast.getTextOfLatestToast());
        assertEquals(token, SchoolServer.tokens.get("R100"));
        assertEquals(token, pref.getString("TAG", ""));
        // Index 4 of the contacts row is regstatus.
        assertEquals("Y", new DBHelper(ctx).getAllCotactsnew("R100", "demo").get(4));
        assertEquals("Server Success", pref.getString("Token", ""));
    }

    @Test
    public void withoutRegNoTheSchoolRefusesAndNothingIsRegistered() throws InterruptedException {
        // Without UNAME the post carries no rno, so the server answers with its error text.
        pref.edit().remove("UNAME").apply();
        // tokens is static and shared across tests, so it is cleared before checking that nothing
        // new is stored.
        SchoolServer.tokens.clear();
        refreshToken();
        // The default is true, so this fails unless the flag was actually written as false.
        assertFalse(pref.getBoolean("sentTokenToServer", true));
        assertTrue(SchoolServer.tokens.isEmpty());
        assertEquals("N", new DBHelper(ctx).getAllCotactsnew("R100", "demo").get(4));
        assertEquals("Server Not Success", pref.getString("Token", ""));
    }
}
