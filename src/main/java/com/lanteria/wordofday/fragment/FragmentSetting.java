/*
 * Settings screen for the wallpaper, the word list used for reminders and the word-image toggle,
 * with shortcuts to pin a widget, rate the app and open the privacy policy. Settings are read from
 * TinyDB as JSON into UserSettingInfo when the view is created, changed in memory by the
 * listeners, and written back as JSON in onStop. The active list id is kept in its own TinyDB key,
 * which is written as soon as a list change is accepted. Switching to the favorites, user-created
 * or advanced list first checks in the database that words are available, plus a purchase record
 * and readable data for the advanced list, and creates a reminder-info row when none exists.
 */
package com.lanteria.wordofday.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lanteria.wordofday.R;
import com.lanteria.wordofday.database.DatabaseAdapter;
import com.lanteria.wordofday.database.DatabaseAdapter2;
import com.lanteria.wordofday.dialog.LoadDataCompleted;
import com.lanteria.wordofday.dialog.WallpaperDialog;
import com.lanteria.wordofday.home.HomeActivity;
import com.lanteria.wordofday.iap_puchase.InAppItem;
import com.lanteria.wordofday.model.UserSettingInfo;
import com.lanteria.wordofday.model.WordInfo;
import com.lanteria.wordofday.ultils.Constant;
import com.lanteria.wordofday.ultils.OtherUltils;
import com.lanteria.wordofday.ultils.TinyDB;
import com.suke.widget.SwitchButton;

/**
 * Fragment settings
 */
public class FragmentSetting extends Fragment {
    /**
     * getWallpaperId returns the position itself, so the wallpaper ids offered are 0 to 5.
     */
    private static final int MAX_WALLPAPER_COUNT = 6;

    /**
     * Copy of the TinyDB value, used to ignore picking the list that is already active.
     */
    private int activeListWordId;

    private DatabaseAdapter dbHelper;

    ImageView imgWallPaper;
    TextView tvSelectedListWord;
    /**
     * Indexed directly by list ids, so every list id used in validateListWordRemindChange must be
     * a valid index into this array.
     */
    String []arrListWord;

    private UserSettingInfo userSettingInfo;

