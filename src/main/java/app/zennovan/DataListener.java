package app.zennovan;

// Receives the frames a FrameConnection reads: onMessage<opcode>_<subcode> hands each reply to the handlers named for it, any other frame to onOtherData.
public interface DataListener {

	default void onDataReceived(byte[] data) {
	}

	default void onOtherData(byte[] data) {
	}

	default void onParmChunkRequest(byte[] data) {
	}

	default void onParmsData(byte[] data) {
	}

	default void onParmsComplete(byte[] data) {
	}

	default void onFirmwareVersion(byte[] data) {
	}

	default void onVersionReceived(byte[] data) {
	}

	default void onSoftwareReceived(byte[] data) {
	}

	default void onFirmwareReceived(byte[] data) {
	}

	default void onDspReceived(byte[] data) {
	}

	default void onFileFormatReceived(byte[] data) {
	}

	default void onParmsSize(byte[] data) {
	}

	default void onBspReceived(byte[] data) {
	}

	default void onBandResult(byte[] data) {
	}

	default void onRadioIdAck(byte[] data) {
	}

	default void onBandReceived(byte[] data) {
	}

	default void onRadioInhibited(byte[] data) {
	}

	default void onPcbReceived(byte[] data) {
	}

	default void onDateReceived(byte[] data) {
	}

	default void onFipscomBootloaderReceived(byte[] data) {
	}

	default void onFipscomAppReceived(byte[] data) {
	}

	default void onWriteAck(byte[] data) {
	}

	default void onEsnReceived(byte[] data) {
	}

	default void onRadioId(byte[] data) {
	}

	default void onMessage(byte[] data) {
	}

	default void onRadioModel(byte[] data) {
	}

	default void onRadioInfo(byte[] data) {
	}

	default void onReleaseReceived(byte[] data) {
	}

	default void onMobileResult(byte[] data) {
	}

	default void onTransferStatus(byte[] data) {
	}

	default void onAncillaryCheck(byte[] data) {
	}

	default void onDeviceReceived(byte[] data) {
	}

	default void onCaceVersionReceived(byte[] data) {
	}

	default void onHhchResult(byte[] data) {
	}

	default void onHhchResponse(byte[] data) {
	}

	default void dispatchRadioType(byte[] data) {
	}

	default void onTdmaReceived(byte[] data) {
	}

	default void onCryptoKeys(byte[] data) {
	}

	default void onBerReport(byte[] data) {
	}

	default void onSelfTestBusy(byte[] data) {
	}

	default void appendQuieterData(byte[] data) {
	}

	default void saveQuieterLog(byte[] data) {
	}

	default void onHandshake(byte[] data) {
	}

	default void onOptionsChunk(byte[] data) {
	}

	default void onOptionsEnd(byte[] data) {
	}

	default void onAuditAck(byte[] data) {
	}

	default void onAuditFailed(byte[] data) {
	}

	default void onAuditChunk(byte[] data) {
	}

	default void onAuditEnd(byte[] data) {
	}

	default void onExtraAck(byte[] data) {
	}

	default void onExtraFailed(byte[] data) {
	}

	default void onCryptoAck(byte[] data) {
	}

	default void onParamsChunk(byte[] data) {
	}

	default void onAncillaryEnd(byte[] data) {
	}

	default void onAudioDataReceived(byte[] data) {
	}

	default void onMessage0_0(byte[] data) {
		onOtherData(data);
	}

	default void onMessage0_1(byte[] data) {
		onOtherData(data);
	}

	default void onMessage0_2(byte[] data) {
		onOtherData(data);
	}

	default void onMessage0_3(byte[] data) {
		onOtherData(data);
	}

	default void onMessage0_4(byte[] data) {
		onOtherData(data);
	}

	default void onMessage0_5(byte[] data) {
		onOtherData(data);
	}

	default void onMessage0_6(byte[] data) {
		onOtherData(data);
	}

	default void onMessage0_7(byte[] data) {
		onOtherData(data);
	}

