/*
 * Whatever call returns is what DbManager.runTransaction returns to its caller once the
 * transaction has been committed.
 */
package com.lorrivex.sunflower.assistant.data;

/**
 * Work run inside one database transaction.
 */
public interface DbCallback<T> {
    T call();
}
