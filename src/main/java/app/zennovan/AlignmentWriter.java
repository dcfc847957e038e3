/*
 * Uploads an alignment byte array to a radio: a framed connection is opened and handshaked, then
 * the file is stored over FTP. The constructor marks the shared state busy, resets the static
 * status flags, connects, waits up to a second on the connection's monitor and sends a handshake.
 * The version reply arrives in onVersionReceived, which checks the minimum firmware and starts the
 * upload. The upload sends a start frame, stores the file with up to four attempts and then sends
 * a finish frame. Each received frame restarts a 5.5-second timer that fails the run unless the
 * upload is done or in progress. Either finishUpload or fail ends the run, and only the first of
 * them to run does anything, including running the callback.
 */
package app.zennovan;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.apache.commons.net.ftp.FTPClient;

public class AlignmentWriter implements DataListener {
    private Runnable onFinished;
    private byte[] alignmentFile;
    FrameConnection radioLink;
    FTPClient ftpClient;
    /**
     * Quiet period in milliseconds after the last frame before the timer may fail the run.
     */
    private static int timeoutMillis = 5500;
    /**
     * Four slots: radio type, major, minor and revision, in the order setFirmwareVersion writes
     * them.
     */
    private int[] firmwareVersion = {0, 0, 0, 0};
    /**
     * One thread shared by every instance, so timeout callbacks never run concurrently with each
     * other.
     */
    private static ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
    private ScheduledFuture<?> timeoutTask;
    /**
     * The status fields are static so the static getters report the latest run; initialize clears
     * the flags at the start of each run.
     */
    private static volatile FtpConnector.ReadState state = FtpConnector.ReadState.IDLE;
    private static volatile boolean failed = false;
    private static volatile String errorString = "";
    private static volatile boolean uploadDone = false;
    /**
     * Set only inside the synchronized finishUpload and fail, so the callback runs at most once
     * per instance.
     */
    private boolean finished = false;
    /**
     * Volatile because the scheduler thread reads it; while it is true the timer does not fail the
     * run, as storeFile may outlast the quiet period.
     */
    private volatile boolean uploading = false;

    private static AppLogger logger = new AppLogger(AlignmentWriter.class);

    public AlignmentWriter(byte[] alignmentFile, Runnable finalFunction) {
        onFinished = finalFunction;
        this.alignmentFile = alignmentFile;
        state = FtpConnector.ReadState.BUSY;
        initialize();

        // Every dispatched frame restarts the timer, so the timeout measures silence since the
        // last frame rather than total time.
        radioLink = new FrameConnection(this, Preferences2.getIpAddress()) {
            @Override
            public void dispatchFrame(byte[] data)
            {
                super.dispatchFrame(data);
                scheduleTimeout();
            }
        };
        logger.trace("Attempting to connect...");
        if (radioLink.connect()) {
            // ok, we are now connected
            scheduleTimeout();
            logger.trace("Connected to Radio");
            radioLink.start();
            // block until the connection notifies on its monitor
            synchronized (radioLink) {
                try {
                    // Waits at most 1000 ms; the handshake is sent whether or not a notify
                    // arrived.
                    radioLink.wait(1000);
                } catch (InterruptedException e) {
                    logger.error("Comms Unable to Connect", e);
                }
            }
            sendHandshake();
        } else {
            fail("Error: Connection Error");
        }
    }
    private void initialize(){
        failed = false;
        errorString = "";
        uploadDone = false;
    }
    /**
     * This method sets up the timeout timer that shuts down the process if
     * there are no responses in a set amount of time.
     */
    private void scheduleTimeout() {
        if( timeoutTask != null )
        {
            // Passing false lets a callback that is already running finish without being
            // interrupted.
            timeoutTask.cancel( false );
        }

        timeoutTask = scheduler.schedule(() -> {
            if( radioLink != null && !uploadDone && !uploading && radioLink.isAlive() ) {
                fail("Connection Timed out");
            }
            timeoutTask.cancel( false );
        }, timeoutMillis, TimeUnit.MILLISECONDS);
    }

