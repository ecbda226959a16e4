package tube.music.player.mp3.player.greendao;

import org.greenrobot.greendao.DaoException;

import java.util.Date;
import java.util.List;

/**
 * Entity mapped to table "PLAY_LIST". Its songs are linked through PLAY_LIST_MUSIC rows:
 * musicList holds the songs, playListMusicList the link rows in SORT order.
 */
public class PlayList {

    private Long id;
    private String name;
    private int type;
    private int sort;
    private String imagePath;
    private Date createDate;
    private Date updateDate;

    /**
     * Selection in the manage screen; not a column.
     */
    private transient boolean select;

    private List<MusicInfo> musicList;
    private List<PlayListMusic> playListMusicList;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient PlayListDao myDao;

    public PlayList() {
    }

    public PlayList(Long id, String name, int type, int sort, String imagePath, Date createDate, Date updateDate) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.sort = sort;
        this.imagePath = imagePath;
        this.createDate = createDate;
        this.updateDate = updateDate;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getPlayListDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    public Date getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(Date updateDate) {
        this.updateDate = updateDate;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<MusicInfo> getMusicList() {
        if (musicList == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            MusicInfoDao targetDao = daoSession.getMusicInfoDao();
            List<MusicInfo> musicListNew = targetDao._queryPlayList_MusicList(id);
            synchronized (this) {
                if (musicList == null) {
                    musicList = musicListNew;
                }
            }
        }
        return musicList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetMusicList() {
        musicList = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<PlayListMusic> getPlayListMusicList() {
        if (playListMusicList == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            PlayListMusicDao targetDao = daoSession.getPlayListMusicDao();
            List<PlayListMusic> playListMusicListNew = targetDao._queryPlayList_PlayListMusicList(id);
            synchronized (this) {
                if (playListMusicList == null) {
                    playListMusicList = playListMusicListNew;
                }
            }
        }
        return playListMusicList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetPlayListMusicList() {
        playListMusicList = null;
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
        return "PlayList{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", type=" + type +
                ", sort=" + sort +
                ", imagePath='" + imagePath + '\'' +
                ", createDate=" + createDate +
                ", updateDate=" + updateDate +
                '}';
    }
}
