/*
 * Shows the lock-screen player and turns touches into player commands. Playback state arrives as
 * EventBus events on the main thread, and clicks and seek gestures go out as EventBus actions.
 * Views are bound in onFinishInflate, then onAttachedToWindow registers for events and calls
 * initView, which needs both the bound views and screenWidth; onDetachedFromWindow unregisters. A
 * rightward swipe of moveView fades the background, and releasing past 40% of the screen width
 * finishes the host Activity. The activity also closes when there is no current track or the user
 * confirms LockScreenDialog.
 */
package tube.music.player.mp3.player.lock;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.utils.ScreenUtils;
import com.blankj.utilcode.utils.TimeUtils;
import com.bumptech.glide.Glide;
import com.orhanobut.logger.Logger;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tube.music.player.mp3.player.R;
import tube.music.player.mp3.player.app.App;
import tube.music.player.mp3.player.app.PlayQueueManager;
import tube.music.player.mp3.player.util.MusicFormatter;
import tube.music.player.mp3.player.dialog.LockScreenDialog;
import tube.music.player.mp3.player.event.ClearPlayQueueEvent;
import tube.music.player.mp3.player.event.PauseAction;
import tube.music.player.mp3.player.event.PlayNextAction;
import tube.music.player.mp3.player.event.PlayPauseAction;
import tube.music.player.mp3.player.event.PlayPauseEvent;
import tube.music.player.mp3.player.event.PlayPrevAction;
import tube.music.player.mp3.player.event.PlayingProgressEvent;
import tube.music.player.mp3.player.event.SeekToAction;
import tube.music.player.mp3.player.greendao.MusicInfo;
import tube.music.player.mp3.player.theme.ThemeManager;

public class LockerPlayMusicView extends FrameLayout implements SeekBar.OnSeekBarChangeListener, LockScreenDialog.LockScreenListener {

    /**
     * Remembers the last image path loaded into lockScreenBg, so Glide reloads only when the
     * track's image actually changes.
     */
    String lastAlbumPath;

    @BindView(R.id.stop_item)
    ImageView ivStopItem;
    @BindView(R.id.text_song_name)
    TextView tvSongName;
    @BindView(R.id.text_time)
    TextView tvSongTime;
    @BindView(R.id.lock_system_time)
    TextView tvLockSystemTime;
    @BindView(R.id.lock_system_date)
    TextView tvLockSystemDate;
    @BindView(R.id.lock_screen_play_progressbar)
    SeekBar seekBar;
    @BindView(R.id.lock_screen_bg)
    ImageView lockScreenBg;
    @BindView(R.id.lock_song_duration)
    TextView tvSongDuration;
    @BindView(R.id.move_view)
    View moveView;
    private float touchDownX;

    int screenWidth;

    public LockerPlayMusicView(Context context) {
        this(context,null);
    }

    public LockerPlayMusicView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void handleSwipeEnd(float x) {
        // Uses screen-width fractions. With screenWidth 1080, a release more than 432 px to the
        // right of the touch-down point slides the view off and finishes; anything shorter springs
        // it back.
        if (x - touchDownX > screenWidth * 0.4) {
            animateMoveTo(screenWidth - moveView.getLeft(), true);
        } else {
            // A target translation of -getLeft() returns the view to x = 0. When its layout left
            // is 0, that is no translation at all.
            animateMoveTo(-moveView.getLeft(), false);
        }
    }

