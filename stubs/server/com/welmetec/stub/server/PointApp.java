/*
 * Stand-in for the app's backend API, which cannot be had here: points the app's settings at the
 * local server (BackendServer) instead of the hosts the code names.
 */
package com.welmetec.stub.server;

import android.content.Context;

import com.welmetec.base.settings.AppWelmeTecSettings;
import com.welmetec.base.settings.MMKVHelper;

public final class PointApp {

    private PointApp() {
    }

    /**
     * Starts the server if needed and writes the settings VpnApp24HManager.setupNetwork reads:
     * domainName = http://127.0.0.1:&lt;port&gt;/ with switchToIp off (the production host, which
     * is VpnConfig24H.PRODUCE_DOMAIN), and the IP settings set to 127.0.0.1:&lt;port&gt; too (the
     * develop host when switchToIp is on, and the backup address). Call it before the
     * Application's VpnApp24HManager.init runs: VpnConfig24H reads domainName once per class
     * loader. Returns the base URL.
     */
    public static String pointApp(Context context) {
        BackendServer server = BackendServer.start();
        MMKVHelper.Companion.getInstance().init(context);
        String hostPort = "127.0.0.1:" + server.port();
        AppWelmeTecSettings.INSTANCE.setDomainname(server.baseUrl());
        AppWelmeTecSettings.INSTANCE.setSwitchtoip(false);
        AppWelmeTecSettings.INSTANCE.setDomain_ip(hostPort);
        AppWelmeTecSettings.INSTANCE.setIpwevpnaddress(hostPort);
        AppWelmeTecSettings.INSTANCE.setIpwevpnaddressbak(hostPort);
        return server.baseUrl();
    }
}
