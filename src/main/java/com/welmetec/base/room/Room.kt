package com.welmetec.base.room

import com.android.support.SupportApplication

/**
 * Holds the one database, opened on first use with the application context. DAO writes are called
 * from LiveData observers on the main thread, hence allowMainThreadQueries.
 */
class Room {
    companion object {
        @get:JvmName("db")
        val db: ServerDatabase by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            androidx.room.Room.databaseBuilder(
                SupportApplication.getApplication(), ServerDatabase::class.java, "welmetec_server.db"
            ).allowMainThreadQueries().build()
        }

        fun getDb(): ServerDatabase = db
    }
}
