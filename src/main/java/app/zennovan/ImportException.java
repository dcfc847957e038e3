package app.zennovan;

// Raised when a sheet of an imported Excel workbook cannot be read; the message names the sheet and row.
public class ImportException extends Exception {

	private static final long serialVersionUID = 1L;

	public ImportException(String message) {
		super(message);
	}

	public ImportException(String message, Throwable cause) {
		super(message, cause);
	}
}
