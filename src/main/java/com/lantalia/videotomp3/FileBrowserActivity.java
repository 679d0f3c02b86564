/*
 * Lets the user walk the folders of external storage and return one of them as the activity
 * result. onCreate wires the up and select buttons, fills fileList for currentDirectory and binds
 * it to the list view. A row tap appends the row's name to currentDirectory, refills the list and
 * updates the path label. The adapter holds this same fileList object, so loadFileList clears and
 * refills it rather than replacing it, and notifyDataSetChanged then redraws the rows.
 */
package com.lantalia.videotomp3;

import abdulqader.to.mp3.R;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Folder browser: starts at the root of external storage, a tap goes into a folder, up goes to the
 * parent, and select returns the current folder to the caller.
 */
public class FileBrowserActivity extends Activity implements AdapterView.OnItemClickListener {

	/**
	 * 1 lists folders only, 2 readable entries only, any other value every entry.
	 */
	static int browseMode = 1;
	boolean showCannotRead = false;
	File currentDirectory = Environment.getExternalStorageDirectory();
	ArrayList<FileItem> fileList = new ArrayList<FileItem>();
	FileListAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_file_browser);
		findViewById(R.id.upDirectoryButton).setOnClickListener(new UpDirButtonListener(this));
		findViewById(R.id.selectCurrentDirectoryButton).setOnClickListener(new SelectFolderButtonListener(this));
		loadFileList();
		adapter = new FileListAdapter(this, fileList, this);
		ListView listView = (ListView) findViewById(R.id.fileListView);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		updateCurrentDirectoryTextView();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		currentDirectory = new File(currentDirectory, adapter.getFileItem(position).name);
		loadFileList();
		adapter.notifyDataSetChanged();
		updateCurrentDirectoryTextView();
	}

	void loadFileList() {
		fileList.clear();
		// list returns null when the path is not a readable directory, and the list then stays
		// empty.
		String[] names = currentDirectory.list(new VisibleFileFilter(this));
		if (names != null) {
			for (String name : names) {
				// Each accepted name gets the folder icon, whichever browse mode let it through.
				fileList.add(new FileItem(this, name, R.drawable.folder, true));
			}
		}
		Collections.sort(fileList, new FileNameComparator(this));
	}

	/**
	 * At the top of the tree getParentFile is null and the folder stays put. Only currentDirectory
	 * changes here; the list and the label are not refreshed.
	 */
	void moveUpOneDirectory() {
		if (currentDirectory.getParentFile() != null) {
			currentDirectory = currentDirectory.getParentFile();
		}
	}

	void updateCurrentDirectoryTextView() {
		((TextView) findViewById(R.id.currentDirectoryTextView)).setText(currentDirectory.getAbsolutePath());
	}

	void selectCurrentFolder() {
		Intent result = new Intent();
		// The caller has to read the chosen path under this exact key.
		result.putExtra("ua.com.vassiliev.androidfilebrowser.directoryPathRet", currentDirectory.getAbsolutePath());
		setResult(RESULT_OK, result);
		finish();
	}
}
