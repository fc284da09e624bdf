/* Stand-in for the NetEase NIM SDK (com.netease.nimlib.sdk, not usable as served): the status bar
 * notification settings. The stand-in shows no notifications. */
package com.netease.nimlib.sdk;

public class StatusBarNotificationConfig {
}
