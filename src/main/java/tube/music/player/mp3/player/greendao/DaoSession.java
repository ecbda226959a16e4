/*
 * Holds one instance of each of the eight DAOs for a single session. The constructor copies each
 * DAO's config from the master's map and gives the copy its own identity scope. It then builds
 * each DAO with this session and registers it under its entity class. Because the configs are
 * copies, cached entities are never shared between sessions. clear() empties only this session's
 * caches.
 */
package tube.music.player.mp3.player.greendao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * {@inheritDoc}
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the master's configs; each one owns this session's identity scope for
     * one table.
     */
    private final DaoConfig albumInfoDaoConfig;
    private final DaoConfig artistInfoDaoConfig;
    private final DaoConfig musicInfoDaoConfig;
    private final DaoConfig playHistoryDaoConfig;
    private final DaoConfig playListDaoConfig;
    private final DaoConfig playListMusicDaoConfig;
    private final DaoConfig queueItemDaoConfig;
    private final DaoConfig scanMusicDaoConfig;

    /**
     * Built once in the constructor; the getters always return these same instances.
     */
    private final AlbumInfoDao albumInfoDao;
    private final ArtistInfoDao artistInfoDao;
    private final MusicInfoDao musicInfoDao;
    private final PlayHistoryDao playHistoryDao;
    private final PlayListDao playListDao;
    private final PlayListMusicDao playListMusicDao;
    private final QueueItemDao queueItemDao;
    private final ScanMusicDao scanMusicDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // get returns null for a DAO class DaoMaster did not register, which would throw here;
        // cloning keeps the new identity scope out of the shared master config.
        albumInfoDaoConfig = daoConfigMap.get(AlbumInfoDao.class).clone();
        // IdentityScopeType.None leaves no cache, so each load builds a new entity; Session caches
        // entities by key.
        albumInfoDaoConfig.initIdentityScope(type);

        artistInfoDaoConfig = daoConfigMap.get(ArtistInfoDao.class).clone();
        artistInfoDaoConfig.initIdentityScope(type);

        musicInfoDaoConfig = daoConfigMap.get(MusicInfoDao.class).clone();
        musicInfoDaoConfig.initIdentityScope(type);

        playHistoryDaoConfig = daoConfigMap.get(PlayHistoryDao.class).clone();
        playHistoryDaoConfig.initIdentityScope(type);

        playListDaoConfig = daoConfigMap.get(PlayListDao.class).clone();
        playListDaoConfig.initIdentityScope(type);

        playListMusicDaoConfig = daoConfigMap.get(PlayListMusicDao.class).clone();
        playListMusicDaoConfig.initIdentityScope(type);

        queueItemDaoConfig = daoConfigMap.get(QueueItemDao.class).clone();
        queueItemDaoConfig.initIdentityScope(type);

        scanMusicDaoConfig = daoConfigMap.get(ScanMusicDao.class).clone();
        scanMusicDaoConfig.initIdentityScope(type);

        // Passing this session lets each DAO attach it to the entities it loads, which entity
        // relations such as AlbumInfo.getMusicList depend on.
        albumInfoDao = new AlbumInfoDao(albumInfoDaoConfig, this);
        artistInfoDao = new ArtistInfoDao(artistInfoDaoConfig, this);
        musicInfoDao = new MusicInfoDao(musicInfoDaoConfig, this);
        playHistoryDao = new PlayHistoryDao(playHistoryDaoConfig, this);
        playListDao = new PlayListDao(playListDaoConfig, this);
        playListMusicDao = new PlayListMusicDao(playListMusicDaoConfig, this);
        queueItemDao = new QueueItemDao(queueItemDaoConfig, this);
        scanMusicDao = new ScanMusicDao(scanMusicDaoConfig, this);

        // Maps each entity class to its DAO, so session-level calls that take an entity object
        // find the right DAO.
        registerDao(AlbumInfo.class, albumInfoDao);
        registerDao(ArtistInfo.class, artistInfoDao);
        registerDao(MusicInfo.class, musicInfoDao);
        registerDao(PlayHistory.class, playHistoryDao);
        registerDao(PlayList.class, playListDao);
        registerDao(PlayListMusic.class, playListMusicDao);
        registerDao(QueueItem.class, queueItemDao);
        registerDao(ScanMusic.class, scanMusicDao);
    }

    /**
     * Drops cached entities in all eight tables, so later loads read fresh rows; objects already
     * handed out keep their old values.
     */
    public void clear() {
        albumInfoDaoConfig.clearIdentityScope();
        artistInfoDaoConfig.clearIdentityScope();
        musicInfoDaoConfig.clearIdentityScope();
        playHistoryDaoConfig.clearIdentityScope();
        playListDaoConfig.clearIdentityScope();
        playListMusicDaoConfig.clearIdentityScope();
        queueItemDaoConfig.clearIdentityScope();
        scanMusicDaoConfig.clearIdentityScope();
    }

    public AlbumInfoDao getAlbumInfoDao() {
        return albumInfoDao;
    }

    public ArtistInfoDao getArtistInfoDao() {
        return artistInfoDao;
    }

    public MusicInfoDao getMusicInfoDao() {
        return musicInfoDao;
    }

    public PlayHistoryDao getPlayHistoryDao() {
        return playHistoryDao;
    }

    public PlayListDao getPlayListDao() {
        return playListDao;
    }

    public PlayListMusicDao getPlayListMusicDao() {
        return playListMusicDao;
    }

    public QueueItemDao getQueueItemDao() {
        return queueItemDao;
    }

    public ScanMusicDao getScanMusicDao() {
        return scanMusicDao;
    }

}
