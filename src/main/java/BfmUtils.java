/*
 * Picks the folder that merged output goes to. A result folder equal to the user's Desktop is
 * redirected to a "Converted Files" subfolder, which is created if needed. Any other folder passes
 * through unchanged.
 */
import com.essex.core.EssexApp;

import java.io.File;

public class BfmUtils {
	public static String getUserDesktopFolder(){
		String osDesktop = System.getProperty("user.home") + File.separator + "Desktop";
		File path = new File(osDesktop);
		if(path.exists() && path.isDirectory()){
			return path.getAbsolutePath();
		} else {
			return null;
		}
	}
	
	public static File getConvertedPath(File resultFolder) {
		String osDesktop = getUserDesktopFolder();
		if(resultFolder.getAbsolutePath().equals(osDesktop)){
			EssexApp.logger.debug("Desktop as result folder detected, trying to save in Converted Files");
			File newPath = new File(osDesktop + File.separator + "Converted Files");
			if(!newPath.exists() || !newPath.isDirectory()){
				// If mkdir fails, the Desktop itself is returned, so output still has a
				// destination.
				if(!newPath.mkdir()){ // if cannot create a folder
					EssexApp.logger.error("Cannot create folder: " + resultFolder.getPath());
					return resultFolder;
				} else return newPath;
				
			} else return newPath;
		} else return resultFolder;
	}
}
