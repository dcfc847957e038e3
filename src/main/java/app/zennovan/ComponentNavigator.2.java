package app.zennovan;

import classes.RES;
import classes.WindowManager;

import java.awt.Color;
import java.awt.Component;
import java.util.Optional;
import java.util.function.Supplier;

import javafx.scene.control.Alert;
import javafx.scene.control.ButtonType;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTable;

// Navigation builders and access checks for radio models, systems and channels.
public enum ComponentNavigator {
    ;

    public static Color highlightColor = new Color(255, 255, 0, 200);
    private static WindowManager controller;

    protected final String displayName;
    protected Component cachedComponent;
    private final String category;
    private final String[] categoryTags;
    protected final String[] keywords;
    protected ActionSequence navigation;

    public ActionSequence getNavigation() {
        return navigation;
    }
    
    public Component buildSystemPanel(boolean isConventional) {
        initNavigation(this::restoreWindow,
                this::selectLowerTab,
                this::selectMdtfTab);
        JComponent[] mycmps = new JComponent[1];
        mycmps[0] = getController().getMainApp().getAlternatePanel().getContentPanel();
        cachedComponent = mycmps[0];
        Supplier<NavResult<Boolean, Component>> f1, f2;
        if (isConventional) {
            f1 = this::checkConventionalSystem;
            f2 = this::checkConventionalChannel;
        } else {
            f1 = this::checkTrunkSystem;
            f2 = this::checkTrunkChannel;
        }
        cachedComponent = resolveChecks(() -> selectTableColumn(mycmps), f1, f2);
        return cachedComponent;
    }

    public Component buildSystemTablePanel(boolean isConventional) {
        initNavigation(this::restoreWindow);
        Runnable n1;
        Supplier<NavResult<Boolean, Component>> f1, f2;
        if (isConventional) {
            n1 = this::selectMdtfTab;
            f1 = this::checkConventionalSystem;
            f2 = this::checkConventionalChannel;
        } else {
            n1 = this::selectXpkPanel;
            f1 = this::checkTrunkSystem;
            f2 = this::checkTrunkChannel;
        }
        navigation.addAll(this::selectLowerTab,
            n1);
        int col = getController().getMainApp().getChannelTable().findColumn("System");
        getController().getMainApp().getChannelTable().getSelectedRow();
        JTable table = getController().getMainApp().getChannelTable();
        getController().getMainApp().getScrollPane();
        navigation.add( (()-> flashComponent(
                getController().getMainApp().getScrollPane(),
                table.getTableHeader().getHeaderRect(col))));
        cachedComponent = resolveChecks(() ->{
            navigation.run();
            return table;
        }, f1, f2);
        return cachedComponent;
    }
    
    public Component buildComingSoon() {
        return showInfoDialog("Upcoming Feature", "Coming soon!");
    }
    
    private static Component showInfoDialog(String title, String message) {
        boolean b =  MainWindowHolder.getMainWindow().isAlwaysOnTop();
        MainWindowHolder.getMainWindow().setAlwaysOnTop(false);
        Dialogs.showAlert(message, null, title, MainWindowHolder.getMainWindow().getDialogBounds(), Alert.AlertType.INFORMATION);
         MainWindowHolder.getMainWindow().setAlwaysOnTop(b);
        return createDummyPanel();
    }
    
    public Component buildButtonNavigation(JButton btn) {
        initNavigation(
               this::restoreWindow,  
               this::selectNqrTab,
               this::selectDfnilTab);
        navigation.addAll(    btn::doClick,
            ()-> flashFullComponent(cachedComponent));
        return resolveChecks(() -> {
            navigation.run();
            return cachedComponent;
        }, this::checkConventionalSystem, this::checkConventionalAccess);
    }
    
    public Component buildPortableButtonNavigation(JButton btn) {
        initNavigation(
               this::restoreWindow,  
               this::selectNqrTab,
               this::selectTabWithFallback);
        navigation.addAll(    btn::doClick,
            ()-> flashFullComponent(cachedComponent));
        return resolveChecks(() -> {
            navigation.run();
            return cachedComponent;
        }, this::checkTrunkSystem);
    }
    
    public void initNavigation(Runnable... args) {
        navigation = new ActionSequence(30);
        for (int i = 0; i < args.length; i++) {
            navigation.add(args[i]);
        }
    }

    public Component resolveChecks(Supplier<Component> checkF, Supplier<NavResult<Boolean, Component>>... args) {
        for (int i = 0; i < args.length; ) {
            NavResult<Boolean, Component> p = args[i].get();
            if (p.canNavigate()) {
                i++;
            } else {
                if (null == p.getTarget()) {
                    return createDummyPanel();
                } else {
                    return p.getTarget();
                }
            }
        }
        return checkF.get();
    }

