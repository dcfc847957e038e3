package app.zennovan;
import java.awt.Component;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.function.Supplier;

import javafx.scene.control.Alert;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.table.TableColumn;

// This file shows one part of the ComponentNavigator enum, which is split over several files.
// This part builds the navigation components for the trunking, conventional, common and system panels.
// Members used here and declared in other parts:
//   protected Component highlightComponents(Component[] components, Runnable t)
//   public Component resolveChecks(Supplier<Component> checkF, Supplier<CheckResult<Boolean, Component>>... args)
//   private Component[] findMatchingComponents(Container container)
//   private CheckResult<Boolean, Component> checkMobile()
//   private CheckResult<Boolean, Component> checkButtonPermission(JButton btn)
//   public static classes.WindowManager getController()
//   private static void flashFullComponent(Component cmp)
public enum ComponentNavigator {
    ;
    protected NavigationStack navigation;

    private Component selectTableColumn(Component[] mycmps) {
        ChannelTable2 tbl = getController().getMainApp().getChannelView().getChannelTable();
        String colNameIWant;
        try {
            colNameIWant = ((ChannelFields.ChannelParameter) ((JComponent) mycmps[0]).getClientProperty("Type")).tableLabel;
        } catch (ClassCastException e) {
            colNameIWant = ((Channel2.TrunkTalkgroupFieldIds) ((JComponent) mycmps[0]).getClientProperty("Type")).tableString;
        }
        TableColumn colIWant;
        try {
            colIWant = tbl.getColumn(colNameIWant);
        } catch (IllegalArgumentException e) {
            // No exact title match: fall back to the first column whose title contains the wanted name
            ArrayList<String> tits = new ArrayList<>(tbl.getColumnCount());
            for (int i = 0; i < tbl.getColumnCount(); i++)
                tits.add(tbl.getColumnName(i));
            String finaltableName = colNameIWant;
            colNameIWant = tits.parallelStream().filter(columnName -> columnName.contains(finaltableName)).findFirst().orElse("Talk Group (Dec)");
            try {
                colIWant = tbl.getColumn(colNameIWant);
            } catch (Exception e1) {
                Alerts.showAlert("Parameter is located in the multi-channel view table, but is currently hidden. Navigate to the zone tab and open the 'Show / Hide Columns' window to modify the visiblity of the parameter.",
                        null, "Column Hidden", MainWindow.getInstance().getOwnerWindow(), Alert.AlertType.INFORMATION);
                return null;
            }
        }
        TableColumn colFinal = colIWant;
        Rectangle rect = tbl.getCellRect(tbl.getSelectedRow(), colIWant.getModelIndex(), true);
        navigation.enqueue(() -> tbl.changeSelection(tbl.getSelectedRow(), colFinal.getModelIndex(), false, false));
        navigation.enqueue(() -> flashComponent(tbl, rect));
        navigation.runQueued();
        return mycmps[0];
    }

    private Component zoneSettingsComponent() {
        JPanel p = getController().getWindowController(ComponentIds.TableType.ZONE_SETTINGS).getToolPanel();
        return buildPanelComponent(p, null);
    }

    private Component emptyComponent() {
        return null;
    }

    private Component trunkingSettingComponent(ComponentIds.ListType trkEnum) {
        Component[] x = findMatchingComponents(getController().getWindowController(trkEnum).getToolPanel());
        if (null != x && x.length > 0) {
            Supplier<Component> f = () -> {
                var z = buildPanelComponent(getController().getWindowController(trkEnum).getToolPanel(), getController().getMainApp().getButton(trkEnum)::doClick);
                return z;
            };
            return resolveChecks(f, () -> checkButtonPermission(getController().getMainApp().getButton(trkEnum)));
        } else
            return null;
    }

    private Component trunkingAdditionalSettings() {
        return buildPanelComponent(getController().getWindowController(ComponentIds.ListType.TRUNKING_SYSTEM_ADDITIONAL_SETTINGS).getToolPanel(),
                getController().getMainApp().getButton(ComponentIds.ListType.TRUNKING_SYSTEM_ADDITIONAL_SETTINGS)::doClick);
    }

    private Component trunkingChannelIds() {
        return trunkingSettingComponent(ComponentIds.ListType.TRUNKING_SYSTEM_CHANNEL_IDS);
    }

    private Component trunkingControlChannels() {
        return trunkingSettingComponent(ComponentIds.ListType.TRUNKING_SYSTEM_CONTROL_CHANNELS);
    }

    private Component trunkingUnitCalls() {
        return buildPanelComponent(getController().getWindowController(ComponentIds.ListType.TRUNKING_SYSTEM_UNIT_CALLS).getToolPanel(),
                getController().getMainApp().getButton(ComponentIds.ListType.TRUNKING_SYSTEM_UNIT_CALLS)::doClick);
    }

