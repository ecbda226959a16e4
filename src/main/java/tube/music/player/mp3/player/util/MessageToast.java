/*
 * Shows a one-line message as a banner in a window added straight to the WindowManager at the top
 * of the screen, coloured with the current theme, and removes it after two seconds. A single
 * lazily created instance owns one inflated view, reused for every message. Callers chain
 * getInstance().showMessage(text).show(). showMessage must come first, because it builds the
 * layout params that show() passes to addView.
 */
package tube.music.player.mp3.player.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.utils.Utils;

import tube.music.player.mp3.player.R;
import tube.music.player.mp3.player.theme.ThemeConfig;
import tube.music.player.mp3.player.theme.ThemeManager;
import tube.music.player.mp3.player.view.toast.Toast;

public class MessageToast {
    private Toast.Animations animation = Toast.Animations.TRANSLUCENT;
    /**
     * True while the view is attached to the window manager. show() checks it so the view is
     * removed before it is added again.
     */
    private boolean shown;

    private int gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
    private int offsetX = 0;
    private int offsetY = 0;

    /**
     * Milliseconds between show() adding the banner and hideTask removing it.
     */
    private int duration=2000;
    private View view;
    private WindowManager windowManager;
    private RelativeLayout rootLayout;
    private TextView messageView;
    private WindowManager.LayoutParams layoutParams;
    private Handler handler;
    private static MessageToast instance;

    private MessageToast(){}

    /**
     * The first call inflates the view and looks up the window manager from the application
     * context, and every later call returns that same instance.
     */
    public static MessageToast getInstance() {
        if (instance == null){
            instance = new MessageToast();
            instance.initViews();
        }
        return instance;
    }

    private void initViews(){
        view = LayoutInflater.from(Utils.getContext()).inflate(R.layout.music_toast_msg, null);

        windowManager = (WindowManager) Utils.getContext().getSystemService(Context.WINDOW_SERVICE);
        rootLayout = (RelativeLayout) view.findViewById(R.id.root_layout);
        messageView = (TextView) view.findViewById(R.id.message_textview);
        handler = new Handler();
    }

    /**
     * Rebuilt on each showMessage call. It makes a full-width, wrap-height toast window that
     * neither takes focus nor touches, so taps reach the app beneath, placed at top centre with no
     * offset.
     */
    private void initLayoutParams(){
        layoutParams = new WindowManager.LayoutParams();
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        layoutParams.format = PixelFormat.TRANSLUCENT;
        layoutParams.windowAnimations = getAnimationStyle();
        layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        layoutParams.gravity = gravity;
        layoutParams.x = offsetX;
        layoutParams.y = offsetY;
    }

    /**
     * The animation field starts as TRANSLUCENT and is never reassigned here, so this returns
     * R.style.toast_animation.
     */
    private int getAnimationStyle(){
        return this.animation == Toast.Animations.TRANSLUCENT ? R.style.toast_animation : android.R.style.Animation_Toast;
    }


    /**
     * Paints the background with the theme colour and sets white, normal-weight text. It returns
     * the singleton so show() can be chained.
     */
    public MessageToast showMessage(CharSequence message) {
        ThemeConfig theme = ThemeManager.getInstance().getCurrentTheme();
        rootLayout.setBackgroundColor(theme.getThemeColor());
        messageView.setTypeface(messageView.getTypeface(), Typeface.NORMAL);
        messageView.setTextColor(Color.WHITE);
        messageView.setText(message);
        initLayoutParams();
        return instance;
    }
    public void show() {
        if (shown) {
            hide();
        }
        shown = true;
        windowManager.addView(view, layoutParams);
        handler.postDelayed(hideTask, duration);
    }

    /**
     * Removing the pending hideTask stops an older timer from taking down a banner shown again
     * later. Because show() calls this first, re-showing restarts the full two seconds.
     */
    public void hide() {
        windowManager.removeView(view);
        handler.removeCallbacks(hideTask);
        shown = false;
    }

    public Runnable hideTask = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };
}
