/*
 * Shows a Swing window that reads a device's option record over a FrameConnection, lets the user
 * edit it in standalone mode, writes it back, and loads or saves it as an encrypted .opt file that
 * begins with the eight ESN bytes; JavaFX supplies the alerts and file chooser. Bytes from a read
 * or a file land in optionsData. parseOptions walks its category/option/length/value records into
 * plain fields, and updateFields copies those fields into the controls. In standalone mode, shared
 * listeners copy control edits back through setOption or the document listener. A read or write
 * starts with connectToRadio, and the DataListener callbacks then drive each protocol step. The
 * progress flags and the static writing flag they set are judged by an operation timer that stops
 * itself on its first firing. The standalone flag decides which controls are enabled, which
 * encryption methods are used, and whether a global key dispatcher captures barcode-scanned ESNs.
 */
package app.zennovan;

import java.awt.Color;
import java.awt.Font;
import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.prefs.Preferences;

import javafx.application.Platform;
import javafx.embed.swing.JFXPanel;
import javafx.scene.control.Alert;
import javafx.scene.shape.Rectangle;
import javafx.stage.FileChooser;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.MaskFormatter;

import net.miginfocom.swing.MigLayout;

import org.apache.commons.io.IOUtils;

public class RadioOptionsPanel implements DataListener {

	/**
	 * isFileValid requires options data to open with these three byte values, in this order.
	 */
	public static final int MAGIC_BYTE_0 = 0x4B; // K
	public static final int MAGIC_BYTE_1 = 0x4E; // N
	public static final int MAGIC_BYTE_2 = 0x47; // G
	public static final int SEGMENT_TYPE_DATA = 0x02;
	public static final int SEGMENT_TYPE_END = 0x03;
	/**
	 * Used as the second byte of the message sendEsn builds, right after 0x04.
	 */
	public static final int ESN_REQUEST_CODE = 0x17;

	/**
	 * A record's first byte is an index into values(), so declaration order is part of the data
	 * layout and reordering changes how stored records decode. The constructor sums these lengths
	 * into optionsLength.
	 */
	public enum OptionCategory {
		CATEGORY_HARDWARE_OPTIONS(81),
		CATEGORY_CONVENTIONAL_OPTIONS(5),
		CATEGORY_TRUNKING_OPTIONS(15),
		CATEGORY_DATA_OPTIONS(10);
		
		private final int length;
		OptionCategory(int length) {
			this.length = length;
		}
		
		public int length() {
			return this.length;
		}
	}
	
	/**
	 * For hardware records, the second byte indexes values(), so order matters here too. Each
	 * length equals the number of value bytes applyHardwareOption reads: two for the big-endian
	 * shorts and one for flags and enum indexes.
	 */
	public enum HardwareOption {
		DISPLAY_TYPE(1),
		LOGIC_BOARD_VERSION_NUMBER(2),
		RF_BOARD_VERSION_NUMBER(2),
		TIER(1),
		MOBILE_HIGH_POWER_ENABLED(1),
		PCB_REVISION_NUMBER(2),
		DATE_OF_MANUFACTURE_MONTH(2),
		DATE_OF_MANUFACTURE_DAY(2),
		DATE_OF_MANUFACTURE_YEAR(2),
		GPS_ENABLED(1),
		STOPLESS_CHANNEL_KNOB_ENABLED(1),
		BASE_STATION_MODE_ENABLED(1),
		BLUETOOTH_ENABLED(1),
		ENCRYPTION_ENABLED(1),
		THREE_WAY_PRIORITY(1);
		
		private final int length;
		HardwareOption(int length) {
			this.length = length;
		}
		public int length() {
			return this.length;
		}
	}
	
	/**
	 * Conventional records index this by ordinal. Its single flag is read from one value byte.
	 */
	public enum ConventionalOption {
		VOTE_SCAN_ENABLED(1);
		private final int length;
		ConventionalOption(int length) {
			this.length = length;
		}
		public int length() {
			return this.length;
		}
	}
	
	/**
	 * Trunking records index this by ordinal. Each flag is read from the first value byte.
	 */
	public enum TrunkingOption {
		P25_TRUNKING_ENABLED(1),
		P25_TRUNKING_AUTHENTICATION(1),
		P25_TRUNKING_PHASE2(1);
		
		private final int length;
		TrunkingOption(int length) {
			this.length = length;
		}
		public int length() {
			return this.length;
		}
	}
	
	/**
	 * Data records index this by ordinal. The check boxes store these ordinals in their "option"
	 * client property.
	 */
	public enum DataOption {
		DATA_OTAR_ENABLED(1),
		DATA_OTAP_ENABLED(1);
		
		private final int length;
		DataOption(int length) {
			this.length = length;
		}
		public int length() {
			return this.length;
		}
	}
	
	/**
	 * Decoded by ordinal from a value byte. Each name also serves as the action command of its
	 * radio button, so displayRadioListener can map a click back with valueOf.
	 */
	public enum DisplayType {
		DISPLAY_PHOENIX,
		DISPLAY_STEK,
		DISPLAY_PHOENIX_II,
		DISPLAY_MOBILE,
		DISPLAY_NONE
	}
	
	/**
	 * value is the number offered in the tier combo box, while stored records select a tier by
	 * ordinal. For example, a byte of 1 gives TIER_2 and a byte of 3 gives TIER_NONE, which the
	 * combo box never lists.
	 */
	public enum Tier {
		TIER_1(1),
		TIER_2(2),
		TIER_3(3),
		TIER_NONE(0);
		
		private final int value;
		Tier(int value) {
			this.value = value;
		}
	}
	
	/**
	 * Barcode capture state for the key dispatcher. scanningBarcode is set from a 0x02 key until
	 * the 16th hex digit, esnBuffer collects the digits with a space after every pair, and
	 * barcodeCharCount counts digits only.
	 */
	private boolean scanningBarcode = false;
	private String esnBuffer;
	
	private int barcodeCharCount = 0;
	
	/**
	 * The constructor adds every category length to this. Starting from the header length, that
	 * gives 6 + 81 + 5 + 15 + 10 = 117.
	 */
	public static int optionsLength = RadioOptionsPanel.HEADER_LENGTH;
	public static final byte HEADER_LENGTH = 6;
	
	/**
	 * Holds the current record: category, option, two length bytes, then at most two value bytes.
	 * That capacity is why readOptionHeader rejects lengths above 2.
	 */
	private byte[] headerBuffer = new byte[HEADER_LENGTH];
	
	private FrameConnection radioConnection = null;
	/**
	 * Collects chunks during a read. sendReadRestart swaps in a fresh stream, so bytes from an
	 * earlier partial read are dropped.
	 */
	private ByteArrayOutputStream optionsStream = new ByteArrayOutputStream();
	
	/**
	 * Raw option bytes: a six-byte header (the magic bytes plus three more) followed by records.
	 * readOffset is the parse cursor, and optionsDataLength is the bound readOptionHeader checks
	 * against.
	 */
	public byte[] optionsData;
	private int optionsDataLength = 0;
	public int readOffset = HEADER_LENGTH;
	
	/**
	 * The operation timer counts any one of these being true as success, then clears all three.
	 */
	private boolean readAck = false;		// These are for tracking operation progress
	private boolean readComplete = false;
	private boolean optionsSent = false;
	
	private String esnText = "";
	
	private Color backgroundColor = new Color(51, 51, 51);
	private Color accentColor = new Color(51, 153, 255);
	
	public JLabel radioStatusLabel;
	public JLabel statusIconLabel;
	
	public File openedFile;
	public File savedFile;
	
	// Options
	private boolean voteScanEnabled = false;
	private boolean p25TrunkingEnabled = false;
	private boolean p25AuthenticationEnabled = false;
	private boolean p25Phase2Enabled = false;
	private boolean dataOtarEnabled = false;
	private boolean dataOtapEnabled = false;
	private boolean mobileHighPowerEnabled = false;
	private DisplayType displayType = DisplayType.DISPLAY_NONE;
	private short logicBoardVersion = 0;
	private short rfBoardVersion = 0;
	private Tier tier = Tier.TIER_1;
	private short pcbRevision = 0;
	private short manufactureMonth = 0;
	private short manufactureDay = 0;
	private short manufactureYear = 0;
	private boolean gpsEnabled = false;
	private boolean stoplessChannelKnobEnabled = false;
	private boolean baseStationModeEnabled = false;
	private boolean bluetoothEnabled = false;
	private boolean encryptionEnabled = false;
	private boolean threeWayPriorityEnabled = false;
	/**
	 * The ESN as eight raw bytes. It is filled by onMessage, by the prefix of an opened file, or
	 * by storeEsnBytes. It is compared with the device's reply before a write and placed in front
	 * of the options in saved files.
	 */
	private byte[] esnBytes = new byte[]{ 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00 };
	
	private JFrame frame;
	private JScrollPane scrollPane;
	private JPanel panel;
	private JTextField logicBoardField;
	private JTextField rfBoardField;
	private JTextField pcbRevisionField;
	private JTextField manufactureDateField;
	private JComboBox<Integer> tierComboBox;
	private JButton readButton;
	private JButton writeButton;
	private JButton resetButton;
	private JCheckBox dataOtarCheckBox;
	private JCheckBox dataOtapCheckBox;
	private JCheckBox p25TrunkingCheckBox;
	private JCheckBox phase2CheckBox;
	private JCheckBox authenticationCheckBox;
	private JCheckBox voteScanCheckBox;
	private JCheckBox mobileHighPowerCheckBox;
	private JCheckBox knobCheckBox;
	private JCheckBox gpsCheckBox;
	private JCheckBox baseStationCheckBox;
	private JRadioButton phoenixRadio;
	private JRadioButton stekRadio;
	private JRadioButton phoenixIIRadio;
	private JRadioButton mobileRadio;
	private JRadioButton noneRadio;
	private JFormattedTextField esnField;
	
	private ActionListener displayRadioListener;
	private ActionListener checkBoxListener;
	private ActionListener tierListener;
	private ActionListener writeListener;
	private ActionListener readListener;
	private DocumentListener documentListener;
	
	private final ButtonGroup buttonGroup = new ButtonGroup();
	private JCheckBox bluetoothCheckBox;
	private JCheckBox encryptionCheckBox;
	private JCheckBox threeWayCheckBox;
	
	private Timer operationTimer;
	private String message;
	private String title;
	
