/*
 * Shows a Swing window where the user types channel numbers and ranges, then adds, deletes or
 * overwrites those channels in the selected system through the RES host and RES.SystemLookup. The
 * mode given at construction picks the layout: SET_PARAMETERS and SET_CHANNELS get one text field
 * with a Do Paste button, and other modes get a system picker with Add and Delete buttons.
 * applyChannelInput parses the text, checks the 1 to 5000 range and, in add mode, the 5000-channel
 * total, then passes each 0-based index to applyChannel, which dispatches on mode. Two static
 * helpers apply a reference channel or one of its parameters across a whole zone.
 */
package app.zennovan;

import classes.RES;
import classes.WindowBase;

import java.awt.BorderLayout;
import java.awt.Color;
import java.util.Arrays;
import java.util.Optional;
import java.util.stream.IntStream;

import javafx.scene.control.Alert;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

import net.miginfocom.swing.MigLayout;

public class ChannelCommand extends JFrame implements WindowBase {

	/**
	 * Host that supplies the selected system index and the channel count, and that creates,
	 * updates, removes and selects channels.
	 */
	private RES resources;
	
	private JScrollPane scrollPane;
	/**
	 * Built by both layouts; numericFilter limits it to digits, commas and dashes.
	 */
	private JTextField channelInput;
	/**
	 * Created only by the add layout and left null by the edit layout, which refreshSystemList
	 * checks for.
	 */
	private JComboBox<RadioSystem> systemCombo;
	private JButton addButton;
	private JButton deleteButton;

	/**
	 * This is a form for sending single or multiple parameters or channels to
	 * the channel pool.
	 */
	private ChannelCommandType mode;

	/**
	 * This reference represents the source of the parameter change.
	 */
	private Channel3 refChannel;

	/**
	 * This is the parameter that needs to change
	 */
	private Object parameter;

	/**
	 * Assigned only by the edit layout, so getToolPanel returns null when the add layout was
	 * built.
	 */
	private JPanel channelPanel;
	
	/**
	 * Operation that applyChannel performs on each parsed index; the two SET modes build the edit
	 * layout and the others build the add layout.
	 */
	public enum ChannelCommandType {
		ADD_CHANNELS,
		DELETE_CHANNELS,
		SET_PARAMETERS,
		SET_CHANNELS
	}

	/**
	 * Create the add and edit channel dialog.
	 */
	public ChannelCommand(RES host) {
		// Instance field initializers, numericFilter among them, run before this body, so the
		// filter already exists when initialize installs it.
		resources = host;
		// Add mode selects the add layout; unlike the other constructor, this one does not call
		// pack.
		mode = ChannelCommandType.ADD_CHANNELS;
		initialize();
		setVisible(false);
	}

	/**
	 * This constructor is for channel and parameter commands.
	 */
	public ChannelCommand(RES host, ChannelCommandType type, Channel3 channelObj, Object channelParm) {
		resources = host;
		mode = type;
		// Only the SET modes keep the reference channel, and only SET_PARAMETERS keeps the
		// parameter; in other modes both stay null.
		switch (type) {
			case SET_PARAMETERS:
				refChannel = channelObj;
				parameter = channelParm;
				break;
			case SET_CHANNELS:
				refChannel = channelObj;
				break;
			default:
				break;
		}
		// Runs after mode is set because initialize chooses the layout from it.
		initialize();
		pack();
		setVisible(false);
	}
	
	private void initialize() {
		switch (mode) {
			case SET_PARAMETERS:
			case SET_CHANNELS:
				initEditLayout();
				break;
			default:
				initAddLayout();
				break;
		}
		ThemeManager.resetComponentColors(getContentPane());
	}

	private void initEditLayout() {
		setResizable(false);
		setLocationRelativeTo(resources);
		setTitle("Multi Channel Add and Edit List");
		getContentPane().setBackground(Color.WHITE);
		// Closing only hides the window, so it can be shown again, whereas Do Paste disposes it.
		setDefaultCloseOperation(javax.swing.WindowConstants.HIDE_ON_CLOSE);
		getContentPane().setLayout(new BorderLayout(0, 0));

		scrollPane = new JScrollPane();
		getContentPane().add(scrollPane);

		channelPanel = new JPanel();
		scrollPane.setViewportView(channelPanel);
		channelPanel.setLayout(new MigLayout("", "[][grow][]", "[][][][]"));

		JLabel lblNewLabel = new JLabel("Channels:");
		channelPanel.add(lblNewLabel, "cell 1 0,alignx center,aligny bottom");

		channelInput = new JTextField();
		channelPanel.add(channelInput, "cell 1 1,growx,aligny center");
		channelInput.setColumns(10);

		JButton btnDoPaste = new JButton("Do Paste");
		// Applies the input in the mode fixed at construction and then disposes the window, so an
		// edit dialog serves a single paste.
		btnDoPaste.addActionListener(al -> {
			applyChannelInput();
			dispose();
		});
		channelPanel.add(btnDoPaste, "cell 1 3,alignx center,aligny center");

		((AbstractDocument) channelInput.getDocument()).setDocumentFilter(numericFilter);
	}

