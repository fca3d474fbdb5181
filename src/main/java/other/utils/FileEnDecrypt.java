/*
 * Thin static entry points that apply the shared manager's XOR toggle to the first
 * FileEnDecryptLen bytes of a file, returning whether it succeeded.
 */
package other.utils;

public class FileEnDecrypt {

    /**
     * 解密
     */
    public static boolean parseDecrypt(String filePath) {
        return FileEnDecryptManager.getInstance().decrypt(filePath, FileEnDecryptManager.FileEnDecryptLen);
    }

    /**
     * 加密
     */
    public static boolean parseEncrypt(String filePath) {
       return FileEnDecryptManager.getInstance().encrypt(filePath, FileEnDecryptManager.FileEnDecryptLen);
    }
}
