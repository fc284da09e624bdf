/* Stand-in for the NIM SDK's Xiaomi push receiver (com.netease.nimlib.sdk.mixpush, not served). */
package com.netease.nimlib.sdk.mixpush;

import com.xiaomi.mipush.sdk.PushMessageReceiver;

public class MiPushMessageReceiver extends PushMessageReceiver {
}
