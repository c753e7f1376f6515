/*
 * Reports taps and long presses on rows to one listener, together with the row's adapter position.
 * Two shared handlers, one for taps and one for long presses, reach the rows in two ways. A
 * child-attach listener set up in the widest constructor adds them to each row as it attaches
 * while a listener is set. setOnItemClickListener adds them to the rows already attached. Each
 * handler looks up the row's position at the moment of the click, so a recycled row reports the
 * item it shows now.
 */
package com.welmetec.base.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView that reports a tap or long press on a row with the row's adapter position. Rows get the click
 * handler as they are attached, once a listener is set.
 */
public class RecyclerViewReal extends RecyclerView {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    private OnItemClickListener mOnItemClickListener;

    /**
     * All rows share this one handler, and the position is read on each click. A row with no
     * adapter position (NO_POSITION) is ignored, as are clicks made while no listener is set.
     */
    private final View.OnClickListener mRowClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = getChildAdapterPosition(v);
            if (mOnItemClickListener != null && position != NO_POSITION) {
                mOnItemClickListener.onItemClick(v, position);
            }
        }
    };

    private final View.OnLongClickListener mRowLongClick = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            int position = getChildAdapterPosition(v);
            if (mOnItemClickListener != null && position != NO_POSITION) {
                mOnItemClickListener.onItemLongClick(v, position);
                // Returning true consumes the long press, so no tap follows it. Returning false
                // when nothing was notified lets the view's default handling go on.
                return true;
            }
            return false;
        }
    };

    public RecyclerViewReal(@NonNull Context context) {
        this(context, null);
    }

    public RecyclerViewReal(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other two constructors chain here, so every instance registers the attach listener
     * exactly once.
     */
    public RecyclerViewReal(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addOnChildAttachStateChangeListener(new OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {
                // Rows that attach while no listener is set get no handlers here;
                // setOnItemClickListener adds them to those rows later.
                if (mOnItemClickListener != null) {
                    view.setOnClickListener(mRowClick);
                    view.setOnLongClickListener(mRowLongClick);
                }
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
            }
        });
    }

    /**
     * Setting null leaves the handlers on the rows, but they then do nothing because each one
     * checks the listener first.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
        if (listener != null) {
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).setOnClickListener(mRowClick);
                getChildAt(i).setOnLongClickListener(mRowLongClick);
            }
        }
    }
}
