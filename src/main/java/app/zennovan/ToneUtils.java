/*
 * Static helpers for the app: big-endian byte packing, conversion of frequencies and tone codes
 * between display values and integer codes, DTMF digit encoding, a bitwise CRC-32, Swing tree
 * walking, icon loading, and running external commands with captured output. The methods keep no
 * state beyond the two constants. Paired methods share an encoding:
 * encodeFrequency/decodeFrequency, dtmfStringToBytes/dtmfBytesToString and
 * parseToneCode/formatToneCode. Changing one side of a pair means changing the other.
 */
package app.zennovan;

import java.awt.Component;
import java.awt.Container;
import java.awt.Image;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import org.apache.commons.exec.CommandLine;
import org.apache.commons.exec.DefaultExecutor;
import org.apache.commons.exec.PumpStreamHandler;

public class ToneUtils {

	/**
	 * Together with CODE_SCALE this sets the frequency code step: CODE_RATE_HZ / CODE_SCALE is
	 * exactly 800 codes per unit, so one code is 0.00125 units.
	 */
	public static final int CODE_RATE_HZ = 1_000_000;
	
	public static final int CODE_SCALE = 1250;

	/**
	 * Reads the two bytes as a signed big-endian value, so msb 0xFF and lsb 0xFE give -2.
	 */
	public static short toShort(byte msb, byte lsb) {
		// converting bytes to short using Byte buffer
		ByteBuffer bb = ByteBuffer.allocate(2);
		bb.order(ByteOrder.BIG_ENDIAN);
		bb.put(msb);
		bb.put(lsb);
		return bb.getShort(0);
	}

	/**
	 * The two leading zero bytes keep the result unsigned, from 0 to 65535, so the same 0xFF, 0xFE
	 * gives 65534.
	 */
	public static int toInt(byte msb, byte lsb) {
		// converting bytes to integer using Byte buffer
		ByteBuffer bb = ByteBuffer.allocate(4);
		bb.order(ByteOrder.BIG_ENDIAN);
		bb.put((byte) 0);
		bb.put((byte) 0);
		bb.put(msb);
		bb.put(lsb);
		return bb.getInt(0);
	}
	
	public static int toIntFrom3(byte msb1, byte msb2, byte lsb) {
		// converting bytes to integer using Byte buffer
		ByteBuffer bb = ByteBuffer.allocate(4);
		bb.order(ByteOrder.BIG_ENDIAN);
		bb.put((byte) 0);
		bb.put(msb1);
		bb.put(msb2);
		bb.put(lsb);
		return bb.getInt(0);
	}
	
	/**
	 * All four bytes are used, so a set top bit in msb1 makes the result negative.
	 */
	public static int toIntFrom4(byte msb1, byte msb2, byte msb3, byte lsb) {
		// converting bytes to integer using Byte buffer
		ByteBuffer bb = ByteBuffer.allocate(4);
		bb.order(ByteOrder.BIG_ENDIAN);
		bb.put(msb1);
		bb.put(msb2);
		bb.put(msb3);
		bb.put(lsb);
		return bb.getInt(0);
	}

	public static void runInThread(Runnable runner) {
		Thread thread = new Thread(runner);
		// Uncaught exceptions are logged through AppLogger. The thread is started but not joined,
		// so the caller returns at once.
		thread.setUncaughtExceptionHandler((t, e) -> AppLogger.logException(e, t.getClass()));
		thread.start();
	}

	public static byte highByte(short num) {
		// The shift extends the sign, but the cast keeps only bits 8 to 15.
		return (byte) (num >> 8);
	}

	public static byte lowByte(short num) {
		return (byte) (num & 0xFF);
	}
	
	/**
	 * True only when freq survives a round trip through the integer code. 145.5 encodes to 116400
	 * and decodes back to 145.5. 145.0001 rounds to 116000, decodes to 145.0 and fails.
	 */
	public static boolean isExactCode(double freq) {
		return decodeFrequency(encodeFrequency(freq)) == freq; 
	}
	
	public static double decodeFrequency(int freq) {
		return freq * (double) CODE_SCALE / CODE_RATE_HZ; 
	}
	
	public static int encodeFrequency(double freq) {
		// Rounds to the nearest code rather than truncating, so 145.4999 gives 116400.
		return (int)Math.round(freq * (CODE_RATE_HZ / CODE_SCALE)); 
	}
	
