package com.zenronex;

import static org.junit.Assert.fail;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/** Records every call made on the callback interfaces it stands for. */
public final class Recorder implements InvocationHandler {

	/**
	 * Each entry holds the method name followed by the call's arguments.
	 */
	private final List<Object[]> calls = new ArrayList<Object[]>();

	/** A callback of the type, and of the other interfaces too. */
	@SuppressWarnings("unchecked")
	public <T> T as(Class<T> type, Class<?>... others) {
		// The first type is also the one whose class loader defines the proxy.
		Class<?>[] types = new Class<?>[1 + others.length];
		types[0] = type;
		System.arraycopy(others, 0, types, 1, others.length);
		return (T) Proxy.newProxyInstance(type.getClassLoader(), types, this);
	}

	@Override
	public synchronized Object invoke(Object proxy, Method method, Object[] args) {
		// Object methods are answered rather than recorded: equals is identity, hashCode is the
		// identity hash.
		if (method.getDeclaringClass() == Object.class) {
			return method.getName().equals("equals") ? proxy == args[0] : System.identityHashCode(proxy);
		}
		Object[] call = new Object[1 + (args == null ? 0 : args.length)];
		call[0] = method.getName();
		if (args != null) {
			System.arraycopy(args, 0, call, 1, args.length);
		}
		calls.add(call);
		// Wakes any await waiting on another thread.
		notifyAll();
		// Every recorded call returns null.
		return null;
	}

	/** The names of the methods called so far, in order. */
	public synchronized List<String> order() {
		List<String> names = new ArrayList<String>();
		for (Object[] call : calls) {
			names.add((String) call[0]);
		}
		return names;
	}

	/** The calls of this method so far, each as its arguments. */
	public synchronized List<Object[]> calls(String method) {
		List<Object[]> found = new ArrayList<Object[]>();
		for (Object[] call : calls) {
			if (call[0].equals(method)) {
				Object[] args = new Object[call.length - 1];
				System.arraycopy(call, 1, args, 0, args.length);
				found.add(args);
			}
		}
		return found;
	}

	/** Waits until the method has been called count times and returns those calls. */
	public synchronized List<Object[]> await(String method, int count) {
		// A 15 s deadline across all waits; fail throws, which ends the loop.
		long end = System.currentTimeMillis() + 15000;
		while (calls(method).size() < count) {
			long left = end - System.currentTimeMillis();
			if (left <= 0) {
				fail(method + " called " + calls(method).size() + " times, expected " + count);
			}
			try {
				// wait releases the lock, so callbacks from SDK threads can still be recorded.
				wait(left);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		// Only the first count calls are returned, even if more arrived.
		return calls(method).subList(0, count);
	}

	/** The arguments of the first call of the method, waiting for it. */
	public Object[] await(String method) {
		return await(method, 1).get(0);
	}
}
