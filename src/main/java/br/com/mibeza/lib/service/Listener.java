package br.com.mibeza.lib.service;

/**
 * Told when a Connector's service binds and when it goes away.
 */
public interface Listener {

    void onConnect();

    void onDisconnect();
}
