/*
 * Converts ArtistInfo objects to and from rows of ARTIST_INFO for greenDAO. Writing goes through
 * bindValues and reading through readEntity, and both use the column order set in Properties. The
 * _id key is the artist id given by the caller. attachEntity links each loaded artist to the
 * session so its song list and active operations work.
 */
package tube.music.player.mp3.player.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * DAO for table "ARTIST_INFO".
 */
public class ArtistInfoDao extends AbstractDao<ArtistInfo, Long> {

    /**
     * Has to equal the quoted name in createTable and dropTable.
     */
    public static final String TABLENAME = "ARTIST_INFO";

    /**
     * Properties of entity ArtistInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Column positions 0 to 4 here are the cursor offsets used in readEntity and, plus one,
         * the bind slots in bindValues.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property ImagePath = new Property(2, String.class, "imagePath", false, "IMAGE_PATH");
        public final static Property TrackNum = new Property(3, int.class, "trackNum", false, "TRACK_NUM");
        public final static Property HasFixed = new Property(4, boolean.class, "hasFixed", false, "HAS_FIXED");
    }

    /**
     * Null when the DAO is built with the config-only constructor, in which case attached artists
     * cannot load musicList.
     */
    private DaoSession daoSession;


    public ArtistInfoDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }

    public ArtistInfoDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // An empty string gives plain CREATE TABLE, which fails if ARTIST_INFO is already there.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is the MediaStore artist id, given by the caller, so it has no AUTOINCREMENT.
        db.execSQL("CREATE TABLE " + constraint + "\"ARTIST_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"IMAGE_PATH\" TEXT," + // 2: imagePath
                "\"TRACK_NUM\" INTEGER NOT NULL ," + // 3: trackNum
                "\"HAS_FIXED\" INTEGER NOT NULL );"); // 4: hasFixed
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // Plain DROP TABLE throws when the table is missing; IF EXISTS avoids that.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ARTIST_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ArtistInfo entity) {
        // Clearing first keeps values from the last bound artist out of slots whose field is null
        // now, since those slots are left unbound and so become NULL.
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
        // trackNum is a primitive int and the column is NOT NULL, so it is always bound, zero
        // included.
        stmt.bindLong(4, entity.getTrackNum());
        // HAS_FIXED stores the boolean as 1 or 0.
        stmt.bindLong(5, entity.getHasFixed() ? 1L : 0L);
    }

    /**
     * Mirrors the SQLiteStatement version above for the Database abstraction; the two must bind
     * the same slots.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ArtistInfo entity) {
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
        stmt.bindLong(4, entity.getTrackNum());
        stmt.bindLong(5, entity.getHasFixed() ? 1L : 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column, at the entity's starting offset.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ArtistInfo readEntity(Cursor cursor, int offset) {
        // trackNum uses getInt with no null check, because its column cannot hold NULL; id, name
        // and imagePath stay null when their columns are NULL.
        ArtistInfo entity = new ArtistInfo( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // imagePath
                cursor.getInt(offset + 3), // trackNum
                cursor.getShort(offset + 4) != 0 // hasFixed
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ArtistInfo entity, int offset) {
        // Loads cursor values into an artist that already exists, keeping its identity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setImagePath(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTrackNum(cursor.getInt(offset + 3));
        entity.setHasFixed(cursor.getShort(offset + 4) != 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(ArtistInfo entity, long rowId) {
        // The SQLite rowid equals _id here, so after insert the entity's id is the stored key,
        // whether the caller set it or SQLite chose it.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ArtistInfo entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ArtistInfo entity) {
        // An entity with no id is treated as not yet stored.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows update and refresh on artists.
        return true;
    }

    @Override
    protected final void attachEntity(ArtistInfo entity) {
        super.attachEntity(entity);
        // Hands the DAO's session to the entity, which needs it for getMusicList, delete, refresh
        // and update.
        entity.__setDaoSession(daoSession);
    }

}