    public void sendHandshake(){
        byte[] handshake = new byte[2];
        handshake[0] = 0x04;
        handshake[1] = 0x00;
        radioLink.write(handshake);
    }

    @Override
    public void onVersionReceived(byte[] data) {
        logger.trace("Got Firmware Version: {}.{}.{}", data[0], data[1], data[2]);
        if( data.length < 4  ) {
            // The radio type is recorded as -1, and only the first three data bytes are used.
            setFirmwareVersion( -1, data[ 0 ], data[ 1 ], data[ 2 ] );
        } else {
            setFirmwareVersion( -1, data[0], data[1], data[2]);
        }
        if (ToneUtils.isFirmwareAtLeast(firmwareVersion, AppInfo.getMinFirmwareVersion())) {
            try {
                uploadAlignment();
            } catch (IOException e) {
                fail("Error: Connection Error");
            }
        } else {
            fail("Error: RES supports writing to Radios with Firmware " + AppInfo.MIN_FIRMWARE_TEXT + " or newer.");
        }
    }

    private void uploadAlignment() throws IOException {
        logger.info("Starting Alignment Upload...");
        boolean ftpClientReturn = false;
        // An already connected client is disconnected first, so each upload uses a freshly opened
        // client.
        if (ftpClient == null || !ftpClient.isConnected()) {
            ftpClient = FtpConnector.openFtpClient();
        } else {
            ftpClient.disconnect();
            ftpClient = FtpConnector.openFtpClient();
        }
        // Returns before the start frame is sent or uploading is set, so the pending timer can
        // still end the run.
        if(ftpClient == null){
            return;
        }

        byte[] alignmentStartHS = new byte[2];
        alignmentStartHS[0] = 0x05;
        alignmentStartHS[1] = 0x00;

        radioLink.write(alignmentStartHS);

        ftpClient.setDataTimeout(1000);

        int retryCount = 0;
        uploading = true;
        // At most four attempts, and each one gets a new ByteArrayInputStream, so every attempt
        // reads the array from its first byte.
        while( !ftpClientReturn  && retryCount < 4  ){
            ftpClientReturn = ftpClient.storeFile("alignment.wh4", new ByteArrayInputStream(alignmentFile));
            retryCount++;
        }

        if( !ftpClientReturn ){
            ftpClient.disconnect();
            fail("Alignment Failed to Write!");
            return;
        }
        ftpClient.disconnect();

        // Set before finishUpload so that a timer firing now does not call fail.
        uploadDone = true;

        finishUpload();
    }

    private synchronized void finishUpload() {
        if (finished) {
            return;
        }
        finished = true;
        logger.trace("Finished sending alignment");
        state = FtpConnector.ReadState.IDLE;
        byte[] alignmentFinishHS = new byte[2];
        alignmentFinishHS[0] = 0x05;
        alignmentFinishHS[1] = 0x04;
        radioLink.write(alignmentFinishHS);
        radioLink.close();
        onFinished.run();
    }
    @Override
    public void onOtherData(byte[] data) {

    }

    private synchronized void fail(String errStr){
        if (finished) {
            return;
        }
        finished = true;
        failed = true;
        radioLink.close();
        errorString = errStr;
        state = FtpConnector.ReadState.IDLE;
        onFinished.run();
    }
    /**
     * True from construction until finishUpload or fail sets the state back to IDLE.
     */
    public static boolean isBusy() { return state == FtpConnector.ReadState.BUSY; }
    public static boolean isUploadDone() { return uploadDone; }
    public static boolean isFailed() { return failed; }
    public static String getErrorString() { return errorString; }

    public void setFirmwareVersion(int radioType, int major, int minor, int revision) {
        firmwareVersion[0] = radioType;
        firmwareVersion[1] = major;
        firmwareVersion[2] = minor;
        firmwareVersion[3] = revision;
    }
}
