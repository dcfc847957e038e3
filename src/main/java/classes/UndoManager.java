/*
 * Keeps a bounded undo history and an unbounded redo history of edits to the shared RES.zennovan
 * model, each entry holding a key, an array of old values laid out per ChangeType, and the AWT
 * event that made it. recordChange pushes entries while recording is on, clears redo and marks the
 * data dirty. undo and redo pop one entry, copy it into a mirror entry with wasAdded flipped, and
 * hand both to applyChange. applyChange writes the stored value back, saves the replaced value
 * into the mirror, pushes the mirror onto the opposite stack and moves the UI to the edited place.
 * Entries that share one event are popped together by recursion.
 */
package classes;

import app.zennovan.ZennovanParameters;
import app.zennovan.ConventionalLockouts;
import app.zennovan.ChannelType;
import app.zennovan.ButtonMappingB;
import app.zennovan.ParameterTypesE;
import app.zennovan.ParameterTypesF;
import app.zennovan.ChannelFields;
import app.zennovan.Zone;
import app.zennovan.Channel2;
import app.zennovan.Channel3;
import app.zennovan.FeatureFlags;
import app.zennovan.ZennoVan;
import app.zennovan.ConventionalMainMenu;
import app.zennovan.AppLogger;
import app.zennovan.ButtonFields;
import app.zennovan.ConvSystem;
import app.zennovan.DisplayListType;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

public class UndoManager {
    /**
     * UI root used to select tabs, zones, channels and systems after a change, and to reach the
     * presenter's controllers.
     */
    private RES ui;

    public enum ChangeType {
        CHANNEL_REMOVED,
        CHANNEL_ADDED,
        ZONE_REMOVED,
        ZONE_ADDED,
        SYSTEM_REMOVED,
        SYSTEM_ADDED,
        GLOBAL_PARM,
        GLOBAL_CONV_PARM,
        GLOBAL_CKEL_PARM,
        GLOBAL_CMM_PARM,
        GLOBAL_CPB_PARM,
        GLOBAL_CPM_PARM,
        GLOBAL_TRUNK_PARM,
        GLOBAL_TMM_PARM,
        GLOBAL_TPB_PARM,
        ZONE_PARM,
        SYSTEM_CONV_PARM,
        SYSTEM_TRUNK_PARM,
        CHANNEL_CONV_PARM,
        CHANNEL_TRUNK_PARM
    }

    /**
     * One history entry; the meaning of each values slot depends on type and listItem, as read by
     * applyChange.
     */
    class UndoItem {
        Object item; // Details of the Key
        Object[] values; // Details of the old value
        boolean listItem =false; //if the item is part of a list
        boolean wasAdded= false; // true if it was an add, false if it was a delete
        /**
         * Window refreshed after the entry is applied; set only when the JFrame passed to
         * recordChange is also a WindowBase, so refreshWindow's JFrame cast holds.
         */
        WindowBase window = null;
        ChangeType type;
        Object event; // the event whose handling made the change: the changes of one event (a move or paste) are undone and redone together
    }

    /**
     * Both stacks use the end of the list as the top; recordChange caps the undo stack, while redo
     * pushes onto it without a cap.
     */
    private List<UndoItem> undoStack = new ArrayList<>();
    private List<UndoItem> redoStack = new ArrayList<>();
    /**
     * Starts false, so no change is recorded until one of the setters turns recording on.
     */
    private boolean recording = false;
    private static final AppLogger log = new AppLogger(UndoManager.class);

    public UndoManager(RES ui){
        this.ui = ui;
    }

    public void setRecording(boolean save){
        recording = save;
    }

    /**
     * setEnabled, setActive and setEventsEnabled all only switch recording, like setRecording.
     */
    public void setEnabled(boolean save){ setRecording(save); }

    public void setActive(boolean save){ setRecording(save); }

    public void setEventsEnabled(boolean save){ setRecording(save); }

    /**
     * Records the change exactly as recordChange does, including setting the dirty flag.
     */
    public void refreshState(Object item, Object[] value, boolean listItem, boolean wasAdded, JFrame window, ChangeType change){
        recordChange(item, value, listItem, wasAdded, window, change);
    }

