/*
 * Wraps an xUtils Cancelable as the MVC library's RequestHandle, so cancelling through the handle
 * cancels the underlying xUtils request.
 */
package com.meldebex.jiayuntong.util;

import com.shizhefei.mvc.RequestHandle;

import org.xutils.common.Callback;

public class XutilsRequestHandle implements RequestHandle {
    private final Callback.Cancelable cancelable;

    public XutilsRequestHandle(Callback.Cancelable cancelable) {
        this.cancelable = cancelable;
    }

    @Override
    public void cancel() {
        cancelable.cancel();
    }
}
