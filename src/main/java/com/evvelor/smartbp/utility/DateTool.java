/*
 * Converts timestamps between epoch milliseconds, Date, Calendar and LocalDate in the device's
 * default time zone. Day counting and same-day checks both go through getLocalDate.
 */
package com.evvelor.smartbp.utility;

import java.text.ParseException;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.apache.commons.lang3.time.DateUtils;

public class DateTool {
    /**
     * Day index 0 for getDays and getDateByDays.
     */
    private static final LocalDate EPOCH_LOCAL = LocalDate.of(1970, 1, 1);

    /**
     * 根据时间戳获得当前时区的日期
     */
    public static Calendar getTimeZoneCalendar(long timeMillis) {
        Date date = new Date(timeMillis);
        TimeZone tz = TimeZone.getDefault();
        return DateUtils.toCalendar(date, tz);
    }

    public static Date getTimeZoneDate(Date date) {
        try {
           return utcToLocal(date);
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception from utcToLocal is printed and the current time is returned in place
            // of the input.
            return new Date();
        }
    }

    public static Date getUtcDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // 2、取得时间偏移量：
        int zoneOffset = calendar.get(Calendar.ZONE_OFFSET);
        // 3、取得夏令时差：
        int dstOffset = calendar.get(Calendar.DST_OFFSET);
        // 4、从本地时间里扣除这些差量，即可以取得UTC时间：
        calendar.add(Calendar.MILLISECOND, -(zoneOffset + dstOffset));
        // Example: in a zone at UTC+8 with no daylight saving, the result is the input moved back
        // 28,800,000 ms.
        return calendar.getTime();
    }

    /**
     * 根据时间戳获得当前时区的日期的毫秒数
     */
    public static long getTimeZoneMillis(long timeMillis) {
        Date date = new Date(timeMillis);
        return getTimeZoneDate(date).getTime();
    }


    public static Date utcToLocal(Date utcDate) throws Exception {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        sdf.format(utcDate);
        sdf.setTimeZone(TimeZone.getDefault());
        String localDate = sdf.format(utcDate.getTime());
        Date date = null;
        try {
            date = sdf.parse(localDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    public static boolean isSameDay(Date start, Date target) {
        // Both dates are reduced to calendar dates in the system zone, so 23:59 and 00:01 on
        // consecutive local days compare unequal.
        LocalDate ld1 = getLocalDate(start);
        LocalDate ld2 = getLocalDate(target);
        return ld1.isEqual(ld2);
    }

    private static LocalDate getLocalDate(Date target) {
        return target.toInstant()
                .atZone(ZoneId.systemDefault()).toLocalDate();
    }

    public static long getDays(long timeMills) {
        // Example: with the system zone at UTC, 86,400,000 ms gives day 1; at UTC-5 that instant
        // is still the first local day, giving 0.
        LocalDate ld = getLocalDate(new Date(timeMills));
        return ChronoUnit.DAYS.between(EPOCH_LOCAL, ld);
    }

    public static LocalDate getDateByDays(long days) {
        // Maps a day index from getDays back to its date, so day 1 is the day after EPOCH_LOCAL.
        return EPOCH_LOCAL.plusDays(days);
    }
}
