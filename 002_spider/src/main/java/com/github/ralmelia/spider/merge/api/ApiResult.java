package com.github.ralmelia.spider.merge.api;

/** What a play-address request gave: the address, or the drive's message when it failed. */
public class ApiResult {
    private final boolean success;
    private final String message;
    private final String data;

    public ApiResult(boolean success, String message, String data) {
        this.success = success;
        this.message = message;
        this.data = data;
    }

    public boolean isSuccess() { return success; }
    public String getMessage() { return message; }
    public String getData() { return data; }
}
