/*
 * Lets the user select, reorder and remove the songs of one playlist, chosen by the "playlist_id"
 * intent extra. init loads the PlayList and its PlayListMusic rows (ordered by Sort) through the
 * DAOs and hands that list to a RecyclerView adapter, so taps, drags and removals all act on one
 * shared list. Each row carries its own select flag, and updateTabTitle recounts it after every
 * change to refresh the title, the select-all state and the add/remove buttons. The order is saved
 * by writing each row's list index as its Sort, either from the back icon or from onDestroy if no
 * save has run yet. Removal goes through a confirm dialog whose listener calls back into onDelete.
 */
package tube.music.player.mp3.player.main;

import android.app.AlertDialog;
import android.graphics.Color;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.MotionEventCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import tube.music.player.mp3.player.R;
import tube.music.player.mp3.player.app.App;
import tube.music.player.mp3.player.base.BaseActivity;
import tube.music.player.mp3.player.util.MessageToast;
import tube.music.player.mp3.player.dialog.DeleteListener;
import tube.music.player.mp3.player.dialog.RemoveTipClickListener;
import tube.music.player.mp3.player.greendao.DaoSession;
import tube.music.player.mp3.player.greendao.PlayList;
import tube.music.player.mp3.player.greendao.PlayListDao;
import tube.music.player.mp3.player.greendao.PlayListMusic;
import tube.music.player.mp3.player.greendao.PlayListMusicDao;
import tube.music.player.mp3.player.theme.ThemeConfig;
import tube.music.player.mp3.player.theme.ThemeManager;

/**
 * 歌单音乐管理
 */

public class PlayListMusicManagerActivity extends BaseActivity implements DeleteListener {

    /**
     * These views are filled by ButterKnife.bind in onCreate and are null before that call.
     */
    @BindView(R.id.playlist_music_manager_lv)
    RecyclerView recyclerView;
    @BindView(R.id.progressbar)
    ProgressBar progressBar;
    @BindView(R.id.playlist_music_manager_iv_selectall_flag)
    View selectAllImageBtn;
    @BindView(R.id.music_tab_title)
    TextView tvTabTitle;
    @BindView(R.id.playlist_music_manager_tv_remove)
    TextView tvRemove;
    @BindView(R.id.playlist_music_manager_tv_add)
    TextView tvAdd;
    @BindView(R.id.playlist_music_manager_llyt_container)
    View activityContainer;

