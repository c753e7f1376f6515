/*
 * Asks the user to confirm logging out and shows the caller's message in the body view. The cancel
 * view only dismisses. The logout view calls logout(), which notifies the registered listener and
 * leaves the dialog open.
 */
package com.welmetec.base.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.TextView
import com.welmetec.base.R

class VpnLogOut24HEmailDialog(context: Context) : Dialog(
    context, R.style.DialogTranslucentNoTitle
) {
    private var btnLogout: TextView? = null
    private var btnCancel: TextView? = null
    private var dialogLogoutTipContext: TextView? = null
    private var onLogOutListener: OnLogOutListener? = null

    init {
        setContentView(R.layout.vpn_dialog_24h_logout)
        btnCancel=findViewById(R.id.vpn_24h_dialog_cancel)
        btnLogout=findViewById(R.id.vpn_24h_btn_logout)
        dialogLogoutTipContext=findViewById(R.id.vpn_24h_dialog_context)

        btnCancel?.setOnClickListener { view: View? ->
            dismiss()
        }

        btnLogout?.setOnClickListener { view: View? ->
            logout()
        }
        // Only outside touches are ignored; the back key can still cancel.
        setCanceledOnTouchOutside(false)
    }
    fun show(context:String){
        dialogLogoutTipContext?.text = context
        super.show()
    }
    fun setLogOutListener( mClickListener: OnLogOutListener){
        onLogOutListener=mClickListener
    }
    /**
     * Does nothing when no listener was set, so a logout tap before setLogOutListener is dropped.
     */
    fun logout(){
        if(null!=onLogOutListener){
            onLogOutListener!!.onLogoutClick()
        }
    }
    interface OnLogOutListener{

        fun onLogoutClick()
    }
}
