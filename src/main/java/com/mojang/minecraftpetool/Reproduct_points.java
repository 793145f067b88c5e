/*
 * Shows a world's spawn point in three number fields and writes edited values back through the
 * shared Controller singleton. onCreate calls loadData before filling the fields, so they reflect
 * level.dat as it is now, under the path last given to setPath. An axis with no spawn tag shows 0.
 */
package com.mojang.minecraftpetool;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.mojang.minecraftpetool.tools.Controller;

/** The respawn point of the world that MyMapActivity opened: read from and stored in its level.dat. */
public class Reproduct_points extends BaseActivity implements View.OnClickListener {
	Controller controller;
	EditText[] edits = new EditText[3];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_points);
		((TextView) findViewById(R.id.headview)).setText("重生点");
		edits[0] = (EditText) findViewById(R.id.spawnx);
		edits[1] = (EditText) findViewById(R.id.spawny);
		edits[2] = (EditText) findViewById(R.id.spawnz);
		controller = Controller.getInstance();
		controller.loadData();
		for (int i = 0; i < 3; i++) {
			edits[i].setText("" + controller.getSpawn(i));
		}
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.submit).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.back) {
			finish();
			return;
		}
		try {
			// Any failure lands in the catch and shows the failure toast: an empty or non-numeric
			// field (NumberFormatException), any missing spawn tag (IOException from setSpawn), or
			// a failed write.
			controller.setSpawn(Integer.parseInt(edits[0].getText().toString()),
					Integer.parseInt(edits[1].getText().toString()), Integer.parseInt(edits[2].getText().toString()));
			Toast.makeText(this, "已存储", Toast.LENGTH_SHORT).show();
		} catch (Exception e) {
			Toast.makeText(this, "修改失败", Toast.LENGTH_SHORT).show();
		}
	}
}
