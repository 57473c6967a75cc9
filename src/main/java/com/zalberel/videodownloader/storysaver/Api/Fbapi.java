/*
 * Retrofit interface for the download backend. Each path is resolved against the base URL of the
 * Retrofit instance that builds it, and each reply is parsed into Resp. getLinks sends the page
 * URL as a GET query parameter, while the other four methods POST a caller-built RequestBody under
 * a JSON content-type header.
 */
package com.zalberel.videodownloader.storysaver.Api;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface Fbapi {

    @GET("Facebook-Video-downloader/app/info.php")
    Call<Resp> getLinks(@Query("url") String url);


    @Headers("Content-Type:application/json")
    @POST("isg-dl/index.php")
    Call<Resp> getInstaLinks(@Body RequestBody body);


    @Headers("Content-Type:application/json")
    @POST("Facebook-Video-downloader/app/pinterest.php")
    Call<Resp> getPinterestLinks(@Body RequestBody body);



    @Headers("Content-Type:application/json")
    @POST("Facebook-Video-downloader/app/threads.php")
    Call<Resp> getThreadsLinks(@Body RequestBody body);

    @Headers("Content-Type:application/json")
    @POST("all-video-downloader/all-video-api.php")
    Call<Resp> getAllLinks(@Body RequestBody body);


}
