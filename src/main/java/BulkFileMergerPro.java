/*
 * JavaFX launcher. start first fills the shared EssexApp fields and calls EssexApp.init. It then
 * loads BfmPro.fxml, sizes and centres the window, and shows it. Only after show does it hand the
 * scene and stage to the controller through onLoaded.
 */
import com.essex.core.EssexApp;

import java.io.File;

import javafx.application.Application;
import javafx.fxml.FXMLLoader;
import javafx.geometry.Rectangle2D;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.image.Image;
import javafx.stage.Screen;
import javafx.stage.Stage;

public class BulkFileMergerPro extends Application {
	public static String appName = "Bulk File Merger Pro";
	public static String appDetailName = "Bulk File Merger Pro";
	public static String appVersion = "2.1";

	@Override
	public void start(Stage stage) throws Exception {
		EssexApp.appName = appName;
		EssexApp.appDetailName = appDetailName;
		EssexApp.appVersion = appVersion;
		EssexApp.appSignature = "79FC0A35FCA8B054056683B0";
		
		// Working folder is the file path of the code source (class folder or jar) that holds
		// BfmControllerPro, converted through its URI.
		EssexApp.appWorkingFolder = new File(BfmControllerPro.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
		EssexApp.init("BfmPro");
		FXMLLoader loader = new FXMLLoader(this.getClass().getResource("BfmPro.fxml"));
	    final Parent root = loader.load();
	    BfmControllerPro controller = loader.getController();
		
		Rectangle2D bounds = Screen.getPrimary().getVisualBounds();
	    Double width = 850.0;
	    Double height = 650.0;
	    // Centres the window within the usable screen area. For example, visual bounds of 1920 x
	    // 1040 give x = (1920 - 850) / 2 = 535 and y = (1040 - 650) / 2 = 195.
	    Double xPos = (bounds.getWidth() - width) / 2;
	    Double yPos = (bounds.getHeight() - height) / 2;
		Scene scene = new Scene(root, width, height);
		// The minimum equals the initial size, so the window can grow but not shrink below 850 x
		// 650.
		stage.setMinWidth(width);
		stage.setMinHeight(height);
		stage.setX(xPos);
		stage.setY(yPos);
		stage.setTitle(appName);
		stage.getIcons().add(new Image("media/icon.png"));
		scene.getStylesheets().add("media/style.css");
		stage.setScene(scene);
		stage.show();
		controller.onLoaded(scene, stage);
	}

	public static void main(String[] args) {
		launch(args);
	}
}
