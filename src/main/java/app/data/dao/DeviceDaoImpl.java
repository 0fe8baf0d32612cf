/*
 * Provides Room database access for the `device` table, implementing AccountDao. Each suspend
 * method wraps its SQL in an inner Callable and hands it to CoroutinesRoom.execute. Each write
 * binds its arguments into a reused compiled statement, runs it inside a database transaction, and
 * returns the statement in a finally block. Reads look up cursor columns by name and build a
 * Device, turning stored 0/1 integers back into booleans. The FCM token update sets sync_server to
 * 1 and the status update sets it to 0, so the two writes move that flag in opposite directions.
 */
package app.data.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.EntityInsertionAdapter;

import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.Unit;

import entity.Device;

import kotlinx.coroutines.flow.Flow;

import kotlin.coroutines.Continuation;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

public final class DeviceDaoImpl implements AccountDao {

    /**
     * Shared by every inner class through DeviceDaoImpl.this; all statements and queries in this
     * class run against it.
     */
    public final RoomDatabase database;

    public final EntityInsertionAdapter insertionAdapter;

    /**
     * Compiled SQL reused across calls: every user below pairs acquire with release in a finally
     * block so the statement can be handed out again.
     */
    public final SharedSQLiteStatement updateFcmTokenStatement;

    public final SharedSQLiteStatement updateStatusStatement;

    public final SharedSQLiteStatement updateDetailsStatement;

    public class DeviceInsertionAdapter extends EntityInsertionAdapter {

        @Override

        public void bind(SupportSQLiteStatement p, Object obj) {
            // Parameter positions follow the column list in createQuery. Booleans are stored as 1
            // or 0, and each nullable string is written as SQL NULL when absent.
            Device device = (Device)obj;
            p.bindLong(1, device.id);
            p.bindLong(2, device.deviceId);
            p.bindLong(3, (long)( device.receiveNotifications? 1:0));
            if (device.phoneUuid == null) {
                p.bindNull(4);
            } else {
                p.bindString(4, device.phoneUuid);
            }
            if (device.sku == null) {
                p.bindNull(5);
            } else {
                p.bindString(5, device.sku);
            }
            if (device.fcmToken == null) {
                p.bindNull(6);
            } else {
                p.bindString(6, device.fcmToken);
            }
            p.bindLong(7, (long)( device.syncServer? 1:0));
        }

        public DeviceInsertionAdapter(RoomDatabase db) {
            super(db);
        }

        @Override
        public String createQuery() {
            // OR IGNORE makes SQLite skip a row that breaks a uniqueness constraint instead of
            // replacing it, so an insert never overwrites a device that is already stored.
            return "INSERT OR IGNORE INTO `device` (`id`,`device_id`,`receive_notifications`,`phone_uuid`,`sku`,`fcm_token`,`sync_server`) VALUES (?,?,?,?,?,?,?)";
        }

    }

    public class UpdateFcmTokenStatement extends SharedSQLiteStatement {
        @Override
        public String createQuery() {
            // Bound by setLastSync as (token, id); a successful run always leaves sync_server at 1
            // for that row.
            return "UPDATE device SET fcm_token = ?, sync_server = 1 WHERE id  = ?";
        }

        public UpdateFcmTokenStatement(RoomDatabase db) {
            super(db);
        }
    }

    public class UpdateStatusStatement extends SharedSQLiteStatement {
        public UpdateStatusStatement(RoomDatabase db) {
            super(db);
        }
        @Override
        public String createQuery() {
            // Parameters are (device_id, receive_notifications, id); any status write resets
            // sync_server to 0.
            return "UPDATE device SET device_id = ?, receive_notifications = ?, sync_server = 0 WHERE id = ?";
        }
    }

    public class UpdateDetailsStatement extends SharedSQLiteStatement {
        public UpdateDetailsStatement(RoomDatabase db) {
            super(db);
        }
        @Override
        public String createQuery() {
            // Touches only phone_uuid and sku, so sync_server keeps whatever value it had.
            return "UPDATE device SET phone_uuid = ?, sku = ? WHERE id = ?";
        }
    }

    public class UpdateDetailsCallable implements Callable<Unit> {
        public final String phoneUuid;
        public final String sku;
        public final long id;

        public UpdateDetailsCallable(String str, String str2, long id) {
            this.phoneUuid = str;
            this.sku = str2;
            this.id = id;
        }