	private void initAddLayout() {
		setResizable(false);
		setLocationRelativeTo(resources);
		setTitle("Multi Channel Add and Edit List");
		getContentPane().setBackground(Color.WHITE);
		setDefaultCloseOperation(javax.swing.WindowConstants.HIDE_ON_CLOSE);
		getContentPane().setLayout(new BorderLayout(0, 0));

		scrollPane = new JScrollPane();
		getContentPane().add(scrollPane);

		JPanel multiChannelAddEditListPanel = new JPanel();
		scrollPane.setViewportView(multiChannelAddEditListPanel);
		multiChannelAddEditListPanel.setLayout(new MigLayout("", "[100][50][78px,grow][50][100]",
						"[34px][25px][34px][25px][52px][40px][grow]"));

		JLabel lblSystemSelection = new JLabel("System Selection:");
		multiChannelAddEditListPanel.add(lblSystemSelection, "cell 1 0 3 1,alignx center,growy");

		systemCombo = new JComboBox<>();
		multiChannelAddEditListPanel.add(systemCombo, "cell 1 1 3 1,grow");

		JLabel lblChannels = new JLabel("Channels:");
		multiChannelAddEditListPanel.add(lblChannels, "cell 0 2 5 1,alignx center,growy");

		channelInput = new JTextField();
		multiChannelAddEditListPanel.add(channelInput, "cell 1 3 3 1,grow");
		channelInput.setColumns(10);

		((AbstractDocument) channelInput.getDocument()).setDocumentFilter(numericFilter);

		JLabel lblTypeChannelNumbers = new JLabel(
				"<html>" +
						"Type channel numbers and/or channel <br>" +
						"ranges separated by commas.</br><br>" +
						"For example, type 1, 3, 5-12.</br>" +
				"</html>");
		multiChannelAddEditListPanel.add(lblTypeChannelNumbers, "cell 1 4 3 1,grow");

		addButton = new JButton("Add");
		multiChannelAddEditListPanel.add(addButton, "cell 0 5 2 1,grow");
		// Each button sets mode first so that applyChannel dispatches to addChannel or
		// deleteChannel; mode then stays at whichever button was pressed last.
		addButton.addActionListener(al -> {
			mode = ChannelCommandType.ADD_CHANNELS;
			applyChannelInput();
		});
		deleteButton = new JButton("Delete");
		multiChannelAddEditListPanel.add(deleteButton, "cell 3 5 2 1,grow");
		deleteButton.addActionListener(al -> {
			mode = ChannelCommandType.DELETE_CHANNELS;
			applyChannelInput();
		});
	}

	// Accepts only digits, commas and dashes
	DocumentFilter numericFilter = new DocumentFilter() {

		// A chunk with any disallowed character is rejected whole, so pasting "1, 3" inserts
		// nothing rather than a trimmed "1,3".
		@Override
		public void insertString(FilterBypass fb, int offset, String text, AttributeSet attr) throws BadLocationException {
			if (isValidText(text))
				super.insertString(fb, offset, text, attr);
		}

		@Override
		public void replace(FilterBypass fb, int offset, int length, String text, AttributeSet attrs) throws BadLocationException {
			if (isValidText(text))
				super.replace(fb, offset, length, text, attrs);
		}

		// Removes every allowed character; the text is valid only when nothing is left.
		private boolean isValidText(String text) {
			return text.replaceAll("[0-9,-]", "").equals("");
		}
	};
	
	@Override
	public void update() {
		// Recording and the channel view are switched off while the system list is rebuilt, then
		// switched back on in the same order.
		resources.getOptions().setRecording(false);
		resources.getChannelView().setEnabled(false);
		refreshSystemList();
		resources.getOptions().setRecording(true);
		resources.getChannelView().setEnabled(true);
	}
	
	public void refreshSystemList() {
		if (systemCombo != null) {
			systemCombo.setModel(new DefaultComboBoxModel<>(ParmRefresher.getSystems(false, false).toArray(new RadioSystem[0])));
		}
	}
	
