/*
 * Tests the library tab of MainActivity: search, the format filter, deleting in manage mode, and a
 * row's share, preview and rename. Before each test, the setup waits for a registered user id. It
 * then uploads two PDFs through AppTestSupport.upload and polls the query call until each
 * conversion reports code 3. Finally it switches to the tab and waits for both rows. view() finds
 * widgets in the fragment held by the static TwoFragment.twoFragment, and list() reads the
 * adapter's live data. dialog() idles the main looper before it looks a DialogFragment up by tag,
 * so a dialog that was just shown is already attached.
 */
package com.velnofen.pdftransfor;

import static com.velnofen.pdftransfor.AppTestSupport.click;
import static com.velnofen.pdftransfor.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.velnofen.pdftransfor.activity.MainActivity;
import com.velnofen.pdftransfor.activity.PreViewActivity;
import com.velnofen.pdftransfor.adapter.TwoFragmentAdapter;
import com.velnofen.pdftransfor.entity.DocumentEntity;
import com.velnofen.pdftransfor.fragmnet.TwoFragment;
import com.velnofen.pdftransfor.tools.HttpHelper;
import com.velnofen.pdftransfor.tools.ShareUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;


/** J7 to J11: the library tab against the server stand-in, with two converted files. */
@RunWith(RobolectricTestRunner.class)
public class LibraryTest {
    private MainActivity activity;
    private RecyclerView rows;

    @Before
    public void convertTwoFilesAndOpenTheLibrary() throws Exception {
        AppTestSupport.server();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor("the user id", () -> !ShareUtils.getString(activity, "userid", "").isEmpty());
        // alpha.pdf is converted to text and beta.pdf to Word; the search and filter checks expect
        // the converted names alpha.txt and beta.docx.
        convert("alpha.pdf", "pdf2txt");
        convert("beta.pdf", "pdf2word");
        // ll_file switches the pager to the library tab, which MainActivityTest checks as page 1.
        activity.findViewById(R.id.ll_file).performClick();
        rows = view(R.id.mRecyclerView);
        waitFor("two documents", () -> list().size() == 2 && rows.getChildCount() == 2);
    }

    @Test
    public void searchAndFormatFilterRequery() {
        ((EditText) view(R.id.et_serach)).setText("alph");
        // "alph" matches only alpha.txt of the two names.
        waitFor("the search", () -> list().size() == 1 && list().get(0).getName().equals("alpha.txt"));
        ((EditText) view(R.id.et_serach)).setText("nothing");
        // A term that matches nothing must show the no-data view.
        waitFor("the empty state", () -> view(R.id.ll_nodata).getVisibility() == View.VISIBLE);
        ((EditText) view(R.id.et_serach)).setText("");

        click(view(R.id.ll_all));
        waitFor("the format popup", () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        ListView formats = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pup_list);
        // Item 1 of the popup list is expected to be Word; the label and the requery below follow
        // from that choice.
        formats.performItemClick(null, 1, 1);
        assertEquals("Word", ((TextView) view(R.id.tv_allfile)).getText().toString());
        waitFor("the Word filter", () -> list().size() == 1 && list().get(0).getName().equals("beta.docx"));
    }

    @Test
    public void manageModeChecksRowsAndDeletesTheCheckedOnes() {
        // Deleting with nothing checked must stop at a toast once the dialog is confirmed.
        click(view(R.id.tv_alldel));
        dialog("delDialogFragment").getDialog().findViewById(R.id.tv_ok).performClick();
        assertEquals("请先选择要删除的文件", ShadowToast.getTextOfLatestToast());

        TextView manager = view(R.id.tv_manager);
        click(manager);
        // In manage mode the button's tag is "2", and each row's type becomes 1, meaning
        // unchecked.
        assertEquals("2", manager.getTag());
        assertEquals(1, list().get(0).getType());
        // Check-all toggles: the first click sets every row to type 2, and the second click sets
        // them back to 1.
        click(view(R.id.tv_allcheck));
        assertEquals(2, list().get(1).getType());
        click(view(R.id.tv_allcheck));
        assertEquals(1, list().get(1).getType());
        // The id is read before the click so that the refreshed list can be checked for it
        // afterwards.
        int deleted = list().get(1).getConvert_id();
        // In manage mode, tapping a row's content checks only that row instead of opening its
        // preview.
        rows.getChildAt(1).findViewById(R.id.content).performClick();
        assertEquals(2, list().get(1).getType());

        click(view(R.id.tv_alldel));
        // The delete dialog receives the checked ids as its cid argument; with one row checked,
        // that is the row's id alone.
        assertEquals(String.valueOf(deleted), dialog("delDialogFragment").getArguments().getString("cid"));
        dialog("delDialogFragment").getDialog().findViewById(R.id.tv_ok).performClick();
        waitFor("the refreshed list", () -> list().size() == 1 && list().get(0).getConvert_id() != deleted);
        // Once the delete is done the tag is back to "1", which means the tab has left manage
        // mode.
        assertEquals("1", manager.getTag());
    }