    private <T> NavResult<Boolean, T> checkOnlyModeAccess(String isOnly, Supplier<Boolean> trueIfCorrectMode, Supplier<T> navAction) {
        T c = null;
        boolean canNavUnimpeded = trueIfCorrectMode.get();
        if (!canNavUnimpeded) {
            getController().getEmptyWindow().setAlwaysOnTop(false);
            String headerText = "This parameter is " + (isOnly.matches("(?i)^[aeiou].*") ? "an" : "a") + " \"" + isOnly + "\" only option.";
            String contentText = "Would you like to navigate to this setting? (Once " + isOnly + " is selected, you may search for this parameter and navigate)";
            String title = isOnly + " Only Setting";
            Optional<ButtonType> opt = Dialogs.showAlertWithButtons(contentText, headerText, title,
                    MainWindowHolder.getMainWindow().getDialogBounds(),Alert.AlertType.CONFIRMATION, null, 
                    new ButtonType[] {ButtonType.YES, ButtonType.NO});
            if (opt.isPresent()) {
                if (opt.get().equals(ButtonType.YES)) {
                    c = navAction.get();
                }
            }
        }
        return new NavResult<>(canNavUnimpeded, c);
    }

    private <T> NavResult<Boolean, T> checkInaccessibleAccess(String headerText, String customMessage,
                                                              Supplier<Boolean> trueIfCorrectMode, Supplier<T> navAction) {
        T c = null;
        boolean canNavUnimpeded = trueIfCorrectMode.get();
        if (!canNavUnimpeded) {
            getController().getEmptyWindow().setAlwaysOnTop(false);
            Optional<ButtonType> opt = Dialogs.showAlertWithButtons(customMessage, headerText, "Inaccessible",
                    MainWindowHolder.getMainWindow().getDialogBounds(), Alert.AlertType.CONFIRMATION, null,
                    new ButtonType[]{ButtonType.YES, ButtonType.NO});
            if (opt.isPresent()) {
                if (opt.get().equals(ButtonType.YES)) {
                    c = navAction.get();
                }
            }
        }
        return new NavResult<>(canNavUnimpeded, c);
    }

    protected Component getDeveloperComponent() {
        if (Config.developerMode){
            return buildComponent();
        } else {
            boolean b =  getController().getEmptyWindow().isAlwaysOnTop();
            getController().getEmptyWindow().setAlwaysOnTop(false);
            Dialogs.showAlert("Sorry, this is a developer only option.",null, "This isn't the parameter you're searching for...", MainWindowHolder.getMainWindow().getDialogBounds(), Alert.AlertType.ERROR);
            getController().getEmptyWindow().setAlwaysOnTop(b);
        }
        return createDummyPanel();
    }

    private static Component createDummyPanel() {
        JPanel dummy = new JPanel();
        dummy.setName("DUMMY");
        return dummy;
    }
    

    private boolean isDummy(Component cmp) {
        return "DUMMY".equalsIgnoreCase(cmp.getName());
    }
    
    private NavResult<Boolean, Component> checkPortableModel3() {
        return checkOnlyModeAccess("Portable", 
                () -> getController().getMainApp().getRadioModel().getRadioType().equals(BandTypes.RadioType.PORTABLE_MODEL_3), 
                RADIO_TYPE_global::buildComponent);
    }

    private NavResult<Boolean, Component> checkPortableKng() {
        return checkOnlyModeAccess("Portable (KNG)",
                () -> getController().getMainApp().getRadioModel().equals(RadioModel.PORTABLE_KNG),
                RADIO_TYPE_global::buildComponent);
    }

    private NavResult<Boolean, Component> checkPortableKng2() {
        return checkOnlyModeAccess("Portable (KNG2)",
                () -> getController().getMainApp().getRadioModel().equals(RadioModel.PORTABLE_KNG2),
                RADIO_TYPE_global::buildComponent);
    }

    private NavResult<Boolean, Component> checkPortableKngBkr() {
        return checkOnlyModeAccess("Portable (KNG/BKR)",
                () -> getController().getMainApp().getRadioModel().equals(RadioModel.PORTABLE_KNG)
                        || getController().getMainApp().getRadioModel().equals(RadioModel.BKR5000)
                        || getController().getMainApp().getRadioModel().equals(RadioModel.BKR9000),
                RADIO_TYPE_global::buildComponent);
    }

    private NavResult<Boolean, Component> checkPortableKng2Bkr() {
        return checkOnlyModeAccess("Portable (KNG2/BKR)",
                () -> getController().getMainApp().getRadioModel().equals(RadioModel.PORTABLE_KNG2)
                        || getController().getMainApp().getRadioModel().equals(RadioModel.BKR5000)
                        || getController().getMainApp().getRadioModel().equals(RadioModel.BKR9000),
                RADIO_TYPE_global::buildComponent);
    }

