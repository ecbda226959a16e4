package tube.music.player.mp3.player.view.residemenu;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import tube.music.player.mp3.player.R;

/**
 * A side menu behind the activity: attachToActivity moves the window's content into a container
 * on top of the menu, and opening the menu shrinks that container and slides it aside (to the
 * right for the left menu), so the menu list shows beside it. A horizontal swipe opens or closes
 * it; a tap on the shrunk content closes it.
 */
public class ResideMenu extends FrameLayout {

    public static final int DIRECTION_LEFT = 0;
    public static final int DIRECTION_RIGHT = 1;

    private static final long ANIMATION_DURATION = 250;

    private ImageView backgroundView;
    private ScrollView leftMenuScroll;
    private ScrollView rightMenuScroll;
    private LinearLayout leftMenuLayout;
    private LinearLayout rightMenuLayout;
    private View headerView;

    /** Holds the activity's content; it is the view that shrinks and slides. */
    private FrameLayout scaleContainer;
    /** A dark copy of the content's bounds behind it, scaled a little less. */
    private View shadowView;

    private float scaleValue = 0.5f;
    private boolean shadowVisible = true;
    private boolean opened;
    private int openedDirection = DIRECTION_LEFT;

    private final List<View> ignoredViews = new ArrayList<>();
    private final Set<Integer> disabledSwipeDirections = new HashSet<>();

    private final int touchSlop;
    private float downX;
    private float downY;
    private boolean touchIgnored;
    private boolean contentTouched;
    private boolean swiping;
    private int swipeDirection;

