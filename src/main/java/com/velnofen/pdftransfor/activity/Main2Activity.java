/*
 * Collects picked images as compressed JPEG copies, regroups them into pages each time the preview
 * is rebuilt, and draws the same grouping into a PDF on save. onActivityResult appends to
 * mSelectList and calls initList; initList and savePdf both take their pages from pages(), so the
 * preview and the saved file agree in grouping and order. mBgType and mImgNumber are read anew on
 * each call, so a change only shows at the next initList or save. The static main2Activity holds
 * the latest instance for other classes to reach.
 */
package com.velnofen.pdftransfor.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.entity.LocalMedia;
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream;
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle;
import com.tom_roush.pdfbox.pdmodel.graphics.image.JPEGFactory;
import com.tom_roush.pdfbox.pdmodel.graphics.image.PDImageXObject;
import com.velnofen.pdftransfor.R;
import com.velnofen.pdftransfor.adapter.ImgAdapter;
import com.velnofen.pdftransfor.entity.ImgEntity;
import com.velnofen.pdftransfor.fragmnet.dialogfragment.BottomLfetPicDialogFragment;
import com.velnofen.pdftransfor.fragmnet.dialogfragment.RightDialogFragment;
import com.velnofen.pdftransfor.tools.ToastUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Images to PDF: pick images (system picker), choose the page style (mBgType 0 = A4 portrait,
 * 1 = 4:3 landscape; mImgNumber 1, 2 or 4 images per page), reorder them, preview the pages and
 * write them into a PDF under HCDocument/.
 */
public class Main2Activity extends BaseActivity {
    public static Main2Activity main2Activity;
    public int mBgType = 0;
    /**
     * Used by pages() as the group size and by savePdf to pick the grid; the layout cases handled
     * are 1, 2 and 4.
     */
    public int mImgNumber = 1;
    /** Picked images; each one's compressPath is a JPEG copy in the cache dir. */
    public List<LocalMedia> mSelectList = new ArrayList<>();
    /**
     * Ties the result in onActivityResult back to the picker started from tv_add.
     */
    private static final int REQUEST_PICK = 100;
    private RecyclerView mRecyclerView;

    @Override
    protected int intiLayout() {
        return R.layout.activity_main2;
    }

