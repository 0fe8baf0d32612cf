package com.branelor.chat.messages.list.provider.repository.local

import androidx.room.RoomDatabase
import messages.MessagesDao
import app.chat.data.SyncDataSource

/**
 * Room database that exposes the chat message DAO and the sync data source.
 */
abstract class MessagesListDB : RoomDatabase() {
    abstract fun messagesDao(): MessagesDao
    abstract fun syncDataSource(): SyncDataSource
}
