/*
 * Shows the bottom playback bar: song title, artist, cover image, a progress bar and play,
 * playlist and open-player buttons. It learns of playback only through EventBus, registering on
 * attach and unregistering on detach, and handles queue-cleared, play/pause and progress events on
 * the main thread. Taps go out as a posted PlayPauseAction, a playlist dialog or a call on the
 * hosting MainActivity. setPlayerInfo and setTheme read the current song and playing state
 * straight from the PlayQueueManager singleton.
 */
package tube.music.player.mp3.player.main.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tube.music.player.mp3.player.R;
import tube.music.player.mp3.player.app.PlayQueueManager;
import tube.music.player.mp3.player.theme.ThemeConfig;
import tube.music.player.mp3.player.theme.ThemeManager;
import tube.music.player.mp3.player.dialog.PlayingListDialogAdapter;
import tube.music.player.mp3.player.event.ClearPlayQueueEvent;
import tube.music.player.mp3.player.event.PlayPauseAction;
import tube.music.player.mp3.player.event.PlayPauseEvent;
import tube.music.player.mp3.player.event.PlayingProgressEvent;
import tube.music.player.mp3.player.greendao.MusicInfo;
import tube.music.player.mp3.player.main.MainActivity;

public class MusicBottomPlayContainer extends FrameLayout {

	@BindView(R.id.main_main_operator_seekbar)
	SeekBar seekBar;
	@BindView(R.id.music_play_song_name)
	TextView tvSongName;
	@BindView(R.id.music_play_artist)
	TextView tvArtistName;

	@BindView(R.id.main_main_operator_play_btn)
	ImageView playBtn;

	@BindView(R.id.music_main_operator_mask)
	ImageView ivMask;

	@BindView(R.id.music_main_operator_image)
	ImageView ivBackgroundImage;

	private Context context;

	public MusicBottomPlayContainer(Context context) {
		this(context, null);
	}

	public MusicBottomPlayContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	/**
	 * Casts the view's context, so this only works when the bar sits directly in a MainActivity;
	 * any other context throws ClassCastException.
	 */
	private void openPlayingFragment() {
		((MainActivity) getContext()).showPlayingFragment();
	}

	private void init(Context context) {
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.music_play_operator_layout, this);
		ButterKnife.bind(this);

		if (isInEditMode())
			return;
	}

	private void updatePlayButton(boolean playing) {
		if (playing) {
			playBtn.setImageResource(R.drawable.player_pause_selector);
		} else {
			playBtn.setImageResource(R.drawable.player_play_selector);
		}
	}

	/**
	 * The button image is not changed here; it changes only when a PlayPauseEvent arrives.
	 */
	private void sendPlayPauseAction() {
		EventBus.getDefault().post(new PlayPauseAction());
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Pairs with the unregister in onDetachedFromWindow, since EventBus throws if the same
		// subscriber is registered twice.
		EventBus.getDefault().register(this);

		if (isInEditMode())
			return;
	}

	@OnClick({ R.id.main_main_operator_play_btn, R.id.main_main_operator_playlist_btn, R.id.music_main_operator })
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.main_main_operator_play_btn:
			sendPlayPauseAction();
			break;

		case R.id.main_main_operator_playlist_btn:
			// Constructing the dialog adapter is the whole action, and the new object is not kept.
			new PlayingListDialogAdapter(getContext());
			break;

		case R.id.music_main_operator:
			openPlayingFragment();
			break;
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		EventBus.getDefault().unregister(this);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(ClearPlayQueueEvent clearPlayQueueEvent) {
		// Clearing the queue resets the text and cover to defaults, the button to play and the
		// progress to zero.
		setPlayerInfo(null);
		updatePlayButton(false);
		seekBar.setProgress(0);
	}

	/*
	 * 播放状态改变
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(PlayPauseEvent playPauseEvent) {
		// The event carries only the playing flag, so the song shown is read back from the queue
		// manager.
		setPlayerInfo(PlayQueueManager.getInstance().getCurrentMusic());
		updatePlayButton(playPauseEvent.isPlaying());
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(PlayingProgressEvent playingProgressEvent) {
		// Max is set first because SeekBar clamps progress to the current max: with an old max of
		// 100, a progress of 150000 set first would show as 100.
		seekBar.setMax(playingProgressEvent.getDuration());
		seekBar.setProgress(playingProgressEvent.getProgress());
	}

	/**
	 * A null song blanks both texts and shows the default cover, and a song with an empty image
	 * path also gets the default cover; otherwise its path is loaded, cropped and without a fade.
	 */
	public void setPlayerInfo(MusicInfo musicInfo) {
		if (musicInfo != null) {
			tvSongName.setText(musicInfo.getTitle());
			tvArtistName.setText(musicInfo.getArtist());
			Glide.with(getContext()).load(
					TextUtils.isEmpty(musicInfo.getMusicImagePath()) ? R.mipmap.music_common_default : musicInfo.getMusicImagePath())
					.centerCrop().dontAnimate().into(ivBackgroundImage);

		} else {
			tvSongName.setText(null);
			tvArtistName.setText(null);
			Glide.with(context)
					.load(R.mipmap.music_common_default).dontAnimate().centerCrop()
					.into(ivBackgroundImage);
		}
	}

	/**
	 * Applies the theme's mask colour, then re-syncs the button and song details from the queue
	 * manager instead of waiting for the next event.
	 */
	public void setTheme() {
		ThemeConfig themeConfig = ThemeManager.getInstance().getCurrentTheme();

		ivMask.setBackgroundColor(themeConfig.getMaskColor());

		updatePlayButton(PlayQueueManager.getInstance().isPlaying());
		if (PlayQueueManager.getInstance().getCurrentMusic() != null) {
			setPlayerInfo(PlayQueueManager.getInstance().getCurrentMusic());
		} else {
			setPlayerInfo(null);
		}
	}
}
