package app.zennovan;

import classes.RES;

import java.util.Arrays;

// The conventional system's phone number list, and the conversion of phone numbers to and from digit arrays.
public class DigitsUtil extends ListWindow {
    private static final AppLogger logger = new AppLogger(DigitsUtil.class);

    public DigitsUtil(RES host) {
        super(host, "Conventional System Phone Numbers", ChannelCategory.ConfigArea.CONV_SYSTEM,
                ConvSystem.ConventionalParameter.PHONE_NUMBER_LIST_ENTRY,
                ComponentIds.ToolType.CONVENTIONAL_SYSTEM_PHONE_BUTTON_PRESS,
                host.getTableListeners().phoneNumberListListener, "", "Alias", "Phone Number");
    }

    public static String toDigitString(int[] numbers) {
        StringBuilder digits = new StringBuilder();
        for (int digit : numbers) {
            digits.append(digit);
        }
        return digits.toString();
    }

    public static int[] encodeDigits(String number) {
        String digits = number.trim();
        if (digits.length() > ConvSystem.PhoneNumberEntry.NUMBER_COUNT || !digits.matches("[0-9]*")) {
            throw new NumberFormatException("Invalid phone number: " + number);
        }
        int[] numbers = new int[ConvSystem.PhoneNumberEntry.NUMBER_COUNT];
        for (int i = 0; i < digits.length(); i++) {
            numbers[i] = digits.charAt(i) - '0';
        }
        return numbers;
    }

    @Override
    public void onRowUpdated(Object entry) {
        ConvSystem.PhoneNumberEntry row = (ConvSystem.PhoneNumberEntry) entry;
        entryTable.addRow(new Object[] { entryTable.getRowCount() + 1, row.getLabel().trim(),
                toDigitString(Arrays.copyOf(row.getNumbers(), row.getNumberCount())) });
    }

    public ConvSystem.PhoneNumberEntry getPhoneNumberEntry(int row) {
        try {
            String label = cell(row, 1);
            String number = cell(row, 2);
            if (label.length() > ConvSystem.PhoneNumberEntry.LABEL_LENGTH) {
                return null;
            }
            ConvSystem.PhoneNumberEntry data = new ConvSystem.PhoneNumberEntry();
            data.setLabel(label);
            data.setNumbers(encodeDigits(number));
            data.setNumberCount(number.length());
            return data;
        } catch (Exception e) {
            logger.warn("Invalid Entry or entries");
            return null;
        }
    }

    @Override
    protected Object readEntry(int row) {
        return getPhoneNumberEntry(row);
    }

    @Override
    protected Object newEntry() {
        return new ConvSystem.PhoneNumberEntry();
    }
}
