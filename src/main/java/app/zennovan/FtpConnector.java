package app.zennovan;

import java.io.IOException;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;
import org.apache.commons.net.ftp.FTPReply;

// FTP access to the radio's file store (parms.neo, Audit.neo, voice files), and the firmware levels that decide how a radio is read and written.
public class FtpConnector {

	public enum ReadState {IDLE, BUSY}

	public static final int[] PARMS_SIZE_FIRMWARE = { -1, 5, 1, 0 };
	public static final int[] HHCH_FIRMWARE = { -1, 5, 2, 6 };
	public static final int[] RCH_FIRMWARE = { -1, 5, 4, 0 };
	public static final int[] CRYPTO_FIRMWARE = { -1, 5, 5, 0 };
	public static final int[] CLOCK_FIRMWARE = { -1, 5, 6, 0 };

	private static final String FTP_USER = "anonymous";
	private static final String FTP_PASSWORD = "";
	private static final int CONNECT_TIMEOUT_MILLIS = 3000;
	private static final String VOICE_DIRECTORY = "rva";
	private static final String VOICE_FILE_EXTENSION = ".ambe";

	private static final AppLogger log = new AppLogger(FtpConnector.class);

	public static FTPClient openFtpClient() throws IOException {
		FTPClient ftpClient = new FTPClient();
		ftpClient.setConnectTimeout(CONNECT_TIMEOUT_MILLIS);
		ftpClient.connect(Preferences2.getIpAddress(), Preferences2.getInt(Preferences2.PrefKey.FTP_PORT));
		if (!FTPReply.isPositiveCompletion(ftpClient.getReplyCode()) || !ftpClient.login(FTP_USER, FTP_PASSWORD)) {
			String reply = ftpClient.getReplyString();
			ftpClient.disconnect();
			throw new IOException("The radio refused the FTP connection: " + reply);
		}
		ftpClient.setFileType(FTP.BINARY_FILE_TYPE);
		ftpClient.enterLocalPassiveMode();
		log.trace("FTP connected to {}", Preferences2.getIpAddress());
		return ftpClient;
	}

	public static boolean clearVoiceFiles() throws IOException {
		FTPClient ftpClient = openFtpClient();
		try {
			FTPFile[] voiceFiles = ftpClient.listFiles(VOICE_DIRECTORY, file -> file.getName().endsWith(VOICE_FILE_EXTENSION));
			boolean deleted = false;
			for (FTPFile voiceFile : voiceFiles) {
				if (!ftpClient.deleteFile(VOICE_DIRECTORY + "/" + voiceFile.getName())) {
					throw new IOException("Could not delete " + voiceFile.getName() + ": " + ftpClient.getReplyString());
				}
				deleted = true;
			}
			return deleted;
		} finally {
			ftpClient.disconnect();
		}
	}
}
