/*
 * Declares an empty class with no fields or methods.
 */
package personal.activity;

public class PMyDownloadActivity {
}