	default void onMessage0_8(byte[] data) {
		onOtherData(data);
	}

	default void onMessage0_9(byte[] data) {
		onOtherData(data);
	}

	default void onMessage1_0(byte[] data) {
		onOtherData(data);
	}

	default void onMessage1_1(byte[] data) {
		onParmChunkRequest(data);
	}

	default void onMessage1_2(byte[] data) {
		onOtherData(data);
	}

	default void onMessage1_3(byte[] data) {
		onParmsData(data);
	}

	default void onMessage1_4(byte[] data) {
		onParmsComplete(data);
	}

	default void onMessage1_5(byte[] data) {
		onOtherData(data);
	}

	default void onMessage1_6(byte[] data) {
		onOtherData(data);
	}

	default void onMessage1_7(byte[] data) {
		onOtherData(data);
	}

	default void onMessage1_8(byte[] data) {
		onOtherData(data);
	}

	default void onMessage1_9(byte[] data) {
		onOtherData(data);
	}

	default void onMessage1_10(byte[] data) {
		onOtherData(data);
	}

	default void onMessage1_11(byte[] data) {
		onOtherData(data);
	}

	default void onMessage1_12(byte[] data) {
		onOtherData(data);
	}

	default void onMessage1_13(byte[] data) {
		onOtherData(data);
	}

	default void onMessage1_14(byte[] data) {
		onOtherData(data);
	}

	default void onMessage1_15(byte[] data) {
		onOtherData(data);
	}

	default void onMessage1_16(byte[] data) {
		onOtherData(data);
	}

	default void onMessage2_0(byte[] data) {
		onOtherData(data);
	}

	default void onMessage2_1(byte[] data) {
		onOtherData(data);
	}

	default void onMessage2_2(byte[] data) {
		onOtherData(data);
	}

	default void onMessage2_3(byte[] data) {
		onOtherData(data);
	}

	default void onMessage2_4(byte[] data) {
		onOtherData(data);
	}

	default void onMessage2_5(byte[] data) {
		onOtherData(data);
	}

	default void onMessage2_6(byte[] data) {
		onOtherData(data);
	}

	default void onMessage2_7(byte[] data) {
		onOtherData(data);
	}

	default void onMessage2_8(byte[] data) {
		onOtherData(data);
	}

	default void onMessage2_9(byte[] data) {
		onOtherData(data);
	}

	default void onMessage2_10(byte[] data) {
		onOtherData(data);
	}

	default void onMessage2_11(byte[] data) {
		onOtherData(data);
	}

	default void onMessage2_12(byte[] data) {
		onOtherData(data);
	}

	default void onMessage2_13(byte[] data) {
		onOtherData(data);
	}

	default void onMessage2_14(byte[] data) {
		onOtherData(data);
	}

	default void onMessage2_15(byte[] data) {
		onOtherData(data);
	}

	default void onMessage2_16(byte[] data) {
		onOtherData(data);
	}

	default void onMessage2_17(byte[] data) {
		onOtherData(data);
	}

	default void onMessage2_18(byte[] data) {
		onOtherData(data);
	}

	default void onMessage2_19(byte[] data) {
		onOtherData(data);
	}

	default void onMessage2_20(byte[] data) {
		onOtherData(data);
	}

	default void onMessage2_21(byte[] data) {
		onOtherData(data);
	}

	default void onMessage2_22(byte[] data) {
		onOtherData(data);
	}

	default void onMessage2_23(byte[] data) {
		onOtherData(data);
	}

	default void onMessage2_24(byte[] data) {
		onOtherData(data);
	}

	default void onMessage2_25(byte[] data) {
		onOtherData(data);
	}

	default void onMessage2_26(byte[] data) {
		onOtherData(data);
	}

	default void onMessage2_27(byte[] data) {
		onOtherData(data);
	}

	default void onMessage2_28(byte[] data) {
		onOtherData(data);
	}

	default void onMessage2_29(byte[] data) {
		onOtherData(data);
	}

