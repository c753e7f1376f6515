package com.welmetec.base.net

interface TrafficListener {
    /**
     * Speeds in bytes per second, each also as a formatted text such as "1.2 MB/s".
     */
    fun onSpeed(download: Long, downloadStr: String, upload: Long, uploadStr: String)
}
