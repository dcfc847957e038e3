// Stand-in radio for tests and manual runs: answers the program's TCP frames on 127.0.0.1 and serves the radio's files (parms.neo, Audit.neo, temp.neo, alignment.wh4, rva/*.ambe) from one folder over FTP.
package stubs;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.List;

import org.apache.ftpserver.ConnectionConfigFactory;
import org.apache.ftpserver.DataConnectionConfigurationFactory;
import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.FtpException;
import org.apache.ftpserver.ftplet.UserManager;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.ClearTextPasswordEncryptor;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;

/**
 * A plain stand-in: it holds no codeplug of its own. Its folder holds what the radio stores:
 * parms.neo (the codeplug), Audit.neo, options.bin (the hardware-options block, opcode 8),
 * alignment.wh4 and rva/*.ambe. A write followed by a read returns what was written.
 *
 * Start: {@code RadioStandIn <folder> [framePort (65535)] [ftpPort (2121)]}; the radio's identity
 * comes from the system properties radio.esn (16 hex digits), radio.model, radio.band, radio.mobile,
 * radio.hhch, radio.firmware (e.g. 5.8.20) and radio.crypto.
 */
public class RadioStandIn implements Closeable {

	private static final int CHUNK = 256;

	public byte[] esn = { 0x12, 0x34, 0x56, 0x78, (byte) 0x9A, (byte) 0xBC, (byte) 0xDE, (byte) 0xF0 };
	public int model = 1;
	public int band = 0x00;
	public boolean mobile = false;
	public boolean hhch = false;
	public int[] firmware = { 5, 8, 20 };
	public int cryptoDevice = 0;
	// versions manager answers (4/2 ... 4/37) and the receive and transmit tests (opcode 7)
	public int[] dspVersion = { 2, 1, 7 };
	public int[] fileFormat = { 3, 2 };
	public int[] bspVersion = { 1, 4, 2 };
	public int pcbRevision = 12;
	public int[] manufactured = { 3, 9, 2022 };
	public int[] fipscomBootloader = { 0x20, 0x19, 0x11, 0x05 };
	public int[] fipscomApp = { 0x20, 0x21, 0x06, 0x30, 0, 0 };
	public int[] caceVersion = { 1, 3, 0 };
	public boolean tdma = true;
	public int berErrors = 25;
	public int berBits = 10000;

	private volatile long quieterBusyUntil;
	private byte[] quieterLog = new byte[0];
	private final Path folder;
	private final ServerSocket frames;
	private final FtpServer ftp;
	private final int ftpPort;
	private volatile boolean closed;

	public RadioStandIn(Path folder, int framePort, int ftpPort) throws IOException {
		this.folder = folder.toAbsolutePath();
		Files.createDirectories(this.folder.resolve("rva"));
		frames = new ServerSocket(framePort, 5, InetAddress.getLoopbackAddress());
		FtpServerFactory factory = new FtpServerFactory();
		ListenerFactory listener = new ListenerFactory();
		listener.setServerAddress("127.0.0.1");
		listener.setPort(ftpPort);
		DataConnectionConfigurationFactory data = new DataConnectionConfigurationFactory();
		data.setPassiveAddress("127.0.0.1");
		listener.setDataConnectionConfiguration(data.createDataConnectionConfiguration());
		factory.addListener("default", listener.createListener());
		ConnectionConfigFactory connections = new ConnectionConfigFactory();
		connections.setAnonymousLoginEnabled(true);
		factory.setConnectionConfig(connections.createConnectionConfig());
		BaseUser anonymous = new BaseUser();
		anonymous.setName("anonymous");
		anonymous.setPassword("");
		anonymous.setHomeDirectory(this.folder.toString());
		anonymous.setAuthorities(List.of(new WritePermission()));
		PropertiesUserManagerFactory userFactory = new PropertiesUserManagerFactory();
		userFactory.setPasswordEncryptor(new ClearTextPasswordEncryptor());
		UserManager users = userFactory.createUserManager();
		try {
			users.save(anonymous);
			factory.setUserManager(users);
			ftp = factory.createServer();
			ftp.start();
		} catch (FtpException e) {
			frames.close();
			throw new IOException("FTP stand-in cannot start: " + e.getMessage(), e);
		}
		this.ftpPort = factory.getListener("default").getPort();
		Thread acceptor = new Thread(this::acceptLoop, "Radio stand-in");
		acceptor.setDaemon(true);
		acceptor.start();
	}

