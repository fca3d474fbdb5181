/*
 * Scrambles or restores a file in place by XOR-ing each of its first enByteLen bytes with that
 * byte's index, through a read-write memory map. XOR with the same value undoes itself, so decrypt
 * simply runs encrypt again. Each call flips the file's state, and callers must track which state
 * it is in.
 */
package other.utils;

import android.text.TextUtils;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

/**
 * 文件（课件）加解密处理
 */
public class FileEnDecryptManager {

    public static FileEnDecryptManager instance = null;

    /**
     * Number of leading bytes toggled; files shorter than this are rejected by encrypt.
     */
    public static final int FileEnDecryptLen = 100;

    public static FileEnDecryptManager getInstance() {
        if (instance == null) {
            synchronized (FileEnDecryptManager.class) {
                if (instance == null)
                    instance = new FileEnDecryptManager();
            }
        }
        return instance;
    }

    /**
     * 对文件前 enByteLen 个字节做异或加密
     * @param filePath 文件的路径
     * @param enByteLen 加密字节长度
     */
    public boolean encrypt(String filePath, int enByteLen) {
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }

        RandomAccessFile raf = null;
        try {
            File f = new File(filePath);
            raf = new RandomAccessFile(f, "rw");
            long lenght = raf.length();
            // Mapping past the end would grow the file, so a file shorter than the requested
            // length returns false untouched; a file of exactly that length is accepted.
            if (enByteLen > lenght) {
                raf.close();
                return false;
            }

            // 获取这个文件的通道
            FileChannel channelRAF = raf.getChannel();
            // 建立该通道的内存映射，以读写方式访问文件，映射区域为文件的前 enByteLen 个字节
            MappedByteBuffer map = channelRAF.map(FileChannel.MapMode.READ_WRITE, 0, enByteLen);
            byte oriByte, temp;
            for (int i = 0; i < enByteLen; i++) {
                oriByte = map.get(i);
                // Example: byte 0x41 at index 3 becomes 0x42, and the same step turns it back into
                // 0x41; only the low 8 bits of i take part.
                temp = (byte) (oriByte ^ i);
                map.put(i, temp);
            }
            // Writes the mapped changes to storage before the channel and file are closed.
            map.force();
            ((Buffer) map).clear();
            channelRAF.close();
            raf.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            if (raf != null) {
                try {
                    raf.close();
                } catch (Exception ignored) {
                }
            }
            return false;
        }
    }

    /**
     * 解密（异或运算，与加密相同）
     * @param filePath 文件的路径
     * @param enByteLen 解密字节长度
     */
    public boolean decrypt(String filePath, int enByteLen) {
        return encrypt(filePath, enByteLen);
    }
}
