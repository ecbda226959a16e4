/*
 * Sets up the whole database for schema version 1. The constructor registers all eight DAO
 * classes, and newSession builds a DaoSession from that registered config map. The static methods
 * create or drop every table in one call. OpenHelper creates all tables when the database file is
 * first made; because it is abstract, a subclass must supply the upgrade step.
 */
package tube.music.player.mp3.player.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;


/**
 * Master of DAO (schema version 1): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to both the master and OpenHelper; raising it makes SQLiteOpenHelper call the
     * subclass's onUpgrade on existing databases.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // Every table is created separately, with no foreign keys, so the order of these calls
        // does not matter.
        AlbumInfoDao.createTable(db, ifNotExists);
        ArtistInfoDao.createTable(db, ifNotExists);
        MusicInfoDao.createTable(db, ifNotExists);
        PlayHistoryDao.createTable(db, ifNotExists);
        PlayListDao.createTable(db, ifNotExists);
        PlayListMusicDao.createTable(db, ifNotExists);
        QueueItemDao.createTable(db, ifNotExists);
        ScanMusicDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        AlbumInfoDao.dropTable(db, ifExists);
        ArtistInfoDao.dropTable(db, ifExists);
        MusicInfoDao.dropTable(db, ifExists);
        PlayHistoryDao.dropTable(db, ifExists);
        PlayListDao.dropTable(db, ifExists);
        PlayListMusicDao.dropTable(db, ifExists);
        QueueItemDao.dropTable(db, ifExists);
        ScanMusicDao.dropTable(db, ifExists);
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Each registration adds a DaoConfig to daoConfigMap; the DaoSession constructor looks up
        // all eight, so a DAO missing here makes it fail.
        registerDaoClass(AlbumInfoDao.class);
        registerDaoClass(ArtistInfoDao.class);
        registerDaoClass(MusicInfoDao.class);
        registerDaoClass(PlayHistoryDao.class);
        registerDaoClass(PlayListDao.class);
        registerDaoClass(PlayListMusicDao.class);
        registerDaoClass(QueueItemDao.class);
        registerDaoClass(ScanMusicDao.class);
    }

    public DaoSession newSession() {
        // The default Session scope caches loaded entities by key, so the same row loaded twice in
        // one session gives the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)} -
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Passes false, because onCreate runs only on a new database file, where no table
            // exists yet.
            createAllTables(db, false);
        }
    }

}
