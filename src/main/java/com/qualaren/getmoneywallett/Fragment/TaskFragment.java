/*
 * An Activity that the home task card starts, holding one shared selected task type.
 */
package com.qualaren.getmoneywallett.Fragment;

import android.app.Activity;

public class TaskFragment extends Activity {
    /**
     * Static, so every instance and caller shares one value for the life of the process, and it
     * starts as the empty string.
     */
    public static String selectedTaskType = "";
}
