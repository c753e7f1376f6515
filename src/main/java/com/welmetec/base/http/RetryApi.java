package com.welmetec.base.http;

import android.os.Handler;

import com.welmetec.base.http.core.Launcher;
import com.welmetec.base.http.core.Machine;
import com.welmetec.base.http.core.Watcher;

/**
 * Runs one request up to 4 times. A new attempt starts every 5 seconds, and right away after an
 * error, until one succeeds. Only the first success reaches the watcher. The error is passed on
 * once 4 errors have been counted.
 */
public class RetryApi<T> {

    private Machine mMachine;
    private Launcher<T> mLauncher;
    private Watcher<T> mWatcher;
    private int mRequestCount;
    private boolean mSuccessOneTime = false;
    private int mRequestErrorCount;

    public RetryApi(Machine machine, Launcher<T> launcher, Watcher<T> watcher, int requestCount,boolean successOneTime,int requestErrorCount) {
        this.mMachine = machine;
        this.mLauncher = launcher;
        this.mWatcher = watcher;
        this.mRequestCount = requestCount;
        this.mSuccessOneTime = successOneTime;
        this.mRequestErrorCount = requestErrorCount;

    }

    public void request() {
        // The count goes up before the check. Starting from 0, calls 1 to 4 send a request, and
        // none is sent once an attempt has succeeded.
        mRequestCount++;
        //最多请求4次
        if (!mSuccessOneTime && mRequestCount <= 4) {
            mMachine.request5Retry(mLauncher, new Watcher<T>() {
                @Override
                public void onSuccess(T t) {
                    // Later successes from attempts that overlap are dropped.
                    if (!mSuccessOneTime) {
                        mSuccessOneTime = true;
                        mWatcher.onSuccess(t);
                    }
                    handler.removeCallbacks(runnable);
                }

                @Override
                public void onError(int errorCode, String errorMessage) {
                    mRequestErrorCount++;

                    if (mRequestErrorCount >= 4) {
                        mWatcher.onError(errorCode, errorMessage);
                        handler.removeCallbacks(runnable);
                    }

                    // 请求次数已用完，不再定时重试
                    if (mRequestErrorCount < 4 && mRequestCount > 4) {
                        handler.removeCallbacks(runnable);
                    }

                    // 请求失败且次数未用完时，取消定时器并立即重新请求
                    if (mRequestErrorCount < 4 && mRequestCount < 4) {
                        handler.removeCallbacks(runnable);
                        request();
                    }

                }
            });
        } else {
            handler.removeCallbacks(runnable);
            return;
        }

        // new Handler() binds to the calling thread's Looper, so request() must run on a thread
        // that has one.
        handler = new Handler();
        handler.postDelayed(runnable, 5000);//5秒后执行


    }

    Handler handler;

    //定时重新发起请求
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            request();
        }
    };
}
