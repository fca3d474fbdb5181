/*
 * Network helpers that convert an int IPv4 address, lowest byte first, to dotted text and test
 * whether an address shares the first three octets of the stored trainRoomIpAddress. They also run
 * the system ping command, logging each output line and optionally collecting it in a
 * StringBuffer.
 */
package base;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import utils.AppLog;
import utils.CheckIsNull;

public class IpHelper {

    /**
     * Stored with the first octet in the lowest byte; 0 means no address is set, which makes
     * isTrainRoomIp return false.
     */
    public static int trainRoomIpAddress = 0; //IP地址
    public static String logTag = "pingTest"; //日志统一TAG

    private String intToIp(int i) {
        // Reads the lowest byte first, so 0x0101A8C0 becomes 192.168.1.1.
        return String.format("%s.%s.%s.%s", (i & 0xFF), (i >> 8 & 0xFF), (i >> 16 & 0xFF), (i >> 24 & 0xFF));
    }

    /**
     * 将int的ip值转成前三段的前缀
     */
    public static String intToSubnetPrefix(int i) {
        return String.format("%s.%s.%s", (i & 0xFF), (i >> 8 & 0xFF), (i >> 16 & 0xFF));
    }

    /**
     * 是否是一个路由的ip
     */
    public static boolean isTrainRoomIp(String compareIp) {
        if (!CheckIsNull.checkStringBoolean(compareIp) && trainRoomIpAddress != 0) {
            String trainRoomPrefix = intToSubnetPrefix(trainRoomIpAddress);
            return compareIp.startsWith(trainRoomPrefix + ".");
        } else {
            return false;
        }
    }

    /**
     * ping地址
     */
    public static boolean ping(String ip, int timeOut, StringBuffer ipTestRecord) {
        boolean isOk = false;
        Process process = null;
        BufferedReader reader = null;
        // Used only in log text; the command itself is passed below as an argument array.
        String cmd = "ping -w " + timeOut + " " + ip;
        try {
            // 参数逐个传入，避免地址中的空格被拆成额外参数
            process = Runtime.getRuntime().exec(new String[]{"ping", "-w", String.valueOf(timeOut), ip});
            if (process == null) {
                AppLog.e(logTag, "ping fail:process is null.");
                appendLog(ipTestRecord, "ping fail:process is null.");
            } else {
                reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                // Output is drained before waitFor so the process is not left blocked on a full
                // pipe.
                String tmp;
                while ((tmp = reader.readLine()) != null) {
                    AppLog.e(logTag, tmp);
                    appendLog(ipTestRecord, tmp);
                }
                int status = process.waitFor();
                // Exit status 0 is the only success; any other status, an IOException or an
                // interruption returns false.
                if (status == 0) {
                    AppLog.e(logTag, "exec cmd success:" + cmd);
                    appendLog(ipTestRecord, "exec cmd success:" + cmd);
                    isOk = true;

                } else {
                    AppLog.e(logTag, "exec cmd fail.");
                    appendLog(ipTestRecord, "exec cmd fail.");
                }
                appendLog(ipTestRecord, "exec finished.");

            }
        } catch (IOException e) {
            AppLog.e(logTag, "exec cmd fail." + e);
        } catch (InterruptedException e) {
            AppLog.e(logTag, "exec cmd fail." + e);
        } finally {
            // The process is destroyed and the reader closed on every path, and a failure while
            // closing is ignored.
            if (process != null) {
                process.destroy();
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                }
            }
        }
        return isOk;
    }

    public static void appendLog(StringBuffer ipTestRecord, String msg) {
        // A null buffer turns record keeping off; otherwise each message becomes its own line.
        if (ipTestRecord != null) {
            ipTestRecord.append(msg + "\n");
        }
    }
}
