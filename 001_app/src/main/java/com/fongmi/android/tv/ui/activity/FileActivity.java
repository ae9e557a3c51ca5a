package com.fongmi.android.tv.ui.activity;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Lists the files of a folder of the device's storage (once storage may be read). */
public class FileActivity extends AppCompatActivity {

    public static int requestCode;

    public File dir;
    public final List<File> files = new ArrayList<>();

    public void loadDirectory(File dir) {
        this.dir = dir;
        files.clear();
        File[] list = dir.listFiles();
        if (list != null) files.addAll(Arrays.asList(list));
        files.sort((a, b) -> a.isDirectory() != b.isDirectory() ? (a.isDirectory() ? -1 : 1) : a.getName().compareToIgnoreCase(b.getName()));
    }
}
