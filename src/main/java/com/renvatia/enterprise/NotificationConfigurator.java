package com.renvatia.enterprise;

/**
 * Set-up of the IM message reminders, called once by App after the notifications are switched
 * on. The reminder settings themselves are built with the SDK options (NimSdkConfig), so init has
 * nothing left to register.
 */
public class NotificationConfigurator {

    private static final NotificationConfigurator INSTANCE = new NotificationConfigurator();

    public static NotificationConfigurator getInstance() {
        return INSTANCE;
    }

    public void init(boolean register) {
    }
}