	/**
	 * Splits on commas, then each piece on dashes, and turns 1-based numbers into 0-based indexes:
	 * "1,3,5-12" applies index 0, index 2, then indexes 4 through 11. Empty pieces, as in "1,,3",
	 * are skipped.
	 */
	public void applyChannelInput() {
		try {
			String textInput = channelInput.getText();
			String[] commaArray = textInput.split(",");
			for (int i = 0; i < commaArray.length; i++) {
				String[] dashArray = commaArray[i].split("-");
				if (dashArray.length == 1) {
					if (!commaArray[i].isEmpty()) {
						int channel = Integer.parseInt(commaArray[i]) - 1;
						// Valid indexes run from 0 to 4999, which matches user numbers 1 to 5000;
						// anything else falls through to the input error alert.
						if (channel < 0 || channel >= 5000) {
							throw new NumberFormatException();
						}
						// The total is checked only in add mode; returning here keeps the channels
						// already applied from earlier pieces and skips the closing selection.
						if (resources.getChannelCount() + 1 > 5000 && mode == ChannelCommandType.ADD_CHANNELS) {
							RES.showAlert("Max channel limit reached. RES supports a maximum of 5000 channels.",
									"Max Channel Error", Alert.AlertType.ERROR, this);
							return;
						}
						applyChannel(channel);
					}
				} else {
					// With more than one dash only the first and last numbers are used, so "2-4-9"
					// acts as "2-9"; "-5" has an empty first part and fails to parse.
					int startOfChannels = Integer.parseInt(dashArray[0]) - 1;
					int endOfChannels = Integer.parseInt(dashArray[dashArray.length - 1]) - 1;
					if (endOfChannels >= 5000 || startOfChannels < 0 || endOfChannels < startOfChannels || endOfChannels < 0) {
						throw new NumberFormatException();
					}
					if (endOfChannels > startOfChannels) {
						int totalChannels = resources.getChannelCount();
						int[] range = IntStream.rangeClosed(startOfChannels, endOfChannels).sorted().toArray();
						// Counts only indexes not yet present in the selected system, so existing
						// channels are not counted twice: with 4990 channels and six new indexes
						// in the range, 4996 passes.
						int nonExistentChannelCount = 0;
						for (int channel : range) {
							if (!RES.SystemLookup.channelExists(resources.getSelectedSystemIndex(), channel))
								nonExistentChannelCount++;
						}
						if (totalChannels + nonExistentChannelCount > 5000 && mode == ChannelCommandType.ADD_CHANNELS) {
							RES.showAlert("You are attempting to add too many channels.\nRES supports a maximum of 5000 channels.",
									"Max Channel Error", Alert.AlertType.ERROR, this);
							return;
						}
						Arrays.stream(range).forEach(j -> {
							applyChannel(j);
						});
						// After each range the host's count is recomputed from SystemLookup rather
						// than incremented.
						resources.setChannelCount(RES.SystemLookup.countChannels());
					}
				}
			}
			// Once every piece is done, selects the first channel that findFirstChannel reports
			// for the selected zone, or -1 if it finds none, and raises this window later on the
			// event thread.
			Optional<Integer> opt = RES.SystemLookup.getZone(resources.getSelectedSystemIndex()).findFirstChannel();
			resources.applyChannel(opt.orElse(-1));
			SwingUtilities.invokeLater(() -> this.toFront());
		} catch (NumberFormatException | ArrayIndexOutOfBoundsException et) {
			RES.showAlert("Invalid number format, valid range is 1-5000. Format example: 1,3,5-10", "Input Error",
					Alert.AlertType.ERROR, this);
		}
	}

	/**
	 * Handles one 0-based index according to the current mode, which the add layout's buttons may
	 * have just changed.
	 */
	private void applyChannel(int channelIndex) {
		switch (mode) {
			case SET_PARAMETERS:
				updateParameters(channelIndex);
				break;
			case SET_CHANNELS:
				copyChannel(channelIndex);
				break;
			case ADD_CHANNELS:
				addChannel(channelIndex);
				break;
			case DELETE_CHANNELS:
				deleteChannel(channelIndex);
				break;
			default:
				break;
		}
	}

