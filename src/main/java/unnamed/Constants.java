package unnamed;

/**
 * Texts, reply statuses, list types and the API's address shared by the app.
 */
public class Constants {

    /**
     * Where the API is served: the stand-in on this machine unless the system property
     * gsd.api.url names another address. Not final, so a run can point it elsewhere.
     */
    public static String BASE_URL = System.getProperty("gsd.api.url", "http://127.0.0.1:8089/");

    public static final String APP_NAME = "GSD";
    public static final String APP_TITLE = "GSD";
    public static final String DIALOG_TITLE = "GSD";
    public static final String ERROR_MESSAGE = "Something went wrong. Please try again later.";
    public static final String ERROR_DIALOG_TITLE = "Error";
    public static final String ERROR_DIALOG_MESSAGE = "The page could not be loaded.";
    public static final String NO_INTERNET_TITLE = "No Internet";
    public static final String NO_INTERNET_MESSAGE = "Please check your internet connection.";
    public static final String networkErrorTitle = "Network Error";
    public static final String networkErrorMessage = "Please connect to the internet and retry.";
    public static final String CONTACT_EMAIL = "support@example.com";

    public static final String STATUS_SUCCESS = "1";
    public static final String STATUS_FAILURE = "0";
    /** A reply with nothing to list is a failure reply. */
    public static final String NO_DATA_STATUS = STATUS_FAILURE;

    /** List types of saved videos. */
    public static final String TYPE_FAVOURITE = "favourite";
    public static final String TYPE_WATCH_LATER = "watch_later";

    /** The push token, set at start and on every token refresh. */
    public static String deviceToken;
}