    public ResideMenu(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        LayoutInflater.from(context).inflate(R.layout.residemenu, this);
        backgroundView = (ImageView) findViewById(R.id.iv_background);
        leftMenuScroll = (ScrollView) findViewById(R.id.sv_left_menu);
        rightMenuScroll = (ScrollView) findViewById(R.id.sv_right_menu);
        leftMenuLayout = (LinearLayout) findViewById(R.id.layout_left_menu);
        rightMenuLayout = (LinearLayout) findViewById(R.id.layout_right_menu);

        shadowView = new View(context);
        shadowView.setBackgroundColor(Color.argb(0x66, 0, 0, 0));
        shadowView.setVisibility(GONE);
        scaleContainer = new FrameLayout(context);
        addView(shadowView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(scaleContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Takes the window's content root out of the decor view, puts it into the scaling container
     * and puts the menu in its place. Call it after setContentView.
     */
    public void attachToActivity(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View content = decor.getChildAt(0);
        decor.removeViewAt(0);
        scaleContainer.addView(content);
        decor.addView(this, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setBackground(int imageResource) {
        backgroundView.setImageResource(imageResource);
    }

    /**
     * A swipe in a disabled direction neither opens nor closes that side's menu; the buttons
     * still can.
     */
    public void setSwipeDirectionDisable(int direction) {
        disabledSwipeDirections.add(direction);
    }

    /**
     * The size of the content, as a fraction of the window, while the menu is open.
     */
    public void setScaleValue(float scaleValue) {
        this.scaleValue = scaleValue;
    }

    public void setShadowVisible(boolean visible) {
        shadowVisible = visible;
        if (!visible) {
            shadowView.setVisibility(GONE);
        }
    }

    /**
     * Touches that start in an ignored view are never taken as menu swipes.
     */
    public void addIgnoredView(View view) {
        ignoredViews.add(view);
    }

    public void removeIgnoredView(View view) {
        ignoredViews.remove(view);
    }

    /**
     * Puts the view at the top of the left menu, in place of an earlier header.
     */
    public void setMenuHeader(View header) {
        if (headerView != null) {
            leftMenuLayout.removeView(headerView);
        }
        headerView = header;
        leftMenuLayout.addView(header, 0);
    }

    public void addMenuItem(ResideMenuItem menuItem, int direction) {
        if (direction == DIRECTION_LEFT) {
            leftMenuLayout.addView(menuItem);
        } else {
            rightMenuLayout.addView(menuItem);
        }
    }

    public boolean isOpened() {
        return opened;
    }

    public void openMenu(int direction) {
        opened = true;
        openedDirection = direction;
        showMenuOf(direction);
        animateContent(scaleValue, 1f);
    }

    public void closeMenu() {
        opened = false;
        animateContent(1f, 0f);
    }

    /**
     * The pivot lies outside the window on the side away from the menu, so shrinking moves the
     * content towards that side.
     */
    private void setPivots(View view, int direction) {
        int width = getWidth();
        view.setPivotX(direction == DIRECTION_LEFT ? width * 1.5f : width * -0.5f);
        view.setPivotY(getHeight() * 0.5f);
    }

    private void showMenuOf(int direction) {
        ScrollView menu = direction == DIRECTION_LEFT ? leftMenuScroll : rightMenuScroll;
        ScrollView other = direction == DIRECTION_LEFT ? rightMenuScroll : leftMenuScroll;
        other.setVisibility(GONE);
        menu.setVisibility(VISIBLE);
        setPivots(scaleContainer, direction);
        setPivots(shadowView, direction);
        if (shadowVisible) {
            shadowView.setVisibility(VISIBLE);
        }
    }

    private void animateContent(float scale, float menuAlpha) {
        final ScrollView menu = openedDirection == DIRECTION_LEFT ? leftMenuScroll : rightMenuScroll;
        scaleContainer.animate().scaleX(scale).scaleY(scale).setDuration(ANIMATION_DURATION).start();
        // The shadow stays a little smaller, so it shows at the content's inner edge.
        float shadowScale = scale + (1f - scale) * 0.06f;
        shadowView.animate().scaleX(shadowScale).scaleY(shadowScale).setDuration(ANIMATION_DURATION).start();
        menu.animate().alpha(menuAlpha).setDuration(ANIMATION_DURATION).withEndAction(new Runnable() {
            @Override
            public void run() {
                if (!opened) {
                    menu.setVisibility(GONE);
                    shadowView.setVisibility(GONE);
                }
            }
        }).start();
    }

    /**
     * Follows a swipe: 0 is closed and 1 fully open.
     */
    private void applySwipeFraction(float fraction) {
        fraction = Math.max(0f, Math.min(1f, fraction));
        float scale = 1f - (1f - scaleValue) * fraction;
        scaleContainer.setScaleX(scale);
        scaleContainer.setScaleY(scale);
        float shadowScale = scale + (1f - scale) * 0.06f;
        shadowView.setScaleX(shadowScale);
        shadowView.setScaleY(shadowScale);
        (openedDirection == DIRECTION_LEFT ? leftMenuScroll : rightMenuScroll).setAlpha(fraction);
    }

    private boolean isInIgnoredView(MotionEvent ev) {
        Rect rect = new Rect();
        for (View view : ignoredViews) {
            if (view != null && view.isShown() && view.getGlobalVisibleRect(rect)
                    && rect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                return true;
            }
        }
        return false;
    }

    private boolean isInContent(MotionEvent ev) {
        Rect rect = new Rect();
        // The hit rect takes the container's scale into account.
        scaleContainer.getHitRect(rect);
        return rect.contains((int) ev.getX(), (int) ev.getY());
    }

    /**
     * Sees every touch of the activity (MainActivity hands them all here) before the views do.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                swiping = false;
                // While the menu is open, the shrunk content takes no touches: a tap on it closes
                // the menu and a swipe on it drags the menu shut.
                contentTouched = opened && isInContent(ev);
                touchIgnored = !contentTouched && isInIgnoredView(ev);
                if (contentTouched) {
                    return true;
                }
                break;

            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                if (!swiping && !touchIgnored && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy) * 2) {
                    // The left menu opens with a swipe to the right and closes with one to the
                    // left; the right menu the other way round.
                    int direction = opened ? openedDirection : (dx > 0 ? DIRECTION_LEFT : DIRECTION_RIGHT);
                    if (!disabledSwipeDirections.contains(direction)) {
                        swiping = true;
                        swipeDirection = direction;
                        if (!opened) {
                            openedDirection = direction;
                            showMenuOf(direction);
                        }
                        // The views below lose the gesture.
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                    }
                }
                if (swiping) {
                    float distance = swipeDirection == DIRECTION_LEFT ? dx : -dx;
                    float fraction = distance / (getWidth() * 0.6f);
                    applySwipeFraction(opened ? 1f + fraction : fraction);
                    return true;
                }
                if (contentTouched) {
                    return true;
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (swiping) {
                    swiping = false;
                    float distance = swipeDirection == DIRECTION_LEFT ? ev.getX() - downX : downX - ev.getX();
                    // A swipe over 15 % of the width changes the state; a shorter one springs back.
                    boolean change = opened ? distance < -getWidth() * 0.15f : distance > getWidth() * 0.15f;
                    if (opened != change) {
                        openMenu(swipeDirection);
                    } else {
                        closeMenu();
                    }
                    return true;
                }
                if (contentTouched) {
                    contentTouched = false;
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
                        closeMenu();
                    }
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
