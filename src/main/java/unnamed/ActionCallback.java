/*
 * Callback receiving an action event and its result when an action starts and when it stops.
 */
package unnamed;

public interface ActionCallback {
    void onStart(ActionEvent actionEvent, ActionResult actionResult);

    void onStop(ActionEvent actionEvent, ActionResult actionResult);
}
