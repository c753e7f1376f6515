/*
 * Implements ServerDao over a Room database for four tables: `servercountry`, `product`,
 * `serverprotocol` and `flowdata`. The constructor builds one insertion adapter and one reusable
 * DELETE statement per table. Each insert method hands a whole list to its adapter inside a
 * transaction, and each delete method empties one table inside a transaction. Each query method
 * returns LiveData backed by a Callable that re-reads its table through a cursor and maps the
 * columns back into model objects. Room's invalidation tracker re-runs those Callables after
 * writes to the named table, so inserts and deletes reach active observers without any explicit
 * notification.
 */
package com.welmetec.base.room;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.welmetec.base.model.FlowCardModel;
import com.welmetec.base.model.Google24hvpnProductModel;
import com.welmetec.base.model.Protocol24hvpnModel;
import com.welmetec.base.model.Server24hvpnCountryNodeModel;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Every public method opens and closes its own transaction or cursor, so callers hold no database
 * state between calls. The only shared state is the final fields below, which the constructor
 * builds once.
 */
@SuppressWarnings("unchecked")
public final class ServerDao_Impl implements ServerDao {
  /**
   * Database that every adapter, shared statement and query in this class is bound to. It also
   * supplies the transactions and the invalidation tracker that drives the LiveData queries.
   */
  private final RoomDatabase __db;

  /**
   * Writes Server24hvpnCountryNodeModel rows. The column list in its INSERT and the bind indexes 1
   * to 14 in its bind method must stay in the same order, or values land in the wrong columns.
   */
  private final EntityInsertionAdapter<Server24hvpnCountryNodeModel> __insertionAdapterOfServer24hvpnCountryNodeModel;

  /**
   * Writes rows of the `product` table; 13 parameters, bound in the same order as its column list.
   */
  private final EntityInsertionAdapter<Google24hvpnProductModel> __insertionAdapterOfGoogle24hvpnProductModel;

  /**
   * Writes rows of the `serverprotocol` table; three parameters.
   */
  private final EntityInsertionAdapter<Protocol24hvpnModel> __insertionAdapterOfProtocol24hvpnModel;

  /**
   * Writes rows of the `flowdata` table; seven parameters.
   */
  private final EntityInsertionAdapter<FlowCardModel> __insertionAdapterOfFlowCardModel;

