/*
 * Robolectric tests that drive the app's screens against StubServer on port 5829. They cover
 * reaching the phone's file list from a tile and the permission dialog when storage access is
 * denied. They also cover an upload with the server stopped, a PDF converted to text and saved, a
 * conversion the server rejects, and an upload past the free conversions. startConversion starts
 * MainActivity, waits until a user id is stored, writes a one-page PDF into the cache directory
 * and opens TransforMationActivity for it. Network answers arrive on other threads, so results are
 * awaited with waitFor.
 */
package com.velnofen.pdftransfor;

import static com.velnofen.pdftransfor.AppTestSupport.click;
import static com.velnofen.pdftransfor.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;

import com.velnofen.pdftransfor.activity.AllFileActivity;
import com.velnofen.pdftransfor.activity.FileListActivity;
import com.velnofen.pdftransfor.activity.MainActivity;
import com.velnofen.pdftransfor.activity.TransforComitActivity;
import com.velnofen.pdftransfor.activity.TransforMationActivity;
import com.velnofen.pdftransfor.activity.VIPActivity;
import com.velnofen.pdftransfor.fragmnet.dialogfragment.NoCountDialogFragment;
import com.velnofen.pdftransfor.tools.ShareUtils;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import stubmedia.MediaStoreStandIn;
import stubserver.StubServer;

/** J3 (pick a file), J4 (convert) and J5 (free conversions used up). */
@RunWith(RobolectricTestRunner.class)
public class ConvertTest {

    /**
     * The permissions are granted first; without them the tile shows a settings dialog instead of
     * opening a screen. The test follows the tile to AllFileActivity, then ll_phone to
     * FileListActivity with extras type 3, file 1 and changetype 5. With one PDF and one text file
     * in the media provider, only report.pdf is listed.
     */
    @Test
    public void aTileLeadsThroughTheSourcesToThePhonesFiles() throws IOException {
        AppTestSupport.server();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        main.findViewById(R.id.toTxt).performClick();
        Intent sources = shadowOf(main).getNextStartedActivity();
        assertEquals(AllFileActivity.class.getName(), sources.getComponent().getClassName());
        AllFileActivity allFile = Robolectric.buildActivity(AllFileActivity.class, sources).setup().get();
        allFile.findViewById(R.id.ll_phone).performClick();
        Intent list = shadowOf(allFile).getNextStartedActivity();
        assertEquals(3, list.getIntExtra("type", 0));
        assertEquals(1, list.getIntExtra("file", 0));
        assertEquals(5, list.getIntExtra("changetype", 0));

        // clear empties the provider's store first, so only the two files added here are counted.
        Robolectric.setupContentProvider(MediaStoreStandIn.class, "media");
        MediaStoreStandIn.clear();
        File dir = new File(Environment.getExternalStorageDirectory(), "Download");
        MediaStoreStandIn.addFile(pdf(new File(dir, "report.pdf"), "report"));
        File notes = new File(dir, "notes.txt");
        Files.write(notes.toPath(), "notes".getBytes(StandardCharsets.UTF_8));
        MediaStoreStandIn.addFile(notes);
        FileListActivity files = Robolectric.buildActivity(FileListActivity.class, list).setup().get();

        assertEquals(1, files.fileEntities.size());
        assertEquals("report.pdf", files.fileEntities.get(0).getName());
    }

    /**
     * No permissions are granted here, so each tile must start no activity and show the alert with
     * that title. Dismissing it lets the next loop find the newer alert.
     */
    @Test
    public void deniedStoragePermissionOffersTheAppSettingsInstead() {
        AppTestSupport.server();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        for (int tile : new int[]{R.id.toTxt, R.id.fromJpg}) {
            // click idles the main looper afterwards, so the second tile's click is not swallowed
            // by click debouncing.
            click(main.findViewById(tile));
            assertEquals(null, shadowOf(main).getNextStartedActivity());
            AlertDialog settings = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("权限不可用", shadowOf(settings).getTitle().toString());
            settings.dismiss();
        }
    }

