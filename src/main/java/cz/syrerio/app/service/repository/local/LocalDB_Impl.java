/*
 * Builds Room's open helper for schema version 1, with app_data as the only table, and tracks
 * changes to that table. It also hands out the DAOs. Only AppDataDao works on the database, and it
 * is created on first use. The three pass DAOs declare nothing and are plain empty objects.
 * Creating, opening and destructive migration each pass on to the callbacks registered on the
 * builder.
 */
package cz.syrerio.app.service.repository.local;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import cz.syrerio.app.service.repository.local.appdata.AppDataDao;
import cz.syrerio.app.service.repository.local.appdata.AppDataDao_Impl;
import cz.syrerio.app.service.repository.local.rodinnepasy.RodinnePasyBranchesDao;
import cz.syrerio.app.service.repository.local.seniorpas.SeniorPasBranchesDao;
import cz.syrerio.app.service.repository.local.seniorpas.SeniorPasIZSDao;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room implementation of LocalDB, in the form the Room processor generates; Room.databaseBuilder
 * finds it by the name LocalDB_Impl. The app_data table holds the 45 columns that AppDataDao_Impl
 * writes and reads.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class LocalDB_Impl extends LocalDB {
  // The field is volatile so that a DAO built under the lock in appDataDao is seen whole by
  // threads that read it without the lock.
  private volatile AppDataDao _appDataDao;

  // The pass DAO interfaces have no methods, so an empty anonymous class satisfies each one and
  // needs no database.
  private final SeniorPasBranchesDao _seniorPasBranchesDao = new SeniorPasBranchesDao() {};

  private final SeniorPasIZSDao _seniorPasIZSDao = new SeniorPasIZSDao() {};

  private final RodinnePasyBranchesDao _rodinnePasyBranchesDao = new RodinnePasyBranchesDao() {};

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // Delegate(1) is the schema version. "app_data_v1" is the identity string that Room records in
    // the database file and checks against on each open.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // IF NOT EXISTS makes a repeated call harmless. Because id is the primary key,
        // AppDataDao's REPLACE insert overwrites the row of the same app.
        db.execSQL("CREATE TABLE IF NOT EXISTS `app_data` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `menuType` INTEGER NOT NULL, `menuColumns` INTEGER NOT NULL, `headerColor` TEXT, `headerTextColor` TEXT, `menuColor` TEXT, `menuTextColor` TEXT, `contentColor` TEXT, `contentTextColor` TEXT, `bgImage` TEXT, `menuHeaderImage` TEXT, `logo` TEXT, `onlyLogo` INTEGER NOT NULL, `loadingImage` TEXT, `vouchersUse` INTEGER NOT NULL, `searchUse` INTEGER NOT NULL, `photoReporterUse` INTEGER NOT NULL, `photoReporterEmail` TEXT, `collapsingHeader` INTEGER NOT NULL, `showAboutApp` INTEGER NOT NULL, `showAdClose` INTEGER NOT NULL, `adMobEnabled` INTEGER NOT NULL, `androidAdUnitId` TEXT, `iosAdUnitId` TEXT, `loginUrls` TEXT, `fbLoginUrls` TEXT, `customIntroPage` TEXT, `loginPage` INTEGER NOT NULL, `loginMethods` TEXT, `loginText` TEXT, `loginColor` TEXT, `registerText` TEXT, `registerColor` TEXT, `accountDeletionEnabled` INTEGER NOT NULL, `pinCode` TEXT, `favoritesType` TEXT, `favoritesColor` TEXT, `regionNotificationsEnabled` INTEGER NOT NULL, `notificationRegions` TEXT, `css` TEXT, `advertisement` TEXT, `banners` TEXT, `appUser` TEXT, `sections` TEXT, PRIMARY KEY(`id`))");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Runs for a destructive migration: the cached app data is dropped, and each registered
        // callback then gets onDestructiveMigration.
        db.execSQL("DROP TABLE IF EXISTS `app_data`");
        // The list is read once into a local, so the loop works on a single list.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        // Runs when the database file is first created, after createAllTables has made the table.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // mDatabase must be set before the invalidation tracker starts on it. The callbacks run
        // last, so they see a ready database.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }
    }, "app_data_v1");
    // config.name names the database file; a null name gives an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    return config.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because there are no shadow tables and no views, so the tracker watches
    // app_data alone.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "app_data");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // endTransaction in finally rolls the delete back when setTransactionSuccessful was not
    // reached.
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `app_data`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Lists the converters that AppDataDao_Impl needs, so Room can match them against the
    // converters given to the builder.
    _typeConvertersMap.put(AppDataDao.class, AppDataDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // Double-checked locking: once the DAO is built, the fast path skips the lock. The second null
  // check inside the lock keeps two threads from each creating one.
  @Override
  public AppDataDao appDataDao() {
    if (_appDataDao != null) {
      return _appDataDao;
    } else {
      synchronized(this) {
        if(_appDataDao == null) {
          _appDataDao = new AppDataDao_Impl(this);
        }
        return _appDataDao;
      }
    }
  }

  @Override
  public SeniorPasBranchesDao seniorPasBranchesDao() {
    return _seniorPasBranchesDao;
  }

  @Override
  public SeniorPasIZSDao seniorPasIZSDao() {
    return _seniorPasIZSDao;
  }

  @Override
  public RodinnePasyBranchesDao rodinnePasyBranchesDao() {
    return _rodinnePasyBranchesDao;
  }
}