    private Component trunkingTalkGroups() {
        return trunkingSettingComponent(ComponentIds.ListType.TRUNKING_SYSTEM_TALK_GROUPS);
    }

    private Component trunkingAnnGroups() {
        return trunkingSettingComponent(ComponentIds.ListType.TRUNKING_SYSTEM_ANN_GROUPS);
    }

    private Component trunkingSites() {
        return trunkingSettingComponent(ComponentIds.ListType.TRUNKING_SYSTEM_SITES);
    }

    private Component trunkingDataOtar() {
        return trunkingSettingComponent(ComponentIds.ListType.TRUNKING_SYSTEM_DATA_OTAR);
    }

    private Component trunkingScanLists() {
        return trunkingSettingComponent(ComponentIds.ListType.TRUNKING_SYSTEM_SCAN_LISTS);
    }

    private Component trunkingPreferredSiteList() {
        return trunkingSettingComponent(ComponentIds.ListType.TRUNKING_SYSTEM_PREFERRED_SITE_LIST);
    }

    private Component trunkingSentinelIds() {
        return trunkingSettingComponent(ComponentIds.ListType.TRUNKING_SYSTEM_SENTINEL_IDS);
    }

    private Component trunkingUserStatus() {
        return trunkingSettingComponent(ComponentIds.ListType.TRUNKING_SYSTEM_USER_STATUS);
    }

    private Component trunkingShortMsgUpdate() {
        return trunkingSettingComponent(ComponentIds.ListType.TRUNKING_SYSTEM_SHORT_MSG_UPDATE);
    }

    private Component trunkingInterconnect() {
        return trunkingSettingComponent(ComponentIds.ListType.TRUNKING_SYSTEM_INTERCONNECT);
    }

    protected Boolean isHidden() {
        return false;
    }

    private Component systemPanelComponent() {
        return buildPanelComponent((JPanel) getController().getMainApp().getSystemPanel(), null);
    }

    private Component conventionalAdditionalSettings() {
        return buildPanelComponent(getController().getWindowController(ComponentIds.ToolType.CONVENTIONAL_SYSTEM_ADDITIONAL_SETTINGS).getToolPanel(),
                getController().getMainApp().getButton(ComponentIds.ToolType.CONVENTIONAL_SYSTEM_ADDITIONAL_SETTINGS)::doClick);
    }

    private Component conventionalUnitIdAliasList() {
        return buildPanelComponent(getController().getWindowController(ComponentIds.ToolType.CONVENTIONAL_SYSTEM_UNIT_ID_ALIAS_LIST).getToolPanel(),
                getController().getMainApp().getButton(ComponentIds.ToolType.CONVENTIONAL_SYSTEM_UNIT_ID_ALIAS_LIST)::doClick);
    }

    private Component conventionalCodeGuardPicklist() {
        return buildPanelComponent(getController().getWindowController(ComponentIds.ToolType.CONVENTIONAL_SYSTEM_CODE_GUARD_PICKLIST).getToolPanel(),
                getController().getMainApp().getButton(ComponentIds.ToolType.CONVENTIONAL_SYSTEM_CODE_GUARD_PICKLIST)::doClick);
    }

    private Component conventionalNacPicklist() {
        return buildPanelComponent(getController().getWindowController(ComponentIds.ToolType.CONVENTIONAL_SYSTEM_NAC_PICKLIST).getToolPanel(),
                getController().getMainApp().getButton(ComponentIds.ToolType.CONVENTIONAL_SYSTEM_NAC_PICKLIST)::doClick);
    }

    private Component conventionalTalkgroupPicklist() {
        return buildPanelComponent(getController().getWindowController(ComponentIds.ToolType.CONVENTIONAL_SYSTEM_TALKGROUP_PICKLIST).getToolPanel(),
                getController().getMainApp().getButton(ComponentIds.ToolType.CONVENTIONAL_SYSTEM_TALKGROUP_PICKLIST)::doClick);
    }

    private Component conventionalTwoTonePicklist() {
        return buildPanelComponent(getController().getWindowController(ComponentIds.ToolType.CONVENTIONAL_SYSTEM_TWO_TONE_PICKLIST).getToolPanel(),
                getController().getMainApp().getButton(ComponentIds.ToolType.CONVENTIONAL_SYSTEM_TWO_TONE_PICKLIST)::doClick);
    }

    private Component conventionalDtmfPicklist() {
        return buildPanelComponent(getController().getWindowController(ComponentIds.ToolType.CONVENTIONAL_SYSTEM_DTMF_PICKLIST).getToolPanel(),
                getController().getMainApp().getButton(ComponentIds.ToolType.CONVENTIONAL_SYSTEM_DTMF_PICKLIST)::doClick);
    }

