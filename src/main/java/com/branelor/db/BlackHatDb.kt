package com.branelor.db

import androidx.room.RoomDatabase
import app.data.dao.AccountDao
import app.data.dao.GroupDao
import app.data.dao.OrganizationDao

/**
 * The DAO accessor names do not match their return types; callers must go by the type.
 */
abstract class BlackHatDb : RoomDatabase() {
    abstract fun pageDao(): GroupDao
    abstract fun sessionDao(): OrganizationDao
    abstract fun itemDao(): AccountDao
}
