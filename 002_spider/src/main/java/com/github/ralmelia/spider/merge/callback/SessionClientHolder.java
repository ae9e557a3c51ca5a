/*
 * Holds one SessionClient, created during class initialisation, in a volatile static field.
 */
package com.github.ralmelia.spider.merge.callback;

final class SessionClientHolder {

    static volatile SessionClient instance = new SessionClient();
}
