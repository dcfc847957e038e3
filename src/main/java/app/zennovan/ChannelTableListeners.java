/*
 * Listens to the editor's Swing tables, copies each edited row into the configuration model held
 * by RES.zennovan, and then refreshes the host window and its options panel. Each listener is a
 * TableModelListenerBase field. Its tableChanged handles cell edits and its valueChanged handles
 * selection changes. Most list listeners run the same steps: read the selected row, call
 * attachTable, build an entry from that row, and store it at the same index. When no valid entry
 * comes back, they show a warning, reset the window and reselect the row. Every tableChanged
 * except the system table's ends with host.getOptions().refreshState, whether or not the listener
 * is enabled.
 */
package app.zennovan;

import classes.RES;
import classes.WindowManager;

import java.util.Arrays;

import javafx.scene.control.Alert;

import javax.swing.DefaultCellEditor;
import javax.swing.DefaultListSelectionModel;
import javax.swing.JComboBox;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableModelEvent;

public class ChannelTableListeners
{
  /**
   * Main window. The system and channel listeners query it for the selected system, zone and
   * channel indexes, and every listener calls it to redraw after an edit.
   */
  private RES host;
  /**
   * Supplies the list window (controller) whose table each listener reads, and the login frame
   * that the system-selection lock checks.
   */
  private WindowManager tabPanels;
  /**
   * Row index of the system table that was last accepted. While it is -1 the lock in
   * systemSelectionListener cannot apply, so the next selection is always taken.
   */
  private int lastSystem = 0;

  /**
   * The listener fields below are created by field initializers before this body assigns host and
   * tabPanels. This only works because they read those references when an event fires, never at
   * construction.
   */
  public ChannelTableListeners(RES host, WindowManager tabPanels)
  {
    this.host = host;
    this.tabPanels = tabPanels;
  }

  /**
   * Lets the owner reset the lock reference. Passing -1 makes the next system selection go through
   * unconditionally.
   */
  public void setLastSystem(int lastSystem)
  {
    this.lastSystem = lastSystem;
  }

  /**
   * Guards the system table's selection. A new selection is either reverted to lastSystem or
   * accepted, and accepting it redraws the system tab, the display and the options state.
   */
  public TableModelListenerBase systemSelectionListener = new TableModelListenerBase()
  {
    // Edits in the system table need no handling here; only selection changes matter.
    @Override
    public void tableChanged(TableModelEvent e) { }

    @Override
    public void valueChanged(ListSelectionEvent e)
    {
      if (isEnabled())
      {
        // getMinSelectionIndex returns -1 when nothing is selected. That value then falls to the
        // else branch and clears the lock.
        int newSystem = ((DefaultListSelectionModel)e.getSource()).getMinSelectionIndex();
        // Every condition must hold for the selection to be reverted. Example: lastSystem is 2,
        // the options are loaded, the login frame is hidden, and the user picks valid row 5; the
        // table is then forced back to row 2. If any check fails, such as a cleared selection, row
        // 5 or -1 becomes the new lastSystem instead.
        if(RadioOptionsPanel.isOptionsLoaded() && newSystem != -1 && RES.zennovan.isValidSystem(newSystem) && !tabPanels.getLoginFrame().getFrame().isVisible() && lastSystem != -1) // switching is locked: keep the previous system selected
        {
          // The flag is dropped around the reselect because setRowSelectionInterval can fire
          // valueChanged on this same listener. That nested call is then skipped by the isEnabled
          // check instead of being treated as a new choice.
          enabled = false;
          host.getSystemTable().setRowSelectionInterval(lastSystem, lastSystem);
          enabled = true;
        }
        else
        {
          // The accepted index is recorded first, so a later locked attempt reverts to this row.
          setLastSystem(newSystem);
          // updateSystemTab needs an actual selected row. refreshDisplay and refreshState still
          // run when the selection was cleared, so the window reflects the empty state.
          if(host.getSystemTable().getSelectedRow() > -1)
            host.updateSystemTab();
          host.refreshDisplay();
          host.getOptions().refreshState(null, null, true, true, host, null);
        }
      }
    }
  };

  /**
   * Keeps a channel's stored system number consistent with the system chosen for it in the channel
   * table. A channel whose system changed is rebuilt under the new system.
   */
  public TableModelListenerBase channelSelectionListener = new TableModelListenerBase()
  {
    @Override
    public void tableChanged(TableModelEvent e)
    {
      if(isEnabled())
      {
        // Three different indexes are read: the table row, the selected zone (system index), and
        // the channel index within it. The row only gates the work and is where the label is
        // written back.
        int selectedIndex = host.getChannelTable().getSelectedRow();
        int selectedZone = host.getSelectedSystemIndex();
        int selectedChannel = host.getSelectedIndex();
        // With no selected row or no selected zone there is nothing to reconcile, and only the
        // options refresh at the end runs.
        if(selectedIndex != -1 && selectedZone != -1)
        {
          int system = host.getSelectedSystemNumber();
          int currentSystem;
          // Conventional and trunked channels store their system number under different field ids,
          // so the field is chosen by the kind of the current channel.
          if(RES.zennovan.isConventionalChannel(selectedZone, selectedChannel))
            currentSystem = (Integer)RES.zennovan.getChannelField(selectedZone, selectedChannel, ChannelFields.ChannelParameter.SYSTEM_NUMBER);
          else
            currentSystem = (Integer)RES.zennovan.getChannelField(selectedZone, selectedChannel, Channel2.TrunkTalkgroupFieldIds.SYSTEM_NUMBER);

          // Example: the channel's stored system is 3 and the table now shows system 1. The
          // channel is then removed and recreated under system 1 at the same zone and index. If
          // both are 3, nothing is rebuilt and only the display refreshes run.
          if(currentSystem != system)
          {
            // Removal must come before creation because both use the same zone and channel index.
            // createChannel fills the slot that removeChannel just emptied.
            host.removeChannel(selectedZone, selectedChannel);

            host.createChannel(system, selectedZone, selectedChannel);

            // The label field is chosen by the kind of the new system, not the old channel,
            // because the channel was just recreated under that system. Column 1 of the channel
            // table shows that label.
            if(RES.zennovan.isConventionalSystem(system))
              host.getChannelTable().setValueAt(RES.zennovan.getChannelField(selectedZone, selectedChannel, ChannelFields.ChannelParameter.LABEL), selectedIndex, 1);
            else
              host.getChannelTable().setValueAt(RES.zennovan.getChannelField(selectedZone, selectedChannel, Channel2.TrunkTalkgroupFieldIds.LABEL), selectedIndex, 1);

            host.updateChannelDetails();
            host.refreshControls();
          }

          // These refreshes run for every enabled edit with a valid selection, whether or not the
          // system changed.
          host.refreshChannelInfo();

          host.refreshDisplay();
          host.updateStatus();
        }
      }
      // Runs even when the listener is disabled, so the options state is recomputed after
      // programmatic table updates too.
      host.getOptions().refreshState(null, null, true, true, host, null);
    }

    // A new channel selection reloads the detail fields and controls for that channel. The options
    // refresh runs even when the listener is disabled.
    @Override
    public void valueChanged(ListSelectionEvent e)
    {
      if(isEnabled())
      {
        host.updateChannelDetails();
        host.refreshControls();
      }

      host.getOptions().refreshState(null, null, true, true, host, null);
    }
  };

