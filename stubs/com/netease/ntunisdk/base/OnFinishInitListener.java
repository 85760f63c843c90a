// Stand-in for the game SDK's init callback, which the host program supplies.
package com.netease.ntunisdk.base;

public interface OnFinishInitListener {
    void finishInit(int code);
}
