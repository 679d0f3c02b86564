/*
 * Main screen that hosts two pages in a ViewPager, the converter and the converted-tracks list,
 * kept in step with two action bar tabs. Selecting a tab moves the pager; on the tracks page it
 * also enables the refresh menu item and reloads the tracks. Page swipes come back through
 * MainPageChangeListener to select the matching tab. Back presses ask for confirmation before
 * finishing, and ads are attached only when the activity was not opened with a shared file.
 */
package com.lantalia.videotomp3;

import abdulqader.to.mp3.R;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.f_2;
import com.google.android.gms.plus.PlusOneButton;
import com.lantalia.AdManager;
import com.lantalia.AdsHelper;
import com.lantalia.EventLogger;
import com.lantalia.videotomp3.adapter.MainPagerAdapter;
import com.lantalia.videotomp3.conversion.ConverterFragment;
import com.lantalia.videotomp3.conversion.TracksFragment;

public class MainActivity extends AppCompatActivity implements ActionBar.TabListener {

    /**
     * Holds the page fragments; the casts below require index 0 to be a ConverterFragment and
     * index 1 a TracksFragment.
     */
    private MainPagerAdapter pagerAdapter;
    ViewPager pager;
    /**
     * Set in onCreateOptionsMenu and null until the menu exists, which setRefreshMenuEnabled
     * tolerates.
     */
    MenuItem refreshMenuItem;
    private AdManager adManager;
    ActionBar.Tab converterTab, convertedFilesTab;

    /**
     * Enables and shows the refresh item together, or disables and hides it; does nothing before
     * the menu is created.
     */
    private void setRefreshMenuEnabled(boolean enabled){
        if (refreshMenuItem!=null){
            refreshMenuItem.setEnabled(enabled);
            refreshMenuItem.setVisible(enabled);
        }
    }

    /**
     * True only when the launching intent has a non-empty MIME type and a data URI with a
     * non-empty path. A type without data counts as no shared file.
     */
    private boolean hasSharedFile(){
        // Get intent and MIME type
        Intent intent = getIntent();
        if (intent!=null){
            String type = intent.getType();
            if (type!=null && type.length()>0){
                Uri data = intent.getData();
                if (data!=null){
                    String path = data.getPath();
                    if (path!=null && path.length()>0){
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
        // When the given tab is selected, switch to the corresponding page in the ViewPager.
        pager.setCurrentItem(tab.getPosition());
        TracksFragment f;
        if (tab.getPosition()==1){
            //tracks tab
            setRefreshMenuEnabled(true);
            // The fragment may not exist yet; any failure, such as a null fragment, is swallowed
            // so that switching tabs still works.
            try{
                f = (TracksFragment) pagerAdapter.getFragment(1);
                f.startLoading();
            }catch(Exception ignored){}
        }
        else{
            setRefreshMenuEnabled(false);
        }
    }

    @Override
    public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {}

    @Override
    public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {}

    @Override
    public void onBackPressed() {

        // Without a ConverterFragment the fallback dialog is always shown. With one, confirmQuit
        // decides, and when it returns false the back press does nothing, since super is never
        // called.
        if (pagerAdapter!=null && pagerAdapter.getFragment(0)!=null){
            ConverterFragment f = (ConverterFragment) pagerAdapter.getFragment(0);
            if (f.confirmQuit()){
                // Yes finishes the activity through ExitConfirmListener; No has no listener, so it
                // only dismisses the dialog.
                AlertDialog.Builder dialog = new AlertDialog.Builder(MainActivity.this)
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setTitle(getString(R.string.exit_title))
                        .setMessage(getString(R.string.confirm_exit))
                        .setPositiveButton(R.string.confirm_yes, new ExitConfirmListener(this))
                        .setNegativeButton(getString(R.string.confirm_no), null);
                dialog.show();
                EventLogger.logEvent();
            }
        }
        else{
                AlertDialog.Builder dialog = new AlertDialog.Builder(MainActivity.this)
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setTitle(getString(R.string.exit_title))
                        .setMessage(getString(R.string.confirm_exit))
                        .setPositiveButton(R.string.confirm_yes, new ExitFallbackListener(this))
                        .setNegativeButton(getString(R.string.confirm_no), null);
                dialog.show();
                EventLogger.logEvent();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        adManager = AdsHelper.getAdManager(getApplicationContext());

        // Ads are attached only for a normal launch, not when another app handed over a file, and
        // load runs only if nothing is loaded yet.
        if (hasSharedFile()==false) {
            adManager.attach(this);
            if (adManager.isLoaded() == false) {
                adManager.load(this);
            }
        }

        AdView av = (AdView) findViewById(R.id.adView);
        av.a(new f_2().a());

        // Get the view pager.
        pager = (ViewPager) findViewById(R.id.pager);

        // Create the adapter that will return a fragment for each of the primary sections
        // of the app.
        ActionBar actionBar = getSupportActionBar();

        // The adapter and page listener must be in place before the tabs are added, because adding
        // the first tab selects it and onTabSelected then uses pager and pagerAdapter.
        pagerAdapter = new MainPagerAdapter(getSupportFragmentManager());

        // Assign the view to the pager(fragments), and set the swipe listener to the pager
        pager.setAdapter(pagerAdapter);


        pager.setOnPageChangeListener(new MainPageChangeListener(this,actionBar));

        // Set up the action bar.
        actionBar.setTitle(getString(R.string.app_name));
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);

        // Create the two tabs for the action bar and assign this as the tab listener.
        // The adapter takes care of assigning each tab to the pager fragment when their tab is selected.
        converterTab = actionBar.newTab().setText(getString(R.string.converter));
        convertedFilesTab = actionBar.newTab().setText(getString(R.string.convertedFiles));
        converterTab.setTabListener(this);
        convertedFilesTab.setTabListener(this);
        // The order of adding sets the positions: converter is 0 and converted files is 1,
        // matching the pager pages.
        actionBar.addTab(converterTab);
        actionBar.addTab(convertedFilesTab);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_main, menu);
        // Assumes the refresh action is the first item in the activity_main menu. It starts hidden
        // because the first tab is selected on creation.
        refreshMenuItem = menu.getItem(0);
        //enable refresh-menu only when on tracks tab
        setRefreshMenuEnabled(false);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId()==R.id.action_refresh) {
            // Reloads the tracks, then falls through to super. The save-folder action instead goes
            // to the converter fragment, and its result is returned.
            TracksFragment f = (TracksFragment) pagerAdapter.getFragment(1);
            f.startLoading();
        } else if (item.getItemId()==R.id.action_savefolder) {
            return pagerAdapter.getFragment(0).onOptionsItemSelected(item);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPostResume() {
        // Runs on every resume, so the plus-one button is attached again each time the activity
        // comes back.
        super.onPostResume();
        // Set up the Google+ plus one button.
        PlusOneButton mPlusOneButton = (PlusOneButton) findViewById(R.id.plus_one_button);
        adManager.attachPlusOneButton(mPlusOneButton);
    }
}