	default void onMessage2_30(byte[] data) {
		onOtherData(data);
	}

	default void onMessage2_31(byte[] data) {
		onOtherData(data);
	}

	default void onMessage2_32(byte[] data) {
		onOtherData(data);
	}

	default void onMessage2_33(byte[] data) {
		onOtherData(data);
	}

	default void onMessage3_0(byte[] data) {
		onOtherData(data);
	}

	default void onMessage3_1(byte[] data) {
		onOtherData(data);
	}

	default void onMessage3_2(byte[] data) {
		onOtherData(data);
	}

	default void onMessage3_3(byte[] data) {
		onOtherData(data);
	}

	default void onMessage3_4(byte[] data) {
		onOtherData(data);
	}

	default void onMessage3_5(byte[] data) {
		onOtherData(data);
	}

	default void onMessage3_6(byte[] data) {
		onOtherData(data);
	}

	default void onMessage3_7(byte[] data) {
		onOtherData(data);
	}

	default void onMessage3_8(byte[] data) {
		onOtherData(data);
	}

	default void onMessage3_9(byte[] data) {
		onOtherData(data);
	}

	default void onMessage3_10(byte[] data) {
		onOtherData(data);
	}

	default void onMessage3_11(byte[] data) {
		onOtherData(data);
	}

	default void onMessage3_12(byte[] data) {
		onOtherData(data);
	}

	default void onMessage3_13(byte[] data) {
		onOtherData(data);
	}

	default void onMessage3_14(byte[] data) {
		onOtherData(data);
	}

	default void onMessage3_15(byte[] data) {
		onOtherData(data);
	}

	default void onMessage3_16(byte[] data) {
		onOtherData(data);
	}

	default void onMessage3_17(byte[] data) {
		onOtherData(data);
	}

	default void onMessage3_18(byte[] data) {
		onOtherData(data);
	}

	default void onMessage3_19(byte[] data) {
		onOtherData(data);
	}

	default void onMessage4_0(byte[] data) {
		onFirmwareVersion(data);
		onVersionReceived(data);
		onSoftwareReceived(data);
		onFirmwareReceived(data);
	}

	default void onMessage4_1(byte[] data) {
		onOtherData(data);
	}

	default void onMessage4_2(byte[] data) {
		onDspReceived(data);
	}

	default void onMessage4_3(byte[] data) {
		onOtherData(data);
	}

	default void onMessage4_4(byte[] data) {
		onFileFormatReceived(data);
	}

	default void onMessage4_5(byte[] data) {
		onOtherData(data);
	}

	default void onMessage4_6(byte[] data) {
		onParmsSize(data);
	}

	default void onMessage4_7(byte[] data) {
		onOtherData(data);
	}

	default void onMessage4_8(byte[] data) {
		onBspReceived(data);
	}

	default void onMessage4_9(byte[] data) {
		onOtherData(data);
	}

	default void onMessage4_10(byte[] data) {
		onBandResult(data);
		onRadioIdAck(data);
		onBandReceived(data);
	}

	default void onMessage4_11(byte[] data) {
		onOtherData(data);
	}

	default void onMessage4_12(byte[] data) {
		onRadioInhibited(data);
	}

	default void onMessage4_13(byte[] data) {
		onPcbReceived(data);
	}

	default void onMessage4_14(byte[] data) {
		onOtherData(data);
	}

	default void onMessage4_15(byte[] data) {
		onOtherData(data);
	}

	default void onMessage4_16(byte[] data) {
		onDateReceived(data);
	}

	default void onMessage4_17(byte[] data) {
		onOtherData(data);
	}

	default void onMessage4_18(byte[] data) {
		onOtherData(data);
	}

	default void onMessage4_19(byte[] data) {
		onFipscomBootloaderReceived(data);
	}

	default void onMessage4_20(byte[] data) {
		onOtherData(data);
	}

	default void onMessage4_21(byte[] data) {
		onFipscomAppReceived(data);
	}

