/*
 * Base for one requested native ad of a given kind. setAd stores the ad and calls the subclass's
 * loadAd, whose listener sets loadTime on success and failed on error.
 */
package tube.music.player.mp3.player.audience.ads;

public abstract class AdSlot<T> {
    protected long loadTime;
    protected T ad;
    // 1 = Facebook launch, 2 = Facebook charge, 3 = AdMob launch, 4 = AdMob charge
    protected int type;
    public boolean failed;

    public void setType(int type) {
        this.type = type;
    }

    public void setAd(T ad) {
        // Has to run before the owner starts a request, since loadAd attaches the callbacks that
        // update this slot.
        this.ad = ad;
        loadAd();
    }

    public abstract boolean isAvailable();

    public abstract boolean canLoad();

    public T getAd() {
        if (isAvailable()) {
            return ad;
        } else {
            return null;
        }
    }

    public abstract void loadAd();

    public int getType() {
        return type;
    }
}
