/*
 * Single-method callback that receives data as a plain Object.
 */
package com.welnerio.callback;

public interface DataListener {
    void onData(Object object);
}
