/*
 * Room data-access implementation for schools, their sections and each section's filters.
 * Single-row writes go through insertion adapters and shared UPDATE/DELETE statements, each run in
 * its own transaction through CoroutinesRoom so suspending callers stay off the main thread; bulk
 * inserts are handed to separate callables inside withTransaction. Reads run `select * from
 * schools`, collect the distinct school ids into a LongSparseArray and pass it to
 * fetchSectionsForSchools, which collects section ids and fills their filters through
 * fetchFiltersForSections, so one query per level (per 999 keys) builds the whole tree.
 * getAllSchools builds it once inside a transaction, while observeSchools rebuilds it as a Flow
 * whenever the filters, section or schools table changes.
 */
package app.data.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;

import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.EntityInsertionAdapter;

import androidx.sqlite.db.SupportSQLiteStatement;

import entity.Filter;
import entity.School;
import entity.FilterInput;
import entity.SchoolWithSections;
import entity.Section;
import entity.SectionInput;
import entity.SectionWithFilters;

import kotlin.Unit;

import androidx.collection.LongSparseArray;

import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;

import androidx.room.util.StringUtil;

import kotlinx.coroutines.flow.Flow;

import kotlin.coroutines.Continuation;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class SchoolDaoImpl implements OrganizationDao {
    /**
     * Shared by every adapter, statement and callable here; DeleteAllSchoolsCallable reaches it
     * through this public field.
     */
    public final RoomDatabase database;
    public final EntityInsertionAdapter<Section> sectionInsertAdapter;
    public final EntityInsertionAdapter<Filter> filterInsertAdapter;
    /**
     * Sets is_checked to 1 for one school id; only deleteSections executes it.
     */
    public final SharedSQLiteStatement checkSchoolStatement;
    /**
     * Sets is_checked to 0 for one school id; only deleteSchool executes it.
     */
    public final SharedSQLiteStatement uncheckSchoolStatement;
    /**
     * Removes every school row; acquired and released by DeleteAllSchoolsCallable rather than
     * inside this class.
     */
    public final SharedSQLiteStatement deleteAllStatement;
    public final EntityInsertionAdapter<School> schoolInsertAdapter;

    public SchoolDaoImpl(RoomDatabase database) {
        this.database = database;
        // INSERT OR REPLACE means a row that conflicts with an existing one replaces it instead of
        // failing the insert; bind fills the nine placeholders in the column order of the query.
        schoolInsertAdapter = new EntityInsertionAdapter<School>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `schools` (`id`,`name`,`organization_alias`,`token`,`is_checked`,`is_home_feed_enabled`,`is_combined_feed_enabled`,`app_button_text`,`app_button_toggle_name`) VALUES (?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, School entity) {
                statement.bindLong(1, entity.id);
                if (entity.name == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.name);
                }

                if (entity.organizationAlias == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.organizationAlias);
                }

                if (entity.token == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.token);
                }

                // SQLite has no boolean type, so each flag is stored as 1 or 0; the one variable
                // is reused for all three flag columns, e.g. isChecked true and isHomeFeedEnabled
                // false bind 1 to column 5 and 0 to column 6.
                byte flag;
                if (entity.isChecked) {
                    flag = 1;
                } else {
                    flag = 0;
                }

                statement.bindLong(5, (long) flag);
                if (entity.isHomeFeedEnabled) {
                    flag = 1;
                } else {
                    flag = 0;
                }

                statement.bindLong(6, (long) flag);
                if (entity.isCombinedFeedEnabled) {
                    flag = 1;
                } else {
                    flag = 0;
                }

                statement.bindLong(7, (long) flag);
                if (entity.appButtonText == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.appButtonText);
                }

                if (entity.appButtonToggleName == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.appButtonToggleName);
                }
            }
        };
        // Each section row stores its owning school in schoolId, the key fetchSectionsForSchools
        // later groups by, and an ordering value in position.
        sectionInsertAdapter = new EntityInsertionAdapter<Section>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `section` (`id`,`name`,`iconName`,`links`,`type`,`features`,`schoolId`,`position`) VALUES (?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Section entity) {
                statement.bindLong(1, entity.id);
                if (entity.name == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.name);
                }

                if (entity.iconName == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.iconName);
                }

                if (entity.links == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.links);
                }

                // type, schoolId and position are primitives that cannot be null, so they are
                // bound without a null check.
                statement.bindLong(5, entity.type);
                if (entity.features == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.features);
                }

                statement.bindLong(7, entity.schoolId);
                statement.bindLong(8, entity.position);
            }
        };
        // sectionId ties each filter to a section; fetchFiltersForSections reads filters back by
        // that column.
        filterInsertAdapter = new EntityInsertionAdapter<Filter>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `filters` (`id`,`name`,`position`,`sectionId`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Filter entity) {
                statement.bindLong(1, entity.id);
                if (entity.name == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.name);
                }

                statement.bindLong(3, entity.position);
                statement.bindLong(4, entity.sectionId);
            }
        };
        // Shared statements are compiled once and reused; each caller must acquire, bind the id as
        // parameter 1, execute and then release so the next caller can reuse it.
        checkSchoolStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "UPDATE schools SET is_checked = 1 WHERE id = ?";
            }
        };
        uncheckSchoolStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "UPDATE schools SET is_checked = 0 WHERE id = ?";
            }
        };
        // Takes no parameters, so callers acquire and execute it without binding anything.
        deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM schools";
            }
        };
    }

    @Override
    public Object insertItem(Filter filter, Continuation<? super Long> continuation) {
        // The callable runs on a background executor with Room's transaction flag set; like any
        // suspend function called from Java, the returned Object is either the id or a suspension
        // marker, with the id later delivered to the continuation.
        return CoroutinesRoom.execute(database, true, new Callable<Long>() {
            @Override
            public Long call() {
                // assertNotMainThread throws if this somehow runs on the main thread, before any
                // transaction is opened.
                database.assertNotMainThread();
                database.beginTransaction();
                try {
                    // insertAndReturnId yields the rowid of the new or replacing row;
                    // setTransactionSuccessful is reached only if it returns normally, so an
                    // exception makes endTransaction roll the insert back.
                    long id = filterInsertAdapter.insertAndReturnId(filter);
                    database.setTransactionSuccessful();
                    return id;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object insertHeader(School school, Continuation<? super Long> continuation) {
        // Same transaction pattern as insertItem, but writes one School through
        // schoolInsertAdapter.
        return CoroutinesRoom.execute(database, true, new Callable<Long>() {
            @Override
            public Long call() {
                database.assertNotMainThread();
                database.beginTransaction();
                try {
                    long id = schoolInsertAdapter.insertAndReturnId(school);
                    database.setTransactionSuccessful();
                    return id;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object insertDetails(Section section, Continuation<? super Long> continuation) {
        // Same transaction pattern, writing one Section through sectionInsertAdapter.
        return CoroutinesRoom.execute(database, true, new Callable<Long>() {
            @Override
            public Long call() {
                database.assertNotMainThread();
                database.beginTransaction();
                try {
                    long id = sectionInsertAdapter.insertAndReturnId(section);
                    database.setTransactionSuccessful();
                    return id;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object insertSchools(List<FilterInput> list, Continuation<? super List<Long>> continuation) {
        // withTransaction runs InsertSchoolsCall so all of its writes commit or roll back
        // together; the continuation receives its List<Long> result.
        return RoomDatabaseKt.withTransaction(database, new InsertSchoolsCall(this, list), continuation);
    }

    @Override
    public Object getAllSchools(Continuation<? super List<SchoolWithSections>> continuation) {
        // Zero bind arguments; the pooled query is released in the inner finally after the cursor
        // closes.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from schools", 0);
        final CancellationSignal signal = new CancellationSignal();
        return CoroutinesRoom.execute(database, true, signal, new Callable<List<SchoolWithSections>>() {
            @Override
            public List<SchoolWithSections> call() {
                database.assertNotMainThread();
                // One transaction spans the schools query and every section and filter query that
                // fetchSectionsForSchools issues, so all three levels are read within the same
                // transaction.
                database.beginTransaction();

                ArrayList list;
                try {
                    final Cursor c = DBUtil.query(database, query, true, null);
                    try {
                        // getColumnIndexOrThrow fails immediately if the schools table lacks any
                        // of these nine columns.
                        final int idIndex = CursorUtil.getColumnIndexOrThrow(c, "id");
                        final int nameIndex = CursorUtil.getColumnIndexOrThrow(c, "name");
                        final int aliasIndex = CursorUtil.getColumnIndexOrThrow(c, "organization_alias");
                        final int tokenIndex = CursorUtil.getColumnIndexOrThrow(c, "token");
                        final int checkedIndex = CursorUtil.getColumnIndexOrThrow(c, "is_checked");
                        final int homeFeedIndex = CursorUtil.getColumnIndexOrThrow(c, "is_home_feed_enabled");
                        final int combinedFeedIndex = CursorUtil.getColumnIndexOrThrow(c, "is_combined_feed_enabled");
                        final int buttonTextIndex = CursorUtil.getColumnIndexOrThrow(c, "app_button_text");
                        final int buttonToggleIndex = CursorUtil.getColumnIndexOrThrow(c, "app_button_toggle_name");
                        // Keys are school ids and values are the lists fetchSectionsForSchools
                        // fills; the capacity of 10 only sizes the initial storage, which grows as
                        // needed.
                        final LongSparseArray<ArrayList<SectionWithFilters>> map = new LongSparseArray<ArrayList<SectionWithFilters>>(10);
                        // First pass only collects ids; a repeated id keeps its first list, so
                        // every row with that id later shares one list.
                        while (c.moveToNext()) {
                            final long key = c.getLong(idIndex);
                            if (map.get(key) == null) {
                                map.put(key, new ArrayList<>());
                            }
                        }
                        // Rewinds to before the first row so the second pass starts from the
                        // beginning.
                        c.moveToPosition(-1);
                        // Must run before the second pass, which reads the now-filled lists back
                        // out of map.
                        fetchSectionsForSchools(map);
                        // getCount gives the number of rows, which is also the number of results,
                        // so the list never resizes.
                        final ArrayList<SchoolWithSections> result = new ArrayList<>(c.getCount());
                        while (c.moveToNext()) {
                            School _item;
                            // A row with every column null yields a null school.
                            if (!c.isNull(idIndex) || !c.isNull(nameIndex) || !c.isNull(aliasIndex) || !c.isNull(tokenIndex) || !c.isNull(checkedIndex) || !c.isNull(homeFeedIndex) || !c.isNull(combinedFeedIndex) || !c.isNull(buttonTextIndex) || !c.isNull(buttonToggleIndex)) {
                                final long id = c.getLong(idIndex);
                                String name;
                                if (c.isNull(nameIndex)) {
                                    name = null;
                                } else {
                                    name = c.getString(nameIndex);
                                }
                                String alias;
                                if (c.isNull(aliasIndex)) {
                                    alias = null;
                                } else {
                                    alias = c.getString(aliasIndex);
                                }
                                String token;
                                if (c.isNull(tokenIndex)) {
                                    token = null;
                                } else {
                                    token = c.getString(tokenIndex);
                                }
                                boolean isCombinedFeedEnabled = false;
                                // Any nonzero stored value reads as true, matching the 1/0 written
                                // by schoolInsertAdapter.
                                final boolean isChecked = c.getInt(checkedIndex) != 0;
                                final boolean isHomeFeedEnabled = c.getInt(homeFeedIndex) != 0;
                                if (c.getInt(combinedFeedIndex) != 0) {
                                    isCombinedFeedEnabled = true;
                                }
                                String buttonText;
                                if (c.isNull(buttonTextIndex)) {
                                    buttonText = null;
                                } else {
                                    buttonText = c.getString(buttonTextIndex);
                                }
                                String buttonToggleName;
                                if (c.isNull(buttonToggleIndex)) {
                                    buttonToggleName = null;
                                } else {
                                    buttonToggleName = c.getString(buttonToggleIndex);
                                }
                                _item = new School(id, name, alias, token,
                                        isChecked, isHomeFeedEnabled, isCombinedFeedEnabled, buttonText, buttonToggleName);
                            } else {
                                _item = null;
                            }
                            // Falls back to a new empty list when the id is absent from map, so
                            // every result carries a non-null sections list.
                            ArrayList<SectionWithFilters> sections = map.get(c.getLong(idIndex));
                            if (sections == null) {
                                sections = new ArrayList<>();
                            }
                            result.add(new SchoolWithSections(_item, sections));
                        }
                        // Reached only after every row is built; an exception earlier leaves the
                        // transaction unmarked, and endTransaction ends it without committing.
                        SchoolDaoImpl.this.database.setTransactionSuccessful();
                        list = result;
                    } finally {
                        // The cursor closes and the pooled query is released even on failure,
                        // before the outer finally ends the transaction.
                        c.close();
                        query.release();
                    }
                } finally {
                    SchoolDaoImpl.this.database.endTransaction();
                }
                return list;
            }
        }, continuation);
    }

    @Override
    public Object deleteSchool(final long id, Continuation<? super Unit> continuation) {
        // Executes uncheckSchoolStatement: sets is_checked to 0 for the school with this id and
        // keeps the row; an id with no matching row updates nothing.
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                // The statement is acquired and bound before the transaction opens and released in
                // finally after it ends, so it returns to the shared slot even if the update
                // throws.
                SupportSQLiteStatement statement = uncheckSchoolStatement.acquire();
                statement.bindLong(1, id);
                database.assertNotMainThread();
                database.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                    uncheckSchoolStatement.release(statement);
                }
            }
        }, continuation);
    }

    @Override
    public Flow<List<SchoolWithSections>> observeSchools() {
        // Acquired once for the life of the Flow and reused by every re-run of call, which is why
        // it is released in finalize instead of after each call.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from schools", 0);
        // Room re-runs call whenever filters, section or schools is invalidated, so an edit to a
        // single section or filter also emits a fresh list; false means no transaction wraps call,
        // so unlike getAllSchools the three levels are separate reads.
        return CoroutinesRoom.createFlow(database, false, new String[] {"filters", "section", "schools"}, new Callable<List<SchoolWithSections>>() {
            @Override
            public List<SchoolWithSections> call() {
                // Builds the same tree as getAllSchools: gather ids, fetch sections and filters,
                // then assemble one SchoolWithSections per schools row.
                final Cursor c = DBUtil.query(database, query, true, null);
                try {
                    final int idIndex = CursorUtil.getColumnIndexOrThrow(c, "id");
                    final int nameIndex = CursorUtil.getColumnIndexOrThrow(c, "name");
                    final int aliasIndex = CursorUtil.getColumnIndexOrThrow(c, "organization_alias");
                    final int tokenIndex = CursorUtil.getColumnIndexOrThrow(c, "token");
                    final int checkedIndex = CursorUtil.getColumnIndexOrThrow(c, "is_checked");
                    final int homeFeedIndex = CursorUtil.getColumnIndexOrThrow(c, "is_home_feed_enabled");
                    final int combinedFeedIndex = CursorUtil.getColumnIndexOrThrow(c, "is_combined_feed_enabled");
                    final int buttonTextIndex = CursorUtil.getColumnIndexOrThrow(c, "app_button_text");
                    final int buttonToggleIndex = CursorUtil.getColumnIndexOrThrow(c, "app_button_toggle_name");
                    final LongSparseArray<ArrayList<SectionWithFilters>> map = new LongSparseArray<ArrayList<SectionWithFilters>>(10);
                    while (c.moveToNext()) {
                        final long key = c.getLong(idIndex);
                        if (map.get(key) == null) {
                            map.put(key, new ArrayList<>());
                        }
                    }
                    // Rewinds so the assembling pass sees every row again after the ids were
                    // gathered.
                    c.moveToPosition(-1);
                    // Fills the lists in map before any result is built, as in getAllSchools.
                    fetchSectionsForSchools(map);
                    final ArrayList<SchoolWithSections> list = new ArrayList<>(c.getCount());
                    while (c.moveToNext()) {
                        School _item;
                        // A row with every column null yields a null school.
                        if (!c.isNull(idIndex) || !c.isNull(nameIndex) || !c.isNull(aliasIndex) || !c.isNull(tokenIndex) || !c.isNull(checkedIndex) || !c.isNull(homeFeedIndex) || !c.isNull(combinedFeedIndex) || !c.isNull(buttonTextIndex) || !c.isNull(buttonToggleIndex)) {
                            final long id = c.getLong(idIndex);
                            String name;
                            if (c.isNull(nameIndex)) {
                                name = null;
                            } else {
                                name = c.getString(nameIndex);
                            }
                            String alias;
                            if (c.isNull(aliasIndex)) {
                                alias = null;
                            } else {
                                alias = c.getString(aliasIndex);
                            }
                            String token;
                            if (c.isNull(tokenIndex)) {
                                token = null;
                            } else {
                                token = c.getString(tokenIndex);
                            }
                            boolean isCombinedFeedEnabled = false;
                            final boolean isChecked = c.getInt(checkedIndex) != 0;
                            final boolean isHomeFeedEnabled = c.getInt(homeFeedIndex) != 0;

                            if (c.getInt(combinedFeedIndex) != 0) {
                                isCombinedFeedEnabled = true;
                            }
                            String buttonText;
                            if (c.isNull(buttonTextIndex)) {
                                buttonText = null;
                            } else {
                                buttonText = c.getString(buttonTextIndex);
                            }
                            String buttonToggleName;
                            if (c.isNull(buttonToggleIndex)) {
                                buttonToggleName = null;
                            } else {
                                buttonToggleName = c.getString(buttonToggleIndex);
                            }
                            _item = new School(id, name, alias, token, isChecked, isHomeFeedEnabled, isCombinedFeedEnabled, buttonText, buttonToggleName);
                        } else {
                            _item = null;
                        }
                        // An id missing from map still gets an empty list, never null.
                        ArrayList<SectionWithFilters> sections = map.get(c.getLong(idIndex));
                        if (sections == null) {
                            sections = new ArrayList<>();
                        }
                        list.add(new SchoolWithSections(_item, sections));
                    }
                    return list;
                } finally {
                    // Only the cursor closes here; the query must stay acquired for the next
                    // invalidation.
                    c.close();
                }
            }

            @Override
            public void finalize() {
                query.release();
            }
        });
    }

    @Override
    public Object deleteSections(final long id, Continuation<? super Unit> continuation) {
        // Executes checkSchoolStatement: sets is_checked to 1 for the school with this id; no
        // section row is read or changed.
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                final SupportSQLiteStatement statement = checkSchoolStatement.acquire();
                statement.bindLong(1, id);
                database.assertNotMainThread();
                database.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                    checkSchoolStatement.release(statement);
                }
            }
        }, continuation);
    }

    @Override
    public Object deleteAllSchools(Continuation<? super Unit> continuation) {
        // DeleteAllSchoolsCallable reads this DAO's database and deleteAllStatement fields, so it
        // needs this instance.
        return CoroutinesRoom.execute(database, true, new DeleteAllSchoolsCallable(this), continuation);
    }

    @Override
    public Object insertSections(List<SectionInput> list, Continuation<? super List<Long>> continuation) {
        // Same pattern as insertSchools: InsertSectionsCall runs inside withTransaction and its
        // List<Long> result goes to the continuation.
        return RoomDatabaseKt.withTransaction(database, new InsertSectionsCall(this, list), continuation);
    }

    /**
     * Appends to each list in sectionMap the filters whose sectionId equals that key; lists are
     * changed in place, so callers read results from the map they passed, and an empty map returns
     * without any query.
     */
    public final void fetchFiltersForSections(LongSparseArray<ArrayList<Filter>> sectionMap) {
        if (sectionMap.size() == 0) {
            return;
        }
        // Large key sets are processed in batches of 999.
        if (sectionMap.size() > 999) {
            // Keeps each query at 999 bound parameters or fewer: 2,500 keys give batches of 999,
            // 999 and 502. Batch values are the caller's own lists, so the recursive calls fill
            // sectionMap directly.
            LongSparseArray<ArrayList<Filter>> batch = new LongSparseArray<ArrayList<Filter>>(999);
            final int size = sectionMap.size();
            int i = 0;
            int batchSize = 0;
            while (i < size) {
                batch.put(sectionMap.keyAt(i), sectionMap.valueAt(i));
                ++batchSize;
                ++i;
                if (batchSize == 999) {
                    fetchFiltersForSections(batch);
                    batch = new LongSparseArray<ArrayList<Filter>>(999);
                    batchSize = 0;
                }
            }
            if (batchSize > 0) {
                fetchFiltersForSections(batch);
            }
            return;
        }
        // One ? per key, e.g. 3 keys give `IN (?,?,?)`; the loop below binds the keys from index 1
        // in the map's key order.
        final StringBuilder sb = new StringBuilder();
        sb.append("SELECT `id`,`name`,`position`,`sectionId` FROM `filters` WHERE `sectionId` IN (");
        final int keyCount = sectionMap.size();
        StringUtil.appendPlaceholders(sb, keyCount);
        sb.append(")");
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sb.toString(), 0 + keyCount);
        int argIndex = 1;
        for (int total = sectionMap.size(), keyIndex = 0; keyIndex < total; ++keyIndex) {
            query.bindLong(argIndex, sectionMap.keyAt(keyIndex));
            ++argIndex;
        }
        // Issues no transaction of its own; it runs within whatever transaction the caller holds.
        Cursor c = DBUtil.query(database, query, false, null);
        try {
            // If sectionId is missing from the result, the lists stay unchanged and the finally
            // still closes the cursor.
            final int keyColumn = CursorUtil.getColumnIndex(c, "sectionId");
            if (keyColumn == -1) {
                return;
            }
            while (c.moveToNext()) {
                // Rows whose sectionId is not a key of sectionMap are skipped.
                final ArrayList<Filter> filters = sectionMap.get(c.getLong(keyColumn));
                if (filters != null) {
                    // Columns are read by position, matching the SELECT order: id, name, position,
                    // sectionId.
                    final long id = c.getLong(0);
                    String name;
                    if (c.isNull(1)) {
                        name = null;
                    } else {
                        name = c.getString(1);
                    }
                    filters.add(new Filter(id, name, c.getInt(2), c.getLong(3)));
                }
            }
        } finally {
            c.close();
        }
    }

    /**
     * Appends to each list in schoolMap, keyed by school id, one SectionWithFilters per section
     * row of that school, after loading all those sections' filters with a single call to
     * fetchFiltersForSections. The empty-map return, batching and in-place filling work as in
     * fetchFiltersForSections.
     */
    public final void fetchSectionsForSchools(LongSparseArray<ArrayList<SectionWithFilters>> schoolMap) {
        if (schoolMap.size() == 0) {
            return;
        }
        // Large key sets are processed in batches of 999.
        if (schoolMap.size() > 999) {
            // 2,500 school ids give batches of 999, 999 and 502; the values are the caller's
            // lists, so each batch fills schoolMap.
            LongSparseArray<ArrayList<SectionWithFilters>> batch = new LongSparseArray<ArrayList<SectionWithFilters>>(999);
            final int size = schoolMap.size();
            int i = 0;
            int batchSize = 0;
            while (i < size) {
                batch.put(schoolMap.keyAt(i), schoolMap.valueAt(i));
                ++batchSize;
                ++i;
                if (batchSize == 999) {
                    fetchSectionsForSchools(batch);
                    batch = new LongSparseArray<ArrayList<SectionWithFilters>>(999);
                    batchSize = 0;
                }
            }
            if (batchSize > 0) {
                fetchSectionsForSchools(batch);
            }
            return;
        }
        final StringBuilder sb = new StringBuilder();
        // The selected column order fixes the positional indexes 0 to 7 read below; the IN list
        // holds one bound school id per key.
        sb.append("SELECT `id`,`name`,`iconName`,`links`,`type`,`features`,`schoolId`,`position` FROM `section` WHERE `schoolId` IN (");
        final int keyCount = schoolMap.size();
        StringUtil.appendPlaceholders(sb, keyCount);
        sb.append(")");
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sb.toString(), 0 + keyCount);
        int argIndex = 1;
        for (int total = schoolMap.size(), keyIndex = 0; keyIndex < total; ++keyIndex) {
            query.bindLong(argIndex, schoolMap.keyAt(keyIndex));
            ++argIndex;
        }
        final Cursor c = DBUtil.query(database, query, true, null);
        try {
            final int keyColumn = CursorUtil.getColumnIndex(c, "schoolId");
            if (keyColumn == -1) {
                return;
            }
            // Keyed by section id, taken from column 0 of each section row; duplicates keep their
            // first list.
            final LongSparseArray<ArrayList<Filter>> filterMap = new LongSparseArray<ArrayList<Filter>>(10);
            while (c.moveToNext()) {
                final long key = c.getLong(0);
                if (filterMap.get(key) == null) {
                    filterMap.put(key, new ArrayList<>());
                }
            }
            // Rewinds so the assembling pass starts at the first section row.
            c.moveToPosition(-1);
            // Filters are loaded before sections are assembled so each SectionWithFilters receives
            // its complete list.
            fetchFiltersForSections(filterMap);
            while (c.moveToNext()) {
                // Section rows whose schoolId is not a key of schoolMap are skipped.
                final ArrayList<SectionWithFilters> sections = schoolMap.get(c.getLong(keyColumn));
                if (sections != null) {
                    Section _item = null;
                    // If all eight columns are null the Section stays null, yet it is still added
                    // with its filter list.
                    if (!c.isNull(0) || !c.isNull(1) || !c.isNull(2) || !c.isNull(3) || !c.isNull(4) || !c.isNull(5) || !c.isNull(6) || !c.isNull(7)) {
                        final long id = c.getLong(0);
                        String name;
                        if (c.isNull(1)) {
                            name = null;
                        } else {
                            name = c.getString(1);
                        }
                        String iconName;
                        if (c.isNull(2)) {
                            iconName = null;
                        } else {
                            iconName = c.getString(2);
                        }
                        String links;
                        if (c.isNull(3)) {
                            links = null;
                        } else {
                            links = c.getString(3);
                        }
                        final int type = c.getInt(4);
                        String features;
                        if (c.isNull(5)) {
                            features = null;
                        } else {
                            features = c.getString(5);
                        }
                        // schoolId and position come straight from columns 6 and 7.
                        _item = new Section(id, name, iconName, links, type, features, c.getLong(6), c.getInt(7));
                    }
                    // Falls back to an empty list when the section id has no entry, so filters is
                    // never null.
                    ArrayList<Filter> filters = filterMap.get(c.getLong(0));
                    if (filters == null) {
                        filters = new ArrayList<>();
                    }
                    sections.add(new SectionWithFilters(_item, filters));
                }
            }
        } finally {
            c.close();
        }
    }
}
