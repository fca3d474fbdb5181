/*
 * Declares a static, argument-less showSimple method with no effect.
 */
package baseHelper;

public class AppDialog {

	public static void showSimple() {
	}

}
