/*
 * Manages the app's files on external storage. It serializes two kinds of record lists to and from
 * backup folders, and it lists and looks up world, script and material folders, naming each world
 * by its levelname.txt. It also deletes files or whole directory trees, and downloads skin and
 * head images on background threads before writing them as PNG or JPEG. Skin downloads pass from
 * saveImage through the shared skinlist and flag fields into the connectNet runnable, then into
 * the two-argument saveFile, which for flag 1 also installs the first skin in the game folder,
 * stores its id and broadcasts a change. The remaining helpers build thumbnails, format byte
 * counts and merge bitmaps, and the instance fields ziplist and mBitmap carry state across calls
 * and threads.
 */
package com.mojang.minecraftpetool.tools;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Button;
import android.widget.Toast;

import com.mojang.minecraftpetool.bean.LifeDetail;
import com.mojang.minecraftpetool.bean.LifeNumRemenber;
import com.mojang.minecraftpetool.bean.Problem;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * File helpers for the SD card, paths are as follows: </br>
 * skin path : /mctools/skin </br>
 * the qq head path : /mctools/myqqimage
 */
public class FilesUtil {
    private static final String TAG = "tag";
    /**
     * Folder for downloaded skins; it ends with a slash so the two-argument saveFile can append a
     * bare file name.
     */
    private static final String ALBUM_PATH = Environment
            .getExternalStorageDirectory() + "/mctools/skin/";
    /**
     * Destination folder for copyFile mode 0; it has no trailing slash, which is why copyFile
     * prepends "/" to custom.png.
     */
    public static final String gameskinpath =  Environment.getExternalStorageDirectory()
            + "/games/com.mojang/minecraftpe";
    /**
     * Holds the most recently decoded image; both download runnables write it from their own
     * threads, so concurrent downloads share this one field.
     */
    private Bitmap mBitmap;
    private String mFileName = "";
    private String mSaveMessage;
    /**
     * Copy of the list given to saveImage; connectNet iterates it, and saveFile reads its first
     * element when flag is 1.
     */
    List<Problem> skinlist = new ArrayList<Problem>();
    String[] allzipName;
    /**
     * Set by saveImage; the value 1 makes every skin save also install skinlist's first entry as
     * the game skin.
     */
    int flag = 0;
    /**
     * Accumulator for getZipFiles; as an instance field it keeps entries from earlier calls on the
     * same object.
     */
    List<Map<String, String>> ziplist = new ArrayList<Map<String, String>>();
    File file;
    Thread mThread;
    Context context;
    /**
     * Posts an empty message so that messageHandler shows its toast on the handler's own thread
     * rather than the caller's.
     */
    private Runnable saveFileRunnable = new Runnable(){
        @Override
        public void run() {
            messageHandler.sendMessage(messageHandler.obtainMessage());
        }
    };
    Button loadbtn;

    /**
     * Created with the no-argument Handler constructor, so it binds to the looper of the thread
     * that constructs this FilesUtil.
     */
    @SuppressLint("HandlerLeak")
    private Handler messageHandler = new Handler(){
        @SuppressLint("HandlerLeak")
        @Override
        public void handleMessage(Message msg) {
            Log.d(TAG, mSaveMessage);
            Toast.makeText(context, mSaveMessage, Toast.LENGTH_SHORT).show();
        }
    };

    public FilesUtil(Context context) {
        this.context = context;
    }
    /**
     * The String argument is not stored, so this behaves exactly like the one-argument
     * constructor.
     */
    public FilesUtil(Context context,String s) {
        this.context = context;
    }
    /**
     * Also keeps the button in loadbtn; the String argument is again ignored.
     */
    public FilesUtil(Context context,String s,Button loadbtn) {
        this.context = context;
        this.loadbtn = loadbtn;
    }

