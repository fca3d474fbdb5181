/*
 * Stores the last fling velocities from a GestureDetector so other code can read them later.
 */
package imgSelector.polites;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Listens for fling events and saves the fling velocity
 */
public class FlingListener extends GestureDetector.SimpleOnGestureListener {

	public float velocityX, velocityY;

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		this.velocityX = velocityX;
		this.velocityY = velocityY;
		// Returning true consumes the fling; the values persist until the next fling.
		return true;
	}

	public float getVelocityX() {
		return velocityX;
	}

	public float getVelocityY() {
		return velocityY;
	}

}