	default void onMessage4_22(byte[] data) {
		onOtherData(data);
	}

	default void onMessage4_23(byte[] data) {
		onWriteAck(data);
	}

	default void onMessage4_24(byte[] data) {
		onEsnReceived(data);
		onRadioId(data);
		onMessage(data);
	}

	default void onMessage4_25(byte[] data) {
		onOtherData(data);
	}

	default void onMessage4_26(byte[] data) {
		onRadioModel(data);
		onRadioInfo(data);
		onReleaseReceived(data);
	}

	default void onMessage4_27(byte[] data) {
		onOtherData(data);
	}

	default void onMessage4_28(byte[] data) {
		onMobileResult(data);
	}

	default void onMessage4_29(byte[] data) {
		onOtherData(data);
	}

	default void onMessage4_30(byte[] data) {
		onTransferStatus(data);
		onAncillaryCheck(data);
		onDeviceReceived(data);
	}

	default void onMessage4_31(byte[] data) {
		onOtherData(data);
	}

	default void onMessage4_32(byte[] data) {
		onCaceVersionReceived(data);
	}

	default void onMessage4_33(byte[] data) {
		onOtherData(data);
	}

	default void onMessage4_34(byte[] data) {
		onHhchResult(data);
		onHhchResponse(data);
	}

	default void onMessage4_35(byte[] data) {
		onOtherData(data);
	}

	default void onMessage4_36(byte[] data) {
		dispatchRadioType(data);
	}

	default void onMessage4_37(byte[] data) {
		onTdmaReceived(data);
	}

	default void onMessage4_38(byte[] data) {
		onOtherData(data);
	}

	default void onMessage4_39(byte[] data) {
		onCryptoKeys(data);
	}

	default void onMessage4_40(byte[] data) {
		onOtherData(data);
	}

	default void onMessage5_0(byte[] data) {
		onOtherData(data);
	}

	default void onMessage5_1(byte[] data) {
		onOtherData(data);
	}

	default void onMessage5_2(byte[] data) {
		onOtherData(data);
	}

	default void onMessage5_3(byte[] data) {
		onOtherData(data);
	}

	default void onMessage5_4(byte[] data) {
		onOtherData(data);
	}

	default void onMessage5_5(byte[] data) {
		onOtherData(data);
	}

	default void onMessage5_6(byte[] data) {
		onOtherData(data);
	}

	default void onMessage6_0(byte[] data) {
		onOtherData(data);
	}

	default void onMessage6_1(byte[] data) {
		onOtherData(data);
	}

	default void onMessage6_2(byte[] data) {
		onOtherData(data);
	}

	default void onMessage6_3(byte[] data) {
		onOtherData(data);
	}

	default void onMessage6_4(byte[] data) {
		onOtherData(data);
	}

	default void onMessage6_5(byte[] data) {
		onOtherData(data);
	}

	default void onMessage6_6(byte[] data) {
		onOtherData(data);
	}

	default void onMessage6_7(byte[] data) {
		onOtherData(data);
	}

	default void onMessage6_8(byte[] data) {
		onOtherData(data);
	}

	default void onMessage6_9(byte[] data) {
		onOtherData(data);
	}

	default void onMessage6_10(byte[] data) {
		onOtherData(data);
	}

	default void onMessage6_11(byte[] data) {
		onOtherData(data);
	}

	default void onMessage6_12(byte[] data) {
		onOtherData(data);
	}

	default void onMessage6_13(byte[] data) {
		onOtherData(data);
	}

	default void onMessage6_14(byte[] data) {
		onOtherData(data);
	}

	default void onMessage6_15(byte[] data) {
		onOtherData(data);
	}

	default void onMessage6_16(byte[] data) {
		onOtherData(data);
	}

	default void onMessage6_17(byte[] data) {
		onOtherData(data);
	}

	default void onMessage6_18(byte[] data) {
		onOtherData(data);
	}

