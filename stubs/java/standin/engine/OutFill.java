/*
 * Stand-in for the navigation engine's filling of output objects (see stubs/native/drivelocator):
 * the engine stand-in computes nothing, so where the app hands it an object to fill it gets the
 * plainest values the app's code can read: each empty enum field its first constant ("unknown",
 * "none"), each empty text "", and the app's nested objects the same.
 */
package standin.engine;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public final class OutFill {
	private OutFill() {
	}

	public static void fill(Object out) {
		fill(out, 0);
	}

	private static void fill(Object out, int depth) {
		if (out == null || depth > 2 || !out.getClass().getName().startsWith("jp.ne.taldevo.")) {
			return;
		}
		for (Class<?> c = out.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				if (Modifier.isStatic(f.getModifiers()) || Modifier.isFinal(f.getModifiers()) || f.isSynthetic()) {
					continue;
				}
				try {
					f.setAccessible(true);
					Object v = f.get(out);
					if (v == null && f.getType().isEnum()) {
						f.set(out, f.getType().getEnumConstants()[0]);
					} else if (v == null && f.getType() == String.class) {
						f.set(out, "");
					} else if (v != null) {
						fill(v, depth + 1);
					}
				} catch (ReflectiveOperationException | RuntimeException e) {
					// a field the stand-in cannot reach keeps its value
				}
			}
		}
	}
}
