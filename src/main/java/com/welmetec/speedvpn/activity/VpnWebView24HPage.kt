/*
 * Shows one titled web page inside the app. setupView reads the title and url extras, passes the
 * url through webUrl, and then either loads it behind a loading dialog or shows the no-network
 * panel. The WebViewClient set up in initWebView switches between the web view, the no-network
 * panel and the try-again panel as loads start, finish or fail, and it closes the dialog. The
 * dialog and the client have to exist before the first loadUrl, because the callbacks dismiss the
 * dialog with !!. start opens the page from the current activity, and onDestroy tears the web view
 * down.
 */
package com.welmetec.speedvpn.activity

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import com.android.support.activity.ActivityStack
import com.android.support.view.NestedScrollWebView
import com.welmetec.base.dialog.VpnLoading24HDialog
import com.welmetec.base.settings.MMKVHelper
import com.welmetec.speedvpn.R
import com.welmetec.speedvpn.base.Base24HActivity
import com.welmetec.speedvpn.databinding.Activity24hvpnWebviewPageBinding
import com.welmetec.speedvpn.util.NetUtils

class VpnWebView24HPage : Base24HActivity<Activity24hvpnWebviewPageBinding>() {

    /**
     * Looked up inside the include_try_again layout. It is nullable because findViewById can
     * return null, so the listener below is attached only if the view is found.
     */
    private var btnTryAgain: TextView? = null
    /**
     * Created first in setupView, before any load starts, because onPageFinished and
     * onReceivedError call dismiss on it with !!.
     */
    private var loading24hVpnDialog: VpnLoading24HDialog? = null


    override fun getLayoutId(): Int = R.layout.activity_24hvpn_webview_page

    override fun setupData() {
    }

    override fun setupView(savedInstanceState: Bundle?) {
        loading24hVpnDialog = VpnLoading24HDialog(this)
        btnTryAgain = binding.includeTryAgain.findViewById(R.id.try_24hvpn_again)
        binding.webview24hvpnBack.setOnClickListener {
            finish()
        }
        findViewById<NestedScrollWebView>(R.id.web_view).setBackgroundColor(Color.parseColor("#00000000"))
        // Installs the settings and clients before either loadUrl below, so the callbacks for the
        // very first page go through this client.
        initWebView()

        val title = intent.getStringExtra(EXTRA_TITLE)
        // The url extra is rewritten by webUrl. If the extra is missing, url stays null and the
        // activity finishes.
        val url = intent.getStringExtra(EXTRA_URL)?.let { webUrl(it) }
        if (title != null) {
            binding.webview24hvpnTitle.text = title
        }
        if (url != null) {
            // When there is no network at launch, nothing is loaded and no dialog is shown. Only
            // the no-network panel is made visible.
            if (NetUtils.isNetworkConnected(application)){
                loading24hVpnDialog!!.show(resources.getString(R.string.welmetec_loading))
                this.findViewById<NestedScrollWebView>(R.id.web_view).visibility = View.VISIBLE
                this.findViewById<View>(R.id.include_nowork).visibility = View.GONE
                this.findViewById<View>(R.id.include_try_again).visibility = View.GONE
                this.findViewById<NestedScrollWebView>(R.id.web_view).loadUrl(url)
            }else{
                this.findViewById<NestedScrollWebView>(R.id.web_view).visibility = View.GONE
                this.findViewById<View>(R.id.include_nowork).visibility = View.VISIBLE
                this.findViewById<View>(R.id.include_try_again).visibility = View.GONE
            }
        } else {
            // finish() does not return from setupView, so the try-again listener below is still
            // attached. It does nothing, because url is null.
            finish()
        }

        // A retry reloads the url captured at setup. Unlike the first load, it does not make the
        // web view visible itself; onPageStarted does that once the new load begins, which hides
        // the try-again panel.
        btnTryAgain?.setOnClickListener {
            if (url != null) {
                if (NetUtils.isNetworkConnected(application)){
                    loading24hVpnDialog!!.show(resources.getString(R.string.welmetec_loading))
                    this.findViewById<NestedScrollWebView>(R.id.web_view).loadUrl(url)
                }else{
                    this.findViewById<NestedScrollWebView>(R.id.web_view).visibility = View.GONE
                    this.findViewById<View>(R.id.include_nowork).visibility = View.VISIBLE
                    this.findViewById<View>(R.id.include_try_again).visibility = View.GONE
                }
            }
        }
    }

