/*
 * Creates and manages a Room database on SQLite with five tables: NotificationGroupEntity,
 * schools, section, filters and device. Rows in section point at schools and rows in filters point
 * at section, and both links cascade on delete. createOpenHelper builds a RoomOpenHelper callback
 * that creates, drops, opens and checks that schema, then passes it to the configured SQLite
 * open-helper factory. clearAllTables empties all five tables in one transaction.
 * createInvalidationTracker registers the same five table names for change tracking. Three getters
 * each create one DAO instance lazily, holding a lock on this database object.
 */
package com.branelor.db;

import android.content.Context;

import app.data.dao.AccountDao;
import app.data.dao.DeviceDaoImpl;
import app.data.dao.GroupDao;
import app.data.dao.NotificationGroupDaoImpl;
import app.data.dao.OrganizationDao;
import app.data.dao.SchoolDaoImpl;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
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

public final class BlackHatDb_Impl extends BlackHatDb {
  /**
   * Holds the NotificationGroupDaoImpl that groupDao returns. It is volatile, so a thread that
   * reads it outside the lock sees a fully built instance and never a partly built one.
   */
  public volatile GroupDao notificationGroupDao;

  /**
   * Holds the SchoolDaoImpl that organizationDao returns. It stays null until that method is first
   * called.
   */
  public volatile OrganizationDao deviceDao;

  /**
   * Holds the DeviceDaoImpl that itemDao returns. It stays null until that method is first called.
   */
  public volatile AccountDao schoolDao;

  /**
   * Returns the factory's helper with the Room callback attached. No table exists until the helper
   * first opens the database.
   */
  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // The 5 passed to the Delegate is the schema version Room checks when it decides whether
    // migrations are needed. The two strings after this anonymous class are the identity hashes
    // RoomOpenHelper compares against the one stored in the file.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(5) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // The nullability here must match onValidateSchema exactly. For example,
        // NotificationGroupEntity.name has no NOT NULL, so its Column entry passes notNull false.
        // If the two disagree, validation fails on every open.
        db.execSQL("CREATE TABLE IF NOT EXISTS `NotificationGroupEntity` (`id` INTEGER NOT NULL, `name` TEXT, `isChecked` INTEGER NOT NULL, `org_id` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `schools` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `organization_alias` TEXT NOT NULL, `token` TEXT NOT NULL, `is_checked` INTEGER NOT NULL, `is_home_feed_enabled` INTEGER NOT NULL, `is_combined_feed_enabled` INTEGER NOT NULL, `app_button_text` TEXT NOT NULL, `app_button_toggle_name` TEXT NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `section` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `iconName` TEXT NOT NULL, `links` TEXT NOT NULL, `type` INTEGER NOT NULL, `features` TEXT NOT NULL, `schoolId` INTEGER NOT NULL, `position` INTEGER NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`schoolId`) REFERENCES `schools`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Each index name must equal the name in the matching TableInfo.Index, or the schema check
        // reports a mismatch.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_section_schoolId` ON `section` (`schoolId`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_section_id` ON `section` (`id`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `filters` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `position` INTEGER NOT NULL, `sectionId` INTEGER NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`sectionId`) REFERENCES `section`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_filters_sectionId` ON `filters` (`sectionId`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_filters_id` ON `filters` (`id`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `device` (`id` INTEGER NOT NULL, `device_id` INTEGER NOT NULL, `receive_notifications` INTEGER NOT NULL, `phone_uuid` TEXT, `sku` TEXT, `fcm_token` TEXT NOT NULL, `sync_server` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // The row with the fixed id 42 stores the schema identity hash. INSERT OR REPLACE keeps a
        // single row, even after tables are recreated.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '83d920e6396eafca3abb29061806e8df')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        // Drops only the five entity tables and leaves room_master_table in place. IF EXISTS lets
        // this run on a schema that was only partly created.
        db.execSQL("DROP TABLE IF EXISTS `NotificationGroupEntity`");
        db.execSQL("DROP TABLE IF EXISTS `schools`");
        db.execSQL("DROP TABLE IF EXISTS `section`");
        db.execSQL("DROP TABLE IF EXISTS `filters`");
        db.execSQL("DROP TABLE IF EXISTS `device`");
        if (mCallbacks != null) {
          // The callbacks have no work to do here; each entry is only required to be non-null.
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            Objects.requireNonNull(mCallbacks.get(_i));
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase db) {
        // Each callback's onCreate runs here when the database file is first created. A null entry
        // throws NullPointerException during creation instead of failing later in onOpen.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            Objects.requireNonNull(mCallbacks.get(_i)).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // The connection is stored before the invalidation tracker and the callbacks run, so any
        // of them can reach it through the database object.
        mDatabase = db;
        db.execSQL("PRAGMA foreign_keys = ON");
        // Installs the tracking the tracker needs on this connection, for the tables listed in
        // createInvalidationTracker.
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
        // Removes full-text sync triggers before any migration runs. None of the tables here is a
        // full-text table.
        DBUtil.dropFtsSyncTriggers(db);
      }

      // Nothing runs after migration. The schema is checked separately in onValidateSchema.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
      }

