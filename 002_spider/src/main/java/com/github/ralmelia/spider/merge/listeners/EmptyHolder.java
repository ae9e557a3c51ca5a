/*
 * Declares a final class with no fields, methods or constructors.
 */
package com.github.ralmelia.spider.merge.listeners;

public final class EmptyHolder {
}
