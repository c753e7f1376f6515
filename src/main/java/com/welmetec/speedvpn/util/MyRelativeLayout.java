/*
 * Decides per gesture whether the attached BottomSheetBehavior may be dragged. A press inside the
 * top 100dp strip of this layout leaves dragging as it is. A lower press turns dragging off until
 * the finger lifts.
 */
package com.welmetec.speedvpn.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class MyRelativeLayout extends RelativeLayout {
    private BottomSheetBehavior<RelativeLayout> mBehavior;
    private int length;

    public MyRelativeLayout(Context context) {
        this(context, null);
    }

    public MyRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The threshold is in pixels and truncated. At density 2.0 it is 200, so a down at y=150
        // leaves dragging on and a down at y=250 turns it off.
        length = TimeUtils.dp2px(100, context);
    }

    /**
     * With no behavior set, touches still pass through and nothing is toggled.
     */
    public void setBehavior(BottomSheetBehavior<RelativeLayout> mBehavior) {
        this.mBehavior = mBehavior;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // getY is measured from this view's top edge.
            int length_y = (int) event.getY();
            // A press below the strip turns off dragging so the content can take the gesture.
            // Lifting the finger, or a cancelled touch, turns dragging back on.
            if (length < length_y) {
                if (mBehavior != null) {
                    mBehavior.setDraggable(false);
                }
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            if (mBehavior != null) {
                mBehavior.setDraggable(true);
            }
        }
        // The event is always passed on, so children receive every touch whatever the drag state.
        return super.dispatchTouchEvent(event);
    }
}
