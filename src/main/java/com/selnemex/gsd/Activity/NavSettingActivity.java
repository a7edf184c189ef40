/*
 * Runs the settings screen: a notification switch stored through AppHelper, a clear-cache row that
 * deletes the app cache directory, the app version name, and a language choice made either through
 * a radio dialog or through two buttons. Every language change goes through changeLanguage, which
 * stores the locale with LocaleContextWrapper, starts MainActivity and finishes the task's
 * activities, so screens are rebuilt with the new language. onCreate stores this activity in
 * settingActivity, calls setupViews (which also binds the language buttons through
 * setupActionBar), and only then binds languageText. showLanguageDialog writes to languageText, so
 * it only works after onCreate has bound it, which holds because it runs from a click.
 */
package com.selnemex.gsd.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.selnemex.gsd.Analytic.MyApplication;
import com.selnemex.gsd.Model.RequestModel;
import com.selnemex.gsd.R;

import java.io.File;

import unnamed.AppHelper;
import unnamed.LocaleContextWrapper;

public class NavSettingActivity extends BaseActivity {

    private Toolbar toolbar;
    private RelativeLayout clearCacheLayout;
    private TextView versionText;
    private Switch notificationSwitch;
    private RequestModel requestModel = new RequestModel();
    /**
     * Set by the dialog's accept listener to whichever radio button is checked when OK is tapped.
     */
    RadioButton selectedRadio;
    /**
     * Assigned to this in onCreate before setupViews; the language buttons and label pass it to
     * changeLanguage and showLanguageDialog.
     */
    NavSettingActivity settingActivity;
    TextView languageText;

    /**
     * Bound in setupActionBar; the dialog declares local radio buttons with the same names, which
     * shadow these inside showLanguageDialog.
     */
    Button englishButton,gujButton;
    /**
     * Updated by the dialog to the chosen language's display text and then used to re-sync the
     * radio and label.
     */
    String language = "English";

    /**
     * finishAffinity closes this activity and those below it in the task with the same affinity,
     * so after the new MainActivity starts, no open screen keeps the old language.
     */
    private void changeLanguage(Activity mActivity, String languageToLoad) {
        LocaleContextWrapper.setLocale(mActivity, languageToLoad);
        Intent mIntent = new Intent(mActivity, MainActivity.class);
        startActivity(mIntent);
        finishAffinity();
    }

