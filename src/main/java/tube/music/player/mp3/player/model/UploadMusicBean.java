/*
 * Builds an upload payload holding app build, device details, the current time, a total fix time
 * and a song list, which fastjson serializes. The JSONField ordinals 1 to 9 fix the key order in
 * the JSON output. The constructor fills in every device and app field at creation. Callers supply
 * the total fix time and later set the uuid, songs and type through setters.
 */
package tube.music.player.mp3.player.model;

import android.os.Build;

import com.alibaba.fastjson.annotation.JSONField;
import com.blankj.utilcode.utils.AppUtils;
import com.blankj.utilcode.utils.DeviceUtils;
import com.blankj.utilcode.utils.TimeUtils;
import com.blankj.utilcode.utils.Utils;

import java.util.Date;
import java.util.List;

import tube.music.player.mp3.player.greendao.MusicInfo;

public class UploadMusicBean {
    /**
     * 生成的uuid
     */
    @JSONField(ordinal = 1)
    private String uuid;
    /**
     * 总断点补歌/传歌时间
     */
    @JSONField(ordinal = 2)
    private long totalFixTime;
    /**
     * 上传时间
     */
    @JSONField(ordinal = 3)
    private String uploadTime;
    /**
     * 版本号
     */
    @JSONField(ordinal = 4)
    private int versionCode;
    /**
     * Ordinal 5 places the version name right after the version code in the output.
     */
    @JSONField(ordinal = 5)
    private String versionName;
    /**
     * 手机制造商
     */
    @JSONField(ordinal = 6)
    private String deviceManufacturer;
    /**
     * 手机品牌
     */
    @JSONField(ordinal = 7)
    private String deviceBrand;
    /**
     * 系统版本号
     */
    @JSONField(ordinal = 8)
    private String systemVersion;
    /**
     * 歌单记录
     */
    @JSONField(ordinal = 9)
    private List<MusicInfo> songs;

    /**
     * This field has no JSONField ordinal, so its position in the output is not set by the
     * ordinals above.
     */
    private String type;

    /**
     * All values are captured when the object is constructed, not when it is sent. A bean built
     * long before upload therefore carries the construction time. The context comes from the
     * utility library's Utils, which must already hold an application context.
     */
    public UploadMusicBean(long totalFixTime) {
        this.totalFixTime = totalFixTime;
        versionCode = AppUtils.getAppVersionCode(Utils.getContext());
        versionName = AppUtils.getAppVersionName(Utils.getContext());
        deviceManufacturer = DeviceUtils.getManufacturer();
        // Despite the field name, this stores the value returned by getModel.
        deviceBrand = DeviceUtils.getModel();
        systemVersion = Build.VERSION.RELEASE;
        // The time is stored as a string formatted by TimeUtils' default pattern, not as a number.
        uploadTime = TimeUtils.date2String(new Date());
    }

    public String getDeviceBrand() {
        return deviceBrand;
    }

    public String getDeviceManufacturer() {
        return deviceManufacturer;
    }

    public List<MusicInfo> getSongs() {
        return songs;
    }

    public String getSystemVersion() {
        return systemVersion;
    }

    public long getTotalFixTime() {
        return totalFixTime;
    }

    public String getType() {
        return type;
    }

    public String getUploadTime() {
        return uploadTime;
    }

    public String getUuid() {
        return uuid;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setDeviceBrand(String deviceBrand) {
        this.deviceBrand = deviceBrand;
    }

    public void setDeviceManufacturer(String deviceManufacturer) {
        this.deviceManufacturer = deviceManufacturer;
    }

    /**
     * The list reference is stored as given, so later changes to the caller's list show up in this
     * bean.
     */
    public void setSongs(List<MusicInfo> songs) {
        this.songs = songs;
    }

    public void setSystemVersion(String systemVersion) {
        this.systemVersion = systemVersion;
    }

    public void setTotalFixTime(long totalFixTime) {
        this.totalFixTime = totalFixTime;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUploadTime(String uploadTime) {
        this.uploadTime = uploadTime;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }
}
