/*
 * Runs one document conversion from upload to download. The launching intent supplies the file
 * path, display name and a numeric conversion type, which is mapped to a format string such as
 * "pdf2word". Tapping tv_comit uploads the file with that format. The screen then polls the
 * conversion status until the server reports success or failure. On success it asks for the result
 * URL and downloads the converted file into a folder on external storage. It then opens
 * TransforComitActivity with the result name and URL and closes itself. Two Handlers drive a
 * progress animation and the first status query, mHandleType gates the polling, and mClick blocks
 * a second upload while a task is running.
 */
package com.velnofen.pdftransfor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.velnofen.pdftransfor.APP;
import com.velnofen.pdftransfor.R;
import com.velnofen.pdftransfor.entity.ConventEntity;
import com.velnofen.pdftransfor.entity.FielQueryEntity;
import com.velnofen.pdftransfor.entity.FileResultEntity;
import com.velnofen.pdftransfor.fragmnet.dialogfragment.NoCountDialogFragment;
import com.velnofen.pdftransfor.tools.HttpHelper;
import com.velnofen.pdftransfor.tools.OkUtils;
import com.velnofen.pdftransfor.tools.RoundProssBarView;
import com.velnofen.pdftransfor.tools.ShareUtils;
import com.velnofen.pdftransfor.tools.ToastUtil;
import com.velnofen.pdftransfor.tools.UIHelper;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.ProgressCallback;
import com.trust.modular.TrustRetrofitCallBack;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class TransforMationActivity extends BaseActivity {

    /**
     * Local path of the file to upload, read from the "path" extra and passed unchanged to the
     * upload call.
     */
    private String filepath = "";

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.round)
    RoundProssBarView round;
    @BindView(R.id.tv_beforname)
    TextView tvBeforname;
    @BindView(R.id.tv_aftername)
    TextView tvAftername;

    Handler handler;
    Handler queryHandler;
    /**
     * Progress value shown by the round view. Tapping tv_comit sets it to 0, and runnable then
     * raises it by one per step until it reaches 99.
     */
    private int mCurrt = 1;
    /**
     * Conversion id from the upload response, stored as text; Query and GetResult both send it
     * back as convert_id.
     */
    private String mID = "";
    // 请求处理类型（0：无   1：等待转换结果）
    private int mHandleType = 0;

    /**
     * Format string sent with the upload, for example "pdf2word"; the text after "2" picks the
     * target extension shown before conversion, and the text before "2" is reused for the label
     * after download.
     */
    private String mStrformat = "";

    /**
     * Set in initData to the most recently initialized instance so other code can reach it
     * statically.
     */
    public static TransforMationActivity transforMationActivity;

    /**
     * 0 means idle and 1 means a task is in flight; tv_comit starts an upload only while this is
     * 0, and the failure paths set it back to 0.
     */
    private int mClick = 0;

    @Override
    public int intiLayout() {
        return R.layout.activity_transfor_mation;
    }

    @Override
    public void initData() {
        transforMationActivity = this;
        // 创建Handler对象
        handler = new Handler();
        // 进度条动画
        runnable = new Runnable() {
            public void run() {
                mCurrt = mCurrt + 1;
                round.setProgressAnimotion(mCurrt, 1000);
                // postDelayed是Handler中提供用于延时执行任务的方法
                handler.postDelayed(this, 100);
                if (mCurrt == 99) {
                    handler.removeCallbacks(runnable);
                }
            }
        };

        // The extras are expected to carry "path", "name" and "changetype".
        Bundle bundle = getIntent().getExtras();
        filepath = bundle.getString("path");

        queryHandler = new Handler();
        // 查询转换状态
        queryRunnable = new Runnable() {
            public void run() {
                if (mHandleType == 1) {
                    Query(mID);
                }
            }
        };

        tvBeforname.setText("转换文件：" + bundle.getString("name"));

        // Maps changetype 1 to 10 onto a server format name; any other value leaves mStrformat
        // empty.
        switch (bundle.getInt("changetype")) {
            case 1:
                mStrformat = "pdf2word";
                break;
            case 2:
                mStrformat = "pdf2excel";
                break;
            case 3:
                mStrformat = "pdf2ppt";
                break;
            case 4:
                mStrformat = "pdf2html";
                break;
            case 5:
                mStrformat = "pdf2txt";
                break;
            case 6:
                mStrformat = "pdf2img";
                break;
            case 7:
                mStrformat = "word2pdf";
                break;
            case 8:
                mStrformat = "excel2pdf";
                break;
            case 9:
                mStrformat = "ppt2pdf";
                break;
            case 10:
                mStrformat = "jpeg2pdf";
                break;
        }

        // Takes the text after the first "2": "pdf2excel" gives "excel", and "jpeg2pdf" gives
        // "pdf".
        String after = mStrformat.substring(mStrformat.indexOf("2") + 1);
        // Keeps the name up to and including its last dot and appends the extension: excel shows
        // as xls, word as doc and img as zip, while other targets use the format word itself, so
        // "report.pdf" with pdf2excel shows "report.xls".
        if (after.equals("excel")) {
            tvAftername.setText("转换后：" + bundle.getString("name").substring(0, bundle.getString("name").lastIndexOf(".") + 1) + "xls");
        } else if (after.equals("word")) {
            tvAftername.setText("转换后：" + bundle.getString("name").substring(0, bundle.getString("name").lastIndexOf(".") + 1) + "doc");
        } else if (after.equals("img")) {
            tvAftername.setText("转换后：" + bundle.getString("name").substring(0, bundle.getString("name").lastIndexOf(".") + 1) + "zip");
        } else {
            tvAftername.setText("转换后：" + bundle.getString("name").substring(0, bundle.getString("name").lastIndexOf(".") + 1) + after);
        }

        // Passes the chosen format to MainActivity's Monitor through its static instance.
        MainActivity.mainActivity.Monitor(mStrformat);
    }

    @Override
    public void initView() {
        // Fills the @BindView fields and wires the @OnClick handler that initData and
        // onViewClicked rely on.
        ButterKnife.bind(this);
        // Dark status bar icons over white status and navigation bars.
        ImmersionBar
                .with(this)
                .statusBarDarkFont(true)
                .statusBarColor("#ffffff")
                .navigationBarColor("#ffffff")
                .init();
    }

    Runnable runnable;
    Runnable queryRunnable;

    @OnClick({R.id.img_back, R.id.tv_comit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            // Starts a task only when idle: it resets progress, shows the loading dialog and
            // uploads the file with the format and the stored user id.
            case R.id.tv_comit:
                if (mClick == 0) {
                    mClick = 1;
                    mCurrt = 0;
                    UIHelper.showDialogForLoading(this, "正在上传文件...");
                    // OkHttp delivers these callbacks off the main thread, which is why the toasts
                    // are posted through runOnUiThread.
                    OkUtils.getInstance().upLoadFile("http://converter.example:5829/api/file/convert", filepath, mStrformat, ShareUtils.getString(TransforMationActivity.this, "userid", ""), new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            Log.e("接收失败", e.getMessage() + "");
                            UIHelper.hideDialogForLoading();
                            mClick = 0;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.showTextToas(TransforMationActivity.this, "上传失败");
                                }
                            });
                        }

                        @Override
                        public void onResponse(Call call, final Response response) throws IOException {
                            Log.e("接收成功", "接收成功");
                            UIHelper.hideDialogForLoading();
                            Gson gson = new Gson();
                            try {
                                ConventEntity conventEntity = gson.fromJson(response.body().string(), ConventEntity.class);
                                // Code 1 means the upload was accepted: the id is stored, polling
                                // is enabled, the animation starts after 500 ms and the first
                                // status query runs after 1000 ms. Code 101 shows
                                // NoCountDialogFragment, and any other code re-enables the button
                                // with a start-over message.
                                if (conventEntity.getCode() == 1) {
                                    mID = conventEntity.getData().getConvert_id() + "";
                                    mHandleType = 1;
                                    // 启动进度动画并开始查询转换状态
                                    handler.postDelayed(runnable, 500);
                                    queryHandler.postDelayed(queryRunnable, 1000);

                                } else if (conventEntity.getCode() == 101){
                                    NoCountDialogFragment noCountDialogFragment = new NoCountDialogFragment(TransforMationActivity.this);
                                    noCountDialogFragment.show(TransforMationActivity.this.getSupportFragmentManager(), "nocountdialog");
                                }else {
                                    mClick = 0;
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            ToastUtil.showTextToasLong(TransforMationActivity.this, "转换失败,请重新开始");
                                        }
                                    });
                                }

                            } catch (Exception e) {
                                // Reached when reading or parsing the body throws, for example on
                                // a non-JSON reply.
                                mClick = 0;
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtil.showTextToas(TransforMationActivity.this, "上传失败");
                                    }
                                });
                            }
                        }
                    });
                } else {
                    ToastUtil.showTextToas(TransforMationActivity.this, "当前任务还未完成，请耐心等待...");
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setState(false);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving the screen stops the progress animation and the status polling.
        mHandleType = 0;
        handler.removeCallbacks(runnable);
        queryHandler.removeCallbacks(queryRunnable);
    }

    /**
     * Posts convert_id and user_id as form fields through the app's Retrofit wrapper and branches
     * on the status code. Code 3 (done) stops polling and calls GetResult. Code 1 (pending) waits
     * 500 ms and queries again. Code 2 (failed) resets the state, stops the animation, closes the
     * screen and shows a toast. Any other code does nothing further, so polling ends.
     */
    private void Query(String id) {
        Map<String, Object> map = new HashMap<>();
        map.put("convert_id", id);
        map.put("user_id", ShareUtils.getString(this, "userid", ""));
        APP.mAppRetrofit.connection(APP.mRequstServices.query(APP.mAppRetrofit.addFormsParms(HttpHelper.map(map))), new TrustRetrofitCallBack<FielQueryEntity>() {
            @Override
            public void failure(Throwable error) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A "timeout" error gets the re-upload message, and other errors show
                        // their own message.
                        if ("timeout".equals(error.getMessage())) {
                            ToastUtil.showTextToas(TransforMationActivity.this, "上传失败,请重新上传");
                        } else {
                            ToastUtil.showTextToas(TransforMationActivity.this, error.getMessage() + "");
                        }
                    }
                });
            }

            @Override
            public void accept(FielQueryEntity queryEntity) {
                if (queryEntity.getCode() == 3) {
                    mHandleType = 0;
                    GetResult(mID);
                } else if (queryEntity.getCode() == 1) {
                    // Rechecking the flag lets onDestroy, which sets it to 0, end the chain of
                    // queries.
                    if (mHandleType == 1) {
                        try {
                            Thread.sleep(500);
                            Query(mID);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                } else if (queryEntity.getCode() == 2) {
                    mHandleType = 0;
                    mClick = 0;
                    mCurrt = 0;
                    handler.removeCallbacks(runnable);
                    finish();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showTextToas(TransforMationActivity.this, "转换失败，请重试");
                        }
                    });
                }
            }
        });
    }

    /**
     * Builds base/name and throws IOException unless its canonical path starts with the canonical
     * base plus a separator. For example, "a.doc" passes, while "../a.doc" or "." lands outside
     * that prefix and is rejected; a null name becomes the string "null".
     */
    private static File resolveInside(File base, String name) throws IOException {
        File target = new File(base, String.valueOf(name));
        String basePath = base.getCanonicalPath() + File.separator;
        if (!target.getCanonicalPath().startsWith(basePath)) {
            throw new IOException("Invalid file name: " + name);
        }
        return target;
    }

    /**
     * Asks for the conversion result with the same convert_id and user_id; a code 1 reply carries
     * after_name and convert_url.
     */
    private void GetResult(String id) {
        Map<String, Object> map = new HashMap<>();
        map.put("convert_id", id);
        map.put("user_id", ShareUtils.getString(TransforMationActivity.this, "userid", ""));
        APP.mAppRetrofit.connection(APP.mRequstServices.geturl(APP.mAppRetrofit.addFormsParms(HttpHelper.map(map))), new TrustRetrofitCallBack<FileResultEntity>() {
            @Override
            public void failure(Throwable error) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if ("timeout".equals(error.getMessage())) {
                            ToastUtil.showTextToas(TransforMationActivity.this, "上传失败,请重新上传");
                        } else {
                            ToastUtil.showTextToas(TransforMationActivity.this, "请求失败");
                        }
                    }
                });
            }

            @Override
            public void accept(FileResultEntity resultEntity) {
                if (resultEntity.getCode() == 1) {
                    // Keeps the button blocked for the whole download.
                    mClick = 1;
                    File outFile;
                    try {
                        // Saves under the HCDocument folder of external storage using the
                        // server-supplied name; if resolveInside rejects the name, the button is
                        // re-enabled and nothing is downloaded.
                        outFile = resolveInside(new File(Environment.getExternalStorageDirectory() + "/HCDocument/"), resultEntity.getData().getAfter_name());
                    } catch (IOException e) {
                        mClick = 0;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showTextToas(TransforMationActivity.this, "请求失败");
                            }
                        });
                        return;
                    }
                    // Ion streams convert_url straight into outFile; the progress callback only
                    // prints byte counts.
                    Ion.with(TransforMationActivity.this)
                            .load(resultEntity.getData().getConvert_url())
                            .progress(new ProgressCallback() {
                                @Override
                                public void onProgress(long downloaded, long total) {
                                    System.out.println("=====================" + downloaded + " / " + total);
                                }
                            })
                            .write(outFile)
                            .setCallback(new FutureCallback<File>() {
                                @Override
                                public void onCompleted(Exception e, File file) {
                                    // A download error re-enables the button and skips the
                                    // hand-off to the next screen.
                                    if (e != null) {
                                        mClick = 0;
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                ToastUtil.showTextToas(TransforMationActivity.this, "下载失败");
                                            }
                                        });
                                        return;
                                    }
                                    System.out.println("=====================完成");
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Relabels using after_name up to its last dot plus
                                            // the source format, so "report.doc" with "pdf2word"
                                            // shows "report.pdf".
                                            tvBeforname.setText(resultEntity.getData().getAfter_name().substring(0, resultEntity.getData().getAfter_name().lastIndexOf(".") + 1) + mStrformat.substring(0, mStrformat.indexOf("2")));
                                            tvAftername.setText(resultEntity.getData().getAfter_name() + "");
                                        }
                                    });
                                    // Hands the result name and URL to TransforComitActivity; the
                                    // finish that follows triggers onDestroy, which stops both
                                    // Handlers.
                                    Bundle bundle = new Bundle();
                                    bundle.putString("name", resultEntity.getData().getAfter_name() + "");
                                    bundle.putString("url", resultEntity.getData().getConvert_url());
                                    startActivity(new Intent(TransforMationActivity.this, TransforComitActivity.class).putExtras(bundle));
                                    finish();
                                }
                            });
                } else {
                    // For a non-1 code, a "timeout" message gets the re-upload toast, and any
                    // other message is shown as is.
                    mClick = 0;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (resultEntity.getMsg().equals("timeout")) {
                                ToastUtil.showTextToas(TransforMationActivity.this, "上传失败,请重新上传");
                            } else {
                                ToastUtil.showTextToas(TransforMationActivity.this, resultEntity.getMsg() + "");
                            }
                        }
                    });
                }
            }
        });
    }
}
