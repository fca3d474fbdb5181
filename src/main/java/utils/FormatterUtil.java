/*
 * Turns numbers and sizes into display strings and URL-encodes fixed module labels. float2DotN and
 * double2DotN round half-up on the exact binary value through BigDecimal, while the Cut helpers
 * format through DecimalFormat patterns. The size converters go bytes to MB to GB, with mbToGB
 * formatting through doubleCut2Dot2.
 */
package utils;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.text.DecimalFormat;

@SuppressWarnings("unused")
public class FormatterUtil {



    public static final String EMPTY_STRING = "";

    public static final String ONE_DECIMAL_PATTERN="#0.0";
    public static final String TWO_DECIMAL_PATTERN="#0.00";

    /**
     * new BigDecimal keeps the float's exact binary value. So 0.15f, stored just above 0.15, gives
     * "0.2", while double2DotN(0.15, 1), stored just below, gives "0.1". NaN or infinity throws
     * NumberFormatException.
     */
    public static String float2DotN(float value, int n) {
        BigDecimal bd = new BigDecimal(value);
        bd = bd.setScale(n, BigDecimal.ROUND_HALF_UP);

        return bd.toString();
    }

    public static String double2DotN(double value, int n) {
        BigDecimal bd = new BigDecimal(value);
        bd = bd.setScale(n, BigDecimal.ROUND_HALF_UP);

        return bd.toString();
    }

    public static String float2Dot1(float value) {
        return float2DotN(value, 1);
    }

    public static String double2Dot1(double value) {
        return double2DotN(value, 1);
    }



    /**
     * DecimalFormat rounds half-even and uses the default locale's symbols. With "#0.0" it turns
     * 0.25 into "0.2", and under some locales the separator is a comma.
     */
    public static String floatFormat(float value, String pattern){
        DecimalFormat df = new DecimalFormat(pattern);
        return df.format(value);
    }
    public static String doubleFormat(double value, String pattern){
        DecimalFormat df = new DecimalFormat(pattern);
        return df.format(value);
    }

    public static String floatCut2Dot1(float value){
        // The shortcut also returns the fixed string for -0.0, which compares equal to 0.
        if(value==0){
            return "0.0";
        }
        return floatFormat(value,ONE_DECIMAL_PATTERN);
    }

    public static String doubleCut2Dot1(double value){
        if(value==0){
            return "0.0";
        }
        return doubleFormat(value,ONE_DECIMAL_PATTERN);
    }

    public static String doubleCut2Dot2(double value){
        if(value==0){
            return "0.00";
        }
        return doubleFormat(value,TWO_DECIMAL_PATTERN);
    }

    public static String notNullStr(String str){
        if(str==null){
            return EMPTY_STRING;
        }
        return str;
    }


    public static final String MODULE_LOGIN = "账号登录";
    public static final String MODULE_CLASS_GROUP = "我的课群";
    public static final String MODULE_CLOUD_STORAGE = "我的云盘";
    public static final String MODULE_CLASS_ACTIVITY = "教学活动";

    /**
     * URLEncoder works in form style: a space becomes "+" and each non-ASCII character becomes its
     * UTF-8 bytes as %XX groups. Null input returns null.
     */
    public static String getUTFEncodeStr(String text) {
        if(text==null) {
            return null;
        }

        String courseNameEncode = null;
        try {
            courseNameEncode = URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return courseNameEncode;
    }

    public static String getUTFModuleLogin() {
        return getUTFEncodeStr(MODULE_LOGIN);
    }

    public static String getUTFModuleClassGroup() {
        return getUTFEncodeStr(MODULE_CLASS_GROUP);
    }

    public static String getUTFModuleCloudStorage() {
        return getUTFEncodeStr(MODULE_CLOUD_STORAGE);
    }

    public static String getUTFModuleClassActivity() {
        return getUTFEncodeStr(MODULE_CLASS_ACTIVITY);
    }

    /**
     * Double.valueOf throws NumberFormatException on text that is not a number. For example, "1.5"
     * gives 1.5 × 1024 × 1024 = 1572864.0.
     */
    public static double mbToBytes(String mb){

        if(mb==null || mb.length()==0){
            return 0d;
        }
        Double aLong = Double.valueOf(mb);

        return aLong*1024*1024;
    }

    /**
     * Divides by 1024 twice and formats through mbToGB. 1572864 bytes gives "1.50MB"; 2147483648
     * bytes is 2048 MB and so gives "2.00GB".
     */
    public static String BytesToMb(double value){
        Double aDouble = value/1024/1024;


        return mbToGB(String.valueOf(aDouble));
    }

    /***
     * 单位换算 ：mb to gb/mb
     * @param value mb value
     * @return  num+mb/num+gb
     */
    public static String mbToGB(String value){
        if(value==null){
            return "0GB";
        }
        Double aDouble = Double.valueOf(value);

        // Values of 1024 and up are divided once more and labelled GB, so "1024" becomes "1.00GB"
        // while "1023" stays "1023.00MB".
        if(aDouble>=1024){
            double r = aDouble / 1024;
            return doubleCut2Dot2(r)+"GB";
        }
        return doubleCut2Dot2(aDouble)+"MB";



    }



}
