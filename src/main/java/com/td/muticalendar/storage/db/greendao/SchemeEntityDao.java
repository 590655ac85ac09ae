/*
 * Maps SchemeEntity objects to rows of the Scheme table for greenDAO. Properties gives each
 * field's column position and name, and createTable builds the columns in that same order. The two
 * bindValues methods write an entity into a statement by 1-based parameter index, and the two
 * readEntity methods rebuild it from a cursor by 0-based offset, so all four must match the column
 * order. The id column is the key, and updateKeyAfterInsert copies the generated row id back into
 * the entity.
 */
package com.td.muticalendar.storage.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.td.muticalendar.entity.SchemeEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class SchemeEntityDao extends AbstractDao<SchemeEntity, Long> {

    public static final String TABLENAME = "Scheme";

    /**
     * Column metadata used to build queries. The first argument is the ordinal that matches both
     * the CREATE TABLE order and the cursor offsets below, and the last is the SQL column name. Id
     * and Hint use lower-case names; the rest are upper-case with underscores.
     */
    public static class Properties {
        /**
         * The fourth argument true marks id as the primary key, and no other property sets it.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        /**
         * Stored as an INTEGER 0 or 1, because SQLite has no boolean column type.
         */
        public final static Property Hint = new Property(1, boolean.class, "hint", false, "hint");
        public final static Property SchemeType = new Property(2, int.class, "schemeType", false, "SCHEME_TYPE");
        public final static Property SchemeTitle = new Property(3, String.class, "schemeTitle", false, "SCHEME_TITLE");
        public final static Property SchemeContent = new Property(4, String.class, "schemeContent", false, "SCHEME_CONTENT");
        public final static Property SchemeStarttime = new Property(5, long.class, "schemeStarttime", false, "SCHEME_STARTTIME");
        public final static Property SchemeEndtime = new Property(6, long.class, "schemeEndtime", false, "SCHEME_ENDTIME");
        public final static Property SchemeHinttime = new Property(7, long.class, "schemeHinttime", false, "SCHEME_HINTTIME");
        public final static Property SchemeAddress = new Property(8, String.class, "schemeAddress", false, "SCHEME_ADDRESS");
        public final static Property HintType = new Property(9, int.class, "hintType", false, "HINT_TYPE");
        public final static Property HintTime = new Property(10, String.class, "hintTime", false, "HINT_TIME");
    }


    /**
     * Builds the DAO without a session; DaoSession uses the two-argument constructor below.
     */
    public SchemeEntityDao(DaoConfig config) {
        super(config);
    }
    
    public SchemeEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "Scheme" (...),
        // so running it against an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Primitive fields get NOT NULL columns, while String and Long fields may hold NULL.
        // AUTOINCREMENT makes SQLite assign ids that are not reused after deletes.
        db.execSQL("CREATE TABLE " + constraint + "\"Scheme\" (" + //
                "\"id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"hint\" INTEGER NOT NULL ," + // 1: hint
                "\"SCHEME_TYPE\" INTEGER NOT NULL ," + // 2: schemeType
                "\"SCHEME_TITLE\" TEXT," + // 3: schemeTitle
                "\"SCHEME_CONTENT\" TEXT," + // 4: schemeContent
                "\"SCHEME_STARTTIME\" INTEGER NOT NULL ," + // 5: schemeStarttime
                "\"SCHEME_ENDTIME\" INTEGER NOT NULL ," + // 6: schemeEndtime
                "\"SCHEME_HINTTIME\" INTEGER NOT NULL ," + // 7: schemeHinttime
                "\"SCHEME_ADDRESS\" TEXT," + // 8: schemeAddress
                "\"HINT_TYPE\" INTEGER NOT NULL ," + // 9: hintType
                "\"HINT_TIME\" TEXT);"); // 10: hintTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // For example, ifExists true gives DROP TABLE IF EXISTS "Scheme"; with false, dropping a
        // table that is not there is an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"Scheme\"";
        db.execSQL(sql);
    }

    /**
     * Fills the insert or update statement in column order. Parameter n holds the column at
     * ordinal n - 1, so hint at ordinal 1 goes to parameter 2.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, SchemeEntity entity) {
        // The statement is reused between entities, and a null field skips its bind. Without this
        // clear, a value left from the previous entity would be written instead of NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 unbound, which is NULL, so SQLite generates the key on
        // insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // hint true binds 1 and false binds 0. Reading it back treats any non-zero value as true.
        stmt.bindLong(2, entity.getHint() ? 1L: 0L);
        stmt.bindLong(3, entity.getSchemeType());
 
        String schemeTitle = entity.getSchemeTitle();
        if (schemeTitle != null) {
            stmt.bindString(4, schemeTitle);
        }
 
        String schemeContent = entity.getSchemeContent();
        if (schemeContent != null) {
            stmt.bindString(5, schemeContent);
        }
        stmt.bindLong(6, entity.getSchemeStarttime());
        stmt.bindLong(7, entity.getSchemeEndtime());
        stmt.bindLong(8, entity.getSchemeHinttime());
 
        String schemeAddress = entity.getSchemeAddress();
        if (schemeAddress != null) {
            stmt.bindString(9, schemeAddress);
        }
        stmt.bindLong(10, entity.getHintType());
 
        String hintTime = entity.getHintTime();
        if (hintTime != null) {
            stmt.bindString(11, hintTime);
        }
    }

    /**
     * Same binding as the DatabaseStatement version, but for the plain Android statement type. Any
     * column change must be made in both methods.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SchemeEntity entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getHint() ? 1L: 0L);
        stmt.bindLong(3, entity.getSchemeType());
 
        String schemeTitle = entity.getSchemeTitle();
        if (schemeTitle != null) {
            stmt.bindString(4, schemeTitle);
        }
 
        String schemeContent = entity.getSchemeContent();
        if (schemeContent != null) {
            stmt.bindString(5, schemeContent);
        }
        stmt.bindLong(6, entity.getSchemeStarttime());
        stmt.bindLong(7, entity.getSchemeEndtime());
        stmt.bindLong(8, entity.getSchemeHinttime());
 
        String schemeAddress = entity.getSchemeAddress();
        if (schemeAddress != null) {
            stmt.bindString(9, schemeAddress);
        }
        stmt.bindLong(10, entity.getHintType());
 
        String hintTime = entity.getHintTime();
        if (hintTime != null) {
            stmt.bindString(11, hintTime);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the column where this entity starts in the cursor row, so the key is at offset
        // + 0. A NULL id comes back as null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SchemeEntity readEntity(Cursor cursor, int offset) {
        // Builds the entity with its full constructor, whose argument order must match the column
        // order. Nullable columns are tested with isNull so a NULL becomes null; NOT NULL columns
        // are read directly.
        SchemeEntity entity = new SchemeEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getShort(offset + 1) != 0, // hint
            cursor.getInt(offset + 2), // schemeType
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // schemeTitle
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // schemeContent
            cursor.getLong(offset + 5), // schemeStarttime
            cursor.getLong(offset + 6), // schemeEndtime
            cursor.getLong(offset + 7), // schemeHinttime
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // schemeAddress
            cursor.getInt(offset + 9), // hintType
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10) // hintTime
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SchemeEntity entity, int offset) {
        // Uses the same mapping as the method above but fills an existing entity in place,
        // overwriting every field.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setHint(cursor.getShort(offset + 1) != 0);
        entity.setSchemeType(cursor.getInt(offset + 2));
        entity.setSchemeTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSchemeContent(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSchemeStarttime(cursor.getLong(offset + 5));
        entity.setSchemeEndtime(cursor.getLong(offset + 6));
        entity.setSchemeHinttime(cursor.getLong(offset + 7));
        entity.setSchemeAddress(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setHintType(cursor.getInt(offset + 9));
        entity.setHintTime(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(SchemeEntity entity, long rowId) {
        // Stores the row id that SQLite returned for the insert as the entity's key, so the same
        // object can later be updated or deleted by id. The return value is that id boxed as a
        // Long.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(SchemeEntity entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(SchemeEntity entity) {
        // Expects a non-null entity. It is true once an id has been set, for example after an
        // insert or after reading from a cursor.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO run updates on stored scheme entities.
        return true;
    }
    
}
