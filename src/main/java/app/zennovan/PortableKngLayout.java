/*
 * Supplies the portable KNG radio's face data to the RadioDevice base by filling maps it inherits.
 * It sets an icon image path per button, and two lookup tables that send the button-field keys and
 * the function-type keys onto ButtonId values. It also sets text for the toggle switch positions
 * and default labels for the buttons. The two lookup tables list the same twenty-three keys in the
 * same order and point them at identical button ids, so they stay parallel only if both are edited
 * together.
 */
package app.zennovan;

/**
 *  RadioDevice child class to differentiate radio face display button
 *  positions and map them to the correct fields in a zennovan.
 */
public class PortableKngLayout extends RadioDevice {

    /**
     * The model is handed straight to RadioDevice; this class adds nothing to construction.
     */
    public PortableKngLayout(RadioModel model) {
        super(model);
    }

    /**
     * Each icon path is the shared base path plus a button-specific suffix, so DIAMOND resolves to
     * /ButtonIcons/RadioImages/portable/KNG/portableImage_diamond.png, while NONE gets the bare
     * base path with only .png appended. Besides icons, this method also fills both button mapping
     * tables.
     */
    @Override
    protected void buildIconPaths() {
        String ICONRESOURCEPATH = "/ButtonIcons/RadioImages/portable/KNG/portableImage";
        // Every key here is a distinct ButtonId, so insertion order does not affect lookups;
        // putting the same id twice would keep only the later path.
        iconPaths.put(ButtonId.NONE, ICONRESOURCEPATH + ".png");
        iconPaths.put(ButtonId.COLLAR_SWITCH, ICONRESOURCEPATH + "_collarSwitch.png");
        iconPaths.put(ButtonId.DIAMOND, ICONRESOURCEPATH + "_diamond.png");
        iconPaths.put(ButtonId.DOWN_ARROW, ICONRESOURCEPATH + "_downArrow.png");
        iconPaths.put(ButtonId.ORANGE, ICONRESOURCEPATH + "_emergency.png");
        iconPaths.put(ButtonId.LEFT_TOGGLE, ICONRESOURCEPATH + "_leftToggle.png");
        iconPaths.put(ButtonId.RIGHT_TOGGLE, ICONRESOURCEPATH + "_rightToggle.png");
        iconPaths.put(ButtonId.SIDE_BOTTOM, ICONRESOURCEPATH + "_sideBottom.png");
        iconPaths.put(ButtonId.SIDE_TOP, ICONRESOURCEPATH + "_sideTop.png");
        iconPaths.put(ButtonId.SQUARE, ICONRESOURCEPATH + "_square.png");
        iconPaths.put(ButtonId.UP_ARROW, ICONRESOURCEPATH + "_upArrow.png");
        // Suffix spelling is literal text: digits and symbols use capitalised names such as _Zero
        // and _Star, while the other buttons use camel case such as _downArrow.
        iconPaths.put(ButtonId.ZERO, ICONRESOURCEPATH + "_Zero.png");
        iconPaths.put(ButtonId.ONE, ICONRESOURCEPATH + "_One.png");
        iconPaths.put(ButtonId.TWO, ICONRESOURCEPATH + "_Two.png");
        iconPaths.put(ButtonId.THREE, ICONRESOURCEPATH + "_Three.png");
        iconPaths.put(ButtonId.FOUR, ICONRESOURCEPATH + "_Four.png");
        iconPaths.put(ButtonId.FIVE, ICONRESOURCEPATH + "_Five.png");
        iconPaths.put(ButtonId.SIX, ICONRESOURCEPATH + "_Six.png");
        iconPaths.put(ButtonId.SEVEN, ICONRESOURCEPATH + "_Seven.png");
        iconPaths.put(ButtonId.EIGHT, ICONRESOURCEPATH + "_Eight.png");
        iconPaths.put(ButtonId.NINE, ICONRESOURCEPATH + "_Nine.png");
        iconPaths.put(ButtonId.STAR, ICONRESOURCEPATH + "_Star.png");
        iconPaths.put(ButtonId.POUND, ICONRESOURCEPATH + "_Pound.png");
        // KEYPAD gets an icon here and a label in buildKeyLabels, but neither mapping table below
        // points any key at it.
        iconPaths.put(ButtonId.KEYPAD, ICONRESOURCEPATH + "_Keypad.png");
        // Map the zennovan button fields to this radio's button ids.
        buttonFieldToSelection.put(ButtonFields.ButtonMappingAKey.LEFT_TOGGLE, ButtonId.LEFT_TOGGLE);
        buttonFieldToSelection.put(ButtonFields.ButtonMappingAKey.RIGHT_TOGGLE, ButtonId.RIGHT_TOGGLE);
        buttonFieldToSelection.put(ButtonFields.ButtonMappingAKey.COLLAR_SWITCH, ButtonId.COLLAR_SWITCH);
        buttonFieldToSelection.put(ButtonFields.ButtonMappingAKey.ORANGE_BUTTON, ButtonId.ORANGE);
        buttonFieldToSelection.put(ButtonFields.ButtonMappingAKey.TOP_SIDE, ButtonId.SIDE_TOP);
        buttonFieldToSelection.put(ButtonFields.ButtonMappingAKey.MIDDLE_SIDE, ButtonId.SIDE_MIDDLE);
        buttonFieldToSelection.put(ButtonFields.ButtonMappingAKey.BOTTOM_SIDE, ButtonId.SIDE_BOTTOM);
        buttonFieldToSelection.put(ButtonFields.ButtonMappingAKey.DIAMOND, ButtonId.DIAMOND);
        buttonFieldToSelection.put(ButtonFields.ButtonMappingAKey.UP_ARROW, ButtonId.UP_ARROW);
        buttonFieldToSelection.put(ButtonFields.ButtonMappingAKey.DOWN_ARROW, ButtonId.DOWN_ARROW);
        buttonFieldToSelection.put(ButtonFields.ButtonMappingAKey.SQUARE, ButtonId.SQUARE);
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
        // functionTypeToSelection repeats the same key-to-button pairs for the ButtonMappingB key
        // type, so a lookup from either key family ends at the same ButtonId; for example
        // ORANGE_BUTTON yields ORANGE in both tables.
        functionTypeToSelection.put(ButtonMappingB.ButtonMappingBKey.LEFT_TOGGLE, ButtonId.LEFT_TOGGLE);
        functionTypeToSelection.put(ButtonMappingB.ButtonMappingBKey.RIGHT_TOGGLE, ButtonId.RIGHT_TOGGLE);
        functionTypeToSelection.put(ButtonMappingB.ButtonMappingBKey.COLLAR_SWITCH, ButtonId.COLLAR_SWITCH);
        functionTypeToSelection.put(ButtonMappingB.ButtonMappingBKey.ORANGE_BUTTON, ButtonId.ORANGE);
        functionTypeToSelection.put(ButtonMappingB.ButtonMappingBKey.TOP_SIDE, ButtonId.SIDE_TOP);
        functionTypeToSelection.put(ButtonMappingB.ButtonMappingBKey.MIDDLE_SIDE, ButtonId.SIDE_MIDDLE);
        functionTypeToSelection.put(ButtonMappingB.ButtonMappingBKey.BOTTOM_SIDE, ButtonId.SIDE_BOTTOM);
        functionTypeToSelection.put(ButtonMappingB.ButtonMappingBKey.DIAMOND, ButtonId.DIAMOND);
        functionTypeToSelection.put(ButtonMappingB.ButtonMappingBKey.UP_ARROW, ButtonId.UP_ARROW);
        functionTypeToSelection.put(ButtonMappingB.ButtonMappingBKey.DOWN_ARROW, ButtonId.DOWN_ARROW);
        functionTypeToSelection.put(ButtonMappingB.ButtonMappingBKey.SQUARE, ButtonId.SQUARE);
        functionTypeToSelection.put(ButtonMappingB.ButtonMappingBKey.ONE, ButtonId.ONE);
        functionTypeToSelection.put(ButtonMappingB.ButtonMappingBKey.TWO, ButtonId.TWO);
        functionTypeToSelection.put(ButtonMappingB.ButtonMappingBKey.THREE, ButtonId.THREE);
        functionTypeToSelection.put(ButtonMappingB.ButtonMappingBKey.FOUR, ButtonId.FOUR);
        functionTypeToSelection.put(ButtonMappingB.ButtonMappingBKey.FIVE, ButtonId.FIVE);
        functionTypeToSelection.put(ButtonMappingB.ButtonMappingBKey.SIX, ButtonId.SIX);
        functionTypeToSelection.put(ButtonMappingB.ButtonMappingBKey.SEVEN, ButtonId.SEVEN);
        functionTypeToSelection.put(ButtonMappingB.ButtonMappingBKey.EIGHT, ButtonId.EIGHT);
        functionTypeToSelection.put(ButtonMappingB.ButtonMappingBKey.NINE, ButtonId.NINE);
        functionTypeToSelection.put(ButtonMappingB.ButtonMappingBKey.ZERO, ButtonId.ZERO);
        functionTypeToSelection.put(ButtonMappingB.ButtonMappingBKey.STAR, ButtonId.STAR);
        functionTypeToSelection.put(ButtonMappingB.ButtonMappingBKey.POUND, ButtonId.POUND);
    }

