/*
 * Runs the main screen: a bottom tab bar swaps one of four fragments into a single container, and
 * those fragments call this activity's public methods to show word dialogs, play audio, ask for a
 * home-screen widget and start purchases. A single MediaPlayer serves both audio methods. onStop
 * releases it and onResume creates a new one. On first launch a bundled database asset is copied
 * into the app's database on a background thread, behind a waiting dialog the user cannot cancel,
 * and a stored flag keeps the copy from running again once it succeeds. Purchase results go to
 * whichever callback onBilling stored last.
 */
package com.lanteria.wordofday.home;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.fxn.BubbleTabBar;
import com.fxn.OnBubbleClickListener;
import com.google.gson.Gson;
import com.lanteria.wordofday.R;
import com.lanteria.wordofday.SplashActivity;
import com.lanteria.wordofday.database.DatabaseAdapter;
import com.lanteria.wordofday.dialog.LoadDataCompleted;
import com.lanteria.wordofday.fragment.FragmentCollectionWord;
import com.lanteria.wordofday.fragment.FragmentPremium;
import com.lanteria.wordofday.fragment.FragmentSetting;
import com.lanteria.wordofday.fragment.FragmentTodayWord;
import com.lanteria.wordofday.interfaces.IFavoriteChange;
import com.lanteria.wordofday.model.UserSettingInfo;
import com.lanteria.wordofday.model.WordDayInfo;
import com.lanteria.wordofday.model.WordInfo;
import com.lanteria.wordofday.model.WordToefl;
import com.lanteria.wordofday.ultils.AssetFileUlti;
import com.lanteria.wordofday.ultils.Constant;
import com.lanteria.wordofday.ultils.OtherUltils;
import com.lanteria.wordofday.ultils.TinyDB;
import com.lanteria.wordofday.widget.WidgetCreatedReceiver;
import com.lanteria.wordofday.widget.WordWidgetProvider;
import com.misavo.crop.billing.BillingHD;
import com.misavo.crop.billing.BillingResultHD;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Implements OnBubbleClickListener so the tab bar reports taps straight to onBubbleClick.
 */
public class HomeActivity extends AppCompatActivity implements OnBubbleClickListener {

