/*
 * Maps PlayList objects to rows of the PLAY_LIST table for greenDAO's AbstractDao, which calls the
 * overrides here to bind an entity's fields into insert and update statements and to rebuild
 * entities from cursor rows. The Properties ordinals fix the column positions, so binding uses
 * ordinal + 1 and reading uses offset + ordinal. The static createTable and dropTable manage the
 * schema. Entities loaded or inserted through the two-argument constructor are handed its
 * DaoSession in attachEntity.
 */
package tube.music.player.mp3.player.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.Date;

import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

/**
* DAO for table "PLAY_LIST".
*/
public class PlayListDao extends AbstractDao<PlayList, Long> {

    public static final String TABLENAME = "PLAY_LIST";

    /**
     * Properties of entity PlayList.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column index used by the bind and read methods below, "true"
         * marks the primary key, and the last argument is the SQL column name.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Type = new Property(2, int.class, "type", false, "TYPE");
        public final static Property Sort = new Property(3, int.class, "sort", false, "SORT");
        public final static Property ImagePath = new Property(4, String.class, "imagePath", false, "IMAGE_PATH");
        public final static Property CreateDate = new Property(5, Date.class, "createDate", false, "CREATE_DATE");
        public final static Property UpdateDate = new Property(6, Date.class, "updateDate", false, "UPDATE_DATE");
    }

    /**
     * Set only by the two-argument constructor; attachEntity passes it to each entity this DAO
     * attaches.
     */
    private DaoSession daoSession;


    public PlayListDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }
    
    public PlayListDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS "PLAY_LIST" (...),
        // so running it against an existing schema does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"PLAY_LIST\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"NAME\" TEXT NOT NULL ," + // 1: name
                "\"TYPE\" INTEGER NOT NULL ," + // 2: type
                "\"SORT\" INTEGER NOT NULL ," + // 3: sort
                "\"IMAGE_PATH\" TEXT," + // 4: imagePath
                "\"CREATE_DATE\" INTEGER NOT NULL ," + // 5: createDate
                "\"UPDATE_DATE\" INTEGER NOT NULL );"); // 6: updateDate
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PLAY_LIST\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, PlayList entity) {
        // Clearing first makes any column not bound below go in as NULL rather than keeping a
        // value from an entity previously bound to this reused statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id is left unbound so AUTOINCREMENT picks the key, which updateKeyAfterInsert
        // then copies back into the entity.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getName());
        stmt.bindLong(3, entity.getType());
        stmt.bindLong(4, entity.getSort());
 
        String imagePath = entity.getImagePath();
        if (imagePath != null) {
            stmt.bindString(5, imagePath);
        }
        // Dates are stored as epoch milliseconds; getTime() is called without a null check, so
        // both dates must be set before saving, matching the NOT NULL columns.
        stmt.bindLong(6, entity.getCreateDate().getTime());
        stmt.bindLong(7, entity.getUpdateDate().getTime());
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, PlayList entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getName());
        stmt.bindLong(3, entity.getType());
        stmt.bindLong(4, entity.getSort());
 
        String imagePath = entity.getImagePath();
        if (imagePath != null) {
            stmt.bindString(5, imagePath);
        }
        stmt.bindLong(6, entity.getCreateDate().getTime());
        stmt.bindLong(7, entity.getUpdateDate().getTime());
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this table's columns begin in the cursor, so the same code reads plain
        // queries (offset 0) and wider joined rows.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public PlayList readEntity(Cursor cursor, int offset) {
        // Name, type, sort and both dates are read without null checks because their columns are
        // NOT NULL; only id and imagePath can come back null.
        PlayList entity = new PlayList( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // name
            cursor.getInt(offset + 2), // type
            cursor.getInt(offset + 3), // sort
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // imagePath
            new Date(cursor.getLong(offset + 5)), // createDate
            new Date(cursor.getLong(offset + 6)) // updateDate
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PlayList entity, int offset) {
        // Refills an existing instance in place, reading the columns in the same order as the
        // constructing form above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.getString(offset + 1));
        entity.setType(cursor.getInt(offset + 2));
        entity.setSort(cursor.getInt(offset + 3));
        entity.setImagePath(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCreateDate(new Date(cursor.getLong(offset + 5)));
        entity.setUpdateDate(new Date(cursor.getLong(offset + 6)));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(PlayList entity, long rowId) {
        // Receives SQLite's row id after an insert; for an INTEGER PRIMARY KEY column this is the
        // _id value, so the entity now carries its stored key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(PlayList entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PlayList entity) {
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao refresh and update entities in place through the setters
        // used by readEntity.
        return true;
    }
    
    @Override
    protected final void attachEntity(PlayList entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

}
