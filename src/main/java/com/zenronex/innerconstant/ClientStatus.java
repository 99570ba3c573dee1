package com.zenronex.innerconstant;

public enum ClientStatus {
	/**
	 * The order of constants is kept as declared; code using ordinal() depends on it.
	 */
	CONNECT, CONNECTED, CONNECTERROR, DISCONNECT
}
