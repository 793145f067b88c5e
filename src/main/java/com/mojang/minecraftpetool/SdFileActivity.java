/*
 * Lets the user browse folders under MyApp.instant.ALBUM_PATH2 and export a game world as a zip
 * into the folder shown. File_Adpter holds the current folder (currPath) and its listing. Item
 * clicks go down into folders, and the back key goes up to the parent until the root, where it
 * closes the screen. The export button hands the world folder named by the "title" extra and a zip
 * path in the current folder to MyZipUtil.ZipFolderMethod.
 */
package com.mojang.minecraftpetool;

import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.mojang.minecraftpetool.adpter.File_Adpter;
import com.mojang.minecraftpetool.tools.MyApp;
import com.mojang.minecraftpetool.tools.MyZipUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.io.File;

public class SdFileActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener {
    /**
     * Root of the saved worlds on external storage; the trailing slash lets a world name be
     * appended directly.
     */
    private final String worldsDir = Environment.getExternalStorageDirectory()+"/games/com.mojang/minecraftWorlds/";
   TextView fileView,headView;
   ListView fileList;
   Button exportButton;
   String exportSource,exportPath;
   File_Adpter fileAdapter;
    ImageView backView;
    /**
     * World name from the intent; it names both the world folder and the zip file.
     */
    String title="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sd_file);
        PushAgent.getInstance(SdFileActivity.this).onAppStart();
		fileView=(TextView)findViewById(R.id.fileview);
		fileList=(ListView)findViewById(R.id.fileslist);
		headView=(TextView)findViewById(R.id.headview);
		fileView.setOnClickListener(this);
        backView=(ImageView)findViewById(R.id.back);
        backView.setOnClickListener(this);
		exportButton=(Button)findViewById(R.id.exportbtn);
        exportButton.setOnClickListener(this);
		headView.setText("导出地图");
        loadFileList();
        fileList.setOnItemClickListener(this);
		
	}
    protected void onStart() {
        super.onStart();
       // Read in onStart rather than onCreate; this still happens before any export click can use
       // it.
       title=getIntent().getExtras().getString("title");
    }
    /**
     * 加载文件列表
     */
    public void loadFileList() {
        // 如果SD卡不存在或无法使用，则无法把文件保存到SD卡
        String sdStatus = Environment.getExternalStorageState();
        // Without mounted storage no adapter is created, so the list stays empty and fileAdapter
        // stays null.
        if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) {
            Toast.makeText(this, "sd卡不存在或不可用", Toast.LENGTH_SHORT).show();
            return;
        }
        fileAdapter=new File_Adpter(SdFileActivity.this);
        // The listing starts at ALBUM_PATH2, the same root that export and the back key compare
        // against.
        fileAdapter.scanFiles(MyApp.instant.ALBUM_PATH2);
        fileList.setAdapter(fileAdapter);
    }
    protected void onResume() {
		super.onResume();
        MobclickAgent.onPageStart("sdfilelistpage"); //统计页面
        MobclickAgent.onResume(this);          //统计时长
	}
	
	protected void onPause() {
		super.onPause();
        MobclickAgent.onPageEnd("sdfilelistpage");
        MobclickAgent.onPause(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			
			
			break;
        case R.id.exportbtn:
            if (fileAdapter == null) {
                Toast.makeText(this, "sd卡不存在或不可用", Toast.LENGTH_SHORT).show();
                break;
            }
            // At the root currPath is used unchanged; in a subfolder a "/" is added. For example,
            // in /x/maps with title w, exportSource becomes /x/maps/w.zip.
            if(fileAdapter.currPath.equals(MyApp.instant.ALBUM_PATH2)) {
                exportSource=fileAdapter.currPath+title+".zip";
            }else{
                exportSource=fileAdapter.currPath+"/"+title+".zip";
            }
            exportPath=worldsDir+title;
            try {
                // Any exception from zipping ends in the failure toast; the success toast shows
                // only when the call returns normally.
                MyZipUtil.ZipFolderMethod(exportPath,exportSource);
                Toast.makeText(SdFileActivity.this,"导出地图成功",Toast.LENGTH_SHORT).show();

            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(SdFileActivity.this,"导出地图失败",Toast.LENGTH_SHORT).show();
            }
            break;
		default:
			break;
		}
	}
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean b;
        // Only the back key's down event over a file list is handled here; every other event goes
        // to the default dispatch.
        if(event.getAction()==KeyEvent.ACTION_DOWN && event.getKeyCode()== KeyEvent.KEYCODE_BACK && fileList.getAdapter() != null)
        {
                File_Adpter fa=(File_Adpter)fileList.getAdapter();
                System.out.println(fa.currPath+"/%%%%%%%%"+MyApp.instant.ALBUM_PATH2);
                // currPath counts as the root with or without a trailing slash; at the root, back
                // closes the screen.
                if((fa.currPath+"/").equals(MyApp.instant.ALBUM_PATH2)){
                    finish();
                    b=false;

                }else if(fa.currPath.equals(MyApp.instant.ALBUM_PATH2)){
                    finish();
                    b=false;
                }else{
                    // Below the root, back rescans the parent folder and returns true, so the
                    // default back handling does not also run.
                    b=true;
                    fa.scanFiles(new File(fa.currPath).getParent());
                }

        }
        else
        {
            b= super.dispatchKeyEvent(event);
        }
        return b;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        File_Adpter fa=(File_Adpter)fileList.getAdapter();
        // Positions map to fa.list; a directory is opened by rescanning it, while a plain file
        // does nothing.
        File file = fa.list.get(position);
        if (file.isDirectory()) {
            fa.scanFiles(file.getPath());
        }

    }
}
