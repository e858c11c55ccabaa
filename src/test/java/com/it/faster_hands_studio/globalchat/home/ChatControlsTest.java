package com.it.faster_hands_studio.globalchat.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.Button;
import android.widget.EditText;

import com.it.faster_hands_studio.globalchat.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ChatControlsTest {

    @Test
    public void newUserIsAskedForAName() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        EditText name = dialog.findViewById(R.id.nick_name_edittext);
        name.setText("Alice");
        ((Button) dialog.findViewById(R.id.start_button)).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("Alice", activity.userLoginPrefs.getUsername());
    }
}
