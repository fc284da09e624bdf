/*
 * Streams an OkHttp response body into a file in 4096-byte chunks, posting progress to the main
 * thread through mainHandler after each chunk. When the stream ends, the success callback gets the
 * file path; any IOException goes to the error callback. Both callbacks run on the calling thread,
 * and the streams are closed in finally either way.
 */
package com.renvatia.enterprise.net;

import android.os.Handler;
import android.os.Looper;

import com.renvatia.enterprise.http.callback.ErrorCallback;
import com.renvatia.enterprise.http.callback.ProgressCallback;
import com.renvatia.enterprise.http.callback.SuccessCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

public class FileDownloader {

	public static Handler mainHandler = new Handler(Looper.getMainLooper());

	/**
	 * Mutable holder so the progress lambda can read counters that change after it is created;
	 * locals captured by a lambda must be effectively final.
	 */
	static class ProgressState {
		public long contentLength = 0L;
		public long bytesWritten  = 0L;
	}

	public static void saveBodyToFile(ResponseBody body, String filePath, final ProgressCallback progress, SuccessCallback mSuccessCallBack, ErrorCallback mErrorCallBack) {
		//将响应体的字节流写入文件，并在主线程回调进度
		File file = new File(filePath);
		InputStream is = null;
		OutputStream os = null;
		ProgressState state = new ProgressState();
		try {
			byte[] fileReader = new byte[4096];
			state.contentLength = body.contentLength();
			state.bytesWritten = 0;
			is = body.byteStream();
			os = new FileOutputStream(file);
			while (true) {
				int read = is.read(fileReader);
				if (read == -1) {
					mSuccessCallBack.onSuccess(filePath);
					os.flush();
					break;
				}
				os.write(fileReader, 0, read);
				state.bytesWritten +=  read;
				// The posted runnable reads bytesWritten when it runs, so it may report a later
				// count. With a contentLength of 10000 and one 4096-byte chunk it reports 0.4096;
				// OkHttp's -1 for an unknown length makes the value negative.
				mainHandler.post(() -> progress.onProgress(((float) state.bytesWritten / state.contentLength)));
			}
		} catch (IOException e) {
			mErrorCallBack.onError(e);
		} finally {
			try {
				if (is != null) {
					is.close();
				}
				if (os != null) {
					os.close();
				}
			} catch (IOException ignored) {
			}
		}
	}

}