  /**
   * A parameterless DELETE, compiled once and reused. acquire() hands out the statement and
   * release() returns it, so every use must pair the two calls, as deleteAll does in its finally
   * block.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Reusable DELETE for `product`, used only by deleteAllProduct.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllProduct;

  /**
   * Reusable DELETE for `serverprotocol`, used only by deleteAllProtocol.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllProtocol;

  /**
   * Reusable DELETE for `flowdata`, used only by deleteFlow.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteFlow;

  /**
   * Only builds SQL text and binding logic. No statement touches the database until an insert or
   * delete method runs, so constructing the DAO is cheap and does no I/O.
   */
  public ServerDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfServer24hvpnCountryNodeModel = new EntityInsertionAdapter<Server24hvpnCountryNodeModel>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a row that breaks a table constraint fail the statement with an
        // exception. The exception skips setTransactionSuccessful in insert(), so the whole list
        // is rolled back rather than partly stored.
        return "INSERT OR ABORT INTO `servercountry` (`web_id`,`app_node_id`,`country_code`,`title`,`subtitle`,`favorite`,`smart_type`,`list_type`,`groupname`,`groupShow`,`channelType`,`port`,`host`,`timeOut`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Called once per entity in the list. Each nullable field is checked first and bound as SQL
      // NULL when absent; this stores a missing value as NULL instead of failing when the wrapper
      // is unboxed for bindLong.
      @Override
      public void bind(SupportSQLiteStatement stmt, Server24hvpnCountryNodeModel value) {
        if (value.getWebId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getWebId());
        }
        if (value.getAppNodeId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getAppNodeId());
        }
        if (value.getCountryCode() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCountryCode());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTitle());
        }
        if (value.getSubtitle() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSubtitle());
        }
        // Booleans are stored as integers: true becomes 1, false becomes 0, and null stays NULL.
        // The read path reverses this, treating any nonzero value as true.
        final Integer _tmp;
        if (value.getFavorite() == null) {
          _tmp = null;
        } else {
          _tmp = value.getFavorite() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp);
        }
        if (value.getSmartType() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getSmartType());
        }
        if (value.getListType() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getListType());
        }
        if (value.getGroupname() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getGroupname());
        }
        // Same three-way Boolean mapping as favorite, written to parameter 10 for groupShow.
        final Integer _tmp_1;
        if (value.getGroupShow() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.getGroupShow() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, _tmp_1);
        }
        if (value.getChannelType() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getChannelType());
        }
        // port is bound as text, not as a number, so it round-trips as a String exactly as given.
        if (value.getPort() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getPort());
        }
        if (value.getHost() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getHost());
        }
        // Last of the 14 parameters; timeOut is an Integer column, so null is bound as NULL like
        // the others.
        if (value.getTimeOut() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.getTimeOut());
        }
      }
    };
    this.__insertionAdapterOfGoogle24hvpnProductModel = new EntityInsertionAdapter<Google24hvpnProductModel>(__db) {
      @Override
      public String createQuery() {
        // `check` is backquoted like every other column name; the quoting lets a word that SQL
        // uses as a keyword still serve as a column name.
        return "INSERT OR ABORT INTO `product` (`goodsId`,`thirdPartyId`,`sort`,`name`,`costPrice`,`realMoney`,`remark`,`discount`,`check`,`danwei`,`point`,`productTotalUnit`,`productDivisor`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Binds the 13 product fields in column order. Twelve of them are text or a Boolean; only
      // productDivisor is bound as an integer.
      @Override
      public void bind(SupportSQLiteStatement stmt, Google24hvpnProductModel value) {
        if (value.getGoodsId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getGoodsId());
        }
        if (value.getThirdPartyId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getThirdPartyId());
        }
        if (value.getSort() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSort());
        }
        if (value.getName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName());
        }
        if (value.getCostPrice() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCostPrice());
        }
        if (value.getRealMoney() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getRealMoney());
        }
        if (value.getRemark() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getRemark());
        }
        if (value.getDiscount() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getDiscount());
        }
        // check uses the same three-way Boolean mapping: true to 1, false to 0, null to NULL.
        final Integer _tmp;
        if (value.getCheck() == null) {
          _tmp = null;
        } else {
          _tmp = value.getCheck() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, _tmp);
        }
        if (value.getDanwei() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getDanwei());
        }
        if (value.getPoint() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getPoint());
        }
        if (value.getProductTotalUnit() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getProductTotalUnit());
        }
        // productDivisor is the only numeric product column; null is stored as NULL and read back
        // as null.
        if (value.getProductDivisor() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.getProductDivisor());
        }
      }
    };
    this.__insertionAdapterOfProtocol24hvpnModel = new EntityInsertionAdapter<Protocol24hvpnModel>(__db) {
      @Override
      public String createQuery() {
        // Three columns. Only protocol_name can be NULL; the other two are always bound as
        // numbers.
        return "INSERT OR ABORT INTO `serverprotocol` (`protocol_name`,`select_status`,`protocol_id`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Protocol24hvpnModel value) {
        if (value.getProtocolName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getProtocolName());
        }
        // select_status and protocol_id have no null branch: their getter values go straight to
        // bindLong. A NULL can therefore never be written into these two columns through this
        // adapter.
        stmt.bindLong(2, value.getSelectStatus());
        stmt.bindLong(3, value.getProtocolId());
      }
    };
    this.__insertionAdapterOfFlowCardModel = new EntityInsertionAdapter<FlowCardModel>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `flowdata` (`cardId`,`signflow`,`sign`,`flownum`,`initflow`,`cardtime`,`state`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FlowCardModel value) {
        // cardId and signflow are likewise always bound as numbers, with no NULL case.
        stmt.bindLong(1, value.getCardId());
        stmt.bindLong(2, value.getSignflow());
        if (value.getSign() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getSign());
        }
        if (value.getFlownum() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getFlownum());
        }
        if (value.getInitflow() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getInitflow());
        }
        if (value.getCardtime() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCardtime());
        }
        // state has no null case on either side: false binds 0 and true binds 1.
        final int _tmp;
        _tmp = value.getState() ? 1 : 0;
        stmt.bindLong(7, _tmp);
      }
    };
    // DELETE without WHERE removes every row of servercountry. The statement has no parameters, so
    // one compiled copy can serve every call.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM servercountry";
        return _query;
      }
    };
    // Clears the whole product table; no parameters.
    this.__preparedStmtOfDeleteAllProduct = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM product";
        return _query;
      }
    };
    // Clears the whole serverprotocol table; no parameters.
    this.__preparedStmtOfDeleteAllProtocol = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM serverprotocol";
        return _query;
      }
    };
    // Clears the whole flowdata table; no parameters.
    this.__preparedStmtOfDeleteFlow = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM flowdata";
        return _query;
      }
    };
  }

  /**
   * Writes the list as one transaction: either every row is stored or, if any row fails, for
   * example on an OR ABORT conflict, all of them are rolled back. An empty list commits a
   * transaction that writes nothing. Runs synchronously on the caller's thread.
   */
  @Override
  public void insert(List<Server24hvpnCountryNodeModel> servers) {
    // Fails fast if the caller is already inside a suspending transaction, where this blocking
    // transaction must not be opened.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfServer24hvpnCountryNodeModel.insert(servers);
      // Marks the commit point. It is skipped when the adapter throws, so endTransaction in the
      // finally block rolls back instead of committing.
      __db.setTransactionSuccessful();
    } finally {
      // In finally so the transaction is always closed, whether it commits or rolls back; leaving
      // it open would block later writers.
      __db.endTransaction();
    }
  }

  /**
   * Same all-or-nothing transaction pattern as insert, applied to the product table.
   */
  @Override
  public void insertProduct(List<Google24hvpnProductModel> products) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfGoogle24hvpnProductModel.insert(products);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Same all-or-nothing transaction pattern as insert, applied to the serverprotocol table.
   */
  @Override
  public void insertProtocolList(List<Protocol24hvpnModel> webResponseArrayList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfProtocol24hvpnModel.insert(webResponseArrayList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Same all-or-nothing transaction pattern as insert, applied to the flowdata table.
   */
  @Override
  public void insertFlow(List<FlowCardModel> flowCardResponseArrayList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfFlowCardModel.insert(flowCardResponseArrayList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Empties servercountry in its own transaction. Once it commits, the invalidation tracker marks
   * the table changed, and any active LiveData from getServersList, loadFastServerList or
   * getServer re-runs its query and posts the now empty result.
   */
  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction begins and released after it ends, in the
    // finally block, so it is handed back even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of removed rows; this method discards that count.
      // Zero rows removed is not an error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  /**
   * Same acquire, transaction and release order as deleteAll, for the product table.
   */
  @Override
  public void deleteAllProduct() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllProduct.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllProduct.release(_stmt);
    }
  }

  /**
   * Same acquire, transaction and release order as deleteAll, for the serverprotocol table.
   */
  @Override
  public void deleteAllProtocol() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllProtocol.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllProtocol.release(_stmt);
    }
  }

  /**
   * Same acquire, transaction and release order as deleteAll, for the flowdata table.
   */
  @Override
  public void deleteFlow() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteFlow.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteFlow.release(_stmt);
    }
  }

  /**
   * Returns LiveData that Room fills by running the Callable below off the main thread. The
   * Callable runs again whenever servercountry is written while the LiveData has active observers.
   * The false argument means the read is not wrapped in a transaction.
   */
  @Override
  public LiveData<List<Server24hvpnCountryNodeModel>> getServersList() {
    final String _sql = "SELECT * FROM servercountry";
    // Borrows a query object from Room's pool, sized for zero arguments. It is held for the life
    // of the LiveData and returned only in finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"servercountry"}, false, new Callable<List<Server24hvpnCountryNodeModel>>() {
      @Override
      public List<Server24hvpnCountryNodeModel> call() throws Exception {
        // false asks for no copy of the cursor's data; null means the read cannot be cancelled.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are looked up by name instead of position, because SELECT * follows the
          // table's definition. A missing column throws IllegalArgumentException rather than
          // silently reading the wrong data.
          final int _cursorIndexOfWebId = CursorUtil.getColumnIndexOrThrow(_cursor, "web_id");
          final int _cursorIndexOfAppNodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "app_node_id");
          final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "country_code");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfSubtitle = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitle");
          final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
          final int _cursorIndexOfSmartType = CursorUtil.getColumnIndexOrThrow(_cursor, "smart_type");
          final int _cursorIndexOfListType = CursorUtil.getColumnIndexOrThrow(_cursor, "list_type");
          final int _cursorIndexOfGroupname = CursorUtil.getColumnIndexOrThrow(_cursor, "groupname");
          final int _cursorIndexOfGroupShow = CursorUtil.getColumnIndexOrThrow(_cursor, "groupShow");
          final int _cursorIndexOfChannelType = CursorUtil.getColumnIndexOrThrow(_cursor, "channelType");
          final int _cursorIndexOfPort = CursorUtil.getColumnIndexOrThrow(_cursor, "port");
          final int _cursorIndexOfHost = CursorUtil.getColumnIndexOrThrow(_cursor, "host");
          final int _cursorIndexOfTimeOut = CursorUtil.getColumnIndexOrThrow(_cursor, "timeOut");
          // Presized to the row count, so adding rows never grows the list. An empty table yields
          // an empty list, not null.
          final List<Server24hvpnCountryNodeModel> _result = new ArrayList<Server24hvpnCountryNodeModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Server24hvpnCountryNodeModel _item;
            final Integer _tmpWebId;
            // Integer columns are checked with isNull first, because the model expects null for a
            // NULL cell and getInt's result for NULL is left to the Cursor implementation.
            if (_cursor.isNull(_cursorIndexOfWebId)) {
              _tmpWebId = null;
            } else {
              _tmpWebId = _cursor.getInt(_cursorIndexOfWebId);
            }
            final Integer _tmpAppNodeId;
            if (_cursor.isNull(_cursorIndexOfAppNodeId)) {
              _tmpAppNodeId = null;
            } else {
              _tmpAppNodeId = _cursor.getInt(_cursorIndexOfAppNodeId);
            }
            final String _tmpCountryCode;
            // Text columns are read straight through getString, with no isNull branch before them,
            // unlike the Integer columns.
            _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpSubtitle;
            _tmpSubtitle = _cursor.getString(_cursorIndexOfSubtitle);
            // Reverses the bind mapping: NULL stays null, 0 becomes false, any other value true. A
            // stored 2 would read back as true, not fail.
            final Boolean _tmpFavorite;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfFavorite)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfFavorite);
            }
            if (_tmp == null) {
              _tmpFavorite = null;
            } else {
              _tmpFavorite = _tmp != 0;
            }
            final Integer _tmpSmartType;
            if (_cursor.isNull(_cursorIndexOfSmartType)) {
              _tmpSmartType = null;
            } else {
              _tmpSmartType = _cursor.getInt(_cursorIndexOfSmartType);
            }
            final Integer _tmpListType;
            if (_cursor.isNull(_cursorIndexOfListType)) {
              _tmpListType = null;
            } else {
              _tmpListType = _cursor.getInt(_cursorIndexOfListType);
            }
            final String _tmpGroupname;
            _tmpGroupname = _cursor.getString(_cursorIndexOfGroupname);
            final Boolean _tmpGroupShow;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfGroupShow)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfGroupShow);
            }
            if (_tmp_1 == null) {
              _tmpGroupShow = null;
            } else {
              _tmpGroupShow = _tmp_1 != 0;
            }
            final Integer _tmpChannelType;
            if (_cursor.isNull(_cursorIndexOfChannelType)) {
              _tmpChannelType = null;
            } else {
              _tmpChannelType = _cursor.getInt(_cursorIndexOfChannelType);
            }
            final String _tmpPort;
            _tmpPort = _cursor.getString(_cursorIndexOfPort);
            final String _tmpHost;
            _tmpHost = _cursor.getString(_cursorIndexOfHost);
            final Integer _tmpTimeOut;
            if (_cursor.isNull(_cursorIndexOfTimeOut)) {
              _tmpTimeOut = null;
            } else {
              _tmpTimeOut = _cursor.getInt(_cursorIndexOfTimeOut);
            }
            // Arguments follow the model's constructor, which here matches the table's column
            // order; reordering either side silently swaps fields of the same type.
            _item = new Server24hvpnCountryNodeModel(_tmpWebId,_tmpAppNodeId,_tmpCountryCode,_tmpTitle,_tmpSubtitle,_tmpFavorite,_tmpSmartType,_tmpListType,_tmpGroupname,_tmpGroupShow,_tmpChannelType,_tmpPort,_tmpHost,_tmpTimeOut);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed in finally so an exception during mapping does not leak the cursor.
          _cursor.close();
        }
      }

      // Returns the pooled query once the Callable is garbage-collected, which can happen only
      // after the LiveData holding it is unreachable.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Runs the same unfiltered SELECT and the same mapping as getServersList, so both LiveData
   * objects hold the same rows. There is no ORDER BY, so the row order is whatever SQLite returns,
   * and nothing here filters the rows.
   */
  @Override
  public LiveData<List<Server24hvpnCountryNodeModel>> loadFastServerList() {
    final String _sql = "SELECT * FROM servercountry";
    // Separate pooled query from the one in getServersList, released by this Callable's own
    // finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"servercountry"}, false, new Callable<List<Server24hvpnCountryNodeModel>>() {
      @Override
      public List<Server24hvpnCountryNodeModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfWebId = CursorUtil.getColumnIndexOrThrow(_cursor, "web_id");
          final int _cursorIndexOfAppNodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "app_node_id");
          final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "country_code");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfSubtitle = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitle");
          final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
          final int _cursorIndexOfSmartType = CursorUtil.getColumnIndexOrThrow(_cursor, "smart_type");
          final int _cursorIndexOfListType = CursorUtil.getColumnIndexOrThrow(_cursor, "list_type");
          final int _cursorIndexOfGroupname = CursorUtil.getColumnIndexOrThrow(_cursor, "groupname");
          final int _cursorIndexOfGroupShow = CursorUtil.getColumnIndexOrThrow(_cursor, "groupShow");
          final int _cursorIndexOfChannelType = CursorUtil.getColumnIndexOrThrow(_cursor, "channelType");
          final int _cursorIndexOfPort = CursorUtil.getColumnIndexOrThrow(_cursor, "port");
          final int _cursorIndexOfHost = CursorUtil.getColumnIndexOrThrow(_cursor, "host");
          final int _cursorIndexOfTimeOut = CursorUtil.getColumnIndexOrThrow(_cursor, "timeOut");
          // As in getServersList, an empty table gives an empty list rather than null.
          final List<Server24hvpnCountryNodeModel> _result = new ArrayList<Server24hvpnCountryNodeModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Server24hvpnCountryNodeModel _item;
            final Integer _tmpWebId;
            if (_cursor.isNull(_cursorIndexOfWebId)) {
              _tmpWebId = null;
            } else {
              _tmpWebId = _cursor.getInt(_cursorIndexOfWebId);
            }
            final Integer _tmpAppNodeId;
            if (_cursor.isNull(_cursorIndexOfAppNodeId)) {
              _tmpAppNodeId = null;
            } else {
              _tmpAppNodeId = _cursor.getInt(_cursorIndexOfAppNodeId);
            }
            final String _tmpCountryCode;
            _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpSubtitle;
            _tmpSubtitle = _cursor.getString(_cursorIndexOfSubtitle);
            final Boolean _tmpFavorite;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfFavorite)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfFavorite);
            }
            if (_tmp == null) {
              _tmpFavorite = null;
            } else {
              _tmpFavorite = _tmp != 0;
            }
            final Integer _tmpSmartType;
            if (_cursor.isNull(_cursorIndexOfSmartType)) {
              _tmpSmartType = null;
            } else {
              _tmpSmartType = _cursor.getInt(_cursorIndexOfSmartType);
            }
            final Integer _tmpListType;
            if (_cursor.isNull(_cursorIndexOfListType)) {
              _tmpListType = null;
            } else {
              _tmpListType = _cursor.getInt(_cursorIndexOfListType);
            }
            final String _tmpGroupname;
            _tmpGroupname = _cursor.getString(_cursorIndexOfGroupname);
            final Boolean _tmpGroupShow;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfGroupShow)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfGroupShow);
            }
            if (_tmp_1 == null) {
              _tmpGroupShow = null;
            } else {
              _tmpGroupShow = _tmp_1 != 0;
            }
            final Integer _tmpChannelType;
            if (_cursor.isNull(_cursorIndexOfChannelType)) {
              _tmpChannelType = null;
            } else {
              _tmpChannelType = _cursor.getInt(_cursorIndexOfChannelType);
            }
            final String _tmpPort;
            _tmpPort = _cursor.getString(_cursorIndexOfPort);
            final String _tmpHost;
            _tmpHost = _cursor.getString(_cursorIndexOfHost);
            final Integer _tmpTimeOut;
            if (_cursor.isNull(_cursorIndexOfTimeOut)) {
              _tmpTimeOut = null;
            } else {
              _tmpTimeOut = _cursor.getInt(_cursorIndexOfTimeOut);
            }
            // Same fourteen-argument construction as getServersList; a change to the model's
            // constructor must be made in all three servercountry queries.
            _item = new Server24hvpnCountryNodeModel(_tmpWebId,_tmpAppNodeId,_tmpCountryCode,_tmpTitle,_tmpSubtitle,_tmpFavorite,_tmpSmartType,_tmpListType,_tmpGroupname,_tmpGroupShow,_tmpChannelType,_tmpPort,_tmpHost,_tmpTimeOut);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Watches a single row. The argument is bound once here, so every re-run after a servercountry
   * change looks up the same app_node_id. For getServer(7) the query becomes WHERE app_node_id=7;
   * no match posts null, and several matches yield only the first row the cursor returns.
   */
  @Override
  public LiveData<Server24hvpnCountryNodeModel> getServer(int appNodeID) {
    final String _sql = "SELECT * FROM servercountry WHERE  app_node_id=?";
    // Pool slot sized for one argument, matching the single placeholder in the WHERE clause.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // SQLite parameter indexes start at 1, not 0.
    int _argIndex = 1;
    _statement.bindLong(_argIndex, appNodeID);
    // Re-runs on any write to servercountry, even one that does not touch the watched row, and
    // then posts the freshly read row again.
    return __db.getInvalidationTracker().createLiveData(new String[]{"servercountry"}, false, new Callable<Server24hvpnCountryNodeModel>() {
      @Override
      public Server24hvpnCountryNodeModel call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfWebId = CursorUtil.getColumnIndexOrThrow(_cursor, "web_id");
          final int _cursorIndexOfAppNodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "app_node_id");
          final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "country_code");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfSubtitle = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitle");
          final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
          final int _cursorIndexOfSmartType = CursorUtil.getColumnIndexOrThrow(_cursor, "smart_type");
          final int _cursorIndexOfListType = CursorUtil.getColumnIndexOrThrow(_cursor, "list_type");
          final int _cursorIndexOfGroupname = CursorUtil.getColumnIndexOrThrow(_cursor, "groupname");
          final int _cursorIndexOfGroupShow = CursorUtil.getColumnIndexOrThrow(_cursor, "groupShow");
          final int _cursorIndexOfChannelType = CursorUtil.getColumnIndexOrThrow(_cursor, "channelType");
          final int _cursorIndexOfPort = CursorUtil.getColumnIndexOrThrow(_cursor, "port");
          final int _cursorIndexOfHost = CursorUtil.getColumnIndexOrThrow(_cursor, "host");
          final int _cursorIndexOfTimeOut = CursorUtil.getColumnIndexOrThrow(_cursor, "timeOut");
          final Server24hvpnCountryNodeModel _result;
          // moveToFirst is used instead of a loop, because at most one row becomes the result.
          if(_cursor.moveToFirst()) {
            final Integer _tmpWebId;
            if (_cursor.isNull(_cursorIndexOfWebId)) {
              _tmpWebId = null;
            } else {
              _tmpWebId = _cursor.getInt(_cursorIndexOfWebId);
            }
            final Integer _tmpAppNodeId;
            if (_cursor.isNull(_cursorIndexOfAppNodeId)) {
              _tmpAppNodeId = null;
            } else {
              _tmpAppNodeId = _cursor.getInt(_cursorIndexOfAppNodeId);
            }
            final String _tmpCountryCode;
            _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpSubtitle;
            _tmpSubtitle = _cursor.getString(_cursorIndexOfSubtitle);
            final Boolean _tmpFavorite;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfFavorite)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfFavorite);
            }
            if (_tmp == null) {
              _tmpFavorite = null;
            } else {
              _tmpFavorite = _tmp != 0;
            }
            final Integer _tmpSmartType;
            if (_cursor.isNull(_cursorIndexOfSmartType)) {
              _tmpSmartType = null;
            } else {
              _tmpSmartType = _cursor.getInt(_cursorIndexOfSmartType);
            }
            final Integer _tmpListType;
            if (_cursor.isNull(_cursorIndexOfListType)) {
              _tmpListType = null;
            } else {
              _tmpListType = _cursor.getInt(_cursorIndexOfListType);
            }
            final String _tmpGroupname;
            _tmpGroupname = _cursor.getString(_cursorIndexOfGroupname);
            final Boolean _tmpGroupShow;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfGroupShow)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfGroupShow);
            }
            if (_tmp_1 == null) {
              _tmpGroupShow = null;
            } else {
              _tmpGroupShow = _tmp_1 != 0;
            }
            final Integer _tmpChannelType;
            if (_cursor.isNull(_cursorIndexOfChannelType)) {
              _tmpChannelType = null;
            } else {
              _tmpChannelType = _cursor.getInt(_cursorIndexOfChannelType);
            }
            final String _tmpPort;
            _tmpPort = _cursor.getString(_cursorIndexOfPort);
            final String _tmpHost;
            _tmpHost = _cursor.getString(_cursorIndexOfHost);
            final Integer _tmpTimeOut;
            if (_cursor.isNull(_cursorIndexOfTimeOut)) {
              _tmpTimeOut = null;
            } else {
              _tmpTimeOut = _cursor.getInt(_cursorIndexOfTimeOut);
            }
            _result = new Server24hvpnCountryNodeModel(_tmpWebId,_tmpAppNodeId,_tmpCountryCode,_tmpTitle,_tmpSubtitle,_tmpFavorite,_tmpSmartType,_tmpListType,_tmpGroupname,_tmpGroupShow,_tmpChannelType,_tmpPort,_tmpHost,_tmpTimeOut);
          } else {
            // No matching row: observers receive null and must handle it.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Emits every product row as Google24hvpnProductModel objects and re-runs when the product table
   * changes. With no ORDER BY, the list order is whatever SQLite returns.
   */
  @Override
  public LiveData<List<Google24hvpnProductModel>> faseProductList() {
    final String _sql = "SELECT * FROM product";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"product"}, false, new Callable<List<Google24hvpnProductModel>>() {
      @Override
      public List<Google24hvpnProductModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfGoodsId = CursorUtil.getColumnIndexOrThrow(_cursor, "goodsId");
          final int _cursorIndexOfThirdPartyId = CursorUtil.getColumnIndexOrThrow(_cursor, "thirdPartyId");
          final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfCostPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "costPrice");
          final int _cursorIndexOfRealMoney = CursorUtil.getColumnIndexOrThrow(_cursor, "realMoney");
          final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "remark");
          final int _cursorIndexOfDiscount = CursorUtil.getColumnIndexOrThrow(_cursor, "discount");
          final int _cursorIndexOfCheck = CursorUtil.getColumnIndexOrThrow(_cursor, "check");
          final int _cursorIndexOfDanwei = CursorUtil.getColumnIndexOrThrow(_cursor, "danwei");
          final int _cursorIndexOfPoint = CursorUtil.getColumnIndexOrThrow(_cursor, "point");
          final int _cursorIndexOfProductTotalUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "productTotalUnit");
          final int _cursorIndexOfProductDivisor = CursorUtil.getColumnIndexOrThrow(_cursor, "productDivisor");
          // An empty product table yields an empty list, not null.
          final List<Google24hvpnProductModel> _result = new ArrayList<Google24hvpnProductModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Google24hvpnProductModel _item;
            final String _tmpGoodsId;
            // Most product columns are read as strings, including costPrice, realMoney and
            // discount, so no numeric conversion happens here.
            _tmpGoodsId = _cursor.getString(_cursorIndexOfGoodsId);
            final String _tmpThirdPartyId;
            _tmpThirdPartyId = _cursor.getString(_cursorIndexOfThirdPartyId);
            final String _tmpSort;
            _tmpSort = _cursor.getString(_cursorIndexOfSort);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpCostPrice;
            _tmpCostPrice = _cursor.getString(_cursorIndexOfCostPrice);
            final String _tmpRealMoney;
            _tmpRealMoney = _cursor.getString(_cursorIndexOfRealMoney);
            final String _tmpRemark;
            _tmpRemark = _cursor.getString(_cursorIndexOfRemark);
            final String _tmpDiscount;
            _tmpDiscount = _cursor.getString(_cursorIndexOfDiscount);
            // check reverses the bind mapping: NULL to null, 0 to false, any nonzero value to
            // true.
            final Boolean _tmpCheck;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfCheck)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfCheck);
            }
            if (_tmp == null) {
              _tmpCheck = null;
            } else {
              _tmpCheck = _tmp != 0;
            }
            final String _tmpDanwei;
            _tmpDanwei = _cursor.getString(_cursorIndexOfDanwei);
            final String _tmpPoint;
            _tmpPoint = _cursor.getString(_cursorIndexOfPoint);
            final String _tmpProductTotalUnit;
            _tmpProductTotalUnit = _cursor.getString(_cursorIndexOfProductTotalUnit);
            // productDivisor is the one Integer column here, so it alone gets an isNull check
            // before getInt.
            final Integer _tmpProductDivisor;
            if (_cursor.isNull(_cursorIndexOfProductDivisor)) {
              _tmpProductDivisor = null;
            } else {
              _tmpProductDivisor = _cursor.getInt(_cursorIndexOfProductDivisor);
            }
            // Thirteen arguments in column order; they must line up with the model's constructor.
            _item = new Google24hvpnProductModel(_tmpGoodsId,_tmpThirdPartyId,_tmpSort,_tmpName,_tmpCostPrice,_tmpRealMoney,_tmpRemark,_tmpDiscount,_tmpCheck,_tmpDanwei,_tmpPoint,_tmpProductTotalUnit,_tmpProductDivisor);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Emits every serverprotocol row and re-runs when that table changes. Unlike the other queries,
   * it builds each Protocol24hvpnModel with the no-argument constructor and then fills it through
   * setters.
   */
  @Override
  public LiveData<List<Protocol24hvpnModel>> getProtocolList() {
    final String _sql = "SELECT * FROM serverprotocol";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"serverprotocol"}, false, new Callable<List<Protocol24hvpnModel>>() {
      @Override
      public List<Protocol24hvpnModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfProtocolName = CursorUtil.getColumnIndexOrThrow(_cursor, "protocol_name");
          final int _cursorIndexOfSelectStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "select_status");
          final int _cursorIndexOfProtocolId = CursorUtil.getColumnIndexOrThrow(_cursor, "protocol_id");
          final List<Protocol24hvpnModel> _result = new ArrayList<Protocol24hvpnModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Protocol24hvpnModel _item;
            // The object starts empty; the three setters below fill every field this query reads.
            _item = new Protocol24hvpnModel();
            final String _tmpProtocolName;
            _tmpProtocolName = _cursor.getString(_cursorIndexOfProtocolName);
            _item.setProtocolName(_tmpProtocolName);
            // select_status and protocol_id are read with getInt and no isNull check, matching the
            // insert side, where they are never bound as NULL.
            final int _tmpSelectStatus;
            _tmpSelectStatus = _cursor.getInt(_cursorIndexOfSelectStatus);
            _item.setSelectStatus(_tmpSelectStatus);
            final int _tmpProtocolId;
            _tmpProtocolId = _cursor.getInt(_cursorIndexOfProtocolId);
            _item.setProtocolId(_tmpProtocolId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Emits every flowdata row as FlowCardModel objects and re-runs whenever flowdata is inserted
   * into or cleared.
   */
  @Override
  public LiveData<List<FlowCardModel>> getFlowData() {
    final String _sql = "SELECT * FROM flowdata";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"flowdata"}, false, new Callable<List<FlowCardModel>>() {
      @Override
      public List<FlowCardModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfCardId = CursorUtil.getColumnIndexOrThrow(_cursor, "cardId");
          final int _cursorIndexOfSignflow = CursorUtil.getColumnIndexOrThrow(_cursor, "signflow");
          final int _cursorIndexOfSign = CursorUtil.getColumnIndexOrThrow(_cursor, "sign");
          final int _cursorIndexOfFlownum = CursorUtil.getColumnIndexOrThrow(_cursor, "flownum");
          final int _cursorIndexOfInitflow = CursorUtil.getColumnIndexOrThrow(_cursor, "initflow");
          final int _cursorIndexOfCardtime = CursorUtil.getColumnIndexOrThrow(_cursor, "cardtime");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final List<FlowCardModel> _result = new ArrayList<FlowCardModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final FlowCardModel _item;
            // cardId and signflow are read with getInt and no isNull check, matching the insert
            // side, where they are never bound as NULL.
            final int _tmpCardId;
            _tmpCardId = _cursor.getInt(_cursorIndexOfCardId);
            final int _tmpSignflow;
            _tmpSignflow = _cursor.getInt(_cursorIndexOfSignflow);
            // sign and initflow are nullable, so each is checked with isNull before getInt.
            final Integer _tmpSign;
            if (_cursor.isNull(_cursorIndexOfSign)) {
              _tmpSign = null;
            } else {
              _tmpSign = _cursor.getInt(_cursorIndexOfSign);
            }
            final String _tmpFlownum;
            _tmpFlownum = _cursor.getString(_cursorIndexOfFlownum);
            final Integer _tmpInitflow;
            if (_cursor.isNull(_cursorIndexOfInitflow)) {
              _tmpInitflow = null;
            } else {
              _tmpInitflow = _cursor.getInt(_cursorIndexOfInitflow);
            }
            final String _tmpCardtime;
            _tmpCardtime = _cursor.getString(_cursorIndexOfCardtime);
            // state is a primitive boolean: 0 reads as false and any other value as true. There is
            // no null case on either side.
            final boolean _tmpState;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfState);
            _tmpState = _tmp != 0;
            // Seven arguments in column order; the model's constructor must accept them in this
            // sequence.
            _item = new FlowCardModel(_tmpCardId,_tmpSignflow,_tmpSign,_tmpFlownum,_tmpInitflow,_tmpCardtime,_tmpState);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Hands the pooled query back once this Callable is collected; until then the LiveData
        // keeps it for re-runs.
        _statement.release();
      }
    });
  }
}
