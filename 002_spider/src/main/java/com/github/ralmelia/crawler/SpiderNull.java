package com.github.ralmelia.crawler;

/** The empty spider: the host's answer for a site whose api names no spider it can load; every job answers "". */
public class SpiderNull extends Spider {
}
