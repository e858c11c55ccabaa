package com.it.faster_hands_studio.globalchat.roomdatabase;

import android.arch.b.b.d;
import android.arch.b.b.e;
import android.content.Context;

public abstract class AppDatabase extends e {
    private static AppDatabase instance;

    public static AppDatabase getInstance(Context context) {
        if (instance == null) {
            instance =
                    d.a(context.getApplicationContext(),
                            AppDatabase.class, "messages-database").a().b();
        }
        return instance;
    }

    public static void clearInstance() {
        instance = null;
    }

    public abstract MessageDao messageDao();
}
