/*
 * Lists the names of the entries in the offline download directory, one per row, and closes the
 * screen when the back control is tapped.
 */
package com.eldero.android.product.base.offlineDownLoad.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.eldero.android.product.R;
import com.eldero.android.product.application.MyApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Lists, by file name, the packages saved in the offline download folder.
 */
public class OfflineMyList extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.offline_my_list_activity);
        findViewById(R.id.top_back_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        List<String> names = new ArrayList<>();
        // File.list() returns null when the path is not a readable directory, so the null check
        // below turns a missing folder into an empty list instead of a crash; names keep whatever
        // order the file system gives.
        String[] files = new File(MyApplication.OFFLINE_FILEDOWNLOAD).list();
        if (files != null) {
            names.addAll(Arrays.asList(files));
        }
        ListView listView = (ListView) findViewById(R.id.offline_list);
        // With no names the adapter is empty, so the ListView hides itself and shows the
        // offline_empty view in its place.
        listView.setEmptyView(findViewById(R.id.offline_empty));
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }
}
