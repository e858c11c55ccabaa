/*
 * Implements AppDatabase on Room's runtime, with one messages table at schema version 1.
 * createOpenHelper wraps the schema steps in a RoomOpenHelper delegate, which Room calls when the
 * database is created, opened or migrated. Those steps create and drop the table, run the
 * registered callbacks, and check after a migration that the stored table matches the expected
 * columns. The method returns the SQLite helper made by the configuration's factory. The
 * invalidation tracker watches the messages table, and messageDao hands out a single
 * MessageDaoImpl for this database.
 */
package com.it.faster_hands_studio.globalchat.roomdatabase;

import android.arch.persistence.room.RoomOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

public class AppDatabase_Impl extends AppDatabase {
  /**
   * The field is volatile so that the double-checked setup in messageDao makes a fully built DAO
   * visible to other threads.
   */
  private volatile MessageDao _messageDao;

  @Override
  protected android.arch.persistence.db.SupportSQLiteOpenHelper createOpenHelper(android.arch.persistence.room.DatabaseConfiguration configuration) {
    // Delegate(1) sets schema version 1. The identity hash passed at the end is compared with the
    // stored one on open, to catch a schema that changed while the version stayed the same.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void dropAllTables(android.arch.persistence.db.SupportSQLiteDatabase _db) {
        // Dropping the table deletes every stored message; Room calls this when it has to rebuild
        // the schema.
        _db.execSQL("DROP TABLE IF EXISTS `messages`");
      }

      @Override
      public void createAllTables(android.arch.persistence.db.SupportSQLiteDatabase _db) {
        // message_rowid is the only non-null column and it autoincrements, so each inserted row
        // gets a new, increasing id. Every other column is nullable TEXT, including
        // reply_message_rowid, which holds a row number stored as text.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `messages` (`message_rowid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `message_id` TEXT, `message_type` TEXT, `message` TEXT, `message_createdon` TEXT, `message_createdby_user_id` TEXT, `message_createdby_user_name` TEXT, `reply_message_rowid` TEXT, `reply_message_id` TEXT, `reply_message` TEXT, `reply_message_createdon` TEXT, `reply_message_createdby_user_id` TEXT, `reply_message_createdby_user_name` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Writes the schema identity into Room's master table; INSERT OR REPLACE keeps a single
        // row there.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"c39fb64e9c534ac43b3c7ec76190d407\")");
      }

      @Override
      public void onOpen(android.arch.persistence.db.SupportSQLiteDatabase _db) {
        // The open database is recorded and invalidation tracking starts before any user callback
        // runs, so the callbacks see a ready database.
        AppDatabase_Impl.this.mDatabase = _db;
        AppDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (AppDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void onCreate(android.arch.persistence.db.SupportSQLiteDatabase _db) {
        // Registered callbacks get onCreate only when the file is first created, after
        // createAllTables has built the tables.
        if (AppDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      protected void validateMigration(android.arch.persistence.db.SupportSQLiteDatabase _db) {
        // Each expected column gives its name, type, not-null flag and primary-key position. Only
        // message_rowid is not null, and it is key position 1.
        final HashMap<String, android.arch.persistence.room.util.TableInfo.Column> _columnsMessages = new HashMap<String, android.arch.persistence.room.util.TableInfo.Column>(13);
        _columnsMessages.put("message_rowid", new android.arch.persistence.room.util.TableInfo.Column("message_rowid", "INTEGER", true, 1));
        _columnsMessages.put("message_id", new android.arch.persistence.room.util.TableInfo.Column("message_id", "TEXT", false, 0));
        _columnsMessages.put("message_type", new android.arch.persistence.room.util.TableInfo.Column("message_type", "TEXT", false, 0));
        _columnsMessages.put("message", new android.arch.persistence.room.util.TableInfo.Column("message", "TEXT", false, 0));
        _columnsMessages.put("message_createdon", new android.arch.persistence.room.util.TableInfo.Column("message_createdon", "TEXT", false, 0));
        _columnsMessages.put("message_createdby_user_id", new android.arch.persistence.room.util.TableInfo.Column("message_createdby_user_id", "TEXT", false, 0));
        _columnsMessages.put("message_createdby_user_name", new android.arch.persistence.room.util.TableInfo.Column("message_createdby_user_name", "TEXT", false, 0));
        _columnsMessages.put("reply_message_rowid", new android.arch.persistence.room.util.TableInfo.Column("reply_message_rowid", "TEXT", false, 0));
        _columnsMessages.put("reply_message_id", new android.arch.persistence.room.util.TableInfo.Column("reply_message_id", "TEXT", false, 0));
        _columnsMessages.put("reply_message", new android.arch.persistence.room.util.TableInfo.Column("reply_message", "TEXT", false, 0));
        _columnsMessages.put("reply_message_createdon", new android.arch.persistence.room.util.TableInfo.Column("reply_message_createdon", "TEXT", false, 0));
        _columnsMessages.put("reply_message_createdby_user_id", new android.arch.persistence.room.util.TableInfo.Column("reply_message_createdby_user_id", "TEXT", false, 0));
        _columnsMessages.put("reply_message_createdby_user_name", new android.arch.persistence.room.util.TableInfo.Column("reply_message_createdby_user_name", "TEXT", false, 0));
        final HashSet<android.arch.persistence.room.util.TableInfo.ForeignKey> _foreignKeysMessages = new HashSet<android.arch.persistence.room.util.TableInfo.ForeignKey>(0);
        final HashSet<android.arch.persistence.room.util.TableInfo.Index> _indicesMessages = new HashSet<android.arch.persistence.room.util.TableInfo.Index>(0);
        final android.arch.persistence.room.util.TableInfo _infoMessages = new android.arch.persistence.room.util.TableInfo("messages", _columnsMessages, _foreignKeysMessages, _indicesMessages);
        final android.arch.persistence.room.util.TableInfo _existingMessages = android.arch.persistence.room.util.TableInfo.read(_db, "messages");
        // If the table found after a migration differs from the expected one, opening fails with
        // an IllegalStateException that prints both versions.
        if (! _infoMessages.equals(_existingMessages)) {
          throw new IllegalStateException("Migration didn't properly handle messages(com.it.faster_hands_studio.globalchat.roomdatabase.MessageEntity).\n"
                  + " Expected:\n" + _infoMessages + "\n"
                  + " Found:\n" + _existingMessages);
        }
      }
    }, "c39fb64e9c534ac43b3c7ec76190d407");
    // The helper configuration carries the database name and the callback above, so the factory's
    // helper runs these schema steps.
    final android.arch.persistence.db.SupportSQLiteOpenHelper.Configuration _sqliteConfig = android.arch.persistence.db.SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    final android.arch.persistence.db.SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected android.arch.persistence.room.InvalidationTracker createInvalidationTracker() {
    // Only the messages table is tracked, because it is the only table here.
    return new android.arch.persistence.room.InvalidationTracker(this, "messages");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    // The delete runs in one transaction. endTransaction sits in finally, so if the delete throws
    // before success is marked, the transaction rolls back.
    final android.arch.persistence.db.SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `messages`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  public MessageDao messageDao() {
    // Once the DAO is built it is returned without locking. The synchronized re-check makes sure
    // only one MessageDaoImpl is ever created for this database.
    if (_messageDao != null) {
      return _messageDao;
    } else {
      synchronized(this) {
        if(_messageDao == null) {
          _messageDao = new MessageDaoImpl(this);
        }
        return _messageDao;
      }
    }
  }
}
