/*
 * Turns each page of chats rows into ChatWithParticipants results for Room's limit/offset paging.
 * convertRows walks the cursor twice: first it collects the distinct chatThreadIds into a map of
 * empty lists, which the DAO fills with batched junction queries. Then it rewinds and builds one
 * result per row, attaching the list for that row's thread. The DAO field exists only to reach
 * loadParticipants, so all participant loading goes through that one method.
 */
package app.chat.data;

import android.database.Cursor;

import chatentity.ChatEntity;

import chatmodel.ChatWithParticipants;
import chatmodel.ParticipantEntity;

import androidx.collection.ArrayMap;

import java.util.ArrayList;
import java.util.List;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import androidx.room.paging.LimitOffsetDataSource;

import androidx.room.util.CursorUtil;

public class ChatPagingSource extends LimitOffsetDataSource<ChatWithParticipants> {
    public final ChatDaoImpl dao;

    public ChatPagingSource(ChatDaoImpl dao, RoomDatabase database, RoomSQLiteQuery query, boolean inTransaction, boolean registerObserverImmediately, String... tables) {
        super(database, query, inTransaction, registerObserverImmediately, tables);
        this.dao = dao;
    }

    @Override
    public List<ChatWithParticipants> convertRows(Cursor cursor) {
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
        ArrayMap<String, ArrayList<ParticipantEntity>> participantsByChat = new ArrayMap<>();
        while (cursor.moveToNext()) {
            // Duplicate thread ids in a page share one list, so participants are loaded once per
            // thread.
            String chatThreadId = cursor.getString(chatThreadIdIndex);
            if (participantsByChat.get(chatThreadId) == null) {
                participantsByChat.put(chatThreadId, new ArrayList<>());
            }
        }
        // Rewinds to before the first row; without this the second loop's moveToNext would find no
        // rows and the page would be empty.
        cursor.moveToPosition(-1);
        // Must run before the second pass, which only reads the lists this call fills.
        this.dao.loadParticipants(participantsByChat);
        ArrayList<ChatWithParticipants> rows = new ArrayList<>(cursor.getCount());
        while (cursor.moveToNext()) {
            ChatEntity chatEntity = null;
            // The chat is left null only when every column of the row is NULL; one non-null column
            // is enough to build an entity.
            if (!cursor.isNull(chatThreadIdIndex) || !cursor.isNull(termIdIndex) || !cursor.isNull(classIdIndex) || !cursor.isNull(channelIndex) || !cursor.isNull(titleIndex) || !cursor.isNull(attachmentCountIndex) || !cursor.isNull(lastMessageContentIndex) || !cursor.isNull(lastMessageSendAtIndex) || !cursor.isNull(unreadMessagesIndex) || !cursor.isNull(unreadMessagesCountIndex) || !cursor.isNull(totalParticipantsIndex) || !cursor.isNull(flaggedMessageIndex) || !cursor.isNull(flaggedIndex)) {
                chatEntity = new ChatEntity(cursor.isNull(chatThreadIdIndex) ? null : cursor.getString(chatThreadIdIndex), cursor.isNull(termIdIndex) ? null : cursor.getString(termIdIndex), cursor.isNull(classIdIndex) ? null : cursor.getString(classIdIndex), cursor.isNull(channelIndex) ? null : cursor.getString(channelIndex), cursor.isNull(titleIndex) ? null : cursor.getString(titleIndex), cursor.getInt(attachmentCountIndex), cursor.isNull(lastMessageContentIndex) ? null : cursor.getString(lastMessageContentIndex), cursor.isNull(lastMessageSendAtIndex) ? null : cursor.getString(lastMessageSendAtIndex), cursor.getInt(unreadMessagesIndex) != 0, cursor.getInt(unreadMessagesCountIndex), cursor.getInt(totalParticipantsIndex), cursor.getInt(flaggedMessageIndex), cursor.getInt(flaggedIndex) != 0);
            }
            // A thread id not found in the map falls back to a new empty list, so every result
            // carries a non-null participant list.
            ArrayList<ParticipantEntity> participants = participantsByChat.get(cursor.getString(chatThreadIdIndex));
            if (participants == null) {
                participants = new ArrayList<>();
            }
            rows.add(new ChatWithParticipants(chatEntity, participants));
        }
        return rows;
    }
}