  /**
   * Stores edited rows of the first table in the dual-mode scan window. Failures are detected by
   * exception rather than by a null entry.
   */
  public TableModelListenerBase scanListListener = new TableModelListenerBase()
  {
    @Override
    public void tableChanged(TableModelEvent e)
    {
      if (isEnabled())
      {
        // Insert and delete events are ignored; only cell updates are written to the model.
        if (e.getType() == TableModelEvent.UPDATE)
        {
          // The selection is read before attachTable, and the same index is used for the store and
          // for reselecting after an error.
          int selectedRow = tabPanels.getDmsController().getTables()[0].getSelectedRow();
          super.attachTable(tabPanels.getDmsController().getTables()[0]);
          if (selectedRow != -1)
          {
            // Any exception from building the entry or from setGlobalEntry lands in the catch
            // block, so a bad cell never reaches the model silently.
            try
            {
              ZennoVan.DmsEntry data = tabPanels.getDmsController().getDmsEntry(selectedRow);
              RES.zennovan.setGlobalEntry(ZennoVan.ZennoVanParameter.DUAL_MODE_SCAN_ENTRY, data, selectedRow);
            }
            catch (Exception ex)
            {
              // On failure the window is reset and reloaded, which replaces the rejected cell with
              // the stored data.
              RES.showAlertNow("Invalid data entry!", "Entry Error", Alert.AlertType.WARNING, tabPanels.getDmsController());
              tabPanels.getDmsController().onSystemChange(-1);
              tabPanels.getDmsController().update();
              // The reset may leave fewer rows, so the old index is reselected only if it is still
              // in range.
              if (selectedRow < tabPanels.getDmsController().getTables()[0].getRowCount())
                tabPanels.getDmsController().getTables()[0].setRowSelectionInterval(selectedRow, selectedRow);
            }
          }
        }
      }
      host.getOptions().refreshState(null, null, true, true, tabPanels.getDmsController(), null);
    }

    @Override
    public void valueChanged(ListSelectionEvent e)
    {
    }
  };

  /**
   * Stores edited rows of the export window's first table as global key entries.
   */
  public TableModelListenerBase keyListListener = new TableModelListenerBase()
  {
    @Override
    public void tableChanged(TableModelEvent e)
    {
      if (isEnabled())
      {
        if (e.getType() == TableModelEvent.UPDATE)
        {
          int selectedRow = tabPanels.getExportController().aliasTable.getSelectedRow();
          // The row is converted before the -1 check, so readAliasRow can receive -1 when nothing
          // is selected. Its result is used only when the row is valid.
          ZennoVan.KeyEntry data = tabPanels.getExportController().readAliasRow(selectedRow);
          super.attachTable(tabPanels.getExportController().getTables()[0]);
          // Unlike most listeners here, a null entry only raises the warning. There is no
          // onSystemChange reset.
          if (selectedRow != -1)
          {
            if (data != null)
            {
              RES.zennovan.setGlobalEntry(ZennoVan.ZennoVanParameter.KEY_ENTRY, data, selectedRow);
            }
            else
            {
              RES.showAlertNow("Invalid data entry!", "Entry Error", Alert.AlertType.WARNING, tabPanels.getExportController());
            }
            // The window is reloaded and the row reselected on success as well as on failure, so
            // the table always shows what the model holds after an edit.
            tabPanels.getExportController().update();
            if (selectedRow < tabPanels.getExportController().getTables()[0].getRowCount())
              tabPanels.getExportController().getTables()[0].setRowSelectionInterval(selectedRow, selectedRow);
          }
        }
      }

      host.getOptions().refreshState(null, null, true, true, tabPanels.getExportController(), null);
    }

    @Override
    public void valueChanged(ListSelectionEvent e)
    {
    }
  };

  /**
   * Stores edited rows of the export window's second table as crypto-variable entries. The first
   * getKeyCount rows of that table are not stored through this listener.
   */
  public TableModelListenerBase cryptoVariableListListener = new TableModelListenerBase()
  {
    @Override
    public void tableChanged(TableModelEvent e)
    {
      if (isEnabled())
      {
        if (e.getType() == TableModelEvent.UPDATE)
        {
          // The selection comes from table index 1, the same table passed to attachTable and
          // reselected below.
          int selectedRow = tabPanels.getExportController().getTables()[1].getSelectedRow();
          ZennoVan.CryptoKeyEntry data = tabPanels.getExportController().readKeyRow(selectedRow);
          super.attachTable(tabPanels.getExportController().getTables()[1]);
          if (selectedRow != -1)
          {
            if (data != null)
            {
              // Table rows are offset from the stored entries by the key count. Example: with
              // getKeyCount() of 4, selected row 6 reads and writes crypto-variable entry 2.
              int offset = tabPanels.getExportController().getKeyCount();
              // an all-zero key keeps the stored value
              if (Arrays.equals(data.getValue(), new byte[32]))
                data.setValue(((ZennoVan.CryptoKeyEntry)RES.zennovan.getGlobalEntry(ZennoVan.ZennoVanParameter.CRYPTO_VARIABLE_ENTRY, selectedRow - offset)).getValue());
              RES.zennovan.setGlobalEntry(ZennoVan.ZennoVanParameter.CRYPTO_VARIABLE_ENTRY, data, selectedRow - offset);
            }
            else
            {
              // A null entry only warns; the window is still reloaded and the row reselected
              // below.
              RES.showAlertNow("Invalid data entry!", "Entry Error", Alert.AlertType.WARNING, tabPanels.getExportController());
            }
            tabPanels.getExportController().update();
            if (selectedRow < tabPanels.getExportController().getTables()[1].getRowCount())
              tabPanels.getExportController().getTables()[1].setRowSelectionInterval(selectedRow, selectedRow);
          }
        }
      }

      host.getOptions().refreshState(null, null, true, true, tabPanels.getExportController(), null);
    }

    // Runs without the isEnabled check. Once a selection settles (getValueIsAdjusting is false), a
    // change whose first index is below the key count clears the table's selection. The leading
    // rows therefore cannot stay selected.
    @Override
    public void valueChanged(ListSelectionEvent e)
    {
      if (!e.getValueIsAdjusting())
      {
        // Example: with a key count of 4, a selection event starting at row 2 clears the
        // selection, while one starting at row 5 is left alone.
        if (e.getFirstIndex() < host.getPresenter().getExportController().getKeyCount())
          host.getPresenter().getExportController().getTables()[1].clearSelection();
      }
    }
  };

