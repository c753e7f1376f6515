// Stand-in for strongSwan's LocalCertificateKeyStoreProvider (a private fork of the strongSwan
// Android app), which cannot be had here: the IKEv2 engine is native code and a device-level VPN. The
// real provider serves a KeyStore of user-imported certificates to the native engine; with no engine
// there is nothing to serve, so it registers under its name and offers no services.
package org.strongswan.android.security;

import java.security.Provider;

public class LocalCertificateKeyStoreProvider extends Provider {
    public LocalCertificateKeyStoreProvider() {
        super("LocalCertificateKeyStoreProvider", 1.0, "KeyStore for local certificates");
    }
}
