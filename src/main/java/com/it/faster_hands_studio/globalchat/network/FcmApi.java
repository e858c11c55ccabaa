/*
 * Retrofit interface whose send method POSTs a caller-built JSON string to the relative send path
 * with fixed JSON and authorization headers.
 */
package com.it.faster_hands_studio.globalchat.network;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface FcmApi {
    @Headers({"Content-Type: application/json",
            "Authorization: key=YOUR_FCM_SERVER_KEY"})
    @POST("send")
    Call<ResponseBody> send(@Body String body);
}
