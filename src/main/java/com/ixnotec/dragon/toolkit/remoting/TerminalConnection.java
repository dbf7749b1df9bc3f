/*
 * An end node that hosts local Service objects and delivers messages to them. addService stores a
 * service and announces it to all neighbours with this node as source, and removeService announces
 * its removal. sendMessage hands a message to a hosted service's handleMessage, or otherwise falls
 * back to the inherited neighbour routing.
 */
package com.ixnotec.dragon.toolkit.remoting;

import com.ixnotec.dragon.toolkit.oem.impl.LoggerOem;
import com.ixnotec.dragon.toolkit.oem.api.json.JSONObject;

import java.util.HashMap;

public class TerminalConnection extends Connection {
    
    /**
     * Separate from the parent's private route map of the same name; this one holds the hosted
     * services.
     */
    private final HashMap<String, Service> _services;

    public TerminalConnection(String name) 
    {
        super(name);
        _services = new HashMap<String, Service>();
    }
    
    public void addService(Service service)
    {
        String serviceName = service.getName();
        // A service is rejected if the same object or another service with its name is already
        // present.
        if (_services.containsValue(service) || _services.containsKey(serviceName)) 
        {
            LoggerOem.error(this, "Service '" + serviceName + "' already added");
            return;
        }
        LoggerOem.debug(this, "Adding service '" + serviceName + "'");
        _services.put(serviceName, service);
        // Passing this node as source files the route under itself and tells every neighbour.
        this.onServiceConnected(serviceName, this);
    }
    
    public void removeService(Service service)
    {
        String serviceName = service.getName();
        if (_services.remove(serviceName) == null) 
            LoggerOem.warn(this, "Couldn't find service '" + serviceName + "' to remove");
        // The disconnect is announced even when no service was found under that name.
        this.onServiceDisconnected(serviceName, this);
    }

    @Override
    public boolean sendMessage(String destName, String srcName,
            String transactionID, JSONObject message)
    {
        boolean result = false;
        // Hosted services take priority over the inherited route table.
        if (_services.containsKey(destName))
        {
            _services.get(destName).handleMessage(srcName, transactionID, message);
            result = true;
        }
        else
        {
            result = super.sendMessage(destName, srcName, transactionID, message);
        }
        return result;
    }

}
