// Stand-in for the Tencent GDT ad SDK, which no registry serves: only what GDTTuiPingDialog calls.
package com.qq.e.comm.util;

public class AdError {
}
