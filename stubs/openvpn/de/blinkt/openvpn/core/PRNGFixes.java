// Stand-in for the OpenVPN engine's PRNGFixes (a private fork of ics-openvpn), which cannot be had
// here. The real class patches the random number generator of Android 4.1-4.3 only; nothing to do on
// the Android versions this app runs on.
package de.blinkt.openvpn.core;

public final class PRNGFixes {
    private PRNGFixes() {
    }

    public static void apply() {
    }
}
