/*
 * Provides Room database access for the NotificationGroupEntity table: bulk insert, reading all
 * rows once or as a Flow, reading one row by id, setting or clearing isChecked for one id, and
 * deleting every row. Each public method builds an inner Callable and runs it through
 * CoroutinesRoom, with a transaction for writes and none for reads. Write callables acquire a
 * shared statement and release it in finally after endTransaction. One-shot reads release their
 * RoomSQLiteQuery once the cursor is closed, while the observed query is kept for repeated runs
 * and released only in finalize.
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

import entity.NotificationGroup;

import kotlinx.coroutines.flow.Flow;

import kotlin.coroutines.Continuation;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

public final class NotificationGroupDaoImpl implements GroupDao {
    public final RoomDatabase database;
    public final EntityInsertionAdapter insertionAdapter;
    /**
     * Each statement is compiled once and handed out by acquire; every callable below returns it
     * with release in a finally block.
     */
    public final SharedSQLiteStatement checkStatement;
    public final SharedSQLiteStatement uncheckStatement;
    public final SharedSQLiteStatement deleteAllStatement;

    class GroupInsertionAdapter extends EntityInsertionAdapter {
        GroupInsertionAdapter(RoomDatabase db) {
            super(db);
        }

        public String createQuery() {
            // OR IGNORE skips an incoming row that breaks a uniqueness constraint instead of
            // replacing it, so re-inserting a group keeps its stored isChecked value.
            return "INSERT OR IGNORE INTO `NotificationGroupEntity` (`id`,`name`,`isChecked`,`org_id`) VALUES (?,?,?,?)";
        }

        public void bind(SupportSQLiteStatement p, Object obj) {
            NotificationGroup notificationGroup = (NotificationGroup) obj;
           // Only name may be null. id and org_id are primitive longs bound directly, and
           // isChecked is stored as 1 or 0.
           p.bindLong(1, notificationGroup.id);
            if (notificationGroup.name == null) {
                p.bindNull(2);
            } else {
                p.bindString(2,notificationGroup.name);
            }
            p.bindLong(3, (long) (notificationGroup.isChecked? 1: 0));
            p.bindLong(4, notificationGroup.orgId);
        }
    }

    class CheckStatement extends SharedSQLiteStatement {
        CheckStatement(RoomDatabase db) {
            super(db);
        }

        public String createQuery() {
            // Marks one group as checked; run through updateById.
            return "UPDATE NotificationGroupEntity SET isChecked = 1 WHERE id = ?";
        }
    }

    class UncheckStatement extends SharedSQLiteStatement {
        UncheckStatement(RoomDatabase db) {
            super(db);
        }

        public String createQuery() {
            // Clears the checked flag of one group; run through deleteById, so that method keeps
            // the row.
            return "UPDATE NotificationGroupEntity SET isChecked = 0 WHERE id = ?";
        }
    }

    class DeleteAllStatement extends SharedSQLiteStatement {
        DeleteAllStatement(RoomDatabase db) {
            super(db);
        }

        public String createQuery() {
            // No WHERE clause, so every row in the table is removed.
            return "DELETE FROM NotificationGroupEntity";
        }
    }

    class InsertAllCallable implements Callable<List<Long>> {
        final List list;

        InsertAllCallable(List list) {
            this.list = list;
        }

        public List<Long> call() {
            List<Long> ids;
            NotificationGroupDaoImpl.this.database.assertNotMainThread();
            NotificationGroupDaoImpl.this.database.beginTransaction();
            try {
                // All rows are written under one transaction, so a failure part way rolls back the
                // whole list. The returned ids follow the order of the input list.
                ids = NotificationGroupDaoImpl.this.insertionAdapter.insertAndReturnIdsList(this.list);
                NotificationGroupDaoImpl.this.database.setTransactionSuccessful();
                return ids;
            } finally {
                // If setTransactionSuccessful was not reached, ending here rolls back every row of
                // this batch.
                NotificationGroupDaoImpl.this.database.endTransaction();
            }
        }
    }

    class ObserveAllCallable implements Callable<List<NotificationGroup>> {
        final RoomSQLiteQuery roomSQLiteQuery;

        ObserveAllCallable(RoomSQLiteQuery roomSQLiteQuery) {
            this.roomSQLiteQuery = roomSQLiteQuery;
        }

        public void finalize() {
            // The flow re-runs this callable after each change to NotificationGroupEntity, so the
            // query must outlive any single run; it is released only when the callable is
            // collected.
            this.roomSQLiteQuery.release();
        }

        public List<NotificationGroup> call() {
            Cursor query = DBUtil.query(NotificationGroupDaoImpl.this.database, this.roomSQLiteQuery,false, null);
            try {
                int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "id");
                int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "name");
                int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "isChecked");
                int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "org_id");
                // The list is sized from the cursor count, so it does not need to grow. An empty
                // table yields an empty list, never null.
                ArrayList arrayList = new ArrayList(query.getCount());
                while (query.moveToNext()) {
                    long id = query.getLong(columnIndexOrThrow);
                    String str = query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2);
                    // Any non-zero stored value reads as true, so 1 gives true and 0 gives false.
                    boolean isChecked = query.getInt(columnIndexOrThrow3)!= 0;
                    long orgId = query.getLong(columnIndexOrThrow4);
                    NotificationGroup notificationGroup = new NotificationGroup( id, str, isChecked, orgId);
                    arrayList.add(notificationGroup);
                }
                return arrayList;
            } finally {
                // Only the cursor is closed; the query stays usable for the flow's next re-run.
                query.close();
            }
        }
    }

    class GetAllCallable implements Callable<List<NotificationGroup>> {
        final RoomSQLiteQuery roomSQLiteQuery;

        GetAllCallable(RoomSQLiteQuery roomSQLiteQuery) {
            this.roomSQLiteQuery = roomSQLiteQuery;
        }

        public List<NotificationGroup> call() {
            Cursor query = DBUtil.query(NotificationGroupDaoImpl.this.database, this.roomSQLiteQuery,false, null);
            try {
                int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "id");
                int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "name");
                int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "isChecked");
                int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "org_id");
                ArrayList arrayList = new ArrayList(query.getCount());
                while (query.moveToNext()) {
                    long id = query.getLong(columnIndexOrThrow);
                    String str = query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2);
                    boolean isChecked = query.getInt(columnIndexOrThrow3)!= 0;
                    long orgId = query.getLong(columnIndexOrThrow4);
                    NotificationGroup notificationGroup = new NotificationGroup(id, str, isChecked, orgId);
                    arrayList.add(notificationGroup);
                }
                return arrayList;
            } finally {
                query.close();
                // This query serves one run, so it is released together with the cursor.
                this.roomSQLiteQuery.release();
            }
        }
    }

    class UncheckCallable implements Callable<Unit> {
        final long id;

        UncheckCallable(long id) {
            this.id = id;
        }

        public Unit call() {
            SupportSQLiteStatement acquire = NotificationGroupDaoImpl.this.uncheckStatement.acquire();
            acquire.bindLong(1, this.id);
            NotificationGroupDaoImpl.this.database.assertNotMainThread();
            NotificationGroupDaoImpl.this.database.beginTransaction();
            try {
                acquire.executeUpdateDelete();
                NotificationGroupDaoImpl.this.database.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                NotificationGroupDaoImpl.this.database.endTransaction();
                NotificationGroupDaoImpl.this.uncheckStatement.release(acquire);
            }
        }
    }

    class GetByIdCallable implements Callable<NotificationGroup> {
        final RoomSQLiteQuery roomSQLiteQuery;

        GetByIdCallable(RoomSQLiteQuery roomSQLiteQuery) {
            this.roomSQLiteQuery = roomSQLiteQuery;
        }

        public NotificationGroup call() {
            Cursor query = DBUtil.query(NotificationGroupDaoImpl.this.database, this.roomSQLiteQuery,false, null);
            try {
                // Remains null when no row has the requested id, and that null is what getById
                // returns.
                NotificationGroup notificationGroup1 = null;
                int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "id");
                int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "name");
                int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "isChecked");
                int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "org_id");
                // Only the first row is read; any further matches are ignored.
                if (query.moveToFirst()) {
                    long id = query.getLong(columnIndexOrThrow);
                    String str = query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2);
                    boolean isChecked = query.getInt(columnIndexOrThrow3)!= 0;
                    notificationGroup1 = new NotificationGroup(id, str, isChecked, query.getLong(columnIndexOrThrow4));
                }
                return notificationGroup1;
            } finally {
                query.close();
                // Released here because getById acquires and binds a new query on every call.
                this.roomSQLiteQuery.release();
            }
        }
    }

    class DeleteAllCallable implements Callable<Unit> {
        DeleteAllCallable() {
        }

        public Unit call() {
            // This statement has no parameters, so nothing is bound before it runs.
            SupportSQLiteStatement acquire = NotificationGroupDaoImpl.this.deleteAllStatement.acquire();
            NotificationGroupDaoImpl.this.database.assertNotMainThread();
            NotificationGroupDaoImpl.this.database.beginTransaction();
            try {
                acquire.executeUpdateDelete();
                NotificationGroupDaoImpl.this.database.setTransactionSuccessful();
                // Returns Unit even when the table was already empty; zero deleted rows is not
                // treated as a failure.
                return Unit.INSTANCE;
            } finally {
                NotificationGroupDaoImpl.this.database.endTransaction();
                NotificationGroupDaoImpl.this.deleteAllStatement.release(acquire);
            }
        }
    }

    class CheckCallable implements Callable<Unit> {
        final long id;

        CheckCallable(long id) {
            this.id = id;
        }

        public Unit call() {
            SupportSQLiteStatement acquire = NotificationGroupDaoImpl.this.checkStatement.acquire();
            // The id fills the single WHERE placeholder. An id with no row updates nothing and
            // still commits.
            acquire.bindLong(1, this.id);
            NotificationGroupDaoImpl.this.database.assertNotMainThread();
            NotificationGroupDaoImpl.this.database.beginTransaction();
            try {
                acquire.executeUpdateDelete();
                NotificationGroupDaoImpl.this.database.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                NotificationGroupDaoImpl.this.database.endTransaction();
                NotificationGroupDaoImpl.this.checkStatement.release(acquire);
            }
        }
    }

    public NotificationGroupDaoImpl(RoomDatabase db) {
        this.database = db;
        new AtomicBoolean(false);
        this.insertionAdapter = new GroupInsertionAdapter(db);
        new AtomicBoolean(false);
        this.checkStatement = new CheckStatement(db);
        this.uncheckStatement = new UncheckStatement(db);
        this.deleteAllStatement = new DeleteAllStatement(db);

    }

    @Override
    public Object insertAll(List<NotificationGroup> list, Continuation<? super List<Long>> continuation) {
        return CoroutinesRoom.execute(this.database, true, new InsertAllCallable(list), continuation);
    }

    @Override
    public Flow<List<NotificationGroup>> observeAll() {
        // The query is acquired once and owned by the callable for the lifetime of the flow. Each
        // change to NotificationGroupEntity produces a fresh full list.
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"NotificationGroupEntity"}, new ObserveAllCallable(RoomSQLiteQuery.acquire("SELECT * FROM NotificationGroupEntity", 0)));
    }

    @Override
    public Object deleteAll(Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new DeleteAllCallable(), continuation);
    }

    @Override
    public Object getAll(Continuation<? super List<NotificationGroup>> continuation) {
        // A new query is acquired on each call because GetAllCallable releases it after one run.
        // The CancellationSignal lets Room stop the read if the coroutine is cancelled.
        return CoroutinesRoom.execute(this.database, false, new CancellationSignal(), new GetAllCallable(RoomSQLiteQuery.acquire("SELECT * FROM NotificationGroupEntity", 0)), continuation);
    }

    @Override
    public Object getById(long id, Continuation<? super NotificationGroup> continuation) {
        // There is a single placeholder, bound with the caller's id on the next line before the
        // query is handed off.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM NotificationGroupEntity WHERE id = ?", 1);
        query.bindLong(1, id);
        return CoroutinesRoom.execute(this.database, false, new CancellationSignal(), new GetByIdCallable(query), continuation);
    }

    @Override
    public Object updateById(long id, Continuation<? super Unit> continuation) {
        // Runs CheckCallable, which sets isChecked to 1 for the given id; no row is added or
        // removed.
        return CoroutinesRoom.execute(this.database, true, new CheckCallable(id), continuation);
    }

    @Override
    public Object deleteById(long id, Continuation<? super Unit> continuation) {
        // Runs UncheckCallable, which sets isChecked to 0 for the given id; the row itself stays
        // in the table.
        return CoroutinesRoom.execute(this.database, true, new UncheckCallable(id), continuation);
    }
}
