/*
 * Stores chat threads, their participants and the links between them in a Room-managed SQLite
 * database. Three insertion adapters write rows with INSERT OR REPLACE, so a row that conflicts
 * with an existing key replaces the old row instead of failing. The suspending methods run those
 * adapters inside one transaction through CoroutinesRoom.execute, while findItem and deleteItem
 * run synchronously on the calling thread. pagingSource hands a bound query to ChatPagingSource,
 * which calls back into loadParticipants to fill each chat's participant list through the
 * ParticipantChatThreadCrossRef junction table.
 */
package app.chat.data;

import android.database.Cursor;

import chatentity.ChatEntity;

import chatmodel.ChatWithParticipants;
import chatmodel.ParticipantChatThreadCrossRef;
import chatmodel.ParticipantEntity;

import androidx.collection.ArrayMap;

import kotlin.coroutines.Continuation;

import androidx.room.CoroutinesRoom;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

import androidx.paging.DataSource;

import androidx.room.RoomDatabase;
import androidx.room.EntityInsertionAdapter;
import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomSQLiteQuery;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.util.StringUtil;

public final class ChatDaoImpl implements SyncDataSource {
    /**
     * Shared by every adapter and statement below; each of them compiles its SQL against this
     * database.
     */
    public final RoomDatabase database;
    /**
     * Writes chats rows for both syncItems (a list) and updateItem (a single chat).
     */
    public final EntityInsertionAdapter<ChatEntity> chatInsertionAdapter;
    /**
     * Used only by saveRemoteItems; each row links one userId to one chatThreadId.
     */
    public final EntityInsertionAdapter<ParticipantChatThreadCrossRef> crossRefInsertionAdapter;
    /**
     * Used by syncItems, in the same transaction as the chats rows.
     */
    public final EntityInsertionAdapter<ParticipantEntity> participantInsertionAdapter;
    /**
     * One compiled DELETE reused across deleteItem calls, so every acquire must be matched by a
     * release.
     */
    public final SharedSQLiteStatement deleteByClassIdStatement;

