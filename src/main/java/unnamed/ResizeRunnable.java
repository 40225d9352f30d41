/*
 * Runs one of two dialog actions chosen by mode: modes 0 and 1 both call ExerciseDialog.fitBlanks,
 * and any other mode copies layoutDrag's size into the dialog.
 */
package unnamed;

/**
 * 由 ExerciseDialog 使用的可运行对象，按 mode 调整填空或记录拖拽区域尺寸。
 */
public final class ResizeRunnable implements Runnable {
    public final int mode;
    public final ExerciseDialog dialog;

    public ResizeRunnable(ExerciseDialog exerciseDialog, int mode) {
        this.mode = mode;
        this.dialog = exerciseDialog;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                ExerciseDialog.fitBlanks(this.dialog);
                return;
            case 1:
                ExerciseDialog.fitBlanks(this.dialog);
                return;
            default:
                // getHeight and getWidth return 0 until layoutDrag has been laid out, so this only
                // records a real size after layout.
                dialog.hintCount = dialog.layoutDrag.getHeight();
                dialog.columnCount = dialog.layoutDrag.getWidth();
                return;
        }
    }
}
