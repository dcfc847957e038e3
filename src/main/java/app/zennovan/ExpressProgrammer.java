package app.zennovan;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;

import javafx.application.Platform;
import javafx.scene.control.Alert;
import javafx.scene.control.ButtonBar;
import javafx.scene.control.ButtonType;

// Express programming: writes the loaded codeplug, without increments, into each new radio that connects, one after another.
public class ExpressProgrammer
{
	private static final AppLogger                    logger             = new AppLogger(
		ExpressProgrammer.class );
	private       byte[]                              esn                = new byte[8];
	private       byte[]                              pendingId          = new byte[8];
	private       int                                 radioIndex         = 0;
	private final LogController                       logController;
	private final BatchProgrammingController           mainController;

	public ExpressProgrammer(
		BatchProgrammingController mainController, LogController logController)
	{
		this.mainController = mainController;
		this.logController = logController;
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
			// Only react to a radio whose ID differs from the last one programmed
			if (RadioMonitor.isRadioIdKnown()
				&& !Arrays.equals(RadioMonitor.getEsn(), pendingId)) {
				onRadioDetected(RadioMonitor.getEsn());
			}

			if (RadioMonitor.hasError()) {
				BatchProgrammingController.showAlert(
					RadioMonitor.getErrorString(),
					"Error Reading Radio", "Read Error", Alert.AlertType.ERROR);
				stop();
				mainController.onBatchProgrammingStopped(true);
			}
		}
	}

	private void onRadioDetected(byte[] receivedEsn)
	{
		logger.info("Radio Detected!");
		esn = Arrays.copyOf(receivedEsn, receivedEsn.length);
		RadioMonitor.setIdle(false);
		new RadioReader(ScanListEntry.getConnection(), this::onReadComplete);
		setButtonDisabled(true);
	}

	private void onReadComplete()
	{
		if (RadioReader.isDone()) {
			logger.info("Read successful");
			BatchProgrammingController.sessionState.reservedFlag =
				RadioReader.isAncillaryNeeded();
			KeyStore.setRadioId(RadioReader.getRadioId());
			esn = RadioReader.getRadioId();
			pendingId = Arrays.copyOf(esn, esn.length);

			if (mainController.checkWriteCycles()) {
				if (checkBandAndType(RadioReader.copyParams())) {
					boolean writeOtarKeys =
						BatchProgrammingController.sessionState.reservedFlag
							&& BatchProgrammingController.sessionState.otarEnabled;
					BatchProgrammingController
						.writeRadio(writeOtarKeys, this::onWriteComplete);
				}
			}
			else {
				RadioMonitor.setIdle(true);
				setButtonDisabled(false);
			}
		}

		if (RadioReader.isError()) {
			showError(RadioReader.getErrorString(), false);
			setButtonDisabled(false);
		}
	}

	private void onWriteComplete()
	{
		if (RadioProgrammingSession.isTransferComplete()) {
			logController.logWrite(
				esn, radioIndex, BatchProgrammingController.sessionState
					.parameterFile,
				BatchProgrammingController
					.buildSuccessMessage(BatchProgrammingController.radioConfig),
				BatchProgrammingController.lastWrittenVersion);
			radioIndex = radioIndex + 1;
			RadioMonitor.setIdle(true);
			setButtonDisabled(false);
		}

		if (RadioProgrammingSession.hasError()) {
			showError(RadioProgrammingSession.getErrorString(), true);
			setButtonDisabled(false);
		}
	}

	/**
	 * <p>Logs the error and lets the user skip the radio, retry it or stop
	 * express programming.
	 *
	 * @param errStr     the error message
	 * @param freeCycles true when the write cycles taken for this radio are
	 *                   given back
	 */
	private void showError(String errStr, boolean freeCycles)
	{
		Platform.runLater(() ->
		{
			logController.logError(
				esn, radioIndex, BatchProgrammingController.sessionState
					.parameterFile, errStr,
				BatchProgrammingController.lastWrittenVersion);
			if (freeCycles) {
				BatchProgrammingController.radioConfig.applyPendingPermissions();
			}
			List<OptionDialog.Option> links = new ArrayList<>();
			links.add(new OptionDialog.Option("Skip",
				"Leave this radio and wait for the next one.", false));
			links.add(new OptionDialog.Option("Retry",
				"Program this radio again.", true));
			links.add(new OptionDialog.Option(
				"Cancel", "Stop express programming.", false));
			OptionDialog dialog = new OptionDialog(links);
			dialog.setTitle("Error");
			dialog.setContentText(
				"The following error has occured: " + errStr
					+ ". Please choose an option below:");
			Optional<ButtonType> response = dialog.showAndWait();
			if (response.isPresent() && response.get().getText().equals("Skip")) {
				pendingId = Arrays.copyOf(esn, esn.length);
			}
			else if (response.isPresent() && response.get().getText().equals("Retry")) {
				pendingId = new byte[8];
			}
			else if (!response.isPresent() || response.get().getText().equals("Cancel")
				|| response.get().getButtonData() == ButtonBar.ButtonData.CANCEL_CLOSE) {
				stop();
				mainController.onBatchProgrammingStopped(true);
			}
			RadioMonitor.setIdle(true);
		});
	}

	private boolean checkBandAndType(ChannelCategory readParms)
	{
		ZennoVan.RadioBand readBand = (ZennoVan.RadioBand) readParms.getGlobalParameter(
			ZennoVan.ZennoVanParameter.BAND);
		ZennoVan.RadioBand masterBand = (ZennoVan.RadioBand) BatchProgrammingController.radioConfig
			.getGlobalParameter(ZennoVan.ZennoVanParameter.BAND);
		RadioModel readModel = RadioReader.getRadioType();
		RadioDevice readDevice = RadioDeviceFactory.getDevice(readModel);
		ZennoVan.RadioType masterType = (ZennoVan.RadioType) BatchProgrammingController.radioConfig
			.getGlobalParameter(ZennoVan.ZennoVanParameter.RADIO_TYPE);

		if (readBand != masterBand && !readDevice.isMultiBand()) {
			showError("Band Mismatch", true);
			setButtonDisabled(false);
			return false;
		}

		if (readModel.getRadioType() != masterType) {
			showError("Radio Type Mismatch", true);
			setButtonDisabled(false);
			return false;
		}
		return true;
	}

	private void setButtonDisabled(boolean disabled)
	{
		Platform.runLater(() -> mainController.btnBatchProgramming.setDisable(disabled));
	}
}
