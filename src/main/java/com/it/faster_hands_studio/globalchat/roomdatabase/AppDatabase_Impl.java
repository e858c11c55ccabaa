package com.it.faster_hands_studio.globalchat.roomdatabase;

import android.arch.b.b.g;

import java.util.HashMap;
import java.util.HashSet;

public class AppDatabase_Impl extends AppDatabase {
  private volatile MessageDao _messageDao;

  @Override
  protected android.arch.b.a.c_2 b(android.arch.b.b.a_2 configuration) {
    final g _openCallback = new g(configuration, new g.a_2(1) {
      @Override
      public void a(android.arch.b.a.b_2 _db) {
        _db.c("DROP TABLE IF EXISTS `messages`");
      }

      @Override
      public void b(android.arch.b.a.b_2 _db) {
        _db.c("CREATE TABLE IF NOT EXISTS `messages` (`message_rowid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `message_id` TEXT, `message_type` TEXT, `message` TEXT, `message_createdon` TEXT, `message_createdby_user_id` TEXT, `message_createdby_user_name` TEXT, `reply_message_rowid` TEXT, `reply_message_id` TEXT, `reply_message` TEXT, `reply_message_createdon` TEXT, `reply_message_createdby_user_id` TEXT, `reply_message_createdby_user_name` TEXT)");
        _db.c("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.c("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"c39fb64e9c534ac43b3c7ec76190d407\")");
      }

      @Override
      public void c(android.arch.b.a.b_2 _db) {
        AppDatabase_Impl.this.a = _db;
        AppDatabase_Impl.this.a(_db);
        if (AppDatabase_Impl.this.b != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.b.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.b.get(_i).b(_db);
          }
        }
      }

      @Override
      protected void d(android.arch.b.a.b_2 _db) {
        if (AppDatabase_Impl.this.b != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.b.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.b.get(_i).a(_db);
          }
        }
      }

      @Override
      protected void e(android.arch.b.a.b_2 _db) {
        final HashMap<String, android.arch.b.b.b.a_2.a_3> _columnsMessages = new HashMap<String, android.arch.b.b.b.a_2.a_3>(13);
        _columnsMessages.put("message_rowid", new android.arch.b.b.b.a_2.a_3("message_rowid", "INTEGER", true, 1));
        _columnsMessages.put("message_id", new android.arch.b.b.b.a_2.a_3("message_id", "TEXT", false, 0));
        _columnsMessages.put("message_type", new android.arch.b.b.b.a_2.a_3("message_type", "TEXT", false, 0));
        _columnsMessages.put("message", new android.arch.b.b.b.a_2.a_3("message", "TEXT", false, 0));
        _columnsMessages.put("message_createdon", new android.arch.b.b.b.a_2.a_3("message_createdon", "TEXT", false, 0));
        _columnsMessages.put("message_createdby_user_id", new android.arch.b.b.b.a_2.a_3("message_createdby_user_id", "TEXT", false, 0));
        _columnsMessages.put("message_createdby_user_name", new android.arch.b.b.b.a_2.a_3("message_createdby_user_name", "TEXT", false, 0));
        _columnsMessages.put("reply_message_rowid", new android.arch.b.b.b.a_2.a_3("reply_message_rowid", "TEXT", false, 0));
        _columnsMessages.put("reply_message_id", new android.arch.b.b.b.a_2.a_3("reply_message_id", "TEXT", false, 0));
        _columnsMessages.put("reply_message", new android.arch.b.b.b.a_2.a_3("reply_message", "TEXT", false, 0));
        _columnsMessages.put("reply_message_createdon", new android.arch.b.b.b.a_2.a_3("reply_message_createdon", "TEXT", false, 0));
        _columnsMessages.put("reply_message_createdby_user_id", new android.arch.b.b.b.a_2.a_3("reply_message_createdby_user_id", "TEXT", false, 0));
        _columnsMessages.put("reply_message_createdby_user_name", new android.arch.b.b.b.a_2.a_3("reply_message_createdby_user_name", "TEXT", false, 0));
        final HashSet<android.arch.b.b.b.a_2.b_2> _foreignKeysMessages = new HashSet<android.arch.b.b.b.a_2.b_2>(0);
        final HashSet<android.arch.b.b.b.a_2.d> _indicesMessages = new HashSet<android.arch.b.b.b.a_2.d>(0);
        final android.arch.b.b.b.a_2 _infoMessages = new android.arch.b.b.b.a_2("messages", _columnsMessages, _foreignKeysMessages, _indicesMessages);
        final android.arch.b.b.b.a_2 _existingMessages = android.arch.b.b.b.a_2.a(_db, "messages");
        if (! _infoMessages.equals(_existingMessages)) {
          throw new IllegalStateException("Migration didn't properly handle messages(com.it.faster_hands_studio.globalchat.roomdatabase.Message).\n"
                  + " Expected:\n" + _infoMessages + "\n"
                  + " Found:\n" + _existingMessages);
        }
      }
    }, "c39fb64e9c534ac43b3c7ec76190d407");
    final android.arch.b.a.c_2.b_2 _sqliteConfig = android.arch.b.a.c_2.b_2.a(configuration.b).a(configuration.c).a(_openCallback).a();
    final android.arch.b.a.c_2 _helper = configuration.a.a(_sqliteConfig);
    return _helper;
  }

  @Override
  protected android.arch.b.b.c_2 c() {
    return new android.arch.b.b.c_2(this, "messages");
  }

  @Override
  public MessageDao messageDao() {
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
