package app.login.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ralsavex.storagelibrary.dao.AppInfoDao;
import com.ralsavex.storagelibrary.dao.WXInfoDao;

import app.info.locator.AppContext;

/**
 * Opens the login database on first use (the storage boot step leaves the stores to set themselves
 * up) and keeps its session for the process.
 */
public final class DatabaseManager {

    static final String DB_NAME = "login.db";
    static final int SCHEMA_VERSION = 1;

    private static volatile DatabaseHolder holder;

    private DatabaseManager() {
    }

    /**
     * @return the session of the login database; null when it cannot be opened
     */
    public static DatabaseHolder getHolder() {
        if (holder == null) {
            synchronized (DatabaseManager.class) {
                if (holder == null) {
                    try {
                        Context context = AppContext.INSTANCE.getApplicationContext();
                        holder = new DatabaseHolder(new OpenHelper(context).getWritableDatabase());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return holder;
    }

    static final class OpenHelper extends SQLiteOpenHelper {

        OpenHelper(Context context) {
            super(context, DB_NAME, null, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            AppInfoDao.createTable(db, false);
            WXInfoDao.createTable(db, false);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            AppInfoDao.dropTable(db, true);
            WXInfoDao.dropTable(db, true);
            onCreate(db);
        }
    }
}
