/*
 * Shows an audio-effects screen and keeps its controls in step with the playback service: five
 * vertical band sliders, a row of equalizer modes, bass boost and virtualizer knobs, reverb preset
 * buttons and an on/off toggle. Each user change is first written to App.preferences and then the
 * matching PlayService method is called, so the service takes the new value from the stored
 * settings. The views are set up in onCreate, but stored values are loaded only once the service
 * binding reports a connection, because slider levels for device presets are read from the
 * service's Equalizer. Every write to the service is skipped while no connection is reported.
 */
package tube.music.player.mp3.player.main.menu;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.audiofx.Equalizer;
import android.media.audiofx.PresetReverb;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.utils.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.h6ah4i.android.widget.verticalseekbar.VerticalSeekBar;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import tube.music.player.mp3.player.R;
import tube.music.player.mp3.player.app.App;
import tube.music.player.mp3.player.base.BaseActivity;
import tube.music.player.mp3.player.util.EqualizerUtils;
import tube.music.player.mp3.player.service.PlayService;
import tube.music.player.mp3.player.view.AnalogController;
import tube.music.player.mp3.player.view.BassLayout;
import tube.music.player.mp3.player.view.decoration.EqModeSpaceItemDecoration;

/*
* 说明：EQ管理
*/
public class EqActivity extends BaseActivity implements SeekBar.OnSeekBarChangeListener {

    @BindView(R.id.eq_seekbar1)
    VerticalSeekBar verticalSeekBar1;
    @BindView(R.id.eq_seekbar2)
    VerticalSeekBar verticalSeekBar2;
    @BindView(R.id.eq_seekbar3)
    VerticalSeekBar verticalSeekBar3;
    @BindView(R.id.eq_seekbar4)
    VerticalSeekBar verticalSeekBar4;
    @BindView(R.id.eq_seekbar5)
    VerticalSeekBar verticalSeekBar5;

    @BindView(R.id.eq_bassboost)
    AnalogController eqBassBoost;
    @BindView(R.id.eq_bassboost_layout)
    BassLayout bassLayout;
    @BindView(R.id.eq_virtualizer)
    AnalogController eqVirtualizer;

    @BindView(R.id.eq_out_scrollview)
    ScrollView scrollView;
    @BindView(R.id.eq_content_bg)
    View eqContentBg;

    @BindView(R.id.system_eq_layout)
    RecyclerView recyclerView;
    @BindView(R.id.eq_reset)
    ImageView ivEqReset;
    @BindView(R.id.eq_reverb_layout)
    LinearLayout eqReverbLayout;
    @BindView(R.id.eq_reverb_none)
    View eqReverbNone;
    @BindView(R.id.eq_reverb_small_room)
    View eqReverbSmallRoom;
    @BindView(R.id.eq_reverb_middle_room)
    View eqReverbMiddleRoom;
    @BindView(R.id.eq_reverb_large_room)
    View eqReverbLargeRoom;
    @BindView(R.id.eq_reverb_middle_hall)
    View eqReverbMiddleHall;
    @BindView(R.id.eq_reverb_large_hall)
    View eqReverbLargeHall;
    @BindView(R.id.eq_reverb_plate)
    View eqReverbPlate;


    /**
     * Null until onServiceConnected runs; every use sits behind the isSerivceConnected check.
     */
    private PlayService playService;
    private boolean eqEnable = false;
    /**
     * Index i is equalizer band i, so slider order must match band order 0 to 4.
     */
    private VerticalSeekBar[] verticalSeekBars;
    /**
     * Set true on connect and false on disconnect; every preference write and service call in this
     * class is gated on it.
     */
    private boolean isSerivceConnected;
    private EqAdapter eqAdapter;
    private LinearLayoutManager linearLayoutManager;
    private PlayServiceConnection playServiceConnection;

    /**
     * Index 0, "Custom", is the mode saved whenever a slider is dragged, so it must stay first.
     */
    List<String> modeList = new ArrayList<>();

