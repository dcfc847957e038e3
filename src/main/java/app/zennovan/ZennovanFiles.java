/*
 * Loads, parses, serializes and saves configuration data held in a ChannelCategory. loadFile reads
 * the file and tells the two accepted layouts apart by their first three bytes. It strips any
 * leading header blocks and passes the payload to parseData, which decodes it through parms and
 * routes each category/parameter/length record to a per-category setter. serialize walks the same
 * categories in enum order to rebuild and encode the payload. The save methods write an encrypted
 * header, the stored message and that payload, and checkPcAccessPassword checks the user against
 * the password stored in the global parameters.
 */
package app.zennovan;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Optional;

import javafx.scene.control.Dialog;
import javafx.scene.shape.Rectangle;

import org.apache.commons.io.FileUtils;

public class ZennovanFiles {

	private static final AppLogger LOG = new AppLogger(ZennovanFiles.class);

	/**
	 * Each record is one category byte, one parameter byte, a two-byte length and that many
	 * payload bytes, and the category is an index into ConfigArea.values(); records are read until
	 * index reaches data.length.
	 */
	public static void parseData(byte[] data, ChannelCategory parms) {

		byte[] pdata;

		int category, parameter, length, index = 0;
		int system = 0, zone = 0, chan = 0;
		// Counts distinct zone/channel pairs added; once it reaches maxChannels, every further
		// channel record, new or not, is dropped without logging.
		int channelCount = 0;
		final int maxChannels = 5000;

		// Decode radio info if necessary
		data = parms.decodeRadioInfo(data);

		while (index < data.length) {

			try {

				// Parse parameter Category, Parameter, and Length
				category = java.lang.Byte.toUnsignedInt(data[index++]);
				parameter = java.lang.Byte.toUnsignedInt(data[index++]);
				length = ToneUtils.toInt(data[index], data[index + 1]);
				index += 2;

				// Get parameter data
				pdata = Arrays.copyOfRange(data, index, index + length);
				// With length 6 the header and payload move index forward by 1 + 1 + 2 + 6 = 10
				// bytes; if the declared length runs past the end, copyOfRange zero-pads pdata
				// instead of throwing, and index then passes data.length so the loop ends after
				// this record.
				index += length;

			} catch (ArrayIndexOutOfBoundsException e) {
				// Reached when fewer than four header bytes remain; records already applied stay
				// in parms, but returning here skips compactSystems.
				LOG.warn("Data Ended Unexpectedly");
				return;
			}

			// Load data into the parms object
			if (category >= ChannelCategory.ConfigArea.values().length) {
				LOG.warn("Invalid Category({})", category);
				// The record's bytes were already consumed above, so skipping it moves on cleanly
				// to the next record.
				continue;
			}

			// The eight global categories and the programming menu pass their payload whole, keyed
			// only by parameter; system, zone and channel categories first strip their leading
			// index bytes.
			switch (ChannelCategory.ConfigArea.values()[category]) {
			case GLOBAL:
				parms.setGlobalRawData(parameter, pdata);
				break;
			case GLOBAL_CONV:
				parms.setGlobalOptionRawData(parameter, pdata);
				break;
			case GLOBAL_CONV_MAIN_MENU:
				parms.setConventionalMainMenuRawData(parameter, pdata);
				break;
			case GLOBAL_CONV_PROGRAMMABLE_BUTTONS:
				parms.setConventionalButtonRawData(parameter, pdata);
				break;
			case GLOBAL_CONV_KEYPAD_EDITING_LOCKOUT:
				parms.setConventionalLockoutRawData(parameter, pdata);
				break;
			case GLOBAL_TRUNKING:
				parms.setTrunkingRawData(parameter, pdata);
				break;
			case GLOBAL_TRUNKING_MAIN_MENU:
				parms.setTrunkingMainMenuRawData(parameter, pdata);
				break;
			case GLOBAL_TRUNKING_PROGRAMMABLE_BUTTONS:
				parms.setTrunkingButtonRawData(parameter, pdata);
				break;
			case CONV_SYSTEM:
				// The first byte is the unsigned system number and the rest is stored, since
				// pdata.length equals length; a payload of one byte or less is dropped and logged
				// only with verbose logging.
				if (pdata.length > 1) {
					system = java.lang.Byte.toUnsignedInt(pdata[0]);
					pdata = Arrays.copyOfRange(pdata, 1, length);
					parms.setConventionalSystemRawData(system, parameter, pdata);
				} else {
					if (AppInfo.verboseLogging)
						LOG.warn("Category {} Parameter {} Not Enough Data {}", category, parameter,
								Arrays.toString(pdata));
				}
				break;
			case TRUNKING_SYSTEM:
				if (pdata.length > 1) {
					system = java.lang.Byte.toUnsignedInt(pdata[0]);
					pdata = Arrays.copyOfRange(pdata, 1, length);
					parms.setTrunkingSystemRawData(system, parameter, pdata);
				} else {
					if (AppInfo.verboseLogging)
						LOG.warn("Category {} Parameter {} Not Enough Data {}", category, parameter,
								Arrays.toString(pdata));
				}
				break;
			case ZONE:
				// Zone records need more than two bytes: two for the zone number and at least one
				// of data.
				if (pdata.length > 2) {
					zone = ToneUtils.toInt(pdata[0], pdata[1]);
					pdata = Arrays.copyOfRange(pdata, 2, length);
					parms.setZoneRawData(zone, parameter, pdata);
				} else {
					if (AppInfo.verboseLogging)
						LOG.warn("Category {} Parameter {} Not Enough Data {}", category, parameter,
								Arrays.toString(pdata));
				}
				break;
			case CONV_CHANNEL:
				if (channelCount < maxChannels) {
					// A 7-byte payload gives chan from bytes 0-1 and zone from bytes 2-3, and the
					// last 3 bytes are stored; payloads of 4 bytes or fewer are dropped.
					if (pdata.length > 4) {
						chan = ToneUtils.toInt(pdata[0], pdata[1]);
						zone = ToneUtils.toInt(pdata[2], pdata[3]);
						pdata = Arrays.copyOfRange(pdata, 4, length);
						// Checked before the setter runs, so only a pair not yet present raises
						// channelCount; conventional and trunking records share the same count and
						// presence check.
						if (!parms.isZoneChannelPresent(zone, chan))
							++channelCount;
						parms.setConventionalChannelRawData(zone, chan, parameter, pdata);
					} else {
						if (AppInfo.verboseLogging)
							LOG.warn("Category {} Parameter {} Not Enough Data {}", category, parameter,
									Arrays.toString(pdata));
					}
				}
				break;
			case TRUNKING_CHANNEL:
				if (channelCount < maxChannels) {
					if (pdata.length > 4) {
						chan = ToneUtils.toInt(pdata[0], pdata[1]);
						zone = ToneUtils.toInt(pdata[2], pdata[3]);
						pdata = Arrays.copyOfRange(pdata, 4, length);
						if (!parms.isZoneChannelPresent(zone, chan))
							++channelCount;
						parms.setTrunkingChannelRawData(zone, chan, parameter, pdata);
					} else {
						if (AppInfo.verboseLogging)
							LOG.warn("Category {} Parameter {} Not Enough Data {}", category, parameter,
									Arrays.toString(pdata));
					}
				}
				break;
			case GLOBAL_CONV_PROGRAMMING_MENU:
				parms.setProgrammingMenuRawData(parameter, pdata);
				break;
			default:
				break;
			}
		}

		parms.compactSystems();
	}

