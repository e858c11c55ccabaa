package com.it.faster_hands_studio.globalchat.notifications;

import com.google.firebase.iid.FirebaseInstanceIdService;
import com.google.firebase.messaging.a_2;

public class MyInstanceIDListenerService extends FirebaseInstanceIdService {
    @Override
    public void onTokenRefresh() {
        a_2.a().a("GlobalChat");
    }
}
