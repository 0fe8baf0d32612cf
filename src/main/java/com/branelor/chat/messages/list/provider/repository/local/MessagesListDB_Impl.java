/*
 * Builds and runs the Room-backed SQLite database behind the chat message list. It creates four
 * tables (chats, MessageEntity, ParticipantChatThreadCrossRef, ParticipantEntity) at schema
 * version 14, checks an existing file against that schema when opening, and hands out two lazily
 * created data-access objects bound to this database. The RoomOpenHelper built in createOpenHelper
 * drives creation, validation and open callbacks. onOpen stores the live connection and starts the
 * invalidation tracker, whose table list matches the created tables. clearAllTables empties the
 * same four tables, so a new table has to be added to the schema, validation, tracker and clearing
 * code together.
 */
package com.branelor.chat.messages.list.provider.repository.local;

import android.content.Context;

import app.chat.data.ChatDaoImpl;
import app.chat.data.SyncDataSource;
import messagesdata.MessagesDao;
import messagesdata.MessagesDaoImpl;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * Every hook here relies on state held by the RoomDatabase base class: the open helper, mDatabase
 * and the mCallbacks list.
 */
public final class MessagesListDB_Impl extends MessagesListDB {

    /**
     * Volatile so the double-checked locking in syncDataSource publishes a fully built instance to
     * other threads.
     */
    public volatile SyncDataSource _syncDataSource;

    /**
     * Volatile for the same reason, serving messagesDao.
     */
    public volatile MessagesDao _messagesDao;

    @Override
    public MessagesDao messagesDao() {
        MessagesDao messagesDao;
        // Fast path without a lock: once set, the field never changes, so a non-null read can be
        // returned directly.
        if (this._messagesDao != null) {
            return this._messagesDao;
        }
        // Re-checks under the lock so two racing first callers create only one MessagesDaoImpl and
        // both return that same instance.
        synchronized (this) {
            if (this._messagesDao == null) {
                this._messagesDao = new MessagesDaoImpl(this);
            }
            messagesDao = this._messagesDao;
        }
        return messagesDao;
    }

    @Override
    public SyncDataSource syncDataSource() {
        SyncDataSource syncDataSource;
        if (this._syncDataSource != null) {
            return this._syncDataSource;
        }
        synchronized (this) {
            if (this._syncDataSource == null) {
                // The SyncDataSource handed out is a ChatDaoImpl on this database, created with
                // the same double-checked pattern as messagesDao.
                this._syncDataSource = new ChatDaoImpl(this);
            }
            syncDataSource = this._syncDataSource;
        }
        return syncDataSource;
    }

