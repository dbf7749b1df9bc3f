/*
 * Joins two terminal connections through a pair of in-memory links and sends a message from one
 * terminal to a service registered on the other. The service must see the source name, transaction
 * id and text just as they were sent. Each Link end hands the text it is asked to send straight to
 * its peer's onMessageAvailable, and connections are registered both ways. The main looper is run
 * before the asserts so that work posted to it during delivery has run.
 */
package com.ixnotec.dragon.toolkit.remoting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ixnotec.dragon.toolkit.oem.api.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A message routed from one terminal, over a link of two remote connections, to a service of another terminal.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TerminalConnectionTest {

    /** One end of a link whose other end gets each message as text. */
    private static class Link extends RemoteConnection {
        /**
         * The peer end, which must be set before any message is sent, or sendMessage dereferences
         * null.
         */
        Link other;

        Link(String name) {
            super(name);
        }

        /**
         * There is nothing to open or close, because messages pass by direct call.
         */
        @Override
        public void start() {
        }

        @Override
        public void stop() {
        }

        @Override
        protected void sendMessage(String s) {
            other.onMessageAvailable(s);
        }
    }

    /**
     * Registers each connection with the other so that routing works in both directions.
     */
    private static void connect(Connection a, Connection b) {
        a.addConnection(b);
        b.addConnection(a);
    }

    @Test
    public void messageReachesTheServiceBehindTheLink() throws Exception {
        TerminalConnection app = new TerminalConnection("app");
        TerminalConnection engine = new TerminalConnection("engine");
        Link appSide = new Link("appSide");
        Link engineSide = new Link("engineSide");
        appSide.other = engineSide;
        engineSide.other = appSide;
        // Path of the message: app, then appSide, across the link to engineSide, then engine,
        // which holds the service.
        connect(app, appSide);
        connect(engineSide, engine);
        // Filled by the service's handler with the source name, the transaction id and the text
        // field.
        final Object[] received = new Object[3];
        engine.addService(new Service() {
            @Override
            public String getName() {
                return "recognizer";
            }

            @Override
            public void handleMessage(String sourceName, String transactionId, org.json.JSONObject message) {
                received[0] = sourceName;
                received[1] = transactionId;
                received[2] = message.optString("text");
            }
        });
        JSONObject message = new JSONObject();
        message.tryPut("text", "hello");

        // Addressed by service name alone, with client and 7 as the source name and transaction id
        // the service should receive.
        assertTrue(app.sendMessage("recognizer", "client", "7", message));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("client", received[0]);
        assertEquals("7", received[1]);
        assertEquals("hello", received[2]);
    }
}
