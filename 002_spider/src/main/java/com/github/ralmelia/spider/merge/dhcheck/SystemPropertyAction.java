/*
 * Reads the same allow_unsafe_p_value flag from the JVM system properties inside a privileged
 * action.
 */
package com.github.ralmelia.spider.merge.dhcheck;

import java.security.PrivilegedAction;

final class SystemPropertyAction implements PrivilegedAction
{
    @Override
    public final Object run()
    {
        return System.getProperty("org.bouncycastle.dh.allow_unsafe_p_value");
    }
}