    /**
     * 初始化WebView
     */
    private fun initWebView() {
        findViewById<NestedScrollWebView>(R.id.web_view).settings.run {
            // 启用js功能
            javaScriptEnabled = true
            domStorageEnabled = true
            allowFileAccess = true
            useWideViewPort = true
        }
        findViewById<NestedScrollWebView>(R.id.web_view).webChromeClient = object : WebChromeClient() {

        }
        findViewById<NestedScrollWebView>(R.id.web_view).webViewClient = object : WebViewClient() {
            // Runs for every page load, including those started from shouldOverrideUrlLoading. It
            // resets the three views, so a successful retry replaces the try-again panel.
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                this@VpnWebView24HPage.findViewById<NestedScrollWebView>(R.id.web_view).visibility = View.VISIBLE
                this@VpnWebView24HPage.findViewById<View>(R.id.include_nowork).visibility = View.GONE
                this@VpnWebView24HPage.findViewById<View>(R.id.include_try_again).visibility = View.GONE
            }
            override fun onPageFinished(view: WebView?, url: String?) {
                loading24hVpnDialog!!.dismiss()
            }
            // A load error of the page itself closes the dialog and replaces the web view with the
            // try-again panel; a failed image or script leaves the loaded page shown.
            override fun onReceivedError(view: WebView?,request: WebResourceRequest?,error: WebResourceError?) {
                // A null request counts as a main-frame error. null == false is false, so the
                // method carries on and shows the try-again panel.
                if (request?.isForMainFrame == false) return
                loading24hVpnDialog!!.dismiss()
                this@VpnWebView24HPage.findViewById<NestedScrollWebView>(R.id.web_view).visibility = View.GONE
                this@VpnWebView24HPage.findViewById<View>(R.id.include_nowork).visibility = View.GONE
                this@VpnWebView24HPage.findViewById<View>(R.id.include_try_again).visibility = View.VISIBLE
            }
            // Each navigation is reloaded in this same web view, and true is always returned, so
            // WebView never handles it itself. When view or request is null, nothing is loaded and
            // the navigation is simply dropped.
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                if (view != null && request != null) {
                    view.loadUrl(request.url.toString())
                }
                return true
            }

        }
    }

    /**
     * 清除WebView加载的数据
     */
    override fun onDestroy() {
        // Runs before super.onDestroy so the web view can still be found. It is destroyed and then
        // detached, and every child of its parent is removed along with it.
        this@VpnWebView24HPage.findViewById<NestedScrollWebView>(R.id.web_view).run {
            destroy()
            removeAllViews()
            val parent = parent as? ViewGroup
            parent?.removeAllViews()
        }
        super.onDestroy()
    }

    companion object {
        private const val EXTRA_TITLE = "title"
        private const val EXTRA_URL = "url"
        /** Settings key (store "smart_user_data") of a web host, e.g. http://127.0.0.1:8080. */
        const val WEB_HOST = "web_host"

        /**
         * With the WEB_HOST setting present, a page is loaded from that host (path and query
         * kept) instead of the host the callers name; without it the url is used as given.
         */
        fun webUrl(url: String): String {
            val host = MMKVHelper.instance.get("smart_user_data").getString(WEB_HOST, "")
            if (host.isNullOrEmpty()) return url
            val uri = Uri.parse(url)
            // Only the encoded path and query are kept; the scheme, host and fragment of the url
            // are dropped. For example, host "h/" and a url with path "/a/b" and query "x=1" give
            // "h/a/b?x=1".
            return host.trimEnd('/') + (uri.encodedPath ?: "") + (uri.encodedQuery?.let { "?$it" } ?: "")
        }

        fun start(title: String, url: String) {
            // When ActivityStack has no current activity, nothing is started. The raw url goes
            // into the intent, and webUrl rewrites it only when the page reads it.
            ActivityStack.instance.currentActivity?.let { activity ->
                val intent = Intent(activity, VpnWebView24HPage::class.java)
                intent.putExtra(EXTRA_TITLE, title)
                intent.putExtra(EXTRA_URL, url)
                activity.startActivity(intent)
            }
        }
    }
}
