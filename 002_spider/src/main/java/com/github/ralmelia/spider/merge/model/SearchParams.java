package com.github.ralmelia.spider.merge.model;

/** Which share a listing asks for: the share id (site) and its access code (param). */
public class SearchParams {
    private String site;
    private String param;

    public String getSite() { return site; }
    public void setSite(String site) { this.site = site; }
    public String getParam() { return param; }
    public void setParam(String param) { this.param = param; }
}
