package app.zennovan;

import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

// Watches for a radio at one address: while the link is idle it asks the radio for its ESN once a second and tells the registered listeners when the result changes.
// A listener that registers hears the state found so far (not an error); after a job hands the link back (setIdle(true)), a radio that answers is reported again.
public class RadioMonitor {

	private static final int POLL_INTERVAL_MILLIS = 1000;
	private static final int REPLY_TIMEOUT_MILLIS = 1000;
	private static final byte[] ESN_REQUEST = { 4, 24 };

	private static final Map<String, Runnable> listeners = new ConcurrentHashMap<>();
	private static final AppLogger log = new AppLogger(RadioMonitor.class);

	private static volatile String server;
	private static volatile boolean idle = true;
	private static volatile boolean connected = false;
	private static volatile boolean radioIdKnown = false;
	private static volatile boolean radioDetected = false;
	private static volatile boolean dataReady = false;
	private static volatile boolean reportAgain = false;
	private static volatile String errorString = "";
	private static volatile byte[] esn = new byte[8];
	private static Thread pollThread;

	public RadioMonitor(String ip) {
		setServer(ip);
		synchronized (RadioMonitor.class) {
			if (pollThread == null) {
				pollThread = new Thread(RadioMonitor::pollLoop, "Radio monitor");
				pollThread.setDaemon(true);
				pollThread.start();
			}
		}
	}

	private static void pollLoop() {
		while (true) {
			if (idle && server != null) {
				poll();
			}
			try {
				Thread.sleep(POLL_INTERVAL_MILLIS);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	private static void poll() {
		final byte[][] reply = new byte[1][];
		final CountDownLatch answered = new CountDownLatch(1);
		FrameConnection link = new FrameConnection(new DataListener() {
			@Override
			public void onEsnReceived(byte[] data) {
				reply[0] = Arrays.copyOf(data, data.length);
				answered.countDown();
			}
		}, server);

		boolean nowConnected = link.connect();
		byte[] nowEsn = null;
		String nowError = "";
		if (nowConnected) {
			try {
				synchronized (link) {
					link.start();
					link.wait(REPLY_TIMEOUT_MILLIS);
				}
				link.write(ESN_REQUEST);
				if (answered.await(REPLY_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS)) {
					nowEsn = reply[0];
				} else {
					nowError = "The radio at " + server + " did not answer the ESN request.";
				}
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		link.close();

		if (!idle) {
			return;
		}
		boolean changed = nowConnected != connected || !nowError.equals(errorString)
				|| (nowEsn != null) != radioIdKnown || (nowEsn != null && !Arrays.equals(nowEsn, esn));
		radioDetected = nowEsn != null && (!radioIdKnown || !Arrays.equals(nowEsn, esn));
		connected = nowConnected;
		errorString = nowError;
		radioIdKnown = nowEsn != null;
		if (nowEsn != null) {
			esn = nowEsn;
		}
		dataReady = true;
		boolean report = changed || (reportAgain && nowEsn != null); // an unchanged error is not reported again
		reportAgain = false;
		if (report) {
			log.trace("Radio at {}: connected {}, ESN known {}", server, connected, radioIdKnown);
			listeners.values().forEach(Runnable::run);
		}
	}

	public static void register(String key, Runnable listener) {
		listeners.put(key, listener);
		if (dataReady && !hasError()) listener.run();
	}

	public static void unregister(String key) {
		listeners.remove(key);
	}

	public static void setIdle(boolean isIdle) {
		idle = isIdle;
		if (!isIdle) {
			dataReady = false;
			radioDetected = false;
		} else {
			reportAgain = true;
		}
	}

	public static String getServer() {
		return server;
	}

	public static void setServer(String ip) {
		server = ip;
	}

	public static boolean isConnected() {
		return connected;
	}

	public static boolean hasError() {
		return !errorString.isEmpty();
	}

	public static String getErrorString() {
		return errorString;
	}

	public static boolean isDataReady() {
		return dataReady;
	}

	public static boolean isRadioIdKnown() {
		return radioIdKnown;
	}

	public static boolean isRadioDetected() {
		return radioDetected;
	}

	public static byte[] getEsn() {
		return esn.clone();
	}
}
