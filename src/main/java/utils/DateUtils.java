/*
 * Parses server and local time strings into Date objects and reformats them for display. parse is
 * the single entry point: it removes fractional seconds, captures any zone suffix, then tries each
 * pattern in PARSE_PATTERNS in order until one parses strictly. The convert-style helpers wrap
 * parse and return the input unchanged when nothing fits. The relative-day formatters combine
 * parse, isWitchDay and isThisYear against the device clock and default time zone. A new
 * SimpleDateFormat is built on every call, so no formatter state is shared between threads.
 */
package utils;

import android.content.res.Resources;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 日期工具类。服务器时间形如 "2020-05-01T10:20:30"（秒后可带小数，可带时区后缀），
 * 解析时也接受 "yyyy-MM-dd HH:mm:ss"、"yyyy/MM/dd HH:mm" 和只有日期的写法。
 * 转换失败时返回原字符串，空字符串返回 ""。
 */
public class DateUtils {

    /**
     * 服务器时间格式
     */
    public static final String SPECIAL_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";

    public static final String NORMAL_FORMAT = "yyyy-MM-dd HH:mm";
    public static final String FULL_FORMAT = "yyyy-MM-dd HH:mm:ss";
    public static final String DATE_FORMAT = "yyyy-MM-dd";
    public static final String TIME_FORMAT = "HH:mm";

    /**
     * Tried in order with lenient parsing off; longer patterns come first because
     * SimpleDateFormat.parse(String) accepts a prefix match, so an earlier "yyyy-MM-dd" would take
     * "2020-05-01 10:20" and drop the time.
     */
    private static final String[] PARSE_PATTERNS = {
            "yyyy-MM-dd'T'HH:mm:ss",
            "yyyy-MM-dd'T'HH:mm",
            "yyyy-MM-dd HH:mm:ss",
            "yyyy-MM-dd HH:mm",
            "yyyy/MM/dd HH:mm:ss",
            "yyyy/MM/dd HH:mm",
            "yyyy-MM-dd",
            "yyyy/MM/dd",
    };

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;

