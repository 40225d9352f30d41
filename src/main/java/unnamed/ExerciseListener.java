package unnamed;

/**
 * Told when a class lesson's slide exercise dialog has closed, so the lesson plays on.
 */
public interface ExerciseListener {
    /**
     * Called after the slide exercise dialog closes, so the lesson resumes.
     */
    void onComplete();
}