    TinyDB mTinyDb;
    LoadDataCompleted dialogInfo;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_setting, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // getUserSettingInfo must run first, because initView reads userSettingInfo for the switch
        // and bindingView needs arrListWord as well as the views.
        getUserSettingInfo();
        initView(view);
        bindingView();
    }

    private void initView (@NonNull  View view) {
        tvSelectedListWord = view.findViewById(R.id.tv_chosen_list);
        imgWallPaper = view.findViewById(R.id.im_wallpaper);

        RelativeLayout rlAddWidget = view.findViewById(R.id.rl_add_widget);
        // The cast assumes the host activity is HomeActivity.
        rlAddWidget.setOnClickListener(v -> {
            ((HomeActivity)getActivity()).requestPinWidget();
        });

        LinearLayout llSetWallpaper = view.findViewById(R.id.ll_set_wallpaper);
        llSetWallpaper.setOnClickListener(v -> showDialogWallPaper());

        LinearLayout llChooseListWord = view.findViewById(R.id.ll_choose_list_word);
        llChooseListWord.setOnClickListener(v -> {
            showDialogListOfWord();
        });

        LinearLayout llRate = view.findViewById(R.id.ll_rate);
        llRate.setOnClickListener(v -> OtherUltils.ratePkg(getContext(), getContext().getPackageName()));

        LinearLayout llPolicy = view.findViewById(R.id.ll_policy);
        llPolicy.setOnClickListener(v -> {
            // The try block catches the case where no app can open the link, and a toast is shown
            // instead.
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://privacy.example/policy"));
                startActivity(intent);
            }
            catch (ActivityNotFoundException e) {
                Toast.makeText(getContext(), "No browser available", Toast.LENGTH_SHORT).show();
            }
        });

        SwitchButton switchButton = view.findViewById(R.id.sw_show_photo);
        switchButton.setChecked(userSettingInfo.isShouldShowWordImage());
        switchButton.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // The change is held only in memory until onStop saves it.
                userSettingInfo.setShouldShowWordImage(isChecked);
            }
        });
    }

    private void bindingView () {
        int wallPaperId = OtherUltils.getWallPaperResource(userSettingInfo.getWallPaperId());
        Glide.with(imgWallPaper).load(wallPaperId).into(imgWallPaper);

        // listRemindId is used directly as an array index, so a stored id outside the array's
        // range would throw here.
        String listName = arrListWord[userSettingInfo.getListRemindId()];
        tvSelectedListWord.setText(listName);
    }

    private void getUserSettingInfo () {
        dialogInfo = new LoadDataCompleted(getContext());

        arrListWord = getResources().getStringArray(R.array.arr_list_word);

        mTinyDb = new TinyDB(getContext());
        dbHelper = new DatabaseAdapter(getContext());

        String json = mTinyDb.getString("user_setting_info");
        activeListWordId = mTinyDb.getInt("active_list_word_day");

        // An empty string is treated as no saved settings, so defaults are used.
        if (json.equals("")) {
            userSettingInfo = new UserSettingInfo();
        }
        else {
            Gson gson = new Gson();
            userSettingInfo = gson.fromJson(json, UserSettingInfo.class);
        }
    }

    private void showDialogListOfWord () {

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getContext());
        dialogBuilder.setTitle(getResources().getString(R.string.dialog_choose_list_title));
        // The current list is preselected, and tapping any entry applies it and closes the dialog
        // at once.
        dialogBuilder.setSingleChoiceItems(arrListWord, userSettingInfo.getListRemindId(),
                (dialogInterface, i) -> {
                    validateListWordRemindChange(i);
                    dialogInterface.dismiss();
                });
        dialogBuilder.create().show();

    }

    /**
     * hàm kiểm tra xem có thể đổi sang danh sách listWordId hay không
     *      --> nếu có thì đổi dữ liệu danh sách nhắc nhở
     *      --> nếu không thì hiển thị thông tin lỗi (nếu có)
     *      @param listWordId id của danh sách từ vựng muốn xuất dữ liệu
     */
    private void validateListWordRemindChange(int listWordId) {
        //thực hiện nhắc nhở từ vựng mới chọn
        if (listWordId == activeListWordId) return;
        // Favorites can be chosen only when at least one word has the favorite state.
        if (listWordId == Constant.WOD_LIST_FAVORITE_ID) {
            if (dbHelper.countWordInfoByState(WordInfo.WORD_STATE_FAV) <= 0) {
                showDialogInfo(null,getResources().getString(R.string.favorite_empty));
                return;
            }
            // A reminder-info row starting at the default word is created only when none exists; a
            // result of -1 means the insert failed, and the change is dropped without updating the
            // label.
            if (dbHelper.getListWordDayInfo(Constant.WOD_LIST_FAVORITE_ID) == null) {
                //tạo mới một dữ liệu lưu thông tin nhắc nhở
                long id = dbHelper.createNewListWordOfDayInfo(Constant.WOD_LIST_FAVORITE_ID,
                        Constant.WOD_DEFAULT_WORD_ID);
                if (id == -1) return;
            }
            Toast.makeText(getContext(), "Changed to list Favorites words", Toast.LENGTH_SHORT).show();
            //lưu data active list word of day
            mTinyDb.putInt("active_list_word_day", listWordId);
            activeListWordId = listWordId;
            userSettingInfo.setListRemindId(listWordId);
        }
        else if (listWordId == Constant.WOD_LIST_USER_CREATED_ID) {
            // The user-created list needs at least one added word; it otherwise follows the same
            // steps as favorites.
            if (dbHelper.countWordAdded() <= 0) {
                showDialogInfo(null,getResources().getString(R.string.list_user_word_empty));
                return;
            }
            if (dbHelper.getListWordDayInfo(Constant.WOD_LIST_USER_CREATED_ID) == null) {
                //tạo mới một dữ liệu lưu thông tin nhắc nhở
                long id = dbHelper.createNewListWordOfDayInfo(Constant.WOD_LIST_USER_CREATED_ID,
                        Constant.WOD_DEFAULT_WORD_ID);
                if (id == -1) return;
            }
            Toast.makeText(getContext(), "Changed to Your list words", Toast.LENGTH_SHORT).show();

            //lưu data active list word of day
            mTinyDb.putInt("active_list_word_day", listWordId);
            activeListWordId = listWordId;
            userSettingInfo.setListRemindId(listWordId);
        }
        else if (listWordId == Constant.WOD_LIST_ADVANCE_WORD_ID) {
            String failMessage = null;
            DatabaseAdapter2 db2 = new DatabaseAdapter2(getContext());
            InAppItem itemPremium = db2.getInAppItem(FragmentPremium.IN_APP_ITEM_PREMIUM);
            InAppItem itemAdvance = db2.getInAppItem(FragmentPremium.IN_APP_ITEM_ADVANCE_WORD);

            // Only whether a premium or advanced-word row exists is checked here, not its
            // purchased or data-loaded flags.
            if (itemPremium == null && itemAdvance == null) {
                failMessage = getResources().getString(R.string.list_advanced_not_upgrade);
                showDialogInfo("Premium feature", failMessage);
            }
            else {
                try {
                    // Looks up the word with id 1 in the advanced data; a null result or any
                    // exception means the list failed to load, and the active list is left
                    // unchanged.
                    Object word = db2.getWord_B2_by_Id(1L);
                    if (word == null) {
                        failMessage = getResources().getString(R.string.list_advanced_failed_to_load);
                        showDialogInfo(null, failMessage);
                    }
                    else {
                        //nếu chưa có data nhắc nhở cho list này --> tạo mới
                        if (dbHelper.getListWordDayInfo(Constant.WOD_LIST_ADVANCE_WORD_ID) == null) {
                            //tạo mới một dữ liệu lưu thông tin nhắc nhở
                            long id = dbHelper.createNewListWordOfDayInfo(Constant.WOD_LIST_ADVANCE_WORD_ID,
                                    Constant.WOD_DEFAULT_WORD_ID);
                            if (id == -1) return;
                        }
                        Toast.makeText(getContext(), "Changed to list Advanced Words", Toast.LENGTH_SHORT).show();

                        //lưu data active list word of day
                        mTinyDb.putInt("active_list_word_day", listWordId);
                        activeListWordId = listWordId;
                        userSettingInfo.setListRemindId(listWordId);
                    }
                }
                catch (Exception ex) {
                    failMessage = getResources().getString(R.string.list_advanced_failed_to_load);
                    showDialogInfo(null, failMessage);
                }
            }
        }
        else if (listWordId == Constant.WOD_LIST_ALL_WORD_ID) {
            // The all-words list needs no check and is always accepted.
            Toast.makeText(getContext(), "Changed to list All Words", Toast.LENGTH_SHORT).show();

            //lưu data active list word of day
            mTinyDb.putInt("active_list_word_day", listWordId);
            activeListWordId = listWordId;
            userSettingInfo.setListRemindId(listWordId);
        }

        // Runs after every branch that did not return early, including failed advanced attempts,
        // where the label simply shows the unchanged list.
        String listName = arrListWord[userSettingInfo.getListRemindId()];
        tvSelectedListWord.setText(listName);
    }

    /**
     * hiển thị thông báo lỗi khi có sự kiện xảy ra (vd: không tải được danh sách từ Premium...)
     */
    private void showDialogInfo(String title, String message) {
        dialogInfo.show();
        // A null title is shown as "Info".
        dialogInfo.setMessage(title == null ? "Info" : title, message);
    }

    private void showDialogWallPaper () {
        WallpaperDialog dialog = new WallpaperDialog(getContext(), new WallpaperDialog.IWallPaper() {
            @Override
            public void onWallPaperSelected(int wallPaperId) {
                // Stored in memory and shown in the preview at once; it is saved with the rest of
                // the settings in onStop.
                userSettingInfo.setWallPaperId(wallPaperId);

                int wallPaperResId = OtherUltils.getWallPaperResource(wallPaperId);
                Glide.with(imgWallPaper).load(wallPaperResId).into(imgWallPaper);
            }

            @Override
            public int getWallPaperCount() {
                return MAX_WALLPAPER_COUNT;
            }

            @Override
            public int getWallpaperId(int pos) {
                return pos;
            }
        });
        dialog.show();
    }

    @Override
    public void onStop() {
        super.onStop();
        //save setting
        Gson gson = new Gson();
        // The whole settings object is written at each onStop, so edits made since then are lost
        // if the process ends before onStop runs.
        String json = gson.toJson(userSettingInfo);
        mTinyDb.putString("user_setting_info", json);

    }
}
