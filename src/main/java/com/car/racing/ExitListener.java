/*
 * Called when exit is confirmed; the exit test shows the dialog is already dismissed by then.
 */
package com.car.racing;

/**
 * Told when the user confirms the exit dialog.
 */
public interface ExitListener {
    void exit();
}
