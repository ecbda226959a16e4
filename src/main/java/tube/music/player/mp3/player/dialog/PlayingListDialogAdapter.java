/*
 * Shows the current play queue in a dialog pinned to the bottom of the screen. A RecyclerView is
 * filled from PlayQueueManager's queue, and the row at the queue position gets an animated icon
 * and highlight colors while music plays. Taps are not acted on here but are posted over EventBus.
 * A row tap posts PlayAction and closes the dialog. A row's cancel button posts
 * RemoveFromCurrentQueueAction and animates the row out. The clear button posts
 * ClearPlayQueueAction, refreshes the list and closes the dialog. The constructor binds views
 * through ButterKnife before setupRecyclerView, which needs recyclerView and emptyView, and it
 * shows the dialog at once.
 */
package tube.music.player.mp3.player.dialog;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.utils.ScreenUtils;
import com.blankj.utilcode.utils.Utils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import tube.music.player.mp3.player.R;
import tube.music.player.mp3.player.app.PlayQueueManager;
import tube.music.player.mp3.player.event.ClearPlayQueueAction;
import tube.music.player.mp3.player.event.PlayAction;
import tube.music.player.mp3.player.event.RemoveFromCurrentQueueAction;
import tube.music.player.mp3.player.greendao.MusicInfo;
import tube.music.player.mp3.player.theme.ThemeManager;

/***
 * 当前播放列表
 */
public class PlayingListDialogAdapter implements MultiItemTypeAdapter.OnItemClickListener {


  /**
   * Set by ButterKnife.bind in the constructor and null before it, as is emptyView.
   */
  @BindView(R.id.recycler_view)
  RecyclerView recyclerView;
  @BindView(R.id.music_playing_list_empty_tip)
  View emptyView;
  private CommonAdapter<MusicInfo> adapter;
  /**
   * The list PlayQueueManager returned when the dialog was built; refreshList and onItemClick read
   * its size from this reference, and it is not fetched again.
   */
  private List<MusicInfo> musicList;
  private LinearLayoutManager layoutManager;
  private Context context;
  private final AlertDialog dialog;

  public PlayingListDialogAdapter(Context context) {
    this.context = context;
    View view = LayoutInflater.from(Utils.getContext()).inflate(R.layout.music_playing_list_container_layout, null);
    //设置主题颜色
    view.setBackgroundColor(ThemeManager.getInstance().getCurrentTheme().getPrimaryColor());
    // Must come before setupRecyclerView, which uses the bound recyclerView and emptyView.
    ButterKnife.bind(this, view);
    setupRecyclerView();
    //创建弹窗
    dialog = new AlertDialog.Builder(context)
        .setView(view)
        .show();
    dialog.getWindow().setBackgroundDrawableResource(R.mipmap.music_menu_bg);
    // Full screen width with height wrapping the content, so the sheet spans the bottom edge.
    dialog.getWindow().setLayout(ScreenUtils.getScreenWidth(), WindowManager.LayoutParams.WRAP_CONTENT);
    // Clears FLAG_NOT_TOUCHABLE and FLAG_ALT_FOCUSABLE_IM on the dialog window so it takes touches
    // and its input-method behavior is not inverted.
    dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    dialog.getWindow().setGravity(Gravity.BOTTOM);
    //设置动画
    dialog.getWindow().setWindowAnimations(R.style.bottomActAnim);
  }