	public int getFramePort() {
		return frames.getLocalPort();
	}

	public int getFtpPort() {
		return ftpPort;
	}

	public Path getFolder() {
		return folder;
	}

	@Override
	public void close() throws IOException {
		closed = true;
		frames.close();
		ftp.stop();
	}

	private void acceptLoop() {
		while (!closed) {
			try {
				Socket socket = frames.accept();
				Thread session = new Thread(() -> serve(socket), "Radio stand-in link");
				session.setDaemon(true);
				session.start();
			} catch (IOException e) {
				if (!closed) log("accept failed: " + e);
			}
		}
	}

	// One PC link: unframes what arrives and answers each frame
	private void serve(Socket socket) {
		Link link = new Link(socket);
		try (socket) {
			InputStream in = socket.getInputStream();
			ByteArrayOutputStream frame = null;
			int b;
			while ((b = in.read()) != -1) {
				if (b == 0x80) {
					frame = new ByteArrayOutputStream();
				} else if (b == 0x81 && frame != null) {
					byte[] payload = unescape(frame.toByteArray());
					frame = null;
					if (payload.length >= 3 && sum(payload) == 0)
						link.answer(Arrays.copyOf(payload, payload.length - 1));
					else
						log("dropped a frame with a bad checksum");
				} else if (frame != null) {
					frame.write(b);
				}
			}
		} catch (IOException e) {
			// the PC closed the link
		}
	}

	private final class Link {
		private final Socket socket;
		private byte[] outgoing = new byte[0];
		private int sent;
		private int outOpcode;
		private final ByteArrayOutputStream incoming = new ByteArrayOutputStream();
		private volatile Thread berReporter;

		Link(Socket socket) {
			this.socket = socket;
		}

		void answer(byte[] f) throws IOException {
			int op = f[0], sub = f[1];
			byte[] data = Arrays.copyOfRange(f, 2, f.length);
			switch (op) {
			case 1: parms(sub, data); break;
			case 4: query(sub, data); break;
			case 5: log(sub == 0 ? "alignment upload starts" : "alignment upload ends"); break;
			case 8: options(sub, data); break;
			case 11: audit(sub, data); break;
			case 16: send(16, 2); break; // no ancillary crypto data kept
			case 7: tests(sub, data); break;
			case 18: vocode(data); break;
			default: log("no answer for " + op + "/" + sub);
			}
		}

		private void query(int sub, byte[] data) throws IOException {
			switch (sub) {
			case 0: send(4, 0, firmware[0], firmware[1], firmware[2]); break;
			case 6: send(4, 6, be32(read("parms.neo").length)); break;
			case 10: send(4, 10, band); break;
			case 12: send(4, 12, 0); break;
			case 2: send(4, 2, 0, dspVersion[0], 0, dspVersion[1], 0, dspVersion[2]); break;
			case 4: send(4, 4, fileFormat[0], fileFormat[1]); break;
			case 8: send(4, 8, bspVersion[0], bspVersion[1], bspVersion[2]); break;
			case 13: send(4, 13, pcbRevision >> 8, pcbRevision); break;
			case 16: send(4, 16, manufactured[0], manufactured[1], manufactured[2] >> 8, manufactured[2]); break;
			case 19: send(4, 19, fipscomBootloader); break;
			case 21: send(4, 21, fipscomApp); break;
			case 32: send(4, 32, caceVersion); break;
			case 37: send(4, 37, tdma ? 1 : 0); break;
			case 23:
				esn = Arrays.copyOf(data, 8);
				send(4, 23);
				break;
			case 24: send(4, 24, esn); break;
			case 26: send(4, 26, model, firmware[0], firmware[1], firmware[2]); break;
			case 28: send(4, 28, mobile ? 1 : 0); break;
			case 30: send(4, 30, cryptoDevice); break;
			case 34: send(4, 34, hhch ? 1 : 0); break;
			case 36: send(4, 36); break;
			case 39: send(4, 39); break;
			default: log("no answer for 4/" + sub);
			}
		}

