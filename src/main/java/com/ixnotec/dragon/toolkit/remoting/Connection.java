/*
 * Links named nodes into a network that spreads service announcements and routes JSON messages
 * between them. Each node keeps its neighbours by name and a map from service name to the
 * neighbour that announced that service. onServiceConnected and onServiceDisconnected update that
 * map and pass the news to every other neighbour, naming this node as the source, so each route
 * points back toward the node hosting the service. Announcements stop only at nodes with no other
 * neighbours, so the links are assumed to form a tree.
 */
package com.ixnotec.dragon.toolkit.remoting;

import com.ixnotec.dragon.toolkit.oem.api.json.JSONObject;

import java.util.HashMap;

public abstract class Connection 
{
    private final String _name;
    /**
     * Keyed by name, so adding a second connection with the same name replaces the first.
     */
    private final HashMap<String, Connection> _connections;
    /**
     * Route table: service name to the neighbour it was announced through.
     */
    private final HashMap<String, Connection> _services;
    
    public Connection(String name)
    {
        _name = name;
        _connections = new HashMap<String, Connection>();
        _services = new HashMap<String, Connection>();
    }

    public String getName()
    {
        return _name;
    }

    public void addConnection(Connection connection)
    {
        _connections.put(connection.getName(), connection);
    }

    public void removeConnection(Connection connection)
    {
        // Removal goes by name, so it drops whichever connection is stored under that name.
        _connections.remove(connection.getName());
    }

    public void onServiceConnected(String serviceName, Connection connection)
    {
        _services.put(serviceName, connection);
        
        for (Connection conn : _connections.values())
        {
            // Skipping the announcing neighbour keeps the news from being echoed back to it.
            if (conn != connection)
            {
                conn.onServiceConnected(serviceName, this);
            }
        }
        
    }

    public void onServiceDisconnected(String serviceName, Connection connection)
    {
        // The route is dropped whichever neighbour reports the disconnect.
        _services.remove(serviceName);
        for (Connection conn : _connections.values())
        {
            if (conn != connection)
            {
                conn.onServiceDisconnected(serviceName, this);
            }
        }
    }

    public boolean sendMessage(String destName, String srcName,
            String transactionID, JSONObject message)
    {
     
        // The neighbour that announced the destination service gets the message. Otherwise the
        // first neighbour that accepts it wins, in HashMap order. With no neighbours the result
        // is false.
        Connection target = _services.get(destName);
        if (target != null)
        {
            return target.sendMessage(destName, srcName, transactionID, message);
        }
        boolean result = false;
        for (Connection conn : _connections.values())
        {
            result = conn.sendMessage(destName, srcName, transactionID, message);
            if (result) break;
        }

        return result;
    }
}
