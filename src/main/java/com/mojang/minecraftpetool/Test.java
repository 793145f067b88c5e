/*
 * Sample screen with a RecyclerView of generated strings that grows as the user scrolls. It starts
 * with "item0" to "item9" and appends the same ten labels each time scrolling stops while the
 * tracked last position is the final row. Tapping an item shows a toast with its 1-based position,
 * and the floating button shows a Snackbar.
 */
package com.mojang.minecraftpetool;

import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.mojang.minecraftpetool.adpter.MyAdapter;

import java.util.ArrayList;
import java.util.List;

public class Test extends BaseAppCompatActivity {

    String menuItems[] = {"请先登录", "意见反馈", "关于我们", "我要投稿"};

    //屏幕宽度
    int screenWidth;
    RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    /**
     * Updated on every scroll callback from layoutManager.findLastVisibleItemPosition() and read when scrolling stops to
     * decide whether to append.
     */
    int lastPosition;

    List<String> items = new ArrayList<>();
    MyAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        //获取屏幕信息
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        screenWidth = metric.widthPixels;//屏幕宽度

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        // Ten initial rows, labelled item0 to item9.
        for (int i = 0; i < 10; i++) {
            items.add("item" + i);
        }


        adapter = new MyAdapter(items);
        recyclerView.setAdapter(adapter);
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //newState = 0 为停止滑动
                if (newState == 0) {
                    // Example: with 10 rows this holds only when lastPosition is 9; the appended
                    // labels restart at item0, so labels repeat.
                    if (lastPosition + 1 == adapter.getItemCount()) {
                        //滑到底部时加载更多
                        for (int i = 0; i < 10; i++) {
                            items.add("item" + i);
                        }
                        // Rebinds every row rather than only the ten new ones.
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastPosition = layoutManager.findLastVisibleItemPosition();

            }
        });

        adapter.setOnItemClickLitener(new MyAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position is shown 1-based, so tapping the first row toasts "onItemClick1".
                Toast.makeText(Test.this, "onItemClick" + (position + 1), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });


        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Snackbar.make(view, "Replace with your own action", Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_test, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // The settings item is consumed here without any further action.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