    @Test
    public void renameSharePreviewFromARow() {
        View row = rows.getChildAt(0);
        String name = list().get(0).getName();
        // The name and URL are read before any click, so later list refreshes cannot change the
        // values being compared.
        String url = list().get(0).getNewfile();
        row.findViewById(R.id.img_more).performClick();
        // img_more scrolls the row's easy container sideways, and a positive scrollX shows that it
        // moved.
        assertTrue(row.findViewById(R.id.easy).getScrollX() > 0);

        row.findViewById(R.id.tv_share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The share intent arrives wrapped in a chooser, and the inner send intent is the
        // chooser's EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(new File(Environment.getExternalStorageDirectory(), "HCDocument/" + name).getPath(),
                send.getParcelableExtra(Intent.EXTRA_STREAM).toString().replace("file://", ""));
        assertEquals(url, ShareUtils.getString(activity, "ShareUrl", ""));

        row.findViewById(R.id.content).performClick();
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(PreViewActivity.class.getName(), preview.getComponent().getClassName());
        // Robolectric only records started intents, so the captured one is replayed into a new
        // PreViewActivity.
        PreViewActivity screen = Robolectric.buildActivity(PreViewActivity.class, preview).setup().get();
        assertEquals(name, ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(url, shadowOf((android.webkit.WebView) screen.findViewById(R.id.webview)).getLastLoadedUrl());

        row.findViewById(R.id.tv_changename).performClick();
        DialogFragment rename = dialog("renameDialogFragment");
        EditText field = rename.getDialog().findViewById(R.id.et_name);
        // A name made only of spaces must be refused with the empty-name toast.
        field.setText("  ");
        rename.getDialog().findViewById(R.id.tv_ok).performClick();
        assertEquals("文件名不能为空", ShadowToast.getTextOfLatestToast());
        field.setText("gamma.docx");
        rename.getDialog().findViewById(R.id.tv_ok).performClick();
        waitFor("the renamed row", () -> list().get(0).getName().equals("gamma.docx"));
    }

    private <T extends View> T view(int id) {
        // Every lookup goes through the fragment's root view, so it works only after the tab
        // fragment has created its view.
        return TwoFragment.twoFragment.getView().findViewById(id);
    }

    private List<DocumentEntity.DataBean.ListBean> list() {
        // This is the adapter's own list, so the checks see each change as it happens.
        return ((TwoFragmentAdapter) rows.getAdapter()).getData();
    }

    private DialogFragment dialog(String tag) {
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull(tag, dialog);
        return dialog;
    }

    /** Uploads a PDF through the app's uploader and waits until the server has converted it. */
    private void convert(String name, String format) throws IOException {
        File pdf = ConvertTest.pdf(new File(activity.getCacheDir(), name), name);
        String user = ShareUtils.getString(activity, "userid", "");
        Map<String, Object> fields = new HashMap<>();
        fields.put("user_id", user);
        // The convert_id in the upload reply's data object identifies the conversion to poll.
        fields.put("convert_id", AppTestSupport.upload(pdf.getPath(), format, user).getAsJsonObject("data").get("convert_id").getAsInt());
        waitFor("the conversion", () -> {
            try {
                // The query is repeated with the user and convert ids until its reply code is 3;
                // an IOException counts as not yet, and the next poll tries again.
                return APP.mRequstServices.query(HttpHelper.map(fields)).execute().body().getCode() == 3;
            } catch (IOException e) {
                return false;
            }
        });
    }
}