	default void onMessage6_19(byte[] data) {
		onOtherData(data);
	}

	default void onMessage6_20(byte[] data) {
		onOtherData(data);
	}

	default void onMessage6_21(byte[] data) {
		onOtherData(data);
	}

	default void onMessage6_22(byte[] data) {
		onOtherData(data);
	}

	default void onMessage6_23(byte[] data) {
		onOtherData(data);
	}

	default void onMessage6_24(byte[] data) {
		onOtherData(data);
	}

	default void onMessage7_0(byte[] data) {
		onOtherData(data);
	}

	default void onMessage7_1(byte[] data) {
		onBerReport(data);
	}

	default void onMessage7_2(byte[] data) {
		onSelfTestBusy(data);
	}

	default void onMessage7_3(byte[] data) {
		appendQuieterData(data);
	}

	default void onMessage7_4(byte[] data) {
		saveQuieterLog(data);
	}

	default void onMessage7_5(byte[] data) {
		onOtherData(data);
	}

	default void onMessage7_6(byte[] data) {
		onOtherData(data);
	}

	default void onMessage7_7(byte[] data) {
		onOtherData(data);
	}

	default void onMessage7_8(byte[] data) {
		onOtherData(data);
	}

	default void onMessage7_9(byte[] data) {
		onOtherData(data);
	}

	default void onMessage8_0(byte[] data) {
		onOtherData(data);
	}

	default void onMessage8_1(byte[] data) {
		onHandshake(data);
	}

	default void onMessage8_2(byte[] data) {
		onOtherData(data);
	}

	default void onMessage8_3(byte[] data) {
		onOptionsChunk(data);
	}

	default void onMessage8_4(byte[] data) {
		onOptionsEnd(data);
	}

	default void onMessage8_5(byte[] data) {
		onOtherData(data);
	}

	default void onMessage8_6(byte[] data) {
		onOtherData(data);
	}

	default void onMessage9_0(byte[] data) {
		onOtherData(data);
	}

	default void onMessage9_1(byte[] data) {
		onOtherData(data);
	}

	default void onMessage9_2(byte[] data) {
		onOtherData(data);
	}

	default void onMessage9_3(byte[] data) {
		onOtherData(data);
	}

	default void onMessage9_4(byte[] data) {
		onOtherData(data);
	}

	default void onMessage9_5(byte[] data) {
		onOtherData(data);
	}

	default void onMessage9_6(byte[] data) {
		onOtherData(data);
	}

	default void onMessage9_7(byte[] data) {
		onOtherData(data);
	}

	default void onMessage10_0(byte[] data) {
		onOtherData(data);
	}

	default void onMessage10_1(byte[] data) {
		onOtherData(data);
	}

	default void onMessage10_2(byte[] data) {
		onOtherData(data);
	}

	default void onMessage10_3(byte[] data) {
		onOtherData(data);
	}

	default void onMessage10_4(byte[] data) {
		onOtherData(data);
	}

	default void onMessage10_5(byte[] data) {
		onOtherData(data);
	}

	default void onMessage10_6(byte[] data) {
		onOtherData(data);
	}

	default void onMessage10_7(byte[] data) {
		onOtherData(data);
	}

	default void onMessage10_8(byte[] data) {
		onOtherData(data);
	}

	default void onMessage10_9(byte[] data) {
		onOtherData(data);
	}

	default void onMessage10_10(byte[] data) {
		onOtherData(data);
	}

	default void onMessage10_11(byte[] data) {
		onOtherData(data);
	}

	default void onMessage10_12(byte[] data) {
		onOtherData(data);
	}

	default void onMessage10_13(byte[] data) {
		onOtherData(data);
	}

	default void onMessage10_14(byte[] data) {
		onOtherData(data);
	}

	default void onMessage10_15(byte[] data) {
		onOtherData(data);
	}

	default void onMessage11_0(byte[] data) {
		onOtherData(data);
	}

	default void onMessage11_1(byte[] data) {
		onAuditAck(data);
	}

