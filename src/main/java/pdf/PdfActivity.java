/*
 * Empty class with no members; it declares the type only.
 */
package pdf;

public class PdfActivity {}
