package tube.music.player.mp3.player.theme;

/**
 * Holds the settings for one theme. Two configs with the same id count as equal in list lookups.
 */
public class ThemeConfig {
    private int startColor;
    private int endColor;

    private int backgroundRes;
    private int iconRes;

    private boolean light;

    private int id;
    private boolean selected;


    public int getStartColor() {
        return startColor;
    }

    public void setStartColor(int startColor) {
        this.startColor = startColor;
    }

    public void setLight(boolean light) {
        this.light = light;
    }

    public int getEndColor() {
        return endColor;
    }

    public void setEndColor(int endColor) {
        this.endColor = endColor;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getBackgroundRes() {
        return backgroundRes;
    }

    public void setBackgroundRes(int backgroundRes) {
        this.backgroundRes = backgroundRes;
    }

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    /**
     * Returns this, so a lookup key can be built in one expression, as in loadCurrentTheme.
     */
    public ThemeConfig setId(int id) {
        this.id = id;
        return this;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * For null or any other type, Object.equals compares identity, so the result is false.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof ThemeConfig)
            return this.id == ((ThemeConfig) obj).getId();
        return super.equals(obj);
    }

    public int getId() {
        return this.id;
    }

    /**
     * The opaque end of the theme's gradient, used as its main colour.
     */
    public int getPrimaryColor() {
        return endColor;
    }

    public int getThemeColor() {
        return endColor;
    }

    /**
     * Plain backgrounds of menus and dialogs take the theme's opaque colour.
     */
    public int getBackgroundColor() {
        return endColor;
    }

    /**
     * The translucent start of the gradient, laid over pictures and rows.
     */
    public int getHighlightColor() {
        return startColor;
    }

    public int getMaskColor() {
        return startColor;
    }

    /**
     * A drawable resource id (callers pass it to setBackgroundResource), despite the name.
     */
    public int getNormalBgColor() {
        return backgroundRes;
    }

    public int getBackgroundResId() {
        return backgroundRes;
    }

    public int getBackgroundResource() {
        return backgroundRes;
    }

    /**
     * The theme's full-size picture or gradient.
     */
    public int getEffectResId() {
        return backgroundRes;
    }

    /**
     * The theme's small picture.
     */
    public int getPreviewResId() {
        return iconRes;
    }

    /**
     * Gradient themes use one drawable for both, so it can be shown as the icon directly.
     */
    public boolean useEffectAsIcon() {
        return iconRes == backgroundRes;
    }

    /**
     * Shown where a song has no cover of its own.
     */
    public int getDefaultCoverRes() {
        return iconRes;
    }

    public int getPlaceholderCover() {
        return iconRes;
    }
}
