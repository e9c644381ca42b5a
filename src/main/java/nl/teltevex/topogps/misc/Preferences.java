package nl.teltevex.topogps.misc;

import android.content.Context;
import android.content.SharedPreferences;

import nl.teltevex.topogps.misc.formatter.AngleFormat;
import nl.teltevex.topogps.misc.formatter.FormatSystemOfMeasurement;

/**
 * The user's settings, kept in the app's SharedPreferences.
 */
public class Preferences {

    private static final String NAME = "preferences";
    private static final String KEY_SYSTEM_OF_MEASUREMENT = "systemOfMeasurement";
    private static final String KEY_ANGLE_FORMAT = "angleFormat";

    private final SharedPreferences sharedPreferences;

    public Preferences(Context context) {
        sharedPreferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public FormatSystemOfMeasurement getSystemOfMeasurement() {
        return FormatSystemOfMeasurement.createWithRawValue(
                sharedPreferences.getInt(KEY_SYSTEM_OF_MEASUREMENT, FormatSystemOfMeasurement.METRIC.getRawValue()),
                FormatSystemOfMeasurement.METRIC);
    }

    public void setFormatSystemOfMeasurement(FormatSystemOfMeasurement systemOfMeasurement) {
        sharedPreferences.edit().putInt(KEY_SYSTEM_OF_MEASUREMENT, systemOfMeasurement.getRawValue()).apply();
    }

    public AngleFormat getAngleFormat() {
        return AngleFormat.createWithRawValue(
                sharedPreferences.getInt(KEY_ANGLE_FORMAT, AngleFormat.DEGREES.getRawValue()), AngleFormat.DEGREES);
    }

    private static final String KEY_TILE_SERVER_URL = "tileServerURL";

    /**
     * The address of the server that map tiles are downloaded from ("" for none).
     */
    public String getTileServerURL() {
        return sharedPreferences.getString(KEY_TILE_SERVER_URL, "");
    }

    public void setTileServerURL(String url) {
        sharedPreferences.edit().putString(KEY_TILE_SERVER_URL, url).apply();
    }
}