	/**
	 * Bitwise CRC-32, most significant bit first, with the standard generator polynomial and no
	 * reflection. It starts from initialValue and inverts the register at the end. Any exception,
	 * such as length exceeding data.length, yields 0.
	 */
	public static int computeCrc32(int length, byte[] data, int initialValue) {
		int polynomial = 0x4C11DB7;
		long temp;
		try {
			temp = initialValue;
			for (int i = 0; i < length; i++) {
				for (int j = 7; j >= 0; j--) {
					// Only bit 0 of the shifted byte is used, so its sign extension does not
					// matter.
					long temp2 = (data[i] >> j);
					// Compares the register's bit 31 with the next data bit. Bits shifted past 31
					// pile up in the long but are dropped by the final int cast.
					if ((((temp >> 31) ^ temp2) & 1) != 0) {
						temp = (temp << 1) ^ polynomial;
					} else {
						temp = (temp << 1);
					}
				}
			}
		} catch (Exception ex) {
			return 0;
		}
		temp ^= 0xFFFFFFFFL;
		return (int) temp;
	}

	public static String truncate(String value, int length) {
		String retStr = value;
		if (value.length() > length) {
			retStr = value.substring(0, length);
		}
		return retStr;
	}

	public static String passwordToHex(final byte[] password) {
		// Three 0xFF bytes mean no password and give an empty string. The array must hold at least
		// three bytes.
		if (password[0] == -1 && password[1] == -1 && password[2] == -1) {
			return "";
		}
		// Each byte becomes two lowercase hex digits, so {0x12, 0x0A, 0xFF} gives "120aff".
		String pass1 = Integer.toHexString(Integer.parseInt(String.valueOf(password[0] & 0xFF)));
		if (pass1.length() == 1) {
			pass1 = "0" + pass1;
		}
		String pass2 = Integer.toHexString(Integer.parseInt(String.valueOf(password[1] & 0xFF)));
		if (pass2.length() == 1) {
			pass2 = "0" + pass2;
		}
		String pass3 = Integer.toHexString(Integer.parseInt(String.valueOf(password[2] & 0xFF)));
		if (pass3.length() == 1) {
			pass3 = "0" + pass3;
		}
		String pass = pass1 + pass2 + pass3;
		return pass;
	}

	public static String intToIp(int value) {
		String ip = "";
		// Octets are taken most significant first, so 0xC0A80001 gives 192.168.0.1.
		ip = ip.concat(String.valueOf(value >> 24 & 0xFF) + (".")); // 1st Octet
		ip = ip.concat(String.valueOf(value >> 16 & 0xFF) + (".")); // 2nd Octet
		ip = ip.concat(String.valueOf(value >> 8 & 0xFF) + (".")); // 3rd Octet 
		ip = ip.concat(String.valueOf(value >> 0 & 0xFF)); //4th Octet
		return ip;
	}

	public static String dtmfBytesToString(byte[] byteArray) {
		String dtmfString = "";
		for (int i = 0; i < byteArray.length; i++) {
			// 0-9 are digits, 10-13 become A-D, 14 is * and 15 is #. Anything else, such as the -1
			// padding written by dtmfStringToBytes, is skipped.
			if (byteArray[i] >= 0 && byteArray[i] <= 9) {
				dtmfString = dtmfString + Integer.toString(byteArray[i]);
			} else if (byteArray[i] >= 10 && byteArray[i] <= 13) {
				dtmfString = dtmfString + Integer.toHexString(byteArray[i]).toUpperCase();
			} else if (byteArray[i] == 14) {
				dtmfString = dtmfString + "*";
			} else if (byteArray[i] == 15) {
				dtmfString = dtmfString + "#";
			}
		}
		return dtmfString;
	}

