/*
 * Returns the FileProvider authority: the application package name followed by ".fileProvider".
 */
package utils;

public class FileProviderUtil {
    @SuppressWarnings("all")
    public static String getFileProviderAth() {
        String applicationPkgName = "com.jg.cloudapp";
        return String.format("%s%s", applicationPkgName,".fileProvider");
    }

}
