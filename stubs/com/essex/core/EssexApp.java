// Stand-in for the maker's core library, which can't be had: only the members this program calls.
package com.essex.core;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.apache.log4j.BasicConfigurator;
import org.apache.log4j.Logger;

public class EssexApp {
	public static String appName, appDetailName, appVersion, appSignature, appWorkingFolder;
	public static Logger logger = Logger.getLogger(EssexApp.class);

	public static void init(String appCode) {
		BasicConfigurator.configure();
		logger.info(appName + " " + appVersion + " started (" + appCode + ")");
	}

	public static String getStackTrace(Throwable e) {
		StringWriter trace = new StringWriter();
		e.printStackTrace(new PrintWriter(trace));
		return trace.toString();
	}

	// The licence check: no licence server can be reached, so it always refuses.
	public static boolean isActivated() {
		return false;
	}
}
