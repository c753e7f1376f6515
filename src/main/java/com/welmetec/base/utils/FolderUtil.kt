/*
 * Picks storage locations and file names for downloads. Folders sit in the app's external files
 * dir, chosen by the MIME top-level type. Names are an `MD5Util` digest of a random UUID plus the
 * current millis, keeping the URL's suffix. The external dir calls can return null when shared
 * storage is not available.
 */
package com.welmetec.base.utils

import android.content.Context
import android.webkit.MimeTypeMap
import java.io.File
import java.util.UUID

object FolderUtil {

    fun getCacheFolder(context: Context): File? = context.externalCacheDir

    fun getFolderInFiles(context: Context, folderName: String): File? = context.getExternalFilesDir(folderName)

    fun getImageFolder(context: Context): File? = getFolderInFiles(context, "image")

    fun getVideoFolder(context: Context): File? = getFolderInFiles(context, "video")

    fun getAudioFolder(context: Context): File? = getFolderInFiles(context, "audio")

    /**
     * The digest text comes from `MD5Util`. The input differs on every call, so repeated calls
     * give different names.
     */
    fun createFileName(): String = MD5Util.toString(MD5Util.convert("${UUID.randomUUID()}_${System.currentTimeMillis()}"))

    /**
     * The suffix runs from the last '.' of the path's last segment, with no query or fragment, so
     * "a/x.png?v=1" gives ".png". With no '.' there is no suffix.
     */
    fun createFileName(url: String): String {
        var suffix = ""
        val name = url.substringBefore('?').substringBefore('#').substringAfterLast('/')
        if (name.indexOf(".") != -1)
            suffix = name.substring(name.lastIndexOf("."))
        return "${createFileName()}$suffix"
    }

    fun getMimeType(url: String): String {
        val extension = MimeTypeMap.getFileExtensionFromUrl(url)
        // Returns an empty string when the URL has no extension or the extension is unknown.
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension) ?: ""
    }

    fun getFolder(context: Context, mimeType: String): File? {
        // For example, "image/png" gives "image", the same folder as `getImageFolder`. A type with
        // no '/', such as the empty result of `getMimeType`, goes to "other".
        val end = mimeType.indexOf("/")
        if (end == -1)
            return getFolderInFiles(context, "other")
        val type = mimeType.substring(0, end)
        return getFolderInFiles(context, type)
    }
}