    /**
     * Mirrors undo: pops the newest redo entry and applies it with undo false, so applyChange
     * pushes the mirror back onto the undo stack; it neither trims the undo stack nor clears redo.
     */
    public void redo(){
        try {
            if (redoStack.size() == 0){return;}
            UndoItem redoItem = redoStack.remove(redoStack.size()-1);
            UndoItem undoItem = new UndoItem();
            undoItem.item = redoItem.item;
            // Copies the array so applyChange can write the current value into the mirror without
            // altering the popped entry's array.
            undoItem.values = new Object[redoItem.values.length];
            System.arraycopy(redoItem.values, 0, undoItem.values, 0, redoItem.values.length);
            undoItem.listItem = redoItem.listItem;
            undoItem.wasAdded = !redoItem.wasAdded;
            undoItem.type = redoItem.type;
            undoItem.window = redoItem.window;
            undoItem.event = redoItem.event;
            log.trace("Redo Performed");
            log.trace("Redo Value Popped Off: {}", redoItem.values[0].toString());
            applyChange(redoItem, undoItem, false);
            // Events are compared by reference, so only entries made while handling the same event
            // object are redone together; a null event is never grouped.
            if (redoItem.event != null && !redoStack.isEmpty() && redoStack.get(redoStack.size() - 1).event == redoItem.event) redo();
        } catch (Exception e) {
            log.error("Error With Redo",e);
        }
    }

    /**
     * Pops the newest undo entry, restores its stored value through applyChange, and repeats while
     * the next entry came from the same event; any exception ends the chain and is only logged.
     */
    public void undo() {
        try {
            if (undoStack.size() == 0) {
                return;
            }
            UndoItem undoItem = undoStack.remove(undoStack.size() - 1);
            UndoItem redoItem = new UndoItem();
            redoItem.item = undoItem.item;
            redoItem.values = new Object[undoItem.values.length];
            System.arraycopy(undoItem.values, 0, redoItem.values, 0, undoItem.values.length);
            redoItem.listItem = undoItem.listItem;
            // Flipping wasAdded makes the mirror do the opposite list operation: undoing an insert
            // removes the item, and redoing it inserts it again.
            redoItem.wasAdded = !undoItem.wasAdded;
            redoItem.type = undoItem.type;
            redoItem.window = undoItem.window;
            redoItem.event = undoItem.event;
            log.trace("Undo Performed");
            log.trace("Undo Value Popped Off: {}", undoItem.values[0].toString());
            // With undo true, applyChange pushes the mirror onto the redo stack; grouped entries
            // are undone newest first and land on redo in reverse, so redo replays them oldest
            // first.
            applyChange(undoItem, redoItem, true);
            if (undoItem.event != null && !undoStack.isEmpty() && undoStack.get(undoStack.size() - 1).event == undoItem.event) undo();
        } catch (Exception e) {
            log.error("Error With Undo", e);
        }
    }

    // Restores the value stored in undoItem and records the replaced value in redoItem

