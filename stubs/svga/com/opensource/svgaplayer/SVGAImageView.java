/*
 * Stand-in for SVGAPlayer's SVGAImageView (com.opensource.svgaplayer), which cannot be had here:
 * the player library (an animation renderer) is not served by any registry this build uses.
 * A plain ImageView that keeps the video item it was given and whether it is playing; it draws
 * nothing of the animation.
 */
package com.opensource.svgaplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {

    private SVGAVideoEntity videoItem;
    private boolean animating;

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

    /** Moves to frame; with andPlay the animation counts as running from there. */
    public void stepToFrame(int frame, boolean andPlay) {
        this.animating = andPlay && videoItem != null;
    }

    public void stopAnimation() {
        animating = false;
    }

    public boolean isAnimating() {
        return animating;
    }
}
