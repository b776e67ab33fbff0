/*
 * Shows a finished conversion's name and offers back, preview and share actions, driven by the
 * extras "name" and "url". Preview hands both extras on to PreViewActivity; share stores the url
 * in shared settings and then opens the share dialog.
 */
package com.velnofen.pdftransfor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.velnofen.pdftransfor.R;
import com.velnofen.pdftransfor.fragmnet.dialogfragment.BottomShareDialogFragment;
import com.velnofen.pdftransfor.tools.ShareUtils;

/**
 * Shows the name of a finished conversion (extras "name", "url"), with preview and share.
 */
public class TransforComitActivity extends BaseActivity {

    @Override
    public int intiLayout() {
        return R.layout.activity_transfor_comit;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
        // Read in initData because BaseActivity calls it after setContentView; when the name extra
        // is missing, the view shows nothing.
        final String name = getIntent().getStringExtra("name");
        final String url = getIntent().getStringExtra("url");
        ((TextView) findViewById(R.id.tv_name)).setText(name);
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.img_back:
                        finish();
                        break;
                    case R.id.tv_preview:
                        Bundle bundle = new Bundle();
                        bundle.putString("url", url);
                        // The file name also serves as the preview page's title.
                        bundle.putString("title", name);
                        bundle.putString("name", name);
                        startActivity(new Intent(TransforComitActivity.this, PreViewActivity.class).putExtras(bundle));
                        break;
                    case R.id.tv_share:
                        // The url is put in shared settings under "ShareUrl" rather than passed to
                        // the dialog, and it is written before the dialog is shown.
                        ShareUtils.putString(TransforComitActivity.this, "ShareUrl", url);
                        new BottomShareDialogFragment(TransforComitActivity.this).show(getSupportFragmentManager(), "sharedialog");
                        break;
                }
            }
        };
        findViewById(R.id.img_back).setOnClickListener(click);
        findViewById(R.id.tv_preview).setOnClickListener(click);
        findViewById(R.id.tv_share).setOnClickListener(click);
    }
}
