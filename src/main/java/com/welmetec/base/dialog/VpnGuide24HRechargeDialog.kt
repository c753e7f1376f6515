/*
 * Shows a recharge prompt whose title, body and button labels come from each call to show(), and
 * reports a pay tap with an integer code. show() fills the views, stores the code and then
 * displays the dialog. The pay view passes that stored code to payVip(), which hands it to the
 * listener without dismissing. The close view dismisses by default, and setOnCancelListener
 * re-wires it to notify the cancel listener first.
 */
package com.welmetec.base.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.welmetec.base.R

class VpnGuide24HRechargeDialog(context: Context) : Dialog(
    context, R.style.DialogTranslucentNoTitle
) {
    /**
     * Read when the pay view is tapped, so it always carries the value from the latest show()
     * call.
     */
    private var code = 0
    private var btn_pay_vip: LinearLayout? = null      // 支付按钮
    private var smart_recharge_dialog_top: TextView? = null  //按钮一
    private var smart_recharge_dialog_bottom: TextView? = null  //按钮二
    private var dialog_img_close: ImageView? = null      // 关闭按钮
    private var tv_dialog_context: TextView? = null      // 内容
    private var tv_dialog_title: TextView? = null      // 标题


    private var onBtnClickListener: OnBtnClickListener? = null
    fun show(title: String,btnTextOne: String, btnTextTwo: String,context: String, code: Int) {
        smart_recharge_dialog_top?.text = btnTextOne
        // An empty second label hides its view. For example, show("T", "Pay", "", "Body", 3)
        // leaves only the first label visible, and a pay tap then calls onBtnClick(3).
        if (TextUtils.isEmpty(btnTextTwo)) {
            smart_recharge_dialog_bottom?.visibility = View.GONE
        }else {
            // Visibility is reset on every call because the same dialog can be shown again after
            // an earlier call hid this view.
            smart_recharge_dialog_bottom?.visibility = View.VISIBLE
            smart_recharge_dialog_bottom?.text = btnTextTwo
        }
        tv_dialog_title?.text = title
        tv_dialog_context?.text = context
        this.code = code
        super.show()
    }

    init {
        setContentView(R.layout.vpn_guided_recharge_24h_dialog)
        btn_pay_vip = findViewById(R.id.vpn_recharge_24h_dialog_btn)
        smart_recharge_dialog_top = findViewById(R.id.vpn_recharge_24h_dialog_top)
        smart_recharge_dialog_bottom = findViewById(R.id.vpn_recharge_24h_dialog_bottom)
        tv_dialog_context = findViewById(R.id.vpn_24h_dialog_context)
        tv_dialog_title = findViewById(R.id.vpn_recharge_24h_dialog_title)


        dialog_img_close = findViewById(R.id.vpn_recharge_24h_dialog_close)

        dialog_img_close?.setOnClickListener { view: View? ->
            dismiss()
        }

        btn_pay_vip?.setOnClickListener { view: View? ->
            payVip(code)
        }
        // Only outside touches are blocked. The back key still cancels, and calls the listener
        // passed to setOnCancelListener.
        setCanceledOnTouchOutside(false)
    }

    // Registers the listener with the dialog and routes the close button through it too.
    override fun setOnCancelListener(listener: DialogInterface.OnCancelListener?) {
        super.setOnCancelListener(listener)
        // Replaces the handler set in init. With a null listener, the close view still only
        // dismisses.
        dialog_img_close?.setOnClickListener { view: View? ->
            listener?.onCancel(this)
            dismiss()
        }
    }

    fun setmBtnClickListener(mClickListener: OnBtnClickListener) {
        onBtnClickListener = mClickListener
    }

    fun payVip(code: Int) {
        if (null != onBtnClickListener) {
            onBtnClickListener!!.onBtnClick(code)
        }
    }

    interface OnBtnClickListener {

        fun onBtnClick(code: Int)
    }

}