	default void onMessage11_2(byte[] data) {
		onAuditFailed(data);
	}

	default void onMessage11_3(byte[] data) {
		onAuditChunk(data);
	}

	default void onMessage11_4(byte[] data) {
		onAuditEnd(data);
	}

	default void onMessage11_5(byte[] data) {
		onOtherData(data);
	}

	default void onMessage12_0(byte[] data) {
		onOtherData(data);
	}

	default void onMessage12_1(byte[] data) {
		onOtherData(data);
	}

	default void onMessage12_2(byte[] data) {
		onOtherData(data);
	}

	default void onMessage12_3(byte[] data) {
		onOtherData(data);
	}

	default void onMessage12_4(byte[] data) {
		onOtherData(data);
	}

	default void onMessage12_5(byte[] data) {
		onOtherData(data);
	}

	default void onMessage13_0(byte[] data) {
		onOtherData(data);
	}

	default void onMessage13_1(byte[] data) {
		onOtherData(data);
	}

	default void onMessage13_2(byte[] data) {
		onOtherData(data);
	}

	default void onMessage13_3(byte[] data) {
		onOtherData(data);
	}

	default void onMessage13_4(byte[] data) {
		onOtherData(data);
	}

	default void onMessage13_5(byte[] data) {
		onOtherData(data);
	}

	default void onMessage13_6(byte[] data) {
		onOtherData(data);
	}

	default void onMessage13_7(byte[] data) {
		onOtherData(data);
	}

	default void onMessage14_0(byte[] data) {
		onOtherData(data);
	}

	default void onMessage15_0(byte[] data) {
		onOtherData(data);
	}

	default void onMessage15_1(byte[] data) {
		onOtherData(data);
	}

	default void onMessage15_2(byte[] data) {
		onOtherData(data);
	}

	default void onMessage15_3(byte[] data) {
		onOtherData(data);
	}

	default void onMessage15_4(byte[] data) {
		onOtherData(data);
	}

	default void onMessage15_5(byte[] data) {
		onOtherData(data);
	}

	default void onMessage15_6(byte[] data) {
		onOtherData(data);
	}

	default void onMessage15_7(byte[] data) {
		onOtherData(data);
	}

	default void onMessage15_8(byte[] data) {
		onOtherData(data);
	}

	default void onMessage15_9(byte[] data) {
		onOtherData(data);
	}

	default void onMessage16_0(byte[] data) {
		onOtherData(data);
	}

	default void onMessage16_1(byte[] data) {
		onExtraAck(data);
	}

	default void onMessage16_2(byte[] data) {
		onExtraFailed(data);
		onCryptoAck(data);
	}

	default void onMessage16_3(byte[] data) {
		onParamsChunk(data);
	}

	default void onMessage16_4(byte[] data) {
		onAncillaryEnd(data);
	}

	default void onMessage16_5(byte[] data) {
		onOtherData(data);
	}

	default void onMessage17_0(byte[] data) {
		onOtherData(data);
	}

	default void onMessage17_1(byte[] data) {
		onOtherData(data);
	}

	default void onMessage17_2(byte[] data) {
		onOtherData(data);
	}

	default void onMessage18_0(byte[] data) {
		onOtherData(data);
	}

	default void onMessage18_1(byte[] data) {
		onAudioDataReceived(data);
	}

	default void onMessage19_0(byte[] data) {
		onOtherData(data);
	}

	default void onMessage19_1(byte[] data) {
		onOtherData(data);
	}

	default void onMessage19_2(byte[] data) {
		onOtherData(data);
	}

	default void onMessage19_3(byte[] data) {
		onOtherData(data);
	}

	default void onMessage19_4(byte[] data) {
		onOtherData(data);
	}

	default void onMessage19_5(byte[] data) {
		onOtherData(data);
	}

	default void onMessage19_6(byte[] data) {
		onOtherData(data);
	}

	default void onMessage19_7(byte[] data) {
		onOtherData(data);
	}
}
