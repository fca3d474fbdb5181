// Stand-in for the Xiaomi push SDK (not served by any registry; needs the Xiaomi push service, which is not here): a plain stand-in that only lets the code run.
package com.xiaomi.mipush.sdk;

import java.io.Serializable;

/**
 * 注册/设置别名等命令的结果；调用处不读其中内容。
 */
public class MiPushCommandMessage implements Serializable {
}