        @Override
        public Unit call() {
            // The statement is acquired and bound before the transaction opens; the finally block
            // returns it whether or not the update throws.
            SupportSQLiteStatement supportSQLiteStatement = DeviceDaoImpl.this.updateDetailsStatement.acquire();
            if (this.phoneUuid == null) {
                supportSQLiteStatement.bindNull(1);
            } else {
                supportSQLiteStatement.bindString(1, this.phoneUuid);
            }
            if (this.sku == null) {
                supportSQLiteStatement.bindNull(2);
            } else {
                supportSQLiteStatement.bindString(2, this.sku);
            }
            supportSQLiteStatement.bindLong(3, this.id);
            // Fails fast if the blocking SQL would run on the main thread.
            DeviceDaoImpl.this.database.assertNotMainThread();
            DeviceDaoImpl.this.database.beginTransaction();
            try {
                // An id that matches no row is not an error: zero rows change and the transaction
                // still commits.
                supportSQLiteStatement.executeUpdateDelete();
                // Without this mark, endTransaction in the finally block would roll the update
                // back.
                DeviceDaoImpl.this.database.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                DeviceDaoImpl.this.database.endTransaction();
                DeviceDaoImpl.this.updateDetailsStatement.release(supportSQLiteStatement);
            }
        }
    }

    public class InsertCallable implements Callable<Unit> {
        public final Device device;

        public InsertCallable(Device device) {
            this.device = device;
        }

        @Override
        public Unit call() {
            DeviceDaoImpl.this.database.assertNotMainThread();
            DeviceDaoImpl.this.database.beginTransaction();
            try {
                // The adapter binds through DeviceInsertionAdapter.bind. Because of OR IGNORE, a
                // duplicate device leaves the stored row as it was.
                DeviceDaoImpl.this.insertionAdapter.insert(this.device);
                DeviceDaoImpl.this.database.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                DeviceDaoImpl.this.database.endTransaction();
            }
        }
    }

    public class GetCurrentCallable implements Callable<Device> {

        public final RoomSQLiteQuery query;

        public GetCurrentCallable(RoomSQLiteQuery roomSQLiteQuery) {
            this.query = roomSQLiteQuery;
        }

