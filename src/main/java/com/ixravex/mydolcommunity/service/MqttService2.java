/*
 * Keeps a persistent MQTT connection and turns incoming messages into notifications. onCreate
 * decrypts the broker host and topics, registers a background-data receiver and builds the client.
 * onStartCommand hands startClient to a worker thread, which connects, subscribes to a shared
 * topic and a per-user topic, and registers connectivity and ping receivers. A wake-up alarm is
 * scheduled keepAliveSeconds after each connect attempt or message, and connection loss reconnects
 * and resubscribes. Payloads are deduplicated per topic, then filtered by language, tags, app
 * version and preferences before a notification is posted, with state and mqttClient shared across
 * the main thread, worker threads and client callbacks.
 */
package com.ixravex.mydolcommunity.service;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.IBinder;
import android.os.PowerManager;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.ibm.mqtt.IMqttClient;
import com.ibm.mqtt.MqttClient;
import com.ibm.mqtt.MqttException;
import com.ibm.mqtt.MqttPersistence;
import com.ibm.mqtt.MqttPersistenceException;
import com.ibm.mqtt.MqttSimpleCallback;
import com.melvora.internal.AesCipher;
import com.ixravex.mydolcommunity.R;
import com.ixravex.mydolcommunity.pojo.User;
import com.ixravex.mydolcommunity.util.AppInfoUtils;
import com.ixravex.mydolcommunity.util.JsonParser;
import com.ixravex.mydolcommunity.util.LocaleUtil;
import com.ixravex.mydolcommunity.util.PreferenceUtil;
import com.ixravex.mydolcommunity.util.StringUtil;

import java.net.URLDecoder;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;

import org.json.JSONArray;
import org.json.JSONObject;

public class MqttService2 extends Service implements MqttSimpleCallback {
    /**
     * Current connection state, written by startClient, connect, connectionLost and
     * BackgroundDataReceiver; it is read only by updateStatus.
     */
    ConnectionState state = ConnectionState.INITIAL;
    /**
     * Holds the stored form until onCreate replaces it with the AesCipher.decrypt result; it is
     * package-private because BackgroundDataReceiver passes it to createClient.
     */
    String brokerHost = "DD8FBF209454541C947798503998A68641DAF2EA8A6227406FEF4CB3AE3740E5";
    /**
     * Replaced in onCreate like brokerHost; subscribe appends the user number to it to form the
     * per-user topic.
     */
    private String userTopicPrefix = "5AF40615626BCD6489A60C6DD32ED597";
    /**
     * Shared topic subscribed for every user, also replaced in onCreate.
     */
    private String subscribeTopic = "244A78595BBD75EBCAD8082A87CF7439";
    private int brokerPort = 1883;
    private MqttPersistence persistence = null;
    /**
     * Passed to connect; false asks the broker to keep the session and its subscriptions for this
     * client id between connections.
     */
    private boolean cleanSession = false;
    /**
     * 20 * 60 = 1200 seconds, used both as the MQTT keep-alive in connect and as the delay of the
     * next ping alarm in scheduleKeepAlive.
     */
    private short keepAliveSeconds = 20 * 60;
    /**
     * Built lazily by getClientId and then reused for every connect made by this service instance.
     */
    private String clientId = null;
    /**
     * Null until createClient succeeds and again after disconnectClient; startClient stops the
     * service when it is null.
     */
    IMqttClient mqttClient = null;
    /**
     * Last payload per topic, used by storeIfChanged; Hashtable methods are synchronized.
     */
    private Hashtable<String, String> lastPayloads = new Hashtable<String, String>();
    private ServiceBinder<MqttService2> binder;
    private ConnectivityReceiver connectivityReceiver;
    private BackgroundDataReceiver backgroundDataReceiver;
    /**
     * Receiver for the ping alarm action, registered once by startClient and unregistered by
     * disconnectClient.
     */
    private TimelineTask pingReceiver;
    /**
     * Set from the "user" extra in onStartCommand before startClient runs; subscribe reads its
     * user number.
     */
    private User user;