    /**
     * 解析各种写法的时间字符串，失败返回 null
     */
    public static Date parse(String time) {
        if (TextUtils.isEmpty(time)) {
            return null;
        }
        String text = time.trim();
        // 去掉秒后的小数和时区后缀
        text = text.replaceFirst("(\\d{2}:\\d{2}:\\d{2})\\.\\d+", "$1");
        // "Z" maps to GMT, and a suffix such as "+08:00" or "+0800" maps to a GMT offset ID;
        // without a suffix the default time zone applies.
        Matcher zoneMatcher = Pattern.compile("(Z|[+-]\\d{2}:?\\d{2})$").matcher(text);
        TimeZone zone = null;
        if (zoneMatcher.find()) {
            zone = TimeZone.getTimeZone("Z".equals(zoneMatcher.group(1)) ? "GMT" : "GMT" + zoneMatcher.group(1));
        }
        // The suffix is removed only after its zone is captured, because the patterns have no zone
        // field and must match the remaining text.
        text = text.replaceFirst("(Z|[+-]\\d{2}:?\\d{2})$", "");
        for (String pattern : PARSE_PATTERNS) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
            // Strict mode rejects out-of-range fields such as month 13 instead of rolling them
            // over into the next year.
            format.setLenient(false);
            if (zone != null) {
                format.setTimeZone(zone);
            }
            try {
                // Returns on the first pattern that parses; a ParseException moves on to the next
                // pattern, and null means that none matched.
                return format.parse(text);
            } catch (ParseException ignored) {
            }
        }
        return null;
    }

    private static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /**
     * Shared by the getDateFromService* methods: empty input gives "", and unparseable input is
     * returned as is, e.g. "abc" stays "abc".
     */
    private static String convert(String time, String pattern) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        Date date = parse(time);
        return date == null ? time : format(date, pattern);
    }

    /**
     * 当前时间
     *
     * @param pattern 格式，如 SPECIAL_FORMAT
     */
    public static String getNowTime(String pattern) {
        return format(new Date(), pattern);
    }

    /**
     * 当前时间，服务器格式
     */
    public static String getDateTodayServiceFormat() {
        return getNowTime(SPECIAL_FORMAT);
    }

    /**
     * 当前时间 yyyy-MM-dd HH:mm（用于默认标题）
     */
    public static String getLocalTimeNormal() {
        return getNowTime(NORMAL_FORMAT);
    }

    /**
     * 当前时间 MM-dd HH:mm（用于新建活动、资源的默认名称）
     */
    public static String getResourceTime() {
        return getNowTime("MM-dd HH:mm");
    }

    /**
     * 当前时间的 GMT 表示，用于 HTTP date 头
     */
    public static String getGMTDate() {
        // Locale.US keeps the day and month names in English, as HTTP dates require, whatever the
        // device language.
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format.format(new Date());
    }

    /**
     * 服务器时间 → yyyy-MM-dd HH:mm:ss
     */
    public static String getDateFromServiceTime(String time) {
        return convert(time, FULL_FORMAT);
    }

    /**
     * 服务器时间 → yyyy-MM-dd HH:mm
     */
    public static String getDateFromServiceTimeNormal(String time) {
        return convert(time, NORMAL_FORMAT);
    }

    /**
     * 服务器时间 → MM-dd HH:mm
     */
    public static String getDateFromServiceTimeNormal2(String time) {
        return convert(time, "MM-dd HH:mm");
    }

    /**
     * 服务器时间 → yyyy-MM-dd
     */
    public static String getDateFromServiceTimeSimple(String time) {
        return convert(time, DATE_FORMAT);
    }

    /**
     * 服务器时间 → yyyy-MM-dd，不能解析时取 "T" 之前的部分
     */
    public static String getDateFromServiceTimeSimple2(String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        Date date = parse(time);
        if (date == null) {
            // Fallback example: "2020-13-01T10:00" fails strict parsing in every pattern and
            // yields "2020-13-01".
            return time.split("T")[0];
        }
        return format(date, DATE_FORMAT);
    }

    /**
     * 服务器时间 → yyyy年MM月dd日 HH:mm
     */
    public static String getDateFromServiceTimeCN(String time) {
        return convert(time, "yyyy年MM月dd日 HH:mm");
    }

    /**
     * 实训任务时间 → yyyy-MM-dd HH:mm
     */
    public static String getDateJalteNex(String time) {
        return convert(time, NORMAL_FORMAT);
    }

    /**
     * 点评提交后服务器返回的时间 → 服务器格式；不能解析时用当前时间
     */
    public static String getDateFromServiceCommentTime(String time) {
        // Unlike convert, null or unparseable input falls back to the current time instead of the
        // original text.
        Date date = parse(time);
        return format(date == null ? new Date() : date, SPECIAL_FORMAT);
    }

    /**
     * 时间 → 12 小时制，如 "2020-05-01 下午 03:20"
     */
    public static String convertTimeToFormat12(String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        Date date = parse(time);
        if (date == null) {
            return time;
        }
        // Locale.CHINA makes the am/pm marker appear as 上午 or 下午.
        return new SimpleDateFormat("yyyy-MM-dd a hh:mm", Locale.CHINA).format(date);
    }

    /**
     * 把时间拆成日期 (yyyy-MM-dd) 和时刻 (HH:mm)
     */
    public static Pair<String, String> getDateTimeFrom(String time) {
        Date date = parse(time);
        if (date == null) {
            // The fallback splits on T or space; "abc" gives ("abc", "") because split yields a
            // single part.
            String text = time == null ? "" : time;
            String[] parts = text.split("[T ]");
            return new Pair<>(parts[0], parts.length > 1 ? parts[1] : "");
        }
        return new Pair<>(format(date, DATE_FORMAT), format(date, TIME_FORMAT));
    }

    /**
     * 日期是哪一天
     *
     * @return 1 今天，2 昨天，0 其他
     */
    public static int isWitchDay(String date) {
        // Both the target and today are read in the default time zone, so the result depends on
        // the device clock and zone.
        Date d = parse(date);
        if (d == null) {
            return 0;
        }
        Calendar target = Calendar.getInstance();
        target.setTime(d);
        Calendar today = Calendar.getInstance();
        if (isSameDay(target, today)) {
            return 1;
        }
        // Stepping back one day through Calendar handles month and year boundaries; for 1 January
        // it gives 31 December of the previous year.
        today.add(Calendar.DAY_OF_MONTH, -1);
        if (isSameDay(target, today)) {
            return 2;
        }
        return 0;
    }

    /**
     * DAY_OF_YEAR alone would match the same date in different years, so the year is compared as
     * well.
     */
    private static boolean isSameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
                && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * 活动列表的时间：今天 HH:mm / 昨天 HH:mm / MM-dd HH:mm（今年）/ yyyy-MM-dd HH:mm
     */
    public static String convertCourseGroupActivityTimeToFormat(String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        Date date = parse(time);
        if (date == null) {
            return time;
        }
        // The date is formatted to date-only text and parsed again, so isWitchDay compares only
        // the local calendar day with today.
        int day = isWitchDay(format(date, DATE_FORMAT));
        if (day == 1) {
            return "今天 " + format(date, TIME_FORMAT);
        }
        if (day == 2) {
            return "昨天 " + format(date, TIME_FORMAT);
        }
        if (isThisYear(date)) {
            return format(date, "MM-dd HH:mm");
        }
        return format(date, NORMAL_FORMAT);
    }

    /**
     * 相对时间：刚刚 / N分钟前 / N小时前（今天）/ 昨天 HH:mm / MM-dd（今年）/ yyyy-MM-dd
     */
    public static String convertCourseGroupActivityTimeToFormat2(String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        Date date = parse(time);
        if (date == null) {
            return time;
        }
        // Example: a time 90 minutes ago today gives a diff of 5400000, which passes both the
        // minute and hour checks and prints 1小时前 through integer division.
        long diff = System.currentTimeMillis() - date.getTime();
        int day = isWitchDay(format(date, DATE_FORMAT));
        if (day == 1) {
            if (diff < MINUTE) {
                return "刚刚";
            }
            if (diff < HOUR) {
                // Integer division truncates: 150 seconds ago gives 2分钟前.
                return String.format(Locale.getDefault(), "%d分钟前", diff / MINUTE);
            }
            if (diff > 0) {
                return String.format(Locale.getDefault(), "%d小时前", diff / HOUR);
            }
            return "今天 " + format(date, TIME_FORMAT);
        }
        if (day == 2) {
            return "昨天 " + format(date, TIME_FORMAT);
        }
        if (isThisYear(date)) {
            return format(date, "MM-dd");
        }
        return format(date, DATE_FORMAT);
    }

    /**
     * Compares only the year field, in the default time zone.
     */
    private static boolean isThisYear(Date date) {
        Calendar target = Calendar.getInstance();
        target.setTime(date);
        return target.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR);
    }

    /**
     * 从开始时间到现在经过的时间 HH:mm:ss
     */
    public static String getHourMinuteSecondsTimer(String startTime) {
        Date start = parse(startTime);
        // A start time in the future is clamped to 0 seconds, and an unparseable start also counts
        // as 0.
        long seconds = start == null ? 0 : Math.max(0, (System.currentTimeMillis() - start.getTime()) / 1000);
        // Example: 3725 seconds gives 01:02:05; hours are not capped at 24, so 90000 seconds shows
        // 25:00:00.
        return String.format(Locale.getDefault(), "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }

    /**
     * yyyy-MM-dd → {年, 月(1-12), 日}，不能解析返回 null
     */
    public static int[] parseDateString(String date) {
        Date d = parse(date);
        if (d == null) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(d);
        // Calendar.MONTH is zero-based, so 1 is added to return 1 to 12.
        return new int[]{calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH)};
    }

    /**
     * Date → yyyy-MM-dd
     */
    public static String convertDateString(Date date) {
        if (date == null) {
            return "";
        }
        return format(date, DATE_FORMAT);
    }

    /**
     * 星期几，按资源的语言显示（中文为 "星期一"）
     */
    public static String getWhatDayWeek(Date date, Resources resources) {
        if (date == null) {
            return "";
        }
        Locale locale = Locale.getDefault();
        // The weekday follows the given resources' configured locale; the default locale is used
        // only when that locale is unavailable.
        if (resources != null && resources.getConfiguration() != null && resources.getConfiguration().locale != null) {
            locale = resources.getConfiguration().locale;
        }
        return new SimpleDateFormat("EEEE", locale).format(date);
    }
}