    @Override
    public void clearAllTables() {
        // Refuses to run on the main thread, because the deletes, checkpoint and VACUUM below all
        // block on disk I/O.
        super.assertNotMainThread();
        SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        try {
            // The four deletes share one transaction, so a failure part way leaves every table as
            // it was instead of half emptied.
            super.beginTransaction();
            db.execSQL("DELETE FROM `chats`");
            db.execSQL("DELETE FROM `MessageEntity`");
            db.execSQL("DELETE FROM `ParticipantChatThreadCrossRef`");
            db.execSQL("DELETE FROM `ParticipantEntity`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Runs after the transaction has ended: a full WAL checkpoint moves logged changes
            // into the main file. The returned cursor is closed at once because its rows are not
            // used.
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite cannot VACUUM inside a transaction. If the caller already had an outer
            // transaction open, endTransaction leaves it open and compaction is skipped.
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // The two empty maps mean there are no shadow tables and no views. The four names are the
        // tables whose changes notify observers, and they must match the tables created below.
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), "chats", "MessageEntity", "ParticipantChatThreadCrossRef", "ParticipantEntity");
    }

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration databaseConfiguration) {
        // 14 is the schema version; RoomOpenHelper compares it with the version stored in the file
        // to choose between creating the schema and migrating it.
        RoomOpenHelper roomOpenHelper = new RoomOpenHelper(databaseConfiguration, new RoomOpenHelper.Delegate(14) {
            @Override
            public void createAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `chats` (`chatThreadId` TEXT NOT NULL, `term_id` TEXT NOT NULL, `class_id` TEXT NOT NULL, `channel` TEXT NOT NULL, `title` TEXT NOT NULL, `attachment_count` INTEGER NOT NULL, `last_message_content` TEXT NOT NULL, `last_message_send_at` TEXT NOT NULL, `unread_messages` INTEGER NOT NULL, `unread_messages_count` INTEGER NOT NULL, `total_participants` INTEGER NOT NULL, `flagged_message` INTEGER NOT NULL, `flagged` INTEGER NOT NULL, PRIMARY KEY(`chatThreadId`))");
                // flag_status, message_flag_id, resolved_at and resolution_type are the only
                // nullable columns in the whole schema. onValidateSchema expects exactly these
                // four with notNull set to false.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `MessageEntity` (`message_id` TEXT NOT NULL, `backendId` TEXT NOT NULL, `chat_thread_id` TEXT NOT NULL, `content` TEXT NOT NULL, `created_at` TEXT NOT NULL, `attachments` TEXT NOT NULL, `status` INTEGER NOT NULL, `created_by` TEXT NOT NULL, `flagged` INTEGER NOT NULL, `flag_id` TEXT NOT NULL, `association_id` TEXT NOT NULL, `title` TEXT NOT NULL, `association_type` TEXT NOT NULL, `flag_status` TEXT, `message_flag_id` TEXT, `resolved_at` TEXT, `resolution_type` TEXT, PRIMARY KEY(`message_id`))");
                supportSQLiteDatabase.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_MessageEntity_message_id` ON `MessageEntity` (`message_id`)");
                // Composite primary key: one row per participant per chat thread, so a pair can
                // appear only once.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `ParticipantChatThreadCrossRef` (`chatThreadId` TEXT NOT NULL, `userId` TEXT NOT NULL, PRIMARY KEY(`chatThreadId`, `userId`))");
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `ParticipantEntity` (`participantId` TEXT NOT NULL, `first_name` TEXT NOT NULL, `last_name` TEXT NOT NULL, `email` TEXT NOT NULL, `avatar_url` TEXT NOT NULL, `type` TEXT NOT NULL, `userId` TEXT NOT NULL, PRIMARY KEY(`userId`))");
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The row with id 42 holds the schema identity hash. It is the same string as the
                // first hash passed to RoomOpenHelper below, so a later open recognises this
                // schema.
                supportSQLiteDatabase.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '9d05dcc2e0a92044f7c2198ebb1ebde0')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
                // Drops the four entity tables but leaves room_master_table, which createAllTables
                // overwrites with INSERT OR REPLACE.
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `chats`");
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `MessageEntity`");
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `ParticipantChatThreadCrossRef`");
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `ParticipantEntity`");
                // Walks the registered callbacks and requires each entry to be non-null.
                List<? extends RoomDatabase.Callback> list = MessagesListDB_Impl.this.mCallbacks;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        Objects.requireNonNull(MessagesListDB_Impl.this.mCallbacks.get(i));
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase supportSQLiteDatabase) {
                List<? extends RoomDatabase.Callback> list = MessagesListDB_Impl.this.mCallbacks;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        Objects.requireNonNull(MessagesListDB_Impl.this.mCallbacks.get(i));
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase supportSQLiteDatabase) {
                // mDatabase is set before the tracker is initialised and before any callback's
                // onOpen runs, so both already see the open connection.
                MessagesListDB_Impl.this.mDatabase = supportSQLiteDatabase;
                MessagesListDB_Impl.this.internalInitInvalidationTracker(supportSQLiteDatabase);
                List<? extends RoomDatabase.Callback> list = MessagesListDB_Impl.this.mCallbacks;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        MessagesListDB_Impl.this.mCallbacks.get(i).onOpen(supportSQLiteDatabase);
                    }
                }
            }

            // Nothing needs restoring after a migration.
            @Override
            public void onPostMigrate(SupportSQLiteDatabase supportSQLiteDatabase) {
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase supportSQLiteDatabase) {
                // Runs before the schema check, dropping any FTS sync triggers on the raw
                // connection.
                DBUtil.dropFtsSyncTriggers(supportSQLiteDatabase);
            }

            // Compares the expected schema of each table with the one found in the database.
            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase supportSQLiteDatabase) {
                // Capacity 13 matches the column count of chats. The fourth Column argument is the
                // column's position in the primary key, with 0 meaning it is not part of the key,
                // so chatThreadId at 1 is the sole key column.
                HashMap hashMap = new HashMap(13);
                hashMap.put("chatThreadId", new TableInfo.Column("chatThreadId", "TEXT", true, 1, null, 1));
                hashMap.put("term_id", new TableInfo.Column("term_id", "TEXT", true, 0, null, 1));
                hashMap.put("class_id", new TableInfo.Column("class_id", "TEXT", true, 0, null, 1));
                hashMap.put("channel", new TableInfo.Column("channel", "TEXT", true, 0, null, 1));
                hashMap.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
                hashMap.put("attachment_count", new TableInfo.Column("attachment_count", "INTEGER", true, 0, null, 1));
                hashMap.put("last_message_content", new TableInfo.Column("last_message_content", "TEXT", true, 0, null, 1));
                hashMap.put("last_message_send_at", new TableInfo.Column("last_message_send_at", "TEXT", true, 0, null, 1));
                hashMap.put("unread_messages", new TableInfo.Column("unread_messages", "INTEGER", true, 0, null, 1));
                hashMap.put("unread_messages_count", new TableInfo.Column("unread_messages_count", "INTEGER", true, 0, null, 1));
                hashMap.put("total_participants", new TableInfo.Column("total_participants", "INTEGER", true, 0, null, 1));
                hashMap.put("flagged_message", new TableInfo.Column("flagged_message", "INTEGER", true, 0, null, 1));
                hashMap.put("flagged", new TableInfo.Column("flagged", "INTEGER", true, 0, null, 1));
                TableInfo tableInfo = new TableInfo("chats", hashMap, new HashSet(0), new HashSet(0));
                // TableInfo.read inspects the table as it actually exists in the file.
                TableInfo existing = TableInfo.read(supportSQLiteDatabase, "chats");
                // Any difference in columns, types, nullability, key positions, foreign keys or
                // indices makes equals fail. The message then prints both the expected and the
                // found table.
                if (!tableInfo.equals(existing)) {
                    return new RoomOpenHelper.ValidationResult(false, "chats(com.branelor.chat.messages.list.provider.repository.local.entity.ChatEntity).\n Expected:\n" + tableInfo + "\n Found:\n" + existing);
                }
                HashMap hashMap2 = new HashMap(17);
                hashMap2.put("message_id", new TableInfo.Column("message_id", "TEXT", true, 1, null, 1));
                hashMap2.put("backendId", new TableInfo.Column("backendId", "TEXT", true, 0, null, 1));
                hashMap2.put("chat_thread_id", new TableInfo.Column("chat_thread_id", "TEXT", true, 0, null, 1));
                hashMap2.put("content", new TableInfo.Column("content", "TEXT", true, 0, null, 1));
                hashMap2.put("created_at", new TableInfo.Column("created_at", "TEXT", true, 0, null, 1));
                hashMap2.put("attachments", new TableInfo.Column("attachments", "TEXT", true, 0, null, 1));
                hashMap2.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, 1));
                hashMap2.put("created_by", new TableInfo.Column("created_by", "TEXT", true, 0, null, 1));
                hashMap2.put("flagged", new TableInfo.Column("flagged", "INTEGER", true, 0, null, 1));
                hashMap2.put("flag_id", new TableInfo.Column("flag_id", "TEXT", true, 0, null, 1));
                hashMap2.put("association_id", new TableInfo.Column("association_id", "TEXT", true, 0, null, 1));
                hashMap2.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
                hashMap2.put("association_type", new TableInfo.Column("association_type", "TEXT", true, 0, null, 1));
                hashMap2.put("flag_status", new TableInfo.Column("flag_status", "TEXT", false, 0, null, 1));
                hashMap2.put("message_flag_id", new TableInfo.Column("message_flag_id", "TEXT", false, 0, null, 1));
                hashMap2.put("resolved_at", new TableInfo.Column("resolved_at", "TEXT", false, 0, null, 1));
                hashMap2.put("resolution_type", new TableInfo.Column("resolution_type", "TEXT", false, 0, null, 1));
                // Empty set: MessageEntity declares no foreign keys.
                HashSet hashSet = new HashSet(0);
                HashSet hashSet2 = new HashSet(1);
                // One expected index, a unique ascending index on message_id, matching the CREATE
                // UNIQUE INDEX in createAllTables.
                hashSet2.add(new TableInfo.Index("index_MessageEntity_message_id", true, Arrays.asList("message_id"), Arrays.asList("ASC")));
                TableInfo tableInfo2 = new TableInfo("MessageEntity", hashMap2, hashSet, hashSet2);
                TableInfo existing2 = TableInfo.read(supportSQLiteDatabase, "MessageEntity");
                if (!tableInfo2.equals(existing2)) {
                    return new RoomOpenHelper.ValidationResult(false, "MessageEntity(com.branelor.chat.message_thread.provider.repository.local.entities.MessageEntity).\n Expected:\n" + tableInfo2 + "\n Found:\n" + existing2);
                }
                HashMap hashMap3 = new HashMap(2);
                // Positions 1 and 2 encode the composite key in order: chatThreadId first, then
                // userId.
                hashMap3.put("chatThreadId", new TableInfo.Column("chatThreadId", "TEXT", true, 1, null, 1));
                hashMap3.put("userId", new TableInfo.Column("userId", "TEXT", true, 2, null, 1));
                TableInfo tableInfo3 = new TableInfo("ParticipantChatThreadCrossRef", hashMap3, new HashSet(0), new HashSet(0));
                TableInfo existing3 = TableInfo.read(supportSQLiteDatabase, "ParticipantChatThreadCrossRef");
                if (!tableInfo3.equals(existing3)) {
                    return new RoomOpenHelper.ValidationResult(false, "ParticipantChatThreadCrossRef(com.branelor.chat.message_thread.provider.repository.local.entities.ParticipantChatThreadCrossRef).\n Expected:\n" + tableInfo3 + "\n Found:\n" + existing3);
                }
                HashMap hashMap4 = new HashMap(7);
                // participantId has position 0 and userId position 1, so the key is userId alone,
                // as in the CREATE TABLE.
                hashMap4.put("participantId", new TableInfo.Column("participantId", "TEXT", true, 0, null, 1));
                hashMap4.put("first_name", new TableInfo.Column("first_name", "TEXT", true, 0, null, 1));
                hashMap4.put("last_name", new TableInfo.Column("last_name", "TEXT", true, 0, null, 1));
                hashMap4.put("email", new TableInfo.Column("email", "TEXT", true, 0, null, 1));
                hashMap4.put("avatar_url", new TableInfo.Column("avatar_url", "TEXT", true, 0, null, 1));
                hashMap4.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
                hashMap4.put("userId", new TableInfo.Column("userId", "TEXT", true, 1, null, 1));
                TableInfo tableInfo4 = new TableInfo("ParticipantEntity", hashMap4, new HashSet(0), new HashSet(0));
                TableInfo existing4 = TableInfo.read(supportSQLiteDatabase, "ParticipantEntity");
                if (!tableInfo4.equals(existing4)) {
                    return new RoomOpenHelper.ValidationResult(false, "ParticipantEntity(com.branelor.chat.message_thread.provider.repository.local.entities.ParticipantEntity).\n Expected:\n" + tableInfo4 + "\n Found:\n" + existing4);
                }
                // Reached only when all four tables matched. The first mismatch returns early, so
                // a failure message names a single table.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "9d05dcc2e0a92044f7c2198ebb1ebde0", "d807b57846f1f48eb95e566a4ece2932");
        // The configuration must carry a Context; without one the method throws
        // IllegalArgumentException before any helper is created.
        Context context = databaseConfiguration.context;
        String name = databaseConfiguration.name;
        if (context != null) {
            // Hands the delegate to the configured factory, so schema creation, validation and
            // onOpen run when the database is first opened, not here.
            return databaseConfiguration.sqliteOpenHelperFactory.create(new SupportSQLiteOpenHelper.Configuration(context, name, roomOpenHelper, false, false));
        }
        throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }

    @Override
    public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> map) {
        // No auto-migrations are declared, so the spec map is ignored and an empty list is
        // returned.
        return Arrays.asList(new Migration[0]);
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // Empty because no auto-migration needs a spec class.
        return new HashSet();
    }

    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Each DAO type maps to an empty list, meaning neither requires a type converter.
        HashMap hashMap = new HashMap();
        hashMap.put(SyncDataSource.class, Collections.emptyList());
        hashMap.put(MessagesDao.class, Collections.emptyList());
        return hashMap;
    }
}