      // Checks the tables in a fixed order: NotificationGroupEntity, schools, section, filters,
      // device. For each one it builds the expected TableInfo and reads the actual one from the
      // file. It returns a failure at the first table that differs, and the message lists the
      // expected and found descriptions.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        final HashMap<String, TableInfo.Column> _columnsNotificationGroupEntity = new HashMap<String, TableInfo.Column>(4);
        // The arguments are column name, type, notNull, primary-key position and default value.
        // Here id is INTEGER, not null, primary-key column 1, with no default. Every other column
        // has position 0, meaning it is not part of the key.
        _columnsNotificationGroupEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationGroupEntity.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationGroupEntity.put("isChecked", new TableInfo.Column("isChecked", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationGroupEntity.put("org_id", new TableInfo.Column("org_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNotificationGroupEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNotificationGroupEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNotificationGroupEntity = new TableInfo("NotificationGroupEntity", _columnsNotificationGroupEntity, _foreignKeysNotificationGroupEntity, _indicesNotificationGroupEntity);
        final TableInfo _existingNotificationGroupEntity = TableInfo.read(db, "NotificationGroupEntity");
        // TableInfo equality compares columns, foreign keys and indices. A missing table or an
        // extra index therefore makes this check fail.
        if (!_infoNotificationGroupEntity.equals(_existingNotificationGroupEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "NotificationGroupEntity(com.branelor.db.model.NotificationGroupEntity).\n"
                  + " Expected:\n" + _infoNotificationGroupEntity + "\n"
                  + " Found:\n" + _existingNotificationGroupEntity);
        }
        final HashMap<String, TableInfo.Column> _columnsSchools = new HashMap<String, TableInfo.Column>(9);
        _columnsSchools.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchools.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchools.put("organization_alias", new TableInfo.Column("organization_alias", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchools.put("token", new TableInfo.Column("token", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchools.put("is_checked", new TableInfo.Column("is_checked", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchools.put("is_home_feed_enabled", new TableInfo.Column("is_home_feed_enabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchools.put("is_combined_feed_enabled", new TableInfo.Column("is_combined_feed_enabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchools.put("app_button_text", new TableInfo.Column("app_button_text", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchools.put("app_button_toggle_name", new TableInfo.Column("app_button_toggle_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSchools = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSchools = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSchools = new TableInfo("schools", _columnsSchools, _foreignKeysSchools, _indicesSchools);
        final TableInfo _existingSchools = TableInfo.read(db, "schools");
        if (!_infoSchools.equals(_existingSchools)) {
          return new RoomOpenHelper.ValidationResult(false, "schools(com.branelor.db.model.SchoolEntity).\n"
                  + " Expected:\n" + _infoSchools + "\n"
                  + " Found:\n" + _existingSchools);
        }
        final HashMap<String, TableInfo.Column> _columnsSection = new HashMap<String, TableInfo.Column>(8);
        _columnsSection.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSection.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSection.put("iconName", new TableInfo.Column("iconName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSection.put("links", new TableInfo.Column("links", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSection.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSection.put("features", new TableInfo.Column("features", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSection.put("schoolId", new TableInfo.Column("schoolId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSection.put("position", new TableInfo.Column("position", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSection = new HashSet<TableInfo.ForeignKey>(1);
        // The arguments are the referenced table, the ON DELETE action CASCADE, the ON UPDATE
        // action NO ACTION, the local column and the referenced column. They must match the
        // FOREIGN KEY clause in the CREATE TABLE for section.
        _foreignKeysSection.add(new TableInfo.ForeignKey("schools", "CASCADE", "NO ACTION", Arrays.asList("schoolId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesSection = new HashSet<TableInfo.Index>(2);
        // The arguments are index name, unique flag, columns and orders. Both section indices are
        // non-unique and ascending, matching the CREATE INDEX statements.
        _indicesSection.add(new TableInfo.Index("index_section_schoolId", false, Arrays.asList("schoolId"), Arrays.asList("ASC")));
        _indicesSection.add(new TableInfo.Index("index_section_id", false, Arrays.asList("id"), Arrays.asList("ASC")));
        final TableInfo _infoSection = new TableInfo("section", _columnsSection, _foreignKeysSection, _indicesSection);
        final TableInfo _existingSection = TableInfo.read(db, "section");
        if (!_infoSection.equals(_existingSection)) {
          return new RoomOpenHelper.ValidationResult(false, "section(com.branelor.db.model.SectionEntity).\n"
                  + " Expected:\n" + _infoSection + "\n"
                  + " Found:\n" + _existingSection);
        }
        final HashMap<String, TableInfo.Column> _columnsFilters = new HashMap<String, TableInfo.Column>(4);
        _columnsFilters.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFilters.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFilters.put("position", new TableInfo.Column("position", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFilters.put("sectionId", new TableInfo.Column("sectionId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFilters = new HashSet<TableInfo.ForeignKey>(1);
        // Mirrors the CREATE TABLE for filters: sectionId references section.id and cascades on
        // delete.
        _foreignKeysFilters.add(new TableInfo.ForeignKey("section", "CASCADE", "NO ACTION", Arrays.asList("sectionId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesFilters = new HashSet<TableInfo.Index>(2);
        _indicesFilters.add(new TableInfo.Index("index_filters_sectionId", false, Arrays.asList("sectionId"), Arrays.asList("ASC")));
        _indicesFilters.add(new TableInfo.Index("index_filters_id", false, Arrays.asList("id"), Arrays.asList("ASC")));
        final TableInfo _infoFilters = new TableInfo("filters", _columnsFilters, _foreignKeysFilters, _indicesFilters);
        final TableInfo _existingFilters = TableInfo.read(db, "filters");
        if (!_infoFilters.equals(_existingFilters)) {
          return new RoomOpenHelper.ValidationResult(false, "filters(com.branelor.db.model.FilterEntity).\n"
                  + " Expected:\n" + _infoFilters + "\n"
                  + " Found:\n" + _existingFilters);
        }
        final HashMap<String, TableInfo.Column> _columnsDevice = new HashMap<String, TableInfo.Column>(7);
        _columnsDevice.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDevice.put("device_id", new TableInfo.Column("device_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDevice.put("receive_notifications", new TableInfo.Column("receive_notifications", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // phone_uuid and sku are the only device columns that may be null, which matches the
        // CREATE TABLE for device.
        _columnsDevice.put("phone_uuid", new TableInfo.Column("phone_uuid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDevice.put("sku", new TableInfo.Column("sku", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDevice.put("fcm_token", new TableInfo.Column("fcm_token", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDevice.put("sync_server", new TableInfo.Column("sync_server", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDevice = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDevice = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDevice = new TableInfo("device", _columnsDevice, _foreignKeysDevice, _indicesDevice);
        final TableInfo _existingDevice = TableInfo.read(db, "device");
        if (!_infoDevice.equals(_existingDevice)) {
          return new RoomOpenHelper.ValidationResult(false, "device(com.branelor.db.model.NotificationDeviceEntity).\n"
                  + " Expected:\n" + _infoDevice + "\n"
                  + " Found:\n" + _existingDevice);
        }
        // Reached only when all five tables match. A null message means there is nothing to
        // report.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "83d920e6396eafca3abb29061806e8df", "68d3db1b0e6e385acea5924b371519e7");
    final Context _context = config.context;
    final String _name = config.name;
    // A null context is rejected before any helper is built. A null name is passed on as it is,
    // and SQLiteOpenHelper treats a null name as an in-memory database.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = new SupportSQLiteOpenHelper.Configuration(_context, _name, _openCallback, false, false);
    // The factory supplied in the configuration decides which SQLite implementation opens the
    // file. This method only provides the callback and the name.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public void clearAllTables() {
    // Fails right away when called on the main thread, because the deletes, checkpoint and VACUUM
    // below block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // Deferred foreign keys are used from API 21 (LOLLIPOP) upward. Older versions switch
    // enforcement off for the whole connection instead.
    boolean _supportsDeferForeignKeys = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP;
    try {
      if (!_supportsDeferForeignKeys) {
        // Runs before beginTransaction because SQLite ignores a foreign_keys change made inside a
        // transaction.
        _db.execSQL("PRAGMA foreign_keys = FALSE");
      }
      super.beginTransaction();
      if (_supportsDeferForeignKeys) {
        // With checks deferred to commit, the five deletes can run in any order without a
        // foreign-key error partway through.
        _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      }
      _db.execSQL("DELETE FROM `NotificationGroupEntity`");
      // Deleting schools also cascades to section and filters, so the two deletes after it mostly
      // find nothing left. They still run so all five tables end up empty.
      _db.execSQL("DELETE FROM `schools`");
      _db.execSQL("DELETE FROM `section`");
      _db.execSQL("DELETE FROM `filters`");
      _db.execSQL("DELETE FROM `device`");
      // If any delete throws, this is skipped, and endTransaction then rolls every delete back.
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      if (!_supportsDeferForeignKeys) {
        // Restores enforcement on older versions, whether or not the deletes succeeded.
        _db.execSQL("PRAGMA foreign_keys = TRUE");
      }
      // Writes the write-ahead log back into the main file. The returned cursor is closed at once
      // because only the side effect is needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite cannot VACUUM inside a transaction. If the caller holds an outer transaction, the
      // file is not compacted.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because the schema has no full-text shadow tables and no views.
    final HashMap<String, String> shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> viewTables = new HashMap<String, Set<String>>(0);
    // These names must match the table names created in createAllTables exactly. Observers are
    // keyed by these names.
    return new InvalidationTracker(this, shadowTablesMap, viewTables, "NotificationGroupEntity","schools","section","filters","device");
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Each DAO maps to an empty list, so none of them needs a type converter supplied to the
    // database.
    _typeConvertersMap.put(GroupDao.class, Collections.emptyList());
    _typeConvertersMap.put(OrganizationDao.class, Collections.emptyList());
    _typeConvertersMap.put(AccountDao.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // Empty, so no auto-migration spec class has to be supplied when the database is built.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // No automatic migrations exist. Moving from an older schema version relies on migrations
    // registered elsewhere in the configuration.
    return Arrays.asList(new Migration[0]);
  }

  @Override
  public GroupDao groupDao() {
    // The fast path reads the volatile field without locking once it is set. The second check
    // inside the lock makes sure two racing callers create only one NotificationGroupDaoImpl.
    if (notificationGroupDao != null) {
      return notificationGroupDao;
    } else {
      // Locks on this database object, the same lock that organizationDao and itemDao use.
      // Creating the first instance of each DAO is therefore serialized across all three getters.
      synchronized(this) {
        if(notificationGroupDao == null) {
          notificationGroupDao = new NotificationGroupDaoImpl(this);
        }
        return notificationGroupDao;
      }
    }
  }

  @Override
  public OrganizationDao organizationDao() {
    // This follows the same lazy pattern as groupDao. This field holds the SchoolDaoImpl instance
    // and is created at most once per database object.
    if (deviceDao != null) {
      return deviceDao;
    } else {
      synchronized(this) {
        if(deviceDao == null) {
          deviceDao = new SchoolDaoImpl(this);
        }
        return deviceDao;
      }
    }
  }

  @Override
  public AccountDao itemDao() {
    // Uses the same double-checked pattern as groupDao. It creates one DeviceDaoImpl at most and
    // then returns that same instance on every call.
    if (schoolDao != null) {
      return schoolDao;
    } else {
      synchronized(this) {
        if(schoolDao == null) {
          schoolDao = new DeviceDaoImpl(this);
        }
        return schoolDao;
      }
    }
  }
}
