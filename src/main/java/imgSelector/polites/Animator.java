package imgSelector.polites;

/**
 * A Thread that animates the GestureImageView asynchronously with respect to the UI thread
 */
public class Animator extends Thread {

    //The GestureImageView
    public GestureImageView view;
    //Is animating
    public volatile boolean animating;
    //Is running
    public volatile boolean running;
    //Incremented by activate() so a frame begun before it cannot overwrite its state
    private int generation;
    //Animation timestamp
    public long lastFrameTime;

    //The Animation to interpolate the matrix values
    public Animation animation;

    /**
     * Nothing runs until start() is called; until then running stays false.
     */
    public Animator(GestureImageView view, String name) {
        super(name);
        this.running = false;
        this.animating = false;
        this.lastFrameTime = -1;
        this.view = view;
    }

    @Override
    public void run() {
        running = true;
        while (running) {
            while (animating &&
                    animation != null) {

                long currentTime = System.currentTimeMillis();
                Animation current;
                long elapsed;
                int gen;
                synchronized (this) {
                    current = animation;
                    elapsed = currentTime - lastFrameTime;
                    gen = generation;
                }

                // elapsed is measured from the previous frame, or from activate() on the first
                // frame, because activate() resets lastFrameTime.
                boolean more = current.update(view, elapsed);
                view.redraw();
                synchronized (this) {
                    if (gen == generation) {
                        animating = animating && more;
                        lastFrameTime = currentTime;
                    }
                }
                // Polls in 32 ms steps until the view reports the frame drawn, so no update is
                // computed ahead of drawing; an interrupt ends the animation.
                while (animating) {
                    try {
                        boolean waited = view.waitForDraw(32);

                        if (waited) {
                            break;
                        }
                    } catch (InterruptedException e) {
                        animating = false;
                    }
                }
            }

            // Idles here until activate or finish notifies. running is checked under the same
            // lock, so a finish that comes before wait cannot leave the thread parked.
            synchronized (this) {
                if (running && !(animating && animation != null)) {
                    try {
                        this.wait();
                    } catch (InterruptedException e) {

                    }
                }
            }
        }
    }

    /**
     * Stops the animation thread
     */
    public synchronized void finish() {
        running = false;
        animating = false;
        notifyAll();
    }

    /**
     * Executes the provided animation. Repeated calls will invalidate any previous animations that have not yet completed
     * @param animation
     */
    public void play(Animation animation) {
        // cancel only clears the flag; the new animation replaces the old one before activate
        // wakes the thread.
        if (animating) {
            cancel();
        }

        this.animation = animation;
        activate();
    }

    /**
     * Starts any previously specified animation function
     */
    public synchronized void activate() {
        this.lastFrameTime = System.currentTimeMillis();
        generation++;
        animating = true;
        notifyAll();
    }

    /**
     * Stops any in progress animation
     */
    public synchronized void cancel() {
        animating = false;
    }
}
