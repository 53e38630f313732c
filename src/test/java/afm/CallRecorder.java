package afm;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/** A listener of any callback interface that records each call as "method arg1 arg2 ...". */
public final class CallRecorder {
	public final List<String> calls = new ArrayList<String>();

	public <T> T listener(Class<T> type) {
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type },
				(proxy, method, args) -> {
					StringBuilder call = new StringBuilder(method.getName());
					for (Object arg : args == null ? new Object[0] : args) {
						call.append(' ').append(arg);
					}
					calls.add(call.toString());
					return null;
				}));
	}
}
