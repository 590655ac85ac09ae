/*
 * Retrofit interface declaring RxJava Observable calls: a fixed common endpoint, GET and form POST
 * calls whose path or full URL is passed in, a streamed download, a raw-body POST and a pay form.
 */
package com.td.muticalendar.http.api.service;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * 展示 {@link retrofit2.http.Path} 的使用方法
 */
public interface CommonService {

    @GET("index.php?path=common")
    Observable<String> getCommon(@Query("diag") int diag);

    /**
     * encoded = true inserts url without escaping, so slashes in it stay path separators relative
     * to the base URL.
     */
    @GET("{url}")
    Observable<ResponseBody> executeGet(
            @Path(value = "url", encoded = true) String url,
            @QueryMap Map<String, Object> maps);

    @FormUrlEncoded
    @POST("{url}")
    Observable<ResponseBody> executePost(
            @Path(value = "url", encoded = true) String url,
            @FieldMap Map<String, Object> maps);

    @GET
    Observable<ResponseBody> executeGetAll(@Url String url, @QueryMap Map<String, Object> maps);

    @FormUrlEncoded
    @POST
    Observable<ResponseBody> executePostAll(@Url String url, @FieldMap Map<String, Object> maps);

    @Streaming
    @GET
    Observable<ResponseBody> downloadFile(@Url String fileUrl);

    @POST("{url}")
    Observable<ResponseBody> executePostFile(
            @Path(value = "url", encoded = true) String url,
            @Body RequestBody requestBody);

    //支付
    @POST("common.php")
    @FormUrlEncoded
    Observable<ResponseBody> postPay(@Field("money") String money,
                                     @Field("type") int type);

}
