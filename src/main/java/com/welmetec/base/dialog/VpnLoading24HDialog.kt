/*
 * Shows a blocking progress dialog whose message is set on each show(text) call.
 */
package com.welmetec.base.dialog

import android.app.Dialog
import android.content.Context
import android.widget.TextView
import com.welmetec.base.R

class VpnLoading24HDialog(context: Context) : Dialog(
    context, R.style.DialogTranslucentNoTitle
) {
    private val tv_message: TextView


    init {
        setContentView(R.layout.dialog_loading)
        tv_message = findViewById(R.id.tv_message)
        // Outside touches are ignored, but the back key can still cancel the dialog.
        setCanceledOnTouchOutside(false)
    }

    fun show(text: String) {
        tv_message.text = text
        super.show()
    }
}
