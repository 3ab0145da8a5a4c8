/**
 * Holds the integer codes 1, 2 and 3 for the text, CSV and spreadsheet merge types.
 */
public class EssexMultiMerger {
	
	public static int TXT = 1, CSV = 2, XLS = 3;
	
}