	/**
	 * clickRead and clickWrite clear this so scripted operations show no completion or timeout
	 * alerts; open() sets it again.
	 */
	private boolean showDialogs = true;
	
	/**
	 * Shared across instances. It is set only after a full successful parse and cleared by
	 * reset().
	 */
	private static boolean optionsLoaded = false;
	
	private File optionsFile;
	private JPanel buttonPanel;
	
	private Preferences prefs;
	public static boolean standAlone = false;
	
	/**
	 * Selects onMessage's branch. When true, a reply is an ESN to compare before writing; when
	 * false, the reply is stored. writeListener sets it after connecting, and it is cleared when
	 * the operation timer fires or on an ESN mismatch.
	 */
	private static boolean writing = false;
	private static final AppLogger LOG = new AppLogger(RadioOptionsPanel.class);
	/**
	 * The key and IV given to the constructor. They are used for .opt encryption only in
	 * standalone mode; the other mode uses CryptoUtil's standard methods.
	 */
	private static byte[] sharedKey = null;
	private static byte[] sharedIv = null;

	/**
	 * Create the application.
	 */
	public RadioOptionsPanel(byte[] key, byte[] iv, boolean standAloneMode) {
		sharedKey = key;
		sharedIv = iv;
		standAlone = standAloneMode;
		// Constructing a JFXPanel starts the JavaFX runtime that the Alert dialogs and FileChooser
		// need. setImplicitExit(false) keeps that runtime alive after any JavaFX window closes, so
		// later dialogs still open.
		new JFXPanel();
		Platform.setImplicitExit(false);
		
		// Sums the category lengths into the static optionsLength, e.g. 6 + 81 + 5 + 15 + 10 = 117
		// when it starts at the header length.
		for(OptionCategory category : OptionCategory.values()) {
			optionsLength += category.length();
		}
		
		// The accent colour must be chosen before initialize, which reads it when colouring
		// borders, labels and buttons.
		updateAccentColor();
		initialize();
		frame.setVisible(false);
		
		// This global dispatcher sees every key event in the application before the focused
		// component does. In standalone mode it captures a scanner's ESN: 0x02 starts a scan, 0x03
		// aborts one, and hex characters are collected while a scan is active. Returning true
		// consumes the event, so scanned characters never reach the focused field.
		KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(new KeyEventDispatcher() {
			@Override
			public boolean dispatchKeyEvent(KeyEvent e) {
				if(standAloneMode) {
					boolean consume = true;
					// Only KEY_PRESSED events drive the scan. Typed and released events are
					// swallowed while a scan is active; see the outer else below.
					if(e.getID() == KeyEvent.KEY_PRESSED) {
						if(e.getKeyChar() == 0x02) {
							resetBarcodeScan();
							scanningBarcode = true;
						} else if(e.getKeyChar() == 0x03 && scanningBarcode) {
							resetBarcodeScan();
						} else if(scanningBarcode) {
							char currChar = e.getKeyChar();
							// Only 0-9 and upper-case A-F are kept. Any other character during a
							// scan is consumed but dropped, because consume stays true.
							if((currChar >= '0' && currChar <= '9') || (currChar >= 'A' && currChar <= 'F')) {
								esnBuffer += currChar;
								barcodeCharCount++;
								// A space follows every second digit, so after 16 digits the
								// buffer reads like "0A 1B 2C 3D 4E 5F 60 71 " with a trailing
								// space.
								if(barcodeCharCount % 2 == 0) {
									esnBuffer += " ";
								}
								// Sixteen digits fill all eight ESN bytes. The scan ends here
								// whether or not the text validates.
								if(barcodeCharCount == 16) {
									if(isValidEsnBarcode(esnBuffer)) {
										setEsn(esnBuffer);
									} else {
										Dialogs.showAlert("Error parsing barcode. Please re-scan.", null, "Barcode Error", getDialogBounds(), Alert.AlertType.ERROR);
									}
									resetBarcodeScan();
								}
							}
							
						} else {
							consume = false;
						}
					} else {
						// Non-press events are consumed only while a scan is running.
						consume = scanningBarcode;
					}
					return consume;
				} else {
					return false;
				}
			}
			
		});

		// The listeners must exist before bindComponents attaches them. Both steps need initialize
		// to have built every control first.
		createListeners();
		bindComponents();
		// Only standalone mode lets the user edit. In the other mode these controls stay disabled,
		// and the listeners also snap any change back.
		tierComboBox.setEnabled(standAloneMode);
		logicBoardField.setEnabled(standAloneMode);
		rfBoardField.setEnabled(standAloneMode);
		pcbRevisionField.setEnabled(standAloneMode);
		manufactureDateField.setEnabled(standAloneMode);
		resetButton.setEnabled(standAloneMode);
		esnField.setEnabled(standAloneMode);
		authenticationCheckBox.setEnabled(standAloneMode);
		baseStationCheckBox.setEnabled(standAloneMode);
		bluetoothCheckBox.setEnabled(standAloneMode);
		knobCheckBox.setEnabled(standAloneMode);
		encryptionCheckBox.setEnabled(standAloneMode);
		gpsCheckBox.setEnabled(standAloneMode);
		mobileHighPowerCheckBox.setEnabled(standAloneMode);
		dataOtapCheckBox.setEnabled(standAloneMode);
		dataOtarCheckBox.setEnabled(standAloneMode);
		phase2CheckBox.setEnabled(standAloneMode);
		threeWayCheckBox.setEnabled(standAloneMode);
		p25TrunkingCheckBox.setEnabled(standAloneMode);
		voteScanCheckBox.setEnabled(standAloneMode);
		mobileRadio.setEnabled(standAloneMode);
		noneRadio.setEnabled(standAloneMode);
		phoenixRadio.setEnabled(standAloneMode);
		phoenixIIRadio.setEnabled(standAloneMode);
		stekRadio.setEnabled(standAloneMode);
		
		JMenuBar menuBar = new JMenuBar();
		frame.setJMenuBar(menuBar);
		
		JMenu mnFile = new JMenu("File");
		menuBar.add(mnFile);
		
		JMenuItem mntmOpen = new JMenuItem("Open");
		mntmOpen.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_O, InputEvent.CTRL_DOWN_MASK));
		mnFile.add(mntmOpen);
		mntmOpen.addActionListener((al) -> {
			openOptionsFile();
		});
		
		JMenuItem mntmSaveAs = new JMenuItem("Save As");
		// Save As always takes the chooser path of saveOptions.
		mntmSaveAs.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S, InputEvent.CTRL_DOWN_MASK | InputEvent.ALT_DOWN_MASK));
		mnFile.add(mntmSaveAs);
		mntmSaveAs.addActionListener((al) -> {
			saveOptions(true);
		});
		
		if(standAloneMode) {
			JMenu mnOptions = new JMenu("Options");
			menuBar.add(mnOptions);
			
			// Sets the server RadioMonitor uses: the testing address from Preferences2 when
			// checked, otherwise the configured address. connectToRadio reads
			// RadioMonitor.getServer() on every connect.
			JCheckBoxMenuItem chckbxmntmUseTestingIP = new JCheckBoxMenuItem("Use Testing IP Address");
			mnOptions.add(chckbxmntmUseTestingIP);
			chckbxmntmUseTestingIP.addItemListener((il) -> {
				RadioMonitor.setServer(chckbxmntmUseTestingIP.isSelected() ? Preferences2.getString(Preferences2.PrefKey.TESTING_IP_ADDRESS) : Preferences2.getIpAddress());
			});
		}
		
	}
	
	FocusListener focusListener = new FocusListener() {
		@Override
		public void focusGained(FocusEvent e) {
			((JTextField) e.getSource()).selectAll();
		}

		@Override
		public void focusLost(FocusEvent e) {
		}
	};

	/**
	 * Re-enables dialogs after clickRead or clickWrite turned them off. pack() sizes the frame to
	 * its contents before it is shown.
	 */
	public void open() {
		showDialogs = true;
		frame.pack();
		frame.setVisible(true);
	}

	public void openAt(Point loc) {
		frame.setLocation(loc);
		open();
	}
	
	public JFrame getFrame() {
		return frame;
	}

	/**
	 * The accent is blue in standalone mode and black otherwise. Components only pick it up when
	 * initialize builds them.
	 */
	public void updateAccentColor() {
		accentColor = standAlone ? new Color(51, 153, 255) : Color.black;
	}

	/**
	 * Empties the buffer and turns scanning off. When a new scan begins, the dispatcher sets
	 * scanningBarcode again right after this call.
	 */
	private void resetBarcodeScan() {
		scanningBarcode = false;
		esnBuffer = "";
		barcodeCharCount = 0;
	}

	/**
	 * Sends only when PermissionCheck allows it; otherwise nothing goes out.
	 */
	private void sendWriteInit() {
		byte[] data = new byte[2];
		if (PermissionCheck.isPermitted()) {
			data[0] = 0x08; // Message type
			data[1] = 0x00; // Write Init
			radioConnection.write(data);
		}
	}

	@Override
	public void onHandshake(byte[] data) {
		
		if(!optionsSent) {
			sendOptions();
			if(!standAlone) sendReadDone();
		} else {
			if(standAlone) sendEsn();
		}
		
	}

	/**
	 * Sends ten bytes: 0x04, ESN_REQUEST_CODE, then the eight esnBytes in order.
	 */
	public void sendEsn() {

		byte[] data = new byte[10];
		data[0] = 0x04;
		data[1] = ESN_REQUEST_CODE;
		
		System.arraycopy(esnBytes, 0, data, 2, esnBytes.length);
		
		radioConnection.write(data);
		
	}

	@Override
	public void onWriteAck(byte[] data) {
		sendReadDone();
	}

	/**
	 * Adds a two-byte prefix to optionsData and sends it in one piece; optionsSent marks the write
	 * as done for onHandshake and the operation timer. Precondition: optionsData was filled by a
	 * read or a file open.
	 */
	private void sendOptions() {
		byte[] sendOptionsData = new byte[optionsData.length + 2];
		sendOptionsData[0] = 0x08; // Message type
		sendOptionsData[1] = 0x03; // Write options packet
		System.arraycopy(optionsData, 0, sendOptionsData, 2, optionsData.length);
		radioConnection.write(sendOptionsData);
		optionsSent = true;
	}

	private void sendReadDone() {
		byte[] data = new byte[2];
		data[0] = 0x08;
		data[1] = 0x04;
		radioConnection.write(data);
	}

	/**
	 * Replaces optionsStream before asking the device to send again, so onOptionsChunk appends
	 * only to the new read.
	 */
	private void sendReadRestart() {
		byte[] data = new byte[2];
		
		try {
			optionsStream.flush();
			optionsStream = new ByteArrayOutputStream();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		data[0] = 0x08;
		data[1] = 0x06;
		
		radioConnection.write(data);
	}
	
	/**
	 * Used both after a read ends and to begin a non-standalone write. onMessage handles the reply
	 * according to writing.
	 */
	private void sendReadRequest() {
		byte[] data = new byte[2];
		
		data[0] = 0x04;
		data[1] = 0x18;
		
		radioConnection.write(data);
	}

	@Override
	public void onMessage(byte[] data) {
		if(!writing) {
			
			esnBytes = Arrays.copyOf(data, data.length);
			
			this.readAck = true;
			updateEsnField();
			
		} else {
			
			if(Arrays.equals(esnBytes, data)) {
				sendWriteInit();						
			} else {
				operationTimer.stop();
				writing = false;
				radioConnection.close();
				RadioMonitor.setIdle(true);
				
				Dialogs.showAlert("ESN Mismatch!", null, "Options Write Error", getDialogBounds(), Alert.AlertType.ERROR);
			}
		}
	}

	/**
	 * Returns a JavaFX Rectangle of the frame's current position and size, used to place dialogs
	 * over the frame.
	 */
	private Rectangle getDialogBounds() {
		return new Rectangle(frame.getX(), frame.getY(), frame.getWidth(), frame.getHeight());
	}

	@Override
	public void onOptionsChunk(byte[] data) {
		try {
			optionsStream.write(data);
		} catch (IOException e) {
			e.printStackTrace();
		}
		byte[] ackMessage = new byte[2];
		ackMessage[0] = 0x08;
		ackMessage[1] = 0x01;
		radioConnection.write(ackMessage);
	}

	@Override
	public void onOptionsEnd(byte[] data) {
		optionsData = optionsStream.toByteArray();
		optionsDataLength = optionsData.length;
		readOffset = HEADER_LENGTH;
		readComplete = true;
		try {
			optionsStream.flush();
		} catch (Exception e) {
			e.printStackTrace();
		}
		sendReadRequest();

		Timer readTimer = new Timer(200, (al) -> {
			parseOptions();
		});
		readTimer.start();
		// setRepeats(false) is applied well before the first 200 ms delay ends, so the timer fires
		// once.
		readTimer.setRepeats(false);
	}

	/**
	 * Fields are reset and records walked only when the data passes isFileValid. The loop stops at
	 * the first record readOption rejects, or when readOptionHeader runs out of bytes. On full
	 * success the controls are refreshed, any connection is closed, optionsLoaded is set and the
	 * monitor marked idle. On failure the fields keep whatever the partial parse left and the
	 * controls are not touched.
	 */
	private void parseOptions() {
		boolean fileOkay = isFileValid();
		boolean parseSuccess = true;
		if (fileOkay) {
			resetOptionState();
			while (readOptionHeader() && parseSuccess) {
				parseSuccess = readOption();
			}

			if (parseSuccess) {
				updateFields();

				if (radioConnection != null) {
					radioConnection.close();
				}
				optionsLoaded = true;
				RadioMonitor.setIdle(true);
			}
		}
	}

	/**
	 * Returns each option to its starting value, so options missing from the new data don't keep
	 * values from an earlier read or file.
	 */
	private void resetOptionState() {
		p25TrunkingEnabled = false;
		p25AuthenticationEnabled = false;
		p25Phase2Enabled = false;
		mobileHighPowerEnabled = false;
		dataOtarEnabled = false;
		dataOtapEnabled = false;
		voteScanEnabled = false;
		displayType = DisplayType.DISPLAY_NONE;
		logicBoardVersion = 0;
		rfBoardVersion = 0;
		tier = Tier.TIER_1;
		pcbRevision = 0;
		manufactureMonth = 0;
		manufactureDay = 0;
		manufactureYear = 0;
		gpsEnabled = false;
		stoplessChannelKnobEnabled = false;
		baseStationModeEnabled = false;
		bluetoothEnabled = false;
		encryptionEnabled = true;
		threeWayPriorityEnabled = false;
	}

	/**
	 * Copies the parsed fields into the controls. The date is shown as month/day/year padded to
	 * two, two and four digits, the ten-character form the date validation accepts.
	 */
	private void updateFields() {
		updateCheckBoxes();
		updateDisplayRadios();
		updateTierCombo();
		logicBoardField.setText(String.valueOf(logicBoardVersion));
		rfBoardField.setText(String.valueOf(rfBoardVersion));
		pcbRevisionField.setText(String.valueOf(pcbRevision));

		String DateOfManufacture = "";
		DateOfManufacture = String.format("%02d", manufactureMonth) + "/";
		DateOfManufacture += String.format("%02d", manufactureDay) + "/";
		DateOfManufacture += String.format("%04d", manufactureYear);
		manufactureDateField.setText(DateOfManufacture);
	}
	
	private void updateCheckBoxes() {
		dataOtarCheckBox.setSelected(dataOtarEnabled);
		dataOtapCheckBox.setSelected(dataOtapEnabled);
		mobileHighPowerCheckBox.setSelected(mobileHighPowerEnabled);
		gpsCheckBox.setSelected(gpsEnabled);
		knobCheckBox.setSelected(stoplessChannelKnobEnabled);
		baseStationCheckBox.setSelected(baseStationModeEnabled);
		bluetoothCheckBox.setSelected(bluetoothEnabled);
		encryptionCheckBox.setSelected(encryptionEnabled);
		threeWayCheckBox.setSelected(threeWayPriorityEnabled);
		voteScanCheckBox.setSelected(voteScanEnabled);
		p25TrunkingCheckBox.setSelected(p25TrunkingEnabled);
		authenticationCheckBox.setSelected(p25AuthenticationEnabled);
		phase2CheckBox.setSelected(p25Phase2Enabled);
	}
	
	/**
	 * Selects by tier number: TIER_2 selects 2. TIER_NONE's 0 is not in the list.
	 */
	private void updateTierCombo() {
		tierComboBox.setSelectedItem(tier.value);
	}
	
	/**
	 * Clears every radio, then selects the one for displayType. displayRadioListener also calls
	 * this to undo user clicks outside standalone mode.
	 */
	private void updateDisplayRadios() {

		phoenixRadio.setSelected(false);
		stekRadio.setSelected(false);
		phoenixIIRadio.setSelected(false);
		mobileRadio.setSelected(false);
		noneRadio.setSelected(false);

		switch(displayType) {
			case DISPLAY_MOBILE:
				mobileRadio.setSelected(true);
				break;
			case DISPLAY_PHOENIX:
				phoenixRadio.setSelected(true);
				break;
			case DISPLAY_PHOENIX_II:
				phoenixIIRadio.setSelected(true);
				break;
			case DISPLAY_STEK:
				stekRadio.setSelected(true);
				break;
			case DISPLAY_NONE:
				noneRadio.setSelected(true);
				break;
			default:
				break;
		}
	}

	/**
	 * Builds 16 upper-case hex digits, two per byte, with no separators. A byte of 0xAB, which is
	 * negative in Java, still gives "AB" because Formatter adds 256 to negative Byte values for
	 * %X.
	 */
	private void updateEsnField() {
		esnText = "";

		for (int i = 0; i < esnBytes.length; i++) {
			esnText += String.format("%02X", esnBytes[i]);
		}

		esnField.setText(esnText);
	}
    
    /**
     * Shows the text and, if it has the 23-character spaced form, stores the parsed bytes.
     */
    private void setEsn(String esn) {
    	
    	esnField.setText(esn);
		
		storeEsnBytes(esn);
    	
    }
	
	/**
	 * Accepts only the 23-character form of eight hex pairs separated by single spaces. j steps 0,
	 * 3, ... 21 and parses each pair, so "0A 1B ..." gives 0x0A, 0x1B and so on. Any other length
	 * leaves esnBytes unchanged.
	 */
	private void storeEsnBytes(String text) {
		if(text.length() == 23) {
			int i = 0;
			for(int j = 0; j < 23; j += 3) {
				esnBytes[i++] = (byte) (Short.parseShort(text.substring(j,j+2), 16) & 0xFF);
			}
		}
	}

	/**
	 * Reads one record at readOffset into headerBuffer: category byte, option byte, a big-endian
	 * two-byte length, then that many value bytes. Returning false ends the parse. That happens if
	 * the data ends before the length bytes plus one more byte, or if the length is negative,
	 * above two, or beyond the remaining data. Example: 00 01 00 02 00 07 is hardware option 1
	 * with value 7.
	 */
	private boolean readOptionHeader() {

		if (readOffset >= optionsDataLength) {
			return false;
		}

		headerBuffer[0] = optionsData[readOffset++];

		if (readOffset >= optionsDataLength) {
			return false;
		}

		headerBuffer[1] = optionsData[readOffset++];

		if (readOffset >= optionsDataLength) {
			return false;
		}

		headerBuffer[2] = optionsData[readOffset++];

		if (readOffset >= optionsDataLength) {
			return false;
		}

		headerBuffer[3] = optionsData[readOffset++];

		// A byte must follow the length even when the length is zero, so a zero-length record at
		// the very end stops the loop instead of being read.
		if (readOffset >= optionsDataLength) {
			return false;
		}

		short length = bytesToShort(headerBuffer[2], headerBuffer[3]);

		if (length < 0 || length > headerBuffer.length - 4 || length > optionsDataLength - readOffset) {
			return false;
		}

		for (int i = 0; i < length; i++) {
			headerBuffer[i + 4] = optionsData[readOffset++];
		}

		return true;
	}

	/**
	 * Maps the record onto the enums and applies it. A category byte outside 0-3 fails the parse,
	 * including any byte of 0x80 or more, which is negative in Java. An out-of-range option byte
	 * throws inside the try, is logged, and the record is skipped while parsing continues.
	 * Zero-length records are skipped without a message.
	 */
	private boolean readOption() {
		if (headerBuffer[0] < 0 || headerBuffer[0] >= OptionCategory.values().length) {
			return false;
		}
		OptionCategory category = OptionCategory.values()[headerBuffer[0]];
		byte optionType = headerBuffer[1];
		short optionLength = bytesToShort(headerBuffer[2], headerBuffer[3]);
		byte[] optionValue = new byte[optionLength];

		for (byte i = 0; i < optionLength; i++) {
			optionValue[i] = headerBuffer[4 + i];
		}

		try {
			if (optionLength > 0) {// Options without a value are skipped
				switch (category) {
					case CATEGORY_CONVENTIONAL_OPTIONS:
						applyConventionalOption(ConventionalOption.values()[optionType], optionValue);
						break;
					case CATEGORY_DATA_OPTIONS:
						applyDataOption(DataOption.values()[optionType], optionValue);
						break;
					case CATEGORY_HARDWARE_OPTIONS:
						applyHardwareOption(HardwareOption.values()[optionType], optionValue);
						break;
					case CATEGORY_TRUNKING_OPTIONS:
						applyTrunkingOption(TrunkingOption.values()[optionType], optionValue);
						break;
					default:
						LOG.warn("Invalid Options Category: {}, Class: {}, Line: {}", category.toString(), Thread.currentThread().getStackTrace()[2].getClassName(), Thread.currentThread().getStackTrace()[2].getLineNumber());
						return false;
				}
				return true;
			}
		} catch (Exception e) {
			LOG.error("Error parsing options packet", e);
			return true;
		}
		
		return true;
	}
	
	/**
	 * Flags are true for any non-zero first value byte.
	 */
	private void applyConventionalOption(ConventionalOption option, byte[] value) throws Exception {
		switch(option) {
			case VOTE_SCAN_ENABLED:
				voteScanEnabled = value[0] != 0;
				break;
			default:
				LOG.warn("Invalid Conventional Option: {}, Class: {}, Line: {}", option.toString(), Thread.currentThread().getStackTrace()[2].getClassName(), Thread.currentThread().getStackTrace()[2].getLineNumber());
				break;
		}
	}
	
	/**
	 * Both data flags take their value from the first value byte; any non-zero byte means true.
	 */
	private void applyDataOption(DataOption option, byte[] value) throws Exception {
		switch(option) {
			case DATA_OTAP_ENABLED:
				dataOtapEnabled = value[0] != 0;
				break;
			case DATA_OTAR_ENABLED:
				dataOtarEnabled = value[0] != 0;
				break;
			default:
				LOG.warn("Invalid Data Option: {}, Class: {}, Line: {}", option.toString(), Thread.currentThread().getStackTrace()[2].getClassName(), Thread.currentThread().getStackTrace()[2].getLineNumber());
				break;
		}
	}
	
	/**
	 * Two-byte values are big-endian through bytesToShort, so 00 0C gives 12. DISPLAY_TYPE and
	 * TIER index their enums by ordinal, so an out-of-range byte throws and readOption skips that
	 * record.
	 */
	private void applyHardwareOption(HardwareOption option, byte[] value) throws Exception {
		switch(option) {
			case BASE_STATION_MODE_ENABLED:
				baseStationModeEnabled = value[0] != 0;
				break;
			case BLUETOOTH_ENABLED:
				bluetoothEnabled = value[0] != 0;
				break;
			case DATE_OF_MANUFACTURE_DAY:
				manufactureDay = bytesToShort(value[0], value[1]);
				break;
			case DATE_OF_MANUFACTURE_MONTH:
				manufactureMonth = bytesToShort(value[0], value[1]);
				break;
			case DATE_OF_MANUFACTURE_YEAR:
				manufactureYear = bytesToShort(value[0], value[1]);
				break;
			case DISPLAY_TYPE:
				displayType = DisplayType.values()[value[0]];
				break;
			case ENCRYPTION_ENABLED:
				encryptionEnabled = value[0] != 0;
				break;
			case GPS_ENABLED:
				gpsEnabled = value[0] != 0;
				break;
			case LOGIC_BOARD_VERSION_NUMBER:
				logicBoardVersion = bytesToShort(value[0], value[1]);
				break;
			case MOBILE_HIGH_POWER_ENABLED:
				mobileHighPowerEnabled = value[0] != 0;
				break;
			case PCB_REVISION_NUMBER:
				pcbRevision = bytesToShort(value[0], value[1]);
				break;
			case RF_BOARD_VERSION_NUMBER:
				rfBoardVersion = bytesToShort(value[0], value[1]);
				break;
			case STOPLESS_CHANNEL_KNOB_ENABLED:
				stoplessChannelKnobEnabled = value[0] != 0;
				break;
			case TIER:
				tier = Tier.values()[value[0]];
				break;
			case THREE_WAY_PRIORITY:
				threeWayPriorityEnabled = value[0] != 0;
				break;
			default:
				LOG.warn("Invalid Hardware Option: {}, Class: {}, Line: {}", option.toString(), Thread.currentThread().getStackTrace()[2].getClassName(), Thread.currentThread().getStackTrace()[2].getLineNumber());
				break;
		}
	}
	
	/**
	 * Trunking flags are true for any non-zero first value byte.
	 */
	private void applyTrunkingOption(TrunkingOption option, byte[] value) throws Exception {
		switch(option) {
			case P25_TRUNKING_AUTHENTICATION:
				p25AuthenticationEnabled = value[0] != 0;
				break;
			case P25_TRUNKING_ENABLED:
				p25TrunkingEnabled = value[0] != 0;
				break;
			case P25_TRUNKING_PHASE2:
				p25Phase2Enabled = value[0] != 0;
				break;
			default:
				LOG.warn("Invalid Trunking Option: {}, Class: {}, Line: {}", option.toString(), Thread.currentThread().getStackTrace()[2].getClassName(), Thread.currentThread().getStackTrace()[2].getLineNumber());
				break;
		}
	}

	/**
	 * Requires more than six bytes and the three magic bytes at the start. Only when the magic
	 * bytes match is FrameConnection.isChecksumValid run over the whole array.
	 */
	private boolean isFileValid() {
		boolean valid = true;

		if(optionsDataLength > RadioOptionsPanel.HEADER_LENGTH) {
			if(optionsData[0] != MAGIC_BYTE_0) {
				valid = false;
			} else if(optionsData[1] != MAGIC_BYTE_1) {
				valid = false;
			} else if(optionsData[2] != MAGIC_BYTE_2) {
				valid = false;
			}
			
			if(valid) valid = FrameConnection.isChecksumValid(optionsData);
			
		} else {
			valid = false;
		}

		return valid;
	}

	/**
	 * Creates a FrameConnection that reports to this instance and connects it to RadioMonitor's
	 * current server. It then starts the connection and waits up to one second on its monitor; a
	 * notify ends the wait early. If the connect fails, it closes the connection, marks the
	 * monitor idle, shows an alert and returns false, so the caller sends nothing.
	 */
	private boolean connectToRadio() {
		
		radioConnection = new FrameConnection(this, RadioMonitor.getServer());
		
		if (radioConnection.connect()) {
			
			radioConnection.start();
			
			synchronized (radioConnection) {
				try {
					radioConnection.wait(1000);
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}
			}

			// When this 200 ms timer fires, any set progress flag counts as success; otherwise a
			// timeout is reported. Either way it stops itself, closes the connection, marks
			// RadioMonitor idle and clears writing. An exchange therefore has to reach a flag
			// within 200 ms of this point.
			operationTimer = new Timer(200, (al) -> {
				if (readAck || readComplete || optionsSent) {

					readAck = false;
					readComplete = false;
					optionsSent = false;
					radioConnection.close();
					RadioMonitor.setIdle(true);
					operationTimer.stop();

					if (showDialogs) {
						message = "Read/Write Complete.";
						title = "Operation Finished";
						Dialogs.showAlert(message, null, title, getDialogBounds(), Alert.AlertType.INFORMATION);
					}
				} else {
					operationTimer.stop();
					RadioMonitor.setIdle(true);
					radioConnection.close();

					if (showDialogs) {
						message = "Could not connect to radio!";
						title = "Connection Timeout";
						Dialogs.showAlert(message, null, title, getDialogBounds(), Alert.AlertType.ERROR);
					}
				}
				writing = false;

			});
			operationTimer.start();
			return true;

		} else {
			radioConnection.close();
			RadioMonitor.setIdle(true);
			
			if (showDialogs) {
				message = "Could not connect to radio!";
				title = "Connection Timeout";
				Dialogs.showAlert(message, null, title, getDialogBounds(), Alert.AlertType.INFORMATION);
			}
			return false;
		}
	}
    
	/**
	 * Tags each control with client properties, so one shared listener per control type can tell
	 * which option it edits. Check boxes carry the category and the option's ordinal, while text
	 * fields carry the category and the HardwareOption itself. Each text field's Document also
	 * gets an "owner" property pointing back at its field, because document events only expose the
	 * Document.
	 */
	private void bindComponents() {
		
		// Bind to options
		dataOtarCheckBox.putClientProperty("category", OptionCategory.CATEGORY_DATA_OPTIONS);
		dataOtapCheckBox.putClientProperty("category", OptionCategory.CATEGORY_DATA_OPTIONS);
		
		dataOtarCheckBox.putClientProperty("option", DataOption.DATA_OTAR_ENABLED.ordinal());
		dataOtapCheckBox.putClientProperty("option", DataOption.DATA_OTAP_ENABLED.ordinal());
		
		dataOtarCheckBox.addActionListener(checkBoxListener);
		dataOtapCheckBox.addActionListener(checkBoxListener);

		// ButtonGroup only offers an enumeration, so each display radio gets displayRadioListener
		// by stepping through it getButtonCount times.
		Enumeration<AbstractButton> btnEnum = buttonGroup.getElements();
		for (int i = 0; i < buttonGroup.getButtonCount(); i++) {
			btnEnum.nextElement().addActionListener(displayRadioListener);
		}

		logicBoardField.getDocument().putProperty("owner", logicBoardField);
		rfBoardField.getDocument().putProperty("owner", rfBoardField);
		pcbRevisionField.getDocument().putProperty("owner", pcbRevisionField);
		manufactureDateField.getDocument().putProperty("owner", manufactureDateField);
		// The ESN field gets no "category" property; the document listener uses that gap to send
		// its edits down the ESN correction path.
		esnField.getDocument().putProperty("owner", esnField);
		
		logicBoardField.putClientProperty("category", OptionCategory.CATEGORY_HARDWARE_OPTIONS);
		rfBoardField.putClientProperty("category", OptionCategory.CATEGORY_HARDWARE_OPTIONS);
		pcbRevisionField.putClientProperty("category", OptionCategory.CATEGORY_HARDWARE_OPTIONS);
		manufactureDateField.putClientProperty("category", OptionCategory.CATEGORY_HARDWARE_OPTIONS);
		tierComboBox.putClientProperty("category", OptionCategory.CATEGORY_HARDWARE_OPTIONS);
		
		logicBoardField.putClientProperty("option", HardwareOption.LOGIC_BOARD_VERSION_NUMBER);
		rfBoardField.putClientProperty("option", HardwareOption.RF_BOARD_VERSION_NUMBER);
		pcbRevisionField.putClientProperty("option", HardwareOption.PCB_REVISION_NUMBER);
		// The whole date field is tagged with the year option. validateHardwareField treats that
		// option as the full month/day/year text.
		manufactureDateField.putClientProperty("option", HardwareOption.DATE_OF_MANUFACTURE_YEAR);
		tierComboBox.putClientProperty("option", HardwareOption.TIER);
		
		esnField.putClientProperty("ESN", "ESN");
		
		logicBoardField.getDocument().addDocumentListener(documentListener);
		rfBoardField.getDocument().addDocumentListener(documentListener);
		pcbRevisionField.getDocument().addDocumentListener(documentListener);
		manufactureDateField.getDocument().addDocumentListener(documentListener);
		tierComboBox.addActionListener(tierListener);
		esnField.getDocument().addDocumentListener(documentListener);
		
		mobileHighPowerCheckBox.putClientProperty("category", OptionCategory.CATEGORY_HARDWARE_OPTIONS);
		gpsCheckBox.putClientProperty("category", OptionCategory.CATEGORY_HARDWARE_OPTIONS);
		knobCheckBox.putClientProperty("category", OptionCategory.CATEGORY_HARDWARE_OPTIONS);
		baseStationCheckBox.putClientProperty("category", OptionCategory.CATEGORY_HARDWARE_OPTIONS);
		bluetoothCheckBox.putClientProperty("category", OptionCategory.CATEGORY_HARDWARE_OPTIONS);
		encryptionCheckBox.putClientProperty("category", OptionCategory.CATEGORY_HARDWARE_OPTIONS);
		threeWayCheckBox.putClientProperty("category", OptionCategory.CATEGORY_HARDWARE_OPTIONS);
		
		mobileHighPowerCheckBox.putClientProperty("option", HardwareOption.MOBILE_HIGH_POWER_ENABLED.ordinal());
		gpsCheckBox.putClientProperty("option", HardwareOption.GPS_ENABLED.ordinal());
		knobCheckBox.putClientProperty("option", HardwareOption.STOPLESS_CHANNEL_KNOB_ENABLED.ordinal());
		baseStationCheckBox.putClientProperty("option", HardwareOption.BASE_STATION_MODE_ENABLED.ordinal());
		bluetoothCheckBox.putClientProperty("option", HardwareOption.BLUETOOTH_ENABLED.ordinal());
		encryptionCheckBox.putClientProperty("option", HardwareOption.ENCRYPTION_ENABLED.ordinal());
		threeWayCheckBox.putClientProperty("option", HardwareOption.THREE_WAY_PRIORITY.ordinal());
		
		mobileHighPowerCheckBox.addActionListener(checkBoxListener);
		gpsCheckBox.addActionListener(checkBoxListener);
		knobCheckBox.addActionListener(checkBoxListener);
		baseStationCheckBox.addActionListener(checkBoxListener);
		bluetoothCheckBox.addActionListener(checkBoxListener);
		encryptionCheckBox.addActionListener(checkBoxListener);
		threeWayCheckBox.addActionListener(checkBoxListener);
		
		voteScanCheckBox.putClientProperty("category", OptionCategory.CATEGORY_CONVENTIONAL_OPTIONS);
		voteScanCheckBox.putClientProperty("option", ConventionalOption.VOTE_SCAN_ENABLED.ordinal());
		voteScanCheckBox.addActionListener(checkBoxListener);
		
		p25TrunkingCheckBox.putClientProperty("category", OptionCategory.CATEGORY_TRUNKING_OPTIONS);
		authenticationCheckBox.putClientProperty("category", OptionCategory.CATEGORY_TRUNKING_OPTIONS);
		phase2CheckBox.putClientProperty("category", OptionCategory.CATEGORY_TRUNKING_OPTIONS);
		
		p25TrunkingCheckBox.putClientProperty("option", TrunkingOption.P25_TRUNKING_ENABLED.ordinal());
		authenticationCheckBox.putClientProperty("option", TrunkingOption.P25_TRUNKING_AUTHENTICATION.ordinal());
		phase2CheckBox.putClientProperty("option", TrunkingOption.P25_TRUNKING_PHASE2.ordinal());
		
		p25TrunkingCheckBox.addActionListener(checkBoxListener);
		authenticationCheckBox.addActionListener(checkBoxListener);
		phase2CheckBox.addActionListener(checkBoxListener);
		
		// Bind to buttons
		writeButton.addActionListener(writeListener);
		readButton.addActionListener(readListener);
	}
    
    /**
     * Runs a read from code with dialogs suppressed; doClick fires readListener the same way a
     * user click does.
     */
    public void clickRead() {
    	showDialogs = false;
    	readButton.doClick();
    }
    
    /**
     * Runs a write from code with dialogs suppressed, going through writeListener.
     */
    public void clickWrite() {
    	showDialogs = false;
    	writeButton.doClick();
    }

	private void createListeners() {
		// Outside standalone mode the click is undone by restoring displayType's radio. In
		// standalone mode, the selected button's action command, which is a DisplayType name,
		// becomes displayType.
		displayRadioListener = (al) -> {
			if (!standAlone) {
				updateDisplayRadios();
			} else {
				displayType = DisplayType.valueOf(buttonGroup.getSelection().getActionCommand());
			}

		};
		// In standalone mode the box's category, option ordinal and Boolean selection go through
		// setOption. Otherwise every box is reset from the fields, which undoes the click.
		checkBoxListener = (al) -> {
			if (!standAlone) {
				updateCheckBoxes();
			} else {
				OptionCategory category = (OptionCategory) ((JCheckBox)al.getSource()).getClientProperty("category");
				int option = (int) ((JCheckBox)al.getSource()).getClientProperty("option");
				Object value = ((JCheckBox)al.getSource()).isSelected();
				setOption(category, option, value);
			}
		};
		// Finds the Tier whose value equals the selected number, so 3 gives TIER_3. Outside
		// standalone mode the combo is set back to the stored tier.
		tierListener = (al) -> {
			if(standAlone) {
				for (Tier type : Tier.values()) {
					if (type.value == (int) tierComboBox.getSelectedItem()) {
						tier = type;
						return;
					}
				}
			} else {
				updateTierCombo();
			}
		};
		// Does nothing while a connection thread is alive. After connecting, standalone mode
		// starts the write with sendWriteInit. The other mode first requests the ESN, and
		// onMessage sends the write init only if it matches esnBytes. writing is set after
		// connectToRadio returns.
		writeListener = (al) -> {
			if (radioConnection != null && radioConnection.isAlive()) {
				// Already trying to write
				return;
			}
			RadioMonitor.setIdle(false);
			if (connectToRadio()) {
				writing = true;
				if(standAlone) {
					sendWriteInit();
				} else {
					sendReadRequest();
				}
			}
		};
		// Starts a read only when no connection thread is alive. The chunks that follow arrive
		// through onOptionsChunk and onOptionsEnd.
		readListener = (al) -> {
			if(radioConnection == null || !radioConnection.isAlive()) {
				RadioMonitor.setIdle(false);
				if(connectToRadio()) {
					sendReadRestart();
				}			
			}
		};
		// Shared by the version, PCB, date and ESN fields, and handles only insertions. The work
		// is deferred with invokeLater because Swing forbids changing a Document inside its own
		// notification, and this listener removes or inserts characters. enabled is cleared around
		// its own edits so they don't trigger it again.
		documentListener = new DocumentListener() {
			JTextField ownerField;
			OptionCategory category;
			HardwareOption option;
			String text;
			Document document;
			int caretPosition;
			char lastChar;
			boolean enabled = true;

			@Override
			public void insertUpdate(DocumentEvent e) {
				if (enabled) {
					SwingUtilities.invokeLater(() -> {
						document = e.getDocument();

						ownerField = (JTextField) e.getDocument().getProperty("owner");
						category = (OptionCategory) ownerField.getClientProperty("category");
						option = (HardwareOption) ownerField.getClientProperty("option");
						// After an insert the caret sits just past the new character, so
						// caretPosition - 1 is the character just typed.
						caretPosition = ownerField.getCaretPosition();

						try {
							text = document.getText(0, document.getLength());

							if(category == null) {
								correctEsnSpaces();
								return;
							}
							
							switch (category) {
								case CATEGORY_HARDWARE_OPTIONS:
									validateHardwareField();
									break;
								default:
									break;
							}
						} catch (BadLocationException ex) {
							ex.printStackTrace();
						}
					});
				}
			}
			
			// Version and PCB fields accept a single digit: a second character or a non-digit is
			// removed again. The value therefore stays within 0-9, and the field must be emptied
			// before typing a new digit. The date field accepts digits and '/' up to ten
			// characters.
			private void validateHardwareField() throws BadLocationException {
				
				if (caretPosition != 0) {
					lastChar = document.getText(caretPosition - 1, 1).charAt(0);

					switch (option) {
						case DATE_OF_MANUFACTURE_YEAR:
							if (document.getLength() <= 10 && (Character.isDigit(lastChar) || lastChar == '/')) {
								applyDateText();
							} else {
								document.remove(caretPosition - 1, 1);
							}
							break;
						case LOGIC_BOARD_VERSION_NUMBER:
							if (document.getLength() <= 1 && Character.isDigit(lastChar)) {
								logicBoardVersion = Short.parseShort(text);
							} else {
								document.remove(caretPosition - 1, 1);
							}
							break;
						case PCB_REVISION_NUMBER:
							if (document.getLength() <= 1 && Character.isDigit(lastChar)) {
								pcbRevision = Short.parseShort(text);
							} else {
								document.remove(caretPosition - 1, 1);
							}
							break;
						case RF_BOARD_VERSION_NUMBER:
							if (document.getLength() <= 1 && Character.isDigit(lastChar)) {
								rfBoardVersion = Short.parseShort(text);
							} else {
								document.remove(caretPosition - 1, 1);
							}
							break;
						default:
							break;
					}
				}
			}

			// Typing the second digit of the month or day leaves the caret at 2 or 5, and a '/' is
			// inserted there, so "03" becomes "03/". When the text is accepted, its three
			// slash-separated parts become month, day and year. The text was captured before the
			// slash was added.
			private void applyDateText() throws BadLocationException {
				if (caretPosition == 2 || caretPosition == 5) {
					enabled = false;
					document.insertString(caretPosition, "/", null);
					enabled = true;
				}
				if (isValidDate()) {
					
					String[] date = text.split("/");
					manufactureMonth = Short.parseShort(date[0]);
					manufactureDay = Short.parseShort(date[1]);
					manufactureYear = Short.parseShort(date[2]);
					
				}
			}

			// Returns true when SimpleDateFormat can parse the captured text with this pattern.
			// The formatter is lenient by default, so this checks the shape more than the ranges.
			private boolean isValidDate() {
				SimpleDateFormat format = new SimpleDateFormat("mm/dd/yyyy");
				try {
					format.parse(text);
					return true;
				} catch (ParseException e) {
					return false;
				}
			}

			// The mask leaves unfilled hex positions as spaces. This turns each blank in a digit
			// position (0-1, 3-4, ... 21-22) into '0', so "A " becomes "A0", and passes the result
			// to setEsn so esnBytes follows the field. It relies on the mask keeping the text at
			// 23 characters. The caret is put back so typing continues where it was.
			private void correctEsnSpaces() throws BadLocationException {
				
				StringBuilder correctedESN = new StringBuilder(text);
				
				for (int i = 0; i < 23; i += 3) {
					if(text.charAt(i) == ' ') correctedESN.setCharAt(i, '0');
					if(text.charAt(i+1) == ' ') correctedESN.setCharAt(i+1, '0');
				}
				
				enabled = false;
				setEsn(correctedESN.toString());
				esnField.setCaretPosition(caretPosition);
				enabled = true;
			}

			@Override
			public void removeUpdate(DocumentEvent e) {

			}

			@Override
			public void changedUpdate(DocumentEvent e) {

			}
		};
	}
	
	/**
	 * Dispatches a control change by category; option is the ordinal stored in the control's
	 * client property.
	 */
	private void setOption(OptionCategory category, int option, Object value) {
		switch(category) {
			case CATEGORY_CONVENTIONAL_OPTIONS:
				setConventionalOption(option, value);
				break;
			case CATEGORY_DATA_OPTIONS:
				setDataOption(option, value);
				break;
			case CATEGORY_HARDWARE_OPTIONS:
				setHardwareOption(option, value);
				break;
			case CATEGORY_TRUNKING_OPTIONS:
				setTrunkingOption(option, value);
				break;
			default:
				break;
			
		}
	}
	
	/**
	 * Converts the ordinal back to ConventionalOption and stores the Boolean value.
	 */
	private void setConventionalOption(int option, Object value) {
		ConventionalOption type = ConventionalOption.values()[option];
		
		switch(type) {
			case VOTE_SCAN_ENABLED:
				voteScanEnabled = (boolean)value;
				break;
			default:
				break;
		}
	}
	
	/**
	 * Converts the ordinal back to DataOption and stores the Boolean value.
	 */
	private void setDataOption(int option, Object value) {
		DataOption type = DataOption.values()[option];
		
		switch(type) {
			case DATA_OTAP_ENABLED:
				dataOtapEnabled = (boolean)value;
				break;
			case DATA_OTAR_ENABLED:
				dataOtarEnabled = (boolean)value;
				break;
			default:
				break;
		}
	}
	
	/**
	 * In this class only check boxes call setOption, and they always pass a Boolean. The short and
	 * Tier cases need a Short or an Integer, or the cast throws.
	 */
	private void setHardwareOption(int option, Object value) {
		HardwareOption type = HardwareOption.values()[option];
		switch(type) {
			case BASE_STATION_MODE_ENABLED:
				baseStationModeEnabled = (boolean) value;
				break;
			case BLUETOOTH_ENABLED:
				bluetoothEnabled = (boolean) value;
				break;
			case DATE_OF_MANUFACTURE_DAY:
				manufactureDay = (short) value;
				break;
			case DATE_OF_MANUFACTURE_MONTH:
				manufactureMonth = (short) value;
				break;
			case DATE_OF_MANUFACTURE_YEAR:
				manufactureYear = (short) value;
				break;
			case ENCRYPTION_ENABLED:
				encryptionEnabled = (boolean) value;
				break;
			case GPS_ENABLED:
				gpsEnabled = (boolean) value;
				break;
			case LOGIC_BOARD_VERSION_NUMBER:
				logicBoardVersion = (short) value;
				break;
			case MOBILE_HIGH_POWER_ENABLED:
				mobileHighPowerEnabled = (boolean)value;
				break;
			case PCB_REVISION_NUMBER:
				pcbRevision = (short) value;
				break;
			case RF_BOARD_VERSION_NUMBER:
				rfBoardVersion = (short) value;
				break;
			case STOPLESS_CHANNEL_KNOB_ENABLED:
				stoplessChannelKnobEnabled = (boolean)value;
				break;
			case TIER:
				tier = Tier.values()[(int)value];
				break;
			case THREE_WAY_PRIORITY:
				threeWayPriorityEnabled = (boolean)value;
				break;
			default:
				break;
			
		}
	}
	
	/**
	 * Converts the ordinal back to TrunkingOption and stores the Boolean value.
	 */
	private void setTrunkingOption(int option, Object value) {
		TrunkingOption type = TrunkingOption.values()[option];
		switch(type) {
			case P25_TRUNKING_AUTHENTICATION:
				p25AuthenticationEnabled = (boolean) value;
				break;
			case P25_TRUNKING_ENABLED:
				p25TrunkingEnabled = (boolean) value;
				break;
			case P25_TRUNKING_PHASE2:
				p25Phase2Enabled = (boolean) value;
				break;
			default:
				break;
		}
	}
	
	/**
	 * Writes eight zero pairs in the mask's spaced layout.
	 */
	private void resetEsnField() {
		esnField.setText("00 00 00 00 00 00 00 00");
	}
	
	public boolean isVoteScanEnabled() {
		return voteScanEnabled;
	}
	
	public boolean isGpsEnabled() {
		return gpsEnabled;
	}

	public boolean isP25TrunkingEnabled() {
		return p25TrunkingEnabled;
	}

	public boolean isP25Phase2Enabled() {
		return p25Phase2Enabled;
	}

	public boolean isP25AuthenticationEnabled() {
		return p25AuthenticationEnabled;
	}
	
	public boolean isDataOtarEnabled() {
		return dataOtarEnabled;
	}
	
	public boolean isDataOtapEnabled() {
		return dataOtapEnabled;
	}

	public boolean isEncryptionEnabled() {
		return encryptionEnabled;
	}
	
	/**
	 * Static, so it reports whether any instance has completed a parse since the last reset().
	 */
	public static boolean isOptionsLoaded() {
		return optionsLoaded;
	}

	public boolean isBaseStationModeEnabled() {
		return baseStationModeEnabled;
	}

	public short getManufactureDay() {
		return manufactureDay;
	}

	public short getManufactureMonth() {
		return manufactureMonth;
	}

	public short getManufactureYear() {
		return manufactureYear;
	}

	public DisplayType getDisplayType() {
		return displayType;
	}

	public short getLogicBoardVersion() {
		return logicBoardVersion;
	}

	public boolean isMobileHighPowerEnabled() {
		return mobileHighPowerEnabled;
	}

	public short getPcbRevision() {
		return pcbRevision;
	}

	public short getRfBoardVersion() {
		return rfBoardVersion;
	}

	public boolean isStoplessChannelKnobEnabled() {
		return stoplessChannelKnobEnabled;
	}

	public Tier getTier() {
		return tier;
	}

	public boolean isBluetoothEnabled() {
		return bluetoothEnabled;
	}

	public boolean isThreeWayPriorityEnabled() {
		return threeWayPriorityEnabled;
	}

	/**
	 * Clears only the loaded flag; the parsed fields and controls keep their values.
	 */
	public static void reset() {
		optionsLoaded = false;
	}

	/**
	 * Initialize the contents of the frame.
	 */
	private void initialize() {
		frame = new JFrame();
		frame.getContentPane().setBackground(backgroundColor);
		frame.setTitle(AppInfo.getTitle());
		frame.setResizable(true);
		// Closing only hides the frame, except in standalone mode, where windowClosing exits both
		// JavaFX and the JVM.
		frame.setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);
		
		if(standAlone) {
			frame.setIconImage(new ImageIcon(getClass().getResource("/windowIcons/FESIcon.png")).getImage());
		}  else {
			frame.setIconImages(ToneUtils.loadIconImages("/windowIcons/ResIcon"));
		}
		
		frame.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				if(standAlone) {
					Platform.exit();
					System.exit(0);
				} 
			}
		});
		
		// A Preferences node named after this class that remembers the last options folder.
		prefs = Preferences.userRoot().node(this.getClass().getName());

		frame.getContentPane().setLayout(new MigLayout("", "[grow,fill]", "[grow,fill]"));

		scrollPane = new JScrollPane();
		frame.getContentPane().add(scrollPane, "cell 0 0,grow");

		panel = new JPanel();
		scrollPane.setViewportView(panel);
		panel.setLayout(new MigLayout("", "[][][][][]", "[][][][][]"));
		panel.setBackground(backgroundColor);

		JPanel conventionalPanel = new JPanel();
		panel.add(conventionalPanel, "cell 2 1 3 1,grow");
		conventionalPanel.setBackground(backgroundColor);
		conventionalPanel.setBorder(new TitledBorder(null, "Conventional Options", TitledBorder.LEADING, TitledBorder.TOP, null, accentColor));

		voteScanCheckBox = new JCheckBox("Vote Scan Enabled");
		voteScanCheckBox.setBackground(backgroundColor);
		voteScanCheckBox.setForeground(accentColor);
		conventionalPanel.setLayout(new MigLayout("", "[]", "[]"));
		conventionalPanel.add(voteScanCheckBox, "cell 0 0,alignx left,aligny top");

		JPanel trunkingPanel = new JPanel();
		panel.add(trunkingPanel, "cell 2 2 3 1,grow");
		trunkingPanel.setBackground(backgroundColor);
		trunkingPanel.setBorder(new TitledBorder(null, "Trunking Options", TitledBorder.LEADING, TitledBorder.TOP, null, accentColor));

		p25TrunkingCheckBox = new JCheckBox("P25 Trunking Enabled");
		p25TrunkingCheckBox.setBackground(backgroundColor);
		p25TrunkingCheckBox.setForeground(accentColor);

		phase2CheckBox = new JCheckBox("Phase II Enabled");
		phase2CheckBox.setBackground(backgroundColor);
		phase2CheckBox.setForeground(accentColor);

		authenticationCheckBox = new JCheckBox("Authentication");
		authenticationCheckBox.setBackground(backgroundColor);
		authenticationCheckBox.setForeground(accentColor);
		
		trunkingPanel.setLayout(new MigLayout("", "[]", "[][][]"));
		trunkingPanel.add(p25TrunkingCheckBox, "cell 0 0,alignx left,aligny top");
		trunkingPanel.add(phase2CheckBox, "cell 0 1,growx,aligny top");
		trunkingPanel.add(authenticationCheckBox, "cell 0 2,alignx left,aligny top");

		JPanel hardwarePanel = new JPanel();
		panel.add(hardwarePanel, "cell 0 3 2 1,grow");
		hardwarePanel.setBackground(backgroundColor);
		hardwarePanel.setBorder(new TitledBorder(null, "Hardware Options", TitledBorder.LEADING, TitledBorder.TOP, null, accentColor));

		mobileHighPowerCheckBox = new JCheckBox("Mobile High Power Enabled");
		mobileHighPowerCheckBox.setBackground(backgroundColor);
		mobileHighPowerCheckBox.setForeground(accentColor);

		knobCheckBox = new JCheckBox("Continuous Channel Knob");
		knobCheckBox.setBackground(backgroundColor);
		knobCheckBox.setForeground(accentColor);

		gpsCheckBox = new JCheckBox("GPS Enabled");
		gpsCheckBox.setBackground(backgroundColor);
		gpsCheckBox.setForeground(accentColor);

		baseStationCheckBox = new JCheckBox("Base Station");
		baseStationCheckBox.setBackground(backgroundColor);
		baseStationCheckBox.setForeground(accentColor);

		bluetoothCheckBox = new JCheckBox("Bluetooth Enabled");
		bluetoothCheckBox.setBackground(backgroundColor);
		bluetoothCheckBox.setForeground(accentColor);

		encryptionCheckBox = new JCheckBox("Encryption Enabled");
		encryptionCheckBox.setBackground(backgroundColor);
		encryptionCheckBox.setForeground(accentColor);

		threeWayCheckBox = new JCheckBox("Three Way Priority Switch");
		threeWayCheckBox.setBackground(backgroundColor);
		threeWayCheckBox.setForeground(accentColor);
		
		hardwarePanel.setLayout(new MigLayout("", "[][]", "[][][][]"));
		hardwarePanel.add(mobileHighPowerCheckBox, "cell 0 0,alignx left,aligny top");
		hardwarePanel.add(bluetoothCheckBox, "cell 0 2,growx,aligny top");
		hardwarePanel.add(knobCheckBox, "cell 0 1,growx,aligny top");

		hardwarePanel.add(gpsCheckBox, "cell 1 0,growx,aligny top");
		hardwarePanel.add(baseStationCheckBox, "cell 1 1,growx,aligny top");
		hardwarePanel.add(encryptionCheckBox, "cell 1 2,growx,aligny top");
		hardwarePanel.add(threeWayCheckBox, "cell 0 3,growx,aligny top");

		JPanel dataPanel = new JPanel();
		panel.add(dataPanel, "cell 2 3 3 1,grow");
		dataPanel.setBackground(backgroundColor);
		dataPanel.setBorder(new TitledBorder(null, "Data Options", TitledBorder.LEADING, TitledBorder.TOP, null, accentColor));

		dataOtarCheckBox = new JCheckBox("P25 OTAR Enabled");
		dataOtarCheckBox.setBackground(backgroundColor);
		dataOtarCheckBox.setForeground(accentColor);

		dataOtapCheckBox = new JCheckBox("OTAP Enabled");
		dataOtapCheckBox.setBackground(backgroundColor);
		dataOtapCheckBox.setForeground(accentColor);

		dataPanel.setLayout(new MigLayout("", "[]", "[][]"));
		dataPanel.add(dataOtarCheckBox, "cell 0 0,alignx left,aligny top");
		dataPanel.add(dataOtapCheckBox, "cell 0 1,growx,aligny top");

		buttonPanel = new JPanel();
		panel.add(buttonPanel, "cell 0 4 5 1,grow");
		buttonPanel.setBackground(backgroundColor);

		buttonPanel.setLayout(new MigLayout("", "[grow][grow][grow][grow][grow]", "[]"));

		readButton = new JButton("Read");
		buttonPanel.add(readButton, "cell 1 0,alignx center,aligny top");
		readButton.setFont(new Font("Tahoma", Font.BOLD, 18));
		readButton.setForeground(accentColor);
		readButton.setEnabled(false);

		writeButton = new JButton("Write");
		buttonPanel.add(writeButton, "cell 3 0,alignx center,aligny top");
		writeButton.setFont(new Font("Tahoma", Font.BOLD, 18));
		writeButton.setForeground(accentColor);
		writeButton.setEnabled(false);
		
		JPanel EsnPanel = new JPanel();
		panel.add(EsnPanel, "cell 0 0 3 1,growx,aligny top");
		EsnPanel.setBackground(backgroundColor);
		EsnPanel.setBorder(new TitledBorder(null, "ESN", TitledBorder.LEADING, TitledBorder.TOP, null, accentColor));
		
		JLabel lblEsn = new JLabel("ESN:");
		lblEsn.setForeground(accentColor);
		
		resetButton = new JButton("Reset");
		resetButton.addActionListener((al) -> {
			resetEsnField();
		});
		resetButton.setForeground(accentColor);
		
		try {
			// MaskFormatter 'H' positions accept only hex characters. That yields the 23-character
			// spaced ESN layout that storeEsnBytes and correctEsnSpaces rely on.
			esnField = new JFormattedTextField(new MaskFormatter("HH HH HH HH HH HH HH HH") {
	    			@Override
				protected void invalidEdit() {
					// Suppress error feedback on invalid edits
				}
	    		});
			esnField.setColumns(23);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		EsnPanel.setLayout(new MigLayout("", "[][][]", "[]"));
		EsnPanel.add(lblEsn, "cell 0 0,alignx trailing,aligny center");
		EsnPanel.add(esnField, "cell 2 0,growx,aligny center");
		
		radioStatusLabel = new JLabel("Radio Status");
		panel.add(radioStatusLabel, "cell 3 0,alignx right,aligny center");
		radioStatusLabel.setForeground(accentColor);
		radioStatusLabel.setHorizontalAlignment(SwingConstants.LEFT);
		
		statusIconLabel = new JLabel("", null, SwingConstants.LEFT);
		panel.add(statusIconLabel, "cell 4 0,alignx left,growy");

		JPanel displayPanel = new JPanel();
		panel.add(displayPanel, "cell 0 1 1 2,alignx left,growy");
		displayPanel.setBackground(backgroundColor);
		displayPanel.setBorder(new TitledBorder(null, "Display", TitledBorder.LEADING, TitledBorder.TOP, null, accentColor));

		phoenixRadio = new JRadioButton("Phoenix");
		phoenixRadio.setBackground(backgroundColor);
		phoenixRadio.setForeground(accentColor);
		buttonGroup.add(phoenixRadio);
		// Action commands must match DisplayType names exactly, because displayRadioListener
		// converts them with valueOf.
		phoenixRadio.setActionCommand("DISPLAY_PHOENIX");

		stekRadio = new JRadioButton("sTek");
		stekRadio.setBackground(backgroundColor);
		stekRadio.setForeground(accentColor);
		stekRadio.setActionCommand("DISPLAY_STEK");
		buttonGroup.add(stekRadio);

		phoenixIIRadio = new JRadioButton("Phoenix II");
		phoenixIIRadio.setBackground(backgroundColor);
		phoenixIIRadio.setForeground(accentColor);
		phoenixIIRadio.setActionCommand("DISPLAY_PHOENIX_II");
		buttonGroup.add(phoenixIIRadio);

		mobileRadio = new JRadioButton("Mobile");
		mobileRadio.setBackground(backgroundColor);
		mobileRadio.setForeground(accentColor);
		mobileRadio.setActionCommand("DISPLAY_MOBILE");
		buttonGroup.add(mobileRadio);

		noneRadio = new JRadioButton("None");
		noneRadio.setBackground(backgroundColor);
		noneRadio.setForeground(accentColor);
		noneRadio.setActionCommand("DISPLAY_NONE");
		// None starts selected, matching displayType's initial value.
		noneRadio.setSelected(true);
		buttonGroup.add(noneRadio);
		
		displayPanel.setLayout(new MigLayout("", "[]", "[][][][][]"));
		displayPanel.add(phoenixRadio, "cell 0 0,alignx left,aligny top");
		displayPanel.add(stekRadio, "cell 0 1,alignx left,aligny top");
		displayPanel.add(phoenixIIRadio, "cell 0 2,alignx left,aligny top");
		displayPanel.add(mobileRadio, "cell 0 3,alignx left,aligny top");
		displayPanel.add(noneRadio, "cell 0 4,alignx left,aligny top");

		JPanel versionsPanel = new JPanel();
		panel.add(versionsPanel, "cell 1 1 1 2,alignx left,growy");
		versionsPanel.setBackground(backgroundColor);
		versionsPanel.setBorder(new TitledBorder(null, "Versions", TitledBorder.LEADING, TitledBorder.TOP, null, accentColor));

		logicBoardField = new JTextField();
		logicBoardField.setText("0");
		logicBoardField.setColumns(10);

		JLabel lblLogicBoardVersion = new JLabel("Logic Board Version:");
		lblLogicBoardVersion.setForeground(accentColor);
		lblLogicBoardVersion.setHorizontalAlignment(SwingConstants.RIGHT);

		rfBoardField = new JTextField();
		rfBoardField.setText("0");
		rfBoardField.setColumns(10);

		JLabel lblRFBoard = new JLabel("RF Board Version:");
		lblRFBoard.setForeground(accentColor);
		lblRFBoard.setHorizontalAlignment(SwingConstants.RIGHT);

		pcbRevisionField = new JTextField();
		pcbRevisionField.setText("0");
		pcbRevisionField.setColumns(10);

		JLabel lblPCBRevision = new JLabel("PCB Revision:");
		lblPCBRevision.setForeground(accentColor);
		lblPCBRevision.setHorizontalAlignment(SwingConstants.RIGHT);

		JLabel lblDateOfManufacture = new JLabel("Date of Manufacture:");
		lblDateOfManufacture.setForeground(accentColor);
		lblDateOfManufacture.setHorizontalAlignment(SwingConstants.RIGHT);

		manufactureDateField = new JFormattedTextField("**/**/****");
		manufactureDateField.setText("00/00/0000");
		manufactureDateField.setColumns(10);

		JLabel lblTier = new JLabel("Tier:");
		lblTier.setForeground(accentColor);
		lblTier.setHorizontalAlignment(SwingConstants.RIGHT);

		tierComboBox = new JComboBox<>();
		// The combo lists tier numbers 1, 2 and 3; TIER_NONE is left out.
		ArrayList<Integer> list = new ArrayList<>();
		for (Tier type : Tier.values()) {
			if (!type.equals(Tier.TIER_NONE)) {
				list.add(type.value);
			}
		}
		tierComboBox.setModel(new DefaultComboBoxModel<>(list.toArray(new Integer[0])));
    		tierComboBox.setSelectedItem(Tier.TIER_1);

		versionsPanel.setLayout(new MigLayout("", "[][]", "[][][][][]"));
		versionsPanel.add(lblDateOfManufacture, "cell 0 3,alignx left,aligny top");
		versionsPanel.add(lblRFBoard, "cell 0 1,growx,aligny top");
		versionsPanel.add(lblPCBRevision, "cell 0 2,growx,aligny top");
		versionsPanel.add(lblLogicBoardVersion, "cell 0 0,growx,aligny center");
		versionsPanel.add(lblTier, "cell 0 4,growx,aligny top");
		versionsPanel.add(tierComboBox, "cell 1 4,growx,aligny top");
		versionsPanel.add(manufactureDateField, "cell 1 3,growx,aligny top");
		versionsPanel.add(pcbRevisionField, "cell 1 2,growx,aligny top");
		versionsPanel.add(rfBoardField, "cell 1 1,growx,aligny top");
		versionsPanel.add(logicBoardField, "cell 1 0,growx,aligny top");
		
		// Runs before bindComponents, so the document listener never sees this initial text.
		resetEsnField();

		registerLinkListener();
		RadioMonitor.setIdle(true);
		
	}

	/**
	 * Creates the RadioMonitor for the configured address and registers a callback under this
	 * class name. The callback moves to the event thread because it changes Swing components.
	 */
	public void registerLinkListener() {
		new RadioMonitor(Preferences2.getIpAddress());
		RadioMonitor.register(this.getClass().getName(), () -> {
			SwingUtilities.invokeLater(this::updateConnectionStatus);
		});
	}

	/**
	 * Read and Write are enabled only while RadioMonitor reports a connection; the label and
	 * status icon follow the same state.
	 */
	private void updateConnectionStatus() {
		if (RadioMonitor.isConnected()) {
			readButton.setEnabled(true);
			writeButton.setEnabled(true);
			radioStatusLabel.setText("Connected");
			statusIconLabel.setIcon(new ImageIcon(RadioOptionsPanel.class.getResource("/statusIcons/greenStatusSymbol.png")));
		} else {
			readButton.setEnabled(false);
			writeButton.setEnabled(false);
			radioStatusLabel.setText("Disconnected");
			statusIconLabel.setIcon(new ImageIcon(RadioOptionsPanel.class.getResource("/statusIcons/redStatusSymbol.png")));
		}
	}
	
	/**
	 * Loads an .opt file picked in the JavaFX chooser and remembers its folder. The file is
	 * decrypted with the shared key and IV in standalone mode, or with the standard scheme
	 * otherwise. The plain bytes are eight ESN bytes followed by options data, so 125 bytes give 8
	 * ESN bytes and 117 option bytes. The cursor is reset, parseOptions runs, and then the ESN
	 * field is refreshed.
	 */
	private void openOptionsFile() {
		
		File savedLocationFile = getSavedLocation("optionLocation");
		
		try {
			optionsFile = Dialogs.chooseFile("Open Radio Options File", savedLocationFile, "",
					new FileChooser.ExtensionFilter("Options File (*.opt)", "*.opt"), true, getDialogBounds());
		} catch (Exception e1) {
			LOG.warn("Invalid File Loaded.");
			Dialogs.showAlert("Invalid File Selected", null, "File Load Error", getDialogBounds(), Alert.AlertType.WARNING);
			return;
		}

		if (optionsFile != null) {
			try {

				InputStream targetStream = new FileInputStream(optionsFile);
				
				prefs.put("optionLocation", optionsFile.getParent());
				
				byte[] decryptedBytes;
				if(standAlone) {
					decryptedBytes = CryptoUtil.decrypt(IOUtils.toByteArray(targetStream), sharedKey, sharedIv);
				} else {
					decryptedBytes = CryptoUtil.decryptStandard(IOUtils.toByteArray(targetStream));
				}
				
				targetStream.close();
				
				optionsDataLength = decryptedBytes.length - 8;	// File starts with the 8 ESN bytes
				optionsData = new byte[optionsDataLength];
				
				int index = 0;
				System.arraycopy(decryptedBytes, index, esnBytes, 0, esnBytes.length);
				index += esnBytes.length;
				System.arraycopy(decryptedBytes, index, optionsData, 0, optionsDataLength);
				readOffset = HEADER_LENGTH;
				parseOptions();
				
				updateEsnField();
				
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

	}
	
	/**
	 * Falls back to the user's home directory when nothing is stored under key.
	 */
	private File getSavedLocation(String key) {
		String fileLocation = prefs.get(key, "");
		return !fileLocation.isEmpty() ? new File(fileLocation) : new File(System.getProperty("user.home"));
	}
	
	/**
	 * With saveAs, the chooser opens in the previous file's folder and suggests the ESN digits as
	 * the name, so "0A 1B ..." becomes "0A1B....opt". The plain bytes are esnBytes then
	 * optionsData, the layout openOptionsFile expects, encrypted the way it decrypts. Contents are
	 * written only when PermissionCheck allows it.
	 */
	private void saveOptions(boolean saveAs) {
		
		if (saveAs) {
			File directory = null;

			if (optionsFile != null) {
				directory = new File(optionsFile.getParent());
			} else {
				directory = getSavedLocation("optionLocation");
			}

			File optionFile;

			try {
				optionFile = Dialogs.chooseFile("Save Radio Options File", directory, esnField.getText().replaceAll("\\s+",  "") + ".opt",
						new FileChooser.ExtensionFilter("Option File (*.opt)", "*.opt"), false, getDialogBounds());
			} catch (Exception e) {
				LOG.warn("Invalid File Loaded.");
				Dialogs.showAlert("Invalid File Selected", null, "File Load Error", getDialogBounds(), Alert.AlertType.WARNING);
				return;
			}

			if (optionFile != null) {

				// ".opt" is appended when the path does not contain it anywhere, so "radio"
				// becomes "radio.opt".
				if (!optionFile.getAbsolutePath().contains(".opt")) {
					optionFile = new File(optionFile.getAbsolutePath() + ".opt");
				} else {
					optionFile = new File(optionFile.getAbsolutePath());
				}

				prefs.put("fileLocation", optionFile.getParent());

				frame.setTitle(AppInfo.getTitle() + " - " + optionFile.getName());
				
				optionsFile = optionFile;
				
				try {
					FileOutputStream out = new FileOutputStream(optionFile);
					
					if (PermissionCheck.isPermitted()) {
						
						// Eight ESN bytes come first, followed by the options data unchanged.
						byte[] fullPlainBytes = new byte[optionsData.length + 8];	// ESN bytes followed by the options
						
						System.arraycopy(esnBytes, 0, fullPlainBytes, 0, esnBytes.length);
						System.arraycopy(optionsData, 0, fullPlainBytes, 8, optionsData.length);
						
						if(standAlone) {
							out.write(CryptoUtil.encrypt(fullPlainBytes, sharedKey, sharedIv));
						} else {
							out.write(CryptoUtil.encryptStandard(fullPlainBytes));
						}
						out.flush();
						out.close();
					}
				} catch (IOException e1) {
					Dialogs.showAlert("Error Writing file. Make sure the file is not open in another program.", null, "File Save Error", getDialogBounds(), Alert.AlertType.ERROR);
				}

			}
		} else {
			try {
				FileOutputStream out = new FileOutputStream(optionsFile);
				frame.setTitle(AppInfo.getTitle() + " - " + optionsFile.getName());
				if (PermissionCheck.isPermitted()) {
					out.write(optionsData);
					out.flush();
					out.close();
				}
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}
	}

	/**
	 * Copies the array so later changes by the caller don't reach it. The parse position is set
	 * separately through setReadOffset.
	 */
	public void setOptionsData(byte[] data) {
		optionsData = Arrays.copyOf(data, data.length);
	}

	public void setReadOffset(int index) {
		this.readOffset = index;
	}

	/**
	 * Big-endian, with msb first: (0x01, 0x2C) gives 300, and (0xFF, 0xFF) gives -1 because the
	 * result is a signed short.
	 */
	public static short bytesToShort(byte msb, byte lsb) {
		ByteBuffer bb = ByteBuffer.allocate(2);
		bb.order(ByteOrder.BIG_ENDIAN);
		bb.put(msb);
		bb.put(lsb);

		return bb.getShort(0);
	}

	/**
	 * Splitting on whitespace drops the empty piece after the dispatcher's final space, so eight
	 * pairs are checked. Any piece that is not valid hex makes the result false.
	 */
	private boolean isValidEsnBarcode(String bcESN) {
		String[] esnStringBytes = bcESN.split("\\s+");
		try {
			for(String byteStr : esnStringBytes) {
				Integer.parseInt(byteStr, 16);
			}
		} catch (Exception e) {
			return false;
		}
		return true;

	}
}
