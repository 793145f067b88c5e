/*
 * A modal prompt whose behavior is chosen entirely by the integer flag passed at construction.
 * onCreate uses the flag to pick the message, the button labels and whether the cancel button or
 * the name field is shown. The OK listener switches on the same flag to open the download screen,
 * delete a stored map, script or material file, stop and relaunch a running game package, or save
 * a new map name. Actions that change stored files send a broadcast so other screens can refresh,
 * and each OK path ends by dismissing the dialog.
 */
package com.mojang.minecraftpetool.widget;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.mojang.minecraftpetool.GameDownloadActivity;
import com.mojang.minecraftpetool.R;
import com.mojang.minecraftpetool.tools.FilesUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;
import java.util.Map;

public class MyDialog extends Dialog {
    /**
     * Source list for the delete flags 1 to 3; the entry at position supplies the file name under
     * the key "mapname", "jsname" or "materialname".
     */
    List<Map<String, Object>> maps;
    Context context;
    int position;
    int flag;
    EditText editText;
    String mappath;
    /**
     * Created in onCreate only for flags 1 to 3, and the OK listener uses it only on those flags.
     */
    FilesUtil filesUtil;
    String mapname;

    /**
     * Meant for the delete flags 1 to 3, which read maps and position when OK is pressed.
     */
    public MyDialog(Context context, int theme, List<Map<String, Object>> maps, int position, int flag) {
        super(context, theme);
        this.context = context;
        this.maps = maps;
        this.position = position;
        this.flag = flag;
    }

    /**
     * Leaves maps, mappath and mapname null, so it fits flags that neither delete nor rename, such
     * as 0 and 4 to 7.
     */
    public MyDialog(Context context, int theme, int flag) {
        super(context, theme);
        this.context = context;
        this.flag = flag;
    }

    /**
     * For flag 8: name fills the edit field, and path is the folder where the new name is written.
     */
    public MyDialog(Context context, int theme, int flag, String name, String path) {
        super(context, theme);
        this.context = context;
        this.flag = flag;
        this.mapname = name;
        this.mappath = path;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alert_style);
        TextView message = (TextView) findViewById(R.id.message);
        editText = (EditText) findViewById(R.id.modifymapname);
        TextView tishi = (TextView) findViewById(R.id.tishiview);
        Button cancel = (Button) findViewById(R.id.dialog_button_cancel);
        Button ok = (Button) findViewById(R.id.dialog_button_ok);
        // Flags outside 0 to 8 keep the layout's default text and both buttons, and OK then only
        // dismisses.
        if (flag == 0) {

            message.setText("未检测到“我的世界”游戏，请安装后重试");
        } else if (flag == 1 || flag == 2 || flag == 3) {
            filesUtil = new FilesUtil(context, "");
            message.setText("您确定要删除吗？");
        } else if (flag == 4 || flag == 5) {
            message.setText("检测到我的世界游戏正在运行中，无法修改游戏，是否关闭游戏重新进入？");
            ok.setText("是");
            cancel.setText("否");
        } else if(flag==6){
            message.setText("非常抱歉，游戏悬浮窗功能暂时不支持您的游戏版本，我们正在加紧解决中！");
            ok.setText("确定");
            cancel.setVisibility(View.GONE);
        }else if(flag==7){
            message.setText("投稿数量已达到今日最大数量，为缓解审核压力，请明天再来投稿哦~");
            ok.setText("确定");
            cancel.setVisibility(View.GONE);
        } else if (flag == 8) {
            tishi.setText("修改地图名称");
            editText.setVisibility(View.VISIBLE);
            message.setVisibility(View.GONE);
            editText.setText(mapname);
            // Places the cursor after the last character; mapname must be non-null here, so flag 8
            // needs the five-argument constructor.
            editText.setSelection(mapname.length());
        }
        cancel.setOnClickListener(clickListener);
        ok.setOnClickListener(clickListener_ok);
    }

    /**
     * Cancel closes the dialog without any other effect, whatever the flag.
     */
    private android.view.View.OnClickListener clickListener = new android.view.View.OnClickListener() {
        public void onClick(View arg0) {
            dismiss();
        }
    };
    private android.view.View.OnClickListener clickListener_ok = new android.view.View.OnClickListener() {
        public void onClick(View arg0) {
            if (flag == 0) {
                Intent intent = new Intent(context, GameDownloadActivity.class);
                context.startActivity(intent);

            } else if (flag == 1) {
                // The second argument picks the kind of item to delete: 1 for maps, 3 for scripts
                // and 4 for materials, matching these three branches.
                filesUtil.deleteMapFromSD(String.valueOf(maps.get(position).get("mapname")), 1);
                Intent intent = new Intent("delete.sd.map");
                // The action string lets a registered receiver reload its list after the file is
                // gone.
                context.sendBroadcast(intent);
            } else if (flag == 2) {
                filesUtil.deleteMapFromSD(String.valueOf(maps.get(position).get("jsname")), 3);
                Intent intent = new Intent("delete.sd.js");
                context.sendBroadcast(intent);
            } else if (flag == 3) {
                filesUtil.deleteMapFromSD(String.valueOf(maps.get(position).get("materialname")), 4);
                Intent intent = new Intent("delete.sd.mater");
                context.sendBroadcast(intent);
            } else if (flag == 4 || flag == 5) {
                // Records the same analytics event before both restart variants.
                MobclickAgent.onEvent(context, "8");
                if (flag == 4) {
                    ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                    // Flags 4 and 5 differ only in which package is stopped and relaunched.
                    manager.killBackgroundProcesses("com.mojang.minecraftpe");
                    Intent intent = context.getPackageManager()
                            .getLaunchIntentForPackage("com.mojang.minecraftpe");
                    // getLaunchIntentForPackage returns null when that package has no launch
                    // activity, and startActivity would then throw.
                    context.startActivity(intent);
                } else {
                    ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                    manager.killBackgroundProcesses("com.xlgame.minecraftpe");
                    Intent intent = context.getPackageManager()
                            .getLaunchIntentForPackage("com.xlgame.minecraftpe");
                    context.startActivity(intent);
                }

            } else if (flag == 8) {
                try {
                    writeToSDCard("levelname.txt", editText.getText().toString());
                    // Duration 0 is Toast.LENGTH_SHORT.
                    Toast.makeText(context, "修改成功", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent("change.mapname");
                    context.sendBroadcast(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            dismiss();
        }
    };

    /**
     * Creates the mappath folder if needed, then replaces fileName inside it with message encoded
     * in the platform default charset; an existing file is truncated, not appended to.
     */
    public void writeToSDCard(String fileName, String message) throws IOException {
        File file = new File(mappath);
        if (!file.exists()) {
            file.mkdirs();
        }
        file = new File(mappath, fileName);
        OutputStream stream;
        stream = new FileOutputStream(file);
        byte[] bytes = message.getBytes();
        stream.write(bytes);
        stream.close();
    }
}
