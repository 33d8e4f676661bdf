package in.co.evmetra.mychat;

/**
 * url_name is read once, when this class first loads.
 */
public class QuickstartPreferences {
    // The school site's domain suffix: a school's site is https://SCODE.<url_name>. Set it with -Durl_name=...
    public static final String url_name = System.getProperty("url_name", "localhost:8443/");
}
