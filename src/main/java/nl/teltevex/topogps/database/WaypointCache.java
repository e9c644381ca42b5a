/*
 * Stores waypoints of one folder in a SQLite file. The constructor opens the database through
 * Helper, which creates the waypoints table the first time the file is made. saveItem turns a
 * Waypoint into one inserted row tagged with this cache's folderLID, and writes the new row id
 * back into the waypoint. Each instance holds its own writable database handle until close is
 * called.
 */
package nl.teltevex.topogps.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import nl.teltevex.topogps.mapviewmanager.geometry.baseElements.GPoint;
import nl.teltevex.topogps.misc.TL;
import nl.teltevex.topogps.waypoint.Waypoint;

/**
 * The waypoints of one folder, kept in the app's SQLite database of waypoints.
 */
public class WaypointCache {

    /**
     * The file lives in the app's database directory; raising the version makes SQLiteOpenHelper
     * call onUpgrade on the next open.
     */
    private static final String DATABASE_NAME = "waypoints.sqlite";
    private static final int DATABASE_VERSION = 1;

    /**
     * AUTOINCREMENT keeps SQLite from handing a deleted row's LID to a new row. Only folderLID,
     * lat and lon must be set; every other column may be NULL.
     */
    private static final String CREATE_WAYPOINTS_TABLE = "CREATE TABLE waypoints ("
            + "LID INTEGER PRIMARY KEY AUTOINCREMENT, "
            + "folderLID INTEGER NOT NULL, "
            + "title TEXT, "
            + "description TEXT, "
            + "lat REAL NOT NULL, "
            + "lon REAL NOT NULL, "
            + "trueX REAL, "      // the true position: a point in the projection trueSrsID,
            + "trueY REAL, "      // or all three null when the waypoint has none
            + "trueSrsID INTEGER, "
            + "type TEXT, "
            + "creationDate INTEGER, " // milliseconds since 1970
            + "updatedDate INTEGER)";

    /**
     * Every row that saveItem inserts gets this folder LID.
     */
    private final int folderLID;
    private final SQLiteDatabase database;

    public WaypointCache(Context context, int folderLID) {
        this.folderLID = folderLID;
        // getWritableDatabase opens or creates the file, running Helper.onCreate on creation, and
        // throws SQLiteException when the file cannot be opened for writing.
        database = new Helper(context).getWritableDatabase();
    }

    /**
     * Stores the waypoint as a new row in this folder and gives it the row's LID. Returns whether
     * it was stored.
     */
    public boolean saveItem(Waypoint waypoint) {
        ContentValues values = new ContentValues();
        values.put("folderLID", folderLID);
        values.put("title", waypoint.getTitle());
        values.put("description", waypoint.getDescription());
        // lat takes x and lon takes y, the same order that GPXBuilder.formatPosition uses for
        // latitude and longitude.
        values.put("lat", waypoint.getPositionWGS().x);
        values.put("lon", waypoint.getPositionWGS().y);
        GPoint truePosition = waypoint.getTruePosition();
        // Without a true position the three true columns are left out of the values, so they are
        // stored as NULL together.
        if (truePosition != null) {
            values.put("trueX", truePosition.point.x);
            values.put("trueY", truePosition.point.y);
            values.put("trueSrsID", truePosition.srsID.getRawValue());
        }
        // The type is stored by its enum constant name, so renaming a constant changes the text
        // that rows written later hold.
        values.put("type", waypoint.waypointType.name());
        values.put("creationDate", waypoint.getCreationDate().getTime());
        values.put("updatedDate", waypoint.getUpdatedDate().getTime());

        // SQLiteDatabase.insert reports an error by returning -1 instead of throwing.
        long LID = database.insert("waypoints", null, values);
        if (LID == -1) {
            TL.v(this, "Could not store waypoint " + waypoint.getTitle());
            return false;
        }
        // The long row id is narrowed to the int LID of the waypoint.
        waypoint.setLID((int) LID);
        return true;
    }

    public void close() {
        database.close();
    }

    private static class Helper extends SQLiteOpenHelper {

        Helper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        /**
         * Runs only when the database file does not exist yet.
         */
        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(CREATE_WAYPOINTS_TABLE);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
