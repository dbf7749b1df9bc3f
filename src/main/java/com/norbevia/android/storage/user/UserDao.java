/*
 * Stores the signed-in user's context fields in a SQLite user table and reads them back as one
 * UserContextBean. Each call takes a Context and runs inside DbUtil.runInTransaction, with SQL and
 * the table name from AppConfig. insert binds fields by UserColumn.index, while getUser queries
 * all rows with the columns in enum order, reads them by ordinal and allows at most one row.
 * Unless the configured insert replaces an existing row, deleteAll must run before a second
 * insert, or getUser throws.
 */
package com.norbevia.android.storage.user;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.norbevia.android.config.AppConfig;
import com.norbevia.android.config.ConfigKey;
import com.norbevia.android.modules.common.model.user.dao.UserContextBean;
import com.norbevia.android.storage.db.DbUtil;

import java.util.ArrayList;
import java.util.List;

public class UserDao {

    /**
     * Returns the new row id from executeInsert, which Android reports as -1 when the insert
     * fails. The WR flag is stored as 1 or 0.
     */
    public Long insert(final UserContextBean user, Context context) {
        return DbUtil.runInTransaction(context, false, new DbUtil.DatabaseOperation<Long>() {
            @Override
            public Long execute(SQLiteDatabase queryableDatabase) {
                SQLiteStatement insertStatement = queryableDatabase.compileStatement(AppConfig.getString(ConfigKey.DB_INSERT_USER_STATEMENT));
                try {
                    DbUtil.bindStringOrNull(insertStatement, UserColumn.EMAIL.index, user.getEmail());
                    DbUtil.bindStringOrNull(insertStatement, UserColumn.TOKEN.index, user.getLoginToken());
                    DbUtil.bindStringOrNull(insertStatement, UserColumn.INFORMAL_SALUTATION.index, user.getInformalSalutation());
                    insertStatement.bindLong(UserColumn.WR.index, user.isWrEnabled() ? 1 : 0);
                    DbUtil.bindStringOrNull(insertStatement, UserColumn.LEVEL.index, user.getCustomerEliteLevel());
                    DbUtil.bindStringOrNull(insertStatement, UserColumn.ACCOUNT_NUMBER.index, user.getAccountNumber());
                    DbUtil.bindStringOrNull(insertStatement, UserColumn.PROFILE_ID.index, user.getProfileId());
                    return insertStatement.executeInsert();
                } finally {
                    insertStatement.close();
                }
            }
        });
    }

    public void deleteAll(Context context) {
        DbUtil.runInTransaction(context, false, new DbUtil.DatabaseOperation<Void>() {
            @Override
            public Void execute(SQLiteDatabase queryableDatabase) {
                queryableDatabase.delete(AppConfig.getString(ConfigKey.DB_USER_TABLE), null, null);
                return null;
            }
        });
    }

    /**
     * Returns null when no user is stored and throws IllegalStateException when more than one row
     * exists.
     */
    public UserContextBean getUser(Context context) {
        List<UserContextBean> users = queryUsers(context);
        return singleUser(users);
    }

    private List<UserContextBean> queryUsers(Context context) {
        return DbUtil.runInTransaction(context, true, new DbUtil.DatabaseOperation<List<UserContextBean>>() {
            @Override
            public List<UserContextBean> execute(SQLiteDatabase queryableDatabase) {
                // Holds the table name, not SQL text, and is passed as the table argument of
                // query.
                String query = AppConfig.getString(ConfigKey.DB_USER_TABLE);
                List<UserContextBean> user = null;
                Cursor cursor = null;
                try {
                    user = new ArrayList<UserContextBean>();
                    // The projection lists columns in UserColumn declaration order, so the result
                    // column at position n belongs to the constant with ordinal n, which fillUser
                    // relies on.
                    cursor = queryableDatabase.query(query, new String[] { UserColumn.EMAIL.columnName, UserColumn.TOKEN.columnName,
                            UserColumn.INFORMAL_SALUTATION.columnName, UserColumn.WR.columnName, UserColumn.LEVEL.columnName,
                            UserColumn.ACCOUNT_NUMBER.columnName, UserColumn.PROFILE_ID.columnName }, null, null, null, null, null);
                    addUsers(cursor, user);
                } finally {
                    if (cursor != null && !cursor.isClosed()) {
                        cursor.close();
                    }
                }
                return user;
            }
        });
    }

    /**
     * A null or empty list gives null, a list of one gives its element, and a list of two or more
     * throws.
     */
    private UserContextBean singleUser(List<UserContextBean> user) {
        if (user != null && user.size() > 1) {
            throw new IllegalStateException("More then one user is accessibel.");
        }
        return user != null && user.size() == 1 ? user.get(0) : null;
    }

    private void addUsers(Cursor cursor, List<UserContextBean> user) {
        // The body runs for the first row found by moveToFirst and once more for each moveToNext,
        // so an empty cursor adds nothing.
        if (cursor.moveToFirst()) {
            do {
                UserContextBean user1 = createUser();
                user.add(fillUser(user1, cursor));
            } while (cursor.moveToNext());
        }
    }

    private UserContextBean fillUser(UserContextBean user, Cursor cursor) {
        user.setEmail(cursor.getString(UserColumn.EMAIL.ordinal()));
        user.setLoginToken(cursor.getString(UserColumn.TOKEN.ordinal()));
        user.setInformalSalutation(cursor.getString(UserColumn.INFORMAL_SALUTATION.ordinal()));
        // Any stored value above zero counts as enabled, which matches the 1 or 0 written by
        // insert.
        user.setWrEnabled(cursor.getInt(UserColumn.WR.ordinal()) > 0);
        user.setCustomerEliteLevel(cursor.getString(UserColumn.LEVEL.ordinal()));
        user.setAccountNumber(cursor.getString(UserColumn.ACCOUNT_NUMBER.ordinal()));
        user.setProfileId(cursor.getString(UserColumn.PROFILE_ID.ordinal()));
        return user;
    }

    private UserContextBean createUser() {
        return new UserContextBean();
    }

    /**
     * index is the 1-based bind position used by insert, columnName names the projected column in
     * queryUsers, and ordinal is the 0-based read position in fillUser.
     */
    private enum UserColumn {

        EMAIL(1, "email"), TOKEN(2, "loginToken"), INFORMAL_SALUTATION(3, "informalSalutation"), WR(4, "wrEnabled"), LEVEL(5,
                "customerEliteLevel"), ACCOUNT_NUMBER(6, "accountNumber"), PROFILE_ID(7, "profileId");

        private int index;
        private String columnName;

        UserColumn(int index, String columnName) {
            this.index = index;
            this.columnName = columnName;
        }
    }
}
