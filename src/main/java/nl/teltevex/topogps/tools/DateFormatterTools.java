package nl.teltevex.topogps.tools;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

/**
 * ISO 8601 date formats. Each call returns a new formatter, as SimpleDateFormat is not
 * thread-safe.
 */
public class DateFormatterTools {

    /**
     * For example 2010-05-28T02:02:09Z, read as UTC.
     */
    public static SimpleDateFormat iso8601_secondsAccuracy() {
        return utc(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US));
    }

    /**
     * For example 2010-05-28T02:02:09-07:00 (or Z).
     */
    public static SimpleDateFormat iso8601_secondsAccuracy_withTimeZone() {
        return utc(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.US));
    }

    /**
     * For example 2010-05-28, read as the start of that day in UTC.
     */
    public static SimpleDateFormat iso8601_dateAccuracy() {
        return utc(new SimpleDateFormat("yyyy-MM-dd", Locale.US));
    }

    private static SimpleDateFormat utc(SimpleDateFormat format) {
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }
}
