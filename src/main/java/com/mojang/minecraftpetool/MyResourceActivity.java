/*
 * Shows the user's own resources in three tabs (maps, JS and materials), each backed by its own
 * fragment in a ViewPager. Back, whether from the header arrow or the hardware key, goes through
 * navigateBack. That method returns to the splash screen in a new task when the screen was opened
 * with a non-empty "push" extra, and otherwise just closes.
 */
package com.mojang.minecraftpetool;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.mojang.minecraftpetool.adpter.Find_tab_Adapter;
import com.mojang.minecraftpetool.fragment.MyResJSFragment;
import com.mojang.minecraftpetool.fragment.MyResMapFragment;
import com.mojang.minecraftpetool.fragment.MyResMaterFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class MyResourceActivity extends BaseFragmentActivity implements View.OnClickListener {
    TabLayout tabLayout;
    private ViewPager viewPager;
    Find_tab_Adapter tabAdapter;
    private List<Fragment> fragments;
    private List<String> tabTitles;
    private MyResMapFragment mapFragment;
    private MyResJSFragment jsFragment;
    private MyResMaterFragment materialFragment;
    TextView titleView;
    Button menuButton;
    ImageView backButton;
    /**
     * Stays empty unless the intent carries extras; a missing "push" key yields null, which
     * navigateBack treats the same as empty.
     */
    String pushValue="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_resource);
        tabLayout = (TabLayout) findViewById(R.id.tl);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        titleView=(TextView)findViewById(R.id.headview);
        menuButton =(Button)findViewById(R.id.menu);
        backButton=(ImageView)findViewById(R.id.back);
        backButton.setOnClickListener(this);
        titleView.setText("我的资源");
        menuButton.setVisibility(View.GONE);
        mapFragment = new MyResMapFragment();

        jsFragment = new MyResJSFragment();
        materialFragment = new MyResMaterFragment();
        // Fragments and titles are listed in matching order: map, JS, material.
        fragments = new ArrayList<>();
        fragments.add(mapFragment);
        fragments.add(jsFragment);
        fragments.add(materialFragment);

        tabTitles = new ArrayList<>();
        tabTitles.add("地图");
        tabTitles.add("JS");
        tabTitles.add("材质");
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.addTab(tabLayout.newTab().setText(tabTitles.get(0)));//添加tab选项卡
        tabLayout.addTab(tabLayout.newTab().setText(tabTitles.get(1)));
        tabLayout.addTab(tabLayout.newTab().setText(tabTitles.get(2)));
        tabAdapter=new Find_tab_Adapter(getSupportFragmentManager(),fragments,tabTitles);
        viewPager.setAdapter(tabAdapter);//给ViewPager设置适配器
        // Linking the TabLayout to the ViewPager keeps tab selection and the current page in step;
        // the adapter also receives the title list.
        tabLayout.setupWithViewPager(viewPager);//将TabLayout和ViewPager关联起来。

        try {
            // With no extras, the exception is swallowed and pushValue keeps its empty default.
            pushValue=getIntent().getExtras().getString("push");
        }
        catch (Exception e){

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                navigateBack();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the key-down of Back is intercepted and consumed, so the activity's default back
        // handling never runs; all other key events go to the superclass.
        if (event.getAction() == KeyEvent.ACTION_DOWN
                && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            navigateBack();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
    /**
     * A non-null, non-empty pushValue launches SplashActivity with FLAG_ACTIVITY_NEW_TASK before
     * finishing; a null or empty one just finishes.
     */
    public void navigateBack(){
        if(pushValue!=null) {
            if (!pushValue.equals("")) {
                Intent intent = new Intent(getApplicationContext(),SplashActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
            }
            else {
                finish();
            }
        }
        else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pause and resume are reported to the analytics agent.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
