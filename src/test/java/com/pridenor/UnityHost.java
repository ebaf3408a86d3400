package com.pridenor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: plays the Unity game's part on Robolectric's Android host. Each line of the calls
 * file (-Dcalls, default calls.txt beside this class) that is not blank or a # comment is
 * "fully.qualified.Class.Method args...", called as the game's C# side calls it: an Activity or
 * Context parameter gets the activity, each String the next word, the last String the rest.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHost {
	@Test
	public void run() throws Exception {
		ShadowLog.stream = System.out;
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		String calls = System.getProperty("calls", "src/test/java/com/pridenor/calls.txt");
		for (String line : Files.readAllLines(Paths.get(calls))) {
			line = line.trim();
			if (line.isEmpty() || line.startsWith("#")) {
				continue;
			}
			System.out.println("> " + line);
			String[] call = line.split(" ", 2);
			String target = call[0];
			String rest = call.length > 1 ? call[1] : "";
			Method method = find(Class.forName(target.substring(0, target.lastIndexOf('.'))),
					target.substring(target.lastIndexOf('.') + 1));
			Class<?>[] types = method.getParameterTypes();
			int lastString = -1;
			for (int i = 0; i < types.length; i++) {
				if (types[i] == String.class) {
					lastString = i;
				}
			}
			Object[] args = new Object[types.length];
			for (int i = 0; i < types.length; i++) {
				if (Context.class.isAssignableFrom(types[i])) {
					args[i] = activity;
				} else if (i == lastString) {
					args[i] = rest;
				} else {
					String[] word = rest.split(" ", 2);
					args[i] = word[0];
					rest = word.length > 1 ? word[1] : "";
				}
			}
			Object result = method.invoke(null, args);
			if (method.getReturnType() != void.class) {
				System.out.println("= " + result);
			}
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private static Method find(Class<?> type, String name) throws NoSuchMethodException {
		for (Method method : type.getMethods()) {
			if (method.getName().equals(name) && Modifier.isStatic(method.getModifiers())) {
				return method;
			}
		}
		throw new NoSuchMethodException(type.getName() + "." + name);
	}
}
