/*
 * Abstract base activity that restyles the window's status and navigation bars after each
 * setContentView call. It also wraps the root content view's background in a StatusBarDrawable
 * that paints the status bar area. Subclasses steer this through open hooks for full screen,
 * transparency, fitsSystemWindows, colors and keyboard handling, which initStatusBarStyle reads
 * during setContentView. When the root does not fit system windows and adjust-resize is requested,
 * an inner global-layout listener resizes the root as the visible frame changes and reports the
 * keyboard through onKeyboardStatus. onDestroy then removes that listener.
 */
package com.android.support.activity

import android.graphics.Color
import android.graphics.Rect
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.android.support.compat.LightStatusBarCompat
import com.android.support.drawable.StatusBarDrawable
import com.android.support.utils.ScreenUtil

/**
 * 类简述：此Activity会修改window的状态样式，实现页面全屏效果
 */
abstract class SystemUIActivity : AppCompatActivity() {

    /**
     * Set only when initStatusBarStyle registers keyboard tracking; null means onDestroy has
     * nothing to remove.
     */
    private var mOnGlobalLayoutListener: OnGlobalLayoutListener? = null


    /**
     * Each overload styles after the superclass attaches the view, because initStatusBarStyle
     * needs the first child of android.R.id.content to exist.
     */
    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
        initStatusBarStyle()
    }

    override fun setContentView(view: View) {
        super.setContentView(view)
        initStatusBarStyle()
    }

    override fun setContentView(view: View, params: ViewGroup.LayoutParams) {
        super.setContentView(view, params)
        initStatusBarStyle()
    }

    /**
     * When true, initStatusBarStyle hides the system UI and returns before any bar color, drawable
     * or keyboard listener is applied.
     */
    open fun isFullScreen(): Boolean {
        return false
    }

    override fun onDestroy() {
        destroyContentChildObserver()
        super.onDestroy()
    }

    /**
     * 初始化状态样式
     */
    private fun initStatusBarStyle() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)
            return
        val content = findViewById<View>(android.R.id.content) as ViewGroup

        //全屏状态下，直接返回
        if (isFullScreen()) {
            ScreenUtil.hideSystemUI(this)
            return
        }
        val window = window

        //获取状态栏颜色
        val statusBarColor = getStatusBarColor()

        //设置状态栏透明
        if (isStatusBarTransparent() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            //设置导航栏颜色
            if (isChangeNavigationBar()) {
                // The bar colors set below only show without the translucent flags. The layout
                // flags let content extend under the status bar and, here, the navigation bar.
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS or WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
                // The light navigation bar flag exists from API 26; isNavigationBarDarkMode
                // returning true selects it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && isNavigationBarDarkMode()) {
                    window.decorView.systemUiVisibility =
                        View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_STABLE //导航栏是浅色模式
                } else {
                    window.decorView.systemUiVisibility =
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                                View.SYSTEM_UI_FLAG_LAYOUT_STABLE //导航栏是深色模式
                }
                window.navigationBarColor = getNavigationColor()
            } else {
                // Only status bar translucency is cleared, and the navigation bar keeps its
                // default look.
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                window.decorView.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            }

            // Required for the window to draw statusBarColor and navigationBarColor.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.TRANSPARENT

            //适配刘海屏
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // Short-edges mode lets content reach into a display cutout on API 28+; the
                // attributes must be reassigned for the window to apply them.
                val attributes = window.attributes
                attributes.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                window.attributes = attributes
            }
        } else {
            if (isChangeNavigationBar()) {
                window.addFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS or WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION
                )
            } else {
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            }
        }

        // With no root child, no drawable or keyboard listener is installed.
        if (content.childCount > 0) {

            //获取应用根布局
            val childAt = content.getChildAt(0)
            // The same flag goes to the root view and to the drawable, so both agree on whether
            // content sits below the status bar.
            val fitSystemWindow = isFitsSystemWindows()
            childAt.fitsSystemWindows = fitSystemWindow

            //状态栏填充透明
            val drawable = StatusBarDrawable(
                statusBarColor,
                childAt.background,
                ScreenUtil.getStatusBarHeight(this)
            )
            drawable.setFitsSystemWindows(fitSystemWindow)
            childAt.background = drawable

            //适配软键盘
            if (!fitSystemWindow && isAdjustResize()) {
                mOnGlobalLayoutListener = OnGlobalLayoutListener(childAt)
                childAt.viewTreeObserver.addOnGlobalLayoutListener(mOnGlobalLayoutListener)
            }
        }
    }

    //设置状态栏颜色
    fun setStatusBarColor(color: Int) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)
            return
        val content = findViewById<View>(android.R.id.content) as ViewGroup
        if (content.childCount > 0) {
            content.getChildAt(0)?.let {
                if (it.background != null && it.background is StatusBarDrawable) {
                    val statusBarDrawable = it.background as StatusBarDrawable
                    statusBarDrawable.setColor(color)
                }
            }
        }
    }

    //设置导航栏颜色
    fun setNavigationBar(color: Int) {
        // navigationBarColor exists from Lollipop; earlier releases ignore the call.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
            return
        val window = window
        window.navigationBarColor = color
    }

    //是否适配键盘
    open fun isAdjustResize(): Boolean {
        return false
    }

    //是否设置透明状态栏
    open fun isStatusBarTransparent(): Boolean {
        return true
    }

    //是否适配系统窗口
    open fun isFitsSystemWindows(): Boolean {
        return true
    }

    //获取状态栏背景颜色
    open fun getStatusBarColor(): Int {
        try {
            // getIdentifier yields 0 when no color named status_bar_color exists in the app
            // package, so this returns 0, a fully transparent ARGB value. It also returns 0 when
            // the lookup throws.
            val resId = applicationContext.resources.getIdentifier("status_bar_color", "color", applicationContext.packageName)
            if (resId > 0) {
                // The getColor overload taking a theme exists from API 23.
                return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    resources.getColor(resId, null)
                }else{
                    resources.getColor(resId)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return 0
    }

    //是否修改导航栏颜色
    open fun isChangeNavigationBar(): Boolean {
        return false
    }

    //获取导航栏颜色
    open fun getNavigationColor(): Int {
        return 0
    }

    //导航栏是否是深色模式
    open fun isNavigationBarDarkMode(): Boolean {
        return false
    }

    //设置状态栏模式
    fun setStatusBarMode(isDark: Boolean = false) {
        // A true isDark adds the light-status-bar flag and false removes it, keeping all other
        // visibility bits. On Lollipop up to API 22 the work goes to LightStatusBarCompat, and
        // older releases are untouched.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            //isDark 为 true 时设置 View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR，否则清除
            val visibility = window.decorView.systemUiVisibility
            window.decorView.systemUiVisibility =
                if (isDark) visibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR else visibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            LightStatusBarCompat.setLightStatusBar(window, isDark)
        }
    }

    //设置导航栏模式
    fun setNavigationBarMode(isDark: Boolean = false) {
        // Same bit toggle for the navigation bar, available only from API 26; earlier releases are
        // left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            //isDark 为 true 时设置 View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR，否则清除
            val visibility = window.decorView.systemUiVisibility
            window.decorView.systemUiVisibility =
                if (isDark) visibility or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR else visibility and View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR.inv()
        }
    }

    /**
     * 销毁监听事件
     */
    private fun destroyContentChildObserver() {
        if (mOnGlobalLayoutListener == null) return
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) return
        val content = findViewById<View>(android.R.id.content) as ViewGroup
        if (content.childCount > 0) {

            //获取应用根布局
            val contentChild = content.getChildAt(0)
            // Removes the listener from the current first child of the content view, the view it
            // was added to in initStatusBarStyle.
            contentChild.viewTreeObserver.removeOnGlobalLayoutListener(mOnGlobalLayoutListener)
        }
    }


    private inner class OnGlobalLayoutListener(private val contentChild: View) :
        ViewTreeObserver.OnGlobalLayoutListener {
        /**
         * Starts at 0, so the first layout always sets a height.
         */
        private var usableHeightPrevious = 0
        private val r = Rect()

        override fun onGlobalLayout() {
            // 计算视图可视高度
            contentChild.getWindowVisibleDisplayFrame(r)
            val lp = contentChild.layoutParams
            // Visible frame height plus the status bar height. E.g. root 2400, status bar 100,
            // keyboard open with frame 100..1400 gives 1300 + 100 = 1400.
            val usableHeightNow =
                r.bottom - r.top + ScreenUtil.getStatusBarHeight(this@SystemUIActivity)
            if (usableHeightNow != usableHeightPrevious) {
                // 全屏模式下： 按比例计算出键盘的高度
                // 非全屏模式下: 屏幕高度没有包括状态栏
                val mRootView = contentChild.rootView
                val rootInvisibleHeight = mRootView.height - usableHeightNow
                // Continuing the example, 2400 - 1400 = 1000 exceeds 2400 / 4 = 600, so the
                // keyboard counts as shown and the root shrinks to 1400. A closed keyboard gives
                // usable 2400, invisible 0, and takes the else branch.
                if (rootInvisibleHeight > mRootView.height / 4) {
                    lp.height = mRootView.height - rootInvisibleHeight
                    onKeyboardStatus(false)
                } else {
                    // Without a navigation bar the root takes the full root height; with one, the
                    // navigation bar height is subtracted.
                    if (!ScreenUtil.checkDeviceHasNavigationBar(this@SystemUIActivity)) {
                        lp.height = mRootView.height
                    } else {
                        lp.height =
                            mRootView.height - ScreenUtil.getNavigationBarHeight(this@SystemUIActivity)
                    }
                    onKeyboardStatus(true)
                }
                contentChild.requestLayout()
                // Stored so later layouts with an unchanged height skip resizing, including the
                // layout pass triggered by requestLayout above.
                usableHeightPrevious = usableHeightNow
            }
        }
    }


    /**
     * 键盘状态回调
     *
     * hide = true 隐藏
     * hide = false 显示
     */
    open fun onKeyboardStatus(hide: Boolean) {}
}