    public ChatDaoImpl(RoomDatabase database) {
        this.database = database;
        this.chatInsertionAdapter = new EntityInsertionAdapter<ChatEntity>(database) {
            @Override
            public String createQuery() {
                // The 13 placeholders are filled by position, so the bind indexes below must
                // follow this column order exactly.
                return "INSERT OR REPLACE INTO `chats` (`chatThreadId`,`term_id`,`class_id`,`channel`,`title`,`attachment_count`,`last_message_content`,`last_message_send_at`,`unread_messages`,`unread_messages_count`,`total_participants`,`flagged_message`,`flagged`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, ChatEntity chat) {
                // Each nullable string column binds NULL when the field is null and its text
                // otherwise.
                String chatThreadId = chat.chatThreadId;
                if (chatThreadId == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, chatThreadId);
                }
                String termId = chat.termId;
                if (termId == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, termId);
                }
                String classId = chat.classId;
                if (classId == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, classId);
                }
                String channel = chat.channel;
                if (channel == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, channel);
                }
                String title = chat.title;
                if (title == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, title);
                }
                // Numeric fields are bound as long without a null check.
                statement.bindLong(6, chat.attachmentCount);
                String lastMessageContent = chat.lastMessageContent;
                if (lastMessageContent == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, lastMessageContent);
                }
                String lastMessageSendAt = chat.lastMessageSendAt;
                if (lastMessageSendAt == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, lastMessageSendAt);
                }
                // Booleans are stored as 1 or 0; the read paths treat any nonzero value as true.
                statement.bindLong(9, chat.unreadMessages ? 1L : 0L);
                statement.bindLong(10, chat.unreadMessagesCount);
                statement.bindLong(11, chat.totalParticipants);
                statement.bindLong(12, chat.flaggedMessage);
                statement.bindLong(13, chat.flagged ? 1L : 0L);
            }
        };
        this.crossRefInsertionAdapter = new EntityInsertionAdapter<ParticipantChatThreadCrossRef>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `ParticipantChatThreadCrossRef` (`chatThreadId`,`userId`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, ParticipantChatThreadCrossRef crossRef) {
                String chatThreadId = crossRef.chatThreadId;
                if (chatThreadId == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, chatThreadId);
                }
                String userId = crossRef.userId;
                if (userId == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, userId);
                }
            }
        };
        this.participantInsertionAdapter = new EntityInsertionAdapter<ParticipantEntity>(database) {
            @Override
            public String createQuery() {
                // The 7 bind indexes below follow this column order, ending with userId at
                // position 7.
                return "INSERT OR REPLACE INTO `ParticipantEntity` (`participantId`,`first_name`,`last_name`,`email`,`avatar_url`,`type`,`userId`) VALUES (?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, ParticipantEntity participant) {
                String participantId = participant.participantId;
                if (participantId == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, participantId);
                }
                String firstName = participant.firstName;
                if (firstName == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, firstName);
                }
                String lastName = participant.lastName;
                if (lastName == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, lastName);
                }
                String email = participant.email;
                if (email == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, email);
                }
                String avatarUrl = participant.avatarUrl;
                if (avatarUrl == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, avatarUrl);
                }
                String type = participant.type;
                if (type == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, type);
                }
                String userId = participant.userId;
                if (userId == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, userId);
                }
            }
        };
        this.deleteByClassIdStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // With NULL bound, class_id = NULL is never true in SQL, so that call deletes
                // nothing.
                return "DELETE FROM chats WHERE class_id = ?";
            }
        };
    }

    @Override
    public ChatEntity findItem(String chatThreadId) {
        // Returns the first matching chat, or null when no row has this chatThreadId.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from chats where chatThreadId = ?", 1);
        if (chatThreadId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, chatThreadId);
        }
        // Throws if called from a thread that holds a coroutine-based transaction, where this
        // blocking read could deadlock.
        database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(database, query, false, null);
        ChatEntity chat;
        try {
            // Indexes are looked up by name, so the column order of select * does not matter; a
            // missing column throws here instead of giving wrong data.
            int chatThreadIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "chatThreadId");
            int termIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "term_id");
            int classIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "class_id");
            int channelIndex = CursorUtil.getColumnIndexOrThrow(cursor, "channel");
            int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            int attachmentCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "attachment_count");
            int lastMessageContentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "last_message_content");
            int lastMessageSendAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "last_message_send_at");
            int unreadMessagesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "unread_messages");
            int unreadMessagesCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "unread_messages_count");
            int totalParticipantsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "total_participants");
            int flaggedMessageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "flagged_message");
            int flaggedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "flagged");
            if (cursor.moveToFirst()) {
                String id = cursor.isNull(chatThreadIdIndex) ? null : cursor.getString(chatThreadIdIndex);
                String termId = cursor.isNull(termIdIndex) ? null : cursor.getString(termIdIndex);
                String classId = cursor.isNull(classIdIndex) ? null : cursor.getString(classIdIndex);
                String channel = cursor.isNull(channelIndex) ? null : cursor.getString(channelIndex);
                String title = cursor.isNull(titleIndex) ? null : cursor.getString(titleIndex);
                int attachmentCount = cursor.getInt(attachmentCountIndex);
                String lastMessageContent = cursor.isNull(lastMessageContentIndex) ? null : cursor.getString(lastMessageContentIndex);
                String lastMessageSendAt = cursor.isNull(lastMessageSendAtIndex) ? null : cursor.getString(lastMessageSendAtIndex);
                boolean unreadMessages = cursor.getInt(unreadMessagesIndex) != 0;
                int unreadMessagesCount = cursor.getInt(unreadMessagesCountIndex);
                int totalParticipants = cursor.getInt(totalParticipantsIndex);
                int flaggedMessage = cursor.getInt(flaggedMessageIndex);
                boolean flagged = cursor.getInt(flaggedIndex) != 0;
                chat = new ChatEntity(id, termId, classId, channel, title, attachmentCount, lastMessageContent, lastMessageSendAt, unreadMessages, unreadMessagesCount, totalParticipants, flaggedMessage, flagged);
            } else {
                chat = null;
            }
        } finally {
            // Runs even when a getter throws; the query goes back to Room's pool and must not be
            // touched after release.
            cursor.close();
            query.release();
        }
        return chat;
    }

    @Override
    public Object saveRemoteItems(final List<ParticipantChatThreadCrossRef> crossRefs, Continuation<? super Unit> continuation) {
        // The true flag runs the Callable inside a transaction off the main thread; the caller
        // suspends until it returns Unit.
        return CoroutinesRoom.execute(this.database, true, new Callable() {
            @Override
            public Object call() {
                RoomDatabase db = ChatDaoImpl.this.database;
                db.assertNotMainThread();
                // If insert throws, setTransactionSuccessful is skipped and endTransaction rolls
                // back, so no part of the list is kept.
                db.beginTransaction();
                try {
                    ChatDaoImpl.this.crossRefInsertionAdapter.insert(crossRefs);
                    ChatDaoImpl.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    ChatDaoImpl.this.database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object syncItems(final List<ChatEntity> chats, final List<ParticipantEntity> participants, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable() {
            @Override
            public Object call() {
                RoomDatabase db = ChatDaoImpl.this.database;
                db.assertNotMainThread();
                db.beginTransaction();
                try {
                    ChatDaoImpl.this.chatInsertionAdapter.insert(chats);
                    ChatDaoImpl.this.participantInsertionAdapter.insert(participants);
                    ChatDaoImpl.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    ChatDaoImpl.this.database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public void deleteItem(String classId) {
        // Blocking and synchronous, unlike the suspending writers; it must run off the main thread
        // and outside a coroutine-held transaction.
        database.assertNotSuspendingTransaction();
        // May return the cached shared statement, which is why it is released on both the failure
        // and the success path.
        SupportSQLiteStatement statement = deleteByClassIdStatement.acquire();
        if (classId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, classId);
        }
        RoomDatabase db = database;
        db.assertNotMainThread();
        db.beginTransaction();
        try {
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } catch (Throwable throwable) {
            database.endTransaction();
            deleteByClassIdStatement.release(statement);
            throw throwable;
        }
        database.endTransaction();
        // Frees the shared statement for reuse when it is the cached one.
        deleteByClassIdStatement.release(statement);
    }

    @Override
    public DataSource.Factory<Integer, ChatWithParticipants> pagingSource(String classId) {
        // The query is acquired and bound once, and every ChatPagingSource this factory creates
        // shares it. In SQLite, NULL sorts below any value, so chats with no last_message_send_at
        // come last under DESC.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from chats where class_id = ? ORDER BY last_message_send_at DESC", 1);
        if (classId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, classId);
        }
        return new DataSource.Factory<Integer, ChatWithParticipants>() {
            @Override
            public DataSource<Integer, ChatWithParticipants> create() {
                // Changes to any of the three listed tables invalidate the data source, so new
                // links or participants refresh pages too. The false and true flags mean no
                // transaction per load and observer registration at construction.
                return new ChatPagingSource(ChatDaoImpl.this, ChatDaoImpl.this.database, query, false, true, "ParticipantChatThreadCrossRef", "ParticipantEntity", "chats");
            }
        };
    }

    @Override
    public Object updateItem(final ChatEntity chat, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable() {
            @Override
            public Object call() {
                RoomDatabase db = ChatDaoImpl.this.database;
                db.assertNotMainThread();
                db.beginTransaction();
                try {
                    ChatDaoImpl.this.chatInsertionAdapter.insert(chat);
                    ChatDaoImpl.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    ChatDaoImpl.this.database.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Keys are chatThreadIds and values are the lists to append to; results are delivered only by
     * adding to those lists. An empty map returns before any query.
     */
    public final void loadParticipants(ArrayMap<String, ArrayList<ParticipantEntity>> participantsByChat) {
        java.util.Set<String> keySet = participantsByChat.keySet();
        if (keySet.isEmpty()) {
            return;
        }
        // Large maps are queried in chunks of 999 keys to stay within SQLite's bound-variable limit.
        if (participantsByChat.size() > 999) {
            // With 2100 keys this builds batches of 999 and 999, then the leftover 102 go through
            // the batchCount check after the loop. The batch holds the caller's list objects, so
            // the recursive call fills the caller's lists directly.
            ArrayMap<String, ArrayList<ParticipantEntity>> batch = new ArrayMap<>(999);
            int size = participantsByChat.size();
            int index = 0;
            int batchCount = 0;
            while (index < size) {
                batch.put(participantsByChat.keyAt(index), participantsByChat.valueAt(index));
                index++;
                if (++batchCount == 999) {
                    loadParticipants(batch);
                    batch = new ArrayMap<>(999);
                    batchCount = 0;
                }
            }
            if (batchCount > 0) {
                loadParticipants(batch);
            }
            return;
        }
        StringBuilder builder = new StringBuilder();
        // The join follows userId from junction to participant and adds the junction's
        // chatThreadId as an eighth column to route each row back to its chat. A participant
        // linked to several requested chats comes back once for each of them.
        builder.append("SELECT `ParticipantEntity`.`participantId` AS `participantId`,`ParticipantEntity`.`first_name` AS `first_name`,`ParticipantEntity`.`last_name` AS `last_name`,`ParticipantEntity`.`email` AS `email`,`ParticipantEntity`.`avatar_url` AS `avatar_url`,`ParticipantEntity`.`type` AS `type`,`ParticipantEntity`.`userId` AS `userId`,_junction.`chatThreadId` FROM `ParticipantChatThreadCrossRef` AS _junction INNER JOIN `ParticipantEntity` ON (_junction.`userId` = `ParticipantEntity`.`userId`) WHERE _junction.`chatThreadId` IN (");
        int size = keySet.size();
        // Writes one ? per key, separated by commas, so placeholder count equals the number of
        // bound keys.
        StringUtil.appendPlaceholders(builder, size);
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.append(")").toString(), size + 0);
        Iterator iterator = keySet.iterator();
        // SQL bind indexes start at 1 and follow the key set's iteration order.
        int argIndex = 1;
        while (iterator.hasNext()) {
            String chatThreadId = (String) iterator.next();
            if (chatThreadId == null) {
                query.bindNull(argIndex);
            } else {
                query.bindString(argIndex, chatThreadId);
            }
            argIndex++;
        }
        Cursor cursor = DBUtil.query(database, query, false, null);
        try {
            while (cursor.moveToNext()) {
                // Column 7 holds the junction's chatThreadId.
                ArrayList<ParticipantEntity> participants = participantsByChat.get(cursor.getString(7));
                // Rows whose thread id is not a key in the map are dropped.
                if (participants != null) {
                    // Indexes 0 to 6 are fixed by the SELECT list order, not looked up by name.
                    String participantId = cursor.isNull(0) ? null : cursor.getString(0);
                    String firstName = cursor.isNull(1) ? null : cursor.getString(1);
                    String lastName = cursor.isNull(2) ? null : cursor.getString(2);
                    String email = cursor.isNull(3) ? null : cursor.getString(3);
                    String avatarUrl = cursor.isNull(4) ? null : cursor.getString(4);
                    String type = cursor.isNull(5) ? null : cursor.getString(5);
                    String userId = cursor.isNull(6) ? null : cursor.getString(6);
                    participants.add(new ParticipantEntity(participantId, firstName, lastName, email, avatarUrl, type, userId));
                }
            }
        } finally {
            cursor.close();
        }
    }
}
