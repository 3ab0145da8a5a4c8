/*
 * JUnit tests that start the JavaFX toolkit once and load the window from its FXML before each
 * test. user.home points at a temporary folder, so the default result location falls under it.
 * Each test adds input files, fires the merge button on the FX thread and checks the status text
 * and the merged output under Desktop/Converted Files.
 */
import static org.junit.Assert.*;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.FutureTask;

import javafx.application.Platform;
import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.control.Button;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class BfmControllerProTest {
	@Rule public TemporaryFolder folder = new TemporaryFolder();
	public BfmControllerPro controller;
	public Parent root;
	public File converted;

	@BeforeClass
	public static void startToolkit() {
		// Platform.startup may run only once per JVM, hence a class-level setup.
		Platform.startup(() -> {});
	}

	@Before
	public void openWindow() throws Exception {
		// Set before onLoaded so the default result folder resolves inside the temporary folder.
		System.setProperty("user.home", folder.getRoot().getPath());
		// Only Desktop is created; Converted Files must appear through a merge, which
		// emptyListWritesNothing checks does not happen.
		converted = new File(folder.newFolder("Desktop"), "Converted Files");
		FXMLLoader loader = new FXMLLoader(BulkFileMergerPro.class.getResource("BfmPro.fxml"));
		root = loader.load();
		controller = loader.getController();
		// No scene or stage is needed, since the tests never open the choosers.
		controller.onLoaded(null, null);
	}

	String input(String name, String text) throws Exception {
		return Files.writeString(new File(folder.getRoot(), name).toPath(), text).toString();
	}

	/**
	 * One flag sets both ignoreFirstRow and cleanDuplicates.
	 */
	String merge(boolean options, String... files) throws Exception {
		controller.ignoreFirstRow.setSelected(options);
		controller.cleanDuplicates.setSelected(options);
		controller.fileList.getItems().addAll(files);
		FutureTask<String> task = new FutureTask<String>(() -> {
			((Button) root.lookup("#merge")).fire();
			return controller.status.getText();
		});
		// The merge runs synchronously on the FX thread, and task.get blocks the test until the
		// status is read, rethrowing failures as ExecutionException.
		Platform.runLater(task);
		return task.get();
	}

	@Test
	public void mergesFirstTwoTextFilesSkippingFirstRowsAndDuplicates() throws Exception {
		// c.txt is third and is dropped without activation; the "head" rows are skipped and the
		// second y is a duplicate, leaving x, y, z.
		String status = merge(true, input("a.txt", "head\nx\ny"), input("b.txt", "head\ny\nz"), input("c.txt", "head\nw"));
		File result = new File(converted, "merged.txt");
		assertEquals("Merged into " + result, status);
		assertEquals(Arrays.asList("x", "y", "z"), Files.readAllLines(result.toPath()));
	}

	@Test
	public void namesMissingInputAsBroken() throws Exception {
		String missing = new File(folder.getRoot(), "missing.csv").getPath();
		controller.csv.setSelected(true);
		// Both files fall within the two-file limit; with options off, the repeated "a" line is
		// kept.
		assertTrue(merge(false, missing, input("a.csv", "a\na")).endsWith("broken: [" + missing + "]"));
		assertEquals(Arrays.asList("a", "a"), Files.readAllLines(new File(converted, "merged.csv").toPath()));
	}

	@Test
	public void emptyListWritesNothing() throws Exception {
		assertEquals("Add files first", merge(true));
		assertFalse(converted.exists());
	}

	/**
	 * Writes one string cell in column 0 for each given row.
	 */
	String xls(String name, String... rows) throws Exception {
		File file = new File(folder.getRoot(), name);
		HSSFWorkbook book = new HSSFWorkbook();
		book.createSheet();
		for(int i = 0;i < rows.length;i++) book.getSheetAt(0).createRow(i).createCell(0).setCellValue(rows[i]);
		book.write(new FileOutputStream(file));
		return file.getPath();
	}

	@Test
	public void mergesXlsFiles() throws Exception {
		controller.xls.setSelected(true);
		merge(true, xls("a.xls", "head", "x", "y"), xls("b.xls", "head", "y", "z"));
		List<String> rows = new ArrayList<String>();
		new HSSFWorkbook(new FileInputStream(new File(converted, "merged.xls"))).getSheetAt(0).forEach(row -> rows.add(row.getCell(0).getStringCellValue()));
		assertEquals(Arrays.asList("x", "y", "z"), rows);
	}
}
