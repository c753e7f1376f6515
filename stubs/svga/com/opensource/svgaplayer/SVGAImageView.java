/*
 * Stand-in for SVGAPlayer's SVGAImageView (com.opensource.svgaplayer), which cannot be had here:
 * the player library (an animation renderer) is not served by any registry this build uses.
 * A plain ImageView that keeps the video item it was given; it draws
 * nothing of the animation.
 */
package com.opensource.svgaplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {

    private SVGAVideoEntity videoItem;

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SVGAImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setVideoItem(SVGAVideoEntity videoItem) {
        this.videoItem = videoItem;
    }

    /** A renderer would draw the frame here; the stand-in draws nothing. */
    public void stepToFrame(int frame, boolean andPlay) {
    }

    public void stopAnimation() {
    }
}
