// Stand-in for the game SDK's share request, which the host program supplies.
package com.netease.ntunisdk.base;

public class ShareInfo {
    private int shareChannel;

    public int getShareChannel() {
        return shareChannel;
    }

    public void setShareChannel(int shareChannel) {
        this.shareChannel = shareChannel;
    }
}