		// Codeplug: frames for an HHCH radio (or firmware before 5.4.0), FTP otherwise
		private void parms(int sub, byte[] data) throws IOException {
			boolean overFrames = hhch || firmware[0] < 5 || (firmware[0] == 5 && firmware[1] < 4);
			switch (sub) {
			case 6:
				if (!overFrames) {
					if (Files.isRegularFile(folder.resolve("parms.neo"))) send(1, 3);
					else send(1, 2);
				} else {
					startSending(1, read("parms.neo"));
				}
				break;
			case 1: sendNext(); break;
			case 0:
				incoming.reset();
				if (overFrames) send(1, 1);
				break;
			case 3:
				incoming.write(data);
				send(1, 1);
				break;
			case 4:
				if (overFrames) {
					write("parms.neo", incoming.toByteArray());
				} else if (Files.isRegularFile(folder.resolve("temp.neo"))) {
					Files.move(folder.resolve("temp.neo"), folder.resolve("parms.neo"), StandardCopyOption.REPLACE_EXISTING);
					log("temp.neo became parms.neo");
				}
				break;
			default: log("no answer for 1/" + sub);
			}
		}

		private void options(int sub, byte[] data) throws IOException {
			switch (sub) {
			case 6:
				if (Files.isRegularFile(folder.resolve("options.bin"))) startSending(8, read("options.bin"));
				else send(8, 2);
				break;
			case 0:
				incoming.reset();
				send(8, 1);
				break;
			case 1: sendNext(); break;
			case 3:
				incoming.write(data);
				send(8, 1);
				break;
			case 4: write("options.bin", incoming.toByteArray()); break;
			default: log("no answer for 8/" + sub);
			}
		}

		private void audit(int sub, byte[] data) throws IOException {
			switch (sub) {
			case 0:
				incoming.reset();
				send(11, 1);
				break;
			case 3:
				incoming.write(data);
				send(11, 1);
				break;
			case 4: write("Audit.neo", incoming.toByteArray()); break;
			case 5: startSending(11, read("Audit.neo")); break;
			case 1: sendNext(); break;
			default: log("no answer for 11/" + sub);
			}
		}

		// Receive and transmit tests: 7/0 starts test data[0] (BER tests 0 and 17 report 7/1 until 7/3), the self-quieter
		// test (1) keeps the radio busy (7/2) for a while and leaves a log of 7-byte records that 7/4 uploads as 7/3 chunks
		private void tests(int sub, byte[] data) throws IOException {
			switch (sub) {
			case 0:
				if (System.currentTimeMillis() < quieterBusyUntil) {
					send(7, 2);
				} else if (data.length > 0 && data[0] == 1) {
					quieterBusyUntil = System.currentTimeMillis() + 3000;
					quieterLog = quieterRun();
					log("self-quieter test ran");
				} else if (data.length > 0 && (data[0] == 0 || data[0] == 17)) {
					startBerReports(data[0] == 17 ? 240 : 180);
				} else {
					log("test " + (data.length > 0 ? data[0] : -1) + " runs");
				}
				break;
			case 3:
				stopBerReports();
				log("test stopped");
				break;
			case 4: startSending(7, quieterLog); break;
			case 5: sendNext(); break;
			default: log("no answer for 7/" + sub);
			}
		}

		private void startBerReports(int periodMillis) {
			stopBerReports();
			Thread reporter = new Thread(() -> {
				try {
					for (int i = 0; !Thread.currentThread().isInterrupted(); i++) {
						int errors = berErrors + i % 5;
						send(7, 1, errors >> 8, errors, berBits >> 8, berBits);
						Thread.sleep(periodMillis);
					}
				} catch (IOException | InterruptedException e) {
					// stopped, or the PC closed the link
				}
			}, "Radio stand-in BER");
			reporter.setDaemon(true);
			berReporter = reporter;
			reporter.start();
		}

		private void stopBerReports() {
			if (berReporter != null) berReporter.interrupt();
			berReporter = null;
		}

		// Stand-in vocoder: one 18/0 block [sequence, frame count, 320 bytes of 16-bit PCM] gives one 11-byte frame 18/1
		private void vocode(byte[] data) throws IOException {
			byte[] frame = new byte[11];
			int samples = (data.length - 2) / 2;
			for (int i = 0; i < samples; i++) {
				int sample = (short) ((data[2 + 2 * i] & 0xFF) | (data[3 + 2 * i] << 8));
				frame[i * 11 / samples] += (byte) (Math.abs(sample) >> 11);
			}
			send(18, 1, frame);
		}

		// A transfer to the PC: chunks as op/3, each acknowledged with op/1, then op/4
		private void startSending(int op, byte[] content) throws IOException {
			outOpcode = op;
			outgoing = content;
			sent = 0;
			sendNext();
		}

