/*
 * Converts AlbumInfo objects to and from rows of the ALBUM_INFO SQLite table for greenDAO.
 * Properties fixes each column's index, and both bindValues methods (writing) and both readEntity
 * methods (reading) must follow that same order. The row key is the Long id stored in _id, and it
 * is set by the caller, not generated. attachEntity gives each loaded entity the session, which
 * its getMusicList, delete, refresh and update need.
 */
package tube.music.player.mp3.player.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * DAO for table "ALBUM_INFO".
 */
public class AlbumInfoDao extends AbstractDao<AlbumInfo, Long> {

    /**
     * Must match the literal table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "ALBUM_INFO";

    /**
     * Properties of entity AlbumInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first Property argument is the column's position, so readEntity reads id at offset+0
         * and hasFixed at offset+4; reordering columns means changing the bind and read methods
         * too.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property ImagePath = new Property(2, String.class, "imagePath", false, "IMAGE_PATH");
        public final static Property Artist = new Property(3, String.class, "artist", false, "ARTIST");
        public final static Property HasFixed = new Property(4, boolean.class, "hasFixed", false, "HAS_FIXED");
    }

    /**
     * Only the two-argument constructor sets this; with the one-argument constructor attached
     * entities get a null session, and their relation and active methods throw DaoException.
     */
    private DaoSession daoSession;


    public AlbumInfoDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }

    public AlbumInfoDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With false, as DaoMaster.OpenHelper passes it, creating the table fails if it already
        // exists; with true the call does nothing in that case.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is the MediaStore album id, given by the caller, so it has no AUTOINCREMENT.
        db.execSQL("CREATE TABLE " + constraint + "\"ALBUM_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"IMAGE_PATH\" TEXT," + // 2: imagePath
                "\"ARTIST\" TEXT," + // 3: artist
                "\"HAS_FIXED\" INTEGER NOT NULL );"); // 4: hasFixed
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ALBUM_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AlbumInfo entity) {
        // The statement is reused across entities, and null fields are skipped rather than bound,
        // so without this a null name would keep the previous entity's value instead of becoming
        // NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String imagePath = entity.getImagePath();
        if (imagePath != null) {
            stmt.bindString(3, imagePath);
        }

        String artist = entity.getArtist();
        if (artist != null) {
            stmt.bindString(4, artist);
        }
        // Always bound, because HAS_FIXED is NOT NULL; true is stored as 1 and false as 0.
        stmt.bindLong(5, entity.getHasFixed() ? 1L : 0L);
    }

    /**
     * Same binding for greenDAO's Database wrapper; any column change must be made in both
     * bindValues methods.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, AlbumInfo entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String imagePath = entity.getImagePath();
        if (imagePath != null) {
            stmt.bindString(3, imagePath);
        }

        String artist = entity.getArtist();
        if (artist != null) {
            stmt.bindString(4, artist);
        }
        stmt.bindLong(5, entity.getHasFixed() ? 1L : 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets this entity's columns start later in a joined cursor; _id is always its
        // first column.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public AlbumInfo readEntity(Cursor cursor, int offset) {
        // The isNull checks are needed because getLong and getString do not give null for a NULL
        // column; hasFixed is read as any non-zero value.
        AlbumInfo entity = new AlbumInfo( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // imagePath
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // artist
                cursor.getShort(offset + 4) != 0 // hasFixed
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, AlbumInfo entity, int offset) {
        // Overwrites an existing instance in place, as refresh needs, so the caller's object
        // reference stays the same.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setImagePath(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setArtist(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setHasFixed(cursor.getShort(offset + 4) != 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(AlbumInfo entity, long rowId) {
        // For an INTEGER PRIMARY KEY table the SQLite rowid is _id itself, so an album inserted
        // with id 42 returns rowId 42, and an entity with a null id gets the value SQLite chose.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(AlbumInfo entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AlbumInfo entity) {
        // A null id means the entity has no row yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    protected final void attachEntity(AlbumInfo entity) {
        super.attachEntity(entity);
        // Without this the entity has no session, and getMusicList throws DaoException.
        entity.__setDaoSession(daoSession);
    }

}
