/*
 * Fills the per-model tables that RadioDevice subclasses supply for one portable radio: icon image
 * paths per ButtonId, two lookups from button-mapping keys to ButtonId, switch-position letters
 * and display labels. Every icon path is one shared base path plus a per-button suffix and ".png".
 * Both key lookups hold the same 25 buttons, and every ButtonId they yield also has an icon path.
 * Label building walks every ButtonId and stores only those given a non-empty label. The model
 * also reports a one-line top display and both a channel and a volume collar.
 */
package app.zennovan;

public class BkrPortableKeymap extends RadioDevice {
    
    public BkrPortableKeymap(RadioModel model) {
        super(model);
    }

    @Override
    protected void buildIconPaths() {
        // Shared prefix for every icon resource, so ORANGE resolves to this prefix followed by
        // "_emergency.png".
        String bkrPortable = "/ButtonIcons/RadioImages/BKR9000/bkrPortable";
        
        // NONE gets the bare base image with no button suffix.
        iconPaths.put(ButtonId.NONE, bkrPortable + ".png");
        
        iconPaths.put(ButtonId.COLLAR_SWITCH, bkrPortable + "_collarSwitch.png");
        iconPaths.put(ButtonId.ORANGE, bkrPortable + "_emergency.png");
        iconPaths.put(ButtonId.SIDE_BOTTOM, bkrPortable + "_sideBottom.png");
        iconPaths.put(ButtonId.SIDE_MIDDLE, bkrPortable + "_sideMiddle.png");
        iconPaths.put(ButtonId.SIDE_TOP, bkrPortable + "_sideTop.png");
        
        // The soft keys map in order DIAMOND, UP_ARROW, DOWN_ARROW, SQUARE to softKey1 through
        // softKey4. buildKeyLabels names them "Soft Key 1" to "Soft Key 4" in the same order, so a
        // change here should be matched there.
        iconPaths.put(ButtonId.DIAMOND, bkrPortable + "_softKey1.png");
        iconPaths.put(ButtonId.UP_ARROW, bkrPortable + "_softKey2.png");
        iconPaths.put(ButtonId.DOWN_ARROW, bkrPortable + "_softKey3.png");
        iconPaths.put(ButtonId.SQUARE, bkrPortable + "_softKey4.png");
        
        iconPaths.put(ButtonId.ZERO, bkrPortable + "_Zero.png");
        iconPaths.put(ButtonId.ONE, bkrPortable + "_One.png");
        iconPaths.put(ButtonId.TWO, bkrPortable + "_Two.png");
        iconPaths.put(ButtonId.THREE, bkrPortable + "_Three.png");
        iconPaths.put(ButtonId.FOUR, bkrPortable + "_Four.png");
        iconPaths.put(ButtonId.FIVE, bkrPortable + "_Five.png");
        iconPaths.put(ButtonId.SIX, bkrPortable + "_Six.png");
        iconPaths.put(ButtonId.SEVEN, bkrPortable + "_Seven.png");
        iconPaths.put(ButtonId.EIGHT, bkrPortable + "_Eight.png");
        iconPaths.put(ButtonId.NINE, bkrPortable + "_Nine.png");
        iconPaths.put(ButtonId.STAR, bkrPortable + "_Star.png");
        iconPaths.put(ButtonId.POUND, bkrPortable + "_Pound.png");
        // KEYPAD has an icon but is not a target in either key lookup below.
        iconPaths.put(ButtonId.KEYPAD, bkrPortable + "_Keypad.png");
        
        iconPaths.put(ButtonId.BKR_RSM_TOP_BLACK, bkrPortable + "_rsmTopBlack.png");
        iconPaths.put(ButtonId.BKR_RSM_TOP_ORANGE, bkrPortable + "_rsmTopOrange.png");
        // Up and down point at the same image file, so both buttons show the same picture.
        iconPaths.put(ButtonId.BKR_RSM_UP, bkrPortable + "_rsmUpDown.png");
        iconPaths.put(ButtonId.BKR_RSM_DOWN, bkrPortable + "_rsmUpDown.png");
        
        // Most mapping-A keys share the ButtonId name, but some do not: ORANGE_BUTTON goes to
        // ORANGE, TOP_SIDE to SIDE_TOP, and RSM_TOP_LEFT_BUTTON to BKR_RSM_TOP_BLACK.
        buttonFieldToSelection.put(ButtonFields.ButtonMappingAKey.COLLAR_SWITCH, ButtonId.COLLAR_SWITCH);
        buttonFieldToSelection.put(ButtonFields.ButtonMappingAKey.ORANGE_BUTTON, ButtonId.ORANGE);
        buttonFieldToSelection.put(ButtonFields.ButtonMappingAKey.TOP_SIDE, ButtonId.SIDE_TOP);
        buttonFieldToSelection.put(ButtonFields.ButtonMappingAKey.MIDDLE_SIDE, ButtonId.SIDE_MIDDLE);
        buttonFieldToSelection.put(ButtonFields.ButtonMappingAKey.BOTTOM_SIDE, ButtonId.SIDE_BOTTOM);
        buttonFieldToSelection.put(ButtonFields.ButtonMappingAKey.DIAMOND, ButtonId.DIAMOND);
        buttonFieldToSelection.put(ButtonFields.ButtonMappingAKey.UP_ARROW, ButtonId.UP_ARROW);
        buttonFieldToSelection.put(ButtonFields.ButtonMappingAKey.DOWN_ARROW, ButtonId.DOWN_ARROW);
        buttonFieldToSelection.put(ButtonFields.ButtonMappingAKey.SQUARE, ButtonId.SQUARE);
        buttonFieldToSelection.put(ButtonFields.ButtonMappingAKey.RSM_TOP_LEFT_BUTTON, ButtonId.BKR_RSM_TOP_BLACK);
        buttonFieldToSelection.put(ButtonFields.ButtonMappingAKey.RSM_TOP_ORANGE_BUTTON, ButtonId.BKR_RSM_TOP_ORANGE);
        buttonFieldToSelection.put(ButtonFields.ButtonMappingAKey.RSM_UP_BUTTON, ButtonId.BKR_RSM_UP);
        buttonFieldToSelection.put(ButtonFields.ButtonMappingAKey.RSM_DOWN_BUTTON, ButtonId.BKR_RSM_DOWN);
        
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
        
        // Holds the same 25 key-to-button pairs as the mapping-A table, keyed by ButtonMappingBKey
        // instead. Adding a button therefore needs an entry in both tables plus an icon path
        // above.
        functionTypeToSelection.put(ButtonMappingB.ButtonMappingBKey.COLLAR_SWITCH, ButtonId.COLLAR_SWITCH);
        functionTypeToSelection.put(ButtonMappingB.ButtonMappingBKey.ORANGE_BUTTON, ButtonId.ORANGE);
        functionTypeToSelection.put(ButtonMappingB.ButtonMappingBKey.TOP_SIDE, ButtonId.SIDE_TOP);
        functionTypeToSelection.put(ButtonMappingB.ButtonMappingBKey.MIDDLE_SIDE, ButtonId.SIDE_MIDDLE);
        functionTypeToSelection.put(ButtonMappingB.ButtonMappingBKey.BOTTOM_SIDE, ButtonId.SIDE_BOTTOM);
        functionTypeToSelection.put(ButtonMappingB.ButtonMappingBKey.DIAMOND, ButtonId.DIAMOND);
        functionTypeToSelection.put(ButtonMappingB.ButtonMappingBKey.UP_ARROW, ButtonId.UP_ARROW);
        functionTypeToSelection.put(ButtonMappingB.ButtonMappingBKey.DOWN_ARROW, ButtonId.DOWN_ARROW);
        functionTypeToSelection.put(ButtonMappingB.ButtonMappingBKey.SQUARE, ButtonId.SQUARE);
        functionTypeToSelection.put(ButtonMappingB.ButtonMappingBKey.RSM_TOP_LEFT_BUTTON, ButtonId.BKR_RSM_TOP_BLACK);
        functionTypeToSelection.put(ButtonMappingB.ButtonMappingBKey.RSM_TOP_ORANGE_BUTTON, ButtonId.BKR_RSM_TOP_ORANGE);
        functionTypeToSelection.put(ButtonMappingB.ButtonMappingBKey.RSM_UP_BUTTON, ButtonId.BKR_RSM_UP);
        functionTypeToSelection.put(ButtonMappingB.ButtonMappingBKey.RSM_DOWN_BUTTON, ButtonId.BKR_RSM_DOWN);
        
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

    @Override
    public int getTopDisplayLineCount() {
        // Number of lines in this device's top display
        final int NUM_OF_TOP_DISPLAY_LINES = 1;
        // Constant for this model, so callers always get 1.
        return NUM_OF_TOP_DISPLAY_LINES;
    }
    
    @Override
    protected void buildKeyLetters() {
        // Each of the four switch positions gets one letter, A through D in position order.
        keyLetters.put(RadioDevice.SwitchPosition.OFF_A, "A");
        keyLetters.put(RadioDevice.SwitchPosition.MIDDLE_B, "B");
        keyLetters.put(RadioDevice.SwitchPosition.MIDDLE_HIGH_C, "C");
        keyLetters.put(RadioDevice.SwitchPosition.ON_D, "D");
    }

    @Override
    protected void buildKeyLabels() {
        // Every ButtonId is visited. The label starts empty, so any id that falls to the default
        // branch, such as NONE, keeps "" and is dropped by the length check below.
        for (ButtonId selection : ButtonId.values()) {
            String label = "";
            switch (selection) {
                case DIAMOND:
                    label = "Soft Key 1";
                    break;
                case UP_ARROW:
                    label = "Soft Key 2";
                    break;
                case DOWN_ARROW:
                    label = "Soft Key 3";
                    break;
                case SQUARE:
                    label = "Soft Key 4";
                    break;
                // CHANNEL_COLLAR is labelled here, although no icon path or key lookup entry above
                // names it.
                case CHANNEL_COLLAR:
                    label = "Channel Collar Switch";
                    break;
                /*
                 * This is the Volume Collar
                 */
                case COLLAR_SWITCH:
                    label = "Volume Collar Switch";
                    break;
                case ORANGE:
                case SIDE_TOP: 
                case SIDE_MIDDLE:
                case SIDE_BOTTOM:
                case ZERO:
                case ONE:
                case TWO:
                case THREE:
                case FOUR:
                case FIVE:
                case SIX:
                case SEVEN:
                case EIGHT:
                case NINE:
                case POUND:
                case STAR:
                case KEYPAD:
                case BKR_RSM_TOP_BLACK:
                case BKR_RSM_TOP_ORANGE:
                case BKR_RSM_UP:
                case BKR_RSM_DOWN:
                    // These ids reuse the enum's own label field rather than a model-specific
                    // name; if that field is empty the id is left out as well.
                    label = selection.label;
                    break;
                default:
                    break;
            }
            // Only non-empty labels are stored, so buttonLabels holds entries only for the cases
            // listed in the switch.
            if (label.length() > 0) {
                buttonLabels.put(selection, label);
            }
        }
    }

    @Override
    public boolean hasChannelCollar() {
        // Both collar checks answer true unconditionally for this model.
        return true;
    }

    @Override
    public boolean hasVolumeCollar() {
        return true;
    }

}