    final void createClient(String brokerHostName) {
        String serverUri = "tcp://" + brokerHostName + "@" + brokerPort;

        try {
            mqttClient = MqttClient.createMqttClient(serverUri, persistence);
            mqttClient.registerSimpleHandler(this);
        } catch (MqttException e) {
            mqttClient = null;
            state = ConnectionState.NOTCONNECTED_UNKNOWNREASON;
            logStatus("Invalid connection parameters");
            reportStatus("Unable to connect", "MQTT", "Unable to connect");
        }
    }

    private void reportStatus(String heading, String from, String data) {

    }

    //-------------------------------------------------------------------------
// helper method to save the last value received on each topic
//-------------------------------------------------------------------------
    private boolean storeIfChanged(String topic, String payload) {
        // An empty payload removes the topic's entry and any other payload stores it; both calls
        // return the previous value. Only an unchanged payload returns false: with "x" stored, "x"
        // again is skipped, while "" after "x" returns true and clears the entry.
        String oldValue;
        if (payload.length() == 0)
            oldValue = lastPayloads.remove(topic);
        else
            oldValue = lastPayloads.put(topic, payload);
        if (oldValue != null && oldValue.equals(payload))
            return false;
        return true;
    }

    //-------------------------------------------------------------------------
// helper method to send simple status reports
//-------------------------------------------------------------------------
    final void logStatus(String message) {
        // Every status message is logged at error level under one fixed tag.
        Log.e("Mqtt Status", message);
    }