  /**
   * Stores user code-guard pick-list rows for the currently selected system from the tool window's
   * first table.
   */
  public TableModelListenerBase userCodeGuardListListener = new TableModelListenerBase()
  {
    @Override
    public void tableChanged(TableModelEvent e)
    {
      if (isEnabled())
      {
        ToolWindow window = tabPanels.getToolController();
        // The target system is read from RES at event time, not from this class, so edits go to
        // whichever system is selected then.
        int system = RES.getSelectedSystem();
        int selectedRow = window.getTables()[0].getSelectedRow();
        // The row is captured before attachTable, as in every list listener, and is used both as
        // the stored index and for the reselect.
        super.attachTable(window.getTables()[0]);
        if (selectedRow != -1)
        {
          // The window builds the entry from the row. A null result means the cells did not form a
          // valid entry and nothing is stored.
          ConvSystem.CodeGuardEntry data = window.getCodeGuardEntry(selectedRow);
          if (data != null)
            RES.zennovan.setSystemEntry(system, ConvSystem.ConventionalParameter.USER_CODE_GUARD_PICK_LIST_ENTRY, data, selectedRow);
          else
          {
            // Error path shared by the list listeners: warn, reset the window through
            // onSystemChange(-1), reload it, and reselect the row if it still exists.
            RES.showAlertNow("Invalid data entry!", "Entry Error", Alert.AlertType.WARNING, tabPanels.getToolController());
            window.onSystemChange(-1);
            window.update();
            if (selectedRow < window.getTables()[0].getRowCount())
              window.getTables()[0].setRowSelectionInterval(selectedRow, selectedRow);
          }
        }
      }

      // The tool window is passed as the component whose options state is refreshed, matching the
      // window that was edited.
      host.getOptions().refreshState(null, null, true, true, tabPanels.getToolController(), null);
    }

    @Override
    public void valueChanged(ListSelectionEvent e)
    {
    }
  };

  /**
   * Stores unit-call alias rows for the selected system, read through the list window's readEntry.
   */
  public TableModelListenerBase unitCallAliasListListener = new TableModelListenerBase()
  {
    @Override
    public void tableChanged(TableModelEvent e)
    {
      if (isEnabled())
      {
        UnitCallAliasFrame window = tabPanels.getListController();
        int system = RES.getSelectedSystem();
        int selectedRow = window.getTables()[0].getSelectedRow();
        super.attachTable(window.getTables()[0]);
        if (selectedRow != -1)
        {
          ConvSystem.UnitCallAliasEntry data = window.readEntry(selectedRow);
          if (data != null)
            RES.zennovan.setSystemEntry(system, ConvSystem.ConventionalParameter.UNIT_CALL_ALIAS_LIST_ENTRY, data, selectedRow);
          else
          {
            RES.showAlertNow("Invalid data entry!", "Entry Error", Alert.AlertType.WARNING, tabPanels.getListController());
            window.onSystemChange(-1);
            window.update();
            if (selectedRow < window.getTables()[0].getRowCount())
              window.getTables()[0].setRowSelectionInterval(selectedRow, selectedRow);
          }
        }
      }

      host.getOptions().refreshState(null, null, true, true, tabPanels.getListController(), null);
    }

    @Override
    public void valueChanged(ListSelectionEvent e)
    {
    }
  };

  /**
   * Stores NAC pick-list values for the selected system. The cell value is checked here rather
   * than by the window.
   */
  public TableModelListenerBase nacPickListListener = new TableModelListenerBase()
  {
    @Override
    public void tableChanged(TableModelEvent e)
    {
      if(isEnabled())
      {
        ConventionalSystemNacPicklistFrame window = tabPanels.getFileController();
        int system = RES.getSelectedSystem();
        int selectedRow = window.getTables()[0].getSelectedRow();
        super.attachTable(window.getTables()[0]);
        if(selectedRow != -1)
        {
          int data = (Integer)window.getItem(selectedRow);
          // Accepted range is 0 to 4095 inclusive, minus 3966 and 3967. Example: 100 is stored,
          // while 3966, 4096 and -1 all take the warning path.
          if(data != 3966 && data != 3967 && data <= 4095 && data >= 0)
            RES.zennovan.setSystemEntry(system, ConvSystem.ConventionalParameter.USER_NAC_PICK_LIST_ENTRY, (int)data, selectedRow);
          else
          {
            RES.showAlertNow("Invalid data entry!", "Entry Error", Alert.AlertType.WARNING, tabPanels.getFileController());
            window.onSystemChange(-1);
            window.update();
            if(selectedRow < window.getTables()[0].getRowCount())
              window.getTables()[0].setRowSelectionInterval(selectedRow, selectedRow);
          }
        }
      }

      host.getOptions().refreshState(null, null, true, true, tabPanels.getFileController(), null);
    }

    @Override
    public void valueChanged(ListSelectionEvent e) {}
  };