		private void sendNext() throws IOException {
			if (sent < outgoing.length) {
				int end = Math.min(outgoing.length, sent + CHUNK);
				send(outOpcode, 3, Arrays.copyOfRange(outgoing, sent, end));
				sent = end;
			} else if (outOpcode != 0) {
				send(outOpcode, 4);
				outOpcode = 0;
			}
		}

		private void send(int op, int sub, int... data) throws IOException {
			byte[] bytes = new byte[data.length];
			for (int i = 0; i < data.length; i++) bytes[i] = (byte) data[i];
			send(op, sub, bytes);
		}

		private synchronized void send(int op, int sub, byte[] data) throws IOException {
			byte[] payload = new byte[data.length + 3];
			payload[0] = (byte) op;
			payload[1] = (byte) sub;
			System.arraycopy(data, 0, payload, 2, data.length);
			payload[payload.length - 1] = (byte) -sum(Arrays.copyOf(payload, payload.length - 1));
			OutputStream out = socket.getOutputStream();
			out.write(escape(payload));
			out.flush();
		}
	}

	// The self-quieter log: frequency (Hz, u32) and RSSI (u16) with one spare byte, every 2.5 MHz from 136 to 174 MHz
	private static byte[] quieterRun() {
		ByteArrayOutputStream records = new ByteArrayOutputStream();
		for (int hz = 136_000_000, i = 0; hz <= 174_000_000; hz += 2_500_000, i++) {
			int rssi = 40 + (i * 7) % 23;
			records.writeBytes(new byte[] { (byte) (hz >> 24), (byte) (hz >> 16), (byte) (hz >> 8), (byte) hz, (byte) (rssi >> 8), (byte) rssi, 0 });
		}
		return records.toByteArray();
	}

	private byte[] read(String name) throws IOException {
		Path file = folder.resolve(name);
		return Files.isRegularFile(file) ? Files.readAllBytes(file) : new byte[0];
	}

	private void write(String name, byte[] content) throws IOException {
		Files.write(folder.resolve(name), content);
		log("stored " + name + " (" + content.length + " bytes)");
	}

	static byte[] escape(byte[] payload) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(0x80);
		for (byte b : payload) {
			int v = b & 0xFF;
			if (v >= 0x80 && v <= 0x82) {
				out.write(0x82);
				out.write(v - 0x80);
			} else {
				out.write(v);
			}
		}
		out.write(0x81);
		return out.toByteArray();
	}

	static byte[] unescape(byte[] body) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int i = 0; i < body.length; i++) {
			if ((body[i] & 0xFF) == 0x82 && i + 1 < body.length) out.write(0x80 + body[++i]);
			else out.write(body[i]);
		}
		return out.toByteArray();
	}

	static int sum(byte[] bytes) {
		int s = 0;
		for (byte b : bytes) s += b;
		return s & 0xFF;
	}

	private static byte[] be32(int v) {
		return new byte[] { (byte) (v >> 24), (byte) (v >> 16), (byte) (v >> 8), (byte) v };
	}

	private static void log(String message) {
		System.out.println("[radio stand-in] " + message);
	}

	public static void main(String[] args) throws Exception {
		if (args.length < 1) {
			System.err.println("usage: RadioStandIn <folder> [framePort] [ftpPort]");
			System.exit(2);
		}
		RadioStandIn radio = new RadioStandIn(Paths.get(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 65535,
				args.length > 2 ? Integer.parseInt(args[2]) : 2121);
		String esn = System.getProperty("radio.esn");
		if (esn != null)
			for (int i = 0; i < 8; i++) radio.esn[i] = (byte) Integer.parseInt(esn.substring(2 * i, 2 * i + 2), 16);
		radio.model = Integer.getInteger("radio.model", radio.model);
		radio.band = Integer.getInteger("radio.band", radio.band);
		radio.mobile = Boolean.getBoolean("radio.mobile");
		radio.hhch = Boolean.getBoolean("radio.hhch");
		radio.cryptoDevice = Integer.getInteger("radio.crypto", 0);
		String[] fw = System.getProperty("radio.firmware", "5.8.20").split("\\.");
		for (int i = 0; i < 3; i++) radio.firmware[i] = Integer.parseInt(fw[i]);
		log("listening on 127.0.0.1: frames " + radio.getFramePort() + ", FTP " + radio.getFtpPort() + ", folder " + radio.getFolder());
		Thread.currentThread().join();
	}
}