	/**
	 * Sets the value of the channel's parameter to the value of the reference
	 * channel, if the channel has the same channel type.
	 *
	 * @param channelIndex  the channel index in the selected zone
	 */
	public void updateParameters(int channelIndex) {
		// Acts only when parameter and refChannel are both conventional (ChannelFields) or both
		// trunking (Channel2), and the target index is of that same kind; any other pairing leaves
		// the channel unchanged.
		if (parameter instanceof ChannelFields.ChannelParameter && refChannel instanceof ChannelFields) {
			if (RES.SystemLookup.isConventionalChannel(resources.getSelectedSystemIndex(), channelIndex)) {
				Object value = ((ChannelFields) refChannel).getParameter((ChannelFields.ChannelParameter) parameter);
				RES.SystemLookup.setConventionalParameter(resources.getSelectedSystemIndex(), channelIndex,
						(ChannelFields.ChannelParameter) parameter, value);
			}
		} else if (parameter instanceof Channel2.TrunkTalkgroupFieldIds
				&& refChannel instanceof Channel2) {
			if (RES.SystemLookup.isTrunkingChannel(resources.getSelectedSystemIndex(), channelIndex)) {
				Object value = ((Channel2) refChannel)
						.getParameter((Channel2.TrunkTalkgroupFieldIds) parameter);
				RES.SystemLookup.setTrunkingParameter(resources.getSelectedSystemIndex(), channelIndex,
						(Channel2.TrunkTalkgroupFieldIds) parameter, value);
			}
		}
	}

	/**
	 * Sets the parameter of every zone pool channel of the same type to the
	 * value of the reference channel.
	 *
	 * @param zone          the zone pool index
	 * @param refChannel   the channel whose parameter value is applied
	 * @param parm          the channel parameter to change
	 */
	public static void setParameterInZone(int zone, Channel3 refChannel, Object parm) {
		// Processes the zone's channels in parallel; parm must be the parameter enum for the
		// matching family, or the cast throws ClassCastException.
		RES.SystemLookup.getChannels(zone).stream().parallel().forEach((chan) -> {
			if (chan instanceof Channel2 && refChannel instanceof Channel2) {
				var value = ((Channel2) refChannel).getParameter((Channel2.TrunkTalkgroupFieldIds) parm);
				((Channel2) chan).setParameter((Channel2.TrunkTalkgroupFieldIds) parm, value);
			} else if (chan instanceof ChannelFields && refChannel instanceof ChannelFields){
				var value = ((ChannelFields) refChannel).getParameter((ChannelFields.ChannelParameter) parm);
				((ChannelFields) chan).setParameter((ChannelFields.ChannelParameter) parm, value);
			} 
		});
	}

	/**
	 * Replaces every zone pool channel of the same type (conventional or
	 * trunking) with a copy of the reference channel.
	 *
	 * @param zone         the zone pool index
	 * @param refChannel   the channel to apply to the zone pool index
	 */
	public static void copyChannelToZone(int zone, Channel3 refChannel) {
		// Each entry is replaced at the position given by that channel's getChannelNumber(), with
		// a new Channel2 or ChannelFields constructed from the zone object and the reference.
		var chans = RES.SystemLookup.getChannels(zone);
		RES.SystemLookup.getChannels(zone).stream().parallel().forEach((chan) -> {
			if (chan instanceof Channel2 && refChannel instanceof Channel2) {
				chans.set(chan.getChannelNumber(), 
					new Channel2(RES.SystemLookup.getZone(zone),(Channel2) refChannel));
			} else if (chan instanceof ChannelFields && refChannel instanceof ChannelFields){
				chans.set(chan.getChannelNumber(), 
					new ChannelFields(RES.SystemLookup.getZone(zone),(ChannelFields) refChannel));
			} 
		});
	}

	/**
	 * The target is replaced only when it is the same kind as refChannel, through
	 * resources.updateChannel with a newly constructed channel.
	 */
	public void copyChannel(int channelIndex) {
		int zone = resources.getSelectedSystemIndex();
		if (refChannel instanceof ChannelFields) {
			if (RES.SystemLookup.isConventionalChannel(zone, channelIndex)) {
				resources.updateChannel(zone, channelIndex,
						new ChannelFields(RES.SystemLookup.getZone(zone), (ChannelFields) refChannel));
			}
		} else if (refChannel instanceof Channel2
				&& RES.SystemLookup.isTrunkingChannel(zone, channelIndex)) {
			resources.updateChannel(zone,
					channelIndex, new Channel2(RES.SystemLookup.getZone(zone), (Channel2) refChannel));
		}
	}

	/**
	 * Passes the system number of the system chosen in the combo together with the selected system
	 * index; systemCombo exists only in the add layout.
	 */
	public void addChannel(int channelIndex) {
		resources.createChannel(((RadioSystem) systemCombo.getSelectedItem()).getSystemNumber(),
				resources.getSelectedSystemIndex(), channelIndex);
	}

	public void deleteChannel(int channelIndex) {
		resources.removeChannel(resources.getSelectedSystemIndex(), channelIndex);
	}
	
	@Override
	public JPanel getToolPanel() {
		return channelPanel;
	}

}