    /**
     * Parses the payload as JSON and posts a notification only if every filter passes: language,
     * tags, minimum app version and the push preference. Any exception, such as a payload that is
     * not JSON, ends handling silently with no notification.
     */
    private void handleMessage(String topic, String message) {

        Log.e("Mqtt " + topic, message);
        try {
            JSONObject result = new JSONObject(message);

            boolean is_forced = JsonParser.getBoolean(result, "is_forced");
            // Title, message and url are URL-decoded as UTF-8, and an empty title falls back to
            // the app name.
            String title = URLDecoder.decode(JsonParser.getString(result, "title"), "UTF-8");
            title = TextUtils.isEmpty(title) ? getString(R.string.app_name) : title;
            String contents = URLDecoder.decode(JsonParser.getString(result, "message"), "UTF-8");
            String url = URLDecoder.decode(JsonParser.getString(result, "url"), "UTF-8");
            String packageName = JsonParser.getString(result, "package");

            int minAppVersion = JsonParser.getInt(result, "app_version");
            JSONArray tags = JsonParser.getJSONArray(result, "tag");
            JSONArray langs = JsonParser.getJSONArray(result, "lang");
            String currentLang = LocaleUtil.getLanguage(getApplicationContext());

            // An absent or empty lang array accepts every language; otherwise the device language
            // must equal one of its entries.
            if (langs != null && langs.length() > 0) {
                boolean isValid = false;
                for (int i = 0; i < langs.length(); i++) {
                    if (currentLang.equals(langs.getString(i))) {
                        isValid = true;
                    }
                }

                if (!isValid) {
                    return;
                }
            }

            // User tags are split on commas, and a message with tags needs at least one exact
            // match. For example, tags [a, b] against user tags "b,c" match on b, while "c,d"
            // drops the message.
            String[] myTags = User.getDefault().getTags().split(",");
            if (tags != null && tags.length() > 0) {
                boolean isValid = false;
                for (int i = 0; i < tags.length(); i++) {
                    for (String s : myTags) {
                        if (s.equals(tags.getString(i))) {
                            isValid = true;
                        }
                    }
                }

                if (!isValid) {
                    return;
                }
            }

            // A message needing a newer version code is not shown; for example, app_version 12
            // against installed 10 sets the update-needed preference and returns.
            if (minAppVersion > AppInfoUtils.getVersionCode(getApplicationContext())) {
                PreferenceUtil.putBoolean(getApplicationContext(), "BooleanPreference_APP_UPDATE_NEEDED", true);
                return;
            }

            // Forced messages ignore the push-on preference, and all others are dropped when it is
            // off.
            if (!is_forced && !PreferenceUtil.getBoolean(getApplicationContext(), "BooleanPreference_PUSH_ON")) {
                return;
            }

            // Tapping opens the url through ACTION_VIEW; the target package is set only when one
            // is given and installed, otherwise the system picks a handler.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setData(Uri.parse(url));
            if (!StringUtil.isEmpty((Object) packageName) && AppInfoUtils.isInstalled(getApplicationContext(), packageName)) {
                intent.setPackage(packageName);
            }

            NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext());
            builder.setSmallIcon(R.drawable.ic_push_message);
            builder.setContentTitle(title);
            builder.setContentText(contents);
            NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle().bigText(contents).setBigContentTitle(title);
            builder.setStyle(bigTextStyle);
            builder.setTicker(contents);
            builder.setAutoCancel(true);
            builder.setContentIntent(PendingIntent.getActivity(getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT));
            if (PreferenceUtil.getBoolean(getApplicationContext(), "BooleanPreference_SOUND_ON")) {
                builder.setSound(RingtoneManager.getActualDefaultRingtoneUri(getApplicationContext(), RingtoneManager.TYPE_NOTIFICATION));
            }

            if (PreferenceUtil.getBoolean(getApplicationContext(), "BooleanPreference_VIBRATION_ON")) {
                // Vibration pattern: wait 0 ms, vibrate 300 ms, pause 200 ms, vibrate 300 ms.
                builder.setVibrate(new long[]{0, 300, 200, 300});
            }
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            // The fixed id 617 makes each new message replace the previous push notification
            // instead of stacking.
            manager.notify(617, builder.build());

            String currentPackage = getPackageName();
            // Only messages naming this app's own package broadcast ALARM_DATA_ADDED with a count
            // of 1.
            if (currentPackage.equals(packageName)) {
                Intent sendUpdateToUi = new Intent("ALARM_DATA_ADDED");
                sendUpdateToUi.putExtra("alarmCount", 1);
                sendBroadcast(sendUpdateToUi);
            }

        } catch (Exception e) {

        }

    }

    /**
     * Connects with the cached client id, cleanSession and keep-alive, and returns true only if
     * connect did not throw. Both outcomes schedule the next ping alarm, so a failed attempt is
     * followed by another alarm, and callers subscribe only after true.
     */
    final boolean connect() {
        boolean connected = true;
        try {
            mqttClient.connect(getClientId(), cleanSession, keepAliveSeconds);
            connected = true;
            logStatus("Connected");
            state = ConnectionState.CONNECTED;
            scheduleKeepAlive();
        }
        catch (MqttException e) {
            connected = false;
            state = ConnectionState.NOTCONNECTED_UNKNOWNREASON;
            logStatus("Unable to connect");
            reportStatus("Unable to connect", "MQTT", "Unable to connect - will retry later");
            scheduleKeepAlive();
        }

        return connected;
    }

    final void subscribe() {
        boolean subscribed = false;

        // Subscribes only when the client reports connected, sending the shared topic and
        // userTopicPrefix plus the user number in one call.
        if (isClientConnected()) {
            try {
                String[] topics = {subscribeTopic, userTopicPrefix + user.getUserNo()};
                // The new int array is zero-filled, so both topics use QoS 0.
                int[] qos = new int[topics.length];
                mqttClient.subscribe(topics, qos);
                subscribed = true;
            } catch (Exception ex) {
                subscribed = false;
            }
        }

        // Also reached when the client was not connected at all.
        if (!subscribed) {
            logStatus("Unable to subscribe");
            reportStatus("Unable to subscribe", "MQTT", "Unable to subscribe");
        }
    }

    //-------------------------------------------------------------------------
// Disconnects the mqtt client
//-------------------------------------------------------------------------
    final void disconnectClient() {
        // Unregisters the connectivity and ping receivers and nulls them so a later startClient
        // registers new ones. An exception here skips the rest of this block but not the
        // disconnect below.
        try {
            if (connectivityReceiver != null) {
                unregisterReceiver(connectivityReceiver);
                connectivityReceiver = null;
            }
            if (pingReceiver != null) {
                unregisterReceiver(pingReceiver);
                pingReceiver = null;
            }
        } catch (Exception ex) { }

        try {
            if (mqttClient != null) {
                mqttClient.disconnect();
            }
        }
        catch (MqttPersistenceException ex) { }
        finally {
            // mqttClient is cleared whatever disconnect did, so createClient has to run again
            // before the next connect.
            mqttClient = null;
        }

        NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Cancels every notification this app has posted, including push messages and
        // TimelineService progress.
        nm.cancelAll();
    }
    private boolean isClientConnected() {
        return ((mqttClient != null) && (mqttClient.isConnected() == true));
    }

    //-------------------------------------------------------------------------
