/*
 * Sends one chat message to the GlobalChat topic through the FCM API client and stops the service
 * when the call finishes. All the work happens in onStartCommand, not onHandleIntent. It reads the
 * message and the optional reply fields from the intent extras and builds the JSON request. The
 * sender's id and name come from UserLoginPrefs, with a generated message id and timestamps. The
 * request is enqueued asynchronously. Every result path in the callback calls stopSelf, and the
 * failure paths also show a toast.
 */
package com.it.faster_hands_studio.globalchat.intentservices;

import okhttp3.ResponseBody;

import android.app.IntentService;
import android.content.Intent;
import android.widget.Toast;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.it.faster_hands_studio.globalchat.network.DateUtils;
import com.it.faster_hands_studio.globalchat.network.FcmApiClient;
import com.it.faster_hands_studio.globalchat.preferences.UserLoginPrefs;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageSendingIntentService extends IntentService{

    UserLoginPrefs userSession;

    public MessageSendingIntentService() {
        super("MessageSendingIntentService");
    }



    @Override
    protected void onHandleIntent(Intent intent) {

    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // The login prefs are re-created on each start, so the sender id and name are read fresh
        // for every message.
        userSession = new UserLoginPrefs(this);

        // A sticky restart hands in no intent, so there is nothing to send.
        if (intent == null) {
            this.stopSelf();
            return START_STICKY;
        }

        // The reply_* extras are read every time but are sent only when message_type is Reply.
        String messageType = intent.getStringExtra("message_type");
        String message = intent.getStringExtra("message");
        String replyMessageId = intent.getStringExtra("reply_message_id");
        String replyMessage = intent.getStringExtra("reply_message");
        String replyMessageCreatedByUserId = intent.getStringExtra("reply_message_created_by_user_id");
        String replyMessageCreatedByUserName = intent.getStringExtra("reply_message_created_by_user_name");
        String replyMessageCreatedOn = intent.getStringExtra("reply_message_created_on");

        try {


            String requestData = null;
            try {
                JSONObject requestDataJson = new JSONObject();
                // The message is addressed to the topic that MyInstanceIDListenerService
                // subscribes to, so the sending device also receives it and the listener marks it
                // as its own.
                requestDataJson.accumulate("to", "/topics/GlobalChat");

                JSONObject data = new JSONObject();
                data.accumulate("Message_Type", messageType);
                // The id is the user id, an underscore and a compact timestamp; for example, user
                // 42 gives "42_" followed by the timestamp.
                data.accumulate("Message_Id", userSession.getUserId()+ "_"+ DateUtils.currentCompactTimestamp());
                data.accumulate("Message_Body", message);
                data.accumulate("Message_Created_By_User_Id", userSession.getUserId());
                data.accumulate("Message_Created_By_User_Name", userSession.getUsername());
                data.accumulate("Message_Created_On", DateUtils.currentTimestampWithZone());

                // The reply fields are added only for type Reply, compared case-insensitively.
                // These are the same keys the listener reads for reply messages.
                if (messageType.equalsIgnoreCase("Reply")) {
                    data.accumulate("Reply_Message_Id", replyMessageId);
                    data.accumulate("Reply_Message_Body", replyMessage);
                    data.accumulate("Reply_Message_Created_By_User_Id", replyMessageCreatedByUserId);
                    data.accumulate("Reply_Message_Created_By_User_Name", replyMessageCreatedByUserName);
                    data.accumulate("Reply_Message_Created_On", replyMessageCreatedOn);
                }

                // The fields are nested under "data", so receivers get them as the data map of the
                // RemoteMessage.
                requestDataJson.accumulate("data", data);
                requestData = requestDataJson.toString();

            } catch (JSONException e) {
                e.printStackTrace();

            }

            // enqueue returns at once, so onStartCommand returns before the result arrives; the
            // callback below is what stops the service.
            FcmApiClient.createFcmApi().send(requestData)
                    .enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                            try {
                                // A send counts as done only when the response body parses as JSON
                                // and contains message_id. A missing body, a body that is not
                                // JSON, or a body without message_id goes to the catch and shows
                                // the retry toast.
                                JSONObject jObj = new JSONObject(response.body().string());
                                String messageId = jObj.getString("message_id");

                                MessageSendingIntentService.this.stopSelf();

                            } catch (Exception e) {

                                Toast.makeText(getApplicationContext(), "Message Sending failed. Please try again.", Toast.LENGTH_LONG).show();
                                MessageSendingIntentService.this.stopSelf();

                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            // onFailure covers transport errors, such as having no connection,
                            // which the toast names.
                            Toast.makeText(getApplicationContext(), "Message Sending failed. Please Check your internet connection.", Toast.LENGTH_LONG).show();
                            MessageSendingIntentService.this.stopSelf();
                        }

                    });

        }catch(Exception e){
            // Any exception thrown while building or enqueuing the request stops the service
            // without telling the user.
            this.stopSelf();
        }


        // START_STICKY asks the system to restart the service if it is killed. The null check at
        // the top covers that restart.
        return START_STICKY;
    }
}