	public static byte[] dtmfStringToBytes(String dtmfString, int arrayLength) {
		byte[] byteArray = new byte[arrayLength];
		for (int i = 0; i < byteArray.length; i++) {
			// Every slot starts as -1. That value stays for positions past the string's end and
			// for unrecognised characters. Characters beyond arrayLength are dropped.
			byteArray[i] = -1;
			if (i < dtmfString.length()) {
				char dtmfChar = dtmfString.substring(i, i + 1).toUpperCase().charAt(0);
				if (dtmfChar >= '0' && dtmfChar <= '9') {
					byteArray[i] = Byte.parseByte(dtmfString.substring(i, i + 1));
				} else if (dtmfChar >= 'A' && dtmfChar <= 'D') {
					// Parsing in base 16 maps A-D to 10-13, and lowercase letters work as well.
					byteArray[i] = Byte.parseByte(dtmfString.substring(i, i + 1), 16);
				} else if (dtmfChar == '*') {
					byteArray[i] = 14;
				} else if (dtmfChar == '#') {
					byteArray[i] = 15;
				}
			}
		}
		return byteArray;
	}

	public static String formatToneCode(int cg) {
		// A set bit anywhere in bits 12-15 marks a DCS code, stored as 0x1000 plus its octal
		// value. Otherwise cg holds a CTCSS tone in tenths.
		boolean cdcssFlag = (cg & 0xF000) != 0;
		if (cdcssFlag) {
			String cgString = Integer.toOctalString(cg);
			// Drops the two leading octal digits that come from the 0x1000 flag.
			// parseToneCode("D023") gives 4096 + 19 = 4115, which is octal 10023 and is shown as
			// D023.
			cgString = "D" + cgString.substring(2, cgString.length());
			return cgString;
		} else if (cg == 0) {
			return "None";
		} else {
			// Converts tenths for display, so 885 gives 88.5.
			return String.valueOf(((double) cg) / 10.0d);
		}
	}

	public static int parseToneCode(String item) {
		try {
			// Empty text or any text starting with n, such as None, means no tone and returns 0.
			// -1 marks input that cannot be parsed, including null, whose exception is caught
			// below.
			if (item.isEmpty() || (item.toLowerCase().charAt(0) == 'n')) {
				return 0;
			} else if (item.toLowerCase().charAt(0) == 'd') {
				// Only D followed by exactly three octal digits is accepted. A digit 8 or 9 throws
				// and returns -1.
				if (item.length() == (1 + 3)) {
					int value = Integer.parseInt(item.substring(1, 1 + 3), 8);
					value |= 0x1000;
					return value;
				}
				return -1;
			} else {
				// Decimal commas are accepted, so "88,5" gives 885. Tones outside 67.0 to 255.0
				// return -1.
				double ctcss = Double.parseDouble(item.replaceAll(",", "."));	
				if ((ctcss >= 67.0d) && (ctcss <= 255.0d)) {
					return (int) Math.round(ctcss * 10.0d);
				}
				return -1;
			}
		} catch (Exception e) {
			return -1;
		}
	}
	
	public static double ceilFrequency(double val) {
		// Step up to the next even tenth
		if (((int) (val * 10)) % 2 != 0) {
			val = Math.round((val + 0.1) * 10d);
		} else {
			val = Math.round((val + 0.2) * 10d);
		}
		return val / 10d;
	}
	
	public static double floorFrequency(double val) {
		// Step down to the previous even tenth
		if (((int) (val * 10)) % 2 != 0) {
			val = Math.round((val - 0.1) * 10d);
		} else {
			val = Math.round((val - 0.2) * 10d);
		}
		return val / 10d;
	}
	
	public static ArrayList<Image> loadIconImages(String baseURL) {
		ArrayList<Image> imgList = new ArrayList<Image>();
		// Loads four sizes, 16 to 128 pixels, from class-path resources named baseURL plus a size
		// suffix. The names resolve relative to this class's package unless baseURL starts with /.
		imgList.add(new ImageIcon(ToneUtils.class.getResource(baseURL + "_16.png")).getImage());
		imgList.add(new ImageIcon(ToneUtils.class.getResource(baseURL + "_32.png")).getImage());
		imgList.add(new ImageIcon(ToneUtils.class.getResource(baseURL + "_64.png")).getImage());
		imgList.add(new ImageIcon(ToneUtils.class.getResource(baseURL + "_128.png")).getImage());
		return imgList;
	}
	
	public static Image getImage(URL imageURL) {
		ImageIcon tmpIcon = new ImageIcon(imageURL);
		return tmpIcon.getImage();
	}

