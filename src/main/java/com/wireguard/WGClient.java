/*
 * Drives a VPN backend service purely through intents: connect, disconnect and notification
 * removal each build an explicit intent to GoBackend.VpnService with a different action string and
 * start it, so the class holds no state of its own. State reporting goes the other way, through a
 * static listener on GoBackend.
 */
package com.wireguard;

import android.app.Application;
import android.content.Intent;

import com.android.support.Logger;
import com.android.support.SupportApplication;
import com.welmetec.base.Link24hvpnClient;
import com.welmetec.base.StateListener;
import com.welmetec.base.model.Server24hvpnCountryNodeModel;
import com.wireguard.android.backend.GoBackend;

public class WGClient implements Link24hvpnClient {

    @Override
    public void connect(Server24hvpnCountryNodeModel model) {
        Logger.e("WGClient===connect===" + model.getChannelType() + "===" + model.getTitle() + "===" + model.getHost());
        Application application = SupportApplication.getApplication();
        Intent intent = new Intent(application, GoBackend.VpnService.class);
        intent.setAction("start");
        // Only the node's host is passed along; title and channel type are used just for the log
        // line above.
        intent.putExtra("address", model.getHost());
        application.startService(intent);
    }

    @Override
    public void disconnect() {
        Application application = SupportApplication.getApplication();
        Intent intent = new Intent(application, GoBackend.VpnService.class);
        intent.setAction("stop");
        application.startService(intent);
    }

    @Override
    public void stopForeground() {
        Application application = SupportApplication.getApplication();
        Intent intent = new Intent(application, GoBackend.VpnService.class);
        intent.setAction("STOP_NOTIFICATION");
        application.startService(intent);
    }

    @Override
    public void setStateListener(StateListener listener) {
        // Static field, so the last listener set replaces any earlier one for every WGClient
        // instance.
        GoBackend.listener = listener;
    }
}
