/*
 * Lists protocol models in a recycler view and reports which row the user picks. show() builds a
 * fresh adapter from the given list and registers this dialog as its item listener. A row tap
 * comes back to onItemClick, which marks the row in the adapter and in its model, then passes the
 * position to the select listener. The dialog stays open after a pick and closes through its close
 * view or the back key.
 */
package com.welmetec.base.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import com.welmetec.base.R
import com.welmetec.base.model.Protocol24hvpnModel
import com.welmetec.base.views.RecyclerViewReal

class VpnProtocol24HDialog(context: Context) : Dialog(
    context, R.style.popwin_anim
), VpnProtocol24HAdapter.OnItemClickListener {
    private var recycler_view: RecyclerViewReal? = null
    private var select_dialog_protocol_close: ImageView? = null
    private var adapter: VpnProtocol24HAdapter? = null
    /**
     * Holds the caller's list itself, so selectStatus changes made here show up in that list.
     */
    private var mProtocolList: List<Protocol24hvpnModel> = ArrayList<Protocol24hvpnModel>()
    private var selectProtocolListener: SelectProtocalListener? = null
    private var selectPosition: Int = 0

    fun show(context: Context, protocolNameList: List<Protocol24hvpnModel>) {
        mProtocolList = protocolNameList
        adapter = VpnProtocol24HAdapter(context, protocolNameList)
        recycler_view!!.setAdapter(adapter)
        adapter!!.setmClickListener(this)
        super.show()
    }

    init {
        setContentView(R.layout.dialog_select_protocol)
        select_dialog_protocol_close = findViewById(R.id.select_dialog_protocol_close)
        recycler_view = findViewById(R.id.select_dialog_protocol_recycler)
        recycler_view?.setLayoutManager(LinearLayoutManager(context))
        select_dialog_protocol_close?.setOnClickListener { view: View? ->
            dismiss()
        }
        setCanceledOnTouchOutside(false)
    }

    /**
     * Relies on show() having set the adapter first. Tapping row 2 calls adapter.select(2), sets
     * selectStatus to 1 on model 2 only, and then calls onSelectClick(2).
     */
    override fun onItemClick(view: View, postion: Int) {
        selectPosition = postion
        adapter!!.select(postion)
        mProtocolList[selectPosition].selectStatus = 1
        if (null != selectProtocolListener) {
            selectProtocolListener!!.onSelectClick(postion)
        }
    }

    fun setSelectListener(mClickListener: SelectProtocalListener?) {
        selectProtocolListener = mClickListener
    }

    interface SelectProtocalListener {
        fun onSelectClick(postion: Int)
    }

}
