/*
 * Carries messages between the local network of connections and a remote peer over a string
 * transport supplied by subclasses. Outgoing messages are wrapped in a JSON object with "to",
 * "from", "id" and "msg" fields and handed to the abstract sendMessage(String) as text. Incoming
 * text given to onMessageAvailable is posted to a Handler, parsed and unwrapped, then routed with
 * the inherited Connection logic. Subclasses also supply start and stop.
 */
package com.ixnotec.dragon.toolkit.remoting;

import android.os.Handler;

import com.ixnotec.dragon.toolkit.oem.impl.LoggerOem;
import com.ixnotec.dragon.toolkit.oem.api.json.JSONObject;

import org.json.JSONException;

public abstract class RemoteConnection extends Connection
{
    private static final String JSON_KEY_TO = "to";

    private static final String JSON_KEY_FROM = "from";

    private static final String JSON_KEY_ID = "id";

    private static final String JSON_KEY_MSG = "msg";
    
    private final Handler _mainThreadHandler;

    public RemoteConnection(String name)
    {
        super(name);
        // A Handler built this way is tied to the Looper of the constructing thread, so that
        // thread must have one; every received message is handled on it.
        _mainThreadHandler = new Handler();
    }

    public abstract void start();

    public abstract void stop();

    protected abstract void sendMessage(String s);

    public boolean sendMessage(String destName, String srcName,
            String transactionID, JSONObject message)
    {
        final JSONObject messageWrapper = new JSONObject();
        messageWrapper.tryPut(JSON_KEY_TO, destName);
        messageWrapper.tryPut(JSON_KEY_FROM, srcName);
        messageWrapper.tryPut(JSON_KEY_ID, transactionID);
        messageWrapper.tryPut(JSON_KEY_MSG, message);
        
        sendMessage(messageWrapper.toString());
        
        // True only means the text was handed to the transport, not that it was delivered.
        return true;
    }
    
    // Unwraps a received message and routes it through the local connections
    private void onMessageReceived(JSONObject messageWrapper)
    {
        // Calling the inherited routing rather than this class's override keeps a received message
        // from being wrapped and sent straight back over the same link.
        super.sendMessage(messageWrapper.optString(JSON_KEY_TO), 
                          messageWrapper.optString(JSON_KEY_FROM), 
                          messageWrapper.optString(JSON_KEY_ID), 
                          new JSONObject(messageWrapper.optJSONObject(JSON_KEY_MSG)));
        
    }
    
    /**
     * Callable from any thread; parsing and routing are deferred to the handler's thread.
     */
    protected final void onMessageAvailable(final String message)
    {
        _mainThreadHandler.post(new Runnable(){

            @Override
            public void run()
            {
                try
                {
                    onMessageReceived(new JSONObject(message));
                }
                catch (JSONException e)
                {
                    // Text that is not valid JSON is logged and dropped.
                    LoggerOem.error(RemoteConnection.this, "Error parsing JSON", e);
                }
                
            }
            
        });
    }

  

}
