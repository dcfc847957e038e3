package app.zennovan;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Arrays;
import javafx.beans.property.IntegerProperty;
import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleIntegerProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;

// Nested value holders, parameter descriptors and enums for zennovan settings,
// channel offsets and frequency pairs.
public class ZennovanParameters extends RadioSystem {

	public static class UnitAlias implements ChannelCategory.ConfigKey {
		public static final int LABEL_LENGTH = 16;
		private StringProperty label = new SimpleStringProperty("");
		private IntegerProperty id = new SimpleIntegerProperty(0);

		public String getLabel() { return label.get(); }

		public void setLabel(String alias) { label.set(alias); }

		public StringProperty labelProperty() { return label; }

		public int getID() { return id.get(); }

		public void setID(int id) { this.id.set(id); }

		public IntegerProperty idProperty() { return id; }
	}

	public static class GroupAlias implements ChannelCategory.ConfigKey {
		public static final int LABEL_LENGTH = 16;
		private StringProperty label = new SimpleStringProperty("");
		private IntegerProperty groupId = new SimpleIntegerProperty(0);

		public String getLabel() { return label.get(); }

		public void setLabel(String alias) { label.set(alias); }

		public StringProperty labelProperty() { return label; }

		public int getGroupId() { return groupId.get(); }

		public void setGroupId(int id) { groupId.set(id); }

		public IntegerProperty groupIdProperty() { return groupId; }
	}

	private static final AppLogger LOG = new AppLogger(ZennovanParameters.class);

	// Describes a raw zennovan parameter: its byte length, default value and display name,
	// and converts values to and from their byte form.
	public enum Parameter {
		;

		public final int length;
		public final Object defaultValue;
		public final String string;
		public final boolean list;

		Parameter(int length, Object defaultval, String string) { this(length, defaultval, string, false); }

		Parameter(int length, Object defaultval, String string, boolean list) {
			this.length = length;
			defaultValue = defaultval;
			this.string = string;
			this.list = list;
		}

		public boolean isDefault(Object value) {
			boolean isdefault = true;
			if (value instanceof byte[]) {
				if (!Arrays.equals((byte[]) value, (byte[]) defaultValue)) {
					isdefault = false;
				}
			} else if (value instanceof short[]) {
				if (!Arrays.equals((short[]) value, (short[]) defaultValue)) {
					isdefault = false;
				}
			} else if (!defaultValue.equals(value)) {
				isdefault = false;
			}
			return isdefault;
		}

		public boolean isValidLength(byte[] data) { return data.length == length; }

		public boolean isValidData(byte[] data) {
			if (isValidLength(data)) {
				if (defaultValue instanceof Boolean) {
					return data[0] == 0 || data[0] == 1;
				}
				if (defaultValue instanceof Enum) {
					return Byte.toUnsignedInt(data[0])
							< ((Enum[]) ((Enum) defaultValue).getDeclaringClass().getEnumConstants()).length;
				}
				ZennovanParameters.LOG.warn("Unhandled Parameter({})", string);
			}
			return false;
		}

		public boolean isValidValue(Object value) {
			if (defaultValue instanceof Boolean) {
				return value instanceof Boolean;
			}
			if (defaultValue instanceof Enum) {
				return ((Enum) defaultValue).getDeclaringClass().isInstance(value);
			}
			ZennovanParameters.LOG.warn("Unhandled Parameter({})", string);
			return false;
		}

		public byte[] toBytes(Object value) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			if (isValidValue(value)) {
				if (defaultValue instanceof Boolean) {
					out.write(((Boolean) value).booleanValue() ? 1 : 0);
				} else if (defaultValue instanceof Integer) {
					int integer = (Integer) value;
					// big-endian, most significant byte first
					for (int i = 0; i < length; i++) {
						out.write(integer >> 8 * (length - i - 1) & 0xff);
					}
				} else if (defaultValue instanceof Enum) {
					out.write(((Enum) value).ordinal());
				} else if (defaultValue instanceof byte[]) {
					try {
						out.write((byte[]) value);
					} catch (IOException ex) {
						out.reset();
						ZennovanParameters.LOG.warn("({}) Unable to write data: {}", string, String.valueOf(value));
					}
				} else {
					ZennovanParameters.LOG.warn("Unhandled Parameter({})", string);
				}
			} else {
				ZennovanParameters.LOG.warn("Invalid Parameter({}) Value({})", string, String.valueOf(value));
			}
			return out.toByteArray();
		}