  /**
   * Stores talkgroup-id pick-list values for the selected system after a range check done here.
   */
  public TableModelListenerBase tgidPickListListener = new TableModelListenerBase()
  {
    @Override
    public void tableChanged(TableModelEvent e)
    {
      if(isEnabled())
      {
        ConventionalPicklistFrame window = tabPanels.getPasswordController();
        int system = RES.getSelectedSystem();
        int selectedRow = window.getTables()[0].getSelectedRow();
        super.attachTable(window.getTables()[0]);
        if (selectedRow != -1)
        {
          int data = (Integer)window.getItem(selectedRow);
          // Accepted range is 0 to 65535 inclusive. Example: 65535 is stored and 65536 is rejected
          // with a warning and a reload.
          if(data <= 65535 && data >= 0)
            RES.zennovan.setSystemEntry(system, ConvSystem.ConventionalParameter.USER_TGID_PICK_LIST_ENTRY, data, selectedRow);
          else
          {
            RES.showAlertNow("Invalid data entry!", "Entry Error", Alert.AlertType.WARNING, tabPanels.getPasswordController());
            window.onSystemChange(-1);
            window.update();
            if (selectedRow < window.getTables()[0].getRowCount())
              window.getTables()[0].setRowSelectionInterval(selectedRow, selectedRow);
          }
        }
      }

      host.getOptions().refreshState(null, null, true, true, tabPanels.getPasswordController(), null);
    }

    @Override
    public void valueChanged(ListSelectionEvent e) {}
  };

  /**
   * Stores two-tone list rows. The combo columns 2 and 4 hold tone types that are pushed into the
   * window before the row is read.
   */
  public TableModelListenerBase twoToneListListener = new TableModelListenerBase()
  {
    @Override
    public void tableChanged(TableModelEvent e)
    {
      if(isEnabled())
      {
        TwoToneListFrame window = tabPanels.getDialogController();
        int system = RES.getSelectedSystem();
        int selectedRow = window.getTables()[0].getSelectedRow();
        if(selectedRow != -1)
        {
          // getEditingColumn is -1 when no cell is being edited, so both column-specific branches
          // below are skipped for non-editor changes.
          int editingColumn = window.getTables()[0].getEditingColumn();
          // The cell editor for columns 2 and 4 must be a DefaultCellEditor around a combo box,
          // because the chosen tone is read straight from that component.
          if (editingColumn == 2 || editingColumn == 4)
          {
            JComboBox<String> cmb = (JComboBox<String>)((DefaultCellEditor)window.getTables()[0].getCellEditor(selectedRow, editingColumn)).getComponent();
            TwoToneListFrame.ToneValue tone = (TwoToneListFrame.ToneValue)cmb.getSelectedItem();
            // The type chosen in column 2 or 4 is recorded against the value column just left of
            // it (1 or 3). It is recorded before getTwoToneEntry reads the row, so the entry
            // includes it.
            window.setToneType(selectedRow, editingColumn - 1, tone);
          }

          // Unlike the other list listeners, attachTable runs only after the tone-type step.
          super.attachTable(window.getTables()[0]);
          ConvSystem.TwoToneEntry data = window.getTwoToneEntry(selectedRow);
          if (data != null)
          {
            // After a value edit in column 1 or 3, the parsed tone from the entry is written into
            // column 2 or 4. Example: editing column 3 writes tone2 into column 4.
            if (editingColumn == 1)
              window.setToneValue(selectedRow, editingColumn + 1, data.getTone1());
            else if (editingColumn == 3)
              window.setToneValue(selectedRow, editingColumn + 1, data.getTone2());
            RES.zennovan.setSystemEntry(system, ConvSystem.ConventionalParameter.TWO_TONE_LIST_ENTRY, data, selectedRow);
          }
          else
          {
            RES.showAlertNow("Invalid data entry!", "Entry Error", Alert.AlertType.WARNING, tabPanels.getDialogController());
            window.onSystemChange(-1);
            window.update();
            if (selectedRow < window.getTables()[0].getRowCount())
              window.getTables()[0].setRowSelectionInterval(selectedRow, selectedRow);
          }
        }

        // With the alternate layout active, the current channel is reloaded in that panel.
        // Otherwise the main controls are refreshed, since channels can reference these list
        // entries.
        if(RES.altLayoutActive)
          host.getAlternatePanel().loadChannel(host.getSelectedSystemIndex(), host.getSelectedIndex());
        else
          host.refreshControls();
      }

      host.getOptions().refreshState(null, null, true, true, tabPanels.getDialogController(), null);
    }

    @Override
    public void valueChanged(ListSelectionEvent e) {}
  };

  /**
   * Stores DTMF list rows for the selected system, then reloads the current channel's view like
   * the two-tone listener.
   */
  public TableModelListenerBase dtmfListListener = new TableModelListenerBase()
  {
    @Override
    public void tableChanged(TableModelEvent e)
    {
      if(isEnabled())
      {
        DtmfPicklistFrame window = tabPanels.getTextController();
        int system = RES.getSelectedSystem();
        int selectedRow = window.getTables()[0].getSelectedRow();
        super.attachTable(window.getTables()[0]);
        if (selectedRow != -1)
        {
          ConvSystem.DtmfEntry data = window.readEntry(selectedRow);
          if (data != null)
            RES.zennovan.setSystemEntry(system, ConvSystem.ConventionalParameter.DTMF_LIST_ENTRY, data, selectedRow);
          else
          {
            RES.showAlertNow("Invalid data entry!", "Entry Error", Alert.AlertType.WARNING, tabPanels.getTextController());
            window.onSystemChange(-1);
            window.update();
            if (selectedRow < window.getTables()[0].getRowCount())
              window.getTables()[0].setRowSelectionInterval(selectedRow, selectedRow);
          }
        }

        // The channel reload runs even when no row was selected, as long as the listener is
        // enabled.
        if(RES.altLayoutActive)
          host.getAlternatePanel().loadChannel(host.getSelectedSystemIndex(), host.getSelectedIndex());
        else
          host.refreshControls();
      }

      host.getOptions().refreshState(null, null, true, true, tabPanels.getTextController(), null);
    }

    @Override
    public void valueChanged(ListSelectionEvent e) {}
  };

