/*
 * Serializable type that currently declares no fields.
 */
package player;

import java.io.Serializable;

public class PlayerParams implements Serializable {
}
