// Stand-in for the framework's document controller: written from how this module uses it.
package so.kernel.client;

import java.lang.reflect.Method;

/**
 * A document's controller; its initRules methods register the document's rules, the first with
 * the document alone, the second with its window too.
 */
public abstract class ClientDocument {
	/** Calls the controller's initRules that takes these arguments. */
	public void initRules(Object... args) {
		for (Method m : getClass().getDeclaredMethods())
			if (m.getName().equals("initRules") && m.getParameterTypes().length == args.length)
				try {
					m.setAccessible(true);
					m.invoke(this, args);
					return;
				} catch (ReflectiveOperationException e) {
					throw new IllegalStateException(e.getCause() != null ? e.getCause() : e);
				}
		throw new IllegalStateException("No initRules with " + args.length + " arguments in " + getClass());
	}
}
