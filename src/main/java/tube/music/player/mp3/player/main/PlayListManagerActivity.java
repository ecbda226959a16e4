/*
 * Lets the user select, reorder and delete saved playlists. onCreate binds views, gets the DAO and
 * calls init, which loads playlists into a list that the adapter shares and wires up row clicks
 * and drag-to-reorder. Selection is kept in each PlayList's select flag, and updateTabTitle
 * recounts it after every change to refresh the title, the select-all icon and the delete button.
 * The delete dialog's listener receives this activity as its DeleteListener, onDelete removes the
 * selected entries, and the final order is written back as sort indexes when the activity is
 * destroyed.
 */
package tube.music.player.mp3.player.main;

import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.MotionEventCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
import tube.music.player.mp3.player.dialog.DeleteListener;
import tube.music.player.mp3.player.dialog.RemoveTipClickListener;
import tube.music.player.mp3.player.greendao.PlayList;
import tube.music.player.mp3.player.greendao.PlayListDao;
import tube.music.player.mp3.player.theme.ThemeConfig;
import tube.music.player.mp3.player.theme.ThemeManager;

public class PlayListManagerActivity extends BaseActivity implements DeleteListener {


    @BindView(R.id.playlist_manager_tv_delete)
    TextView tvMangerDelete;
    @BindView(R.id.music_tab_title)
    TextView tvTabTitle;
    @BindView(R.id.playlist_manager_iv_selectall_flag)
    ImageView selectAllImageBtn;
    @BindView(R.id.playlist_manager_lv)
    RecyclerView recyclerView;
    @BindView(R.id.playlist_manager_llyt_container)
    View activityContainer;

    private CommonAdapter<PlayList> mAdapter;
    /**
     * Shared by reference with the adapter, so it is only changed in place (clear, addAll, swap,
     * iterator remove) and never reassigned.
     */
    private List<PlayList> playLists = new ArrayList();
    /**
     * Assigned at the end of init; the drag-handle listener reads it only when touched, and by
     * then it is set.
     */
    private ItemTouchHelper itemTouchHelper;
    private PlayListDao playListDao;
    private App app;

