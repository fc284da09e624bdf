/*
 * String constants for a download action name and its URL key.
 */
package com.renvatia.enterprise.http;

public class DownloadConstants {
    public static final String ACTION_DOWNLOAD = "DOWNLOAD";
    public static final String EXTRA_DOWNLOAD_URL = "DOWNLOAD_URL";
}
