/*
 * Receives the outcome of a load as a value of type T, through either success or fail.
 */
package com.by.yuquan.base.liftful;

public interface OnLoadListener<T> {
    void success(T t);

    void fail(T t);
}
