/*
 * Drives a RecyclerView from a flat list of arbitrary objects, sending each item to a DataDelegate
 * chosen by view type. getItemViewType(Any) maps an item to an int. onCreateViewHolder inflates
 * the layout of the delegate registered under that int, and onBindViewHolder passes that delegate
 * the holder and the item. NuclearHolder offers typed view lookups by id. When an
 * OnItemClickListener is set, it is wired to each item view through a reused ItemClickListener
 * kept in the view's tag.
 */
package com.android.support.adapter

import android.view.LayoutInflater
import android.view.SurfaceView
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.webkit.WebView
import android.widget.Button
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RatingBar
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.SeekBar
import android.widget.Switch
import android.widget.TextView
import android.widget.ToggleButton
import android.widget.VideoView

import androidx.annotation.IdRes
import androidx.cardview.widget.CardView
import androidx.collection.ArrayMap
import androidx.collection.SparseArrayCompat
import androidx.recyclerview.widget.RecyclerView

open class NuclearAdapter : RecyclerView.Adapter<NuclearAdapter.NuclearHolder>() {

    /**
     * Item count and both bind paths read this list directly, so after changing it call a notify
     * method for the list to update.
     */
    val data: MutableList<Any> = mutableListOf()

    private val map = ArrayMap<Int, DataDelegate>()

    final override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NuclearHolder {
        val delegate = map[viewType]
        if (delegate != null) {
            val view: View = LayoutInflater.from(parent.context)
                .inflate(delegate.layout, parent, false)
            return NuclearHolder(view, viewType)
        }
        // A view type with no registered delegate gets a bare empty View, and binding it does
        // nothing because the delegate lookup in onBindViewHolder also misses.
        return NuclearHolder(View(parent.context), viewType)
    }

    final override fun getItemCount(): Int = data.size

    final override fun onBindViewHolder(holder: NuclearHolder, position: Int) {
        val delegate = map[holder.viewType]
        delegate?.onBindViewHolder(holder, position, data[position])
        mOnItemClickListener?.let {
            val itemView = holder.itemView
            // The listener is created once per item view, kept in its tag and reused on rebinds,
            // with setup swapping in the current item; any other object already in the tag is
            // replaced.
            val listener = itemView.tag as? ItemClickListener
                ?: ItemClickListener().apply {
                    itemView.tag = this
                    itemView.setOnClickListener(this)
                }
            listener.setup(itemView, data[position])
        }
    }

    final override fun onBindViewHolder(
        holder: NuclearHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // Empty payloads mean a full rebind, which the base class routes to the two-argument
        // overload; otherwise the delegate's payload overload runs.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            val delegate = map[holder.viewType]
            delegate?.onBindViewHolder(holder, position, data[position], payloads)
        }
    }

    /**
     * Subclasses choose types through the per-item overload; for example, returning 1 for String
     * items sends them to the delegate built with viewType 1.
     */
    final override fun getItemViewType(position: Int): Int {
        return getItemViewType(data[position])
    }

    /**
     * The default puts every item in type 0, which matches DataDelegate's default viewType, so one
     * delegate serves the whole list.
     */
    open fun getItemViewType(data: Any): Int {
        return 0
    }

    /**
     * A delegate with an already used viewType replaces the earlier one.
     */
    fun addDelegate(delegate: DataDelegate) {
        map[delegate.viewType] = delegate
    }

    private var mOnItemClickListener: OnItemClickListener? = null

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        mOnItemClickListener = onItemClickListener
        // Rebinds everything so rows already on screen get the click listener attached.
        notifyDataSetChanged()
    }

    abstract class DataDelegate(val viewType: Int = 0, val layout: Int) {

        abstract fun onBindViewHolder(holder: NuclearHolder, position: Int, data: Any)

        fun onBindViewHolder(
            holder: NuclearHolder,
            position: Int,
            data: Any,
            payloads: MutableList<Any>
        ) {

        }

    }

    open class NuclearHolder(
        private val view: View,
        val viewType: Int
    ) : RecyclerView.ViewHolder(view) {

        private val views = SparseArrayCompat<View>()

        /**
         * Returns the views entry for id if there is one, else searches the item view; the cast to
         * T is unchecked, so asking for the wrong type fails where the typed result is used.
         */
        fun <T : View> findViewById(@IdRes id: Int): T {
            return views[id] as? T
                ?: view.findViewById<T>(id)
        }

        fun getTextView(@IdRes id: Int) = findViewById<TextView>(id)

        fun getImageView(@IdRes id: Int) = findViewById<ImageView>(id)

        fun getButton(@IdRes id: Int) = findViewById<Button>(id)

        fun getCheckBox(@IdRes id: Int) = findViewById<CheckBox>(id)

        fun getSwitch(@IdRes id: Int) = findViewById<Switch>(id)

        fun getRecyclerView(@IdRes id: Int) = findViewById<RecyclerView>(id)

        fun getScrollView(@IdRes id: Int) = findViewById<ScrollView>(id)

        fun getCardView(@IdRes id: Int) = findViewById<CardView>(id)

        fun getRatingBar(@IdRes id: Int) = findViewById<RatingBar>(id)

        fun getSeekBar(@IdRes id: Int) = findViewById<SeekBar>(id)

        fun getVideoView(@IdRes id: Int) = findViewById<VideoView>(id)

        fun getProgressBar(@IdRes id: Int) = findViewById<ProgressBar>(id)

        fun getWebView(@IdRes id: Int) = findViewById<WebView>(id)

        fun getTextureView(@IdRes id: Int) = findViewById<TextureView>(id)

        fun getSurfaceView(@IdRes id: Int) = findViewById<SurfaceView>(id)

        fun getImageButton(@IdRes id: Int) = findViewById<ImageButton>(id)

        fun getRadioButton(@IdRes id: Int) = findViewById<RadioButton>(id)

        fun getRadioGroup(@IdRes id: Int) = findViewById<RadioGroup>(id)

        fun getToggleButton(@IdRes id: Int) = findViewById<ToggleButton>(id)

        fun getViewStub(@IdRes id: Int) = findViewById<ViewStub>(id)

        fun getFrameLayout(@IdRes id: Int) = findViewById<FrameLayout>(id)

        fun getLinearLayout(@IdRes id: Int) = findViewById<LinearLayout>(id)

        fun getRelativeLayout(@IdRes id: Int) = findViewById<RelativeLayout>(id)

    }

    /**
     * It is an inner class, so a click reads the adapter's current mOnItemClickListener rather
     * than one captured at bind time.
     */
    private inner class ItemClickListener : View.OnClickListener {

        private var view: View? = null
        private var data: Any? = null

        fun setup(view: View, data: Any) {
            this.view = view
            this.data = data
        }

        override fun onClick(v: View) {
            if (view != null && data != null) {
                // Reports the view and item from the last setup call, not the clicked v.
                mOnItemClickListener?.onItemClick(view!!, data!!)
            }
        }

    }

    interface OnItemClickListener {
        fun onItemClick(view: View, data: Any)
    }

}
