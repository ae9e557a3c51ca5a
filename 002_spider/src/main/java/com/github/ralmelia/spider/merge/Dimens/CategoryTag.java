/*
 * Holds one home-page category, which Gson writes under type_id, type_name and type_flag; the
 * constructor is the only place these fields are set.
 */
package com.github.ralmelia.spider.merge.Dimens;

import com.google.gson.annotations.SerializedName;

/** One category of a spider's home page. */
public class CategoryTag {
    @SerializedName("type_id")
    private String typeId;
    @SerializedName("type_name")
    private String typeName;
    @SerializedName("type_flag")
    private String typeFlag;

    public CategoryTag(String typeId, String typeName, String typeFlag) {
        this.typeId = typeId;
        this.typeName = typeName;
        this.typeFlag = typeFlag;
    }
}