    private Component conventionalMdcPicklist() {
        return buildPanelComponent(getController().getWindowController(ComponentIds.ToolType.CONVENTIONAL_SYSTEM_MDC_PICKLIST).getToolPanel(),
                getController().getMainApp().getButton(ComponentIds.ToolType.CONVENTIONAL_SYSTEM_MDC_PICKLIST)::doClick);
    }

    private Component conventionalFiveTonePicklist() {
        return buildPanelComponent(getController().getWindowController(ComponentIds.ToolType.CONVENTIONAL_SYSTEM_FIVE_TONE_PICKLIST).getToolPanel(),
                getController().getMainApp().getButton(ComponentIds.ToolType.CONVENTIONAL_SYSTEM_FIVE_TONE_PICKLIST)::doClick);
    }

    private Component conventionalUserStatus() {
        return buildPanelComponent(getController().getWindowController(ComponentIds.ToolType.CONVENTIONAL_SYSTEM_USER_STATUS).getToolPanel(),
                getController().getMainApp().getButton(ComponentIds.ToolType.CONVENTIONAL_SYSTEM_USER_STATUS)::doClick);
    }

    private Component conventionalTextMessages() {
        return buildPanelComponent(getController().getWindowController(ComponentIds.ToolType.CONVENTIONAL_SYSTEM_TEXT_MESSAGES).getToolPanel(),
                getController().getMainApp().getButton(ComponentIds.ToolType.CONVENTIONAL_SYSTEM_TEXT_MESSAGES)::doClick);
    }

    private Component conventionalDataOtar() {
        return buildPanelComponent(getController().getSearchController().getToolPanel(),
                getController().getMainApp().getButton(ComponentIds.ToolType.CONVENTIONAL_SYSTEM_DATA_OTAR)::doClick);
    }

    private Component conventionalPhone() {
        return buildPanelComponent(getController().getWindowController(ComponentIds.ToolType.CONVENTIONAL_SYSTEM_PHONE).getToolPanel(),
                getController().getMainApp().getButton(ComponentIds.ToolType.CONVENTIONAL_SYSTEM_PHONE)::doClick);
    }

    private Component commonPanelComponent() {
        return buildPanelComponent((JPanel) getController().getMainApp().getCommonPanel(), null);
    }

    private Component scrollableMenuComponent() {
        MenuConfigFrame x = getController().getStartController();
        JScrollPane mycmp = x.getScrollPane();
        navigation.enqueue(() -> {
            flashFullComponent(mycmp);
        });
        navigation.runQueued();
        return mycmp;
    }

    private Component commonGlobalKeySettings() {
        return buildPanelComponent(getController().getExportController().getSettingsPanel(),
                getController().getMainApp().getButton(ComponentIds.WikiType.COMMON_GLOBAL_KEY_SETTINGS)::doClick);
    }

    private Component keypadComponent() {
        return buildPanelComponent(getController().getReportController().getKeypadPanel(),
                () -> getController().getMainApp().getButton(ComponentIds.WindowType.CONVENTIONAL_KEYPAD_SETTINGS).doClick());
    }

    private Component commonFixedStationComponent() {
        return resolveChecks(() -> buildPanelComponent(getController().getFixedStationFrame().getOptionsPanel(), () -> {
            JButton btn = getController().getMainApp().getButton(ComponentIds.WikiType.COMMON_GLOBAL_FIXED_STATION_OPTIONS);
            btn.doClick();
        }), this::checkMobile);
    }

    private Component commonMobileIoComponent() {
        return resolveChecks(() -> buildPanelComponent(getController().getAboutController().getIoPanel(),
                getController().getMainApp().getButton(ComponentIds.WikiType.COMMON_MOBILE_IO_SETTINGS)::doClick), this::checkMobile);
    }

    private Component radioButtonConfigComponent() {
        return buildPanelComponent(getController().getProjectController().getButtonPanel(),
                () -> getController().getMainApp().getButton(ComponentIds.DevToolKind.RADIO_BUTTON_CONFIG).doClick());
    }

    private Component commonVoiceMicComponent() {
        return buildPanelComponent(getController().getOptionsController().getMicPanel(), () -> {
            getController().getMainApp().getButton(ComponentIds.WikiType.COMMON_VOICE_MIC_PREFERENCES).doClick();
            getController().getOptionsController().toFront();
        });
    }

    protected Component buildPanelComponent(JPanel area, Runnable t) {
        Component[] components = findMatchingComponents(area);
        return highlightComponents(components, t);
    }

}