    /**
     * Serializes the whole list as a single object into ContactNumBackup/<s> on external storage.
     * It creates the parent folders and the file first. Exceptions are caught without reporting,
     * so the method returns normally whether or not anything was written.
     */
    public void saveObjectListSD(List<LifeNumRemenber> objectlist,String s) {
        FileOutputStream fos = null;
        ObjectOutputStream oos = null;
        try {
            File file = new File(Environment
                    .getExternalStorageDirectory().toString()
                    + File.separator + "ContactNumBackup"+File.separator + s);
            // FileOutputStream does not create missing directories, so the folder chain must exist
            // before the stream is opened.
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            if (!file.exists()) {
                file.createNewFile();
            }
            fos = new FileOutputStream(file.toString());
            oos = new ObjectOutputStream(fos);
            // The reader casts the result to ArrayList, so if a different List implementation is
            // saved here, getObjectList later fails that cast and returns null.
            oos.writeObject(objectlist);
        } catch (Exception e) {
        } finally{
            // Closing the object stream also closes fos beneath it; the second close below then
            // acts on an already closed stream.
            if(oos != null){
                try {
                    oos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if(fos != null){
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Reads back what saveObjectListSD wrote under the same name. It returns null when the file is
     * missing or unreadable, when it holds a class refused by openObjectInput, or when it is not
     * an ArrayList.
     */
    public List<LifeNumRemenber> getObjectList(String string) {
        ObjectInputStream ois = null;
        FileInputStream fis = null;
        try {
            File file = new File(Environment.getExternalStorageDirectory()
                    .toString() + File.separator + "ContactNumBackup"+File.separator+string);
            fis = new FileInputStream(file.toString());
            ois = openObjectInput(fis);
            return (ArrayList<LifeNumRemenber>) ois.readObject();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if(ois != null){
                try {
                    ois.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if(fis != null){
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached only after an exception, because the try block otherwise returns the
        // deserialized list.
        return null;
    }

    /**
     * Same steps as saveObjectListSD, but it writes under ContactBackup, the folder that
     * getObjectListFromSD reads.
     */
    public void saveObjectList2SD(List<LifeDetail> objectlist,String ss) {
        FileOutputStream fos = null;
        ObjectOutputStream oos = null;
        try {
            File file = new File(Environment
                    .getExternalStorageDirectory().toString()
                    + File.separator + "ContactBackup"+File.separator
                    + ss);
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            if (!file.exists()) {
                file.createNewFile();
            }
            fos = new FileOutputStream(file.toString());
            oos = new ObjectOutputStream(fos);
            oos.writeObject(objectlist);
        } catch (Exception e) {
        } finally{
            if(oos != null){
                try {
                    oos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if(fos != null){
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Mirrors getObjectList for the ContactBackup folder; here exceptions are not even printed, so
     * a null result is the only sign of failure.
     */
    public List<LifeDetail> getObjectListFromSD(String s) {
        ObjectInputStream ois = null;
        FileInputStream fis = null;
        try {
            File file = new File(Environment.getExternalStorageDirectory()
                    .toString() + File.separator + "ContactBackup"+File.separator+s);
            fis = new FileInputStream(file.toString());
            ois = openObjectInput(fis);
            return (ArrayList<LifeDetail>) ois.readObject();
        } catch (Exception e) {
        } finally {
            if(ois != null){
                try {
                    ois.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if(fis != null){
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Wraps the stream so that resolveClass checks each class descriptor in the data before it is
     * used. Arrays are unwrapped to their element type and primitives pass. Any other class must
     * sit directly in java.lang or java.util, or under com.mojang.minecraftpetool.; otherwise an
     * InvalidClassException stops the read. For example, ArrayList and the bean classes pass,
     * while java.io.File is refused.
     */
    private static ObjectInputStream openObjectInput(InputStream in) throws IOException {
        return new ObjectInputStream(in) {
            @Override
            protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                Class<?> c = super.resolveClass(desc);
                Class<?> base = c;
                // For String[][] this loop reduces base to String, so array types are judged by
                // their element class.
                while (base.isArray()) {
                    base = base.getComponentType();
                }
                if (!base.isPrimitive()) {
                    String name = base.getName();
                    int dot = name.lastIndexOf('.');
                    // A class in the default package has no dot and gets the empty package, which
                    // neither allowed package nor the prefix check accepts. Packages are compared
                    // exactly, so java.util.concurrent classes are refused.
                    String pkg = dot < 0 ? "" : name.substring(0, dot);
                    if (!pkg.equals("java.lang") && !pkg.equals("java.util")
                            && !name.startsWith("com.mojang.minecraftpetool.")) {
                        throw new InvalidClassException(name, "unexpected class in stored list");
                    }
                }
                return c;
            }
        };
    }


    /**
     * Lists one folder chosen by type: 0 and 3 the Minecraft worlds folder, 1 mctools/scripts, 2
     * mctools/materials. It returns an empty list when storage is not mounted. For a missing
     * folder or any other type, the null listing or null dirFile throws, the catch absorbs it, and
     * the list stays empty.
     */
    public List<Map<String, Object>> readAllMapFromSD(int type) {
        List<Map<String, Object>> filenames = new ArrayList<Map<String, Object>>();
        String mctPath = "";
        String sdStatus = Environment.getExternalStorageState();
        if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) {
            return filenames;
        }
        try {
            File dirFile = null;
            if (type == 0 || type == 3) {
                dirFile = new File(Environment.getExternalStorageDirectory().toString() + File.separator
                        + "games" + File.separator + "com.mojang/minecraftWorlds/");
            } else if (type == 1) {
                dirFile = new File(Environment.getExternalStorageDirectory().toString() + File.separator
                        + "mctools" + File.separator + "scripts/");
            } else if (type == 2) {
                dirFile = new File(Environment.getExternalStorageDirectory().toString() + File.separator
                        + "mctools" + File.separator + "materials/");
            }
            if (dirFile.listFiles().length > 0) {
                for (File f : dirFile.listFiles()) {
                    // Only directories count as worlds, and type 3 additionally requires a
                    // level.dat inside. The display name is the levelname.txt text, falling back
                    // to the folder name when that text is empty.
                    if (f.isDirectory() && (type == 0 || type == 3 )) {
                        File isLevelName = new File(dirFile + "/" + f.getName()
                                + "/level.dat");
                        mctPath = dirFile + "/" + f.getName()
                                + "/levelname.txt";
                        // readFileName returns "" rather than null for a missing levelname.txt,
                        // which selects the folder-name fallback below.
                        String mctName = readFileName(mctPath);
                        Map<String, Object> mctmap = new HashMap<String, Object>();
                        if (type == 3 && isLevelName.exists()) {
                            if (mctName == null || mctName.equals("")) {
                                mctmap.put("mapname", f.getName());
                                mctmap.put("mappath", f.getAbsolutePath());
                            } else {
                                mctmap.put("mapname", mctName);
                                mctmap.put("mappath", f.getAbsolutePath());
                            }
                            filenames.add(mctmap);
                        }
                        if (type == 0) {
                            if (mctName == null || mctName.equals("")) {
                                mctmap.put("mapname", f.getName());
                                mctmap.put("mappath", f.getAbsolutePath());
                            } else {
                                mctmap.put("mapname", mctName);
                                mctmap.put("mappath", f.getAbsolutePath());
                            }
                            filenames.add(mctmap);
                        }
                    }
                    // Types 1 and 2 take every entry, files and folders alike, keyed as
                    // materialname or jsname.
                    if (type == 2) {
                        Map<String, Object> mctmap = new HashMap<String, Object>();
                        mctmap.put("materialname", f.getName());
                        filenames.add(mctmap);
                    }
                    if (type == 1) {
                        Map<String, Object> mctmap = new HashMap<String, Object>();
                        mctmap.put("jsname", f.getName());
                        filenames.add(mctmap);
                    }
                }
            }
        } catch (Exception e) {
        }
        return filenames;
    }
    /**
     * Returns the absolute path of the first world folder whose display name equals s, or "" when
     * none matches or the folder cannot be listed. For example, a folder "abc" whose levelname.txt
     * says "My World" is found by "My World" but not by "abc".
     */
    public String zippath(String s) {
        String path = "";
        try {
            File dirFile = null;
            dirFile = new File(Environment.getExternalStorageDirectory().toString()
                    + File.separator + "games" + File.separator
                    + "com.mojang/minecraftWorlds/");
            if (dirFile.listFiles().length > 0) {
                for (File f : dirFile.listFiles()) {
                    if (f.isDirectory()) {
                        String mctPath = dirFile + "/" + f.getName()
                                + "/levelname.txt";
                        String mctName = readFileName(mctPath);
                        if (mctName == null || mctName.equals("")) {
                            if (f.getName().equals(s)) {
                                path = f.getAbsolutePath();
                                return path;
                            }
                        } else {
                            if (mctName.equals(s)) {
                                path = f.getAbsolutePath();
                                return path;
                            }
                        }
                    }

                }
            }
        } catch (Exception e) {
        }
        return path;
    }

    //读取zip后缀文件
    public  List<Map<String, String>> getZipFiles(String path){
        // Walks path recursively and adds a map with filename, filepath, lastmodify and length,
        // all as strings, for each .zip or .rar file. Nested calls add to the shared ziplist, so
        // their return values are not needed. The suffix test is case-sensitive, so "A.ZIP" is
        // skipped. A path that is not a directory makes listFiles return null, and the loop's
        // exception leaves ziplist unchanged.
        try{
            File file=new File(path);
            File[] f= file.listFiles();
            for(int i=0;i<f.length;i++){
                if(f[i].isDirectory()){
                    System.out.println("pathpathpathpathpathpathpath"+f[i].getAbsolutePath());
                    getZipFiles(f[i].getAbsolutePath());
                }else{
                    Map<String, String> zipmap = new HashMap<String, String>();
                    if(f[i].getAbsolutePath().endsWith(".zip")||f[i].getAbsolutePath().endsWith(".rar")){
                        System.out.println("zipzipzipzipzipzippathpathpathpathpathpathpath"+f[i].getAbsolutePath());
                        zipmap.put("filename", f[i].getName());
                        zipmap.put("filepath", f[i].getAbsolutePath());
                        zipmap.put("lastmodify", f[i].lastModified()+"");
                        zipmap.put("length", f[i].length()+"");
                        ziplist.add(zipmap);
                    }
                }
            }
        }catch(Exception e){
            // This log line runs only when an exception stops the walk.
            Log.d("getfile", "查找成功!");
        }
        return ziplist;
    }


    /**
     * Joins all lines of the file with the line breaks dropped, so "My" and "World" on two lines
     * become "MyWorld". A missing file yields "" and never null.
     */
    public String readFileName(String path) throws IOException {
        StringBuffer mctname = new StringBuffer();
        File file = new File(path);
        if (file.exists()) {
            BufferedReader reader = null;
            reader = new BufferedReader(new FileReader(file));
            while (true) {
                String tempString = reader.readLine();
                if (tempString == null) {
                    break;
                } else {
                    mctname.append(tempString);
                }
            }
            reader.close();
        }
        System.out.println(mctname.toString()+"++++++++++++++++++++++++++++++++++++"+path);
        return mctname.toString();
    }

    /**
     * Type 1 deletes each world folder whose display name equals mapname, and the loop continues
     * after a match. Types 2 to 6 delete the named entry in a fixed mctools subfolder, and type 7
     * treats mapname as a full path. Any other type leaves f null; clear then throws, and the
     * catch ends the call without deleting anything.
     */
    public void deleteMapFromSD(String mapname,int type){
        String sdStatus = Environment.getExternalStorageState();
        if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) {
            return;
        }
        try{
            File f = null;
            if(type==1){
                File dirFile = new File(Environment.getExternalStorageDirectory().toString()
                        + File.separator + "games" + File.separator
                        + "com.mojang/minecraftWorlds/");
                if(dirFile.listFiles().length >0){
                    for (File f1 : dirFile.listFiles()) {
                        if (f1.isDirectory()) {
                            String mctPath1 = dirFile + "/" + f1.getName()
                                    + "/levelname.txt";
                            String mctName = readFileName(mctPath1);
                            if(mctName==null||mctName.equals("")){
                                mctName = f1.getName();
                            }
                            if(mctName.equals(mapname)){
                                dirFile= new File(Environment.getExternalStorageDirectory().toString()
                                        + File.separator + "games" + File.separator
                                        + "com.mojang/minecraftWorlds/"+f1.getName());
                                clear(dirFile);


                            }
                        }
                    }
                }
            }else{
                if(type==2){
                    f= new File(Environment.getExternalStorageDirectory().toString()
                            + File.separator + "mctools/map" + File.separator
                            + mapname);
                }else if(type==3){
                    f= new File(Environment.getExternalStorageDirectory().toString()
                            + File.separator + "mctools/scripts" + File.separator
                            + mapname);
                }else if(type==4){
                    f= new File(Environment.getExternalStorageDirectory().toString()
                            + File.separator + "mctools/materials" + File.separator
                            + mapname);
                }else if(type==5){
                    f= new File(Environment.getExternalStorageDirectory().toString()
                            + File.separator + "mctools/myqqimage" + File.separator
                            + mapname);
                }else if(type ==6){
                    f= new File(Environment.getExternalStorageDirectory().toString()
                            + File.separator + "mctools/skin" + File.separator
                            + mapname);
                }else if(type ==7){
                    f= new File(mapname);
                }
                clear(f);
            }

        }catch (Exception e) {
        }
    }
    /**
     * Deletes a file, or a directory after its contents have been deleted depth-first, because
     * File.delete removes only empty directories. A missing path does nothing, and delete results
     * are not checked. For a plain file, delete runs twice and the second call simply returns
     * false.
     */
    public void clear(File f){
        if (f.exists()) {
            if (f.isFile()) {
                f.delete();
            } else if (f.isDirectory()) {
                File delFile[] = f.listFiles();
                int i = delFile.length;
                for (int j = 0; j < i; j++) {
                    clear(delFile[j]);
                }
            }
            f.delete();
        }
    }

    // download image
    public void saveImage(List<Problem> list,int IDflag) {
        // Sets the mode and replaces skinlist with a copy of the list. It makes sure ALBUM_PATH
        // exists, then downloads on a new thread and returns before any file is written. The
        // thread reads skinlist while it runs, so calling this again before it finishes changes
        // what that thread iterates.
        this.flag = IDflag;
        skinlist.clear();
        skinlist.addAll(list);
        File file = new File(ALBUM_PATH);
        if (!file.exists()) {
            file.mkdirs();
        }
        // start threading for download
        new Thread(connectNet).start();
    }

    /**
     * URL passed from getWeiXinHead to connectNet2 through this field.
     */
    String weixinheadurl;
    /**
     * Downloads on a new thread and saves the image as myqqhead.jpg in mctools/myqqimage/ under
     * MyApp.instant.ALBUM_PATH2.
     */
    public void getWeiXinHead(String qqheadurl){
        this.weixinheadurl = qqheadurl;
        new Thread(connectNet2).start();
    }
    private Runnable connectNet2 = new Runnable() {
        public void run() {
            try {
                    // A non-200 reply gives a null stream and no bitmap, so nothing is saved.
                    mBitmap = BitmapFactory.decodeStream(getImageStream(weixinheadurl));
                    if(mBitmap != null){
                        saveFile(mBitmap,MyApp.instant.ALBUM_PATH2+"mctools/myqqimage/","myqqhead.jpg");
                    }
            } catch (Exception e) {
                e.printStackTrace();
            }
            Log.i(TAG, "[connectNet is Over!]");
        }
    };

    /**
     * Loads the whole body into memory with a 50-second connect timeout. getInputStream runs
     * before the status check, and HttpURLConnection throws from it for error statuses such as
     * 404, so those reach the caller as IOException.
     */
    public byte[] getImage(String path) throws IOException {
        URL url = new URL(path);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setConnectTimeout(50 * 1000);
        conn.setRequestMethod("GET");
        InputStream inputStream = conn.getInputStream();
        if (conn.getResponseCode() == 200) {
            return readStream(inputStream);
        }
        return null;

    }

    /**
     * Uses a 5-second connect timeout and returns the open body stream only for status 200,
     * otherwise null; the caller owns and must close that stream.
     */
    public InputStream getImageStream(String path) throws IOException {
        URL url = new URL(path);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setConnectTimeout(5 * 1000);
        conn.setRequestMethod("GET");
        if (conn.getResponseCode() == 200) {
            return conn.getInputStream();
        }
        return null;
    }

    /**
     * Copies in chunks of up to 1024 bytes until read returns -1, then closes both streams. A
     * 2500-byte body may arrive as reads of 1024, 1024 and 452.
     */
    public static byte[] readStream(InputStream inStream) throws IOException {
        ByteArrayOutputStream outSteam = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = -1;
        while ((len = inStream.read(buffer)) != -1) {
            outSteam.write(buffer, 0, len);
        }
        outSteam.close();
        inStream.close();
        return outSteam.toByteArray();
    }

    /**
     * Downloads skins in list order and saves each under its id. A bitmap that fails to decode is
     * logged and skipped, but any exception ends the loop, so later skins are not fetched.
     */
    private Runnable connectNet = new Runnable() {
        public void run() {
            try {
                for(int i = 0;i<skinlist.size();i++){
                    String skinurl = skinlist.get(i).getDownload();
                    mBitmap = BitmapFactory.decodeStream(getImageStream(skinurl));
                    if(mBitmap != null){
                        // The file name is the bare id with no extension, so id 42 is saved as
                        // ALBUM_PATH + "42".
                        String fileName = "" + skinlist.get(i).getId();
                        saveFile(mBitmap, fileName);
                    }else{
                        Log.i(TAG, "[Get bitmap err], row " + i);
                    }

                }


            } catch (Exception e) {

                e.printStackTrace();

            }
            Log.i(TAG, "[connectNet is Over!]");
        }
    };

    /**
     * Here url is a file name relative to ALBUM_PATH, and PNG output is lossless. With flag 1,
     * every saved image triggers a copy of skinlist's first entry, not necessarily the image just
     * written, and that id is stored under "id" in the "skinid" preferences. With a one-element
     * list, exactly that skin is installed.
     */
    public void saveFile(Bitmap bm, String url) throws IOException {
        System.out.println();
        File myCaptureFile = new File(ALBUM_PATH + url);
        BufferedOutputStream bos = new BufferedOutputStream(
                new FileOutputStream(myCaptureFile));
        bm.compress(Bitmap.CompressFormat.PNG, 100, bos);
        bos.flush();
        bos.close();

        if(flag==1){
            copyFile(MyApp.instant.ALBUM_PATH2 + "mctools/skin/" +skinlist.get(0).getId(),0);
            SharedPreferences prefs = context.getSharedPreferences("skinid", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("id", skinlist.get(0).getId());
            // commit writes synchronously, so receivers of the broadcast below read the new id.
            editor.commit();
            Intent i = new Intent(
                    "change.skin.checkedstate");
            context.sendBroadcast(i);
        }

    }

    /**
     * url must be a directory path ending in a separator, because fileName is appended directly,
     * as in ".../myqqimage/" plus "myqqhead.jpg". The folder is created if needed. A failed
     * compression is ignored, and the stream is still flushed and closed.
     */
    public void saveFile(Bitmap bm, String url,String fileName) throws IOException {
        File fFile = new File(url) ;
        if(!fFile.exists()){
            fFile.mkdirs();
        }
        File myCaptureFile = new File(url+fileName);
        BufferedOutputStream bos = new BufferedOutputStream(
                new FileOutputStream(myCaptureFile));
        try {
            bm.compress(Bitmap.CompressFormat.JPEG, 100, bos);
        }catch (Exception e){

        }
        bos.flush();
        bos.close();
    }

    /**
     * 检查文件夹中是否有同名的地图
     * @param path
     * @return
     */
    public boolean getAllFiles(String path,String name){
        // Returns true when any entry's display name equals name once every space is removed from
        // both, so "My World" matches a folder named "MyWorld". An unlistable path gives false.
        // Each entry's exception is caught separately, so one unreadable entry does not stop the
        // search.
        File dir = new File(path);
        File[] files = dir.listFiles();
        if(files==null){
            return false;
        }
        for (File f : files) {
            try {
                String mctPath = f.getAbsolutePath()+"/levelname.txt";
                String mctName = readFileName(mctPath);
                if(mctName==null || mctName.equals("")){
                    mctName = f.getName();
                }
                if(name.replace(" ", "").equals(mctName.replace(" ", ""))){
                    return true;
                }
            } catch (Exception e) {
            }
        }
        return  false;
    }


    /**
     * copy .png to mcpe path
     * @param oldPath
     * @param i
     * @return
     */
    public static boolean copyFile(String oldPath,int i) {
        // Copies oldPath to custom.png in the game skin folder when i is 0, or otherwise in
        // mctools/skincover/ under MyApp.instant.ALBUM_PATH2, creating the target folder first. It
        // returns true once the copy completes. I/O failures reach the caller unchanged through
        // sneakyThrow even though none is declared.
        int byteread = 0;
        try {
            // 确认 copyFile()被调用
            Log.d(TAG, "copyFile, begin");

            File oldpath = new File(oldPath);
            FileInputStream inStream;
            FileOutputStream fs;
            String gaskpath = "";
            if (i == 0 ) {
                gaskpath = gameskinpath;
            }else{
                gaskpath = MyApp.instant.ALBUM_PATH2 + "mctools/skincover/";
            }
            File newPath= new File(gaskpath);
            if (!oldpath.exists()) { //文件不存在时
                oldpath.getParentFile().mkdirs();
            }
            String newPath1 = gaskpath + "/custom.png";
            if (!newPath.exists()) { //文件不存在时
                newPath.mkdirs();
            }
            try {
                inStream = new FileInputStream(oldpath);
                fs = new FileOutputStream(newPath1);
                byte[] buffer = new byte[1024];
                while ((byteread = inStream.read(buffer)) != -1) {
                    fs.write(buffer, 0, byteread);
                }
                fs.flush();
                fs.close();
                inStream.close();
            } catch (IOException e) {
                // An IOException is rethrown so the outer catch can pass it on; other exceptions
                // are only printed, and true is still returned.
                throw e;
            } catch (Exception e) {
                e.printStackTrace();
            }
            // 确认 copyFile()成功调用
            Log.d(TAG, "copyFile, success");
            return true;
        } catch (Exception e) {
            // pass I/O errors on to the caller without declaring them
            throw FilesUtil.<RuntimeException>sneakyThrow(e);
        }
    }

    /**
     * The cast to T is erased, so the original checked exception is thrown as is while the
     * compiler treats the call as unchecked. The RuntimeException return type lets callers write
     * throw before the call.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * First decodes only the bounds, then picks a sample size equal to the smaller of the width
     * and height ratios, at least 1. extractThumbnail then scales and centre-crops to exactly
     * width by height. For 1000x600 into 200x200, the ratios are 5 and 3, so be is 3, which the
     * decoder rounds down to 2. The image decodes at 500x300 before cropping. width and height
     * must be positive, or the divisions throw.
     */
    public Bitmap getImageThumbnail(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        int realWidth = options.outWidth; //获取图片宽度
        int realHeight = options.outHeight; //获取图片高度
        options.inJustDecodeBounds = false;
        int scaleByHeight = realWidth / width;
        int scaleByWeight = realHeight / height;
        int be = 1;
        if (scaleByHeight >= scaleByWeight) {
            be = scaleByWeight;
        } else {
            be = scaleByHeight;
        }
        if (be <= 0) {
            be = 1;
        }
        options.inSampleSize = be;
        bitmap = BitmapFactory.decodeFile(path, options);
        bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        return bitmap;
    }

    /**
     * Opens the Uri twice, because the bounds-only decode consumes the first stream. It returns
     * null when the bounds cannot be read. The ratio comes from integer division: a 3000-pixel
     * side with dimension 1000 gives 3.0, which becomes sample size 2, while 1999 gives 1. So the
     * result is not always within dimension.
     */
    public Bitmap getThumbnail(Uri uri, int dimension) throws IOException{
        InputStream input = context.getContentResolver().openInputStream(uri);

        BitmapFactory.Options onlyBoundsOptions = new BitmapFactory.Options();
        onlyBoundsOptions.inJustDecodeBounds = true;
        onlyBoundsOptions.inDither = true;
        onlyBoundsOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
        BitmapFactory.decodeStream(input, null, onlyBoundsOptions);
        input.close();
        if ((onlyBoundsOptions.outWidth == -1) || (onlyBoundsOptions.outHeight == -1))
            return null;

        int originalSize = (onlyBoundsOptions.outHeight > onlyBoundsOptions.outWidth) ? onlyBoundsOptions.outHeight
                : onlyBoundsOptions.outWidth;

        double ratio = (originalSize > dimension) ? (originalSize / dimension) : 1.0;

        BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
        bitmapOptions.inSampleSize = getPowerOfTwoForSampleRatio(ratio);
        bitmapOptions.inDither = true;
        bitmapOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
        input = context.getContentResolver().openInputStream(uri);
        Bitmap bitmap = BitmapFactory.decodeStream(input, null, bitmapOptions);
        input.close();
        return bitmap;
    }

    /**
     * highestOneBit gives the largest power of two not above the floored ratio, for example 5
     * becomes 4. A ratio below 1 gives 0, which is mapped to 1.
     */
    private static int getPowerOfTwoForSampleRatio(double ratio){
        int k = Integer.highestOneBit((int)Math.floor(ratio));
        if(k==0) return 1;
        else return k;
    }

    /**
     * Uses binary units. GB applies from 1024^3 and MB from 1024^2, but KB only applies strictly
     * above 1024, so 1024 prints "1024 Byte" and 1536 prints "1.5 KB". Values above 100 lose the
     * decimal, so 153600 bytes gives "150 KB". String.format uses the default locale, so the
     * decimal separator may be a comma.
     */
    public String byteToMB(long length)
    {
        long KB = 1024;
        long MB = KB * 1024;
        long G = MB * 1024;
        String ret = "";
        if(length >= G)
        {
            ret = String.format("%.1f GB", (float)length / G);
        }
        else if(length >= MB)
        {
            float f = (float)length / MB;
            ret = String.format(f > 100 ? "%.0f MB" : "%.1f MB", f);
        }
        else if(length > KB)
        {
            float f = (float)length / KB;
            ret = String.format(f > 100 ? "%.0f KB" : "%.1f KB", f);
        }
        else
        {
            ret = String.format("%d Byte", length);
        }
        return ret;
    }
    /**
     * merge two bitmaps together, the second one centred on the first
     * @param bitmap1
     * @param bitmap2
     * @return
     */
    public Bitmap mergeBitmap(Bitmap bitmap1, Bitmap bitmap2)
    {
        // The result has bitmap1's size. The offsets are integer halves of the size difference, so
        // a 40x30 overlay on 100x100 lands at (30,35). A larger overlay gets negative offsets and
        // is clipped equally on both sides.
        Bitmap bmp = Bitmap.createBitmap(bitmap1.getWidth(), bitmap1.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas g = new Canvas(bmp);
        g.drawBitmap(bitmap1,0,0, null);
        g.drawBitmap(bitmap2, (bitmap1.getWidth() - bitmap2.getWidth()) / 2, (bitmap1.getHeight() - bitmap2.getHeight()) / 2, null);

        return bmp;
    }

}
