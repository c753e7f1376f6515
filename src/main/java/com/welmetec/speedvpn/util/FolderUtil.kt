/*
 * Keeps the app's external-storage folders and file names for saved media. A caller takes a MIME
 * type from getMimeType, picks a folder by its top-level type with getFolder, and names the file
 * with createFileName. Every folder getter returns null when shared storage is unavailable.
 */
package com.welmetec.speedvpn.util

import android.content.Context
import android.webkit.MimeTypeMap

import java.io.File
import java.util.UUID

object FolderUtil {
    const val IMAGE_FOLDER = "breathimg"
    const val VIDEO_FOLDER = "video"
    const val AUDIO_FOLDER = "audio"

    fun getCacheFolder(context: Context): File? {
        return context.externalCacheDir
    }

    /**
     * Context.getExternalFilesDir creates the folder if needed and returns null when shared
     * storage isn't mounted.
     */
    fun getFolderInFiles(context: Context, folderName: String): File? {
        return context.getExternalFilesDir(folderName)
    }

    fun getImageFolder(context: Context): File? {
        return getFolderInFiles(context, IMAGE_FOLDER)
    }

    fun getVideoFolder(context: Context): File? {
        return getFolderInFiles(context, VIDEO_FOLDER)
    }

    fun getAudioFolder(context: Context): File? {
        return getFolderInFiles(context, AUDIO_FOLDER)
    }

    /**
     * A random UUID, an underscore and the epoch milliseconds, as in "<uuid>_<millis>", so two
     * names almost never collide.
     */
    fun createFileName(): String {
        return UUID.randomUUID().toString() + "_" + System.currentTimeMillis()
    }

    fun createFileName(url: String): String {
        // The suffix runs from the last dot of the path's last segment, dot included, without a
        // query or fragment: "a/b.mp4?t=1" gives ".mp4". A name with no dot gets no suffix.
        val name = url.substringBefore('?').substringBefore('#').substringAfterLast('/')
        val index = if (name.indexOf(".") != -1) name.substring(name.lastIndexOf(".")) else ""
        return createFileName() + index
    }

    fun getMimeType(url: String): String {
        val extension = MimeTypeMap.getFileExtensionFromUrl(url)
        // An unknown or empty extension gives an empty string, which getFolder then sends to
        // "other".
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension) ?: ""
    }

    fun getFolder(context: Context, mimeType: String): File? {
        var mimeType = mimeType
        // Only the part before the first slash is kept. "video/mp4" gives "video" and "audio/mpeg"
        // gives "audio", but "image/png" gives "image", not IMAGE_FOLDER.
        val index = mimeType.indexOf("/")
        if (index != -1) {
            mimeType = mimeType.substring(0, index)
            //创建目录
            return getFolderInFiles(context, mimeType)
        }
        return getFolderInFiles(context, "other")
    }
}