	public static Image scaleImage(URL imageURL, int width, int height, int hints) {
		Image img = getImage(imageURL);
		// AWT builds the scaled image lazily. hints takes the Image.SCALE_* constants.
		return img.getScaledInstance(width, height, hints);
	}
	
	/**
	 * Searches depth-first for a component whose "Type" client property equals typeProperty. It
	 * descends only into JPanels, so panels themselves and components inside other containers
	 * never match. A non-null foundComp returns at once, which cuts off deeper searches after a
	 * match.
	 */
	public static JComponent findComponentByType(Object typeProperty, Container comp, JComponent foundComp) {
		if (foundComp != null) {
			return foundComp;
		}
		for (Component subComp : comp.getComponents()) {
			if (subComp instanceof JPanel) {
				foundComp = findComponentByType(typeProperty, (Container) subComp, foundComp);
			} else if (subComp instanceof JComponent) {
				if (typeProperty.equals(((JComponent)subComp).getClientProperty("Type"))) {
					foundComp = (JComponent) subComp;
					return foundComp;
				}
			}
		}
		return foundComp;
	}
	
	public static void setEnabledRecursive(Container comp, boolean enable) {
		for (Component subComp : comp.getComponents()) {
			// Text fields are also made read-only when disabled. Panels and scroll-pane viewports
			// are descended into, and other component types are left unchanged.
			if (subComp instanceof JComboBox) {
				((JComboBox)subComp).setEnabled(enable);
			} else if (subComp instanceof JTextField) {
				((JTextField)subComp).setEditable(enable);
				((JTextField)subComp).setEnabled(enable);
			} else if (subComp instanceof JCheckBox) {
				((JCheckBox)subComp).setEnabled(enable);
			} else if (subComp instanceof JButton) {
				((JButton)subComp).setEnabled(enable);
			} else if (subComp instanceof JPanel) {
				setEnabledRecursive((Container)subComp, enable);
			} else if (subComp instanceof JScrollPane) {
				setEnabledRecursive(((JScrollPane)subComp).getViewport(), enable);
			}
		}
	};
	
	public static String executeWithArgs(String command, Map<String, ?> subMap, File workingDirectory, String... args) throws Exception {
		CommandLine commandline;

		// With arguments, command is the executable, each argument is added separately, and subMap
		// can fill ${name} placeholders. Without arguments, CommandLine.parse splits the whole
		// string and subMap is ignored.
		if (args.length != 0){
			commandline = new CommandLine(command);
			for (String string : args) {
				commandline.addArgument(string);
			}
			if(subMap != null) {
				commandline.setSubstitutionMap(subMap);
			}
		} else {
			commandline = CommandLine.parse(command);
		}
		
		return runCommandLine(commandline, workingDirectory);
	}
	
	public static String executeCommand(String command) throws Exception {
		return executeCommandIn(command, null);
	}
	
	public static String executeCommandIn(String command, File workingDirectory) throws Exception {
		CommandLine commandline = CommandLine.parse(command);
		
		return runCommandLine(commandline, workingDirectory);
	}

	private static String runCommandLine(CommandLine commandline, File workingDirectory) throws Exception {
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		DefaultExecutor exec = new DefaultExecutor();
		// stdout and stderr both go into one buffer, which is returned decoded with the platform
		// default charset.
		PumpStreamHandler streamHandler = new PumpStreamHandler(outputStream);
		exec.setStreamHandler(streamHandler);
		if (null!=workingDirectory) {
			exec.setWorkingDirectory(workingDirectory);
		}
		// Blocks until the process ends. DefaultExecutor throws ExecuteException on a non-zero
		// exit code, and then no output is returned.
		exec.execute(commandline);
		return outputStream.toString();
	}
	
	public static final boolean isFirmwareAtLeast(int[] releaseVersion, int[] minFirmwareVersion) {
		// Starts at index 1, so element 0 is never compared. The first differing element decides,
		// and equal versions pass: {0,2,5,0} against {0,2,4,9} is true at index 2. releaseVersion
		// needs at least as many elements as minFirmwareVersion.
		for (int i = 1; i < minFirmwareVersion.length; i++) {
			if (releaseVersion[i] > minFirmwareVersion[i]) {
				return true;
			} else if (releaseVersion[i] < minFirmwareVersion[i]) {
				return false;
			}
		}
		return true;
	}
}
