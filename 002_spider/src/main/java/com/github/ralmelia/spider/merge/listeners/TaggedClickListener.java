/*
 * Click handler whose target type depends on kind. Kind 0 treats target as an EditText and saves
 * its text to a file, kind 1 calls SearchEngine.dismissDialog, and any other value calls
 * ApiClient.onDown. A target of the wrong type for its kind throws ClassCastException when the
 * button is clicked.
 */
package com.github.ralmelia.spider.merge.listeners;

import android.content.DialogInterface;
import android.widget.EditText;

import com.github.ralmelia.spider.merge.callback.ApiClient;
import com.github.ralmelia.spider.merge.callback.SearchEngine;
import com.github.ralmelia.spider.merge.SpiderDialog.StringUtil;
import com.github.ralmelia.spider.merge.util.FileUtil;
import com.github.ralmelia.spider.merge.util.FileUtils;

import java.io.File;

public final class TaggedClickListener implements DialogInterface.OnClickListener {
    public final Object target;
    /**
     * 0 and 1 are matched explicitly; every other value takes the ApiClient branch.
     */
    public final int kind;

    public TaggedClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (kind) {
            case 0:
                EditText editText = (EditText) target;
                String inputText = editText.getText().toString();
                // Text that StringUtil.isNotBlank rejects is written as "", so this path never
                // writes whitespace-only input to the file.
                if (StringUtil.isNotBlank(inputText)) {
                    File inpFile = FileUtils.fetchFile(FileUtil.xorDecode(new byte[]{},new byte[]{}));
                    FileUtils.writeString(inpFile,inputText);
                }else {
                    File inpFile = FileUtils.fetchFile(FileUtil.xorDecode(new byte[]{},new byte[]{}));
                    FileUtils.writeString(inpFile,"");
                }
                if (dialogInterface != null)dialogInterface.dismiss();
                break;
            case 1:
                SearchEngine searchEngine = (SearchEngine) target;
                // Kind 1 and the default branch do not use the dialogInterface argument or the
                // which value.
                SearchEngine.dismissDialog(searchEngine);
                break;
            default:
                ApiClient apiClient = (ApiClient) target;
                ApiClient.onDown(apiClient);
                break;
        }
    }
}
