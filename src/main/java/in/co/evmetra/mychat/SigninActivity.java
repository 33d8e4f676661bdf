package in.co.evmetra.mychat;

import android.content.Context;
import android.os.AsyncTask;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

// Sends data to the school's site in the background (byGetOrPost 1 = POST, else GET) and puts
// the answer, or an error text, in webresult, which is never left empty once the request ends.
public class SigninActivity extends AsyncTask<String, Void, String> {
    public volatile String webresult = "";
    private final int byGetOrPost;
    private final String link;
    private final String data;

    public SigninActivity(Context context, int byGetOrPost, String link, String data) {
        this.byGetOrPost = byGetOrPost;
        this.link = link;
        this.data = data;
    }

    @Override
    protected String doInBackground(String... args) {
        String answer;
        try {
            // For GET the data goes after the link as given, so it must already be URL-encoded.
            HttpURLConnection conn = (HttpURLConnection) new URL(byGetOrPost == 1 ? link : link + "?" + data).openConnection();
            if (byGetOrPost == 1) {
                conn.setDoOutput(true);
                // Writing a body makes the request a POST.
                conn.getOutputStream().write(data.getBytes("UTF-8"));
            }
            // The \A delimiter reads the whole answer as one token.
            Scanner in = new Scanner(conn.getInputStream(), "UTF-8").useDelimiter("\\A");
            answer = in.hasNext() ? in.next().trim() : "";
            in.close();
        } catch (Exception e) {
            // Any failure, an error status included, becomes an error text instead of throwing.
            answer = "Error: " + e;
        }
        // An empty answer also gets a text, so an empty webresult means the request has not ended.
        return webresult = answer.isEmpty() ? "Error: empty answer" : answer;
    }
}
