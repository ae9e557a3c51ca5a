/*
 * Wraps a PassCodeToken under the passCodeToken JSON key so it can be parsed or written as one
 * object. toString emits that JSON without HTML escaping.
 */
package com.github.ralmelia.spider.merge.drive;

import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;

public final class PassCodeWrapper {

    @SerializedName(value = "passCodeToken")
    private PassCodeToken passCodeToken;

    public final PassCodeToken getPassCodeToken() {
        return this.passCodeToken;
    }

    public final void setPassCodeToken(PassCodeToken passCodeToken) {
        this.passCodeToken = passCodeToken;
    }

    @Override
    public final String toString() {
        return new GsonBuilder().disableHtmlEscaping().create().toJson(this);
    }
}
