/* Stand-in for the NetEase NIM SDK (com.netease.nimlib.sdk; the served 3.2.0 lacks what the code
 * calls): an event observer. */
package com.netease.nimlib.sdk;

public interface Observer<T> {

    void onEvent(T event);
}
