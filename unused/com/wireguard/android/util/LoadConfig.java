/*
 * Helper routines for fetching a WireGuard configuration from a node and for related device
 * checks. loadRefreshConfig builds a JSON request from a persisted device id, the package name,
 * the version code and a shifted timestamp. It encrypts the request with Secret, posts it to port
 * 10808 of the host and returns the decrypted reply. Separate static methods supply a fixed set of
 * excluded package names and measure round-trip time to a connectivity-check URL.
 */
package com.wireguard.android.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.SystemClock;
import android.util.Log;

import com.android.support.network.SystemHttp;
import com.welmetec.base.utils.Secret;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.json.JSONObject;

public class LoadConfig {

    private static final String TAG = "LoadConfig";

    /**
     * Returns {firstInstallTime, versionCode}; on API 28 and later the long version code is used,
     * while older releases use the int field. Any failure yields {0, 0}.
     */
    private static long[] getInstallTimeAndVersionCode(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            long versionCode = 0;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                versionCode = packageInfo.getLongVersionCode();
            } else {
                versionCode = packageInfo.versionCode;
            }
            return new long[]{packageInfo.firstInstallTime, versionCode};
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new long[]{0L, 0L};
    }

    // Current time shifted to UTC+8, plus two days
    private static long getUTCTime() {
        Calendar calendar = Calendar.getInstance();
        int zoneOffset = calendar.get(Calendar.ZONE_OFFSET);
        int dstOffset = calendar.get(Calendar.DST_OFFSET);
        // Example: on a device at UTC+2 without DST, zoneOffset is 7,200,000 ms, so the calendar
        // moves forward by 21,600,000 ms (six hours). The two-day addend, 172,800,000, still fits
        // in an int.
        calendar.add(Calendar.MILLISECOND, -(zoneOffset + dstOffset - (8 * 60 * 60 * 1000)));
        return (calendar.getTimeInMillis() + (2 * 24 * 60 * 60 * 1000));
    }

    public static String loadRefreshConfig(Context context, String host) {
        try {
            Log.d(TAG, "从" + host + "获取新wireguard配置");
            long utcTime = getUTCTime();
            String url = String.format("http://%s:10808/config", host);
            long[] firstInstallTimeAndVersionCode = getInstallTimeAndVersionCode(context);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("uid", getUID(context));
            jsonObject.put("pn", context.getPackageName());
            jsonObject.put("it", 0);
            jsonObject.put("vc", firstInstallTimeAndVersionCode[1]);
            jsonObject.put("rt", utcTime);
            // A null reply is logged and falls through to the final return null, as does any
            // exception from building, sending or decrypting.
            String ret = SystemHttp.INSTANCE.postJson(url, null, Secret.encrypt(jsonObject.toString()));
            if (ret != null) {
                Log.d(TAG, "从" + host + "获取新wireguard配置成功");
                return Secret.decrypt(ret);
            } else {
                Log.e(TAG, "从" + host + "获取新wireguard配置失败");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    // Reads the persisted device id, creating a random one on first use
    private static String getUID(Context context) {
        // If the files directory is null, or the file cannot be created, the id stays empty. An
        // existing file yields its first line, which is null for an empty file.
        File file = context.getFilesDir();
        String id = "";
        if (null != file) {
            File uid = new File(file, ".android");
            if (uid.exists()) {
                try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(uid)))) {
                    id = reader.readLine();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    if (uid.createNewFile()) {
                        // A new id is a random UUID with its hyphens removed, giving 32 hex
                        // characters, written once so that later calls read the same value.
                        id = UUID.randomUUID().toString().replace("-", "");
                        FileOutputStream outputStream = new FileOutputStream(uid);
                        outputStream.write(id.getBytes());
                        outputStream.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return id;
    }

    public static Set<String> getDisallowApps(Context context) {
        String allDisAllowApps = "com.utorrent.client,hu.tagsoft.ttorrent.lite,com.fgrouptech.kickasstorrents,megabyte.dm,com.vuze.torrent.downloader,dwleee.torrentsearch,com.oidapps.bittorrent,com.delphicoder.flud,com.indris.yifytorrents,com.AndroidA.DroiDownloader,com.bittorrent.client,com.utorrent.client.pro,com.mobilityflow.torrent,com.bittorrent.client.pro,megabyte.tdm,com.teeonsoft.ztorrent,com.delphicoder.flud.paid,com.paolod.torrentsearch2,com.utorrent.web,com.akingi.torrent,com.vuze.android.remote,com.frostwire.android,com.gabordemko.torrnado,com.mobilityflow.tvp,org.transdroid.lite,bitking.torrent.downloader,com.DroiDownloader,tv.bitx.media,com.nebula.swift,com.brute.torrentolite,com.mobilityflow.torrent.prof,hu.bute.daai.amorg.drtorrent,com.epic.app.iTorrent,com.xunlei.downloadprovider";
        // A new HashSet is built on every call, so callers may modify the result without affecting
        // later calls.
        return new HashSet<>(Arrays.asList(allDisAllowApps.split(",")));
    }

    public static long testConnection() {
        HttpURLConnection urlConnection = null;
        long result = -1L;
        try {
            urlConnection = (HttpURLConnection) new URL("https", "www.google.com", "/generate_204").openConnection();
            urlConnection.setRequestProperty("Connection", "close");
            urlConnection.setInstanceFollowRedirects(false);
            urlConnection.setUseCaches(false);
            urlConnection.setConnectTimeout(3000);
            urlConnection.setReadTimeout(3000);
            urlConnection.connect();
            // Timing starts after connect() returns, so the result covers waiting for the response
            // status, not the TCP and TLS setup.
            long time = SystemClock.elapsedRealtime();
            int code = urlConnection.getResponseCode();
            result = SystemClock.elapsedRealtime() - time;
            // && binds tighter than ||, so success means a 204, or a 200 with an empty body.
            // Anything else, including an exception or a timeout after 3000 ms, returns -1.
            if (code == 204 || code == 200 && urlConnection.getContentLength() == 0) {
                Log.d("ESA", "timeout -> " + result + "ms");
            } else {
                result = -1;
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = -1L;
        } finally {
            if (urlConnection != null)
                urlConnection.disconnect();
        }
        return result;
    }

}
