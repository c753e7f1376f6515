/*
 * Minimal bound service that only logs its lifecycle; binding hands back a LocalBinder whose
 * getService returns this same running instance, letting a client in the same process call it
 * directly.
 */
package org.strongswan.android.logic;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.welmetec.base.utils.LogWelmeTecUtils;

public class HelpService extends Service {

    private static final String TAG = "HelpService";

    @Override
    public IBinder onBind(Intent intent) {
        LogWelmeTecUtils.d("HelpService>>" + TAG + ": onBind()");
        return new LocalBinder();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogWelmeTecUtils.d("HelpService>>" + TAG + ": onDestroy()");
    }

    public class LocalBinder extends Binder {
        public HelpService getService() {
            return HelpService.this;
        }
    }
}
