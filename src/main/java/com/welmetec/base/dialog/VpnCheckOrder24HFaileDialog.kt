/*
 * Shows a non-cancelable prompt with back and try-again buttons, and passes each tap to a listener
 * set by the caller. The init block inflates the layout, looks up the views and wires the back
 * view to backFinish(). show() then only displays the dialog. Neither button dismisses the dialog
 * itself, so closing it is left to the code behind the listeners.
 */
package com.welmetec.base.dialog

import android.app.Dialog
import android.content.Context
import android.widget.TextView
import com.welmetec.base.R

class VpnCheckOrder24HFaileDialog(context: Context) : Dialog(
    context, R.style.DialogTranslucentNoTitle
) {
    private var btnTryAgain: TextView? = null
    private var btnBack: TextView? = null
    private var dialogTipContext: TextView? = null
    private var onBackListener: OnBackListener? = null
    private var onTryAgainListener: OnTryAgainListener? = null

    init {
        setContentView(R.layout.vpn_order_check_24h_faile_dialog)
        btnBack=findViewById(R.id.vpn_btn_24h_back)
        btnTryAgain=findViewById(R.id.vpn_dialog_24h_tryagain)
        dialogTipContext=findViewById(R.id.vpn_24h_dialog_context)
        btnBack?.setOnClickListener { backFinish() }
        // The try-again view id is wired to tryAgain(), which reports through
        // OnTryAgainListener.onTryAgainClick.
        btnTryAgain?.setOnClickListener { tryAgain() }
        // The back key and outside touches are both ignored, so only code that reacts to the
        // buttons can close it.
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
     * Does nothing when no listener was set, so a tap before setTayAgainListener is dropped.
     */
    fun tryAgain(){
        if(null!=onTryAgainListener){
            onTryAgainListener!!.onTryAgainClick()
        }
    }
    interface OnBackListener{
        fun onBackFinish()
    }
    interface OnTryAgainListener{
        fun onTryAgainClick()
    }

}
