package in.co.evmetra.mychat;

// One notice as the list shows it.
public class listdata {
    public final String title;
    public final String message;

    /**
     * Order matches the query columns in Noti_save: title, then message.
     */
    public listdata(String title, String message) {
        this.title = title;
        this.message = message;
    }
}
