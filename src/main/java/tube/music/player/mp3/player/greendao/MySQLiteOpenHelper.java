/*
 * Opens the app's greenDAO database. On a schema version change it runs the base upgrade, logs a
 * debug message, then hands the listed DAO classes to MigrationHelper.migrate.
 */
package tube.music.player.mp3.player.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.orhanobut.logger.Logger;

/**
 * 数据库
 */

public class MySQLiteOpenHelper extends DaoMaster.OpenHelper {

    public MySQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // super.onUpgrade runs before migrate, so the migration works on whatever state the base
        // upgrade leaves.
        super.onUpgrade(db, oldVersion, newVersion);
        Logger.d("开始迁移数据库...");
        MigrationHelper.migrate(db, MusicInfoDao.class, AlbumInfoDao.class, ArtistInfoDao.class, PlayHistoryDao.class, PlayListDao.class, PlayListMusicDao.class, QueueItemDao.class, ScanMusicDao.class);
    }
}