  /**
   * Stores MDC list rows for the selected system and then reloads the current channel's view.
   */
  public TableModelListenerBase mdcListListener = new TableModelListenerBase()
  {
    @Override
    public void tableChanged(TableModelEvent e)
    {
      if(isEnabled())
      {
        MdcListFrame window = tabPanels.getCheckController();
        int system = RES.getSelectedSystem();
        int selectedRow = window.getTables()[0].getSelectedRow();
        super.attachTable(window.getTables()[0]);
        if (selectedRow != -1)
        {
          ConvSystem.MdcEntry data = window.getMdcEntry(selectedRow);
          if (data != null)
            RES.zennovan.setSystemEntry(system, ConvSystem.ConventionalParameter.MDC_LIST_ENTRY, data, selectedRow);
          else
          {
            RES.showAlertNow("Invalid data entry!", "Entry Error", Alert.AlertType.WARNING, tabPanels.getCheckController());
            window.onSystemChange(-1);
            window.update();
            if (selectedRow < window.getTables()[0].getRowCount())
              window.getTables()[0].setRowSelectionInterval(selectedRow, selectedRow);
          }
        }

        if(RES.altLayoutActive)
          host.getAlternatePanel().loadChannel(host.getSelectedSystemIndex(), host.getSelectedIndex());
        else
          host.refreshControls();
      }

      host.getOptions().refreshState(null, null, true, true, tabPanels.getCheckController(), null);
    }

    @Override
    public void valueChanged(ListSelectionEvent e) {}
  };

  /**
   * Stores five-tone list rows for the selected system and then reloads the current channel's
   * view.
   */
  public TableModelListenerBase fiveToneListListener = new TableModelListenerBase()
  {
    @Override
    public void tableChanged(TableModelEvent e)
    {
      if(isEnabled())
      {
        FiveToneListFrame window = tabPanels.getButtonController();
        int system = RES.getSelectedSystem();
        int selectedRow = window.getTables()[0].getSelectedRow();
        super.attachTable(window.getTables()[0]);
        if (selectedRow != -1)
        {
          ConvSystem.FiveToneEntry data = window.readEntry(selectedRow);
          if (data != null)
            RES.zennovan.setSystemEntry(system, ConvSystem.ConventionalParameter.FIVE_TONE_LIST_ENTRY, data, selectedRow);
          else
          {
            RES.showAlertNow("Invalid data entry!", "Entry Error", Alert.AlertType.WARNING, tabPanels.getButtonController());
            window.onSystemChange(-1);
            window.update();
            if (selectedRow < window.getTables()[0].getRowCount())
              window.getTables()[0].setRowSelectionInterval(selectedRow, selectedRow);
          }
        }

        if(RES.altLayoutActive)
          host.getAlternatePanel().loadChannel(host.getSelectedSystemIndex(), host.getSelectedIndex());
        else
          host.refreshControls();
      }

      host.getOptions().refreshState(null, null, true, true, tabPanels.getButtonController(), null);
    }

    @Override
    public void valueChanged(ListSelectionEvent e) {}
  };

  /**
   * Stores conventional status-update alias rows for the selected system. Trunked status-update
   * aliases are handled by statusUpdateAliasEntryListener.
   */
  public TableModelListenerBase statusUpdateAliasListListener = new TableModelListenerBase()
  {
    @Override
    public void tableChanged(TableModelEvent e)
    {
      if(isEnabled())
      {
        StatusUpdateAliasListFrame window = tabPanels.getComboController();
        int system = RES.getSelectedSystem();
        int selectedRow = window.getTables()[0].getSelectedRow();
        super.attachTable(window.getTables()[0]);
        if (selectedRow != -1)
        {
          ConvSystem.StatusUpdateEntry data = window.getStatusUpdateEntry(selectedRow);
          if (data != null)
            RES.zennovan.setSystemEntry(system, ConvSystem.ConventionalParameter.STATUS_UPDATE_ALIAS_LIST_ENTRY, data, selectedRow);
          else
          {
            RES.showAlertNow("Invalid data entry!", "Entry Error", Alert.AlertType.WARNING, tabPanels.getComboController());
            window.onSystemChange(-1);
            window.update();
            if (selectedRow < window.getTables()[0].getRowCount())
              window.getTables()[0].setRowSelectionInterval(selectedRow, selectedRow);
          }
        }
      }

      host.getOptions().refreshState(null, null, true, true, tabPanels.getComboController(), null);
    }

    @Override
    public void valueChanged(ListSelectionEvent e) {}
  };
    
  /**
   * Stores text-message list rows for the selected system using the standard list sequence.
   */
  public TableModelListenerBase textMessageListListener = new TableModelListenerBase()
  {
    @Override
    public void tableChanged(TableModelEvent e)
    {
      if(isEnabled())
      {
        TextMessageListFrame window = tabPanels.getTabController();
        int system = RES.getSelectedSystem();
        int selectedRow = window.getTables()[0].getSelectedRow();
        super.attachTable(window.getTables()[0]);
        if (selectedRow != -1)
        {
          ConvSystem.TextMessageEntry data = window.getTextMessageEntry(selectedRow);
          if (data != null)
            RES.zennovan.setSystemEntry(system, ConvSystem.ConventionalParameter.TEXT_MESSAGE_LIST_ENTRY, data, selectedRow);
          else
          {
            RES.showAlertNow("Invalid data entry!", "Entry Error", Alert.AlertType.WARNING, tabPanels.getTabController());
            window.onSystemChange(-1);
            window.update();
            if (selectedRow < window.getTables()[0].getRowCount())
              window.getTables()[0].setRowSelectionInterval(selectedRow, selectedRow);
          }
        }
      }

      host.getOptions().refreshState(null, null, true, true, tabPanels.getTabController(), null);
    }

    @Override
    public void valueChanged(ListSelectionEvent e) {}
  };
    
  /**
   * Stores phone-number list rows for the selected system using the standard list sequence.
   */
  public TableModelListenerBase phoneNumberListListener = new TableModelListenerBase()
  {
    @Override
    public void tableChanged(TableModelEvent e)
    {
      if(isEnabled())
      {
        DigitsUtil window = tabPanels.getTableDefaultController();
        int system = RES.getSelectedSystem();
        int selectedRow = window.getTables()[0].getSelectedRow();
        super.attachTable(window.getTables()[0]);
        if (selectedRow != -1)
        {
          ConvSystem.PhoneNumberEntry data = window.getPhoneNumberEntry(selectedRow);
          if (data != null)
            RES.zennovan.setSystemEntry(system, ConvSystem.ConventionalParameter.PHONE_NUMBER_LIST_ENTRY, data, selectedRow);
          else
          {
            RES.showAlertNow("Invalid data entry!", "Entry Error", Alert.AlertType.WARNING, tabPanels.getTableDefaultController());
            window.onSystemChange(-1);
            window.update();
            if (selectedRow < window.getTables()[0].getRowCount())
              window.getTables()[0].setRowSelectionInterval(selectedRow, selectedRow);
          }
        }
      }

      host.getOptions().refreshState(null, null, true, true, tabPanels.getTableDefaultController(), null);
    }

    @Override
    public void valueChanged(ListSelectionEvent e) {}
  };

