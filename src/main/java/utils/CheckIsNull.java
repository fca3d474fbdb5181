/*
 * Null-safe defaults for strings, Booleans and lists, plus DecimalFormat helpers that print floats
 * and doubles with one or two decimals. TextUtils.isEmpty treats null and "" alike, so every
 * string check here maps both to the same default.
 */
package utils;

import android.text.TextUtils;

import java.text.DecimalFormat;
import java.util.List;

/**
 *字符串有效性
 */
public class CheckIsNull {

    /**
     * 校验字符串，给出默认值
     * @param str
     * @return
     */
    public static String checkString(String str){
        // Both null and "" become EMPTY_STR. Any other string is returned unchanged.
        return TextUtils.isEmpty(str)?AppTags.EMPTY_STR:str;
    }

    /**
     * 校验字符串，给出默认值 1
     * @param str
     * @return
     */
    public static String checkStringOne(String str){
        return TextUtils.isEmpty(str)?"1":str;
    }

    /**
     * 校验字符串 是否为数字
     * @param str
     * @return
     */
    public static int checkStringIsNum(String str){
        // Empty input is read as "0", and input that NumberUtils.isNumeric rejects gives 0. For
        // example, "12" gives 12 and "ab" gives 0.
        if ( TextUtils.isEmpty(str)){
            str ="0";
        }
        int sNum =0;
        if (NumberUtils.isNumeric(str) ){
            sNum = Integer.parseInt(str);
        }
        return sNum;
    }

    /**
     * 校验字符串，给出默认值 0
     * @param str
     * @return
     */
    public static String checkStringZero(String str){
        return TextUtils.isEmpty(str)?AppTags.ZERO_STR:str;
    }

    /**
     * 字符串是否为空
     * @param str
     * @return
     */
    public static boolean checkStringBoolean(String str){
        return TextUtils.isEmpty(str);
    }
    /**
     * 校验 布尔值
     * @param isShow
     * @return
     */
    public static Boolean checkBoolean(Boolean isShow){
        // Avoids unboxing null: null becomes false.
        return  isShow == null ? false : isShow;
    }

    /**
     *list集合长度是否为0
     * @param list
     * @return
     */
    public static boolean checkList(List<?> list){
        // Returns true when the list is null or empty, and false when it has items.
        return (list == null || list.size() <= 0) ;
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////

    public static final String oneDecimalFormat = "#0.0";
    public static final String twoDecimalFormat = "#0.00";

    public static String floatFormat(float time, String decimalFormat){
        // "#0.0" always prints at least one integer digit and pads the decimals: 3 becomes "3.0"
        // and 0.46 becomes "0.5". DecimalFormat rounds with HALF_EVEN and uses the default
        // locale's separators.
        DecimalFormat decimal=new   DecimalFormat(decimalFormat);//格式化小数，不足部分用0补齐
        return decimal.format(time);
    }

    public static String doubleFormat(double time, String decimalFormat){
        DecimalFormat decimal=new   DecimalFormat(decimalFormat);//格式化小数，不足部分用0补齐
        return decimal.format(time);
    }

    /**
     * 截取float 一位有效数位
     * @param time
     * @return
     */
    public static String floatCut2Dot1(float time){
        // Zero returns a fixed literal and skips DecimalFormat, so its separator does not depend
        // on the locale.
        if (time == 0){
            return "0.0";
        }else {
            return floatFormat(time,oneDecimalFormat);
        }
    }
    /**
     * Same as floatCut2Dot1 but for double. For example, 7.25 becomes "7.2" under HALF_EVEN.
     */
    public static String doubleCut2Dot1(double time){
        if (time == 0){
            return "0.0";
        }else {
            return doubleFormat(time,oneDecimalFormat);
        }
    }
    /**
     * 截取float 二位有效数位
     * @param time
     * @return
     */
    public static String floatCut2Dot2(float time){
        // With "#0.00", 1.5 becomes "1.50". Zero returns the fixed literal "0.00".
        if (time == 0){
            return "0.00";
        }else {
            return floatFormat(time, twoDecimalFormat);
        }
    }

    /**
     * Same as floatCut2Dot2 but for double input.
     */
    public static String doubleCut2Dot2(double time){
        if (time == 0){
            return "0.00";
        }else {
            return doubleFormat(time,twoDecimalFormat);
        }
    }

}
