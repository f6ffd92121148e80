/*
 * Keeps an MQTT connection to a push broker and turns arriving messages into notifications.
 * Commands arrive as intents to onStartCommand: start, stop, keep-alive and reconnect, sent by
 * requestStart, requestStop or the repeating alarm. The synchronized methods share mqttClient,
 * started and keepAliveTopic. Starting builds the client with file persistence, or memory
 * persistence as a fallback, posts a ConnectedRunnable to the worker thread and registers a
 * connectivity receiver. Stopping posts a ClearClientRunnable and unregisters that receiver. Each
 * JSON payload is filtered by language, user tags and app version before a notification is shown.
 */
package com.ixravex.mydolcommunity;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;

import com.ixravex.mydolcommunity.fragment.ActionConstants;
import com.ixravex.mydolcommunity.pojo.User;
import com.ixravex.mydolcommunity.util.AppInfoUtil;
import com.ixravex.mydolcommunity.util.BooleanPreferences;
import com.ixravex.mydolcommunity.util.JsonUtil;
import com.ixravex.mydolcommunity.util.LocaleUtil;
import com.ixravex.mydolcommunity.util.StringUtil;

import java.net.URLDecoder;
import java.util.Locale;

import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttDefaultFilePersistence;
import org.eclipse.paho.client.mqttv3.MqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.MqttPersistenceException;
import org.eclipse.paho.client.mqttv3.MqttTopic;
import org.eclipse.paho.client.mqttv3.internal.MemoryPersistence;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * MQTT.
 */
public class MqttService extends Service implements MqttCallback {
  /**
   * onStartCommand compares the intent action with these four strings; any other action, or none,
   * changes nothing.
   */
  private static final String ACTION_START = "MqttService.START";
  private static final String ACTION_STOP = "MqttService.STOP";
  private static final String ACTION_KEEPALIVE = "MqttService.KEEPALIVE";
  private static final String ACTION_RECONNECT = "MqttService.RECONNECT";
  /**
   * createClient joins host and port into a tcp URL of the form host:port.
   */
  private static final String BROKER_URL = "push.broker.example";
  private static final int BROKER_PORT = 1883;
  /** キープアライブペイロード. */
  private static final byte[] keepAlivePayload = new byte[1];
  /** ワーカースレッド. */
  private Handler workerHandler;
  /** 接続状態. */
  boolean started = false;
  /** MQTT client object. */
  MqttClient mqttClient;
  /** MQTT connection options. */
  MqttConnectOptions connectOptions;
  /** File persistence. */
  private MqttDefaultFilePersistence filePersistence;
  /** In memory persistence. */
  private MemoryPersistence memoryPersistence;
  /** client ID. */
  private String clientId;
  /** MQTT topic for pinging server to keep TCP/IP connection open. */
  private MqttTopic keepAliveTopic;
  /** キープアライブ予約用のアラームマネージャ. */
  private AlarmManager alarmManager;
  /** ネットワーク作用検出のためのコネクティビティマネージャ. */
  private ConnectivityManager connectivityManager;

  /*
   * (non-Javadoc)
   *
   * @see android.app.Service#onBind()
   */
  @Override
  public IBinder onBind(final Intent intent) {
    // Binding is refused, so callers reach the service only through start intents.
    return null;
  }

  /*
   * (non-Javadoc)
   *
   * @see android.app.Service#onCreate()
   */
  @Override
  public void onCreate() {
    super.onCreate();

    /* Create client ID. */
    clientId = String.format("andr_%s", Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID));

    /* Create our worker thread. */
    final HandlerThread workerThread = new HandlerThread(MqttService.class.getSimpleName() + "[" + MqttService.class.getSimpleName() + "]");
    // The worker thread lives as long as the service. Its looper backs workerHandler, so posted
    // connect and clear tasks run off the main thread in the order they are posted.
    workerThread.start();
    workerHandler = new Handler(workerThread.getLooper());

    /* Create file persistence. */
    try {
      // If the cache-directory store fails, the in-memory store replaces it, so createClient
      // always has one of the two to pass.
      filePersistence = new MqttDefaultFilePersistence(getCacheDir().getAbsolutePath());
    } catch (final MqttPersistenceException e) {
      filePersistence = null;
      memoryPersistence = new MemoryPersistence();
    }

    /* Create MQTT connection options. */
    connectOptions = new MqttConnectOptions();
    // With a clean session, by the MQTT standard the broker drops any subscriptions and queued
    // messages left from earlier sessions of this client ID.
    connectOptions.setCleanSession(true);

