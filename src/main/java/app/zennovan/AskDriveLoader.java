package app.zennovan;

import java.io.File;
import java.util.ArrayList;

/**
 * Loads ASK key files from each drive labeled AESKey. A null result always means a failure already
 * reported through PendingKey; a good drive status with no drives found gives an empty list.
 */
public class AskDriveLoader {

	// File names required by AskDriveLoader
	private static final String aesKeyFile	   = "AESKey";
	private static final String passwordFile   = "Password";
	private static final String payloadFile	   = "Payload";
	private static final String signatureFile  = "Signature";
	private static final String ckmPassFile    = "CKMPass";
	private static final String deviceListFile = "DeviceList";

	private static AppLogger logger = new AppLogger(AskDriveLoader.class);

	// This static method returns null if there are errors in detecting the drive(s)
	// Device List is optional - to keep compatibility with old ASK keys
	public static ArrayList<TalkGroupEntry> loadAskParams() {

		// Find the list of plugged in drives labeled "AESKey"
		ArrayList<PendingKey.DetectedDevice> detectedDevices = PendingKey.findDevices("AESKey", null);

		// Create a vector for the result, either a list of TalkGroupEntry or null if there
		// are drive related errors
		ArrayList<TalkGroupEntry> askParms = new ArrayList<TalkGroupEntry>();

		// Only attempt to load if there's no detected device error
		if (PendingKey.getDriveStatus() == PendingKey.DriveResult.NO_ERROR) {

			// Loop through all the detected devices, loading the files to create a TalkGroupEntry
			for (PendingKey.DetectedDevice dev : detectedDevices) {

				// Load the individual TalkGroupEntry from the drive
				TalkGroupEntry parm = loadAskParamsFromDir(dev.getDirectory());
				// One incomplete drive fails the whole load, discarding entries already read from
				// other drives.
				if (parm == null) // files missing: PendingKey holds the reason
					return null;

				// Set the drive label
				parm.setLabel(dev.getLabel());

				// Set the dev directory to keep track of the source of this TalkGroupEntry
				parm.setSourceDir(dev.getDirectory());

				// Add the individual TalkGroupEntry to the vector
				askParms.add(parm);
			}
		} else // There were drive related errors so return null
			return null;

		// Return the vector of TalkGroupEntry
		return askParms;

	}

	// This methods reads the individual ASK key contents from files for an individual device directory
	// This returns null if any of the ASK files are missing from the individual ASK drive
	// Device List is optional - to keep compatibility with old ASK keys
	public static TalkGroupEntry loadAskParamsFromDir(File dir) {

		// The entry is returned only after all five required files have been read.
		TalkGroupEntry askParms = new TalkGroupEntry();

		// Collect the directory listing for the failure report
		String errStr = "Master ReadAllFiles: ";
		// The listing is taken before any read so the failure report shows what the drive held,
		// whichever file is missing. Names are joined with no separator.
		for (int i = 0; i < dir.listFiles().length; i++)
			errStr += dir.listFiles()[i].toString();

		// Read in the contents from each file and if there is an error and the file
		// will not be loaded, null will be returned. Also updates PendingKey's status
		byte[] buffer;

		// AESKey
		if ((buffer = PendingKey.readFileBytes(new File(dir, aesKeyFile))) == null) {
			// Files are read in a fixed order, so only the first missing file is named in the
			// warning. The status must be set before returning null, since callers get no other
			// reason.
			logger.warn("Missing AES Key File");
			PendingKey.reportResult(PendingKey.DriveResult.SUPPORTED_DRIVE_MISSING_FILES);
			PendingKey.logFailure(errStr);
			return null;
		}
		askParms.setAesKey(buffer, 0, buffer.length);

		// Password
		if ((buffer = PendingKey.readFileBytes(new File(dir, passwordFile))) == null) {
			logger.warn("Missing Password File");
			PendingKey.reportResult(PendingKey.DriveResult.SUPPORTED_DRIVE_MISSING_FILES);
			PendingKey.logFailure(errStr);
			return null;
		}
		askParms.setPassword(buffer, 0, buffer.length);

		// Payload
		if ((buffer = PendingKey.readFileBytes(new File(dir, payloadFile))) == null) {
			logger.warn("Missing Payload File");
			PendingKey.reportResult(PendingKey.DriveResult.SUPPORTED_DRIVE_MISSING_FILES);
			PendingKey.logFailure(errStr);
			return null;
		}
		askParms.setPayload(buffer, 0, buffer.length);

		// Signature
		if ((buffer = PendingKey.readFileBytes(new File(dir, signatureFile))) == null) {
			logger.warn("Missing Signature File");
			PendingKey.reportResult(PendingKey.DriveResult.SUPPORTED_DRIVE_MISSING_FILES);
			PendingKey.logFailure(errStr);
			return null;
		}
		askParms.setSignature(buffer, 0, buffer.length);

		// CKM Pass
		if ((buffer = PendingKey.readFileBytes(new File(dir, ckmPassFile))) == null) {
			logger.warn("Missing CKMPass File");
			PendingKey.reportResult(PendingKey.DriveResult.SUPPORTED_DRIVE_MISSING_FILES);
			PendingKey.logFailure(errStr);
			return null;
		}
		askParms.setCkmPass(buffer, 0, buffer.length);

		// Device List
		// This is optional so there isn't an issue if the device exists, even
		// if the buffer isn't loaded in from file -- simply print a warning message
		// and continue as if nothing happened
        if ((buffer = PendingKey.readFileBytes(new File(dir, deviceListFile))) == null) {
            // Without DeviceList the entry is still returned, with no device list set.
            logger.warn("Missing DeviceList File. Loading old ASK key...");
		} else
			askParms.setDeviceList(buffer, 0, buffer.length);

		// Return these ASK Parms
		return askParms;
	}
}