    /**
     * Returns a constant 0, so this layout reports no top display lines; the local constant only
     * gives the value a name.
     */
    @Override
    public int getTopDisplayLineCount() {
        final int NUM_OF_TOP_DISPLAY_LINES = 0;
        return NUM_OF_TOP_DISPLAY_LINES;
    }

    /**
     * Only the three toggle positions get text, for example OFF_A maps to "Toggle Off"; a
     * SwitchPosition not listed here has no entry in keyLetters.
     */
    @Override
    protected void buildKeyLetters() {
        keyLetters.put(SwitchPosition.ON_D, "Toggle On");
        keyLetters.put(SwitchPosition.OFF_A, "Toggle Off");
        keyLetters.put(SwitchPosition.MIDDLE_B, "Toggle Mid");
    }

    /**
     * Copies each listed id's own label field into buttonLabels, so the default text comes from
     * the ButtonId enum rather than from this class.
     */
    @Override
    protected void buildKeyLabels() {
        // Initialize a dictionary to associate labelable button Ids with
        // their default button labels.
        for (ButtonId s : ButtonId.values()) {
            // The arrow-form switch has no default branch, so ids not named here, such as NONE,
            // are skipped without an entry and without an error; a new labelled button needs its
            // own case.
            switch (s) {
                case LEFT_TOGGLE -> buttonLabels.put(s, s.label);
                case RIGHT_TOGGLE -> buttonLabels.put(s, s.label);
                case COLLAR_SWITCH -> buttonLabels.put(s, s.label);
                case ORANGE -> buttonLabels.put(s, s.label);
                case SIDE_TOP -> buttonLabels.put(s, s.label);
                case SIDE_BOTTOM -> buttonLabels.put(s, s.label);
                case DIAMOND -> buttonLabels.put(s, s.label);
                case UP_ARROW -> buttonLabels.put(s, s.label);
                case DOWN_ARROW -> buttonLabels.put(s, s.label);
                case SQUARE -> buttonLabels.put(s, s.label);
                case ZERO -> buttonLabels.put(s, s.label);
                case ONE -> buttonLabels.put(s, s.label);
                case TWO -> buttonLabels.put(s, s.label);
                case THREE -> buttonLabels.put(s, s.label);
                case FOUR -> buttonLabels.put(s, s.label);
                case FIVE -> buttonLabels.put(s, s.label);
                case SIX -> buttonLabels.put(s, s.label);
                case SEVEN -> buttonLabels.put(s, s.label);
                case EIGHT -> buttonLabels.put(s, s.label);
                case NINE -> buttonLabels.put(s, s.label);
                case POUND -> buttonLabels.put(s, s.label);
                case STAR -> buttonLabels.put(s, s.label);
                case KEYPAD -> buttonLabels.put(s, s.label);
            }
        }
    }

}
