/*
 * Runs the conversion page. It takes a source path from a launching intent or a picker, chooses a
 * free destination name, and converts on a background thread. Progress reaches the UI through
 * ProgressForwarder, which posts messages to progressHandler; ProgressHandler then uses the timing
 * fields here to show the percentage and the time remaining. onCreateView must run before
 * startConversion, because it sets rootView, defaultDirectory and the progress listener.
 */
package com.lantalia.videotomp3.conversion;

import abdulqader.to.mp3.R;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.lantalia.AdManager;
import com.lantalia.AdsHelper;
import com.lantalia.Converter;
import com.lantalia.videotomp3.FileBrowserActivity;
import com.lantalia.videotomp3.HintSpinnerAdapter;
import tmn.filepath.UriPathResolver;

import java.io.File;

public class ConverterFragment extends Fragment {
	private boolean initialised = false;

	/**
	 * One converter serves every run. Its progress listener is set once in onCreateView, and
	 * cancel is called from abort, quit and onDestroy.
	 */
	Converter converter = new Converter();
	/**
	 * Null until the first run; ControlClickListener sets it back to null after an abort.
	 */
	Thread conversionThread;
	
	/**
	 * Written by ProgressHandler while a run reports progress, and reset by startConversion before
	 * each run.
	 */
	long secondsAccumulated = 0;
	long minutesAccumulated = 0;
	long lastTimeMillis = 0;
	long updateCount = 0;
	float lastProgress = 0.0f;
	long lastMinutes;
	boolean minutesKnown;
	boolean timeFormatsReady = false;
	/**
	 * Six time-remaining format strings, filled lazily by ProgressHandler the first time it shows
	 * an averaged estimate.
	 */
	String[] timeFormats = new String[6];
	/**
	 * True once the percentage text has been darkened past 50% in the current run.
	 */
	boolean colorChanged = false;
	
	/**
	 * Path of the video to convert; null until an intent or the picker supplies one.
	 */
	String sourcePath;
	private boolean pickingDirectory;
	private String selectedPath;
	private String selectedDirectory;
	private String saveDirectory;
	LinearLayout idlePanel;
	LinearLayout processingPanel;
	
	AdManager adManager;
	
	/**
	 * Falls back to the Music folder when the package-named folder can't be created. It stays null
	 * until onCreateView, and while null startConversion does nothing.
	 */
	File defaultDirectory; 
	
	/**
	 * Use this to forward various messages to the handler.
	 * Currently when the conversion is finished the handler will
	 * revert to the main screen.
	 */
	Handler progressHandler = new ProgressHandler(this);
	
	View rootView;
	View.OnClickListener buttonListener = new ControlClickListener(this);

	/**
	 * Scans the saved mp3 file so it shows up in the media library.
	 */
	final void scanSavedFiles(String path) {
		// Null once the fragment is destroyed. onDestroy() has then cancelled the conversion, so nothing was saved.
		Activity activity = getActivity();
		if (activity == null)
			return;
		MediaScannerConnection.scanFile(activity.getApplicationContext(), new String[] { path },
                 null, new ScanCompletedListener(this));
 	}
	
