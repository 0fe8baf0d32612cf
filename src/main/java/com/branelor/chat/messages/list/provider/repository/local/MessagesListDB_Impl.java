package com.branelor.chat.messages.list.provider.repository.local;

import android.content.Context;

import app.chat.data.ChatDaoImpl;
import app.chat.data.SyncDataSource;
import messagesdata.MessagesDao;
import messagesdata.MessagesDaoImpl;

import h1.a0_2;
import h1.e0_2;
import h1.i_2;
import h1.o_2;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * Holds the chat list tables (chats, MessageEntity, ParticipantChatThreadCrossRef,
 * ParticipantEntity) and hands out one lazily built DAO of each kind per database instance.
 */
public final class MessagesListDB_Impl extends MessagesListDB {

    public volatile SyncDataSource _syncDataSource;

    public volatile MessagesDao _messagesDao;

    @Override
    public MessagesDao messagesDao() {
        MessagesDao messagesDao;
        // Double-checked locking: the volatile read lets later calls skip the lock, and the second
        // null check under the lock keeps two racing threads from each building their own
        // MessagesDaoImpl.
        if (this._messagesDao != null) {
            return this._messagesDao;
        }
        synchronized (this) {
            if (this._messagesDao == null) {
                this._messagesDao = new MessagesDaoImpl(this);
            }
            // Read back inside the lock so the caller gets the instance that won, whether or not
            // this thread created it.
            messagesDao = this._messagesDao;
        }
        return messagesDao;
    }

    @Override
    public SyncDataSource syncDataSource() {
        SyncDataSource syncDataSource;
        // Same double-checked pattern as messagesDao(), so only one ChatDaoImpl is ever handed out
        // per database.
        if (this._syncDataSource != null) {
            return this._syncDataSource;
        }
        synchronized (this) {
            if (this._syncDataSource == null) {
                this._syncDataSource = new ChatDaoImpl(this);
            }
            syncDataSource = this._syncDataSource;
        }
        return syncDataSource;
    }

    @Override
    public o_2 c() {
        // These four names are the tables whose changes are tracked; they must match the tables
        // created in the open helper below.
        return new o_2(this, new HashMap(0), new HashMap(0), "chats", "MessageEntity", "ParticipantChatThreadCrossRef", "ParticipantEntity");
    }

