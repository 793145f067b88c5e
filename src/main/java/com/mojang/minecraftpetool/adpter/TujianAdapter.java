/*
 * Builds a list of seven rows, and each of the first six shows a mob category heading above a
 * nested GridView of icons and names taken from a pair of parallel arrays. getView picks the pair
 * by row position, refills that category's own backing list, wraps it in a new SimpleAdapter and
 * installs a click listener on the grid. Tapping a cell logs an analytics event and opens
 * LinkShowActivity with a content URL and title built from the tapped name. Rows reuse a view
 * holder kept in the tag, so every bind resets the heading, the grid adapter and the listener.
 */
package com.mojang.minecraftpetool.adpter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.mojang.minecraftpetool.LinkShowActivity;
import com.mojang.minecraftpetool.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TujianAdapter extends BaseAdapter {
    /**
     * Used for inflating, building adapters and starting activities; the click handlers cast it to
     * Activity, so it must be an Activity instance or a tap throws ClassCastException.
     */
    Context context;
    /**
     * Icon resources for row 0 (passive mobs); entry i pairs with titles1[i], so both arrays must
     * keep the same length and order, because the build loop runs over the image array and indexes
     * the title array with the same i.
     */
    int[] images1 = {R.mipmap.animal10, R.mipmap.animal11, R.mipmap.ocelot, R.mipmap.animal12, R.mipmap.animal13,
            R.mipmap.horse, R.mipmap.sleevefish, R.mipmap.bat, R.mipmap.animal15, R.mipmap.animal16, R.mipmap.rabbit};
    /**
     * Row 1 (neutral) icons, paired by index with titles2.
     */
    int[] images2 = {R.mipmap.spider, R.mipmap.enderman, R.mipmap.spider, R.mipmap.animal14, R.mipmap.zombiepigman};
    /**
     * Row 2 (tameable) icons, paired by index with titles3.
     */
    int[] images3 = {R.mipmap.donkey, R.mipmap.horse, R.mipmap.mule, R.mipmap.ocelot, R.mipmap.animal14};
    /**
     * Row 3 (hostile) icons, 17 entries matched one-to-one with the 17 names in titles4.
     */
    int[] images4 = {R.mipmap.blaze, R.mipmap.animal33, R.mipmap.ghast, R.mipmap.magmacube, R.mipmap.animal39, R.mipmap.animal34,
            R.mipmap.endermite, R.mipmap.animal37, R.mipmap.zhizhuqishi, R.mipmap.witchgrass, R.mipmap.witherskeleton,
            R.mipmap.animal32, R.mipmap.zombiefarmer, R.mipmap.chickenjockey, R.mipmap.guarder, R.mipmap.elderguardian,
            R.mipmap.shulkeropen};
    /**
     * Row 4 (utility) icons, paired by index with titles5.
     */
    int[] images5 = {R.mipmap.snowgolem, R.mipmap.villagegolem};
    /**
     * Row 5 (boss) icons, paired by index with titles6.
     */
    int[] images6 = {R.mipmap.dragon, R.mipmap.wither};
    /**
     * Display names for row 0; each name is both the grid label and the keyword appended to the
     * content URL when its cell is tapped, so editing a name changes the page that opens.
     */
    String[] titles1 = {"鸡", "牛", "豹猫", "猪", "羊", "马", "鱿鱼", "蝙蝠", "村民", "哞菇", "兔子"};
    String[] titles2 = {"洞穴蜘蛛", "末影人", "蜘蛛", "狼", "僵尸猪人"};
    String[] titles3 = {"驴", "马", "骡", "豹猫", "狼"};
    String[] titles4 = {"烈焰人", "爬行者", "恶魂", "岩浆怪", "蠹虫", "骷髅", "末影螨", "史莱姆", "蜘蛛骑士", "女巫", "凋灵骷髅",
            "僵尸", "僵尸村民", "鸡骑士", "守卫者", "远古守卫者", "潜影贝"};
    String[] titles5 = {"雪傀儡", "铁傀儡"};
    String[] titles6 = {"末影龙", "凋灵"};


    /**
     * Only its length matters to the list: six entries give six rows, the rows 0 through 5 that
     * getView fills; getItem hands back these strings, not category data.
     */
    String[] counts = {"1", "2", "3", "4", "5", "6"};


    public TujianAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // The row count comes from counts, not from any of the category arrays.
        return counts.length;
    }

    @Override
    public Object getItem(int position) {
        return counts[position];
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id because the row set is fixed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final HolderView holderView;
        // The first bind of a row inflates the layout and caches the two child views in a holder
        // on the tag, so recycled rows skip the findViewById lookups.
        if (convertView == null) {
            holderView = new HolderView();
            convertView = LayoutInflater.from(context).inflate(R.layout.tujiancontent, null);
            holderView.typename = (TextView) convertView.findViewById(R.id.typename);
            holderView.typecontent = (GridView) convertView.findViewById(R.id.typecontent);
            convertView.setTag(holderView);
        } else {
            holderView = (HolderView) convertView.getTag();
        }

        // Each branch follows the same steps for one category: set the heading, clear and refill
        // its list, bind a new SimpleAdapter, and attach the click listener.
        if (position == 0) {
            holderView.typename.setText("被动型");
            // Clearing first keeps rebinding from stacking entries; binding row 0 twice still
            // leaves list with 11 maps, not 22.
            list.clear();
            for (int i = 0; i < images1.length; i++) {
                Map<String, Object> map = new HashMap<>();
                // The "icon" and "textview" keys must match the from array given to SimpleAdapter,
                // which maps them in order onto categrayicon and text in mapcategray.
                map.put("icon", images1[i]);
                map.put("textview", titles1[i]);
                list.add(map);
            }

            // A new adapter is made on every bind, so the grid always shows the list as just
            // rebuilt.
            SimpleAdapter simpleAdapter = new SimpleAdapter(context, list, R.layout.mapcategray, new String[]{"icon", "textview"}, new int[]{R.id.categrayicon, R.id.text});
            holderView.typecontent.setAdapter(simpleAdapter);
            // The listener is set again on every bind, which replaces any listener a recycled row
            // carried from another category.
            holderView.typecontent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Inside this handler position is the tapped grid cell, shadowing the row
                    // position, so tapping the third cell uses titles1[2].
                    MobclickAgent.onEvent(context, "39");
                    Bundle bundle = new Bundle();
                    // The name is appended as-is to the query string, and the same name is passed
                    // as the page title.
                    bundle.putString("url", "http://api.app.example/mcBox/content?keyword=" + titles1[position]);
                    bundle.putString("title", titles1[position]);
                    Intent intent = new Intent(context, LinkShowActivity.class);
                    intent.putExtras(bundle);
                    ((Activity) context).startActivity(intent);
                }
            });
        } else if (position == 1) {
            holderView.typename.setText("中立型");
            // list1 belongs to row 1 only, so rebuilding one category never disturbs another
            // category's data.
            list1.clear();
            for (int i = 0; i < images2.length; i++) {
                Map<String, Object> map = new HashMap<>();
                map.put("icon", images2[i]);
                map.put("textview", titles2[i]);
                list1.add(map);
            }

            SimpleAdapter simpleAdapter1 = new SimpleAdapter(context, list1, R.layout.mapcategray, new String[]{"icon", "textview"}, new int[]{R.id.categrayicon, R.id.text});
            holderView.typecontent.setAdapter(simpleAdapter1);
            holderView.typecontent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    MobclickAgent.onEvent(context, "39");
                    Bundle bundle = new Bundle();
                    bundle.putString("url", "http://api.app.example/mcBox/content?keyword=" + titles2[position]);
                    bundle.putString("title", titles2[position]);
                    Intent intent = new Intent(context, LinkShowActivity.class);
                    intent.putExtras(bundle);
                    ((Activity) context).startActivity(intent);
                }
            });
        } else if (position == 2) {
            holderView.typename.setText("可驯服");
            list2.clear();
            for (int i = 0; i < images3.length; i++) {
                Map<String, Object> map = new HashMap<>();
                map.put("icon", images3[i]);
                map.put("textview", titles3[i]);
                list2.add(map);
            }

            SimpleAdapter simpleAdapter2 = new SimpleAdapter(context, list2, R.layout.mapcategray, new String[]{"icon", "textview"}, new int[]{R.id.categrayicon, R.id.text});
            holderView.typecontent.setAdapter(simpleAdapter2);
            holderView.typecontent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    MobclickAgent.onEvent(context, "39");
                    Bundle bundle = new Bundle();
                    bundle.putString("url", "http://api.app.example/mcBox/content?keyword=" + titles3[position]);
                    bundle.putString("title", titles3[position]);
                    Intent intent = new Intent(context, LinkShowActivity.class);
                    intent.putExtras(bundle);
                    ((Activity) context).startActivity(intent);
                }
            });
        } else if (position == 3) {
            holderView.typename.setText("攻击型");
            list3.clear();
            // The loop bound comes from images4; if titles4 were shorter, this indexing would
            // throw ArrayIndexOutOfBoundsException.
            for (int i = 0; i < images4.length; i++) {
                Map<String, Object> map = new HashMap<>();
                map.put("icon", images4[i]);
                map.put("textview", titles4[i]);
                list3.add(map);
            }

            SimpleAdapter simpleAdapter3 = new SimpleAdapter(context, list3, R.layout.mapcategray, new String[]{"icon", "textview"}, new int[]{R.id.categrayicon, R.id.text});
            holderView.typecontent.setAdapter(simpleAdapter3);
            holderView.typecontent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    MobclickAgent.onEvent(context, "39");
                    Bundle bundle = new Bundle();
                    bundle.putString("url", "http://api.app.example/mcBox/content?keyword=" + titles4[position]);
                    bundle.putString("title", titles4[position]);
                    Intent intent = new Intent(context, LinkShowActivity.class);
                    intent.putExtras(bundle);
                    ((Activity) context).startActivity(intent);
                }
            });
        } else if (position == 4) {
            holderView.typename.setText("效用型");
            list4.clear();
            for (int i = 0; i < images5.length; i++) {
                Map<String, Object> map = new HashMap<>();
                map.put("icon", images5[i]);
                map.put("textview", titles5[i]);
                list4.add(map);
            }

            SimpleAdapter simpleAdapter4 = new SimpleAdapter(context, list4, R.layout.mapcategray, new String[]{"icon", "textview"}, new int[]{R.id.categrayicon, R.id.text});
            holderView.typecontent.setAdapter(simpleAdapter4);
            holderView.typecontent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    MobclickAgent.onEvent(context, "39");
                    Bundle bundle = new Bundle();
                    bundle.putString("url", "http://api.app.example/mcBox/content?keyword=" + titles5[position]);
                    bundle.putString("title", titles5[position]);
                    Intent intent = new Intent(context, LinkShowActivity.class);
                    intent.putExtras(bundle);
                    ((Activity) context).startActivity(intent);
                }
            });
        } else if (position == 5) {
            holderView.typename.setText("Boss");
            list5.clear();
            for (int i = 0; i < images6.length; i++) {
                Map<String, Object> map = new HashMap<>();
                map.put("icon", images6[i]);
                map.put("textview", titles6[i]);
                list5.add(map);
            }

            SimpleAdapter simpleAdapter5 = new SimpleAdapter(context, list5, R.layout.mapcategray, new String[]{"icon", "textview"}, new int[]{R.id.categrayicon, R.id.text});
            holderView.typecontent.setAdapter(simpleAdapter5);
            holderView.typecontent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    MobclickAgent.onEvent(context, "39");
                    Bundle bundle = new Bundle();
                    bundle.putString("url", "http://api.app.example/mcBox/content?keyword=" + titles6[position]);
                    bundle.putString("title", titles6[position]);
                    Intent intent = new Intent(context, LinkShowActivity.class);
                    intent.putExtras(bundle);
                    ((Activity) context).startActivity(intent);
                }
            });
        }
        // For a position outside 0 to 5 no branch runs, and the row is returned with whatever
        // heading and grid it already held.
        return convertView;
    }

    /**
     * Caches the heading TextView and the nested GridView of one row so rebinds avoid view
     * lookups.
     */
    class HolderView {
        TextView typename;
        GridView typecontent;
    }

    /**
     * Backing lists for the category grids, kept as fields so each bind clears and refills the
     * same list object instead of allocating a new one.
     */
    List<Map<String, Object>> list = new ArrayList<>();
    List<Map<String, Object>> list1 = new ArrayList<>();
    List<Map<String, Object>> list2 = new ArrayList<>();
    List<Map<String, Object>> list3 = new ArrayList<>();
    List<Map<String, Object>> list4 = new ArrayList<>();
    List<Map<String, Object>> list5 = new ArrayList<>();
    List<Map<String, Object>> list6 = new ArrayList<>();
}
