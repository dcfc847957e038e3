/*
 * Drives one radio through read, compatibility check and write, with each stage finishing in a
 * callback that starts the next. The constructor calls checkRadio. When the monitor knows the
 * radio's ID, onRadioDetected clears the monitor's idle flag and starts a RadioReader that calls
 * back onReadFinished. A good read that passes the write-cycle and compatibility checks calls
 * startOtarWrite, whose callback writeRadioBlock logs success and advances writeOffset. Every
 * error goes through showError, which logs, shows an alert and sets the monitor idle again.
 */
package app.zennovan;

import app.zennovan.ZennoVan.ZennoVanParameter;
import app.zennovan.ZennoVan.RadioBand;
import app.zennovan.ZennoVan.RadioType;
import javafx.scene.control.Alert;

public class RadioReadWriter {
    private static final AppLogger LOG = new AppLogger(RadioReadWriter.class);

    /**
     * Radio identifier written into success and error log entries; it is replaced with
     * RadioReader's ID once a read completes.
     */
    private byte[] radioId = new byte[8];
    /**
     * Counts successful writes; it is passed to the name and OTAR increment helpers and to every
     * log entry, so each radio written gets the next offset.
     */
    private int writeOffset = 0;

    private final LogController logController;
    private final BatchProgrammingController mainController;

    public RadioReadWriter(BatchProgrammingController mainController, LogController log) {
        this.mainController = mainController;
        logController = log;

        // Checks at once, so a radio the monitor has already reported starts reading during
        // construction.
        checkRadio();
    }

    public void stop() { }

    /* Check for a detected radio */
    public void checkRadio() {
        if (RadioMonitor.isDataReady()) {

            if (RadioMonitor.isRadioIdKnown())
                onRadioDetected(RadioMonitor.getEsn());

            // This check is separate from the ID check, so one call can both start a read and
            // report a monitor error.
            if (RadioMonitor.hasError()) {
                showError(RadioMonitor.getErrorString(), "Error Reading Radio", "Read Error", false);
                stop();
            }

        }
    }

    /* Callback after a radio write attempt */
    private void writeRadioBlock() {
        // On each callback, the completion and error checks both run, so one call can log success
        // and also show an error.
        if (RadioProgrammingSession.isTransferComplete()) {
            logController.logSuccess(radioId, writeOffset,
                    BatchProgrammingController.sessionState.parameterFile,
                    BatchProgrammingController.buildSuccessMessage(BatchProgrammingController.radioConfig),
                    BatchProgrammingController.lastWrittenVersion);
            RadioMonitor.setIdle(true);
            // The offset is raised only after logging, so the success entry records the offset
            // that this write used.
            writeOffset++;
        }

        if (RadioProgrammingSession.hasError()) {
            showError(RadioProgrammingSession.getErrorString(), "Error Writing Radio", "Error", true);
            stop();
        }
    }

    private void startOtarWrite() {
        /* Update values before OTAR */
        BatchProgrammingController.applyRadioNameIncrement(false, writeOffset);
        // Both increments use the current writeOffset before the write, so the values written
        // depend on how many radios have already been written.
        BatchProgrammingController.applyOtarIncrement(false, writeOffset);

        // OTAR keys are written only when reservedFlag, taken from RadioReader.isAncillaryNeeded
        // on the last read, and otarEnabled are both true.
        boolean writeOtarKeys = BatchProgrammingController.sessionState.reservedFlag &&
                BatchProgrammingController.sessionState.otarEnabled;

        BatchProgrammingController.writeRadio(writeOtarKeys, this::writeRadioBlock);
    }

    private void onRadioDetected(byte[] esn) {
        LOG.info("Radio Detected!");
        
        // Stays non-idle until a completion branch or showError sets the monitor idle again.
        RadioMonitor.setIdle(false);

        // Callback: onReadFinished()
        new RadioReader(ScanListEntry.getCurrent(), this::onReadFinished);
    }

    private void onReadFinished() {
        if (RadioReader.isDone()) {
            LOG.info("Read successful");

            // Must be set before startOtarWrite, which reads this flag to decide whether to write
            // OTAR keys.
            BatchProgrammingController.sessionState.reservedFlag = RadioReader.isAncillaryNeeded();

            KeyStore.setRadioId(RadioReader.getRadioId());
            radioId = RadioReader.getRadioId();

            // Because of short-circuit evaluation, the compatibility check and its error dialogs
            // run only when checkWriteCycles returns true.
            if (mainController.checkWriteCycles() && isRadioCompatible(RadioReader.copyParams()))
                startOtarWrite();
            else {
                stop();
                RadioMonitor.setIdle(true);
            }
        }

        // Checked apart from isDone, so a read that reports both done and an error goes down both
        // paths.
        if (RadioReader.isError()) {
            showError(RadioReader.getErrorString(), "Error Reading Radio", "Error", false);
            stop();
            RadioMonitor.setIdle(true);
        }
    }

    private boolean isRadioCompatible(ChannelCategory readParms) {
        RadioBand readBand = (RadioBand) readParms.getGlobalParameter(ZennoVanParameter.BAND);
        RadioBand masterBand = (RadioBand) BatchProgrammingController.radioConfig.getGlobalParameter(ZennoVanParameter.BAND);
        RadioModel readModel = RadioReader.getRadioType();
        RadioDevice readDevice = RadioDeviceFactory.getDevice(readModel);
        RadioType masterType = (RadioType) BatchProgrammingController.radioConfig.getGlobalParameter(ZennoVanParameter.RADIO_TYPE);

        // A band difference is rejected only for a device that is not multi-band; a multi-band
        // radio on another band goes on to the type check.
        if (readBand != masterBand && !readDevice.isMultiBand()) {
            showError("Radio Band Mismatch!", "Radio Band Mismatch", "Error", true);
            return false;
        }

        // The radio type must always match the master configuration, whatever the device's band
        // support.
        if (readModel.getRadioType() != masterType) {
            showError("Radio Type Mismatch!", "Radio Type Mismatch", "Error", true);
            return false;
        }

        return true;
    }

    /**
     * freeRadio is true for write and compatibility errors, which apply the configuration's
     * pending permissions; read errors pass false.
     */
    private void showError(String error, String header, String title, boolean freeRadio) {
        logController.logError(radioId, writeOffset, BatchProgrammingController.sessionState.parameterFile,
                error, BatchProgrammingController.lastWrittenVersion);

        BatchProgrammingController.showAlert(error, header, title, Alert.AlertType.ERROR);

        if (freeRadio)
            BatchProgrammingController.radioConfig.applyPendingPermissions();

        RadioMonitor.setIdle(true);
    }

}