    public void applyChange(UndoItem undoItem, UndoItem redoItem, boolean undo){
        // For single values the current value is read into the mirror before the stored one is
        // written. Example: a value changed from 5 to 7 is recorded as 5; undo saves 7 into the
        // mirror and writes 5; redo then saves 5 and writes 7. Cases that leave with break still
        // push the mirror and refresh the display, while cases that return push nothing, so the
        // popped entry is dropped.
        switch (undoItem.type){
            case GLOBAL_PARM:
                if (!undoItem.listItem){
                    redoItem.values[0] = RES.zennovan.getGlobalParameter((ZennoVan.ZennoVanParameter) undoItem.item);
                    RES.zennovan.setGlobalParameter((ZennoVan.ZennoVanParameter)undoItem.item, undoItem.values[0]);
                    ui.getMainTabs2().setSelectedComponent(ui.getFooterPanel());
                    ui.getSecondaryTabs().setSelectedComponent(ui.getTabHomePanel());

                } else {
                    // List entries keep the list element in values[0] and its index in values[1].
                    applyGlobalChange(undoItem.values[0], (ZennoVan.ZennoVanParameter) undoItem.item, (int) undoItem.values[1], undoItem.wasAdded);
                }
                refreshWindow(undoItem.window);
                break;

            case SYSTEM_CONV_PARM:
                // Single-value entries hold the system number in values[0] and the value in
                // values[1]; list entries hold element, index and system in values[0..2], which is
                // why the checked slot depends on listItem.
                if (!RES.zennovan.isConvSystemValid((int)undoItem.values[undoItem.listItem ? 2 : 0])){break;}
                if (!undoItem.listItem){
                    redoItem.values[1] = RES.zennovan.getSystemParameter((int)undoItem.values[0], (ConvSystem.ConventionalParameter) undoItem.item);
                    RES.zennovan.setSystemParameter((int)undoItem.values[0],(ConvSystem.ConventionalParameter) undoItem.item, undoItem.values[1]);
                    ui.selectSystem((Integer)undoItem.values[0]);
                    ui.getMainTabs2().setSelectedIndex(1);
                } else {

                    applySystemChange(undoItem.values[0], (ConvSystem.ConventionalParameter) undoItem.item, (int) undoItem.values[1], (int) undoItem.values[2], undoItem.wasAdded);
                }
                refreshWindow(undoItem.window);
                break;

            case SYSTEM_TRUNK_PARM:
                if (!RES.zennovan.isTrunkSystemValid((Integer) undoItem.values[undoItem.listItem ? 2 : 0])){break;}
                if (!undoItem.listItem){
                    redoItem.values[1] = RES.zennovan.getSystemParameter((int)undoItem.values[0], (ZennovanParameters.ParameterId) undoItem.item);
                    RES.zennovan.setSystemParameter((int)undoItem.values[0],(ZennovanParameters.ParameterId) undoItem.item, undoItem.values[1]);
                    ui.selectSystem((Integer)undoItem.values[0]);
                    ui.getMainTabs2().setSelectedIndex(1);
                } else {

                    applySystemChange(undoItem.values[0], (ZennovanParameters.ParameterId) undoItem.item, (int) undoItem.values[1], (int) undoItem.values[2], undoItem.wasAdded);
                }
                refreshWindow(undoItem.window);
                break;

            // Zone entries hold the zone number in values[0] and the old value in values[1].
            case ZONE_PARM:
                if (!RES.zennovan.isZoneValid((Integer)undoItem.values[0])){break;}
                redoItem.values[1] = RES.zennovan.getZoneParameter((int)undoItem.values[0], (Zone.ZoneParameter) undoItem.item);
                RES.zennovan.setZoneParameter((int)undoItem.values[0], (Zone.ZoneParameter) undoItem.item, undoItem.values[1]);
                ui.selectZone((Integer)undoItem.values[0]);
                ui.selectChannel(0);
                ui.getMainTabs2().setSelectedIndex(2);
                // Picks the second primary tab when there is more than one tab, otherwise the only
                // one.
                if (ui.getPrimaryTabs().getTabCount() > 1){
                    ui.getPrimaryTabs().setSelectedIndex(1);
                } else {
                    ui.getPrimaryTabs().setSelectedIndex(0);
                }
                refreshWindow(undoItem.window);
                break;

            case CHANNEL_CONV_PARM:
                // Channel entries hold zone in values[0], channel in values[1] and the old value
                // in values[2]; the entry is skipped if either no longer exists.
                if (!RES.zennovan.isZoneValid((Integer)undoItem.values[0]) || !RES.zennovan.isChannelPresent((int)undoItem.values[0], (int)undoItem.values[1])) {break;}
                redoItem.values[2] = RES.zennovan.getChannelParameter((int)undoItem.values[0],(int)undoItem.values[1], (ChannelFields.ChannelParameter) undoItem.item);
                RES.zennovan.setChannelParameter((int)undoItem.values[0],(int)undoItem.values[1], (ChannelFields.ChannelParameter) undoItem.item, undoItem.values[2]);
                ui.selectZone((Integer)undoItem.values[0]);
                ui.selectChannel((int)undoItem.values[1]);
                ui.getMainTabs2().setSelectedIndex(2);
                ui.getPrimaryTabs().setSelectedIndex(0);
                refreshWindow(undoItem.window);
                break;

            case CHANNEL_TRUNK_PARM:
                if (!RES.zennovan.isZoneValid((Integer)undoItem.values[0]) || !RES.zennovan.isChannelPresent((int)undoItem.values[0], (int)undoItem.values[1])) {break;}
                redoItem.values[2] = RES.zennovan.getChannelParameter((int)undoItem.values[0],(int)undoItem.values[1], (Channel2.TrunkTalkgroupFieldIds) undoItem.item);
                RES.zennovan.setChannelParameter((int)undoItem.values[0],(int)undoItem.values[1], (Channel2.TrunkTalkgroupFieldIds) undoItem.item, undoItem.values[2]);
                ui.selectZone((Integer)undoItem.values[0]);
                ui.selectChannel((int)undoItem.values[1]);
                ui.getMainTabs2().setSelectedIndex(2);
                ui.getPrimaryTabs().setSelectedIndex(0);
                refreshWindow(undoItem.window);
                break;

            case CHANNEL_ADDED:
            case CHANNEL_REMOVED:
                // an added channel is taken out again, a removed one put back; the opposite change goes on the other stack
                if (!RES.zennovan.isZoneValid((Integer)undoItem.values[0])) {break;}
                // Undoing an add keeps the current channel object in the mirror before deleting
                // it, so redo can put the same object back.
                if (undoItem.type == ChangeType.CHANNEL_ADDED) {
                    redoItem.item = RES.zennovan.getZoneChannel((int)undoItem.values[0], (int)undoItem.values[1]);
                    if (redoItem.item == null || !RES.zennovan.deleteZoneChannel((int)undoItem.values[0], (int)undoItem.values[1])) {break;}
                } else {
                    RES.zennovan.setZoneChannel((int)undoItem.values[0], (int)undoItem.values[1], (Channel3) undoItem.item);
                }
                // The mirror's type is flipped so that applying it reverses this step: a removed
                // channel re-added here becomes a CHANNEL_ADDED entry that redo deletes.
                redoItem.type = undoItem.type == ChangeType.CHANNEL_ADDED ? ChangeType.CHANNEL_REMOVED : ChangeType.CHANNEL_ADDED;
                ui.selectZone((Integer)undoItem.values[0]);
                ui.selectChannel((int)undoItem.values[1]);
                ui.getMainTabs2().setSelectedIndex(2);
                ui.getPrimaryTabs().setSelectedIndex(0);
                ui.refreshChannelCounts();
                break;

            case GLOBAL_CPM_PARM:
                // These dialog-backed settings are applied only while their controller is visible;
                // otherwise the method returns, so the popped entry is lost and nothing is pushed.
                if (!ui.getPresenter().getStartController().isVisible()) {return;}
                redoItem.values[0] = RES.zennovan.getParameter((ParameterTypesE.ProgrammingMenuParameter) undoItem.item);
                RES.zennovan.setParameter((ParameterTypesE.ProgrammingMenuParameter) undoItem.item, (boolean) undoItem.values[0]);
                ui.getPresenter().getStartController().requestFocus();
                break;

            case GLOBAL_CONV_PARM:
                redoItem.values[0] = RES.zennovan.getParameter((ChannelType.GlobalOption) undoItem.item);
                RES.zennovan.setParameter((ChannelType.GlobalOption) undoItem.item, undoItem.values[0]);
                //hard coded tab indices
                ui.getMainTabs2().setSelectedIndex(0);
                ui.getSecondaryTabs().setSelectedIndex(1);
                ui.updatePrimaryLines();
                break;

            case GLOBAL_CKEL_PARM:
                if (!ui.getPresenter().getReportController().isVisible()){return;}
                redoItem.values[0] = RES.zennovan.getParameter((ConventionalLockouts.ConventionalLockoutParameter) undoItem.item);
                RES.zennovan.setParameter((ConventionalLockouts.ConventionalLockoutParameter) undoItem.item, (boolean) undoItem.values[0]);
                ui.getPresenter().getReportController().requestFocus();
                break;

            case GLOBAL_CPB_PARM:
                if (!ui.getPresenter().getProjectController().isVisible()){return;}
                redoItem.values[0] = RES.zennovan.getParameter((ButtonFields.ButtonMappingAKey) undoItem.item);
                RES.zennovan.setParameter((ButtonFields.ButtonMappingAKey) undoItem.item, (ButtonFields.ConventionalButtonFunction) undoItem.values[0]);
                ui.getPresenter().getProjectController().requestFocus();
                break;

            case GLOBAL_TPB_PARM:
                if (!ui.getPresenter().getProjectController().isVisible()){return;}
                redoItem.values[0] = RES.zennovan.getParameter((ButtonMappingB.ButtonMappingBKey) undoItem.item);
                RES.zennovan.setParameter((ButtonMappingB.ButtonMappingBKey) undoItem.item, (ButtonMappingB.TrunkingButtonFunction) undoItem.values[0]);
                ui.getPresenter().getProjectController().requestFocus();
                break;

            case GLOBAL_TMM_PARM:
                if (!ui.getPresenter().getStartController().isVisible()){return;}
                redoItem.values[0] = RES.zennovan.getParameter((ParameterTypesF.TrunkingMainMenuParameter) undoItem.item);
                RES.zennovan.setParameter((ParameterTypesF.TrunkingMainMenuParameter) undoItem.item, (boolean) undoItem.values[0]);
                ui.getPresenter().getStartController().requestFocus();
                break;

            case GLOBAL_TRUNK_PARM:
                redoItem.values[0] = RES.zennovan.getParameter((DisplayListType.SecondaryLineKey) undoItem.item);
                RES.zennovan.setParameter((DisplayListType.SecondaryLineKey) undoItem.item, undoItem.values[0]);
                ui.getMainTabs2().setSelectedIndex(0);
                //hard coded tab indices
                if (ui.getSecondaryTabs().getTabCount() > 2) {
                    ui.getSecondaryTabs().setSelectedIndex(2);
                } else {
                    ui.getSecondaryTabs().setSelectedIndex(1);
                }
                ui.updateSecondaryLines();
                break;

            case GLOBAL_CMM_PARM:
                if (!ui.getPresenter().getStartController().isVisible()){return;}
                redoItem.values[0] = RES.zennovan.getParameter((ConventionalMainMenu.ConventionalMainMenuParameter) undoItem.item);
                RES.zennovan.setParameter((ConventionalMainMenu.ConventionalMainMenuParameter) undoItem.item, (boolean) undoItem.values[0]);
                ui.getPresenter().getStartController().requestFocus();
                break;

            // ZONE_ADDED, ZONE_REMOVED, SYSTEM_ADDED, SYSTEM_REMOVED and GLOBAL_CMM-free types not
            // listed fall here and are discarded without a mirror.
            default:
                return;
        }
        // The mirror always goes to the stack opposite the one the entry came from.
        if (undo){
            redoStack.add(redoItem);
        } else {
            undoStack.add(redoItem);
        }
        ui.refreshDisplay();
        ui.repaint();
        ui.getPresenter().getProjectController().update();
        ui.getPresenter().getStartController().update();
    }

