/*
 * Reports whether the org.bouncycastle.dh.allow_unsafe_p_value flag is set to true.
 * isUnsafePValueAllowed runs the security-property action first and falls back to a per-thread
 * override map, then to the system-property action, only while the value found so far is null.
 */
package com.github.ralmelia.spider.merge.dhcheck;

import java.security.AccessControlException;
import java.security.AccessController;
import java.util.Map;

public final class UnsafePValueCheck
{
    /**
     * Per-thread map from property name to string value. This class never sets it, so a null map
     * is handled as having no override.
     */
    private static final ThreadLocal overrideProperties;

    static
    {
        overrideProperties = new ThreadLocal();
    }

    // Looks the flag up in the security properties, then in the thread's overrides, then in the system properties.
    public static boolean isUnsafePValueAllowed()
    {
        boolean allowed = false;
        String property;
        try
        {
            property = (String) AccessController.doPrivileged(new SecurityPropertyAction());
            if (property == null)
            {
                Map map = (Map) overrideProperties.get();
                // A missing map and a map without the key both fall through to the system
                // property.
                if (map == null || (property = (String) map.get("org.bouncycastle.dh.allow_unsafe_p_value")) == null)
                {
                    property = (String) AccessController.doPrivileged(new SystemPropertyAction());
                }
            }
            if (property != null)
            {
                // Accepts only the four letters of true in any mix of case, such as TRUE or tRuE.
                // Values such as yes, 1 or true with surrounding spaces leave the result false.
                if (property.length() == 4
                        && (property.charAt(0) == 't' || property.charAt(0) == 'T')
                        && (property.charAt(1) == 'r' || property.charAt(1) == 'R')
                        && (property.charAt(2) == 'u' || property.charAt(2) == 'U')
                        && (property.charAt(3) == 'e' || property.charAt(3) == 'E'))
                {
                    allowed = true;
                }
            }
            return allowed;
        }
        catch (AccessControlException ex)
        {}
        // Reached only when a security manager denies a property read, and that denial counts as
        // not allowed.
        return false;
    }

}
