package app.zennovan;

public class BkrPortableKeymap extends RadioDevice {
    
    public BkrPortableKeymap() {
        super(RadioKinds.BKR9000);
    }

    @Override
    protected void buildIconPaths() {
        String bkrPortable = "/ButtonIcons/RadioImages/BKR9000/bkrPortable";
        
        iconPaths.put(RadioSelection.NONE, bkrPortable + ".png");
        
        iconPaths.put(RadioSelection.COLLAR_SWITCH, bkrPortable + "_collarSwitch.png");
        iconPaths.put(RadioSelection.ORANGE, bkrPortable + "_emergency.png");
        iconPaths.put(RadioSelection.SIDE_BOTTOM, bkrPortable + "_sideBottom.png");
        iconPaths.put(RadioSelection.SIDE_MIDDLE, bkrPortable + "_sideMiddle.png");
        iconPaths.put(RadioSelection.SIDE_TOP, bkrPortable + "_sideTop.png");
        
        iconPaths.put(RadioSelection.DIAMOND, bkrPortable + "_softKey1.png");
        iconPaths.put(RadioSelection.UP_ARROW, bkrPortable + "_softKey2.png");
        iconPaths.put(RadioSelection.DOWN_ARROW, bkrPortable + "_softKey3.png");
        iconPaths.put(RadioSelection.SQUARE, bkrPortable + "_softKey4.png");
        
        iconPaths.put(RadioSelection.ZERO, bkrPortable + "_Zero.png");
        iconPaths.put(RadioSelection.ONE, bkrPortable + "_One.png");
        iconPaths.put(RadioSelection.TWO, bkrPortable + "_Two.png");
        iconPaths.put(RadioSelection.THREE, bkrPortable + "_Three.png");
        iconPaths.put(RadioSelection.FOUR, bkrPortable + "_Four.png");
        iconPaths.put(RadioSelection.FIVE, bkrPortable + "_Five.png");
        iconPaths.put(RadioSelection.SIX, bkrPortable + "_Six.png");
        iconPaths.put(RadioSelection.SEVEN, bkrPortable + "_Seven.png");
        iconPaths.put(RadioSelection.EIGHT, bkrPortable + "_Eight.png");
        iconPaths.put(RadioSelection.NINE, bkrPortable + "_Nine.png");
        iconPaths.put(RadioSelection.STAR, bkrPortable + "_Star.png");
        iconPaths.put(RadioSelection.POUND, bkrPortable + "_Pound.png");
        iconPaths.put(RadioSelection.KEYPAD, bkrPortable + "_Keypad.png");
        
        iconPaths.put(RadioSelection.BKR_RSM_TOP_BLACK, bkrPortable + "_rsmTopBlack.png");
        iconPaths.put(RadioSelection.BKR_RSM_TOP_ORANGE, bkrPortable + "_rsmTopOrange.png");
        iconPaths.put(RadioSelection.BKR_RSM_UP, bkrPortable + "_rsmUpDown.png");
        iconPaths.put(RadioSelection.BKR_RSM_DOWN, bkrPortable + "_rsmUpDown.png");
        
        buttonFieldToSelection.put(ButtonFields.Field.COLLAR_SWITCH, RadioSelection.COLLAR_SWITCH);
        buttonFieldToSelection.put(ButtonFields.Field.ORANGE_BUTTON, RadioSelection.ORANGE);
        buttonFieldToSelection.put(ButtonFields.Field.TOP_SIDE, RadioSelection.SIDE_TOP);
        buttonFieldToSelection.put(ButtonFields.Field.MIDDLE_SIDE, RadioSelection.SIDE_MIDDLE);
        buttonFieldToSelection.put(ButtonFields.Field.BOTTOM_SIDE, RadioSelection.SIDE_BOTTOM);
        buttonFieldToSelection.put(ButtonFields.Field.DIAMOND, RadioSelection.DIAMOND);
        buttonFieldToSelection.put(ButtonFields.Field.UP_ARROW, RadioSelection.UP_ARROW);
        buttonFieldToSelection.put(ButtonFields.Field.DOWN_ARROW, RadioSelection.DOWN_ARROW);
        buttonFieldToSelection.put(ButtonFields.Field.SQUARE, RadioSelection.SQUARE);
        buttonFieldToSelection.put(ButtonFields.Field.RSM_TOP_LEFT_BUTTON, RadioSelection.BKR_RSM_TOP_BLACK);
        buttonFieldToSelection.put(ButtonFields.Field.RSM_TOP_ORANGE_BUTTON, RadioSelection.BKR_RSM_TOP_ORANGE);
        buttonFieldToSelection.put(ButtonFields.Field.RSM_UP_BUTTON, RadioSelection.BKR_RSM_UP);
        buttonFieldToSelection.put(ButtonFields.Field.RSM_DOWN_BUTTON, RadioSelection.BKR_RSM_DOWN);
        
        buttonFieldToSelection.put(ButtonFields.Field.ONE, RadioSelection.ONE);
        buttonFieldToSelection.put(ButtonFields.Field.TWO, RadioSelection.TWO);
        buttonFieldToSelection.put(ButtonFields.Field.THREE, RadioSelection.THREE);
        buttonFieldToSelection.put(ButtonFields.Field.FOUR, RadioSelection.FOUR);
        buttonFieldToSelection.put(ButtonFields.Field.FIVE, RadioSelection.FIVE);
        buttonFieldToSelection.put(ButtonFields.Field.SIX, RadioSelection.SIX);
        buttonFieldToSelection.put(ButtonFields.Field.SEVEN, RadioSelection.SEVEN);
        buttonFieldToSelection.put(ButtonFields.Field.EIGHT, RadioSelection.EIGHT);
        buttonFieldToSelection.put(ButtonFields.Field.NINE, RadioSelection.NINE);
        buttonFieldToSelection.put(ButtonFields.Field.ZERO, RadioSelection.ZERO);
        buttonFieldToSelection.put(ButtonFields.Field.STAR, RadioSelection.STAR);
        buttonFieldToSelection.put(ButtonFields.Field.POUND, RadioSelection.POUND);
        
        functionTypeToSelection.put(ButtonFunctionType.ButtonType.COLLAR_SWITCH, RadioSelection.COLLAR_SWITCH);
        functionTypeToSelection.put(ButtonFunctionType.ButtonType.ORANGE_BUTTON, RadioSelection.ORANGE);
        functionTypeToSelection.put(ButtonFunctionType.ButtonType.TOP_SIDE, RadioSelection.SIDE_TOP);
        functionTypeToSelection.put(ButtonFunctionType.ButtonType.MIDDLE_SIDE, RadioSelection.SIDE_MIDDLE);
        functionTypeToSelection.put(ButtonFunctionType.ButtonType.BOTTOM_SIDE, RadioSelection.SIDE_BOTTOM);
        functionTypeToSelection.put(ButtonFunctionType.ButtonType.DIAMOND, RadioSelection.DIAMOND);
        functionTypeToSelection.put(ButtonFunctionType.ButtonType.UP_ARROW, RadioSelection.UP_ARROW);
        functionTypeToSelection.put(ButtonFunctionType.ButtonType.DOWN_ARROW, RadioSelection.DOWN_ARROW);
        functionTypeToSelection.put(ButtonFunctionType.ButtonType.SQUARE, RadioSelection.SQUARE);
        functionTypeToSelection.put(ButtonFunctionType.ButtonType.RSM_TOP_LEFT_BUTTON, RadioSelection.BKR_RSM_TOP_BLACK);
        functionTypeToSelection.put(ButtonFunctionType.ButtonType.RSM_TOP_ORANGE_BUTTON, RadioSelection.BKR_RSM_TOP_ORANGE);
        functionTypeToSelection.put(ButtonFunctionType.ButtonType.RSM_UP_BUTTON, RadioSelection.BKR_RSM_UP);
        functionTypeToSelection.put(ButtonFunctionType.ButtonType.RSM_DOWN_BUTTON, RadioSelection.BKR_RSM_DOWN);
        
        functionTypeToSelection.put(ButtonFunctionType.ButtonType.ONE, RadioSelection.ONE);
        functionTypeToSelection.put(ButtonFunctionType.ButtonType.TWO, RadioSelection.TWO);
        functionTypeToSelection.put(ButtonFunctionType.ButtonType.THREE, RadioSelection.THREE);
        functionTypeToSelection.put(ButtonFunctionType.ButtonType.FOUR, RadioSelection.FOUR);
        functionTypeToSelection.put(ButtonFunctionType.ButtonType.FIVE, RadioSelection.FIVE);
        functionTypeToSelection.put(ButtonFunctionType.ButtonType.SIX, RadioSelection.SIX);
        functionTypeToSelection.put(ButtonFunctionType.ButtonType.SEVEN, RadioSelection.SEVEN);
        functionTypeToSelection.put(ButtonFunctionType.ButtonType.EIGHT, RadioSelection.EIGHT);
        functionTypeToSelection.put(ButtonFunctionType.ButtonType.NINE, RadioSelection.NINE);
        functionTypeToSelection.put(ButtonFunctionType.ButtonType.ZERO, RadioSelection.ZERO);
        functionTypeToSelection.put(ButtonFunctionType.ButtonType.STAR, RadioSelection.STAR);
        functionTypeToSelection.put(ButtonFunctionType.ButtonType.POUND, RadioSelection.POUND);
    }

    @Override
    public int getTopDisplayLineCount() {
        // Number of lines in this device's top display
        final int NUM_OF_TOP_DISPLAY_LINES = 1;
        return NUM_OF_TOP_DISPLAY_LINES;
    }
    
    @Override
    protected void buildKeyLetters() {
        keyLetters.put(RadioDevice.SwitchPosition.OFF_A, "A");
        keyLetters.put(RadioDevice.SwitchPosition.MIDDLE_B, "B");
        keyLetters.put(RadioDevice.SwitchPosition.MIDDLE_HIGH_C, "C");
        keyLetters.put(RadioDevice.SwitchPosition.ON_D, "D");
    }

    @Override
    protected void buildKeyLabels() {
        for (RadioDevice.RadioSelection selection : RadioDevice.RadioSelection.values()) {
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
                    label = selection.label;
                    break;
                default:
                    break;
            }
            if (label.length() > 0) {
                keyLabels.put(selection, label);
            }
        }
    }

    @Override
    public boolean hasChannelCollar() {
        return true;
    }

    @Override
    public boolean hasVolumeCollar() {
        return true;
    }

}
