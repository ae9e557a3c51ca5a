/*
 * Holds one video entry that Gson turns into JSON under the vod_ keys shown. Each longer
 * constructor chains to the next shorter one and adds one or two fields. The detail fields are
 * filled through the setters.
 */
package com.github.ralmelia.spider.merge.Dimens;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

/** One video of a list or a detail reply. */
public class VodItem {
    /**
     * Any field left null is dropped from the reply, since ResultFormatter.toString uses a default
     * Gson, which skips nulls; so a list entry carries only the keys it was given.
     */
    @SerializedName("vod_id")
    private String vodId;
    @SerializedName("vod_name")
    private String vodName;
    @SerializedName("vod_pic")
    private String vodPic;
    @SerializedName("vod_remarks")
    private String vodRemarks;
    @SerializedName("type_name")
    private String typeName;
    @SerializedName("vod_actor")
    private String vodActor;
    @SerializedName("vod_director")
    private String vodDirector;
    @SerializedName("vod_content")
    private String vodContent;
    @SerializedName("vod_tag")
    private String vodTag;
    @SerializedName("vod_play_from")
    private String vodPlayFrom;
    @SerializedName("vod_play_url")
    private String vodPlayUrl;
    @SerializedName("vod_type")
    private String vodType;
    @SerializedName("vod_drive")
    private String vodDrive;
    /**
     * Written in Gson's default Date format, as ResultFormatter registers no type adapter.
     */
    @SerializedName("vod_time")
    private Date vodUpdateTime;
    /**
     * Sent under the key style; ItemFactory.create gives {"type":"list"}.
     */
    @SerializedName("style")
    private ItemFactory extra;
    @SerializedName("vod_url")
    private String vodUrl;
    @SerializedName("action")
    private String action;

    /**
     * The no-argument form leaves every field null, for filling by the setters.
     */
    public VodItem() {
    }

    public VodItem(String vodId, String vodName, String vodPic, String vodRemarks) {
        this.vodId = vodId;
        this.vodName = vodName;
        this.vodPic = vodPic;
        this.vodRemarks = vodRemarks;
    }

    /** A list entry of a drive: a folder opens as a category, a file as a detail. */
    public VodItem(String vodId, String vodName, String vodPic, String vodRemarks, boolean folder) {
        // For example, folder true writes vod_tag "folder" and false writes "file"; setVodTag can
        // overwrite it later.
        this(vodId, vodName, vodPic, vodRemarks);
        this.vodTag = folder ? "folder" : "file";
    }

    public VodItem(String vodId, String vodName, String vodPic, String vodRemarks, ItemFactory extra, boolean folder) {
        // The chain sets the folder tag first and then adds the style, so the tag rule lives in
        // one constructor.
        this(vodId, vodName, vodPic, vodRemarks, folder);
        this.extra = extra;
    }

    /** A drive's list entry with its style and the action (a download) the host runs on a click. */
    public VodItem(String vodId, String vodName, String vodPic, String vodRemarks, ItemFactory extra, boolean folder, String action) {
        this(vodId, vodName, vodPic, vodRemarks, extra, folder);
        // The action is set last, after the chain has filled id, name, picture, remarks, tag and
        // style.
        this.action = action;
    }

    public void setVodId(String vodId) { this.vodId = vodId; }
    public void setVodName(String vodName) { this.vodName = vodName; }
    public void setVodPic(String vodPic) { this.vodPic = vodPic; }
    public void setVodRemarks(String vodRemarks) { this.vodRemarks = vodRemarks; }
    public void setTypeName(String typeName) { this.typeName = typeName; }
    public void setVodActor(String vodActor) { this.vodActor = vodActor; }
    public void setVodDirector(String vodDirector) { this.vodDirector = vodDirector; }
    public void setVodContent(String vodContent) { this.vodContent = vodContent; }
    public void setVodTag(String vodTag) { this.vodTag = vodTag; }
    public void setVodPlayFrom(String vodPlayFrom) { this.vodPlayFrom = vodPlayFrom; }
    public void setVodPlayUrl(String vodPlayUrl) { this.vodPlayUrl = vodPlayUrl; }
    public void setVodType(String vodType) { this.vodType = vodType; }
    public void setVodDrive(String vodDrive) { this.vodDrive = vodDrive; }
    public void setVodUpdateTime(Date vodUpdateTime) { this.vodUpdateTime = vodUpdateTime; }
    public void setExtra(ItemFactory extra) { this.extra = extra; }
    public void setVodUrl(String vodUrl) { this.vodUrl = vodUrl; }
    /**
     * Getters exist only for the play address, name and date; the other fields are write-only
     * here.
     */
    public String getVodPlayUrl() { return vodPlayUrl; }
    public String getName() { return vodName; }
    public Date getDate() { return vodUpdateTime; }
}
