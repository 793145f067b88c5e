/*
 * Shows a full-screen, swipeable gallery of images whose URLs come in the launching intent, with a
 * row of dots marking the current page. onCreate inflates one page per URL and hands the pages to
 * a pager adapter. It then builds one dot per page and opens the pager at the requested position.
 * A page-change listener moves the highlight, keeping currentDot on the one dot drawn with dian3.
 * Tapping a page closes the screen, and resume and pause report the page to the analytics agent.
 */
package com.mojang.minecraftpetool;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mojang.minecraftpetool.adpter.MyPagerAdapter;
import com.mojang.minecraftpetool.widget.ImageLoader;
import com.mojang.minecraftpetool.widget.Rotatable;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.ArrayList;

public class ScapeImageActivity extends BaseActivity {

    /**
     * Inflated pages, one per entry of picUrls and in the same order; the adapter and the dot row
     * both index into this list.
     */
    ArrayList<View> pageViews = new ArrayList<View>();
    ViewPager viewPager;
    MyPagerAdapter pagerAdapter;
    /**
     * Page to open first, read from the "position" extra; it also picks which dot starts
     * highlighted.
     */
    int position;
    LayoutInflater inflater;
    ImageLoader imageLoader;
    String[] picUrls = null;

    /**
     * Dot now drawn with dian3; onPageSelected resets it to dian2 before highlighting the next
     * one.
     */
    Button currentDot;

    LinearLayout pageNumLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView, so this has to come before the
        // layout call.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题栏

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);//去掉状态栏
        setContentView(R.layout.activity_activity_yindao);
        PushAgent.getInstance(this).onAppStart();


        imageLoader = new ImageLoader(this);
        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        // getExtras() is used directly, so the intent must carry a bundle with "picurl" and
        // "position".
        picUrls = getIntent().getExtras().getStringArray("picurl");
        position = getIntent().getExtras().getInt("position");

        inflater = getLayoutInflater();
        for (int i = 0; i < picUrls.length; i++) {

            View view = inflater.inflate(R.layout.per_pager1, null);

            ImageView iv = (ImageView) view.findViewById(R.id.imageview);
            Rotatable rl = (Rotatable) view.findViewById(R.id.rotatelayout);
            rl.setOrientation(270, false);
            // Each page loads the URL at its own index into its ImageView.
            imageLoader.DisplayImage(picUrls[i], iv, 1);
            // The listener sits on the page root, so a tap anywhere on a page finishes the
            // activity.
            view.setOnClickListener(closeListener);
            pageViews.add(view);
        }

        viewPager = (ViewPager) findViewById(R.id.pager);
        pagerAdapter = new MyPagerAdapter(this, pageViews);
        viewPager.setAdapter(pagerAdapter);
        pageNumLayout = (LinearLayout) findViewById(R.id.ll_pager_num);

        // dian2 is decoded only for its pixel size, which becomes the width and height of every
        // dot.
        Bitmap targetBitmap = BitmapFactory.decodeResource(this.getResources(), R.mipmap.dian2);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(targetBitmap.getWidth(), targetBitmap.getHeight());
        // Dots are built only for more than one page; with a single image the row stays empty, and
        // the same check skips the highlight and listener below.
        if(pageViews.size()>1) {
        for (int i = 0; i < pageViews.size(); i++) {
            Button dot = new Button(this);
            // One LayoutParams object is shared by all dots, each with a 20-pixel left margin, so
            // four dots take four bitmap widths plus 80 pixels.
            layoutParams.setMargins(20, 0, 0, 0);
            dot.setLayoutParams(layoutParams);
            dot.setBackgroundResource(R.mipmap.dian2);
            pageNumLayout.addView(dot);

        }
        }
        // The pager jumps to the requested page first, so that the pager and the highlighted dot
        // start in step.
        viewPager.setCurrentItem(position);
        if(pageViews.size()>1) {
            // Child index equals page index because the dots were added in page order.
            pageNumLayout.getChildAt(position).setBackgroundResource(R.mipmap.dian3);
            currentDot = (Button) pageNumLayout.getChildAt(position);
        }
        if(pageViews.size()>1) {
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {

                if (currentDot != null) {
                    currentDot.setBackgroundResource(R.mipmap.dian2);
                }
                Button dot = (Button) pageNumLayout.getChildAt(i);
                dot.setBackgroundResource(R.mipmap.dian3);

                currentDot = dot;
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        }
    }

    private View.OnClickListener closeListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            finish();

        }
    };

    protected void onResume() {
        super.onResume();
        // The page name "scapeimagepage" is also ended in onPause, so each start is paired with an
        // end.
        MobclickAgent.onPageStart("scapeimagepage"); //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }

    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("scapeimagepage");
        MobclickAgent.onPause(this);
    }

}
