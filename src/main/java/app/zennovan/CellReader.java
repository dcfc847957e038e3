package app.zennovan;

import app.zennovan.Preferences2.PrefKey;
import classes.RES;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import javafx.scene.control.Alert;
import javafx.stage.FileChooser;

import javax.swing.SwingUtilities;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.util.NumberToTextConverter;

// Excel export controller (choice of parameters, target .xls file, saving); reads the text of a workbook cell for the Excel import, numbers without a trailing ".0".
public class CellReader {

	private static final AppLogger logger = new AppLogger(CellReader.class);
	private final RES mainApp;
	private final ExcelExportDialog exportDialog;
	private File exportFile;

	public CellReader(RES mainApp) {
		this.mainApp = mainApp;
		exportDialog = new ExcelExportDialog(mainApp, this);
	}

	public void show() {
		exportDialog.show();
	}

	public void startExport() {
		File file = Dialogs.chooseFile("Save RELM Parameters Excel File", Preferences2.getFile(PrefKey.EXCEL_RELM_SAVE_LOCATION, true),
				"", new FileChooser.ExtensionFilter("Parameter Excel File (*.xls)", "*.xls"), false, mainApp.getDialogBounds());
		if (file != null)
			startExport(file);
	}

	// The export to a chosen file: the dialog's options are written to it
	void startExport(File file) {
		if (!file.getName().toLowerCase().endsWith(".xls"))
			file = new File(file.getParentFile(), file.getName() + ".xls");
		Preferences2.setValue(PrefKey.EXCEL_RELM_SAVE_LOCATION, file.getParent());
		exportFile = file;
		try {
			exportDialog.runExport();
		} catch (Exception e) {
			logger.error("Excel export could not start", e);
			RES.showAlert("Unable to export to " + file.getName(), "Excel Export Error", Alert.AlertType.ERROR, exportDialog.dialog);
		}
	}

	public void saveWorkbook(boolean write) {
		if (!write) {
			RES.showAlert("No parameters were selected to export.", "Excel Export", Alert.AlertType.WARNING, exportDialog.dialog);
			return;
		}
		Workbook workbook = exportDialog.getWorkbook();
		try (OutputStream out = new FileOutputStream(exportFile)) {
			workbook.write(out);
			workbook.close();
		} catch (IOException e) {
			logger.error("Unable to save {}", exportFile, e);
			RES.showAlert("Unable to save " + exportFile.getName(), "Excel Export Error", Alert.AlertType.ERROR, exportDialog.dialog);
			return;
		}
		SwingUtilities.invokeLater(() -> exportDialog.dialog.setVisible(false));
	}

	public static String readText(Cell cell) {
		if (cell == null)
			return null;
		CellType type = cell.getCellType() == CellType.FORMULA ? cell.getCachedFormulaResultType() : cell.getCellType();
		switch (type) {
			case NUMERIC:
				return NumberToTextConverter.toText(cell.getNumericCellValue());
			case BOOLEAN:
				return String.valueOf(cell.getBooleanCellValue());
			case STRING:
				return cell.getStringCellValue();
			default:
				return "";
		}
	}

	public static String readCell(Cell cell) { return readText(cell); }
	public static String getCellValue(Cell cell) { return readText(cell); }
	public static String readCellValue(Cell cell) { return readText(cell); }
	public static String asString(Cell cell) { return readText(cell); }
	public static String getCellString(Cell cell) { return readText(cell); }
}
