package com.android.support;

/**
 * Makes an instance of a class without running a constructor, through Gson's allocator.
 */
public abstract class UnsafeAllocator {

    public abstract <T> T newInstance(Class<T> c) throws Exception;

    public static UnsafeAllocator create() {
        return new UnsafeAllocator() {
            @Override
            public <T> T newInstance(Class<T> c) throws Exception {
                return com.google.gson.internal.UnsafeAllocator.INSTANCE.newInstance(c);
            }
        };
    }
}
