/*
 * Wraps one database in a session that owns a single DAO, for SchemeEntity. The constructor copies
 * the shared config for that DAO and gives the copy an identity scope of the requested type. It
 * then registers the DAO so the base session can send SchemeEntity operations to it. clear()
 * empties that scope.
 */
package com.td.muticalendar.storage.db.greendao;

import com.td.muticalendar.entity.SchemeEntity;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig schemeEntityDaoConfig;

    private final SchemeEntityDao schemeEntityDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>,
            DaoConfig> daoConfigMap) {
        super(db);

        // The scope is set on this session's own copy, not on the map entry. A map without a
        // SchemeEntityDao entry makes clone() run on null and throw NullPointerException.
        schemeEntityDaoConfig = daoConfigMap.get(SchemeEntityDao.class).clone();
        schemeEntityDaoConfig.initIdentityScope(type);

        schemeEntityDao = new SchemeEntityDao(schemeEntityDaoConfig, this);

        registerDao(SchemeEntity.class, schemeEntityDao);
    }
    
    public void clear() {
        schemeEntityDaoConfig.clearIdentityScope();
    }

    public SchemeEntityDao getSchemeEntityDao() {
        return schemeEntityDao;
    }

}
