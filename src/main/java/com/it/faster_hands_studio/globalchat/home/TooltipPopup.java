/*
 * Shows a small popup of message actions centered under a tapped view and hides it again after two
 * seconds. The constructor inflates and binds the tooltip layout once, and every later call reuses
 * that same view and the same PopupWindow. showTooltip sets up the window, measures the view so it
 * can be centered, shows it, and schedules message 100 on dismissHandler to close it. setActions
 * rebinds the reply and copy buttons to one message's data, so the latest call decides what the
 * buttons act on.
 */
package com.it.faster_hands_studio.globalchat.home;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.it.faster_hands_studio.globalchat.R;
import com.it.faster_hands_studio.globalchat.bindings.TooltipLayoutBinding;

public class TooltipPopup {
    private Context context;
    private PopupWindow popupWindow;
    private View tooltipView;
    TooltipLayoutBinding tooltipBinding;
    /**
     * Message 100 closes the popup only if it is still showing, so a timed dismiss does nothing
     * once an outside touch has already closed the window.
     */
    private Handler dismissHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 100: {
                    if(popupWindow!=null && popupWindow.isShowing())
                        popupWindow.dismiss();
                }
            }
        }
    };
    TooltipPopup(Context context){
        this.context = context;
        this.popupWindow = new PopupWindow(context);
        this.tooltipView = ((LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.tooltip_layout, null);
        this.tooltipBinding = TooltipLayoutBinding.bindDefault(this.tooltipView);
    }

    void showTooltip(View v) {

        popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        // Outside touch, focus and a background drawable are set together so that a tap outside
        // the popup can close it.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setContentView(tooltipView);



        // The anchor bounds are in screen coordinates, matching showAtLocation with NO_GRAVITY,
        // which places the popup relative to the screen.
        int[] locations = new int[2];
        v.getLocationOnScreen(locations);
        Rect anchorRect = new Rect(locations[0], locations[1], locations[0]
                + v.getWidth(), locations[1] + v.getHeight());



        // The tooltip view has not been laid out yet, so it is measured with UNSPECIFIED to get
        // its natural size before it is placed.
        tooltipView.measure(View.MeasureSpec.UNSPECIFIED,
                View.MeasureSpec.UNSPECIFIED);

        int tooltipHeight = tooltipView.getMeasuredHeight();
        int tooltipWidth = tooltipView.getMeasuredWidth();

        // Example: an anchor from x=100 to x=300 with a tooltip 120 wide gives centerX 200 and
        // popupPosX 140, so the tooltip is centered. An anchor with top 500 and height 80 gives
        // popupPosY 580-40=540, so the popup's top sits at the anchor's vertical middle.
        int popupPosX = anchorRect.centerX() - tooltipWidth / 2;
        int popupPosY = anchorRect.bottom - (anchorRect.height() / 2);

        popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, popupPosX, popupPosY);

        // Any pending dismiss is cleared first, so reshowing the popup restarts the 2000 ms timer
        // and an older timer cannot close the new popup early.
        dismissHandler.removeMessages(100);
        dismissHandler.sendEmptyMessageDelayed(100,2000);


    }

    void setActions(final String messageRowId, final String messageId, final String message, final String createdByUserId, final String createdByUserName, final String messageCreatedOn){
        tooltipBinding.replyMsgTooltipText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reply passes every field of this message to MainActivity's static showReply.
                MainActivity.showReply(messageRowId,messageId,message,createdByUserId,createdByUserName,messageCreatedOn);
            }
        });

        tooltipBinding.copyMsgTooltipText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // Only the message text is copied; "Copied" is the clip's label.
                ClipData clip = ClipData.newPlainText("Copied",message);
                clipboard.setPrimaryClip(clip);
                Toast.makeText(context, R.string.copied_succesfully, Toast.LENGTH_LONG).show();
            }
        });
    }

    boolean isTooltipShowing(){
        return popupWindow!=null && popupWindow.isShowing();
    }

}