  /**
   * Stores channel-id list rows for the selected system through setTrunkingSystemListParameter
   * instead of setSystemEntry.
   */
  public TableModelListenerBase channelIdListListener = new TableModelListenerBase()
  {
    @Override
    public void tableChanged(TableModelEvent e)
    {
      if(isEnabled())
      {
        int system = RES.getSelectedSystem();
        int selectedRow = tabPanels.getTreeController().getTables()[0].getSelectedRow();
        super.attachTable(tabPanels.getTreeController().getTables()[0]);
        if (selectedRow != -1)
        {
          ZennovanParameters.ChannelOffsets data = tabPanels.getTreeController().readRow(selectedRow);
          // The row index doubles as the list position in the trunking-system parameter. Row 0
          // updates the first channel-id entry.
          if (data != null)
            RES.zennovan.setTrunkingSystemListParameter(system, ZennovanParameters.ParameterId.CHANNEL_ID_LIST_ENTRY, data, selectedRow);
          else
          {
            RES.showAlertNow("Invalid data entry!", "Entry Error", Alert.AlertType.WARNING, tabPanels.getTreeController());
            tabPanels.getTreeController().onSystemChange(-1);
            tabPanels.getTreeController().update();
            if (selectedRow < tabPanels.getTreeController().getTables()[0].getRowCount())
              tabPanels.getTreeController().getTables()[0].setRowSelectionInterval(selectedRow, selectedRow);
          }
        }
      }

      host.getOptions().refreshState(null, null, true, true, tabPanels.getTreeController(), null);
    }

    @Override
    public void valueChanged(ListSelectionEvent e) {}
  };

  /**
   * Stores control-channel frequency pairs for the selected system, one list position per table
   * row.
   */
  public TableModelListenerBase controlChannelListListener = new TableModelListenerBase()
  {
    @Override
    public void tableChanged(TableModelEvent e)
    {
      if(isEnabled())
      {
        int system = RES.getSelectedSystem();
        int selectedRow = tabPanels.getMenuController().getTables()[0].getSelectedRow();
        super.attachTable(tabPanels.getMenuController().getTables()[0]);
        if (selectedRow != -1)
        {
          ZennovanParameters.FrequencyPair data = tabPanels.getMenuController().getEntryAt(selectedRow);
          if (data != null)
            RES.zennovan.setTrunkingSystemListParameter(system, ZennovanParameters.ParameterId.CONTROL_CHANNEL_LIST_ENTRY, data, selectedRow);
          else
          {
            RES.showAlertNow("Invalid data entry!", "Entry Error", Alert.AlertType.WARNING, tabPanels.getMenuController());
            tabPanels.getMenuController().onSystemChange(-1);
            tabPanels.getMenuController().update();
            if (selectedRow < tabPanels.getMenuController().getTables()[0].getRowCount())
              tabPanels.getMenuController().getTables()[0].setRowSelectionInterval(selectedRow, selectedRow);
          }
        }
      }

      host.getOptions().refreshState(null, null, true, true, tabPanels.getMenuController(), null);
    }

    @Override
    public void valueChanged(ListSelectionEvent e) {}
  };

  /**
   * Stores unit-call id rows for the selected system, read through getRadioUnit.
   */
  public TableModelListenerBase unitCallIdListListener = new TableModelListenerBase()
  {
    @Override
    public void tableChanged(TableModelEvent e)
    {
      if(isEnabled())
      {
        int system = RES.getSelectedSystem();
        int selectedRow = tabPanels.getSliderController().getTables()[0].getSelectedRow();
        super.attachTable(tabPanels.getSliderController().getTables()[0]);
        if (selectedRow != -1)
        {
          ZennovanParameters.RadioUnit data = tabPanels.getSliderController().getRadioUnit(selectedRow);
          if (data != null)
            RES.zennovan.setTrunkingSystemListParameter(system, ZennovanParameters.ParameterId.UNIT_CALL_ID_LIST_ENTRY, data, selectedRow);
          else
          {
            RES.showAlertNow("Invalid data entry!", "Entry Error", Alert.AlertType.WARNING, tabPanels.getSliderController());
            tabPanels.getSliderController().onSystemChange(-1);
            tabPanels.getSliderController().update();
            if (selectedRow < tabPanels.getSliderController().getTables()[0].getRowCount())
              tabPanels.getSliderController().getTables()[0].setRowSelectionInterval(selectedRow, selectedRow);
          }
        }
      }

      host.getOptions().refreshState(null, null, true, true, tabPanels.getSliderController(), null);
    }

    @Override
    public void valueChanged(ListSelectionEvent e) {}
  };

  /**
   * Stores talkgroup-id rows for the selected system, then reloads the current channel's view
   * because channels may use these talkgroups.
   */
  public TableModelListenerBase talkGroupIdListListener = new TableModelListenerBase()
  {
    @Override
    public void tableChanged(TableModelEvent e)
    {
      if(isEnabled())
      {
        int system = RES.getSelectedSystem();
        int selectedRow = tabPanels.getDateController().getTables()[0].getSelectedRow();
        super.attachTable(tabPanels.getDateController().getTables()[0]);
        if (selectedRow != -1)
        {
          ZennovanParameters.TrunkedChannel data = tabPanels.getDateController().readRow(selectedRow);
          if (data != null)
            RES.zennovan.setTrunkingSystemListParameter(system, ZennovanParameters.ParameterId.TALK_GROUP_ID_LIST_ENTRY, data, selectedRow);
          else
          {
            RES.showAlertNow("Invalid data entry!", "Entry Error", Alert.AlertType.WARNING, tabPanels.getDateController());
            tabPanels.getDateController().onSystemChange(-1);
            tabPanels.getDateController().update();
            if (selectedRow < tabPanels.getDateController().getTables()[0].getRowCount())
              tabPanels.getDateController().getTables()[0].setRowSelectionInterval(selectedRow, selectedRow);
          }
        }
        // The alternate-panel reload or controls refresh runs after both success and failure.
        if(RES.altLayoutActive)
          host.getAlternatePanel().loadChannel(host.getSelectedSystemIndex(), host.getSelectedIndex());
        else
          host.refreshControls();
      }

      host.getOptions().refreshState(null, null, true, true, tabPanels.getDateController(), null);
    }

    @Override
    public void valueChanged(ListSelectionEvent e) {}
  };