    private BillingHD billingHD;
    /**
     * Id of the tab whose fragment is shown. It starts at 0, which no generated resource id
     * equals, so the first call from initView is never skipped.
     */
    private int mSelectedTabId;
    private DatabaseAdapter mDbHelper;
    /**
     * True while the detail dialog's name view shows the translation. The field is shared, so
     * showWordDetailDialog sets it back to false for each new dialog.
     */
    private boolean mIsTranslated;
    /**
     * Locale code filled in by getData. translateWord compares it with "en" to decide whether a
     * database lookup is needed.
     */
    private String mUserSelectedLocaleCode;
    /**
     * Name of the database column that holds this locale's translation, passed to
     * getTranslatedWord.
     */
    private String mLocaleColumn;
    /**
     * Used by both playWordSound and playAudioFileInStorage, so starting one sound stops any
     * other.
     */
    private MediaPlayer mPlayer;
    /**
     * Set by onBilling just before a purchase starts. The listener built in initInApp forwards
     * every billing result to it.
     */
    private BillingResultHD billingResultHD;
    AlertDialog wordDetailDialog;
    AlertDialog waitingDialog;
    AlertDialog dialogAdvanceWord;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_home);

        changeStatusBarColor();

        // Created before any fragment can ask for audio. onStop releases it and onResume replaces
        // it.
        mPlayer = new MediaPlayer();

        mDbHelper = new DatabaseAdapter(this);

        // getData runs before the first fragment is shown, so the locale fields are set before a
        // detail dialog can translate.
        getData();

        initView();

        // Does nothing after the first successful import, because the stored flag is checked
        // first.
        initDataFirstUse();

        initInApp();
    }

    private void getData() {
        String[] arr = AssetFileUlti.getUserLanguageInfo(this);
        mUserSelectedLocaleCode = arr[0];
        mLocaleColumn = arr[1];
    }

    // init view for main screen, default show fragment today word
    private void initView() {
        BubbleTabBar bubbleTabBar = findViewById(R.id.bubbleTabBar);
        // Registers this activity so the tab bar's taps reach onBubbleClick.
        bubbleTabBar.addBubbleListener(this);

        // Shows the Today tab by simulating a tap. The tab id changes from 0 to this id, so the
        // guard in onBubbleClick lets it through.
        onBubbleClick(R.id.menu_today_word);
    }

    /**
     * when user click tab title , show main fragment
     */
    @Override
    public void onBubbleClick(int id) {
        // Tapping the tab that is already shown does nothing, so its fragment is not rebuilt and
        // loses no state.
        if (id == mSelectedTabId) {
            return;
        }

        // The id is stored before the switch, so an id no case matches still becomes the selected
        // tab, but the shown fragment stays the same.
        mSelectedTabId = id;
        switch (id) {
            case R.id.menu_today_word:
                showFragment(new FragmentTodayWord());
                break;
            case R.id.menu_collections:
                showFragment(new FragmentCollectionWord());
                break;
            case R.id.menu_advance_word:
                showFragment(new FragmentPremium());
                break;
            case R.id.menu_setting:
                showFragment(new FragmentSetting());
                break;
            default:
                break;
        }
    }

    public void showFragment(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Replaces whatever fragment is in the container and adds nothing to the back stack, so
        // Back never returns to the previous tab. commit runs the change later on the main thread,
        // not at once.
        transaction.replace(R.id.frame_container, fragment);
        transaction.commit();
    }

    // request to pin widget to home screen, only works on API 26 and higher
    public void requestPinWidget() {
        // A nonzero stored widget id means a widget is already recorded, and the method returns
        // without a message.
        if (new TinyDB(getApplicationContext()).getInt("widget_id") != 0) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            AppWidgetManager widgetManager =
                    getSystemService(AppWidgetManager.class);
            ComponentName myProvider =
                    new ComponentName(this, WordWidgetProvider.class);

            // getSystemService can return null, so the method stops quietly instead of calling on
            // a null manager.
            if (widgetManager == null) return;
            if (widgetManager.isRequestPinAppWidgetSupported()) {

                // If the user agrees, the launcher fires this broadcast to WidgetCreatedReceiver.
                // FLAG_UPDATE_CURRENT reuses any pending intent that has the same request code.
                widgetManager.requestPinAppWidget(myProvider, null,
                        PendingIntent.getBroadcast(
                                this,
                                Constant.REQ_PIN_WIDGET,
                                new Intent(this, WidgetCreatedReceiver.class),
                                PendingIntent.FLAG_UPDATE_CURRENT));
            } else {
                // notify that the feature does not work
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.feature_not_support), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.feature_not_support), Toast.LENGTH_SHORT).show();
        }
    }

    // create new view for widget and update the widget
    public static void updateWidget(int widgetId, Context context, String packageName, WordDayInfo wordDayInfo) {
        if (wordDayInfo == null) {
            return;
        }

        int imageWidgetResource;
        TinyDB tinyDB = new TinyDB(context);
        String userSettingJson = tinyDB.getString("user_setting_info");
        UserSettingInfo settingInfo;
        // An empty stored string means no settings were saved yet, so a default UserSettingInfo
        // picks the wallpaper.
        if (userSettingJson.equals("")) {
            settingInfo = new UserSettingInfo();
        } else {
            settingInfo = new Gson().fromJson(userSettingJson, UserSettingInfo.class);
        }

        // Turns the saved wallpaper id into the drawable id drawn behind the widget's text.
        imageWidgetResource = OtherUltils.getWallPaperResource(settingInfo.getWallPaperId());

        RemoteViews views = new RemoteViews(packageName,
                R.layout.widget_word_of_day);
        views.setImageViewResource(R.id.widget_img_background, imageWidgetResource);
        views.setTextViewText(R.id.widget_word_name, wordDayInfo.getWordName());
        views.setTextViewText(R.id.widget_word_type, wordDayInfo.getWordType());
        views.setTextViewText(R.id.widget_word_pronun, wordDayInfo.getWordTranscript());
        views.setTextViewText(R.id.widget_word_definition, wordDayInfo.getWordDefinition());
        views.setTextViewText(R.id.tv_widget_quote_content, wordDayInfo.getQuote());
        views.setTextViewText(R.id.tv_widget_quote_author, wordDayInfo.getQuoteAuthor());
        // create a pendingIntent. When user click the widget, the widget will open the app

        Intent intent = new Intent(context, SplashActivity.class);
        // Using the widget id as the request code keeps each widget's pending intent separate,
        // because pending intents that differ only in extras would otherwise be treated as the
        // same one.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, widgetId, intent, 0);
        views.setOnClickPendingIntent(R.id.word_widget_root_layout, pendingIntent);
        // Static and tied only to the given context, so widget code can refresh a widget without
        // this activity running.
        AppWidgetManager.getInstance(context).updateAppWidget(widgetId, views);
    }

    // show the detail of each word and play sound
    public void showWordDetailDialog(WordInfo wordInfo, IFavoriteChange iFavoriteChange) {
        if (wordInfo == null) return;

        // Each new dialog starts with the original word name showing.
        mIsTranslated = false;

        View view = getLayoutInflater().inflate(R.layout.word_detail_dialog, null);
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(this);
        mBuilder.setView(view);
        wordDetailDialog = mBuilder.create();

        TextView tvMean = view.findViewById(R.id.tv_word_detail_mean);
        TextView tvName = view.findViewById(R.id.tv_word_detail_name);
        TextView tvType = view.findViewById(R.id.tv_word_detail_type);
        TextView tvPronun = view.findViewById(R.id.tv_word_detail_pronun);
        TextView tvExample = view.findViewById(R.id.tv_word_detail_example);
        ImageView imgSetFavWord = view.findViewById(R.id.btn_set_fav_word);
        imgSetFavWord.setOnClickListener(v -> {

            int wordStatus = wordInfo.getWordStatus();

            // Flips the state. For example, a word that is WORD_STATE_FAV becomes
            // WORD_STATE_NOT_FAV and gets the deselected heart.
            int updateStatus = wordStatus == WordInfo.WORD_STATE_NOT_FAV
                    ? WordInfo.WORD_STATE_FAV : WordInfo.WORD_STATE_NOT_FAV;
            imgSetFavWord.setImageResource(updateStatus == WordInfo.WORD_STATE_FAV
                    ? R.drawable.heart_big : R.drawable.ic_heart_deselect);
            // The model, the caller's callback and the database row are all updated with the same
            // new status, so the list behind the dialog stays in step with storage.
            wordInfo.setWordStatus(updateStatus);
            iFavoriteChange.onFavoriteChange(updateStatus);
            mDbHelper.updateWordStatus(wordInfo.getWordId(), updateStatus);
        });
        ImageView imgThumbnail = view.findViewById(R.id.img_word_detail_picture);
        ImageView imgBtnWordSound = view.findViewById(R.id.img_btn_word_sound);
        imgBtnWordSound.setOnClickListener(v ->
                playWordSound(wordInfo.getWordAudioPath()));

        TextView tvCloseDialog = view.findViewById(R.id.tv_close_word_detail_dialog);
        tvCloseDialog.setOnClickListener(v -> wordDetailDialog.dismiss());
        ImageView imgTranslateWord = view.findViewById(R.id.img_word_translate);
        imgTranslateWord.setOnClickListener(v ->
                translateWord(imgTranslateWord, tvName, wordInfo.getWordName(), wordInfo.getWordId()));

        tvType.setText(wordInfo.getWordType());
        tvName.setText(wordInfo.getWordName());
        tvMean.setText(wordInfo.getWordDefinition());
        tvExample.setText(wordInfo.getWordExample());
        tvPronun.setText(wordInfo.getWordPronun());
        Glide.with(imgThumbnail).load(Uri.parse(wordInfo.getWordThumbnailPath())).into(imgThumbnail);

        // Sets the heart's first icon from the stored status. The click handler then keeps it in
        // step.
        if (wordInfo.getWordStatus() == WordInfo.WORD_STATE_FAV) {
            imgSetFavWord.setImageResource(R.drawable.heart_big);
        } else {
            imgSetFavWord.setImageResource(R.drawable.ic_heart_deselect);
        }

        wordDetailDialog.show();

    }

    public void showWordAdvanceDialog(WordToefl wordToefl) {
        if (wordToefl == null) return;

        View viewDialogAdvance = getLayoutInflater().inflate(R.layout.word_advance_detail_dialog, null);
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(this);
        mBuilder.setView(viewDialogAdvance);
        dialogAdvanceWord = mBuilder.create();

        TextView tvWordName = viewDialogAdvance.findViewById(R.id.tv_word_advance_name);
        TextView tvWordType = viewDialogAdvance.findViewById(R.id.tv_word_advance_type);
        TextView tvWordPronun = viewDialogAdvance.findViewById(R.id.tv_word_advance_pronun);
        TextView tvWordMean = viewDialogAdvance.findViewById(R.id.tv_word_advance_mean);
        TextView tvWordExample1 = viewDialogAdvance.findViewById(R.id.tv_word_advance_example_1);
        TextView tvWordExample2 = viewDialogAdvance.findViewById(R.id.tv_word_advance_example_2);
        TextView tvWordExample3 = viewDialogAdvance.findViewById(R.id.tv_word_advance_example_3);
        TextView tvWordExample4 = viewDialogAdvance.findViewById(R.id.tv_word_advance_example_4);

        ImageView imgBtnWordSound = viewDialogAdvance.findViewById(R.id.img_btn_word_advance_sound);
        // Builds the file path from the storage root. For example, an audio name of "abc" gives
        // root + "/toefl_words/toefl_words/audio/abc.mp3".
        imgBtnWordSound.setOnClickListener(v ->
                this.playAudioFileInStorage(OtherUltils.getStoreSD(this) +
                        "/toefl_words/toefl_words/audio/" + wordToefl.getAudio() + ".mp3"));

        TextView tvCloseDialog = viewDialogAdvance.findViewById(R.id.tv_close_word_advance_dialog);
        tvCloseDialog.setOnClickListener(v -> dialogAdvanceWord.dismiss());

        tvWordName.setText(wordToefl.getWordName());
        tvWordType.setText(wordToefl.getPartOfSpeech());
        tvWordPronun.setText(wordToefl.getTranscription());
        tvWordMean.setText(wordToefl.getMeaning());
        // The first two examples are always set. Examples 3 and 4 below are optional.
        tvWordExample1.setText(wordToefl.getExample_1());
        tvWordExample2.setText(wordToefl.getExample_2());

        // A null example is hidden with GONE so that it takes no space in the dialog.
        if (wordToefl.getExample_3() != null) {
            tvWordExample3.setText(wordToefl.getExample_3());
        } else {
            tvWordExample3.setVisibility(View.GONE);
        }

        if (wordToefl.getExample_4() != null) {
            tvWordExample4.setText(wordToefl.getExample_4());
        } else {
            tvWordExample4.setVisibility(View.GONE);
        }

        dialogAdvanceWord.show();

    }

    // translate word according to the current language of the user
    private void translateWord(ImageView ivTranslate, TextView tvName, String wordName, long wordId) {
        // A second tap while translated puts the original name back and restores the icon.
        if (mIsTranslated) {
            tvName.setText(wordName);
            mIsTranslated = !mIsTranslated;
            ivTranslate.setImageResource(R.drawable.ic_view);
            return;
        }

        // For English the name is simply set again, and neither the flag nor the icon changes, so
        // the toggle never switches on.
        if (mUserSelectedLocaleCode.equals("en")) {
            tvName.setText(wordName);
        } else {
            String result = mDbHelper.getTranslatedWord(wordId, mLocaleColumn);
            // A null lookup leaves the name, flag and icon unchanged, so a missing translation
            // shows no change.
            if (result != null) {
                tvName.setText(result);
                mIsTranslated = !mIsTranslated;
                ivTranslate.setImageResource(R.drawable.ic_view_no);
            }
        }
    }

    // for local sound file in assets folder
    public void playWordSound(String path) {
        // reset puts the player back to its idle state. setDataSource is only allowed there, so
        // this runs on every call, playing or not.
        if (mPlayer.isPlaying()) {
            mPlayer.stop();
            mPlayer.reset();
        } else {
            mPlayer.reset();
        }

        // The null check comes after reset, so a null path still stops whatever was playing.
        if (path == null) return;

        AssetFileDescriptor afd = null;
        try {
            // The path is relative to the app's assets. If it cannot be opened, the method returns
            // and the player stays idle.
            afd = getResources().getAssets().openFd(path);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }

        try {
            // The offset and length pick this file's bytes out of the packaged asset data.
            mPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            mPlayer.prepare();
            mPlayer.start();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The player keeps its own copy of the descriptor.
            try {
                // Runs whether or not preparing succeeded, so the asset descriptor is always
                // closed once it was opened.
                afd.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    // for sound file in storage directory
    public void playAudioFileInStorage(String audioPath) {
        if (mPlayer.isPlaying()) {
            mPlayer.stop();
            mPlayer.reset();
        } else {
            mPlayer.reset();
        }

        // As in playWordSound, a null path only stops the current sound.
        if (audioPath == null) return;
        try {
            // Takes a file system path, unlike playWordSound, which reads from assets. prepare
            // blocks until the file is ready.
            mPlayer.setDataSource(audioPath);

            // MediaPlayer sẽ đi lấy dữ liệu âm thanh
            mPlayer.prepare();

            // Thực hiện chơi nhạc.
            mPlayer.start();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void initDataFirstUse() {
        TinyDB tinyDB = new TinyDB(getApplicationContext());
        // The flag is false until an import succeeds, so a failed copy is retried on the next
        // launch.
        boolean dataCreated = tinyDB.getBoolean("WORD_DATA_CREATED");
        if (!dataCreated) {

            initWaitingDialog();

            // The worker thread posts its result here, because dialogs, toasts and fragments may
            // only be touched on the main thread.
            Handler handler = new Handler(getMainLooper());

            Thread backgroundThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    // Copies the database file off the main thread, because the copy can be slow.
                    boolean importSuccess = importDatabase();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The thread is started only after the dialog is shown, so this
                            // dismiss always comes after the show.
                            waitingDialog.dismiss();
                            if (!importSuccess) {
                                Toast.makeText(getApplicationContext(), getResources().getString(R.string.message_init_data_error), Toast.LENGTH_SHORT).show();
                            } else {
                                // The flag is written only after a successful copy, and before the
                                // word-of-day list is built from the new data.
                                tinyDB.putBoolean("WORD_DATA_CREATED", true);

                                // Once the imported data is in place, this builds the all-words
                                // word-of-day list, starting at the default word id.
                                new DatabaseAdapter(getApplicationContext())
                                        .createNewListWordOfDayInfo(Constant.WOD_LIST_ALL_WORD_ID,
                                                Constant.WOD_DEFAULT_WORD_ID);

                                // The Today tab is refreshed only while it is shown; opened later,
                                // it reads the imported data itself.
                                Fragment shown = getSupportFragmentManager().findFragmentById(R.id.frame_container);
                                // Any other fragment, or an empty container, is left alone.
                                if (shown instanceof FragmentTodayWord) {
                                    FragmentTodayWord fragmentTodayWord = (FragmentTodayWord) shown;
                                    fragmentTodayWord.getWordOfDay();
                                    fragmentTodayWord.bindingView();
                                }
                            }
                        }
                    });
                }
            });

            // Shows the dialog and starts the copy 600 ms after the activity is created, both in
            // the same main-thread step.
            new Handler(getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    waitingDialog.show();
                    backgroundThread.start();

                }
            }, 600L);

        }
    }

    /**
     * import the database from the asset file into the app's default database
     */
    private boolean importDatabase() {
        InputStream myInput;
        try {

            // If the asset cannot be opened, false is returned and the caller shows the error
            // toast.
            myInput = getAssets().open("IeltsWord.db");
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }

        // Path to the just created empty db
        File outFile = new File(this.getDatabasePath("WordOfDay.db").getAbsolutePath());

        // Returns the copy helper's result directly. That result decides whether the first-use
        // flag is set.
        return AssetFileUlti.copyInputStreamToFile(myInput, outFile);

    }

    private void initWaitingDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        // 2. Chain together various setter methods to set the dialog characteristics
        builder.setView(R.layout.waiting_dialog);
        // Not cancelable, so the user cannot dismiss the dialog while the import runs. Only the
        // posted result closes it.
        builder.setCancelable(false);

        // 3. Get the AlertDialog from create()
        waitingDialog = builder.create();
    }

    // change status bar color
    private void changeStatusBarColor() {
        Window window = this.getWindow();

        // finally change the color
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.fourthDARK));

        // change navigator bar item
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            // A value of 0 clears every system UI flag on the decor view. Both version branches
            // apply the same value.
            window.getDecorView().setSystemUiVisibility(0);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            window.getDecorView().setSystemUiVisibility(0);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Release MediaPlayer khi Activity bị dừng, tránh lãng phí tài nguyên của máy.
        if (mPlayer != null) {
            try {
                mPlayer.release();
                mPlayer = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void initInApp() {
        // The listener forwards each result to the billingResultHD field as it is when the result
        // arrives, so onBilling must set that field before a purchase starts.
        billingHD = new BillingHD(this, new BillingResultHD() {
            @Override
            public void onDone(String productId) {
                billingResultHD.onDone(productId);
            }

            @Override
            public void onError(String errorMessage) {
                billingResultHD.onError(errorMessage);
            }

            @Override
            public void onUserCancel(String messageResult) {
                billingResultHD.onUserCancel(messageResult);
            }

            @Override
            public void onConnectError() {
                billingResultHD.onConnectError();
            }
        });
    }

    /**
     * Stores the caller's callback before starting the purchase, so results go to the fragment
     * that started it. A later call replaces the earlier callback.
     */
    public void onBilling(String productId, BillingResultHD billingResultHD) {
        this.billingResultHD = billingResultHD;
        billingHD.onPayClick(productId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (billingHD != null) {
            billingHD.onResume();
        }

        // Creates a new player after onStop released the old one. On the first resume the player
        // made in onCreate is kept.
        if (mPlayer == null) {
            mPlayer = new MediaPlayer();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets the billing helper clean up when the activity goes away.
        if (billingHD != null) {
            billingHD.onDestroy();
        }
    }

    /**
     * khi user cho phep su dung local storage
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        // Hands the results of a fragment's own request (the created word's picture) to it.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // 101 is the storage permission request. The first FragmentPremium in the fragment
            // list is told the permission was granted.
            case 101: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Stops at the first FragmentPremium found. If none is attached, the grant
                    // goes unreported.
                    for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                        if (fragment instanceof FragmentPremium) {
                            FragmentPremium fragmentPremium = (FragmentPremium) fragment;
                            fragmentPremium.onUserAcceptStoragePermission();
                            return;
                        }
                    }

                } else {
                    // The dialog is shown before its message is set, and both texts come from
                    // string resources.
                    LoadDataCompleted completed = new LoadDataCompleted(this);
                    completed.show();
                    completed.setMessage(getResources().getString(R.string.permission_denied),
                            getResources().getString(R.string.explain_permission));
                }
                return;
            }
        }
    }
}
