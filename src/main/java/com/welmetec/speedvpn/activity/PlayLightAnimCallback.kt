/*
 * Implements SVGAParser.PlayCallback with an onPlay that ignores the given files.
 */
package com.welmetec.speedvpn.activity

import com.opensource.svgaplayer.SVGAParser

import java.io.File

class PlayLightAnimCallback : SVGAParser.PlayCallback {

    override fun onPlay(file: List<File>) {

    }
}
