/*
 * Handles JPush broadcasts by branching on the intent action and reading that action's extras from
 * the bundle. Custom messages and incoming notifications both go through showNotification, which
 * posts a local notification and may post a plain EventBus event. Opened notifications go through
 * extraContentHandle, which brings the app forward and posts a sticky event carrying the parsed
 * payload. Both paths parse the EXTRA JSON with Gson into a JPushMessageBean and give up when the
 * parse yields null or the linktype is empty. showNotification sets the shared static
 * AppConfig.isNewMsg to true.
 */
package com.veldeza.cookhouse.receiver;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.veldeza.cookhouse.R;
import com.veldeza.cookhouse.activity.MainActivity;
import com.veldeza.cookhouse.application.BaseApplication;
import com.veldeza.cookhouse.constant.AppConfig;
import com.veldeza.cookhouse.constant.Common;
import com.veldeza.cookhouse.entity.JPushMessageBean;
import com.veldeza.cookhouse.event.NotifyEvent;
import com.veldeza.cookhouse.util.LogUtil;
import com.veldeza.cookhouse.util.SystemUtils;

import org.greenrobot.eventbus.EventBus;

public class JpushRechiver extends BroadcastReceiver {
    private static final String TAG = "jpush";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Every branch except the connection one reads its values from this bundle; the connection
        // state comes straight from the intent as a boolean extra that defaults to false.
        Bundle bundle = intent.getExtras();
        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            Log.d(TAG, "[JPushReceiver] 接收Registration Id : " + bundle.getString("cn.jpush.android.REGISTRATION_ID"));
        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            // The message text becomes the notification body, and the EXTRA JSON is passed on for
            // parsing.
            String  message  = bundle.getString("cn.jpush.android.MESSAGE");
            String extra  = bundle.getString("cn.jpush.android.EXTRA");
            Log.d(TAG, "[JPushReceiver] 接收到推送下来的自定义消息: " +  bundle.getString("cn.jpush.android.MESSAGE"));
            showNotification(context,message,extra);
        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            Log.d(TAG, "[JPushReceiver] 接收到推送下来的通知");
            // Bundle.getInt returns 0 when the key is absent, so a missing ID is logged as 0.
            int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
            Log.d(TAG, "[JPushReceiver] 接收到推送下来的通知的ID: " + notifactionId);

            Log.d(TAG, "[JPushReceiver] 接收到推送下来的通知的信息: " + bundle.getString("cn.jpush.android.EXTRA"));

            // Uses the same MESSAGE and EXTRA keys as the custom-message branch, so a delivered
            // notification also gets a local notification and the same "item" check.
            showNotification(context,bundle.getString("cn.jpush.android.MESSAGE"),bundle.getString("cn.jpush.android.EXTRA"));
        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            Log.d(TAG, "[JPushReceiver] 用户点击打开了通知");

            Log.d(TAG, "[JPushReceiver] 用户点击打开了通知  " +  bundle.getString("cn.jpush.android.ALERT"));

