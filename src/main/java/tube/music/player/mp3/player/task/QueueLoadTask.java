/*
 * Loads the saved play queue on a background thread and installs it in PlayQueueManager on the
 * main thread. loadQueue reads QueueItem rows ordered by Sort, seeds them from the whole music
 * library when there are none, and attaches each row's MusicInfo. applyQueue then rebuilds the
 * manager's list from the rows that found a track, sets the current track and index, posts
 * InitCurrentQueueCompleteEvent and calls the listener.
 */
package tube.music.player.mp3.player.task;

import android.os.AsyncTask;

import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.query.Query;

import tube.music.player.mp3.player.app.PlayQueueManager;
import tube.music.player.mp3.player.util.MediaScanner;
import tube.music.player.mp3.player.util.SortUtils;
import tube.music.player.mp3.player.event.InitCurrentQueueCompleteEvent;
import tube.music.player.mp3.player.greendao.DaoSession;
import tube.music.player.mp3.player.greendao.MusicInfo;
import tube.music.player.mp3.player.greendao.MusicInfoDao;
import tube.music.player.mp3.player.greendao.QueueItem;
import tube.music.player.mp3.player.greendao.QueueItemDao;

public class QueueLoadTask extends AsyncTask<DaoSession, Integer, List<QueueItem>> {
    private QueueLoadListener listener;

    protected List<QueueItem> loadQueue(DaoSession... daoSession) {

        // Only the first DaoSession passed to execute is used.
        QueueItemDao queueItemDao = daoSession[0].getQueueItemDao();
        MusicInfoDao musicInfoDao = daoSession[0].getMusicInfoDao();

        List<QueueItem> queueItemList = null;
        Query<QueueItem> queueItemQuery = queueItemDao.queryBuilder()
                .orderAsc(QueueItemDao.Properties.Sort)
                .build();

        queueItemList = queueItemQuery.list();

        if (queueItemList == null) {
            queueItemList = new ArrayList<>();
        }

        // An empty queue is filled with the whole library, the first track becoming current
        if (queueItemList.size() == 0) {
            List<MusicInfo> musicInfoList = musicInfoDao.queryBuilder()
                    .orderAsc(MusicInfoDao.Properties.Title)
                    .list();

            SortUtils.sortMusicByTitle(musicInfoList);

            for (int i = 0; i < musicInfoList.size(); i++) {
                MusicInfo item = musicInfoList.get(i);
                QueueItem queueItem = new QueueItem();
                queueItem.setMusicId(item.getId());
                // Adding i makes each seeded row's add time distinct and increasing in list order;
                // for example, three tracks get now, now+1 and now+2.
                queueItem.setAddTime(System.currentTimeMillis() + i);

                if (i == 0) {
                    queueItem.setIsCurrentMusic(true);
                }
                queueItemList.add(queueItem);
            }
            // insertInTx writes all seeded rows in one transaction. With an empty library nothing
            // is inserted, and the task returns an empty list.
            queueItemDao.insertInTx(queueItemList);
        }
        // The result comes from queueItemQuery again, after any insert, not from
        // queueItemList.
        List<QueueItem> readyQueue = queueItemQuery.list();

        for (int i = 0; i < readyQueue.size(); i++) {
            QueueItem queueItem = readyQueue.get(i);
            // A row whose music id no longer finds a track keeps a null MusicInfo, and applyQueue
            // leaves it out.
            MusicInfo musicInfo = MediaScanner.findMusicById(musicInfoDao, queueItem.getMusicId());
            if (musicInfo != null) {
                queueItem.setMusicInfo(musicInfo);
            }
        }

        return readyQueue;
    }

    /**
     * Clears the manager's list in place and appends, in order, each row that has a track. For
     * rows [A missing, B, C current] the queue becomes [B, C] with position 1. If no row is
     * flagged current, currentMusic and position keep their old values.
     */
    protected void applyQueue(List<QueueItem> queueItems) {
        super.onPostExecute(queueItems);

        PlayQueueManager.getInstance().getQueue().clear();
        QueueItem queueItem = null;
        for (int i = 0; i < queueItems.size(); i++) {
            queueItem = queueItems.get(i);
            if (queueItem.getMusicInfo() != null) {
                if (queueItem.getIsCurrentMusic() == true) {
                    PlayQueueManager.getInstance().setCurrentMusic(queueItem.getMusicInfo());
                    PlayQueueManager.getInstance().setPosition(PlayQueueManager.getInstance().getQueue().size());
                }
                // An item whose track is gone is left out, so the position above is the index
                // the track gets here.
                PlayQueueManager.getInstance().getQueue().add(queueItem.getMusicInfo());
            }
        }

        Logger.d("currentMusic = " + PlayQueueManager.getInstance().getCurrentMusic()
                + " playingPosition = " + PlayQueueManager.getInstance().getPosition());

        EventBus.getDefault().post(new InitCurrentQueueCompleteEvent());

        if (listener != null) {
            listener.onQueueLoaded();
        }
    }

    /**
     * The listener is read only when the result is applied, so it gets called only if it is set
     * before then.
     */
    public void setListener(QueueLoadListener listener) {
        this.listener = listener;
    }

    public interface QueueLoadListener {
        void onQueueLoaded();
    }

    @Override
    protected List<QueueItem> doInBackground(DaoSession[] objects) {
        return loadQueue(objects);
    }

    @Override
    protected void onPostExecute(List<QueueItem> queueItems) {
        applyQueue(queueItems);
    }
}
