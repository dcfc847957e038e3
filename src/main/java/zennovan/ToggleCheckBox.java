package zennovan;

import classes.RES;

import app.zennovan.ParmRefresher;

import javafx.util.Pair;

import javax.swing.JCheckBox;

// A check box tagged with its client properties, named after its parameter and wired to the main window's listener.
public class ToggleCheckBox extends JCheckBox {

	@SafeVarargs
	public ToggleCheckBox(RES host, Pair<String, Object>... properties) {
		super(String.valueOf(ParmRefresher.getPairValue("Type", properties)));
		ParmRefresher.putPairsAsClientProperties(this, properties);
		addActionListener(host.getChannelView());
	}
}