	/**
	 * Output follows ConfigArea declaration order, and within it ascending system (0 to 63), zone
	 * (0 to 2047) and channel (0 to 4999) numbers; entries outside these ranges are not written.
	 */
	public static byte[] serialize(ChannelCategory parameters) {

		byte[] data;

		final ByteArrayOutputStream out = new ByteArrayOutputStream();

		for (final ChannelCategory.ConfigArea cat : ChannelCategory.ConfigArea.values()) {
			switch (cat) {
			case GLOBAL:
				data = parameters.getGlobalRawData();
				try {
					// ByteArrayOutputStream does not raise IOException; the catch exists only
					// because OutputStream.write(byte[]) declares it.
					out.write(data);
				} catch (final IOException e) {
					e.printStackTrace();
				}
				break;
			case GLOBAL_CONV:
				data = parameters.getGlobalOptionRawData();
				try {
					out.write(data);
				} catch (final IOException e) {
					e.printStackTrace();
				}
				break;
			case GLOBAL_CONV_MAIN_MENU:
				data = parameters.getConventionalMainMenuRawData();
				try {
					out.write(data);
				} catch (final IOException e) {
					e.printStackTrace();
				}
				break;
			case GLOBAL_CONV_PROGRAMMABLE_BUTTONS:
				data = parameters.getConventionalButtonRawData();
				try {
					out.write(data);
				} catch (final IOException e) {
					e.printStackTrace();
				}
				break;
			case GLOBAL_CONV_KEYPAD_EDITING_LOCKOUT:
				data = parameters.getConventionalLockoutRawData();
				try {
					out.write(data);
				} catch (final IOException e) {
					e.printStackTrace();
				}
				break;
			case GLOBAL_TRUNKING:
				data = parameters.getTrunkingRawData();
				try {
					out.write(data);
				} catch (final IOException e) {
					e.printStackTrace();
				}
				break;
			case GLOBAL_TRUNKING_MAIN_MENU:
				data = parameters.getTrunkingMainMenuRawData();
				try {
					out.write(data);
				} catch (final IOException e) {
					e.printStackTrace();
				}
				break;
			case GLOBAL_TRUNKING_PROGRAMMABLE_BUTTONS:
				data = parameters.getTrunkingButtonRawData();
				try {
					out.write(data);
				} catch (final IOException e) {
					e.printStackTrace();
				}
				break;
			case CONV_SYSTEM:

				for (int sys = 0; sys < 64; sys++) {
					if (parameters.isConventionalSystem(sys)) {
						data = parameters.getConventionalSystemRawData(sys);
						try {
							out.write(data);
						} catch (final IOException e) {
							e.printStackTrace();
						}
					}
				}

				break;
			case TRUNKING_SYSTEM:

				for (int sys = 0; sys < 64; sys++) {
					if (parameters.isTrunkingSystem(sys)) {
						data = parameters.getTrunkingSystemRawData(sys);
						try {
							out.write(data);
						} catch (final IOException e) {
							e.printStackTrace();
						}
					}
				}

				break;
			case ZONE:

				for (int zone = 0; zone < 2048; zone++) {
					if (parameters.isZonePresent(zone)) {
						data = parameters.getZoneRawData(zone);
						try {
							out.write(data);
						} catch (final IOException e) {
							e.printStackTrace();
						}
					}
				}

				break;
			case CONV_CHANNEL:

				for (int zone = 0; zone < 2048; zone++) {
					// Channels are looked up only in zones reported present, so channels stored
					// under an absent zone are not written.
					if (parameters.isZonePresent(zone)) {
						for (int chan = 0; chan < 5000; chan++) {
							if (parameters.isConventionalChannel(zone, chan)) {
								data = parameters.getConventionalChannelRawData(zone, chan);
								try {
									out.write(data);
								} catch (final IOException e) {
									e.printStackTrace();
								}
							}
						}
					}
				}

				break;
			case TRUNKING_CHANNEL:

				for (int zone = 0; zone < 2048; zone++) {
					if (parameters.isZonePresent(zone)) {
						for (int chan = 0; chan < 5000; chan++) {
							if (parameters.isTrunkingChannel(zone, chan)) {
								data = parameters.getTrunkingChannelRawData(zone, chan);
								try {
									out.write(data);
								} catch (final IOException e) {
									e.printStackTrace();
								}
							}
						}
					}
				}

				break;
			case GLOBAL_CONV_PROGRAMMING_MENU:
				data = parameters.getProgrammingMenuRawData();
				try {
					out.write(data);
				} catch (final IOException e) {
					e.printStackTrace();
				}
				break;
			default:
				break;
			}
		}

		// Encoding the joined bytes mirrors the decodeRadioInfo step at the start of parseData.
		final byte parmArray[] = out.toByteArray();

		// Encode
		return parameters.encodeRadioInfo(parmArray);
	}

