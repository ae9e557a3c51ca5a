/*
 * Adds the files list of a paged listing response to the share status and next-page token fields
 * it inherits.
 */
package com.github.ralmelia.spider.merge.drive;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class FileListResponse extends ShareStatusResponse {
    @SerializedName("files")
    private List<DriveFile> files;

    public final List<DriveFile> getFiles() {
        return files;
    }
}
