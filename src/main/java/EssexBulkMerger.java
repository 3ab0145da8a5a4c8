/*
 * Merges the listed input files into one result file. The route depends on the type selected in
 * the controller: text and CSV are concatenated line by line here, and spreadsheets go to
 * XlsMerger. Paths that fail to read or write are collected in broken.
 */
import com.essex.core.EssexApp;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class EssexBulkMerger {
	public String resultPath;
	public List<String> fileList;
	public Logger logger = EssexApp.logger;
	public List<String> broken = new ArrayList<String>();
	public BfmControllerPro controller;
	public boolean isActivated;
	
	public EssexBulkMerger(String resultPath, List<String> fileList, BfmControllerPro controller, boolean isActivated) {
		super();
		this.resultPath = resultPath;
		this.fileList = fileList;
		this.controller = controller;
		this.isActivated = isActivated;
	}
	
	public void txtCsvMerge() {
		ArrayList<String> lines = new ArrayList<String>();
		boolean cleanDuplicates = controller.cleanDuplicates.isSelected();
		boolean ignoreFirstRow = controller.ignoreFirstRow.isSelected();
		for(int i = 0;i < fileList.size();i++){
			String name = fileList.get(i);
			// Without activation only the first two files are read. With five files, indices 0 and
			// 1 merge and the loop stops at i = 2.
			if(!isActivated && i >= 2) break;
			try (BufferedReader in = new BufferedReader(new FileReader(name))) {
				String str; int n = 0;
				while ((str = in.readLine()) != null) {
					// n counts lines per file, so the first row is dropped from every input file,
					// not just the first.
					if(ignoreFirstRow && n == 0) {
						n++;continue; // skipping 1st line
					}
					if(cleanDuplicates){
						// Duplicates are removed across all files merged so far. Each check scans
						// every kept line.
						if(lines.indexOf(str) < 0) lines.add(str);
					} else {
						lines.add(str);
					}
					n++;
				}
			} catch (Exception e) {
				logger.error(EssexApp.getStackTrace(e));
				// Lines read before a failure stay in the list, so a partly read file still
				// contributes.
				broken.add(name);
			}
		}
		// Output is written even when some inputs failed. FileWriter without append replaces any
		// existing file.
		try (BufferedWriter out = new BufferedWriter(new FileWriter(resultPath))) {
			for(String line: lines){
				out.write(line);out.newLine();
			}
			out.flush();
		} catch (Exception e) {
			logger.error(EssexApp.getStackTrace(e));
			broken.add(resultPath);
		}
	}
	
	public void merge() throws Exception {
		if(controller.isTxt() || controller.isCsv()) {
			txtCsvMerge(); // Text and CSV
		} else if(controller.isXls()) {
			XlsMerger xls = new XlsMerger(controller);
			xls.merge(fileList, resultPath, isActivated);
			// broken is replaced by the spreadsheet merger's own list.
			broken = xls.broken;
			if(xls.warnings.size()>0){
				logger.error(xls.warnings);
			}
		}
	}
	
}