  private void setupRecyclerView() {
    musicList = PlayQueueManager.getInstance().getQueue();
    adapter = new CommonAdapter<MusicInfo>(context, R.layout.music_playing_list_item_layout, musicList) {
      @Override
      protected void convert(final ViewHolder holder, MusicInfo item, int position) {
        if (item != null) {
          holder.setText(R.id.music_common_play_list_music_name, item.getTitle());
          holder.setText(R.id.music_common_play_list_author_name, item.getArtist());
          ImageView imageView = (ImageView) holder.getView(R.id.viewWrapper);
          MusicInfo currentMusicInfo = PlayQueueManager.getInstance().getCurrentMusic();
          // A row is highlighted only when all three tests pass: it equals the current song, its
          // index is the queue position, and playback is on. The index test matters for
          // duplicates: with the same song at rows 2 and 5 and queue position 5, only row 5 shows
          // the icon.
          if (currentMusicInfo != null && currentMusicInfo.equals(item) && PlayQueueManager.getInstance().getPosition() == position && PlayQueueManager.getInstance().isPlaying()) {
            imageView.setVisibility(View.VISIBLE);
            // Casts the icon's drawable to AnimationDrawable and starts its frames.
            AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getDrawable();
            animationDrawable.start();
            holder.setTextColor(R.id.music_common_play_list_music_name, context.getResources().getColor(R.color.music_title_color_style_a));
            holder.setTextColor(R.id.music_common_play_list_author_name, context.getResources().getColor(R.color.music_title_color_style_a));
          } else {
            // Rows are recycled, so this branch must undo the icon and colors that an earlier
            // binding of this holder may have set.
            imageView.clearAnimation();
            imageView.setVisibility(View.GONE);
            holder.setTextColor(R.id.music_common_play_list_music_name, context.getResources().getColor(R.color.music_title_color_style_b));
            holder.setTextColor(R.id.music_common_play_list_author_name, context.getResources().getColor(R.color.music_title_color_style_b));
          }
          holder.setOnClickListener(R.id.music_playging_list_btn_cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // Reads the adapter position at click time rather than the bound position, because
              // earlier removals shift the rows. A row already removed (a second tap while it
              // animates out) has none.
              int position = holder.getAdapterPosition();
              if (position == RecyclerView.NO_POSITION) {
                return;
              }
              EventBus.getDefault().post(new RemoveFromCurrentQueueAction(position));
              // This only animates the row out; the queue change itself is left to whatever
              // handles the posted event.
              notifyItemRemoved(position);
            }
          });
        }
      }
    };
    adapter.setOnItemClickListener(this);
    recyclerView.setItemAnimator(new DefaultItemAnimator());
    layoutManager = new LinearLayoutManager(context);
    recyclerView.setLayoutManager(layoutManager);
    recyclerView.setAdapter(adapter);
    refreshList();
  }


  /**
   * Rebinds every row, then shows either the list or the empty tip based on the queue size, and
   * scrolls to the playing row.
   */
  private void refreshList() {
    if (adapter != null)
      adapter.notifyDataSetChanged();
    if (musicList.size() > 0) {
      recyclerView.setVisibility(View.VISIBLE);
      emptyView.setVisibility(View.GONE);
    } else {
      recyclerView.setVisibility(View.GONE);
      emptyView.setVisibility(View.VISIBLE);
    }
    // -1 means there is no current position; otherwise, for example, position 12 scrolls until row
    // 12 is visible.
    if (PlayQueueManager.getInstance().getPosition() != -1)
      recyclerView.scrollToPosition(PlayQueueManager.getInstance().getPosition());
  }

  private void dismissDialog() {
    if (dialog != null)
      dialog.dismiss();
  }

  @Override
  public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
    // Ignores positions outside the list, such as a stale index after rows were removed.
    if (position >= 0 && position < musicList.size()) {
      MusicInfo musicInfo = musicList.get(position);
      EventBus.getDefault().post(new PlayAction(musicInfo));
      dismissDialog();
    }
  }

  @Override
  public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
    // Returning false leaves long presses unhandled.
    return false;
  }

  @OnClick(R.id.music_playing_list_clear_btn)
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.music_playing_list_clear_btn:
        // The event is posted first, then refreshList re-checks musicList's size before the dialog
        // closes.
        EventBus.getDefault().post(new ClearPlayQueueAction());
        refreshList();
        dismissDialog();
        break;
    }
  }
}
