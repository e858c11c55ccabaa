package com.it.faster_hands_studio.globalchat.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

public class ConnectivityUtils {

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Connected or connecting on mobile or Wi-Fi counts as available.
        if (getState(cm, ConnectivityManager.TYPE_MOBILE) == NetworkInfo.State.CONNECTED || getState(cm, ConnectivityManager.TYPE_MOBILE) == NetworkInfo.State.CONNECTING ||  getState(cm, ConnectivityManager.TYPE_WIFI) == NetworkInfo.State.CONNECTING ) {
            return true;
        }
        if (getState(cm, ConnectivityManager.TYPE_WIFI) == NetworkInfo.State.CONNECTED) {
            return true;
        }
        if (getState(cm, ConnectivityManager.TYPE_MOBILE) == NetworkInfo.State.DISCONNECTED || getState(cm, ConnectivityManager.TYPE_WIFI) == NetworkInfo.State.DISCONNECTED) {
            // The toast shows only when a network reports disconnected.
            Toast.makeText(context, "Please check your internet connection", Toast.LENGTH_LONG).show();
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
