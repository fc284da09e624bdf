/*
 * Receives MiPush callbacks and records the latest values they report into instance fields.
 * Command results update the registration id, alias, topic or accept-time window only when the
 * result code is 0. They take the first argument, and for accept-time also the second, when the
 * list has that many entries. The three message callbacks share one rule: store the content, then
 * record the topic if non-empty, else the alias, else the user account. Only one of those three is
 * written per message.
 */
package com.renvatia.enterprise.ui.receiver;

import android.content.Context;
import android.text.TextUtils;

import com.netease.nimlib.sdk.mixpush.MiPushMessageReceiver;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;

import java.util.List;

public class XiaomiMessageReceiver extends MiPushMessageReceiver {

    private String registrationId;

    private long lastEventTime = -1;

    private String acceptStartTime;

    private String acceptEndTime;

    private String pendingTopic;

    private String content;

    private String topic;

    private String alias;

    private String userAccount;

    private String pendingAlias;

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        // The size guards avoid an IndexOutOfBoundsException when the command carries too few
        // arguments; missing values become null.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        // Only a successful "register" command changes state here, taking its first argument as
        // the registration id.
        if ("register".equals(command)) {
            if (message.getResultCode() == 0) {
                registrationId = cmdArg1;
            }
        }
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        // Commands are matched by exact string, and a command not listed falls through with no
        // effect.
        if ("register".equals(command)) {
            if (message.getResultCode() == 0) {
                registrationId = cmdArg1;
            }

        } else if ("set-alias".equals(command)) {
            if (message.getResultCode() == 0) {
                alias = cmdArg1;
            }

        } else if ("unset-alias".equals(command)) {
            if (message.getResultCode() == 0) {
                alias = cmdArg1;
            }

        } else if ("subscribe-topic".equals(command)) {
            if (message.getResultCode() == 0) {
                topic = cmdArg1;
            }

        } else if ("unsubscibe-topic".equals(command)) {
            if (message.getResultCode() == 0) {
                topic = cmdArg1;
            }

        } else if ("accept-time".equals(command)) {
            if (message.getResultCode() == 0) {
                acceptStartTime = cmdArg1;
                acceptEndTime = cmdArg2;
            }
        }
    }


    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        // Content is overwritten by every message, even one whose topic, alias and user account
        // are all empty.
        content = message.getContent();
        // TextUtils.isEmpty treats null and "" alike, so a message carrying only an alias skips
        // this branch and stores the alias.
        if (!TextUtils.isEmpty(message.getTopic())) {
            topic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            alias = message.getAlias();
        } else if (!TextUtils.isEmpty(message.getUserAccount())) {
            userAccount = message.getUserAccount();
        }
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        // Same selection as for pass-through messages: content, then the first non-empty of topic,
        // alias and user account.
        content = message.getContent();
        if (!TextUtils.isEmpty(message.getTopic())) {
            topic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            alias = message.getAlias();
        } else if (!TextUtils.isEmpty(message.getUserAccount())) {
            userAccount = message.getUserAccount();
        }
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        // Arrival uses the same rule, so a notification that arrives and is then clicked writes
        // the same values twice.
        content = message.getContent();
        if (!TextUtils.isEmpty(message.getTopic())) {
            topic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            alias = message.getAlias();
        } else if (!TextUtils.isEmpty(message.getUserAccount())) {
            userAccount = message.getUserAccount();
        }
    }
}
