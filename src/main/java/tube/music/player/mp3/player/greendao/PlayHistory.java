package tube.music.player.mp3.player.greendao;

import org.greenrobot.greendao.DaoException;

import java.util.Date;

/**
 * Entity mapped to table "PLAY_HISTORY": when a song (musicId, one row per song) was last
 * played.
 */
public class PlayHistory {

    private Long id;
    private Long musicId;
    private Date updateDate;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient PlayHistoryDao myDao;

    private MusicInfo musicInfo;
    private transient Long musicInfo__resolvedKey;

    public PlayHistory() {
    }

    public PlayHistory(Long id, Long musicId, Date updateDate) {
        this.id = id;
        this.musicId = musicId;
        this.updateDate = updateDate;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getPlayHistoryDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getMusicId() {
        return musicId;
    }

    public void setMusicId(Long musicId) {
        this.musicId = musicId;
    }

    public Date getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(Date updateDate) {
        this.updateDate = updateDate;
    }

    /** To-one relationship, resolved on first access. */
    public MusicInfo getMusicInfo() {
        Long __key = this.musicId;
        if (musicInfo__resolvedKey == null || !musicInfo__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            MusicInfoDao targetDao = daoSession.getMusicInfoDao();
            MusicInfo musicInfoNew = targetDao.load(__key);
            synchronized (this) {
                musicInfo = musicInfoNew;
                musicInfo__resolvedKey = __key;
            }
        }
        return musicInfo;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setMusicInfo(MusicInfo musicInfo) {
        if (musicInfo == null) {
            throw new DaoException("To-one property 'musicId' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this) {
            this.musicInfo = musicInfo;
            musicId = musicInfo.getId();
            musicInfo__resolvedKey = musicId;
        }
    }

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    @Override
    public String toString() {
        return "PlayHistory{" +
                "id=" + id +
                ", musicId=" + musicId +
                ", updateDate=" + updateDate +
                '}';
    }
}