    private void animateMoveTo(int value, boolean finish) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(moveView, View.TRANSLATION_X, value);

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                if (getBackground() != null) {
                    // Background alpha falls linearly from 200 at translation 0 to 0 at a full
                    // screen width. For example, 540 px on a 1080 px screen gives
                    // (1080-540)/1080*200 = 100.
                    getBackground().setAlpha((int) ((screenWidth - moveView.getTranslationX()) / screenWidth * 200));
                }
            }
        });
        animator.setDuration(250).start();
        // Only a completed swipe attaches the end listener, so a spring-back animation never
        // closes the activity.
        if (finish) {
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    finishActivity();
                    super.onAnimationEnd(animation);
                }
            });
        }
    }

    private void initView() {
        // screenWidth must be set here, before any touch, because the swipe and alpha calculations
        // divide by it and compare against it.
        screenWidth = ScreenUtils.getScreenWidth();
        setSystemTime();
        if (PlayQueueManager.getInstance().isPlaying()) {
            ivStopItem.setImageResource(R.drawable.player_pause_selector);
        } else {
            ivStopItem.setImageResource(R.drawable.player_play_selector);
        }
        seekBar.setOnSeekBarChangeListener(this);
        lockScreenBg.setImageResource(ThemeManager.getInstance().getCurrentTheme().getPlaceholderCover());
        // If no track is current, setPlayInfo finishes the activity right away.
        setPlayInfo(PlayQueueManager.getInstance().getCurrentMusic());
    }

    private void dragMoveView(float x) {
        float dx = x - touchDownX;
        // The drag is clamped at zero, so the view can only move right of where the touch began.
        if (dx < 0) {
            dx = 0;
        }
        moveView.setTranslationX(dx);
        if (getBackground() != null) {
            getBackground().setAlpha((int) ((screenWidth - moveView.getTranslationX()) / screenWidth * 200));
        }
    }

    private void showMoreOptions() {
        // Passes this view as the dialog's listener, so a confirm in the dialog comes back through
        // onConfirm.
        new LockScreenDialog((Activity) getContext(), this);
    }

    private void finishActivity() {
        ((Activity) getContext()).finish();
    }

    private void setPlayInfo(MusicInfo musicInfo) {
        if (musicInfo == null) {
            // A null track, as sent by ClearPlayQueueEvent handling, closes the lock screen
            // instead of showing empty fields.
            finishActivity();
            return;
        }
        String content = getResources().getString(R.string.lock_screen_song_singer, musicInfo.getTitle(), musicInfo.getArtist());
        SpannableString spannableString = new SpannableString(content);
        // Both spans run from the last '-' in the formatted title and artist string to its end,
        // giving that tail its own size and colour.
        spannableString.setSpan(new AbsoluteSizeSpan((int) (getResources().getDimension(R.dimen.music_text_size48_px))),
                content.lastIndexOf("-"), content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.music_title_color_style_c)),
                content.lastIndexOf("-"), content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvSongName.setText(spannableString);
        int defaultCover = ThemeManager.getInstance().getCurrentTheme().getPlaceholderCover();
        String albumPath = musicInfo.getMusicImagePath();
        Logger.d("musicImagePath = " + albumPath + " lastAlbumPath = " + lastAlbumPath);
        // TextUtils.equals treats two nulls as equal. So when the first track has no image path,
        // nothing is loaded and the placeholder set in initView stays.
        if (!TextUtils.equals(albumPath, lastAlbumPath)) {
            Glide.with(getContext())
                    .load(albumPath)
                    .centerCrop()
                    .dontAnimate().placeholder(defaultCover).error(defaultCover)
                    .into(lockScreenBg);
            lastAlbumPath = albumPath;
        }
    }

    /**
     * When LockScreenDialog is confirmed, the locker_play_show preference is stored as false and
     * the screen closes.
     */
    @Override
    public void onConfirm() {
        //更新配置
        App.preferences.put("locker_play_show", false);
        finishActivity();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // In the layout editor, isInEditMode is true, so there is no EventBus registration and no
        // player lookup.
        if (!isInEditMode()) {
            EventBus.getDefault().register(this);
            initView();
        }
    }

    @OnClick({R.id.before_item, R.id.stop_item, R.id.next_item, R.id.iv_more})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.before_item:
                EventBus.getDefault().post(new PlayPrevAction());
                break;
            case R.id.stop_item:
                EventBus.getDefault().post(new PlayPauseAction());
                break;
            case R.id.next_item:
                EventBus.getDefault().post(new PlayNextAction());
                break;
            case R.id.iv_more:
                showMoreOptions();
                break;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (!isInEditMode()) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Clearing the queue routes through setPlayInfo(null), which finishes the activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ClearPlayQueueEvent event) {
        setPlayInfo(null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PlayPauseEvent event) {
        // Play or pause can also mean a track change, so both the track info and the play/pause
        // icon are refreshed.
        setPlayInfo(PlayQueueManager.getInstance().getCurrentMusic());
        if (PlayQueueManager.getInstance().isPlaying()) {
            ivStopItem.setImageResource(R.drawable.player_pause_selector);
        } else {
            ivStopItem.setImageResource(R.drawable.player_play_selector);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PlayingProgressEvent event) {
        seekBar.setMax(event.getDuration());
        seekBar.setProgress(event.getProgress());
        tvSongTime.setText(MusicFormatter.formatDuration(event.getProgress()));
        // The right-hand label shows remaining time with a leading '-'. For example, duration
        // 200000 and progress 50000 give "-" plus the formatted 150000.
        tvSongDuration.setText("-" + MusicFormatter.formatDuration(event.getDuration() - event.getProgress()));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (!isInEditMode()) {
            // Binding happens here, once the children are inflated and before onAttachedToWindow
            // calls initView, which uses them.
            ButterKnife.bind(this);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags send a seek. The setProgress calls from PlayingProgressEvent have
        // fromUser false, so they do not echo back to the player as seeks.
        if (fromUser) {
            EventBus.getDefault().post(new SeekToAction(progress));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Playback is paused while the thumb is held, and onStopTrackingTouch posts
        // PlayPauseAction to toggle it back.
        EventBus.getDefault().post(new PauseAction());
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        EventBus.getDefault().post(new PlayPauseAction());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        float x = event.getX();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = x;
                onAnimationEnd();
                break;
            case MotionEvent.ACTION_MOVE:
                dragMoveView(x);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                handleSwipeEnd(x);
                break;
        }
        // Always returning true keeps the gesture here, so the later MOVE, UP and CANCEL events
        // reach this view.
        return true;
    }

    public void setSystemTime() {
        // The time uses 24-hour HH:mm. The date string is built from the weekday name and "MMM
        // dd", following the device locale.
        tvLockSystemTime.setText(TimeUtils.date2String(new Date(), "HH:mm"));
        tvLockSystemDate.setText(getResources().getString(R.string.lock_screen_system_date, TimeUtils.date2String(new Date(), "EEEE"), TimeUtils.date2String(new Date(), "MMM dd")));
    }
}
