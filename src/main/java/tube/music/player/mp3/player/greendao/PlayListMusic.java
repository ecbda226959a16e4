package tube.music.player.mp3.player.greendao;

import org.greenrobot.greendao.DaoException;

import java.util.Date;

/**
 * Entity mapped to table "PLAY_LIST_MUSIC": one song (musicId) in one play list (playListId),
 * at position sort.
 */
public class PlayListMusic {

    private Long id;
    private Long musicId;
    private Long playListId;
    private int sort;
    private Date addDate;

    /**
     * Selection in the manage screen; not a column.
     */
    private transient boolean select;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient PlayListMusicDao myDao;

    private MusicInfo musicInfo;
    private transient Long musicInfo__resolvedKey;

    public PlayListMusic() {
    }

    public PlayListMusic(Long id, Long musicId, Long playListId, int sort, Date addDate) {
        this.id = id;
        this.musicId = musicId;
        this.playListId = playListId;
        this.sort = sort;
        this.addDate = addDate;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getPlayListMusicDao() : null;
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

    public Long getPlayListId() {
        return playListId;
    }

    public void setPlayListId(Long playListId) {
        this.playListId = playListId;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public Date getAddDate() {
        return addDate;
    }

    public void setAddDate(Date addDate) {
        this.addDate = addDate;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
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
        return "PlayListMusic{" +
                "id=" + id +
                ", musicId=" + musicId +
                ", playListId=" + playListId +
                ", sort=" + sort +
                ", addDate=" + addDate +
                '}';
    }
}
