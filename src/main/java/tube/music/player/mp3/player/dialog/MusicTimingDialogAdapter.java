/*
 * Builds a full-width timer dialog anchored to the bottom and turns each choice into a stop time
 * held by PlayQueueManager. Clicks arrive through the binding at onClick, which calls setTiming
 * before dismissing, so the dismiss listener reads the time just stored. setTiming then reports
 * through onEditFinish to the optional TimingCallback. That callback must be set with
 * setTimingCallback after construction, because the dialog is already on screen when the
 * constructor returns.
 */
package tube.music.player.mp3.player.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.utils.ScreenUtils;
import com.blankj.utilcode.utils.TimeUtils;

import java.util.Date;

import tube.music.player.mp3.player.R;
import tube.music.player.mp3.player.app.PlayQueueManager;
import tube.music.player.mp3.player.theme.ThemeManager;
import tube.music.player.mp3.player.util.MessageToast;

/**
 * Bottom sheet showing the timing layout: off, a few fixed spans, or a number of minutes typed in.
 * A choice stores the stop time with PlayQueueManager.setStopTime (PlayService pauses once it
 * has passed). When it is dismissed, it toasts the time last stored by PlayQueueManager.
 */
public class MusicTimingDialogAdapter implements DialogInterface.OnDismissListener, EditMusicDialogAdapter.EditFinishListener {

    @BindView(R.id.timing_custom_minutes)
    EditText etCustomMinutes;

    private final AlertDialog dialog;
    private Context context;
    private TimingCallback callback;

    public MusicTimingDialogAdapter(Activity activity) {
        this.context = activity;
        View menuLayout = LayoutInflater.from(activity).inflate(R.layout.music_timing_layout, null);
        // Binding must happen before anything reads etCustomMinutes, and it is what routes every
        // click on the inflated layout to onClick.
        ButterKnife.bind(this, menuLayout);

        menuLayout.setBackgroundColor(ThemeManager.getInstance().getCurrentTheme().getBackgroundColor());
        dialog = new AlertDialog.Builder(activity).setView(menuLayout).show();
        dialog.getWindow().setBackgroundDrawableResource(R.mipmap.music_menu_bg);
        dialog.getWindow().setLayout(ScreenUtils.getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the minutes field bring up the soft keyboard inside
        // the dialog window.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setWindowAnimations(R.style.bottomActAnim);
        dialog.setOnDismissListener(this);
    }

    private void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * This method also serves as EditMusicDialogAdapter's finish listener; if no callback has been
     * set, nothing is reported.
     */
    @Override
    public void onEditFinish() {
        if (callback != null) {
            callback.onTimingSet();
        }
    }

    public void setTimingCallback(TimingCallback callback) {
        this.callback = callback;
    }

    /**
     * Stores the stop time, this many minutes from now; 0 turns the timer off.
     */
    private void setTiming(int minutes) {
        // minutes * 60 is computed as an int and then multiplied by 1000L as a long, so 15 minutes
        // gives 15 * 60 * 1000 = 900000 ms after now. Zero or a negative value stores null.
        PlayQueueManager.getInstance().setStopTime(minutes > 0
                ? new Date(TimeUtils.getNowTimeMills() + minutes * 60 * 1000L) : null);
        onEditFinish();
    }

    @OnClick({R.id.menu_cancel, R.id.timing_off, R.id.timing_15, R.id.timing_30, R.id.timing_60,
            R.id.timing_90, R.id.timing_custom_ok})
    public void onClick(View view) {
        // menu_cancel has no case, so it only dismisses and leaves any earlier stop time in place.
        switch (view.getId()) {
            case R.id.timing_off:
                setTiming(0);
                break;
            case R.id.timing_15:
                setTiming(15);
                break;
            case R.id.timing_30:
                setTiming(30);
                break;
            case R.id.timing_60:
                setTiming(60);
                break;
            case R.id.timing_90:
                setTiming(90);
                break;
            case R.id.timing_custom_ok:
                // The field takes up to three digits; with none typed the dialog stays open.
                String minutes = etCustomMinutes.getText().toString().trim();
                if (TextUtils.isEmpty(minutes)) {
                    return;
                }
                setTiming(Integer.parseInt(minutes));
                break;
        }
        dismissDialog();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // This runs on every dismissal, so cancelling while a timer is already set still shows its
        // time. After timing_off the stored value is null and no toast appears. For example, a
        // stop time of 21:05 is shown as "21:05" inside the timing_toast text.
        if (PlayQueueManager.getInstance().getStopTime() != null) {
            MessageToast.getInstance().
                    showMessage(context.getString(R.string.timing_toast,
                            TimeUtils.date2String(PlayQueueManager.getInstance().getStopTime(), "HH:mm"))).show();
        }
    }

    public interface TimingCallback {
        void onTimingSet();
    }
}
