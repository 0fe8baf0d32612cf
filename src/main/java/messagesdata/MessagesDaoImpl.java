package messagesdata;

import androidx.room.RoomDatabase;

public final class MessagesDaoImpl implements MessagesDao {
    public final RoomDatabase database;

    public MessagesDaoImpl(RoomDatabase database) {
        this.database = database;
    }
}
