package app.zennovan;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.apache.commons.net.ftp.FTPFile;

// The AMBE voice-announcement files: those in the local audio directory and those already on the radio.
public class FileLister {

	private static final String AMBE_EXTENSION = ".ambe";
	private static final String LOCAL_SUFFIX = " (local)";
	private static final String NONE = "None";

	private static File[] localFiles;
	private static FTPFile[] remoteFiles = new FTPFile[0];

	public static void setFiles(File[] files) {
		localFiles = files;
	}

	public static void setRemoteFiles(FTPFile[] files) {
		remoteFiles = files;
	}

	private static File[] getLocalFiles() {
		if (localFiles == null) {
			String directory = Preferences2.getString(Preferences2.PrefKey.AUDIO_DIRECTORY_LOCATION);
			File[] found = directory.isEmpty() ? null
					: new File(directory).listFiles((dir, name) -> name.toLowerCase().endsWith(AMBE_EXTENSION));
			localFiles = found == null ? new File[0] : found;
		}
		return localFiles;
	}

	private static boolean isOnRadio(String name) {
		return Arrays.stream(remoteFiles).anyMatch(file -> file.getName().equals(name));
	}

	public static ArrayList<String> getAmbeFileNames() {
		ArrayList<String> names = new ArrayList<>();
		for (FTPFile file : remoteFiles)
			names.add(file.getName());
		for (File file : getLocalFiles())
			if (!isOnRadio(file.getName()))
				names.add(file.getName() + LOCAL_SUFFIX);
		return names;
	}

	public static ArrayList<String> getAnnunciationFiles() {
		ArrayList<String> choices = getAmbeFileNames();
		choices.add(0, NONE);
		return choices;
	}

	public static ArrayList<File> listFiles(ChannelCategory parms) {
		ArrayList<String> used = new ArrayList<>();
		for (Zone zone : parms.getZones()) {
			if (zone == null)
				continue;
			used.add(zone.getParameter(Zone.ZoneParameter.VOICE_ANNUNCIATION).toString().trim());
			for (Channel3 channel : zone.getChannels()) {
				if (channel instanceof ChannelFields)
					used.add(((ChannelFields) channel).getParameter(ChannelFields.ChannelParameter.VOICE_ANNUNCIATION).toString().trim());
				else if (channel instanceof Channel2)
					used.add(((Channel2) channel).getParameter(Channel2.TrunkTalkgroupFieldIds.VOICE_ANNUNCIATION).toString().trim());
			}
		}
		ArrayList<File> files = new ArrayList<>();
		for (File file : getLocalFiles())
			if (used.contains(file.getName()))
				files.add(file);
		return files;
	}
}
