/*
 * Gathers app-level helpers built on the application from `SupportApplication`. Version data and
 * launch intents come from `PackageManager`. Country detection tries the SIM first, then the
 * system locale, and its result decides `isChina`. Server latency is measured in parallel and
 * written back into each node model. `getLaunchIntent(true)` also records a notification click in
 * `AppWelmeTecSettings` before it builds the intent.
 */
package com.welmetec.base.utils

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.LocaleList
import android.telephony.TelephonyManager
import android.util.Log
import com.android.support.Logger
import com.android.support.SupportApplication
import com.welmetec.base.model.Server24hvpnNodeModel
import com.welmetec.base.settings.AppWelmeTecSettings
import java.io.File
import java.net.NetworkInterface
import java.util.Collections
import java.util.Locale
import java.util.concurrent.CountDownLatch
import java.util.regex.Pattern
import kotlin.concurrent.thread
import kotlin.jvm.JvmStatic
import android.content.res.Resources

object AppUtils {

    private const val TAG = "AppUtils"

    /**
     * From API 28 the long version code is read. Older releases widen the int `versionCode`.
     */
    fun getVersionInfo(context: Context): VersionInfo {
        val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
        return VersionInfo(
            packageInfo.versionName,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
                packageInfo.longVersionCode
            else
                packageInfo.versionCode.toLong()
        )
    }

