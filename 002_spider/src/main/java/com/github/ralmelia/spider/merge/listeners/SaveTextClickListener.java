/*
 * Click handler that saves the EditText content to a file, whose name is decoded through
 * FileUtil.xorDecode, and then dismisses the dialog. Input that StringUtil.isNotBlank rejects is
 * saved as an empty string, not as its whitespace.
 */
package com.github.ralmelia.spider.merge.listeners;

import android.content.DialogInterface;
import android.widget.EditText;

import com.github.ralmelia.spider.merge.SpiderDialog.StringUtil;
import com.github.ralmelia.spider.merge.util.FileUtil;
import com.github.ralmelia.spider.merge.util.FileUtils;

import java.io.File;

public final class SaveTextClickListener implements DialogInterface.OnClickListener {
    public final EditText input;

    public SaveTextClickListener(EditText input) {
        this.input = input;
    }
    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        String inputText = input.getText().toString();
        // Both branches resolve the same file, so only the written text differs, and the dismissal
        // comes after the write.
        if (StringUtil.isNotBlank(inputText)) {
            File inpFile = FileUtils.fetchFile(FileUtil.xorDecode(new byte[]{},new byte[]{}));
            FileUtils.writeString(inpFile,inputText);
        }else {
            File inpFile = FileUtils.fetchFile(FileUtil.xorDecode(new byte[]{},new byte[]{}));
            FileUtils.writeString(inpFile,"");
        }
        if (dialogInterface != null)dialogInterface.dismiss();
    }
}