  /**
   * Stores announcement-group rows. This table can be sorted or filtered, so the view row is
   * converted to a model row first.
   */
  public TableModelListenerBase announcementGroupIdListListener = new TableModelListenerBase()
  {
    @Override
    public void tableChanged(TableModelEvent e)
    {
      if(isEnabled())
      {
        int system = RES.getSelectedSystem();
        // The selection is read from annTable, while attachTable receives getTables()[0].
        int selectedRow = tabPanels.getTableController().annTable.getSelectedRow();
        super.attachTable(tabPanels.getTableController().getTables()[0]);
        if (selectedRow != -1)
        {
          // convertRowIndexToModel maps the view row to the underlying model row. Example: if
          // sorting shows model row 7 at view row 0, entry 7 is read and stored.
          selectedRow = tabPanels.getTableController().annTable.convertRowIndexToModel(selectedRow);
          ZennovanParameters.AnnouncementGroupEntry data = tabPanels.getTableController().readEntry(selectedRow);
          if (data != null)
            RES.zennovan.setTrunkingSystemListParameter(system, ZennovanParameters.ParameterId.ANNOUNCEMENT_GROUP_ID_LIST_ENTRY, data, selectedRow);
          else
          {
            RES.showAlertNow("Invalid data entry!", "Entry Error", Alert.AlertType.WARNING, tabPanels.getTableController());
            tabPanels.getTableController().onSystemChange(-1);
            tabPanels.getTableController().update();
            if (selectedRow < tabPanels.getTableController().getTables()[0].getRowCount())
              tabPanels.getTableController().getTables()[0].setRowSelectionInterval(selectedRow, selectedRow);
          }
        }
        if(RES.altLayoutActive)
          host.getAlternatePanel().loadChannel(host.getSelectedSystemIndex(), host.getSelectedIndex());
        else
          host.refreshControls();
      }

      host.getOptions().refreshState(null, null, true, true, tabPanels.getTableController(), null);
    }

    @Override
    public void valueChanged(ListSelectionEvent e) {}
  };

  /**
   * Stores site-list channel ranges for the selected system using the standard list sequence.
   */
  public TableModelListenerBase siteListListener = new TableModelListenerBase()
  {
    @Override
    public void tableChanged(TableModelEvent e)
    {
      if(isEnabled())
      {
        int system = RES.getSelectedSystem();
        int selectedRow = tabPanels.getChartController().getTables()[0].getSelectedRow();
        super.attachTable(tabPanels.getChartController().getTables()[0]);
        if(selectedRow != -1)
        {
          ZennovanParameters.SystemChannelRange data = tabPanels.getChartController().getSystemChannelRange(selectedRow);
          if(data != null)
            RES.zennovan.setTrunkingSystemListParameter(system, ZennovanParameters.ParameterId.SITE_LIST_ENTRY, data, selectedRow);
          else
          {
            RES.showAlertNow("Invalid data entry!", "Entry Error", Alert.AlertType.WARNING, tabPanels.getChartController());
            tabPanels.getChartController().onSystemChange(-1);
            tabPanels.getChartController().update();
            if(selectedRow < tabPanels.getChartController().getTables()[0].getRowCount())
              tabPanels.getChartController().getTables()[0].setRowSelectionInterval(selectedRow, selectedRow);
          }
        }
      }

      host.getOptions().refreshState(null, null, true, true, tabPanels.getChartController(), null);
    }

    @Override
    public void valueChanged(ListSelectionEvent e) {}
  };

  /**
   * Saves the edited zone row through the window's own saveEntry, which builds and stores the row
   * itself, then refreshes the main controls.
   */
  public TableModelListenerBase zoneListListener = new TableModelListenerBase()
  {
    @Override
    public void tableChanged(TableModelEvent e)
    {
      if(isEnabled())
      {
        int selectedRow = tabPanels.getStatusController().getTables()[0].getSelectedRow();
        super.attachTable(tabPanels.getStatusController().getTables()[0]);
        if (selectedRow != -1)
        {
          // The window stores the row itself; there is no null check or warning path here.
          tabPanels.getStatusController().saveEntry(selectedRow);
        }
        // The controls refresh for every enabled change, even with no selected row.
        host.refreshControls();
      }

      host.getOptions().refreshState(null, null, true, true, tabPanels.getStatusController(), null);
    }

    @Override
    public void valueChanged(ListSelectionEvent e) { }
  };

  /**
   * Saves site-assignment rows into the site list currently chosen in the toolbar window.
   */
  public TableModelListenerBase siteAssignmentListener = new TableModelListenerBase()
  {
    @Override
    public void tableChanged(TableModelEvent e)
    {
      if(isEnabled())
      {
        int selectedRow = tabPanels.getToolbarController().getTables()[0].getSelectedRow();
        // The list number is captured alongside the row, so the save targets the list that was
        // shown when the edit arrived.
        int siteList = tabPanels.getToolbarController().selectedListNumber();
        super.attachTable(tabPanels.getToolbarController().getTables()[0]);
        if(selectedRow != -1)
          tabPanels.getToolbarController().saveEntry(selectedRow, siteList);
      }

      host.getOptions().refreshState(null, null, true, true, tabPanels.getToolbarController(), null);
    }

    @Override
    public void valueChanged(ListSelectionEvent e) { }
  };

  /**
   * Saves zone-assignment rows through the progress window's saveEntry, with no warning path.
   */
  public TableModelListenerBase zoneAssignmentListener = new TableModelListenerBase()
  {
    @Override
    public void tableChanged(TableModelEvent e)
    {
      if(isEnabled())
      {
        int selectedRow = tabPanels.getProgressController().getTables()[0].getSelectedRow();
        super.attachTable(tabPanels.getProgressController().getTables()[0]);
        if (selectedRow != -1)
        {
          tabPanels.getProgressController().saveEntry(selectedRow);
        }
      }

      host.getOptions().refreshState(null, null, true, true, tabPanels.getProgressController(), null);
    }

    @Override
    public void valueChanged(ListSelectionEvent e) { }
  };

