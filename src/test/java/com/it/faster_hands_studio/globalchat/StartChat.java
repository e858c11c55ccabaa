/*
 * The single test method sets things up in order, prints the activity's views and any dialog still
 * showing, then stops the server. print walks the view tree depth first.
 */
package com.it.faster_hands_studio.globalchat;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.it.faster_hands_studio.globalchat.home.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import fcm.FcmSendServer;

/**
 * The start command's launcher, not a test: plays the Android host under Robolectric. It starts
 * the FCM send stand-in on this machine, points the app at it, launches MainActivity as the
 * launcher intent would and prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartChat {

    @Test
    public void start() throws Exception {
        // The server writes each request it receives to standard output, next to the screen dump.
        FcmSendServer server = new FcmSendServer(0, System.out);
        // Set before MainActivity is built, so sends from this run go to the local server.
        System.setProperty("fcm.base.url", server.baseUrl());
        System.out.println("FCM send stand-in at " + server.baseUrl());
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println("== screen: " + activity.getTitle());
        print(activity.getWindow().getDecorView(), "  ");
        // On a first run with no saved name, this is the name dialog MainActivity shows at start.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== dialog");
            print(dialog.getWindow().getDecorView(), "  ");
        }
        server.stop();
    }

    private static void print(View view, String indent) {
        // An invisible or gone view is skipped along with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only views whose ids belong to the app's own package are printed, which leaves out
        // framework views. Each line gives the class and the entry name, then the text and hint
        // for TextViews.
        if (view.getId() != View.NO_ID
                && view.getContext().getPackageName().equals(view.getResources().getResourcePackageName(view.getId()))) {
            String name = view.getResources().getResourceEntryName(view.getId());
            String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
            String hint = view instanceof TextView && ((TextView) view).getHint() != null
                    ? " hint \"" + ((TextView) view).getHint() + "\"" : "";
            System.out.println(indent + view.getClass().getSimpleName() + " " + name + text + hint);
        }
        if (view instanceof ViewGroup) {
            // Children reuse the parent's indent, so the dump is a flat list in tree order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
