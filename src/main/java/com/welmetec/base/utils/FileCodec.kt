package com.welmetec.base.utils

import java.io.File

object FileCodec {

    /**
     * Copies the folder with everything in it into the target folder, replacing files already
     * there. A file that cannot be copied is logged and skipped.
     */
    @JvmStatic
    fun copyDirectiory(sourceDir: String, targetDir: String) {
        File(sourceDir).copyRecursively(File(targetDir), true) { file, e ->
            LogWelmeTecUtils.e("FileCodec===copy $file failed", e)
            OnErrorAction.SKIP
        }
    }
}
