package app.zennovan;

import java.awt.Component;
import java.util.function.Supplier;

// Tries the component builders in turn and keeps the first component found.
public class ComponentSuppliers {

	@SafeVarargs
	public static Component buildFromSuppliers(Supplier<Component>... suppliers) {
		for (Supplier<Component> supplier : suppliers) {
			Component found = supplier.get();
			if (null != found) {
				return found;
			}
		}
		return null;
	}
}
