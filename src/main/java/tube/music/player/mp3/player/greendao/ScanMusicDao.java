/*
 * Maps ScanMusic objects to rows of the SCAN_MUSIC SQLite table through greenDAO's AbstractDao.
 * The Properties indices, the column order in createTable, the bind positions in bindValues and
 * the cursor offsets in readEntity all describe the same fifteen-column layout, so a column can
 * only be added or moved by changing all four together. Writes go through bindValues and reads
 * through the readEntity overloads. The key type is Void, so the key hooks return null or false
 * and the ID column is an ordinary nullable INTEGER rather than a primary key.
 */
package tube.music.player.mp3.player.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * DAO for table "SCAN_MUSIC".
*/
public class ScanMusicDao extends AbstractDao<ScanMusic, Void> {

    public static final String TABLENAME = "SCAN_MUSIC";

    /**
     * Properties of entity ScanMusic.
    */
    public static class Properties {
        /**
         * Each Property's first argument is its column index. It is the cursor offset used in
         * readEntity, and one more than that gives the bind position in bindValues. The false flag
         * means no property is marked as the primary key, ID included.
         */
        public final static Property Id = new Property(0, Long.class, "id", false, "ID");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Path = new Property(3, String.class, "path", false, "PATH");
        public final static Property Bitrate = new Property(4, String.class, "bitrate", false, "BITRATE");
        /**
         * Primitive long and boolean fields map to NOT NULL columns because bindValues always
         * binds them, while the String and Long fields can be left NULL.
         */
        public final static Property Duration = new Property(5, long.class, "duration", false, "DURATION");
        public final static Property ImagePath = new Property(6, String.class, "imagePath", false, "IMAGE_PATH");
        public final static Property ArtistId = new Property(7, long.class, "artistId", false, "ARTIST_ID");
        public final static Property Artist = new Property(8, String.class, "artist", false, "ARTIST");
        public final static Property ArtistImagePath = new Property(9, String.class, "artistImagePath", false, "ARTIST_IMAGE_PATH");
        public final static Property AlbumId = new Property(10, long.class, "albumId", false, "ALBUM_ID");
        public final static Property Album = new Property(11, String.class, "album", false, "ALBUM");
        public final static Property AlbumImagePath = new Property(12, String.class, "albumImagePath", false, "ALBUM_IMAGE_PATH");
        /**
         * Booleans are stored as INTEGER 1 or 0 and read back with getShort(...) != 0.
         */
        public final static Property IsFixed = new Property(13, boolean.class, "isFixed", false, "IS_FIXED");
        public final static Property IsAdded = new Property(14, boolean.class, "isAdded", false, "IS_ADDED");
    }


