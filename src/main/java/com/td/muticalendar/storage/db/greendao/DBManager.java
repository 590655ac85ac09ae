/*
 * Gives the app one shared greenDAO entry point for scheme records, created on the first get()
 * call by the holder class. init(Context) must run before getSchemeEntityDao(), which returns null
 * until then. init opens or creates the database named by DB_NAME and keeps only the scheme DAO
 * from a new session.
 */
package com.td.muticalendar.storage.db.greendao;

import android.content.Context;

import org.greenrobot.greendao.database.Database;

public class DBManager {
    private SchemeEntityDao schemeEntityDao;

    private DBManager() {
    }

    private static class SingletonHolder {
        private static DBManager instance = new DBManager();
    }

    public static DBManager get() {
        return SingletonHolder.instance;
    }

    private static final String DB_NAME = "database";

    public void init(Context context) {
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, DB_NAME);
        Database db = helper.getWritableDb();
        DaoSession daoSession = new DaoMaster(db).newSession();

        schemeEntityDao = daoSession.getSchemeEntityDao();
    }

    public SchemeEntityDao getSchemeEntityDao() {
        return schemeEntityDao;
    }
}