    @Override
    public m1.c_2 d(i_2 databaseConfiguration) {
        // The 14 passed here is the schema version; changing any table definition without raising
        // it leaves old databases with a stale layout.
        e0_2 roomOpenHelper = new e0_2(databaseConfiguration, new e0_2.a_2(14) {
            @Override
            public void a(m1.b_2 supportSQLiteDatabase) {
                // Runs only when the database file is first created; every statement uses IF NOT
                // EXISTS so a rerun on a partly built file does not fail.
                supportSQLiteDatabase.x("CREATE TABLE IF NOT EXISTS `chats` (`chatThreadId` TEXT NOT NULL, `term_id` TEXT NOT NULL, `class_id` TEXT NOT NULL, `channel` TEXT NOT NULL, `title` TEXT NOT NULL, `attachment_count` INTEGER NOT NULL, `last_message_content` TEXT NOT NULL, `last_message_send_at` TEXT NOT NULL, `unread_messages` INTEGER NOT NULL, `unread_messages_count` INTEGER NOT NULL, `total_participants` INTEGER NOT NULL, `flagged_message` INTEGER NOT NULL, `flagged` INTEGER NOT NULL, PRIMARY KEY(`chatThreadId`))");
                supportSQLiteDatabase.x("CREATE TABLE IF NOT EXISTS `MessageEntity` (`message_id` TEXT NOT NULL, `backendId` TEXT NOT NULL, `chat_thread_id` TEXT NOT NULL, `content` TEXT NOT NULL, `created_at` TEXT NOT NULL, `attachments` TEXT NOT NULL, `status` INTEGER NOT NULL, `created_by` TEXT NOT NULL, `flagged` INTEGER NOT NULL, `flag_id` TEXT NOT NULL, `association_id` TEXT NOT NULL, `title` TEXT NOT NULL, `association_type` TEXT NOT NULL, `flag_status` TEXT, `message_flag_id` TEXT, `resolved_at` TEXT, `resolution_type` TEXT, PRIMARY KEY(`message_id`))");
                // This index duplicates the primary key on message_id, but the validation step
                // expects it, so it has to be created here too.
                supportSQLiteDatabase.x("CREATE UNIQUE INDEX IF NOT EXISTS `index_MessageEntity_message_id` ON `MessageEntity` (`message_id`)");
                supportSQLiteDatabase.x("CREATE TABLE IF NOT EXISTS `ParticipantChatThreadCrossRef` (`chatThreadId` TEXT NOT NULL, `userId` TEXT NOT NULL, PRIMARY KEY(`chatThreadId`, `userId`))");
                supportSQLiteDatabase.x("CREATE TABLE IF NOT EXISTS `ParticipantEntity` (`participantId` TEXT NOT NULL, `first_name` TEXT NOT NULL, `last_name` TEXT NOT NULL, `email` TEXT NOT NULL, `avatar_url` TEXT NOT NULL, `type` TEXT NOT NULL, `userId` TEXT NOT NULL, PRIMARY KEY(`userId`))");
                supportSQLiteDatabase.x("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The identity hash stored under row id 42 must equal the first hash string passed
                // to the helper below; if they differ, opening the existing file is treated as a
                // schema mismatch.
                supportSQLiteDatabase.x("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '9d05dcc2e0a92044f7c2198ebb1ebde0')");
            }

            @Override
            public void b(m1.b_2 supportSQLiteDatabase) {
                // Drops all four entity tables, so any cached chats, messages and participants are
                // lost; room_master_table is left in place.
                supportSQLiteDatabase.x("DROP TABLE IF EXISTS `chats`");
                supportSQLiteDatabase.x("DROP TABLE IF EXISTS `MessageEntity`");
                supportSQLiteDatabase.x("DROP TABLE IF EXISTS `ParticipantChatThreadCrossRef`");
                supportSQLiteDatabase.x("DROP TABLE IF EXISTS `ParticipantEntity`");
                List<a0_2.b_2> list = MessagesListDB_Impl.this.g;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        // The registered callbacks are only null-checked here, never invoked, so
                        // no callback hears about the destructive drop.
                        Objects.requireNonNull(MessagesListDB_Impl.this.g.get(i));
                    }
                }
            }

            @Override
            public void c(m1.b_2 supportSQLiteDatabase) {
                List<a0_2.b_2> list = MessagesListDB_Impl.this.g;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        Objects.requireNonNull(MessagesListDB_Impl.this.g.get(i));
                    }
                }
            }

