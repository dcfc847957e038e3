package app.zennovan;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;

import javafx.application.Platform;
import javafx.scene.control.Alert;
import javafx.scene.control.ButtonBar;
import javafx.scene.control.ButtonType;

/**
 * Drives a batch write cycle: each newly detected radio is read, checked against the template's
 * band and type, and written, and the ID index advances after each success.
 */
public class BatchProgrammer
{
	private static final AppLogger                    logger             = new AppLogger(
		BatchProgrammer.class );
	private       byte[]                              esn                = new byte[8];
	/**
	 * Holds the ID of the radio last handled, so the same radio is not read or written again until
	 * a different one is detected.
	 */
	private       byte[]                              pendingId          = new byte[8];
	private       int                                 idIndex            = 0;
	/**
	 * Static, so it is shared by every instance; checkBandAndType sets it and Skip resets it.
	 */
	private static boolean                            bandValid          = true;
	private final LogController                       logController;
	private final BatchProgrammingController           mainController;
	/**
	 * The callback is keyed by class name, and stop() must use the same key to unregister it; the
	 * callback runs checks on the FX thread.
	 */
	public BatchProgrammer(
		BatchProgrammingController mainController, LogController logController)
	{
		this.mainController = mainController;
		this.logController = logController;
		// Register our radio status checker
		RadioMonitor.register(
			this.getClass().getName(), () -> Platform.runLater(this::checkRadioStatus)); // it stops and restarts the tool's controls
	}

	public void stop()
	{
		RadioMonitor.unregister(this.getClass().getName());
	}

	private void checkRadioStatus()
	{
		if (RadioMonitor.isDataReady()) {
			// Only react to a radio whose ID differs from the pending one
			if (RadioMonitor.isRadioIdKnown()) {
				if (!Arrays.equals(RadioMonitor.getEsn(), pendingId)) {
					onRadioDetected(RadioMonitor.getEsn());
				}
			}

			// Checked separately from detection, so a read error ends the cycle even when a new
			// radio was just detected.
			if (RadioMonitor.hasError()) {
				BatchProgrammingController.showAlert(
					RadioMonitor.getErrorString(),
					"Error Reading Radio", "Read Error", Alert.AlertType.ERROR);
				// Stop
				stop();
				mainController.onBatchProgrammingStopped(false);
			}
		}
	}

	/**
	 * <p>Logs the error and lets the user skip, retry or cancel the write cycle.
	 *
	 * @param errStr     String. The error message.
	 * @param writeError boolean. True when it's a write error, false when it's
	 *                   a read error.
	 */
	public void showError(String errStr, boolean writeError)
	{
		// Runs on the FX thread because it opens a blocking dialog; the log entry records esn and
		// idIndex before any choice changes them.
		Platform.runLater(() ->
		{
			// Log the failure
			logController.logError(
				esn, idIndex, BatchProgrammingController.sessionState
					.parameterFile, errStr,
				BatchProgrammingController.lastWrittenVersion);
			List<OptionDialog.Option> links = new ArrayList<>();
			links.add(new OptionDialog.Option("Skip",
				"Increment the IDs and continue write cycle.", false));
			links.add(new OptionDialog.Option("Retry",
				"Keep IDs the same until a successful write.", true));
			links.add(new OptionDialog.Option(
				"Cancel", "Stop the current write cycle.", false));
			OptionDialog dialog = new OptionDialog(links);
			dialog.setTitle("Error");
			dialog.setContentText(
				"The following error has occured: " + errStr
					+ ". Please choose an option below:");
			Optional<ButtonType> response = dialog.showAndWait();
			if (response.get().getText().equals("Skip")) {
				// Marks this radio as handled so it is not rewritten until a different one is
				// connected.
				pendingId = Arrays.copyOf(esn, esn.length);
				// Skip moves to the next ID only after a read failure or a band or type mismatch;
				// after a write error it only marks the radio as handled.
				if (RadioReader.isError() || !bandValid) {
					if (!BatchProgrammingController.applyIncrements(
						true, idIndex)) {
						BatchProgrammingController.showAlert(
							"Unit ID has gone outside of permissible range. "
								+ "Ending write cycle.",
							"Key Warning", "Warning", Alert.AlertType.WARNING);
						// Stop
						stop();
						mainController.onBatchProgrammingStopped(false);
					}

					// Skip to the next ID
					idIndex = idIndex + 1;
					mainController.loadParameters(
						BatchProgrammingController.radioConfig, false);
					// Reset this to the default value
					bandValid = true;
				}
			}
			else if (response.get().getText().equals("Retry")) {
				// Set pendingId to an array of 0's so that it
				// still tries again...
				pendingId = new byte[8];
				// Increments are reapplied with the first argument false only when the write
				// session itself failed.
				if (RadioProgrammingSession.hasError()) {
					if (!BatchProgrammingController.applyIncrements(
						false, idIndex)) {
						BatchProgrammingController.showAlert(
							"Unit ID has gone outside of permissible range. "
								+ "Ending write cycle.",
							"Key Warning", "Warning", Alert.AlertType.WARNING);
						stop();
						mainController.onBatchProgrammingStopped(false);
					}
				}
			}
			else if (response.get().getText().equals("Cancel")
				|| response.get().getButtonData() == ButtonBar.ButtonData.CANCEL_CLOSE) {
				stop();
				mainController.onBatchProgrammingStopped(false);
			}

			// Runs after every choice, including Cancel, before the radio is marked ready again.
			if (writeError) {
				BatchProgrammingController.radioConfig.applyPendingPermissions();
			}
			else {
				BatchProgrammingController.radioConfig
					.findNextPendingPermission();
			}

			// Mark the radio ready again
			RadioMonitor.setIdle(true);
		});
	}

