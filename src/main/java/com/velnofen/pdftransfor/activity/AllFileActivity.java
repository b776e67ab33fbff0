package com.velnofen.pdftransfor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.velnofen.pdftransfor.R;

/**
 * Picks where to look for the file to convert: QQ (type 1), WeChat (type 2) or the phone (type 3).
 * The "file" and "changetype" extras are passed on to FileListActivity.
 */
public class AllFileActivity extends BaseActivity {

    @Override
    public int intiLayout() {
        return R.layout.activity_all_file;
    }

    @Override
    public void initView() {
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.img_back) {
                    finish();
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putInt("type", v.getId() == R.id.ll_qq ? 1 : v.getId() == R.id.ll_wx ? 2 : 3);
                bundle.putInt("file", getIntent().getIntExtra("file", 0));
                bundle.putInt("changetype", getIntent().getIntExtra("changetype", 0));
                startActivity(new Intent(AllFileActivity.this, FileListActivity.class).putExtras(bundle));
            }
        };
        for (int id : new int[]{R.id.img_back, R.id.ll_qq, R.id.ll_wx, R.id.ll_phone}) {
            findViewById(id).setOnClickListener(click);
        }
    }

    @Override
    public void initData() {
    }
}