		public Object fromBytes(byte[] data) {
			if (!isValidLength(data)) {
				ZennovanParameters.LOG.warn("Invalid Parameter({}) Length({}) Expected({})", string,
						String.valueOf(data.length), Integer.valueOf(length));
				return null;
			}
			if (!isValidData(data)) {
				ZennovanParameters.LOG.warn("Invalid Parameter({}) Value({})", string, Arrays.toString(data));
				return null;
			}
			if (defaultValue instanceof Boolean) {
				return data[0] != 0;
			}
			if (defaultValue instanceof Integer) {
				int integer = 0;
				for (int i = 0; i < length; i++) {
					integer += Byte.toUnsignedInt(data[i]) << 8 * (length - i - 1);
				}
				return integer;
			}
			if (defaultValue instanceof Enum) {
				return ((Enum[]) ((Enum) defaultValue).getDeclaringClass().getEnumConstants())[Byte.toUnsignedInt(data[0])];
			}
			if (defaultValue instanceof byte[]) {
				return data;
			}
			ZennovanParameters.LOG.warn("Unhandled Parameter({})", string);
			return null;
		}
	}

	public enum AlarmMode {NORMAL("Normal"), NONE("None"), SILENT("Silent");

		private final String string;

		AlarmMode(String string) { this.string = string; }

		@Override
		public String toString() { return string; }
	}

	public enum CallAlertMode {DISABLE("Disable"), RESPONSE_ONLY("Response Only"), LIST_ONLY("List Only"), UNLIMITED("Unlimited");

		private final String string;

		CallAlertMode(String string) { this.string = string; }

		@Override
		public String toString() { return string; }
	}

	public enum AvailabilityCheck {WITH_AVAILABILITY_CHECK("With Availability Check"), WITHOUT_AVAILABILITY_CHECK("Without Availability Check");

		private final String string;

		AvailabilityCheck(String string) { this.string = string; }

		@Override
		public String toString() { return string; }
	}

	public enum PowerMode {SELECTABLE("Selectable"), FIXED_HIGH("Fixed High"), FIXED_LOW("Fixed Low");

		private final String string;

		PowerMode(String string) { this.string = string; }

		@Override
		public String toString() { return string; }
	}


	public enum DigitalModulation {C4FM("C4FM"), CQPSK("CQPSK"), BOTH("Both"), WIDEPULSE("Widepulse");

		private final String string;

		DigitalModulation(String string) { this.string = string; }

		@Override
		public String toString() { return string; }
	}

	public enum MicroslotCount {FIVE_MICROSLOT("5-Microslot"), SIX_MICROSLOT("6-Microslot");

		private final String string;

		MicroslotCount(String string) { this.string = string; }

		@Override
		public String toString() { return string; }
	}

	public enum Bandwidth {
		BW_6250_HZ("6.25"),
		BW_12500_HZ("12.5"),
		BW_25000_HZ("25");

		private final String string;

		Bandwidth(String string) { this.string = string; }

		@Override
		public String toString() {
			DecimalFormat decFormat = new DecimalFormat();
			DecimalFormatSymbols decSymbols = decFormat.getDecimalFormatSymbols();
			char decimalSeparator = decSymbols.getDecimalSeparator();
			return string.replaceAll("\\.", Character.toString(decimalSeparator));
		}
	}

	public enum ScanPriority {PROGRAMMED("Programmed"), SELECTED("Selected"), NON_PRIORITY("Non-Priority");

		private final String string;

		ScanPriority(String string) { this.string = string; }

		@Override
		public String toString() { return string; }
	}

	public enum ChannelSelection {SELECTED_CHANNEL("Selected Channel"), ACTIVE_CHANNEL("Active Channel");

		private final String string;

		ChannelSelection(String string) { this.string = string; }

		@Override
		public String toString() { return string; }
	}

	public enum CoverageType {WIDE_AREA("Wide Area"), SINGLE_SITE("Single Site");

		private final String string;

		CoverageType(String string) { this.string = string; }

		@Override
		public String toString() { return string; }
	}

	public enum SiteAffiliationPreference
	{NONE("None"),
		LEAST("Least"),
		PREFERRED("Preferred"),
		ALWAYS("Always");

		private final String string;

		SiteAffiliationPreference(String string) { this.string = string; }

		@Override
		public String toString() { return string; }
	}

	public enum CallType
	{PTT_ID("PTT ID"),
		TRANSMISSION("Transmission"),
		MESSAGE("Message");

		private final String string;

		CallType(String string) { this.string = string; }

		@Override
		public String toString() { return string; }
	}

	public enum AutoMode {MANUAL("Manual"), AUTOMATIC("Automatic"), AUTOMATIC_WITH_CARRIER("Automatic w/ Carrier");

		private final String string;

		AutoMode(String string) { this.string = string; }

		@Override
		public String toString() { return string; }
	}

	public enum VocoderMode {FDMA_12500HZ_HALF_VOCODER("FDMA 12500Hz Half Vocoder"),
		FDMA_12500HZ_FULL_VOCODER("FDMA 12500Hz Full Vocoder"),
		FDMA_6250HZ_HALF_VOCODER("FDMA 6250Hz Half Vocoder"),
		TDMA_12500HZ_HALF_VOCODER("TDMA 12500Hz Half Vocoder"),
		TDMA_25000HZ_HALF_VOCODER("TDMA 25000Hz Half Vocoder"),
		TDMA_12500HZ_HALF_SIMULCAST_VOCODER("TDMA 12500Hz Half Simulcast Vocoder");

		private final String string;

		VocoderMode(String string) { this.string = string; }

		@Override
		public String toString() { return string; }
	}

	public enum AddressingMode {DYNAMIC("Dynamic"), STATIC("Static");

		private final String string;

		AddressingMode(String string) { this.string = string; }

		@Override
		public String toString() { return string; }
	}

	public enum ManDownMode {DISABLED("Disabled"), HORIZONTAL("Horizontal"), HORIZONTAL_AND_MOTIONLESS("Horizontal & Motionless");

		private final String string;

		ManDownMode(String string) { this.string = string; }

		@Override
		public String toString() { return string; }
	}

	public enum EncryptionMode {CLEAR("Clear"), SECURE("Secure"), SELECTABLE("Selectable");

		private final String string;

		EncryptionMode(String string) { this.string = string; }

		@Override
		public String toString() { return string; }
	}

	public enum AlertVolume {SELECTED("Selected"), FIXED_LOW("Fixed Low"), FIXED_MEDIUM("Fixed Medium"), FIXED_HIGH("Fixed High");

		private final String string;

		AlertVolume(String string) { this.string = string; }

		@Override
		public String toString() { return string; }
	}

	public enum CallAnswerMode
	{DISABLED("Disabled"),
		ANSWER_ONLY("Answer Only"),
		SHORT_LIST_ONLY("Short List Only"),
		LISTS_ONLY("Lists Only"),
		UNLIMITED("Unlimited");

		private final String string;

		CallAnswerMode(String string) { this.string = string; }

		@Override
		public String toString() { return string; }
	}

	public enum InterconnectDial {LIVE("Live"), BUFFERED("Buffered");

		private final String string;

		InterconnectDial(String string) { this.string = string; }

		@Override
		public String toString() { return string; }
	}

	public static class ChannelOffsets implements ChannelCategory.ConfigKey {
		private ObjectProperty<Bandwidth> bandwidth = new SimpleObjectProperty<>();
		private IntegerProperty offset1 = new SimpleIntegerProperty(0);
		private IntegerProperty offset2 = new SimpleIntegerProperty(0);
		private IntegerProperty offset3 = new SimpleIntegerProperty(0);
		private IntegerProperty offset4 = new SimpleIntegerProperty(0);
		private IntegerProperty offset5 = new SimpleIntegerProperty(0);

		public Bandwidth getBandwidth() { return bandwidth.get(); }

		public void setBandwidth(Bandwidth value) { bandwidth.set(value); }

		public ObjectProperty<Bandwidth> bandwidthProperty() { return bandwidth; }

		public int getOffset1() { return offset1.get(); }

		public void setOffset1(int value) { offset1.set(value); }

		public IntegerProperty offset1Property() { return offset1; }

		public int getOffset2() { return offset2.get(); }

		public void setOffset2(int value) { offset2.set(value); }

		public IntegerProperty offset2Property() { return offset2; }

		public int getOffset3() { return offset3.get(); }

		public void setOffset3(int value) { offset3.set(value); }

		public IntegerProperty offset3Property() { return offset3; }

		public int getOffset4() { return offset4.get(); }

		public void setOffset4(int value) { offset4.set(value); }

		public IntegerProperty offset4Property() { return offset4; }

		public int getOffset5() { return offset5.get(); }

		public void setOffset5(int value) { offset5.set(value); }

		public IntegerProperty offset5Property() { return offset5; }
	}

	public static class FrequencyPair implements ChannelCategory.ConfigKey {
		private IntegerProperty rxFrequency = new SimpleIntegerProperty(0);
		private IntegerProperty downlinkFrequency = new SimpleIntegerProperty(0);

		public int getRxFrequency() { return rxFrequency.get(); }

		public void setRxFrequency(int freq) { rxFrequency.set(freq); }

		public IntegerProperty rxFrequencyProperty() { return rxFrequency; }

		public int getDownlinkFrequency() { return downlinkFrequency.get(); }

		public void setDownlinkFrequency(int freq) { downlinkFrequency.set(freq); }

		public IntegerProperty downlinkFrequencyProperty() { return downlinkFrequency; }
	}
}
