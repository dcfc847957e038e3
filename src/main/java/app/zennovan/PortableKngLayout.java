package app.zennovan;

/**
 *  RadioDevice child class to differentiate radio face display button
 *  positions and map them to the correct fields in a zennovan.
 */
public class PortableKngLayout extends RadioDevice {

    public PortableKngLayout() {
        super(RadioModel.PORTABLE_KNG);
    }

    @Override
    protected void initIcons() {
        String ICONRESOURCEPATH = "/ButtonIcons/RadioImages/portable/KNG/portableImage";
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
        iconPaths.put(ButtonId.KEYPAD, ICONRESOURCEPATH + "_Keypad.png");
        // Map the zennovan button fields to this radio's button ids.
        primaryZennovanButtons.put(PrimaryZennovan.Button.LEFT_TOGGLE, ButtonId.LEFT_TOGGLE);
        primaryZennovanButtons.put(PrimaryZennovan.Button.RIGHT_TOGGLE, ButtonId.RIGHT_TOGGLE);
        primaryZennovanButtons.put(PrimaryZennovan.Button.COLLAR_SWITCH, ButtonId.COLLAR_SWITCH);
        primaryZennovanButtons.put(PrimaryZennovan.Button.ORANGE_BUTTON, ButtonId.ORANGE);
        primaryZennovanButtons.put(PrimaryZennovan.Button.TOP_SIDE, ButtonId.SIDE_TOP);
        primaryZennovanButtons.put(PrimaryZennovan.Button.MIDDLE_SIDE, ButtonId.SIDE_MIDDLE);
        primaryZennovanButtons.put(PrimaryZennovan.Button.BOTTOM_SIDE, ButtonId.SIDE_BOTTOM);
        primaryZennovanButtons.put(PrimaryZennovan.Button.DIAMOND, ButtonId.DIAMOND);
        primaryZennovanButtons.put(PrimaryZennovan.Button.UP_ARROW, ButtonId.UP_ARROW);
        primaryZennovanButtons.put(PrimaryZennovan.Button.DOWN_ARROW, ButtonId.DOWN_ARROW);
        primaryZennovanButtons.put(PrimaryZennovan.Button.SQUARE, ButtonId.SQUARE);
        primaryZennovanButtons.put(PrimaryZennovan.Button.ONE, ButtonId.ONE);
        primaryZennovanButtons.put(PrimaryZennovan.Button.TWO, ButtonId.TWO);
        primaryZennovanButtons.put(PrimaryZennovan.Button.THREE, ButtonId.THREE);
        primaryZennovanButtons.put(PrimaryZennovan.Button.FOUR, ButtonId.FOUR);
        primaryZennovanButtons.put(PrimaryZennovan.Button.FIVE, ButtonId.FIVE);
        primaryZennovanButtons.put(PrimaryZennovan.Button.SIX, ButtonId.SIX);
        primaryZennovanButtons.put(PrimaryZennovan.Button.SEVEN, ButtonId.SEVEN);
        primaryZennovanButtons.put(PrimaryZennovan.Button.EIGHT, ButtonId.EIGHT);
        primaryZennovanButtons.put(PrimaryZennovan.Button.NINE, ButtonId.NINE);
        primaryZennovanButtons.put(PrimaryZennovan.Button.ZERO, ButtonId.ZERO);
        primaryZennovanButtons.put(PrimaryZennovan.Button.STAR, ButtonId.STAR);
        primaryZennovanButtons.put(PrimaryZennovan.Button.POUND, ButtonId.POUND);
        secondaryZennovanButtons.put(SecondaryZennovan.Button.LEFT_TOGGLE, ButtonId.LEFT_TOGGLE);
        secondaryZennovanButtons.put(SecondaryZennovan.Button.RIGHT_TOGGLE, ButtonId.RIGHT_TOGGLE);
        secondaryZennovanButtons.put(SecondaryZennovan.Button.COLLAR_SWITCH, ButtonId.COLLAR_SWITCH);
        secondaryZennovanButtons.put(SecondaryZennovan.Button.ORANGE_BUTTON, ButtonId.ORANGE);
        secondaryZennovanButtons.put(SecondaryZennovan.Button.TOP_SIDE, ButtonId.SIDE_TOP);
        secondaryZennovanButtons.put(SecondaryZennovan.Button.MIDDLE_SIDE, ButtonId.SIDE_MIDDLE);
        secondaryZennovanButtons.put(SecondaryZennovan.Button.BOTTOM_SIDE, ButtonId.SIDE_BOTTOM);
        secondaryZennovanButtons.put(SecondaryZennovan.Button.DIAMOND, ButtonId.DIAMOND);
        secondaryZennovanButtons.put(SecondaryZennovan.Button.UP_ARROW, ButtonId.UP_ARROW);
        secondaryZennovanButtons.put(SecondaryZennovan.Button.DOWN_ARROW, ButtonId.DOWN_ARROW);
        secondaryZennovanButtons.put(SecondaryZennovan.Button.SQUARE, ButtonId.SQUARE);
        secondaryZennovanButtons.put(SecondaryZennovan.Button.ONE, ButtonId.ONE);
        secondaryZennovanButtons.put(SecondaryZennovan.Button.TWO, ButtonId.TWO);
        secondaryZennovanButtons.put(SecondaryZennovan.Button.THREE, ButtonId.THREE);
        secondaryZennovanButtons.put(SecondaryZennovan.Button.FOUR, ButtonId.FOUR);
        secondaryZennovanButtons.put(SecondaryZennovan.Button.FIVE, ButtonId.FIVE);
        secondaryZennovanButtons.put(SecondaryZennovan.Button.SIX, ButtonId.SIX);
        secondaryZennovanButtons.put(SecondaryZennovan.Button.SEVEN, ButtonId.SEVEN);
        secondaryZennovanButtons.put(SecondaryZennovan.Button.EIGHT, ButtonId.EIGHT);
        secondaryZennovanButtons.put(SecondaryZennovan.Button.NINE, ButtonId.NINE);
        secondaryZennovanButtons.put(SecondaryZennovan.Button.ZERO, ButtonId.ZERO);
        secondaryZennovanButtons.put(SecondaryZennovan.Button.STAR, ButtonId.STAR);
        secondaryZennovanButtons.put(SecondaryZennovan.Button.POUND, ButtonId.POUND);
    }

    @Override
    public int getTopDisplayLineCount() {
        final int NUM_OF_TOP_DISPLAY_LINES = 0;
        return NUM_OF_TOP_DISPLAY_LINES;
    }

    @Override
    protected void initToggleLabels() {
        toggleLabels.put(KeyCode2.ON_D, "Toggle On");
        toggleLabels.put(KeyCode2.OFF_A, "Toggle Off");
        toggleLabels.put(KeyCode2.MIDDLE_B, "Toggle Mid");
    }

    @Override
    protected void initLabelledButtons() {
        // Initialize a dictionary to associate labelable button Ids with
        // their default button labels.
        for (ButtonId s : ButtonId.values()) {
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
