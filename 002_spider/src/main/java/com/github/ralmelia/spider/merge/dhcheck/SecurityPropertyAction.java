/*
 * Reads the org.bouncycastle.dh.allow_unsafe_p_value flag from the Java security properties inside
 * a privileged action.
 */
package com.github.ralmelia.spider.merge.dhcheck;

import java.security.PrivilegedAction;
import java.security.Security;

final class SecurityPropertyAction implements PrivilegedAction
{
    @Override
    public final Object run()
    {
        return Security.getProperty("org.bouncycastle.dh.allow_unsafe_p_value");
    }
}
