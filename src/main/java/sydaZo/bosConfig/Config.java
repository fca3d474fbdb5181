/*
 * Static storage for temporary credentials and the region endpoint, shared across the process and
 * read by isAccess.
 */
package sydaZo.bosConfig;

public class Config {
    /**
     * 临时账号
     */
    public static String a;
    /**
     * 临时key
     */
    public static String s;
    /**
     * 临时token
     */
    public static String t;
    /**
     * 百度云地域
     */
    public static String ep = "bj.bcebos.com";


    /**
     * Returns true only when all three credential fields are non-null; it does not test for empty
     * strings.
     */
    public static boolean isAccess() {
        return null != Config.a && null != Config.s && null != Config.t;
    }
}