    private NavResult<Boolean, Component> checkConventionalSystem() {
        ActionSequence convNav = new ActionSequence(30);
        convNav.addAll(this::restoreWindow,
                this::selectNqrTab,
                ()-> flashFullComponent(getController().getMainApp().getHelpButton()));
       NavResult<Boolean, Component> p = checkOnlyModeAccess("Conventional System", () -> RES.SystemLookup.findConventionalSystem().isPresent(),
                () -> {convNav.run(); 
        return getController().getMainApp().getHelpButton();});
        return p;
    }

    private NavResult<Boolean, Component> checkTrunkSystem() {
        ActionSequence trunkNav = new ActionSequence(30);
        trunkNav.addAll(this::restoreWindow,
                this::selectNqrTab,
                ()-> flashFullComponent(getController().getMainApp().getSettingsButton()));
        NavResult<Boolean, Component> p = checkOnlyModeAccess("P25 Trunking System", 
                () -> RES.SystemLookup.findTrunkSystem().isPresent(),
                () ->  {trunkNav.run(); 
        return getController().getMainApp().getSettingsButton();});
        return p;
    }

    private NavResult<Boolean, Component> checkMobile() {
        NavResult<Boolean, Component> p = checkOnlyModeAccess("Mobile",
                () -> getController().getMainApp().getRadioModel().getRadioType().equals(BandTypes.RadioType.MOBILE),
                RADIO_TYPE_global::buildComponent);
        return p;
    }

    private NavResult<Boolean, Component> checkTopDisplay() {
        NavResult<Boolean, Component> p = checkInaccessibleAccess("Top Display not present", "This Radio Type does not have Top Display.",
                () -> {
                    RadioDevice radioDevice = RadioDeviceFactory.getDevice(getController().getMainApp().getRadioModel());
                    return radioDevice.hasTopDisplay();
                },
                this::buildComponent);
        return p;
    }

    private NavResult<Boolean, Component> checkRsm() {
        NavResult<Boolean, Component> p = checkInaccessibleAccess("RSM not present", "This Radio Type does not have RSM.",
                () -> {
                    RadioDevice radioDevice = RadioDeviceFactory.getDevice(getController().getMainApp().getRadioModel());
                    return radioDevice.hasRsm();
                },
                this::buildComponent);
        return p;
    }

    private NavResult<Boolean, Component> checkReceiveOnly() {
        NavResult<Boolean, Component> p = checkInaccessibleAccess(
                "System is Receive Only",
                "This parameter is uneditable for this system. You will have to create a seperate system with the proper system key to edit this parameter. Would you like to navigate to the load system keys option?",
                ()->!isHidden(),
                this::navigateToSystemKeys);
        return p;
    }

    private Component navigateToSystemKeys() {
        cachedComponent = getController().getMainApp().getFileMenu();
        MainWindowHolder.suppressNavigation = false;
        getController().getMainApp().getFileMenu().doClick();
        return cachedComponent;
    }

    private NavResult<Boolean, Component> checkButtonPermission(JButton btn) {
        NavResult<Boolean, Component> p = checkInaccessibleAccess(
                "Proper permissions not available from system key.",
                "You either have not loaded a system key, or your system key does not grant this privelege. Would you like to navigate to the load system keys option?",
                btn::isEnabled,
                this::navigateToSystemKeys);
        return p;
    }

    private NavResult<Boolean, Component> checkTrunkChannel() {
        if (RES.altLayoutActive) {
            NavResult<Boolean, Component> p = checkInaccessibleAccess(
                    "Trunking channel not selected or does not exist.",
                    "First, please select (or create) a channel on a Trunking System.",
                    () -> {
                        getController().getMainApp();
                        return RES.SystemLookup.findChannelSystem(getController().getMainApp().getSelectedSystemIndex(),
                                                       getController().getMainApp().getSelectedIndex());
                    }, () -> {
                        ActionSequence mn = new ActionSequence(30);
                        mn.addAll(this::restoreWindow,
                                this::selectLowerTab);
                        mn.run();
                        cachedComponent = getController().getMainApp().getAlternatePanel();
                        return cachedComponent;
                    });
            return p;
        } else {
            NavResult<Boolean, Component> p = checkInaccessibleAccess(
                    "Trunking channel not selected or does not exist.",
                    "First, please select (or create) a channel on a Trunking System. Go to current Zone's Channel list?",
                    () -> {
                        getController().getMainApp();
                        return RES.SystemLookup.findChannelSystem(getController().getMainApp().getSelectedSystemIndex(),
                                getController().getMainApp().getSelectedIndex());
                    }, () -> {
                        cachedComponent = getController().getMainApp().getScrollPane();
                        ActionSequence nav = new ActionSequence(30);
                        nav.addAll(this::restoreWindow,
                                this::selectLowerTab,
                                () -> flashFullComponent(cachedComponent));
                        nav.run();
                        return cachedComponent;
                    });
            return p;
        }
    }
}
