package imgSelector.polites;

/**
 * A listener for fling animation updates
 */
public interface FlingAnimationListener {

    /**
     * Offsets are velocity times the seconds since the previous frame.
     */
    void onMove(float dX, float dY);

    /**
     * Called once, right after the final onMove.
     */
    void onComplete();

}
