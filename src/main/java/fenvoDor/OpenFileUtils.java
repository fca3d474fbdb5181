/*
 * Declares a class with an empty body and no members.
 */
package fenvoDor;

public class OpenFileUtils {
}