    public ScanMusicDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }
    
    public ScanMusicDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement begins CREATE TABLE IF NOT EXISTS "SCAN_MUSIC", so
        // calling it on an existing table does not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"SCAN_MUSIC\" (" +
                "\"ID\" INTEGER," + // 0: id
                "\"TITLE\" TEXT," + // 1: title
                "\"NAME\" TEXT," + // 2: name
                "\"PATH\" TEXT," + // 3: path
                "\"BITRATE\" TEXT," + // 4: bitrate
                "\"DURATION\" INTEGER NOT NULL ," + // 5: duration
                "\"IMAGE_PATH\" TEXT," + // 6: imagePath
                "\"ARTIST_ID\" INTEGER NOT NULL ," + // 7: artistId
                "\"ARTIST\" TEXT," + // 8: artist
                "\"ARTIST_IMAGE_PATH\" TEXT," + // 9: artistImagePath
                "\"ALBUM_ID\" INTEGER NOT NULL ," + // 10: albumId
                "\"ALBUM\" TEXT," + // 11: album
                "\"ALBUM_IMAGE_PATH\" TEXT," + // 12: albumImagePath
                "\"IS_FIXED\" INTEGER NOT NULL ," + // 13: isFixed
                "\"IS_ADDED\" INTEGER NOT NULL );"); // 14: isAdded
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SCAN_MUSIC\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ScanMusic entity) {
        // Clearing first matters because null fields are skipped rather than bound. Without the
        // clear, a skipped slot would keep the value bound for the previous entity, and with it
        // the slot is written as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // SQLite bind positions are 1-based, so position n holds the column at Property index
            // n-1. For example, isAdded at index 14 is bound at 15.
            stmt.bindLong(1, id);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(4, path);
        }
 
        String bitrate = entity.getBitrate();
        if (bitrate != null) {
            stmt.bindString(5, bitrate);
        }
        // Duration, artistId and albumId are primitives, so they are bound unconditionally and can
        // never leave their NOT NULL columns empty.
        stmt.bindLong(6, entity.getDuration());
 
        String imagePath = entity.getImagePath();
        if (imagePath != null) {
            stmt.bindString(7, imagePath);
        }
        stmt.bindLong(8, entity.getArtistId());
 
        String artist = entity.getArtist();
        if (artist != null) {
            stmt.bindString(9, artist);
        }
 
        String artistImagePath = entity.getArtistImagePath();
        if (artistImagePath != null) {
            stmt.bindString(10, artistImagePath);
        }
        stmt.bindLong(11, entity.getAlbumId());
 
        String album = entity.getAlbum();
        if (album != null) {
            stmt.bindString(12, album);
        }
 
        String albumImagePath = entity.getAlbumImagePath();
        if (albumImagePath != null) {
            stmt.bindString(13, albumImagePath);
        }
        // True is written as 1 and false as 0, matching the != 0 test used when reading.
        stmt.bindLong(14, entity.getIsFixed() ? 1L: 0L);
        stmt.bindLong(15, entity.getIsAdded() ? 1L: 0L);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ScanMusic entity) {
        // Same binding as the SQLiteStatement overload, but against greenDAO's DatabaseStatement
        // wrapper. The two must stay identical or rows will differ depending on which statement
        // type greenDAO uses.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(4, path);
        }
 
        String bitrate = entity.getBitrate();
        if (bitrate != null) {
            stmt.bindString(5, bitrate);
        }
        stmt.bindLong(6, entity.getDuration());
 
        String imagePath = entity.getImagePath();
        if (imagePath != null) {
            stmt.bindString(7, imagePath);
        }
        stmt.bindLong(8, entity.getArtistId());
 
        String artist = entity.getArtist();
        if (artist != null) {
            stmt.bindString(9, artist);
        }
 
        String artistImagePath = entity.getArtistImagePath();
        if (artistImagePath != null) {
            stmt.bindString(10, artistImagePath);
        }
        stmt.bindLong(11, entity.getAlbumId());
 
        String album = entity.getAlbum();
        if (album != null) {
            stmt.bindString(12, album);
        }
 
        String albumImagePath = entity.getAlbumImagePath();
        if (albumImagePath != null) {
            stmt.bindString(13, albumImagePath);
        }
        stmt.bindLong(14, entity.getIsFixed() ? 1L: 0L);
        stmt.bindLong(15, entity.getIsAdded() ? 1L: 0L);
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // The table has no key column, so there is no key to read.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public ScanMusic readEntity(Cursor cursor, int offset) {
        // Builds a new entity from a cursor row, starting at offset, which lets the row's columns
        // sit after other columns in a joined query. Each nullable column is checked with isNull
        // first, so SQL NULL becomes Java null instead of 0 or an empty value.
        ScanMusic entity = new ScanMusic(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // path
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // bitrate
            cursor.getLong(offset + 5), // duration
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // imagePath
            cursor.getLong(offset + 7), // artistId
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // artist
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // artistImagePath
            cursor.getLong(offset + 10), // albumId
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // album
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // albumImagePath
            cursor.getShort(offset + 13) != 0, // isFixed
            cursor.getShort(offset + 14) != 0 // isAdded
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ScanMusic entity, int offset) {
        // Fills an existing entity with the cursor row, using the same column order and null
        // handling as the constructor-based readEntity above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPath(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setBitrate(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDuration(cursor.getLong(offset + 5));
        entity.setImagePath(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setArtistId(cursor.getLong(offset + 7));
        entity.setArtist(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setArtistImagePath(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setAlbumId(cursor.getLong(offset + 10));
        entity.setAlbum(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setAlbumImagePath(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setIsFixed(cursor.getShort(offset + 13) != 0);
        entity.setIsAdded(cursor.getShort(offset + 14) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(ScanMusic entity, long rowId) {
        // The SQLite rowId from an insert is not written back into the entity, so getId() stays
        // whatever the caller set.
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(ScanMusic entity) {
        return null;
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(ScanMusic entity) {
        // With no key, greenDAO never treats an entity as already stored, so any call that depends
        // on a key finds nothing to match.
        return false;
    }
    
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
