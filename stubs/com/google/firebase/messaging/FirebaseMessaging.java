// Stand-in for Firebase Cloud Messaging (not served at a usable version; no push server here):
// topic subscriptions are checked and logged under the tag "FirebaseMessaging", and every call
// answers with a completed Task.
package com.google.firebase.messaging;

import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;
import java.util.regex.Pattern;

public class FirebaseMessaging {

    private static final String TAG = "FirebaseMessaging";
    /** The names that FCM accepts for a topic. */
    private static final Pattern TOPIC = Pattern.compile("[a-zA-Z0-9-_.~%]{1,900}");
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    private final String token = UUID.randomUUID().toString();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public Task<String> getToken() {
        return Tasks.forResult(token);
    }

    public Task<Void> subscribeToTopic(String topic) {
        return topicTask("subscribeToTopic", topic);
    }

    public Task<Void> unsubscribeFromTopic(String topic) {
        return topicTask("unsubscribeFromTopic", topic);
    }

    private Task<Void> topicTask(String action, String topic) {
        if (topic == null || !TOPIC.matcher(topic).matches()) {
            Log.w(TAG, action + " refused, invalid topic name: " + topic);
            return Tasks.forException(new IllegalArgumentException("Invalid topic name: " + topic));
        }
        Log.i(TAG, action + " " + topic);
        return Tasks.forResult(null);
    }
}