	/**
	 * Returns false when the first three bytes match neither accepted tag or reading fails with
	 * IOException; otherwise it parses into parms and returns true.
	 */
	public static boolean loadFile(File file, ChannelCategory parms) {

		try {
			byte fileArray[] = FileUtils.readFileToByteArray(file);
			byte parmArray[];
			int index = 0;
			int magicByte1 = 0;
			int magicByte2 = 0;
			int magicByte3 = 0;

			// If begins with ENS, file is encrypted
			if (fileArray[0] == (byte) 0x45 && fileArray[1] == (byte) 0x53 && fileArray[2] == (byte) 0x4E) { // ENS

				// Try to verify header
				Crypto.verifyHeader(fileArray);

				// Skips a fixed 0x53-byte leading header before the chain of tagged blocks.
				index += 0x53;

				// Walks RSI and WPA blocks in any order and stops at the first block that is
				// neither, KNG included, without advancing past it, so the copied payload begins
				// at that tag.
				while (!(magicByte1 == (byte) 0x4B && magicByte2 == (byte) 0x4E && magicByte3 == (byte) 0x47)) { // KNG

					// Read the bytes here
					magicByte1 = fileArray[index];
					magicByte2 = fileArray[index + 1];
					magicByte3 = fileArray[index + 2];

					// Found RSI header
					if (magicByte1 == (byte) 0x52 && magicByte2 == (byte) 0x53 && magicByte3 == (byte) 0x49) { // RSI
						LOG.trace("Found RSI header");
						// Save RSI header
						parms.setMessage(fileArray);

						// An RSI block is a fixed 0x20 bytes long.
						index += 0x20;
					} else if (magicByte1 == (byte) 0x57 && magicByte2 == (byte) 0x50 && magicByte3 == (byte) 0x41) { // WPA
						// A WPA block's size is read from the file at the block's start by
						// readNumber, and index skips that many bytes.
						final int lengthOfWPAHeader = parms.readNumber(fileArray, index);

						LOG.trace("Found WPA header of length {}", lengthOfWPAHeader);

						index += lengthOfWPAHeader;

					} else
						break;
				}

				parmArray = new byte[fileArray.length - index];

				System.arraycopy(fileArray, index, parmArray, 0, parmArray.length);
			}
			// If begins with KNG, plain zennovan
			else if (fileArray[0] == (byte) 0x4B && fileArray[1] == (byte) 0x4E && fileArray[2] == (byte) 0x47) { // KNG

				// Set the parameter array
				parmArray = fileArray;

				KeyStore.verifyKey();
			} else {
				return false;
			}

			// Parse parameter data
			parseData(parmArray, parms);
			return true;
		} catch (final IOException e) {
			return false;
		}
	}

