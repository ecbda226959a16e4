/*
 * Shows the result screen of a music scan. It inflates its own layout and binds the count texts,
 * animation container and cancel button. setResult fills in the song count, and back or cancel
 * finishes the hosting activity.
 */
package tube.music.player.mp3.player.main.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import tube.music.player.mp3.player.R;

public class ScanMusicResultView extends FrameLayout {

	@BindView(R.id.song_count_text)
	TextView tvSongCountText;

	@BindView(R.id.song_count_dscr_text)
	TextView tvSongCountDescText;

	@BindView(R.id.scanmusic_scan_animation_container)
	ScanAnimationContainer scanAnimationContainer;

	@BindView(R.id.scanmusic_result_text_container)
	LinearLayout resultTextContainer;

	@BindView(R.id.cancel_btn)
	View cancelBtn;

	private View contentView;

	private Context context;

	public ScanMusicResultView(Context context) {
		this(context, null);
	}

	public ScanMusicResultView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// In edit mode nothing is inflated or bound, so every field stays null.
		if (isInEditMode()) {
			return;
		}

		this.context = context;

		// Inflating with a null root drops the layout root's layout attributes; addView then gives
		// it FrameLayout's default, which fills this view.
		contentView = LayoutInflater.from(context).inflate(R.layout.music_scan_result_layout, null);
		addView(contentView);
		ButterKnife.bind(this);
	}

	/**
	 * The context must be an Activity, or this throws ClassCastException.
	 */
	private void finishActivity() {
		((Activity) context).finish();
	}

	@OnClick({ R.id.scan_result_back, R.id.cancel_btn })
	public void onClick(View view) {
		switch (view.getId()) {

		case R.id.scan_result_back:
			finishActivity();
			break;
		case R.id.cancel_btn:
			finishActivity();
		}
	}

	public void setCancelBtnVisibility(int visibility) {
		cancelBtn.setVisibility(visibility);
	}

	public void setResult(int songCount) {
		resultTextContainer.setVisibility(VISIBLE);
		tvSongCountText.setVisibility(VISIBLE);
		tvSongCountDescText.setVisibility(VISIBLE);

		tvSongCountText.setText(String.valueOf(songCount));

		// Only counts above 1 use the plural description, so 0 and 1 both get the single one.
		if (songCount > 1) {
			tvSongCountDescText.setText(R.string.music_scan_result_song_count_dscr);
		} else {
			tvSongCountDescText.setText(R.string.music_scan_result_song_count_dscr_single);
		}

	}
}
