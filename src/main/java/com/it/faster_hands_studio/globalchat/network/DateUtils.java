package com.it.faster_hands_studio.globalchat.network;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtils {
    public static boolean chatScreenVisible = true;

    /**
     * Method to return current timestamp in specified format without any timezone.
     * Doesn't require any parameters
     *
     * @return timestamp String formatted according to our requirement with miliseconds (17 characters).
     */
    public static String currentCompactTimestamp() {
        // My required format  ///////YEAR//MONTH//DAY//HOUR//MIN//SEC//
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.ENGLISH);
        // The output uses the device's zone but carries no zone. Its length is 4+2+2+2+2+2+3 = 17
        // characters.
        String timestamp = sdf.format(new Date());
        return timestamp;

    }


    /**
     * This method is used to convert UTC timestamp to local timestamp according to device's timezone.
     *
     * @param utcTimestamp String UTC timestamp (required)
     * @return timestamp in local timezone according to device's timezone formatted in "dd-MM-yyyy h:mm a",
     * or utcTimestamp unchanged when it can't be parsed
     */
    public static String formatLocalTime(String utcTimestamp) {

        // This pattern matches currentTimestampWithZone, so that method's strings parse back with
        // their zone.
        SimpleDateFormat converter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS zzz",
                Locale.ENGLISH);
        Date dateInUtc = null;
        try {
            // Parse the timestamp using the zone given in the string.
            dateInUtc = converter.parse(utcTimestamp);
            converter.setTimeZone(TimeZone.getDefault());

        } catch (ParseException e) {
            e.printStackTrace();
            return utcTimestamp;
        }
        // Formats in the device's default zone on a 12-hour clock with an AM/PM marker.
        return new SimpleDateFormat("dd-MM-yyyy h:mm a", Locale.ENGLISH).format(dateInUtc);
    }


    /**
     * Formats the current time in the device's default timezone, including the zone.
     *
     * @return Timestamp with milliseconds and zone, formatted as "yyyy-MM-dd HH:mm:ss.SSS zzz"
     */
    public static String currentTimestampWithZone() {
        // The zone name is included so formatLocalTime can convert the time to another device's
        // zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS zzz", Locale.ENGLISH);
        return sdf.format(new Date());
    }
}
