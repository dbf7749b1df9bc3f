/*
 * Lets a dynamic proxy stand in for a platform listener interface by routing its calls to a
 * BtServiceListener. onServiceConnected and onServiceDisconnected calls are turned into typed
 * callbacks, with their raw arguments wrapped in BtServiceListenerParams. Every other method is
 * forwarded reflectively to the listener object.
 */
package com.ixnotec.dragon.toolkit.audio.bluetooth.impl;

import android.util.Log;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * This invocation handler implements the Bt service listener using dynamic proxies.
 */
public class BtListenerInvocationHandler implements InvocationHandler {

    public static final String TAG = "BtListenerInvocationHandler";
    public static final boolean DEBUG = true;
    
    protected BtServiceListener mBtServiceListener;
    
    public BtListenerInvocationHandler(BtServiceListener listener) {
        mBtServiceListener = listener;
    }
    
    @Override
    public Object invoke(Object obj, Method method, Object[] params) {
        if(DEBUG){
            Log.d(TAG, "BtListenerInvocationHandler.invoke() mBtServiceListener = " + mBtServiceListener + " method = " + method);
        }
        
        if (method != null && mBtServiceListener != null) {
            // Matching is by name only, so any overload with these names takes this path whatever
            // its parameters.
            if (method.getName().equals("onServiceConnected")) {
                mBtServiceListener.onServiceConnected(new BtServiceListenerParams(params));
            } else if (method.getName().equals("onServiceDisconnected")) {
                mBtServiceListener.onServiceDisconnected(new BtServiceListenerParams(params));
            } else {
                // All other methods get invoked directly using reflection
                try {
                    // Calls such as toString or hashCode that a proxy routes to its handler also
                    // end up here and are answered by the listener itself.
                    return method.invoke(mBtServiceListener, params);
                } catch (IllegalAccessException e) {
                    Log.e(TAG, "ListenerInvocationHandler.invoke() IllegalAccessException calling " + method, e);
                } catch (InvocationTargetException e) {
                    Log.e(TAG, "ListenerInvocationHandler.invoke() InvocationTargetException calling " + method, e);
                }
            }
        }
        return null;
    }
}
