package app.model;

import android.os.Handler;
import android.os.Looper;

import app.network.SdkListener;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * Calls the listener on the thread that registered it: directly when already there (or when that
 * thread had no looper), else posted to that thread's looper.
 */
public final class ListenerProxyHandler implements InvocationHandler {
    private final SdkListener listener;
    private final Thread thread;
    private final Looper looper;

    public ListenerProxyHandler(SdkListener listener, Thread thread, Looper looper) {
        this.listener = listener;
        this.thread = thread;
        this.looper = looper;
    }

    @Override
    public Object invoke(Object proxy, final Method method, final Object[] args) throws Throwable {
        if (looper == null || Thread.currentThread() == thread) {
            return method.invoke(listener, args);
        }
        new Handler(looper).post(new Runnable() {
            @Override
            public void run() {
                try {
                    method.invoke(listener, args);
                } catch (ReflectiveOperationException e) {
                    throw new RuntimeException(e);
                }
            }
        });
        return null;
    }
}
