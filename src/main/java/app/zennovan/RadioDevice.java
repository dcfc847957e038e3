package app.zennovan;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.zennovan.ButtonFields.ButtonMappingAKey;
import app.zennovan.ButtonFields.ConventionalButtonFunction;
import app.zennovan.ButtonMappingB.ButtonMappingBKey;
import app.zennovan.ButtonMappingB.TrunkingButtonFunction;
import app.zennovan.ConventionalMainMenu.ConventionalMainMenuParameter;
import app.zennovan.ParameterTypesF.TrunkingMainMenuParameter;

// The face of a radio model (buttons, pictures, labels, button fields) and what the model supports.
public abstract class RadioDevice {

    public enum ButtonId {
        NONE(""),
        KEYPAD("Keypad Select"),
        LEFT_TOGGLE("Left Toggle"),
        RIGHT_TOGGLE("Right Toggle"),
        COLLAR_SWITCH("Collar Switch"),
        CHANNEL_COLLAR("Channel Collar"),
        ORANGE("Orange"),
        SIDE_TOP("Side Top"),
        SIDE_MIDDLE("Side Middle"),
        SIDE_BOTTOM("Side Bottom"),
        DIAMOND("Diamond"),
        UP_ARROW("Up Arrow"),
        DOWN_ARROW("Down Arrow"),
        SQUARE("Square"),
        F1("F1"),
        F2("F2"),
        F3("F3"),
        F4("F4"),
        HOME("Home"),
        HHCH_TOP_RIGHT("HCH Top Right"),
        ZERO("0"),
        ONE("1"),
        TWO("2"),
        THREE("3"),
        FOUR("4"),
        FIVE("5"),
        SIX("6"),
        SEVEN("7"),
        EIGHT("8"),
        NINE("9"),
        STAR("*"),
        POUND("#"),
        BKR_RSM_TOP_BLACK("RSM Top Black Button"),
        BKR_RSM_TOP_ORANGE("RSM Top Orange Button"),
        BKR_RSM_UP("RSM Up Button"),
        BKR_RSM_DOWN("RSM Down Button");

        public final String label;

        ButtonId(String label) {
            this.label = label;
        }
    }

    public enum SwitchPosition {
        OFF_A,
        MIDDLE_B,
        MIDDLE_HIGH_C,
        ON_D
    }

    private final RadioModel model;

    protected final Map<ButtonId, String> iconPaths = new EnumMap<>(ButtonId.class);
    protected final Map<ButtonMappingAKey, ButtonId> buttonFieldToSelection = new EnumMap<>(ButtonMappingAKey.class);
    protected final Map<ButtonMappingBKey, ButtonId> functionTypeToSelection = new EnumMap<>(ButtonMappingBKey.class);
    protected final Map<SwitchPosition, String> keyLetters = new EnumMap<>(SwitchPosition.class);
    protected final Map<ButtonId, String> buttonLabels = new EnumMap<>(ButtonId.class);

    protected RadioDevice(RadioModel model) {
        this.model = model;
        buildIconPaths();
        buildKeyLetters();
        buildKeyLabels();
    }

    protected abstract void buildIconPaths();

    public abstract int getTopDisplayLineCount();

    protected void buildKeyLetters() {
        for (SwitchPosition position : SwitchPosition.values()) {
            keyLetters.put(position, position.name().substring(position.name().length() - 1));
        }
    }

    protected void buildKeyLabels() {
        for (ButtonId selection : buttonFieldToSelection.values()) {
            buttonLabels.put(selection, selection.label);
        }
    }

    public RadioModel getModel() {
        return model;
    }

    public Map<ButtonId, String> getImagePaths() {
        return Collections.unmodifiableMap(iconPaths);
    }

    public Set<ButtonId> getAvailableSelections() {
        Set<ButtonId> selections = EnumSet.noneOf(ButtonId.class);
        selections.addAll(buttonFieldToSelection.values());
        selections.addAll(functionTypeToSelection.values());
        return selections;
    }

    public Map<ButtonId, String> getSelectionLabels() {
        return Collections.unmodifiableMap(buttonLabels);
    }

    public List<ConventionalButtonFunction> getConventionalFunctions() {
        List<ConventionalButtonFunction> functions = new ArrayList<>();
        for (ConventionalButtonFunction function : ConventionalButtonFunction.values()) {
            if (function.isAvailableFor(model))
                functions.add(function);
        }
        return functions;
    }

    public List<TrunkingButtonFunction> getTrunkingFunctions() {
        List<TrunkingButtonFunction> functions = new ArrayList<>();
        for (TrunkingButtonFunction function : TrunkingButtonFunction.values()) {
            if (isConventionalFunctionSupported(function.name()))
                functions.add(function);
        }
        return functions;
    }

    public Set<ConventionalMainMenuParameter> getSupportedConventionalItems() {
        Set<ConventionalMainMenuParameter> items = EnumSet.noneOf(ConventionalMainMenuParameter.class);
        for (ConventionalMainMenuParameter item : ConventionalMainMenuParameter.values()) {
            if (item.isUsableWith(model))
                items.add(item);
        }
        return items;
    }

    public Set<TrunkingMainMenuParameter> getSupportedTrunkingItems() {
        Set<TrunkingMainMenuParameter> items = EnumSet.noneOf(TrunkingMainMenuParameter.class);
        for (TrunkingMainMenuParameter item : TrunkingMainMenuParameter.values()) {
            if (isConventionalItemSupported(item.name()))
                items.add(item);
        }
        return items;
    }

    private boolean isConventionalFunctionSupported(String name) {
        for (ConventionalButtonFunction function : ConventionalButtonFunction.values()) {
            if (function.name().equals(name))
                return function.supportsModel(model);
        }
        return true;
    }

    private boolean isConventionalItemSupported(String name) {
        for (ConventionalMainMenuParameter item : ConventionalMainMenuParameter.values()) {
            if (item.name().equals(name))
                return item.isAvailableFor(model);
        }
        return true;
    }

    public boolean hasTopDisplay() {
        return getTopDisplayLineCount() > 0;
    }

    public boolean hasRsm() {
        return buttonFieldToSelection.containsKey(ButtonMappingAKey.RSM_TOP_LEFT_BUTTON);
    }

    public boolean hasChannelCollar() {
        return buttonLabels.containsKey(ButtonId.CHANNEL_COLLAR);
    }

    public boolean hasVolumeCollar() {
        return hasChannelCollar() && buttonLabels.containsKey(ButtonId.COLLAR_SWITCH);
    }

    public boolean isAllBandOnly() {
        return model == RadioModel.BKR9000;
    }

    public boolean isMultiBand() {
        return isAllBandOnly();
    }
}
