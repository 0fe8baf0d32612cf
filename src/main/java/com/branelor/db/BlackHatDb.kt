/*
 * A Room database exposing three DAO accessors, opened from the file named by DATABASE_NAME. Each
 * call to build creates a new database object, so callers decide how many instances exist.
 */
package com.branelor.db

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import app.data.dao.AccountDao
import app.data.dao.GroupDao
import app.data.dao.OrganizationDao

abstract class BlackHatDb : RoomDatabase() {
    abstract fun groupDao(): GroupDao
    abstract fun organizationDao(): OrganizationDao
    abstract fun itemDao(): AccountDao

    companion object {
        const val DATABASE_NAME = "blackhat_db"

        @JvmStatic
        fun build(context: Context): BlackHatDb =
            Room.databaseBuilder(context, BlackHatDb::class.java, DATABASE_NAME).build()
    }
}
