/*
 * Reads and writes chat messages in the `messages` table of a Room database. Each row moves
 * between thirteen SQL columns and a MessageEntity: the row id, six fields for the message itself
 * and six for the message it replies to. Reads use four queries: a row count, a lookup from
 * message id to row id, and three list queries. The list queries select by exact row id, by an
 * inclusive row id range, or by a page of thirty counted back from the highest row id. Writes go
 * through one shared insertion adapter inside a transaction, so a batch is stored whole or not at
 * all. Each query acquires a pooled statement, binds its arguments, reads the cursor, then closes
 * the cursor before releasing the statement.
 */
package com.it.faster_hands_studio.globalchat.roomdatabase;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements MessageDao with direct SQL against the `messages` table, mapping each row to a
 * MessageEntity. Every query releases its cursor and statement in a finally block, so they are released
 * even when reading a row throws.
 */
public class MessageDaoImpl implements MessageDao {
  /**
   * Database that every query and the transaction in insertMessages run against; it is also handed
   * to the insertion adapter, so inserts go to the same database.
   */
  private final RoomDatabase __db;

  /**
   * Holds the INSERT for all thirteen columns; insertMessages is its only user in this class.
   */
  private final EntityInsertionAdapter<MessageEntity> __insertionAdapterOfMessageEntity;

