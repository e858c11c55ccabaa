/*
 * Keeps one lazily built Room database named messages-database, which allows main-thread queries.
 * It is shared through getInstance and exposes the message DAO.
 */
package com.it.faster_hands_studio.globalchat.roomdatabase;

import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.content.Context;

public abstract class AppDatabase extends RoomDatabase {
    private static AppDatabase instance;

    public static AppDatabase getInstance(Context context) {
        if (instance == null) {
            instance =
                    Room.databaseBuilder(context.getApplicationContext(),
                            AppDatabase.class, "messages-database").allowMainThreadQueries().build();
        }
        return instance;
    }

    /**
     * Clearing the reference makes the next getInstance build a new database object.
     */
    public static void clearInstance() {
        instance = null;
    }

    public abstract MessageDao messageDao();
}
