package com.it.faster_hands_studio.globalchat.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

public class ConnectivityUtils {

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Types 0 and 1 are mobile and Wi-Fi. Connected or connecting on either counts as
        // available.
        if (getState(cm, 0) == NetworkInfo.State.CONNECTED || getState(cm, 0) == NetworkInfo.State.CONNECTING ||  getState(cm, 1) == NetworkInfo.State.CONNECTING ) {
            return true;
        }
        if (getState(cm, 1) == NetworkInfo.State.CONNECTED) {
            return true;
        }
        if (getState(cm, 0) == NetworkInfo.State.DISCONNECTED || getState(cm, 1) == NetworkInfo.State.DISCONNECTED) {
            // The toast shows only when a network reports disconnected. Duration 1 is the long
            // duration.
            Toast.makeText(context, "Please check your internet connection", 1).show();
        }
        return false;
    }

    // A type the device lacks, such as mobile on a Wi-Fi-only tablet, has no info and counts as
    // unknown.
    private static NetworkInfo.State getState(ConnectivityManager cm, int type) {
        NetworkInfo info = cm.getNetworkInfo(type);
        return info == null ? NetworkInfo.State.UNKNOWN : info.getState();
    }


}