    /**
     * When the change was an insert, the element is removed only if the very same object
     * (reference equality) still sits at that index, so a shifted list is left alone; otherwise
     * the element is inserted back at its index.
     */
    private void applySystemChange(Object item, ConvSystem.ConventionalParameter type, int index, int system, boolean wasAdded){
        if (wasAdded) {
            if (item == RES.zennovan.getListItem(system, type, index)) {
                RES.zennovan.removeListItem(system, type, index);
            }
         } else {
            RES.zennovan.insertListItem(system, type, item, index);
        }
    }

    private void applySystemChange(Object item, ZennovanParameters.ParameterId type, int index, int system, boolean wasAdded){
        if (wasAdded) {
            if (item == RES.zennovan.getListItem(system, type, index)) {
                RES.zennovan.removeListItem(system, type, index);
            }
        } else {
            RES.zennovan.insertListItem(system, type, item, index);
        }
    }

    /**
     * Same insert/remove rule as applySystemChange, for model-wide lists that have no system
     * number.
     */
    private void applyGlobalChange(Object item, ZennoVan.ZennoVanParameter type, int index, boolean wasAdded){
        if (wasAdded) {
            if (item == RES.zennovan.getListItem(type, index)) {
                RES.zennovan.removeListItem(type, index);
            }
        } else {
            RES.zennovan.insertListItem(type, item, index);
        }
    }

