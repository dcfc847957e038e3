package app.zennovan;

import classes.RES;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

import net.miginfocom.swing.MigLayout;

public class PermissionDetailsPanel extends JPanel
{
	public PermissionDetailsPanel(FormulaSet perm)
	{
		setLayout(new MigLayout("", "[][grow][]", "[][][][][][][][grow][]"));
		
		JLabel lblSystemIdhex = new JLabel("System ID (HEX):");
		add(lblSystemIdhex, "cell 0 0,alignx right");
		
		JLabel lblSystemIDValue = new JLabel(Integer.toHexString(perm.getSystemID()).toUpperCase());
		add(lblSystemIDValue, "cell 1 0");
		
		JLabel lblWacnIdhex = new JLabel("WACN ID (HEX):");
		add(lblWacnIdhex, "cell 0 1,alignx right");
		
		JLabel lblWacnIdValue = new JLabel(Integer.toHexString(perm.getWacnID()).toUpperCase());
		add(lblWacnIdValue, "cell 1 1");

		if (perm instanceof FilePermission) {
			FilePermission askPerm = (FilePermission) perm;

			if (askPerm.getDataFile()!=null) {
				JLabel lblCyclesLeft = new JLabel("Cycles Left:");
				add(lblCyclesLeft, "cell 0 2,alignx right");

				JLabel lblCyclesLeftValue = new JLabel(Integer.toString(askPerm.getCyclesLeft()));
				add(lblCyclesLeftValue, "cell 1 2");

				JLabel lblPassword = new JLabel("Password:");
				add(lblPassword, "cell 0 3,alignx right");

				JLabel lblPasswordValue = new JLabel(askPerm.getPassword());
				add(lblPasswordValue, "cell 1 3");

				JLabel lblUsbLocation = new JLabel("USB Location:");
				add(lblUsbLocation, "cell 0 4,alignx right");

				JLabel lblUsbLocationValue = new JLabel(askPerm.getDataFile().getAbsolutePath());
				add(lblUsbLocationValue, "cell 1 4");
			} else {
				JLabel lblSWLocation = new JLabel("SW Location:");
				add(lblSWLocation, "cell 0 3,alignx right");

				JLabel lblSWLocationValue = new JLabel(askPerm.getSourceFile().getName());
				add(lblSWLocationValue, "cell 1 3");
			}

			JLabel lblExpirationDate = new JLabel("Expiration Date:");
			add(lblExpirationDate, "cell 0 5,alignx right");
			
			JLabel lblExpirationDateValue = new JLabel(askPerm.getExpiryDate());
			add(lblExpirationDateValue, "cell 1 5");
			
			JPanel panelUIDRanges = new JPanel();
			panelUIDRanges.setBorder(new TitledBorder(null, "UID Ranges", TitledBorder.LEADING, TitledBorder.TOP, null, null));
			add(panelUIDRanges, "cell 0 6 3 1,grow");
		
			panelUIDRanges.setLayout(new MigLayout("", "[grow,center][grow,center]", "[][][][][][]"));
			
			JLabel lblBase = new JLabel("Lower");
			panelUIDRanges.add(lblBase, "cell 0 0");
			
			JLabel lblSpan = new JLabel("Upper");
			panelUIDRanges.add(lblSpan, "cell 1 0");
			
			int rowTracker = 0;			
			for (FilePermission.IdRange range : askPerm.getUidRanges()) {
				if (range.getMax()==0 && range.getMin()==0)
					continue;

				JLabel uidlabelLower = new JLabel(formatUid(range.getMin()));
				panelUIDRanges.add(uidlabelLower, "cell 0 " + (rowTracker + 1));
				
				JLabel uidlabelUpper = new JLabel(formatUid(range.getMax()));
				panelUIDRanges.add(uidlabelUpper, "cell 1 " + (rowTracker + 1));
				
				rowTracker++;
			}
			
			JPanel panelTGIDRanges = new JPanel();
			panelTGIDRanges.setBorder(new TitledBorder(null, "TGID Ranges", TitledBorder.LEADING, TitledBorder.TOP, null, null));
			add(panelTGIDRanges, "cell 0 7 3 1,grow");
		
			panelTGIDRanges.setLayout(new MigLayout("", "[grow,center][grow,center]", "[][][][][][]"));
			
			JLabel lblTGIDBase = new JLabel("Lower");
			panelTGIDRanges.add(lblTGIDBase, "cell 0 0");
			
			JLabel lblTGIDSpan = new JLabel("Upper");
			panelTGIDRanges.add(lblTGIDSpan, "cell 1 0");
			
			rowTracker = 0;
			for (FilePermission.IdRange range : askPerm.getTgidRanges()) {
				if (range.getMax()==0 && range.getMin()==0)
					continue;

				JLabel tgidlabelLower = new JLabel(formatTgid(range.getMin()));
				panelTGIDRanges.add(tgidlabelLower, "cell 0 " + (rowTracker + 1));
				
				JLabel tgidlabelUpper = new JLabel(formatTgid(range.getMax()));
				panelTGIDRanges.add(tgidlabelUpper, "cell 1 " + (rowTracker + 1));
				
				rowTracker++;
			}
		}
	}

	private String formatUid(int value)
	{
		if (RES.isUidHex())
			return Integer.toHexString(value).toUpperCase();
		else
			return Integer.toString(value);
	}

	private String formatTgid(int value)
	{
		if (RES.isTgidHex())
			return Integer.toHexString(value).toUpperCase();
		else
			return Integer.toString(value);
	}
}
