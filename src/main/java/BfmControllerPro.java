/*
 * JavaFX controller for a file-merging window, driven by its check boxes, radio buttons, file
 * list, result-folder field and status label. onLoaded stores the stage and fills in a default
 * result folder. addFiles and chooseResultFolder fill the list and the folder through system
 * dialogs. merge builds a "merged.<ext>" path from the chosen format and hands it, the file list
 * and this controller to EssexBulkMerger, then reports the outcome in the status label.
 */
import com.essex.core.EssexApp;

import java.io.File;
import java.util.List;

import javafx.scene.Scene;
import javafx.scene.control.CheckBox;
import javafx.scene.control.Label;
import javafx.scene.control.ListView;
import javafx.scene.control.RadioButton;
import javafx.scene.control.TextField;
import javafx.stage.DirectoryChooser;
import javafx.stage.FileChooser;
import javafx.stage.Stage;

public class BfmControllerPro {
	public CheckBox ignoreFirstRow, cleanDuplicates;
	public RadioButton csv, xls;
	public ListView<String> fileList;
	public TextField resultFolder;
	public Label status;
	public Stage stage;
	
	public void onLoaded(Scene scene, Stage stage) {
		this.stage = stage;
		String desktop = BfmUtils.getUserDesktopFolder();
		// Falls back to the user's home folder when no desktop folder is found.
		resultFolder.setText(desktop != null ? desktop : System.getProperty("user.home"));
	}
	
	public int getFormat() {
		// XLS wins over CSV, and TXT is the default when neither is selected: with both xls and
		// csv selected the result is XLS.
		return xls.isSelected() ? EssexMultiMerger.XLS : csv.isSelected() ? EssexMultiMerger.CSV : EssexMultiMerger.TXT;
	}
	
	public boolean isTxt() {
		return getFormat() == EssexMultiMerger.TXT;
	}
	
	public boolean isCsv() {
		return getFormat() == EssexMultiMerger.CSV;
	}
	
	public boolean isXls() {
		return getFormat() == EssexMultiMerger.XLS;
	}
	
	public void addFiles() {
		List<File> files = new FileChooser().showOpenMultipleDialog(stage);
		// A cancelled dialog returns null and leaves the list unchanged; files picked twice are
		// added twice.
		if(files != null) for(File file: files) fileList.getItems().add(file.getPath());
	}
	
	public void chooseResultFolder() {
		File folder = new DirectoryChooser().showDialog(stage);
		if(folder != null) resultFolder.setText(folder.getPath());
	}
	
	public void merge() {
		// Returns before touching the file system, so an empty list creates no result folder.
		if(fileList.getItems().isEmpty()) {
			status.setText("Add files first");
			return;
		}
		try {
			File folder = BfmUtils.getConvertedPath(new File(resultFolder.getText()));
			String result = new File(folder, "merged." + (isXls() ? "xls" : isCsv() ? "csv" : "txt")).getPath();
			EssexBulkMerger merger = new EssexBulkMerger(result, fileList.getItems(), this, EssexApp.isActivated());
			merger.merge();
			// Names that failed to read are appended, for example "; broken: [missing.csv]"; a
			// failure-free merge shows only the path.
			status.setText("Merged into " + result + (merger.broken.isEmpty() ? "" : "; broken: " + merger.broken));
		} catch (Exception e) {
			// Any failure is logged with its stack trace and its text is shown in the status
			// label.
			EssexApp.logger.error(EssexApp.getStackTrace(e));
			status.setText(e.toString());
		}
	}
}
