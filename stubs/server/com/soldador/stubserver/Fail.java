package com.soldador.stubserver;

/** A business rule refused the request: answered with status 0 and this message (thrown by the test API too). */
public final class Fail extends RuntimeException {
	public Fail(String message) {
		super(message);
	}
}
