package app.zennovan;

import java.util.function.UnaryOperator;

import javafx.beans.property.BooleanProperty;
import javafx.scene.control.TextFormatter;
import javafx.util.StringConverter;
import javafx.util.converter.IntegerStringConverter;

// A text formatter for whole numbers that refuses any edit leaving text that is not a number up to max; min is the starting value.
public class PortFormatter extends TextFormatter<Integer> {

	public PortFormatter(int min, int max, UnaryOperator<TextFormatter.Change> filter) {
		this(min, max, createDefaultConverter(), filter);
	}

	public PortFormatter(int min, int max, StringConverter<Integer> converter) {
		this(min, max, converter, UnaryOperator.identity());
	}

	// Decimal, or hexadecimal while hex is set
	public PortFormatter(int min, int max, BooleanProperty hex) {
		this(min, max, createRadixConverter(hex), UnaryOperator.identity());
	}

	private PortFormatter(int min, int max, StringConverter<Integer> converter, UnaryOperator<TextFormatter.Change> filter) {
		super(converter, min, change -> {
			TextFormatter.Change result = filter.apply(change);
			if (result == null || result.getControlNewText().isEmpty())
				return result;
			try {
				Integer value = converter.fromString(result.getControlNewText());
				return value != null && value >= 0 && value <= max ? result : null;
			} catch (NumberFormatException e) {
				return null;
			}
		});
	}

	// Lets only digits through
	public static UnaryOperator<TextFormatter.Change> createPortFilter() {
		return change -> change.getControlNewText().matches("[0-9]*") ? change : null;
	}

	public static StringConverter<Integer> createDefaultConverter() {
		return new IntegerStringConverter();
	}

	// WACNs and System IDs are shown in hexadecimal
	public static StringConverter<Integer> createCellConverter() {
		return createRadixConverter(null);
	}

	private static StringConverter<Integer> createRadixConverter(BooleanProperty hex) {
		return new StringConverter<Integer>() {
			@Override
			public String toString(Integer value) {
				if (value == null)
					return "";
				return hex == null || hex.get() ? Integer.toHexString(value).toUpperCase() : value.toString();
			}

			@Override
			public Integer fromString(String text) {
				if (text == null || text.trim().isEmpty())
					return null;
				return Integer.valueOf(text.trim(), hex == null || hex.get() ? 16 : 10);
			}
		};
	}
}
