/*
 * Downloads a file from the URL in the intent's data through the system DownloadManager, then
 * blocks its worker thread polling that download until it ends. On success it sends a local
 * broadcast with action BROADCAST_ACTION and the download id as a long under STATUS_EXTRA, so
 * receivers in the same process can locate the file. IntentService handles queued intents one at a
 * time, so a second download waits until the first poll loop ends.
 */
package com.renvatia.enterprise.utils;

import android.app.DownloadManager;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class DownloadService extends IntentService {
    public DownloadService() {
        super("DownloadService");
    }


    public static final String BROADCAST_ACTION = "com.renvatia.enterprise.BROADCAST";
    public static final String STATUS_EXTRA = "com.renvatia.enterprise.STATUS";

    private String tag = "DownloadService";
    private LocalBroadcastManager localBroadcastManager;


    @Override
    protected void onHandleIntent(Intent intent) {
        String url = intent.getDataString();
        Log.i(tag, url);
        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        // Every download is saved under the same file name in the app's external files Downloads
        // directory, so each new download targets the same path as the last.
        request.setDestinationInExternalFilesDir(this, Environment.DIRECTORY_DOWNLOADS, "xc_enterprise.apk");
        //允许在移动网络和WIFI下进行下载
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        //设置通知栏标题
        request.setTitle("下载更新");
        request.setDescription("应用正在下载");
        request.setAllowedOverRoaming(false);
        //将下载请求放入队列
        long id = downloadManager.enqueue(request);
        //构造好intent，供查询完毕后的广播传递
        Intent statusIntent = new Intent(BROADCAST_ACTION);
        statusIntent.putExtra(STATUS_EXTRA, id);

        // Filtering by the enqueued id limits the cursor to this one download.
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(id);
        // 循环查询下载状态，下载成功后发送广播
        boolean isOnGoing = true;
        // The broadcast is sent only once the row reports STATUS_SUCCESSFUL; a failed download or an
        // exception from the query ends the loop without sending it.
        while (isOnGoing) {
            try {
                Cursor cursor = downloadManager.query(query);
                // A null cursor or an empty result, such as a download removed from the queue,
                // ends the loop with no broadcast. Pending, running and paused states loop again
                // at once, with no pause between queries.
                if(cursor != null && cursor.moveToFirst()) {
                    int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                    if (status == DownloadManager.STATUS_SUCCESSFUL) {
                        isOnGoing = false;
                        localBroadcastManager = LocalBroadcastManager.getInstance(this);
                        localBroadcastManager.sendBroadcast(statusIntent);
                    } else if (status == DownloadManager.STATUS_FAILED) {
                        isOnGoing = false;
                    }
                } else {
                    isOnGoing = false;
                }
                if (cursor != null) {
                    cursor.close();
                }
            }catch (Exception e){
                e.printStackTrace();
                break;
            }
        }
    }

}
