package app.zennovan;

import javafx.scene.control.TableCell;
import javafx.scene.control.TextField;
import javafx.scene.control.TextFormatter;
import javafx.scene.input.KeyCode;

// A table cell edited in a text field through a text formatter: Enter commits, Escape cancels.
public class UnitIdCell<S, T> extends TableCell<S, T> {

	private final TextFormatter<T> formatter;
	private final TextField editor = new TextField();

	public UnitIdCell(TextFormatter<T> formatter) {
		this.formatter = formatter;
		editor.setTextFormatter(formatter);
		editor.setOnAction(event -> commitEdit(formatter.getValueConverter().fromString(editor.getText())));
		editor.setOnKeyPressed(event -> {
			if (event.getCode() == KeyCode.ESCAPE)
				cancelEdit();
		});
	}

	public TextField getEditor() {
		return editor;
	}

	public TextFormatter<T> getFormatter() {
		return formatter;
	}

	@Override
	public void startEdit() {
		super.startEdit();
		if (isEditing()) {
			editor.setText(formatter.getValueConverter().toString(getItem()));
			setText(null);
			setGraphic(editor);
			editor.requestFocus();
			editor.selectAll();
		}
	}

	@Override
	public void cancelEdit() {
		super.cancelEdit();
		setText(formatter.getValueConverter().toString(getItem()));
		setGraphic(null);
	}

	@Override
	protected void updateItem(T item, boolean empty) {
		super.updateItem(item, empty);
		if (empty) {
			setText(null);
			setGraphic(null);
		} else if (isEditing()) {
			editor.setText(formatter.getValueConverter().toString(item));
			setText(null);
			setGraphic(editor);
		} else {
			setText(formatter.getValueConverter().toString(item));
			setGraphic(null);
		}
	}
}