	public void startConversion() {
		if (defaultDirectory == null) return;
		
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
		int extPos = sourcePath.lastIndexOf('.');
		int slashPos = sourcePath.lastIndexOf('/');
		String destinationPath = "";
		// A save directory chosen in preferences wins over the default, but only if it still
		// exists; otherwise the external storage root is used. A trailing slash is then added so
		// the file name can be appended directly.
		String _defDir = preferences.getString("savedirectory", defaultDirectory.getPath());
		
		if (!new File(_defDir).exists())
			_defDir = Environment.getExternalStorageDirectory().getPath();
		
		// ensure legitimate path
		if (!_defDir.endsWith("/"))
			_defDir += "/";
		
		// path and filename will be in app's save location
		if (slashPos < extPos && extPos != -1 && slashPos != -1 
			&& extPos < sourcePath.length() 
			&& slashPos + 1 < sourcePath.length()
			&& sourcePath.substring(slashPos + 1, extPos) != null 
			&& sourcePath.substring(slashPos + 1, extPos).length() > 0
			) {
			// The name is the text between the last slash and the last dot, e.g. /movies/clip.mp4
			// with save folder /music/ gives /music/clip. The extension is left off here.
			destinationPath += _defDir + sourcePath.substring(slashPos + 1, extPos);
		} else {
			// With no usable extension, e.g. /movies/clip or /movies/my.dir/clip, the whole last
			// segment is kept, giving /music/clip.
			destinationPath += _defDir + sourcePath.substring(slashPos + 1);
		}
		
		// append a number if a file with this name already exists
		if (new File(destinationPath + ".mp3").exists()) {
			// If clip.mp3 is taken, clip1.mp3, clip2.mp3 and so on up to clip999.mp3 are tried,
			// and the first free number is appended. If all are taken, the name stays clip.
			for (int i = 1; i < 1000; ++i) {
				if (!new File(destinationPath + Integer.toString(i) + ".mp3").exists()) {
					destinationPath += Integer.toString(i);
					break;
				}
			}
		}
			
		// Clears the estimate state that ProgressHandler builds up, so averages and the last shown
		// minutes don't carry over from a previous run.
		secondsAccumulated = 0;
		minutesAccumulated = 0;
		lastTimeMillis = 0;
		updateCount = 0;
		lastProgress = 0.0f;
		lastMinutes = 0;
		minutesKnown = false;
		
		// ConvertTask gets the destination without the .mp3 suffix; the label below adds the
		// suffix for display.
		conversionThread = new Thread(new ConvertTask(this, destinationPath));
		conversionThread.start();
		
		TextView savetoView = (TextView) rootView.findViewById(R.id.savetoview);
		savetoView.setText(String.format(getString(R.string.savetodummy), destinationPath + ".mp3"));
		
		savetoView.getBackground().setAlpha(160);
	}
		
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_main, container, false);
		
		adManager = AdsHelper.getAdManager(getActivity().getApplicationContext());
		
		idlePanel = (LinearLayout) rootView.findViewById(R.id.idleLinearLayout);
		processingPanel = (LinearLayout) rootView.findViewById(R.id.processingLinearLayout);
		processingPanel.setVisibility(View.GONE);
		idlePanel.setVisibility(View.VISIBLE);
		
		rootView.findViewById(R.id.timeremaining_t).getBackground().setAlpha(160);
		
		// load shared preferences		
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());

		pickingDirectory = false;
		sourcePath = null;
		selectedDirectory = null;

		// The default save folder is named after the app package on external storage;
		// TracksFragment lists this same folder.
		defaultDirectory = new File(Environment.getExternalStorageDirectory(), getActivity().getPackageName());
		
		if (!defaultDirectory.exists()) {
			// create defDir
			if (!defaultDirectory.mkdir()) {
				defaultDirectory = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_MUSIC);
			}	
		}
		
		saveDirectory = preferences.getString("savedirectory", defaultDirectory.getPath());
		
		rootView.findViewById(R.id.browseButton).setOnClickListener(buttonListener);
		rootView.findViewById(R.id.selectedFileDirectoryTextView).setOnClickListener(buttonListener);
		rootView.findViewById(R.id.convertButton).setOnClickListener(buttonListener);
		rootView.findViewById(R.id.abortButton).setOnClickListener(buttonListener);
		
		Spinner spinner = (Spinner) rootView.findViewById(R.id.spinner1);
		ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(
				getActivity(), R.layout.spinner_layout, new String[] {
					getString(R.string.copybitrate),
					getString(R.string.lowbitrate),
					getString(R.string.mediumbitrate),
					getString(R.string.highbitrate)});
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		
		// Builds the spinner hint from the saved bitrate, e.g. 128 gives 128 Kbit/s, while the
		// default 0 shows the copy-bitrate text instead.
		String kbitpref = (String.format("%s Kbit/s", preferences.getString("kbits", "0")));
		kbitpref = kbitpref.equals("0 Kbit/s") ? getString(R.string.copybitrate) : kbitpref;
		HintSpinnerAdapter hintSpinnerAdapter = new HintSpinnerAdapter(adapter, 
				R.layout.nothingsetlayout, 
				R.layout.nothingsetlayoutdropdown, 
				kbitpref, 
				this.getActivity().getApplicationContext());
		spinner.setAdapter(hintSpinnerAdapter);
		spinner.setOnItemSelectedListener(new BitrateSelectedListener(this, preferences));

		
		// Set before the intent-driven start below, so even that first run reports progress.
		converter.setProgressListener(new ProgressForwarder(this));
		
		// get intent
		Intent intent = this.getActivity().getIntent();
		if (intent != null) {
			String type = intent.getType();
			// A send carries its file in an extra, not as data, and is not taken.
			if (type != null && type.length() > 0 && intent.getData() != null) {
				String path = intent.getData().getPath();
				if (path != null && path.length() > 0) {
					// An intent with a type and a data path is converted at once. The path fills
					// the selection, and a simulated click on the convert button goes through
					// ControlClickListener, which calls startConversion.
					selectedPath = path;
					sourcePath = selectedPath;
					
					int lastSlash = selectedPath.lastIndexOf('/');
					if (lastSlash != -1) {
						TextView textView = (TextView) rootView.findViewById(R.id.selectedFileDirectoryTextView);
						textView.setText(selectedPath.substring(lastSlash + 1));
						selectedDirectory = selectedPath.substring(0, lastSlash);	
					}
										
					// start converting the file passed in the intent right away
					rootView.findViewById(R.id.convertButton).performClick();
					return rootView;	
				}
			}
		}
		
		return rootView;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		if (data != null) { 
			// Request 1 is the directory browser opened from the menu. Its chosen path is saved
			// under savedirectory, which later runs read.
			if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
				String filePath =  data.getStringExtra("ua.com.vassiliev.androidfilebrowser.directoryPathRet");
				if (pickingDirectory) {
					// save this directory for later and put it in shared preferences
					SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
					saveDirectory = filePath;
					preferences.edit().putString("savedirectory", saveDirectory).commit();
				}
			}
			
			// Request 2 is the video picker. The resolved path becomes the source, and its file
			// name is shown when the path contains a slash.
			if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
				selectedPath = UriPathResolver.getPathFromUri(data.getData(), getActivity());	
				sourcePath = selectedPath;
				
				int lastSlash = selectedPath.lastIndexOf('/');
				if (lastSlash != -1) {
					TextView textView = (TextView) rootView.findViewById(R.id.selectedFileDirectoryTextView);
					textView.setText(selectedPath.substring(lastSlash + 1));
					selectedDirectory = selectedPath.substring(0, lastSlash);	
				}
			}
			
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	public boolean confirmQuit() {
		// While a conversion is running, shows a yes/no dialog and returns false, and
		// QuitConfirmListener handles yes. Otherwise it returns true at once.
		if (converter.isConverting()) {
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setTitle(R.string.quit);
			builder.setMessage(R.string.doyouwantquit);
			builder.setPositiveButton(R.string.confirm_yes, new QuitConfirmListener(this));
			builder.setNegativeButton(R.string.confirm_no, null);
			builder.create().show();
			return false;
		}
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.action_savefolder) {
			// Marks the browser result as a save folder, which onActivityResult checks for request
			// 1.
			pickingDirectory = true;
			startActivityForResult(new Intent(getActivity(), FileBrowserActivity.class), 1);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onConfigurationChanged(Configuration config) {
		super.onConfigurationChanged(config);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		// Cancels a conversion that is still running when the fragment is destroyed.
		if (conversionThread != null && conversionThread.isAlive()) {
			converter.cancel();
		}
	}
}