  public MessageDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // One adapter is built per DAO and reused for every insert; its statement is compiled once and
    // rebound for each MessageEntity.
    this.__insertionAdapterOfMessageEntity = new EntityInsertionAdapter<MessageEntity>(__db) {
      @Override
      public String createQuery() {
        // The thirteen placeholders map in order to the column list, and bind fills them by these
        // positions, so a column added or moved here must be matched in bind. nullif(?, 0) turns a
        // bound row id of 0 into NULL, so an entity whose row id was left at 0 is inserted without
        // an explicit row id value. OR ABORT makes a constraint conflict fail the statement with
        // an exception instead of replacing or skipping the row.
        return "INSERT OR ABORT INTO `messages`(`message_rowid`,`message_id`,`message_type`,`message`,`message_createdon`,`message_createdby_user_id`,`message_createdby_user_name`,`reply_message_rowid`,`reply_message_id`,`reply_message`,`reply_message_createdon`,`reply_message_createdby_user_id`,`reply_message_createdby_user_name`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MessageEntity value) {
        // Position 1 is the only numeric binding; the row id goes in as a long, and a 0 here is
        // what nullif in the SQL above turns into NULL.
        stmt.bindLong(1, value.getMessageRowId());
        // Each nullable getter is checked so that a null becomes SQL NULL through bindNull rather
        // than being passed to bindString; positions 2 to 13 follow the column order of
        // createQuery.
        if (value.getMessageId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getMessageId());
        }
        if (value.getMessageType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getMessageType());
        }
        if (value.getMessage() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getMessage());
        }
        if (value.getMessageCreatedOn() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getMessageCreatedOn());
        }
        if (value.getCreatedByUserId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCreatedByUserId());
        }
        if (value.getCreatedByUserName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCreatedByUserName());
        }
        // The reply row id is held as a String on the entity and stored with bindString, unlike
        // the message's own row id at position 1; the read queries take it back with getString.
        if (value.getReplyMessageRowId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getReplyMessageRowId());
        }
        if (value.getReplyMessageId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getReplyMessageId());
        }
        if (value.getReplyMessage() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getReplyMessage());
        }
        if (value.getReplyMessageCreatedOn() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getReplyMessageCreatedOn());
        }
        if (value.getReplyMessageCreatedByUserId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getReplyMessageCreatedByUserId());
        }
        if (value.getReplyMessageCreatedByUserName() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getReplyMessageCreatedByUserName());
        }
      }
    };
  }

  /**
   * Returns the number of rows in `messages`. COUNT(*) yields exactly one row even on an empty
   * table, so an empty table gives 0 from the count itself; the else branch only covers a cursor
   * that has no row at all.
   */
  @Override
  public int countMessages() {
    final String _sql = "SELECT COUNT(*) FROM messages";
    // The second argument is the number of bind arguments, none for this query. Acquiring takes a
    // statement from Room's shared pool, which is why release must follow in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      // The cursor is closed before its statement goes back to the pool, and both happen whether
      // the read returned or threw.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Maps a message id to its stored row id. Returns 0 when no row matches; when several rows
   * match, only the first row from the cursor is read, in an order the SQL does not fix.
   */
  @Override
  public int getRowIdByMessageId(String messageId) {
    // LIKE compares by pattern, so in SQLite a % or _ inside messageId acts as a wildcard and
    // ASCII letters match regardless of case; an id without those characters matches only itself,
    // up to case.
    final String _sql = "SELECT message_rowid FROM messages WHERE message_id LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null messageId binds NULL, and LIKE against NULL is never true, so the method then returns
    // 0.
    if (messageId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, messageId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every row whose message_rowid matches rowId, as a list that is empty when none does.
   * LIKE turns both sides into text, so rowId 5 is compared as '5' against each stored row id and
   * matches only rows whose row id is 5, not 15 or 50.
   */
  @Override
  public List<MessageEntity> getMessagesByRowId(final int rowId) {
    final String _sql = "SELECT * FROM messages WHERE message_rowid LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, rowId);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up once before the loop so each row is read by index.
      // getColumnIndexOrThrow throws if the result lacks a named column; this happens inside try,
      // so the cursor and statement are still released.
      final int _cursorIndexOfMessageRowid = _cursor.getColumnIndexOrThrow("message_rowid");
      final int _cursorIndexOfMessageId = _cursor.getColumnIndexOrThrow("message_id");
      final int _cursorIndexOfMessageType = _cursor.getColumnIndexOrThrow("message_type");
      final int _cursorIndexOfMessage = _cursor.getColumnIndexOrThrow("message");
      final int _cursorIndexOfMessageCreatedon = _cursor.getColumnIndexOrThrow("message_createdon");
      final int _cursorIndexOfMessageCreatedbyUserId = _cursor.getColumnIndexOrThrow("message_createdby_user_id");
      final int _cursorIndexOfMessageCreatedbyUserName = _cursor.getColumnIndexOrThrow("message_createdby_user_name");
      final int _cursorIndexOfReplyMessageRowid = _cursor.getColumnIndexOrThrow("reply_message_rowid");
      final int _cursorIndexOfReplyMessageId = _cursor.getColumnIndexOrThrow("reply_message_id");
      final int _cursorIndexOfReplyMessage = _cursor.getColumnIndexOrThrow("reply_message");
      final int _cursorIndexOfReplyMessageCreatedon = _cursor.getColumnIndexOrThrow("reply_message_createdon");
      final int _cursorIndexOfReplyMessageCreatedbyUserId = _cursor.getColumnIndexOrThrow("reply_message_createdby_user_id");
      final int _cursorIndexOfReplyMessageCreatedbyUserName = _cursor.getColumnIndexOrThrow("reply_message_createdby_user_name");
      // getCount sizes the list to the number of matching rows up front, so adding items does not
      // regrow it.
      final List<MessageEntity> _result = new ArrayList<MessageEntity>(_cursor.getCount());
      // moveToNext starts from before the first row, so the loop visits each row once and the list
      // stays empty when the query matches nothing.
      while(_cursor.moveToNext()) {
        final MessageEntity _item;
        _item = new MessageEntity();
        final int _tmpMessageRowid;
        // The row id is read with getInt, so it comes back unchanged only while it fits in an int.
        _tmpMessageRowid = _cursor.getInt(_cursorIndexOfMessageRowid);
        _item.setMessageRowId(_tmpMessageRowid);
        final String _tmpMessageId;
        _tmpMessageId = _cursor.getString(_cursorIndexOfMessageId);
        _item.setMessageId(_tmpMessageId);
        final String _tmpMessageType;
        _tmpMessageType = _cursor.getString(_cursorIndexOfMessageType);
        _item.setMessageType(_tmpMessageType);
        final String _tmpMessage;
        _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
        _item.setMessage(_tmpMessage);
        final String _tmpMessageCreatedon;
        _tmpMessageCreatedon = _cursor.getString(_cursorIndexOfMessageCreatedon);
        _item.setMessageCreatedOn(_tmpMessageCreatedon);
        final String _tmpMessageCreatedbyUserId;
        _tmpMessageCreatedbyUserId = _cursor.getString(_cursorIndexOfMessageCreatedbyUserId);
        _item.setCreatedByUserId(_tmpMessageCreatedbyUserId);
        final String _tmpMessageCreatedbyUserName;
        _tmpMessageCreatedbyUserName = _cursor.getString(_cursorIndexOfMessageCreatedbyUserName);
        _item.setCreatedByUserName(_tmpMessageCreatedbyUserName);
        final String _tmpReplyMessageRowid;
        // The reply row id comes back as text, matching the bindString at position 8 of the
        // insert.
        _tmpReplyMessageRowid = _cursor.getString(_cursorIndexOfReplyMessageRowid);
        _item.setReplyMessageRowId(_tmpReplyMessageRowid);
        final String _tmpReplyMessageId;
        _tmpReplyMessageId = _cursor.getString(_cursorIndexOfReplyMessageId);
        _item.setReplyMessageId(_tmpReplyMessageId);
        final String _tmpReplyMessage;
        _tmpReplyMessage = _cursor.getString(_cursorIndexOfReplyMessage);
        _item.setReplyMessage(_tmpReplyMessage);
        final String _tmpReplyMessageCreatedon;
        _tmpReplyMessageCreatedon = _cursor.getString(_cursorIndexOfReplyMessageCreatedon);
        _item.setReplyMessageCreatedOn(_tmpReplyMessageCreatedon);
        final String _tmpReplyMessageCreatedbyUserId;
        _tmpReplyMessageCreatedbyUserId = _cursor.getString(_cursorIndexOfReplyMessageCreatedbyUserId);
        _item.setReplyMessageCreatedByUserId(_tmpReplyMessageCreatedbyUserId);
        final String _tmpReplyMessageCreatedbyUserName;
        _tmpReplyMessageCreatedbyUserName = _cursor.getString(_cursorIndexOfReplyMessageCreatedbyUserName);
        _item.setReplyMessageCreatedByUserName(_tmpReplyMessageCreatedbyUserName);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the rows whose message_rowid lies from startRowId to endRowId, both ends included.
   * With 10 and 20, rows 10 through 20 qualify, at most eleven. If startRowId is greater than
   * endRowId nothing qualifies and the list is empty.
   */
  @Override
  public List<MessageEntity> getMessagesRange(final int startRowId, final int endRowId) {
    // The query has no ORDER BY, so the list order is whatever SQLite returns, not a guaranteed
    // row id order.
    final String _sql = "SELECT * FROM messages WHERE message_rowid BETWEEN ? AND ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, startRowId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, endRowId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfMessageRowid = _cursor.getColumnIndexOrThrow("message_rowid");
      final int _cursorIndexOfMessageId = _cursor.getColumnIndexOrThrow("message_id");
      final int _cursorIndexOfMessageType = _cursor.getColumnIndexOrThrow("message_type");
      final int _cursorIndexOfMessage = _cursor.getColumnIndexOrThrow("message");
      final int _cursorIndexOfMessageCreatedon = _cursor.getColumnIndexOrThrow("message_createdon");
      final int _cursorIndexOfMessageCreatedbyUserId = _cursor.getColumnIndexOrThrow("message_createdby_user_id");
      final int _cursorIndexOfMessageCreatedbyUserName = _cursor.getColumnIndexOrThrow("message_createdby_user_name");
      final int _cursorIndexOfReplyMessageRowid = _cursor.getColumnIndexOrThrow("reply_message_rowid");
      final int _cursorIndexOfReplyMessageId = _cursor.getColumnIndexOrThrow("reply_message_id");
      final int _cursorIndexOfReplyMessage = _cursor.getColumnIndexOrThrow("reply_message");
      final int _cursorIndexOfReplyMessageCreatedon = _cursor.getColumnIndexOrThrow("reply_message_createdon");
      final int _cursorIndexOfReplyMessageCreatedbyUserId = _cursor.getColumnIndexOrThrow("reply_message_createdby_user_id");
      final int _cursorIndexOfReplyMessageCreatedbyUserName = _cursor.getColumnIndexOrThrow("reply_message_createdby_user_name");
      final List<MessageEntity> _result = new ArrayList<MessageEntity>(_cursor.getCount());
      // Rows map to entities field by field exactly as in getMessagesByRowId, so a column change
      // must be made in all three list queries and in bind.
      while(_cursor.moveToNext()) {
        final MessageEntity _item;
        _item = new MessageEntity();
        final int _tmpMessageRowid;
        _tmpMessageRowid = _cursor.getInt(_cursorIndexOfMessageRowid);
        _item.setMessageRowId(_tmpMessageRowid);
        final String _tmpMessageId;
        _tmpMessageId = _cursor.getString(_cursorIndexOfMessageId);
        _item.setMessageId(_tmpMessageId);
        final String _tmpMessageType;
        _tmpMessageType = _cursor.getString(_cursorIndexOfMessageType);
        _item.setMessageType(_tmpMessageType);
        final String _tmpMessage;
        _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
        _item.setMessage(_tmpMessage);
        final String _tmpMessageCreatedon;
        _tmpMessageCreatedon = _cursor.getString(_cursorIndexOfMessageCreatedon);
        _item.setMessageCreatedOn(_tmpMessageCreatedon);
        final String _tmpMessageCreatedbyUserId;
        _tmpMessageCreatedbyUserId = _cursor.getString(_cursorIndexOfMessageCreatedbyUserId);
        _item.setCreatedByUserId(_tmpMessageCreatedbyUserId);
        final String _tmpMessageCreatedbyUserName;
        _tmpMessageCreatedbyUserName = _cursor.getString(_cursorIndexOfMessageCreatedbyUserName);
        _item.setCreatedByUserName(_tmpMessageCreatedbyUserName);
        final String _tmpReplyMessageRowid;
        _tmpReplyMessageRowid = _cursor.getString(_cursorIndexOfReplyMessageRowid);
        _item.setReplyMessageRowId(_tmpReplyMessageRowid);
        final String _tmpReplyMessageId;
        _tmpReplyMessageId = _cursor.getString(_cursorIndexOfReplyMessageId);
        _item.setReplyMessageId(_tmpReplyMessageId);
        final String _tmpReplyMessage;
        _tmpReplyMessage = _cursor.getString(_cursorIndexOfReplyMessage);
        _item.setReplyMessage(_tmpReplyMessage);
        final String _tmpReplyMessageCreatedon;
        _tmpReplyMessageCreatedon = _cursor.getString(_cursorIndexOfReplyMessageCreatedon);
        _item.setReplyMessageCreatedOn(_tmpReplyMessageCreatedon);
        final String _tmpReplyMessageCreatedbyUserId;
        _tmpReplyMessageCreatedbyUserId = _cursor.getString(_cursorIndexOfReplyMessageCreatedbyUserId);
        _item.setReplyMessageCreatedByUserId(_tmpReplyMessageCreatedbyUserId);
        final String _tmpReplyMessageCreatedbyUserName;
        _tmpReplyMessageCreatedbyUserName = _cursor.getString(_cursorIndexOfReplyMessageCreatedbyUserName);
        _item.setReplyMessageCreatedByUserName(_tmpReplyMessageCreatedbyUserName);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Stores all given entities in one transaction. An empty array still opens and commits a
   * transaction with nothing inserted.
   */
  @Override
  public void insertMessages(MessageEntity... messages) {
    __db.beginTransaction();
    try {
      // Runs the adapter's INSERT once per entity. An ABORT conflict on any of them throws out of
      // this call before setTransactionSuccessful is reached.
      __insertionAdapterOfMessageEntity.insert(messages);
      // Marks the transaction for commit; reached only when every insert succeeded.
      __db.setTransactionSuccessful();
    } finally {
      // Ends the transaction in every case. It commits if the transaction was marked successful;
      // otherwise it rolls back all rows this call inserted, so one failing message in a batch of
      // five leaves none of the five stored.
      __db.endTransaction();
    }
  }

  /**
   * Returns one page of at most thirty messages, highest row id first, after skipping
   * startPosition rows from the top. With 45 rows, startPosition 0 returns the 30 highest row ids,
   * 30 returns the remaining 15, and 45 or more returns an empty list.
   */
  @Override
  public List<MessageEntity> getMessagesFromOffset(final int startPosition) {
    // The page size of 30 is fixed in the SQL; advancing startPosition by 30 moves to the next
    // page without overlap or gap.
    final String _sql = "SELECT * FROM messages ORDER BY message_rowid DESC LIMIT 30 OFFSET ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, startPosition);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfMessageRowid = _cursor.getColumnIndexOrThrow("message_rowid");
      final int _cursorIndexOfMessageId = _cursor.getColumnIndexOrThrow("message_id");
      final int _cursorIndexOfMessageType = _cursor.getColumnIndexOrThrow("message_type");
      final int _cursorIndexOfMessage = _cursor.getColumnIndexOrThrow("message");
      final int _cursorIndexOfMessageCreatedon = _cursor.getColumnIndexOrThrow("message_createdon");
      final int _cursorIndexOfMessageCreatedbyUserId = _cursor.getColumnIndexOrThrow("message_createdby_user_id");
      final int _cursorIndexOfMessageCreatedbyUserName = _cursor.getColumnIndexOrThrow("message_createdby_user_name");
      final int _cursorIndexOfReplyMessageRowid = _cursor.getColumnIndexOrThrow("reply_message_rowid");
      final int _cursorIndexOfReplyMessageId = _cursor.getColumnIndexOrThrow("reply_message_id");
      final int _cursorIndexOfReplyMessage = _cursor.getColumnIndexOrThrow("reply_message");
      final int _cursorIndexOfReplyMessageCreatedon = _cursor.getColumnIndexOrThrow("reply_message_createdon");
      final int _cursorIndexOfReplyMessageCreatedbyUserId = _cursor.getColumnIndexOrThrow("reply_message_createdby_user_id");
      final int _cursorIndexOfReplyMessageCreatedbyUserName = _cursor.getColumnIndexOrThrow("reply_message_createdby_user_name");
      final List<MessageEntity> _result = new ArrayList<MessageEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MessageEntity _item;
        _item = new MessageEntity();
        final int _tmpMessageRowid;
        _tmpMessageRowid = _cursor.getInt(_cursorIndexOfMessageRowid);
        _item.setMessageRowId(_tmpMessageRowid);
        final String _tmpMessageId;
        _tmpMessageId = _cursor.getString(_cursorIndexOfMessageId);
        _item.setMessageId(_tmpMessageId);
        final String _tmpMessageType;
        _tmpMessageType = _cursor.getString(_cursorIndexOfMessageType);
        _item.setMessageType(_tmpMessageType);
        final String _tmpMessage;
        _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
        _item.setMessage(_tmpMessage);
        final String _tmpMessageCreatedon;
        _tmpMessageCreatedon = _cursor.getString(_cursorIndexOfMessageCreatedon);
        _item.setMessageCreatedOn(_tmpMessageCreatedon);
        final String _tmpMessageCreatedbyUserId;
        _tmpMessageCreatedbyUserId = _cursor.getString(_cursorIndexOfMessageCreatedbyUserId);
        _item.setCreatedByUserId(_tmpMessageCreatedbyUserId);
        final String _tmpMessageCreatedbyUserName;
        _tmpMessageCreatedbyUserName = _cursor.getString(_cursorIndexOfMessageCreatedbyUserName);
        _item.setCreatedByUserName(_tmpMessageCreatedbyUserName);
        final String _tmpReplyMessageRowid;
        _tmpReplyMessageRowid = _cursor.getString(_cursorIndexOfReplyMessageRowid);
        _item.setReplyMessageRowId(_tmpReplyMessageRowid);
        final String _tmpReplyMessageId;
        _tmpReplyMessageId = _cursor.getString(_cursorIndexOfReplyMessageId);
        _item.setReplyMessageId(_tmpReplyMessageId);
        final String _tmpReplyMessage;
        _tmpReplyMessage = _cursor.getString(_cursorIndexOfReplyMessage);
        _item.setReplyMessage(_tmpReplyMessage);
        final String _tmpReplyMessageCreatedon;
        _tmpReplyMessageCreatedon = _cursor.getString(_cursorIndexOfReplyMessageCreatedon);
        _item.setReplyMessageCreatedOn(_tmpReplyMessageCreatedon);
        final String _tmpReplyMessageCreatedbyUserId;
        _tmpReplyMessageCreatedbyUserId = _cursor.getString(_cursorIndexOfReplyMessageCreatedbyUserId);
        _item.setReplyMessageCreatedByUserId(_tmpReplyMessageCreatedbyUserId);
        final String _tmpReplyMessageCreatedbyUserName;
        _tmpReplyMessageCreatedbyUserName = _cursor.getString(_cursorIndexOfReplyMessageCreatedbyUserName);
        _item.setReplyMessageCreatedByUserName(_tmpReplyMessageCreatedbyUserName);
        _result.add(_item);
      }
      // The list keeps the DESC order of the query, so index 0 holds the highest row id on the
      // page.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