	/**
	 * <p>Writes the template to the detected radio when its ID differs from
	 * the pending one and the unit IDs stay within range.
	 */
	private void writeChangedId()
	{
		if (!Arrays.equals(pendingId, esn)) {
			if (BatchProgrammingController.applyIncrements(true, idIndex)) {
				// Set before the write starts, so detecting the same radio again during the write
				// does not start a second write.
				pendingId = Arrays.copyOf(esn, esn.length);
				// OTAR keys are written only when the read reported ancillary data is needed and
				// OTAR is enabled.
				boolean writeOtarKeys =
					BatchProgrammingController.sessionState.reservedFlag
						&& BatchProgrammingController.sessionState.otarEnabled;
				BatchProgrammingController
					.writeRadio(writeOtarKeys, this::onWriteComplete);
			}
			else {
				BatchProgrammingController.showAlert(
					"Unit ID has gone outside of permissible range. "
						+ "Ending write cycle.",
					"Key Warning", "Warning", Alert.AlertType.WARNING);
				stop();
				mainController.onBatchProgrammingStopped(false);
			}
		}
	}

	/**
	 * <p>Called when the write to the radio has finished.
	 */
	private void onWriteComplete()
	{
		// Success and error are checked independently; idIndex only advances on a completed
		// transfer.
		if (RadioProgrammingSession.isTransferComplete()) {
			// log the version
			logController.logWrite(
				esn, idIndex, BatchProgrammingController.sessionState
					.parameterFile,
				BatchProgrammingController
					.buildSuccessMessage(BatchProgrammingController.radioConfig),
				BatchProgrammingController.lastWrittenVersion);

			// Mark the radio ready again
			RadioMonitor.setIdle(true);

			// Move to the next ID after each successful write
			idIndex = idIndex + 1;

			// Reload the parm list and template
			mainController.loadParameters(
				BatchProgrammingController.radioConfig, false);
			mainController.btnBatchProgramming.setDisable(false);
		}

		if (RadioProgrammingSession.hasError()) {
			showError(RadioProgrammingSession.getErrorString(), true);
			mainController.btnBatchProgramming.setDisable(false);
		}
	}

	/**
	 * Called when a radio with a new ID is detected; starts reading it.
	 */
	private void onRadioDetected(byte[] receivedEsn)
	{
		logger.info("Radio Detected!");
		// Kept as a separate array so pendingId comparisons do not depend on the caller's buffer.
		esn = Arrays.copyOf(receivedEsn, receivedEsn.length);
		// Not idle while reading, so the monitor's state shows a read in progress until a result
		// arrives.
		RadioMonitor.setIdle(false);
		new RadioReader(ScanListEntry.getConnection(), this::onReadComplete);
		// Disable the button while the radio is being read
		mainController.btnBatchProgramming.setDisable(true);
	}

	private void onReadComplete()
	{
		if (RadioReader.isDone()) {
			logger.info("Read successful");
			BatchProgrammingController.sessionState.reservedFlag =
				RadioReader.isAncillaryNeeded();
			KeyStore.setRadioId(RadioReader.getRadioId());
			// From here on, logging and pendingId use the ID returned by the read, not the one
			// from detection.
			esn = RadioReader.getRadioId();

			// When no write cycles remain, the radio is marked handled and nothing is written.
			if (mainController.checkWriteCycles()) {
				// Check band and type
				if (checkBandAndType(RadioReader.copyParams())) {
					writeChangedId();
				}
				else {
					// Reset the pending ID so that the user can choose
					// skip in order to increment and continue
					pendingId = Arrays.copyOf(esn, esn.length);

					// Reset the job
					RadioMonitor.setIdle(true);

					// Re-enable the button
					mainController.btnBatchProgramming.setDisable(false);
				}
			}
			else {
				pendingId = Arrays.copyOf(esn, esn.length);

				// Reset the job
				RadioMonitor.setIdle(true);

				// Re-enable the button
				mainController.btnBatchProgramming.setDisable(false);
			}
		}

		if (RadioReader.isError()) {
			showError(RadioReader.getErrorString(), false);
			mainController.btnBatchProgramming.setDisable(false);
		}
	}

	/**
	 * <p>Checks that the radio's band and type match the template.
	 *
	 * @param readParms ChannelCategory that is passed in
	 * @return boolean that indicates the status of this check.
	 */
	private boolean checkBandAndType(ChannelCategory readParms)
	{
		// Compare the band of the selected template, vs. the connected radio...
		ZennoVan.RadioBand readBand = (ZennoVan.RadioBand) readParms.getGlobalParameter(
			ZennoVan.ZennoVanParameter.BAND);
		ZennoVan.RadioBand masterBand = (ZennoVan.RadioBand) BatchProgrammingController.radioConfig
			.getGlobalParameter(ZennoVan.ZennoVanParameter.BAND);

		// Model of the radio that was read
		RadioModel readModel = RadioReader.getRadioType();
		// Convert to read device
		RadioDevice readDevice = RadioDeviceFactory.getDevice(readModel);
		// Convert to type from params
		ZennoVan.RadioType masterType = (ZennoVan.RadioType) BatchProgrammingController.radioConfig
			.getGlobalParameter(ZennoVan.ZennoVanParameter.RADIO_TYPE);

		// A band mismatch is accepted when the read device is multi-band; the type must always
		// match.
		if (readBand != masterBand && !readDevice.isMultiBand()) {
			bandValid = false;
			showError("Band Mismatch", true);
			return false;
		}

		if (readModel.getType() != masterType) {
			// Clearing bandValid makes a later Skip apply the increments and move to the next ID.
			bandValid = false;
			showError("Radio Type Mismatch", true);
			return false;
		}

		bandValid = true;
		return true;
	}
}
