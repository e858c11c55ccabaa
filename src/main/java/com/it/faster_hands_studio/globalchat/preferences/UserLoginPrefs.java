/*
 * Stores the user id, nickname and autostart-reminder flag in the private SharedPreferences file
 * "UserLoginPref". Each getter returns the stored string or null when absent; saveLogin writes all
 * three at once, and setShowAlert changes only the flag.
 */
package com.it.faster_hands_studio.globalchat.preferences;

import android.content.Context;
import android.content.SharedPreferences;

public class UserLoginPrefs {

        private SharedPreferences preferences;
        private SharedPreferences.Editor editor;
        private Context context;
        private String userIdKey = "userid";
        public String usernameKey = "username";
        public String showAlertKey = "showalert";

    public UserLoginPrefs(Context context) {
        this.context = context;
        preferences = this.context.getSharedPreferences("UserLoginPref", Context.MODE_PRIVATE);
        // One editor, created here, is reused by both write methods.
        editor = preferences.edit();
    }

    public String getUserId() {
        // The branch returns exactly what getString(userIdKey, null) gives, so a missing id yields
        // null.
        if (preferences.getString(userIdKey, null) != null) {
            return preferences.getString(userIdKey, null);
        } else {
            return null;
        }
    }

    public void setShowAlert(String answer) {
        // apply writes in the background without waiting.
        editor.putString(showAlertKey, answer).apply();
    }

    /**
     * commit writes synchronously; it always resets the reminder flag to "Yes".
     */
    public void saveLogin(String id, String username) {
        editor.putString(userIdKey, id);
        editor.putString(usernameKey, username);
        editor.putString(showAlertKey, "Yes");
        editor.commit();
    }

    public String getUsername() {
        if (preferences.getString(usernameKey, null) != null) {
            return preferences.getString(usernameKey, null);
        } else {
            return null;
        }
    }

    public String getShowAlert() {
        if (preferences.getString(showAlertKey, null) != null) {
            return preferences.getString(showAlertKey, null);
        } else {
            return null;
        }
    }

}