    /**
     * An entry is recorded only when recording is on and item, value, value[0] and change are all
     * non-null; the caller's array is stored without copying.
     */
    public void recordChange(Object item, Object[] value, boolean listItem, boolean wasAdded, JFrame window, ChangeType change){
        if (item != null && value != null && value[0] != null && change != null && recording) {
            UndoItem changedItem = new UndoItem();
            changedItem.item = item;
            changedItem.values = value;
            changedItem.listItem = listItem;
            changedItem.wasAdded = wasAdded;
            changedItem.type = change;
            // The event being dispatched is stored so undo and redo can group all changes made
            // while handling it.
            changedItem.event = java.awt.EventQueue.getCurrentEvent();
            if (window instanceof WindowBase){ changedItem.window = (WindowBase) window;}
            // Once the stack holds 11 entries the oldest is removed before adding, so it never
            // exceeds 11.
            if (undoStack.size() > 10) {undoStack.remove(0);}
            undoStack.add(changedItem);
            // Any new change drops the redo history, since those entries no longer follow from the
            // current state.
            redoStack = new ArrayList<>();
        }
        // The dirty flag is set on every call, even when nothing was recorded.
        FeatureFlags.dirty = true;
    }

    /**
     * Deferred to the Swing event thread, where the window is set up again, brought to front and
     * updated; a null window is ignored.
     */
    private void refreshWindow(WindowBase window){
        if (window != null) {
            SwingUtilities.invokeLater(() -> {
                window.setupWindow(ui, null);
                ((JFrame)window).toFront();
                window.update();
            });
        }
    }

    /**
     * Empties both stacks; the recording flag and the dirty flag are left unchanged.
     */
    public void clearHistory(){
        undoStack.clear();
        redoStack.clear();
    }
}
