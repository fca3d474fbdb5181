/*
 * Carries an upload failure as a string code with a message. The static constants are the code
 * values the program uses, one per kind of failure, and callers compare the code field against
 * them. toString wraps both fields in braces for logging.
 */
package sydaZo.error;

public class Error {
    public static final String OtherError = "-1000";  //其它错误
    public static final String BCEClientError = "108000";  //百度客户端错误
    public static final String JsonError = "108001";  //json错误
    public static final String FileNotFoundError = "108002";  //文件不存在错误
    public static final String IOError = "108003";  //IO错误
    public static final String AccessError = "108004";  //获取失败错误
    public static final String GetBucketError = "108005";  //获取存储空间错误

    public String code;

    public String message;

    public Error(String code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "{" +
                "\"code\":'" + code + '\'' +
                ", \"message\":'" + message + '\'' +
                '}';
    }
}