            String extra  = bundle.getString("cn.jpush.android.EXTRA");
            // For an opened notification only the EXTRA payload drives behaviour; the ALERT text
            // above is only logged.
            extraContentHandle(context,extra);

        } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
            Log.d(TAG, "[JPushReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

        }else if("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())){
            boolean connected =intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE",false);
            Log.w(TAG, "[JPushReceiver]" + intent.getAction() + " connected state change to "+connected);
        }  else {
            Log.d(TAG, "[JPushReceiver] Unhandled intent - " + intent.getAction());
        }
    }



    /**
     * Returns early on a null or empty extra, a null parse result or an empty linktype. Otherwise
     * it starts an activity and then posts a sticky NotifyEvent with value 1 that holds the bean.
     */
    private void extraContentHandle(Context context,String extra){

        if(extra == null || extra.equals("")){
            return;
        }

        JPushMessageBean jPushMessageBean = new Gson().fromJson(extra,JPushMessageBean.class);

        // A JSON null literal makes Gson return null, which ends handling here.
        if(jPushMessageBean == null){
            LogUtil.byq("数据为空");
            return;
        }

        if(TextUtils.isEmpty(jPushMessageBean.linktype)){
            LogUtil.byq("linktype为空");
            return;
        }

        // Starting an activity from a receiver context needs FLAG_ACTIVITY_NEW_TASK.
        if(SystemUtils.isAppRunning(context,context.getPackageName())){
            Log.i("NotificationReceiver", "the app process is alive");
            Intent intentMain = new Intent(context, MainActivity.class);
            intentMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intentMain);
            LogUtil.byq("跳主页");
        }else{
            Log.i("NotificationReceiver", "the app process is dead");
            // When the process is not running, the launcher entry for the hard-coded package is
            // used instead of MainActivity. RESET_TASK_IF_NEEDED returns an existing task to its
            // root state.
            Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage("com.veldeza.cookhouse");
            launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            context.startActivity(launchIntent);
            LogUtil.byq("跳  welcome页");
        }

        // postSticky keeps the event, so a subscriber that registers after the activity starts
        // still receives it.
        NotifyEvent event = new NotifyEvent();
        event.setValue(1);
        event.setObject(jPushMessageBean);
        EventBus.getDefault().postSticky(event);
    }


    /**
     * Posts one notification with the message text under a fixed ID. It then checks whether the
     * payload's linktype is "item" and, if so, posts a NotifyEvent with value 8.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void showNotification(Context context,String messageContent,String extra){

        // The flag is set before any checks, so it is true even when the extra is empty or cannot
        // be parsed.
        AppConfig.isNewMsg = true;

        Notification notification;
        NotificationCompat.Builder builder;
        NotificationManager notifyManager = (NotificationManager) BaseApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);

        // below Android 8.0 the builder needs no channel
        if (Build.VERSION.SDK_INT < 26){
            builder = new NotificationCompat.Builder(BaseApplication.getInstance());
        }else{
            // On API 26 and above the builder needs a channel ID. Only this branch adds a tap
            // PendingIntent to MainActivity and the DEFAULT_ALL defaults.
            builder = new NotificationCompat.Builder(context, Common.PUSH_CHANNEL_ID);

            Intent intent = new Intent(context, MainActivity.class);
            // With CLEAR_TOP plus SINGLE_TOP, an existing MainActivity in the task is reused:
            // activities above it are cleared and it gets onNewIntent instead of being recreated.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);

            builder.setContentIntent(pendingIntent).setChannelId(Common.PUSH_CHANNEL_ID).setDefaults(Notification.DEFAULT_ALL);
        }

        builder.setSmallIcon(R.mipmap.ic_launcher)
                .setContentText(messageContent)
                .setAutoCancel(true)
                .setWhen(System.currentTimeMillis());

        notification = builder.build();

        // Because Common.PUSH_NOTIFICATION_ID is the same every time, each new push replaces the
        // previous notification instead of adding another.
        if(notifyManager !=  null)
            notifyManager.notify(Common.PUSH_NOTIFICATION_ID, notification);

        if(!TextUtils.isEmpty(extra)) {
            JPushMessageBean jPushMessageBean = new Gson().fromJson(extra, JPushMessageBean.class);
            if(jPushMessageBean == null){
                LogUtil.byq("数据为空");
                return;
            }

            if(TextUtils.isEmpty(jPushMessageBean.linktype)){
                LogUtil.byq("linktype为空");
                return;
            }


            // Only the exact linktype "item" triggers value 8, and it is sent with a plain post,
            // so only subscribers registered at that moment receive it.
            if(TextUtils.equals("item",jPushMessageBean.linktype)){
                NotifyEvent event = new NotifyEvent();
                event.setValue(8);
                EventBus.getDefault().post(event);
                LogUtil.byq("jpush 发送未读消息通知");
                AppConfig.isNewMsg = true;
            }
        } else {
            LogUtil.byq("jpush 未读消息通知 为null");
        }

    }

}
