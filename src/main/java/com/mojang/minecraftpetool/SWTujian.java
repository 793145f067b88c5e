/*
 * Shows a fixed list screen whose rows come from TujianAdapter, with the header title set to the
 * screen name. The header menu button is hidden, and tapping the back arrow closes the screen.
 */
package com.mojang.minecraftpetool;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mojang.minecraftpetool.adpter.TujianAdapter;

public class SWTujian extends BaseActivity implements View.OnClickListener {
    TextView titleView;
    TujianAdapter listAdapter;
    ListView listView;
    Button menuButton;
    ImageView backButton;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_swtujian);
        listView=(ListView)findViewById(R.id.listview);
        titleView=(TextView) findViewById(R.id.headview);
        titleView.setText("生物图鉴");
        menuButton =(Button)findViewById(R.id.menu);
        backButton=(ImageView)findViewById(R.id.back);
        menuButton.setVisibility(View.GONE);
        backButton.setOnClickListener(this);
        // The adapter receives only this activity as context, so all row content comes from the
        // adapter itself.
        listAdapter=new TujianAdapter(SWTujian.this);
        listView.setAdapter(listAdapter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.back:
                this.finish();
                break;
            default:
                break;
        }
    }
}
