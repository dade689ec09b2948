/*
 * Saves and loads the app configuration record in the `app_data` table through Room's SQLite
 * layer. Writes go through one insertion adapter that maps 45 columns from the AppData getters
 * onto positional parameters of an INSERT OR REPLACE. Along the way booleans become 1/0, and lists
 * or nested objects become strings through Converters. Reads run a SELECT keyed by id, look at no
 * more than the first cursor row, and rebuild the object with the reverse conversions. Both reads
 * borrow a pooled statement and open a cursor, and they close and release both in finally; the
 * write runs inside its own transaction.
 */
package cz.syrerio.app.service.repository.local.appdata;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import cz.syrerio.app.service.model.AppUser;
import cz.syrerio.app.service.model.appdata.Advertisement;
import cz.syrerio.app.service.model.appdata.AppData;
import cz.syrerio.app.service.model.appdata.NotificationRegion;
import cz.syrerio.app.service.model.appdata.Section;
import cz.syrerio.app.service.repository.local.Converters;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDataDao_Impl implements AppDataDao {
  // Database shared by the insertion adapter and both queries; insert, getName and get each check
  // its transaction state before using it.
  private final RoomDatabase __db;

  // Built once in the constructor and kept for the life of this object, so every insert call
  // reuses the same adapter and its insert statement instead of preparing a new one.
  private final EntityInsertionAdapter<AppData> __insertionAdapterOfAppData;

  public AppDataDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The adapter is bound to the same database instance, so its statement runs on the connection
    // whose transaction insert() opens.
    this.__insertionAdapterOfAppData = new EntityInsertionAdapter<AppData>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes a row that violates a uniqueness constraint, such as one on id, get
        // deleted and replaced by the new values, so saving the same app code again overwrites
        // instead of failing. The column order here fixes the 1-based placeholder positions bind()
        // must use: id is 1, name is 2, and sections is 45.
        return "INSERT OR REPLACE INTO `app_data` (`id`,`name`,`menuType`,`menuColumns`,`headerColor`,`headerTextColor`,`menuColor`,`menuTextColor`,`contentColor`,`contentTextColor`,`bgImage`,`menuHeaderImage`,`logo`,`onlyLogo`,`loadingImage`,`vouchersUse`,`searchUse`,`photoReporterUse`,`photoReporterEmail`,`collapsingHeader`,`showAboutApp`,`showAdClose`,`adMobEnabled`,`androidAdUnitId`,`iosAdUnitId`,`loginUrls`,`fbLoginUrls`,`customIntroPage`,`loginPage`,`loginMethods`,`loginText`,`loginColor`,`registerText`,`registerColor`,`accountDeletionEnabled`,`pinCode`,`favoritesType`,`favoritesColor`,`regionNotificationsEnabled`,`notificationRegions`,`css`,`advertisement`,`banners`,`appUser`,`sections`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Fills the placeholders in exactly the column order above; a shifted index would put a
      // value in the wrong column with no error whenever both columns hold text.
      @Override
      public void bind(SupportSQLiteStatement stmt, AppData value) {
        // id, menuType and menuColumns take no null branch and are widened from int to long for
        // bindLong.
        stmt.bindLong(1, value.getId());
        // Nullable strings go through bindNull, because Android's bindString rejects a null value
        // with an IllegalArgumentException instead of storing NULL.
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        stmt.bindLong(3, value.getMenuType());
        stmt.bindLong(4, value.getMenuColumns());
        if (value.getHeaderColor() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getHeaderColor());
        }
        if (value.getHeaderTextColor() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getHeaderTextColor());
        }
        if (value.getMenuColor() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getMenuColor());
        }
        if (value.getMenuTextColor() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getMenuTextColor());
        }
        if (value.getContentColor() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getContentColor());
        }
        if (value.getContentTextColor() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getContentTextColor());
        }
        if (value.getBgImage() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getBgImage());
        }
        if (value.getMenuHeaderImage() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getMenuHeaderImage());
        }
        if (value.getLogo() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getLogo());
        }
        // SQLite has no boolean type, so flags are stored as 1 or 0; e.g. onlyLogo true binds 1 at
        // position 14, and get() turns any nonzero value back into true.
        final int _tmp;
        _tmp = value.getOnlyLogo() ? 1 : 0;
        stmt.bindLong(14, _tmp);
        if (value.getLoadingImage() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getLoadingImage());
        }
        final int _tmp_1;
        _tmp_1 = value.getVouchersUse() ? 1 : 0;
        stmt.bindLong(16, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.getSearchUse() ? 1 : 0;
        stmt.bindLong(17, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.getPhotoReporterUse() ? 1 : 0;
        stmt.bindLong(18, _tmp_3);
        if (value.getPhotoReporterEmail() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getPhotoReporterEmail());
        }
        final int _tmp_4;
        _tmp_4 = value.getCollapsingHeader() ? 1 : 0;
        stmt.bindLong(20, _tmp_4);
        final int _tmp_5;
        _tmp_5 = value.getShowAboutApp() ? 1 : 0;
        stmt.bindLong(21, _tmp_5);
        final int _tmp_6;
        _tmp_6 = value.getShowAdClose() ? 1 : 0;
        stmt.bindLong(22, _tmp_6);
        final int _tmp_7;
        _tmp_7 = value.getAdMobEnabled() ? 1 : 0;
        stmt.bindLong(23, _tmp_7);
        if (value.getAndroidAdUnitId() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getAndroidAdUnitId());
        }
        if (value.getIosAdUnitId() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getIosAdUnitId());
        }
        // List and object fields are first turned into one string by Converters; the converted
        // result, not the original field, decides between bindNull and bindString, so the column
        // is NULL only when the converter returns null.
        final String _tmp_8;
        _tmp_8 = Converters.stringFromStrings(value.getLoginUrls());
        if (_tmp_8 == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, _tmp_8);
        }
        final String _tmp_9;
        _tmp_9 = Converters.stringFromStrings(value.getFbLoginUrls());
        if (_tmp_9 == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, _tmp_9);
        }
        if (value.getCustomIntroPage() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getCustomIntroPage());
        }
        final int _tmp_10;
        _tmp_10 = value.getLoginPage() ? 1 : 0;
        stmt.bindLong(29, _tmp_10);
        final String _tmp_11;
        _tmp_11 = Converters.stringFromStrings(value.getLoginMethods());
        if (_tmp_11 == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, _tmp_11);
        }
        if (value.getLoginText() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.getLoginText());
        }
        if (value.getLoginColor() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.getLoginColor());
        }
        if (value.getRegisterText() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.getRegisterText());
        }
        if (value.getRegisterColor() == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, value.getRegisterColor());
        }
        final int _tmp_12;
        _tmp_12 = value.getAccountDeletionEnabled() ? 1 : 0;
        stmt.bindLong(35, _tmp_12);
        if (value.getPinCode() == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindString(36, value.getPinCode());
        }
        if (value.getFavoritesType() == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindString(37, value.getFavoritesType());
        }
        if (value.getFavoritesColor() == null) {
          stmt.bindNull(38);
        } else {
          stmt.bindString(38, value.getFavoritesColor());
        }
        final int _tmp_13;
        _tmp_13 = value.getRegionNotificationsEnabled() ? 1 : 0;
        stmt.bindLong(39, _tmp_13);
        final String _tmp_14;
        // Notification regions, the advertisement, banners, the app user and sections follow the
        // same serialise-then-bind pattern, each with its own Converters method that get() must
        // mirror when reading back.
        _tmp_14 = Converters.stringFromNotificationRegions(value.getNotificationRegions());
        if (_tmp_14 == null) {
          stmt.bindNull(40);
        } else {
          stmt.bindString(40, _tmp_14);
        }
        if (value.getCss() == null) {
          stmt.bindNull(41);
        } else {
          stmt.bindString(41, value.getCss());
        }
        final String _tmp_15;
        _tmp_15 = Converters.stringFromAdvertisement(value.getAdvertisement());
        if (_tmp_15 == null) {
          stmt.bindNull(42);
        } else {
          stmt.bindString(42, _tmp_15);
        }
        final String _tmp_16;
        // Banners share the Advertisement type with column 42 but as a list, hence the plural
        // converter, paired with advertisementsFromString in get().
        _tmp_16 = Converters.stringFromAdvertisements(value.getBanners());
        if (_tmp_16 == null) {
          stmt.bindNull(43);
        } else {
          stmt.bindString(43, _tmp_16);
        }
        final String _tmp_17;
        _tmp_17 = Converters.stringFromAppUser(value.getAppUser());
        if (_tmp_17 == null) {
          stmt.bindNull(44);
        } else {
          stmt.bindString(44, _tmp_17);
        }
        final String _tmp_18;
        // sections is the last placeholder, 45; adding a column means changing the query text,
        // this chain of binds, the column lookups and the constructor call in get() together.
        _tmp_18 = Converters.stringFromSections(value.getSections());
        if (_tmp_18 == null) {
          stmt.bindNull(45);
        } else {
          stmt.bindString(45, _tmp_18);
        }
      }
    };
  }

  // Runs the single insert in its own transaction, so the write either commits as a whole or is
  // rolled back.
  @Override
  public void insert(final AppData appData) {
    // Room's check that this blocking call is not made while a suspending Room transaction is in
    // progress; it fails fast instead of running outside that transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfAppData.insert(appData);
      // Without this mark, endTransaction in finally rolls the insert back; an exception from the
      // adapter skips this line, and so the write is undone.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Reads only the name column for the id, which is lighter than loading the whole record; null
  // comes back both when no row matches and when the stored name is NULL, and callers can't tell
  // these apart.
  @Override
  public String getName(final int appCode) {
    final String _sql = "SELECT name FROM app_data WHERE id = ?";
    // Takes a query object with room for one argument from Room's shared pool; it must go back
    // through release() after use, as the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Placeholders are 1-based, and appCode is widened from int to long.
    _statement.bindLong(_argIndex, appCode);
    __db.assertNotSuspendingTransaction();
    // false and null mean the cursor is not sorted and no cancellation signal is passed.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      // moveToFirst returns false for an empty result, which leads to the null below; rows after
      // the first are never read.
      if (_cursor.moveToFirst()) {
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getString(0);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the statement goes back to the pool, and both steps run even
      // when reading throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Loads the full record for an id, or returns null when none is stored;
  // AppDataLocalRepo.getAppData wraps this call.
  @Override
  public AppData get(final int appCode) {
    // SELECT * is safe here only because every column below is resolved by name, not by position.
    final String _sql = "SELECT * FROM app_data WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, appCode);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // A column the cursor doesn't have throws IllegalArgumentException here, before any row is
      // read, e.g. when the table lacks a column that bind() writes.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfMenuType = CursorUtil.getColumnIndexOrThrow(_cursor, "menuType");
      final int _cursorIndexOfMenuColumns = CursorUtil.getColumnIndexOrThrow(_cursor, "menuColumns");
      final int _cursorIndexOfHeaderColor = CursorUtil.getColumnIndexOrThrow(_cursor, "headerColor");
      final int _cursorIndexOfHeaderTextColor = CursorUtil.getColumnIndexOrThrow(_cursor, "headerTextColor");
      final int _cursorIndexOfMenuColor = CursorUtil.getColumnIndexOrThrow(_cursor, "menuColor");
      final int _cursorIndexOfMenuTextColor = CursorUtil.getColumnIndexOrThrow(_cursor, "menuTextColor");
      final int _cursorIndexOfContentColor = CursorUtil.getColumnIndexOrThrow(_cursor, "contentColor");
      final int _cursorIndexOfContentTextColor = CursorUtil.getColumnIndexOrThrow(_cursor, "contentTextColor");
      final int _cursorIndexOfBgImage = CursorUtil.getColumnIndexOrThrow(_cursor, "bgImage");
      final int _cursorIndexOfMenuHeaderImage = CursorUtil.getColumnIndexOrThrow(_cursor, "menuHeaderImage");
      final int _cursorIndexOfLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "logo");
      final int _cursorIndexOfOnlyLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "onlyLogo");
      final int _cursorIndexOfLoadingImage = CursorUtil.getColumnIndexOrThrow(_cursor, "loadingImage");
      final int _cursorIndexOfVouchersUse = CursorUtil.getColumnIndexOrThrow(_cursor, "vouchersUse");
      final int _cursorIndexOfSearchUse = CursorUtil.getColumnIndexOrThrow(_cursor, "searchUse");
      final int _cursorIndexOfPhotoReporterUse = CursorUtil.getColumnIndexOrThrow(_cursor, "photoReporterUse");
      final int _cursorIndexOfPhotoReporterEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "photoReporterEmail");
      final int _cursorIndexOfCollapsingHeader = CursorUtil.getColumnIndexOrThrow(_cursor, "collapsingHeader");
      final int _cursorIndexOfShowAboutApp = CursorUtil.getColumnIndexOrThrow(_cursor, "showAboutApp");
      final int _cursorIndexOfShowAdClose = CursorUtil.getColumnIndexOrThrow(_cursor, "showAdClose");
      final int _cursorIndexOfAdMobEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "adMobEnabled");
      final int _cursorIndexOfAndroidAdUnitId = CursorUtil.getColumnIndexOrThrow(_cursor, "androidAdUnitId");
      final int _cursorIndexOfIosAdUnitId = CursorUtil.getColumnIndexOrThrow(_cursor, "iosAdUnitId");
      final int _cursorIndexOfLoginUrls = CursorUtil.getColumnIndexOrThrow(_cursor, "loginUrls");
      final int _cursorIndexOfFbLoginUrls = CursorUtil.getColumnIndexOrThrow(_cursor, "fbLoginUrls");
      final int _cursorIndexOfCustomIntroPage = CursorUtil.getColumnIndexOrThrow(_cursor, "customIntroPage");
      final int _cursorIndexOfLoginPage = CursorUtil.getColumnIndexOrThrow(_cursor, "loginPage");
      final int _cursorIndexOfLoginMethods = CursorUtil.getColumnIndexOrThrow(_cursor, "loginMethods");
      final int _cursorIndexOfLoginText = CursorUtil.getColumnIndexOrThrow(_cursor, "loginText");
      final int _cursorIndexOfLoginColor = CursorUtil.getColumnIndexOrThrow(_cursor, "loginColor");
      final int _cursorIndexOfRegisterText = CursorUtil.getColumnIndexOrThrow(_cursor, "registerText");
      final int _cursorIndexOfRegisterColor = CursorUtil.getColumnIndexOrThrow(_cursor, "registerColor");
      final int _cursorIndexOfAccountDeletionEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "accountDeletionEnabled");
      final int _cursorIndexOfPinCode = CursorUtil.getColumnIndexOrThrow(_cursor, "pinCode");
      final int _cursorIndexOfFavoritesType = CursorUtil.getColumnIndexOrThrow(_cursor, "favoritesType");
      final int _cursorIndexOfFavoritesColor = CursorUtil.getColumnIndexOrThrow(_cursor, "favoritesColor");
      final int _cursorIndexOfRegionNotificationsEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "regionNotificationsEnabled");
      final int _cursorIndexOfNotificationRegions = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationRegions");
      final int _cursorIndexOfCss = CursorUtil.getColumnIndexOrThrow(_cursor, "css");
      final int _cursorIndexOfAdvertisement = CursorUtil.getColumnIndexOrThrow(_cursor, "advertisement");
      final int _cursorIndexOfBanners = CursorUtil.getColumnIndexOrThrow(_cursor, "banners");
      final int _cursorIndexOfAppUser = CursorUtil.getColumnIndexOrThrow(_cursor, "appUser");
      final int _cursorIndexOfSections = CursorUtil.getColumnIndexOrThrow(_cursor, "sections");
      final AppData _result;
      // Each field is read into a local, mirroring bind() in reverse: NULL checks for plain
      // strings, a comparison with zero for flags, and Converters for serialised columns.
      if(_cursor.moveToFirst()) {
        final int _tmpId;
        // id, menuType and menuColumns are read with getInt and no null check, so a NULL stored
        // there reads as 0.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final int _tmpMenuType;
        _tmpMenuType = _cursor.getInt(_cursorIndexOfMenuType);
        final int _tmpMenuColumns;
        _tmpMenuColumns = _cursor.getInt(_cursorIndexOfMenuColumns);
        final String _tmpHeaderColor;
        if (_cursor.isNull(_cursorIndexOfHeaderColor)) {
          _tmpHeaderColor = null;
        } else {
          _tmpHeaderColor = _cursor.getString(_cursorIndexOfHeaderColor);
        }
        final String _tmpHeaderTextColor;
        if (_cursor.isNull(_cursorIndexOfHeaderTextColor)) {
          _tmpHeaderTextColor = null;
        } else {
          _tmpHeaderTextColor = _cursor.getString(_cursorIndexOfHeaderTextColor);
        }
        final String _tmpMenuColor;
        if (_cursor.isNull(_cursorIndexOfMenuColor)) {
          _tmpMenuColor = null;
        } else {
          _tmpMenuColor = _cursor.getString(_cursorIndexOfMenuColor);
        }
        final String _tmpMenuTextColor;
        if (_cursor.isNull(_cursorIndexOfMenuTextColor)) {
          _tmpMenuTextColor = null;
        } else {
          _tmpMenuTextColor = _cursor.getString(_cursorIndexOfMenuTextColor);
        }
        final String _tmpContentColor;
        if (_cursor.isNull(_cursorIndexOfContentColor)) {
          _tmpContentColor = null;
        } else {
          _tmpContentColor = _cursor.getString(_cursorIndexOfContentColor);
        }
        final String _tmpContentTextColor;
        if (_cursor.isNull(_cursorIndexOfContentTextColor)) {
          _tmpContentTextColor = null;
        } else {
          _tmpContentTextColor = _cursor.getString(_cursorIndexOfContentTextColor);
        }
        final String _tmpBgImage;
        if (_cursor.isNull(_cursorIndexOfBgImage)) {
          _tmpBgImage = null;
        } else {
          _tmpBgImage = _cursor.getString(_cursorIndexOfBgImage);
        }
        final String _tmpMenuHeaderImage;
        if (_cursor.isNull(_cursorIndexOfMenuHeaderImage)) {
          _tmpMenuHeaderImage = null;
        } else {
          _tmpMenuHeaderImage = _cursor.getString(_cursorIndexOfMenuHeaderImage);
        }
        final String _tmpLogo;
        if (_cursor.isNull(_cursorIndexOfLogo)) {
          _tmpLogo = null;
        } else {
          _tmpLogo = _cursor.getString(_cursorIndexOfLogo);
        }
        // Any nonzero value reads as true: 1 gives true, 0 gives false, and a stored 2 would also
        // give true.
        final boolean _tmpOnlyLogo;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfOnlyLogo);
        _tmpOnlyLogo = _tmp != 0;
        final String _tmpLoadingImage;
        if (_cursor.isNull(_cursorIndexOfLoadingImage)) {
          _tmpLoadingImage = null;
        } else {
          _tmpLoadingImage = _cursor.getString(_cursorIndexOfLoadingImage);
        }
        final boolean _tmpVouchersUse;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfVouchersUse);
        _tmpVouchersUse = _tmp_1 != 0;
        final boolean _tmpSearchUse;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfSearchUse);
        _tmpSearchUse = _tmp_2 != 0;
        final boolean _tmpPhotoReporterUse;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfPhotoReporterUse);
        _tmpPhotoReporterUse = _tmp_3 != 0;
        final String _tmpPhotoReporterEmail;
        if (_cursor.isNull(_cursorIndexOfPhotoReporterEmail)) {
          _tmpPhotoReporterEmail = null;
        } else {
          _tmpPhotoReporterEmail = _cursor.getString(_cursorIndexOfPhotoReporterEmail);
        }
        final boolean _tmpCollapsingHeader;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfCollapsingHeader);
        _tmpCollapsingHeader = _tmp_4 != 0;
        final boolean _tmpShowAboutApp;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfShowAboutApp);
        _tmpShowAboutApp = _tmp_5 != 0;
        final boolean _tmpShowAdClose;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfShowAdClose);
        _tmpShowAdClose = _tmp_6 != 0;
        final boolean _tmpAdMobEnabled;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfAdMobEnabled);
        _tmpAdMobEnabled = _tmp_7 != 0;
        final String _tmpAndroidAdUnitId;
        if (_cursor.isNull(_cursorIndexOfAndroidAdUnitId)) {
          _tmpAndroidAdUnitId = null;
        } else {
          _tmpAndroidAdUnitId = _cursor.getString(_cursorIndexOfAndroidAdUnitId);
        }
        final String _tmpIosAdUnitId;
        if (_cursor.isNull(_cursorIndexOfIosAdUnitId)) {
          _tmpIosAdUnitId = null;
        } else {
          _tmpIosAdUnitId = _cursor.getString(_cursorIndexOfIosAdUnitId);
        }
        // Serialised columns are read as raw text, or null for NULL, and that value goes unchanged
        // to the matching Converters method, which builds the list or object.
        final String _tmp_8;
        if (_cursor.isNull(_cursorIndexOfLoginUrls)) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _cursor.getString(_cursorIndexOfLoginUrls);
        }
        final ArrayList<String> _tmpLoginUrls;
        _tmpLoginUrls = Converters.stringsFromString(_tmp_8);
        final String _tmp_9;
        if (_cursor.isNull(_cursorIndexOfFbLoginUrls)) {
          _tmp_9 = null;
        } else {
          _tmp_9 = _cursor.getString(_cursorIndexOfFbLoginUrls);
        }
        final ArrayList<String> _tmpFbLoginUrls;
        _tmpFbLoginUrls = Converters.stringsFromString(_tmp_9);
        final String _tmpCustomIntroPage;
        if (_cursor.isNull(_cursorIndexOfCustomIntroPage)) {
          _tmpCustomIntroPage = null;
        } else {
          _tmpCustomIntroPage = _cursor.getString(_cursorIndexOfCustomIntroPage);
        }
        final boolean _tmpLoginPage;
        final int _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfLoginPage);
        _tmpLoginPage = _tmp_10 != 0;
        final String _tmp_11;
        if (_cursor.isNull(_cursorIndexOfLoginMethods)) {
          _tmp_11 = null;
        } else {
          _tmp_11 = _cursor.getString(_cursorIndexOfLoginMethods);
        }
        final ArrayList<String> _tmpLoginMethods;
        _tmpLoginMethods = Converters.stringsFromString(_tmp_11);
        final String _tmpLoginText;
        if (_cursor.isNull(_cursorIndexOfLoginText)) {
          _tmpLoginText = null;
        } else {
          _tmpLoginText = _cursor.getString(_cursorIndexOfLoginText);
        }
        final String _tmpLoginColor;
        if (_cursor.isNull(_cursorIndexOfLoginColor)) {
          _tmpLoginColor = null;
        } else {
          _tmpLoginColor = _cursor.getString(_cursorIndexOfLoginColor);
        }
        final String _tmpRegisterText;
        if (_cursor.isNull(_cursorIndexOfRegisterText)) {
          _tmpRegisterText = null;
        } else {
          _tmpRegisterText = _cursor.getString(_cursorIndexOfRegisterText);
        }
        final String _tmpRegisterColor;
        if (_cursor.isNull(_cursorIndexOfRegisterColor)) {
          _tmpRegisterColor = null;
        } else {
          _tmpRegisterColor = _cursor.getString(_cursorIndexOfRegisterColor);
        }
        final boolean _tmpAccountDeletionEnabled;
        final int _tmp_12;
        _tmp_12 = _cursor.getInt(_cursorIndexOfAccountDeletionEnabled);
        _tmpAccountDeletionEnabled = _tmp_12 != 0;
        final String _tmpPinCode;
        if (_cursor.isNull(_cursorIndexOfPinCode)) {
          _tmpPinCode = null;
        } else {
          _tmpPinCode = _cursor.getString(_cursorIndexOfPinCode);
        }
        final String _tmpFavoritesType;
        if (_cursor.isNull(_cursorIndexOfFavoritesType)) {
          _tmpFavoritesType = null;
        } else {
          _tmpFavoritesType = _cursor.getString(_cursorIndexOfFavoritesType);
        }
        final String _tmpFavoritesColor;
        if (_cursor.isNull(_cursorIndexOfFavoritesColor)) {
          _tmpFavoritesColor = null;
        } else {
          _tmpFavoritesColor = _cursor.getString(_cursorIndexOfFavoritesColor);
        }
        final boolean _tmpRegionNotificationsEnabled;
        final int _tmp_13;
        _tmp_13 = _cursor.getInt(_cursorIndexOfRegionNotificationsEnabled);
        _tmpRegionNotificationsEnabled = _tmp_13 != 0;
        final String _tmp_14;
        if (_cursor.isNull(_cursorIndexOfNotificationRegions)) {
          _tmp_14 = null;
        } else {
          _tmp_14 = _cursor.getString(_cursorIndexOfNotificationRegions);
        }
        // Element type here must match what stringFromNotificationRegions wrote, since the text is
        // the only link between the two sides.
        final ArrayList<NotificationRegion> _tmpNotificationRegions;
        _tmpNotificationRegions = Converters.notificationRegionsFromString(_tmp_14);
        final String _tmpCss;
        if (_cursor.isNull(_cursorIndexOfCss)) {
          _tmpCss = null;
        } else {
          _tmpCss = _cursor.getString(_cursorIndexOfCss);
        }
        // Advertisement is one object while banners is a list of the same type; each uses its own
        // converter, matching stringFromAdvertisement and stringFromAdvertisements in bind().
        final Advertisement _tmpAdvertisement;
        final String _tmp_15;
        if (_cursor.isNull(_cursorIndexOfAdvertisement)) {
          _tmp_15 = null;
        } else {
          _tmp_15 = _cursor.getString(_cursorIndexOfAdvertisement);
        }
        _tmpAdvertisement = Converters.advertisementFromString(_tmp_15);
        final ArrayList<Advertisement> _tmpBanners;
        final String _tmp_16;
        if (_cursor.isNull(_cursorIndexOfBanners)) {
          _tmp_16 = null;
        } else {
          _tmp_16 = _cursor.getString(_cursorIndexOfBanners);
        }
        _tmpBanners = Converters.advertisementsFromString(_tmp_16);
        final AppUser _tmpAppUser;
        final String _tmp_17;
        if (_cursor.isNull(_cursorIndexOfAppUser)) {
          _tmp_17 = null;
        } else {
          _tmp_17 = _cursor.getString(_cursorIndexOfAppUser);
        }
        _tmpAppUser = Converters.appUserFromString(_tmp_17);
        final ArrayList<Section> _tmpSections;
        final String _tmp_18;
        if (_cursor.isNull(_cursorIndexOfSections)) {
          _tmp_18 = null;
        } else {
          _tmp_18 = _cursor.getString(_cursorIndexOfSections);
        }
        _tmpSections = Converters.sectionsFromString(_tmp_18);
        // Arguments must follow the AppData constructor's parameter order; swapping two
        // neighbouring String or boolean values here would still compile and silently mix up
        // fields.
        _result = new AppData(_tmpId,_tmpName,_tmpMenuType,_tmpMenuColumns,_tmpHeaderColor,_tmpHeaderTextColor,_tmpMenuColor,_tmpMenuTextColor,_tmpContentColor,_tmpContentTextColor,_tmpBgImage,_tmpMenuHeaderImage,_tmpLogo,_tmpOnlyLogo,_tmpLoadingImage,_tmpVouchersUse,_tmpSearchUse,_tmpPhotoReporterUse,_tmpPhotoReporterEmail,_tmpCollapsingHeader,_tmpShowAboutApp,_tmpShowAdClose,_tmpAdMobEnabled,_tmpAndroidAdUnitId,_tmpIosAdUnitId,_tmpLoginUrls,_tmpFbLoginUrls,_tmpCustomIntroPage,_tmpLoginPage,_tmpLoginMethods,_tmpLoginText,_tmpLoginColor,_tmpRegisterText,_tmpRegisterColor,_tmpAccountDeletionEnabled,_tmpPinCode,_tmpFavoritesType,_tmpFavoritesColor,_tmpRegionNotificationsEnabled,_tmpNotificationRegions,_tmpCss,_tmpAdvertisement,_tmpBanners,_tmpAppUser,_tmpSections);
      } else {
        // No row for the id gives null instead of an exception.
        _result = null;
      }
      return _result;
    } finally {
      // Released in finally so the pooled query goes back to the pool even if a converter throws
      // while building the object.
      _cursor.close();
      _statement.release();
    }
  }

  // Empty because this class calls Converters only through static methods, so it needs no
  // converter instances from the database.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