        @Override
        public Device call() {
            // Stays null when the cursor is empty, so a missing row reaches the caller as null
            // rather than an exception.
            Device device = null;
            Cursor cursor = DBUtil.query(DeviceDaoImpl.this.database, this.query, false, null);
            try {
                // Columns are found by name, so the column order of SELECT * does not matter; a
                // missing column throws before any row is read.
                int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                int deviceIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "device_id");
                int receiveNotificationsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "receive_notifications");
                int phoneUuidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "phone_uuid");
                int skuIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sku");
                int fcmTokenIndex = CursorUtil.getColumnIndexOrThrow(cursor, "fcm_token");
                int syncServerIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sync_server");
                if (cursor.moveToFirst()) {
                    long id = cursor.getLong(idIndex);
                    long deviceId = cursor.getLong(deviceIdIndex);
                    // Any non-zero stored value reads as true: 1 gives true, 0 gives false.
                    boolean receiveNotifications = cursor.getInt(receiveNotificationsIndex)!= 0;
                    String phoneUuid = cursor.isNull(phoneUuidIndex) ? null: cursor.getString(phoneUuidIndex);
                    String sku = cursor.isNull(skuIndex) ? null: cursor.getString(skuIndex);
                    String fcmToken = null;
                    if (!cursor.isNull(fcmTokenIndex)) {
                        fcmToken = cursor.getString(fcmTokenIndex);
                    }
                    boolean syncServer = cursor.getInt(syncServerIndex)!= 0;
                    device = new Device(id, deviceId, receiveNotifications, phoneUuid, sku, fcmToken, syncServer);
                }

            } finally {
                cursor.close();
                // This query object serves a single run, so it goes back to Room as soon as the
                // cursor is closed.
                this.query.release();
            }

            return device;
        }
    }

    public class ObserveByIdCallable implements Callable<Device> {

        public final RoomSQLiteQuery query;

        public ObserveByIdCallable(RoomSQLiteQuery roomSQLiteQuery) {
            this.query = roomSQLiteQuery;
        }

        @Override
        public void finalize() {
            // The flow may call this callable again after every change to the device table, so the
            // bound query cannot be released after one run. It is released only when the callable
            // itself is collected.
            this.query.release();
        }

        @Override
        public Device call() {
            Device device = null;
            Cursor cursor = DBUtil.query(DeviceDaoImpl.this.database, this.query, false, null);
            try {
                int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                int deviceIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "device_id");
                int receiveNotificationsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "receive_notifications");
                int phoneUuidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "phone_uuid");
                int skuIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sku");
                int fcmTokenIndex = CursorUtil.getColumnIndexOrThrow(cursor, "fcm_token");
                int syncServerIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sync_server");
                if (cursor.moveToFirst()) {
                    long id = cursor.getLong(idIndex);
                    long deviceId = cursor.getLong(deviceIdIndex);
                    boolean receiveNotifications = cursor.getInt(receiveNotificationsIndex)!= 0;
                    String phoneUuid = cursor.isNull(phoneUuidIndex) ? null: cursor.getString(phoneUuidIndex);
                    String sku = cursor.isNull(skuIndex) ? null: cursor.getString(skuIndex);
                    String fcmToken = null;
                    if (!cursor.isNull(fcmTokenIndex)) {
                        fcmToken = cursor.getString(fcmTokenIndex);
                    }
                    boolean syncServer = cursor.getInt(syncServerIndex)!= 0;
                    device = new Device(id, deviceId, receiveNotifications, phoneUuid, sku, fcmToken, syncServer);
                }

            } finally {
                // Only the cursor is closed here; the query stays usable for the next re-run.
                cursor.close();
            }

            return device;
        }
    }

    public class UpdateStatusCallable implements Callable<Unit> {
        public final Long deviceId;
        public final Boolean receiveNotifications;
        public final long id;

        public UpdateStatusCallable(Long l, Boolean bl, long id) {
            this.deviceId = l;
            this.receiveNotifications = bl;
            this.id = id;
        }

        @Override
        public Unit call() {
            // Three-state mapping: true becomes 1, false becomes 0, and null stays null, so
            // receive_notifications is written as SQL NULL.
            Integer receiveNotificationsValue;
            SupportSQLiteStatement supportSQLiteStatement = DeviceDaoImpl.this.updateStatusStatement.acquire();
            // A null deviceId clears device_id to SQL NULL rather than leaving the column
            // unchanged.
            if (this.deviceId == null) {
                supportSQLiteStatement.bindNull(1);
            } else {
                supportSQLiteStatement.bindLong(1, this.deviceId);
            }
            if (this.receiveNotifications == null) {
                receiveNotificationsValue = null;
            } else {
                receiveNotificationsValue = this.receiveNotifications? 1: 0;
            }
            if (receiveNotificationsValue == null) {
                supportSQLiteStatement.bindNull(2);
            } else {
                supportSQLiteStatement.bindLong(2, receiveNotificationsValue);
            }
            // The row id comes last, matching the WHERE placeholder in UpdateStatusStatement.
            supportSQLiteStatement.bindLong(3, this.id);
            DeviceDaoImpl.this.database.assertNotMainThread();
            DeviceDaoImpl.this.database.beginTransaction();
            try {
                supportSQLiteStatement.executeUpdateDelete();
                DeviceDaoImpl.this.database.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                DeviceDaoImpl.this.database.endTransaction();
                DeviceDaoImpl.this.updateStatusStatement.release(supportSQLiteStatement);
            }
        }
    }

    public DeviceDaoImpl(RoomDatabase db) {

        this.database = db;
        this.insertionAdapter = new DeviceInsertionAdapter(db);
        this.updateFcmTokenStatement = new UpdateFcmTokenStatement(db);
        this.updateStatusStatement = new UpdateStatusStatement(db);
        new AtomicBoolean(false);
        new AtomicBoolean(false);
        this.updateDetailsStatement = new UpdateDetailsStatement(db);
    }

    @Override
    public Object insert(Device device, Continuation<? super Unit> continuation) {
        // true runs the callable inside a Room transaction. The returned Object is either the
        // result or the coroutine suspension marker, as for any suspend function seen from Java.
        return CoroutinesRoom.execute(this.database, true, new InsertCallable(device), continuation);
    }

    @Override
    public Object getCurrent(Continuation<? super Device> continuation) {
        // The id is fixed at 1 and there are no bind arguments, so this reads only the row whose
        // id is 1, whatever other rows exist.
        RoomSQLiteQuery chuoiSinding = RoomSQLiteQuery.acquire("SELECT * FROM device WHERE id = 1", 0);
        // false means no transaction is opened around the read. The CancellationSignal lets Room
        // abort the query if the calling coroutine is cancelled.
        return CoroutinesRoom.execute(this.database, false, new CancellationSignal(), new GetCurrentCallable(chuoiSinding), continuation);
    }

    @Override
    public Object updateDetails(String str, String string, long n, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new UpdateDetailsCallable(str, string, n), continuation);
    }

    @Override
    public Object updateStatus(Long l, Boolean bl, long n, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new UpdateStatusCallable(l, bl, n), continuation);
    }

    @Override
    public void setLastSync(String string, long n) {
        // This method blocks rather than suspends, so it refuses to run inside a suspending
        // transaction. It must also run off the main thread, which is checked below.
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquireNextSafely =this.updateFcmTokenStatement.acquire();
        // Unlike the other binders there is no null branch, so the caller is expected to pass a
        // token. For example, setLastSync("abc", 1) sets fcm_token to abc and sync_server to 1 on
        // row 1.
        acquireNextSafely.bindString(1, string);
        acquireNextSafely.bindLong(2,n);

        this.database.assertNotMainThread();
        this.database.beginTransaction();
        try {
            acquireNextSafely.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            // Released after endTransaction so the statement is free for the next call even when
            // the update throws.
            this.updateFcmTokenStatement.release(acquireNextSafely);
        }
    }

    @Override
    public Flow<Device> observeById(long n) {
        // The id is bound once here, so every re-run of the flow reads the same id.
        RoomSQLiteQuery chuoiSinding = RoomSQLiteQuery.acquire( "SELECT * FROM device WHERE id = ?",1);
        chuoiSinding.bindLong(1, n);
        // The table list tells Room which changes trigger a new query. Each emission is the
        // current Device, or null once no row has that id.
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"device"}, new ObserveByIdCallable(chuoiSinding));

    }
}