	public static boolean saveFile(File file, ChannelCategory parms) {
		// Delegates with KeyStore.getDefaultKey(), so the .neo suffix rule and the written layout
		// are those of saveFileEncrypted.
		return saveFileEncrypted(file, parms, KeyStore.getDefaultKey());
	}

	/**
	 * Writes the encrypted header built from the serialized payload, then the stored message, then
	 * the payload itself; returns false for a null file or any IOException.
	 */
	public static boolean saveFileEncrypted(File file, ChannelCategory parms, byte[] esn) {

		try {

			if (file == null)
				return false;

			// Verify file extension
			if (!file.getAbsolutePath().contains(".neo"))
				file = new File(file.getAbsolutePath() + ".neo");

			// The suffix check uses contains, so a path like conf.neo.bak keeps its name while
			// conf becomes conf.neo.
			final FileOutputStream out = new FileOutputStream(file);

			// Serialization runs once, and the same bytes feed both the header and the payload
			// write, which keeps the two consistent.
			final byte[] parmArray = serialize(parms);

			// Write header
			out.write(Crypto.encrypt(ZennoVanHeader.buildHeader(parmArray), esn, false));

			// Write message
			out.write(parms.getMessage());

			// Write data
			out.write(parmArray);

			// Flush & close
			out.flush();
			out.close();

		} catch (final IOException e) {
			return false;
		}

		return true;
	}

	/**
	 * Same layout as saveFileEncrypted with the default key, but the name is used as given, with
	 * no .neo suffix added.
	 */
	public static boolean saveFileDefaultKey(File file, ChannelCategory parms) {

		try {

			if (file == null)
				return false;

			final FileOutputStream out = new FileOutputStream(file);

			final byte[] parmArray = serialize(parms);

			// Write header
			out.write(Crypto.encrypt(ZennoVanHeader.buildHeader(parmArray), KeyStore.getDefaultKey(), false));

			// Write message
			out.write(parms.getMessage());

			// Write data
			out.write(parmArray);

			// Flush & close
			out.flush();
			out.close();

		} catch (final IOException e) {
			return false;
		}

		return true;
	}

	/**
	 * Returns true without prompting when the stored password is blank after trimming. Otherwise
	 * both the stored and typed passwords are trimmed, so " abc " matches "abc", and a cancelled
	 * prompt (empty Optional) or a mismatch returns false.
	 */
	public static boolean checkPcAccessPassword(ChannelCategory parms, Rectangle bounds) {

		// If no PC acess password, return true
		String pcAccessPassword = parms
				.getGlobalParameter(ZennoVan.ZennoVanParameter.PC_ACCESS_PASSWORD).toString().trim();
		if (pcAccessPassword.isEmpty())
			return true;

		// Ask for the password
		Optional<String> opt = Dialogs.showDialog(d -> {
			Dialog<String> dialog = Dialogs.showPasswordPrompt("Enter Radio's PC Access Password", null, false,
					bounds);
			return dialog.showAndWait();
		});

		// If anything entered, check if password is correct
		if (opt.isPresent()) {
			String answer = opt.get().trim();
			if (answer.equals(pcAccessPassword))
				return true;
		}

		// If it reaches this point, password is incorrect or not provided
		return false;
	}
}
