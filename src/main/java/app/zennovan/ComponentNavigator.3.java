package app.zennovan;

import classes.RES;
import classes.WindowManager;
import java.awt.Component;
import java.util.ArrayList;
import java.util.function.Supplier;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;

// Per-screen navigation and access checks for conventional and trunking systems,
// and the dispatch that picks the component for each category.
public enum ComponentNavigator {
    ;

    private CheckResult<Boolean, Component> checkConventionalChannel() {
        if (RES.altLayoutActive) {
            CheckResult<Boolean, Component> result = checkInaccessibleAccess(
                    "Conventional channel not selected or does not exist.",
                    "First, please select (or create) a channel on a Conventional System.",
                    () -> {
                        this.getController().getMainApp();
                        return RES.zennovan.findChannel(this.getController().getMainApp().getSelectedSystemIndex(),
                                this.getController().getMainApp().getSelectedIndex());
                    }, () -> {
                                NavigationStack stack = new NavigationStack(30);
                                stack.addSteps(this::restoreWindow, this::selectLowerTab);
                                stack.execute();
                                this.cachedComponent = this.getController().getMainApp().getAlternatePanel();
                                return this.cachedComponent;
                            });
            return result;
        }
        CheckResult<Boolean, Component> result = checkInaccessibleAccess(
                "Conventional channel not selected or does not exist.",
                "First, please select (or create) a channel on a Conventional System. Go to current Zone's Channel list?",
                () -> {
                    this.getController().getMainApp();
                    return RES.zennovan.findChannel(this.getController().getMainApp().getSelectedSystemIndex(),
                            this.getController().getMainApp().getSelectedIndex());
                },
                () -> {
                    this.cachedComponent = this.getController().getMainApp().getScrollPane();
                    NavigationStack nav = new NavigationStack(30);
                    nav.addSteps(this::restoreWindow, this::selectLowerTab,
                            () -> ComponentNavigator.flashFullComponent(this.cachedComponent));
                    nav.execute();
                    return this.cachedComponent;
                });
        return result;
    }


    /* If this is not a Conventional system, navigate to a supported Systems list. */
    private CheckResult<Boolean, Component> checkConventionalSystem() {
        CheckResult<Boolean, Component> result = checkInaccessibleAccess(
                "Conventional System not selected or does not exist.",
                "Please select which Conventional System you would like to edit. Go to Systems list?",
                () -> RES.zennovan.findConventionalSystem().isPresent(), () -> {
                    this.cachedComponent = this.getController().getMainApp().getZoneScroll();
                    NavigationStack nav = new NavigationStack(30);
                    nav.addSteps(this::restoreWindow, this::selectSystemsTab,
                            () -> ComponentNavigator.flashFullComponent(this.cachedComponent));
                    nav.execute();
                    return this.cachedComponent;
                });
        return result;
    }

    /* If this is not a Trunking system, navigate to a supported Systems list. */
    private CheckResult<Boolean, Component> checkTrunkingSystem() {
        CheckResult<Boolean, Component> result = checkInaccessibleAccess(
                "Trunking System not selected or does not exist.",
                "Please select which Trunking System you would like to edit. Go to Systems list?",
                () -> RES.zennovan.findTrunkingSystem().isPresent(), () -> {
                    this.cachedComponent = this.getController().getMainApp().getZoneScroll();
                    NavigationStack nav = new NavigationStack(30);
                    nav.addSteps(this::restoreWindow, this::selectSystemsTab,
                            () -> ComponentNavigator.flashFullComponent(this.cachedComponent));
                    nav.execute();
                    return this.cachedComponent;
                });
        return result;
    }

    /* If the button is disabled, offer to navigate to the Rx Only option. */
    private CheckResult<Boolean, Component> checkRxOnlyPrivilege(JButton btn) {
        CheckResult<Boolean, Component> result = checkInaccessibleAccess(
                "Improper system key priveleges or Rx only must be changed.",
                "Navigate to Rx Only?", btn::isEnabled,
                ComponentNavigator.RX_ONLY_system_P25_trunking::buildComponent);
        return result;
    }

    private Component buildGuardedComponent(JButton btn, Supplier<Component> checkF) {
        return this.resolveChecks(checkF, this::trunkSystemCheck, this::checkTrunkingSystem,
                () -> this.checkRxOnlyPrivilege(btn));
    }

    /* ============================ Utility methods ============================ */
    private static WindowManager controller;

    public static WindowManager getController() {
        if (null == controller) {
            controller = WindowManager.getInstance();
        }
        return controller;
    }

    protected final String displayName;

    protected final String[] keywords;

    private final String category;

    private final String[] categoryTags;

    protected NavigationStack navigation;

    protected Component cachedComponent;

    ComponentNavigator() {
        displayName = "UNIMPLEMENTED";
        keywords = new String[]{"UNIMPLEMENTED"};
        category = "unimplemented";
        categoryTags = new String[]{"unimplemented"};
        navigation = new NavigationStack(30);
    }

