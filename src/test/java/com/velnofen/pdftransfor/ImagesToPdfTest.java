/*
 * Walks Main2Activity, opened with type 1, through turning picked images into a PDF. The steps
 * are: save with nothing picked, pick three JPEGs through a returned ClipData, choose the second
 * page style, reorder in the sort dialog, then save and open the result with PDFBox. Each dialog
 * is found through the fragment manager by its tag, style or sort, and is driven through its own
 * RecyclerView and its tv_comit button. image() writes blank 40 by 30 JPEGs into the cache folder.
 */
package com.velnofen.pdftransfor;

import static com.velnofen.pdftransfor.AppTestSupport.click;
import static com.velnofen.pdftransfor.AppTestSupport.rotate;
import static com.velnofen.pdftransfor.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.velnofen.pdftransfor.activity.Main2Activity;
import com.velnofen.pdftransfor.adapter.ImgAdapter;
import com.velnofen.pdftransfor.adapter.RightDialogAdapter;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

/** J13: picked images, page style, reorder, and the PDF they make. */
@RunWith(RobolectricTestRunner.class)
public class ImagesToPdfTest {

    @Test
    public void threeImagesTwoPerPageMakeATwoPagePdfInTheChosenOrder() throws IOException {
        ActivityController<Main2Activity> controller = Robolectric.buildActivity(Main2Activity.class, new Intent().putExtra("type", 1)).setup();
        Main2Activity activity = controller.get();
        File documents = new File(Environment.getExternalStorageDirectory(), "HCDocument");
        // Saving before any image is picked must only show a toast and must not create the
        // HCDocument folder.
        click(activity.findViewById(R.id.tv_save));
        assertEquals("请先添加图片", ShadowToast.getTextOfLatestToast());
        assertFalse(documents.exists());

        click(activity.findViewById(R.id.tv_add));
        // The picker intent is taken only so that the result can be delivered against it.
        Intent picker = shadowOf(activity).getNextStartedActivity();
        Intent picked = new Intent();
        // newRawUri supplies the first item and the other two are appended, which gives a clip of
        // a.jpg, b.jpg and c.jpg in that order.
        ClipData clip = ClipData.newRawUri("", image(activity, "a.jpg"));
        clip.addItem(new ClipData.Item(image(activity, "b.jpg")));
        clip.addItem(new ClipData.Item(image(activity, "c.jpg")));
        picked.setClipData(clip);
        // receiveResult delivers RESULT_OK with this data to the activity, the way a real picker's
        // answer would arrive.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, picked);
        RecyclerView preview = activity.findViewById(R.id.mRecyclerView);
        assertEquals(3, preview.getAdapter().getItemCount());

        click(activity.findViewById(R.id.tv_style));
        DialogFragment style = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("style");
        RecyclerView styles = style.getDialog().findViewById(R.id.mRecyclerView);
        waitFor("the page styles", () -> styles.getChildCount() >= 2);
        // With the second style confirmed, the three images are expected to fill two preview
        // pages, two per page: ceil(3 / 2) = 2.
        click(styles.getChildAt(1));
        click(style.getDialog().findViewById(R.id.tv_comit));
        assertEquals(2, preview.getAdapter().getItemCount());

        click(activity.findViewById(R.id.tv_sort));
        DialogFragment sort = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("sort");
        RecyclerView order = sort.getDialog().findViewById(R.id.mRecyclerView);
        // All three picked images need rows before view holders can be fetched by position.
        waitFor("the picked images", () -> order.getChildCount() == 3);
        ((RightDialogAdapter) order.getAdapter()).onItemDragMoving(order.findViewHolderForAdapterPosition(0), order.findViewHolderForAdapterPosition(2));
        // The call above moved item 0 to position 2, so [a, b, c] becomes [b, c, a]; after
        // confirming, mSelectList is expected in that order.
        click(sort.getDialog().findViewById(R.id.tv_comit));
        // The paths are parsed as URIs so that only the file names are compared.
        assertEquals("b.jpg", Uri.parse(activity.mSelectList.get(0).getPath()).getLastPathSegment());
        assertEquals("a.jpg", Uri.parse(activity.mSelectList.get(2).getPath()).getLastPathSegment());
        ImgAdapter pages = (ImgAdapter) preview.getAdapter();
        // The first slot of page 0 is expected to hold the compressed path of the new first image.
        assertEquals(activity.mSelectList.get(0).getCompressPath(), pages.getData().get(0).getOne());
        // Three images at two per page leave page 1 with one image, so its second slot is an empty
        // string.
        assertEquals("", pages.getData().get(1).getTwo());

        click(activity.findViewById(R.id.tv_save));
        // The folder did not exist before, so exactly one file inside it means this save wrote it.
        File[] written = documents.listFiles();
        assertEquals(1, written.length);
        assertEquals("已保存到" + written[0].getPath(), ShadowToast.getTextOfLatestToast());
        // Loader.loadPDF parses the saved file, and try-with-resources closes the document.
        try (PDDocument pdf = Loader.loadPDF(written[0])) {
            assertEquals(2, pdf.getNumberOfPages());
        }

        click(activity.findViewById(R.id.tv_style));
        // The style dialog's confirm button is expected in the view that rotate returns for the
        // "style" tag.
        assertNotNull(rotate(controller, "style").findViewById(R.id.tv_comit));
    }

    private static Uri image(Activity activity, String name) throws IOException {
        File file = new File(activity.getCacheDir(), name);
        // TYPE_INT_RGB is used because the standard JPEG writer does not take an alpha channel;
        // blank pixels are enough, since only the page count is checked.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", file);
        return Uri.fromFile(file);
    }
}
