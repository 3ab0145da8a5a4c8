/*
 * Reads only the first sheet of each binary Excel workbook in the list and turns each row into a
 * list of formatted cell texts. The checkbox states are read from the controller once, when merge
 * starts. Rows may skip each file's first row and drop exact duplicates across all files. Every
 * collected row is then written as text cells to a new one-sheet workbook. Unreadable inputs and
 * an unwritable result are recorded in broken and skipped; workbooks with extra sheets get a note
 * in warnings.
 */
import com.essex.core.EssexApp;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;

public class XlsMerger {
	public BfmControllerPro controller;
	public List<String> broken = new ArrayList<String>();
	public List<String> warnings = new ArrayList<String>();
	
	public XlsMerger(BfmControllerPro controller) {
		this.controller = controller;
	}
	
	public void merge(List<String> fileList, String resultPath, boolean isActivated) {
		ArrayList<List<String>> rows = new ArrayList<List<String>>();
		boolean cleanDuplicates = controller.cleanDuplicates.isSelected();
		boolean ignoreFirstRow = controller.ignoreFirstRow.isSelected();
		DataFormatter formatter = new DataFormatter();
		for(int i = 0;i < fileList.size();i++){
			String name = fileList.get(i);
			// Without activation, only the first two files in the list are read.
			if(!isActivated && i >= 2) break;
			try (FileInputStream file = new FileInputStream(name);HSSFWorkbook in = new HSSFWorkbook(file)) {
				if(in.getNumberOfSheets() > 1) warnings.add("Only the first sheet is merged: " + name);
				// Reset for each file, so the row skip applies to every file's first row.
				int n = 0;
				for(Row row: in.getSheetAt(0)){
					// Only the first row the iterator yields has n == 0; physically absent rows
					// are never yielded.
					if(ignoreFirstRow && n++ == 0) continue;
					ArrayList<String> cells = new ArrayList<String>();
					// getLastCellNum is one past the last cell index (-1 for an empty row), and
					// missing cells format as empty text.
					for(int j = 0;j < row.getLastCellNum();j++) cells.add(formatter.formatCellValue(row.getCell(j)));
					// List equality compares content, so ["x"] matches a ["x"] from any earlier
					// file but not ["x", ""].
					if(!cleanDuplicates || rows.indexOf(cells) < 0) rows.add(cells);
				}
			} catch (Exception e) {
				EssexApp.logger.error(EssexApp.getStackTrace(e));
				broken.add(name);
			}
		}
		// Runs even when every input failed, producing an empty sheet.
		try (HSSFWorkbook out = new HSSFWorkbook();FileOutputStream file = new FileOutputStream(resultPath)) {
			Sheet sheet = out.createSheet();
			for(int i = 0;i < rows.size();i++){
				Row row = sheet.createRow(i);
				for(int j = 0;j < rows.get(i).size();j++) row.createCell(j).setCellValue(rows.get(i).get(j));
			}
			out.write(file);
		} catch (Exception e) {
			EssexApp.logger.error(EssexApp.getStackTrace(e));
			broken.add(resultPath);
		}
	}
}
