/*
 * Builds a string of pinyin initials from text: ASCII letters and digits pass through, characters
 * in the range U+4E00 to U+9FA5 are mapped to a letter, and everything else is dropped. Each
 * Chinese character is first encoded in GB2312 and its two-byte code is located among
 * GB2312_BOUNDARIES. Characters outside that range fall back to a Collator comparison against
 * COLLATOR_BOUNDARIES. The two public methods differ only in the final case conversion.
 */
package utils;

import java.nio.charset.Charset;
import java.text.Collator;
import java.util.Locale;

/**
 * 汉字拼音首字母。
 * GB2312 一级汉字按拼音排列，用每个声母区间的起始编码查首字母；
 * 其他汉字按中文排序规则与各字母的第一个字比较。
 */
public class PinYinUtil {

    /**
     * 23 letters, without i, u and v, since no pinyin syllable starts with them; index i here
     * pairs with index i in both boundary tables.
     */
    private static final char[] LETTERS = {
            'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'j', 'k', 'l', 'm', 'n',
            'o', 'p', 'q', 'r', 's', 't', 'w', 'x', 'y', 'z'};

    /**
     * 每个字母在 GB2312 一级汉字中的起始编码（啊 芭 擦 搭 蛾 发 噶 哈 击 喀 垃 妈 拿 哦 啪 期 然 撒 塌 挖 昔 压 匝），
     * 最后一个是一级汉字的结束编码（座）
     */
    private static final int[] GB2312_BOUNDARIES = {
            45217, 45253, 45761, 46318, 46826, 47010, 47297, 47614, 48119, 49062, 49324, 49896, 50371,
            50614, 50622, 50906, 51387, 51446, 52218, 52698, 52980, 53689, 54481, 55290};

    /**
     * 中文排序下每个字母的第一个字
     */
    private static final String COLLATOR_BOUNDARIES = "阿八嚓哒妸发旮哈讥咔垃妈拏噢妑七呥仨他穵夕丫帀";

    private static final Charset GB2312 = Charset.forName("GB2312");

    /**
     * 拼音首字母（小写），如 "张三" → "zs"；字母和数字原样保留（字母转小写），其他字符忽略
     */
    public static String getSimplePinYin(String text) {
        return getInitials(text).toLowerCase(Locale.getDefault());
    }

    /**
     * 拼音首字母（大写），如 "北京大学" → "BJDX"；用于按首字母分组排序
     */
    public static String getSpells(String text) {
        return getInitials(text).toUpperCase(Locale.getDefault());
    }

    private static String getInitials(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // Upper-case ASCII is kept as typed here; the public wrappers set the case afterwards.
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')) {
                builder.append(c);
            } else if (isChinese(c)) {
                char letter = getFirstLetter(c);
                if (letter != 0) {
                    builder.append(letter);
                }
            }
        }
        return builder.toString();
    }

    private static boolean isChinese(char c) {
        // Only this CJK range counts; characters outside it, including full-width letters, are
        // dropped.
        return c >= '\u4e00' && c <= '\u9fa5';
    }

    /**
     * 单个汉字的首字母（小写），无法判断时返回 0
     */
    private static char getFirstLetter(char c) {
        byte[] bytes = String.valueOf(c).getBytes(GB2312);
        if (bytes.length == 2) {
            // Masking with 0xff undoes Java's signed bytes before combining them big-endian: bytes
            // 0xB0 and 0xA1 give 176 * 256 + 161 = 45217, the first boundary.
            int code = (bytes[0] & 0xff) * 256 + (bytes[1] & 0xff);
            // Only codes from the first boundary up to, but not including, the last use the table;
            // the downward scan picks the highest start not above the code, so 45260 falls in the
            // b interval.
            if (code >= GB2312_BOUNDARIES[0] && code < GB2312_BOUNDARIES[GB2312_BOUNDARIES.length - 1]) {
                for (int i = LETTERS.length - 1; i >= 0; i--) {
                    if (code >= GB2312_BOUNDARIES[i]) {
                        return LETTERS[i];
                    }
                }
            }
        }
        // Characters outside the table range, or not encoded as two GB2312 bytes, go to the
        // collator path.
        return getFirstLetterByCollator(c);
    }

    private static char getFirstLetterByCollator(char c) {
        // The scan mirrors the GB2312 one but uses Chinese collation order; a character sorting
        // before 阿 returns 0, which getInitials then skips.
        Collator collator = Collator.getInstance(Locale.CHINA);
        String s = String.valueOf(c);
        if (collator.compare(s, String.valueOf(COLLATOR_BOUNDARIES.charAt(0))) < 0) {
            return 0;
        }
        for (int i = COLLATOR_BOUNDARIES.length() - 1; i >= 0; i--) {
            if (collator.compare(s, String.valueOf(COLLATOR_BOUNDARIES.charAt(i))) >= 0) {
                return LETTERS[i];
            }
        }
        return 0;
    }
}
