/*
 * Shows a dialog with a name field that either creates a new playlist or renames an existing one,
 * depending on whether the constructor was given a PlayList. The text watcher enables the confirm
 * button only while the trimmed text is non-empty. Confirm closes the dialog and calls
 * savePlayList, which inserts or saves through the PlayListDao from the App's DAO session and then
 * informs the listener. After a create it can open the song picker for the new playlist, as set by
 * launchMusicPicker.
 */
package tube.music.player.mp3.player.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.Date;

import tube.music.player.mp3.player.R;
import tube.music.player.mp3.player.app.App;
import tube.music.player.mp3.player.greendao.PlayList;
import tube.music.player.mp3.player.greendao.PlayListDao;
import tube.music.player.mp3.player.main.InitPlayListMusicActivity;

/**
 * SavePlayListDialogAdapter编辑界面
 */
public class SavePlayListDialogAdapter implements TextWatcher, View.OnClickListener {
  @BindView(R.id.tvTitle)
  TextView tvTitle;
  @BindView(R.id.edit_title_tv)
  EditText editText;
  @BindView(R.id.tv_sure)
  TextView tvSure;
  private View view;
  private Context context;
  private AlertDialog dialog;
  private final PlayListDao playListDao;
  private final App app;
  private OnPlayListSavedListener listener;

  /**
   * Read only on create, so it must be set before the confirm tap to take effect.
   */
  boolean launchMusicPicker = true;//创建后打开选歌界面
  /**
   * Null means create mode; after a create, savePlayList sets it to the newly inserted list.
   */
  PlayList playList;

  public SavePlayListDialogAdapter(Activity context, PlayList playList) {
    this.context = context;
    this.playList = playList;
    view = LayoutInflater.from(context).inflate(R.layout.dialog_add_playlist, null);
    ButterKnife.bind(this, view);
    dialog = new AlertDialog.Builder(context)
        .setView(view)
        .show();
    dialog.getWindow().setBackgroundDrawableResource(R.drawable.background_transparent);
    // The Activity parameter gives getApplication, which is cast to App to reach the DAO session.
    app = (App) context.getApplication();
    playListDao = app.getDaoSession().getPlayListDao();
    editText.addTextChangedListener(this);
    if (playList != null) {
      tvTitle.setText(R.string.music_rename_playlist_dialog_title);
      editText.setText(playList.getName());
      // Selects the whole current name, for example 0 to 4 for "Road", so typing replaces it.
      editText.setSelection(0, playList.getName().length());
    } else {
      tvTitle.setText(R.string.music_create_playlist_dialog_title);
    }
  }

  private void savePlayList(String name) {
    if (playList == null) {//创建
      playList = new PlayList();
      playList.setName(name);
      playList.setCreateDate(new Date());
      playList.setUpdateDate(new Date());
      // A newly created list gets type 0.
      playList.setType(0);
      //创建新列表
      long nextId = playListDao.insert(playList);
      if (launchMusicPicker) {//去选歌曲
        Intent intent = new Intent(context, InitPlayListMusicActivity.class);
        intent.putExtra("playlist_id", nextId);
        context.startActivity(intent);
      }
      // Called after the picker launch, whether or not the picker was opened.
      if (listener != null)
        listener.onCreateFinished();
    } else {//重命名
      playList.setName(name);
      playList.setUpdateDate(new Date());
      // save writes the changed name and date to the existing row.
      playListDao.save(playList);
      if (listener != null)
        listener.onRenamed();
    }
  }

  /**
   * 监听
   *
   * @param onPlayListSavedListener
   */
  public void setListener(OnPlayListSavedListener onPlayListSavedListener) {
    this.listener = onPlayListSavedListener;
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {

  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {

  }

  @Override
  public void afterTextChanged(Editable s) {
    // Whitespace-only text counts as empty, so "  " disables the button.
    if (!TextUtils.isEmpty(s.toString().trim())) {
      tvSure.setEnabled(true);
    } else {
      tvSure.setEnabled(false);
    }
  }

  @Override
  @OnClick({R.id.tv_cancel, R.id.tv_sure})
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.tv_sure://保存播放列表
        String title = editText.getText().toString().trim();
        // The trim and empty check are repeated here, so a blank name is never saved even when a
        // click arrives.
        if (!TextUtils.isEmpty(title)) {
          dialog.dismiss();
          savePlayList(title);
        }
        break;
      case R.id.tv_cancel://取消保存
        // cancel rather than dismiss, so any cancel listener on the dialog also runs.
        dialog.cancel();
        break;
    }
  }

  public void setLaunchMusicPicker(boolean launchMusicPicker) {
    this.launchMusicPicker = launchMusicPicker;
  }

  public interface OnPlayListSavedListener {
    /**
     * 歌单创建好了
     */
    void onCreateFinished();

    /**
     * 重命名结束
     */
    void onRenamed();
  }
}
