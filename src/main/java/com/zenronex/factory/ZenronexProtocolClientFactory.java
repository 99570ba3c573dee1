package com.zenronex.factory;

import com.zenronex.client.IProtocolClient;

import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 协议客户端工厂，按客户端名称注册，最后注册的为默认客户端
 */
public final class ZenronexProtocolClientFactory {

	private static final ZenronexProtocolClientFactory INSTANCE = new ZenronexProtocolClientFactory();

	/**
	 * Keyed by client name: registering a second client with the same name replaces the first.
	 */
	private final Map<String, IProtocolClient> clients = new ConcurrentHashMap<String, IProtocolClient>();

	private volatile IProtocolClient defaultClient;

	private ZenronexProtocolClientFactory() {
	}

	public static ZenronexProtocolClientFactory getInstance() {
		return INSTANCE;
	}

	/**
	 * ConcurrentHashMap rejects a null key, so a client whose name is null cannot be registered.
	 */
	public void registClient(IProtocolClient client) {
		clients.put(client.getProtocolClientName(), client);
		// The default always follows the latest registration, even when that client replaced an
		// older one of the same name.
		defaultClient = client;
	}

	public IProtocolClient getDefaultClient() {
		return defaultClient;
	}

	/**
	 * This is the map's live view, so it reflects clients registered after the call.
	 */
	public Collection<IProtocolClient> getZenronexProtocolClients() {
		return clients.values();
	}
}
