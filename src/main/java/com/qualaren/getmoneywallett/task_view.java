package com.qualaren.getmoneywallett;

import android.app.Activity;

public class task_view extends Activity {
}
