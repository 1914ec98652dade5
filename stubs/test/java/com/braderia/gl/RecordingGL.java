/*
 * Recorded calls are read back through calls and drawnTextures by renderer tests.
 */
package com.braderia.gl;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

/**
 * Stand-in for the GL driver, which Robolectric has not: a GL10 that records every call and hands
 * out texture names 1, 2, 3 ... from glGenTextures. It draws nothing.
 */
public class RecordingGL implements InvocationHandler {
	public final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
			new Class<?>[] { GL10.class }, this);
	/** Each call as its method name followed by its arguments. */
	public final List<Object[]> calls = new ArrayList<Object[]>();
	private int nextTexture = 1;

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) {
		Object[] call = new Object[1 + (args == null ? 0 : args.length)];
		call[0] = method.getName();
		if (args != null) {
			System.arraycopy(args, 0, call, 1, args.length);
		}
		calls.add(call);
		if (method.getName().equals("glGenTextures")) {
			int[] names = (int[]) args[1];
			for (int i = 0; i < (Integer) args[0]; i++) {
				names[(Integer) args[2] + i] = nextTexture++;
			}
		}
		// Every int-returning call, glGetError included, answers 0 here, whereas a real driver
		// reports actual values such as errors.
		return method.getReturnType() == int.class ? Integer.valueOf(0) : null;
	}

	/** The texture bound at each glDrawArrays, in order. */
	public List<Integer> drawnTextures() {
		List<Integer> drawn = new ArrayList<Integer>();
		int bound = 0;
		for (Object[] call : calls) {
			if (call[0].equals("glBindTexture")) {
				bound = (Integer) call[2];
			} else if (call[0].equals("glDrawArrays")) {
				drawn.add(bound);
			}
		}
		return drawn;
	}

	/** The calls of the given name. */
	public List<Object[]> calls(String name) {
		List<Object[]> found = new ArrayList<Object[]>();
		for (Object[] call : calls) {
			if (call[0].equals(name)) {
				found.add(call);
			}
		}
		return found;
	}
}
