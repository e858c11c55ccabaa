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
        if (cm.getNetworkInfo(0).getState() == NetworkInfo.State.CONNECTED || cm.getNetworkInfo(0).getState() == NetworkInfo.State.CONNECTING ||  cm.getNetworkInfo(1).getState() == NetworkInfo.State.CONNECTING ) {
            return true;
        }
        if (cm.getNetworkInfo(1).getState() == NetworkInfo.State.CONNECTED) {
            return true;
        }
        if (cm.getNetworkInfo(0).getState() == NetworkInfo.State.DISCONNECTED || cm.getNetworkInfo(1).getState() == NetworkInfo.State.DISCONNECTED) {
            // The toast shows only when a network reports disconnected. Duration 1 is the long
            // duration.
            Toast.makeText(context, "Please check your internet connection", 1).show();
        }
        return false;
    }


}