    @Override
    public String toString() {
        return displayName + "\t(" + this.category + ")";
    }

    ComponentNavigator(String name, String category, String... args) {
        displayName = name;
        keywords = name.toLowerCase().split(" ");
        this.category = category;
        navigation = new NavigationStack(30);
        // Tags are the category's words followed by the extra tags, all lower case
        String[] categoryarray = category.toLowerCase().split(" ");
        categoryTags = new String[categoryarray.length + args.length];
        for (int i = 0; i < categoryarray.length; i++) {
            categoryTags[i] = categoryarray[i];
        }
        for (int i = 0; i < args.length; i++) {
            categoryTags[categoryarray.length + i] = args[i].toLowerCase();
        }
    }

    public Component buildComponent() {
        initNavigation(this::restoreWindow);
        switch (this.category.toLowerCase()) {
        case "global":
            this.navigation.addSteps(this::selectOverviewTab, this::selectGlobalTab);
            this.cachedComponent = ComponentSuppliers.buildFromSuppliers(this::openChangeAccessPassword,
                    this::highlightSecondaryTab, this::commonGlobalKeySettings,
                    this::highlightDualModeScan, this::commonVoiceMicComponent,
                    this::radioButtonConfigComponent, this::commonMobileIoComponent,
                    this::commonFixedStationComponent);
            return this.cachedComponent;
        case "global conventional":
            this.navigation.addStep(this::selectOverviewTab);
            this.navigation.addStep(this::selectCommonTab);
            this.cachedComponent = resolveChecks(() -> ComponentSuppliers.buildFromSuppliers(this::highlightCommonTab),
                    this::conventionalSystemCheck);
            return this.cachedComponent;
        case "global conventional keypad editing lockout":
            this.navigation.addStep(this::selectOverviewTab);
            this.navigation.addStep(this::selectCommonTab);
            this.cachedComponent = resolveChecks(() -> ComponentSuppliers.buildFromSuppliers(this::keypadComponent),
                    this::conventionalSystemCheck);
            return this.cachedComponent;
        case "global conventional main menu":
            this.navigation.addStep(this::selectOverviewTab);
            this.navigation.addStep(this.getController().getMainApp()
                    .getStopButton(MainApp.DevToolKind.RADIO_MENU_CONFIG)::doClick);
            this.navigation.addStep(() -> this.getController().getStartController().getModeSelector()
                    .setSelectedItem(this.getController().getStartController().getConventionalModeItem()));
            this.cachedComponent = resolveChecks(() -> ComponentSuppliers.buildFromSuppliers(this::scrollableMenuComponent),
                    this::conventionalSystemCheck);
            return this.cachedComponent;
        case "global conventional programming menu":
            this.navigation.addStep(this::selectOverviewTab);
            this.navigation.addStep(this.getController().getMainApp()
                    .getStopButton(MainApp.DevToolKind.RADIO_MENU_CONFIG)::doClick);
            this.navigation.addStep(() -> getController().getStartController().getModeSelector()
                    .setSelectedItem(getController().getStartController().getProgrammingModeItem()));
            this.cachedComponent = resolveChecks(() -> ComponentSuppliers.buildFromSuppliers(this::scrollableMenuComponent),
                    this::conventionalSystemCheck);
            return this.cachedComponent;
        case "global conventional programmable buttons":
            this.navigation.addStep(this::restoreWindow);
            this.navigation.addStep(() -> getController().getProjectController().getSystemTypeCombo()
                    .setSelectedItem("Conventional"));
            this.cachedComponent = resolveChecks(() -> ComponentSuppliers.buildFromSuppliers(this::radioButtonConfigComponent),
                    this::conventionalSystemCheck);
            return this.cachedComponent;
        case "global p25 trunking":
            this.navigation.addSteps(this::selectOverviewTab, this::selectSettingsTab);
            this.cachedComponent = resolveChecks(
                    () -> ComponentSuppliers.buildFromSuppliers(
                            () -> this.buildPanelComponent((JPanel) getController().getMainApp().getTabChannelPanel(), null)),
                    this::trunkSystemCheck);
            return this.cachedComponent;
        case "global p25 trunking main menu":
            this.navigation.addSteps(this::selectOverviewTab);
            this.navigation.addStep(this.getController().getMainApp()
                    .getStopButton(MainApp.DevToolKind.RADIO_MENU_CONFIG)::doClick);
            this.navigation.addStep(() -> this.getController().getStartController().getModeSelector()
                    .setSelectedItem(this.getController().getStartController().getP25TrunkingModeItem()));
            this.cachedComponent = resolveChecks(() -> ComponentSuppliers.buildFromSuppliers(this::scrollableMenuComponent),
                    this::trunkSystemCheck);
            return this.cachedComponent;
        case "global p25 trunking programmable buttons":
            this.navigation.addStep(this::restoreWindow);
            this.navigation.addStep(() -> this.getController().getProjectController().getSystemTypeCombo()
                    .setSelectedItem("P25 Trunking"));
            this.cachedComponent = resolveChecks(() -> ComponentSuppliers.buildFromSuppliers(this::radioButtonConfigComponent),
                    this::trunkSystemCheck);
            return this.cachedComponent;
        case "system conventional":
            this.navigation.addSteps(this::restoreWindow, this::selectSystemsTab, this::selectConventionalSystemTab);
            this.cachedComponent = resolveChecks(
                    () -> ComponentSuppliers.buildFromSuppliers(
                            this::commonPanelComponent,
                            this::conventionalAdditionalSettings,
                            this::conventionalUnitIdAliasList,
                            this::conventionalCodeGuardPicklist,
                            this::conventionalNacPicklist,
                            this::conventionalTalkgroupPicklist,
                            this::conventionalTwoTonePicklist,
                            this::conventionalDtmfPicklist,
                            this::conventionalMdcPicklist,
                            this::conventionalFiveTonePicklist,
                            this::conventionalUserStatus,
                            this::conventionalTextMessages,
                            this::conventionalDataOtar,
                            this::conventionalPhone
                    ),
                    this::conventionalSystemCheck,
                    this::checkConventionalSystem);
            return this.cachedComponent;
        case "system p25 trunking":
            this.navigation.addSteps(this::restoreWindow, this::selectSystemsTab, this::selectTabWithFallback);
            this.cachedComponent = resolveChecks(
                    () -> ComponentSuppliers.buildFromSuppliers(
                            this::emptyComponent,
                            this::systemPanelComponent,
                            this::trunkingAdditionalSettings,
                            this::trunkingChannelIds,
                            this::trunkingControlChannels,
                            this::trunkingUnitCalls,
                            this::trunkingTalkGroups,
                            this::trunkingAnnGroups,
                            this::trunkingSites,
                            this::trunkingInterconnect,
                            this::trunkingSentinelIds,
                            this::trunkingScanLists,
                            this::trunkingPreferredSiteList,
                            this::trunkingUserStatus,
                            this::trunkingShortMsgUpdate,
                            this::trunkingMiscSettings
                    ),
                    this::trunkSystemCheck,
                    this::checkTrunkingSystem);
            if (null != this.cachedComponent && !this.cachedComponent.isEnabled()) {
            }
            return this.cachedComponent;
        case "zone":
            this.navigation.addSteps(this::selectLowerTab,
                    getController().getMainApp().getFunctionButton(MainApp.TableType.ZONE_SETTINGS)::doClick);
            this.cachedComponent = ComponentSuppliers.buildFromSuppliers(this::zoneSettingsComponent);
            return this.cachedComponent;
        case "channel conventional":
            this.navigation.addStep(this::selectLowerTab);
            if (!RES.altLayoutActive) {
                this.navigation.addStep(this::selectConventionalChannelTab);
            }
            this.cachedComponent = resolveChecks(() -> ComponentSuppliers.buildFromSuppliers(this::buildConventionalChannelPanel), this::conventionalSystemCheck, this::checkConventionalChannel);
            return this.cachedComponent;
        case "channel p25 trunking":
            this.navigation.addStep(this::selectLowerTab);
            if (!RES.altLayoutActive)
                this.navigation.addStep(this::selectTrunkingChannelTab);
            this.cachedComponent = resolveChecks(() -> ComponentSuppliers.buildFromSuppliers(this::buildP25ChannelPanel), this::trunkSystemCheck, this::checkTrunkingChannel);
            return this.cachedComponent;
        default:
            return this.cachedComponent;
        }
    }

    private Component buildP25ChannelPanel() {
        if (!RES.altLayoutActive) {
            return this.buildPanelComponent((JPanel) this.getController().getMainApp().getRightPanel(), null);
        }
        ArrayList<JComponent> trkOpts = this.getController().getMainApp().getAlternatePanel().getTrunkOptionComponents();
        Component mycmps[] = this.findMatchingContainers(trkOpts);
        if (null != mycmps && mycmps.length >= 1) {
            this.selectTableColumn(mycmps);
            return mycmps[0];
        }
        return null;
    }


    private Component buildConventionalChannelPanel() {
        if (!RES.altLayoutActive) {
            return this.buildPanelComponent((JPanel) this.getController().getMainApp().getLeftPanel(), null);
        }
        ArrayList<JComponent> convopt = this.getController().getMainApp().getAlternatePanel().getConventionalOptions();
        Component mycmps[] = this.findMatchingContainers(convopt);
        if (null != mycmps && mycmps.length >= 1) {
            this.selectTableColumn(mycmps);
            return mycmps[0];
        }
        return null;
    }


}
