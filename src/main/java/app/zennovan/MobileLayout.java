package app.zennovan;

// RadioDevice child class for the mobile and its control heads; F1-F4 carry the soft-key fields.
public class MobileLayout extends RadioDevice {

    public MobileLayout(RadioModel model) {
        super(model);
    }

    @Override
    protected void buildIconPaths() {
        iconPaths.put(ButtonId.NONE, "/ButtonIcons/RadioImages/mobile/mobileImage.png");

        buttonFieldToSelection.put(ButtonFields.ButtonMappingAKey.ORANGE_BUTTON, ButtonId.ORANGE);
        buttonFieldToSelection.put(ButtonFields.ButtonMappingAKey.TOP_SIDE, ButtonId.SIDE_TOP);
        buttonFieldToSelection.put(ButtonFields.ButtonMappingAKey.MIDDLE_SIDE, ButtonId.SIDE_MIDDLE);
        buttonFieldToSelection.put(ButtonFields.ButtonMappingAKey.BOTTOM_SIDE, ButtonId.SIDE_BOTTOM);
        buttonFieldToSelection.put(ButtonFields.ButtonMappingAKey.DIAMOND, ButtonId.F1);
        buttonFieldToSelection.put(ButtonFields.ButtonMappingAKey.UP_ARROW, ButtonId.F2);
        buttonFieldToSelection.put(ButtonFields.ButtonMappingAKey.DOWN_ARROW, ButtonId.F3);
        buttonFieldToSelection.put(ButtonFields.ButtonMappingAKey.SQUARE, ButtonId.F4);
        buttonFieldToSelection.put(ButtonFields.ButtonMappingAKey.HOME_BUTTON, ButtonId.HOME);
        if (getModel() == RadioModel.HHCH) {
            buttonFieldToSelection.put(ButtonFields.ButtonMappingAKey.HHCH_TOP_RIGHT, ButtonId.HHCH_TOP_RIGHT);
        }
        buttonFieldToSelection.put(ButtonFields.ButtonMappingAKey.ONE, ButtonId.ONE);
        buttonFieldToSelection.put(ButtonFields.ButtonMappingAKey.TWO, ButtonId.TWO);
        buttonFieldToSelection.put(ButtonFields.ButtonMappingAKey.THREE, ButtonId.THREE);
        buttonFieldToSelection.put(ButtonFields.ButtonMappingAKey.FOUR, ButtonId.FOUR);
        buttonFieldToSelection.put(ButtonFields.ButtonMappingAKey.FIVE, ButtonId.FIVE);
        buttonFieldToSelection.put(ButtonFields.ButtonMappingAKey.SIX, ButtonId.SIX);
        buttonFieldToSelection.put(ButtonFields.ButtonMappingAKey.SEVEN, ButtonId.SEVEN);
        buttonFieldToSelection.put(ButtonFields.ButtonMappingAKey.EIGHT, ButtonId.EIGHT);
        buttonFieldToSelection.put(ButtonFields.ButtonMappingAKey.NINE, ButtonId.NINE);
        buttonFieldToSelection.put(ButtonFields.ButtonMappingAKey.ZERO, ButtonId.ZERO);
        buttonFieldToSelection.put(ButtonFields.ButtonMappingAKey.STAR, ButtonId.STAR);
        buttonFieldToSelection.put(ButtonFields.ButtonMappingAKey.POUND, ButtonId.POUND);
        for (ButtonFields.ButtonMappingAKey field : buttonFieldToSelection.keySet()) {
            functionTypeToSelection.put(ButtonMappingB.ButtonMappingBKey.valueOf(field.name()), buttonFieldToSelection.get(field));
        }
    }

    @Override
    public int getTopDisplayLineCount() {
        final int NUM_OF_TOP_DISPLAY_LINES = 0;
        return NUM_OF_TOP_DISPLAY_LINES;
    }
}