    /*
    * 作用:进入EQ
    * 参数:Bundle
    */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.music_drawer_eq_layout);
        // Binding must come before initViews, which touches the bound views.
        ButterKnife.bind(this);
        // The list is filled before initViews, which sizes the adapter and item decoration from
        // it.
        initModeList();

        // The connection callback arrives on the main thread after onCreate returns, so initViews
        // has always built the slider array and adapter before initEq uses them.
        bindPlayService();
        initViews();
    }

    /*
    * 作用:断开链接
    */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only unbinds; a service started with startService keeps running after this.
        if (playServiceConnection != null) {
            unbindService(playServiceConnection);
        }
    }

    @OnClick({R.id.music_drawer_eq_btn_back, R.id.eq_reset, R.id.eq_reverb_none, R.id.eq_reverb_small_room, R.id.eq_reverb_middle_room,
            R.id.eq_reverb_large_room, R.id.eq_reverb_middle_hall, R.id.eq_reverb_large_hall, R.id.eq_reverb_plate})
    public void onClick(View view) {
        // The back button closes the screen, the reset image toggles the effects on or off, and
        // each reverb button selects itself and applies its PresetReverb constant.
        switch (view.getId()) {
            case R.id.music_drawer_eq_btn_back:
                finish();
                break;
            case R.id.eq_reset:
                reset();
                break;
            case R.id.eq_reverb_none:
                setPresetReverb(view, PresetReverb.PRESET_NONE);
                break;
            case R.id.eq_reverb_small_room:
                setPresetReverb(view, PresetReverb.PRESET_SMALLROOM);
                break;
            case R.id.eq_reverb_middle_room:
                setPresetReverb(view, PresetReverb.PRESET_MEDIUMROOM);
                break;
            case R.id.eq_reverb_large_room:
                setPresetReverb(view, PresetReverb.PRESET_LARGEROOM);
                break;
            case R.id.eq_reverb_middle_hall:
                setPresetReverb(view, PresetReverb.PRESET_MEDIUMHALL);
                break;
            case R.id.eq_reverb_large_hall:
                setPresetReverb(view, PresetReverb.PRESET_LARGEHALL);
                break;
            case R.id.eq_reverb_plate:
                setPresetReverb(view, PresetReverb.PRESET_PLATE);
                break;
            default:
                break;
        }
    }

    /**
     * 绑定播放服务.
     */
    private void bindPlayService() {
        Intent intent = new Intent(this, PlayService.class);
        // Starting the service when it is not running lets it outlive this activity's binding.
        if (!PlayService.isServiceRunning(this)) {
            startService(intent);
        }
        // Bind To Service
        playServiceConnection = new PlayServiceConnection();
        // BIND_AUTO_CREATE creates the service if needed; the connection object is kept so
        // onDestroy can unbind it.
        bindService(intent, playServiceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * 设置效果
     */
    private void setCustomEqualizerPreset() {
        if (isSerivceConnected) {
            // Dragging a slider always turns the mode into "Custom", the first list entry.
            App.preferences.put("eq_equalizer", modeList.get(0));
            // Slider progress is stored relative to 1500, so a centred slider at 1500 is saved as
            // 0 and a full slider at 3000 as 1500.
            App.preferences.put("eq_vertical_seek_bar_1", verticalSeekBar1.getProgress() - 1500);
            App.preferences.put("eq_vertical_seek_bar_2", verticalSeekBar2.getProgress() - 1500);
            App.preferences.put("eq_vertical_seek_bar_3", verticalSeekBar3.getProgress() - 1500);
            App.preferences.put("eq_vertical_seek_bar_4", verticalSeekBar4.getProgress() - 1500);
            App.preferences.put("eq_vertical_seek_bar_5", verticalSeekBar5.getProgress() - 1500);
            Logger.d("verticalSeekBar1 = " + (verticalSeekBar1.getProgress() - 1500) + "\n" +
                    "verticalSeekBar2=" + (verticalSeekBar2.getProgress() - 1500) + "\n" +
                    "verticalSeekBar3=" + (verticalSeekBar3.getProgress() - 1500) + "\n" +
                    "verticalSeekBar4=" + (verticalSeekBar4.getProgress() - 1500) + "\n" +
                    "verticalSeekBar5=" + (verticalSeekBar5.getProgress() - 1500));
            // Called after all five values are stored, so the service sees the new levels
            // together.
            playService.setEqualizerPreset();
        }
    }

    /**
     * 自动重置可视化界面
     */
    private void autoCenterRecyclerView(int pos) {
        int firstVisibleItem = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
        int lastVisibleItem = linearLayoutManager.findLastCompletelyVisibleItemPosition();
        // Scrolls only when the tapped item is within two places of the last fully visible one.
        // For example, tapping item 7 while item 8 is last shown gives 8 - 7 = 1, so item 5 is
        // placed at the left edge.
        if (lastVisibleItem - pos < 2) {
            int move = pos - 2;
            linearLayoutManager.scrollToPositionWithOffset(move, 0);
        }
    }

    /**
     * 设置可视化View
     */
    private void initViews() {
        // Lets band loops address the five sliders by index.
        verticalSeekBars = new VerticalSeekBar[5];
        verticalSeekBars[0] = verticalSeekBar1;
        verticalSeekBars[1] = verticalSeekBar2;
        verticalSeekBars[2] = verticalSeekBar3;
        verticalSeekBars[3] = verticalSeekBar4;
        verticalSeekBars[4] = verticalSeekBar5;

        // The toggle's selected state mirrors the stored enable flag; the background view shows
        // only while effects are off.
        eqEnable = App.preferences.getBoolean("eq_enable");
        ivEqReset.setSelected(eqEnable);
        if (eqEnable) {
            eqContentBg.setVisibility(View.GONE);
        } else {
            eqContentBg.setVisibility(View.VISIBLE);
        }

        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        eqAdapter = new EqAdapter(this, modeList);
        recyclerView.addItemDecoration(new EqModeSpaceItemDecoration(ConvertUtils.dp2px(4f), modeList.size() - 1));
        recyclerView.setAdapter(eqAdapter);
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        // A tap selects the mode, redraws the list, applies the preset and may scroll the list
        // along.
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                eqAdapter.setSelectedPosition(position);
                eqAdapter.notifyDataSetChanged();
                setEqualizerPreset(position);
                autoCenterRecyclerView(position);
            }
        });

        // While the knob is touched the ScrollView is told not to intercept, so drags turn the
        // knob instead of scrolling the page; lifting the finger gives scrolling back.
        eqBassBoost.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    scrollView.requestDisallowInterceptTouchEvent(false);
                } else {
                    scrollView.requestDisallowInterceptTouchEvent(true);
                }
                // Returning false leaves the event to the knob's own handling.
                return false;
            }
        });

        eqVirtualizer.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    scrollView.requestDisallowInterceptTouchEvent(false);
                } else {
                    scrollView.requestDisallowInterceptTouchEvent(true);
                }
                return false;
            }
        });

        eqBassBoost.setOnProgressChangedListener(new AnalogController.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(int progress) {
                Logger.d("eqBassBoostProgress = " + progress);
                if (progress != 1) {
                    // A knob step s becomes strength 1000 * s / 19.0, cast to short: step 19 gives
                    // 1000 and step 5 gives 263.
                    setBassBoost((short) (1000 * progress / 19.0 * 1));
                } else {
                    // Step 1 is treated as off and gives 0, where the formula alone would give 52.
                    setBassBoost((short) 0);
                }

            }
        });

        eqVirtualizer.setOnProgressChangedListener(new AnalogController.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(int progress) {
                Logger.d("eqVirtualizerProgress = " + progress);
                if (progress != 1) {
                    // Same step-to-strength mapping as bass boost, read back by
                    // initVirtualizerView.
                    setVirtualizer((short) (1000 * progress / 19.0 * 1));
                } else {
                    setVirtualizer((short) 0);
                }
            }
        });

        // All five sliders share this activity's onProgressChanged.
        verticalSeekBar1.setOnSeekBarChangeListener(this);
        verticalSeekBar2.setOnSeekBarChangeListener(this);
        verticalSeekBar3.setOnSeekBarChangeListener(this);
        verticalSeekBar4.setOnSeekBarChangeListener(this);
        verticalSeekBar5.setOnSeekBarChangeListener(this);
    }

    /*
    * 作用：获取配置的模式列表
    */
    private void initModeList() {
        // Only entries that findPresetIndex matches to a device preset get their levels from the
        // Equalizer; others use the saved custom levels.
        String[] templist = {"Custom", "Hip Hop", "Rock", "Normal", "Flat", "Dance", "Pop", "Heavy Metal", "Classical", "Jazz", "Folk"};
        modeList.addAll(Arrays.asList(templist));
    }

    /**
     * 重置EQ
     */
    private void reset() {
        // The toggle and background update even without a connection, but the flag is stored and
        // the service restored only when connected.
        ivEqReset.setSelected(!ivEqReset.isSelected());
        if (ivEqReset.isSelected()) {
            eqContentBg.setVisibility(View.GONE);
        } else {
            eqContentBg.setVisibility(View.VISIBLE);
        }
        if (isSerivceConnected) {
            App.preferences.put("eq_enable", ivEqReset.isSelected());
            playService.restoreEqualizer();
        }
    }

    /*
    * 作用：应用默认
    */
    private void initEq() {
        // Runs from onServiceConnected after the flag is set, so the setters called below also
        // store values and call the service again.
        initBassBoostView();
        initVirtualizerView();
        initPresetReverbView();
        initEqualizerView();
    }

    /**
     * 设置BassBoost
     */
    private void initBassBoostView() {
        short eqBassBoostProgress = (short) App.preferences.getInt("eq_bass_boost");
        // Inverse of the knob mapping, rounded, since the stored strength was truncated: a stored
        // 526 gives 526 * 19 / 1000.0 = 9.994, which becomes step 10 again.
        eqBassBoost.setProgress((int) Math.round(eqBassBoostProgress * 19 / 1000.0));
    }

    /**
     * 设置Virtual
     */
    private void initVirtualizerView() {
        short eqVirtualizerProgress = (short) App.preferences.getInt("eq_virtualizer");
        // Same rounded inverse of the knob mapping as in initBassBoostView.
        eqVirtualizer.setProgress((int) Math.round(eqVirtualizerProgress * 19 / 1000.0));
    }

    /**
     * 设置混响默认值
     */
    private void initPresetReverbView() {
        // A missing value defaults to 0, which is PRESET_NONE; setPresetReverb both marks the
        // button and reapplies the reverb.
        switch ((short) App.preferences.getInt("eq_preset_reverb", 0)) {
            case PresetReverb.PRESET_NONE:
                setPresetReverb(eqReverbNone, PresetReverb.PRESET_NONE);
                break;
            case PresetReverb.PRESET_SMALLROOM:
                setPresetReverb(eqReverbSmallRoom, PresetReverb.PRESET_SMALLROOM);
                break;
            case PresetReverb.PRESET_MEDIUMROOM:
                setPresetReverb(eqReverbMiddleRoom, PresetReverb.PRESET_MEDIUMROOM);
                break;
            case PresetReverb.PRESET_LARGEROOM:
                setPresetReverb(eqReverbLargeRoom, PresetReverb.PRESET_LARGEROOM);
                break;
            case PresetReverb.PRESET_MEDIUMHALL:
                setPresetReverb(eqReverbMiddleHall, PresetReverb.PRESET_MEDIUMHALL);
                break;
            case PresetReverb.PRESET_LARGEHALL:
                setPresetReverb(eqReverbLargeHall, PresetReverb.PRESET_LARGEHALL);
                break;
            case PresetReverb.PRESET_PLATE:
                setPresetReverb(eqReverbPlate, PresetReverb.PRESET_PLATE);
                break;
            // A stored value matching no preset leaves every reverb button unselected.
            default:
                break;
        }
    }

    /**
     * 设置可视化界面默认值大小
     */
    private void initEqualizerView() {

        if (isSerivceConnected) {
            try {
                // The saved mode chooses the highlighted list entry; an unknown or missing mode
                // falls back to highlighting "Custom".
                String mode = App.preferences.getString("eq_equalizer");
                int index = modeList.indexOf(mode);
                if (index != -1) {
                    eqAdapter.setSelectedPosition(index);
                    recyclerView.smoothScrollToPosition(index);
                } else {
                    eqAdapter.setSelectedPosition(0);
                }
                eqAdapter.notifyDataSetChanged();

                // Any exception in this block is printed and ends the rest of the setup, leaving
                // the sliders as they were.
                Equalizer equalizer = playService.getEqualizer();
                short presetIndex = EqualizerUtils.findPresetIndex(equalizer, mode);
                if (presetIndex != -1) {
                    // Band levels are shifted by the device's lowest level so they become
                    // non-negative progress values.
                    short lowerEqualizerBandLevel = equalizer.getBandLevelRange()[0];
                    for (short i = 0; i < 5; i++) {
                        // The loop assumes five bands and reads whatever levels the service's
                        // Equalizer currently holds.
                        int bandLevel = equalizer.getBandLevel(i) - lowerEqualizerBandLevel;
                        setVerticalSeekBarProgress(verticalSeekBars[i], bandLevel);
                    }
                } else {
                    // Custom levels are shifted back by 1500; a missing value gives 1500.
                    // Programmatic setProgress passes fromUser false, so these calls do not save
                    // the mode as "Custom".
                    short progress1 = (short) (App.preferences.getInt("eq_vertical_seek_bar_1", 0) + 1500);
                    short progress2 = (short) (App.preferences.getInt("eq_vertical_seek_bar_2", 0) + 1500);
                    short progress3 = (short) (App.preferences.getInt("eq_vertical_seek_bar_3", 0) + 1500);
                    short progress4 = (short) (App.preferences.getInt("eq_vertical_seek_bar_4", 0) + 1500);
                    short progress5 = (short) (App.preferences.getInt("eq_vertical_seek_bar_5", 0) + 1500);
                    verticalSeekBar1.setProgress(progress1);
                    verticalSeekBar2.setProgress(progress2);
                    verticalSeekBar3.setProgress(progress3);
                    verticalSeekBar4.setProgress(progress4);
                    verticalSeekBar5.setProgress(progress5);

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 设置可视化
     */
    private void setVerticalSeekBarProgress(VerticalSeekBar verticalSeekBar, int progress) {
        // Sets the range to 0..3000 before the progress, so a value above the old maximum is not
        // clamped.
        verticalSeekBar.setMax(3000);
        verticalSeekBar.setProgress(progress);
    }

    /**
     * 设置可视化默认
     */
    private void setEqualizerPreset(int position) {
        if (isSerivceConnected) {
            if (playService.getEqualizer() != null) {
                Equalizer equalizer = playService.getEqualizer();
                String mode = modeList.get(position);
                short presetIndex = EqualizerUtils.findPresetIndex(equalizer, mode);
                // The mode is stored before the service call because the service reads its preset
                // from the settings.
                App.preferences.put("eq_equalizer", mode);
                // Levels are read after this call, so the sliders show the bands as the service
                // has set them.
                playService.setEqualizerPreset();
                // For a mode that is no device preset, such as "Custom", the bars show the saved
                // custom levels, which the service applies.
                if (presetIndex != -1) {
                    short lowerEqualizerBandLevel = equalizer.getBandLevelRange()[0];
                    for (short i = 0; i < 5; i++) {
                        // For example, with a lowest level of -1500 and a band at 300, the slider
                        // gets 1800.
                        int dLevel = equalizer.getBandLevel(i) - lowerEqualizerBandLevel;
                        Logger.d("bandLevel = " + equalizer.getBandLevel(i) + " dLevel = " + dLevel);
                        setVerticalSeekBarProgress(verticalSeekBars[i], dLevel);
                    }
                } else {
                    for (short i = 0; i < 5; i++) {
                        // Preference keys are numbered from 1, so band i reads
                        // "eq_vertical_seek_bar_" + (i + 1).
                        verticalSeekBars[i].setProgress(App.preferences.getInt("eq_vertical_seek_bar_" + (i + 1), 0) + 1500);
                    }
                }
            }
        }
    }

    /**
     * 设置不同的剧场模式
     */
    private void setPresetReverb(View view, short preset) {
        int childCount = eqReverbLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            // Reverb buttons sit two levels down: each direct child of the layout is cast to
            // ViewGroup, so every such child must be one.
            ViewGroup viewGroup = (ViewGroup) eqReverbLayout.getChildAt(i);
            for (int j = 0; j < viewGroup.getChildCount(); j++) {
                View child = viewGroup.getChildAt(j);
                // Exactly the child whose id matches the tapped view is selected; all others are
                // cleared.
                if (child.getId() == view.getId()) {
                    child.setSelected(true);
                } else {
                    child.setSelected(false);
                }
            }
        }
        // The preset is stored before the service call so the service picks up the new value.
        if (isSerivceConnected) {
            App.preferences.put("eq_preset_reverb", preset);
            playService.setPresetReverb();
        }
    }

    /**
     * 设置环绕声大小
     */
    private void setVirtualizer(short strength) {
        if (isSerivceConnected) {
            // The strength is stored first; the service then takes it from the settings.
            App.preferences.put("eq_virtualizer", strength);
            playService.setVirtualizerStrength();
        }
    }

    private void setBassBoost(short strength) {
        if (isSerivceConnected) {
            // Same store-then-apply order as the virtualizer.
            App.preferences.put("eq_bass_boost", strength);
            playService.setBassBoostStrength();
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        short realProgress = (short)(progress - 1500);
        Logger.d("realProgress = " + realProgress);
        // Only user drags change the mode; programmatic updates from preset loading pass false.
        if (fromUser) {
            // Selects "Custom" at index 0, scrolls the list back to it, then saves all five
            // levels.
            eqAdapter.setSelectedPosition(0);
            eqAdapter.notifyDataSetChanged();
            recyclerView.smoothScrollToPosition(0);
            setCustomEqualizerPreset();
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    private class PlayServiceConnection implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            Logger.d("onServiceConnected");

            // The cast holds only for a binder from PlayService's own LocalBinder.
            playService = ((PlayService.LocalBinder) service).getService();
            // The flag must be set before initEq, since every setter it reaches checks it.
            isSerivceConnected = true;
            initEq();
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            Logger.d("onServiceDisconnected");
            // Only clears the flag; the service reference is kept, but the gate stops further
            // calls through it.
            isSerivceConnected = false;
        }
    }
}
