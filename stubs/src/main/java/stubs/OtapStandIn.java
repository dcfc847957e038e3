// Stand-in OTAP peer for tests and manual runs: answers the program's over-the-air programming (UDP) on 127.0.0.1 and keeps the codeplug in one file.
package stubs;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketAddress;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;

import app.zennovan.CryptoUtil;
import app.zennovan.ToneUtils;

/**
 * Messages are {@code [type u8][version u8][payload length u16][session u16][message number u16][payload]}, types 0 ESN
 * query ... 7 finish response. A read: ESN query (answered with the same number), start READ (answered with start
 * transfer, number + 1, [type, encrypted, blocks, 0, block size 200, CRC-32]), then each start response or data
 * response is answered with the next data block (number + 1) and, after the last, with the finish message. A write:
 * start CONFIG, data blocks and finish are each answered with the same number; the finish answer reports a CRC error
 * when the assembled codeplug does not match the CRC announced at the start. Blocks are encrypted as the program does:
 * 32 bytes of CryptoUtil parameters hiding the first byte, then the block with its other bytes XORed with the first.
 *
 * Start: {@code OtapStandIn <codeplug file> [port (64422)]}; the ESN comes from -Dradio.esn (16 hex digits) and the
 * unit ID from -Dradio.uid.
 */
public class OtapStandIn implements Closeable {

	private static final int BLOCK = 200;
	private static final int PARAMS = 32;

	public byte[] esn = { 0x12, 0x34, 0x56, 0x78, (byte) 0x9A, (byte) 0xBC, (byte) 0xDE, (byte) 0xF0 };
	public int uid = 1001;
	public volatile int sessionsCompleted;

	private final Path file;
	private final DatagramSocket socket;
	private volatile boolean closed;

	private byte[] reading = new byte[0];
	private int nextBlock;
	private int blocksToSend;
	private byte[][] written = new byte[0][];
	private long writeCrc;

	public OtapStandIn(Path file, int port) throws IOException {
		this.file = file.toAbsolutePath();
		socket = new DatagramSocket(port, InetAddress.getLoopbackAddress());
		Thread thread = new Thread(this::serve, "OTAP stand-in");
		thread.setDaemon(true);
		thread.start();
	}

	public int getPort() {
		return socket.getLocalPort();
	}

	@Override
	public void close() {
		closed = true;
		socket.close();
	}

	private void serve() {
		byte[] buffer = new byte[65507];
		while (!closed) {
			try {
				DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
				socket.receive(packet);
				byte[] m = Arrays.copyOf(packet.getData(), packet.getLength());
				if (m.length >= 8) answer(m, packet.getSocketAddress());
			} catch (IOException | RuntimeException e) {
				if (!closed) log("message failed: " + e);
			}
		}
	}

	private void answer(byte[] m, SocketAddress to) throws IOException {
		int type = m[0] & 0xFF, session = u16(m, 4), number = u16(m, 6);
		byte[] payload = Arrays.copyOfRange(m, 8, m.length);
		switch (type) {
		case 0:
			send(to, 1, session, number, ByteBuffer.allocate(12).putInt(uid).put(esn).array());
			break;
		case 2:
			if (payload[0] == 1) {
				reading = Files.isRegularFile(file) ? Files.readAllBytes(file) : new byte[0];
				blocksToSend = (reading.length + BLOCK - 1) / BLOCK;
				nextBlock = 0;
				int crc = ToneUtils.computeCrc32(reading.length, reading, 0);
				send(to, 2, session, number + 1, ByteBuffer.allocate(12).put((byte) 1).put((byte) 1)
						.putShort((short) blocksToSend).putShort((short) 0).putShort((short) BLOCK).putInt(crc).array());
				log("read of " + reading.length + " bytes in " + blocksToSend + " blocks starts");
			} else {
				written = new byte[u16(payload, 2)][];
				writeCrc = ByteBuffer.wrap(payload, 8, 4).getInt() & 0xFFFFFFFFL;
				send(to, 3, session, number, 0);
				log("write of " + written.length + " blocks starts");
			}
			break;
		case 3:
		case 5:
			if (nextBlock < blocksToSend) {
				byte[] block = Arrays.copyOfRange(reading, nextBlock * BLOCK, Math.min(reading.length, (nextBlock + 1) * BLOCK));
				byte[] encrypted = encrypt(block);
				send(to, 4, session, number + 1, ByteBuffer.allocate(2 + encrypted.length).putShort((short) nextBlock).put(encrypted).array());
				nextBlock++;
			} else {
				send(to, 6, session, number + 1, 0);
				sessionsCompleted++;
				log("read finished");
			}
			break;
		case 4:
			int index = u16(payload, 0);
			if (index < written.length) written[index] = decrypt(Arrays.copyOfRange(payload, 2, payload.length));
			send(to, 5, session, number, index < written.length ? 0 : 0x82);
			break;
		case 6:
			ByteArrayOutputStream all = new ByteArrayOutputStream();
			for (byte[] block : written) if (block != null) all.write(block);
			byte[] content = all.toByteArray();
			boolean ok = (ToneUtils.computeCrc32(content.length, content, 0) & 0xFFFFFFFFL) == writeCrc;
			if (ok) {
				Files.write(file, content);
				sessionsCompleted++;
			}
			send(to, 7, session, number, ok ? 0 : 4);
			log(ok ? "stored the written codeplug (" + content.length + " bytes)" : "written codeplug has a bad CRC");
			break;
		default:
			log("ignored message type " + type);
		}
	}

	private byte[] encrypt(byte[] block) {
		byte[] params = CryptoUtil.encrypt(new byte[] { block[0] }, esn);
		byte[] out = Arrays.copyOf(params, PARAMS + block.length);
		out[PARAMS] = params[0];
		for (int i = 1; i < block.length; i++) out[PARAMS + i] = (byte) (block[i] ^ block[0]);
		return out;
	}

	private byte[] decrypt(byte[] data) {
		byte[] block = Arrays.copyOfRange(data, PARAMS, data.length);
		block[0] = CryptoUtil.decrypt(Arrays.copyOf(data, PARAMS), esn)[0];
		for (int i = 1; i < block.length; i++) block[i] ^= block[0];
		return block;
	}

	private void send(SocketAddress to, int type, int session, int number, int status) throws IOException {
		send(to, type, session, number, new byte[] { (byte) status });
	}

	private void send(SocketAddress to, int type, int session, int number, byte[] payload) throws IOException {
		ByteBuffer m = ByteBuffer.allocate(8 + payload.length).put((byte) type).put((byte) 0).putShort((short) payload.length)
				.putShort((short) session).putShort((short) number).put(payload);
		socket.send(new DatagramPacket(m.array(), m.capacity(), to));
	}

	private static int u16(byte[] b, int at) {
		return ((b[at] & 0xFF) << 8) | (b[at + 1] & 0xFF);
	}

	private static void log(String message) {
		System.out.println("[OTAP stand-in] " + message);
	}

	public static void main(String[] args) throws Exception {
		if (args.length < 1) {
			System.err.println("usage: OtapStandIn <codeplug file> [port]");
			System.exit(2);
		}
		OtapStandIn peer = new OtapStandIn(Paths.get(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 64422);
		String esn = System.getProperty("radio.esn");
		if (esn != null)
			for (int i = 0; i < 8; i++) peer.esn[i] = (byte) Integer.parseInt(esn.substring(2 * i, 2 * i + 2), 16);
		peer.uid = Integer.getInteger("radio.uid", peer.uid);
		log("listening on 127.0.0.1:" + peer.getPort() + ", codeplug " + peer.file);
		Thread.currentThread().join();
	}
}
