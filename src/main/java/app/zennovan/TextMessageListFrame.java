package app.zennovan;

import classes.RES;

// The conventional system's text message list.
public class TextMessageListFrame extends ListWindow {
    private static final AppLogger logger = new AppLogger(TextMessageListFrame.class);

    public TextMessageListFrame(RES host) {
        super(host, "Conventional System Text Messages", ChannelCategory.ConfigArea.CONV_SYSTEM,
                ConvSystem.ConventionalParameter.TEXT_MESSAGE_LIST_ENTRY,
                ComponentIds.ToolType.CONVENTIONAL_SYSTEM_TEXT_MESSAGES_BUTTON_PRESS,
                host.getTableListeners().textMessageListListener, "", "Message", "ID");
    }

    @Override
    public void onRowUpdated(Object entry) {
        ConvSystem.TextMessageEntry row = (ConvSystem.TextMessageEntry) entry;
        entryTable.addRow(new Object[] { entryTable.getRowCount() + 1, row.getMessage(), Integer.toString(row.getID()) });
    }

    public ConvSystem.TextMessageEntry getTextMessageEntry(int row) {
        try {
            String message = cell(row, 1);
            if (message.length() > ConvSystem.TextMessageEntry.MESSAGE_LENGTH) {
                return null;
            }
            ConvSystem.TextMessageEntry data = new ConvSystem.TextMessageEntry();
            data.setMessage(message);
            data.setID(Integer.parseInt(cell(row, 2)));
            return data;
        } catch (Exception e) {
            logger.warn("Invalid Entry or entries");
            return null;
        }
    }

    @Override
    protected Object readEntry(int row) {
        return getTextMessageEntry(row);
    }

    @Override
    protected Object newEntry() {
        ConvSystem.TextMessageEntry data = new ConvSystem.TextMessageEntry();
        data.setID(entryTable.getRowCount() + 1);
        return data;
    }
}
