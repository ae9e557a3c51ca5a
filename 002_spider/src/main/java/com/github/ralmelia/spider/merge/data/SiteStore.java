/*
 * Loads a name/value pair from a JSON file when built and writes it back on save(); the setters
 * change only memory until save() is called.
 */
package com.github.ralmelia.spider.merge.data;

import com.github.ralmelia.spider.merge.util.FileUtils;
import com.google.gson.Gson;

import java.io.File;

/** A drive's account (name and value), kept as JSON in its file. */
public class SiteStore {

    /**
     * Transient, so Gson neither writes it nor fills it from the file.
     */
    private transient File file;
    private String name = "";
    private String value = "";

    public SiteStore(String fileName) {
        file = FileUtils.fetchFile(fileName);
        SiteStore saved = new Gson().fromJson(FileUtils.readFile(file), SiteStore.class);
        // Null when the file yields no JSON object; the empty defaults then stay.
        if (saved != null) {
            name = saved.name;
            value = saved.value;
        }
    }

    public String getValue() {
        return value;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void save() {
        FileUtils.writeString(file, new Gson().toJson(this));
    }
}