    @get:Throws(PackageManager.NameNotFoundException::class)
    @JvmStatic
    val versionCode: Long
        get() {
            val application = SupportApplication.getApplication()
            val packageInfo = application.packageManager.getPackageInfo(application.packageName, 0)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                return packageInfo.longVersionCode
            } else {
                return packageInfo.versionCode.toLong()
            }
        }

    @JvmStatic
    val versionName: String
        get() {
            val application = SupportApplication.getApplication()
            // A null `versionName` comes back as an empty string.
            return application.packageManager.getPackageInfo(application.packageName, 0).versionName ?: ""
        }

    @JvmStatic
    val launchIntent: Intent?
        get() {
            val application = SupportApplication.getApplication()
            val intent =
                application.packageManager.getLaunchIntentForPackage(application.packageName)
            // `NEW_TASK` lets the intent start from a non-activity context. `CLEAR_TOP` brings an
            // existing instance forward and finishes the activities above it.
            intent?.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            return intent
        }
    @JvmStatic
    fun getLaunchIntent(isNotify: Boolean): Intent? {
        if (isNotify) {
            LogWelmeTecUtils.e("getLaunchIntent>>>")
            AppWelmeTecSettings.pushclick = "click_local_push"
            AppWelmeTecSettings.apipushclick = true
        }
        val application = SupportApplication.getApplication()
        val intent =
            application.packageManager.getLaunchIntentForPackage(application.packageName)
        intent?.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        return intent
    }

    @JvmStatic
    fun getCountry(): String? {
        val tMgr: TelephonyManager? = SupportApplication.getApplication().getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
        var countryCode: String? = null
        if (tMgr != null) {
            // The SIM country ISO wins when it is non-blank. A null or blank value falls through
            // to the locale.
            countryCode = tMgr.simCountryIso
            if (countryCode != null && countryCode.trim().isNotEmpty()) {
                return countryCode
            }
        }

        var locale: Locale?
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val configuration = Resources.getSystem().configuration
            val localeList  = configuration.getLocales()
            // On N and above this takes the first locale of the system configuration, falling back
            // to the default `LocaleList`. Older releases use `Locale.getDefault()`.
            locale = if (localeList  != null && localeList .size() > 0) {
                localeList.get(0)
            } else {
                LocaleList.getDefault().get(0)
            }
        } else {
            locale = Locale.getDefault()
        }
        Log.e(TAG, "system language: ${locale?.language}  country: ${locale?.country}")
        return locale?.country
    }

    fun isDeviceInVPN(): Boolean {
        try {
            Collections.list(NetworkInterface.getNetworkInterfaces())
                .forEach { networkInterace ->
                    if (networkInterace.name.equals("tun0") || networkInterace.name.equals("ppp0")) {
                        Logger.e("TAG", "isDeviceInVPN  current device is in VPN.")
                        // `forEach` is inline, so this `return` leaves `isDeviceInVPN` itself. Any
                        // exception, such as a null interface enumeration, ends in false.
                        return true
                    }
                }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    @JvmStatic
    fun  isChina():Boolean{
        val context = SupportApplication.getApplication()
        try {
            // A file named "unlock" in the external cache dir forces false. If that dir is null,
            // `!!` throws, the throw is caught, and the country check runs instead.
            val file = File(context.getExternalCacheDir()!!
                .getAbsolutePath() + File.separator + "unlock")
            if (file.exists()) {
                return false
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val country = getCountry()
        if (country != null) {
            val upperCaseCountry = country.toUpperCase()
            // Matching ignores case, so SIM "hk" becomes "HK" and returns true, while "us" returns
            // false. When no country can be found the method returns true.
            return "CN" == upperCaseCountry || "TW" == upperCaseCountry || "HK" == upperCaseCountry || "MO" == upperCaseCountry
        }
        return true
    }
    @JvmStatic
    fun copyDatabaseToSDCard() {
        // The copy runs on a new thread, so this call returns before copying ends. It copies the
        // app's databases directory to a fixed external path.
        thread {
            val dbPath: String = SupportApplication.getApplication().getFilesDir().getParent() + "/databases"
            val folder = "/mnt/sdcard/aaaaaa"
            FileCodec.copyDirectiory(dbPath, folder)
        }
    }
    @Throws(InterruptedException::class)
    fun pingServers(servers: List<Server24hvpnNodeModel>) {
        // Each thread claims the next index under `lock`, so every server is pinged exactly once.
        // For example, 10 servers start 6 threads that share indices 0 to 9 and stop when they
        // draw 10. The caller blocks on the latch until all 10 countdowns happen.
        var currentIndex = -1
        val lock = Any()
        val count = servers.size
        val latch = CountDownLatch(count)
        // Caps the pool at 6 threads. An empty list starts no threads, and `await` returns at once
        // because the latch starts at zero.
        var threadCount = if (count > 6) 6 else count
        for (i in 1..threadCount) {
            thread(name = "ping-$i") {
                while (true) {
                    var index: Int
                    synchronized(lock) {
                        index = ++currentIndex
                    }
                    // `currentIndex` keeps rising past `count` as each thread makes its last
                    // claim. Every later claim also lands here.
                    if (index >= count) {
                        break
                    }
                    val server = servers[index]
                    pingServer(server)
                    // The countdown comes only after `pingServer` has stored its result. So once
                    // `await` returns, every model holds its measured time.
                    latch.countDown()
                    Logger.d("DataCenter", "count down latch count->${latch.count}")
                }
            }
        }
        latch.await()
        Logger.d("DataCenter", "ping server over~ ")
    }
    fun pingServer(s: Server24hvpnNodeModel) {
        val timeOut = Ping.ping(s.host)
        // The passed model is changed in place and the result is truncated to `Int`. Callers read
        // results from the same list they passed in.
        s.timeOut = timeOut.toInt()
        Logger.d("DataCenter", "ping server=${s.host} time=${s.timeOut} ms thread=${Thread.currentThread()}")
    }

    data class VersionInfo(val name: String, val code: Long)

    fun checkEmail(email: String?): Boolean {
        /**
         * Requires an '@' and a dot-separated suffix after it. The part before the '@' is 3 to 18
         * runs of the form \w+([-.][A-Za-z0-9]+)*, written here so that no input can be split into
         * runs in many ways: at least three word characters that do not directly follow a '-' or
         * '.', and at most 17 '-' or '.' parts that go on with a '_'.
         */
        val rule = """^(?=\w(?:(?:[-.][A-Za-z0-9])*\w){2})\w+(?:[-.][A-Za-z0-9]+)*(?:[-.][A-Za-z0-9]+_\w*(?:[-.][A-Za-z0-9]+)*){0,17}@\w+([-.][A-Za-z0-9]+)*\.\w+([-.][A-Za-z0-9]+)*$"""
        /**
         * A null email is matched as an empty string, which fails because an '@' is required.
         */
        val matcher = Pattern.compile(rule).matcher(email ?: "")
        return matcher.matches()
    }

}
