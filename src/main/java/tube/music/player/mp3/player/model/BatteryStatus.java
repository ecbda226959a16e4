package tube.music.player.mp3.player.model;

import java.util.Date;

/**
 * One battery reading: scale, level, status and plug type from ACTION_BATTERY_CHANGED, and the
 * time it was taken. Two readings are equal when their scale, level, status and plug type match;
 * the date is left out, so BatteryRecorder keeps only readings that differ.
 */
public class BatteryStatus {
    private int scale;
    private int level;
    private int status;
    private int plugged;
    private Date date;

    public int getScale() {
        return scale;
    }

    public void setScale(int scale) {
        this.scale = scale;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getPlugged() {
        return plugged;
    }

    public void setPlugged(int plugged) {
        this.plugged = plugged;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof BatteryStatus)) {
            return false;
        }
        BatteryStatus that = (BatteryStatus) o;
        return scale == that.scale && level == that.level && status == that.status && plugged == that.plugged;
    }

    @Override
    public int hashCode() {
        int result = scale;
        result = 31 * result + level;
        result = 31 * result + status;
        result = 31 * result + plugged;
        return result;
    }
}
