/*
 * Reads and writes MessageEntity rows through Room. Inserts replace rows that clash, and inserts
 * and deletes each run inside a transaction. findMessage runs a one-off query. threadMessages
 * returns a paging factory whose data sources run a limit/offset query. All reads share
 * convertRows, which reads the 17 columns in the same order the insert statement binds them. Every
 * column except status and flagged is handled as nullable text.
 */
package messagesdata;

import android.database.Cursor;

import androidx.paging.DataSource;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import chat.message.entity.MessageEntity;

public final class MessagesDaoImpl implements MessagesDao {
    public final RoomDatabase database;
    /**
     * Prepared insert; a row that clashes on a unique key is replaced rather than rejected.
     */
    public final EntityInsertionAdapter<MessageEntity> messageInsertionAdapter;
    /**
     * One delete statement, reused across calls; each use is acquired and then released.
     */
    public final SharedSQLiteStatement deleteMessageStatement;

    public MessagesDaoImpl(RoomDatabase database) {
        this.database = database;
        this.messageInsertionAdapter = new EntityInsertionAdapter<MessageEntity>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `MessageEntity` (`message_id`,`backendId`,`chat_thread_id`,`content`,`created_at`,`attachments`,`status`,`created_by`,`flagged`,`flag_id`,`association_id`,`title`,`association_type`,`flag_status`,`message_flag_id`,`resolved_at`,`resolution_type`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, MessageEntity message) {
                // Placeholder indexes start at 1 and follow the column list in createQuery. Status
                // is bound as a long and flagged as 1 or 0.
                bindText(statement, 1, message.messageId);
                bindText(statement, 2, message.backendId);
                bindText(statement, 3, message.chatThreadId);
                bindText(statement, 4, message.content);
                bindText(statement, 5, message.createdAt);
                bindText(statement, 6, message.attachments);
                statement.bindLong(7, message.status);
                bindText(statement, 8, message.createdBy);
                statement.bindLong(9, message.flagged ? 1L : 0L);
                bindText(statement, 10, message.flagId);
                bindText(statement, 11, message.associationId);
                bindText(statement, 12, message.title);
                bindText(statement, 13, message.associationType);
                bindText(statement, 14, message.flagStatus);
                bindText(statement, 15, message.messageFlagId);
                bindText(statement, 16, message.resolvedAt);
                bindText(statement, 17, message.resolutionType);
            }
        };
        this.deleteMessageStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM MessageEntity WHERE message_id = ?";
            }
        };
    }

    /**
     * A null string is bound as SQL NULL, so nullable fields round-trip as NULL.
     */
    static void bindText(SupportSQLiteStatement statement, int index, String value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, value);
        }
    }

    @Override
    public void insertMessages(List<MessageEntity> messages) {
        database.assertNotSuspendingTransaction();
        // The whole list goes in one transaction. If an insert throws, setTransactionSuccessful is
        // skipped and endTransaction rolls every row back.
        database.beginTransaction();
        try {
            messageInsertionAdapter.insert(messages);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public MessageEntity findMessage(String messageId) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM MessageEntity WHERE message_id = ?", 1);
        query.bindString(1, messageId);
        database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(database, query, false, null);
        try {
            List<MessageEntity> rows = convertRows(cursor);
            // Only the first row is returned; no match returns null.
            return rows.isEmpty() ? null : rows.get(0);
        } finally {
            // The cursor is closed and the query returned to its pool even when conversion throws.
            cursor.close();
            query.release();
        }
    }

    @Override
    public void deleteMessage(String messageId) {
        database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = deleteMessageStatement.acquire();
        bindText(statement, 1, messageId);
        database.beginTransaction();
        try {
            // The affected-row count is ignored; an unknown id just deletes nothing.
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            // The statement is released only after the transaction ends, so the next call can
            // reuse it.
            deleteMessageStatement.release(statement);
        }
    }

    @Override
    public DataSource.Factory<Integer, MessageEntity> threadMessages(String chatThreadId, boolean flaggedOnly) {
        // The second parameter switches the filter. flaggedOnly false binds 0, which makes "? = 0"
        // true for every row. true binds 1, which keeps only rows with flagged = 1. The query is
        // acquired once and shared by every data source this factory creates.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM MessageEntity WHERE chat_thread_id = ? AND (? = 0 OR flagged = 1) ORDER BY created_at DESC", 2);
        query.bindString(1, chatThreadId);
        query.bindLong(2, flaggedOnly ? 1L : 0L);
        return new DataSource.Factory<Integer, MessageEntity>() {
            @Override
            public DataSource<Integer, MessageEntity> create() {
                // Names the MessageEntity table, so writes to it invalidate the source and paging
                // loads again.
                return new LimitOffsetDataSource<MessageEntity>(database, query, false, true, "MessageEntity") {
                    @Override
                    protected List<MessageEntity> convertRows(Cursor cursor) {
                        return MessagesDaoImpl.convertRows(cursor);
                    }
                };
            }
        };
    }

    static List<MessageEntity> convertRows(Cursor cursor) {
        // Resolves the 17 column indexes by name once per cursor; a missing column throws.
        int[] index = new int[17];
        String[] columns = {"message_id", "backendId", "chat_thread_id", "content", "created_at", "attachments", "status", "created_by", "flagged", "flag_id", "association_id", "title", "association_type", "flag_status", "message_flag_id", "resolved_at", "resolution_type"};
        for (int i = 0; i < columns.length; i++) {
            index[i] = CursorUtil.getColumnIndexOrThrow(cursor, columns[i]);
        }
        ArrayList<MessageEntity> rows = new ArrayList<>(cursor.getCount());
        while (cursor.moveToNext()) {
            // The constructor arguments follow the column order. flagged is read as an int, and
            // any nonzero value becomes true.
            rows.add(new MessageEntity(text(cursor, index[0]), text(cursor, index[1]), text(cursor, index[2]), text(cursor, index[3]), text(cursor, index[4]), text(cursor, index[5]), cursor.getInt(index[6]), text(cursor, index[7]), cursor.getInt(index[8]) != 0, text(cursor, index[9]), text(cursor, index[10]), text(cursor, index[11]), text(cursor, index[12]), text(cursor, index[13]), text(cursor, index[14]), text(cursor, index[15]), text(cursor, index[16])));
        }
        return rows;
    }

    static String text(Cursor cursor, int index) {
        // A NULL column reads as null, not as an empty string.
        return cursor.isNull(index) ? null : cursor.getString(index);
    }
}
