package com.github.ralmelia.spider.merge.smb;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class ShareListToken extends TypeToken<List<SmbSource>> {
}
