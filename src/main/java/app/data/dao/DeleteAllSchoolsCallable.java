/*
 * Deletes every row of the schools table using the DAO's shared delete statement inside one
 * transaction, off the main thread. SchoolDaoImpl.deleteAllSchools passes it to Room's coroutine
 * executor, and it returns Unit once the delete commits.
 */
package app.data.dao;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public class DeleteAllSchoolsCallable implements Callable<Unit> {
    public final SchoolDaoImpl dao;

    public DeleteAllSchoolsCallable(SchoolDaoImpl dao) {
        this.dao = dao;
    }

    @Override
    public Unit call() {
        SupportSQLiteStatement statement = dao.deleteAllStatement.acquire();
        dao.database.assertNotMainThread();
        dao.database.beginTransaction();
        Unit result;
        try {
            statement.executeUpdateDelete();
            dao.database.setTransactionSuccessful();
            result = Unit.INSTANCE;
        } finally {
            dao.database.endTransaction();
            dao.deleteAllStatement.release(statement);
        }
        return result;
    }
}
