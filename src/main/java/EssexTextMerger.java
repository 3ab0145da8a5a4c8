/**
 * Declares a class with no fields or methods.
 */
public class EssexTextMerger {
}
