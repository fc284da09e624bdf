package com.renvatia.enterprise.http;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface ApiService {

    /**
     * get请求获取字符串
     *
     * @param url       请求地址
     * @param params    请求参数
     * @param headerMap 请求头的参数
     * @return 字符串
     */
    @GET
    Call<String> getString(@Url String url, @QueryMap Map<String, String> params, @HeaderMap Map<String, String> headerMap);

    /**
     * get请求通过Observable获取字符串
     *
     * @param url       请求地址
     * @param params    请求参数
     * @param headerMap 请求头的参数
     * @return Observable
     */
    @GET
    Observable<String> getObservable(@Url String url, @QueryMap Map<String, String> params, @HeaderMap Map<String, String> headerMap);

    /**
     * post表单提交 返回的结果是通过Observable的方式返回的
     *
     * @param url       请求地址
     * @param params    请求参数
     * @param headerMap 请求头的参数
     * @return Observable
     */
    @FormUrlEncoded
    @POST
    Observable<String> postForm(@Url String url, @FieldMap Map<String, String> params, @HeaderMap Map<String, String> headerMap);

    /**
     * post表单提交 返回的结果直接是字符串的方式返回的
     *
     * @param url       请求地址
     * @param params    请求参数
     * @param headerMap 请求头的参数
     * @return 字符串
     */
    @FormUrlEncoded
    @POST
    Call<String> postFormCall(@Url String url, @FieldMap Map<String, String> params, @HeaderMap Map<String, String> headerMap);

    /**
     * put表单提交 返回的结果是通过Observable的方式返回的
     *
     * @param url       请求地址
     * @param params    请求参数
     * @param headerMap 请求头的参数
     * @return Observable
     */
    @FormUrlEncoded
    @PUT
    Observable<String> putForm(@Url String url, @FieldMap Map<String, String> params, @HeaderMap Map<String, String> headerMap);

    /**
     * 使用Retrofit下载文件
     *
     * @param url       下载文件的地址
     * @param params    get下载可能需要请求参数
     * @param headerMap 下载文件所需要的请求头
     * @return Observable
     */
    @GET
    @Streaming
    Observable<ResponseBody> downloadFile(@HeaderMap Map<String, String> headerMap, @Url String url, @QueryMap Map<String, String> params);

    @GET
    @Streaming
    Call<ResponseBody> downloadFileCall(@HeaderMap Map<String, String> headerMap, @Url String url, @QueryMap Map<String, String> params);

    /**
     * 使用Retrofit上传文件
     *
     * @param url       上传文件的接口
     * @param headerMap 上传文件所需要的请求头
     * @param file      上传的文件
     * @return callMethod
     */
    @Multipart
    @POST
    Call<String> uploadFile(@Url String url, @HeaderMap Map<String, String> headerMap, @Part MultipartBody.Part file);
}
