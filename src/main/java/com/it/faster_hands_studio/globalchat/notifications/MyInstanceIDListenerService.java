/*
 * Subscribes the device to the GlobalChat topic each time the instance-ID token is refreshed, so
 * it receives chat messages.
 */
package com.it.faster_hands_studio.globalchat.notifications;

import com.google.firebase.iid.FirebaseInstanceIdService;
import com.google.firebase.messaging.FirebaseMessaging;

public class MyInstanceIDListenerService extends FirebaseInstanceIdService {
    @Override
    public void onTokenRefresh() {
        FirebaseMessaging.getInstance().subscribeToTopic("GlobalChat");
    }
}
