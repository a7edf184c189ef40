package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Local store of saved videos, keyed by video id and list type (Constants.TYPE_FAVOURITE or
 * TYPE_WATCH_LATER), and of the native ads shown and closed.
 */
public class FavouriteDbHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "gsd.db";
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE_VIDEOS = "saved_videos";
    private static final String TABLE_SHOWN_ADS = "shown_ads";
    private static final String TABLE_CLOSED_ADS = "closed_ads";

    public FavouriteDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_VIDEOS + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, video_id TEXT, "
                + "video_title TEXT, video_thumb TEXT, type TEXT, UNIQUE (video_id, type))");
        db.execSQL("CREATE TABLE " + TABLE_SHOWN_ADS + " (ad_id TEXT PRIMARY KEY, ad_value TEXT)");
        db.execSQL("CREATE TABLE " + TABLE_CLOSED_ADS + " (ad_id TEXT, ad_value TEXT, date TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_VIDEOS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_SHOWN_ADS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_CLOSED_ADS);
        onCreate(db);
    }

    /**
     * Opens (and on first use creates) the database.
     */
    public void open() {
        getWritableDatabase();
    }

    /**
     * Saves the video in the list of the given type; saving it again replaces the row.
     */
    public void addVideo(String videoId, String title, String thumb, String type) {
        ContentValues values = new ContentValues();
        values.put("video_id", videoId);
        values.put("video_title", title);
        values.put("video_thumb", thumb);
        values.put("type", type);
        getWritableDatabase().insertWithOnConflict(TABLE_VIDEOS, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * The saved row of this video in the list of the given type; no row when it isn't saved.
     */
    public Cursor getVideo(String videoId, String type) {
        return getReadableDatabase().query(TABLE_VIDEOS, null, "video_id = ? AND type = ?",
                new String[]{videoId, type}, null, null, null);
    }

    public void removeVideo(String videoId, String type) {
        getWritableDatabase().delete(TABLE_VIDEOS, "video_id = ? AND type = ?", new String[]{videoId, type});
    }

    /**
     * Every video saved in the list of the given type, oldest first, with video_id, video_title and
     * video_thumb.
     */
    public Cursor getAllRecords(String type) {
        return getReadableDatabase().query(TABLE_VIDEOS, null, "type = ?", new String[]{type}, null, null, "_id");
    }

    public void insertShownAd(String adId, String adValue) {
        ContentValues values = new ContentValues();
        values.put("ad_id", adId);
        values.put("ad_value", adValue);
        getWritableDatabase().insertWithOnConflict(TABLE_SHOWN_ADS, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public Cursor getShownAd(String adId) {
        return getReadableDatabase().query(TABLE_SHOWN_ADS, null, "ad_id = ?", new String[]{adId}, null, null, null);
    }

    public Cursor getAllAds() {
        return getReadableDatabase().query(TABLE_SHOWN_ADS, null, null, null, null, null, null);
    }

    /**
     * Records that the ad was closed on the given date (dd-MM-yyyy).
     */
    public void insertClosedAd(String adId, String adValue, String date) {
        ContentValues values = new ContentValues();
        values.put("ad_id", adId);
        values.put("ad_value", adValue);
        values.put("date", date);
        getWritableDatabase().insert(TABLE_CLOSED_ADS, null, values);
    }

    public Cursor getClosedAd(String adId) {
        return getReadableDatabase().query(TABLE_CLOSED_ADS, null, "ad_id = ?", new String[]{adId}, null, null, null);
    }

    public void clearClosedAds() {
        getWritableDatabase().delete(TABLE_CLOSED_ADS, null, null);
    }
}
