package com.renvatia.enterprise.http;

import com.renvatia.enterprise.http.callback.ErrorCallback;
import com.renvatia.enterprise.http.callback.SuccessCallback;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One request through the client that ActivityUtils.HttpClientBuilder installed. The URL is a
 * path relative to the base URL or an absolute URL; every request gets the installed headers, get and
 * post also the params and the installed params, and its callbacks run on the main thread.
 */
public class HttpRequest {

    private final String url;
    private final Map<String, String> params = new HashMap<>();
    private Object tag;
    private SuccessCallback successCallback;
    private ErrorCallback errorCallback;

    public HttpRequest(String url) {
        this.url = url;
    }

    public HttpRequest params(Map<String, ?> params) {
        this.params.putAll(ActivityUtils.strings(params));
        return this;
    }

    /**
     * The object the request belongs to; ActivityUtils.detach(tag) cancels it.
     */
    public HttpRequest tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public HttpRequest context(Object context) {
        return tag(context);
    }

    public HttpRequest success(SuccessCallback successCallback) {
        this.successCallback = successCallback;
        return this;
    }

    public HttpRequest error(ErrorCallback errorCallback) {
        this.errorCallback = errorCallback;
        return this;
    }

    /**
     * Sends the params as a form, as post() does.
     */
    public void execute() {
        post();
    }

    public void get() {
        enqueue(ActivityUtils.apiService.getString(url, ActivityUtils.params(params), ActivityUtils.headers()));
    }

    public void post() {
        enqueue(ActivityUtils.apiService.postFormCall(url, ActivityUtils.params(params), ActivityUtils.headers()));
    }

    /**
     * Sends the file as the multipart part "file", and no params: ApiService.uploadFile takes none.
     */
    public void upload(String filePath) {
        File file = new File(filePath);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(),
                RequestBody.create(MediaType.parse("application/octet-stream"), file));
        enqueue(ActivityUtils.apiService.uploadFile(url, ActivityUtils.headers(), part));
    }

    private void enqueue(Call<String> call) {
        ActivityUtils.attach(call, tag);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                ActivityUtils.release(call);
                if (!response.isSuccessful()) {
                    if (errorCallback != null) {
                        errorCallback.onError(call, response);
                    }
                } else if (successCallback != null) {
                    successCallback.onSuccess(response.body());
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                ActivityUtils.release(call);
                if (errorCallback != null) {
                    errorCallback.onError(call, t);
                }
            }
        });
    }
}
