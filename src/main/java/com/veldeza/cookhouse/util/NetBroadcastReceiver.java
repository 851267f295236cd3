package com.veldeza.cookhouse.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.veldeza.cookhouse.event.NotifyEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Registered for CONNECTIVITY_ACTION. When the network is (back) up it posts NotifyEvent 13, on
 * which screens reload what they show.
 */
public class NetBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }
        if (NetworkUtil.hasNetwork(context)) {
            NotifyEvent event = new NotifyEvent();
            event.setValue(13);
            EventBus.getDefault().post(event);
        }
    }
}