    private void init() {
        refreshData();
        // The adapter is built over the same list that refreshData just filled.
        mAdapter = new CommonAdapter(this, R.layout.item_playlist, playLists) {

            protected void bindItem(final ViewHolder holder, PlayList item, int position) {
                holder.setText(R.id.playlist_manager_tv_name, item.getName());

                // The flag is set from the item's own select state on every bind, because a
                // recycled holder may still show another row's state.
                ImageView selectFlag = holder.getView(R.id.playlist_manager_iv_select_flag);
                if (item.isSelect()) {
                    selectFlag.setSelected(true);
                } else {
                    selectFlag.setSelected(false);
                }
                // A touch-down on the handle starts a drag at once; returning true consumes the
                // touch.
                holder.setOnTouchListener(R.id.drag_handle, new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_DOWN) {
                            itemTouchHelper.startDrag(holder);
                        }
                        return true;
                    }
                });
            }

            @Override
            protected void convert(ViewHolder holder, Object o, int position) {
                bindItem(holder, (PlayList) o, position);
            }
        };

        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                ViewHolder itemHolder = (ViewHolder) holder;
                PlayList playList = playLists.get(position);
                ImageView selectFlag = itemHolder.getView(R.id.playlist_manager_iv_select_flag);
                if (playList.isSelect()) {
                    playList.setSelect(false);
                    selectFlag.setSelected(false);
                } else {
                    playList.setSelect(true);
                    selectFlag.setSelected(true);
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
        itemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                super.clearView(recyclerView, viewHolder);
                viewHolder.itemView.setBackgroundColor(Color.TRANSPARENT);
            }

            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // Only vertical dragging is allowed; the swipe flags are 0, so onSwiped is not
                // reached.
                return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
                int fromPosition = source.getAdapterPosition();
                int toPosition = target.getAdapterPosition();
                // move the item one step at a time so the list order matches the adapter
                if (fromPosition < toPosition) {
                    // Example: moving from 1 to 3 swaps (1,2) and then (2,3), so the dragged item
                    // ends at index 3 and the items that were at 2 and 3 each shift up one.
                    for (int i = fromPosition; i < toPosition; i++) {
                        Collections.swap(playLists, i, i + 1 < playLists.size() ? i + 1 : playLists.size());
                    }
                } else {
                    for (int i = fromPosition; i > toPosition; i--) {
                        Collections.swap(playLists, i, i - 1 > -1 ? i - 1 : 0);
                    }
                }
                // Notifying after the list is reordered keeps adapter positions equal to list
                // indexes for the next onMove in the same drag.
                mAdapter.notifyItemMoved(fromPosition, toPosition);
                return true;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

            }

            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                // Highlights the row while it is dragged; clearView sets the background back to
                // transparent when it is released.
                if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                    viewHolder.itemView.setBackgroundColor(ThemeManager.getInstance().getCurrentTheme().getHighlightColor());
                }
                super.onSelectedChanged(viewHolder, actionState);
            }
        });
        itemTouchHelper.attachToRecyclerView(recyclerView);
    }

    private void refreshData() {
        playLists.clear();
        // Loads only playlists whose Type is 0, in ascending order of the Sort value that
        // updatePlayListSortIndex writes.
        playLists.addAll(playListDao.queryBuilder().where(PlayListDao.Properties.Type.eq(0)).orderAsc(PlayListDao.Properties.Sort).list());
    }

    private int getSelectCount() {
        int result = 0;
        for (int i = 0; i < playLists.size(); i++) {
            if (playLists.get(i).isSelect()) {
                result++;
            }
        }
        return result;
    }

    @OnClick({R.id.music_tab_left_icon, R.id.playlist_manager_llyt_selectall, R.id.playlist_manager_frly_delete})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.music_tab_left_icon:
                finish();
                break;
            case R.id.playlist_manager_llyt_selectall:
                selectAll();
                break;
            case R.id.playlist_manager_frly_delete:
                // Delete is enabled only while at least one playlist is selected, so with none
                // selected this click does nothing.
                if (tvMangerDelete.isEnabled()) {
                    showDeleteDialog();
                }
                break;
        }
    }

    private void selectAll() {
        // Toggles based on the icon's current state. On an empty list, updateTabTitle turns the
        // icon back off because it needs at least one selected item. notifyDataSetChanged rebinds
        // every row so each flag shows the new state.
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

    private void setDataSelectAll(boolean selectFlag) {
        for (int i = 0; i < playLists.size(); i++) {
            playLists.get(i).setSelect(selectFlag);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playlist_manager);
        // Views must be bound and the DAO fetched before init, which uses both recyclerView and
        // playListDao.
        ButterKnife.bind(this);
        app = (App) getApplication();
        playListDao = app.getDaoSession().getPlayListDao();
        init();
        updateTabTitle();
    }

    private void updatePlayListSortIndex() {
        // Writes each playlist's list position as its Sort value, so refreshData reads back the
        // dragged order next time. Deleted entries are already gone from the list and are not
        // touched.
        for (int i = 0; i < playLists.size(); i++) {
            PlayList playlist = playLists.get(i);
            playlist.setSort(i);
            playListDao.update(playlist);
        }
    }

    private void showDeleteDialog() {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_remove_tip, null);
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setView(dialogView).show();
        // The listener gets this activity, as its DeleteListener, together with the dialog.
        RemoveTipClickListener listener = new RemoveTipClickListener(this,alertDialog);
        dialogView.findViewById(R.id.remove_tip_tv_cancel).setOnClickListener(listener);
        dialogView.findViewById(R.id.remove_tip_tv_sure).setOnClickListener(listener);
        TextView tvTitle = (TextView) dialogView.findViewById(R.id.remove_tip_tv_title);
        // Uses the plural title when more than one playlist is selected.
        if (getSelectCount() > 1) {
            tvTitle.setText(R.string.delete_playlists_tip);
        } else {
            tvTitle.setText(R.string.delete_playlist_tip);
        }
    }

    private void updateTabTitle() {
        int selectCount = getSelectCount();
        // Example: 2 selected gives "2 " plus the plural string, while 0 or 1 selected uses the
        // singular string.
        if (selectCount > 1) {
            tvTabTitle.setText(selectCount + " " + getString(R.string.playlist_manager_playlists));
        } else {
            tvTabTitle.setText(selectCount + " " + getString(R.string.playlist_manager_playlist));
        }
        // Select-all shows as on only when every playlist, and at least one, is selected.
        if(selectCount > 0 && selectCount == playLists.size()){
            selectAllImageBtn.setSelected(true);
        }else {
            selectAllImageBtn.setSelected(false);
        }
        if (selectCount > 0) {
            tvMangerDelete.setEnabled(true);
        } else {
            tvMangerDelete.setEnabled(false);
        }
    }

    @Override
    public void onDelete() {
        // The iterator allows removal during the loop. indexOf is taken before each removal, after
        // earlier removals have shifted the list. For example, selected items at 0 and 2 give
        // notifyItemRemoved(0) and then notifyItemRemoved(1).
        Iterator<PlayList> iterator = playLists.iterator();
        while (iterator.hasNext()) {
            PlayList playList = iterator.next();
            if (playList.isSelect()) {
                playListDao.delete(playList);
                int index = playLists.indexOf(playList);
                iterator.remove();
                mAdapter.notifyItemRemoved(index);
            }
        }
        updateTabTitle();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Persists the current order as sort indexes before the activity goes away.
        updatePlayListSortIndex();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The theme is reapplied on every resume, so the background follows the current theme each
        // time the activity comes back to the foreground.
        setTheme();
    }

    private void setTheme(){
        ThemeConfig themeConfig = ThemeManager.getInstance().getCurrentTheme();

        activityContainer.setBackgroundResource(themeConfig.getBackgroundResId());

    }
}
