/*
 * Result of creating a cloud folder; the code only checks that one came back.
 */
package main.model;

public class CloudNewFolderResult {
}
