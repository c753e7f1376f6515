package com.welmetec.base.dialog

import android.app.Dialog
import android.content.Context
import android.widget.TextView
import com.welmetec.base.R

/**
 * Neither button dismisses this dialog and setCancelable(false) blocks back-key and outside-touch
 * cancel, so it stays open until a listener closes it.
 */
class VpnCheckOrder24HFaileDialog(context: Context) : Dialog(
    context, R.style.DialogTranslucentNoTitle
) {
    private var btnLogout: TextView? = null
    private var btnCancel: TextView? = null
    private var dialogLogoutTipContext: TextView? = null
    private var onBackListener: OnBackListener? = null
    private var onTryAgainListener: OnTryAgainListener? = null

    init {
        setContentView(R.layout.vpn_order_check_24h_faile_dialog)
        btnCancel=findViewById(R.id.vpn_btn_24h_back)
        btnLogout=findViewById(R.id.vpn_dialog_24h_tryagain)
        dialogLogoutTipContext=findViewById(R.id.vpn_24h_dialog_context)
        btnCancel?.setOnClickListener { backFinish() }
        // The try-again view id is wired to logout(), which reports through
        // OnTryAgainListener.onLogoutClick.
        btnLogout?.setOnClickListener { logout() }
        setCancelable(false)
    }
    fun show(context:String){
        super.show()
    }
    fun setBackListener(mOnBackListener:OnBackListener){
        onBackListener=mOnBackListener
    }
    fun backFinish(){
        if(null!=onBackListener){
            onBackListener!!.onBackFinish()
        }
    }
    fun setTayAgainListener( mClickListener: OnTryAgainListener){
        onTryAgainListener=mClickListener
    }
    /**
     * Does nothing if no listener has been set.
     */
    fun logout(){
        if(null!=onTryAgainListener){
            onTryAgainListener!!.onLogoutClick()
        }
    }
    interface OnBackListener{
        fun onBackFinish()
    }
    interface OnTryAgainListener{
        fun onLogoutClick()
    }

}
