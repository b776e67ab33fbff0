/*
 * Lists document or image files and opens TransforMationActivity for the row the user taps,
 * passing along that file's path and name plus the changetype extra. initData reads the launch
 * extras. Types 1 and 2 each scan one fixed directory through getFileList. Any other type runs one
 * MediaStore query per wanted extension through the getAll methods. Every source appends
 * FileEntity rows to the shared fileEntities list, which also backs FileListAdapter, and that list
 * is then sorted, reversed and pushed to the adapter. Views are bound in initView, and initData
 * depends on them, so initView has to run first.
 */
package com.velnofen.pdftransfor.activity;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.velnofen.pdftransfor.R;
import com.velnofen.pdftransfor.adapter.FileListAdapter;
import com.velnofen.pdftransfor.entity.FileEntity;
import com.velnofen.pdftransfor.tools.FileUtils;
import com.velnofen.pdftransfor.tools.UIHelper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Screen state lives in the fields below; fileEntities is both the accumulator the scans write to
 * and the list the adapter renders.
 */
public class FileListActivity extends BaseActivity {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    /**
     * Created in initData over fileEntities itself, so appending to that list and then calling
     * setNewData with the same object keeps one shared data set.
     */
    FileListAdapter fileListAdapter;
    /**
     * Nothing here ever clears this list. Each scan method appends to it, so calling two of them
     * (doc then docx) gives one combined list, while calling the same one twice would list each
     * file twice.
     */
    public List<FileEntity> fileEntities = new ArrayList<>();
    /**
     * Conversion mode forwarded to TransforMationActivity as changetype; it stays 0 until the
     * final step of initData copies the launch extra into it.
     */
    private int mType = 0;
    /**
     * Holds the most recently initialised instance; each new FileListActivity overwrites it in
     * initData, and onDestroy clears it.
     */
    public static FileListActivity fileListActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate, so the flag is already set when the base class runs its
        // own creation work.
        setState(false);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static only if it still points at this instance. When an older screen is
        // destroyed after a newer one has registered itself, the newer reference survives.
        if (fileListActivity == this) {
            fileListActivity = null;
        }
    }

    @Override
    public void initView() {
        // Binds the @BindView fields and the @OnClick handler. initData dereferences tvTitle and
        // mRecyclerView, so it relies on this binding having happened.
        ButterKnife.bind(this);
        // White status and navigation bars with dark status-bar icons, so the icons stay visible
        // against the white bar colour.
        ImmersionBar.with(this).statusBarDarkFont(true)
                .statusBarColor("#ffffff")
                .navigationBarColor("#ffffff")
                .init();
    }

    @Override
    public void initData() {
        // Registers this instance in the static field before any scanning starts, overwriting
        // whatever instance was stored before.
        fileListActivity = this;
        // Asks FileUtils to create test.txt inside the HCDocument folder at the external storage
        // root; this runs on every initData, before the list is built.
        FileUtils.createFile(Environment.getExternalStorageDirectory() + "/HCDocument/", "test.txt");
        // A vertical linear layout gives one file per row, top to bottom, in list order.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // The adapter receives the very list the scan methods append to, so a later
        // notifyDataSetChanged shows whatever rows have been added since.
        fileListAdapter = new FileListAdapter(R.layout.item_filelist_layout, fileEntities);
        mRecyclerView.setAdapter(fileListAdapter);
        fileListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("path", fileEntities.get(position).getPath());
                bundle.putString("name", fileEntities.get(position).getName());
                // mType is read when a row is tapped, not when the listener is registered, so the
                // value assigned at the end of initData is the one forwarded.
                bundle.putInt("changetype", mType);
                startActivity(new Intent(FileListActivity.this, TransforMationActivity.class).putExtras(bundle));
            }
        });
        // The Intent extras choose the source with type and the category with file: 1 pdf, 2
        // doc/docx, 3 xls/xlsx, 4 ppt/pptx, 5 jpg/png.
        Bundle bundle = getIntent().getExtras();
        // Types 1 and 2 each scan one fixed directory. Every other value, including a missing type
        // (which getInt reads as 0), falls through to the MediaStore branch.
        if (bundle.getInt("type") == 1) {
            tvTitle.setText("QQ");
            // The category comes from the file extra, defaulting to 0. getFileList sorts and
            // refreshes the adapter itself, so this branch needs no follow-up.
            getFileList(new File("storage/emulated/0/Android/data/com.tencent.mobileqq/Tencent/QQfile_recv"), bundle.getInt("file", 0));
        } else if (bundle.getInt("type") == 2) {
            tvTitle.setText("微信");
            // Same flow as type 1, but the directory is built from the external storage root
            // rather than written out as a literal path.
            getFileList(new File(Environment.getExternalStorageDirectory() + "/Tencent/MicroMsg/Download"), bundle.getInt("file", 0));
        } else {
            tvTitle.setText("手机");
            // The MediaStore queries below run synchronously on this thread. The dialog is shown
            // before they start and hidden only after the sorted list reaches the adapter.
            UIHelper.showDialogForLoading(this, "请稍后...");
            if (bundle.getInt("file", 0) == 1) {
                getAllPdf();
            } else if (bundle.getInt("file", 0) == 2) {
                // Both calls append to the same list, so doc and docx rows end up together. Each
                // call also refreshes the adapter on its own, and the sort below orders the
                // combined result.
                getAlldoc();
                getAlldocx();
            } else if (bundle.getInt("file", 0) == 3) {
                // xls rows are appended first and xlsx rows after them; the sort below erases that
                // insertion order.
                getAllxls();
                getAllxlsx();
            } else if (bundle.getInt("file", 0) == 4) {
                // Same two-query pattern as doc/docx, once for the ppt MIME type and once for
                // pptx.
                getAllppt();
                getAllpptx();
            } else if (bundle.getInt("file", 0) == 5) {
                // jpg and png each need their own query, because the MIME_TYPE selection is an
                // exact match on a single value.
                getAlljpg();
                getAllpng();
            }
            // Sorts by FileEntity's natural ordering and then reverses it, so rows appear in the
            // opposite of that ordering. Any file value other than 1 to 5 reaches this point with
            // an empty list, and an empty list is shown.
            Collections.sort(fileEntities);
            Collections.reverse(fileEntities);
            fileListAdapter.setNewData(fileEntities);
            fileListAdapter.notifyDataSetChanged();
            UIHelper.hideDialogForLoading();
        }

        // Copied last. Because the click listener reads mType only when tapped, taps still forward
        // this value; a missing changetype reads as 0.
        mType = bundle.getInt("changetype");
    }


    @OnClick(R.id.img_back)
    public void onViewClicked() {
        // Closes this screen and returns to whichever activity started it.
        finish();
    }

    /**
     * Lists one directory through FileUtils.getFile and appends a FileEntity for each existing
     * file whose name ends with the suffix or suffixes for category type, then sorts and
     * refreshes.
     */
    private void getFileList(File path, int type) {
        List<File> filelist = new ArrayList<>();
        // A null or empty result skips the loop entirely, leaving only the sort and adapter
        // refresh at the end.
        List<File> files = FileUtils.getFile(path);// 调用FileUtils中的getFile()方法
        if (files != null && files.size() > 0) {// 判断获取到的内容是否存在
            for (int x = 0; x < files.size(); x++) {
                String name = files.get(x).getName();// 获得文件的名称
                // The five branches differ only in their suffix test; a type outside 1 to 5
                // matches no branch and adds nothing.
                if (type == 1) {
                    // endsWith is case-sensitive and has no dot, so report.PDF is skipped, while
                    // any name whose last three characters are pdf matches even without an
                    // extension dot.
                    if (name.endsWith("pdf")) {                      // 判断文件后缀是否为pdf
                        System.out.println("===============" + files.get(x).getPath());
                        // Checks existence before reading metadata, since File.lastModified and
                        // File.length both report 0 for a missing file.
                        if (files.get(x).exists()) {
                            // The pattern yields a 24-hour year-month-day hour:minute:second stamp
                            // in the device's default time zone.
                            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            //用户读取到的文件的最近修改时间
                            String time = formatter.format(new Date(files.get(x).lastModified()));
                            System.out.println("===============文件文件创建时间" + time);
                            System.out.println("===============文件大小:" + ShowLongFileSzie(files.get(x).length()));
                            System.out.println("===============文件名称：" + files.get(x).getName());

                            FileEntity fileEntity = new FileEntity();
                            fileEntity.setName(files.get(x).getName());
                            // Size text from ShowLongFileSzie; for example, a 1536-byte file is
                            // stored as 1KB.
                            fileEntity.setKb(ShowLongFileSzie(files.get(x).length()));
                            fileEntity.setTime(time);
                            // getPath returns the path as built from the directory passed in; this
                            // string is what the click handler forwards as path.
                            fileEntity.setPath(files.get(x).getPath());
                            fileEntities.add(fileEntity);
                        }
                    }
                } else if (type == 2) {
                    // Both tests are needed: a name ending in docx does not end in doc, so each
                    // suffix is checked separately.
                    if (name.endsWith("doc") || name.endsWith("docx")) {
                        System.out.println("===============" + files.get(x).getPath());
                        if (files.get(x).exists()) {
                            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            //用户读取到的文件的最近修改时间
                            String time = formatter.format(new Date(files.get(x).lastModified()));
                            System.out.println("===============文件文件创建时间" + time);
                            System.out.println("===============文件大小:" + ShowLongFileSzie(files.get(x).length()));
                            System.out.println("===============文件名称：" + files.get(x).getName());

                            FileEntity fileEntity = new FileEntity();
                            fileEntity.setName(files.get(x).getName());
                            fileEntity.setKb(ShowLongFileSzie(files.get(x).length()));
                            fileEntity.setTime(time);
                            fileEntity.setPath(files.get(x).getPath());
                            fileEntities.add(fileEntity);
                        }
                    }
                } else if (type == 3) {
                    // As with doc/docx, xlsx names do not end in xls, so two separate tests are
                    // needed.
                    if (name.endsWith("xls") || name.endsWith("xlsx")) {
                        System.out.println("===============" + files.get(x).getPath());
                        if (files.get(x).exists()) {
                            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            //用户读取到的文件的最近修改时间
                            String time = formatter.format(new Date(files.get(x).lastModified()));
                            System.out.println("===============文件文件创建时间" + time);
                            System.out.println("===============文件大小:" + ShowLongFileSzie(files.get(x).length()));
                            System.out.println("===============文件名称：" + files.get(x).getName());

                            FileEntity fileEntity = new FileEntity();
                            fileEntity.setName(files.get(x).getName());
                            fileEntity.setKb(ShowLongFileSzie(files.get(x).length()));
                            fileEntity.setTime(time);
                            fileEntity.setPath(files.get(x).getPath());
                            fileEntities.add(fileEntity);
                        }
                    }
                } else if (type == 4) {
                    // Same two-suffix test for ppt and pptx.
                    if (name.endsWith("ppt") || name.endsWith("pptx")) {
                        System.out.println("===============" + files.get(x).getPath());
                        if (files.get(x).exists()) {
                            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            //用户读取到的文件的最近修改时间
                            String time = formatter.format(new Date(files.get(x).lastModified()));
                            System.out.println("===============文件文件创建时间" + time);
                            System.out.println("===============文件大小:" + ShowLongFileSzie(files.get(x).length()));
                            System.out.println("===============文件名称：" + files.get(x).getName());

                            FileEntity fileEntity = new FileEntity();
                            fileEntity.setName(files.get(x).getName());
                            fileEntity.setKb(ShowLongFileSzie(files.get(x).length()));
                            fileEntity.setTime(time);
                            fileEntity.setPath(files.get(x).getPath());
                            fileEntities.add(fileEntity);
                        }
                    }
                } else if (type == 5) {
                    // Only these two literal suffixes count, so a name ending in jpeg fails both
                    // tests.
                    if (name.endsWith("jpg") || name.endsWith("png")) {                      // 判断文件后缀是否为jpg或png

                        System.out.println("===============" + files.get(x).getPath());
                        if (files.get(x).exists()) {
                            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            //用户读取到的文件的最近修改时间
                            String time = formatter.format(new Date(files.get(x).lastModified()));
                            System.out.println("===============文件文件创建时间" + time);
                            System.out.println("===============文件大小:" + ShowLongFileSzie(files.get(x).length()));
                            System.out.println("===============文件名称：" + files.get(x).getName());

                            FileEntity fileEntity = new FileEntity();
                            fileEntity.setName(files.get(x).getName());
                            fileEntity.setKb(ShowLongFileSzie(files.get(x).length()));
                            fileEntity.setTime(time);
                            fileEntity.setPath(files.get(x).getPath());
                            fileEntities.add(fileEntity);
                        }
                    }
                }
            }
        }
        // Sorts the whole shared list, including any rows added before this call, then reverses
        // it.
        Collections.sort(fileEntities);
        Collections.reverse(fileEntities);
        // The adapter already holds this list; setNewData plus notifyDataSetChanged makes it
        // redraw every row.
        fileListAdapter.setNewData(fileEntities);
        fileListAdapter.notifyDataSetChanged();
    }

    /**
     * Formats a byte count using integer division, which drops the fraction. 3,000,000 bytes gives
     * 2MB (3,000,000 / 1,048,576 is about 2.86), 1536 bytes gives 1KB, and 500 bytes gives 500B.
     */
    public String ShowLongFileSzie(Long totalSize) {
        // The thresholds are powers of 1024. Exactly 1,048,576 bytes gives 1MB, while 1,048,575
        // bytes gives 1023KB.
        if (totalSize >= (1024 * 1024)) {
            return totalSize / (1024 * 1024) + "MB";
        } else if (totalSize >= 1024) {
            return totalSize / 1024 + "KB";
        } else if (totalSize < 1024) {
            return totalSize + "B";
        } else {
            return "0KB";
        }
    }


    /**
     * Lists every row in the external MediaStore files table whose MIME type is the one registered
     * for pdf, and adds a FileEntity for each DATA path that still exists on disk.
     */
    private void getAllPdf() {

        ContentResolver contentResolver = getContentResolver();

        // The external volume's files table indexes all scanned files, not only audio, images and
        // video.
        Uri external = MediaStore.Files.getContentUri("external");

        String selection1 = MediaStore.Files.FileColumns.MEDIA_TYPE
                + "="
                + MediaStore.Files.FileColumns.MEDIA_TYPE_NONE;

        Cursor query = contentResolver.query(external,
                null, selection1,
                null, null);

        // The MIME type is bound as a selection argument rather than concatenated into the SQL
        // text.
        String selection = MediaStore.Files.FileColumns.MIME_TYPE+ "=?";
        // MimeTypeMap maps the extension to its registered MIME type, and matching is done on the
        // indexed MIME_TYPE column. Which files appear therefore depends on the type the index
        // recorded, not on the file name.
        String[] selectionArgs = new String[] { MimeTypeMap.getSingleton().getMimeTypeFromExtension("pdf") };

        Cursor query1 = contentResolver.query(external,
                null, selection,
                selectionArgs, null);

        // Walks every result row; an empty result leaves the list unchanged, but the adapter is
        // still refreshed.
        while (query1.moveToNext()) {
            // DATA holds the file's path; getColumnIndexOrThrow throws if that column is missing
            // from the result.
            String path = query1.getString(query1.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA));
            System.out.println("==================" + path);
            File file = new File(path);
            // Index rows can outlive the files they describe, so a row whose path no longer exists
            // is skipped.
            if (file.exists()) {
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                //用户读取到的文件的最近修改时间
                String time = formatter.format(new Date(file.lastModified()));
                System.out.println("===============文件文件创建时间" + time);
                System.out.println("===============文件大小:" + ShowLongFileSzie(file.length()));
                System.out.println("===============文件名称：" + file.getName());

                FileEntity fileEntity = new FileEntity();
                fileEntity.setName(file.getName());
                fileEntity.setKb(ShowLongFileSzie(file.length()));
                fileEntity.setTime(time);
                fileEntity.setPath(file.getPath());
                fileEntities.add(fileEntity);
            }
        }
        query.close();
        query1.close();
        // Refreshes with this call's rows appended but not yet sorted; initData sorts once every
        // category query has run.
        fileListAdapter.setNewData(fileEntities);
        fileListAdapter.notifyDataSetChanged();
    }

    /**
     * Same query flow as getAllPdf, keyed on the docx MIME type. initData calls it right after
     * getAlldoc, so its rows land after the doc rows until the sort.
     */
    private void getAlldocx() {

        ContentResolver contentResolver = getContentResolver();

        Uri external = MediaStore.Files.getContentUri("external");

        String selection1 = MediaStore.Files.FileColumns.MEDIA_TYPE
                + "="
                + MediaStore.Files.FileColumns.MEDIA_TYPE_NONE;

        Cursor query = contentResolver.query(external,
                null, selection1,
                null, null);

        String selection = MediaStore.Files.FileColumns.MIME_TYPE + "=?";
        // A docx file is found only if the index recorded exactly this type for it; doc files
        // carry a different type and come from getAlldoc.
        String[] selectionArgs = new String[]{MimeTypeMap.getSingleton().getMimeTypeFromExtension("docx")};

        Cursor query1 = contentResolver.query(external,
                null, selection,
                selectionArgs, null);

        // Each existing row becomes one FileEntity with name, size text, modified time and path,
        // mirroring getAllPdf.
        while (query1.moveToNext()) {
            String path = query1.getString(query1.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA));
            System.out.println("==================" + path);
            File file = new File(path);
            if (file.exists()) {
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                //用户读取到的文件的最近修改时间
                String time = formatter.format(new Date(file.lastModified()));
                System.out.println("===============文件文件创建时间" + time);
                System.out.println("===============文件大小:" + ShowLongFileSzie(file.length()));
                System.out.println("===============文件名称：" + file.getName());

                FileEntity fileEntity = new FileEntity();
                fileEntity.setName(file.getName());
                fileEntity.setKb(ShowLongFileSzie(file.length()));
                fileEntity.setTime(time);
                fileEntity.setPath(file.getPath());
                fileEntities.add(fileEntity);
            }
        }
        query.close();
        query1.close();
        fileListAdapter.setNewData(fileEntities);
        fileListAdapter.notifyDataSetChanged();
    }

    /**
     * Runs first for category 2 and appends its rows before getAlldocx's; on its own it refreshes
     * the adapter with only doc rows.
     */
    private void getAlldoc() {

        ContentResolver contentResolver = getContentResolver();

        Uri external = MediaStore.Files.getContentUri("external");

        String selection1 = MediaStore.Files.FileColumns.MEDIA_TYPE
                + "="
                + MediaStore.Files.FileColumns.MEDIA_TYPE_NONE;

        Cursor query = contentResolver.query(external,
                null, selection1,
                null, null);

        String selection = MediaStore.Files.FileColumns.MIME_TYPE + "=?";
        // The legacy Word extension maps to its own MIME type, separate from the one used for
        // docx.
        String[] selectionArgs = new String[]{MimeTypeMap.getSingleton().getMimeTypeFromExtension("doc")};

        Cursor query1 = contentResolver.query(external,
                null, selection,
                selectionArgs, null);

        while (query1.moveToNext()) {
            String path = query1.getString(query1.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA));
            System.out.println("==================" + path);
            File file = new File(path);
            if (file.exists()) {
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                //用户读取到的文件的最近修改时间
                String time = formatter.format(new Date(file.lastModified()));
                System.out.println("===============文件文件创建时间" + time);
                System.out.println("===============文件大小:" + ShowLongFileSzie(file.length()));
                System.out.println("===============文件名称：" + file.getName());

                FileEntity fileEntity = new FileEntity();
                fileEntity.setName(file.getName());
                fileEntity.setKb(ShowLongFileSzie(file.length()));
                fileEntity.setTime(time);
                fileEntity.setPath(file.getPath());
                fileEntities.add(fileEntity);
            }
        }
        query.close();
        query1.close();
        fileListAdapter.setNewData(fileEntities);
        fileListAdapter.notifyDataSetChanged();
    }

    /**
     * Same query flow keyed on the xls MIME type; used with getAllxlsx for category 3.
     */
    private void getAllxls() {

        ContentResolver contentResolver = getContentResolver();

        Uri external = MediaStore.Files.getContentUri("external");

        String selection1 = MediaStore.Files.FileColumns.MEDIA_TYPE
                + "="
                + MediaStore.Files.FileColumns.MEDIA_TYPE_NONE;

        Cursor query = contentResolver.query(external,
                null, selection1,
                null, null);

        String selection = MediaStore.Files.FileColumns.MIME_TYPE + "=?";
        // Only rows whose MIME_TYPE equals this one value are returned, which is why xlsx needs a
        // second query.
        String[] selectionArgs = new String[]{MimeTypeMap.getSingleton().getMimeTypeFromExtension("xls")};

        Cursor query1 = contentResolver.query(external,
                null, selection,
                selectionArgs, null);

        while (query1.moveToNext()) {
            String path = query1.getString(query1.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA));
            System.out.println("==================" + path);
            File file = new File(path);
            if (file.exists()) {
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                //用户读取到的文件的最近修改时间
                String time = formatter.format(new Date(file.lastModified()));
                System.out.println("===============文件文件创建时间" + time);
                System.out.println("===============文件大小:" + ShowLongFileSzie(file.length()));
                System.out.println("===============文件名称：" + file.getName());

                FileEntity fileEntity = new FileEntity();
                fileEntity.setName(file.getName());
                fileEntity.setKb(ShowLongFileSzie(file.length()));
                fileEntity.setTime(time);
                fileEntity.setPath(file.getPath());
                fileEntities.add(fileEntity);
            }
        }
        query.close();
        query1.close();
        fileListAdapter.setNewData(fileEntities);
        fileListAdapter.notifyDataSetChanged();
    }

    /**
     * Second half of category 3; its rows are appended after the xls rows, and initData then sorts
     * them together.
     */
    private void getAllxlsx() {

        ContentResolver contentResolver = getContentResolver();

        Uri external = MediaStore.Files.getContentUri("external");

        String selection1 = MediaStore.Files.FileColumns.MEDIA_TYPE
                + "="
                + MediaStore.Files.FileColumns.MEDIA_TYPE_NONE;

        Cursor query = contentResolver.query(external,
                null, selection1,
                null, null);

        String selection = MediaStore.Files.FileColumns.MIME_TYPE + "=?";
        // The xlsx MIME type differs from the xls one, so the two queries do not return the same
        // files.
        String[] selectionArgs = new String[]{MimeTypeMap.getSingleton().getMimeTypeFromExtension("xlsx")};

        Cursor query1 = contentResolver.query(external,
                null, selection,
                selectionArgs, null);

        while (query1.moveToNext()) {
            String path = query1.getString(query1.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA));
            System.out.println("==================" + path);
            File file = new File(path);
            if (file.exists()) {
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                //用户读取到的文件的最近修改时间
                String time = formatter.format(new Date(file.lastModified()));
                System.out.println("===============文件文件创建时间" + time);
                System.out.println("===============文件大小:" + ShowLongFileSzie(file.length()));
                System.out.println("===============文件名称：" + file.getName());

                FileEntity fileEntity = new FileEntity();
                fileEntity.setName(file.getName());
                fileEntity.setKb(ShowLongFileSzie(file.length()));
                fileEntity.setTime(time);
                fileEntity.setPath(file.getPath());
                fileEntities.add(fileEntity);
            }
        }
        query.close();
        query1.close();
        fileListAdapter.setNewData(fileEntities);
        fileListAdapter.notifyDataSetChanged();
    }

    /**
     * Same MediaStore lookup keyed on the MIME type MimeTypeMap gives for txt, with the same
     * existence check and row building.
     */
    private void getAlltxt() {

        ContentResolver contentResolver = getContentResolver();

        Uri external = MediaStore.Files.getContentUri("external");

        String selection1 = MediaStore.Files.FileColumns.MEDIA_TYPE
                + "="
                + MediaStore.Files.FileColumns.MEDIA_TYPE_NONE;

        Cursor query = contentResolver.query(external,
                null, selection1,
                null, null);

        String selection = MediaStore.Files.FileColumns.MIME_TYPE + "=?";
        // Plain-text files are matched purely on this MIME type; the name is never examined.
        String[] selectionArgs = new String[]{MimeTypeMap.getSingleton().getMimeTypeFromExtension("txt")};

        Cursor query1 = contentResolver.query(external,
                null, selection,
                selectionArgs, null);

        while (query1.moveToNext()) {
            String path = query1.getString(query1.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA));
            System.out.println("==================" + path);
            File file = new File(path);
            if (file.exists()) {
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                //用户读取到的文件的最近修改时间
                String time = formatter.format(new Date(file.lastModified()));
                System.out.println("===============文件文件创建时间" + time);
                System.out.println("===============文件大小:" + ShowLongFileSzie(file.length()));
                System.out.println("===============文件名称：" + file.getName());

                FileEntity fileEntity = new FileEntity();
                fileEntity.setName(file.getName());
                fileEntity.setKb(ShowLongFileSzie(file.length()));
                fileEntity.setTime(time);
                fileEntity.setPath(file.getPath());
                fileEntities.add(fileEntity);
            }
        }
        query.close();
        query1.close();
        fileListAdapter.setNewData(fileEntities);
        fileListAdapter.notifyDataSetChanged();
    }

    /**
     * Same query flow for the jpg MIME type. Because matching is by MIME type, files the index
     * records with that same type are returned whatever their extension.
     */
    private void getAlljpg() {

        ContentResolver contentResolver = getContentResolver();

        Uri external = MediaStore.Files.getContentUri("external");

        String selection1 = MediaStore.Files.FileColumns.MEDIA_TYPE
                + "="
                + MediaStore.Files.FileColumns.MEDIA_TYPE_NONE;

        Cursor query = contentResolver.query(external,
                null, selection1,
                null, null);

        String selection = MediaStore.Files.FileColumns.MIME_TYPE + "=?";
        // This value is also the type recorded for files named .jpeg, so such files come back here
        // even though getFileList's suffix test would skip them.
        String[] selectionArgs = new String[]{MimeTypeMap.getSingleton().getMimeTypeFromExtension("jpg")};

        Cursor query1 = contentResolver.query(external,
                null, selection,
                selectionArgs, null);

        while (query1.moveToNext()) {
            String path = query1.getString(query1.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA));
            System.out.println("==================" + path);
            File file = new File(path);
            if (file.exists()) {
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                //用户读取到的文件的最近修改时间
                String time = formatter.format(new Date(file.lastModified()));
                System.out.println("===============文件文件创建时间" + time);
                System.out.println("===============文件大小:" + ShowLongFileSzie(file.length()));
                System.out.println("===============文件名称：" + file.getName());

                FileEntity fileEntity = new FileEntity();
                fileEntity.setName(file.getName());
                fileEntity.setKb(ShowLongFileSzie(file.length()));
                fileEntity.setTime(time);
                fileEntity.setPath(file.getPath());
                fileEntities.add(fileEntity);
            }
        }
        query.close();
        query1.close();
        fileListAdapter.setNewData(fileEntities);
        fileListAdapter.notifyDataSetChanged();
    }

    /**
     * Second half of category 5, appending png rows after the jpg rows.
     */
    private void getAllpng() {

        ContentResolver contentResolver = getContentResolver();

        Uri external = MediaStore.Files.getContentUri("external");

        String selection1 = MediaStore.Files.FileColumns.MEDIA_TYPE
                + "="
                + MediaStore.Files.FileColumns.MEDIA_TYPE_NONE;

        Cursor query = contentResolver.query(external,
                null, selection1,
                null, null);

        String selection = MediaStore.Files.FileColumns.MIME_TYPE + "=?";
        // The png MIME type is distinct from the jpg one, so a file is not returned by both
        // queries.
        String[] selectionArgs = new String[]{MimeTypeMap.getSingleton().getMimeTypeFromExtension("png")};

        Cursor query1 = contentResolver.query(external,
                null, selection,
                selectionArgs, null);

        while (query1.moveToNext()) {
            String path = query1.getString(query1.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA));
            System.out.println("==================" + path);
            File file = new File(path);
            if (file.exists()) {
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                //用户读取到的文件的最近修改时间
                String time = formatter.format(new Date(file.lastModified()));
                System.out.println("===============文件文件创建时间" + time);
                System.out.println("===============文件大小:" + ShowLongFileSzie(file.length()));
                System.out.println("===============文件名称：" + file.getName());

                FileEntity fileEntity = new FileEntity();
                fileEntity.setName(file.getName());
                fileEntity.setKb(ShowLongFileSzie(file.length()));
                fileEntity.setTime(time);
                fileEntity.setPath(file.getPath());
                fileEntities.add(fileEntity);
            }
        }
        query.close();
        query1.close();
        fileListAdapter.setNewData(fileEntities);
        fileListAdapter.notifyDataSetChanged();
    }

    /**
     * First of the two category 4 queries, keyed on the ppt MIME type.
     */
    private void getAllppt() {

        ContentResolver contentResolver = getContentResolver();

        Uri external = MediaStore.Files.getContentUri("external");

        String selection1 = MediaStore.Files.FileColumns.MEDIA_TYPE
                + "="
                + MediaStore.Files.FileColumns.MEDIA_TYPE_NONE;

        Cursor query = contentResolver.query(external,
                null, selection1,
                null, null);

        String selection = MediaStore.Files.FileColumns.MIME_TYPE + "=?";
        // The legacy PowerPoint extension has its own MIME type, separate from pptx.
        String[] selectionArgs = new String[]{MimeTypeMap.getSingleton().getMimeTypeFromExtension("ppt")};

        Cursor query1 = contentResolver.query(external,
                null, selection,
                selectionArgs, null);

        while (query1.moveToNext()) {
            String path = query1.getString(query1.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA));
            System.out.println("==================" + path);
            File file = new File(path);
            if (file.exists()) {
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                //用户读取到的文件的最近修改时间
                String time = formatter.format(new Date(file.lastModified()));
                System.out.println("===============文件文件创建时间" + time);
                System.out.println("===============文件大小:" + ShowLongFileSzie(file.length()));
                System.out.println("===============文件名称：" + file.getName());

                FileEntity fileEntity = new FileEntity();
                fileEntity.setName(file.getName());
                fileEntity.setKb(ShowLongFileSzie(file.length()));
                fileEntity.setTime(time);
                fileEntity.setPath(file.getPath());
                fileEntities.add(fileEntity);
            }
        }
        query.close();
        query1.close();
        fileListAdapter.setNewData(fileEntities);
        fileListAdapter.notifyDataSetChanged();
    }

    /**
     * Second category 4 query; its pptx rows are appended after the ppt rows and then sorted
     * together in initData.
     */
    private void getAllpptx() {

        ContentResolver contentResolver = getContentResolver();

        Uri external = MediaStore.Files.getContentUri("external");

        String selection1 = MediaStore.Files.FileColumns.MEDIA_TYPE
                + "="
                + MediaStore.Files.FileColumns.MEDIA_TYPE_NONE;

        Cursor query = contentResolver.query(external,
                null, selection1,
                null, null);

        String selection = MediaStore.Files.FileColumns.MIME_TYPE + "=?";
        // Only rows recorded with exactly this type are returned.
        String[] selectionArgs = new String[]{MimeTypeMap.getSingleton().getMimeTypeFromExtension("pptx")};

        Cursor query1 = contentResolver.query(external,
                null, selection,
                selectionArgs, null);

        while (query1.moveToNext()) {
            String path = query1.getString(query1.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA));
            System.out.println("==================" + path);
            File file = new File(path);
            if (file.exists()) {
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                //用户读取到的文件的最近修改时间
                String time = formatter.format(new Date(file.lastModified()));
                System.out.println("===============文件文件创建时间" + time);
                System.out.println("===============文件大小:" + ShowLongFileSzie(file.length()));
                System.out.println("===============文件名称：" + file.getName());

                FileEntity fileEntity = new FileEntity();
                fileEntity.setName(file.getName());
                fileEntity.setKb(ShowLongFileSzie(file.length()));
                fileEntity.setTime(time);
                fileEntity.setPath(file.getPath());
                fileEntities.add(fileEntity);
            }
        }
        query.close();
        query1.close();
        fileListAdapter.setNewData(fileEntities);
        fileListAdapter.notifyDataSetChanged();
    }

    /**
     * Same MediaStore lookup keyed on the MIME type MimeTypeMap gives for html.
     */
    private void getAllhtml() {

        ContentResolver contentResolver = getContentResolver();

        Uri external = MediaStore.Files.getContentUri("external");

        String selection1 = MediaStore.Files.FileColumns.MEDIA_TYPE
                + "="
                + MediaStore.Files.FileColumns.MEDIA_TYPE_NONE;

        Cursor query = contentResolver.query(external,
                null, selection1,
                null, null);

        String selection = MediaStore.Files.FileColumns.MIME_TYPE + "=?";
        // Files are matched on this MIME type alone, so htm files appear only if the index
        // recorded them with the same type.
        String[] selectionArgs = new String[]{MimeTypeMap.getSingleton().getMimeTypeFromExtension("html")};

        Cursor query1 = contentResolver.query(external,
                null, selection,
                selectionArgs, null);

        while (query1.moveToNext()) {
            String path = query1.getString(query1.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA));
            System.out.println("==================" + path);
            File file = new File(path);
            if (file.exists()) {
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                //用户读取到的文件的最近修改时间
                String time = formatter.format(new Date(file.lastModified()));
                System.out.println("===============文件文件创建时间" + time);
                System.out.println("===============文件大小:" + ShowLongFileSzie(file.length()));
                System.out.println("===============文件名称：" + file.getName());

                FileEntity fileEntity = new FileEntity();
                fileEntity.setName(file.getName());
                fileEntity.setKb(ShowLongFileSzie(file.length()));
                fileEntity.setTime(time);
                fileEntity.setPath(file.getPath());
                fileEntities.add(fileEntity);
            }
        }
        query.close();
        query1.close();
        fileListAdapter.setNewData(fileEntities);
        fileListAdapter.notifyDataSetChanged();
    }

    @Override
    public int intiLayout() {
        // Returns the layout resource for this screen; the back button, title and list bound in
        // initView are looked up in this layout.
        return R.layout.activity_file_list;
    }


}