            @Override
            public void d(m1.b_2 supportSQLiteDatabase) {
                // The open connection has to be stored before k() and the callbacks run, because
                // they may reach the database through this instance.
                MessagesListDB_Impl.this.a = supportSQLiteDatabase;
                MessagesListDB_Impl.this.k(supportSQLiteDatabase);
                List<a0_2.b_2> list = MessagesListDB_Impl.this.g;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        // Callbacks run in registration order, and each gets the connection only
                        // after internal setup has finished.
                        MessagesListDB_Impl.this.g.get(i).a(supportSQLiteDatabase);
                    }
                }
            }

            @Override
            public void e(m1.b_2 supportSQLiteDatabase) {
            }

            @Override
            public void f(m1.b_2 supportSQLiteDatabase) {
                // Runs before the schema check, using the helper from the k1 package on the raw
                // connection.
                k1.c_2.a(supportSQLiteDatabase);
            }

            // Compares the expected schema of each table with the one found in the database.
            @Override
            public e0_2.b_2 g(m1.b_2 supportSQLiteDatabase) {
                // Expected layout of `chats`. Each entry gives the column name, type, whether NOT
                // NULL is set, and its primary key position, where 0 means the column is not part
                // of the key. The count of 13 matches the 13 columns created above.
                HashMap hashMap = new HashMap(13);
                hashMap.put("chatThreadId", new k1.d_2.a_2("chatThreadId", "TEXT", true, 1, null, 1));
                hashMap.put("term_id", new k1.d_2.a_2("term_id", "TEXT", true, 0, null, 1));
                hashMap.put("class_id", new k1.d_2.a_2("class_id", "TEXT", true, 0, null, 1));
                hashMap.put("channel", new k1.d_2.a_2("channel", "TEXT", true, 0, null, 1));
                hashMap.put("title", new k1.d_2.a_2("title", "TEXT", true, 0, null, 1));
                hashMap.put("attachment_count", new k1.d_2.a_2("attachment_count", "INTEGER", true, 0, null, 1));
                hashMap.put("last_message_content", new k1.d_2.a_2("last_message_content", "TEXT", true, 0, null, 1));
                hashMap.put("last_message_send_at", new k1.d_2.a_2("last_message_send_at", "TEXT", true, 0, null, 1));
                hashMap.put("unread_messages", new k1.d_2.a_2("unread_messages", "INTEGER", true, 0, null, 1));
                hashMap.put("unread_messages_count", new k1.d_2.a_2("unread_messages_count", "INTEGER", true, 0, null, 1));
                hashMap.put("total_participants", new k1.d_2.a_2("total_participants", "INTEGER", true, 0, null, 1));
                hashMap.put("flagged_message", new k1.d_2.a_2("flagged_message", "INTEGER", true, 0, null, 1));
                hashMap.put("flagged", new k1.d_2.a_2("flagged", "INTEGER", true, 0, null, 1));
                k1.d_2 tableInfo = new k1.d_2("chats", hashMap, new HashSet(0), new HashSet(0));
                k1.d_2 existing = k1.d_2.a(supportSQLiteDatabase, "chats");
                // The first table whose live layout differs stops the check, and the message shows
                // both the expected and found layouts. Later tables are not examined.
                if (!tableInfo.equals(existing)) {
                    return new e0_2.b_2(false, "chats(com.branelor.chat.messages.list.provider.repository.local.entity.ChatEntity).\n Expected:\n" + tableInfo + "\n Found:\n" + existing);
                }
                HashMap hashMap2 = new HashMap(17);
                hashMap2.put("message_id", new k1.d_2.a_2("message_id", "TEXT", true, 1, null, 1));
                hashMap2.put("backendId", new k1.d_2.a_2("backendId", "TEXT", true, 0, null, 1));
                hashMap2.put("chat_thread_id", new k1.d_2.a_2("chat_thread_id", "TEXT", true, 0, null, 1));
                hashMap2.put("content", new k1.d_2.a_2("content", "TEXT", true, 0, null, 1));
                hashMap2.put("created_at", new k1.d_2.a_2("created_at", "TEXT", true, 0, null, 1));
                hashMap2.put("attachments", new k1.d_2.a_2("attachments", "TEXT", true, 0, null, 1));
                hashMap2.put("status", new k1.d_2.a_2("status", "INTEGER", true, 0, null, 1));
                hashMap2.put("created_by", new k1.d_2.a_2("created_by", "TEXT", true, 0, null, 1));
                hashMap2.put("flagged", new k1.d_2.a_2("flagged", "INTEGER", true, 0, null, 1));
                hashMap2.put("flag_id", new k1.d_2.a_2("flag_id", "TEXT", true, 0, null, 1));
                hashMap2.put("association_id", new k1.d_2.a_2("association_id", "TEXT", true, 0, null, 1));
                hashMap2.put("title", new k1.d_2.a_2("title", "TEXT", true, 0, null, 1));
                hashMap2.put("association_type", new k1.d_2.a_2("association_type", "TEXT", true, 0, null, 1));
                // These four columns are the only nullable ones, matching the columns without NOT
                // NULL in the CREATE statement; changing either side alone fails validation.
                hashMap2.put("flag_status", new k1.d_2.a_2("flag_status", "TEXT", false, 0, null, 1));
                hashMap2.put("message_flag_id", new k1.d_2.a_2("message_flag_id", "TEXT", false, 0, null, 1));
                hashMap2.put("resolved_at", new k1.d_2.a_2("resolved_at", "TEXT", false, 0, null, 1));
                hashMap2.put("resolution_type", new k1.d_2.a_2("resolution_type", "TEXT", false, 0, null, 1));
                HashSet hashSet = new HashSet(0);
                HashSet hashSet2 = new HashSet(1);
                // Expected unique ascending index on message_id; it has to match the CREATE UNIQUE
                // INDEX statement exactly, name included.
                hashSet2.add(new k1.d_2.d_3("index_MessageEntity_message_id", true, Arrays.asList("message_id"), Arrays.asList("ASC")));
                k1.d_2 tableInfo2 = new k1.d_2("MessageEntity", hashMap2, hashSet, hashSet2);
                k1.d_2 existing2 = k1.d_2.a(supportSQLiteDatabase, "MessageEntity");
                if (!tableInfo2.equals(existing2)) {
                    return new e0_2.b_2(false, "MessageEntity(com.branelor.chat.message_thread.provider.repository.local.entities.MessageEntity).\n Expected:\n" + tableInfo2 + "\n Found:\n" + existing2);
                }
                HashMap hashMap3 = new HashMap(2);
                hashMap3.put("chatThreadId", new k1.d_2.a_2("chatThreadId", "TEXT", true, 1, null, 1));
                // Key positions 1 and 2 give the composite key (chatThreadId, userId) in that
                // order; swapping them fails the comparison.
                hashMap3.put("userId", new k1.d_2.a_2("userId", "TEXT", true, 2, null, 1));
                k1.d_2 tableInfo3 = new k1.d_2("ParticipantChatThreadCrossRef", hashMap3, new HashSet(0), new HashSet(0));
                k1.d_2 existing3 = k1.d_2.a(supportSQLiteDatabase, "ParticipantChatThreadCrossRef");
                if (!tableInfo3.equals(existing3)) {
                    return new e0_2.b_2(false, "ParticipantChatThreadCrossRef(com.branelor.chat.message_thread.provider.repository.local.entities.ParticipantChatThreadCrossRef).\n Expected:\n" + tableInfo3 + "\n Found:\n" + existing3);
                }
                HashMap hashMap4 = new HashMap(7);
                // participantId has key position 0 because only userId is the primary key here.
                hashMap4.put("participantId", new k1.d_2.a_2("participantId", "TEXT", true, 0, null, 1));
                hashMap4.put("first_name", new k1.d_2.a_2("first_name", "TEXT", true, 0, null, 1));
                hashMap4.put("last_name", new k1.d_2.a_2("last_name", "TEXT", true, 0, null, 1));
                hashMap4.put("email", new k1.d_2.a_2("email", "TEXT", true, 0, null, 1));
                hashMap4.put("avatar_url", new k1.d_2.a_2("avatar_url", "TEXT", true, 0, null, 1));
                hashMap4.put("type", new k1.d_2.a_2("type", "TEXT", true, 0, null, 1));
                hashMap4.put("userId", new k1.d_2.a_2("userId", "TEXT", true, 1, null, 1));
                k1.d_2 tableInfo4 = new k1.d_2("ParticipantEntity", hashMap4, new HashSet(0), new HashSet(0));
                k1.d_2 existing4 = k1.d_2.a(supportSQLiteDatabase, "ParticipantEntity");
                if (!tableInfo4.equals(existing4)) {
                    return new e0_2.b_2(false, "ParticipantEntity(com.branelor.chat.message_thread.provider.repository.local.entities.ParticipantEntity).\n Expected:\n" + tableInfo4 + "\n Found:\n" + existing4);
                }
                return new e0_2.b_2(true, null);
            }
        }, "9d05dcc2e0a92044f7c2198ebb1ebde0", "d807b57846f1f48eb95e566a4ece2932");
        Context context = databaseConfiguration.b;
        String name = databaseConfiguration.c;
        if (context != null) {
            // Context is required. The final false is passed to the factory as given by the
            // configuration builder, with no extra checks.
            return databaseConfiguration.a.a(new m1.c_2.b_2(context, name, roomOpenHelper, false));
        }
        // Reached only when the configuration has no context, so nothing is opened.
        throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }

    @Override
    public List<i1.b_2> e(Map<Class<? extends i1.a_2>, i1.a_2> map) {
        // No auto-migrations are declared, so version changes depend on whatever migrations the
        // configuration supplies.
        return Arrays.asList(new i1.b_2[0]);
    }

    @Override
    public Set<Class<? extends i1.a_2>> f() {
        return new HashSet();
    }

    @Override
    public Map<Class<?>, List<Class<?>>> g() {
        // Lists each DAO type this database exposes, each with no type converters attached.
        HashMap hashMap = new HashMap();
        hashMap.put(SyncDataSource.class, Collections.emptyList());
        hashMap.put(MessagesDao.class, Collections.emptyList());
        return hashMap;
    }
}
