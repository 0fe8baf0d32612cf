/*
 * Room database for the messages list that hands out a messages DAO and a sync data source; build
 * opens the file named by DATABASE_NAME.
 */
package com.branelor.chat.messages.list.provider.repository.local

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import messagesdata.MessagesDao
import app.chat.data.SyncDataSource

abstract class MessagesListDB : RoomDatabase() {
    abstract fun messagesDao(): MessagesDao
    abstract fun syncDataSource(): SyncDataSource

    companion object {
        const val DATABASE_NAME = "messages_list_db"

        /**
         * Each call builds and opens a new database instance, so callers must keep one rather than
         * call build repeatedly.
         */
        @JvmStatic
        fun build(context: Context): MessagesListDB =
            Room.databaseBuilder(context, MessagesListDB::class.java, DATABASE_NAME).build()
    }
}
