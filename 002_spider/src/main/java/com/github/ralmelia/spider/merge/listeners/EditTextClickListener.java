/*
 * Dialog button handler that writes the EditText content to a file obtained from
 * FileUtils.fetchFile and then dismisses the dialog. Both kinds run the same steps, and each
 * passes its own decoded name from FileUtil.xorDecode to fetchFile. Text that
 * StringUtil.isNotBlank rejects is written as an empty string, so a blank field stores "" and not
 * the whitespace that was typed.
 */
package com.github.ralmelia.spider.merge.listeners;

import android.content.DialogInterface;
import android.widget.EditText;

import com.github.ralmelia.spider.merge.SpiderDialog.StringUtil;
import com.github.ralmelia.spider.merge.util.FileUtil;
import com.github.ralmelia.spider.merge.util.FileUtils;

import java.io.File;

public final class EditTextClickListener implements DialogInterface.OnClickListener {
    public final EditText input;
    /**
     * 0 selects the first branch's file name; any other value selects the default branch's.
     */
    public final int kind;

    public EditTextClickListener(EditText input, int kind) {
        this.kind = kind;
        this.input = input;

    }
    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (kind) {
            case 0:

                String inputText2 = input.getText().toString();
                if (StringUtil.isNotBlank(inputText2)) {
                    // fetchFile is called again on every click, so the file is resolved from the
                    // decoded name each time, not cached.
                    File inpFile2 = FileUtils.fetchFile(FileUtil.xorDecode(new byte[]{},new byte[]{}));
                    FileUtils.writeString(inpFile2,inputText2);
                }else {
                    File inpFile2 = FileUtils.fetchFile(FileUtil.xorDecode(new byte[]{},new byte[]{}));
                    FileUtils.writeString(inpFile2,"");
                }
                // The dialog is dismissed only after writeString has returned, and a null dialog
                // is skipped.
                if (dialogInterface != null)dialogInterface.dismiss();
                break;
            default:
                String inputText = input.getText().toString();
                if (StringUtil.isNotBlank(inputText)) {
                    File inpFile = FileUtils.fetchFile(FileUtil.xorDecode(new byte[]{},new byte[]{}));
                    FileUtils.writeString(inpFile,inputText);
                }else {
                    File inpFile = FileUtils.fetchFile(FileUtil.xorDecode(new byte[]{},new byte[]{}));
                    FileUtils.writeString(inpFile,"");
                }
                if (dialogInterface != null)dialogInterface.dismiss();
                break;
        }
    }
}
