/*
 * Runs a library scan screen. onCreate binds the views and the song-fix service, and the
 * background scan of local music and the service's sync start only once that connection comes up.
 * The scan result goes back on the main thread to showScanAnimation, which plays an animation
 * whose length grows with the song count and shows a song name on each update. When the animation
 * ends, the transient text gives way to the final song count and the cancel button is hidden. The
 * cancel and back buttons both close the screen, and onDestroy releases the service binding.
 */
package tube.music.player.mp3.player.main.menu;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;

import java.util.List;

import tube.music.player.mp3.player.R;
import tube.music.player.mp3.player.app.App;
import tube.music.player.mp3.player.base.BaseActivity;
import tube.music.player.mp3.player.util.MediaScanner;
import tube.music.player.mp3.player.greendao.MusicInfo;
import tube.music.player.mp3.player.main.view.ScanAnimationContainer;
import tube.music.player.mp3.player.service.SongFixService;

public class ScanMusicActivity extends BaseActivity {
    private App app;
    /**
     * Set once the binding connects; null before then.
     */
    private SongFixService songFixService;
    private SongFixConnection serviceConnection;

    @BindView(R.id.scanmusic_scan_animation_container)
    ScanAnimationContainer scanAnimationContainer;
    @BindView(R.id.scanmusic_result_text_container)
    LinearLayout resultTextContainer;
    @BindView(R.id.song_count_text)
    TextView tvSongCountText;
    @BindView(R.id.song_count_dscr_text)
    TextView tvSongCountDescText;
    @BindView(R.id.cancel_btn)
    View cancelBtn;

    /**
     * Starting the service explicitly, not only through BIND_AUTO_CREATE, keeps it running after
     * onDestroy unbinds; the connection object is kept for that unbind.
     */
    private void bindSongFixService() {
        Intent intent = new Intent(this, SongFixService.class);
        if (!SongFixService.isRunning(this)){
            startService(intent);
        }
        serviceConnection = new SongFixConnection();
        bindService(intent, serviceConnection, BIND_AUTO_CREATE);
    }

    private void startScanMediaTask() {
        // Runs on the shared thread pool rather than the default serial executor, so it is not
        // queued behind other AsyncTasks.
        new MediaScanTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Both buttons just close the screen; the generated binding's debounced listeners call this.
     */
    @OnClick({R.id.cancel_btn, R.id.scan_result_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel_btn:
            case R.id.scan_result_back:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.music_scan_result_layout);
        ButterKnife.bind(this);
        app = (App) getApplication();
        bindSongFixService();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The connection is created in onCreate; unbinding releases this screen's binding, while
        // the started service keeps running.
        if (serviceConnection!=null){
            unbindService(serviceConnection);
        }
    }

    public void setCancelBtnVisibility(int visibility){
        cancelBtn.setVisibility(visibility);
    }

    /**
     * Shows the final count. For example, 12 gives "12" with the plural description, while 1 and 0
     * both get the single-song wording, since only counts above 1 pick the plural string.
     */
    public void setResultText(int count){
        resultTextContainer.setVisibility(View.VISIBLE);
        tvSongCountText.setVisibility(View.VISIBLE);
        tvSongCountDescText.setVisibility(View.VISIBLE);
        tvSongCountText.setText(String.valueOf(count));

        if (count>1){
            tvSongCountDescText.setText(R.string.music_scan_result_song_count_dscr);
        }else{
            tvSongCountDescText.setText(R.string.music_scan_result_song_count_dscr_single);
        }
    }

    public void showScanAnimation(final List<MusicInfo> list) {
        final int count = list.size();
        // Longer lists animate for longer
        final int duration;
        // Duration in ms: 50 songs take the fixed 2000, 200 songs give 200*50 = 10000, and 2000
        // songs give 2000*20 = 40000, since lists over 1000 use the smaller per-song factor.
        if (count>1000){
            duration = count*20;
        }else if (count>100){
            duration = count*50;
        }else{
            duration = 2000;
        }
        scanAnimationContainer.setAnimation(
                duration, count,
                new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        Logger.d("Animation start...");
                        // Shows the description line so the song names written by the update
                        // listener are visible while the animation runs.
                        resultTextContainer.setVisibility(View.VISIBLE);
                        tvSongCountDescText.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        Logger.d("Animation end...");
                        // Hides the transient text; setResultText then makes the container and
                        // both labels visible again with the count, and INVISIBLE keeps the cancel
                        // button's space in the layout.
                        tvSongCountDescText.setVisibility(View.GONE);
                        resultTextContainer.setVisibility(View.GONE);
                        setCancelBtnVisibility(View.INVISIBLE);
                        setResultText(count);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                },
                new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        // The cast expects the animated value to be an int; the bounds check keeps
                        // out-of-range indexes and an empty list from touching the list.
                        int index = (int) animation.getAnimatedValue();
                        if (!list.isEmpty() && index>=0 && index<list.size()){
                            MusicInfo file = list.get(index);
                            tvSongCountDescText.setText(file.getName());
                        }
                    }
                });
    }

    /**
     * The scan runs off the main thread, while onPostExecute, and through it finishScan, run back
     * on the main thread, where views may be touched.
     */
    private class MediaScanTask extends AsyncTask<Void, Integer, List<MusicInfo>> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Logger.d("开始扫描系统库...");
        }

        @Override
        protected List<MusicInfo> doInBackground(Void... params) {
            return scanLibrary(params);
        }

        protected List<MusicInfo> scanLibrary(Void... params) {
            return MediaScanner.scanLocalMusic(getContext());
        }

        @Override
        protected void onPostExecute(List<MusicInfo> list) {
            finishScan(list);
        }

        protected void finishScan(List<MusicInfo> list) {
            super.onPostExecute(list);
            showScanAnimation(list);
        }

    }

    private class SongFixConnection implements ServiceConnection{

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // The service reference is stored first, and the scan starts only here, so nothing is
            // scanned until the service is connected.
            songFixService = ((SongFixService.LocalBinder)iBinder).getService();
            startScanMediaTask();
            songFixService.startSync();
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {

        }
    }
}