    /**
     * Holds -1 when the intent carries no "playlist_id"; both queries in init filter by this value
     * as given.
     */
    private long playListId;
    private CommonAdapter<PlayListMusic> mAdapter;
    /**
     * The adapter renders this list, drags reorder it in place and removal deletes from it. Its
     * index order becomes each row's Sort when saved.
     */
    private List<PlayListMusic> playListMusicList;
    private PlayList playList;
    private PlayListDao playListDao;
    private PlayListMusicDao playListMusicDao;
    private SaveDataTask saveDataTask;
    /**
     * Set by updatePlayListMusicInfoSortIndex so that onDestroy skips a second write after an
     * explicit save.
     */
    private boolean isSavedData;
    /**
     * Assigned near the end of init, after the adapter is built; the drag-handle listeners only
     * read it on a touch, by which time it is set.
     */
    private ItemTouchHelper itemTouchHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playlist_music_manager);
        // Must run before init, which uses recyclerView and the other bound views.
        ButterKnife.bind(this);

        DaoSession daoSession = ((App) getApplication()).getDaoSession();
        playListDao = daoSession.getPlayListDao();
        playListMusicDao = daoSession.getPlayListMusicDao();

        playListId = getIntent().getLongExtra("playlist_id", -1);

        // init loads playListMusicList, so it must come before updateTabTitle, which counts the
        // selected rows in that list.
        init();
        updateTabTitle();
    }

    @Override
    protected void onDestroy() {
        // Leaving by any route other than the back icon still stores the dragged order here.
        if (!isSavedData) {
            updatePlayListMusicInfoSortIndex();
        }
        super.onDestroy();
    }

    private void init() {
        //查询数据
        playList = playListDao.queryBuilder()
                .where(PlayListDao.Properties.Id.eq(playListId))
                .unique();
        // Ascending Sort makes list position match the stored order, which the save later writes
        // back as indices 0..n-1.
        playListMusicList = playListMusicDao.queryBuilder()
                .where(PlayListMusicDao.Properties.PlayListId.eq(playListId))
                .orderAsc(PlayListMusicDao.Properties.Sort)
                .list();

        //adapter初始化
        mAdapter = new CommonAdapter<PlayListMusic>(PlayListMusicManagerActivity.this, R.layout.item_playlist_music, playListMusicList) {
            @Override
            protected void convert(ViewHolder holder, PlayListMusic o, int position) {
                bindMusicItem(holder, o, position);
            }

            //绑定音乐item
            protected void bindMusicItem(final ViewHolder holder, PlayListMusic playListMusic, int position) {
                // Rows without music info show no title or artist and the default cover, not what
                // a recycled holder showed before.
                if (playListMusic.getMusicInfo() != null) {
                    holder.setText(R.id.playlist_music_manager_tv_name, playListMusic.getMusicInfo().getTitle());
                    holder.setText(R.id.playlist_music_manager_tv_author, playListMusic.getMusicInfo().getArtist());

                    //select
                    ImageView itemSelectFlagImg = holder.getView(R.id.playlist_music_manager_iv_select_flag);
                    // The flag is read from the data, not the holder, so a recycled view shows the
                    // state of the row it now binds.
                    if (playListMusic.isSelect()) {
                        itemSelectFlagImg.setSelected(true);
                    } else {
                        itemSelectFlagImg.setSelected(false);
                    }

                    //cover
                    ImageView musicCoverImage = holder.getView(R.id.playlist_music_manager_iv_cover);
                    // An empty image path loads the default artwork directly; the placeholder and
                    // error images are the same artwork.
                    Glide.with(PlayListMusicManagerActivity.this)
                            .load(TextUtils.isEmpty(playListMusic.getMusicInfo().getMusicImagePath()) ? R.mipmap.music_common_default_ab_pic : playListMusic.getMusicInfo().getMusicImagePath())
                            .centerCrop()
                            .dontAnimate()
                            .placeholder(R.mipmap.music_common_default_ab_pic)
                            .error(R.mipmap.music_common_default_ab_pic)
                            .into(musicCoverImage);

                    // A press on the handle starts the drag at once, with no long-press. Returning
                    // true consumes the handle's touches.
                    holder.setOnTouchListener(R.id.drag_handle, new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View view, MotionEvent motionEvent) {
                            //条目被按下
                            if (MotionEventCompat.getActionMasked(motionEvent) == MotionEvent.ACTION_DOWN) {
                                itemTouchHelper.startDrag(holder); //开始拖动
                            }
                            return true;
                        }
                    });
                } else {
                    holder.setText(R.id.playlist_music_manager_tv_name, null);
                    holder.setText(R.id.playlist_music_manager_tv_author, null);
                    holder.getView(R.id.playlist_music_manager_iv_select_flag).setSelected(playListMusic.isSelect());
                    Glide.with(PlayListMusicManagerActivity.this).load(R.mipmap.music_common_default_ab_pic)
                            .into((ImageView) holder.getView(R.id.playlist_music_manager_iv_cover));
                }
            }

        };
        // A tap flips the row's select flag and the visible marker directly, without notifying the
        // adapter, then recounts for the title.
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                PlayListMusic data = playListMusicList.get(position);
                ImageView itemSelectFlagImg;
                itemSelectFlagImg = ((ViewHolder) holder).getView(R.id.playlist_music_manager_iv_select_flag);
                if (data.isSelect()) {
                    data.setSelect(false);
                    itemSelectFlagImg.setSelected(false);
                } else {
                    data.setSelect(true);
                    itemSelectFlagImg.setSelected(true);
                }
                updateTabTitle();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);

        //拖动相关
        itemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {

            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                //只支持上下拖动
                return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                //得到item原来的position
                int fromPosition = viewHolder.getAdapterPosition();
                //得到目标position
                int toPosition = target.getAdapterPosition();

                // A move is made by adjacent swaps. Moving from 1 to 4 swaps (1,2), (2,3) and
                // (3,4), so the item ends at 4 and the old rows 2 to 4 shift up by one.
                if (fromPosition < toPosition) {
                    for (int i = fromPosition; i < toPosition; i++) {
                        int newPosition = i + 1;
                        if (newPosition >= playListMusicList.size()) {
                            newPosition = playListMusicList.size();
                        }
                        Collections.swap(playListMusicList, i, newPosition);
                    }
                } else {
                    // Moving from 4 to 1 swaps (4,3), (3,2) and (2,1), so the item ends at 1 and
                    // the old rows 1 to 3 shift down by one.
                    for (int i = fromPosition; i > toPosition; i--) {
                        int newPosition = i - 1;
                        if (newPosition <= -1) {
                            newPosition = 0;
                        }
                        Collections.swap(playListMusicList, i, newPosition);
                    }
                }
                // The list is already reordered at this point, so the adapter only animates the
                // move.
                mAdapter.notifyItemMoved(fromPosition, toPosition);
                // Returning true accepts every target the helper offers.
                return true;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                //滑动，不接受
            }

            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // Clear the highlight set in onSelectedChanged once the drag ends.
                super.clearView(recyclerView, viewHolder);
                //重置背景色
                viewHolder.itemView.setBackgroundColor(Color.TRANSPARENT);

            }

            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                // The highlight is applied when a drag starts; clearView resets it to transparent
                // when the item is released.
                if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                    //设置被选中的背景色
                    viewHolder.itemView.setBackgroundColor(getResources().getColor(R.color.base_dialog_ok_button_pressed_bg_color));
                }
                super.onSelectedChanged(viewHolder, actionState);
            }

        });
        //Attaches the ItemTouchHelper to the provided RecyclerView
        itemTouchHelper.attachToRecyclerView(recyclerView);
    }

    //select all btn
    private void selectAll() {
        // The new state comes from the button's current selection and is copied to every row. The
        // full refresh is needed because any row's marker may change.
        if (selectAllImageBtn.isSelected()) {
            selectAllImageBtn.setSelected(false);
            setDataSelectAll(false);
        } else {
            selectAllImageBtn.setSelected(true);
            setDataSelectAll(true);
        }
        updateTabTitle();
        mAdapter.notifyDataSetChanged();
    }

    //设置所有数据源是否选中的状态
    private void setDataSelectAll(boolean isSelectAll) {
        for (int i = 0; i < playListMusicList.size(); i++) {
            playListMusicList.get(i).setSelect(isSelectAll);
        }
    }

    //获取已选中的数据个数
    private int getSelectCount() {
        // The count is a fresh scan each time, so it stays right after taps, select-all and
        // removals without a separate counter.
        int count = 0;
        for (int i = 0; i < playListMusicList.size(); i++) {
            if (playListMusicList.get(i).isSelect()) {
                count++;
            }
        }
        return count;
    }

    //删除所有被选中的数据
    private void removeMusicInfo() {
        // An iterator lets rows be dropped during the scan.
        Iterator<PlayListMusic> it = playListMusicList.iterator();
        while (it.hasNext()) {
            PlayListMusic playListMusic = it.next();
            if (playListMusic.isSelect()) {
                // The index is read before it.remove, so it is the row's current position. With
                // rows 1 and 3 selected out of 5, this yields 1 and then 2, because the old row 3
                // has shifted up.
                int position = playListMusicList.indexOf(playListMusic);
                // Each selected row is deleted from the database at once, independent of the later
                // sort save.
                playListMusicDao.delete(playListMusic); //删除数据库操作

                it.remove(); //删除播放列表数据
                mAdapter.notifyItemRemoved(position); //adapter删除数据
            }
        }
        updateTabTitle();
    }

    /**
     * 保存列表歌曲信息的排序
     * 并退出
     */
    private void saveDataAndExit() {
        //保存列表歌曲信息的排序
        updatePlayListMusicInfoSortIndex();
        MessageToast.getInstance().showMessage(getString(R.string.update_succ)).show();
        // finish leads to onDestroy, which sees isSavedData set and does not write again.
        finish();
    }

    //PlayList SortIndex 更新
    private void updatePlayListMusicInfoSortIndex() {
        // The first row, in list order, that has a non-empty cover path gives the playlist its
        // image. The flag stops later rows from overwriting it or saving the playlist again.
        boolean isReplaceCoverImage = false;
        PlayListMusic info = null;
        for (int i = 0; i < playListMusicList.size(); i++) {
            info = playListMusicList.get(i);
            // Sort becomes the list index. Three rows are stored as 0, 1, 2 whatever their earlier
            // values were.
            info.setSort(i);
            // Rows without music info get the new Sort only in memory; they are not written.
            if (info.getMusicInfo() != null) {
                String musicImagePath = info.getMusicInfo().getMusicImagePath();
                if (!isReplaceCoverImage && !TextUtils.isEmpty(musicImagePath)) {
                    isReplaceCoverImage = true;
                    playList.setImagePath(musicImagePath);
                    playListDao.save(playList);
                }
                playListMusicDao.update(info);
            }
        }
        // Set even when the list is empty, so onDestroy does not repeat the pass.
        isSavedData = true;
    }

    /**
     * 保存歌单数据耗时操作线程
     */
    private class SaveDataTask extends AsyncTask<Void, Void, Void> {

        /**
         * All callbacks go through this activity reference. doInBackground runs on a worker
         * thread, while onPreExecute and onPostExecute run on the main thread, where the progress
         * bar is touched.
         */
        PlayListMusicManagerActivity activity = PlayListMusicManagerActivity.this;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            activity.progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            return saveData(voids);
        }

        protected Void saveData(Void... voids) {
            // The same sort write as saveDataAndExit, moved off the main thread.
            activity.updatePlayListMusicInfoSortIndex();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            onSaveFinished(aVoid);
        }

        protected void onSaveFinished(Void aVoid) {
            super.onPostExecute(aVoid);
            activity.progressBar.setVisibility(View.GONE);
            // The toast text is read from the activity's resources after finish is requested.
            activity.finish();
            MessageToast.getInstance().showMessage(activity.getString(R.string.update_succ)).show();
        }

    }

    private void updateTabTitle() {
        int count = getSelectCount();
        // With a count of 0 or 1 the singular string is used, for example "1 " plus song_selected;
        // a count of 2 gives "2 " plus songs_selected.
        if (count > 1) {
            tvTabTitle.setText(count + " " + getString(R.string.songs_selected));
        } else {
            tvTabTitle.setText(count + " " + getString(R.string.song_selected));
        }

        // The count > 0 check keeps select-all unmarked when the list is empty, where 0 would
        // otherwise equal the size.
        if (count > 0 && count == playListMusicList.size()) {
            selectAllImageBtn.setSelected(true);
        } else {
            selectAllImageBtn.setSelected(false);
        }

        // The enabled state is what onClick checks before running add or remove, because the
        // clickable containers are separate views.
        if (count > 0) {
            tvAdd.setEnabled(true);
            tvRemove.setEnabled(true);
        } else {
            tvAdd.setEnabled(false);
            tvRemove.setEnabled(false);
        }
    }

    @Override
    public void onDelete() {
        // This is reached through DeleteListener; the activity is passed as that listener to
        // RemoveTipClickListener in showRemoveConfirmDialog.
        removeMusicInfo();
    }

    @OnClick({R.id.music_tab_left_icon, R.id.playlist_music_manager_llyt_selectall,
            R.id.playlist_music_manager_frly_add, R.id.playlist_music_manager_frly_remove})
    void onClick(View v) {
        // The back icon saves the order and exits. Add and remove run only while updateTabTitle
        // has left their labels enabled.
        switch (v.getId()) {
            case R.id.music_tab_left_icon:
                saveDataAndExit();
                break;
            case R.id.playlist_music_manager_frly_add:
                if (tvAdd.isEnabled()) {
                    addToPlayList();
                }
                break;
            case R.id.playlist_music_manager_frly_remove:
                if (tvRemove.isEnabled()) {
                    showRemoveConfirmDialog();
                }
                break;
            case R.id.playlist_music_manager_llyt_selectall:
                selectAll();
                break;
            default:
                break;
        }
    }

    private void showRemoveConfirmDialog() {
        // Inflated without a parent, because the AlertDialog hosts the view.
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_remove_tip, null);
        // Cancel and confirm share one listener, which is given the dialog that is already
        // showing.
        RemoveTipClickListener clickListener = new RemoveTipClickListener(this,
                new AlertDialog.Builder(this).setView(dialogView).show());
        dialogView.findViewById(R.id.remove_tip_tv_cancel).setOnClickListener(clickListener);
        dialogView.findViewById(R.id.remove_tip_tv_sure).setOnClickListener(clickListener);
        TextView tvTitle = (TextView) dialogView.findViewById(R.id.remove_tip_tv_title);
        // The title switches to the plural text for more than one selected song.
        if (getSelectCount() > 1) {
            tvTitle.setText(R.string.remove_songs_tip);
        } else {
            tvTitle.setText(R.string.remove_song_tip);
        }
    }

    private void addToPlayList() {
        Intent intent = new Intent(this, PlayListAddMusicActivity.class);
        // Collects the music info of the selected rows in list order and passes it as a parcelable
        // list under "music_list".
        ArrayList musicInfoList = new ArrayList<>();
        PlayListMusic playListMusic;
        for (int i = 0; i < playListMusicList.size(); i++) {
            playListMusic = playListMusicList.get(i);
            if (playListMusic.isSelect()) {
                musicInfoList.add(playListMusic.getMusicInfo());
            }
        }
        intent.putParcelableArrayListExtra("music_list", musicInfoList);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Applied on every resume, so the background follows a theme chosen while this screen was
        // in the background.
        setTheme();
    }

    private void setTheme() {
        ThemeConfig config = ThemeManager.getInstance().getCurrentTheme();
        activityContainer.setBackgroundResource(config.getBackgroundResId());
    }

}