    @Override
    protected void initView() {
        main2Activity = this;
        mRecyclerView = findViewById(R.id.mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.img_back:
                        finish();
                        break;
                    case R.id.tv_add:
                        // With EXTRA_ALLOW_MULTIPLE several picks come back as ClipData, while a
                        // single pick may come back only through getData; onActivityResult reads
                        // both.
                        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                        intent.setType("image/*");
                        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                        startActivityForResult(intent, REQUEST_PICK);
                        break;
                    case R.id.tv_style:
                        new BottomLfetPicDialogFragment(Main2Activity.this).show(getSupportFragmentManager(), "style");
                        break;
                    case R.id.tv_sort:
                        // The sort dialog only opens when there is something to reorder.
                        if (mSelectList.isEmpty()) {
                            ToastUtil.showTextToas(Main2Activity.this, "请先添加图片");
                        } else {
                            new RightDialogFragment(Main2Activity.this).show(getSupportFragmentManager(), "sort");
                        }
                        break;
                    case R.id.tv_save:
                        savePdf();
                        break;
                }
            }
        };
        for (int id : new int[]{R.id.img_back, R.id.tv_add, R.id.tv_style, R.id.tv_sort, R.id.tv_save}) {
            findViewById(id).setOnClickListener(listener);
        }
    }

    @Override
    protected void initData() {
        initList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from other requests, cancelled picks and empty intents leave the list unchanged.
        if (requestCode != REQUEST_PICK || resultCode != RESULT_OK || data == null) {
            return;
        }
        List<Uri> uris = new ArrayList<>();
        // When ClipData is present it holds every pick and getData is not read; otherwise the
        // single uri is used.
        if (data.getClipData() != null) {
            for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                uris.add(data.getClipData().getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        // getExternalCacheDir returns null when shared storage is unavailable, so the internal
        // cache is used instead.
        File dir = getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir();
        for (Uri uri : uris) {
            try {
                InputStream in = getContentResolver().openInputStream(uri);
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                in.close();
                // Content that cannot be decoded as an image gives null and is skipped without
                // adding an entry.
                if (bitmap == null) {
                    continue;
                }
                // 压缩：长边不超过 2000 像素，JPEG 质量 80
                float scale = 2000f / Math.max(bitmap.getWidth(), bitmap.getHeight());
                // Example: a 4000x3000 image gives scale 0.5 and a 2000x1500 copy; a 1200x900
                // image gives about 1.67, so it keeps its size.
                if (scale < 1) {
                    bitmap = Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() * scale), (int) (bitmap.getHeight() * scale), true);
                }
                // Each copy gets a unique temp name, so picking the same image twice gives two
                // entries. JPEG matters here because savePdf reads these files with JPEGFactory.
                File file = File.createTempFile("img_", ".jpg", dir);
                FileOutputStream out = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
                out.close();
                LocalMedia media = new LocalMedia();
                // The source uri is kept as the path; pages() uses only compressPath.
                media.setPath(uri.toString());
                media.setCompressPath(file.getPath());
                media.setCompressed(true);
                mSelectList.add(media);
            } catch (IOException | SecurityException e) {
                e.printStackTrace();
            }
        }
        // Rebuilds the preview so the appended images show.
        initList();
    }

    /** Groups the picked images into pages of mImgNumber (empty slots "") and previews them. */
    public void initList() {
        // A new adapter is built each time with the current grouping and style, so the whole
        // preview is redone.
        mRecyclerView.setAdapter(new ImgAdapter(R.layout.item_img_layout, pages(), mImgNumber, mBgType));
    }

    private List<ImgEntity> pages() {
        List<ImgEntity> pages = new ArrayList<>();
        // Example: five images with mImgNumber 2 give pages [1,2], [3,4] and [5,""], three pages
        // in all. Slots at index mImgNumber and above stay "".
        for (int i = 0; i < mSelectList.size(); i += mImgNumber) {
            String[] paths = {"", "", "", ""};
            for (int j = 0; j < mImgNumber && i + j < mSelectList.size(); j++) {
                paths[j] = mSelectList.get(i + j).getCompressPath();
            }
            ImgEntity entity = new ImgEntity();
            entity.setOne(paths[0]);
            entity.setTwo(paths[1]);
            entity.setThree(paths[2]);
            entity.setFour(paths[3]);
            pages.add(entity);
        }
        return pages;
    }

    /**
     * One PDF page per preview page: A4 portrait or 4:3 landscape, each image fitted into the cell
     * ImgAdapter shows it in (2 images: stacked in portrait, side by side in landscape; 4: 2x2).
     */
    private void savePdf() {
        // Same grouping as the preview; empty when no image has been picked.
        List<ImgEntity> pages = pages();
        if (pages.isEmpty()) {
            ToastUtil.showTextToas(this, "请先添加图片");
            return;
        }
        // The folder is created when absent, and the file name carries a timestamp to the second.
        File dir = new File(Environment.getExternalStorageDirectory() + "/HCDocument/");
        dir.mkdirs();
        File file = new File(dir, "图片转PDF_" + new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date()) + ".pdf");
        // Prepares PdfBox-Android's resources before any document is built.
        PDFBoxResourceLoader.init(getApplicationContext());
        // The landscape page is 842 by 631.5 points, a 4:3 ratio; A4 is about 595 by 842 points.
        PDRectangle size = mBgType == 0 ? PDRectangle.A4 : new PDRectangle(842f, 631.5f);
        // Grid by case: 1 image gives 1x1; 2 in portrait give one column of two rows (stacked); 2
        // in landscape give two columns of one row; 4 give 2x2.
        int cols = mImgNumber == 4 || (mImgNumber == 2 && mBgType != 0) ? 2 : 1;
        int rows = Math.max(1, mImgNumber / cols);
        // Example on A4 with 4 per page: each cell is about 298 by 421 points, and images keep a
        // 10-point margin inside it.
        float cellW = size.getWidth() / cols, cellH = size.getHeight() / rows, margin = 10f;
        try (PDDocument document = new PDDocument()) {
            for (ImgEntity item : pages) {
                PDPage page = new PDPage(size);
                document.addPage(page);
                String[] paths = {item.getOne(), item.getTwo(), item.getThree(), item.getFour()};
                // The content stream is closed at the end of each page, which finishes that page's
                // drawing before the next page or the save.
                try (PDPageContentStream stream = new PDPageContentStream(document, page)) {
                    // Only the grid's slots are visited, so with 1 or 2 per page the slots beyond
                    // are never read; empty slots on a short last page are skipped.
                    for (int i = 0; i < cols * rows; i++) {
                        if (paths[i].equals("")) {
                            continue;
                        }
                        PDImageXObject image;
                        try (InputStream in = new FileInputStream(paths[i])) {
                            // The image data is read into the document here, so the file stream
                            // can be closed right away.
                            image = JPEGFactory.createFromStream(document, in);
                        }
                        // Fits the image inside the cell less its margins while keeping its aspect
                        // ratio. Example: a 2000x1500 image in a 298x421 cell gives min(278/2000,
                        // 401/1500) ≈ 0.139 and is drawn at about 278x208.
                        float scale = Math.min((cellW - 2 * margin) / image.getWidth(), (cellH - 2 * margin) / image.getHeight());
                        float w = image.getWidth() * scale, h = image.getHeight() * scale;
                        // Centres the image horizontally in column i % cols. Example: i = 1 with
                        // two columns starts at 298 + (298 - 278)/2 ≈ 308.
                        float x = (i % cols) * cellW + (cellW - w) / 2;
                        // PDF y runs up from the bottom of the page, so row i / cols, counted from
                        // the top, is flipped. Example: i = 0 on A4 2x2 gives 842 - 421 + (421 -
                        // 208)/2 ≈ 527.
                        float y = size.getHeight() - (i / cols + 1) * cellH + (cellH - h) / 2;
                        stream.drawImage(image, x, y, w, h);
                    }
                }
            }
            // The document is written before try-with-resources closes it.
            document.save(file);
            ToastUtil.showTextToas(this, "已保存到" + file.getPath());
        } catch (IOException e) {
            e.printStackTrace();
            // Removes the output file if it was partly written; the document is still closed by
            // try-with-resources.
            file.delete();
            ToastUtil.showTextToas(this, "保存失败");
        }
    }
}
