// Stand-in for the game SDK's order, which the host program supplies; the plug-ins read none of it.
package com.netease.ntunisdk.base;

public class OrderInfo {
}
