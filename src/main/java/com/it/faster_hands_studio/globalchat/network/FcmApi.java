package com.it.faster_hands_studio.globalchat.network;

import a.ad;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface FcmApi {
    /**
     * "send" resolves against the client's base URL, giving fcm/send.
     */
    @Headers({"Content-Type: application/json",
            "Authorization: key=YOUR_FCM_SERVER_KEY"})
    @POST("send")
    Call<ad> send(@Body String Body);
}
