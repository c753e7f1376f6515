/*
 * Stand-in for the app's backend API, which cannot be had here: points the app's settings at the
 * local server (BackendServer) instead of the hosts the code names.
 */
package com.welmetec.stub.server;

import android.content.Context;

import com.welmetec.base.settings.AppWelmeTecSettings;
import com.welmetec.base.settings.MMKVHelper;
import com.welmetec.speedvpn.activity.VpnWebView24HPage;

public final class PointApp {

    private PointApp() {
    }

    /**
     * Starts the server if needed and writes the settings VpnApp24HManager.setupNetwork reads, so
     * that the host becomes http://127.0.0.1:&lt;port&gt;: switchToIp on with ipwevpnaddress (and
     * its backup and domainname_ip, the host header) = 127.0.0.1:&lt;port&gt;; domainName is set
     * to the same server too. With switchToIp the develop host is "http://" + ipwevpnaddress, so
     * the network layer must then be built again in develop mode: AppWelmeTecEnv.DEVELOP = true,
     * then WelmeTecApplication.setAppManage() (the app's own hook), as AppStart.pointApp() does.
     * Returns the base URL.
     */
    public static String pointApp(Context context) {
        BackendServer server = BackendServer.start();
        MMKVHelper.Companion.getInstance().init(context);
        String hostPort = "127.0.0.1:" + server.port();
        AppWelmeTecSettings.INSTANCE.setSwitchtoip(true);
        AppWelmeTecSettings.INSTANCE.setIpwevpnaddress(hostPort);
        AppWelmeTecSettings.INSTANCE.setIpwevpnaddressbak(hostPort);
        AppWelmeTecSettings.INSTANCE.setDomain_ip(hostPort);
        AppWelmeTecSettings.INSTANCE.setDomainname(server.baseUrl());
        // the web pages' host
        MMKVHelper.Companion.getInstance().get("smart_user_data").putString(VpnWebView24HPage.WEB_HOST, server.baseUrl());
        return server.baseUrl();
    }
}