    /**
     * The server is stopped after registration, so the upload fails. The test expects the failure
     * toast, a closed loading dialog, and a button that still responds to a second click.
     */
    @Test
    public void anUploadWithNoConnectionClosesTheLoadingDialogAndAllowsARetry() throws IOException {
        TransforMationActivity activity = startConversion("offline.pdf");
        AppTestSupport.server().stop();

        click(activity.findViewById(R.id.tv_comit));

        // The failure arrives on OkHttp's thread and reaches the toast later, so the test waits
        // for it.
        waitFor("the upload failure", () -> "上传失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        click(activity.findViewById(R.id.tv_comit));
        assertEquals("上传失败", ShadowToast.getTextOfLatestToast());
    }

    /**
     * A successful conversion must start TransforComitActivity with the name ending in .txt, and
     * leave a text file under HCDocument on external storage that contains the PDF's text.
     */
    @Test
    public void aPdfConvertedToTextIsDownloadedIntoHCDocument() throws IOException {
        TransforMationActivity activity = startConversion("hello.pdf");

        activity.findViewById(R.id.tv_comit).performClick();

        // peek leaves the intent in place for getNextStartedActivity below.
        waitFor("the result screen", () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(TransforComitActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("hello.txt", result.getStringExtra("name"));
        File text = new File(Environment.getExternalStorageDirectory(), "HCDocument/hello.txt");
        assertTrue(new String(Files.readAllBytes(text.toPath()), StandardCharsets.UTF_8).contains("Hello stand-in"));
    }

    @Test
    public void aFailedConversionClosesTheScreenWithAToast() throws IOException {
        TransforMationActivity activity = startConversion("broken.pdf");
        // Overwrites the PDF with bytes that are not a PDF after the screen has opened, so the
        // server's conversion fails.
        Files.write(new File(activity.getIntent().getStringExtra("path")).toPath(), "not a pdf".getBytes(StandardCharsets.UTF_8));

        activity.findViewById(R.id.tv_comit).performClick();

        // The screen finishes itself on failure, shows the toast, and opens no result screen.
        waitFor("the failure", activity::isFinishing);
        assertEquals("转换失败，请重试", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    /**
     * Uses up the free conversions with direct uploads under the same user id, each answering code
     * 1. The app's own upload then goes past the limit, must show the dialog tagged
     * "nocountdialog", and its tv_ok must open VIPActivity.
     */
    @Test
    public void uploadPastTheFreeConversionsOffersVip() throws Exception {
        TransforMationActivity activity = startConversion("more.pdf");
        String path = activity.getIntent().getStringExtra("path");
        String user = ShareUtils.getString(activity, "userid", "");
        for (int i = 0; i < StubServer.FREE_CONVERSIONS; i++) {
            // "pdf2txt" is the format part sent with each upload.
            assertEquals(1, AppTestSupport.upload(path, "pdf2txt", user).get("code").getAsInt());
        }

        activity.findViewById(R.id.tv_comit).performClick();

        waitFor("the no-count dialog", () -> activity.getSupportFragmentManager().findFragmentByTag("nocountdialog") != null);
        NoCountDialogFragment dialog = (NoCountDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("nocountdialog");
        dialog.getDialog().findViewById(R.id.tv_ok).performClick();
        assertEquals(VIPActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** Starts the app (which registers), then the conversion screen for a fresh PDF to text. */
    private static TransforMationActivity startConversion(String name) throws IOException {
        AppTestSupport.server();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // MainActivity registers on start; the stored user id is what the upload sends as user_id.
        waitFor("the user id", () -> !ShareUtils.getString(main, "userid", "").isEmpty());
        File pdf = pdf(new File(RuntimeEnvironment.getApplication().getCacheDir(), name), "Hello stand-in");
        // changetype 5 matches what the tile passes on in the first test.
        Intent intent = new Intent(main, TransforMationActivity.class)
                .putExtra("path", pdf.getPath()).putExtra("name", name).putExtra("changetype", 5);
        return Robolectric.buildActivity(TransforMationActivity.class, intent).setup().get();
    }

    /**
     * Writes a one-page PDF with a single line of text in 12 pt Helvetica at (50, 700), creating
     * the parent folders first. The content stream is closed before save, as PDFBox requires.
     */
    static File pdf(File file, String text) throws IOException {
        file.getParentFile().mkdirs();
        try (PDDocument document = new PDDocument()) {
            PDPage page = new PDPage();
            document.addPage(page);
            try (PDPageContentStream content = new PDPageContentStream(document, page)) {
                content.beginText();
                content.setFont(new PDType1Font(Standard14Fonts.FontName.HELVETICA), 12);
                content.newLineAtOffset(50, 700);
                content.showText(text);
                content.endText();
            }
            document.save(file);
        }
        return file;
    }
}
