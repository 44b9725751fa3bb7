// Stand-in for the Easemob help desk SDK (com.hyphenate): the answer of a help desk query.
package com.hyphenate.helpdesk.callback;

public interface ValueCallBack<T> {
    void onSuccess(T value);

    void onError(int error, String errorMsg);
}
