/*
 * Moves content each frame by velocity times elapsed time, then decays both velocities by friction
 * and reports the step to the listener. The fling ends once either axis drops to minVelocity or
 * below.
 */
package imgSelector.polites;

/**
 * Implements a fling animation.
 */
public class FlingAnimation implements Animation {

	public float velocityY;
	public float velocityX;

	// Fling friction
	public float friction = 0.95f;

	/**
	 * Same units as the velocities; an axis at or below this ends the fling.
	 */
	public float minVelocity = 10.0f;
	public FlingAnimationListener listener;

	public FlingAnimation() {
	}

	/* (non-Javadoc)
	 * @see imgSelector.polites.Animation#update(imgSelector.polites.GestureImageView, long)
	 */
	@Override
	public boolean update(GestureImageView view, long elapsed) {
		float timeSeconds = elapsed / 1000f;

		// The step uses the velocity from before this frame's decay.
		float dX = velocityX * timeSeconds;
		float dY = velocityY * timeSeconds;

		velocityX *= friction;
		velocityY *= friction;

		// Both axes must exceed the threshold: with vx=500 and vy=5, the fling stops after its
		// first frame.
		boolean active = Math.abs(velocityX) > minVelocity && Math.abs(velocityY) > minVelocity;

		if (listener != null) {
			listener.onMove(dX, dY);
			if (!active) {
				// Completion is reported on the same frame as the final move.
				listener.onComplete();
			}
		}

		return active;
	}

	public void setVelocityX(float velocityX) {
		this.velocityX = velocityX;
	}

	public void setVelocityY(float velocityY) {
		this.velocityY = velocityY;
	}

	/**
	 * Applied once per frame, not per second, so the decay rate depends on frame rate.
	 */
	public void setFactor(float value) {
		friction = value;
	}

	public void setListener(FlingAnimationListener flingAnimationListener) {
		this.listener = flingAnimationListener;
	}
}