  /**
   * Stores trunked status-update alias rows for the selected system as trunking-system list
   * parameters.
   */
  public TableModelListenerBase statusUpdateAliasEntryListener = new TableModelListenerBase()
  {
    @Override
    public void tableChanged(TableModelEvent e)
    {
      if(isEnabled())
      {
        int system = RES.getSelectedSystem();
        int selectedRow = tabPanels.getSpinnerController().getTables()[0].getSelectedRow();
        super.attachTable(tabPanels.getSpinnerController().getTables()[0]);
        if (selectedRow != -1)
        {
          ZennovanParameters.AliasEntry data = tabPanels.getSpinnerController().getAliasEntry(selectedRow);
          if (data != null)
            RES.zennovan.setTrunkingSystemListParameter(system, ZennovanParameters.ParameterId.STATUS_UPDATE_ALIAS_LIST_ENTRY, data, selectedRow);
          else
          {
            RES.showAlertNow("Invalid data entry!", "Entry Error", Alert.AlertType.WARNING, tabPanels.getSpinnerController());
            tabPanels.getSpinnerController().onSystemChange(-1);
            tabPanels.getSpinnerController().update();
            if (selectedRow < tabPanels.getSpinnerController().getTables()[0].getRowCount())
              tabPanels.getSpinnerController().getTables()[0].setRowSelectionInterval(selectedRow, selectedRow);
          }
        }
      }

      host.getOptions().refreshState(null, null, true, true, tabPanels.getSpinnerController(), null);
    }

    @Override
    public void valueChanged(ListSelectionEvent e) {}
  };

  /**
   * Stores message-update alias rows for the selected system using the standard list sequence.
   */
  public TableModelListenerBase messageUpdateAliasListListener = new TableModelListenerBase()
  {
    @Override
    public void tableChanged(TableModelEvent e)
    {
      if (isEnabled())
      {
        int system = RES.getSelectedSystem();
        int selectedRow = tabPanels.getImageController().getTables()[0].getSelectedRow();
        super.attachTable(tabPanels.getImageController().getTables()[0]);
        if (selectedRow != -1)
        {
          ZennovanParameters.AliasRecord data = tabPanels.getImageController().getAliasRecord(selectedRow);
          if (data != null)
            RES.zennovan.setTrunkingSystemListParameter(system, ZennovanParameters.ParameterId.MESSAGE_UPDATE_ALIAS_LIST_ENTRY, data, selectedRow);
          else
          {
            RES.showAlertNow("Invalid data entry!", "Entry Error", Alert.AlertType.WARNING, tabPanels.getImageController());
            tabPanels.getImageController().onSystemChange(-1);
            tabPanels.getImageController().update();
            if (selectedRow < tabPanels.getImageController().getTables()[0].getRowCount())
              tabPanels.getImageController().getTables()[0].setRowSelectionInterval(selectedRow, selectedRow);
          }
        }
      }

      host.getOptions().refreshState(null, null, true, true, tabPanels.getImageController(), null);
    }

    @Override
    public void valueChanged(ListSelectionEvent e)
    {
    }
  };

  /**
   * Stores interconnect short-form rows from the label window's first table. The long-form
   * listener below uses its second table.
   */
  public TableModelListenerBase interconnectShortFormListListener = new TableModelListenerBase()
  {
    @Override
    public void tableChanged(TableModelEvent e)
    {
      if(isEnabled())
      {
        int system = RES.getSelectedSystem();
        int selectedRow = tabPanels.getLabelController().getTables()[0].getSelectedRow();
        super.attachTable(tabPanels.getLabelController().getTables()[0]);
        if (selectedRow != -1)
        {
          ZennovanParameters.AliasIdEntry data = tabPanels.getLabelController().readShortFormEntry(selectedRow);
          if (data != null)
            RES.zennovan.setTrunkingSystemListParameter(system, ZennovanParameters.ParameterId.INTERCONNECT_SHORT_FORM_LIST_ENTRY, data, selectedRow);
          else
          {
            RES.showAlertNow("Invalid data entry!", "Entry Error", Alert.AlertType.WARNING, tabPanels.getLabelController());
            tabPanels.getLabelController().onSystemChange(-1);
            tabPanels.getLabelController().update();
            if (selectedRow < tabPanels.getLabelController().getTables()[0].getRowCount())
              tabPanels.getLabelController().getTables()[0].setRowSelectionInterval(selectedRow, selectedRow);
          }
        }
      }

      host.getOptions().refreshState(null, null, true, true, tabPanels.getLabelController(), null);
    }

    @Override
    public void valueChanged(ListSelectionEvent e) {}
  };

  /**
   * Stores interconnect long-form rows from table index 1 of the same label window, kept separate
   * from the short-form table at index 0.
   */
  public TableModelListenerBase interconnectLongFormListListener = new TableModelListenerBase()
  {
    @Override
    public void tableChanged(TableModelEvent e)
    {
      if(isEnabled())
      {
        int system = RES.getSelectedSystem();
        // Table index 1 is used for the selection, attachTable and the reselect check, so this
        // listener never touches the short-form rows.
        int selectedRow = tabPanels.getLabelController().getTables()[1].getSelectedRow();
        super.attachTable(tabPanels.getLabelController().getTables()[1]);
        if (selectedRow != -1)
        {
          ZennovanParameters.AliasDataEntry data = tabPanels.getLabelController().readLongFormEntry(selectedRow);
          if (data != null)
            RES.zennovan.setTrunkingSystemListParameter(system, ZennovanParameters.ParameterId.INTERCONNECT_LONG_FORM_LIST_ENTRY, data, selectedRow);
          else
          {
            RES.showAlertNow("Invalid data entry!", "Entry Error", Alert.AlertType.WARNING, tabPanels.getLabelController());
            tabPanels.getLabelController().onSystemChange(-1);
            tabPanels.getLabelController().update();
            if (selectedRow < tabPanels.getLabelController().getTables()[1].getRowCount())
              tabPanels.getLabelController().getTables()[1].setRowSelectionInterval(selectedRow, selectedRow);
          }
        }
      }

      host.getOptions().refreshState(null, null, true, true, tabPanels.getLabelController(), null);
    }

    @Override
    public void valueChanged(ListSelectionEvent e) {}
  };
}
