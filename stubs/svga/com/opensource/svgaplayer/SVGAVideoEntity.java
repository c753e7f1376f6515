/*
 * Stand-in for SVGAPlayer's SVGAVideoEntity (com.opensource.svgaplayer), which cannot be had here:
 * the player library is not served by any registry this build uses. It holds the bytes of the
 * animation file that SVGAParser read; nothing here renders them.
 */
package com.opensource.svgaplayer;

public class SVGAVideoEntity {

    private final byte[] data;

    public SVGAVideoEntity(byte[] data) {
        this.data = data;
    }
}