    /* Get service managers. */
    alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
    // isNetworkAvailable uses this to decide whether a reconnect is attempted.
    connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
  }

  /*
   * (non-Javadoc)
   *
   * @see android.app.Service#onStartCommand(android.content.Intent, int, int)
   */
  @Override
  public int onStartCommand(final Intent intent, final int flags, final int startId) {
    super.onStartCommand(intent, flags, startId);

    final String action = intent.getAction();

    if (action != null) {
      if (action.equals(ACTION_START)) {
        startConnection();

      } else if (action.equals(ACTION_STOP)) {
        stopConnection();

      } else if (action.equals(ACTION_KEEPALIVE)) {
        sendKeepAlive();

      } else if (action.equals(ACTION_RECONNECT)) {

        // Without a connected network the reconnect request is dropped here.
        if (isNetworkAvailable()) {
          reconnect();
        }
      }
    }

    // If the process is killed, the system restarts the service and redelivers the last intent, so
    // a pending start or stop is replayed.
    return START_REDELIVER_INTENT;
  }

  /**
   * @see MqttCallback#connectionLost(Throwable)
   */
  @Override
  public void connectionLost(final Throwable cause) {
    /* Release the client. */
    cancelKeepAlive();
    // Nulling the client is what lets reconnect pass its mqttClient == null check.
    mqttClient = null;

    if (isNetworkAvailable()) {
      // reconnect also requires started, so a stopped service does not come back here.
      reconnect();
    }
  }

  /**
   * @see MqttCallback#deliveryComplete(MqttDeliveryToken)
   */
  @Override
  public void deliveryComplete(final MqttDeliveryToken token) {
  }

  /**
   * @see MqttCallback#messageArrived(MqttTopic, MqttMessage)
   */
  @Override
  public void messageArrived(final MqttTopic topic, final MqttMessage message) {
    showPushNotification(message);
  }

  /**
   * プッシュ通知を表示する.
   */
  private void showPushNotification(MqttMessage message) {
    try {
      // The bytes are decoded with the platform default charset before being parsed as JSON.
      String payload = new String(message.getPayload());
      JSONObject json = new JSONObject(payload);
      boolean isForced = JsonUtil.getBoolean(json, "is_forced");
      // Title, message and url arrive URL-encoded and are decoded as UTF-8.
      String title = URLDecoder.decode(JsonUtil.getString(json, "title"), "UTF-8");
      String text = URLDecoder.decode(JsonUtil.getString(json, "message"), "UTF-8");
      String url = URLDecoder.decode(JsonUtil.getString(json, "url"), "UTF-8");
      String packageName = JsonUtil.getString(json, "package");
      int appVersion = JsonUtil.getInt(json, "app_version");
      JSONArray tagArray = JsonUtil.getJSONArray(json, "tag");
      JSONArray langArray = JsonUtil.getJSONArray(json, "lang");
      String lang = LocaleUtil.getLanguage(getApplicationContext());

      boolean isValid = false;
      // A missing or empty lang array accepts every language. Otherwise the device language must
      // equal an entry exactly: "ja" passes with ["en","ja"] and returns early with ["en"].
      if (langArray != null && langArray.length() > 0) {
        for (int i = 0; i < langArray.length(); i++) {
          if (lang.equals(langArray.getString(i))) {
            isValid = true;
          }
        }
        // 言語が合ってなければ無視する
        if (!isValid) {
          return;
        }
      }

      isValid = false;
      // User tags are split on commas without trimming: "a,b" gives "a" and "b", but "a, b" gives
      // " b", which matches no tag "b".
      String[] userTags = User.getInstance().getTags().split(",");
      if (tagArray != null && tagArray.length() > 0) {
        for (int i = 0; i < tagArray.length(); i++) {
          for (String tag : userTags) {
            if (tag.equals(tagArray.getString(i))) {
              isValid = true;
            }
          }
        }
        // tagが合ってなければ無視する
        if (!isValid) {
          return;
        }
      }

      // A pushed app_version above the installed version code, for example 12 against 10, only
      // sets the update-needed flag and shows no notification.
      if (appVersion > AppInfoUtil.getVersionCode(getApplicationContext())) {
        BooleanPreferences.put(getApplicationContext(), "BooleanPreference_APP_UPDATE_NEEDED", true);
      } else {
        // 強制通知もしくは通常のPUSH通知ONの場合に寄る
        if (isForced
                || BooleanPreferences.get(getApplicationContext(),
                "BooleanPreference_PUSH_ON")) {
          // The VIEW intent opens url. If the named package is installed, the intent is limited to
          // it; otherwise the system picks the handler.
          Intent intent = new Intent(Intent.ACTION_VIEW);
          intent.addCategory(Intent.CATEGORY_DEFAULT);
          intent.setData(Uri.parse(url));
          if (!StringUtil.isEmpty(packageName) && AppInfoUtil.isInstalled(getApplicationContext(), packageName)) {
            intent.setPackage(packageName);
          }

          NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(
                  getApplicationContext());
          notificationBuilder.setSmallIcon(R.drawable.ic_push_message);
          notificationBuilder.setContentTitle(StringUtil.isEmpty(title) ? getString(R.string.app_name) : title);
          notificationBuilder.setContentText(text);
          notificationBuilder.setTicker(text);
          notificationBuilder.setAutoCancel(true);
          // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent, and each new push
          // overwrites its intent data.
          notificationBuilder.setContentIntent(PendingIntent.getActivity(getApplicationContext(), 0,
                  intent, PendingIntent.FLAG_UPDATE_CURRENT));
          if (BooleanPreferences.get(getApplicationContext(), "BooleanPreference_SOUND_ON")) {
            notificationBuilder.setSound(RingtoneManager
                    .getActualDefaultRingtoneUri(getApplicationContext(), RingtoneManager.TYPE_NOTIFICATION));
          }
          if (BooleanPreferences.get(getApplicationContext(), "BooleanPreference_VIBRATION_ON")) {
            // Android reads the pattern as alternating wait and vibrate times: wait 200 ms,
            // vibrate 200, wait 200, vibrate 200.
            notificationBuilder.setVibrate(new long[] {200, 200, 200, 200});
          }

          NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
          // The fixed id 309 makes each push replace the previous notification instead of adding
          // another.
          manager.notify(309, notificationBuilder.build());

          // The alarm broadcast with alarmCount 1 is sent only when the push names this app's own
          // package.
          if (getPackageName().equals(packageName)) {
            Intent alarmIntent = new Intent(ActionConstants.ACTION_ALARM);
            alarmIntent.putExtra("alarmCount", 1);
            sendBroadcast(alarmIntent);
          }
        }
      }
    } catch (Exception e) {

    }
  }

  /**
   * MQTT接続を開始する.
   */
  private synchronized void startConnection() {
    // While started is true, a repeated start does nothing, so the receiver is not registered
    // twice.
    if (!started) {
      // Clears a keep-alive alarm left from an earlier run before the new client is built.
      if (isKeepAliveScheduled()) {
        cancelKeepAlive();
      }
      createClient();
      registerReceiver(connectivityReceiver, new IntentFilter(
              ConnectivityManager.CONNECTIVITY_ACTION));
    }
  }

  /**
   * MQTT接続を停止する.
   */
  private synchronized void stopConnection() {
    if (started) {
      if (mqttClient != null) {
        // Because the handler runs posts in order, the clear task runs after any connect task
        // already queued.
        workerHandler.post(new ClearClientRunnable(this));
      }

      try {
        // unregisterReceiver throws if the receiver is not registered; that is swallowed here.
        unregisterReceiver(connectivityReceiver);
      } catch (Exception e) {

      }
    }
  }

  /**
   * 接続を開始する様にインテントリクエストを出す.
   */
  public static void requestStart(final Context context) {
    // Both request methods go through startService, so the action is handled by onStartCommand on
    // the main thread.
    Intent startServiceIntent = new Intent(context, MqttService.class);
    startServiceIntent.setAction(ACTION_START);
    context.startService(startServiceIntent);
  }

  /**
   * 接続を停止する様にインテントリクエストを出す.
   */
  public static void requestStop(final Context context) {
    Intent stopServiceIntent = new Intent(context, MqttService.class);
    stopServiceIntent.setAction(ACTION_STOP);
    context.startService(stopServiceIntent);
  }

  /**
   * the mqttclientを作成して接続する.
   */
  private synchronized void createClient() {
    // Locale.US keeps the port written with ASCII digits whatever the device locale.
    final String brokerUrl = String.format(Locale.US, "tcp://%s:%d", BROKER_URL, BROKER_PORT);
    /* The keep-alive topic belongs to the client it was taken from. */
    keepAliveTopic = null;

    try {
      /* Create MQTT client. */
      if (filePersistence != null) {
        // If construction throws, mqttClient keeps its earlier value, and the ConnectedRunnable is
        // still posted.
        mqttClient = new MqttClient(brokerUrl, clientId, filePersistence);
      } else {
        mqttClient = new MqttClient(brokerUrl, clientId, memoryPersistence);
      }
    } catch (final MqttException e) {

    } catch (final Exception e) {

    }

    workerHandler.post(new ConnectedRunnable(this));
  }

  /**
   * 周期的なキープアライブをスケジュールする.
   */
  final void scheduleKeepAlive() {
    /* Create intent and pending intent for this action. */
    final Intent intent = new Intent();
    intent.setClass(this, MqttService.class);
    intent.setAction(ACTION_KEEPALIVE);
    // The same service class and action give the same PendingIntent here, in cancelKeepAlive and
    // in isKeepAliveScheduled, so cancel and lookup match the alarm. RTC_WAKEUP repeats every
    // 1,200,000 ms, which is 20 minutes, starting 20 minutes from now.
    final PendingIntent pendingIntent = PendingIntent.getService(this, 0, intent, 0);

    /* Schedule pending intent using alarm manager. */
    alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 1200000L, 1200000L, pendingIntent);
  }

  /**
   * キープアライブをキャンセルする.
   */
  final void cancelKeepAlive() {
    /* Create pending intent for this action. */
    final Intent intent = new Intent();
    intent.setClass(this, MqttService.class);
    intent.setAction(ACTION_KEEPALIVE);
    final PendingIntent pendingIntent = PendingIntent.getService(this, 0, intent, 0);

    /* Cancel alarm using alarm manager. */
    alarmManager.cancel(pendingIntent);
  }

  /**
   * キープアライブを送る.
   */
  private synchronized void sendKeepAlive() {
    // When not connected, the keep-alive is skipped without reconnecting.
    if (isConnected()) {
      try {
        publishKeepAlive();

      } catch (final NotConnectedException e) {
        // reconnect only rebuilds the client when started is true and mqttClient is null.
        reconnect();

      } catch (final MqttPersistenceException e) {

        // Persistence and other MQTT failures stop the connection instead of retrying.
        stopConnection();

      } catch (final MqttException e) {

        stopConnection();
      }
    }
  }


  /**
   * 再接続を試みる.
   * <ul>
   * <li>the service must be started.</li>
   * <li>the mqtt client must be null.</li>
   * </ul>
   */
  private synchronized void reconnect() {
    if (started && (mqttClient == null)) {
      createClient();
    }
  }

  /**
   * ネットワークが利用可能か.
   *
   * @return ネットワークが利用可能かどうか
   */
  private boolean isNetworkAvailable() {
    final NetworkInfo info = connectivityManager.getActiveNetworkInfo();
    // With no active network this reports false.
    return info == null ? false : info.isConnected();
  }

  /**
   * mqttクライアントが接続されているか.
   *
   * @return サービスとクライアントが両方起動されているかどうか
   */
  private boolean isConnected() {
    return ((mqttClient != null) && started && mqttClient.isConnected()) ? true : false;
  }

  /**
   * サーバへのキープアライブを発行する.
   *
   * @return the mqtt delivery token
   * @throws NotConnectedException
   * クライアントが接続されていない
   * @throws MqttException
   * MQTT Exception
   */
  private synchronized MqttDeliveryToken publishKeepAlive() throws NotConnectedException, MqttException {
    if (!isConnected()) {
      throw new NotConnectedException(this);
    }

    /* Create topic. */
    if (keepAliveTopic == null) {
      // The topic is cached for the current client and reset in createClient. Its path is
      // /users/<clientId>/keepalive.
      keepAliveTopic = mqttClient.getTopic(String.format(Locale.US, "/users/%s/keepalive", clientId));
    }

    final MqttMessage message = new MqttMessage(keepAlivePayload);
    // QoS 0 means the message is sent at most once and the broker sends no acknowledgement.
    message.setQos(0);

    return keepAliveTopic.publish(message);
  }

  /**
   * キープアライブがスケジュールされているか.
   *
   * @return キープアライブがスケジュールされているかどうか
   */
  private synchronized boolean isKeepAliveScheduled() {
    /* Create intent and pending intent for this action. */
    final Intent intent = new Intent();
    intent.setClass(this, MqttService.class);
    intent.setAction(ACTION_KEEPALIVE);
    // FLAG_NO_CREATE returns null when no matching PendingIntent exists, so the result tells
    // whether one is present.
    final PendingIntent pendingIntent = PendingIntent.getService(this, 0, intent, PendingIntent.FLAG_NO_CREATE);

    return pendingIntent != null;
  }

  /**
   * ネットワーク状態の変化を受け取るレシーバ.
   */
  private final BroadcastReceiver connectivityReceiver = new ConnectivityReceiver(this);
}
