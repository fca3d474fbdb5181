// Stand-in for the Baidu face-liveness SDK (not served by any registry; needs a camera and the vendor's native detector, which are not here): a plain stand-in that only lets the code run.
package com.baidu.idl.face.platform;

/**
 * 活体动作类型。
 */
public enum LivenessTypeEnum {
    Eye,
    HeadLeft,
    HeadRight,
    HeadLeftOrRight
}
