package com.by.yuquan.base.liftful;

/**
 * A screen that can tell whether it still lives: results are handed only to a live one.
 */
public interface Lifeful {
    boolean isAlive();
}
