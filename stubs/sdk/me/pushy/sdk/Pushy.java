// Plain stand-in for the Pushy SDK, which can't be had here: keeps the device token and the
// subscribed topics in the app's SharedPreferences and receives no notifications.
package me.pushy.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class Pushy {

    private static final String TOKEN = "token";
    private static final String TOPICS = "topics";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("pushy", Context.MODE_PRIVATE);
    }

    public static boolean isRegistered(Context context) {
        return prefs(context).contains(TOKEN);
    }

    public static String register(Context context) {
        String token = UUID.randomUUID().toString();
        prefs(context).edit().putString(TOKEN, token).commit();
        return token;
    }

    public static void listen(Context context) {
    }

    public static void subscribe(String topic, Context context) {
        Set<String> topics = new HashSet<>(prefs(context).getStringSet(TOPICS, new HashSet<>()));
        topics.add(topic);
        prefs(context).edit().putStringSet(TOPICS, topics).commit();
    }

    public static void unsubscribe(String topic, Context context) {
        Set<String> topics = new HashSet<>(prefs(context).getStringSet(TOPICS, new HashSet<>()));
        topics.remove(topic);
        prefs(context).edit().putStringSet(TOPICS, topics).commit();
    }

    public static void unregister(Context context) {
        prefs(context).edit().clear().commit();
    }
}
