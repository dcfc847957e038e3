package app.zennovan;

// Columns of the channel plan (interop) template sheets, a constant's ordinal being its column (TalkgroupColumn.SYSTEM = TalkgroupSystemColumn.SYSTEM_ID).
public class ExportColumns {

	enum ChannelColumn {
		RX_FREQUENCY, TX_FREQUENCY, RX_ONLY, BANDWIDTH, MODULATION, RX_MODE,
		RX_SQUELCH_MODE, RX_CTCSS, RX_CDCSS, RX_CDCSS_INVERT, RX_NAC,
		TX_SQUELCH_MODE, TX_CTCSS, TX_CDCSS, TX_CDCSS_INVERT, TX_NAC
	}

	enum ChannelExtraColumn {
		CHANNEL_NAME, SECURE, MDC1200_RADIO_ID
	}

	enum TrunkedSystemColumn {
		WACN_ID, SYSTEM_ID, RADIO_ID, MODULATION, SITE_ID, RFSS_ID,
		IDEN_MODULATION, BASE_FREQUENCY, CHANNEL_SPACING_KHZ, TRANSMIT_OFFSET,
		CONTROL_CHANNEL_RX, CONTROL_CHANNEL_TX;

		int index() {
			return ordinal() > TRANSMIT_OFFSET.ordinal() ? ordinal() + (ZennovanParameters.getParameterLength(ZennovanParameters.ParameterId.CHANNEL_ID_LIST_ENTRY) - 1) * 4 : ordinal();
		}
	}

	enum TrunkedOptionalColumn {
		FULL_SPECTRUM_SCAN
	}

	enum TalkgroupColumn {
		SYSTEM, NAME, ENCRYPTION, SLN, FAILSOFT_ENABLED, FAILSOFT_TX_FREQ, FAILSOFT_RX_FREQ
	}

	enum TalkgroupSystemColumn {
		SYSTEM_ID
	}
}
