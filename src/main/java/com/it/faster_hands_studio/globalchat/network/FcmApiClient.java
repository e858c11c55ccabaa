/*
 * Builds an FcmApi proxy from a new Retrofit instance on every call; the scalars converter sends
 * the String body unchanged.
 */
package com.it.faster_hands_studio.globalchat.network;

import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class FcmApiClient {
    public static FcmApi createFcmApi() {

        Retrofit fcmRetrofit = buildRetrofit();


        return fcmRetrofit.create(FcmApi.class);
    }

    private static Retrofit buildRetrofit() {
     // The fcm.base.url system property overrides the default endpoint; Retrofit rejects a base
     // URL that does not end in a slash.
     return new Retrofit.Builder()
                .baseUrl(System.getProperty("fcm.base.url", "https://fcm.googleapis.com/fcm/"))
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();
    }
}
