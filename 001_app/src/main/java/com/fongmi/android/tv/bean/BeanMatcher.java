package com.fongmi.android.tv.bean;

import java.util.function.Predicate;

/** Tests the app's beans against a value, by kind; 7: a live whose name is the value. */
public final class BeanMatcher implements Predicate<Object> {
    private final String value;
    private final int kind;

    public BeanMatcher(String value, int kind) {
        this.value = value;
        this.kind = kind;
    }

    @Override
    public boolean test(Object bean) {
        return kind == 7 && value.equals(((Live) bean).getName());
    }
}
