package com.dradavel.nearkart.customwidget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * A dialog that lists one folder: first ".." (the parent folder, when there is one), then its
 * sub-folders (shown with a trailing "/") and then its files, each group sorted by name. The
 * title is the folder's path. Tapping a folder opens it; tapping a file hands it to every
 * listener. With a filter set, only files whose whole name matches that regular expression are
 * listed (folders always are).
 */
public class FileChooserDialog extends Dialog {

    public interface OnFileSelectedListener {

        /**
         * A file was picked.
         */
        void onFileSelected(Dialog source, File file);

        /**
         * A new file name was given in a folder. This dialog only picks existing files, so it never
         * calls this one.
         */
        void onFileSelected(Dialog source, File folder, String name);
    }

    private final ArrayList<OnFileSelectedListener> listeners = new ArrayList<>();
    private final ArrayList<File> entries = new ArrayList<>();
    private final ArrayAdapter<String> adapter;
    private File folder;
    private String filter;

    public FileChooserDialog(Context context) {
        super(context);
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<String>());
        ListView listView = new ListView(context);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                File picked = entries.get(position);
                if (picked.isDirectory()) {
                    loadFolder(picked.getPath());
                } else {
                    for (OnFileSelectedListener listener : listeners) {
                        listener.onFileSelected(FileChooserDialog.this, picked);
                    }
                }
            }
        });
        setContentView(listView);
    }

    /**
     * A regular expression for file names; null or "" lists every file.
     */
    public void setFilter(String filter) {
        this.filter = filter;
        if (folder != null) {
            loadFolder(folder.getPath());
        }
    }

    public void loadFolder(String path) {
        folder = new File(path);
        setTitle(folder.getPath());
        entries.clear();
        adapter.clear();

        File parent = folder.getParentFile();
        if (parent != null) {
            entries.add(parent);
            adapter.add("..");
        }
        File[] content = folder.listFiles();
        if (content == null) {
            content = new File[0];
        }
        Arrays.sort(content);
        for (File file : content) {
            if (file.isDirectory()) {
                entries.add(file);
                adapter.add(file.getName() + "/");
            }
        }
        for (File file : content) {
            if (file.isFile() && (filter == null || filter.isEmpty() || file.getName().matches(filter))) {
                entries.add(file);
                adapter.add(file.getName());
            }
        }
    }

    public void addListener(OnFileSelectedListener listener) {
        listeners.add(listener);
    }
}
