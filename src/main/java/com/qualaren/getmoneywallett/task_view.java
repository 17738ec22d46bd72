/*
 * Shows the task screen layout, and when its start button is tapped, opens the testing screen. The
 * Intent carries no extras, so the testing screen gets nothing from this one.
 */
package com.qualaren.getmoneywallett;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.monewalletnew.getmoneywalletnew.R;

public class task_view extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_view);
        findViewById(R.id.btn_start_task).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(task_view.this, testing.class));
            }
        });
    }
}
