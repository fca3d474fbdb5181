package imgSelector.polites;

/**
 * Interface used to interpolate the matrix of the GestureImageView over time
 */
public interface Animation {

    /**
     * Called from the animation thread to interpolate the image view matrix
     *
     * @param elapsed
     *            millis elapsed since last time this method was called
     * @return true if the animation is not yet complete and should continue
     */
    boolean update(GestureImageView view, long elapsed);
}
