/*
 * Static helpers for a media player app, grouped around file names and folders, display values,
 * media thumbnails, device identity and file transfer. Folder helpers build paths under one root
 * folder on external storage and create missing levels. The pseudo-ID and download methods both go
 * through getFilesDir, so they share that root and write into its "info" and download subfolders.
 * The class has no instance state, so every method can be called in any order.
 */
package com.example.ffmpeg_test.Util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import com.example.ffmpeg_test.R;

import java.io.BufferedInputStream;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonUtil {

    /**
     * Root folder created directly under the external storage directory. getFilesDir and
     * getFilesDirEx place every subfolder under it.
     */
    private final static String FolderName = "superplayer";
    /**
     * Subfolder name that getFileFromServer passes to getFilesDir as the target for downloaded
     * files.
     */
    public final static String DownloadFolder = "download";

    /**
     * Gets the file name with new ext.
     *
     * @param name   the name
     * @param newExt the new ext
     * @return the file name with new ext
     */
    public static String getFileNameWithNewExt(String name, String newExt)
    {
        // lastIndexOf ensures that only the final extension is replaced, and the substring keeps
        // the dot. For example, "a.b.mp4" with "mp3" gives "a.b.mp3", and "clip" gives "clip.mp3".
        int lastDot = name.lastIndexOf(".");
        if(lastDot != -1)
            name = name.substring(0, lastDot +1);
        else
            name += ".";
        name += newExt;
        return name;
    }
    /**
     * Gets the file name with no ext.
     *
     * @param name the name
     * @return the file name with no ext
     */
    public static String getFileNameWithNoExt(String name)
    {
        // Cuts at the last dot, so "a.b.mp4" gives "a.b". A name with no dot is returned
        // unchanged.
        int lastDot = name.lastIndexOf(".");
        if(lastDot != -1)
            name = name.substring(0, lastDot);
        return name;
    }
    /**
     * Is audio file.
     *
     * @param name the name
     * @return true, if is audio file
     */
    public static boolean isAudioFile(String name)
    {
        if(name == null || name.length() == 0)
            return false;

        // endsWith is case-sensitive, so "song.MP3" returns false.
        return (name.endsWith(".mp3") || name.endsWith(".ogg") || name.endsWith(".wav"));
    }
    /**
     * Is video file.
     *
     * @param name the name
     * @return true, if is video file
     */
    public static boolean isVideoFile(String name)
    {
        if(name == null || name.length() == 0)
            return false;
        return (name.endsWith(".mp4") || name.endsWith(".flv") || name.endsWith(".avi"));
    }
    /**
     * Time to show text.
     *
     * @param time   the time
     * @param format the format
     * @return the string
     */
    static public String timeToShowText(long time, int format)
    {
        // A negative time is clamped so that every field prints as zero instead of as a negative
        // number.
        if(time < 0)
            time = 0;

        long sec = time / 1000;

        String result = "";
        if(format == 0) {
            // Hours are not wrapped at 24. For example, 3,725,400 ms gives sec 3725, hour 1, min
            // (3725-3600)/60 = 2 and s 5, which prints "01:02:05".
            long hour = sec / 3600;
            long min = (sec - hour * 3600) / 60;
            long s = sec % 60;
            result = String.format("%02d:%02d:%02d", hour, min, s);
        } else {
            // In this format minutes are not wrapped at 60, and only tenths of a second are shown.
            // For example, 125,678 ms gives min 2, s 5 and 678/100 = 6, which prints "02:05.6".
            long min = sec / 60;
            long s = sec % 60;
            long ms = time % 1000;
            result = String.format("%02d:%02d.%01d", min, s, ms / 100);
        }

        return result;
    }
    /**
     * Gets the szFilePath.
     *
     * @param filesDir the files dir
     * @return the files dir
     */
    static public String getFilesDir(String filesDir)
    {
        File sdDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + FolderName);

        if(!sdDir.exists())
        {
            sdDir.mkdir();
        }

        // filesDir is appended as one path segment and created with a single mkdir. A nested value
        // such as "a/b" is created only if "a" already exists; getFilesDirEx creates each level
        // instead. The path is returned whether or not creation succeeded.
        sdDir = new File(sdDir.getAbsoluteFile() + File.separator + filesDir);
        if(!sdDir.exists())
        {
            sdDir.mkdir();
        }
        return sdDir.getAbsolutePath();
    }
    /**
     * Gets the szFilePath.
     *
     * @param filesDir the files dir
     * @return the files dir
     */
    static public String getFilesDirEx(String filesDir)
    {
        File sdDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + FolderName);

        if(!sdDir.exists())
        {
            sdDir.mkdir();
        }

        // Splits on "/" and creates each level in turn. For example, "info/logs" creates
        // superplayer/info and then superplayer/info/logs, and the path of the last level is
        // returned.
        String[] strArray = filesDir.split("/");
        for(int i=0;i<strArray.length;i++)
        {
            sdDir = new File(sdDir.getAbsoluteFile() + File.separator + strArray[i]);
            if(!sdDir.exists())
            {
                sdDir.mkdir();
            }
        }
        return sdDir.getAbsolutePath();
    }

    static public int getFilePathHashCode(String path)
    {
        // Masking clears the sign bit so the result is always in 0..Integer.MAX_VALUE. For
        // example, a hashCode of -5 (0xFFFFFFFB) becomes 2147483643.
        return path.hashCode() & 0x7fffffff;
    }
    static public  String getFileNameHashCode(String path, int duration)
    {
        String name;
        // No hash is computed here. The result is the last path component, "_" and the duration,
        // so "/sdcard/a.mp4" with 90 gives "a.mp4_90".
        File file = new File(path);
        name = file.getName();
        name += "_";
        name += duration;
        return name;
    }

    /**
     * Converts dp to px.
     *
     * @param context the context
     * @param dp      the dp
     * @return the int
     */
    public static int dip2px(Context context, float dp)
    {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel for non-negative input. For
        // example, 3 dp at density 2.625 gives 7.875 + 0.5, which becomes 8.
        return (int) ((dp * scale) + 0.5f);
    }
    /**
     * Converts px to dp.
     *
     * @param context the context
     * @param pixel   the pixel
     * @return the int
     */
    public static int px2dip(Context context, float pixel)
    {
        float scale = context.getResources().getDisplayMetrics().density;
        // This uses the same rounding as dip2px. For example, 100 px at density 2.625 gives 38.09
        // + 0.5, which becomes 38.
        return (int) ((pixel / scale) + 0.5f);
    }

    /**
     * Gets the album picture.
     *
     * @param context  the context
     * @param filePath the file path
     * @param nType    1: music (album icon), otherwise the app icon is used
     * @return the album picture
     */
    public static Bitmap getAlbumPicture(Context context, String filePath, int nType)
    {
        Bitmap bitmap = null;
        byte[] data = null;
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        try {
            // If the source cannot be opened, the method returns null instead of the fallback
            // icon. The finally block releases the retriever on both the success and the failure
            // path.
            mmr.setDataSource(filePath);
            data = mmr.getEmbeddedPicture();
        }
        catch(Exception e){
            e.printStackTrace();
            return null;
        }
        finally {
            try {
                mmr.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // When there is no embedded picture, nType chooses the fallback resource: 1 selects the
        // album icon and any other value the app icon.
        if (data == null) {
            if (nType == 1)
                bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.album);
            else
                bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.app);

            int width = 0, height = 0;
            width = bitmap.getWidth();
            height = bitmap.getHeight();
            Matrix matrix = new Matrix();
            // Both branches scale to exactly 120x120 without keeping the aspect ratio. For
            // example, a 600x300 image gets sw 0.2 and sh 0.4.
            final int newWidth = 120, newHeight = 120;
            float sw = newWidth / (float) width;
            float sh = newHeight / (float) height;
            matrix.postScale(sw, sh);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, false);
        }else{
            int width = 0, height = 0;
            // decodeByteArray returns null for bytes it cannot decode as an image, and in that
            // case the method returns null.
            Bitmap bitmap1 = BitmapFactory.decodeByteArray(data, 0, data.length );
            if (bitmap1 == null)
                return null;
            width = bitmap1.getWidth();
            height = bitmap1.getHeight();
            Matrix matrix = new Matrix();
            final int newWidth = 120, newHeight = 120;
            float sw = newWidth / (float) width;
            float sh = newHeight / (float) height;
            matrix.postScale(sw, sh);
            bitmap = Bitmap.createBitmap(bitmap1, 0, 0, width, height, matrix, false);
        }
        return bitmap;
    }
    /**
     * Uri to file.
     *
     * @param activity the context
     * @param uri      the uri
     * @return the file
     */
    static public File uri2File(Activity activity, Uri uri)
    {
        String path = null;
        // Queries only the MediaStore DATA column through the activity-managed cursor. If the
        // query returns no cursor, the URI's own path is used instead.
        Cursor actualimagecursor = activity.managedQuery(uri, new String[]{MediaStore.Images.Media.DATA }, null, null, null);
        if (actualimagecursor == null) {
            path = uri.getPath();
        } else {
            try {
                // Any failure while reading the column leaves path null, so the method then
                // returns null.
                int actual_image_column_index = actualimagecursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                actualimagecursor.moveToFirst();
                path = actualimagecursor.getString(actual_image_column_index);
            }catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        // An empty path is treated like null, so callers get either null or a File built from a
        // non-empty path.
        if (path != null && path.length() > 0)
            return new File(path);
        else
            return null;
    }
    /**
     * Gets the versionName.
     *
     * @return the version name
     */
    static public String getVersionName()
    {
        Context context = SuperPlayerApplication.getContext();
        String versionName = null;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (packageInfo != null)
                versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }
    /**
     * Running info.
     *
     * @return the string
     */
    static public String getRunningInfo() {
        Map<String, String> DeviceMap = new HashMap<String, String>();
        String versionName = getVersionName();
        if(versionName == null)
            versionName = "null";
        DeviceMap.put("versionName", versionName);
        // Each declared field of Build is read by reflection. For static fields the argument to
        // get is ignored. A non-static field would need a Build instance, so get throws
        // IllegalArgumentException, which is caught, and that field is skipped. A field named
        // "versionName" would overwrite the app version entry.
        for (Field field : Build.class.getDeclaredFields()) {
            try {
                field.setAccessible(true);
                DeviceMap.put(field.getName(), field.get("").toString());

            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }

        // The HashMap gives no fixed order, so key order in the resulting JSON string can vary.
        JSONObject json = new JSONObject();
        Set<Map.Entry<String, String>> entrys = DeviceMap.entrySet();
        for (Map.Entry<String, String> entry : entrys) {
            String key = entry.getKey();
            String value = entry.getValue();
            try {
                json.put(key,value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return json.toString();
    }

    public static String getUniquePseudoID() {
        // Device part: one digit per Build field length
        String m_szDevIDShort = "" + (Build.BOARD.length() % 10) + (Build.BRAND.length() % 10) + (Build.CPU_ABI.length() % 10)
                + (Build.DEVICE.length() % 10) + (Build.DISPLAY.length() % 10) + (Build.HOST.length() % 10) + (Build.ID.length() % 10)
                + (Build.MANUFACTURER.length() % 10) + (Build.MODEL.length() % 10) + (Build.PRODUCT.length() % 10) + (Build.TAGS.length() % 10)
                + (Build.TYPE.length() % 10) + (Build.USER.length() % 10); // 13 digits

        String m_szLongID = m_szDevIDShort;

        // Install time part: stored on first call, read back afterwards
        String strTime = new SimpleDateFormat("yyMMddHHmmss").format(new Date());
        // Current time formatted as yyMMddHHmmss. It is stored as the install time on the first
        // call. If the read or write fails, it is returned with "_N" appended, and in that case
        // the ID changes on each call.
        String m_szUniqueID  = strTime;
        File file = new File(CommonUtil.getFilesDir("info") + "/install.txt");
        if(file.exists()){
              try {
                // Returns the whole file as written on the first call, decoded with the default
                // charset. java.nio.file.Files requires Android API level 26 or later.
                byte[] content = Files.readAllBytes(file.toPath());
                m_szUniqueID = new String(content);

              } catch (IOException e) {
                  e.printStackTrace();
                  m_szUniqueID = strTime + "_N";
              }

        }else {
            try {
                file.createNewFile();
                // Append is false, so the new file holds only strTime, and later calls read that
                // same value back.
                FileWriter filerWriter = new FileWriter(file, false);//可以选择是否追加
                BufferedWriter bufWriter = new BufferedWriter(filerWriter);
                bufWriter.write(strTime);
                bufWriter.close();
            } catch (IOException e) {
                e.printStackTrace();
                m_szUniqueID = strTime + "_N";
            }
        }
        // The result has the form of the 13 device digits, "_", and then the stored time or the
        // fallback value.
        return  m_szLongID + "_" + m_szUniqueID;
    }

    public static boolean checkEmail(String email){
        String check = "^(?=[\\w.-]{3,18}@)\\w+([-.][A-Za-z0-9]+)*@\\w+([-.][A-Za-z0-9]+)*\\.\\w+([-.][A-Za-z0-9]+)*$";
        Pattern regex = Pattern.compile(check);
        Matcher matcher = regex.matcher(email);
        return matcher.matches();
    }

    static public int compareStringWithNumber(String lhs, String rhs, int type)
    {
        try {
            // Titles that are empty or have no digits go after the numbered ones, so that the
            // order is the same whichever side each is on.
            if (lhs == null || lhs.length() <= 0)
                return (rhs == null || rhs.length() <= 0) ? 0 : 1;
            if (rhs == null || rhs.length() <= 0)
                return -1;
            // Strips every non-digit and joins the remaining digits, so "Ep 12 part 3" gives
            // "123".
            String tmpL = lhs.replaceAll("[^\\d]", "");
            String tmpR = rhs.replaceAll("[^\\d]", "");
            if (tmpL.length() == 0 || tmpR.length() == 0)
                return Boolean.compare(tmpL.length() == 0, tmpR.length() == 0);
            // When the joined digits do not appear as one run in the title, they are cut to the
            // longest leading prefix that does appear. For example, "1" and "12" are found in "Ep
            // 12 part 3" but "123" is not, so 12 is compared.
            if(!lhs.contains(tmpL))
            {
                for(int i = 0;i<tmpL.length();i++)
                {
                    if(!lhs.contains(tmpL.substring(0, i + 1)))
                    {
                        tmpL = tmpL.substring(0, i);
                        break;
                    }
                }
            }
            if(!rhs.contains(tmpR))
            {
                for(int i = 0;i<tmpR.length();i++)
                {
                    if(!rhs.contains(tmpR.substring(0, i + 1)))
                    {
                        tmpR = tmpR.substring(0, i);
                        break;
                    }
                }
            }
            int compl = Integer.parseInt(tmpL);
            int compr = Integer.parseInt(tmpR);
            // type 0 sorts in ascending numeric order and any other value in descending order.
            if (type == 0)
                return compl - compr;
            else
                return compr - compl;
        }catch (Exception e)
        {

        }
        // Any exception ends up here and gives -1. For example, parseInt throws for "99999999999"
        // because it exceeds the int range.
        return -1;

    }

    static public void showExpireTip(Context context)
    {
        // Shows a short Chinese toast telling the user the trial feature has ended and to contact
        // customer service. Toast.makeText needs a thread with a Looper.
        Toast.makeText(context, "体验功能结束 请联系客服", Toast.LENGTH_SHORT).show();

    }

    public static File getFileFromServer(String path, String filename, UserNetworkData.DownLoadProgress progress) throws Exception{
        //如果相等的话表示当前的sdcard挂载在手机上并且是可用的
        if(Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)){
            URL url = new URL(path);
            HttpURLConnection conn =  (HttpURLConnection) url.openConnection();
            conn.setRequestProperty("Accept-Encoding", "identity");
            // Only a connect timeout is set. Reading the response body has no timeout here.
            conn.setConnectTimeout(5000);
            //获取到文件的大小
            progress.setMax(conn.getContentLength());
            InputStream is = conn.getInputStream();
            // The file is always named filename plus ".apk" in the download folder, and
            // FileOutputStream replaces any existing file with that name.
            File file = new File(getFilesDir(DownloadFolder), filename + ".apk");
            FileOutputStream fos = new FileOutputStream(file);
            BufferedInputStream bis = new BufferedInputStream(is);
            byte[] buffer = new byte[1024];
            int len ;
            int total=0;
            try {
                while((len =bis.read(buffer))!=-1){
                    fos.write(buffer, 0, len);
                    total+= len;
                    //获取当前下载量
                    progress.setProgress(total);
                }
            } finally {
                // The finally block closes the streams and disconnects even if a read or write
                // fails. The exception still reaches the caller, which gets no file.
                fos.close();
                bis.close();
                is.close();
                conn.disconnect();
            }
            return file;
        }
        else{
            return null;
        }
    }

    static public void copyAssetToFile(Context context, String assetText, String folderPath, String fileName) throws IOException
    {
        File dirFile = new File(folderPath);
        if(!dirFile.exists())
            dirFile.mkdirs();
        // folderPath and fileName are joined directly, so folderPath must end with a separator.
        // For example, "/data/x/" with "a.bin" gives "/data/x/a.bin".
        File file = new File(folderPath + fileName);
        // The existing file is deleted first, so the copy always starts from an empty file.
        if(file.exists())
            file.delete();
        String folderFullName = folderPath + fileName;
        OutputStream out = new FileOutputStream(folderFullName);
        try {
            AssetManager am = context.getAssets();
            InputStream is = am.open(assetText);
            byte[] buf = new byte[1024];
            int iBufReadLen;
            // The loop stops when read returns -1 at the end of the asset.
            while ((iBufReadLen = is.read(buf)) > 0)
            {
                out.write(buf, 0, iBufReadLen);
            }
            out.flush();
            is.close();
        } finally {
            // The output stream is closed in finally on both success and failure, and an
            // IOException still propagates to the caller.
            out.close();
        }
    }
}
