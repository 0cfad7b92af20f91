package com.valvoria.fileselectorlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.ffmpeg_test.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SelectFileActivityTest {
    private File mStorage;
    private File mDir;

    @Before
    public void setUp() throws IOException {
        mStorage = Environment.getExternalStorageDirectory();
        mDir = new File(mStorage, "sel");
        new File(mDir, "sub").mkdirs();
        new File(mDir, "none").mkdirs();
        for (String name : new String[]{"b.ogg", "a.mp3", "d.mp4", "notes.txt", "sub/c.mp4", "none/x.txt"}) {
            FileOutputStream out = new FileOutputStream(new File(mDir, name));
            out.write(1);
            out.close();
        }
    }

    /** Starts the selector the way FileSelector does, from a plain host activity. */
    private SelectFileActivity open(int maxCount, String folder) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FileSelector.from(host).setMaxCount(maxCount).setFileTypes("mp3", "ogg", "mp4").requestCode(7).start(folder);
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(7, started.requestCode);
        assertEquals(SelectFileActivity.class.getName(), started.intent.getComponent().getClassName());
        SelectFileActivity activity = Robolectric.buildActivity(SelectFileActivity.class, started.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private List<String> texts(Activity activity, int listId, int textId) {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(listId);
        ArrayList<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(textId);
            texts.add(text == null ? null : text.getText().toString());
        }
        return texts;
    }

    private View row(Activity activity, String name) {
        RecyclerView list = activity.findViewById(R.id.rcv_file_list);
        return list.getChildAt(texts(activity, R.id.rcv_file_list, R.id.tv_item_file_list).indexOf(name));
    }

    private void tap(Activity activity, String name) {
        row(activity, name).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void entersFolderByTapAndGoesBackByBreadcrumb() {
        SelectFileActivity activity = open(100, mDir.getPath());
        // Folders first, then files by name; notes.txt fails the type filter, "none" holds no match.
        assertEquals(Arrays.asList("sub", "a.mp3", "b.ogg", "d.mp4"), texts(activity, R.id.rcv_file_list, R.id.tv_item_file_list));
        assertEquals(Arrays.asList(mStorage.getName(), "sel"), texts(activity, R.id.breadcrumbs_view, R.id.btn_bread));
        View sub = row(activity, "sub");
        assertEquals("文件: 1, 文件夹: 0", ((TextView) sub.findViewById(R.id.tv_item_file_list_desc)).getText().toString());
        assertEquals(View.VISIBLE, sub.findViewById(R.id.iv_item_file_select_right).getVisibility());
        assertEquals(View.GONE, sub.findViewById(R.id.checkbox_item_file_list).getVisibility());
        assertEquals(View.VISIBLE, row(activity, "a.mp3").findViewById(R.id.checkbox_item_file_list).getVisibility());

        tap(activity, "sub");
        assertEquals(Arrays.asList("c.mp4"), texts(activity, R.id.rcv_file_list, R.id.tv_item_file_list));
        assertEquals(Arrays.asList(mStorage.getName(), "sel", "sub"), texts(activity, R.id.breadcrumbs_view, R.id.btn_bread));

        RecyclerView breads = activity.findViewById(R.id.breadcrumbs_view);
        breads.getChildAt(1).findViewById(R.id.btn_bread).performClick();
        assertEquals(Arrays.asList("sub", "a.mp3", "b.ogg", "d.mp4"), texts(activity, R.id.rcv_file_list, R.id.tv_item_file_list));
    }

    @Test
    public void checksAtMostMaxCountAndConfirmReturnsPaths() {
        SelectFileActivity activity = open(2, mDir.getPath());
        TextView confirm = activity.findViewById(R.id.btn_select_confirm);
        assertEquals("确定(0/2)", confirm.getText().toString());
        tap(activity, "b.ogg");
        tap(activity, "a.mp3");
        tap(activity, "d.mp4");
        assertEquals("最多选择 2 个文件", ShadowToast.getTextOfLatestToast());
        assertFalse(((CheckBox) row(activity, "d.mp4").findViewById(R.id.checkbox_item_file_list)).isChecked());
        assertTrue(((CheckBox) row(activity, "a.mp3").findViewById(R.id.checkbox_item_file_list)).isChecked());
        assertEquals("确定(2/2)", confirm.getText().toString());
        // Unchecking frees a place.
        tap(activity, "b.ogg");
        tap(activity, "d.mp4");

        confirm.performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(Arrays.asList(new File(mDir, "a.mp3").getAbsolutePath(), new File(mDir, "d.mp4").getAbsolutePath()),
                shadowOf(activity).getResultIntent().getStringArrayListExtra("extra_result_selection"));
    }

    @Test
    public void staleFolderFallsBackToStorage_rootsPopAndEmptyList_backCancels() {
        SelectFileActivity activity = open(100, new File(mDir, "gone").getPath());
        assertEquals(Arrays.asList(mStorage.getName()), texts(activity, R.id.breadcrumbs_view, R.id.btn_bread));
        assertTrue(texts(activity, R.id.rcv_file_list, R.id.tv_item_file_list).contains("sel"));

        tap(activity, "sel");
        activity.findViewById(R.id.imb_select_sdcard).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        RecyclerView roots = (RecyclerView) pop.getContentView();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(mStorage.getAbsolutePath(), ((TextView) roots.getChildAt(0)).getText().toString());
        roots.getChildAt(0).performClick();
        assertFalse(pop.isShowing());
        assertEquals(Arrays.asList(mStorage.getName()), texts(activity, R.id.breadcrumbs_view, R.id.btn_bread));

        // "none" holds only a .txt, so the filter leaves it out unless opened directly.
        activity = open(100, new File(mDir, "none").getPath());
        assertNotNull(activity.findViewById(R.id.tv_empty));

        activity.findViewById(R.id.btn_select_back).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
