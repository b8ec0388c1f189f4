/*
 * Date and time helpers using the device clock and default time zone. They give the day of the
 * month, turn a seconds count into a timer string, turn a Unix-seconds timestamp into a date
 * string, and turn a yyyy-MM-dd date into epoch millis.
 */
package app.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期时间工具
 */
public class DateUtils {

    /**
     * 当前是本月的第几天
     */
    public static int getCurrentDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    /**
     * 秒数格式化为 mm:ss，满一小时为 HH:mm:ss
     */
    public static String formatTime(int seconds) {
        int h = seconds / 3600;
        // For 3725 seconds: h = 1, m = 3725 % 3600 / 60 = 2, s = 5, giving "01:02:05". For 125
        // seconds the result is "02:05".
        int m = seconds % 3600 / 60;
        int s = seconds % 60;
        if (h > 0) {
            return String.format(Locale.CHINA, "%02d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.CHINA, "%02d:%02d", m, s);
    }

    /**
     * 时间戳(秒)格式化为 yyyy-MM-dd HH:mm
     */
    public static String formatTime(long timestamp) {
        // The argument is in seconds, so it is scaled to millis in long arithmetic. An int
        // argument selects the other overload, so pass a long.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(timestamp * 1000));
    }

    /**
     * yyyy-MM-dd 转毫秒，格式不对时为0
     */
    public static long toMillis(String date) {
        try {
            // The date is read as midnight in the default time zone.
            return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }
}