// Schedules the next keep-alive ping alarm
//-------------------------------------------------------------------------
    final void scheduleKeepAlive()
    {
        // The same action, request code 0 and FLAG_UPDATE_CURRENT yield the same PendingIntent
        // each time. AlarmManager.set replaces an alarm for an equal PendingIntent, so only one
        // ping is pending.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, new Intent("com.melvora.mqtt.PING"), PendingIntent.FLAG_UPDATE_CURRENT);
        Calendar wakeUpTime = Calendar.getInstance();
        // Fires keepAliveSeconds (1200 s) from now, and RTC_WAKEUP wakes the device for it.
        wakeUpTime.add(Calendar.SECOND, keepAliveSeconds);
        AlarmManager aMgr = (AlarmManager) getSystemService(ALARM_SERVICE);

        aMgr.set(AlarmManager.RTC_WAKEUP, wakeUpTime.getTimeInMillis(), pendingIntent);
    }
    private String getClientId() {
        // The id is epoch millis followed by ANDROID_ID, cut to 22 characters to stay within the
        // MQTT 3.1 limit of 23. For example, 13 millis digits plus a 16-character id give 29
        // characters, leaving the millis and the first 9 id characters.
        if (clientId == null) {
            long millis = new Date().getTime();
            clientId = ""+millis+Settings.System.getString(getContentResolver(),Settings.Secure.ANDROID_ID);
            if (clientId.length() > 22) {
                clientId = clientId.substring(0, 22);
            }
        }

        return clientId;
    }

    /**
     * All three checks use the active network; no active network means unavailable.
     */
    final boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        return (cm.getActiveNetworkInfo() != null) && (cm.getActiveNetworkInfo().isAvailable()) && (cm.getActiveNetworkInfo().isConnected());
    }
    /**
     * Client callback run under a partial wake lock when the connection drops. Without a network
     * it only records the waiting state, leaving ConnectivityReceiver to reconnect on the next
     * connectivity broadcast; with one it reconnects at once and resubscribes if that works.
     */
    @Override
    public void connectionLost() {
        PowerManager pm = (PowerManager) getSystemService(Service.POWER_SERVICE);
        PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "MQTT");
        wl.acquire();

        try {

            if (!isNetworkAvailable()) {
                state = ConnectionState.NOTCONNECTED_WAITINGFORINTERNET;
                logStatus("Connection lost - no network connection");
                reportStatus("Connection lost - no network connection", "MQTT", "Connection lost - no network connection");
            }
            else {
                state = ConnectionState.NOTCONNECTED_UNKNOWNREASON;
                logStatus("Connection lost - reconnecting...");
                if (connect()) {
                    subscribe();
                }
            }
        }
        finally {
            wl.release();
        }
    }
    /**
     * Synchronized because ServiceStartTask threads and BackgroundDataReceiver can both call it. A
     * null client, left by a failed createClient, stops the service.
     */
    synchronized void startClient(Intent intent, int startId) {
        if (mqttClient == null) {
            stopSelf();
        }
        else {
            ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
            // With background data off, nothing connects and no receivers are registered;
            // BackgroundDataReceiver recreates the client and calls this again when the setting
            // comes back on.
            if (!cm.getBackgroundDataSetting()) {
                state = ConnectionState.NOTCONNECTED_DATADISABLED;
                logStatus("Not connected - background data disabled");
            }
            else {
                updateStatus();
                // A connected client is left alone; otherwise a connect is tried only with a
                // network, else the state records waiting for internet.
                if (!isClientConnected()) {
                    state = ConnectionState.CONNECTING;
                    reportStatus("MQTT", "MQTT", "START");

                    if (isNetworkAvailable()) {
                        if (connect()) {
                            subscribe();
                        }
                    }
                    else {
                        state = ConnectionState.NOTCONNECTED_WAITINGFORINTERNET;
                        logStatus("Waiting for network connection");
                    }
                }

                // The null checks keep each receiver registered only once across repeated starts.
                if (connectivityReceiver == null) {
                    connectivityReceiver = new ConnectivityReceiver(this);
                    registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
                }
                if (pingReceiver == null) {
                    pingReceiver = new TimelineTask(this);
                    registerReceiver(pingReceiver, new IntentFilter("com.melvora.mqtt.PING"));
                }
            }
        }
    }
    /**
     * Client callback for each message; the payload is decoded with the platform default charset,
     * and storeIfChanged skips a repeat of a topic's last payload. Every message, repeat or not,
     * moves the ping alarm to keepAliveSeconds from now.
     */
    @Override
    public void publishArrived(String topicName, byte[] payload, int qos, boolean retained) {
        Log.e("publishArrived()", "topic : " + topicName +" / message : " + new String(payload) + " / qos : " + qos + " / retained : " + retained);

        PowerManager pm = (PowerManager) getSystemService(Service.POWER_SERVICE);
        PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "MQTT");
        wl.acquire();

        try {
            String messageBody = new String(payload);
            if (storeIfChanged(topicName, messageBody)) {
                handleMessage(topicName, messageBody);
                reportStatus("New data received, QOS :" + qos, topicName, messageBody);
            }

            scheduleKeepAlive();
        }
        finally {
            wl.release();
        }

    }
    /**
     * Maps the current state to a text and logs it; startClient calls it before any connect
     * attempt.
     */
    public void updateStatus() {
        String status = "";
        switch (state) {
            case CONNECTED:
                status = "Connected";
                break;

            case CONNECTING:
                status = "Connecting...";
                break;

            case INITIAL:
                status = "Please wait";
                break;

            case NOTCONNECTED_DATADISABLED:
                status = "Not connected - background data disabled";
                break;

            case NOTCONNECTED_USERDISCONNECT:
                status = "Disconnected";
                break;

            case NOTCONNECTED_WAITINGFORINTERNET:
                status = "Unable to connect";
                break;

            case NOTCONNECTED_UNKNOWNREASON:
                status = "Not connected - waiting for network connection";
                break;
        }

        logStatus(status);
    }

    /**
     * Returns null once onDestroy has cleared binder.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        state = ConnectionState.INITIAL;
        // The service is both the binder's service and its weakly held owner.
        binder = new ServiceBinder<MqttService2>(this, this);

        // decrypt the stored connection settings
        try {
            // Decryption has to precede createClient below, which reads brokerHost. If a call
            // throws, fields already decrypted keep their new values and the rest stay as stored.
            String keypass = getString(R.string.mqtt_keypass);
            brokerHost = AesCipher.decrypt(keypass, brokerHost);
            subscribeTopic = AesCipher.decrypt(keypass, subscribeTopic);
            userTopicPrefix = AesCipher.decrypt(keypass, userTopicPrefix);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Stays registered for the whole service lifetime and is unregistered only in onDestroy,
        // unlike the receivers that disconnectClient removes.
        backgroundDataReceiver = new BackgroundDataReceiver(this);
        registerReceiver(backgroundDataReceiver, new IntentFilter(ConnectivityManager.ACTION_BACKGROUND_DATA_SETTING_CHANGED));
        createClient(brokerHost);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Drops the client, its receivers and all notifications before the background-data
        // receiver and binder owner are released.
        disconnectClient();
        logStatus("Disconnected");
        if (backgroundDataReceiver != null) {
            unregisterReceiver(backgroundDataReceiver);
            backgroundDataReceiver = null;
        }
        if (binder != null) {
            binder.clearOwner();
            binder = null;
        }
    }

    /**
     * Stores the user for subscribe, then runs startClient on a new thread so this call returns
     * without waiting on the network. An exception, such as from a null intent, is ignored.
     * START_REDELIVER_INTENT has the system restart the service with the last intent if it is
     * killed.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            this.user = intent.getParcelableExtra("user");
            new Thread(new ServiceStartTask(this, intent, startId)).start();
        } catch (Exception e) {

        }

        return START_REDELIVER_INTENT;
    }


}
