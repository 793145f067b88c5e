/*
 * Shows and edits one Minecraft PE world chosen by the caller. onStart takes the world's title and
 * folder from the intent extras and shows its name from levelname.txt, or the folder name if that
 * file is absent. When level.dat exists, onStart also loads the world through the Controller
 * singleton to pick the game-mode and day/night icons. Tapping either icon asks the controller to
 * change and store the value, then reloads it to refresh the icon. Separately, onCreate reads the
 * shared options.txt into an option object, and the third-person checkbox rewrites one key of that
 * cached text back to disk; other rows open related screens, delete the world or open a rename
 * dialog, and onResume alternates between two banner ad providers.
 */
package com.mojang.minecraftpetool;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;
import com.mojang.minecraftpetool.bean.option;
import com.mojang.minecraftpetool.tools.Controller;
import com.mojang.minecraftpetool.tools.FilesUtil;
import com.mojang.minecraftpetool.tools.MyApp;
import com.mojang.minecraftpetool.widget.MyDialog;
import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.AbstractBannerADListener;
import com.qq.e.ads.banner.BannerView;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class MyMapActivity extends BaseActivity implements View.OnClickListener,CompoundButton.OnCheckedChangeListener{

    TextView titleView;
    ImageView backButton;
    Button menuButton;
    /**游戏目录路径*/
    public  static final String minecraftDir= Environment.getExternalStorageDirectory().toString()+"/games/com.mojang/minecraftpe";
    /**
     * Replaced by a new object on each loadOptions call; its raw options text is the base that
     * updateOption edits and writes back.
     */
    public option gameOptions;
    ImageView modeSwitchButton,timeSwitchButton;
    RelativeLayout addLifeLayout,pointsLayout,exportMapLayout;
    Button deleteMapButton;
    CheckBox thirdPersonCheckBox;
    /**
     * Set from the "title" extra in onStart; it is passed to the export screen and used when
     * deleting the world.
     */
    String mapTitle;
    /**
     * Taken from the "mappath" extra in onStart; level.dat and levelname.txt are resolved inside
     * this folder.
     */
    String mapPath;//地图文件路径
    ViewGroup bannerContainer;
    ViewGroup qqBannerContainer;
    // QQ广告条
    BannerView qqBannerView;
    // 百度横幅广告条
    AdView baiduAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_map);
        // initViews binds every view the later lifecycle methods use, including mapNameView, which
        // loadLevelName writes to.
        initViews();
        //读取options.txt
        loadOptions();
        thirdPersonCheckBox=(CheckBox) findViewById(R.id.personview);
        // Nothing in this class sets the box's checked state from gameOptions, so the listener
        // only reacts to later changes of the box.
        thirdPersonCheckBox.setOnCheckedChangeListener(this);
        IntentFilter intentFilter=new IntentFilter();
        intentFilter.addAction("change.mapname");
        // Paired with unregisterReceiver in onDestroy; each "change.mapname" broadcast makes the
        // receiver reload the displayed world name.
        registerReceiver(mapNameReceiver, intentFilter);

    }

    /**
     * Reads options.txt line by line, keeps the whole text (each line plus a newline) for later
     * rewriting, and copies selected key:value pairs into gameOptions. If the file cannot be
     * opened, the trace is printed and the options text is never set on the new object.
     */
    public void loadOptions(){
        gameOptions=new option();

        File optionsFile=new File(minecraftDir,"options.txt");
        InputStream inputStream = null;
        StringBuffer stringBuffer=new StringBuffer();
        try {
            inputStream =
                    new BufferedInputStream(new FileInputStream(optionsFile));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        if(null!=inputStream){
            BufferedReader reader=null;
            try {
                // Lines are decoded as GB2312, the charset that writeFile encodes with.
                reader=new BufferedReader(new InputStreamReader(inputStream,"gb2312"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            try {
                while(true) {
                    String line = null;
                    if ((line = reader.readLine()) == null)
                        break;
                    Log.e("tagtagtagtagtagtag", line);
                    stringBuffer.append(line+"\n");
                    // Keys are found with contains and the value is field 1 of split(":", -1), e.g.
                    // "mp_username:Steve" gives "Steve" and "mp_username:" gives "". This check
                    // stands apart from the else-if chain below, which is still tested on the
                    // same line.
                    if(line.contains("mp_username")){
                        String[] temps=line.split(":", -1);
                        gameOptions.setUserName(temps[1]);
                    }
                    if(line.contains("game_difficulty_new")){
                        String[] temps=line.split(":", -1);
                        gameOptions.setDifficulty(temps[1]);
                    }
                    else if(line.contains("game_flatworldlayers")){
                        String[] temps=line.split(":", -1);
                        gameOptions.setFlatWorldLayers(temps[1]);
                    }
                    else if(line.contains("game_lastcustomskinnew")){
                        String[] temps = line.split(":", -1);
                        // Only this key checks the field count: an empty value such as
                        // "game_lastcustomskinnew:" splits into a single field, because trailing
                        // empty strings are dropped, and is skipped.
                        if (temps.length == 2) {
                            gameOptions.setLastCustomSkin(temps[1]);
                        }
                    }
                    else if(line.contains("game_thirdperson")){
                        String[] temps=line.split(":", -1);
                        gameOptions.setThirdPerson(temps[1]);
                    }
                    else if(line.contains("game_limitworldsize")){
                        String[] temps=line.split(":", -1);
                        gameOptions.setLimitWorldSize(temps[1]);
                    }
                }
                reader.close();
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The stored text ends with a newline after its last line, which the pattern in
            // updateOption needs in order to match a key on the final line.
            gameOptions.setOptionsText(stringBuffer.toString());
        }
    }

    private void showBaiduAd(){
        // The previous AdView is destroyed and removed, and a new one is created and added to
        // bannerContainer on every call; the listener only logs ad events.
        if (baiduAdView != null) {
            baiduAdView.destroy();
        }
        bannerContainer.removeAllViews();
        baiduAdView = new AdView(this, "YOUR_BAIDU_AD_PLACE_ID");
        baiduAdView.setListener(new AdViewListener() {
            @Override
            public void onAdSwitch() {
                Log.w("", "onAdSwitch");
            }

            @Override
            public void onAdShow(JSONObject info) {
                Log.w("", "onAdShow " + info.toString());
            }

            @Override
            public void onAdReady(AdView adView) {
                Log.w("", "onAdReady " + adView);
            }

            @Override
            public void onAdFailed(String reason) {
                Log.w("", "onAdFailed " + reason);
            }

            @Override
            public void onAdClick(JSONObject info) {
                Log.w("", "onAdClick " + info.toString());
            }

        });
        bannerContainer.addView(this.baiduAdView);
    }

    //广告条接口调用
    private void showQqAd(){
        if (qqBannerView != null) {
            qqBannerView.destroy();
        }
        qqBannerContainer.removeAllViews();
        // 创建一个Banner广告组件
        qqBannerView = new BannerView(this, ADSize.BANNER, "YOUR_GDT_APP_ID",
                "YOUR_GDT_POS_ID");
        // 设置广告轮播时间，单位为s
        qqBannerView.setRefresh(30);
        // The listener only logs whether a banner arrived or the error code when none did.
        qqBannerView.setADListener(new AbstractBannerADListener() {
            @Override
            public void onNoAD(int errorCode) {
                Log.i("AD_DEMO", "BannerNoAD，eCode=" + errorCode);
            }
            /**
             * 请求成功调用此回调
             *
             */
            @Override
            public void onADReceiv() {
                Log.i("AD_DEMO", "ONBannerReceive");
            }
        });
        // The new banner is only added here; onResume calls loadAD right after this method returns.
        qqBannerContainer.addView(qqBannerView);
    }
    /**
     * Binds the header, option rows and both ad containers, and routes every clickable row to
     * onClick. The menu button is hidden, and the title placeholder is replaced by the map title
     * in onStart.
     */
    public void initViews(){
        backButton=(ImageView)findViewById(R.id.back);
        menuButton =(Button)findViewById(R.id.menu);
        titleView=(TextView) findViewById(R.id.headview);
        addLifeLayout=(RelativeLayout) findViewById(R.id.addlifelayout);
        deleteMapButton=(Button) findViewById(R.id.deletemap);
        deleteMapButton.setOnClickListener(this);
        modeSwitchButton=(ImageView) findViewById(R.id.modeswitch);
        modeSwitchButton.setOnClickListener(this);
        timeSwitchButton=(ImageView)findViewById(R.id.swichtime);
        timeSwitchButton.setOnClickListener(this);
        pointsLayout=(RelativeLayout)findViewById(R.id.pointslayout);
        exportMapLayout=(RelativeLayout)findViewById(R.id.exportmap);
        menuButton.setVisibility(View.GONE);
        backButton.setOnClickListener(this);
        titleView.setText("hello world");
        addLifeLayout.setOnClickListener(this);
        pointsLayout.setOnClickListener(this);
        exportMapLayout.setOnClickListener(this);
        bannerContainer = (ViewGroup) this.findViewById(R.id.bannerContainer);
        qqBannerContainer=(ViewGroup) this.findViewById(R.id.qqbannerContainer);
        mapNameView=(TextView)findViewById(R.id.editmapname);
        mapNameView.setOnClickListener(this);

    }
    /**
     * Holds the Controller singleton only once onStart has found level.dat; while it is null, the
     * mode and time buttons do nothing.
     */
    Controller controller;
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.exportmap:
                // Only the world title is passed to the SD file screen.
                Bundle bundle = new Bundle();
                bundle.putString("title", mapTitle);
                Intent intent = new Intent(MyMapActivity.this, SdFileActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.back:
                finish();
                break;
            case R.id.modeswitch:
                //修改模式
                try {
                    if (controller != null) {
                        // changeCurMode stores the change; the singleton is then re-pointed at
                        // mapPath and reloaded, so the icon shows the value read back from disk.
                        // Mode 0 shows the survival icon and 1 the creative icon, and any other
                        // value leaves the icon as it was.
                        controller.changeCurMode();
                        Toast.makeText(this, "已存储", Toast.LENGTH_SHORT).show();
                        controller = Controller.getInstance();
                        controller.setPath(mapPath);
                        controller.loadData();
                        if (controller.getCurMode() == 0) {
                            modeSwitchButton.setBackgroundResource(R.mipmap.survivalmodle);
                        } else if (controller.getCurMode() == 1) {
                            modeSwitchButton.setBackgroundResource(R.mipmap.createmodle);
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(this, "修改失败", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.swichtime:
                //修改时间
                try {
                    if (controller != null) {
                        // Uses the same store-then-reload steps as the mode switch. A stored time
                        // above 12000 shows the night icon and 12000 or below the day icon, e.g.
                        // 13000 gives night and 6000 gives day.
                        controller.changeDayOrNight();
                        Toast.makeText(this, "已存储", Toast.LENGTH_SHORT).show();
                        controller = Controller.getInstance();
                        controller.setPath(mapPath);
                        controller.loadData();
                        if (controller.getCurTime() > 12000) {
                            timeSwitchButton.setBackgroundResource(R.mipmap.nighttime);
                        } else if (controller.getCurTime() <= 12000) {
                            timeSwitchButton.setBackgroundResource(R.mipmap.daytime);
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(this, "修改失败", Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.addlifelayout:
                startActivity(new Intent(this, AddLifeActivity.class));

                break;
            case R.id.pointslayout:
                startActivity(new Intent(this, Reproduct_points.class));

                break;
            case R.id.deletemap:
                // deleteMapFromSD gets the world title and 1; the "change.map.num" broadcast is
                // then sent, and the screen closes.
                FilesUtil filesUtil=new FilesUtil(this,"");
                filesUtil.deleteMapFromSD(mapTitle,1);
                sendBroadcast(new Intent("change.map.num"));
                finish();
                break;
            case R.id.editmapname:
                // The dialog gets style MyDialog, kind 8, the currently shown name and the world
                // folder. Outside onStart, the shown name is refreshed only when the
                // "change.mapname" receiver fires.
                MyDialog myDialog=new MyDialog(this,R.style.MyDialog,8,mapNameView.getText().toString(),mapPath);
                myDialog.show();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        try {

            // Extras are re-read on every start; if the intent has no extras, the exception is
            // swallowed and mapTitle and mapPath keep their earlier values.
            mapTitle =getIntent().getExtras().getString("title");
            mapPath=getIntent().getExtras().getString("mappath");

            titleView.setText(mapTitle);
        }
        catch (Exception e){

        }
        // Runs after the extras are read, so levelname.txt is looked up under the current mapPath.
        loadLevelName();
        File levelData=new File(mapPath+"/level.dat");
        // Without level.dat the controller is not fetched here, and both icons keep whatever image
        // they already had.
        if(levelData.exists()) {
            controller = Controller.getInstance();
            controller.setPath(mapPath);
            controller.loadData();
            if (controller.getCurMode() == 0) {
                modeSwitchButton.setBackgroundResource(R.mipmap.survivalmodle);
            } else if (controller.getCurMode() == 1) {
                modeSwitchButton.setBackgroundResource(R.mipmap.createmodle);
            }
            if (controller.getCurTime() > 12000) {
                timeSwitchButton.setBackgroundResource(R.mipmap.nighttime);
            } else if (controller.getCurTime() <= 12000) {
                timeSwitchButton.setBackgroundResource(R.mipmap.daytime);
            }
        }
    }
    /**接收地图名变更*/
    BroadcastReceiver mapNameReceiver =new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A receiver registered without a handler runs on the main thread, so it can update
            // mapNameView directly.
            loadLevelName();

        }
    };

    TextView mapNameView;//地图名
    /**
     * Shows the world's display name: the folder name when levelname.txt is absent, otherwise all
     * lines of that file joined with no separator, e.g. lines "My" and "World" give "MyWorld".
     * Read errors print a trace and show whatever text was read before the failure.
     */
    public void loadLevelName(){
        StringBuffer stringBuffer=new StringBuffer();
        File levelNameFile=new File(mapPath+"/levelname.txt");
        if(!levelNameFile.exists()){
            File mapDir=new File(mapPath);
            mapNameView.setText(mapDir.getName());
        }
        else {
            //地图栏
            BufferedReader bf = null;
            try {
                bf = new BufferedReader(new FileReader(levelNameFile));
                String st = null;
                while (true) {
                    if ((st = bf.readLine()) == null)
                        break;
                    stringBuffer.append(st);
                }
                bf.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            mapNameView.setText(stringBuffer.toString());
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("mapmodifypage");
        MobclickAgent.onResume(this);
        // The parity of the app-wide counter picks the provider: even shows the Baidu banner and
        // odd the QQ banner, and the other container is hidden. setAvdshowflag is called after
        // each choice, and the counter it keeps decides the provider on the next resume.
        if (MyApp.instant.getAvdshowflag() % 2 == 0) {
            //百度广告
            bannerContainer.setVisibility(View.VISIBLE);
            qqBannerContainer.setVisibility(View.GONE);
            showBaiduAd();
        } else {
            //qq广告
            bannerContainer.setVisibility(View.GONE);
            qqBannerContainer.setVisibility(View.VISIBLE);
            showQqAd();
            // loadAD must follow showQqAd, which creates qqBannerView.
            qqBannerView.loadAD();
        }
        MyApp.instant.setAvdshowflag();
    }


    @Override
    protected void onPause() {
        super.onPause();
        // These page-end and pause analytics calls mirror the start and resume calls in onResume.
        MobclickAgent.onPageEnd("mapmodifypage");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registerReceiver call in onCreate.
        unregisterReceiver(mapNameReceiver);
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Checking writes 0 for game_thirdperson and unchecking writes 1. On check, a null cached
        // text shows the failure toast without writing, and a failed write shows no toast. On
        // uncheck, either success or failure is toasted.
        if(isChecked){
            if(gameOptions.getOptionsText()!=null){
                if(updateOption("game_thirdperson","0")){
                    Toast.makeText(MyMapActivity.this,"操作成功",Toast.LENGTH_SHORT).show();
                }
            }
            else{
                Toast.makeText(MyMapActivity.this,"操作失败",Toast.LENGTH_SHORT).show();
            }
        }
        else{
            if(updateOption("game_thirdperson","1")){
                Toast.makeText(MyMapActivity.this,"操作成功",Toast.LENGTH_SHORT).show();
            }
            else{
                Toast.makeText(MyMapActivity.this,"操作失败",Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * Rewrites options.txt from the text cached by loadOptions, not from the file as it is now.
     * Returns false when the file is missing or the write throws, and true otherwise.
     */
    public boolean  updateOption(String optionName,String value){
        File optionsFile=new File(MyMapActivity.minecraftDir+File.separator+"options.txt");
        if(optionsFile.exists()){
            String data="";
            try {
                data= gameOptions.getOptionsText();
                // Group 3 runs from the first colon after the key to the end of the line, since .
                // does not cross newlines, e.g. "game_thirdperson:1\n" gives "1". The key is
                // inserted into the regex as written.
                Pattern pattern=Pattern.compile("("+optionName+")"+"(:)"+"(.+)"+"(\n)");
                Matcher matcher=pattern.matcher(data);
                // Each matched line is replaced whole, so only that key's value changes, and data
                // is reassigned after each match.
                while(matcher.find()){
                    data=data.replace(matcher.group(),matcher.group(1)+matcher.group(2)+value+matcher.group(4));
                }
                // Writes back to the same options.txt path that loadOptions read.
                writeFile(minecraftDir+File.separator+"options.txt",data);
                return true;
            } catch (IOException e) {
                return false;
            }

        }
        else{
            return false;
        }
    }
    /**
     * Overwrites the file (append is false) with the string's bytes in GB2312, the charset that
     * loadOptions reads; an IOException goes to the caller, which updateOption turns into false.
     */
    public static void writeFile(String path, String content) throws IOException {
        FileOutputStream fos = new FileOutputStream(path, false);
        byte[] bytes = content.getBytes("GB2312");
        fos.write(bytes);
        fos.flush();
        fos.close();
    }
}
