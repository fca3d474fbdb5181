/*
 * String helpers for dates: splitting dash-separated dates into parts, formatting the current time
 * in several patterns, and reshaping timestamp strings by fixed character positions. The split and
 * substring helpers do not validate, so input with too few dashes or shorter than the expected
 * layout throws; getDateCN is the exception, catching any error and returning an empty string.
 */
package utils;

import android.content.Context;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtils {
    //得到日
    public static String getDay(String time){
        // Takes everything after the second dash, so "yyyy-MM-dd HH:mm" input gives the day
        // followed by the time text.
        String sp=time.split("-")[2];
        return sp;
    }
    //得到月
    public static String getMonth(String time){
        String sp=time.split("-")[1];
        return sp;
    }
    //得到年
    public static String getYear(String time){
        String sp=time.split("-")[0];
        return sp;
    }

    //日期中文
    public static String getDateCN(String time){

        // Stays empty when time is null or has fewer than three dash fields, since the exception
        // is swallowed.
        String data = "";
        try {
            String[] split = time.split("-");
            data = String.format("%s年%s月%s日", split[0], split[1], split[2]);
            if(data==null){
                data="";
            }
        } catch (Exception e) {
        }
        return data;
    }


    public static String getCurrentTime(){
        //获取当前时间   年月日时分秒
        SimpleDateFormat    formatter   =   new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // SimpleDateFormat is not thread-safe; a new one per call keeps these static methods
        // usable from any thread, using the default time zone and locale.
        Date curDate    =   new    Date(System.currentTimeMillis());
        return "" +formatter.format(curDate);
    }

    public static String getCurrentTimeMonth(){
        //获取当前时间   年月日
        SimpleDateFormat    formatter   =   new SimpleDateFormat("yyyy-MM-dd");
        Date curDate    =   new    Date(System.currentTimeMillis());
        return "" +formatter.format(curDate);
    }

    public static String getCurrentTimeWeek(Context context){
        //获取当前是星期几
        Date curDate    =   new    Date(System.currentTimeMillis());
        // DateUtils resolves to the class in this package, not android.text.format.DateUtils; a
        // null result becomes an empty string.
        String s = DateUtils.getWhatDayWeek(curDate, context.getResources());
        return s==null?"":s;
    }

    public static String getCurrentTimeCNWeek(){
        //获取当前时间   年月日
        SimpleDateFormat    formatter   =   new SimpleDateFormat("yyyy年MM月dd");
        // The pattern gives year, month and day with the year and month unit characters, and no
        // weekday or day unit.
        Date curDate    =   new    Date(System.currentTimeMillis());
        return "" +formatter.format(curDate);
    }

    /**
     * 刷新控件用的时间
     *
     * @return String格式的时间
     */
    public static String getPullToRefreshTime(Context context){
        String pullToRefreshTIme="";
        if(null!=context){
            long referenceTimeMillis = System.currentTimeMillis();
            // Asks for both time and date with abbreviated fields, formatted for the device
            // locale.
            int flags = android.text.format.DateUtils.FORMAT_SHOW_TIME | android.text.format.DateUtils.FORMAT_SHOW_DATE | android.text.format.DateUtils.FORMAT_ABBREV_ALL;
            pullToRefreshTIme = android.text.format.DateUtils.formatDateTime(context, referenceTimeMillis, flags);
            if(TextUtils.isEmpty(pullToRefreshTIme)){
                pullToRefreshTIme="";
            }
        }
        return pullToRefreshTIme;
    }


    /**
     * 将 yyyy-MM-dd hh:mm:ss（可带PM）转换成 yyyy-MM-dd HH:mm
     */
    public static String getFormatTimeHour(String content) {
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        String result = "";
        // Any PM, in any case, selects the conversion; the date must fill the first 10 characters
        // and hh:mm:ss indices 11 to 18.
        if (content.toUpperCase().contains("PM")) {
            String head = content.substring(0, 10);
            String year = head.substring(0, 4);
            String month = head.substring(5, 7);
            String day = head.substring(8, 10);
            String foot1 = content.substring(11, 19);
            String str1 = foot1.substring(0, 2);

            // The two hour digits must be numeric, or parseInt throws NumberFormatException.
            int i1 = Integer.parseInt(str1);
            //单独处理12小时
            if(i1==12){
                str1="12";
            }else{
                // Example: a time part of 03:30:00 PM gives 3 + 12 = 15, so the result ends in
                // 15:30.
                i1 = i1 + 12;
                str1 = i1 + "";
            }
            final String str2 = foot1.substring(3, 5);
            result = year + "-" + month + "-" + day + " " + str1 + ":" + str2;
        } else {

            // Without PM the hour digits are copied as they are and the seconds dropped.
            String head = content.substring(0, 10);
            String year = head.substring(0, 4);
            String month = head.substring(5, 7);
            String day = head.substring(8, 10);
            String foot1 = content.substring(11, 19);
            String str1 = foot1.substring(0, 2);
            final String str2 = foot1.substring(3, 5);
            result = year + "-" + month + "-" + day + " " + str1 + ":" + str2;
        }
        return result;
    }

    public static String getFormatTimeDay(String content) {
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        // Picks year, month and day by position from the first 10 characters and rebuilds the
        // separators as dashes.
        String head = content.substring(0, 10);
        String year = head.substring(0, 4);
        String month = head.substring(5, 7);
        String day = head.substring(8, 10);
        return year + "-" + month + "-" + day;
    }


    public static String getFormatTimeDayNew(String content) {
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        // The first 16 characters, which is yyyy-MM-dd HH:mm for a full timestamp; shorter input
        // throws.
        String head = content.substring(0, 16);
        return head;
    }
}