    /**
     * Deletes the whole cache directory tree; the toast appears once deleteRecursive returns,
     * whatever it returned, and any exception is silently dropped.
     */
    public static void clearCache(Context context) {
        try {
            File dir = context.getCacheDir();
            deleteRecursive(dir);
            Toast.makeText(context,"Clear cache",Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
        }
    }

    /**
     * Depth-first delete: a directory is removed only after all its children, and the first child
     * that fails to delete stops the walk with false. For cache/a/b.txt it deletes b.txt, then a,
     * then cache. null or a path that is neither file nor directory gives false.
     */
    public static boolean deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory != null && fileOrDirectory.isDirectory()) {
            String[] children = fileOrDirectory.list();
            for (int i = 0; i < children.length; i++) {
                if (!deleteRecursive(new File(fileOrDirectory, children[i])))
                    return false;
            }
            return fileOrDirectory.delete();
        } else if (fileOrDirectory != null && fileOrDirectory.isFile()) {
            return fileOrDirectory.delete();
        }
        return false;
    }

    /**
     * Does nothing for a null activity. The dialog is not cancelable, so only the OK text closes
     * it.
     */
    private void showLanguageDialog(final Activity mActivity) {
        if (mActivity != null) {
            final Dialog dialog = new Dialog(mActivity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_language);
            dialog.setCancelable(false);
            TextView acceptTv = (TextView) dialog.findViewById(R.id.tv_lan_ok);
            final RadioGroup radioGroup = (RadioGroup) dialog.findViewById(R.id.radiosortgroup);
            final RadioButton gujButton = (RadioButton) dialog.findViewById(R.id.rdo_guj);
            final RadioButton englishButton = (RadioButton) dialog.findViewById(R.id.rdo_english);


            SharedPreferences prefs = mActivity.getSharedPreferences("lang", Activity.MODE_PRIVATE);
            final SharedPreferences.Editor editor = prefs.edit();

                // Pre-checks the radio for the current locale: "gu" selects Gujarati, any other
                // value selects English.
                if (LocaleContextWrapper.getLanguage(mActivity).equals("gu")) {
                    gujButton.setChecked(true);
                    languageText.setText(getResources().getString(R.string.gujarati));
                } else {
                    englishButton.setChecked(true);
                    languageText.setText("English");
                }

                acceptTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the checked id from the group and finds that button in the
                        // dialog's view tree.
                        int selectedId = radioGroup.getCheckedRadioButtonId();
                        selectedRadio = (RadioButton) dialog.findViewById(selectedId);

                        // Matches by the radio's visible text: Gujarati against the string
                        // resource, English against the literal "English". Either branch ends in
                        // changeLanguage, which restarts the app.
                        if (selectedRadio.getText().equals(mActivity.getResources().getString(R.string.gujarati))) {
                            editor.putString("lang", "guj");
                            language=mActivity.getResources().getString(R.string.gujarati);
                            languageText.setText(getResources().getString(R.string.gujarati));
                            changeLanguage(mActivity, "gu");
                        } else if (selectedRadio.getText().equals("English")) {
                            editor.putString("lang", "eng");
                            language="English";
                            languageText.setText("English");
                            changeLanguage(mActivity, "en");
                        }
                        Log.d("string","log : "+language);
                        // Re-syncs the dialog radio and the label from language, so the screen
                        // shows the choice even before the restart takes over.
                        if(language.equals(getResources().getString(R.string.gujarati))){
                            gujButton.setChecked(true);
                            languageText.setText(getResources().getString(R.string.gujarati));
                        }else if (language.equals("English")){
                                englishButton.setChecked(true);
                                languageText.setText("English");
                        }
                        if (null != dialog)

                            dialog.dismiss();
                    }
                });

                // Makes the dialog 93% of the display width, e.g. 1080 - 75.6 = 1004.4, cast down
                // to 1004 pixels.
                Display display = mActivity.getWindowManager().getDefaultDisplay();
                int width = display.getWidth();
                width = (int) (width - (width * 0.07));

                WindowManager.LayoutParams prms = new WindowManager.LayoutParams();
                prms.copyFrom(dialog.getWindow().getAttributes());
                prms.width = width;
                prms.height = WindowManager.LayoutParams.WRAP_CONTENT;
                dialog.getWindow().setAttributes(prms);
                // Skips showing when the activity is finishing, since a dialog cannot attach to a
                // window that is going away.
                if (!mActivity.isFinishing()) {
                    dialog.show();
                }
            }

        }

    /**
     * Binds the settings views and toolbar, builds the action bar, and wires the cache row and
     * notification switch.
     */
    private void setupViews(final Activity mActivity) {

        notificationSwitch = (Switch) findViewById(R.id.switch_notifcation);
        clearCacheLayout = (RelativeLayout) findViewById(R.id.layout_clear_cache);
        versionText = (TextView) findViewById(R.id.tv_app_version_des);
        toolbar = (Toolbar) findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);

        setupActionBar("Setting");

        clearCacheLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearCache(NavSettingActivity.this);
            }
        });

        showAppVersion(NavSettingActivity.this);

        // Only the stored text "false" turns the switch off; "true" or any other value leaves it
        // on.
        if(AppHelper.getNoti(NavSettingActivity.this).equals("false")){
            notificationSwitch.setChecked(false);
        }else {
            notificationSwitch.setChecked(true);
        }

        // The listener is attached after the initial setChecked above, so loading the stored value
        // does not trigger a save.
        notificationSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Stores the new state as "true" or "false", the form the check above reads back.
                AppHelper.saveNoti(NavSettingActivity.this,String.valueOf(isChecked));
                // Sets the switch to the state it already has; CompoundButton does not call the
                // listener again when the state is unchanged, so this does not loop.
                if(isChecked){
                    notificationSwitch.setChecked(true);
                }else {
                    notificationSwitch.setChecked(false);
                }
            }
        });

    }

    /**
     * Reads this app's own package info; if the package lookup fails, the version text keeps its
     * layout value.
     */
    public void showAppVersion(Activity mActivity) {
        try {
            PackageInfo pInfo = mActivity.getPackageManager().getPackageInfo(mActivity.getPackageName(), 0);
            if (pInfo != null) {
                versionText.setText(pInfo.versionName);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

    }

    /**
     * The shown text comes from R.string.setting. This also binds the two language buttons, each
     * calling changeLanguage with "en" or "gu".
     */
    public void setupActionBar(String title) {

        LayoutInflater mInflater = LayoutInflater.from(this);
        View mCustomView = mInflater.inflate(R.layout.actionbar_home, null);
        TextView actionbarTV = (TextView) mCustomView.findViewById(R.id.action_bar_title);
        actionbarTV.setText(getResources().getString(R.string.setting));

        ImageView menuIcon = (ImageView) mCustomView.findViewById(R.id.imgNavigation);
        menuIcon.setImageResource(R.drawable.icon_back);
        getSupportActionBar().setCustomView(mCustomView);

        menuIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

            englishButton =(Button)findViewById(R.id.btn_english);
            gujButton = (Button)findViewById(R.id.btn_guj);

            englishButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // settingActivity is assigned in onCreate before setupViews, so it is set by
                    // the time a click arrives.
                    changeLanguage(settingActivity,"en");
                }
            });

            gujButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    changeLanguage(settingActivity,"gu");

                }
            });


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nav_setting);

        MyApplication.getInstance().trackScreen("NavSettingActivity");
        requestModel.setAdType("2");
        settingActivity=this;

        setupViews(NavSettingActivity.this);

        // Bound after setupViews; the label starts as "English" and is corrected just below from
        // the current locale.
        languageText=(TextView)findViewById(R.id.switch_language);
        languageText.setText("English");

        languageText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLanguageDialog(settingActivity);
            }
        });

            // Same rule as the dialog: "gu" shows Gujarati, anything else shows English.
            if (LocaleContextWrapper.getLanguage(settingActivity).equals("gu")) {
                languageText.setText(getResources().getString(R.string.gujarati));
            } else {
                languageText.setText("English");
            }


    }
}
