package com.norbevia.android.modules.common.model.response;

/**
 * The common part of server replies: the omniture block.
 */
public class RemoteResult {

    private Omniture omniture;

    public Omniture getOmniture() {
        return omniture;
    }

    public void setOmniture(Omniture omniture) {
        this.omniture = omniture;
    }

    /**
     * Analytics values sent by the server.
     */
    public static class Omniture {

        private String eVar34;

        public String getEVar34() {
            return eVar34;
        }

        public void setEVar34(String eVar34) {
            this.eVar34 = eVar34;
        }
    }
}
