package com.welmetec.speedvpn.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Switch drawn as a rounded track with a round knob. A tap asks to flip it: the listener is told
 * the state asked for. Turning it on by a tap moves the knob only for a VIP (vipState 1); for
 * anybody else the knob stays off and the listener decides (the setting page shows its premium
 * dialog). setChecked sets the state without calling the listener.
 */
public class SlideButton extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    //关闭时轨道颜色
    private int trackOffColor = Color.parseColor("#1F243B");
    //开启时轨道颜色
    private int trackOnColor = Color.parseColor("#7278E3");
    //关闭时边框颜色
    private int strokeOffColor = Color.parseColor("#1F243B");
    //圆点颜色
    private int circleColor = Color.WHITE;
    //开启时边框颜色
    private int strokeOnColor = Color.parseColor("#7E65E7");

    private boolean isChecked;
    private Integer vipState;
    private SlideButtonOnCheckedListener mListener;

    public SlideButton(Context context) {
        this(context, null);
    }

    public SlideButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
    }

    /**
     * Colours: track off, track on, border off, knob, border on.
     */
    public void setSmallCircleModel(int trackOffColor, int trackOnColor, int strokeOffColor, int circleColor, int strokeOnColor) {
        this.trackOffColor = trackOffColor;
        this.trackOnColor = trackOnColor;
        this.strokeOffColor = strokeOffColor;
        this.circleColor = circleColor;
        this.strokeOnColor = strokeOnColor;
        invalidate();
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
        invalidate();
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setOnCheckedListener(SlideButtonOnCheckedListener listener, Integer vipState) {
        this.mListener = listener;
        this.vipState = vipState;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        int width = resolveSize((int) (48 * density), widthMeasureSpec);
        int height = resolveSize((int) (26 * density), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = Math.max(2f, getHeight() / 13f);
        float radius = getHeight() / 2f;
        // track
        rect.set(stroke / 2, stroke / 2, getWidth() - stroke / 2, getHeight() - stroke / 2);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(isChecked ? trackOnColor : trackOffColor);
        canvas.drawRoundRect(rect, radius, radius, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(isChecked ? strokeOnColor : strokeOffColor);
        canvas.drawRoundRect(rect, radius, radius, paint);
        // knob
        float knobRadius = radius - stroke * 1.5f;
        float cx = isChecked ? getWidth() - radius : radius;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(circleColor);
        canvas.drawCircle(cx, radius, knobRadius, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        super.performClick();
        boolean wanted = !isChecked;
        if (!wanted || (vipState != null && vipState == 1)) {
            setChecked(wanted);
        }
        if (mListener != null) {
            mListener.onCheckedChangeListener(wanted);
        }
        return true;
    }

    public interface SlideButtonOnCheckedListener {
        void onCheckedChangeListener(boolean isChecked);
    }
}
