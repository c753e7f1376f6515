package com.welmetec.base.room;

import androidx.room.RoomDatabase;

/**
 * The app's database; Room opens it through ServerDatabase_Impl (see Room).
 */
public abstract class ServerDatabase extends RoomDatabase {
    public abstract ServerDao getServerDao();
}
