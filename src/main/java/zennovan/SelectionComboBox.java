package zennovan;

import classes.RES;

import app.zennovan.ChannelLookup;
import app.zennovan.ParmRefresher;

import javafx.util.Pair;

import javax.swing.JComboBox;

// A combo box tagged with its client properties, filled for its parameter and wired to the main window's listeners.
public class SelectionComboBox<E> extends JComboBox<E> {

	@SafeVarargs
	public SelectionComboBox(RES host, Pair<String, Object>... properties) {
		ParmRefresher.putPairsAsClientProperties(this, properties);
		ChannelLookup.fillComboBox(this);
		addItemListener(host.getZoneView());
		addPopupMenuListener(host.getGridView());
	}
}
